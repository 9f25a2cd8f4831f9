/*
 * Backend stand-in: buyer orders and delivery addresses, and the shop owner's side of the same
 * orders (seller list, detail, shipping).
 * State "orders" (shared): orders in the app's order shape plus buyer_id, merchant_no, pay_no
 * (the number their checkout is paid under), usable_integral/use_integral (points offered and
 * used) and traces (logistics steps, newest first). Status 1 unpaid, 2 to ship, 3 shipped,
 * 4 done, 5 cancelled. State "order": addresses per user id, cancel reasons, express companies.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

class OrderRoutes {

    private static final int ORDER_PAGE = 5;

    static void register(BackendServer backend) {
        backend.route("GET /api/order/address_list", call -> addresses(backend, call.user()));
        backend.route("POST /api/order/address_save", call -> {
            if (call.param("ship_to").trim().isEmpty()) {
                throw new BackendServer.Fail(400, "收货人不能为空");
            }
            if (!call.param("phone").matches("1\\d{10}")) {
                throw new BackendServer.Fail(400, "联系号码有误或未填写");
            }
            if (call.param("region_name").isEmpty() || call.param("region_name").equals("请选择")) {
                throw new BackendServer.Fail(400, "请选择地区");
            }
            if (call.param("address").trim().length() < 5) {
                throw new BackendServer.Fail(400, "详情地址不少于5个字");
            }
            JsonArray addresses = addresses(backend, call.user());
            JsonObject address = BackendServer.find(addresses, "id", String.valueOf(call.intParam("id", 0)));
            if (address == null) {
                address = new JsonObject();
                address.addProperty("id", ShopRoutes.nextId(addresses, 1));
                address.addProperty("is_default", addresses.size() == 0);
                addresses.add(address);
            }
            for (String field : new String[]{"ship_to", "phone", "region_name", "address"}) {
                address.addProperty(field, call.param(field));
            }
            // An edit that did not pick the region again keeps its ids.
            for (String field : new String[]{"province_id", "city_id", "area_id"}) {
                if (call.intParam(field, 0) != 0 || !address.has(field)) {
                    address.addProperty(field, call.intParam(field, 0));
                }
            }
            if (call.param("is_default").equals("true")) {
                for (JsonElement other : addresses) {
                    other.getAsJsonObject().addProperty("is_default", false);
                }
                address.addProperty("is_default", true);
            } else if (call.body.has("is_default")) {
                address.addProperty("is_default", false);
            }
            return true;
        });
        backend.route("GET /api/order/get_buyer_list", call -> {
            String id = call.user().get("id").getAsString();
            return list(backend, call, order -> order.get("buyer_id").getAsString().equals(id));
        });
        backend.route("GET /api/order/get_traces", call -> order(backend, call, false).get("traces"));
        backend.route("GET /api/merchant/get_seller_list", call -> {
            String merchantNo = ownShop(backend, call.user());
            return list(backend, call, order -> order.get("merchant_no").getAsString().equals(merchantNo));
        });
        backend.route("GET /api/merchant/get_order_detail", call -> order(backend, call, false));
        backend.route("GET /api/merchant/get_order_regions", call -> section(backend).get("reasons"));
        backend.route("GET /api/merchant/get_ordercount", call -> {
            String merchantNo = ownShop(backend, call.user());
            JsonObject count = new JsonObject();
            count.addProperty("wait_pay", count(backend, merchantNo, 1));
            count.addProperty("wait_delivery", count(backend, merchantNo, 2));
            count.addProperty("wait_confirm", count(backend, merchantNo, 3));
            return count;
        });
        backend.route("POST /api/merchant/order_cancel", call -> {
            JsonObject order = order(backend, call, false);
            if (order.get("status").getAsInt() != 1) {
                throw new BackendServer.Fail(400, "订单已支付，无法取消");
            }
            if (BackendServer.find(section(backend).getAsJsonArray("reasons"), "id", call.param("reason_id")) == null) {
                throw new BackendServer.Fail(400, "请选择取消原因");
            }
            order.addProperty("status", 5);
            order.addProperty("cancel_reason", call.intParam("reason_id", 0));
            return "取消成功";
        });
        backend.route("POST /api/merchant/order_confirm", call -> {
            JsonObject order = order(backend, call, false);
            if (order.get("status").getAsInt() != 3) {
                throw new BackendServer.Fail(400, "订单不在待收货状态");
            }
            order.addProperty("status", 4);
            trace(order, "已签收，交易完成");
            String buyer = order.get("buyer_id").getAsString();
            int left = 0;
            for (JsonObject other : all(backend)) {
                if (other.get("buyer_id").getAsString().equals(buyer) && other.get("status").getAsInt() == 3) {
                    left++;
                }
            }
            return left;
        });
        backend.route("POST /api/merchant/order_pay", call -> pay(backend, call));
        backend.route("GET /api/merchant/order_express", call -> section(backend).get("express"));
        backend.route("POST /api/merchant/order_delivery", call -> {
            // Ships an order to be shipped; for a shipped order the shop's own courier may be changed.
            JsonObject order = order(backend, call, true);
            boolean courier = !call.param("shipping_name").isEmpty();
            int status = order.get("status").getAsInt();
            if (status != 2 && !(status == 3 && courier)) {
                throw new BackendServer.Fail(400, "订单不在待发货状态");
            }
            if (courier) {
                if (!call.param("shipping_phone").matches("1\\d{10}")) {
                    throw new BackendServer.Fail(400, "联系号码有误或未填写");
                }
                order.addProperty("shipping_name", call.param("shipping_name"));
                order.addProperty("shipping_phone", call.param("shipping_phone"));
                trace(order, "配送员" + call.param("shipping_name") + "（" + call.param("shipping_phone") + "）正在配送");
            } else {
                express(backend, order, call.param("express_code"), call.param("ship_order_number"), "卖家已发货");
            }
            if (status == 2) {
                order.getAsJsonObject("shipping").addProperty("shipping_time", now());
                order.addProperty("status", 3);
            }
            return count(backend, order.get("merchant_no").getAsString(), 2);
        });
        backend.route("POST /api/merchant/edit_logistic", call -> {
            JsonObject order = order(backend, call, true);
            if (order.get("status").getAsInt() != 3 || order.get("shipping_type").getAsInt() != 1) {
                throw new BackendServer.Fail(400, "该订单无法修改物流");
            }
            express(backend, order, call.param("express_code"), call.param("ship_order_number"), "物流信息已修改");
            return true;
        });
    }

    /**
     * Pays the caller's unpaid orders of an order_no (or of the checkout's pay_no). "int_type" pays
     * with points only, when no cash is due; WeChat app pay hands out a prepay order and leaves
     * the orders unpaid until WeChat reports the payment.
     */
    private static JsonObject pay(BackendServer backend, BackendServer.Call call) {
        JsonObject user = call.user();
        List<JsonObject> orders = byPayNo(backend, user, call.param("order_no"));
        if (orders.isEmpty()) {
            throw new BackendServer.Fail(404, "订单不存在");
        }
        int points = 0;
        boolean cashDue = false;
        for (JsonObject order : orders) {
            if (order.get("status").getAsInt() != 1) {
                throw new BackendServer.Fail(400, "订单已支付或已取消");
            }
            if (order.get("order_type").getAsString().equals("3")) {
                points += (int) Double.parseDouble(order.get("order_amount").getAsString());
            } else {
                points += order.has("use_integral") ? order.get("use_integral").getAsInt() : 0;
                cashDue = cashDue || Double.parseDouble(order.get("pay_amount").getAsString()) > 0;
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("order_id", orders.get(0).get("id").getAsString());
        answer.addProperty("is_open", true);
        String code = call.param("pay_code");
        if (code.equals("int_type")) {
            if (cashDue) {
                throw new BackendServer.Fail(400, "订单需要支付现金");
            }
            if (user.get("integral").getAsInt() < points) {
                throw new BackendServer.Fail(400, "积分不足");
            }
            user.addProperty("integral", user.get("integral").getAsInt() - points);
            if (points > 0) {
                PrizeRoutes.addIntegralRecord(backend, user, "积分兑换", "-" + points);
            }
            for (JsonObject order : orders) {
                paid(backend, order);
            }
            answer.addProperty("pay_info", "");
            answer.addProperty("msg", "支付成功");
        } else if (code.equals("WXPAY_APP")) {
            if (user.get("integral").getAsInt() < points) {
                throw new BackendServer.Fail(400, "积分不足");
            }
            // The prepay order here is made up locally: the prepayid comes from a random UUID
            // instead of WeChat Pay's order API, and paysign is the upper-case hex of the JSON
            // text's String.hashCode instead of a signature made with the merchant's key, so the
            // WeChat SDK would not accept these values as a payment request.
            JsonObject payInfo = new JsonObject();
            payInfo.addProperty("appid", "WECHAT_APP_ID_PLACEHOLDER");
            payInfo.addProperty("partnerid", "1900000109");
            payInfo.addProperty("prepayid", "wx" + UUID.randomUUID().toString().replace("-", ""));
            payInfo.addProperty("noncestr", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            payInfo.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            payInfo.addProperty("paysign", Integer.toHexString(payInfo.toString().hashCode()).toUpperCase(Locale.ROOT));
            for (JsonObject order : orders) {
                order.add("prepay_id", payInfo.get("prepayid"));
            }
            answer.addProperty("pay_info", payInfo.toString());
            answer.addProperty("msg", "请在微信中完成支付");
        } else {
            throw new BackendServer.Fail(400, "暂不支持该支付方式");
        }
        return answer;
    }

    /**
     * An order paid: goods leave the stock and count as sold; pickup orders (and those without
     * delivery) wait to be received, the others to be shipped.
     */
    static void paid(BackendServer backend, JsonObject order) {
        for (JsonElement element : order.getAsJsonArray("order_items")) {
            JsonObject item = element.getAsJsonObject();
            JsonObject product = BackendServer.find(ShopRoutes.products(backend), "id", item.get("product_id").getAsString());
            if (product == null) {
                continue;
            }
            int quantity = item.get("quantity").getAsInt();
            product.addProperty("sale_count", product.get("sale_count").getAsInt() + quantity);
            JsonObject sku = ShopRoutes.sku(product, item.get("sku_path").getAsString());
            if (sku != null) {
                sku.addProperty("stock", String.valueOf(Math.max(0, sku.get("stock").getAsInt() - quantity)));
            }
        }
        int type = order.get("shipping_type").getAsInt();
        order.addProperty("status", type == 2 || type == 4 ? 3 : 2);
    }

    private static void express(BackendServer backend, JsonObject order, String code, String number, String what) {
        JsonObject company = BackendServer.find(section(backend).getAsJsonArray("express"), "value", code);
        if (company == null) {
            throw new BackendServer.Fail(400, "物流公司不能为空");
        }
        if (number.trim().isEmpty()) {
            throw new BackendServer.Fail(400, "物流单号不能为空");
        }
        JsonObject shipping = order.getAsJsonObject("shipping");
        shipping.add("express_company_name", company.get("text"));
        shipping.addProperty("ship_order_number", number.trim());
        trace(order, "【" + company.get("text").getAsString() + "】" + what + "，运单号" + number.trim());
    }

    private static void trace(JsonObject order, String station) {
        JsonObject step = new JsonObject();
        step.addProperty("accept_station", station);
        step.addProperty("accept_time", now());
        JsonArray traces = new JsonArray();
        traces.add(step);
        traces.addAll(order.getAsJsonArray("traces"));
        order.add("traces", traces);
    }

    private interface Filter {
        boolean keep(JsonObject order);
    }

    /** One page of the orders kept by the filter, newest first, of the "status" asked (0 all). */
    private static JsonObject list(BackendServer backend, BackendServer.Call call, Filter filter) {
        int status = call.intParam("status", 0);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : all(backend)) {
            if (filter.keep(order) && (status == 0 || order.get("status").getAsInt() == status)) {
                found.add(order);
            }
        }
        found.sort(Comparator.comparing((JsonObject o) -> o.get("order_time").getAsString()).reversed());
        JsonArray rows = new JsonArray();
        found.forEach(rows::add);
        return ShopRoutes.page(rows, call.intParam("page", 1), ORDER_PAGE);
    }

    /** The order of the call's "id" or "order_no", if the caller bought it or (sellerOnly: only) sold it. */
    private static JsonObject order(BackendServer backend, BackendServer.Call call, boolean sellerOnly) {
        JsonObject user = call.user();
        JsonObject order = call.param("id").isEmpty()
                ? BackendServer.find(backend.state().getAsJsonArray("orders"), "order_no", call.param("order_no"))
                : BackendServer.find(backend.state().getAsJsonArray("orders"), "id", call.param("id"));
        JsonObject shop = order == null ? null : ShopRoutes.shop(backend, order.get("merchant_no").getAsString());
        boolean seller = shop != null && shop.get("owner_id").equals(user.get("id"));
        if (order == null || !(seller || !sellerOnly && order.get("buyer_id").equals(user.get("id")))) {
            throw new BackendServer.Fail(404, "订单不存在");
        }
        return order;
    }

    static List<JsonObject> byPayNo(BackendServer backend, JsonObject user, String orderNo) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject order : all(backend)) {
            boolean same = order.get("order_no").getAsString().equals(orderNo)
                    || order.has("pay_no") && order.get("pay_no").getAsString().equals(orderNo);
            if (same && order.get("buyer_id").equals(user.get("id"))) {
                found.add(order);
            }
        }
        return found;
    }

    private static List<JsonObject> all(BackendServer backend) {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement element : backend.state().getAsJsonArray("orders")) {
            orders.add(element.getAsJsonObject());
        }
        return orders;
    }

    private static int count(BackendServer backend, String merchantNo, int status) {
        int count = 0;
        for (JsonObject order : all(backend)) {
            if (order.get("merchant_no").getAsString().equals(merchantNo) && order.get("status").getAsInt() == status) {
                count++;
            }
        }
        return count;
    }

    private static String ownShop(BackendServer backend, JsonObject user) {
        JsonObject shop = BackendServer.find(backend.state().getAsJsonArray("shops"), "owner_id", user.get("id").getAsString());
        if (shop == null) {
            throw new BackendServer.Fail(400, "您还没有店铺");
        }
        return shop.get("merchant_no").getAsString();
    }

    /** The user's default address, or null. */
    static JsonObject defaultAddress(BackendServer backend, JsonObject user) {
        for (JsonElement address : addresses(backend, user)) {
            if (address.getAsJsonObject().get("is_default").getAsBoolean()) {
                return address.getAsJsonObject();
            }
        }
        return null;
    }

    private static JsonArray addresses(BackendServer backend, JsonObject user) {
        JsonObject all = section(backend).getAsJsonObject("addresses");
        String id = user.get("id").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static JsonObject section(BackendServer backend) {
        return backend.state().getAsJsonObject("order");
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
