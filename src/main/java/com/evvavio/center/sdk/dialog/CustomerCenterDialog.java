/*
 * Shows a customer-service contact dialog. The constructor inflates the layout, fills the QQ and
 * phone labels with fixed defaults and wires the close button. Each call to show then posts a
 * request whose response replaces both labels. After a successful response, tapping the phone
 * label places a call if CALL_PHONE is granted and shows a toast if it is not.
 */
package com.evvavio.center.sdk.dialog;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.utils.Logger;
import com.evvavio.center.sdk.utils.ResourceUtils;
import com.evvavio.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCenterDialog extends BaseDialog {
    private TextView mTvQQ;
    private TextView mTvPhone;
    private TextView mTvOthers;
    private ImageView imgReturn;
    private ImageView imgClose;

    public CustomerCenterDialog(Context context) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(mContext, "yh_dialog_customer"));
        // initID must run after setContentView, because findViewById only searches the layout that
        // has already been inflated.
        initID();
    }

    private void initID() {
        mTvQQ = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_customer_qq"));
        mTvPhone = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_customer_phone"));
        mTvOthers = (TextView) findViewById(ResourceUtils.getId(mContext, "tv_customer_others"));
        imgReturn = (ImageView) findViewById(ResourceUtils.getId(mContext, "pj_iv_back"));
        imgClose = (ImageView) findViewById(ResourceUtils.getId(mContext, "pj_btn_back_game"));

        // These defaults stay on screen until a successful response in postCenter overwrites them.
        mTvQQ.setText("QQ: 100000000 ");
        mTvPhone.setText("电话： 00000000 ");
        // The third contact line and the back arrow are hidden, so the close button is the only
        // control that dismisses the dialog.
        mTvOthers.setVisibility(View.GONE);
        imgReturn.setVisibility(View.GONE);

        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    @Override
    public void show() {
        super.show();

        // The request goes out after the dialog is visible, so the defaults appear first. Showing
        // the dialog again sends a new request and attaches a new phone listener.
        postCenter();
    }

    /**
     * 联网获取： 客服如何联系
     */
    private void postCenter() {
        String url = "https://api.example//sdk/customer.do";

        Map<String, String> params = new HashMap<>();
        params.put("MD5", "6666");
        HttpUtils.post(url, params, new HttpListener() {

            @Override
            public void onSuccess(JSONObject object, String message) throws JSONException {
                Logger.i("----客服中心---JSONObject--------->" + object.toString());

                // getJSONObject and getString throw JSONException when "data", "qq" or "tel" is
                // absent. Both values are read before any setText call, so one missing key leaves
                // both labels unchanged.
                JSONObject jsonOB = object.getJSONObject("data");
                Logger.i("jsonOB->" + jsonOB);
                String qq = jsonOB.getString("qq");
                // tel is final because the anonymous click listener below captures it.
                final String tel = jsonOB.getString("tel");

                mTvQQ.setText("QQ: " + qq);
                mTvPhone.setText("Tel: " + tel );
                mTvPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // ACTION_CALL starts the call without a dialer confirmation step, which is
                        // why the CALL_PHONE permission is checked before starting it.
                        Intent telephone = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + tel));
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity work when mContext is not an
                        // Activity.
                        telephone.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (UtilTools.checkPermission(mContext, Manifest.permission.CALL_PHONE)) {
                            mContext.startActivity(telephone);
                        } else {
                            UtilTools.showToast("请到设置里面进行应用的授权");
                        }
                    }
                });
            }
        });
    }

    /**
     * Apart from the base restore, this only writes a log line.
     */
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        Logger.i("回来");

    }

}
