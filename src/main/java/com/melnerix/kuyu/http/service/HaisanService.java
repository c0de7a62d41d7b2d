/*
 * Declares the client's HTTP API as one Retrofit interface. It covers login and registration,
 * payment and bank-card setup, warehouses and their goods and members, help and rescue requests,
 * membership orders and payment, and friends. Each method maps to one POST path relative to the
 * base URL. Its arguments are sent either as form fields or, for the two upload-style calls, as a
 * prebuilt multipart body. Most calls pass the userId and token pair as ordinary form fields, so
 * callers must hold both from an earlier login before calling them. Each reply is parsed into an
 * entity type and delivered through an RxJava 1 Observable.
 */
package com.melnerix.kuyu.http.service;

import com.melnerix.kuyu.ui.entity.AboutKuYu;
import com.melnerix.kuyu.ui.entity.AddOrderEntity;
import com.melnerix.kuyu.ui.entity.AgreementEntity;
import com.melnerix.kuyu.ui.entity.AllWarehouseEntity;
import com.melnerix.kuyu.ui.entity.BankCardListEntity;
import com.melnerix.kuyu.ui.entity.BankTypeEntity;
import com.melnerix.kuyu.ui.entity.BannerEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.CardEntity;
import com.melnerix.kuyu.ui.entity.CityEntity;
import com.melnerix.kuyu.ui.entity.CityListEntity;
import com.melnerix.kuyu.ui.entity.CouponEntity;
import com.melnerix.kuyu.ui.entity.DataDetailEntity;
import com.melnerix.kuyu.ui.entity.EditUserInfoEntity;
import com.melnerix.kuyu.ui.entity.FindUserEntity;
import com.melnerix.kuyu.ui.entity.FriendListEntiry;
import com.melnerix.kuyu.ui.entity.GoodsDetailEntity;
import com.melnerix.kuyu.ui.entity.HelpDetailEntity;
import com.melnerix.kuyu.ui.entity.HelpEntity;
import com.melnerix.kuyu.ui.entity.ImgFileEntity;
import com.melnerix.kuyu.ui.entity.InWarehouseEntity;
import com.melnerix.kuyu.ui.entity.InfoEntity;
import com.melnerix.kuyu.ui.entity.KuyuEntity;
import com.melnerix.kuyu.ui.entity.MajorListEntity;
import com.melnerix.kuyu.ui.entity.MyAccountInfoEntity;
import com.melnerix.kuyu.ui.entity.MyData;
import com.melnerix.kuyu.ui.entity.MyHelpEntity;
import com.melnerix.kuyu.ui.entity.MyInMarehouseDetailInfoEntity;
import com.melnerix.kuyu.ui.entity.MyInvitationEntity;
import com.melnerix.kuyu.ui.entity.MyOutMarehouseDetailInfoEntity;
import com.melnerix.kuyu.ui.entity.MyRescuseEntity;
import com.melnerix.kuyu.ui.entity.MyStorageLocationEntity;
import com.melnerix.kuyu.ui.entity.MyVipDetailsEntity;
import com.melnerix.kuyu.ui.entity.MyVipEntity;
import com.melnerix.kuyu.ui.entity.MyWarehouseEntity;
import com.melnerix.kuyu.ui.entity.NearbuPeopleEntity;
import com.melnerix.kuyu.ui.entity.OutWarehouseEntity;
import com.melnerix.kuyu.ui.entity.PerfectInfoEntity;
import com.melnerix.kuyu.ui.entity.PhoneContactEntity;
import com.melnerix.kuyu.ui.entity.PositionProviceListEntity;
import com.melnerix.kuyu.ui.entity.ProvinceEntity;
import com.melnerix.kuyu.ui.entity.RegisterCodeEntity;
import com.melnerix.kuyu.ui.entity.SaveTypeEntity;
import com.melnerix.kuyu.ui.entity.SearchEntity;
import com.melnerix.kuyu.ui.entity.ServiceDetailEntity;
import com.melnerix.kuyu.ui.entity.ServiceListEntity;
import com.melnerix.kuyu.ui.entity.SetPwdEntity;
import com.melnerix.kuyu.ui.entity.ShareGoodsDetailEntity;
import com.melnerix.kuyu.ui.entity.ShareGoodsEntity;
import com.melnerix.kuyu.ui.entity.ShareKuYuEntity;
import com.melnerix.kuyu.ui.entity.StockDataInfoEntity;
import com.melnerix.kuyu.ui.entity.StrangerEntity;
import com.melnerix.kuyu.ui.entity.StrangerInfoEntity;
import com.melnerix.kuyu.ui.entity.SysEntity;
import com.melnerix.kuyu.ui.entity.TestEntity2;
import com.melnerix.kuyu.ui.entity.UseWayEntity;
import com.melnerix.kuyu.ui.entity.UserInfoEntitys;
import com.melnerix.kuyu.ui.entity.WXEntity;
import com.melnerix.kuyu.ui.entity.WarehouseMemberEntty;
import com.melnerix.kuyu.ui.entity.ZhifuEntity;
import com.melnerix.kuyu.ui.entity.directionUseEntity;
import com.melnerix.kuyu.utils.MyGoodsType;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit builds the implementation of this interface at runtime through Retrofit.create.
 * Returning rx.Observable only works if an RxJava 1 call adapter factory is registered on the
 * Retrofit instance. Parsing into the entity types also needs a converter factory. With that
 * adapter, nothing is sent when a method is called; each subscription starts its own HTTP request.
 * A non-2xx status reaches the subscriber's onError. Paths have no leading slash, so they resolve
 * relative to the base URL's own path. Several paths are declared twice with different parameters
 * or result types, so each caller picks the variant whose response shape it expects.
 */
