/*
 * Backend stand-in: splash ads, login, token refresh, the user's profile, and what all the other
 * routes share: the app's settings (get_version), the entry lists of each position (home_gets) and
 * SMS codes, which are "sent" by printing them.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

class AccountRoutes {

    private static final long TOKEN_DAYS = 7;
    private static final Random RANDOM = new Random();

    static void register(BackendServer backend) {
        backend.route("GET /api/ad/all", call -> {
            JsonObject answer = new JsonObject();
            answer.add("list", backend.state().get("ads"));
            return answer;
        });
        backend.route("POST /api/login", call -> {
            JsonObject user = BackendServer.find(backend.state().getAsJsonArray("users"), "mobile", call.param("mobile"));
            if (user == null || !user.get("password").getAsString().equals(call.param("password"))) {
                throw new BackendServer.Fail(400, "手机号或密码错误");
            }
            return session(backend, user);
        });
        backend.route("POST /api/login/refresh", call -> {
            JsonObject user = call.user();
            backend.state().getAsJsonObject("tokens").remove(call.token);
            return session(backend, user);
        });
        backend.route("GET /api/asset/get_version", call -> backend.state().get("version"));
        backend.route("GET /api/task/home_gets", call -> {
            JsonElement entries = backend.state().getAsJsonObject("home_gets").get(call.param("position"));
            return entries == null ? new JsonArray() : entries;
        });
        backend.route("POST /api/onboard/get_msg_code", call -> sendCode(backend, call));
        backend.route("POST /api/wallet/get_regsms", call -> sendCode(backend, call));
        backend.route("GET /api/user/info", call -> {
            JsonObject profile = call.user().deepCopy();
            profile.remove("password");
            return profile;
        });
    }

    private static boolean sendCode(BackendServer backend, BackendServer.Call call) {
        if (!call.param("mobile").matches("1\\d{10}")) {
            throw new BackendServer.Fail(400, "手机号格式不正确");
        }
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        backend.state().getAsJsonObject("sms").addProperty(call.param("mobile") + ":" + call.param("type"), code);
        System.out.println("(SMS to " + call.param("mobile") + ": 验证码 " + code + ")");
        return true;
    }

    /** Refuses the call unless code is the last one sent to the mobile for that purpose. */
    static void checkCode(BackendServer backend, String mobile, String type, String code) {
        JsonElement sent = backend.state().getAsJsonObject("sms").remove(mobile + ":" + type);
        if (sent == null || !sent.getAsString().equals(code)) {
            throw new BackendServer.Fail(400, "验证码错误");
        }
    }

    private static JsonObject session(BackendServer backend, JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", backend.newToken(user));
        Date expires = new Date(System.currentTimeMillis() + TOKEN_DAYS * 24 * 3600 * 1000);
        answer.addProperty("expires_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(expires));
        return answer;
    }
}
