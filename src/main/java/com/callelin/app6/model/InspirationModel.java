/*
 * Holds one inspiration entry as a Serializable bean, returned by the inspiration queries: an id,
 * a name, full and small image strings, a creation time and an image id. The string setters trim
 * whitespace and keep null as null. The all-args constructor stores values exactly as given.
 */
package com.callelin.app6.model;

import java.io.Serializable;

public class InspirationModel implements Serializable {
    private Integer inspirationId;

    private String name;

    private String image;

    /**
     * Boxed Long, so it is null when the response omits it, and unboxing it then throws
     * NullPointerException.
     */
    private Long createdAt;

    private Integer imageId;

    private String imageSmall;

    /**
     * Stores arguments untrimmed, so new InspirationModel(1, " a ", ...) keeps " a " while
     * setName(" a ") stores "a".
     */
    public InspirationModel(Integer inspirationId, String name, String image, Long createdAt, Integer imageId, String imageSmall) {
        this.inspirationId = inspirationId;
        this.name = name;
        this.image = image;
        this.createdAt = createdAt;
        this.imageId = imageId;
        this.imageSmall = imageSmall;
    }

    public InspirationModel() {
        super();
    }

    public Integer getInspirationId() {
        return inspirationId;
    }

    public void setInspirationId(Integer inspirationId) {
        this.inspirationId = inspirationId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name == null ? null : name.trim();
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image == null ? null : image.trim();
    }

    public Long getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(Long createdAt) {
        this.createdAt = createdAt;
    }

    public Integer getImageId() {
        return imageId;
    }

    public void setImageId(Integer imageId) {
        this.imageId = imageId;
    }

    public String getImageSmall() {
        return imageSmall;
    }

    public void setImageSmall(String imageSmall) {
        this.imageSmall = imageSmall == null ? null : imageSmall.trim();
    }
}
