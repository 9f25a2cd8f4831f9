/*
 * Backend stand-in: wallet, vouchers and dividends.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

/**
 * Each user's accounts live in state "wallet" / "accounts" under the user id, made from
 * "new_account" on first use: the consumption vouchers ("consume": balance, frozen part, trading
 * password, records of type 1 充值 2 收款 3 支出 4 提现), the dividends ("fenhong": withdrawable income,
 * dividend bills, withdrawals) and the profit share ("profit"). A seeded record gives its time as
 * days_ago and at (time of day); a new one has create_time.
 */
class WalletRoutes {

    static final int PAGE_SIZE = 5;
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    static void register(BackendServer backend) {
        backend.route("GET /api/wallet/get_wallet", call -> {
            JsonObject user = call.user();
            JsonObject asset = account(backend, "asset", user);
            JsonObject prices = backend.state().getAsJsonObject("asset").getAsJsonObject("prices");
            JsonObject wallet = account(backend, "wallet", user);
            BigDecimal red = user.get("red_drill").getAsBigDecimal();
            BigDecimal redMoney = red.multiply(prices.get("red_drill").getAsBigDecimal());
            BigDecimal coinMoney = asset.get("balance").getAsBigDecimal().multiply(prices.get("coin").getAsBigDecimal());
            BigDecimal mineMoney = asset.get("mine").getAsBigDecimal().multiply(prices.get("mine").getAsBigDecimal());
            BigDecimal profits = wallet.getAsJsonObject("profit").get("profit").getAsBigDecimal();
            BigDecimal consume = wallet.getAsJsonObject("consume").get("balance").getAsBigDecimal();
            BigDecimal income = wallet.getAsJsonObject("fenhong").get("income").getAsBigDecimal();
            JsonObject answer = new JsonObject();
            answer.addProperty("red_num", red.stripTrailingZeros().toPlainString());
            answer.addProperty("red_money", money(redMoney));
            answer.addProperty("balance", money(asset.get("balance").getAsBigDecimal()));
            answer.addProperty("coin_money", money(coinMoney));
            answer.addProperty("mine", asset.get("mine").getAsBigDecimal().stripTrailingZeros().toPlainString());
            answer.addProperty("mine_money", money(mineMoney));
            answer.addProperty("profits", money(profits));
            answer.addProperty("consume_amount", money(consume));
            answer.addProperty("service_amount", money(income));
            answer.addProperty("total", money(redMoney.add(coinMoney).add(mineMoney).add(profits).add(consume).add(income)));
            return answer;
        });

        // Vouchers.
        backend.route("GET /api/wallet/aseat_consume_account", call -> {
            JsonObject consume = account(backend, "wallet", call.user()).getAsJsonObject("consume");
            JsonObject answer = new JsonObject();
            answer.add("is_open", consume.get("is_open"));
            answer.addProperty("amount", available(consume));
            answer.add("fee", consume.get("fee"));
            answer.add("total", consume.get("balance"));
            return answer;
        });
        backend.route("GET /api/wallet/aseat_comsume_detail", call -> {
            int type = call.intParam("type", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject record : newestFirst(account(backend, "wallet", call.user()).getAsJsonObject("consume").getAsJsonArray("records"))) {
                if ((type == 0 || record.get("type").getAsInt() == type) && inRange(record, call.param("start_date"), call.param("end_date"))) {
                    JsonObject row = record.deepCopy();
                    row.addProperty("create_time", time(record));
                    rows.add(row);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("rows", page(rows, call.intParam("page", 1)));
            return answer;
        });
        backend.route("POST /api/wallet/aseat_verify", call -> {
            JsonObject user = call.user();
            if (!user.get("mobile").getAsString().equals(call.param("mobile"))) {
                throw new BackendServer.Fail(400, "手机号与账号不符");
            }
            AccountRoutes.checkCode(backend, call.param("mobile"), "VERIFY", call.param("code"));
            account(backend, "wallet", user).addProperty("verified", true);
            return true;
        });
        backend.route("POST /api/wallet/presenter_comsume_aseat", call -> {
            JsonObject user = call.user();
            JsonObject consume = account(backend, "wallet", user).getAsJsonObject("consume");
            checkPassword(consume, call.param("password"));
            BigDecimal amount = amount(call.param("amount"));
            JsonObject payee = recipient(backend, user, call.param("mobile"));
            if (amount.compareTo(available(consume)) > 0) {
                throw new BackendServer.Fail(400, "可用余额不足");
            }
            JsonObject payeeConsume = account(backend, "wallet", payee).getAsJsonObject("consume");
            add(consume, "balance", amount.negate());
            add(payeeConsume, "balance", amount);
            consume.getAsJsonArray("records").add(record(3, amount, "付款-" + payee.get("name").getAsString()));
            payeeConsume.getAsJsonArray("records").add(record(2, amount, "收款-" + user.get("name").getAsString()));
            return true;
        });
        backend.route("GET /api/wallet/get_settletype", call -> settleTypes(backend));
        backend.route("POST /api/wallet/comsume_tixian", call -> {
            JsonObject consume = account(backend, "wallet", call.user()).getAsJsonObject("consume");
            BigDecimal amount = withdrawal(backend, call.param("amount"), available(consume));
            add(consume, "balance", amount.negate());
            JsonObject record = record(4, amount, "提现");
            record.addProperty("fee", money(amount.multiply(consume.get("fee").getAsBigDecimal())));
            consume.getAsJsonArray("records").add(record);
            return true;
        });

        // Dividends.
        backend.route("GET /api/wallet/get_fenhong_billprofit_ex", call -> {
            JsonObject fenhong = account(backend, "wallet", call.user()).getAsJsonObject("fenhong");
            String today = LocalDate.now().toString();
            String yesterday = LocalDate.now().minusDays(1).toString();
            BigDecimal total = BigDecimal.ZERO;
            BigDecimal day = BigDecimal.ZERO;
            BigDecimal before = BigDecimal.ZERO;
            for (JsonElement element : fenhong.getAsJsonArray("dividends")) {
                JsonObject dividend = element.getAsJsonObject();
                BigDecimal amount = dividend.get("amount").getAsBigDecimal();
                total = total.add(amount);
                if (time(dividend).startsWith(today)) {
                    day = day.add(amount);
                } else if (time(dividend).startsWith(yesterday)) {
                    before = before.add(amount);
                }
            }
            JsonObject answer = new JsonObject();
            answer.add("explainUrl", backend.state().getAsJsonObject("wallet").get("explain_url"));
            answer.add("fee", fenhong.get("fee"));
            answer.add("income", fenhong.get("income"));
            answer.addProperty("day_amt", day);
            answer.addProperty("tom_amt", before);
            answer.addProperty("total", total);
            return answer;
        });
        backend.route("GET /api/wallet/get_bill_list_fenhong", call ->
                bills(account(backend, "wallet", call.user()).getAsJsonObject("fenhong").getAsJsonArray("dividends"), call));
        backend.route("GET /api/wallet/get_bill_list_tixian", call ->
                bills(account(backend, "wallet", call.user()).getAsJsonObject("fenhong").getAsJsonArray("withdrawals"), call));
        backend.route("POST /api/wallet/fenhong_tixian", call -> {
            JsonObject fenhong = account(backend, "wallet", call.user()).getAsJsonObject("fenhong");
            BigDecimal amount = withdrawal(backend, call.param("amount"), fenhong.get("income").getAsBigDecimal());
            add(fenhong, "income", amount.negate());
            JsonArray withdrawals = fenhong.getAsJsonArray("withdrawals");
            JsonObject withdrawal = new JsonObject();
            withdrawal.addProperty("order_no", "TX" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + withdrawals.size());
            withdrawal.addProperty("amount", amount);
            withdrawal.add("fee", fenhong.get("fee"));
            withdrawal.add("name", settleTypes(backend).get(0).getAsJsonObject().get("name"));
            withdrawal.addProperty("status_name", "处理中");
            withdrawal.addProperty("create_time", now());
            withdrawals.add(withdrawal);
            return true;
        });

        // Profit share.
        backend.route("GET /api/wallet/get_tixian_amoney", call -> {
            JsonObject profit = account(backend, "wallet", call.user()).getAsJsonObject("profit");
            JsonObject answer = new JsonObject();
            answer.addProperty("profit", money(profit.get("profit").getAsBigDecimal()));
            answer.addProperty("deposit", money(profit.get("deposit").getAsBigDecimal()));
            return answer;
        });
        backend.route("GET /api/wallet/get_balance_list", call -> backend.state().getAsJsonObject("wallet").get("channels"));
        backend.route("GET /api/wallet/get_bill_type_list", call -> backend.state().getAsJsonObject("wallet").get("bill_types"));
        backend.route("GET /api/wallet/get_bill_list", call -> {
            String type = call.param("type");
            List<JsonObject> rows = new ArrayList<>();
            for (JsonObject bill : newestFirst(account(backend, "wallet", call.user()).getAsJsonObject("profit").getAsJsonArray("bills"))) {
                if (bill.get("code").getAsString().equals(call.param("code"))
                        && (type.isEmpty() || type.equals("全部") || bill.get("status_name").getAsString().equals(type))) {
                    JsonObject row = bill.deepCopy();
                    row.addProperty("time", time(bill));
                    rows.add(row);
                }
            }
            return rows;
        });
    }

    /** The user's record of that section ("wallet" or "asset"), made from its new_account on first use. */
    static JsonObject account(BackendServer backend, String section, JsonObject user) {
        JsonObject part = backend.state().getAsJsonObject(section);
        JsonObject accounts = part.getAsJsonObject("accounts");
        String id = user.get("id").getAsString();
        if (!accounts.has(id)) {
            accounts.add(id, part.getAsJsonObject("new_account").deepCopy());
        }
        return accounts.getAsJsonObject(id);
    }

    /** The other user with that mobile; refuses an unknown mobile and the caller's own. */
    static JsonObject recipient(BackendServer backend, JsonObject user, String mobile) {
        JsonObject other = BackendServer.find(backend.state().getAsJsonArray("users"), "mobile", mobile);
        if (other == null) {
            throw new BackendServer.Fail(400, "账号不存在");
        }
        if (other == user) {
            throw new BackendServer.Fail(400, "不能转给自己");
        }
        return other;
    }

    /** Refuses an unset or wrong trading password of the account. */
    static void checkPassword(JsonObject account, String password) {
        if (account.get("password").getAsString().isEmpty()) {
            throw new BackendServer.Fail(400, "请先设置交易密码");
        }
        if (!account.get("password").getAsString().equals(password)) {
            throw new BackendServer.Fail(400, "交易密码错误");
        }
    }

    /** A positive amount, or a refusal. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text);
            if (amount.signum() > 0) {
                return amount;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new BackendServer.Fail(400, "数量有误");
    }

    static void add(JsonObject object, String field, BigDecimal amount) {
        object.addProperty(field, object.get(field).getAsBigDecimal().add(amount));
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    static String now() {
        return LocalDateTime.now().format(TIME);
    }

    /** When the record happened: its create_time, or its seeded days_ago and time of day. */
    static String time(JsonObject record) {
        if (record.has("create_time")) {
            return record.get("create_time").getAsString();
        }
        return LocalDate.now().minusDays(record.get("days_ago").getAsInt()) + " " + record.get("at").getAsString();
    }

    /** Whether the record's day lies in the yyyy-MM-dd range; an empty end is open. */
    static boolean inRange(JsonObject record, String start, String end) {
        String day = time(record).substring(0, 10);
        return (start.isEmpty() || day.compareTo(start) >= 0) && (end.isEmpty() || day.compareTo(end) <= 0);
    }

    static List<JsonObject> newestFirst(JsonArray records) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement record : records) {
            sorted.add(record.getAsJsonObject());
        }
        sorted.sort((a, b) -> time(b).compareTo(time(a)));
        return sorted;
    }

