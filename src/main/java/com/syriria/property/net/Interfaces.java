package com.syriria.property.net;

import com.syriria.property.entity.AboutBean;
import com.syriria.property.entity.BuildingBean;
import com.syriria.property.entity.CategoryBean;
import com.syriria.property.entity.ChatGroupBean;
import com.syriria.property.entity.CityBean;
import com.syriria.property.entity.ContactBean;
import com.syriria.property.entity.ContactCategoryBean;
import com.syriria.property.entity.DutyBean;
import com.syriria.property.entity.EstimateBean;
import com.syriria.property.entity.FileBean;
import com.syriria.property.entity.GroupDetailBean;
import com.syriria.property.entity.ImageBean;
import com.syriria.property.entity.MeterBean;
import com.syriria.property.entity.MeterTypeBean;
import com.syriria.property.entity.ProjectBean;
import com.syriria.property.entity.SearchHouseBean;
import com.syriria.property.entity.StructureBean;
import com.syriria.property.entity.UserBean;
import com.syriria.property.entity.VersionBean;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

/**
 * Retrofit2网络请求接口类
 */
public interface Interfaces {

    //登录接口
    @Headers({"Content-Type: application/json", "Accept: application/json"})//json请求头
    @POST("login")
    Call<BaseObjectModel<UserBean>> login(@Body RequestBody jsonObject);

    //版本信息
    String Version = "version/current.app?code=";

    //获取版本
    @GET("version/getVersion?version=property_version_android")
    Call<BaseObjectModel<VersionBean>> getVersion();

    //上传头像
    @Multipart
    @POST("user/uploadPhoto")
    Call<BaseObjectModel<String>> uploadPhoto(@Part("file\";filename=\"avatar.jpg") RequestBody file);

    //意见反馈
    @POST("systemFeedback/save")
    Call<BaseObjectModel> feedBack(@QueryMap HashMap<String, Object> params);

    //登出
    @GET("member/logout")
    Call<BaseObjectModel<String>> logout();

    //推送消息
    @GET("PushMessageClientInfo/save")
    Call<BaseObjectModel<String>> pushMessageClientInfo(@Query("registerId") String registerId, @Query("platformType") String type);

    //关于我们
    @GET("about/getAbout")
    Call<BaseObjectModel<AboutBean>> getAbout();

    //获取用户信息
    @GET("member/getMember")
    Call<BaseObjectModel<UserBean>> getUser();

    //获取用户信息
    @GET("member/getMemberById")
    Call<BaseObjectModel<UserBean>> getMemberById(@Query("memberId") String memberId);

    //更新用户信息
    @POST("member/updateMember")
    Call<BaseObjectModel<String>> updateMember(@QueryMap HashMap<String, Object> params);

    //重置密码
    @FormUrlEncoded
    @POST("member/updatePassword")
    Call<BaseObjectModel> resetPassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    //发送验证码
    @GET("member/sendVerificationCode")
    Call<BaseObjectModel> sendVerificationCode(@Query("phone") String phone, @Query("type") String type);

    //忘记密码
    @FormUrlEncoded
    @POST("member/forgetPassword")
    Call<BaseObjectModel> forgetPassword(@Query("phone") String phone, @Query("code") String code, @Field("password") String password);

    //下级组织架构列表
    @GET("organization/getDownOrganization/{orgId}")
    Call<BaseListModel<StructureBean>> getDownOrganization(@Path("orgId") String orgId);

    //获取顶层结构id
    @GET("organization/getTopOrganization")
    Call<BaseObjectModel<StructureBean>> getTopOrganization();

    //获取公司名称
    @GET("index/companyName")
    Call<BaseObjectModel<String>> companyName();

    //组织架构拉取全部成员
    @GET("organization/getOrganizationAllMember/{orgId}")
    Call<BaseListModel<UserBean>> getOrganizationAllMember(@Path("orgId") String orgId);

    //上传文件
    @Multipart
    @POST()
    Call<BaseListModel<FileBean>> uploadFiles(@Url String url, @Query("path") String path, @PartMap Map<String, RequestBody> params);

