/*
 * Backend stand-in: spend and task tabs.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * State "task": the spend tab's entries and ads, the goods red drill buys ("goods"), each user's
 * exchanges, the daily tasks with the day each user last did them ("done"), each user's
 * invitation code, and the code the WeChat account answers with. A task's reward is 算力, kept
 * with the rankings and listed in the asset's 算力 records. A daily task is done for the day it
 * was done on; the others once for good.
 * Type 14 (verification) is done when the user is verified, type 9 (a merchant's reward, whose
 * id is the merchant's) when that reward was taken on the home tab.
 */
class SpendTaskRoutes {

    private static final int GOODS_PAGE = 3;
    private static final int HISTORY_PAGE = 3;

    static void register(BackendServer backend) {
        backend.route("GET /api/task/get_spend_tab", call -> section(backend).get("spend_tab"));
        backend.route("GET /api/task/get_ad", call -> {
            JsonElement ads = section(backend).getAsJsonObject("ads").get(call.param("position"));
            return ads == null ? new JsonArray() : ads;
        });
        backend.route("POST /api/task/ad_click", call -> {
            JsonObject clicks = section(backend).getAsJsonObject("ad_clicks");
            String id = call.param("id");
            clicks.addProperty(id, clicks.has(id) ? clicks.get(id).getAsInt() + 1 : 1);
            return new JsonObject();
        });
        backend.route("GET /api/task/get_cai_piao", call -> {
            JsonObject user = call.user();
            JsonObject answer = new JsonObject();
            if (!user.get("mobile").getAsString().equals(call.param("mobile"))) {
                answer.addProperty("code", 601);
                answer.addProperty("msg", "手机号与账号不符");
            } else if (user.get("auth_status").getAsInt() != 3) {
                answer.addProperty("code", 602);
                answer.addProperty("msg", "请先完成实名认证再购彩");
            } else {
                answer.addProperty("code", 600);
                answer.addProperty("msg", "成功");
            }
            return answer;
        });
        backend.route("GET /api/task/get_exchange_good", call -> {
            JsonObject answer = new JsonObject();
            answer.add("rows", PrizeRoutes.page(section(backend).getAsJsonArray("goods"), call.intParam("page", 1), GOODS_PAGE));
            return answer;
        });
        backend.route("GET /api/task/get_exchange_good_detail", call -> good(backend, call.param("id")));
        backend.route("POST /api/task/exchange_good", call -> exchange(backend, call.user(), good(backend, call.param("product_id"))));
        backend.route("GET /api/task/get_exchange_good_history", call -> {
            JsonObject answer = new JsonObject();
            answer.add("rows", PrizeRoutes.page(perUser(backend, "exchanges", call.user()), call.intParam("page", 1), HISTORY_PAGE));
            return answer;
        });
        backend.route("GET /api/task/get_task_list", call -> {
            JsonObject user = call.user();
            JsonArray list = new JsonArray();
            for (JsonElement task : section(backend).getAsJsonArray("tasks")) {
                list.add(shown(backend, user, task.getAsJsonObject()));
            }
            return list;
        });
        backend.route("POST /api/task/task_click", call -> {
            JsonObject user = call.user();
            JsonObject task = BackendServer.find(section(backend).getAsJsonArray("tasks"), "id", call.param("id"));
            if (task == null) {
                throw new BackendServer.Fail(404, "任务不存在");
            }
            // Signing in is done by tapping it; the other tasks are done where they lead.
            if (task.get("type").getAsInt() == 4) {
                finishTask(backend, user, 4);
            }
            return shown(backend, user, task);
        });
        backend.route("GET /api/task/get_task_list_power", call -> shown(backend, call.user(), task(backend, 8)));
        backend.route("POST /api/task/follow_wechat", call -> {
            if (!section(backend).get("wechat_code").getAsString().equals(call.param("code"))) {
                throw new BackendServer.Fail(400, "验证码错误");
            }
            if (!finishTask(backend, call.user(), 3)) {
                throw new BackendServer.Fail(400, "您已关注过公众号");
            }
            return true;
        });
        backend.route("POST /api/task/read_mayi", call -> read(backend, call.user(), 6));
        backend.route("POST /api/task/read_hangqing", call -> read(backend, call.user(), 5));
        backend.route("GET /api/task/get_asset_data", call -> {
            JsonObject user = call.user();
            String uid = user.get("id").getAsString();
            int invited = Integer.parseInt(user.get("children").getAsString());
            JsonObject answer = new JsonObject();
            answer.addProperty("id", user.get("id").getAsInt());
            answer.addProperty("nick_name", user.get("name").getAsString());
            answer.addProperty("red_drill", user.get("red_drill").getAsDouble());
            answer.addProperty("power", power(backend, uid));
            answer.addProperty("invitation_code", section(backend).getAsJsonObject("invite_codes").get(uid).getAsString());
            answer.addProperty("invitation__num", String.valueOf(invited));
            answer.addProperty("invitation_code_num", String.valueOf(Math.max(0, section(backend).get("invite_limit").getAsInt() - invited)));
            return answer;
        });
    }

