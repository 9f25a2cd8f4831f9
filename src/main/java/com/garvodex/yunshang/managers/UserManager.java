/*
 * Gives screens a thin static front to the backend service. Each method builds its call with
 * ApiClient.service(), passes its arguments on unchanged, and hands the call to ApiClient.call
 * with a subscriber. Methods that take a ResponseResultListener wrap it in a new PosetSubscriber
 * for every call. Methods that take an rx Subscriber pass it on as given, so the caller's onNext,
 * onError and onCompleted see the result directly. The class holds no fields, so calls share no
 * state and the class imposes no call order. No argument is checked, trimmed or converted before
 * it is sent, so validation is up to the caller.
 */
package com.garvodex.yunshang.managers;

import com.garvodex.yunshang.datalist.networks.respond.HomePaihangRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomePersonPaihangRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopItemRespond;
import com.garvodex.yunshang.datalist.networks.respond.HomeShopMoreRespond;
import com.garvodex.yunshang.datalist.networks.respond.NewsFlashRespond;
import com.garvodex.yunshang.intefaces.EnumSendUserType;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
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
import com.garvodex.yunshang.networks.ApiClient;
import com.garvodex.yunshang.networks.PosetSubscriber;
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

import rx.Subscriber;

/**
 * One static method per backend call. The answer comes back on the main thread, to a
 * ResponseResultListener or to a Subscriber made by PosetSubscriber.
 */
public class UserManager {

    /**
     * Takes no arguments, and the listener receives the whole AdAllRespond at once. getAd and
     * homeGets instead narrow by a position String.
     */
    public static void getAllAD(ResponseResultListener<AdAllRespond> listener) {
        ApiClient.call(ApiClient.service().getAllAD(), new PosetSubscriber<AdAllRespond>().getSubscriber(listener));
    }

    /**
     * Mobile and password go out as plain Strings exactly as given. Both are Strings, so a swapped
     * pair still compiles. refreshLogin yields the same LoginResponse type, but through a
     * caller-made Subscriber rather than this listener.
     */
    public static void login(String mobile, String password, ResponseResultListener<LoginResponse> listener) {
        ApiClient.call(ApiClient.service().login(mobile, password), new PosetSubscriber<LoginResponse>().getSubscriber(listener));
    }

    /**
     * Takes no credentials and hands LoginResponse to the given Subscriber untouched. The caller
     * owns its error handling and any unsubscribe. Because login returns the same type, one code
     * path can handle both results.
     */
    public static void refreshLogin(Subscriber<LoginResponse> subscriber) {
        ApiClient.call(ApiClient.service().refreshLogin(), subscriber);
    }

    /**
     * Raw Subscriber path: UsermsgResponse arrives in the caller's onNext. With no PosetSubscriber
     * in between, the caller's onError must cope with failures itself.
     */
    public static void getUsermsg(Subscriber<UsermsgResponse> subscriber) {
        ApiClient.call(ApiClient.service().getUsermsg(), subscriber);
    }