public interface HaisanService {

    //登录
    @FormUrlEncoded
    @POST("web/app.php/user/login")
    Observable<BaseEntity<UserInfoEntitys>> login(@Field("userPhone") String phone,@Field("password") String pwd,@Field("lat") String lat,@Field("lng") String lng);

    //注册
    @FormUrlEncoded
    @POST("web/app.php/user/register/regiConfirm")
    Observable<BaseEntity> register(@Field("phone") String phone, @Field("password") String pwd,
                                             @Field("action") String action, @Field("inviteCode") String inviteCode, @Field("identifyCode") String identifyCode);
    //注册验证码
    @FormUrlEncoded
    @POST("web/app.php/funmi/user/register")
    Observable<BaseEntity<RegisterCodeEntity>> getCodeRegister(@Field("phone") String phone, @Field("action") String action);

    //忘记密码验证码
    @FormUrlEncoded
    @POST("web/app.php/funmi/user/forgetPassword")
    Observable<BaseEntity<RegisterCodeEntity>> getCodeForget(@Field("phone") String phone, @Field("action") String action);

    //忘记密码
    @FormUrlEncoded
    @POST("web/app.php/funmi/user/forgetPassword")
    Observable<BaseEntity> forgrtPassword(@Field("phone") String phone,@Field("action") String action, @Field("newPassword") String pwd, @Field("identifyCode") String identifyCode);

    //添加银行卡
    @FormUrlEncoded
    @POST("web/app.php/funmi/user/addBankCard")
    Observable<BaseEntity> addBank(@Field("userId") String userid,@Field("token") String token, @Field("bankId") String bankid,
                                   @Field("userName") String name, @Field("cardNum") String cardNum, @Field("phone") String phone);

    //获取银行类型
    @FormUrlEncoded
    @POST("web/app.php/getBankType")
    Observable<BankTypeEntity> getBankType(@Field("userId") String userId, @Field("token") String token);


    //获取银行卡列表
    @FormUrlEncoded
    @POST("web/app.php/funmi/user/getBankCardList")
    Observable<BaseListEntity<CardEntity>> getBankCardList(@Field("userId") String userid, @Field("token") String token);

    //删除银行卡
    @FormUrlEncoded
    @POST("web/app.php/funmi/user/delBankCard")
    Observable<BaseEntity> delBankCard(@Field("userId") String userid, @Field("token") String token, @Field("bankCardId") int bankCardId);

    //获取个人信息
    @FormUrlEncoded
    @POST("web/app.php/funmi/user/getUserInfo")
    Observable<BaseEntity<EditUserInfoEntity>> getUserInfo(@Field("token") String token, @Field("userId") String userId);


    //修改个人信息
    @POST("web/app.php/funmi/user/editUserInfo")
    Observable<BaseEntity<EditUserInfoEntity>> changeUserInfo(@Body MultipartBody body);


    //判断是否首次设置支付密码
    @FormUrlEncoded
    @POST("web/app.php/checkIsFirstSetPayCode")
    Observable<SetPwdEntity> checkIsFirstSetPayCode(@Field("userId") String userId, @Field("token") String token);

    //设置支付密码
    @FormUrlEncoded
    @POST("web/app.php/setPaymentCode")
    Observable<BaseEntity> setPaymentCode(@Field("userId") String userId,@Field("token") String token,
                                          @Field("name") String name, @Field("idNumber") String idNumber, @Field("loginCode") String loginCode, @Field("paymentCode") String paymentCode);

    //校验原支付密码及验证码
    @FormUrlEncoded
    @POST("web/app.php/checkPayment")
    Observable<BaseEntity> checkPayment(@Field("userId") String userId, @Field("token") String token, @Field("identifyCode") String identifyCode,
                                        @Field("userPhone") String phone, @Field("originPaymentCode") String originPaymentCode);


    //校验支付密码
    @FormUrlEncoded
    @POST("web/app.php/checkPaymentCode")
    Observable<BaseEntity> checkPaymentCode(@Field("userId") String userId, @Field("token") String token, @Field("paymentCode") String paymentCode);


    //找回支付密码
    @FormUrlEncoded
    @POST("web/app.php/findPaymentCode")
    Observable<BaseEntity> findPaymentCode(@Field("userId") String userId,@Field("token") String token,
                                        @Field("name") String name, @Field("idNumber") String idNumber,
                                        @Field("identifyCode") String identifyCode,
                                        @Field("userPhone") String userPhone);


