/*
 * Login request posted to /user/login with phone, password and client. Client is always 1 here
 * because no setter changes it. LoginBackData is the session returned: an access token, a refresh
 * token and lastRefreshTime, which is its only field with a setter.
 */
package com.it.lepandiscount.module.common.api;

import com.hjq.http.config.IRequestApi;

/**
 * 手机号密码登录
 */
public final class LoginDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/login";
    }

    private String phone;
    private String password;
    private int client = 1;

    public LoginDataApi setPhone(String phone) {
        this.phone = phone;
        return this;
    }

    public LoginDataApi setPassword(String password) {
        this.password = password;
        return this;
    }

    public static final class LoginBackData {

        private String accessToken;
        private String refreshToken;
        private long lastRefreshTime;

        public String getAccessToken() {
            return accessToken;
        }

        public String getRefreshToken() {
            return refreshToken;
        }

        public long getLastRefreshTime() {
            return lastRefreshTime;
        }

        public void setLastRefreshTime(long lastRefreshTime) {
            this.lastRefreshTime = lastRefreshTime;
        }
    }
}
