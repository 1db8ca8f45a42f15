/*
 * Names the wallet endpoint through getApi, and WalletData holds the reply's three amounts. Each
 * amount is kept as the string the server sends.
 */
package com.it.lepandiscount.module.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 钱包数据
 */
public final class WalletDataApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/user/wallet";
    }

    public static final class WalletData {

        /**
         * Current balance; the Mine tab shows it as sent, for example "128.50".
         */
        private String money;
        private String waitMoney;
        private String totalMoney;

        public String getMoney() {
            return money;
        }

        public String getWaitMoney() {
            return waitMoney;
        }

        public String getTotalMoney() {
            return totalMoney;
        }
    }
}