    //设置新的支付密码
    @FormUrlEncoded
    @POST("web/app.php/updatePaymentCode")
    Observable<BaseEntity> updatePaymentCode(@Field("userId") String userId,@Field("token") String token,
                                             @Field("paymentCode") String paymentCode);

    //修改登录密码
    @FormUrlEncoded
    @POST("web/app.php/updateLoginCode")
    Observable<BaseEntity> updateLoginCode(@Field("userId") String userId,@Field("token") String token,
                                             @Field("loginCode") String loginCode,@Field("newLoginCode") String newloginCode);


    //获取注册协议
    @POST("web/app.php/getRegisterProtocolUrl")
    Observable<BaseEntity<AgreementEntity>> regisProtocol();


    //发送验证码
    @FormUrlEncoded
    @POST("web/app.php/user/register/getVerCode")
    Observable<BaseEntity<RegisterCodeEntity>> getIdentifyCode(@Field("userPhone") String phone);

    //发送验证码
    @FormUrlEncoded
    @POST("web/app.php/user/register/getVerCode")
    Observable<BaseEntity> getVerCode(@Field("userPhone") String phone);

    //忘记密码验证码
    @FormUrlEncoded
    @POST("web/app.php/user/register/forGetVerCode")
    Observable<BaseEntity<RegisterCodeEntity>> forGetVerCode(@Field("userPhone") String phone);

    //忘记密码
    @FormUrlEncoded
    @POST("web/app.php/user/register/forgotPassword")
    Observable<BaseEntity> forgotPassword(@Field("userPhone") String phone,@Field("password") String pwd,
                                          @Field("identifyCode") String identifyCode);

    //注册确认
    @FormUrlEncoded
    @POST("web/app.php/user/register/regiConfirm")
    Observable<BaseEntity> regiConfirm(@Field("userPhone") String phone,@Field("password") String pwd,
                                               @Field("identifyCode") String code,@Field("invitecode") String invitecode);

    //首次完善个人信息
    @FormUrlEncoded
    @POST("web/app.php/user/perfectInfo")
    Observable<BaseEntity<PerfectInfoEntity>> perfectInfo(@Field("userPhone") String phone,@Field("userPic") String pic,@Field("nickName") String nickName,
                                                          @Field("userSex") String sex,@Field("contactPho") String contactPho);


    //注销
    @FormUrlEncoded
    @POST("web/app.php/user/logout")
    Observable<BaseEntity> logout(@Field("userId") String userId, @Field("token") String token);

    //轮播图
    @FormUrlEncoded
    @POST("web/app.php/getAdvingPic")
    Observable<BaseListEntity<BannerEntity>> getBannerImg(@Field("userId") String userId, @Field("token") String token);

    //依时服务列表
    @FormUrlEncoded
    @POST("web/app.php/getServiceList")
    Observable<BaseListEntity<ServiceListEntity>> getServiceList(@Field("userId") String userId, @Field("token") String token);


    //依时服务详情
    @FormUrlEncoded
    @POST("web/app_dev.php/getServiceDetial")
    Observable<BaseEntity<ServiceDetailEntity>> getServiceDetail(@Field("userId") String userId, @Field("token") String token, @Field("id") String id);


    //商品大类
    @FormUrlEncoded
    @POST("web/app.php/getMajorList")
    Observable<MajorListEntity> getMajorList(@Field("userId") String userId, @Field("token") String token);

    //商品类型
    @FormUrlEncoded
    @POST("web/app.php/getMyGoodsType")
    Observable<MyGoodsType> getTypeList(@Field("userId") String userId, @Field("token") String token, @Field("majorId") String typeId);

    //所有仓库按时间分组
    @FormUrlEncoded
    @POST("web/app.php/getAllGoods")
    Observable<BaseEntity<AllWarehouseEntity>> getAllGoods(@Field("userId") String userId, @Field("token") String token,@Field("pageNum") int pageNum);

    //我的仓库
    @FormUrlEncoded
    @POST("web/app.php/getMyWarehouse")
    Observable<MyWarehouseEntity> getMyWarehouse(@Field("userId") String userId, @Field("token") String token, @Field("role") String role);
    //新建仓库
    @FormUrlEncoded
    @POST("web/app.php/addWarehouse")
    Observable<SaveTypeEntity> savaMyWarehouse(@Field("userId") String userId, @Field("token") String token, @Field("password") String password, @Field("name") String name);

    //放入货物
    @FormUrlEncoded
    @POST("web/app.php/newGoodsInWarehouse")
    Observable<BaseEntity> newGoodsInWarehouse(@Field("userId") String userId, @Field("token") String token, @Field("typeId") String typeId, @Field("goodsName") String goodsName,
                                               @Field("model") String model,@Field("num") String num,@Field("diliId") String diliId,@Field("wareId") String wareId,@Field("locationId") String locationId,
                                               @Field("goodsCode") String goodsCode,@Field("price") String price,@Field("goodsPic") String goodsPic,@Field("content") String content,
                                               @Field("isShare") String isShare,@Field("autoBrach") String autoBrach);


