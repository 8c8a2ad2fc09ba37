/*
 * greenDAO entity for one note. It holds its owning category id, a timestamp, display settings
 * such as background colour, bold and centred text, and a note type. It also holds a title, text,
 * cover picture and picture size. Its NoteBean children are loaded on first use and cached. A
 * transient checked flag marks it for multi-delete on the main screen.
 */
package com.yz.note.entity;

import com.yz.note.greendao.DaoSession;
import com.yz.note.greendao.NoteBeanDao;

import java.util.List;

/**
 * 一条记事
 */
public class CategorySubBean {
    private Long id;
    /**
     * 所属分类的id
     */
    private Long categorySubId;
    /**
     * The note list on the main screen is sorted by this value, newest first.
     */
    private long millis;
    /**
     * 背景颜色的资源id
     */
    private int themeColor;
    private boolean isBold;
    private boolean isCenter;
    /**
     * 1 纯文字, 2 带图片
     */
    private int noteTye;
    private String title;
    private String text;
    /**
     * 封面图片
     */
    private String pic;
    private int picWidth;
    private int picHeight;
    private List<NoteBean> noteList;
    /**
     * Transient, so it is never stored. MainFrag reads it to choose which notes to delete, and
     * reloading produces new entities with the flag cleared.
     */
    private transient boolean checked;
    /**
     * Stays null until __setDaoSession is called.
     */
    private transient NoteBeanDao noteBeanDao;

    public CategorySubBean(Long id, Long categorySubId, long millis, int themeColor, boolean isBold,
            boolean isCenter, int noteTye, String title, String text, String pic, int picWidth,
            int picHeight) {
        this.id = id;
        this.categorySubId = categorySubId;
        this.millis = millis;
        this.themeColor = themeColor;
        this.isBold = isBold;
        this.isCenter = isCenter;
        this.noteTye = noteTye;
        this.title = title;
        this.text = text;
        this.pic = pic;
        this.picWidth = picWidth;
        this.picHeight = picHeight;
    }

    public CategorySubBean() {
    }

    public void __setDaoSession(DaoSession daoSession) {
        noteBeanDao = daoSession.getNoteBeanDao();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getCategorySubId() {
        return this.categorySubId;
    }

    public void setCategorySubId(Long categorySubId) {
        this.categorySubId = categorySubId;
    }

    public long getMillis() {
        return this.millis;
    }

    public void setMillis(long millis) {
        this.millis = millis;
    }

    public int getThemeColor() {
        return this.themeColor;
    }

    public void setThemeColor(int themeColor) {
        this.themeColor = themeColor;
    }

    public boolean getIsBold() {
        return this.isBold;
    }

    public void setIsBold(boolean isBold) {
        this.isBold = isBold;
    }

    public boolean getIsCenter() {
        return this.isCenter;
    }

    public void setIsCenter(boolean isCenter) {
        this.isCenter = isCenter;
    }

    public int getNoteTye() {
        return this.noteTye;
    }

    public void setNoteTye(int noteTye) {
        this.noteTye = noteTye;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return this.text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getPic() {
        return this.pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getPicWidth() {
        return this.picWidth;
    }

    public void setPicWidth(int picWidth) {
        this.picWidth = picWidth;
    }

    public int getPicHeight() {
        return this.picHeight;
    }

    public void setPicHeight(int picHeight) {
        this.picHeight = picHeight;
    }

    /**
     * Loads the children by this note's id on the first call and then returns the cached list. The
     * DAO must be set by __setDaoSession before the first call.
     */
    public List<NoteBean> getNoteList() {
        if (noteList == null) {
            noteList = noteBeanDao._queryCategorySubBean_NoteList(id);
        }
        return noteList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
