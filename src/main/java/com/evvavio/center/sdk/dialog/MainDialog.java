/*
 * Login dialog with two paths. Account login validates the typed user name and password and starts
 * a LoginTask against Api.LOGIN. One-key registration starts a LoginTask against Api.QUICK_LOGIN
 * with no parameters. Both tasks receive the listener and this dialog. Cancelling the dialog
 * reports onCancel to the listener, while outside taps do not close it. cleanPassword lets other
 * code empty the password field.
 */
package com.evvavio.center.sdk.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evvavio.center.sdk.http.Api;
import com.evvavio.center.sdk.listener.LoginListener;
import com.evvavio.center.sdk.task.LoginTask;
import com.evvavio.center.sdk.utils.ResourceUtils;

import java.util.HashMap;
import java.util.Map;

public class MainDialog extends BaseDialog {
    private LoginListener mListener;
    private EditText mUserNameEt;
    private EditText mPasswordEt;
    private TextView mLoginEntry;
    private TextView mOneKeyRegist;

    public MainDialog(Context context, LoginListener listener) {
        super(context);
        this.mListener = listener;
        setContentView(ResourceUtils.getLayoutId(mContext, "pj_dialog_main"));
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        mUserNameEt = (EditText) findViewById(ResourceUtils.getId(mContext, "pj_main_login_username"));
        mPasswordEt = (EditText) findViewById(ResourceUtils.getId(mContext, "pj_main_login_password"));
        mLoginEntry = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_main_login_entry"));
        mOneKeyRegist = (TextView) findViewById(ResourceUtils.getId(mContext, "pj_main_regist_onekey"));

        mLoginEntry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are trimmed, so " bob " is sent as "bob" and a field of spaces
                // counts as empty.
                String userName = mUserNameEt.getText().toString().trim();
                String password = mPasswordEt.getText().toString().trim();
                // The checks stop at the first empty field, show a toast and start no task.
                if (TextUtils.isEmpty(userName)) {
                    Toast.makeText(mContext, "请输入账号", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    Toast.makeText(mContext, "请输入密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                Map<String, String> params = new HashMap<String, String>();
                params.put("userName", userName);
                params.put("password", password);
                // The boolean is false here and true for one-key registration; each task gets this
                // dialog along with the listener.
                new LoginTask(mContext, false, Api.LOGIN, params, mListener, MainDialog.this).start();
            }
        });

        mOneKeyRegist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Registration sends an empty parameter map: no credentials are taken from the
                // form.
                new LoginTask(mContext, true, Api.QUICK_LOGIN, new HashMap<String, String>(), mListener, MainDialog.this).start();
            }
        });

        // Runs on back or cancel(), not on a plain dismiss(), so closing through dismiss does not
        // reach onCancel.
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mListener != null) {
                    mListener.onCancel();
                }
            }
        });
    }

    public void cleanPassword() {
        mPasswordEt.setText("");
    }
}