    //我的仓储点
    @FormUrlEncoded
    @POST("web/app.php/getMyStorageLocation")
    Observable<MyStorageLocationEntity> getMyStorageLocation(@Field("userId") String userId, @Field("token") String token);

    //删除我的仓储点
    @FormUrlEncoded
    @POST("web/app.php/deleteMyStorageLocation")
    Observable<SaveTypeEntity> deleteMyStorageLocation(@Field("userId") String userId, @Field("token") String token, @Field("deleteId") String deleteId);

    //新建仓储点
    @FormUrlEncoded
    @POST("web/app.php/savaMyStorageLocation")
    Observable<SaveTypeEntity> savaMyStorageLocation(@Field("userId") String userId, @Field("token") String token, @Field("location") String location);

    //删除商品类型
    @FormUrlEncoded
    @POST("web/app.php/deleteMyGoodsType")
    Observable<SaveTypeEntity> deleteMyGoodsType(@Field("userId") String userId, @Field("token") String token, @Field("deleteId") String deleteId);

    //保存用户自定义重要商品的类型
    @FormUrlEncoded
    @POST("web/app.php/savaMyGoodsType")
    Observable<SaveTypeEntity> SaveType(@Field("userId") String userId, @Field("token") String token, @Field("majorId") String majorId, @Field("name") String name);

    //模糊查询
    @FormUrlEncoded
    @POST("web/app.php/searchWarehouse")
    Observable<MyWarehouseEntity> searchWarehouse(@Field("userId") String userId, @Field("token") String token, @Field("name") String name);

    //动态报表
    @FormUrlEncoded
    @POST("web/app.php/getStockDataInfo")
    Observable<BaseEntity<StockDataInfoEntity>> getStockDataInfo(@Field("userId") String userId, @Field("token") String token,
                                                  @Field("warehouseId") String warehouseId,@Field("time") String time);

    //模糊检索
    @FormUrlEncoded
    @POST("web/app.php/searchGoods")
    Observable<BaseListEntity<SearchEntity>> searchGoods(@Field("userId") String userId, @Field("token") String token,
                                                          @Field("goodsName") String goodsName,@Field("goodsCode") String goodsCode,
                                                         @Field("warehouseId") String warehouseId);


    //入库记录
    @FormUrlEncoded
    @POST("web/app.php/getMyInMarehouseInfo")
    Observable<BaseEntity<InWarehouseEntity>> getMyInMarehouseInfo(@Field("userId") String userId,@Field("token") String token,@Field("name") String name,
                                                         @Field("warehouseId") String warehouseId,@Field("pageNum") String pageNum);
    //入库详情
    @FormUrlEncoded
    @POST("web/app.php/getMyInMarehouseDetailInfo")
    Observable<BaseEntity<MyInMarehouseDetailInfoEntity>> getMyInMarehouseDetailInfo(@Field("userId") String userId,@Field("token") String token,
                                                         @Field("id") String id);

    //出库记录
    @FormUrlEncoded
    @POST("web/app.php/getMyOutMarehouseInfo")
    Observable<BaseEntity<OutWarehouseEntity>> getMyOutMarehouseInfo(@Field("userId") String userId,@Field("token") String token,@Field("name") String name,
                                                                   @Field("warehouseId") String warehouseId,@Field("pageNum") String pageNum);
    //出库详情
    @FormUrlEncoded
    @POST("web/app.php/getMyOutMarehouseDetailInfo")
    Observable<BaseEntity<MyOutMarehouseDetailInfoEntity>> getMyOutMarehouseDetailInfo(@Field("userId") String userId,@Field("token") String token,
                                                                                     @Field("id") String id);

    //提货
    @FormUrlEncoded
    @POST("web/app.php/outWarehouseGoods")
    Observable<BaseEntity> outWarehouseGoods(@Field("userId") String userId,@Field("token") String token,@Field("goodsIdAndNum") String goodsIdAndNum,
                                             @Field("isReturn") String isReturn,@Field("contentPic") String contentPic,@Field("content") String content);

    //获取仓储人员信息
    @FormUrlEncoded
    @POST("web/app.php/getWarehouseMember")
    Observable<BaseEntity<WarehouseMemberEntty>> getWarehouseMember(@Field("userId") String userId, @Field("token") String token, @Field("warehouseId") String warehouseId);

    //添加仓储人员
    @FormUrlEncoded
    @POST("web/app.php/addWarehouseMember")
    Observable<SaveTypeEntity> addWarehouseMember(@Field("userId") String userId, @Field("token") String token ,@Field("password") String password, @Field("warehouseId") String warehouseId);

    //修改Auth
    @FormUrlEncoded
    @POST("web/app.php/setAuth")
    Observable<BaseEntity> SetManager(@Field("userId") String userId, @Field("token") String token ,@Field("warehouseId") String warehouseId, @Field("id") String id);

    //取消Auth
    @FormUrlEncoded
    @POST("web/app.php/cancelAuth")
    Observable<BaseEntity> CancelManager(@Field("userId") String userId, @Field("token") String token ,@Field("warehouseId") String warehouseId, @Field("id") String id);

