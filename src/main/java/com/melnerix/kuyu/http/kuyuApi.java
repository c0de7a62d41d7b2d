/*
 * Turns the backend's HTTP endpoints into RxJava Observables behind one shared instance. Callers
 * get that instance from getInstance(), and each endpoint method hands its arguments, apart from a
 * few fixed values, to a Retrofit proxy of HaisanService. The proxy is built on the first request
 * and reuses the cached, time-limited OkHttp client inherited from BaseApi, decoding JSON with
 * Gson and resolving paths against BASE_URL. No request is sent until the returned Observable is
 * subscribed, and responses come wrapped in BaseEntity or BaseListEntity unless a method names
 * another type.
 */
package com.melnerix.kuyu.http;

import com.melnerix.kuyu.http.service.HaisanService;
import com.melnerix.kuyu.ui.entity.AddOrderEntity;
import com.melnerix.kuyu.ui.entity.AgreementEntity;
import com.melnerix.kuyu.ui.entity.AllWarehouseEntity;
import com.melnerix.kuyu.ui.entity.BankCardListEntity;
import com.melnerix.kuyu.ui.entity.BannerEntity;
import com.melnerix.kuyu.ui.entity.BaseEntity;
import com.melnerix.kuyu.ui.entity.BaseListEntity;
import com.melnerix.kuyu.ui.entity.CityEntity;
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
import com.melnerix.kuyu.ui.entity.MyData;
import com.melnerix.kuyu.ui.entity.MyHelpEntity;
import com.melnerix.kuyu.ui.entity.MyInMarehouseDetailInfoEntity;
import com.melnerix.kuyu.ui.entity.MyInvitationEntity;
import com.melnerix.kuyu.ui.entity.MyOutMarehouseDetailInfoEntity;
import com.melnerix.kuyu.ui.entity.MyRescuseEntity;
import com.melnerix.kuyu.ui.entity.MyVipDetailsEntity;
import com.melnerix.kuyu.ui.entity.MyVipEntity;
import com.melnerix.kuyu.ui.entity.NearbuPeopleEntity;
import com.melnerix.kuyu.ui.entity.OutWarehouseEntity;
import com.melnerix.kuyu.ui.entity.PerfectInfoEntity;
import com.melnerix.kuyu.ui.entity.PhoneContactEntity;
import com.melnerix.kuyu.ui.entity.ProvinceEntity;
import com.melnerix.kuyu.ui.entity.RegisterCodeEntity;
import com.melnerix.kuyu.ui.entity.SearchEntity;
import com.melnerix.kuyu.ui.entity.ServiceDetailEntity;
import com.melnerix.kuyu.ui.entity.ServiceListEntity;
import com.melnerix.kuyu.ui.entity.SetPwdEntity;
import com.melnerix.kuyu.ui.entity.ShareGoodsDetailEntity;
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

import okhttp3.MultipartBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;

/**
 * The inherited client, cache and timeouts reach the network layer only because getHaiSanApi()
 * passes client to Retrofit.
 */
public class kuyuApi extends BaseApi {

/**
 * This field is public and not final, but it is read only once, when getHaiSanApi() first builds
 * the proxy; changing it afterwards does not redirect requests. Retrofit rejects a base URL whose
 * path does not end in a slash, and relative endpoint paths are appended after that slash, so any
 * replacement value must keep it.
 */
public static String BASE_URL = "https://api.storage-app.example/KuYu/";//接口

    /**
     * Stays null until the first endpoint call; after that the same proxy serves every request
     * made through this instance.
     */
    private HaisanService service;


