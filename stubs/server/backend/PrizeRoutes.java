/*
 * Backend stand-in: prizes, points and customer service.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Prizes live in state "prize" / "awards", each owned by user_id. Status 0 won (not started),
 * 1 inviting friends (until activity_limit_complete_time), 2 to claim (until
 * activity_failure_time), 3 claimed, 4 expired. A seeded prize gives its deadlines as seconds from
 * its first read (complete_in, fail_in). Points records are kept per user in "integral_records",
 * newest first; a points payment adds its row.
 */
class PrizeRoutes {

    private static final int PRIZE_PAGE = 4;
    private static final int INVITE_PAGE = 3;
    private static final int INTEGRAL_PAGE = 5;

    static void register(BackendServer backend) {
        backend.route("GET /api/prize/get_award_list", call -> {
            String uid = call.user().get("id").getAsString();
            int status = call.intParam("status", 0);
            JsonArray rows = new JsonArray();
            for (JsonElement element : awards(backend)) {
                JsonObject award = fix(backend, element.getAsJsonObject());
                // The list's status is one more than the prize's, 0 for all.
                if (award.get("user_id").getAsString().equals(uid)
                        && (status == 0 || award.get("status").getAsInt() == status - 1)) {
                    rows.add(award);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", page(rows, call.intParam("page", 1), PRIZE_PAGE));
            return answer;
        });
        backend.route("GET /api/prize/get_award_detail", call -> {
            JsonObject award = award(backend, call);
            JsonObject answer = award.deepCopy();
            answer.remove("invites");
            answer.addProperty("invite_num", award.get("limit_invite_num").getAsInt());
            answer.addProperty("invited_num", award.getAsJsonArray("invites").size());
            return answer;
        });
        backend.route("GET /api/prize/get_invite_list", call -> {
            JsonObject answer = new JsonObject();
            answer.add("rows", page(award(backend, call).getAsJsonArray("invites"), call.intParam("page", 1), INVITE_PAGE));
            return answer;
        });
        backend.route("POST /api/prize/set_out_date", call -> {
            JsonObject award = award(backend, call);
            int status = award.get("status").getAsInt();
            String deadline = status == 1 ? "activity_limit_complete_time" : "activity_failure_time";
            if ((status != 1 && status != 2) || millis(award.get(deadline).getAsString()) - System.currentTimeMillis() > 1000) {
                throw new BackendServer.Fail(400, "奖品未过期");
            }
            award.addProperty("status", 4);
            return true;
        });
        backend.route("GET /api/prize/get_default_address", call -> OrderRoutes.defaultAddress(backend, call.user()));
        backend.route("POST /api/prize/lingqu", call -> {
            call.params.put("id", call.param("prize_id"));
            JsonObject award = award(backend, call);
            if (award.get("status").getAsInt() != 2) {
                throw new BackendServer.Fail(400, "该奖品当前不可领取");
            }
            JsonObject address = BackendServer.find(addresses(backend, call.user()), "id", call.param("address_id"));
            if (address == null) {
                throw new BackendServer.Fail(400, "请选择地址");
            }
            award.addProperty("status", 3);
            award.addProperty("get_time", format(System.currentTimeMillis()));
            award.add("address", address.deepCopy());
            return true;
        });
        backend.route("GET /api/prize/get_integral_list", call -> {
            JsonElement records = section(backend).getAsJsonObject("integral_records").get(call.user().get("id").getAsString());
            JsonArray all = records == null ? new JsonArray() : records.getAsJsonArray();
            JsonObject answer = new JsonObject();
            answer.addProperty("total_pages", (all.size() + INTEGRAL_PAGE - 1) / INTEGRAL_PAGE);
            answer.add("rows", page(all, call.intParam("page", 1), INTEGRAL_PAGE));
            return answer;
        });
    }

    private static JsonObject section(BackendServer backend) {
        return backend.state().getAsJsonObject("prize");
    }

    /** Adds a row (amount signed, as "-20") first in the user's points records. */
    static void addIntegralRecord(BackendServer backend, JsonObject user, String name, String amount) {
        JsonObject records = section(backend).getAsJsonObject("integral_records");
        JsonArray newestFirst = new JsonArray();
        JsonObject record = new JsonObject();
        record.addProperty("name", name);
        record.addProperty("create_time", format(System.currentTimeMillis()));
        record.addProperty("integral", amount);
        newestFirst.add(record);
        String id = user.get("id").getAsString();
        if (records.has(id)) {
            newestFirst.addAll(records.getAsJsonArray(id));
        }
        records.add(id, newestFirst);
    }

    private static JsonArray awards(BackendServer backend) {
        return section(backend).getAsJsonArray("awards");
    }

    /** The caller's prize named by the id parameter. */
    private static JsonObject award(BackendServer backend, BackendServer.Call call) {
        JsonObject award = BackendServer.find(awards(backend), "id", call.param("id"));
        if (award == null || !award.get("user_id").getAsString().equals(call.user().get("id").getAsString())) {
            throw new BackendServer.Fail(404, "奖品不存在");
        }
        return fix(backend, award);
    }

    /** The user's delivery addresses, kept by the address book (state "order" / "addresses"). */
    private static JsonArray addresses(BackendServer backend, JsonObject user) {
        JsonObject book = backend.state().getAsJsonObject("order").getAsJsonObject("addresses");
        JsonElement mine = book == null ? null : book.get(user.get("id").getAsString());
        return mine == null ? new JsonArray() : mine.getAsJsonArray();
    }

    /**
     * Turns the seeded offsets of a prize's deadlines into times, and its and its invitees' picture
     * paths into whole URLs at this server (the app loads these as given), once.
     */
    private static JsonObject fix(BackendServer backend, JsonObject award) {
        JsonArray urls = new JsonArray();
        for (JsonElement path : award.getAsJsonArray("img_urls")) {
            urls.add(wholeUrl(backend, path.getAsString()));
        }
        award.add("img_urls", urls);
        for (JsonElement invite : award.getAsJsonArray("invites")) {
            JsonObject person = invite.getAsJsonObject();
            person.addProperty("img_url", wholeUrl(backend, person.get("img_url").getAsString()));
        }
        long now = System.currentTimeMillis();
        if (award.has("complete_in")) {
            award.addProperty("activity_limit_complete_time", format(now + award.remove("complete_in").getAsLong() * 1000));
        }
        if (award.has("fail_in")) {
            award.addProperty("activity_failure_time", format(now + award.remove("fail_in").getAsLong() * 1000));
        }
        return award;
    }

    private static String wholeUrl(BackendServer backend, String path) {
        return path.startsWith("http") ? path : backend.baseUrl() + path;
    }

    static JsonArray page(JsonArray all, int page, int size) {
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++) {
            rows.add(all.get(i));
        }
        return rows;
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    private static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            throw new BackendServer.Fail(500, "时间格式错误");
        }
    }
}
