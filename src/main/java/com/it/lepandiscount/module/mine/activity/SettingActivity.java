/*
 * Settings screen with a version label, three rows that open info pages, and a logout button that
 * is visible only while login data is present. It overrides BaseActivity's hooks for listeners,
 * data, layout and status bar style. All five click targets route to the activity's own onClick,
 * which finishes on back, opens a browser page for the info rows, or posts a logout request. After
 * a successful logout it clears the cached login and user data in MyApplication and the stored
 * token, then closes.
 */
package com.it.lepandiscount.module.mine.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.http.EasyHttp;
import com.hjq.http.listener.OnHttpListener;
import com.it.lepandiscount.R;
import com.it.lepandiscount.base.BaseActivity;
import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.NormalBrowserActivity;
import com.it.lepandiscount.module.mine.api.LogoutApi;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.bean.HttpData;
import com.it.lepandiscount.utils.XToastUtils;

public class SettingActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.rl_about_use)
    RelativeLayout rl_about_use;
    @BindView(R.id.rl_user_aggrement)
    RelativeLayout rl_user_aggrement;
    @BindView(R.id.rl_privity)
    RelativeLayout rl_privity;
    @BindView(R.id.tv_logout)
    TextView tv_logout;

    @BindView(R.id.tv_version_name)
    TextView tv_version_name;

    /**
     * Static launcher. The calling activity serves as the Context, and no extras or flags are
     * added.
     */
    public static void startSettingActivity(BaseActivity baseActivity) {
        baseActivity.startActivity(new Intent(baseActivity, SettingActivity.class));
    }

    @Override
    protected void initListener() {
        // The activity itself is the listener, so each view registered here needs a matching case
        // in onClick.
        iv_back.setOnClickListener(this);
        rl_about_use.setOnClickListener(this);
        rl_user_aggrement.setOnClickListener(this);
        rl_privity.setOnClickListener(this);
        tv_logout.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The version label is a fixed string set here, not read from the package.
        tv_version_name.setText("1.0.16");
        // A null getLoginBackData means nobody is logged in. In that case logout is hidden with
        // GONE, so it takes no space in the layout.
        if (MyApplication.getInstance().getLoginBackData() != null)
            tv_logout.setVisibility(View.VISIBLE);
        else
            tv_logout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // A click on an id with no case does nothing.
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.rl_about_use:
                NormalBrowserActivity.startNormalBrowserActivity(this, HttpConfig.ABOUT_US_URL);
                break;
            case R.id.rl_user_aggrement:
                NormalBrowserActivity.startNormalBrowserActivity(this, HttpConfig.USER_AGREEMENT_URL);
                break;
            case R.id.rl_privity:
                NormalBrowserActivity.startNormalBrowserActivity(this, HttpConfig.PRIVACY_AGREEMENT_URL);
                break;
            case R.id.tv_logout:
                logoutAction();
                break;
        }
    }

    /**
     * Local state is cleared only after the server accepts the logout. On failure nothing changes
     * apart from a toast with the exception message, so the user stays logged in.
     */
    private void logoutAction() {
        EasyHttp.post(this)
                .api(new LogoutApi())
                .request(new OnHttpListener<HttpData<Object>>() {
                    @Override
                    public void onSucceed(HttpData<Object> result) {
                        // Both cached objects are cleared because MineFragment reads
                        // getLoginBackData for null to decide the login state on its next load.
                        MyApplication.getInstance().setLoginBackData(null);
                        MyApplication.getInstance().setUserData(null);
                        // The persisted token under key login_token is removed as well, not only
                        // the in-memory data.
                        mmkv.remove("login_token");
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        XToastUtils.toast(e.getMessage());
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected boolean isShowStatusBarLight() {
        // Asks BaseActivity for the light status bar style on this screen.
        return true;
    }
}