    //上传图片
    @Multipart
    @POST()
    Call<BaseListModel<ImageBean>> uploadImages(@Url String url, @Query("path") String path, @Part MultipartBody.Part file);

    //获取职务列表
    @GET("position/list")
    Call<BaseListModel<DutyBean>> dutyList();

    //im注册/获取用户接口
    @GET("im/getUser")
    Call<BaseObjectModel<UserBean>> getImUser(@Query("userId") String userId, @Query("type") String type);

    //获取用户群组
    @GET("im/getMyGroup")
    Call<BaseListModel<ChatGroupBean>> getMyGroup();

    //获取未加入的群组
    @GET("im/getUnJoinGroup")
    Call<BaseListModel<ChatGroupBean>> getUnJoinGroup();

    //获取群成员
    @GET("im/getGroupUsers")
    Call<BaseListModel<GroupDetailBean>> getGroupUsers(@Query("id") String id);

    //获取群详情
    @GET("im/getGroupInfo")
    Call<BaseObjectModel<GroupDetailBean>> getGroupInfo(@Query("groupId") String id);

    //加入群组
    @GET("im/joinGroup")
    Call<BaseObjectModel> joinGroup(@Query("id") String id);

    //联系人分类
    @GET("contactCategory/list")
    Call<BaseListModel<ContactCategoryBean>> contactCategoryList();

    //联系人列表
    @GET("mailList/list")
    Call<BaseListModel<ContactBean>> getContactList();

    //联系人列表
    @GET("contacts/list")
    Call<BaseListModel<CategoryBean>> contactsList(@Query("categoryId") String categoryId);

    //添加联系人
    @POST("mailList/save")
    Call<BaseObjectModel> saveContact(@Query("name") String name, @Query("phone") String phone);

    //删除联系人
    @POST("mailList/remove/{id}")
    Call<BaseObjectModel<String>> remove(@Path("id") String id);

    //用户设置默认小区
    @POST("user/bindDefaultProject")
    Call<BaseObjectModel> bindDefaultProject(@Query("projectId") String projectId);

    //获取所有项目
    @GET("project/getProject")
    Call<BaseListModel<ProjectBean>> getProject(@Query("areaName") String areaName);

    //区域
    @GET("area/getProjectArea")
    Call<BaseListModel<CityBean>> getProjectArea();

    //首页小区
    @GET("project/manageList")
    Call<BaseListModel<ProjectBean>> getProjectList();


    //查询楼栋
    @GET("building/list")
    Call<BaseListModel<BuildingBean>> buildingList(@Query("projectId") String projectId);

    //查询单元楼
    @GET("house/list")
    Call<BaseListModel<BuildingBean>> houseList(@Query("unitBuildingId") String unitBuildingId);

    //搜索房产信息
    @GET("house/search")
    Call<BaseListModel<SearchHouseBean>> houseSearch(@Query("projectId") String projectId, @Query("houseNumber") String houseNumber);

    //用户仪表列表
    @GET("meter/userMeterList")
    Call<BaseListModel<MeterBean>> userMeterList(@Query("belongingsId") String belongingsId);

    //某房产仪表列表
    @GET("meter/list")
    Call<BaseListModel<MeterBean>> meterList(@QueryMap HashMap<String, Object> params);

    //某仪表抄表记录
    @GET("readMeterLog/queryLast")
    Call<BaseObjectModel<MeterBean>> queryLast(@Query("meterId") String meterId);

    //仪表类型列表
    @GET("meter/meterTypeList")
    Call<BaseListModel<MeterTypeBean>> meterTypeList(@QueryMap HashMap<String, Object> params);

    //仪表保存
    @POST("readMeterLog/save")
    Call<BaseObjectModel<String>> meterSave(@QueryMap HashMap<String, Object> params);

    //最低充值金额
    @GET("readMeterLog/estimateData")
    Call<BaseObjectModel<EstimateBean>> estimateData(@Query("meterId") String meterId);

}
