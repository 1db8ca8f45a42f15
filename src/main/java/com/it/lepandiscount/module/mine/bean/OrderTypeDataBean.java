/*
 * Holds one order-type entry's title, icon and link. Its fields have getters only, so they can be
 * set only by reflection such as Gson parsing.
 */
package com.it.lepandiscount.module.mine.bean;

public class OrderTypeDataBean {

    private String title;
    private String icon;
    private String link;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getLink() {
        return link;
    }
}
