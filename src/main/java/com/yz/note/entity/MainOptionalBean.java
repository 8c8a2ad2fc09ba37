/*
 * Pairs a category list with a sub-category list; both are set once in the constructor and read
 * through getters only.
 */
package com.yz.note.entity;

import java.util.List;

public class MainOptionalBean {

    private List<CategoryBean> categoryList;

    private List<CategorySubBean> categorySubList;

    /**
     * Both lists are kept as given, with no copy and no null check.
     */
    public MainOptionalBean(List<CategoryBean> categoryList, List<CategorySubBean> categorySubList) {
        this.categoryList = categoryList;
        this.categorySubList = categorySubList;
    }

    public List<CategoryBean> getCategoryList() {
        return categoryList;
    }

    public List<CategorySubBean> getCategorySubList() {
        return categorySubList;
    }
}
