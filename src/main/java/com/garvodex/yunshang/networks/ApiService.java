/*
 * Declares each backend endpoint as a Retrofit method with a path relative to the base URL that
 * ApiClient.service() applies. Every method returns an Observable of the ApiResult envelope, and
 * the request is sent only when that Observable is subscribed. ApiClient.call unwraps the envelope
 * and reports non-200 codes as failures. Arguments reach the server in three ways: @Query values
 * in the URL, @Body objects as Gson JSON, and @Field values as a form body, which only login uses.
 */
package com.garvodex.yunshang.networks;

import com.garvodex.yunshang.datalist.networks.respond.HomePaihangRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomePersonPaihangRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopItemRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopMoreRespond;
import com.garvodex.yunshang.datalist.networks.respond.NewsFlashRespond;
import com.garvodex.yunshang.intefaces.EnumSendUserType;
import com.garvodex.yunshang.mine.networks.request.LingquRequest;
import com.garvodex.yunshang.mine.networks.request.SendRedZuanRequest;
import com.garvodex.yunshang.mine.networks.respond.DefaultAddressRespond;
import com.garvodex.yunshang.mine.networks.respond.LecAssetInfoRespond;
import com.garvodex.yunshang.mine.networks.respond.LecRespond;
import com.garvodex.yunshang.mine.networks.respond.MyAssetRecordRespond;
import com.garvodex.yunshang.mine.networks.respond.PrizeDetailRespond;
import com.garvodex.yunshang.mine.networks.respond.PrizePeopleRespond;
import com.garvodex.yunshang.mine.networks.respond.PrizeRespond;
import com.garvodex.yunshang.models.BillModel;
import com.garvodex.yunshang.models.BranchbrankModel;
import com.garvodex.yunshang.models.GoodsmsgModel;
import com.garvodex.yunshang.models.GradesModel;
import com.garvodex.yunshang.models.MechantModel;
import com.garvodex.yunshang.models.ShareItemBean;
import com.garvodex.yunshang.models.ShoppingTrolleyTitleModel;
import com.garvodex.yunshang.models.StoreWebsiteModel;
import com.garvodex.yunshang.networks.requests.AddCartRequest;
import com.garvodex.yunshang.networks.requests.AddressSaveRequest;
import com.garvodex.yunshang.networks.requests.CheckOutBuyRequest;
import com.garvodex.yunshang.networks.requests.EditLogisticRequest;
import com.garvodex.yunshang.networks.requests.FaceToFaceRequestBody;
import com.garvodex.yunshang.networks.requests.GoodsUDRequest;
import com.garvodex.yunshang.networks.requests.MseatExchangePasswordRequest;
import com.garvodex.yunshang.networks.requests.MyaseatBuyMachineRequest;
import com.garvodex.yunshang.networks.requests.MyseatGetCoinRequest;
import com.garvodex.yunshang.networks.requests.MyseatPresenterOreRequest;
import com.garvodex.yunshang.networks.requests.MyseatPresenterRequest;
import com.garvodex.yunshang.networks.requests.MyseatRechargeCoinRequest;
import com.garvodex.yunshang.networks.requests.MyseatVerifyRequest;
import com.garvodex.yunshang.networks.requests.OpenNativeRequest;
import com.garvodex.yunshang.networks.requests.OrderCancelRequest;
import com.garvodex.yunshang.networks.requests.OrderConfirmRequest;
import com.garvodex.yunshang.networks.requests.OrderDeliveryRequest;
import com.garvodex.yunshang.networks.requests.OrderIntegralRequest;
import com.garvodex.yunshang.networks.requests.OrderPayRequest;
import com.garvodex.yunshang.networks.requests.OssRequestBody;
import com.garvodex.yunshang.networks.requests.RefreshAdressRequest;
import com.garvodex.yunshang.networks.requests.SaveFavorteRequest;
import com.garvodex.yunshang.networks.requests.SaveProductRequest;
import com.garvodex.yunshang.networks.requests.ShippingPositionRequest;
import com.garvodex.yunshang.networks.requests.ShippingTypeRequest;
import com.garvodex.yunshang.networks.requests.TiXianRequestBody;
import com.garvodex.yunshang.networks.requests.VerifyRequestBody;
import com.garvodex.yunshang.networks.responses.AdAllRespond;
import com.garvodex.yunshang.networks.responses.AdClickRespond;
import com.garvodex.yunshang.networks.responses.AdRespond;
import com.garvodex.yunshang.networks.responses.AddressDetailResponse;
import com.garvodex.yunshang.networks.responses.BalanceResponse;
import com.garvodex.yunshang.networks.responses.BankCodeAndNameResponse;
import com.garvodex.yunshang.networks.responses.BillTypeListResponse;
import com.garvodex.yunshang.networks.responses.BillprofitExResponse;
import com.garvodex.yunshang.networks.responses.CategorysResponse;
import com.garvodex.yunshang.networks.responses.CheckOutBuyRespond;
import com.garvodex.yunshang.networks.responses.ComsumeDetailRespond;
import com.garvodex.yunshang.networks.responses.GoodsInfoResponse;
import com.garvodex.yunshang.networks.responses.GoodsmsgResponse;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.networks.responses.IndustryTypeResponse;
import com.garvodex.yunshang.networks.responses.IntegralListResponse;
import com.garvodex.yunshang.networks.responses.ListBean;
import com.garvodex.yunshang.networks.responses.LoginResponse;
import com.garvodex.yunshang.networks.responses.MyaseatCoinAccountRespond;
import com.garvodex.yunshang.networks.responses.MyaseatCousumeAccountRespond;
import com.garvodex.yunshang.networks.responses.MyaseatDetailRespond;
import com.garvodex.yunshang.networks.responses.MyaseatExchangeMeachantRespond;
import com.garvodex.yunshang.networks.responses.MyaseatMyMeachantRespond;
import com.garvodex.yunshang.networks.responses.MyaseatOneMeachantRespond;
import com.garvodex.yunshang.networks.responses.MyseatWalletRespond;
import com.garvodex.yunshang.networks.responses.NativeResponse;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;
import com.garvodex.yunshang.networks.responses.OrderCountResponse;
import com.garvodex.yunshang.networks.responses.OrderDetailResponse;
import com.garvodex.yunshang.networks.responses.OrderExpressRespond;
import com.garvodex.yunshang.networks.responses.OrderListResponse;
import com.garvodex.yunshang.networks.responses.OrderReasonResponse;
import com.garvodex.yunshang.networks.responses.ProductsListResponse;
import com.garvodex.yunshang.networks.responses.RecommenderMsgResponse;
import com.garvodex.yunshang.networks.responses.SettletypeResponse;
import com.garvodex.yunshang.networks.responses.ShopInfoResponse;
import com.garvodex.yunshang.networks.responses.TracesResponse;
import com.garvodex.yunshang.networks.responses.UsermsgResponse;
import com.garvodex.yunshang.networks.responses.VersionResponst;
import com.garvodex.yunshang.spendtab.GLBean;
import com.garvodex.yunshang.spendtab.networks.request.ExchangeGoodRequest;
import com.garvodex.yunshang.spendtab.networks.respond.GoodHistoryRespond;
import com.garvodex.yunshang.spendtab.networks.respond.SpendGoodItemRespond;
import com.garvodex.yunshang.spendtab.networks.respond.SpendGoodRespond;
import com.garvodex.yunshang.spendtab.networks.respond.SpendItemRespond;
import com.garvodex.yunshang.tasktab.networks.request.FollowWechatRequest;
import com.garvodex.yunshang.tasktab.networks.request.TaskClickRequest;
import com.garvodex.yunshang.tasktab.networks.respond.ShopDetailRespond;
import com.garvodex.yunshang.tasktab.networks.respond.TaskItemRespond;
import com.garvodex.yunshang.view.floatview.utils.RedZuanItemRespond;
import com.garvodex.yunshang.wallet.fenhong.FenhongBean;
import com.garvodex.yunshang.wallet.fenhong.TixianBean;
import com.garvodex.yunshang.wallet.networks.respond.WalletRespond;

