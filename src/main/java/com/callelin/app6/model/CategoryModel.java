/*
 * A category with an id, name and image, Serializable so it can be passed whole.
 */
package com.callelin.app6.model;

import java.io.Serializable;

public class CategoryModel implements Serializable {
    private Integer categoryId;
    private String name;
    private String image;

    public Integer getCategoryId() {
        return categoryId;
    }

    /**
     * Takes a primitive int, which is boxed, yet getCategoryId can still return null if this was
     * never called.
     */
    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImage() {
        return image;
    }
}
