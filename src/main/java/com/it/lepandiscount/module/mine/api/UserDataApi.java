/*
 * Names the user-info endpoint through getApi for the HTTP request library. The nested UserData
 * carries the avatar, nickname and VIP flag from the reply. It has getters only, so its fields can
 * be filled only by reflection, such as Gson parsing.
 */
package com.it.lepandiscount.module.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 用户信息
 */
public final class UserDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/info";
    }

    /**
     * The test server's user shows up in the Mine tab with nickname, avatar and a VIP label built
     * from these three fields.
     */
    public static final class UserData {

        private String avatar;
        private String nickname;
        private boolean vip;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public boolean isVip() {
            return vip;
        }
    }
}
