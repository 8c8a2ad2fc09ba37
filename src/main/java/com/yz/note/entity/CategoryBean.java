/*
 * Note category entity for greenDAO. It holds a name, a drawable id for its colour dot, and a list
 * of its notes that is loaded on first use.
 */
package com.yz.note.entity;

import com.yz.note.greendao.CategorySubBeanDao;
import com.yz.note.greendao.DaoSession;

import java.util.List;

/**
 * 分类
 */
public class CategoryBean {
    private Long id;
    private String name;
    /**
     * 分类颜色点的 drawable id
     */
    private int colorType;
    private List<CategorySubBean> categorySubList;
    /**
     * Transient, so it is never stored. It records only the tick in CategoryActivity's edit mode.
     */
    private transient boolean checked;
    private transient CategorySubBeanDao categorySubBeanDao;

    public CategoryBean(Long id, String name, int colorType) {
        this.id = id;
        this.name = name;
        this.colorType = colorType;
    }

    public CategoryBean() {
    }

    public void __setDaoSession(DaoSession daoSession) {
        categorySubBeanDao = daoSession.getCategorySubBeanDao();
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getColorType() {
        return this.colorType;
    }

    public void setColorType(int colorType) {
        this.colorType = colorType;
    }

    /**
     * The notes are loaded on the first call through the DAO set by __setDaoSession, and the same
     * cached list is returned afterwards. Changes made to the database later are not seen unless a
     * new entity is loaded. When the list is still unloaded, the DAO must already be set.
     */
    public List<CategorySubBean> getCategorySubList() {
        if (categorySubList == null) {
            categorySubList = categorySubBeanDao._queryCategoryBean_CategorySubList(id);
        }
        return categorySubList;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
