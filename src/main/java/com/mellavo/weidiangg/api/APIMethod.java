/*
 * Holds the server endpoint paths used by the API layer as string constants. Each value is a
 * relative path with no leading slash, made of a prefix and an action. Several prefixes are used:
 * Weidiangg, Tenpay, weidian, wdApi, weixin, shopWeidian, service2, shopTool, im and json. Because
 * the values are compile-time constants, the compiler copies them into each class that reads them,
 * so changing one requires recompiling those callers.
 */
package com.mellavo.weidiangg.api;

public class APIMethod {


	/**
	 * Paths are case-sensitive strings, so the capitalized Weidiangg prefix here is a different
	 * prefix from the lowercase weidian prefix used below.
	 */
	public static final String API_GETREGCAPTCHA = "Weidiangg/getRegCaptcha";
	/**
	 * The only path under the Tenpay prefix.
	 */
	public static final String API_ALIPAYUSERRECHARGE = "Tenpay/alipayUserRecharge";

	// 广告列表
	public static final String AD_LIST = "weidian/adList";

	// 微信登录
	public static final String WX_LOGIN = "weidian/tencentLogin";

	// 商铺列表
	public static final String SHOP_LIST = "wdApi/shopList";

	// 最佳商家
	public static final String BEST_SHOP = "weidian/bestShop";

	// 返利最热商铺
	public static final String CBRL_SHOP = "weidian/cbrlShop";

	// 代理商铺
	public static final String AGENT_SHOP = "weidian/agentShop";

	// 收藏商铺
	public static final String COLLECT_SHOP = "weidian/collectShop";

	// 收藏商铺列表
	public static final String COLLECT_SHOP_LIST = "weidian/collectShopList";

	// 商铺推广
	public static final String SHOP_SPREAD = "weidian/shopSpread";

	// 商品分类列表
	public static final String CATE_GORY_LIST = "weidian/cateGoryList";

	// 产品列表
	public static final String PRODUCT_LIST = "wdApi/productList";

	// 收藏商品
	public static final String COLLECT_PRODUCT = "weidian/collectProduct";

	// 微店订单
	public static final String WEI_DIAN_ORDER = "weidian/weidianOrder";

	// 订单支付
	public static final String PAY_ORDER_REQUEST = "weixin/wxUserOrderPay";

	// 用户充值
	public static final String PAY_FOR_USER_REQUEST = "weixin/wxUserRecharge";

	// 获取购物卷
	public static final String CASH_CARD_LIST = "weidian/CashCardList";

	// 商铺购物卷列表
	public static final String SHOP_CASH_CARD = "weidian/shopCashCard";

	// 获取未读消息
	public static final String GET_UNREAD_MSG = "weidian/getUnReadMsg";

	// 当前用户订单数量
	public static final String USER_ORDER_COUNT = "weidian/userOrderCountVo";

	// 获取系统消息
	public static final String GET_SYSMSG_LIST = "weidian/getSysmsgList";

	// 删除地址
	public static final String DELETE_ADDRESS = "weidian/deleteAddress";

	// 新增地址
	public static final String ADD_ADDRESS = "weidian/addAddress";

	// 修改地址
	public static final String UPDATE_ADDRESS = "weidian/updateAddress";

	// 我的地址
	public static final String MY_ADDRESS = "weidian/myAddress";

	// 获取商户信息
	public static final String GET_SHOP = "weidian/getShop";

	// 设置默认地址
	public static final String SET_DEFAULT_ADDRESS = "weidian/setDefaultAddress";

	// 搜索
	public static final String TOP_KEYS = "weidian/topKeys";

	// 商品数量
	public static final String GET_PRODUCT_COUNT = "weidian/getProductCount";

	// 取消收藏
	public static final String CANCEL_COLL_PRODUCT = "weidian/cancelCollProduct";

	// 热门商品列表
	public static final String TOP_PRODUCT = "weidian/topProduct";

	// 返现商品列表
	public static final String CASH_BACK_PRODUCT = "weidian/cashBackProduct";

