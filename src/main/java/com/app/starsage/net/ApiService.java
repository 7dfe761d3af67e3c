/*
 * Declares the app's Retrofit HTTP API as one interface whose methods each describe a single POST
 * endpoint. All but one of the methods are form-encoded and take a FieldMap of string pairs,
 * normally from RequestParams.getMap() so the version and channel fields ride along.
 * reviseUserAvatar is the only multipart call: it takes a PartMap of text bodies from
 * RequestParams.getRequestBodyParams() plus one file part. Each method only returns a Call, and
 * nothing is sent until that Call is executed or enqueued. The reply is then parsed into the named
 * entity by the Gson converter set up in RetrofitUtils.
 */
package com.app.starsage.net;

import com.app.starsage.entity.CheckVersionEntity;
import com.app.starsage.entity.CollectListEntity;
import com.app.starsage.entity.CommentEntity;
import com.app.starsage.entity.ConfigEntity;
import com.app.starsage.entity.DetailEntity;
import com.app.starsage.entity.HomeEntity;
import com.app.starsage.entity.LoginEntity;
import com.app.starsage.entity.PostsEntity;
import com.app.starsage.entity.ResultEntity;
import com.app.starsage.entity.ReviseUserInfoEntity;
import com.app.starsage.entity.SendPostsEntity;
import com.app.starsage.entity.StarDetailEntity;
import com.app.starsage.entity.TodayVisibleEntity;
import com.app.starsage.entity.TopicEntity;
import com.app.starsage.entity.VerificationCodeEntity;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;

/**
 * Retrofit generates the implementation when RetrofitUtils.getApiService calls create on this
 * interface. Paths have no leading slash, so Retrofit resolves them against the path of the base
 * URL taken from Config. topicPush and comment post to the same "topic/push" path and return the
 * same SendPostsEntity, so the fields in the map alone tell a post from a comment.
 * loginByVerificationCode, loginByToken and getUserInfo all parse into LoginEntity.
 */
public interface ApiService {
    /*################################################################
    # account api                                                   #
    #################################################################*/

    /**
     * 请求接口发送短信
     */
    @FormUrlEncoded
    @POST("user/sendsms")
    Call<VerificationCodeEntity> sendSms(@FieldMap Map<String, String> params);

    /**
     * 使用验证码登录
     */
    @FormUrlEncoded
    @POST("user/login")
    Call<LoginEntity> loginByVerificationCode(@FieldMap Map<String, String> params);

    /**
     * 使用token登录
     */
    @FormUrlEncoded
    @POST("flash/login")
    Call<LoginEntity> loginByToken(@FieldMap Map<String, String> params);

    /**
     * 激活用户
     */
    @FormUrlEncoded
    @POST("user/activation")
    Call<ResultEntity> activation(@FieldMap Map<String, String> params);

    /**
     * 修改头像
     */
    @Multipart
    @POST("user/editavatar")
    Call<ReviseUserInfoEntity> reviseUserAvatar(
            @PartMap Map<String, RequestBody> params,
            @Part MultipartBody.Part avatar
    );

    /**
     * 修改昵称
     */
    @FormUrlEncoded
    @POST("user/editnick")
    Call<ReviseUserInfoEntity> reviseNickname(@FieldMap Map<String, String> params);

    /*################################################################
    # home api                                                     #
    #################################################################*/

    /**
     * 获取板块首页
     */
    @FormUrlEncoded
    @POST("system/channel")
    Call<HomeEntity> getHomeData(@FieldMap Map<String, String> params);

    /*################################################################
    # topic api                                                     #
    #################################################################*/

    @FormUrlEncoded
    @POST("topic/index")
    Call<TopicEntity> getTopicData(@FieldMap Map<String, String> params);


    /*################################################################
    # user api                                                     #
    #################################################################*/

    @FormUrlEncoded
    @POST("user/index")
    Call<LoginEntity> getUserInfo(@FieldMap Map<String, String> params);

    /**
     * 用户发布的文章
     */
    @FormUrlEncoded
    @POST("user/topic")
    Call<PostsEntity> userTopic(@FieldMap Map<String, String> params);

    /**
     * 删除话题
     */
    @FormUrlEncoded
    @POST("user/deltopic")
    Call<ResultEntity> deltopic(@FieldMap Map<String, String> params);

    /*################################################################
    # star api                                                     #
    #################################################################*/

    @FormUrlEncoded
    @POST("star/index")
    Call<TodayVisibleEntity> starIndex(@FieldMap Map<String, String> params);

    /**
     * 星星详情接口
     */
    @FormUrlEncoded
    @POST("star/detail")
    Call<StarDetailEntity> getDetailData(@FieldMap Map<String, String> params);


    /*################################################################
    # system api                                                    #
    #################################################################*/

    /**
     * 系统启动接口
     */
    @FormUrlEncoded
    @POST("system/start")
    Call<ConfigEntity> systemStart(@FieldMap Map<String, String> params);

    /**
     * 检查版本
     */
    @FormUrlEncoded
    @POST("system/versioninfo")
    Call<CheckVersionEntity> checkVersion(@FieldMap Map<String, String> params);

    /*################################################################
    # topic api                                                     #
    #################################################################*/

    /**
     * 话题发布
     */
    @FormUrlEncoded
    @POST("topic/push")
    Call<SendPostsEntity> topicPush(@FieldMap Map<String, String> params);

    /**
     * 话题详情
     */
    @FormUrlEncoded
    @POST("topic/detail")
    Call<DetailEntity> topicDetail(@FieldMap Map<String, String> params);

    /**
     * 评论列表
     */
    @FormUrlEncoded
    @POST("topic/cmtlist")
    Call<CommentEntity> getCommentList(@FieldMap Map<String, String> params);

    /**
     * 发布评论
     */
    @FormUrlEncoded
    @POST("topic/push")
    Call<SendPostsEntity> comment(@FieldMap Map<String, String> params);

    /**
     * 点赞
     */
    @FormUrlEncoded
    @POST("topic/praise")
    Call<ResultEntity> praise(@FieldMap Map<String, String> params);

    /**
     * 收藏
     */
    @FormUrlEncoded
    @POST("topic/collect")
    Call<ResultEntity> collect(@FieldMap Map<String, String> params);

    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("topic/getCollect")
    Call<CollectListEntity> getCollect(@FieldMap Map<String, String> params);
}
