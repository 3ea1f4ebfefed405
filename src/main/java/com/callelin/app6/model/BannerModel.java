/*
 * Carries the banner list of CategoryModel entries that queryBanner responses are parsed into.
 */
package com.callelin.app6.model;

import java.util.List;

public class BannerModel {

    public List<CategoryModel> banner;

}
