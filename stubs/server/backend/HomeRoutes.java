/*
 * Backend stand-in: home, mine and news-flash tabs, rankings and merchants.
 * State "home": news (newest first), shops (featured ones first), rankers (people on the rankings
 * besides the app's users), and per user id: power (算力), claimed (shop ids whose reward was
 * taken) and red_zuan (the floating bubbles).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

class HomeRoutes {

    private static final int NEWS_PAGE = 5;
    private static final int SHOP_PAGE = 4;
    private static final int FEATURED = 3;

    static void register(BackendServer backend) {
        backend.route("GET /api/home/get_news_flash", call -> page(home(backend).getAsJsonArray("news"), call.intParam("page", 1), NEWS_PAGE));
        backend.route("GET /api/home/get_home_shop", call -> {
            JsonArray featured = new JsonArray();
            JsonArray shops = home(backend).getAsJsonArray("shops");
            for (int i = 0; i < Math.min(FEATURED, shops.size()); i++) {
                featured.add(shopItem(shops.get(i).getAsJsonObject()));
            }
            return featured;
        });
        backend.route("GET /api/home/get_home_shop_more", call -> {
            JsonArray items = new JsonArray();
            for (JsonElement shop : home(backend).getAsJsonArray("shops")) {
                items.add(shopItem(shop.getAsJsonObject()));
            }
            return page(items, call.intParam("page", 1), SHOP_PAGE);
        });
        backend.route("GET /api/home/get_shop_detail", call -> {
            JsonObject shop = shop(backend, call.param("id"));
            JsonObject detail = shopItem(shop);
            detail.add("detail", shop.get("detail"));
            detail.add("soup_value", shop.get("soup_value"));
            detail.addProperty("isAllowGetSoupValue", !claimed(backend, call.user()).contains(shop.get("id")));
            return detail;
        });
        backend.route("POST /api/home/red_shop", call -> {
            JsonObject shop = shop(backend, call.param("id"));
            JsonObject user = call.user();
            JsonArray claimed = claimed(backend, user);
            if (claimed.contains(shop.get("id"))) {
                throw new BackendServer.Fail(400, "您已经获得过了算力值");
            }
            claimed.add(shop.get("id"));
            String id = user.get("id").getAsString();
            home(backend).getAsJsonObject("power").addProperty(id, power(backend, id) + shop.get("soup_value").getAsInt());
            AssetRoutes.addPowerRecord(backend, user, "商家奖励-" + shop.get("merch_name").getAsString(), shop.get("soup_value").getAsInt());
            return true;
        });
        backend.route("GET /api/home/get_home_paihang", call -> {
            List<JsonObject> rows = rankingRows(backend);
            JsonArray lists = new JsonArray();
            lists.add(ranking(1, rows, "red_drill"));
            lists.add(ranking(2, rows, "horse_power"));
            return lists;
        });
        backend.route("GET /api/home/get_person_paihang", call -> {
            JsonObject user = call.user();
            List<JsonObject> rows = rankingRows(backend);
            JsonObject me = null;
            for (JsonObject row : rows) {
                if (row.has("user_id") && row.get("user_id").equals(user.get("id"))) {
                    me = row;
                }
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("r_no", place(rows, me, "red_drill"));
            answer.add("red_drill", me.get("red_drill"));
            double total = 0;
            for (JsonObject row : rows) {
                total += row.get("red_drill").getAsDouble();
            }
            answer.addProperty("total_red_drill", total);
            answer.addProperty("h_no", place(rows, me, "horse_power"));
            answer.add("horse_power", me.get("horse_power"));
            // Members are numbered by registration: the user's id.
            answer.add("m_no", user.get("id"));
            answer.addProperty("total_user", backend.state().getAsJsonArray("users").size());
            return answer;
        });
        backend.route("GET /api/home/get_red_zuan_list", call -> {
            JsonArray bubbles = bubbles(backend, call.user());
            JsonArray awards = backend.state().getAsJsonObject("prize").getAsJsonArray("awards");
            for (JsonElement each : bubbles) {
                JsonObject bubble = each.getAsJsonObject();
                JsonObject prize = bubble.has("prize_record_id") ? BackendServer.find(awards, "id", bubble.get("prize_record_id").getAsString()) : null;
                if (prize != null && prize.get("status").getAsInt() >= 3) {
                    // A claimed (3) or expired (4) prize's bubble is over.
                    bubble.addProperty("is_end_and_disapled", true);
                }
            }
            return bubbles;
        });
        backend.route("POST /api/home/lingqu_red_zuan", call -> {
            JsonObject user = call.user();
            JsonArray bubbles = bubbles(backend, user);
            JsonObject bubble = BackendServer.find(bubbles, "id", call.param("id"));
            if (bubble == null || bubble.get("type").getAsInt() != 1) {
                throw new BackendServer.Fail(400, "金币已领取或已过期");
            }
            bubbles.remove(bubble);
            user.addProperty("red_drill", user.get("red_drill").getAsDouble() + bubble.get("red_drill").getAsDouble());
            AssetRoutes.addGoldRecord(backend, user, "领取金币", bubble.get("red_drill").getAsBigDecimal());
            return true;
        });
    }

    private static JsonObject home(BackendServer backend) {
        return backend.state().getAsJsonObject("home");
    }

    /** Page n (from 1) of the rows, as {rows: [...]}. */
    private static JsonObject page(JsonArray all, int page, int size) {
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i >= 0 && i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.add("rows", rows);
        return answer;
    }

    private static JsonObject shop(BackendServer backend, String id) {
        JsonObject shop = BackendServer.find(home(backend).getAsJsonArray("shops"), "id", id);
        if (shop == null) {
            throw new BackendServer.Fail(404, "商家不存在");
        }
        return shop;
    }

    private static JsonObject shopItem(JsonObject shop) {
        JsonObject item = new JsonObject();
        item.add("id", shop.get("id"));
        item.add("merch_name", shop.get("merch_name"));
        item.add("logo_url", shop.get("logo_url"));
        return item;
    }

    private static JsonArray claimed(BackendServer backend, JsonObject user) {
        return perUser(home(backend).getAsJsonObject("claimed"), user);
    }

    private static JsonArray bubbles(BackendServer backend, JsonObject user) {
        return perUser(home(backend).getAsJsonObject("red_zuan"), user);
    }

    private static JsonArray perUser(JsonObject byUser, JsonObject user) {
        String id = user.get("id").getAsString();
        if (!byUser.has(id)) {
            byUser.add(id, new JsonArray());
        }
        return byUser.getAsJsonArray(id);
    }

    static int power(BackendServer backend, String userId) {
        JsonElement power = home(backend).getAsJsonObject("power").get(userId);
        return power == null ? 0 : power.getAsInt();
    }

    /** Every ranked person: the app's users with their balances and 算力, and the other rankers. */
    private static List<JsonObject> rankingRows(BackendServer backend) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement element : backend.state().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            JsonObject row = new JsonObject();
            row.add("user_id", user.get("id"));
            row.add("name", user.get("name"));
            row.add("red_drill", user.get("red_drill"));
            row.addProperty("horse_power", power(backend, user.get("id").getAsString()));
            rows.add(row);
        }
        for (JsonElement ranker : home(backend).getAsJsonArray("rankers")) {
            rows.add(ranker.getAsJsonObject());
        }
        return rows;
    }

    /** One ranking list (type 1 gold, 2 算力), highest first, made this hour. */
    private static JsonObject ranking(int type, List<JsonObject> rows, String field) {
        List<JsonObject> sorted = new ArrayList<>(rows);
        sorted.sort(Comparator.comparingDouble((JsonObject row) -> row.get(field).getAsDouble()).reversed());
        JsonArray list = new JsonArray();
        for (JsonObject row : sorted) {
            JsonObject item = new JsonObject();
            item.add("name", row.get("name"));
            item.add("red_drill", row.get("red_drill"));
            item.add("horse_power", row.get("horse_power"));
            list.add(item);
        }
        JsonObject ranking = new JsonObject();
        ranking.addProperty("type", type);
        ranking.addProperty("datetime", String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
        ranking.add("list", list);
        return ranking;
    }

    private static int place(List<JsonObject> rows, JsonObject me, String field) {
        int place = 1;
        for (JsonObject row : rows) {
            if (row.get(field).getAsDouble() > me.get(field).getAsDouble()) {
                place++;
            }
        }
        return place;
    }
}