import java.util.ArrayList;
import java.util.List;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import rx.Observable;

/**
 * The backend's endpoints; every answer comes in the ApiResult envelope.
 */
public interface ApiService {

    /**
     * Paths carry no leading slash, so Retrofit appends them to the full base URL and keeps any
     * path it has: with a base ending in /v1/, this call goes to /v1/api/ad/all.
     */
    @GET("api/ad/all")
    Observable<ApiResult<AdAllRespond>> getAllAD();

    /**
     * The only form-encoded call. mobile and password go as a URL-encoded body of the form
     * mobile=…&password=…, and that encoded text is what the client interceptor reads and passes
     * to ZZCHeaders.
     */
    @FormUrlEncoded
    @POST("api/login")
    Observable<ApiResult<LoginResponse>> login(@Field("mobile") String mobile, @Field("password") String password);

    /**
     * Takes no parameters, so the request carries just the headers the interceptor adds, and
     * Retrofit supplies an empty body for the POST.
     */
    @POST("api/login/refresh")
    Observable<ApiResult<LoginResponse>> refreshLogin();

    /**
     * Its UsermsgResponse is the type VerificatPhoneFragment reads the mobile number from.
     */
    @GET("api/user/info")
    Observable<ApiResult<UsermsgResponse>> getUsermsg();