    //移除仓储人员
    @FormUrlEncoded
    @POST("web/app.php/outMemberFromWarehouse")
    Observable<BaseEntity> outMemberFromWarehouse(@Field("userId") String userId, @Field("token") String token ,@Field("warehouseId") String warehouseId, @Field("id") String id);

    //转让权限
    @FormUrlEncoded
    @POST("web/app.php/transferAuth")
    Observable<BaseEntity> transferAuth(@Field("userId") String userId, @Field("token") String token ,@Field("warehouseId") String warehouseId, @Field("id") String id);

    //退出仓储
    @FormUrlEncoded
    @POST("web/app.php/leaveOutWarehouse")
    Observable<BaseEntity> leaveOutWarehouse(@Field("userId") String userId, @Field("token") String token ,@Field("warehouseId") String warehouseId);

    //获取系统消息
    @FormUrlEncoded
    @POST("web/app.php/msg/getSysInfo")
    Observable<BaseEntity<SysEntity>>  getSysInfo(@Field("sysInfoId") int sysInfoId);


    //意见反馈
    @FormUrlEncoded
    @POST("web/app.php/user/info/feedback")
    Observable<BaseEntity> feedback(@Field("userId") String userId, @Field("token") String token, @Field("content") String content, @Field("picList") String picList);


    //获取登录信息
    @FormUrlEncoded
    @POST("web/app.php/user/info/get")
    Observable<BaseEntity<UserInfoEntitys>> getInfo(@Field("userId") String userId, @Field("token") String token);

    //退出程序
    @FormUrlEncoded
    @POST("web/app.php/user/logout")
    Observable<BaseEntity>  loginOut(@Field("userId") String userId);


    //获取省份列表
    @POST("web/app.php/getPositionProviceList")
    Observable<BaseListEntity<ProvinceEntity>> getProvinceList();

    /**
     * This method takes a whole MultipartBody and is not annotated FormUrlEncoded, because
     * Retrofit rejects a Body parameter on a form-encoded method. The caller must build every
     * part, including the part names and content types the server expects, before calling.
     * Retrofit sends the body exactly as built, with that body's own multipart content type. The
     * reply is parsed as BaseEntity wrapping ImgFileEntity.
     */
    @POST("web/app.php/upload")
    Observable<BaseEntity<ImgFileEntity>> upload(@Body MultipartBody requestBody);

    //开启求助
    @FormUrlEncoded
    @POST("web/app.php/help/releaseSeekHelp")
    Observable<BaseEntity> sendHelp(@Field("userId") String userId,@Field("token") String token,@Field("title") String title,@Field("content") String content,@Field("helpPic") String helpPic,
                                               @Field("address") String address,@Field("phone") String phone,@Field("cityCode") String cityCode,@Field("startTime") String startTime,@Field("endTime") String endTime);

    //地区列表
    @FormUrlEncoded
    @POST("web/app.php/getPositionCityList")
    Observable<BaseListEntity<CityEntity>> getCityList(@Field("proviceId") String proviceId);


    //地区列表
    @FormUrlEncoded
    @POST("web/app.php/getPositionCityList")
    Observable<CityListEntity> getPositionCityList(@Field("userId") String userId,@Field("token") String token,@Field("proviceId") String proviceId);


    //省份列表
    @FormUrlEncoded
    @POST("web/app.php/getPositionProviceList")
    Observable<PositionProviceListEntity> getPositionProviceList(@Field("userId") String userId, @Field("token") String token);


    //删除求助
    @FormUrlEncoded
    @POST("web/app.php/help/delForHelp")
    Observable<BaseEntity> delForHelp(@Field("userId") String userId, @Field("token") String token,@Field("emgyForHelpId") String emgyForHelpId);


    //依视求助
    @FormUrlEncoded
    @POST("web/app.php/help/emgSeekHelp")
    Observable<BaseEntity<HelpEntity>> emgSeekHelp(@Field("userId") String userId,@Field("token") String token,@Field("keyWords") String keyWords,@Field("cityCode") String cityCode
                                            ,@Field("pageNum") int pageNum);

    //我的求助
    @FormUrlEncoded
    @POST("web/app.php/help/myStayHelp")
    Observable<BaseEntity<MyHelpEntity>> myHelp(@Field("userId") String userId, @Field("token") String token, @Field("seekHelpType") String seekHelpType,@Field("pageNum") int pageNum);


    //帮助详情
    @FormUrlEncoded
    @POST("web/app.php/help/stayHelpDetail")
    Observable<BaseEntity<HelpDetailEntity>> getHelpDetail(@Field("userId") String userId, @Field("token") String token, @Field("seekHelpId") String seekHelpId,@Field("detailType") String detailType);


    //立即救援
    @FormUrlEncoded
    @POST("web/app.php/help/immediatelyRescue")
    Observable<BaseEntity> RightaWayRecuse(@Field("userId") String userId, @Field("token") String token, @Field("seekHelpId") String seekHelpId);

