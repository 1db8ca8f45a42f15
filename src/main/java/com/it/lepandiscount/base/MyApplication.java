/*
 * Runs once per process before any screen. It keeps a static reference to itself for getInstance,
 * initializes MMKV, and configures EasyHttp with an OkHttp client, the server config and the
 * response handler. Every request first passes an inline interceptor that adds the current access
 * token, then TokenRefreshIntercept.
 */
package com.it.lepandiscount.base;

import android.app.Application;

import com.hjq.http.EasyConfig;
import com.it.lepandiscount.module.common.api.LoginDataApi;
import com.it.lepandiscount.module.mine.api.UserDataApi;
import com.it.lepandiscount.net.RequestHandler;
import com.it.lepandiscount.net.RequestServer;
import com.it.lepandiscount.net.intercept.TokenRefreshIntercept;
import com.tencent.mmkv.MMKV;

import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Holds the login and user data of this run. Requests carry the access token as X-ACCESS-TOKEN,
 * and TokenRefreshIntercept refreshes it when the server says it has expired.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    private LoginDataApi.LoginBackData loginBackData;

    private UserDataApi.UserData userData;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // This is set first, so code that runs later in this method and in any screen can reach
        // getInstance.
        instance = this;
        MMKV.initialize(this);

        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request.Builder builder = chain.request().newBuilder();
                    // Before login the field is null and requests go out without the header. The
                    // field is read on each request, so setLoginBackData takes effect on the next
                    // call.
                    if (loginBackData != null) {
                        builder.header("X-ACCESS-TOKEN", loginBackData.getAccessToken());
                    }
                    return chain.proceed(builder.build());
                })
                .addInterceptor(new TokenRefreshIntercept())
                .build();

        EasyConfig.with(okHttpClient)
                .setServer(new RequestServer())
                .setHandler(new RequestHandler())
                .into();
    }

    public LoginDataApi.LoginBackData getLoginBackData() {
        return loginBackData;
    }

    public void setLoginBackData(LoginDataApi.LoginBackData loginBackData) {
        this.loginBackData = loginBackData;
    }

    public void setUserData(UserDataApi.UserData userData) {
        this.userData = userData;
    }
}