    /**
     * Marks the user's task of that type done (today, for a daily one) and adds its 算力; false if
     * it was done already. Other areas call it where a task is finished on their screens (the mall
     * visit, type 7; a merchant's reward, type 9).
     */
    static boolean finishTask(BackendServer backend, JsonObject user, int type) {
        JsonObject task = task(backend, type);
        if (done(backend, user, task)) {
            return false;
        }
        String uid = user.get("id").getAsString();
        JsonObject doneOf = section(backend).getAsJsonObject("done");
        if (!doneOf.has(uid)) {
            doneOf.add(uid, new JsonObject());
        }
        doneOf.getAsJsonObject(uid).addProperty(task.get("id").getAsString(), today());
        powers(backend).addProperty(uid, power(backend, uid) + task.get("soup_value").getAsInt());
        AssetRoutes.addPowerRecord(backend, user, task.get("title").getAsString(), task.get("soup_value").getAsInt());
        return true;
    }

    private static boolean read(BackendServer backend, JsonObject user, int type) {
        if (!finishTask(backend, user, type)) {
            throw new BackendServer.Fail(400, "今日已领取过该任务奖励");
        }
        return true;
    }

    private static JsonObject section(BackendServer backend) {
        return backend.state().getAsJsonObject("task");
    }

    private static JsonObject task(BackendServer backend, int type) {
        return BackendServer.find(section(backend).getAsJsonArray("tasks"), "type", String.valueOf(type));
    }

    /** The task as the user sees it: with is_complete. */
    private static JsonObject shown(BackendServer backend, JsonObject user, JsonObject task) {
        JsonObject answer = task.deepCopy();
        answer.remove("daily");
        answer.addProperty("is_complete", done(backend, user, task));
        return answer;
    }

