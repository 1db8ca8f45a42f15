package com.it.lepandiscount.net;

/**
 * 服务端路由地址类
 */
public class HttpConfig {
    /**
     * The token refresh call posts to this root, and RequestServer.getHost returns it. The system
     * property shop.api.url points it at another server.
     */
    public static final String API_URL = System.getProperty("shop.api.url", "https://api.shop.example"); //服务器根路由

    public static final String H5_URL = "https://h5.shop.example"; //h5根路由

    /**
     * Every H5 address below is H5_URL plus a path, so changing H5_URL moves all of them.
     */
    public static final String USER_AGREEMENT_URL = H5_URL + "/systemSettings/userAgreement";//用户协议h5地址

    public static final String PRIVACY_AGREEMENT_URL = H5_URL + "/systemSettings/privacyAgreement";//隐私协议H5地址

    public static final String ABOUT_US_URL = H5_URL + "/systemSettings/aboutUs";//关于我们H5地址

    public static final String WITHDRAWAL_SETTINGS_URL = H5_URL + "/withdrawalMethod";//提现设置H5地址

    public static final String HFZC_URL = H5_URL+"/prepaidRefill";//h5话费专充地址

    public static final String RIGHTS_DETAIL_URL = H5_URL+"/equity/equityDetails";

    public static final String OPEN_VIP_URL = H5_URL + "/vipMember/equityUpgrade"; //开通vip H5

    public static final String CUSTOMER_SERVICE_URL = H5_URL + "/customerService";//联系客服H5

    public static final String WALLET_URL = H5_URL + "/createWithdrawal";//钱包H5
}
