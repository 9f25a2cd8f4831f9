/*
 * Backend stand-in: splash ads, login, token refresh and the user's profile.
 */
package backend;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AccountRoutes {

    private static final long TOKEN_DAYS = 7;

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
        backend.route("GET /api/user/info", call -> {
            JsonObject profile = call.user().deepCopy();
            profile.remove("password");
            return profile;
        });
    }

    private static JsonObject session(BackendServer backend, JsonObject user) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", backend.newToken(user));
        Date expires = new Date(System.currentTimeMillis() + TOKEN_DAYS * 24 * 3600 * 1000);
        answer.addProperty("expires_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(expires));
        return answer;
    }
}
