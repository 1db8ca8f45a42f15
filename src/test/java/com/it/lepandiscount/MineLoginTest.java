/*
 * Tests the Mine tab's session: a wrong and then a right password, the user and wallet data shown
 * after login, and the token kept in MMKV. It also covers logout from the settings screen and a
 * logout the server refuses. The login helper drives the real login screen and returns the Mine
 * tab's view. Later assertions reuse that view after the launcher is paused and resumed.
 */
package com.it.lepandiscount;

import static com.it.lepandiscount.ShopTestSupport.idle;
import static com.it.lepandiscount.ShopTestSupport.startMain;
import static com.it.lepandiscount.ShopTestSupport.startNext;
import static com.it.lepandiscount.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.LoginActivity;
import com.it.lepandiscount.module.common.activity.MainActivity;
import com.it.lepandiscount.module.mine.activity.SettingActivity;
import com.tencent.mmkv.MMKV;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineLoginTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    /** Logs in through the Mine tab's login entry, then returns to the launcher. */
    static View login(ActivityController<MainActivity> main, String password) throws Exception {
        // Tab index 3 is Mine. Its view is returned so callers can check it after login.
        View mine = ShopTestSupport.selectTab(main.get(), 3).getView();
        mine.findViewById(R.id.tv_click_login).performClick();
        // startNext gives the LoginActivity opened by the tap. The phone number is fixed; only the
        // password varies between calls.
        LoginActivity login = ShopTestSupport.<LoginActivity>startNext(main.get()).get();
        ((EditText) login.findViewById(R.id.et_phone)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Clearing earlier toasts means any new toast marks a failed login.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        // On success the login screen closes; on failure a toast reports why.
        waitUntil(() -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        // Pausing and resuming the launcher does what returning to it from the login screen would.
        main.pause().resume();
        return mine;
    }

    @Test
    public void loginShowsUserAndWalletThenLogoutClearsSession() throws Exception {
        ActivityController<MainActivity> main = startMain();
        // The server rejects the password 000000 with a toast, and no login data is kept.
        View mine = login(main, "000000");
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(MyApplication.getInstance().getLoginBackData());

        login(main, "123456");
        TextView money = mine.findViewById(R.id.tv_show_can_get);
        // The wallet arrives asynchronously, so the test waits for its balance before reading the
        // other fields.
        waitUntil(() -> "128.50".equals(money.getText().toString()));
        assertEquals("小明", ((TextView) mine.findViewById(R.id.tv_username)).getText().toString());
        assertEquals("优省会员", ((TextView) mine.findViewById(R.id.tv_vip_label)).getText().toString());
        // This user is a VIP, so the open-VIP prompt is hidden.
        assertEquals(View.GONE, mine.findViewById(R.id.rl_open_vip_label).getVisibility());
        assertEquals("36.20", ((TextView) mine.findViewById(R.id.tv_show_wait_in)).getText().toString());
        assertEquals("520.00", ((TextView) mine.findViewById(R.id.tv_show_total_save)).getText().toString());
        assertEquals(View.GONE, mine.findViewById(R.id.tv_click_login).getVisibility());
        // The token is stored under login_token in the MMKV instance named after the package.
        MMKV store = MMKV.mmkvWithID(MyApplication.getInstance().getPackageName());
        assertNotNull(store.getString("login_token", null));

        mine.findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = ShopTestSupport.<SettingActivity>startNext(main.get()).get();
        // The settings screen shows the app's version name.
        assertEquals("1.0.16", ((TextView) setting.findViewById(R.id.tv_version_name)).getText().toString());
        setting.findViewById(R.id.tv_logout).performClick();
        waitUntil(setting::isFinishing);
        // After logout, the launcher is resumed and drained so the Mine tab redraws in its
        // logged-out state.
        main.pause().resume();
        idle();
        assertNull(MyApplication.getInstance().getLoginBackData());
        // Logout clears both the in-memory login data and the stored token, and the Mine tab shows
        // the login entry again.
        assertNull(store.getString("login_token", null));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_click_login).getVisibility());
        assertEquals(View.GONE, mine.findViewById(R.id.ll_user_data).getVisibility());
    }

    @Test
    public void refusedLogoutKeepsTheSession() throws Exception {
        ActivityController<MainActivity> main = startMain();
        View mine = login(main, "123456");
        mine.findViewById(R.id.ll_setting).performClick();
        SettingActivity setting = ShopTestSupport.<SettingActivity>startNext(main.get()).get();
        // Logs the same token out on the server first, so the app's own logout call is answered
        // with an error toast.
        ShopTestSupport.post("/user/logout", MyApplication.getInstance().getLoginBackData().getAccessToken(), "{}");
        setting.findViewById(R.id.tv_logout).performClick();
        waitUntil(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refused logout leaves the settings screen open and the login data in memory.
        assertFalse(setting.isFinishing());
        assertNotNull(MyApplication.getInstance().getLoginBackData());
    }
}
