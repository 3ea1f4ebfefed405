/*
 * Declares the Retrofit endpoints for the user API built by RequestManagerUser: login,
 * registration, image and avatar uploads, messages, comments, rankings, follows, friends and
 * tokens. Each method returns an RxJava Observable, and Gson parses most responses into Result
 * wrappers. Paging values go into URL path segments, not query parameters, so their order in each
 * template decides which number lands where.
 */
package com.callelin.app6.network;

import com.callelin.app6.model.CommentInfo;
import com.callelin.app6.model.FriendModel;
import com.callelin.app6.model.MessageInfo;
import com.callelin.app6.model.PrivateMessageInfo;
import com.callelin.app6.model.Result;
import com.callelin.app6.model.UploadImage;
import com.callelin.app6.model.UserInfo;
import com.callelin.app6.model.UserInfoAndUploadImage;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface RequestServiceUser {
    /**
     * The caller builds the body and chooses its media type; the response is parsed as a Result
     * holding a UserInfo.
     */
    @POST("user-api/login")
    Observable<Result<UserInfo>> login(@Body RequestBody requestBody);

    @POST("user-api/register")
    Observable<Result<UserInfo>> register(@Body RequestBody requestBody);

    /**
     * The body comes first in the signature, but imageId fills {filename}, uid fills the next
     * segment, and a fixed 1 ends the path; e.g. imageId 12 and uid 7 give
     * user-api/uploadimage/12/7/1.
     */
    @PUT("user-api/uploadimage/{filename}/{uid}/1")
    Observable<Result> uploadImage(@Body RequestBody data, @Path("filename") int imageId, @Path("uid") int uid);

    /**
     * The uid fills {filename}, and the trailing slash of the template stays in the request path.
     */
    @PUT("user-api/avatar/{filename}/")
    Observable<Result> uploadAvatar(@Body RequestBody data, @Path("filename") int uid);

    /**
     * Unlike the other calls here, the response is parsed straight into UserInfo, with no Result
     * wrapper.
     */
    @PUT("user-api/updateUser/{uid}")
    Observable<UserInfo> uploadUserInfo(@Body RequestBody userInfo, @Path("uid") int uid);

    /**
     * 获取所有的留言
     *
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("user-api/publicMessages/1/{pageIndex}/{pageSize}")
    Observable<Result<List<MessageInfo>>> getMessages(@Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    @POST("user-api/addPrivateMessage")
    Observable<Result<PrivateMessageInfo>> addPrivateMessage(@Body RequestBody privateMessageInfo);


    /**
     * Despite being a POST, it sends both ids only as path segments and no body; the response
     * holds one UploadImage.
     */
    @POST("user-api/uptoimage/{uid}/{uploadImage_id}")
    Observable<Result<UploadImage>> uptoUploadImage(@Path("uid") int uid, @Path("uploadImage_id") int uploadImage_id);

    /**
     * @param to_user_uid receive id
     * @param from_user_uid set from_user_uid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("user-api/privateMessages/{to_user_uid}/{from_user_uid}/{pageIndex}/{pageSize}")
    Observable<Result<List<PrivateMessageInfo>>> getPrivateMessages(@Path("to_user_uid") int to_user_uid, @Path("from_user_uid") int from_user_uid, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * Paged by path, with pageIndex before pageSize; e.g. (7, 1, 20) requests
     * user-api/upImgByUid/7/1/20, and swapping the last two arguments swaps the segments.
     */
    @GET("user-api/upImgByUid/{uid}/{pageIndex}/{pageSize}")
    Observable<Result<List<UploadImage>>> getUploadImageByUid(@Path("uid") int uid, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * 获取自己所有的上传的图片
     *
     * @param uid
     * @param pageIndex
     * @param pageSize
     * @return
     */
    @GET("user-api/images/{uid}/{pageIndex}/{pageSize}")
    Observable<Result<List<UploadImage>>> getUploadImage(@Path("uid") int uid, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * Shares the user-api/images/{uid} prefix with getUploadImage and differs only by the
     * orderType segment, which Retrofit percent-encodes, so a slash or space in it does not split
     * the path.
     */
    @GET("user-api/images/{uid}/{orderType}/{pageIndex}/{pageSize}")
    Observable<Result<List<UploadImage>>> getUploadImageByOrderType(@Path("uid") int uid, @Path("orderType") String orderType, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    @GET("user-api/comments/{uploadImageid}/{pageIndex}/{pageSize}")
    Observable<Result<List<CommentInfo>>> getCommentById(@Path("uploadImageid") int uploadImageid, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * The comment travels as a caller-built body, and the Result is parsed to hold a CommentInfo.
     */
    @POST("user-api/addComment")
    Observable<Result<CommentInfo>> addComment(@Body RequestBody commentInfo);

    /**
     * @param uid      user id
     * @param otherUid other id
     * @return UserInfo
     */
    @GET("user-api/getUserInfo2/{otherUid}")
    Observable<Result<UserInfo>> getUserInfo2(@Header("uid") int uid, @Path("otherUid") int otherUid);

    /**
     * Puts only the uid in the path, whereas getUserInfo2 sends uid as an HTTP header and puts the
     * other user's id in the path.
     */
    @GET("user-api/getUserInfo/{uid}")
    Observable<Result<UserInfo>> getUserInfo(@Path("uid") int uid);


    /**
     * orderByField is a free string placed in the path; this interface does not limit its values.
     */
    @GET("user-api/getUserInfoRankingList/{uid}/{orderByField}/{pageIndex}/{pageSize}")
    Observable<Result<List<UserInfoAndUploadImage>>> getUserInfoRankingList(@Path("uid") int uid, @Path("orderByField") String orderByField, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);


    /**
     * Returns a raw Result with no type argument, so Gson reads any payload without a model type.
     */
    @DELETE("user-api/deleteComment/{commentId}")
    Observable<Result> deleteComment(@Path("commentId") int commentId);

    @POST("user-api/forgot_password")
    Observable<Result> forgotPassword(@Body RequestBody requestBody);

    /**
     * Uses GET with both ids in the path, useruid first and then attention_useruid; swapping them
     * reverses the pair sent.
     */
    @GET("user-api/addAttention/{useruid}/{attention_useruid}")
    Observable<Result> addAttention(@Path("useruid") int useruid, @Path("attention_useruid") int attention_useruid);

    /**
     * Paged by path like the upload-image calls, pageIndex before pageSize.
     */
    @GET("user-api/getUserInfoRankingListByUser/{uid}/{pageIndex}/{pageSize}")
    Observable<Result<List<UserInfoAndUploadImage>>> getUserInfoRankingListByUser(@Path("uid") int uid, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    @GET("user-api/getUserInfoForFansByUser/{uid}/{pageIndex}/{pageSize}")
    Observable<Result<List<UserInfo>>> getUserInfoForFansByUser(@Path("uid") int uid, @Path("pageIndex") int pageIndex, @Path("pageSize") int pageSize);

    /**
     * Takes no paging values, so the whole list comes back in a single response.
     */
    @GET("user-api/getFriendInfo/{uid}")
    Observable<Result<List<FriendModel>>> getFriendInfo(@Path("uid") int uid);

    /**
     * The token travels as a caller-built body, and the reply is a raw Result.
     */
    @POST("user-api/addToken")
    Observable<Result> addToken(@Body RequestBody token);

    /**
     * The id fills the single path segment, and the reply is a raw Result like deleteComment.
     */
    @DELETE("user-api/deleteUploadImage/{uploadImageId}")
    Observable<Result> deleteUploadImage(@Path("uploadImageId") int uploadImageId);
}