    /**
     * The body is declared as Object, so Gson writes it according to the runtime class of the
     * argument passed in.
     */
    @POST("api/task/read_mayi")
    Observable<ApiResult<Boolean>> readMayi(@Body Object body);

    /**
     * Uses the same Object body rule as readMayi.
     */
    @POST("api/task/read_hangqing")
    Observable<ApiResult<Boolean>> readHangqing(@Body Object body);

    // home, mine, news flash

    @GET("api/home/get_red_zuan_list")
    Observable<ApiResult<List<RedZuanItemRespond>>> getRedZuanList();

    @POST("api/home/lingqu_red_zuan")
    Observable<ApiResult<Boolean>> lingquRedZuan(@Query("id") String id);

    @GET("api/home/get_home_shop")
    Observable<ApiResult<List<HomeShopItemRespond>>> getHomeShop();

    @GET("api/home/get_home_paihang")
    Observable<ApiResult<List<HomePaihangRespond>>> getHomePaihang();

    @GET("api/home/get_person_paihang")
    Observable<ApiResult<HomePersonPaihangRespond>> getPersonPaihang();

    /**
     * page is a String here and is sent exactly as given, so the caller formats it; a null page
     * leaves the parameter out.
     */
    @GET("api/home/get_home_shop_more")
    Observable<ApiResult<HomeShopMoreRespond>> getHomeShopMore(@Query("page") String page);

    /**
     * Follows the same page rule as getHomeShopMore.
     */
    @GET("api/home/get_news_flash")
    Observable<ApiResult<NewsFlashRespond>> getNewsFlash(@Query("page") String page);

    /**
     * Takes the same TaskClickRequest body type as adClick and taskClick.
     */
    @POST("api/home/red_shop")
    Observable<ApiResult<Boolean>> redShop(@Body TaskClickRequest request);

    @GET("api/home/get_shop_detail")
    Observable<ApiResult<ShopDetailRespond>> getShopDetail(@Query("id") String id);

    // shop, products, cart, checkout

    @GET("api/shop/cart_list")
    Observable<ApiResult<List<ShoppingTrolleyTitleModel>>> getCartList(@Query("merchant_no") String merchant_no);

    /**
     * The list is sent as a bare JSON array, so ids 3 and 7 become [3,7]; the answer is an
     * Integer.
     */
    @POST("api/shop/delete_cart")
    Observable<ApiResult<Integer>> deleteCart(@Body List<Integer> ids);

    /**
     * merchant_id is a primitive int and is therefore always sent, 0 included.
     */
    @GET("api/shop/shipping_positions")
    Observable<ApiResult<List<StoreWebsiteModel>>> getShippingPositions(@Query("merchant_id") int merchant_id);

    @GET("api/shop/get_goods_info")
    Observable<ApiResult<GoodsInfoResponse>> getGoodsInfo(@Query("id") String id);

    /**
     * merchant_no is a String, and null drops it from the URL, as in getCartList, getCategorys and
     * getshopInfo.
     */
    @GET("api/shop/get_goods_like")
    Observable<ApiResult<List<GoodsmsgModel>>> getGoodsLike(@Query("merchant_no") String merchant_no);

    /**
     * The body is a JSON array with one object per CheckOutBuyRequest.
     */
    @POST("api/shop/checkout_buy")
    Observable<ApiResult<CheckOutBuyRespond>> checkoutBuy(@Body List<CheckOutBuyRequest> request);