    //救援状态
    @FormUrlEncoded
    @POST("web/app.php/help/rescuePerClose")
    Observable<BaseEntity> rescuePerClose(@Field("userId") String userId, @Field("token") String token, @Field("emgyForHelpId") String emgyForHelpId);

    //我的救援
    @FormUrlEncoded
    @POST("web/app.php/help/myRescueHelp")
    Observable<BaseEntity<MyRescuseEntity>> myRescueHelp(@Field("userId") String userId, @Field("token") String token, @Field("resuceType") String resuceType,@Field("pageNum") int pageNum);


    //接受请求
    @FormUrlEncoded
    @POST("web/app.php/help/acceptHelp")
    Observable<BaseEntity> acceptHelp(@Field("userId") String userId,@Field("token") String token,@Field("seekHelpId") String seekHelpId,@Field("rescuePerId") String rescuePerId);

    //删除救援求助
    @FormUrlEncoded
    @POST("web/app.php/help/delRescueHelp")
    Observable<BaseEntity> delRescueHelp(@Field("userId") String userId, @Field("token") String token, @Field("rescueId") String rescueId);

    //关闭救援
    @FormUrlEncoded
    @POST("web/app.php/help/myCloseHelp")
    Observable<BaseEntity> myCloseHelp(@Field("userId") String userId, @Field("token") String token,@Field("seekHelpId") String seekHelpId,@Field("rescuePerId") String rescuePerId);

    //我的邀请记录
    @FormUrlEncoded
    @POST("web/app.php/getMyInviteRecordList")
    Observable<BaseListEntity<MyInvitationEntity>> getMyInviteRecordList(@Field("userId") String userId,@Field("token") String token);

    //账户信息
    @FormUrlEncoded
    @POST("web/app.php/getMyAccountInfo")
    Observable<MyAccountInfoEntity> MyAccountInfo(@Field("userId") String userId,@Field("token") String token,@Field("pageNum") String pageNum);

    //添加银行卡
    @FormUrlEncoded
    @POST("web/app.php/addMyBankCard")
    Observable<BaseEntity> addMyBankCard(@Field("userId") String userId,@Field("token") String token,@Field("realName") String realName,
                                         @Field("bankName") String bankName, @Field("cardNumber") String cardNumber,
                                         @Field("idCard") String idCard);
    //删除银行卡
    @FormUrlEncoded
    @POST("web/app.php/deletedMyBankCard")
    Observable<BaseEntity> deletedMyBankCard(@Field("userId") String userId, @Field("token") String token, @Field("bankId") String bankId, @Field("password") String password);


    //我的银行卡列表
    @FormUrlEncoded
    @POST("web/app.php/getMyBankCard")
    Observable<BaseListEntity<BankCardListEntity>> getMyBankCard(@Field("userId") String userId, @Field("token") String token);

    //提现
    @FormUrlEncoded
    @POST("web/app.php/user/sysInfo/userWithdrawal")
    Observable<BaseEntity> userWithdrawal(@Field("userId") String userId, @Field("token") String token, @Field("money") String money,@Field("bankCardNum") String bankCardNum);

    //优惠券使用说明
    @FormUrlEncoded
    @POST("web/app.php/getCouponUseRule")
    Observable<directionUseEntity> getDirectionUse(@Field("userId") String userId, @Field("token") String token);

    //积分规则说明
    @FormUrlEncoded
    @POST("web/app.php/getIntegralRule")
    Observable<directionUseEntity> getIntegralRule(@Field("userId") String userId, @Field("token") String token);
    //关于我们
    @FormUrlEncoded
    @POST("web/app.php/getAboutUsInfo")
    Observable<AboutKuYu> AboutKuyu(@Field("userId") String userId, @Field("token") String token);


    //分享码类

    //仓库成员分享码
    @FormUrlEncoded
    @POST("web/app.php/immediateShare")
    Observable<BaseEntity<KuyuEntity>> immediateShare(@Field("userId") String userId,@Field("token") String token);


    //会员充值码
    @FormUrlEncoded
    @POST("web/app.php/shareKuyu")
    Observable<ShareKuYuEntity> shareKuyu(@Field("userId") String userId,@Field("token") String token);


    //查询积分
    @FormUrlEncoded
    @POST("web/app.php/getMyData")
    Observable<BaseEntity<MyData>> getMyData(@Field("userId") String userId,@Field("token") String token);

    //获取支付方式
    @FormUrlEncoded
    @POST("web/app.php/member/getPlan")
    Observable<BaseListEntity<ZhifuEntity>> getPlan(@Field("userId") String userId,@Field("token") String token);


    //添加会员
    @FormUrlEncoded
    @POST("web/app.php/order/create/vipOrder")
    Observable<BaseEntity<AddOrderEntity>> vipOrder(@Field("userId") String userId,@Field("token") String token,
                                              @Field("topUpMoney") String topUpMoney,@Field("mebPlanId") String mebPlanId,@Field("couponIdStr") String couponId);
    //充值余额
    @FormUrlEncoded
    @POST("web/app.php/order/create/topUpOrder")
    Observable<BaseEntity<AddOrderEntity>> topUpOrder(@Field("userId") String userId,@Field("token") String token,
                                                    @Field("topUpMoney") String topUpMoney);