	// 最佳商品列表
	public static final String BEST_PRODUCT = "weidian/bestProduct";

	// 商品详情
	public static final String GET_PRODUCT = "weidian/getProduct";

	// 商店购物卷
	public static final String GET_CASH_DOLL = "weidian/getCashDoll";

	// 领取购物卷
	public static final String TAKE_CASH_DOLL = "weidian/takeCashDoll";

	// 商铺购物卷
	public static final String GET_SHOP_CASH_DOLL = "weidian/getShopCashDoll";

	// 用户签到
	public static final String USER_SIGN = "weidian/userSign";

	// 用户签到设置列表
	public static final String SIGN_SET_LIST = "weidian/signSetList";

	// 更新头像
	public static final String UPDATE_USER_IMAGE = "weidian/updateUserImage";

	// 退还优惠券
	public static final String GET_BACK_PROMOTION = "weidian/getBackPromotion";

	// 优惠劵失效
	public static final String DUE_CASH_CARD = "weidian/dueCashCard";

	// 提现申请
	public static final String USER_DRAW_CASH = "weidian/userDrawCash";

	// 获取上次提现申请
	public static final String GET_LAST_CASH_RECORD = "weidian/getLastCashRecord";

	// 获取上次签到
	public static final String GET_LAST_SIGN = "weidian/getLastSign";

	// 用户签到列表
	public static final String USER_SIGN_LIST = "weidian/userSignList";

	// 提现记录
	public static final String USER_MONEY_LIST = "weidian/userMoneyList";

	// 积分记录
	public static final String USER_POINT_LIST = "weidian/userPointList";

	// 代理商品列表
	public static final String AGENT_PRODUCT_LIST = "weidian/agentProductList";

	// 热门搜索
	public static final String HOT_KEY_LIST = "weidian/hotKeyList";

	// 获取店铺运行图片
	public static final String GET_RUN_IMAGE = "shopWeidian/getRunImage";

	//用户注册
	public static final String REGIST = "Weidiangg/regist";

	/**
	 * This block uses the service2 prefix. Each constant name is the action in upper snake case,
	 * keeping the action's spelling, so ORDER_CANCLE maps to service2/orderCancle.
	 */
	public static final String SYSTEM_LOGIN = "service2/login";
	public static final String GET_GOODS_LIST = "service2/getGoodsList";
	public static final String ORDER_CANCLE = "service2/orderCancle";
	public static final String CHANGE_USER_INFO = "service2/changeUserInfo";
	public static final String PUT_USER_ORDER = "service2/putUserOrder";
	public static final String USER_PAY_ORDER = "service2/userPayOrder";
	public static final String LESS_COLLECT = "service2/lessCollect";
	public static final String RECEIVE_ORDER = "service2/receiveOrder";
	public static final String GET_BACK_CODE = "service2/getBackCode";
	public static final String GET_USER = "service2/getUser";
	public static final String ALERT_SHOP_SEND = "service2/alertShopSend";
	public static final String GET_USER_MSG = "service2/getUserMsg";
	public static final String SHOP_DELIVERY_LIST = "service2/shopDeliveryList";
	public static final String GET_GOODS_SPEC_VAL = "service2/getGoodsSpecVal";
	public static final String GET_PRODUCT_SPEC_LIST = "service2/getProductSpecList";
	/**
	 * Sits in the service2 block but uses the shopTool prefix, so it is not built from the same
	 * prefix as its neighbours.
	 */
	public static final String GET_DELIVERY_TYPE = "shopTool/getDeliveryType";
	/**
	 * The only path under the im prefix.
	 */
	public static final String GET_NO_READ_NUM = "im/getNoReadNum";