    /** Page n (from 1) of the rows. */
    static JsonArray page(List<JsonObject> rows, int page) {
        JsonArray answer = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i >= 0 && i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            answer.add(rows.get(i));
        }
        return answer;
    }

    private static BigDecimal available(JsonObject consume) {
        return consume.get("balance").getAsBigDecimal().subtract(consume.get("frozen").getAsBigDecimal());
    }

    private static JsonObject record(int type, BigDecimal amount, String remark) {
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("amount", money(amount));
        record.addProperty("remark", remark);
        record.addProperty("create_time", now());
        return record;
    }

    private static JsonArray settleTypes(BackendServer backend) {
        return backend.state().getAsJsonObject("wallet").getAsJsonArray("settle_types");
    }

    /** A withdrawal amount within the settle way's single minimum and what can be withdrawn. */
    private static BigDecimal withdrawal(BackendServer backend, String text, BigDecimal available) {
        BigDecimal amount = amount(text);
        BigDecimal minimum = settleTypes(backend).get(0).getAsJsonObject().get("single_quota").getAsBigDecimal();
        if (amount.compareTo(minimum) < 0) {
            throw new BackendServer.Fail(400, "单次提现不少于" + money(minimum) + "元");
        }
        if (amount.compareTo(available) > 0) {
            throw new BackendServer.Fail(400, "可提现金额不足");
        }
        return amount;
    }

    /** A page of dividend or withdrawal bills in the date range, with the number of pages. */
    private static JsonObject bills(JsonArray all, BackendServer.Call call) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject bill : newestFirst(all)) {
            if (inRange(bill, call.param("start_date"), call.param("end_date"))) {
                JsonObject row = bill.deepCopy();
                row.addProperty("time", time(bill));
                rows.add(row);
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total_pages", Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE));
        answer.add("rows", page(rows, call.intParam("page", 1)));
        return answer;
    }
}
