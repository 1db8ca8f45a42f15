/*
 * Parameterless request to /order/config; the api object declares no fields.
 */
package com.it.lepandiscount.module.mine.api;

import com.hjq.http.config.IRequestApi;

/**
 * 订单类型配置
 */
public final class OrderConfigApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/order/config";
    }
}
