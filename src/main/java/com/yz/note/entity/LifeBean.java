/*
 * Read-only holder for one entry in the life list: an icon resource, a title and a description.
 */
package com.yz.note.entity;

/**
 * 生活bean
 */
public class LifeBean {
    private int mIcon;
    private String mTitle;
    private String mDes;

    public LifeBean(int icon, String title, String des) {
        mIcon = icon;
        mTitle = title;
        mDes = des;
    }

    public int getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDes() {
        return mDes;
    }
}
