/*
 * An image record with id, name, picture, category and inspiration ids, all boxed.
 */
package com.callelin.app6.model;

import java.io.Serializable;

public class ImagesModel implements Serializable {
    /**
     * OfflineData matches records by this id's text form, so every stored record needs a non-null
     * id.
     */
    private Integer imageId;
    private String name;
    private String image;
    private Integer categoryId;
    private Integer inspirationId;

    public Integer getImageId() {
        return imageId;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public Integer getInspirationId() {
        return inspirationId;
    }
}
