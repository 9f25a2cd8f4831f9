/*
 * Backend stand-in: gold, TAKD and coin/ore assets.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

import static backend.WalletRoutes.account;
import static backend.WalletRoutes.add;
import static backend.WalletRoutes.amount;
import static backend.WalletRoutes.checkPassword;
import static backend.WalletRoutes.money;
import static backend.WalletRoutes.newestFirst;
import static backend.WalletRoutes.now;
import static backend.WalletRoutes.page;
import static backend.WalletRoutes.recipient;
import static backend.WalletRoutes.time;

/**
 * Each user's assets live in state "asset" / "accounts" under the user id (made from "new_account"
 * on first use): the coin account (balance; deposit, the part that may be given away; unconfirmed
 * recharges; ore "mine"), the asset trading password, withdrawal wallets, ore machines, the ledger
 * (type 1 產幣 2 原始的幣 3 充幣 4 提幣 5 購買礦機 6 贈送礦石 7 贈送資產; kind coin or ore) and the gold
 * and 马力 records. Gold itself is the shared users.red_drill, 马力 the rankings' 算力 (HomeRoutes);
 * whatever changes either adds its record here.
 */
class AssetRoutes {

    private static final int MACHINE_PAGE = 3;

    static void register(BackendServer backend) {
        // Gold and 马力.
        backend.route("GET /api/asset/get_asset_data1", call -> {
            JsonObject user = call.user();
            JsonObject asset = account(backend, "asset", user);
            // 累计: what is held plus what has been spent or given away.
            BigDecimal earned = user.get("red_drill").getAsBigDecimal();
            for (JsonElement record : asset.getAsJsonArray("gold_records")) {
                BigDecimal change = record.getAsJsonObject().get("red_drill").getAsBigDecimal();
                earned = change.signum() < 0 ? earned.subtract(change) : earned;
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("present_red_drill", user.get("red_drill").getAsBigDecimal().stripTrailingZeros().toPlainString());
            answer.addProperty("red_drill", earned.stripTrailingZeros().toPlainString());
            answer.addProperty("horse_power", String.valueOf(HomeRoutes.power(backend, user.get("id").getAsString())));
            return answer;
        });
        backend.route("GET /api/asset/get_asset_record", call -> {
            String type = call.param("type");
            JsonArray records = account(backend, "asset", call.user()).getAsJsonArray(type.equals("1") ? "gold_records" : "power_records");
            List<JsonObject> rows = new ArrayList<>();
            if (!type.equals("3")) {
                for (JsonObject record : newestFirst(records)) {
                    JsonObject row = record.deepCopy();
                    row.addProperty("time", time(record));
                    rows.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", page(rows, call.intParam("page", 1)));
            return answer;
        });
        backend.route("GET /api/asset/get_fee", call -> backend.state().getAsJsonObject("asset").get("gold_fee"));
        backend.route("POST /api/asset/send_red_zuan", call -> {
            JsonObject user = call.user();
            JsonObject asset = account(backend, "asset", user);
            checkPassword(asset, call.param("password"));
            BigDecimal amount = amount(call.param("red_drill"));
            JsonObject other = recipient(backend, user, call.param("mobile"));
            // The fee is paid on top of the amount given.
            BigDecimal cost = amount.add(amount.multiply(backend.state().getAsJsonObject("asset").get("gold_fee").getAsBigDecimal()));
            if (cost.compareTo(user.get("red_drill").getAsBigDecimal()) > 0) {
                throw new BackendServer.Fail(400, "金币不足");
            }
            add(user, "red_drill", cost.negate());
            add(other, "red_drill", amount);
            asset.getAsJsonArray("gold_records").add(goldRecord("金币转赠-" + other.get("mobile").getAsString(), cost.negate()));
            account(backend, "asset", other).getAsJsonArray("gold_records").add(goldRecord("金币转赠-" + user.get("mobile").getAsString(), amount));
            return true;
        });

        // The coin and ore account.
        backend.route("GET /api/asset/aseat_coin_account", call -> {
            JsonObject asset = account(backend, "asset", call.user());
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal day = BigDecimal.ZERO;
            for (JsonElement element : asset.getAsJsonArray("ledger")) {
                JsonObject record = element.getAsJsonObject();
                if (record.get("type").getAsInt() == 1 && record.get("kind").getAsString().equals("coin")) {
                    total = total.add(record.get("amount").getAsBigDecimal());
                    day = time(record).startsWith(LocalDate.now().toString()) ? day.add(record.get("amount").getAsBigDecimal()) : day;
                }
            }
            JsonObject answer = new JsonObject();
            for (String field : new String[]{"coin_type", "balance", "deposit", "unconfirmed", "mine"}) {
                answer.add(field, asset.get(field));
            }
            answer.addProperty("machines", asset.getAsJsonArray("machines").size());
            answer.addProperty("total_profits", money(total));
            answer.addProperty("day_profits", money(day));
            return answer;
        });
        backend.route("GET /api/asset/get_lec_asset_info", call -> lecInfo(backend, call));
        backend.route("GET /api/asset/get_lec_mineral_info", call -> lecInfo(backend, call));
        backend.route("GET /api/asset/get_lec_asset", call -> lecRecords(backend, call, "coin"));
        backend.route("GET /api/asset/get_lec_mineral", call -> lecRecords(backend, call, "ore"));
        backend.route("GET /api/asset/aseat_detail", call -> {
            int type = call.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : newestFirst(account(backend, "asset", call.user()).getAsJsonArray("ledger"))) {
                if ((type == 0 || record.get("type").getAsInt() == type)
                        && WalletRoutes.inRange(record, call.param("start_date"), call.param("end_date"))) {
                    JsonObject row = record.deepCopy();
                    row.addProperty("create_time", time(record));
                    rows.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", page(rows, call.intParam("page", 1)));
            return answer;
        });
        backend.route("POST /api/asset/aseat_exchange_password", call -> {
            JsonObject user = call.user();
            JsonObject wallet = account(backend, "wallet", user);
            if (!wallet.get("verified").getAsBoolean()) {
                throw new BackendServer.Fail(400, "请先验证手机号");
            }
            if (call.param("password").isEmpty() || !call.param("password").equals(call.param("confirm_password"))) {
                throw new BackendServer.Fail(400, "两次输入的密码不一致");
            }
            // Type "1" is the voucher account's password, "0" the assets'.
            JsonObject owner = call.param("type").equals("1") ? wallet.getAsJsonObject("consume") : account(backend, "asset", user);
            owner.addProperty("password", call.param("password"));
            wallet.addProperty("verified", false);
            return true;
        });
        backend.route("POST /api/asset/presenter_aseat", call -> {
            JsonObject user = call.user();
            JsonObject asset = account(backend, "asset", user);
            checkPassword(asset, call.param("password"));
            BigDecimal amount = amount(call.param("amount"));
            JsonObject other = recipient(backend, user, call.param("mobile"));
            if (amount.compareTo(asset.get("deposit").getAsBigDecimal()) > 0) {
                throw new BackendServer.Fail(400, "可转资产不足");
            }
            JsonObject otherAsset = account(backend, "asset", other);
            add(asset, "balance", amount.negate());
            add(asset, "deposit", amount.negate());
            add(otherAsset, "balance", amount);
            add(otherAsset, "deposit", amount);
            asset.getAsJsonArray("ledger").add(ledger(7, "coin", "-" + money(amount), "贈送資產-" + other.get("mobile").getAsString()));
            otherAsset.getAsJsonArray("ledger").add(ledger(7, "coin", "+" + money(amount), "獲贈資產-" + user.get("mobile").getAsString()));
            return true;
        });
        backend.route("POST /api/asset/presenter_ore_aseat", call -> {
            JsonObject user = call.user();
            JsonObject asset = account(backend, "asset", user);
            checkPassword(asset, call.param("password"));
            BigDecimal amount = amount(call.param("amount"));
            JsonObject other = recipient(backend, user, call.param("mobile"));
            if (amount.stripTrailingZeros().scale() > 0 || amount.compareTo(asset.get("mine").getAsBigDecimal()) > 0) {
                throw new BackendServer.Fail(400, "礦石不足");
            }
            JsonObject otherAsset = account(backend, "asset", other);
            add(asset, "mine", amount.negate());
            add(otherAsset, "mine", amount);
            asset.getAsJsonArray("ledger").add(ledger(6, "ore", "-" + amount.toPlainString(), "贈送礦石-" + other.get("mobile").getAsString()));
            otherAsset.getAsJsonArray("ledger").add(ledger(6, "ore", "+" + amount.toPlainString(), "獲贈礦石-" + user.get("mobile").getAsString()));
            return true;
        });

        // Withdraw and recharge coins.
        backend.route("GET /api/asset/aseat_wallet_list", call -> account(backend, "asset", call.user()).get("wallets"));
        backend.route("POST /api/asset/aseat_get_coin", call -> {
            JsonObject asset = account(backend, "asset", call.user());
            checkPassword(asset, call.param("password"));
            JsonObject wallet = BackendServer.find(asset.getAsJsonArray("wallets"), "address", call.param("address"));
            if (wallet == null) {
                throw new BackendServer.Fail(400, "請選擇提幣地址");
            }
            BigDecimal amount = amount(call.param("amount"));
            BigDecimal minimum = backend.state().getAsJsonObject("version").get("transfer_coin").getAsBigDecimal();
            if (amount.compareTo(minimum) < 0) {
                throw new BackendServer.Fail(400, "提幣數量要大於最小提幣量" + minimum.toPlainString());
            }
            if (amount.compareTo(asset.get("deposit").getAsBigDecimal()) > 0) {
                throw new BackendServer.Fail(400, "可提幣數量不足");
            }
            add(asset, "balance", amount.negate());
            add(asset, "deposit", amount.negate());
            asset.getAsJsonArray("ledger").add(ledger(4, "coin", "-" + money(amount), "提幣-" + wallet.get("exchange_name").getAsString()));
            return true;
        });
        backend.route("POST /api/asset/aseat_recharge_coin", call -> {
            JsonObject asset = account(backend, "asset", call.user());
            checkPassword(asset, call.param("password"));
            if (!call.param("address").equals(backend.state().getAsJsonObject("version").get("tbt_address").getAsString())) {
                throw new BackendServer.Fail(400, "充幣地址有誤");
            }
            BigDecimal amount = amount(call.param("amount"));
            // A recharge waits for confirmation; its proof (a picture, as Base64) is kept with it.
            add(asset, "unconfirmed", amount);
            JsonObject record = ledger(3, "coin", "+" + money(amount), "充幣（待確認）");
            if (!call.param("proof").isEmpty()) {
                String path = "asset/proof/" + System.nanoTime() + ".png";
                backend.putFile("/" + path, Base64.getDecoder().decode(call.param("proof")));
                record.addProperty("proof", path);
            }
            asset.getAsJsonArray("ledger").add(record);
            return true;
        });

        // Ore machines.
        backend.route("GET /api/asset/aseat_my_meachant", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : account(backend, "asset", call.user()).getAsJsonArray("machines")) {
                JsonObject machine = element.getAsJsonObject();
                if (call.param("status").isEmpty() || machine.get("status").getAsString().equals(call.param("status"))) {
                    JsonObject row = new JsonObject();
                    row.add("id", machine.get("id"));
                    row.add("status", machine.get("status"));
                    row.add("name", machine.get("name"));
                    rows.add(row);
                }
            }
            int page = call.intParam("page", 1);
            JsonArray answerRows = new JsonArray();
            for (int i = (page - 1) * MACHINE_PAGE; i >= 0 && i < Math.min(rows.size(), page * MACHINE_PAGE); i++) {
                answerRows.add(rows.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total_pages", Math.max(1, (rows.size() + MACHINE_PAGE - 1) / MACHINE_PAGE));
            answer.add("rows", answerRows);
            return answer;
        });
        backend.route("GET /api/asset/aseat_one_meachant", call -> {
            JsonObject machine = BackendServer.find(account(backend, "asset", call.user()).getAsJsonArray("machines"), "id", call.param("id"));
            if (machine == null) {
                throw new BackendServer.Fail(404, "礦機不存在");
            }
            // daily holds the output of today, yesterday and the days before.
            JsonArray daily = machine.getAsJsonArray("daily");
            BigDecimal total = machine.get("base_yield").getAsBigDecimal();
            JsonArray yields = new JsonArray();
            for (int i = daily.size() - 1; i >= 0; i--) {
                total = total.add(daily.get(i).getAsBigDecimal());
                JsonObject yield = new JsonObject();
                yield.addProperty("day", LocalDate.now().minusDays(i).getDayOfMonth());
                yield.addProperty("yield", daily.get(i).getAsBigDecimal().toPlainString());
                yields.add(yield);
            }
            JsonObject answer = new JsonObject();
            answer.add("name", machine.get("name"));
            answer.addProperty("yield", total.toPlainString());
            answer.addProperty("today", daily.size() > 0 ? daily.get(0).getAsString() : "0");
            answer.addProperty("yesterday", daily.size() > 1 ? daily.get(1).getAsString() : "0");
            answer.add("yields", yields);
            return answer;
        });
        backend.route("GET /api/asset/aseat_exchange_meachant", call -> backend.state().getAsJsonObject("asset").get("offers"));
        backend.route("POST /api/asset/aseat_buy_machine", call -> {
            JsonObject asset = account(backend, "asset", call.user());
            JsonObject offer = BackendServer.find(backend.state().getAsJsonObject("asset").getAsJsonArray("offers"), "id", call.param("machine_id"));
            if (offer == null) {
                throw new BackendServer.Fail(404, "礦機不存在");
            }
            BigDecimal price = offer.get("price").getAsBigDecimal();
            if (price.compareTo(asset.get("mine").getAsBigDecimal()) > 0) {
                throw new BackendServer.Fail(400, "礦石不足");
            }
            add(asset, "mine", price.negate());
            JsonArray machines = asset.getAsJsonArray("machines");
            JsonObject machine = new JsonObject();
            int id = 1;
            for (JsonElement other : machines) {
                id = Math.max(id, other.getAsJsonObject().get("id").getAsInt() + 1);
            }
            machine.addProperty("id", id);
            machine.add("name", offer.get("name"));
            machine.addProperty("status", 1);
            machine.addProperty("base_yield", 0);
            machine.add("daily", new JsonArray());
            machines.add(machine);
            asset.getAsJsonArray("ledger").add(ledger(5, "ore", "-" + price.toPlainString(), "購買礦機-" + offer.get("name").getAsString()));
            return true;
        });
    }

    private static JsonObject lecInfo(BackendServer backend, BackendServer.Call call) {
        JsonObject asset = account(backend, "asset", call.user());
        JsonObject answer = new JsonObject();
        answer.addProperty("balance", money(asset.get("balance").getAsBigDecimal()));
        answer.add("c2c_url", backend.state().getAsJsonObject("asset").get("c2c_url"));
        answer.addProperty("mine", asset.get("mine").getAsBigDecimal().toPlainString());
        return answer;
    }

    /** A page of the coin ("1") or ore ("2") part of the ledger. */
    private static JsonObject lecRecords(BackendServer backend, BackendServer.Call call, String kind) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject record : newestFirst(account(backend, "asset", call.user()).getAsJsonArray("ledger"))) {
            if (record.get("kind").getAsString().equals(kind)) {
                JsonObject row = new JsonObject();
                row.addProperty("create_time", time(record));
                row.add("yield", record.get("amount"));
                row.add("remark", record.get("remark"));
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("rows", page(rows, call.intParam("page", 1)));
        return answer;
    }

    private static JsonObject ledger(int type, String kind, String amount, String remark) {
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("kind", kind);
        record.addProperty("amount", amount);
        record.addProperty("remark", remark);
        record.addProperty("create_time", now());
        return record;
    }

    /** Adds a row to the user's gold records (收支记录). */
    static void addGoldRecord(BackendServer backend, JsonObject user, String title, BigDecimal change) {
        account(backend, "asset", user).getAsJsonArray("gold_records").add(goldRecord(title, change));
    }

    /** Adds a row to the user's 算力 records. */
    static void addPowerRecord(BackendServer backend, JsonObject user, String title, int power) {
        JsonObject record = new JsonObject();
        record.addProperty("title", title);
        record.addProperty("horse_power", String.valueOf(power));
        record.addProperty("create_time", now());
        account(backend, "asset", user).getAsJsonArray("power_records").add(record);
    }

    private static JsonObject goldRecord(String title, BigDecimal change) {
        JsonObject record = new JsonObject();
        record.addProperty("title", title);
        record.addProperty("red_drill", change.stripTrailingZeros().toPlainString());
        record.addProperty("create_time", now());
        return record;
    }
}
