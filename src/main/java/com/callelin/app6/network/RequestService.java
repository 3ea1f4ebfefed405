/*
 * Declares the Retrofit endpoints for inspirations, categories, banners and images. Each returns
 * an RxJava Observable whose body Gson parses into a Result-wrapped model. A request is made only
 * when the Observable is subscribed.
 */
package com.callelin.app6.network;

import com.callelin.app6.model.BannerModel;
import com.callelin.app6.model.CategoryAndImagesItemModel;
import com.callelin.app6.model.CategoryModel;
import com.callelin.app6.model.ImagesModel;
import com.callelin.app6.model.InspirationModel;
import com.callelin.app6.model.Result;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface RequestService {
    /**
     * The leading slash makes Retrofit resolve this path from the host root, dropping any path in
     * the base URL; appId=1 is fixed, and pageSize and pageIndex are appended as query parameters.
     */
    @GET("/api/inspirations?appId=1")
    Observable<Result<List<InspirationModel>>> queryInspirationModels(@Query("pageSize") Integer pageSize, @Query("pageIndex") Integer pageIndex);

    @GET("api/inspirations/inspirationId/{inspirationId}")
    Observable<Result<InspirationModel>> queryInspirationsById(@Path("inspirationId") Integer inspirationId);

    @GET("api/category")
    Observable<Result<List<ImagesModel>>> queryImageModelByCategoryId(@Query("id") Integer id, @Query("pageSize") Integer pageSize, @Query("pageIndex") Integer pageIndex);
    /**
     * 获取banner
     * @param language
     * @return
     */
    @GET("api/banner")
    Observable<Result<BannerModel>> queryBanner(@Query("language") String language);

    /**
     * 首页普通分类推荐
     * @param language 语言
     * @return
     */
    @GET("api/categorysModel?appId=1")
    Observable<Result<List<CategoryModel>>> getCategoryModels(@Query("language") String language); //appid是固定的

    /**
     * 首页所有分类&imge数据
     * @param language 语言
     * @return
     */
    @GET("api/categorys?pageSize=10&pageIndex=1&appId=1")
    Observable<Result<List<CategoryAndImagesItemModel>>> queryCategoryAndImages(@Query("language") String language);

    /**
     * Sends the caller-built RequestBody as is, so the caller sets its media type and encodes the
     * id list.
     */
    @POST("api/categoryDataByIds")
    Observable<Result<List<CategoryAndImagesItemModel>>> queryCategoryAndImagesByIds(@Body RequestBody categoryIds);

    /**
     * Also resolved from the host root because of its leading slash; the id fills the single path
     * segment.
     */
    @GET("/api/image/imageId/{imageId}")
    Observable<Result<ImagesModel>> queryImagesById(@Path("imageId") Integer imageId);

    /**
     * 删除图片
     * @param curImageId
     * @return
     */
    @DELETE("api/deleteImageRst/{curImageId}")
    Observable<Result> deleteImagesById(@Path("curImageId") int curImageId);

    /**
     * Rooted at the host like the call above; the Integer is written into the path as text.
     */
    @GET("/api/enableDeleteImage/{enable}")
    Observable<Result> enableDeleteImage(@Path("enable") Integer enable);
}
