/*
 * Login screen started from other screens; the back control finishes it. The login control posts
 * the trimmed phone and the password through LoginDataApi. On success the returned data becomes
 * the current session, so later requests carry its access token, a JSON copy is written to MMKV,
 * and the screen closes. On failure the exception message is toasted and the screen stays open for
 * another try.
 */
package com.it.lepandiscount.module.common.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.hjq.gson.factory.GsonFactory;
import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;

/**
 * Phone and password login. The login data is kept in MyApplication and stored under
 * "login_token", where TokenRefreshIntercept reads and updates it.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Looked up in initData, which BaseActivity runs before initListener, so both are set before
     * any click arrives.
     */
    private EditText et_phone;
    private EditText et_password;

    public static void startLoginActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, LoginActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void initData() {
        et_phone = findViewById(R.id.et_phone);
        et_password = findViewById(R.id.et_password);
    }

    @Override
    protected void initListener() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_login).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_login:
                loginAction();
                break;
        }
    }

    private void loginAction() {
        EasyHttp.post(this)
                .api(new LoginDataApi()
                        .setPhone(et_phone.getText().toString().trim())
                        .setPassword(et_password.getText().toString()))
                .request(new OnHttpListener<HttpData<LoginDataApi.LoginBackData>>() {
                    @Override
                    public void onSucceed(HttpData<LoginDataApi.LoginBackData> result) {
                        // The in-memory field lasts only as long as the process, while MMKV keeps
                        // the JSON copy on disk.
                        MyApplication.getInstance().setLoginBackData(result.getData());
                        mmkv.putString("login_token", GsonFactory.getSingletonGson().toJson(result.getData()));
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }
}
