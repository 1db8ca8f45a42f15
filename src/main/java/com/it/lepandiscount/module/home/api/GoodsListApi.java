/*
 * Paged goods request to /goods/list. Platform, page number current and keyword are set through
 * chained setters that each return this. SearchActivity uses it with platform 1 and page 1.
 */
package com.it.lepandiscount.module.home.api;

import com.hjq.http.config.IRequestApi;

/**
 * 商品分页列表，keyword为空时不筛选
 */
public final class GoodsListApi implements IRequestApi {

    @Override
    public String getApi() {
        return "/goods/list";
    }

    private int platform;
    private int current;
    private String keyword;

    public GoodsListApi setPlatform(int platform) {
        this.platform = platform;
        return this;
    }

    public GoodsListApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public GoodsListApi setKeyword(String keyword) {
        this.keyword = keyword;
        return this;
    }
}