    @POST("api/shop/save_favorte")
    Observable<ApiResult<String>> saveFavorte(@Body SaveFavorteRequest request);

    /**
     * The body is one AddCartRequest object, and the answer is an Integer.
     */
    @POST("api/shop/add_cart")
    Observable<ApiResult<Integer>> addCart(@Body AddCartRequest request);

    @GET("api/shop/get_categorys")
    Observable<ApiResult<List<CategorysResponse>>> getCategorys(@Query("merchant_no") String merchant_no);

    /**
     * Takes nine query parameters in this order. The ints and booleans are always present, as in
     * on_sale=true&in_stock=false, while a null String such as category_id or tag is left out of
     * the URL.
     */
    @GET("api/shop/goods_list")
    Observable<ApiResult<GoodsmsgResponse>> GoodsList(@Query("keyword") String keyword, @Query("type") int type, @Query("sort") int sort, @Query("category_id") String category_id, @Query("merchant_no") String merchant_no, @Query("on_sale") boolean on_sale, @Query("in_stock") boolean in_stock, @Query("tag") String tag, @Query("page") int page);

    /**
     * Takes an Object body, serialized by its runtime class like readMayi's.
     */
    @POST("api/shop/read_shop")
    Observable<ApiResult<Boolean>> readShop(@Body Object body);

    /**
     * This POST and the next three each send one request object as JSON and answer with a Boolean.
     */
    @POST("api/shop/shipping_position")
    Observable<ApiResult<Boolean>> shippingPosition(@Body ShippingPositionRequest request);

    @POST("api/shop/refresh_address")
    Observable<ApiResult<Boolean>> refreshAddress(@Body RefreshAdressRequest request);

    @POST("api/shop/order_integral")
    Observable<ApiResult<Boolean>> orderIntegral(@Body OrderIntegralRequest request);

    @POST("api/shop/shipping_type")
    Observable<ApiResult<Boolean>> shippingType(@Body ShippingTypeRequest request);

    // buyer orders, addresses

    @GET("api/order/address_list")
    Observable<ApiResult<List<AddressDetailResponse>>> getAddressList();

    /**
     * status and page are ints, so both always appear in the query.
     */
    @GET("api/order/get_buyer_list")
    Observable<ApiResult<OrderListResponse>> getBuyerList(@Query("status") int status, @Query("page") int page);

    /**
     * id is a String here, as in getOrderDetail.
     */
    @GET("api/order/get_traces")
    Observable<ApiResult<List<TracesResponse>>> getOrderTraces(@Query("id") String id);

    @POST("api/order/address_save")
    Observable<ApiResult<Boolean>> addressSave(@Body AddressSaveRequest request);

    // merchant orders, shop-owner tools

    @GET("api/merchant/get_grade_merchants")
    Observable<ApiResult<List<MechantModel>>> getGradeMerchants(@Query("grade_id") int grade_id);

    /**
     * Four text values travel as URL query parameters of a POST and are percent-encoded by
     * Retrofit. Spaces and non-ASCII characters in a description therefore become %XX sequences
     * and lengthen the URL.
     */
    @POST("api/merchant/save_shop_info")
    Observable<ApiResult<Boolean>> saveShopInfo(@Query("shop_name") String shop_name, @Query("seller_phone") String seller_phone, @Query("address") String address, @Query("description") String description);

    @POST("api/merchant/save_product")
    Observable<ApiResult<Boolean>> saveProduct(@Body SaveProductRequest request);

    @GET("api/merchant/get_ordercount")
    Observable<ApiResult<OrderCountResponse>> getOrdercount();

    @GET("api/merchant/get_shop_info")
    Observable<ApiResult<ShopInfoResponse>> getshopInfo(@Query("merchant_no") String merchant_no);

    /**
     * banner is a query parameter of an otherwise empty POST, like logo in saveHeadPhoto.
     */
    @POST("api/merchant/save_shop_banner")
    Observable<ApiResult<Boolean>> saveShopBanner(@Query("banner") String banner);

    @POST("api/merchant/save_head_photo")
    Observable<ApiResult<Boolean>> saveHeadPhoto(@Query("logo") String logo);

    @GET("api/merchant/order_express")
    Observable<ApiResult<List<OrderExpressRespond>>> orderExpress();

