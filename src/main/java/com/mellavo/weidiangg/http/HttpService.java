/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable that emits
 * the decoded BaseResultEntity reply. Most are form-encoded POSTs whose @Field keys are the form
 * names actually sent, so a Java parameter name can differ from what reaches the server. Many
 * calls pair a userId with a sessionId. Replies carry a code, message and data, and HttpResultFunc
 * can be mapped over them to keep the data or raise HttpTimeException. With Retrofit's Rx adapter,
 * a request is only made once its Observable is subscribed.
 */
package com.mellavo.weidiangg.http;

import com.mellavo.weidiangg.entry.Address;
import com.mellavo.weidiangg.entry.Ads;
import com.mellavo.weidiangg.entry.AlipayInfo;
import com.mellavo.weidiangg.entry.CashCard;
import com.mellavo.weidiangg.entry.CashDoll;
import com.mellavo.weidiangg.entry.Category;
import com.mellavo.weidiangg.entry.CbrlShop;
import com.mellavo.weidiangg.entry.CollectGoods;
import com.mellavo.weidiangg.entry.CollectShop;
import com.mellavo.weidiangg.entry.DeliveryType;
import com.mellavo.weidiangg.entry.FootType;
import com.mellavo.weidiangg.entry.GoodsBean;
import com.mellavo.weidiangg.entry.ImageCaptcha;
import com.mellavo.weidiangg.entry.MsgBean;
import com.mellavo.weidiangg.entry.OrderCount;
import com.mellavo.weidiangg.entry.OrderDelivery;
import com.mellavo.weidiangg.entry.Product;
import com.mellavo.weidiangg.entry.ProductInfo;
import com.mellavo.weidiangg.entry.ProductSpec;
import com.mellavo.weidiangg.entry.PurseRecord;
import com.mellavo.weidiangg.entry.ScoreHistory;
import com.mellavo.weidiangg.entry.SearchKey;
import com.mellavo.weidiangg.entry.Shop;
import com.mellavo.weidiangg.entry.ShopInfo;
import com.mellavo.weidiangg.entry.SignIn;
import com.mellavo.weidiangg.entry.SignInSet;
import com.mellavo.weidiangg.entry.UserCashDoll;
import com.mellavo.weidiangg.entry.UserInfo;
import com.mellavo.weidiangg.entry.UserOrder;
import com.mellavo.weidiangg.entry.WXPay;
import com.mellavo.weidiangg.entry.WaggleCash;
import com.pelvano.ymhttp.entry.BaseResultEntity;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import rx.Observable;

/**
 * An implementation comes from Retrofit's create call, and it needs an RxJava 1 call adapter
 * registered because every method returns rx.Observable. Paths have no leading slash, so each
 * resolves against the path of the base URL.
 */
public interface HttpService {

    // User start
    @FormUrlEncoded
    @POST("service2/login")
    Observable<BaseResultEntity<UserInfo>> login(@Field("name") String name, @Field("pass") String pass);

    /**
     * The deviceToken argument is sent under the form key device, and the reply decodes into
     * UserInfo just as the password login does.
     */
    @FormUrlEncoded
    @POST("weidian/tencentLogin")
    Observable<BaseResultEntity<UserInfo>> tencentLogin(@Field("unionid") String unionid, @Field("nickname") String nickname, @Field("device") String deviceToken);

    /**
     * The reply is a raw BaseResultEntity with no type argument, so only its code and message are
     * typed. The account is sent as userName, not as the name key that login uses.
     */
    @FormUrlEncoded
    @POST("weidiangg/regist")
    Observable<BaseResultEntity> regist(@Field("userName") String userName, @Field("pass") String pass
            , @Field("code") String code);

    @FormUrlEncoded
    @POST("weidiangg/getRegCaptcha")
    Observable<BaseResultEntity> getRegCaptcha(@Field("userName") String userName, @Field("imageCaptchaToken") String imageCaptchaToken, @Field("imageCaptchaCode") String imageCaptchaCode);

    /**
     * Takes the same captcha pair as getRegCaptcha but sends the account as name, matching login
     * rather than regist.
     */
    @FormUrlEncoded
    @POST("service2/getBackCode")
    Observable<BaseResultEntity> getBackCode(@Field("name") String name, @Field("imageCaptchaToken") String imageCaptchaToken
            , @Field("imageCaptchaCode") String imageCaptchaCode);

