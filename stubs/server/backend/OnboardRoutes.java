/*
 * Backend stand-in: merchant onboarding and verification, and the upload credentials.
 * State "onboard": bucket and the stand-in's own address for uploads (get_oss); industry_types;
 * grades (merchant grades in rising order); qrcode_url (the shop's payment link, + merchant_no);
 * natives, per user id, the onboarding application {wx_status 0 none / 1 reviewing / 2 refused /
 * 3 passed, grade_id bought, info (the application sent), pay (the grade payment asked for)};
 * banks (card number prefix -> bank); branches (per bank, province and city); verified, per user
 * id, the identity and bank data sent. A submission moves its state to reviewing; the review
 * itself is not the app's, so the seeds (or a test) set the other states.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

class OnboardRoutes {

    private static final int REVIEWING = 1;

    static void register(BackendServer backend) {
        backend.route("GET /api/onboard/get_oss", call -> {
            call.user();
            JsonObject oss = new JsonObject();
            oss.addProperty("accesskey_id", "STS.standin");
            oss.addProperty("accesskey_secret", UUID.randomUUID().toString().replace("-", ""));
            oss.addProperty("token", UUID.randomUUID().toString().replace("-", ""));
            oss.addProperty("bucket_name", onboard(backend).get("bucket").getAsString());
            oss.addProperty("end_point", backend.baseUrl().replaceAll("/$", ""));
            return oss;
        });
        backend.route("GET /api/onboard/get_industry_type", call -> onboard(backend).get("industry_types"));
        backend.route("GET /api/onboard/get_native_status", call -> status(backend, call.user()));
        backend.route("POST /api/onboard/open_native", call -> {
            JsonObject user = call.user();
            if (call.param("shop_name").isEmpty() || call.param("business_license").isEmpty()) {
                throw new BackendServer.Fail(400, "请填写完整的店铺资料");
            }
            if (!call.param("seller_phone").matches("1\\d{10}")) {
                throw new BackendServer.Fail(400, "客户电话有误");
            }
            if (BackendServer.find(onboard(backend).getAsJsonArray("industry_types"), "value", call.param("industry_type")) == null) {
                throw new BackendServer.Fail(400, "请选择店铺类型");
            }
            JsonObject application = application(backend, user);
            application.addProperty("wx_status", REVIEWING);
            application.add("info", call.body.deepCopy());
            return status(backend, user);
        });
        backend.route("POST /api/onboard/grade_pay", call -> {
            JsonObject user = call.user();
            if (BackendServer.find(offered(backend, user), "id", call.param("grade_id")) == null) {
                throw new BackendServer.Fail(400, "该等级不可购买");
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("is_open", backend.state().getAsJsonObject("version").getAsJsonArray("pay_codes").toString().contains("WXPAY_APP"));
            if (!answer.get("is_open").getAsBoolean()) {
                answer.addProperty("msg", "微信支付暂未开通");
                return answer;
            }
            String orderId = "G" + System.currentTimeMillis();
            JsonObject pay = new JsonObject();
            pay.addProperty("order_id", orderId);
            pay.addProperty("grade_id", call.param("grade_id"));
            application(backend, user).add("pay", pay);
            JsonObject wx = new JsonObject();
            wx.addProperty("appid", "WECHAT_APP_ID_PLACEHOLDER");
            wx.addProperty("partnerid", "1900000109");
            wx.addProperty("prepayid", "wx" + orderId);
            wx.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
            wx.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            wx.addProperty("paysign", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            answer.addProperty("pay_info", wx.toString());
            answer.addProperty("order_id", orderId);
            return answer;
        });
        backend.route("GET /api/onboard/get_bank_msg", call -> {
            call.user();
            String card = call.param("account_no");
            if (card.matches("\\d{16,19}")) {
                for (JsonElement bank : onboard(backend).getAsJsonArray("banks")) {
                    if (card.startsWith(bank.getAsJsonObject().get("bin").getAsString())) {
                        JsonObject answer = bank.getAsJsonObject().deepCopy();
                        answer.remove("bin");
                        return answer;
                    }
                }
            }
            throw new BackendServer.Fail(400, "无法识别该银行卡号");
        });
        backend.route("GET /api/onboard/get_branch_bank", call -> {
            call.user();
            JsonArray branches = new JsonArray();
            for (JsonElement element : onboard(backend).getAsJsonArray("branches")) {
                JsonObject branch = element.getAsJsonObject();
                if (branch.get("bank_code").getAsString().equals(call.param("bank_code"))
                        && branch.get("province_id").getAsString().equals(call.param("province_id"))
                        && branch.get("city_id").getAsString().equals(call.param("city_id"))) {
                    JsonObject item = new JsonObject();
                    item.add("id", branch.get("id"));
                    item.add("branch_name", branch.get("branch_name"));
                    branches.add(item);
                }
            }
            return branches;
        });
        backend.route("GET /api/onboard/get_verified", call -> {
            JsonElement sent = onboard(backend).getAsJsonObject("verified").get(call.user().get("id").getAsString());
            return sent == null ? new JsonObject() : sent;
        });
        backend.route("POST /api/onboard/save_verified", call -> {
            JsonObject user = call.user();
            for (String field : new String[]{"account_name", "id_card", "account_no", "bank_code", "branch_code", "card_positive", "card_negative", "card_handheld", "bank_positive"}) {
                if (call.param(field).isEmpty()) {
                    throw new BackendServer.Fail(400, "认证资料不完整");
                }
            }
            AccountRoutes.checkCode(backend, call.param("mobile"), "AUTH", call.param("code"));
            JsonObject sent = call.body.deepCopy();
            sent.remove("code");
            onboard(backend).getAsJsonObject("verified").add(user.get("id").getAsString(), sent);
            user.addProperty("auth_status", REVIEWING);
            return String.valueOf(REVIEWING);
        });
    }

    static JsonObject onboard(BackendServer backend) {
        return backend.state().getAsJsonObject("onboard");
    }

    /** The user's onboarding application, created (not applied) on first use. */
    private static JsonObject application(BackendServer backend, JsonObject user) {
        JsonObject natives = onboard(backend).getAsJsonObject("natives");
        String id = user.get("id").getAsString();
        if (!natives.has(id)) {
            JsonObject application = new JsonObject();
            application.addProperty("wx_status", 0);
            application.addProperty("grade_id", "0");
            natives.add(id, application);
        }
        return natives.getAsJsonObject(id);
    }

    /** The grades above the one the user has bought. */
    private static JsonArray offered(BackendServer backend, JsonObject user) {
        JsonArray grades = onboard(backend).getAsJsonArray("grades");
        JsonArray offered = new JsonArray();
        boolean above = application(backend, user).get("grade_id").getAsString().equals("0");
        for (JsonElement grade : grades) {
            if (above) {
                offered.add(grade);
            }
            above |= grade.getAsJsonObject().get("id").equals(application(backend, user).get("grade_id"));
        }
        return offered;
    }

    private static JsonObject status(BackendServer backend, JsonObject user) {
        JsonObject application = application(backend, user);
        JsonObject answer = new JsonObject();
        answer.add("wx_status", application.get("wx_status"));
        answer.add("grades", offered(backend, user));
        JsonObject shop = BackendServer.find(backend.state().getAsJsonArray("shops"), "owner_id", user.get("id").getAsString());
        answer.addProperty("qrcode", onboard(backend).get("qrcode_url").getAsString() + (shop == null ? "" : shop.get("merchant_no").getAsString()));
        answer.add("info", application.get("info"));
        return answer;
    }
}
