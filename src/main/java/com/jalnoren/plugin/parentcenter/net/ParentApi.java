/*
 * Retrofit interface for the parenting-center HTTP endpoints, each a POST. All but getSignKey are
 * form-encoded, with each @Field sent as a form parameter. Account calls send phone, password,
 * code and device fields, while the calls made after sign-in mostly send a single "data" field.
 * Gson parses the replies into BaseRespBean wrappers, or into PostRespBean for the reply list.
 */
package com.jalnoren.plugin.parentcenter.net;

import com.jalnoren.plugin.parentcenter.bean.ActivityBoonBean;
import com.jalnoren.plugin.parentcenter.bean.AdBean;
import com.jalnoren.plugin.parentcenter.bean.AppInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BabyInfoBean;
import com.jalnoren.plugin.parentcenter.bean.BaseRespBean;
import com.jalnoren.plugin.parentcenter.bean.PostContentBean;
import com.jalnoren.plugin.parentcenter.bean.PostRespBean;
import com.jalnoren.plugin.parentcenter.bean.ReplyBean;
import com.jalnoren.plugin.parentcenter.bean.RestBean;
import com.jalnoren.plugin.parentcenter.bean.SignBean;
import com.jalnoren.plugin.parentcenter.bean.TokenKey;
import com.jalnoren.plugin.parentcenter.bean.UserInfoBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface ParentApi {

    //获取应用信息数据接口
    @POST("User/get_apps_info")
    @FormUrlEncoded
    Call<BaseRespBean<AppInfoBean>> getAppInfo(@Field("app_key") String app_key);

    //获取验证码
    @FormUrlEncoded
    @POST("User/verification_code")
    Call<BaseRespBean> sendVerificationCode(@Field("phone") String phone, @Field("type") String code);

    //获取签名参数
    @POST
    Call<BaseRespBean<SignBean>> getSignKey(@Url String url);

    //检查手机号是否已存在
    @FormUrlEncoded
    @POST("User/exist_phone")
    Call<BaseRespBean> checkPhone(@Field("phone") String phone);

    //登录
    @FormUrlEncoded
    @POST("User/login")
    Call<BaseRespBean<TokenKey>> login(
            @Field("appid") String appid,
            @Field("app_key") String app_key,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("dsn") String deviceId);

    //注册
    @FormUrlEncoded
    @POST("User/register")
    Call<BaseRespBean<TokenKey>> register(
            @Field("appid") String appid,
            @Field("app_key") String app_key,
            @Field("phone") String phone,
            @Field("password") String password,
            @Field("code") String code,
            @Field("dsn") String deviceId);

    //验证登录信息
    @FormUrlEncoded
    @POST("User/login_auth")
    Call<BaseRespBean<TokenKey>> loginAuth(@Field("data") String data, @Field("dsn") String dsn);

    /**
     * Fetches the ad list for one placement name and app key.
     */
    @FormUrlEncoded
    @POST("Activity/get_ad")
    Call<BaseRespBean<List<AdBean>>> getAd(@Field("pos_name") String pos_name, @Field("app_key") String app_key);

    //广告计数
    @FormUrlEncoded
    @POST("Activity/get_ad_count")
    Call<BaseRespBean> uploadAdCount(@Field("string") String string);

    //退出登录
    @FormUrlEncoded
    @POST("User/logout")
    Call<BaseRespBean> logout(@Field("data") String data);

    //获取用户信息
    @FormUrlEncoded
    @POST("User/userinfo")
    Call<BaseRespBean<UserInfoBean>> getUserInfo(@Field("data") String data);

    //修改宝宝信息
    @FormUrlEncoded
    @POST("User/update_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> updateBabyInfo(@Field("data") String data, @Field("info") String info);

    //获取活动首页列表数据
    @FormUrlEncoded
    @POST("Activity/get_list")
    Call<BaseRespBean<List<ActivityBoonBean>>> getActivityBoon(@Field("ost") String ost);

    //添加宝宝信息
    @FormUrlEncoded
    @POST("User/add_babyinfo")
    Call<BaseRespBean<BabyInfoBean>> addBabyInfo(@Field("data") String data, @Field("info") String info);

    //重置密码
    @FormUrlEncoded
    @POST("User/forget_password")
    Call<BaseRespBean> forgetPassword(@Field("phone") String phone, @Field("newpassword") String newpassword, @Field("code") String code);

    //设置宝宝休息
    @FormUrlEncoded
    @POST("Rest/set_info")
    Call<BaseRespBean<RestBean>> setRestInfo(@Field("data") String data, @Field("night_state") String night_state, @Field("day_time") String day_time, @Field("night_time") String night_time, @Field("use_length") String use_length);

    //获取宝宝休息信息
    @FormUrlEncoded
    @POST("Rest/get_info")
    Call<BaseRespBean<RestBean>> getRestInfo(@Field("data") String data);

    //判断用户是否登录
    @FormUrlEncoded
    @POST("User/islogin")
    Call<BaseRespBean> isLogin(@Field("data") String data);

    //获取帖子内容
    @FormUrlEncoded
    @POST("User/post_detail")
    Call<BaseRespBean<PostContentBean>> getPostDetail(@Field("postid") String postid, @FieldMap Map<String, String> params);

    //获取帖子评论内容
    @FormUrlEncoded
    @POST("User/post_detail_replylist")
    Call<PostRespBean<List<ReplyBean>>> getReplyList(@Field("postid") String postid, @Field("pno") String pno, @FieldMap Map<String, String> params);

    //通过访客设备号点赞
    @FormUrlEncoded
    @POST("User/thumpup_guest")
    Call<BaseRespBean> thumbUpReplyNoLogin(@Field("dsn") String dsn, @Field("type") String type, @Field("id") String id);

    //通过用户点赞
    @FormUrlEncoded
    @POST("User/my_thumpup")
    Call<BaseRespBean> thumbUpReply(@Field("data") String data);


}
