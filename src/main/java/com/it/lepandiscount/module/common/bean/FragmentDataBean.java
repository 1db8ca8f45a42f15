package com.it.lepandiscount.module.common.bean;

/**
 * A tab of the launcher's tab bar: its position, title and icon selector.
 */
public class FragmentDataBean {

    private int index;
    private String title;
    private int iconRes;

    public FragmentDataBean(int index, String title, int iconRes) {
        this.index = index;
        this.title = title;
        this.iconRes = iconRes;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
