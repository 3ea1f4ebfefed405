/*
 * Pairs one category with its images, as the category-and-images queries return them.
 */
package com.callelin.app6.model;

import java.util.List;

public class CategoryAndImagesItemModel {
    public CategoryModel category;
    public List<ImagesModel> images;

}