    private static boolean done(BackendServer backend, JsonObject user, JsonObject task) {
        if (task.get("type").getAsInt() == 14) {
            return user.get("auth_status").getAsInt() == 3;
        }
        if (task.get("type").getAsInt() == 9) {
            JsonElement claimed = backend.state().getAsJsonObject("home").getAsJsonObject("claimed").get(user.get("id").getAsString());
            return claimed != null && claimed.getAsJsonArray().contains(task.get("id"));
        }
        JsonObject doneOf = section(backend).getAsJsonObject("done").getAsJsonObject(user.get("id").getAsString());
        JsonElement day = doneOf == null ? null : doneOf.get(task.get("id").getAsString());
        return day != null && (!task.get("daily").getAsBoolean() || day.getAsString().equals(today()));
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /** The user's 算力, kept with the rankings (state "home" / "power"). */
    private static JsonObject powers(BackendServer backend) {
        return backend.state().getAsJsonObject("home").getAsJsonObject("power");
    }

    private static int power(BackendServer backend, String uid) {
        JsonElement power = powers(backend).get(uid);
        return power == null ? 0 : power.getAsInt();
    }

    private static JsonObject good(BackendServer backend, String id) {
        JsonObject good = BackendServer.find(section(backend).getAsJsonArray("goods"), "id", id);
        if (good == null) {
            throw new BackendServer.Fail(404, "商品不存在");
        }
        return good;
    }

    private static JsonArray perUser(BackendServer backend, String key, JsonObject user) {
        JsonObject byUser = section(backend).getAsJsonObject(key);
        String uid = user.get("id").getAsString();
        if (!byUser.has(uid)) {
            byUser.add(uid, new JsonArray());
        }
        return byUser.getAsJsonArray(uid);
    }

    /**
     * Takes the good's red drill, lists the exchange first in the history and places the order of
     * the good (its freight to pay) to the default address, answered as a checkout.
     */
    private static JsonObject exchange(BackendServer backend, JsonObject user, JsonObject good) {
        BigDecimal balance = user.get("red_drill").getAsBigDecimal().subtract(good.get("red_drill").getAsBigDecimal());
        if (balance.signum() < 0) {
            throw new BackendServer.Fail(400, "红钻不足");
        }
        user.addProperty("red_drill", balance);
        AssetRoutes.addGoldRecord(backend, user, "兑换商品-" + good.get("title").getAsString(), good.get("red_drill").getAsBigDecimal().negate());
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        JsonObject record = new JsonObject();
        record.addProperty("status", 1);
        record.addProperty("is_allow_exchange_again", false);
        record.addProperty("product_id", good.get("id").getAsInt());
        record.addProperty("title", good.get("title").getAsString());
        record.addProperty("img_url", good.get("img_url").getAsString());
        record.addProperty("red_drill", good.get("red_drill").getAsString());
        record.addProperty("create_time", now);
        JsonArray history = perUser(backend, "exchanges", user);
        JsonArray newestFirst = new JsonArray();
        newestFirst.add(record);
        newestFirst.addAll(history);
        section(backend).getAsJsonObject("exchanges").add(user.get("id").getAsString(), newestFirst);
        return placeOrder(backend, user, good, now);
    }

    /**
     * An unpaid order of one good (its freight to pay) in the shared "orders", in the shape the
     * shop's checkout gives them, answered as its checkout.
     */
    private static JsonObject placeOrder(BackendServer backend, JsonObject user, JsonObject good, String now) {
        JsonArray orders = backend.state().getAsJsonArray("orders");
        int id = ShopRoutes.nextId(orders, 1001);
        String orderNo = "YS" + now.substring(0, 10).replace("-", "") + id;
        String merchantNo = good.get("merchant_no").getAsString();
        String freight = ShopRoutes.money(good.get("freight").getAsBigDecimal());
        JsonObject address = OrderRoutes.defaultAddress(backend, user);
        JsonObject item = new JsonObject();
        item.add("product_id", good.get("id"));
        item.addProperty("sku_path", "");
        item.add("thumbnails_url", good.get("img_url"));
        item.add("product_name", good.get("title"));
        item.addProperty("unit_price", "0.00");
        item.addProperty("quantity", 1);
        item.addProperty("sku_name", "红钻兑换");
        JsonArray items = new JsonArray();
        items.add(item);
        JsonObject shipping = new JsonObject();
        for (String field : new String[]{"region_name", "ship_to", "address", "phone"}) {
            shipping.addProperty(field, address == null ? "" : address.get(field).getAsString());
        }
        shipping.addProperty("region_id", address == null ? "0" : address.get("area_id").getAsString());
        shipping.addProperty("ship_order_number", "");
        shipping.addProperty("express_company_name", "");
        shipping.addProperty("order_no", orderNo);
        shipping.addProperty("shipping_time", "");
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("order_no", orderNo);
        order.add("buyer_id", user.get("id"));
        order.addProperty("merchant_no", merchantNo);
        order.addProperty("order_type", "1");
        order.addProperty("status", 1);
        order.addProperty("shipping_type", 1);
        order.addProperty("order_time", now);
        order.addProperty("freight", freight);
        order.add("order_items", items);
        order.add("shipping", shipping);
        order.addProperty("shipping_name", "");
        order.addProperty("shipping_phone", "");
        order.add("traces", new JsonArray());
        order.addProperty("order_amount", freight);
        order.addProperty("pay_amount", freight);
        order.addProperty("pay_no", orderNo);
        order.addProperty("usable_integral", 0);
        order.addProperty("use_integral", 0);
        orders.add(order);

        JsonObject shop = BackendServer.find(backend.state().getAsJsonArray("shops"), "merchant_no", merchantNo);
        JsonObject checkoutOrder = new JsonObject();
        checkoutOrder.add("shop_name", shop.get("shop_name"));
        checkoutOrder.add("logo", shop.get("logo"));
        checkoutOrder.addProperty("merchant_id", Integer.parseInt(merchantNo.substring(1)));
        for (String field : new String[]{"freight", "order_items", "order_type", "order_amount"}) {
            checkoutOrder.add(field, order.get(field));
        }
        JsonArray checkoutOrders = new JsonArray();
        checkoutOrders.add(checkoutOrder);
        JsonObject answer = new JsonObject();
        answer.addProperty("order_no", orderNo);
        answer.addProperty("order_time", now);
        answer.add("orders", checkoutOrders);
        answer.addProperty("order_type", "1");
        answer.addProperty("discount_amount", "0.00");
        answer.addProperty("shipping_type", 1);
        answer.add("shipping_types", backend.state().getAsJsonObject("shop").getAsJsonObject("shipping_types").get(merchantNo));
        if (address != null) {
            answer.add("shipping", address);
        }
        answer.addProperty("integral_status", 0);
        answer.addProperty("integral", 0);
        answer.addProperty("integral_discount", "0.00");
        answer.addProperty("pay_amount", freight);
        return answer;
    }
}