    //充值会员
    @FormUrlEncoded
    @POST("web/app.php/order/create/renewOrder")
    Observable<BaseEntity<AddOrderEntity>> renewOrder(@Field("userId") String userId,@Field("token") String token,
                                                    @Field("topUpMoney") String topUpMoney,@Field("mebPlanId") String mebPlanId,@Field("couponIdStr") String couponId);

    //优惠券列表
    @FormUrlEncoded
    @POST("web/app.php/member/getCouponList")
    Observable<BaseListEntity<CouponEntity>> getCouponList(@Field("userId") String userId,@Field("token") String token,@Field("couponType") String couponType);

    //个人会员详情
    @FormUrlEncoded
    @POST("web/app.php/member/getMyVip")
    Observable<BaseEntity<MyVipEntity>> getMyVip(@Field("userId") String userId,@Field("token") String token);

    //会员详情
    @POST("web/app.php/")
    Observable<BaseEntity<MyVipDetailsEntity>> getVipDetails();


    //优惠券支付
    @FormUrlEncoded
    @POST("web/app.php/pay/couponPay")
    Observable<BaseEntity<Boolean>> couponPay(@Field("userId") String userId,@Field("token") String token,@Field("userCouponId") String couponId,
                                             @Field("orderSn") String orderSn);
    //余额支付
    @FormUrlEncoded
    @POST("web/app.php/pay/remainderPay")
    Observable<BaseEntity> remainderPay(@Field("userId") String userId, @Field("token") String token, @Field("orderSn") String orderSn,
                                              @Field("fee") String fee);

    //微信支付
    @FormUrlEncoded
    @POST("web/app.php/pay/wxOrder")
    Observable<BaseEntity<WXEntity>> wxOrder(@Field("userId") String userId,@Field("token") String token,@Field("fee") String fee,
                                             @Field("body") String body,@Field("orderSn") String orderSn,@Field("orderType") String orderType);

    //获取分享商品列表
    @FormUrlEncoded
    @POST("web/app.php/found/shareGoods")
    Observable<ShareGoodsEntity> ShareGoods(@Field("majorId") String majorId, @Field("keyWords") String keyWords,@Field("pageNum") String pageNum);
    //休闲分享详情
    @FormUrlEncoded
    @POST("web/app.php/found/shareGoodsDet")
    Observable<BaseEntity<ShareGoodsDetailEntity>> FindshareGoodsDet(@Field("userId") String userId,@Field("token") String token, @Field("shareGoodsId") String shareGoodsId);
    //删除分享商品
    @FormUrlEncoded
    @POST("web/app.php/deleteShareGoods")
    Observable<BaseEntity> deleteShareGoods(@Field("userId") String userId, @Field("token") String token, @Field("goodsId") String id);

    //删除仓库
    @FormUrlEncoded
    @POST("web/app.php/deleteWarehouse")
    Observable<BaseEntity> deleteWarehouse(@Field("userId") String userId, @Field("token") String token, @Field("warehouseId") String warehouseId);

    //修改仓库
    @FormUrlEncoded
    @POST("web/app.php/updateWarehouse")
    Observable<BaseEntity> updateWarehouse(@Field("userId") String userId, @Field("token") String token,  @Field("warehouseId") String warehouseId,@Field("name") String name,@Field("card") String card);

    //修改仓库密码
    @FormUrlEncoded
    @POST("web/app.php/updateWarehousePassword")
    Observable<BaseEntity> updateWarePwd(@Field("userId") String userId, @Field("token") String token,  @Field("warehouseId") String warehouseId,@Field("warehousePassword") String warehousePassword);



    //发送修改验证码
    @FormUrlEncoded
    @POST("web/app.php/sendUpdateCode")
    Observable<BaseEntity<RegisterCodeEntity>> sendUpdateCode(@Field("userId") String userId,@Field("token") String token,
                                                                      @Field("userPhone") String userPhone);
    //发送找回验证码
    @FormUrlEncoded
    @POST("web/app.php/sendFindCode")
    Observable<BaseEntity<RegisterCodeEntity>> sendFindCode(@Field("userId") String userId,@Field("token") String token,
                                                              @Field("userPhone") String userPhone);
    //删除商品
    @FormUrlEncoded
    @POST("web/app.php/deleteGoods")
    Observable<BaseEntity> deleteGoods(@Field("userId") String userId,@Field("token") String token,
                                                              @Field("goodsId") String goodsId);

    //好友模块

    //删除好友
    @FormUrlEncoded
    @POST("web/app.php/msg/delFriend")
    Observable<BaseEntity> delFriend(@Field("userId") String userId, @Field("token") String token, @Field("friendId") String friendId);