    /**
     * Returns an Integer rather than a Boolean, as deleteCart and orderConfirm do.
     */
    @POST("api/merchant/order_delivery")
    Observable<ApiResult<Integer>> orderDelivery(@Body OrderDeliveryRequest request);

    @POST("api/merchant/edit_logistic")
    Observable<ApiResult<Boolean>> editLogistic(@Body EditLogisticRequest request);

    @POST("api/merchant/del_product")
    Observable<ApiResult<Boolean>> delProduct(@Body GoodsUDRequest request);

    /**
     * Shares GoodsUDRequest with delProduct but answers with a String instead of a Boolean.
     */
    @POST("api/merchant/goods_updown")
    Observable<ApiResult<String>> goodsUpdown(@Body GoodsUDRequest request);

    /**
     * status and page are ints, like in getSellerList and getBuyerList, so 0 is sent rather than
     * omitted.
     */
    @GET("api/merchant/get_product_list")
    Observable<ApiResult<ProductsListResponse>> getProductList(@Query("status") int status, @Query("page") int page);

    @GET("api/merchant/get_order_detail")
    Observable<ApiResult<OrderDetailResponse>> getOrderDetail(@Query("id") String id);

    @GET("api/merchant/get_seller_list")
    Observable<ApiResult<OrderListResponse>> getSellerList(@Query("status") int status, @Query("page") int page);

    /**
     * Answers with the same NativeResponse type as gradePay.
     */
    @POST("api/merchant/order_pay")
    Observable<ApiResult<NativeResponse>> orderPay(@Body OrderPayRequest request);

    /**
     * Declared with ArrayList, so callers receive that concrete type, and Gson builds an ArrayList
     * for it.
     */
    @GET("api/merchant/get_order_regions")
    Observable<ApiResult<ArrayList<OrderReasonResponse>>> getOrderRegions();

    /**
     * Answers with an Integer, while orderCancel answers with a String.
     */
    @POST("api/merchant/order_confirm")
    Observable<ApiResult<Integer>> orderConfirm(@Body OrderConfirmRequest request);

    @POST("api/merchant/order_cancel")
    Observable<ApiResult<String>> orderCancel(@Body OrderCancelRequest request);

    @GET("api/merchant/get_grade_model")
    Observable<ApiResult<List<GradesModel>>> getGradeModel();

    // merchant onboarding, verification

    @GET("api/onboard/get_branch_bank")
    Observable<ApiResult<List<BranchbrankModel>>> getBranchBank(@Query("bank_code") String bank_code, @Query("province_id") String province_id, @Query("city_id") String city_id);

    /**
     * grade_id is a String here, although getGradeMerchants takes grade_id as an int.
     */
    @POST("api/onboard/grade_pay")
    Observable<ApiResult<NativeResponse>> gradePay(@Query("grade_id") String grade_id);

    /**
     * OssRequestBody appears here as a response type and is decoded from data like any other.
     */
    @GET("api/onboard/get_oss")
    Observable<ApiResult<OssRequestBody>> getOss();

    @GET("api/onboard/get_native_status")
    Observable<ApiResult<OpenNativeResponse>> getNative_status();

    /**
     * The enum is sent via its toString(), which is the constant's name unless EnumSendUserType
     * overrides it; getRegsms sends type the same way.
     */
    @POST("api/onboard/get_msg_code")
    Observable<ApiResult<Boolean>> getMsgCode(@Query("mobile") String mobile, @Query("type") EnumSendUserType type);

    @GET("api/onboard/get_industry_type")
    Observable<ApiResult<List<IndustryTypeResponse>>> getIndustry_type();

    @POST("api/onboard/open_native")
    Observable<ApiResult<OpenNativeResponse>> openNative(@Body OpenNativeRequest request);

    /**
     * The account number travels in the URL of a GET, not in a body.
     */
    @GET("api/onboard/get_bank_msg")
    Observable<ApiResult<BankCodeAndNameResponse>> getBanKMsg(@Query("account_no") String account_no);

    @GET("api/onboard/get_verified")
    Observable<ApiResult<VerifyRequestBody>> getVerified();

    /**
     * VerifyRequestBody is both the answer of getVerified and the body of saveVerified, so a
     * fetched object can be sent back as it is.
     */
    @POST("api/onboard/save_verified")
    Observable<ApiResult<String>> saveVerified(@Body VerifyRequestBody request);

    // wallet, vouchers, dividends