    /**
     * The body is typed Object and forwarded untouched, so whatever the caller builds is what the
     * service method receives. readHangqing and readShop use the same Object-in, Boolean-out form.
     */
    public static void readMayi(Object body, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().readMayi(body), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    /**
     * Same form as readMayi, aimed at a different service method.
     */
    public static void readHangqing(Object body, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().readHangqing(body), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    // home, mine, news flash

    public static void getRedZuanList(ResponseResultListener<List<RedZuanItemRespond>> listener) {
        // The listener's type argument must be exactly List<RedZuanItemRespond>, because the
        // PosetSubscriber is built with that same type argument and Java generics will not accept
        // a looser one.
        ApiClient.call(ApiClient.service().getRedZuanList(), new PosetSubscriber<List<RedZuanItemRespond>>().getSubscriber(listener));
    }

    public static void lingquRedZuan(String id, ResponseResultListener<Boolean> listener) {
        // The id is a String here, while setOutDate takes an int id. Pass each id in the form its
        // method declares.
        ApiClient.call(ApiClient.service().lingquRedZuan(id), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getHomeShop(ResponseResultListener<List<HomeShopItemRespond>> listener) {
        // Unpaged List of HomeShopItemRespond. getHomeShopMore is the paged form and yields a
        // HomeShopMoreRespond wrapper rather than a bare List.
        ApiClient.call(ApiClient.service().getHomeShop(), new PosetSubscriber<List<HomeShopItemRespond>>().getSubscriber(listener));
    }

    public static void getHomePaihang(ResponseResultListener<List<HomePaihangRespond>> listener) {
        // Yields a List of ranking rows. getPersonPaihang, just below, yields one
        // HomePersonPaihangRespond object instead.
        ApiClient.call(ApiClient.service().getHomePaihang(), new PosetSubscriber<List<HomePaihangRespond>>().getSubscriber(listener));
    }

    public static void getPersonPaihang(ResponseResultListener<HomePersonPaihangRespond> listener) {
        ApiClient.call(ApiClient.service().getPersonPaihang(), new PosetSubscriber<HomePersonPaihangRespond>().getSubscriber(listener));
    }

    public static void getHomeShopMore(String page, ResponseResultListener<HomeShopMoreRespond> listener) {
        // The page is a String here and in getNewsFlash, while calls such as getBuyerList take an
        // int page. A caller holding an int page must convert it to match, for example 2 becomes
        // "2".
        ApiClient.call(ApiClient.service().getHomeShopMore(page), new PosetSubscriber<HomeShopMoreRespond>().getSubscriber(listener));
    }

    public static void getNewsFlash(String page, ResponseResultListener<NewsFlashRespond> listener) {
        ApiClient.call(ApiClient.service().getNewsFlash(page), new PosetSubscriber<NewsFlashRespond>().getSubscriber(listener));
    }

    public static void redShop(TaskClickRequest request, ResponseResultListener<Boolean> listener) {
        // redShop, adClick and taskClick all send a TaskClickRequest, but their answers differ: a
        // Boolean here, AdClickRespond from adClick, and TaskItemRespond from taskClick.
        ApiClient.call(ApiClient.service().redShop(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getShopDetail(String id, ResponseResultListener<ShopDetailRespond> listener) {
        // One shop chosen by a String id, answered as a single ShopDetailRespond.
        ApiClient.call(ApiClient.service().getShopDetail(id), new PosetSubscriber<ShopDetailRespond>().getSubscriber(listener));
    }

    // shop, products, cart, checkout

    public static void getCartList(String merchant_no, ResponseResultListener<List<ShoppingTrolleyTitleModel>> listener) {
        // The cart for one merchant_no comes back grouped as a List of ShoppingTrolleyTitleModel.
        // ShoppingTrolleyAdapterListener's shop callbacks receive that same type.
        ApiClient.call(ApiClient.service().getCartList(merchant_no), new PosetSubscriber<List<ShoppingTrolleyTitleModel>>().getSubscriber(listener));
    }

    public static void deleteCart(List<Integer> ids, ResponseResultListener<Integer> listener) {
        // The ids travel as one List<Integer> in a single call, and the listener gets an Integer
        // back. An empty list is still sent, because nothing here short-circuits it.
        ApiClient.call(ApiClient.service().deleteCart(ids), new PosetSubscriber<Integer>().getSubscriber(listener));
    }

    public static void getShippingPositions(int merchant_id, ResponseResultListener<List<StoreWebsiteModel>> listener) {
        // Keyed by an int merchant_id, unlike the String merchant_no used by getCartList,
        // getGoodsLike and getCategorys. StoreWebsiteAdapterListener reports taps with the same
        // StoreWebsiteModel type.
        ApiClient.call(ApiClient.service().getShippingPositions(merchant_id), new PosetSubscriber<List<StoreWebsiteModel>>().getSubscriber(listener));
    }

    public static void getGoodsInfo(String id, Subscriber<GoodsInfoResponse> subscriber) {
        // Raw Subscriber path for one product by String id. GoodsInfoResponse arrives in the
        // caller's onNext.
        ApiClient.call(ApiClient.service().getGoodsInfo(id), subscriber);
    }

    public static void getGoodsLike(String merchant_no, ResponseResultListener<List<GoodsmsgModel>> listener) {
        // merchant_no picks the shop, and the answer is a List of GoodsmsgModel.
        ApiClient.call(ApiClient.service().getGoodsLike(merchant_no), new PosetSubscriber<List<GoodsmsgModel>>().getSubscriber(listener));
    }

    public static void checkoutBuy(List<CheckOutBuyRequest> request, ResponseResultListener<CheckOutBuyRespond> listener) {
        // Every CheckOutBuyRequest in the list goes in one call. The answer is the same
        // CheckOutBuyRespond type that exchangeGood returns, so both can share result handling.
        ApiClient.call(ApiClient.service().checkoutBuy(request), new PosetSubscriber<CheckOutBuyRespond>().getSubscriber(listener));
    }

    public static void saveFavorte(SaveFavorteRequest request, ResponseResultListener<String> listener) {
        // The answer is a String, not the Boolean most save calls here use.
        ApiClient.call(ApiClient.service().saveFavorte(request), new PosetSubscriber<String>().getSubscriber(listener));
    }

    public static void addCart(AddCartRequest request, ResponseResultListener<Integer> listener) {
        // The answer is an Integer, the same result type as deleteCart, orderDelivery and
        // orderConfirm.
        ApiClient.call(ApiClient.service().addCart(request), new PosetSubscriber<Integer>().getSubscriber(listener));
    }

    public static void getCategorys(String merchant_no, ResponseResultListener<List<CategorysResponse>> listener) {
        // One merchant_no in; a List of CategorysResponse out.
        ApiClient.call(ApiClient.service().getCategorys(merchant_no), new PosetSubscriber<List<CategorysResponse>>().getSubscriber(listener));
    }

    public static void GoodsList(String keyword, int type, int sort, String category_id, String merchant_no, boolean on_sale, boolean in_stock, String tag, int page, Subscriber<GoodsmsgResponse> subscriber) {
        // All nine filters are forwarded in this exact order: keyword, type, sort, category_id,
        // merchant_no, on_sale, in_stock, tag, page. Several neighbours share a type (type and
        // sort, or on_sale and in_stock), so swapping them compiles silently and sends the wrong
        // filter. Nothing is defaulted here. Results go to the caller's Subscriber.
        ApiClient.call(ApiClient.service().GoodsList(keyword, type, sort, category_id, merchant_no, on_sale, in_stock, tag, page), subscriber);
    }

    public static void readShop(Object body, ResponseResultListener<Boolean> listener) {
        // Same Object-body, Boolean-answer form as readMayi.
        ApiClient.call(ApiClient.service().readShop(body), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void shippingPosition(ShippingPositionRequest request, ResponseResultListener<Boolean> listener) {
        // shippingPosition, refreshAddress, orderIntegral and shippingType share one form: a
        // single request object in and a Boolean out, each to its own service method.
        ApiClient.call(ApiClient.service().shippingPosition(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void refreshAddress(RefreshAdressRequest request, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().refreshAddress(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void orderIntegral(OrderIntegralRequest request, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().orderIntegral(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void shippingType(ShippingTypeRequest request, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().shippingType(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    // buyer orders, addresses

    public static void getAddressList(ResponseResultListener<List<AddressDetailResponse>> listener) {
        // Fetches every saved address as a List. addressSave, the write side, answers only a
        // Boolean, so the saved list is not returned by the save.
        ApiClient.call(ApiClient.service().getAddressList(), new PosetSubscriber<List<AddressDetailResponse>>().getSubscriber(listener));
    }

    public static void getBuyerList(int status, int page, Subscriber<OrderListResponse> subscriber) {
        // Buyer orders by int status and int page. getSellerList has the same signature and result
        // type, so one list screen can drive either side.
        ApiClient.call(ApiClient.service().getBuyerList(status, page), subscriber);
    }

    public static void getOrderTraces(String id, ResponseResultListener<List<TracesResponse>> listener) {
        // Traces for one String order id arrive as a List of TracesResponse.
        ApiClient.call(ApiClient.service().getOrderTraces(id), new PosetSubscriber<List<TracesResponse>>().getSubscriber(listener));
    }

    /**
     * The whole address goes as one AddressSaveRequest, and the answer is a Boolean.
     */
    public static void addressSave(AddressSaveRequest request, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().addressSave(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    // merchant orders, shop-owner tools

    public static void getGradeMerchants(int grade_id, ResponseResultListener<List<MechantModel>> listener) {
        // grade_id is an int here but a String in gradePay. Convert to the form each method
        // declares.
        ApiClient.call(ApiClient.service().getGradeMerchants(grade_id), new PosetSubscriber<List<MechantModel>>().getSubscriber(listener));
    }

    public static void saveShopInfo(String shop_name, String seller_phone, String address, String description, ResponseResultListener<Boolean> listener) {
        // Four separate Strings in the order shop_name, seller_phone, address, description. All
        // are Strings, so a mistaken order still compiles.
        ApiClient.call(ApiClient.service().saveShopInfo(shop_name, seller_phone, address, description), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void saveProduct(SaveProductRequest request, ResponseResultListener<Boolean> listener) {
        // Product data goes as one SaveProductRequest. delProduct and goodsUpdown use
        // GoodsUDRequest instead.
        ApiClient.call(ApiClient.service().saveProduct(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getOrdercount(ResponseResultListener<OrderCountResponse> listener) {
        // Takes no arguments and yields one OrderCountResponse.
        ApiClient.call(ApiClient.service().getOrdercount(), new PosetSubscriber<OrderCountResponse>().getSubscriber(listener));
    }

    public static void getshopInfo(String merchant_no, ResponseResultListener<ShopInfoResponse> listener) {
        // merchant_no picks the shop, and the answer is one ShopInfoResponse.
        ApiClient.call(ApiClient.service().getshopInfo(merchant_no), new PosetSubscriber<ShopInfoResponse>().getSubscriber(listener));
    }

    public static void saveShopBanner(String banner, ResponseResultListener<Boolean> listener) {
        // The banner goes as one String with a Boolean answer. saveHeadPhoto also sends one
        // String, but answers through a raw Subscriber.
        ApiClient.call(ApiClient.service().saveShopBanner(banner), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void saveHeadPhoto(String logo, Subscriber<Boolean> subscriber) {
        // The Boolean reaches the caller's own Subscriber, so failures must be handled in its
        // onError.
        ApiClient.call(ApiClient.service().saveHeadPhoto(logo), subscriber);
    }

    public static void orderExpress(ResponseResultListener<List<OrderExpressRespond>> listener) {
        // Takes no arguments and yields a List of OrderExpressRespond entries.
        ApiClient.call(ApiClient.service().orderExpress(), new PosetSubscriber<List<OrderExpressRespond>>().getSubscriber(listener));
    }

    public static void orderDelivery(OrderDeliveryRequest request, ResponseResultListener<Integer> listener) {
        // The answer is an Integer, while editLogistic answers a Boolean.
        ApiClient.call(ApiClient.service().orderDelivery(request), new PosetSubscriber<Integer>().getSubscriber(listener));
    }

    public static void editLogistic(EditLogisticRequest request, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().editLogistic(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void delProduct(GoodsUDRequest request, ResponseResultListener<Boolean> listener) {
        // delProduct and goodsUpdown send the same GoodsUDRequest type to different service
        // methods. delProduct answers a Boolean and goodsUpdown a String.
        ApiClient.call(ApiClient.service().delProduct(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void goodsUpdown(GoodsUDRequest request, ResponseResultListener<String> listener) {
        ApiClient.call(ApiClient.service().goodsUpdown(request), new PosetSubscriber<String>().getSubscriber(listener));
    }

    public static void getProductList(int status, int page, Subscriber<ProductsListResponse> subscriber) {
        // Products by int status and int page, delivered to a caller-made Subscriber as
        // ProductsListResponse.
        ApiClient.call(ApiClient.service().getProductList(status, page), subscriber);
    }

    public static void getOrderDetail(String id, ResponseResultListener<OrderDetailResponse> listener) {
        // One order by String id, answered as OrderDetailResponse, the type OrderAdapterListener's
        // buttons report.
        ApiClient.call(ApiClient.service().getOrderDetail(id), new PosetSubscriber<OrderDetailResponse>().getSubscriber(listener));
    }

    /**
     * Same signature and OrderListResponse type as getBuyerList, aimed at the seller's service
     * method.
     */
    public static void getSellerList(int status, int page, Subscriber<OrderListResponse> subscriber) {
        ApiClient.call(ApiClient.service().getSellerList(status, page), subscriber);
    }

    public static void orderPay(OrderPayRequest request, ResponseResultListener<NativeResponse> listener) {
        // orderPay and gradePay both answer with NativeResponse, so one handler can take either
        // result.
        ApiClient.call(ApiClient.service().orderPay(request), new PosetSubscriber<NativeResponse>().getSubscriber(listener));
    }

    public static void getOrderRegions(ResponseResultListener<ArrayList<OrderReasonResponse>> listener) {
        // The listener must be typed with ArrayList, not List, because this PosetSubscriber is
        // built with ArrayList<OrderReasonResponse>.
        ApiClient.call(ApiClient.service().getOrderRegions(), new PosetSubscriber<ArrayList<OrderReasonResponse>>().getSubscriber(listener));
    }

    public static void orderConfirm(OrderConfirmRequest request, ResponseResultListener<Integer> listener) {
        // orderConfirm answers an Integer and orderCancel a String, each from its own request
        // type.
        ApiClient.call(ApiClient.service().orderConfirm(request), new PosetSubscriber<Integer>().getSubscriber(listener));
    }

    public static void orderCancel(OrderCancelRequest request, ResponseResultListener<String> listener) {
        ApiClient.call(ApiClient.service().orderCancel(request), new PosetSubscriber<String>().getSubscriber(listener));
    }

    public static void getGradeModel(Subscriber<List<GradesModel>> subscriber) {
        // Raw Subscriber path: the List<GradesModel> arrives in the caller's onNext.
        ApiClient.call(ApiClient.service().getGradeModel(), subscriber);
    }

    // merchant onboarding, verification

    public static void getBranchBank(String bank_code, String province_id, String city_id, ResponseResultListener<List<BranchbrankModel>> listener) {
        // Three Strings sent in the order bank_code, province_id, city_id. Being all Strings, a
        // swapped pair still compiles.
        ApiClient.call(ApiClient.service().getBranchBank(bank_code, province_id, city_id), new PosetSubscriber<List<BranchbrankModel>>().getSubscriber(listener));
    }

    public static void gradePay(String grade_id, ResponseResultListener<NativeResponse> listener) {
        // grade_id is a String here, unlike the int in getGradeMerchants.
        ApiClient.call(ApiClient.service().gradePay(grade_id), new PosetSubscriber<NativeResponse>().getSubscriber(listener));
    }

    public static void getOss(ResponseResultListener<OssRequestBody> listener) {
        // The answer type is OssRequestBody, a request-body class read back here as the result.
        ApiClient.call(ApiClient.service().getOss(), new PosetSubscriber<OssRequestBody>().getSubscriber(listener));
    }

    public static void getNative_status(ResponseResultListener<OpenNativeResponse> listener) {
        // getNative_status and openNative both answer with OpenNativeResponse, so a screen can
        // show the state from either call with one handler.
        ApiClient.call(ApiClient.service().getNative_status(), new PosetSubscriber<OpenNativeResponse>().getSubscriber(listener));
    }

    public static void getMsgCode(String mobile, EnumSendUserType type, ResponseResultListener<Boolean> listener) {
        // The EnumSendUserType constant is passed to the service as the enum itself. getRegsms
        // takes the same two arguments but answers through a raw Subscriber.
        ApiClient.call(ApiClient.service().getMsgCode(mobile, type), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getIndustry_type(ResponseResultListener<List<IndustryTypeResponse>> listener) {
        // Takes no arguments and yields a List of IndustryTypeResponse.
        ApiClient.call(ApiClient.service().getIndustry_type(), new PosetSubscriber<List<IndustryTypeResponse>>().getSubscriber(listener));
    }

    public static void openNative(OpenNativeRequest request, ResponseResultListener<OpenNativeResponse> listener) {
        // Sends the whole OpenNativeRequest and gets back the same OpenNativeResponse type as
        // getNative_status.
        ApiClient.call(ApiClient.service().openNative(request), new PosetSubscriber<OpenNativeResponse>().getSubscriber(listener));
    }

    public static void getBanKMsg(String account_no, ResponseResultListener<BankCodeAndNameResponse> listener) {
        // One account_no String in; a single BankCodeAndNameResponse out.
        ApiClient.call(ApiClient.service().getBanKMsg(account_no), new PosetSubscriber<BankCodeAndNameResponse>().getSubscriber(listener));
    }

    public static void getVerified(ResponseResultListener<VerifyRequestBody> listener) {
        // Answers with a VerifyRequestBody, the very type saveVerified sends, so a loaded form can
        // be edited and passed back as the request.
        ApiClient.call(ApiClient.service().getVerified(), new PosetSubscriber<VerifyRequestBody>().getSubscriber(listener));
    }

    public static void saveVerified(VerifyRequestBody request, ResponseResultListener<String> listener) {
        // The answer is a String, not a Boolean.
        ApiClient.call(ApiClient.service().saveVerified(request), new PosetSubscriber<String>().getSubscriber(listener));
    }

    // wallet, vouchers, dividends

    public static void getBalanceList(ResponseResultListener<List<BalanceResponse>> listener) {
        // Takes no arguments and yields a List of BalanceResponse.
        ApiClient.call(ApiClient.service().getBalanceList(), new PosetSubscriber<List<BalanceResponse>>().getSubscriber(listener));
    }

    public static void getBillTypeList(ResponseResultListener<List<BillTypeListResponse>> listener) {
        // Yields the BillTypeListResponse items that BalanceAdapterListener hands back on a tap.
        ApiClient.call(ApiClient.service().getBillTypeList(), new PosetSubscriber<List<BillTypeListResponse>>().getSubscriber(listener));
    }

    public static void getBillList(String code, String type, ResponseResultListener<List<BillModel>> listener) {
        // code and type are both Strings and go in that order. The BillModel items are the type
        // BillAdapterListener reports.
        ApiClient.call(ApiClient.service().getBillList(code, type), new PosetSubscriber<List<BillModel>>().getSubscriber(listener));
    }

    public static void aseatConsumeAccount(ResponseResultListener<MyaseatCousumeAccountRespond> listener) {
        // Takes no arguments and yields one MyaseatCousumeAccountRespond.
        ApiClient.call(ApiClient.service().aseatConsumeAccount(), new PosetSubscriber<MyaseatCousumeAccountRespond>().getSubscriber(listener));
    }

    public static void getTiXianAmoney(ResponseResultListener<TiXianRequestBody> listener) {
        // The answer type is TiXianRequestBody, a request-body class read back here as the result.
        ApiClient.call(ApiClient.service().getTiXianAmoney(), new PosetSubscriber<TiXianRequestBody>().getSubscriber(listener));
    }

    public static void getSettletype(Subscriber<List<SettletypeResponse>> subscriber) {
        // Raw Subscriber path: the List<SettletypeResponse> arrives in onNext.
        ApiClient.call(ApiClient.service().getSettletype(), subscriber);
    }

    public static void comsumeTixian(Double amount, String fee, Subscriber<Boolean> subscriber) {
        // amount is a boxed Double and fee a String. fenhongTixian takes the same pair to a
        // different service method; both answer a Boolean to a raw Subscriber.
        ApiClient.call(ApiClient.service().comsumeTixian(amount, fee), subscriber);
    }

    public static void getBillListFenhong(String type, String start_date, String end_date, int page, Subscriber<FenhongBean> subscriber) {
        // getBillListFenhong and getBillListTixian share the arguments type, start_date, end_date
        // and an int page. They differ only in result: FenhongBean versus TixianBean.
        ApiClient.call(ApiClient.service().getBillListFenhong(type, start_date, end_date, page), subscriber);
    }

    public static void getBillListTixian(String type, String start_date, String end_date, int page, Subscriber<TixianBean> subscriber) {
        ApiClient.call(ApiClient.service().getBillListTixian(type, start_date, end_date, page), subscriber);
    }

    public static void getfenhongBillprofitEx(Subscriber<BillprofitExResponse> subscriber) {
        // Takes no arguments; the BillprofitExResponse goes to the caller's Subscriber.
        ApiClient.call(ApiClient.service().getfenhongBillprofitEx(), subscriber);
    }

    public static void fenhongTixian(Double amount, String fee, Subscriber<Boolean> subscriber) {
        ApiClient.call(ApiClient.service().fenhongTixian(amount, fee), subscriber);
    }

    public static void aseatComsumeDetail(String type, String start_date, String end_date, String page, ResponseResultListener<ComsumeDetailRespond> listener) {
        // Same four String arguments as aseatDetail. Here the page is a String, while the bill
        // lists above take an int page.
        ApiClient.call(ApiClient.service().aseatComsumeDetail(type, start_date, end_date, page), new PosetSubscriber<ComsumeDetailRespond>().getSubscriber(listener));
    }

    public static void presenterComsumeAseat(MyseatPresenterRequest request, ResponseResultListener<Boolean> listener) {
        // presenterComsumeAseat and presenterAseat send the same MyseatPresenterRequest type to
        // different service methods. presenterOreAseat uses its own MyseatPresenterOreRequest.
        ApiClient.call(ApiClient.service().presenterComsumeAseat(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void aseatVerify(MyseatVerifyRequest request, ResponseResultListener<Boolean> listener) {
        // One MyseatVerifyRequest in; a Boolean answer.
        ApiClient.call(ApiClient.service().aseatVerify(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getRegsms(String mobile, EnumSendUserType type, Subscriber<Boolean> subscriber) {
        // The same mobile and EnumSendUserType pair as getMsgCode, but the Boolean goes to a
        // caller-made Subscriber.
        ApiClient.call(ApiClient.service().getRegsms(mobile, type), subscriber);
    }

    public static void getWallet(ResponseResultListener<WalletRespond> listener) {
        // Takes no arguments and yields one WalletRespond.
        ApiClient.call(ApiClient.service().getWallet(), new PosetSubscriber<WalletRespond>().getSubscriber(listener));
    }

    // gold, TAKD, coin and ore assets

    public static void aseatWalletList(ResponseResultListener<List<MyseatWalletRespond>> listener) {
        // Takes no arguments and yields a List of MyseatWalletRespond.
        ApiClient.call(ApiClient.service().aseatWalletList(), new PosetSubscriber<List<MyseatWalletRespond>>().getSubscriber(listener));
    }

    public static void getVersion(Subscriber<VersionResponst> subscriber) {
        // Raw Subscriber path with no arguments.
        ApiClient.call(ApiClient.service().getVersion(), subscriber);
    }

    public static void aseatCoinAccount(ResponseResultListener<MyaseatCoinAccountRespond> listener) {
        // Takes no arguments and yields one MyaseatCoinAccountRespond.
        ApiClient.call(ApiClient.service().aseatCoinAccount(), new PosetSubscriber<MyaseatCoinAccountRespond>().getSubscriber(listener));
    }

    public static void getLECAssetInfo(ResponseResultListener<LecAssetInfoRespond> listener) {
        // getLECAssetInfo and getLECMineralInfo share LecAssetInfoRespond. getLECAsset and
        // getLECMineral share LecRespond and take String type and page. So one screen can serve
        // both kinds by choosing which pair to call.
        ApiClient.call(ApiClient.service().getLECAssetInfo(), new PosetSubscriber<LecAssetInfoRespond>().getSubscriber(listener));
    }

    public static void getLECAsset(String type, String page, ResponseResultListener<LecRespond> listener) {
        // type comes before page, and both are Strings, so a swapped pair still compiles.
        ApiClient.call(ApiClient.service().getLECAsset(type, page), new PosetSubscriber<LecRespond>().getSubscriber(listener));
    }

    public static void getLECMineralInfo(ResponseResultListener<LecAssetInfoRespond> listener) {
        ApiClient.call(ApiClient.service().getLECMineralInfo(), new PosetSubscriber<LecAssetInfoRespond>().getSubscriber(listener));
    }

    public static void getLECMineral(String type, String page, ResponseResultListener<LecRespond> listener) {
        ApiClient.call(ApiClient.service().getLECMineral(type, page), new PosetSubscriber<LecRespond>().getSubscriber(listener));
    }

    public static void getAssetData1(ResponseResultListener<com.garvodex.yunshang.mine.networks.respond.MyAssetDataRespond> listener) {
        // Fully qualified because two classes named MyAssetDataRespond are in use: this one from
        // the mine package and the tasktab one in getAssetData. Importing either would clash with
        // the other.
        ApiClient.call(ApiClient.service().getAssetData1(), new PosetSubscriber<com.garvodex.yunshang.mine.networks.respond.MyAssetDataRespond>().getSubscriber(listener));
    }

    public static void getAssetRecord(String type, String page, ResponseResultListener<MyAssetRecordRespond> listener) {
        // type then page, both Strings, answered as MyAssetRecordRespond.
        ApiClient.call(ApiClient.service().getAssetRecord(type, page), new PosetSubscriber<MyAssetRecordRespond>().getSubscriber(listener));
    }

    public static void sendRedZuan(SendRedZuanRequest request, ResponseResultListener<Boolean> listener) {
        // One SendRedZuanRequest in; a Boolean answer.
        ApiClient.call(ApiClient.service().sendRedZuan(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getFee(ResponseResultListener<String> listener) {
        // Answers a String. Nothing here parses it into a number, so any arithmetic is up to the
        // caller.
        ApiClient.call(ApiClient.service().getFee(), new PosetSubscriber<String>().getSubscriber(listener));
    }

    public static void aseatBuyMachine(MyaseatBuyMachineRequest request, ResponseResultListener<Boolean> listener) {
        // One MyaseatBuyMachineRequest in; a Boolean answer.
        ApiClient.call(ApiClient.service().aseatBuyMachine(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void aseatExchangeMeachant(ResponseResultListener<List<MyaseatExchangeMeachantRespond>> listener) {
        // Takes no arguments and yields a List of MyaseatExchangeMeachantRespond.
        ApiClient.call(ApiClient.service().aseatExchangeMeachant(), new PosetSubscriber<List<MyaseatExchangeMeachantRespond>>().getSubscriber(listener));
    }

    public static void aseatExchangePassword(MseatExchangePasswordRequest request, ResponseResultListener<Boolean> listener) {
        // One MseatExchangePasswordRequest in; a Boolean answer.
        ApiClient.call(ApiClient.service().aseatExchangePassword(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void aseatRechargeCoin(MyseatGetCoinRequest request, ResponseResultListener<Boolean> listener) {
        // Two overloads share this name. Java picks by the argument's static type, so a
        // MyseatGetCoinRequest comes here and a MyseatRechargeCoinRequest goes to the next one.
        // The inner service call resolves the same way. A bare null argument would be ambiguous
        // and fail to compile.
        ApiClient.call(ApiClient.service().aseatRechargeCoin(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void aseatRechargeCoin(MyseatRechargeCoinRequest request, ResponseResultListener<Boolean> listener) {
        // Overload for MyseatRechargeCoinRequest; it also answers a Boolean.
        ApiClient.call(ApiClient.service().aseatRechargeCoin(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void aseatOneMeachant(String id, ResponseResultListener<MyaseatOneMeachantRespond> listener) {
        // One String id in; a single MyaseatOneMeachantRespond out.
        ApiClient.call(ApiClient.service().aseatOneMeachant(id), new PosetSubscriber<MyaseatOneMeachantRespond>().getSubscriber(listener));
    }

    public static void aseatMyMeachant(String page, String status, ResponseResultListener<MyaseatMyMeachantRespond> listener) {
        // page comes before status, and both are Strings, so passing them the other way round
        // still compiles.
        ApiClient.call(ApiClient.service().aseatMyMeachant(page, status), new PosetSubscriber<MyaseatMyMeachantRespond>().getSubscriber(listener));
    }

    public static void aseatDetail(String type, String start_date, String end_date, String page, ResponseResultListener<MyaseatDetailRespond> listener) {
        // type, start_date, end_date and page, all Strings, answered as MyaseatDetailRespond.
        ApiClient.call(ApiClient.service().aseatDetail(type, start_date, end_date, page), new PosetSubscriber<MyaseatDetailRespond>().getSubscriber(listener));
    }

    public static void presenterAseat(MyseatPresenterRequest request, ResponseResultListener<Boolean> listener) {
        ApiClient.call(ApiClient.service().presenterAseat(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void presenterOreAseat(MyseatPresenterOreRequest request, ResponseResultListener<Boolean> listener) {
        // The ore variant of the presenter calls, with its own request type and a Boolean answer.
        ApiClient.call(ApiClient.service().presenterOreAseat(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    // prizes, income reminder, points, customer service

    public static void getIntegralList(int page, Subscriber<IntegralListResponse> subscriber) {
        // Takes only an int page; IntegralListResponse goes to a raw Subscriber.
        ApiClient.call(ApiClient.service().getIntegralList(page), subscriber);
    }

    public static void getInviteList(String id, int page, ResponseResultListener<PrizePeopleRespond> listener) {
        // A String id and an int page, answered as PrizePeopleRespond.
        ApiClient.call(ApiClient.service().getInviteList(id, page), new PosetSubscriber<PrizePeopleRespond>().getSubscriber(listener));
    }

    public static void getAwardDetail(String id, ResponseResultListener<PrizeDetailRespond> listener) {
        // One String id in; a single PrizeDetailRespond out.
        ApiClient.call(ApiClient.service().getAwardDetail(id), new PosetSubscriber<PrizeDetailRespond>().getSubscriber(listener));
    }

    public static void getAwardList(int status, int page, ResponseResultListener<PrizeRespond> listener) {
        // An int status and an int page, answered as PrizeRespond.
        ApiClient.call(ApiClient.service().getAwardList(status, page), new PosetSubscriber<PrizeRespond>().getSubscriber(listener));
    }

    public static void lingqu(LingquRequest request, ResponseResultListener<Boolean> listener) {
        // One LingquRequest in; a Boolean answer.
        ApiClient.call(ApiClient.service().lingqu(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getDefaultAddress(ResponseResultListener<DefaultAddressRespond> listener) {
        // Takes no arguments and yields one DefaultAddressRespond.
        ApiClient.call(ApiClient.service().getDefaultAddress(), new PosetSubscriber<DefaultAddressRespond>().getSubscriber(listener));
    }

    public static void setOutDate(int id, ResponseResultListener<Boolean> listener) {
        // The id is an int here, unlike the String ids used elsewhere in this class.
        ApiClient.call(ApiClient.service().setOutDate(id), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    // spend tab, task tab

    public static void exchangeGood(ExchangeGoodRequest request, ResponseResultListener<CheckOutBuyRespond> listener) {
        // Answers with CheckOutBuyRespond, the same type as checkoutBuy, so result handling can be
        // shared.
        ApiClient.call(ApiClient.service().exchangeGood(request), new PosetSubscriber<CheckOutBuyRespond>().getSubscriber(listener));
    }

    public static void getExchangeGoodDetail(String id, ResponseResultListener<SpendGoodItemRespond> listener) {
        // One exchange good by String id, answered as SpendGoodItemRespond.
        ApiClient.call(ApiClient.service().getExchangeGoodDetail(id), new PosetSubscriber<SpendGoodItemRespond>().getSubscriber(listener));
    }

    public static void adClick(TaskClickRequest request, ResponseResultListener<AdClickRespond> listener) {
        // The same TaskClickRequest type as redShop and taskClick, but the answer is an
        // AdClickRespond.
        ApiClient.call(ApiClient.service().adClick(request), new PosetSubscriber<AdClickRespond>().getSubscriber(listener));
    }

    public static void homeGets(String position, Subscriber<List<HomeAdResponse>> subscriber) {
        // homeGets and getAd both take a position String. homeGets delivers List<HomeAdResponse>
        // to a raw Subscriber, and getAd delivers List<AdRespond> to a listener.
        ApiClient.call(ApiClient.service().homeGets(position), subscriber);
    }

    public static void getExchangeGood(String page, ResponseResultListener<SpendGoodRespond> listener) {
        // A String page, answered as SpendGoodRespond.
        ApiClient.call(ApiClient.service().getExchangeGood(page), new PosetSubscriber<SpendGoodRespond>().getSubscriber(listener));
    }

    public static void getExchangeGoodHistory(String page, ResponseResultListener<GoodHistoryRespond> listener) {
        // A String page, answered as GoodHistoryRespond.
        ApiClient.call(ApiClient.service().getExchangeGoodHistory(page), new PosetSubscriber<GoodHistoryRespond>().getSubscriber(listener));
    }

    public static void getAd(String position, ResponseResultListener<List<AdRespond>> listener) {
        ApiClient.call(ApiClient.service().getAd(position), new PosetSubscriber<List<AdRespond>>().getSubscriber(listener));
    }

    public static void getSpendTab(ResponseResultListener<List<SpendItemRespond>> listener) {
        // Takes no arguments and yields a List of SpendItemRespond.
        ApiClient.call(ApiClient.service().getSpendTab(), new PosetSubscriber<List<SpendItemRespond>>().getSubscriber(listener));
    }

    public static void getCaiPiao(String mobile, ResponseResultListener<GLBean> listener) {
        // The mobile String is forwarded as is, and the answer is a GLBean.
        ApiClient.call(ApiClient.service().getCaiPiao(mobile), new PosetSubscriber<GLBean>().getSubscriber(listener));
    }

    public static void followWechat(FollowWechatRequest request, ResponseResultListener<Boolean> listener) {
        // One FollowWechatRequest in; a Boolean answer.
        ApiClient.call(ApiClient.service().followWechat(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getAssetData(ResponseResultListener<com.garvodex.yunshang.tasktab.networks.respond.MyAssetDataRespond> listener) {
        // The tasktab MyAssetDataRespond, fully qualified for the same name clash noted at
        // getAssetData1.
        ApiClient.call(ApiClient.service().getAssetData(), new PosetSubscriber<com.garvodex.yunshang.tasktab.networks.respond.MyAssetDataRespond>().getSubscriber(listener));
    }

    public static void getRecommender(Subscriber<RecommenderMsgResponse> subscriber) {
        // Raw Subscriber path with no arguments, yielding RecommenderMsgResponse.
        ApiClient.call(ApiClient.service().getRecommender(), subscriber);
    }

    public static void getTaskListPower(ResponseResultListener<TaskItemRespond> listener) {
        // getTaskListPower and taskClick answer with a single TaskItemRespond, while getTaskList
        // answers with a List of them.
        ApiClient.call(ApiClient.service().getTaskListPower(), new PosetSubscriber<TaskItemRespond>().getSubscriber(listener));
    }

    public static void taskClick(TaskClickRequest request, ResponseResultListener<TaskItemRespond> listener) {
        ApiClient.call(ApiClient.service().taskClick(request), new PosetSubscriber<TaskItemRespond>().getSubscriber(listener));
    }

    public static void getTaskList(ResponseResultListener<List<TaskItemRespond>> listener) {
        ApiClient.call(ApiClient.service().getTaskList(), new PosetSubscriber<List<TaskItemRespond>>().getSubscriber(listener));
    }

    // web pages, share, push, WeChat

    public static void registFaceToFace(FaceToFaceRequestBody request, ResponseResultListener<Boolean> listener) {
        // The whole FaceToFaceRequestBody goes in one call, and the answer is a Boolean.
        ApiClient.call(ApiClient.service().registFaceToFace(request), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }

    public static void getShareInfo(int page, ResponseResultListener<ListBean<ShareItemBean>> listener) {
        // An int page, answered as a ListBean wrapping ShareItemBean items. The listener's type
        // argument must be exactly ListBean<ShareItemBean> to match the PosetSubscriber.
        ApiClient.call(ApiClient.service().getShareInfo(page), new PosetSubscriber<ListBean<ShareItemBean>>().getSubscriber(listener));
    }

    public static void addShareClick(String id, ResponseResultListener<Boolean> listener) {
        // One String id in; a Boolean answer.
        ApiClient.call(ApiClient.service().addShareClick(id), new PosetSubscriber<Boolean>().getSubscriber(listener));
    }
}