    /**
     * realName and pass go in one request; a null for either one, or for userId, drops just that
     * key from the form.
     */
    @FormUrlEncoded
    @POST("service2/changeUserInfo")
    Observable<BaseResultEntity> changeUserInfo(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("realName") String realName, @Field("pass") String pass);

    /**
     * Decoded into a single SignIn object rather than a list.
     */
    @FormUrlEncoded
    @POST("weidian/getLastSign")
    Observable<BaseResultEntity<SignIn>> getLastSign(@Field("userId") Long userId, @Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("weidian/userSign")
    Observable<BaseResultEntity> userSign(@Field("userId") Long userId, @Field("sessionId") String sessionId);

    @GET("weidian/signSetList")
    Observable<BaseResultEntity<List<SignInSet>>> signSetList();

    /**
     * pageNo is a primitive int, so it is always sent; page 3, for example, goes out as pageNo=3.
     * No page size is sent here, unlike the calls that take pageSize.
     */
    @FormUrlEncoded
    @POST("weidian/userPointList")
    Observable<BaseResultEntity<List<ScoreHistory>>> userPointList(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("weidian/getBackPromotion")
    Observable<BaseResultEntity<Product>> getBackPromotion(@Field("productId") Long productId);

    /**
     * Paging is driven entirely by the caller, since pageNo and pageSize are primitives and are
     * always present in the body.
     */
    @FormUrlEncoded
    @POST("weidian/cashBackProduct")
    Observable<BaseResultEntity<List<Product>>> cashBackProduct(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * The path segment starts with a capital C while the method is cashCardList. isUsed is an int
     * sent as its decimal text, e.g. isUsed=0.
     */
    @FormUrlEncoded
    @POST("weidian/CashCardList")
    Observable<BaseResultEntity<List<CashCard>>> cashCardList(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("pageNo") int pageNo, @Field("isUsed") int isUsed);

    /**
     * A null categoryId is dropped from the form, which then carries only pageNo and pageSize.
     */
    @FormUrlEncoded
    @POST("weidian/bestProduct")
    Observable<BaseResultEntity<List<Product>>> bestProduct(@Field("categoryId") Long categoryId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("weidian/bestShop")
    Observable<BaseResultEntity<List<Shop>>> bestShop(@Field("categoryId") Long categoryId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("weidian/agentShop")
    Observable<BaseResultEntity<List<Shop>>> agentShop(@Field("categoryId") Long categoryId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Same categoryId and paging fields as bestShop and agentShop, but the data decodes into
     * CbrlShop items.
     */
    @FormUrlEncoded
    @POST("weidian/cbrlShop")
    Observable<BaseResultEntity<List<CbrlShop>>> cbrlShop(@Field("categoryId") Long categoryId, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * attribute is a primitive int and is always sent. The list holds ProductInfo items, not the
     * Product type used by bestProduct and topProduct.
     */
    @FormUrlEncoded
    @POST("weidian/agentProductList")
    Observable<BaseResultEntity<List<ProductInfo>>> agentProductList(@Field("attribute") int attribute, @Field("categoryId") Long categoryId
            , @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("weidian/topProduct")
    Observable<BaseResultEntity<List<Product>>> topProduct(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * Data is one OrderCount object for the given user.
     */
    @FormUrlEncoded
    @POST("weidian/userOrderCountVo")
    Observable<BaseResultEntity<OrderCount>> userOrderCountVo(@Field("userId") Long userId, @Field("sessionId") String sessionId);

    /**
     * The msgToken argument is sent under the key sessionId, and the account goes as id rather
     * than userId.
     */
    @FormUrlEncoded
    @POST("service2/getUserMsg")
    Observable<BaseResultEntity> getUserMsg(@Field("id") Long id, @Field("sessionId") String msgToken);

    @FormUrlEncoded
    @POST("service2/getUser")
    Observable<BaseResultEntity<UserInfo>> getUser(@Field("userId") Long userId, @Field("sessionId") String sessionId);

    // User end

    @FormUrlEncoded
    @POST("service2/getGoodsList")
    Observable<BaseResultEntity<List<GoodsBean>>> getGoodsList(@Field("productId") Long productId); // 获取商品规格

    /**
     * Uses the same productId key as getGoodsList, but the data decodes into ProductSpec items
     * instead of GoodsBean.
     */
    @FormUrlEncoded
    @POST("service2/getProductSpecList")
    Observable<BaseResultEntity<List<ProductSpec>>> getProductSpecList(@Field("productId") Long productId);

    /**
     * Takes a single goodsId, and the data is a plain String.
     */
    @FormUrlEncoded
    @POST("service2/getGoodsSpecVal")
    Observable<BaseResultEntity<String>> getGoodsSpecVal(@Field("goodsId")Long goodsId);

    /**
     * orderMoney is a double written as Java's default text, so 25.5 is sent as 25.5 and 30 as
     * 30.0.
     */
    @FormUrlEncoded
    @POST("weidian/shopCashCard")
    Observable<BaseResultEntity<List<UserCashDoll>>> shopCashCard(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("shopId") Long shopId, @Field("orderMoney") double orderMoney);

    //  获取配送方式
    @FormUrlEncoded
    @POST("service2/shopDeliveryList")
    Observable<BaseResultEntity<List<DeliveryType>>> shopDeliveryList(@Field("shopId")Long shopId);

    // Order start
    @FormUrlEncoded
    @POST("alipay/alipayUserOrderPay")
    Observable<BaseResultEntity<AlipayInfo>> alipayUserOrderPay(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("orderId") Long orderId, @Field("appPhone") int appPhone);

    /**
     * The path prefix is Tenpay/, while the order payment call sits under alipay/. total_fee is a
     * String, so it reaches the server exactly as the caller formats it.
     */
    @FormUrlEncoded
    @POST("Tenpay/alipayUserRecharge")
    Observable<BaseResultEntity<AlipayInfo>> alipayUserRecharge(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("total_fee") String total_fee);

    /**
     * Sends only userId, orderId and appPhone, with no sessionId, and the data decodes into WXPay.
     */
    @FormUrlEncoded
    @POST("weixin/wxUserOrderPay")
    Observable<BaseResultEntity<WXPay>> wxUserOrderPay(@Field("userId") Long userId, @Field("orderId") Long orderId
            , @Field("appPhone") int appPhone);

    /**
     * Takes the same String total_fee as alipayUserRecharge plus the appPhone int used by the
     * order payment calls.
     */
    @FormUrlEncoded
    @POST("weixin/wxUserRecharge")
    Observable<BaseResultEntity<WXPay>> wxUserRecharge(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("total_fee") String total_fee, @Field("appPhone") int appPhone);

    @FormUrlEncoded
    @POST("weidian/userMoneyList")
    Observable<BaseResultEntity<List<PurseRecord>>> userMoneyList(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("pageNo") int pageNo);

    /**
     * No amount is sent, only userId and sessionId, and the data is a single WaggleCash.
     */
    @FormUrlEncoded
    @POST("weidian/userDrawCash")
    Observable<BaseResultEntity<WaggleCash>> userDrawCash(@Field("userId") Long userId, @Field("sessionId") String sessionId);

    /**
     * orderStatus is a primitive int, so a status value goes with every page request.
     */
    @FormUrlEncoded
    @POST("weidian/weidianOrder")
    Observable<BaseResultEntity<List<UserOrder>>> weidianOrder(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("pageNo") int pageNo, @Field("orderStatus") int orderStatus);

    /**
     * Looks the order up by the String orderNumber, not by the Long orderId that orderCancle and
     * the payment calls use.
     */
    @FormUrlEncoded
    @POST("weidian/orderDetail")
    Observable<BaseResultEntity<UserOrder>> orderDetail(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("orderNumber") String orderNumber);

    @FormUrlEncoded
    @POST("service2/orderCancle")
    Observable<BaseResultEntity> orderCancle(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("orderId") Long orderId);

    // Order end

    // All buy
    @FormUrlEncoded
    @POST("service2/receiveOrder")
    Observable<BaseResultEntity> receiveOrder(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("id") Long id);

    /**
     * orderId is a primitive long here. Passing a null Long unboxes and throws
     * NullPointerException before any request is built.
     */
    @FormUrlEncoded
    @POST("service2/userPayOrder")
    Observable<BaseResultEntity> userPayOrder(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("orderId") long orderId);

    /**
     * Sends id and sessionId only, with no userId.
     */
    @FormUrlEncoded
    @POST("service2/lessCollect")
    Observable<BaseResultEntity> lessCollect(@Field("id") Long id, @Field("sessionId") String sessionId);

    // All buy end

    //卡券相关

    @FormUrlEncoded
    @POST("weidian/dueCashCard")
    Observable<BaseResultEntity<Integer>> dueCashCard(@Field("userId") Long userId);

    /**
     * Only a shopId is sent, with no user or session.
     */
    @FormUrlEncoded
    @POST("weidian/getShopCashDoll")
    Observable<BaseResultEntity<List<CashDoll>>> getShopCashDoll(@Field("shopId") Long shopId);

    /**
     * A GET with no arguments that returns one CashDoll.
     */
    @GET("weidian/getCashDoll")
    Observable<BaseResultEntity<CashDoll>> getCashDoll();

    /**
     * dollId is sent alongside userId and sessionId, and only the code and message of the reply
     * are typed.
     */
    @FormUrlEncoded
    @POST("weidian/takeCashDoll")
    Observable<BaseResultEntity> takeCashDoll(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("dollId") Long dollId);

    // 主页 start
    @FormUrlEncoded
    @POST("weidian/adList")
    Observable<BaseResultEntity<List<Ads>>> adList(@Field("type") int type, @Field("num") int num);

    /**
     * A parameterless GET, so it has no form encoding.
     */
    @GET("weidian/cateGoryList")
    Observable<BaseResultEntity<List<Category>>> cateGoryList();
    // 主页 end

    // 地址 start
    @FormUrlEncoded
    @POST("weidian/myAddress")
    Observable<BaseResultEntity<List<Address>>> myAddress(@Field("userId") Long userId, @Field("sessionId") String sessionId);

    /**
     * isDefault is an int sent as decimal text. No id is sent here, while updateAddress takes the
     * address id as its first field.
     */
    @FormUrlEncoded
    @POST("weidian/addAddress")
    Observable<BaseResultEntity> addAddress(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("name") String name, @Field("phone") String phone
            , @Field("address") String address, @Field("isDefault") int isDefault);

    @FormUrlEncoded
    @POST("weidian/updateAddress")
    Observable<BaseResultEntity> updateAddress(@Field("id") Long id, @Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("name") String name, @Field("phone") String phone
            , @Field("address") String address, @Field("isDefault") int isDefault);

    /**
     * The address is chosen by addressId together with sessionId, and no userId is sent.
     */
    @FormUrlEncoded
    @POST("weidian/setDefaultAddress")
    Observable<BaseResultEntity> setDefaultAddress(@Field("addressId") Long addressId, @Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("weidian/deleteAddress")
    Observable<BaseResultEntity> deleteAddress(@Field("addressId") Long addressId, @Field("sessionId") String sessionId);
    // 地址 end

    // 搜索 start
    @FormUrlEncoded
    @POST("weidian/topKeys")
    Observable<BaseResultEntity<List<SearchKey>>> topKeys(@Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    // 搜索 end

    // 收藏 start
    @FormUrlEncoded
    @POST("weidian/collectProductList")
    Observable<BaseResultEntity<List<CollectGoods>>> collectProductList(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("pageNo") int pageNo);

    /**
     * The target is sent under the key id, whereas collectProduct sends userId and productId.
     */
    @FormUrlEncoded
    @POST("weidian/cancelCollProduct")
    Observable<BaseResultEntity> cancelCollProduct(@Field("id") Long id, @Field("sessionId") String sessionId);

    @FormUrlEncoded
    @POST("weidian/collectProduct")
    Observable<BaseResultEntity> collectProduct(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("productId") Long productId);

    @FormUrlEncoded
    @POST("weidian/collectShopList")
    Observable<BaseResultEntity<List<CollectShop>>> collectShopList(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("weidian/collectShop")
    Observable<BaseResultEntity> collectShop(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("shopId") Long shopId);
    // 收藏 end

    // 修改头像
    @FormUrlEncoded
    @POST("weidian/updateUserImage")
    Observable<BaseResultEntity> updateUserImage(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("image") String image);

    @FormUrlEncoded
    @POST("weidian/getSysmsgList")
    Observable<BaseResultEntity<List<MsgBean>>> getSysmsgList(@Field("userId") Long userId, @Field("sessionId") String sessionId, @Field("pageNo") int pageNo);

    /**
     * Data is an Integer; mapping through HttpResultFunc turns any code other than 1 into
     * HttpTimeException instead.
     */
    @FormUrlEncoded
    @POST("weidian/getUnReadMsg")
    Observable<BaseResultEntity<Integer>> getUnReadMsg(@Field("userId") Long userId, @Field("sessionId") String sessionId);

    /**
     * Data is one OrderDelivery object for the given orderNumber.
     */
    @FormUrlEncoded
    @POST("weidian/orderDeliveryCorp")
    Observable<BaseResultEntity<OrderDelivery>> orderDeliveryCorp(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("orderNumber") String orderNumber);

    /**
     * Sends only the id key, the same as getProduct.
     */
    @FormUrlEncoded
    @POST("weidian/getShop")
    Observable<BaseResultEntity<ShopInfo>> getShop(@Field("id") Long id);

    @FormUrlEncoded
    @POST("weidian/getProduct")
    Observable<BaseResultEntity<ProductInfo>> getProduct(@Field("id") Long id);

    /**
     * The widest form here, with twenty fields in one POST. shopId, deliveryTypeId, cashDollCardId
     * and type are primitives, so they are always sent. money, postPay and backMoney use Java's
     * double text, so 12.5 goes out as 12.5. shopDeliveryTypeId travels under the key
     * deliveryTypeId and dollId under cashDollCardId. latitude and longitude are Strings, so a
     * null one is omitted.
     */
    @FormUrlEncoded
    @POST("service2/putUserOrder")
    Observable<BaseResultEntity<UserOrder>> putUserOrder(@Field("userId") Long userId, @Field("sessionId") String sessionId
            , @Field("content") String content, @Field("userName") String userName, @Field("userPhone") String userPhone
            , @Field("userAddr") String userAddr, @Field("mark") String mark, @Field("money") double money
            , @Field("shopId") long shopId, @Field("shopName") String shopName, @Field("shopPhone") String shopPhone
            , @Field("shopAddr") String shopAddr, @Field("deliveryTypeId") long shopDeliveryTypeId
            , @Field("postPay") double postPay, @Field("cashDollCardId") long dollId, @Field("backMoney") double backMoney
            , @Field("type") int type, @Field("transactionType") String transactionType
            , @Field("latitude") String latitude, @Field("longitude") String longitude);

    /**
     * foodTypeId is sent together with shopId, and pageNo is always present.
     */
    @FormUrlEncoded
    @POST("weidian/foodInfoByFoodType")
    Observable<BaseResultEntity<List<ProductInfo>>> foodInfoByFoodType(@Field("shopId") Long shopId, @Field("foodTypeId") Long foodTypeId
            , @Field("pageNo") int pageNo);

    @FormUrlEncoded
    @POST("weidian/foodTypeByShop")
    Observable<BaseResultEntity<List<FootType>>> foodTypeByShop(@Field("shopId") Long shopId);

    /**
     * Data is an Integer for the given shopId.
     */
    @FormUrlEncoded
    @POST("weidian/getProductCount")
    Observable<BaseResultEntity<Integer>> getProductCount(@Field("shopId") Long shopId);

    /**
     * pid is a Long, so a null one is left out, while both paging values are always sent.
     */
    @FormUrlEncoded
    @POST("weidian/hotKeyList")
    Observable<BaseResultEntity<List<SearchKey>>> hotKeyList(@Field("pid") Long pid, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    @FormUrlEncoded
    @POST("service2/alertShopSend")
    Observable<BaseResultEntity> alertShopSend(@Field("orderId") Long orderId);

    /**
     * A parameterless GET that returns one ImageCaptcha.
     */
    @GET("weidian/findImageCaptcha")
    Observable<BaseResultEntity<ImageCaptcha>> findImageCaptcha();

    /**
     * The path has no folder prefix, unlike the service2 and weidian calls, so it resolves
     * directly under the base URL's path.
     */
    @FormUrlEncoded
    @POST("ShopSearch_mobileShopList")
    Observable<BaseResultEntity<List<ShopInfo>>> shopList(@Field("keywords") String keywords
            , @Field("pageNo") int pageNo);

    /**
     * The page size goes under the key row rather than pageSize, and orderType is a String.
     */
    @FormUrlEncoded
    @POST("Shop_mobileProductList")
    Observable<BaseResultEntity<List<ProductInfo>>> productList(@Field("orderType") String orderType
            , @Field("keywords") String keywords, @Field("pageNo") int pageNo, @Field("row") int row);

    @Multipart
    @POST("YmUpload_image")
    Observable<BaseResultEntity> uploadImages(@Part("isCompre") RequestBody isCompre, @Part("isCutImage") RequestBody isCutImage,
                                               @Part("fileFileName") RequestBody name, @Part MultipartBody.Part part);
}
