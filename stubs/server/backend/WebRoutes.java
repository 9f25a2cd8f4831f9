/*
 * Backend stand-in: web pages, share and push.
 * State "web": share (the share feed, newest first). A face-to-face registration adds a user whose
 * parent is the caller. The feed's pictures are served as plain placeholders, like uploads.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

class WebRoutes {

    private static final int SHARE_PAGE = 10;
    /** An 8x8 red PNG. */
    private static final byte[] PICTURE = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAgAAAAICAIAAABLbSncAAAAEUlEQVR42mN4ammKFTEMLQkASbdUwT/V0iMAAAAASUVORK5CYII=");

    static void register(BackendServer backend) {
        backend.route("GET /api/web/get_share_info", call -> {
            JsonArray all = share(backend);
            int page = call.intParam("page", 1);
            JsonArray rows = new JsonArray();
            for (int i = (page - 1) * SHARE_PAGE; i >= 0 && i < Math.min(all.size(), page * SHARE_PAGE); i++) {
                rows.add(all.get(i));
                for (JsonElement picture : all.get(i).getAsJsonObject().getAsJsonArray("imgs")) {
                    backend.putFile("/" + picture.getAsString(), PICTURE);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", rows);
            return answer;
        });
        backend.route("POST /api/web/add_share_click", call -> {
            JsonObject item = BackendServer.find(share(backend), "id", call.param("id"));
            if (item == null) {
                throw new BackendServer.Fail(404, "素材不存在");
            }
            item.addProperty("click_num", item.get("click_num").getAsInt() + 1);
            return true;
        });
        backend.route("POST /api/web/regist_face_to_face", call -> {
            JsonObject parent = call.user();
            String mobile = call.param("mobile");
            JsonArray users = backend.state().getAsJsonArray("users");
            if (BackendServer.find(users, "mobile", mobile) != null) {
                throw new BackendServer.Fail(400, "该手机号已注册");
            }
            AccountRoutes.checkCode(backend, mobile, "REGISTER", call.param("code"));
            int id = 0;
            for (int i = 0; i < users.size(); i++) {
                id = Math.max(id, users.get(i).getAsJsonObject().get("id").getAsInt());
            }
            JsonObject user = new JsonObject();
            user.addProperty("id", id + 1);
            user.addProperty("mobile", mobile);
            user.addProperty("password", "");
            user.addProperty("name", mobile);
            user.add("parent", parent.get("id"));
            user.addProperty("children", "0");
            user.addProperty("red_drill", 0);
            user.addProperty("integral", 0);
            user.addProperty("auth_status", 0);
            users.add(user);
            parent.addProperty("children", String.valueOf(parent.get("children").getAsInt() + 1));
            return true;
        });
    }

    private static JsonArray share(BackendServer backend) {
        return backend.state().getAsJsonObject("web").getAsJsonArray("share");
    }
}