    //个人资料
    @FormUrlEncoded
    @POST("web/app.php/user/info/edit")
    Observable<BaseEntity<InfoEntity>> editUserInfo(@Field("userId") String userId, @Field("token") String token,
                                                    @Field("userPic") String pic,
                                                    @Field("nickName") String name,
                                                    @Field("userSex") String sex,
                                                    @Field("contactPho") String contact,
                                                    @Field("userName") String userName,
                                                    @Field("email") String email,
                                                    @Field("birthTime") String time,
                                                    @Field("address") String address);

    //搜索用户
    @FormUrlEncoded
    @POST("web/app.php/msg/searchUser")
    Observable<BaseListEntity<FindUserEntity>> searchUser(@Field("userId") String userId,
                                                          @Field("token") String token, @Field("keyWords") String keyWords);
    //查看好友信息
    @FormUrlEncoded
    @POST("web/app.php/msg/getStrangerInfo")
    Observable<BaseEntity<StrangerEntity>> getStranger(@Field("userId") String userId,
                                                          @Field("token") String token,
                                                        @Field("strangerId") String strangerId,
                                                       @Field("warehouseId") String warehouseId);
    //查找好友信息
    @FormUrlEncoded
    @POST("web/app.php/msg/getStrangerInfo")
    Observable<BaseEntity<StrangerInfoEntity>> getStrangerInfo(@Field("userId") String userId,
                                                       @Field("token") String token,
                                                       @Field("strangerId") String strangerId);

    //获取好友通讯录
    @FormUrlEncoded
    @POST("web/app.php/msg/getAddressBook")
    Observable<BaseListEntity<PhoneContactEntity>> getAddressBook(@Field("userId") String userId,
                                                                  @Field("token") String token, @Field("phoneStr") String phoneStr);


    //获取附近的人
    @FormUrlEncoded
    @POST("web/app.php/msg/getNearPeople")
    Observable<BaseListEntity<NearbuPeopleEntity>> getNearPeople(@Field("userId") String userId,
                                                                 @Field("token") String token, @Field("lat") String lat,
                                                                 @Field("lng") String lng);

    //请求添加好友
    @FormUrlEncoded
    @POST("web/app.php/msg/reqAddFriend")
    Observable<BaseEntity> reqAddFriend(@Field("userId") String userId,
                                                      @Field("token") String token,
                                        @Field("strangerId") String str,
                                        @Field("applyContent") String applyContent);

    //接受添加好友
    @FormUrlEncoded
    @POST("web/app.php/msg/agrAddFriend")
    Observable<BaseEntity> agrAddFriend(@Field("userId") String userId,
                                        @Field("token") String token,
                                        @Field("strangerId") String strangerId);

    //获取好友列表
    @FormUrlEncoded
    @POST("web/app.php/msg/getFriendList")
    Observable<BaseListEntity<FriendListEntiry>> getFriendList(@Field("userId") String userId,
                                                               @Field("token") String token);


    /**
     * Posts to the same goods-detail path as getGoodsDetail below, but takes the id as an int and
     * parses the reply into DataDetailEntity rather than a BaseEntity wrapper. With Retrofit's
     * default string conversion, the int is written as its decimal text. An id of 42 and the
     * string "42" therefore produce the same goodsId=42 form field. The two methods differ only in
     * how the reply is read.
     */
    @FormUrlEncoded
    @POST("web/app.php/getGoodsDetailXInfo")
    Observable<DataDetailEntity> getGoodsDetailXInfo(@Field("userId") String userId,
                                                     @Field("token") String token,
                                                     @Field("goodsId") int goodsId);


    /**
     * This method has no Field parameters, so it omits FormUrlEncoded. Retrofit throws when a
     * form-encoded method carries no Field at all. The same applies to regisProtocol,
     * getProvinceList and getVipDetails. Like them, this request carries no userId or token and is
     * sent as a POST with an empty body.
     */
    @POST("web/app.php/getUseCourse")
    Observable<BaseEntity<UseWayEntity>> getWay();

    /**
     * This is the String-id variant of the goods-detail request above. It sends the goodsId value
     * through unchanged and parses the reply as BaseEntity wrapping GoodsDetailEntity. A caller
     * must pick the variant whose result type matches how it reads the response. Both variants hit
     * the same server path.
     */
    @FormUrlEncoded
    @POST("web/app.php/getGoodsDetailXInfo")
    Observable<BaseEntity<GoodsDetailEntity>> getGoodsDetail(@Field("userId") String userId,
                                                             @Field("token") String token,
                                                             @Field("goodsId") String goodsId);


    /**
     * Fetches the caller's points record one page at a time. The page number goes in a form field
     * named page, whereas the other paged calls here (getAllGoods, emgSeekHelp, myHelp,
     * myRescueHelp, MyAccountInfo and others) use pageNum. Renaming this field to match them would
     * change what the server receives. The int is sent as its decimal text, and the reply is
     * parsed directly into TestEntity2 rather than a BaseEntity wrapper.
     */
    @FormUrlEncoded
    @POST("web/app.php/getMyIntegralRecord")
    Observable<TestEntity2> getMyIntegralRecord(@Field("userId") String userId,
                                                @Field("token") String token,
                                                @Field("page") int page);



}