    /**
     * Returns the single object created by SingletonHolder. The first call triggers construction,
     * which also opens the BaseApi cache and builds the client.
     */
    public static kuyuApi getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Every endpoint method goes through here rather than reading service directly, so the
     * Retrofit setup is deferred until a request is actually made and then reused.
     */
    private HaisanService getHaiSanApi() {
        if (service == null) {
            // Gson decodes JSON bodies into the entity types in each signature, and the RxJava
            // adapter lets service methods return Observable. Adapters from
            // RxJavaCallAdapterFactory.create() run the call on the subscribing thread, so callers
            // must move subscription off the Android main thread themselves. Passing the inherited
            // client makes every call share its disk cache and timeouts.
            service = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create()) //添加Gson转换器
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(client)
                    .baseUrl(BASE_URL)
                    .build()
                    .create(HaisanService.class);
        }
        return service;
    }

    /*
    * 注册验证码
    * */

    public Observable<BaseEntity<RegisterCodeEntity>> getCodeRegister(String phone) {
        // The second argument is fixed to "getCodeRegister", so the caller supplies only the phone
        // number.
        return getHaiSanApi().getCodeRegister(phone, "getCodeRegister");
    }


    /*
    * 忘记密码验证码api
    * */
    public Observable<BaseEntity<RegisterCodeEntity>> getCodeForget(String phone) {
        // Same shape as getCodeRegister, but the fixed second argument is "getCodeForgetPassword".
        return getHaiSanApi().getCodeForget(phone, "getCodeForgetPassword");
    }

    /*
    * 忘记密码确定
    * */
    public Observable<BaseEntity> forgrtPassword(String phone, String action, String newPassword, String identifyCode) {
        // The action parameter is not forwarded; the literal "changePassword" always takes its
        // place, so whatever a caller passes there does not change the request.
        return getHaiSanApi().forgrtPassword(phone, "changePassword", newPassword, identifyCode);
    }

    /*
     * 退出登录
     * */
    public Observable<BaseEntity> loginOut(String userId) {
        // Only the user id is sent here; unlike most endpoints, no token goes with it.
        return getHaiSanApi().loginOut(userId);
    }

    /*
    * 登录
    * */
    public Observable<BaseEntity<UserInfoEntitys>> login(String userNmae, String password, String lat, String lng) {
        // Latitude and longitude travel as strings exactly as the caller formats them; nothing is
        // parsed or checked at this layer.
        return getHaiSanApi().login(userNmae, password, lat, lng);
    }

    /*
    * 用户信息
    * */
    public Observable<BaseEntity<EditUserInfoEntity>> getUserInfo(String token, String userId) {
        // Token comes before userId in this signature, while most other methods take userId first,
        // so callers must follow each method's own order.
        return getHaiSanApi().getUserInfo(token, userId);
    }

    /*
    * 修改用户信息
    * */
    public Observable<BaseEntity<EditUserInfoEntity>> changeUserInfo(MultipartBody multipartBod) {
        // The caller builds the whole multipart body, including any file parts, and this layer
        // adds nothing to it.
        return getHaiSanApi().changeUserInfo(multipartBod);
    }

    /*
    * 搜索用户
    * */
    public Observable<BaseListEntity<FindUserEntity>> searchUser(String userId, String token, String keyWords) {
        // The result is a BaseListEntity, so matches arrive as a list rather than a single
        // payload.
        return getHaiSanApi().searchUser(userId, token, keyWords);
    }

    /*
    * 陌生人信息
    * */
    public Observable<BaseEntity<StrangerInfoEntity>> getStrangerInfo(String userId, String token, String strangerId) {
        return getHaiSanApi().getStrangerInfo(userId, token, strangerId);
    }

    /*
    * 请求加好友
    * */
    public Observable<BaseEntity> reqAddFriend(String userId, String token, String strangerId, String applyContent) {
        return getHaiSanApi().reqAddFriend(userId, token, strangerId, applyContent);
    }

    /*
    * 图片上传
    * */
    public Observable<BaseEntity<ImgFileEntity>> upload(MultipartBody multipartBod) {
        // Takes a caller-built multipart body like changeUserInfo, but decodes the reply into
        // ImgFileEntity.
        return getHaiSanApi().upload(multipartBod);
    }

    /*
    * 添加物品
    * */
    public Observable<BaseEntity> newGoodsInWarehouse(String userId, String token, String typeId, String goodsName, String model, String num, String diliId, String wareId, String locationId, String goodsCode, String price, String goodsPic, String contents, String isShare, String autoBrach) {
        // Fifteen String parameters are passed positionally. Because they share one type, swapping
        // two still compiles, so the order must stay aligned with
        // HaisanService.newGoodsInWarehouse.
        return getHaiSanApi().newGoodsInWarehouse(userId, token, typeId, goodsName, model, num, diliId, wareId, locationId, goodsCode, price, goodsPic, contents, isShare, autoBrach);
    }

    /*
    * 附近的人
    * */
    public Observable<BaseListEntity<NearbuPeopleEntity>> getNearPeople(String userId, String token, String lat, String lng) {
        // Coordinates are passed through as strings, as in login.
        return getHaiSanApi().getNearPeople(userId, token, lat, lng);
    }

    /*
    * 紧急求助
    * */
    public Observable<BaseEntity<HelpEntity>> emgSeekHelp(String userId, String token, String keyWords, String cityCode, int pageNum) {
        // pageNum is an int here, whereas the in- and out-record methods further down take their
        // page as a String.
        return getHaiSanApi().emgSeekHelp(userId, token, keyWords, cityCode, pageNum);
    }

    /*
    * 搜索物品
    * */
    public Observable<BaseListEntity<SearchEntity>> searchGoods(String userId, String token, String goodsName, String goodsCode, String warehouseId) {
        return getHaiSanApi().searchGoods(userId, token, goodsName, goodsCode, warehouseId);
    }
    /*
    * 物品详情
    * */
    public Observable<BaseEntity<GoodsDetailEntity>> getGoodsDetail(String userId, String token, String goodsId){
        return getHaiSanApi().getGoodsDetail(userId, token, goodsId);
    }

    /*
    * 出库
    * */
    public Observable<BaseEntity> outWarehouseGoods(String userId,String token, String goodsIdAndNum,String isReturn, String contentPic, String content){
        // goodsIdAndNum carries the whole outbound selection in one string; its format is set by
        // the caller and passed through unchanged.
        return getHaiSanApi().outWarehouseGoods(userId,token,goodsIdAndNum,isReturn,contentPic,content);
    }

    /*
    * 分享详情
    * */
    public Observable<BaseEntity<ShareGoodsDetailEntity>> FindshareGoodsDet(String userId,String token,String shareGoodsId){
        return getHaiSanApi().FindshareGoodsDet(userId,token,shareGoodsId);
    }

    /*
    * 省
    * */
    public Observable<BaseListEntity<ProvinceEntity>> getProvinceList() {
        // Takes no arguments, so this request carries no user id or token.
        return getHaiSanApi().getProvinceList();
    }
    /*
    * 市
    * */
    public Observable<BaseListEntity<CityEntity>> getCityList(String proviceId) {
        // The chosen province's id selects which cities are returned.
        return getHaiSanApi().getCityList(proviceId);
    }
    /*
    * 发布求助
    * */
    public Observable<BaseEntity> sendHelp(String userId, String token, String title, String content, String helpPic, String address, String phone, String cityCode, String startTime, String endTime) {
        // Ten positional strings, including start and end times, are forwarded in the order
        // declared by the service method.
        return getHaiSanApi().sendHelp(userId, token, title, content, helpPic, address, phone, cityCode, startTime, endTime);
    }
    /*
    * 注册验证码
    * */
    public Observable<BaseEntity<RegisterCodeEntity>> getIdentifyCode(String userPhone) {
        // Unlike getCodeRegister, no fixed action value is added; only the phone number is
        // forwarded.
        return getHaiSanApi().getIdentifyCode(userPhone);
    }

    /*
    * 忘记密码验证码
    * */
    public Observable<BaseEntity<RegisterCodeEntity>> forGetVerCode(String userPhone) {
        // Like getIdentifyCode, only the phone number is forwarded, and the reply decodes to
        // RegisterCodeEntity.
        return getHaiSanApi().forGetVerCode(userPhone);
    }
    /*
    * 获取验证码
    * */
    public Observable<BaseEntity> getVerCode(String userPhone) {
        // The reply is an untyped BaseEntity, so no code payload is decoded, unlike
        // getIdentifyCode.
        return getHaiSanApi().getVerCode(userPhone);
    }
    /*
    * 注册确认
    * */
    public Observable<BaseEntity> regiConfirm(String userPhone, String password, String identifyCode, String invitecode) {
        // The invite code is forwarded as given, together with the phone, password and identify
        // code.
        return getHaiSanApi().regiConfirm(userPhone, password, identifyCode, invitecode);
    }
    /*
    * 忘记密码
    * */
    public Observable<BaseEntity> forgotPassword(String userPhone, String password, String identifyCode) {
        return getHaiSanApi().forgotPassword(userPhone, password, identifyCode);
    }
    /*
    * 协议
    * */
    public Observable<BaseEntity<AgreementEntity>> regisProtocol() {
        // Takes no user credentials, so it can be called before login.
        return getHaiSanApi().regisProtocol();
    }
    /*
    * 同意加好友
    * */
    public Observable<BaseEntity> agrAddFriend(String userId, String token, String strangerId) {
        return getHaiSanApi().agrAddFriend(userId, token, strangerId);
    }
    /*
    * 好友列表
    * */
    public Observable<BaseListEntity<FriendListEntiry>> getFriendList(String userId, String token) {
        return getHaiSanApi().getFriendList(userId, token);
    }

    /*
    * 手机通讯录
    * */
    public Observable<BaseListEntity<PhoneContactEntity>> getAddressBook(String userId, String token, String phoneStr) {
        // All numbers go in the single phoneStr string; how they are joined is up to the caller.
        return getHaiSanApi().getAddressBook(userId, token, phoneStr);
    }

    /*
    * 删除好友
    * */
    public Observable<BaseEntity> delFriend(String userId, String token, String friendId) {
        return getHaiSanApi().delFriend(userId, token, friendId);
    }

    /*
    * 救援详情
    * */
    public Observable<BaseEntity<HelpDetailEntity>> getHelpDetail(String userId, String token, String seekHelpId, String detailType) {
        // detailType is forwarded unchanged alongside the help id.
        return getHaiSanApi().getHelpDetail(userId, token, seekHelpId, detailType);
    }

    /*
    * 我发出的总求助列表
    * */
    public Observable<BaseEntity<MyHelpEntity>> myHelp(String userId, String token, String seekHelpType, int pageNum) {
        // The help type filter and page number go with the user credentials.
        return getHaiSanApi().myHelp(userId, token, seekHelpType, pageNum);
    }

    /*
     * 我接收的总求助列表
     * */
    public Observable<BaseEntity<MyRescuseEntity>> myRescueHelp(String userId, String token, String resuceType, int pageNum) {
        // Mirrors myHelp for the receiving side, with its own type filter and an int page.
        return getHaiSanApi().myRescueHelp(userId, token, resuceType, pageNum);
    }
    /*
    * 立即救援
    * */
    public Observable<BaseEntity> RightaWayRecuse(String userId, String token, String seekHelpId) {
        return getHaiSanApi().RightaWayRecuse(userId, token, seekHelpId);
    }

    /*
    * 仓库成员
    * */
    public Observable<BaseEntity<WarehouseMemberEntty>> getWarehouseMember(String userId, String token, String warehouseId) {
        return getHaiSanApi().getWarehouseMember(userId, token, warehouseId);
    }

    /*
    * 首页图片
    * */
    public Observable<BaseListEntity<BannerEntity>> getBannerEntity(String userId, String token) {
        // Calls the service method getBannerImg; the wrapper's name differs, so look up that name
        // when tracing this endpoint.
        return getHaiSanApi().getBannerImg(userId, token);
    }

    /*
    * 陌生人
    * */
    public Observable<BaseEntity<StrangerEntity>> getStranger(String userId, String token, String strangerId, String warehouseId) {
        // Sends the warehouse id as well, so the stranger's data is requested in the context of
        // one warehouse.
        return getHaiSanApi().getStranger(userId, token, strangerId, warehouseId);
    }

    /*
    * 设置管理员
    * */
    public Observable<BaseEntity> setManager(String userId, String token, String warehouseId, String id) {
        // Calls the service method SetManager, whose name differs from this wrapper in
        // capitalisation.
        return getHaiSanApi().SetManager(userId, token, warehouseId, id);
    }
    /*
    * 撤消管理员
    * */
    public Observable<BaseEntity> CancelManager(String userId, String token, String warehouseId, String id) {
        // Takes the same four arguments as setManager and differs only in the service method
        // called.
        return getHaiSanApi().CancelManager(userId, token, warehouseId, id);
    }
    /*
    * 请出成员
    * */
    public Observable<BaseEntity> outMemberFromWarehouse(String userId, String token, String warehouseId, String id) {
        return getHaiSanApi().outMemberFromWarehouse(userId, token, warehouseId, id);
    }
    /*
    * 删除仓库
    * */
    public Observable<BaseEntity> deleteWarehouse(String userId, String token, String warehouseId) {
        return getHaiSanApi().deleteWarehouse(userId, token, warehouseId);
    }
    /*
    * 仓库转让
    * */
    public Observable<BaseEntity> transferAuth(String userId, String token, String warehouseId, String id) {
        // Same argument list as the member-management calls above: credentials, warehouse id and
        // id.
        return getHaiSanApi().transferAuth(userId, token, warehouseId, id);
    }

    /*
  * 离开仓库
  * */
    public Observable<BaseEntity> leaveOutWarehouse(String userId, String token, String warehouseId) {
        return getHaiSanApi().leaveOutWarehouse(userId, token, warehouseId);
    }
    /*
    * 修改仓库信息
    * */
    public Observable<BaseEntity> updateWarehouse(String userId, String token, String warehouseId, String name, String card) {
        // The new name and card values are sent together, with the warehouse id.
        return getHaiSanApi().updateWarehouse(userId, token, warehouseId, name, card);
    }
    /*
        * 立即分享
        * */
    public Observable<BaseEntity<KuyuEntity>> immediateShare(String userId, String token) {
        return getHaiSanApi().immediateShare(userId, token);
    }
    /*
        * 编辑用户信息
        * */
    public Observable<BaseEntity<InfoEntity>> editUserInfo(String userId, String token,String userPic,String nickName ,String userSex ,String contactPh ,String userName ,String email ,String birthTime ,String address) {
             // Ten strings are forwarded positionally; all share one type, so their order must
             // match the service signature.
             return getHaiSanApi().editUserInfo(userId, token,userPic,nickName,userSex,contactPh,userName,email,birthTime,address);
    }

    /*我的会员
    * */
    public Observable<BaseEntity<MyVipEntity>> getMyVip(String userId, String token) {
        return getHaiSanApi().getMyVip(userId, token);
    }

    /*会员方案
    * */
    public Observable<BaseListEntity<ZhifuEntity>> getPlan(String userId, String token) {
        return getHaiSanApi().getPlan(userId, token);
    }

    /*创建充值订单
    * */
    public Observable<BaseEntity<AddOrderEntity>> topUpOrder(String userId, String token, String topUpMoney) {
        // The amount is a string in whatever format the caller builds.
        return getHaiSanApi().topUpOrder(userId, token, topUpMoney);
    }
    /*续费订单
    * */
    public Observable<BaseEntity<AddOrderEntity>> renewOrder(String userId, String token, String topUpMoney, String mebPlanId, String couponIdStr) {
        // renewOrder and vipOrder take identical arguments, including plan id and coupon id
        // string, and differ only in the service method called.
        return getHaiSanApi().renewOrder(userId,token,topUpMoney, mebPlanId, couponIdStr);
    }
    /*成为VIP订单
    * */
    public Observable<BaseEntity<AddOrderEntity>> vipOrder(String userId, String token, String topUpMoney, String mebPlanId, String couponIdStr) {
        return getHaiSanApi().vipOrder(userId, token, topUpMoney,mebPlanId, couponIdStr);
    }

    /*我的银行卡列表
    * */
    public Observable<BaseListEntity<BankCardListEntity>> getMyBankCard(String userId, String token) {
        return getHaiSanApi().getMyBankCard(userId, token);
    }
    /*添加银行卡
    * */
    public Observable<BaseEntity> addMyBankCard(String userId, String token, String realName, String bankName, String cardNumber, String idCard) {
        return getHaiSanApi().addMyBankCard(userId, token, realName, bankName, cardNumber, idCard);
    }
    /*删除银行卡
    * */
    public Observable<BaseEntity> deletedMyBankCard(String userId, String token, String bankId, String password) {
        // Removing a card sends the password along with the bank id.
        return getHaiSanApi().deletedMyBankCard(userId, token, bankId, password);
    }

    /*
    *
    * 优惠券
    * */
    public Observable<BaseListEntity<CouponEntity>> getCouponList(String userId ,String token ,String couponType){
        return getHaiSanApi().getCouponList(userId,token,couponType);
    }

    /*
    *
    * 出库记录
    * */
    public Observable<BaseEntity<OutWarehouseEntity>> getMyOutMarehouseInfo(String userId ,String token ,String name,String warehouseId,String page){
        // page is a String here, unlike the int page of emgSeekHelp and getAllGoods.
        return getHaiSanApi().getMyOutMarehouseInfo(userId,token,name,warehouseId,page);
    }

    /*
    *
    * 入库记录
    * */
    public Observable<BaseEntity<InWarehouseEntity>> getMyInMarehouseInfo(String userId ,String token ,String name,String warehouseId,String page){
        // Same parameters as getMyOutMarehouseInfo, but the reply decodes to InWarehouseEntity.
        return getHaiSanApi().getMyInMarehouseInfo(userId,token,name,warehouseId,page);
    }

    /*
    *
    * 提现
    * */
    public Observable<BaseEntity> userWithdrawal(String userId ,String token ,String money,String bankCardNum){
        // Amount and card number are both passed as strings.
        return getHaiSanApi().userWithdrawal(userId,token,money,bankCardNum);
    }
    /*
    *
    * 获取基本信息
    * */
    public Observable<BaseEntity<UserInfoEntitys>> getInfo(String userId ,String token){
        // Decodes into the same UserInfoEntitys type that login returns.
        return getHaiSanApi().getInfo(userId,token);
    }
    /*
    *
    * 首次登陆完善信息
    * */
    public Observable<BaseEntity<PerfectInfoEntity>> perfectInfo(String userPhone ,String userPic ,String nickName ,String userSex ,String contactPho){
        // Identifies the user by phone number instead of userId and token.
        return getHaiSanApi().perfectInfo(userPhone,userPic,nickName,userSex,contactPho);
    }
    /*
    *
    * 接受救援
    * */
    public Observable<BaseEntity> acceptHelp(String userId ,String token ,String seekHelpId ,String rescuePerId){
        // acceptHelp and myCloseHelp take the same four arguments and differ only in the service
        // method called.
        return getHaiSanApi().acceptHelp(userId,token,seekHelpId,rescuePerId);
    }
    /*
   * 关闭救援
   * */
    public Observable<BaseEntity> myCloseHelp(String userId ,String token ,String seekHelpId ,String rescuePerId){
        return getHaiSanApi().myCloseHelp(userId,token,seekHelpId,rescuePerId);
    }
    /*
     *
     * 出库记录详情
     * */
    public Observable<BaseEntity<MyOutMarehouseDetailInfoEntity>> getMyOutMarehouseDetailInfo(String userId , String token , String id){
        // A single record id selects the detail, together with the credentials.
        return getHaiSanApi().getMyOutMarehouseDetailInfo(userId, token, id);
    }
    /*
     *
     * 入库记录详情
     * */
    public Observable<BaseEntity<MyInMarehouseDetailInfoEntity>> getMyInMarehouseDetailInfo(String userId , String token , String id){
        return getHaiSanApi().getMyInMarehouseDetailInfo(userId,token,id);
    }
    /*
     *
     * 删除不想显示关系
     * */
    public Observable<BaseEntity> delForHelp(String userId , String token , String emgyForHelpId){
        return getHaiSanApi().delForHelp(userId, token, emgyForHelpId);
    }
    /*
     *
     * 已解决提交
     * */
    public Observable<BaseEntity> rescuePerClose(String userId , String token , String emgyForHelpId){
        // Takes the same arguments as delForHelp and differs only in the service method called.
        return getHaiSanApi().rescuePerClose(userId,token,emgyForHelpId);
    }
    /*
     *
     * 库存查询
     * */
    public Observable<BaseEntity<StockDataInfoEntity>> getStockDataInfo(String userId , String token , String warehouseId, String time){
        // time is passed as a string in the caller's format.
        return getHaiSanApi().getStockDataInfo(userId, token, warehouseId, time);
    }
    /*
     *
     * 微信支付订单
     * */
    public Observable<BaseEntity<WXEntity>> wxOrder(String userId , String token , String fee,String body,String orderSn,String orderType){
        // fee, body, orderSn and orderType are forwarded unchanged, and the reply decodes to
        // WXEntity.
        return getHaiSanApi().wxOrder(userId, token, fee,body, orderSn, orderType);
    }
    /*
     *
     * 删除物品
     * */
    public Observable<BaseEntity> deleteGoods(String userId , String token , String goodsId){
        return getHaiSanApi().deleteGoods(userId, token, goodsId);
    }
    /*
     *
     * 删除分享物品
     * */
    public Observable<BaseEntity> deleteShareGoods(String userId , String token , String goodsId){
        // Same argument list as deleteGoods, sent to a separate service method.
        return getHaiSanApi().deleteShareGoods(userId, token, goodsId);
    }

    /*
   * 我的积分列表
   * */
    public Observable<TestEntity2> getMyIntegralRecord(String userId, String token, int page) {
        // The reply decodes straight into TestEntity2, not inside BaseEntity, so callers read its
        // fields directly.
        return getHaiSanApi().getMyIntegralRecord(userId, token, page);
    }
    /*
     * 酷余分享
     * */
    public Observable<ShareKuYuEntity> shareKuyu(String userId, String token) {
        // Like getMyIntegralRecord, the reply type ShareKuYuEntity is not wrapped in BaseEntity.
        return getHaiSanApi().shareKuyu(userId,token);
    }

    /**
     * desc 设置支付密码
     */
    public Observable<BaseEntity> setPaymentCode(String userId, String token, String name, String idNumber,
                                                 String loginCode, String paymentCode){
        // Name and id number are sent alongside both the login code and the new payment code.
        return getHaiSanApi().setPaymentCode(userId, token, name, idNumber, loginCode, paymentCode);
    }
    /**
     * desc 初次进入,或登录信息失效，检测密码
     */
    public Observable<SetPwdEntity> checkIsFirstSetPayCode(String userId, String token){
        // Returns SetPwdEntity unwrapped, not inside BaseEntity.
        return getHaiSanApi().checkIsFirstSetPayCode(userId,token);
    }


    /**
     * desc 发送验证码
     */
    public Observable<BaseEntity<RegisterCodeEntity>> sendUpdateCode(String userId, String token, String userPhone){
        return getHaiSanApi().sendUpdateCode(userId, token, userPhone);
    }


    /**
     * desc 忘记密码发送验证码
     */
    public Observable<BaseEntity<RegisterCodeEntity>> sendFindCode(String userId, String token, String userPhone){
        // Same arguments as sendUpdateCode, sent to a separate service method.
        return getHaiSanApi().sendFindCode(userId,token,userPhone);
    }
    /**
     * desc 效验支付密码
     */
    public Observable<BaseEntity> checkPayment(String userId, String token, String identifyCode, String userPhone, String originPaymentCode){
        // The original payment code goes together with the identify code and the phone number.
        return getHaiSanApi().checkPayment(userId, token, identifyCode, userPhone, originPaymentCode);
    }
    /**
     * desc  找回支付密码
     */
    public Observable<BaseEntity> findPaymentCode(String userId, String token, String name, String idNumber,
                                                  String identifyCode, String userPhone){
        // Same positional layout as setPaymentCode, except that the identify code and phone
        // replace the login and payment codes.
        return getHaiSanApi().findPaymentCode(userId, token, name, idNumber, identifyCode, userPhone);
    }
    /**
     * desc  修改支付密码
     */
    public Observable<BaseEntity> updatePaymentCode(String userId, String token, String paymentCode){
        return getHaiSanApi().updatePaymentCode(userId, token, paymentCode);
    }
    /**
     * desc getMyData
     */
    public Observable<BaseEntity<MyData>> getMyData(String userId, String token){
        return getHaiSanApi().getMyData(userId, token);
    }
    /**
     * desc couponPay 优惠券支付
     */
    public Observable<BaseEntity<Boolean>> couponPay(String userId, String token, String userCouponId, String orderSn){
        // The payload type is Boolean, so the result is read from BaseEntity's data rather than
        // from an entity object.
        return getHaiSanApi().couponPay(userId, token, userCouponId, orderSn);
    }
    /**
     * desc remainderPay 余额支付
     */
    public Observable<BaseEntity> remainderPay(String userId, String token, String orderSn,String fee ){
        // fee is passed as a string together with the order number.
        return getHaiSanApi().remainderPay(userId, token, orderSn,fee);
    }


    /**
     * desc 设置/修改仓库密码
     */
    public Observable<BaseEntity> updateWarePwd(String userId, String token, String warehouseId ,String warehousePassword){
        return getHaiSanApi().updateWarePwd(userId, token, warehouseId,warehousePassword);
    }
    /**
     * desc getAllGoods
     */
    public Observable<BaseEntity<AllWarehouseEntity>> getAllGoods(String userId, String token,int pageNum){
        // pageNum is an int, as in emgSeekHelp.
        return getHaiSanApi().getAllGoods(userId, token,pageNum);
    }

    /**
     * desc 物品详细数据
     */
    public Observable<DataDetailEntity> getGoodsDetailXInfo(String userId, String token,int goodsId){
        // goodsId is an int here, while getGoodsDetail takes it as a String. The reply is
        // DataDetailEntity, not wrapped in BaseEntity.
        return getHaiSanApi().getGoodsDetailXInfo(userId,token,goodsId);
    }



    /**
     * desc delRescueHelp
     */
    public Observable<BaseEntity> delRescueHelp(String userId,String token,String rescueId){
        return getHaiSanApi().delRescueHelp(userId,token,rescueId);
    }

    /**
     * desc checkPaymentCode
     */
    public Observable<BaseEntity> checkPaymentCode(String userId,String token,String paymentCode){
        return getHaiSanApi().checkPaymentCode(userId,token,paymentCode);
    }

    /**
     * desc修改登录密码
     */
    public Observable<BaseEntity> updateLoginCode(String userId,String token,String loginCode, String newLoginCode){
        // Both the current and the new login code are forwarded.
        return getHaiSanApi().updateLoginCode(userId,token,loginCode,newLoginCode);
    }
    /**
     * desc获取邀请记录
     */
    public Observable<BaseListEntity<MyInvitationEntity>> getMyInviteRecordList(String userId, String token){
        return getHaiSanApi().getMyInviteRecordList(userId,token);
    }
    /**
     * desc 意见反馈
     */
    public Observable<BaseEntity> feedback(String userId, String token, String content,String picList){
        // picList is a single string built by the caller.
        return getHaiSanApi().feedback(userId,token,content,picList);
    }
    /**
     * desc 系统通知
     */
    public Observable<BaseEntity<SysEntity>> getSysInfo(int sysInfoId){
        // Only the numeric notice id is sent; no user credentials.
        return getHaiSanApi().getSysInfo(sysInfoId);
    }
    /**
     * desc 新功能引导
     */
    public Observable<BaseEntity<UseWayEntity>> getWay(){
        // Takes no arguments, so the request carries no user credentials.
        return getHaiSanApi().getWay();
    }
    /**
     * desc 会员详情
     */
    public Observable<BaseEntity<MyVipDetailsEntity>> getVipDetails(){
        // Like getWay, sent without user credentials.
        return getHaiSanApi().getVipDetails();
    }

    /**
     * desc 首页列表页
     */
    public Observable<BaseListEntity<ServiceListEntity>> getServiceList(String userId, String token){
        return getHaiSanApi().getServiceList(userId,token);
    }

    /**
     * desc 服务详情
     */
    public Observable<BaseEntity<ServiceDetailEntity>> getServiceDetail(String userId, String token,String id){
        // The id selects which service's detail is returned.
        return getHaiSanApi().getServiceDetail(userId,token,id);
    }
    /**
     * The JVM initialises this nested class on its first use inside getInstance(), so INSTANCE is
     * created once, lazily and without explicit locking.
     */
    private static class SingletonHolder {
        private static final kuyuApi INSTANCE = new kuyuApi();    }
}
