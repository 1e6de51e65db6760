/*
 * Immutable pair of a top-level category id and its name, both fixed in the constructor.
 */
package com.syveno.android.core.bean;

/**
 * 一级商品分类
 */
public class IXFirstCategoryModel {

    private final long currentCataId;
    private final String name;

    public IXFirstCategoryModel(long currentCataId, String name) {
        this.currentCataId = currentCataId;
        this.name = name;
    }

    public long getCurrentCataId() {
        return currentCataId;
    }

    public String getName() {
        return name;
    }
}
