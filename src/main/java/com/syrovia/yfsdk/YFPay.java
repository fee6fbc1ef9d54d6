/*
 * Runs payments through one channel component while telling statistics components when a payment
 * starts and when it succeeds. init loads both from ComponentFactory for the pay type and must
 * come before pay, which iterates the statistics list it builds.
 */
package com.syrovia.yfsdk;

import android.app.Activity;
import android.util.Log;

import com.syrovia.yfsdk.YFListener.PayListener;
import com.syrovia.yfsdk.comInterface.IPay;
import com.syrovia.yfsdk.comInterface.IStatPay;

import java.util.ArrayList;
import java.util.List;

/***
 * 支付管理类
 *
 */
class YFPay {

	private static YFPay instance;
	/**
	 * Null when no pay component is configured, and pay then does nothing.
	 */
	private IPay payComponent;
	private List<IStatPay> statPayComps;

	private YFPay() {
	}

	public static YFPay getInstance() {
		if (instance == null) {
			instance = new YFPay();
		}
		return instance;
	}

	/**
	 * 初始化SDK组件
	 */
	void init() {
		payComponent = (IPay) ComponentFactory.getInstance().initMainComp(
				YFSDK.TYPE_PAY);

		statPayComps = new ArrayList<IStatPay>();
		List<?> objects = ComponentFactory.getInstance().initStatComps(
				YFSDK.TYPE_PAY);
		for (int i = 0; i < objects.size(); i++) {
			statPayComps.add((IStatPay) objects.get(i));
		}
	}

	/**
	 * 支付逻辑
	 * 
	 * @param activity
	 *            上下文对象
	 * @param param
	 *            支付的相关信息数据
	 */
	void pay(final Activity activity, final PayParams param) {
		if (payComponent != null) {
			if( !payComponent.isSupportMethod("gameDataUpload") ) {
				Log.w("YF_SDK", "该渠道不支持此方法 gameDataUpload");
				return;
			}
			// payStart goes to every supporting statistics component before the channel is asked
			// to pay, so it is reported even if the payment later fails.
			for (int i = 0; i < statPayComps.size(); i++) {
				IStatPay comp = statPayComps.get(i);
				if (comp.isSupportMethod("payStart")) {
					comp.payStart(activity, param);
				} else {
					Log.w("YF_SDK", "统计渠道" + i + "不支持此方法payStat");
				}
			}

			PayListener listener = new PayListener() {
				@Override
				public void succeed(String data) {
					// The game hears status 200 before statistics components get payResult;
					// failures reach only the game.
					YFSDK.yfOverallListener.payCallback(200, data);

					for (int i = 0; i < statPayComps.size(); i++) {
						IStatPay comp = statPayComps.get(i);
						if (comp.isSupportMethod("payResult")) {
							comp.payResult(activity, param);
						} else {
							Log.e("YF_SDK", "统计渠道" + i + "不支持此方法payResult");
						}
					}
				}

				@Override
				public void failure(int status, String msg) {
					YFSDK.yfOverallListener.payCallback(status, msg);
				}
			};
			listener = (PayListener) ListenerHandler.getProxy(listener, activity);
			payComponent.pay(activity, param, listener);
		}
	}
}
