/*
 * Supplies only the endpoint path; the class has no fields, so the request carries no parameters
 * of its own.
 */
package com.it.lepandiscount.module.rights.api;

import com.hjq.http.config.IRequestApi;

/**
 * 权益菜单，左侧入口各带商品列表
 */
public final class GetRightsGoodsApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/rights/menus";
    }
}
