/*
 * One page of goods from /goods/list; records holds that page's GoodsDataBean items.
 */
package com.it.lepandiscount.module.home.bean;

import java.util.List;

/**
 * 一页商品
 */
public class GoodsListData {

    private List<GoodsDataBean> records;

    public List<GoodsDataBean> getRecords() {
        return records;
    }
}
