/*
 * Displays the username and password from a quick registration and can send them to a phone
 * number. The constructor stores and shows both values, then wires the close and send buttons.
 * Send trims the phone input and checks it with FormVerifyUtils.checkMobile. Only a valid number
 * reaches sendUserInfo, which posts all three values and closes the dialog.
 */
package com.evvavio.center.sdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavio.center.sdk.http.HttpListener;
import com.evvavio.center.sdk.http.HttpUtils;
import com.evvavio.center.sdk.utils.FormVerifyUtils;
import com.evvavio.center.sdk.utils.ResourceUtils;
import com.evvavio.center.sdk.utils.UtilTools;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class QuickRegisterSuccessDialog extends BaseDialog {

    private String userName;
    private String password;
    private String mobile;
    private EditText mPhoneEt;
    private TextView mUserNameTv;
    private TextView mPasswordTv;
    private TextView mSendTv;
    private ImageButton mClose;

    public QuickRegisterSuccessDialog(Context context,String userName,String password) {
        super(context);
        setContentView(ResourceUtils.getLayoutId(context, "pj_dialog_quick_register_success"));
        this.userName=userName;
        this.password=password;
        mUserNameTv = (TextView) findViewById(ResourceUtils.getId(mContext,"pj_quick_regist_username"));
        mPasswordTv = (TextView) findViewById(ResourceUtils.getId(mContext,"pj_quick_regist_password"));
        mPhoneEt = (EditText) findViewById(ResourceUtils.getId(mContext,"pj_quick_regist_phone"));
        mSendTv = (TextView) findViewById(ResourceUtils.getId(mContext,"pj_quick_regist_send"));
        mClose = (ImageButton) findViewById(ResourceUtils.getId(mContext,"pj_quick_regist_close"));

        mUserNameTv.setText(userName);
        mPasswordTv.setText(password);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSendTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // mobile is kept in a field because sendUserInfo reads it from there rather than
                // taking a parameter. Trimming keeps surrounding spaces from failing the check.
                mobile = mPhoneEt.getText().toString().trim();
                if (!FormVerifyUtils.checkMobile(mobile)) {
                    Toast.makeText(mContext, "请输入正确的手机号", Toast.LENGTH_SHORT).show();
                } else {
                    sendUserInfo();
                }
            }
        });
    }

    private void sendUserInfo(){
        String url= "https://api.example//sms/sendUserInfo.do";
        Map<String,String> params = new HashMap<>();
        params.put("userName", userName);
        params.put("password", password);
        params.put("mobile", mobile);
        // The success toast goes through UtilTools and touches none of this dialog's views, so it
        // does not depend on the dialog still being open.
        HttpUtils.post(url, params, new HttpListener() {
            @Override
            public void onSuccess(JSONObject object, String message){
                UtilTools.showToast("账号信息已发送您的手机，请注意查收并保管！");
            }
        });
        // dismiss runs right after post is called and does not depend on the response, so the
        // dialog closes even if the request does not succeed.
        dismiss();
    }

    @Override
    public void show() {
        super.show();
    }
}
