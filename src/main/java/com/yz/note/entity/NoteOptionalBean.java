/*
 * Bundles one sub-category, the full category list and an index into that list, set once in the
 * constructor and read through getters only.
 */
package com.yz.note.entity;

import java.util.List;

public class NoteOptionalBean {

    private CategorySubBean  categorySubBean;
    private List<CategoryBean> categoryList;
    /**
     * Nothing here checks it against categoryList's size.
     */
    private int              currentIndex;

    public NoteOptionalBean(CategorySubBean categorySubBean, List<CategoryBean> categoryList, int currentIndex) {
        this.categorySubBean = categorySubBean;
        this.categoryList = categoryList;
        this.currentIndex = currentIndex;
    }

    public CategorySubBean getCategorySubBean() {
        return categorySubBean;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public int getCurrentIndex() {
        return currentIndex;
    }
}