    @GET("api/wallet/get_balance_list")
    Observable<ApiResult<List<BalanceResponse>>> getBalanceList();

    @GET("api/wallet/get_bill_type_list")
    Observable<ApiResult<List<BillTypeListResponse>>> getBillTypeList();

    /**
     * code and type are Strings; either one left null is omitted from the URL.
     */
    @GET("api/wallet/get_bill_list")
    Observable<ApiResult<List<BillModel>>> getBillList(@Query("code") String code, @Query("type") String type);

    @GET("api/wallet/aseat_consume_account")
    Observable<ApiResult<MyaseatCousumeAccountRespond>> aseatConsumeAccount();

    /**
     * TiXianRequestBody is used here as a response type.
     */
    @GET("api/wallet/get_tixian_amoney")
    Observable<ApiResult<TiXianRequestBody>> getTiXianAmoney();

    @GET("api/wallet/get_settletype")
    Observable<ApiResult<List<SettletypeResponse>>> getSettletype();

    /**
     * amount is a boxed Double. A null leaves it out, and a value is printed with Double.toString,
     * so 100 is sent as amount=100.0.
     */
    @POST("api/wallet/comsume_tixian")
    Observable<ApiResult<Boolean>> comsumeTixian(@Query("amount") Double amount, @Query("fee") String fee);

    /**
     * start_date and end_date are passed through as the caller formats them, and page is an int
     * that is always sent.
     */
    @GET("api/wallet/get_bill_list_fenhong")
    Observable<ApiResult<FenhongBean>> getBillListFenhong(@Query("type") String type, @Query("start_date") String start_date, @Query("end_date") String end_date, @Query("page") int page);

    @GET("api/wallet/get_bill_list_tixian")
    Observable<ApiResult<TixianBean>> getBillListTixian(@Query("type") String type, @Query("start_date") String start_date, @Query("end_date") String end_date, @Query("page") int page);

    @GET("api/wallet/get_fenhong_billprofit_ex")
    Observable<ApiResult<BillprofitExResponse>> getfenhongBillprofitEx();

    /**
     * Follows the same amount and fee rules as comsumeTixian.
     */
    @POST("api/wallet/fenhong_tixian")
    Observable<ApiResult<Boolean>> fenhongTixian(@Query("amount") Double amount, @Query("fee") String fee);

    /**
     * Unlike in the fenhong and tixian lists, page is a String here.
     */
    @GET("api/wallet/aseat_comsume_detail")
    Observable<ApiResult<ComsumeDetailRespond>> aseatComsumeDetail(@Query("type") String type, @Query("start_date") String start_date, @Query("end_date") String end_date, @Query("page") String page);

    /**
     * Shares MyseatPresenterRequest with presenterAseat; only the path differs.
     */
    @POST("api/wallet/presenter_comsume_aseat")
    Observable<ApiResult<Boolean>> presenterComsumeAseat(@Body MyseatPresenterRequest request);

    /**
     * The body is a MyseatVerifyRequest, such as the one VerificatPhoneFragment builds from the
     * displayed mobile and the entered code.
     */
    @POST("api/wallet/aseat_verify")
    Observable<ApiResult<Boolean>> aseatVerify(@Body MyseatVerifyRequest request);

    @POST("api/wallet/get_regsms")
    Observable<ApiResult<Boolean>> getRegsms(@Query("mobile") String mobile, @Query("type") EnumSendUserType type);

    @GET("api/wallet/get_wallet")
    Observable<ApiResult<WalletRespond>> getWallet();

    // gold, TAKD, coin and ore assets

    @GET("api/asset/aseat_wallet_list")
    Observable<ApiResult<List<MyseatWalletRespond>>> aseatWalletList();

    @GET("api/asset/get_version")
    Observable<ApiResult<VersionResponst>> getVersion();

    @GET("api/asset/aseat_coin_account")
    Observable<ApiResult<MyaseatCoinAccountRespond>> aseatCoinAccount();

    @GET("api/asset/get_lec_asset_info")
    Observable<ApiResult<LecAssetInfoRespond>> getLECAssetInfo();

    /**
     * type and page are both Strings, as in getLECMineral and getAssetRecord.
     */
    @GET("api/asset/get_lec_asset")
    Observable<ApiResult<LecRespond>> getLECAsset(@Query("type") String type, @Query("page") String page);