	/**
	 * This block uses the json prefix with an action of the form Class_method. The constant name
	 * is API_ followed by both parts in upper case, so API_USERAPP_USERWINRECORD maps to
	 * json/UserApp_userWinRecord.
	 */
	public static final String API_USERAPP_FINDUSERGORECORDLIST = "json/UserApp_findUserGorecordList";
	public static final String API_USERAPP_USERWINRECORD = "json/UserApp_userWinRecord";
	public static final String API_USERAPP_SETWINGOADDR = "json/UserApp_setWinGoAddr";
	public static final String API_USERAPP_FINDWINRECORDJSON = "json/UserApp_findWinRecordJson";
	public static final String API_USERAPP_RECEIVEWINGOODS = "json/UserApp_receiveWinGoods";
	public static final String API_USERAPP_BANGDINGCAPTCHA = "json/UserApp_bangdingCaptcha";
	public static final String API_USERAPP_SETBANDINGMOBILE = "json/UserApp_setBandingMobile";
	/**
	 * Same UserApp group as above; the constant name keeps the method name's exact order of words,
	 * so the name can be checked against the value by upper-casing it.
	 */
	public static final String API_USERAPP_FINDWINRECORDCOUNT = "json/UserApp_findWinRecordCount";
	public static final String API_USERAPP_GETBATCHGOHISTORYVO = "json/UserApp_getBatchGoHistoryVo";
	public static final String API_USERAPP_GETBATCHGOHISTORYLIST = "json/UserApp_getBatchGoHistoryList";
	/**
	 * From here on, the actions use the GoGoodsApp class part and follow the same naming rule; for
	 * example, API_GOGOODSAPP_WALLETGOPAY maps to json/GoGoodsApp_walletGoPay.
	 */
	public static final String API_GOGOODSAPP_WALLETGOPAY = "json/GoGoodsApp_walletGoPay";
	public static final String API_GOGOODSAPP_GOGOODSLIST = "json/GoGoodsApp_goGoodsList";
	public static final String API_GOGOODSAPP_INDEXGOGOODS = "json/GoGoodsApp_indexGoGoods";
	public static final String API_GOGOODSAPP_GONOTICELIST = "json/GoGoodsApp_goNoticeList";
	public static final String API_GOGOODSAPP_GOBATCHDETAIL = "json/GoGoodsApp_goBatchDetail";
	public static final String API_GOGOODSAPP_GOBATCHDETAILBYGOODSID = "json/GoGoodsApp_goBatchDetailByGoodsId";
	public static final String API_GOGOODSAPP_SHOWRECORDDETAIL = "json/GoGoodsApp_showRecordDetail";
	public static final String API_GOGOODSAPP_SUBGORECORD = "json/GoGoodsApp_subGoRecord";
	/**
	 * The value's method name is spelled getUserBatchRecod, and the constant name follows that
	 * spelling, so a search for the name finds the path.
	 */
	public static final String API_GOGOODSAPP_GETUSERBATCHRECOD = "json/GoGoodsApp_getUserBatchRecod";

	/**
	 * Two json paths under the GoPay class part, built by the same rule, so API_GOPAY_ALIPAYPAY
	 * maps to json/GoPay_alipayPay.
	 */
	public static final String API_GOPAY_WXAPPPAY = "json/GoPay_wxAppPay";
	public static final String API_GOPAY_ALIPAYPAY = "json/GoPay_alipayPay";

	/**
	 * Two more GoGoodsApp actions that differ only in their Buy and Win words, both ending in Json
	 * inside the method name.
	 */
	public static final String API_GOGOODSAPP_USERBUYHISTORYJSON = "json/GoGoodsApp_userBuyHistoryJson";
	public static final String API_GOGOODSAPP_USERWINHISTORYJSON = "json/GoGoodsApp_userWinHistoryJson";

	/**
	 * The last two GoGoodsApp actions, one of which names its lookup key in the method itself as
	 * ByBatchId.
	 */
	public static final String API_GOGOODSAPP_FINDHISTORYBATCHLIST = "json/GoGoodsApp_findHistoryBatchList";
	public static final String API_GOGOODSAPP_FINDRECORDLISTBYBATCHID = "json/GoGoodsApp_findRecordListByBatchId";
}
