package com.it.lepandiscount;

import static com.it.lepandiscount.ShopTestSupport.post;
import static com.it.lepandiscount.ShopTestSupport.startMain;
import static com.it.lepandiscount.ShopTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.it.lepandiscount.base.MyApplication;
import com.it.lepandiscount.module.common.activity.MainActivity;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.net.HttpConfig;
import com.it.lepandiscount.net.intercept.TokenRefreshIntercept;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TokenRefreshTest {

    @BeforeClass
    public static void startServer() {
        ShopTestSupport.server();
    }

    @After
    public void restoreLifetime() {
        System.clearProperty("shop.token.lifetime.ms");
    }

    /** Logged in, with an access token that has expired by the time the Mine tab reloads. */
    private static View loginThenExpire(ActivityController<MainActivity> main) throws Exception {
        View mine = MineLoginTest.login(main, "123456");
        TextView username = mine.findViewById(R.id.tv_username);
        TextView money = mine.findViewById(R.id.tv_show_can_get);
        waitUntil(() -> "小明".equals(username.getText().toString()) && "128.50".equals(money.getText().toString()));
        username.setText("");
        money.setText("");
        System.setProperty("shop.token.lifetime.ms", "2000");
        Thread.sleep(2100);
        return mine;
    }

    @Test
    public void expiredTokenIsRefreshedOnceAndRequestReplayed() throws Exception {
        ActivityController<MainActivity> main = startMain();
        View mine = loginThenExpire(main);
        LoginDataApi.LoginBackData before = MyApplication.getInstance().getLoginBackData();

        main.pause().resume();
        TextView money = mine.findViewById(R.id.tv_show_can_get);
        waitUntil(() -> "128.50".equals(money.getText().toString()));
        assertEquals("小明", ((TextView) mine.findViewById(R.id.tv_username)).getText().toString());

        LoginDataApi.LoginBackData after = MyApplication.getInstance().getLoginBackData();
        assertNotEquals(before.getRefreshToken(), after.getRefreshToken());
        assertTrue(after.getLastRefreshTime() > 0);
        String stored = MMKV.mmkvWithID(MyApplication.getInstance().getPackageName()).getString("login_token", "");
        assertTrue(stored.contains(after.getRefreshToken()));
        assertEquals(400, post("/user/login/token", null, "{\"refreshToken\":\"" + before.getRefreshToken() + "\",\"client\":1}").get("code").getAsInt());
    }

    @Test
    public void replyThatIsNotJsonPassesThroughAsItCame() throws Exception {
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new TokenRefreshIntercept()).build();
        try (Response response = client.newCall(new Request.Builder().url(HttpConfig.API_URL + "/img/none").build()).execute()) {
            assertEquals(404, response.code());
            assertEquals("not found", response.body().string());
        }
    }

    @Test
    public void refusedRefreshReachesOnFailAsCode1000() throws Exception {
        ActivityController<MainActivity> main = startMain();
        View mine = loginThenExpire(main);
        String refreshToken = MyApplication.getInstance().getLoginBackData().getRefreshToken();
        assertEquals(200, post("/user/login/token", null, "{\"refreshToken\":\"" + refreshToken + "\",\"client\":1}").get("code").getAsInt());

        main.pause().resume();
        waitUntil(() -> "token已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", ((TextView) mine.findViewById(R.id.tv_username)).getText().toString());
        assertFalse(main.get().isFinishing());
    }
}