    /**
     * Answers with LecAssetInfoRespond, the same type as getLECAssetInfo.
     */
    @GET("api/asset/get_lec_mineral_info")
    Observable<ApiResult<LecAssetInfoRespond>> getLECMineralInfo();

    @GET("api/asset/get_lec_mineral")
    Observable<ApiResult<LecRespond>> getLECMineral(@Query("type") String type, @Query("page") String page);

    /**
     * Both MyAssetDataRespond classes are written with their package, since two imports of the
     * same simple name would clash. This one is from mine; getAssetData's is from tasktab.
     */
    @GET("api/asset/get_asset_data1")
    Observable<ApiResult<com.garvodex.yunshang.mine.networks.respond.MyAssetDataRespond>> getAssetData1();

    @GET("api/asset/get_asset_record")
    Observable<ApiResult<MyAssetRecordRespond>> getAssetRecord(@Query("type") String type, @Query("page") String page);

    /**
     * The body is one SendRedZuanRequest, written by Gson as a JSON object.
     */
    @POST("api/asset/send_red_zuan")
    Observable<ApiResult<Boolean>> sendRedZuan(@Body SendRedZuanRequest request);

    /**
     * The fee arrives as a String, so any arithmetic with it needs parsing by the caller.
     */
    @GET("api/asset/get_fee")
    Observable<ApiResult<String>> getFee();

    /**
     * The body is a MyaseatBuyMachineRequest, the type ChangeOreMachantWindow builds from a
     * machine's id.
     */
    @POST("api/asset/aseat_buy_machine")
    Observable<ApiResult<Boolean>> aseatBuyMachine(@Body MyaseatBuyMachineRequest request);

    /**
     * Its items are MyaseatExchangeMeachantRespond, the type ChangeOreMachantWindow shows.
     */
    @GET("api/asset/aseat_exchange_meachant")
    Observable<ApiResult<List<MyaseatExchangeMeachantRespond>>> aseatExchangeMeachant();

    @POST("api/asset/aseat_exchange_password")
    Observable<ApiResult<Boolean>> aseatExchangePassword(@Body MseatExchangePasswordRequest request);

    /**
     * This method and the next share the name aseatRechargeCoin, and Java picks one by the
     * argument's type. A MyseatGetCoinRequest goes to aseat_get_coin, and a
     * MyseatRechargeCoinRequest goes to aseat_recharge_coin.
     */
    @POST("api/asset/aseat_get_coin")
    Observable<ApiResult<Boolean>> aseatRechargeCoin(@Body MyseatGetCoinRequest request);

    @POST("api/asset/aseat_recharge_coin")
    Observable<ApiResult<Boolean>> aseatRechargeCoin(@Body MyseatRechargeCoinRequest request);

    @GET("api/asset/aseat_one_meachant")
    Observable<ApiResult<MyaseatOneMeachantRespond>> aseatOneMeachant(@Query("id") String id);

    /**
     * page and status are Strings, so a null status leaves that filter out of the URL.
     */
    @GET("api/asset/aseat_my_meachant")
    Observable<ApiResult<MyaseatMyMeachantRespond>> aseatMyMeachant(@Query("page") String page, @Query("status") String status);

    /**
     * All four parameters are Strings, and each null one is dropped from the URL.
     */
    @GET("api/asset/aseat_detail")
    Observable<ApiResult<MyaseatDetailRespond>> aseatDetail(@Query("type") String type, @Query("start_date") String start_date, @Query("end_date") String end_date, @Query("page") String page);

    @POST("api/asset/presenter_aseat")
    Observable<ApiResult<Boolean>> presenterAseat(@Body MyseatPresenterRequest request);

    @POST("api/asset/presenter_ore_aseat")
    Observable<ApiResult<Boolean>> presenterOreAseat(@Body MyseatPresenterOreRequest request);

    // prizes, income reminder, points, customer service

    @GET("api/prize/get_integral_list")
    Observable<ApiResult<IntegralListResponse>> getIntegralList(@Query("page") int page);

    /**
     * id is a String and page is an int, so only id can be left out by passing null.
     */
    @GET("api/prize/get_invite_list")
    Observable<ApiResult<PrizePeopleRespond>> getInviteList(@Query("id") String id, @Query("page") int page);

