/*
 * One left-menu entry of the rights page: a title, plus the goods shown in the right grid while
 * that entry is selected.
 */
package com.it.lepandiscount.module.rights.bean;

import java.util.List;

public class LeftMenuDataBean {

    private String title;
    private List<RightMenuDataBean> goodsLists;

    public String getTitle() {
        return title;
    }

    public List<RightMenuDataBean> getGoodsLists() {
        return goodsLists;
    }
}