    @GET("api/prize/get_award_detail")
    Observable<ApiResult<PrizeDetailRespond>> getAwardDetail(@Query("id") String id);

    @GET("api/prize/get_award_list")
    Observable<ApiResult<PrizeRespond>> getAwardList(@Query("status") int status, @Query("page") int page);

    /**
     * The body is one LingquRequest object, whereas lingquRedZuan sends only an id query.
     */
    @POST("api/prize/lingqu")
    Observable<ApiResult<Boolean>> lingqu(@Body LingquRequest request);

    @GET("api/prize/get_default_address")
    Observable<ApiResult<DefaultAddressRespond>> getDefaultAddress();

    /**
     * id is an int query parameter on a POST with an empty body.
     */
    @POST("api/prize/set_out_date")
    Observable<ApiResult<Boolean>> setOutDate(@Query("id") int id);

    // spend tab, task tab

    @POST("api/task/exchange_good")
    Observable<ApiResult<CheckOutBuyRespond>> exchangeGood(@Body ExchangeGoodRequest request);

    @GET("api/task/get_exchange_good_detail")
    Observable<ApiResult<SpendGoodItemRespond>> getExchangeGoodDetail(@Query("id") String id);

    /**
     * Answers with an AdClickRespond, while taskClick, with the same body type, answers with a
     * TaskItemRespond.
     */
    @POST("api/task/ad_click")
    Observable<ApiResult<AdClickRespond>> adClick(@Body TaskClickRequest request);

    /**
     * position is a String sent as given, and getAd uses it too.
     */
    @GET("api/task/home_gets")
    Observable<ApiResult<List<HomeAdResponse>>> homeGets(@Query("position") String position);

    @GET("api/task/get_exchange_good")
    Observable<ApiResult<SpendGoodRespond>> getExchangeGood(@Query("page") String page);

    /**
     * page is a String, as in getExchangeGood.
     */
    @GET("api/task/get_exchange_good_history")
    Observable<ApiResult<GoodHistoryRespond>> getExchangeGoodHistory(@Query("page") String page);

    /**
     * Takes the same position parameter as homeGets but answers with a list of AdRespond.
     */
    @GET("api/task/get_ad")
    Observable<ApiResult<List<AdRespond>>> getAd(@Query("position") String position);

    @GET("api/task/get_spend_tab")
    Observable<ApiResult<List<SpendItemRespond>>> getSpendTab();

    /**
     * mobile goes into the URL query here, not into a body.
     */
    @GET("api/task/get_cai_piao")
    Observable<ApiResult<GLBean>> getCaiPiao(@Query("mobile") String mobile);

    /**
     * The body is a FollowWechatRequest serialized as JSON.
     */
    @POST("api/task/follow_wechat")
    Observable<ApiResult<Boolean>> followWechat(@Body FollowWechatRequest request);

    /**
     * Uses the tasktab MyAssetDataRespond, not the one getAssetData1 returns.
     */
    @GET("api/task/get_asset_data")
    Observable<ApiResult<com.garvodex.yunshang.tasktab.networks.respond.MyAssetDataRespond>> getAssetData();

    @GET("api/task/get_recommender")
    Observable<ApiResult<RecommenderMsgResponse>> getRecommender();

    @GET("api/task/get_task_list_power")
    Observable<ApiResult<TaskItemRespond>> getTaskListPower();

    @POST("api/task/task_click")
    Observable<ApiResult<TaskItemRespond>> taskClick(@Body TaskClickRequest request);

    /**
     * Returns a list of TaskItemRespond, while getTaskListPower returns a single one.
     */
    @GET("api/task/get_task_list")
    Observable<ApiResult<List<TaskItemRespond>>> getTaskList();

    // web pages, share, push, WeChat

    @POST("api/web/regist_face_to_face")
    Observable<ApiResult<Boolean>> registFaceToFace(@Body FaceToFaceRequestBody request);

    /**
     * Retrofit passes the full generic type to Gson, so the items inside ListBean decode as
     * ShareItemBean rather than as maps.
     */
    @GET("api/web/get_share_info")
    Observable<ApiResult<ListBean<ShareItemBean>>> getShareInfo(@Query("page") int page);

    /**
     * id is a String query parameter of a POST with an empty body.
     */
    @POST("api/web/add_share_click")
    Observable<ApiResult<Boolean>> addShareClick(@Query("id") String id);
}
