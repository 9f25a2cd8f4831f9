/*
 * Backend stand-in: shop, products, cart and checkout.
 * State "products" (shared): one record per product, with merchant_no, category_id and status
 * (1 on sale, 2 off shelf, 3 refused, 4 in review). State "shop": categories, pickup positions
 * and shipping types by merchant_no; per user id: carts (lines of product_id, sku_path,
 * quantity), favorites (product ids), reads (shop visits of the reading task) and viewing (the
 * product last shown).
 * Checkout stores its orders in the shared "orders" (see OrderRoutes) as unpaid.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

class ShopRoutes {

    private static final int GOODS_PAGE = 4;
    private static final int LIKE_COUNT = 4;

    static void register(BackendServer backend) {
        backend.route("GET /api/merchant/get_shop_info", call -> {
            String merchantNo = call.param("merchant_no");
            JsonObject shop = merchantNo.isEmpty()
                    ? BackendServer.find(backend.state().getAsJsonArray("shops"), "owner_id", call.user().get("id").getAsString())
                    : shop(backend, merchantNo);
            if (shop == null) {
                throw new BackendServer.Fail(404, "店铺不存在");
            }
            // The header shows the caller's points and the cash they stand for, one yuan a point.
            JsonObject info = shop.deepCopy();
            info.addProperty("integral", call.user().get("integral").getAsString());
            info.addProperty("conver_amt", call.user().get("integral").getAsString());
            return info;
        });
        backend.route("GET /api/shop/get_categorys", call -> {
            JsonElement categories = section(backend, "categories").get(call.param("merchant_no"));
            return categories == null ? new JsonArray() : categories;
        });
        backend.route("GET /api/shop/goods_list", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : products(backend)) {
                JsonObject product = element.getAsJsonObject();
                if (matches(product, call)) {
                    found.add(product);
                }
            }
            int sort = call.intParam("sort", 0);
            if (sort == 1) {
                found.sort(Comparator.comparingInt((JsonObject p) -> p.get("sale_count").getAsInt()).reversed());
            } else if (sort == 2 || sort == 3) {
                Comparator<JsonObject> byPrice = Comparator.comparing(p -> new BigDecimal(p.get("price").getAsString()));
                found.sort(sort == 2 ? byPrice.reversed() : byPrice);
            }
            JsonArray rows = new JsonArray();
            for (JsonObject product : found) {
                rows.add(listItem(product));
            }
            return page(rows, call.intParam("page", 1), GOODS_PAGE);
        });
        backend.route("GET /api/shop/get_goods_info", call -> {
            JsonObject product = product(backend, call.param("id"));
            JsonObject info = product.deepCopy();
            info.addProperty("bind_no", product.get("merchant_no").getAsString());
            info.addProperty("sale_status", product.get("status").getAsInt() == 1 ? "1" : "2");
            info.addProperty("integral", integral(product));
            info.addProperty("cart_num", cart(backend, call.user()).size());
            info.addProperty("is_favorite", favorites(backend, call.user()).contains(product.get("id")));
            section(backend, "viewing").add(call.user().get("id").getAsString(), product.get("id"));
            return info;
        });
        backend.route("GET /api/shop/get_goods_like", call -> {
            List<JsonObject> found = new ArrayList<>();
            for (JsonElement element : products(backend)) {
                JsonObject product = element.getAsJsonObject();
                // The product being shown (the user's last get_goods_info) is left out.
                if (product.get("merchant_no").getAsString().equals(call.param("merchant_no")) && product.get("status").getAsInt() == 1
                        && !product.get("id").equals(section(backend, "viewing").get(call.user().get("id").getAsString()))) {
                    found.add(product);
                }
            }
            found.sort(Comparator.comparingInt((JsonObject p) -> p.get("sale_count").getAsInt()).reversed());
            JsonArray like = new JsonArray();
            for (JsonObject product : found.subList(0, Math.min(LIKE_COUNT, found.size()))) {
                like.add(listItem(product));
            }
            return like;
        });
        backend.route("POST /api/shop/save_favorte", call -> {
            JsonObject product = product(backend, call.param("product_id"));
            JsonArray favorites = favorites(backend, call.user());
            if (favorites.remove(product.get("id"))) {
                return "2";
            }
            favorites.add(product.get("id"));
            return "1";
        });
        backend.route("POST /api/shop/add_cart", call -> {
            JsonObject product = product(backend, call.param("product_id"));
            String skuPath = call.param("sku_path");
            JsonArray cart = cart(backend, call.user());
            JsonObject line = null;
            for (JsonElement element : cart) {
                JsonObject old = element.getAsJsonObject();
                if (old.get("product_id").equals(product.get("id")) && old.get("sku_path").getAsString().equals(skuPath)) {
                    line = old;
                }
            }
            int quantity = call.intParam("quantity", 1) + (line == null ? 0 : line.get("quantity").getAsInt());
            String fail = unavailable(product, skuPath, quantity);
            if (fail != null) {
                throw new BackendServer.Fail(400, fail);
            }
            if (line == null) {
                line = new JsonObject();
                line.addProperty("id", nextId(cart, 1));
                line.add("product_id", product.get("id"));
                line.addProperty("sku_path", skuPath);
                cart.add(line);
            }
            line.addProperty("quantity", quantity);
            return cart.size();
        });
        backend.route("GET /api/shop/cart_list", call -> {
            // Goods grouped by shop, the shop the cart was opened from first.
            Map<String, JsonObject> shops = new LinkedHashMap<>();
            if (shop(backend, call.param("merchant_no")) != null) {
                shops.put(call.param("merchant_no"), null);
            }
            for (JsonElement element : cart(backend, call.user())) {
                JsonObject line = element.getAsJsonObject();
                JsonObject product = product(backend, line.get("product_id").getAsString());
                String merchantNo = product.get("merchant_no").getAsString();
                JsonObject title = shops.get(merchantNo);
                if (title == null) {
                    JsonObject shop = shop(backend, merchantNo);
                    title = new JsonObject();
                    title.addProperty("merchant_no", merchantNo);
                    title.add("shopName", shop.get("shop_name"));
                    title.add("logo", shop.get("logo"));
                    title.add("goods", new JsonArray());
                    shops.put(merchantNo, title);
                }
                title.getAsJsonArray("goods").add(cartItem(line, product));
            }
            JsonArray answer = new JsonArray();
            for (JsonObject title : shops.values()) {
                if (title != null) {
                    answer.add(title);
                }
            }
            return answer;
        });
        backend.route("POST /api/shop/delete_cart", call -> {
            JsonArray cart = cart(backend, call.user());
            for (JsonElement id : call.body.getAsJsonArray("list")) {
                for (int i = cart.size() - 1; i >= 0; i--) {
                    if (cart.get(i).getAsJsonObject().get("id").getAsInt() == id.getAsInt()) {
                        cart.remove(i);
                    }
                }
            }
            return cart.size();
        });
        backend.route("GET /api/shop/shipping_positions", call -> {
            JsonElement positions = section(backend, "positions").get("M" + call.param("merchant_id"));
            return positions == null ? new JsonArray() : positions;
        });
        backend.route("POST /api/shop/checkout_buy", call -> checkout(backend, call));
        backend.route("POST /api/shop/shipping_type", call -> {
            int type = call.intParam("shipping_type", 0);
            for (JsonObject order : unpaid(backend, call)) {
                boolean offered = false;
                for (JsonElement element : section(backend, "shipping_types").getAsJsonArray(order.get("merchant_no").getAsString())) {
                    offered = offered || element.getAsJsonObject().get("value").getAsInt() == type;
                }
                if (!offered) {
                    throw new BackendServer.Fail(400, "不支持的配送方式");
                }
                order.addProperty("shipping_type", type);
            }
            return true;
        });
        backend.route("POST /api/shop/shipping_position", call -> {
            for (JsonObject order : unpaid(backend, call)) {
                JsonObject position = BackendServer.find(section(backend, "positions").getAsJsonArray(order.get("merchant_no").getAsString()),
                        "id", call.param("position_id"));
                if (position == null) {
                    throw new BackendServer.Fail(404, "自提网点不存在");
                }
                JsonObject chosen = new JsonObject();
                chosen.add("shop_name", position.get("storeName"));
                chosen.add("address", position.get("storeWebsite"));
                chosen.add("phone", position.get("phone"));
                order.add("shipping_position", chosen);
            }
            return true;
        });
        backend.route("POST /api/shop/refresh_address", call -> {
            for (JsonObject order : unpaid(backend, call)) {
                JsonObject shipping = order.getAsJsonObject("shipping");
                for (String field : new String[]{"ship_to", "phone", "region_name", "address"}) {
                    shipping.addProperty(field, call.param(field));
                }
                shipping.addProperty("region_id", call.param("area_id"));
            }
            return true;
        });
        backend.route("POST /api/shop/order_integral", call -> {
            for (JsonObject order : unpaid(backend, call)) {
                boolean use = call.intParam("use_integral", 2) == 1;
                BigDecimal points = new BigDecimal(use ? order.get("usable_integral").getAsInt() : 0);
                order.addProperty("use_integral", points.intValue());
                order.addProperty("pay_amount", money(new BigDecimal(order.get("order_amount").getAsString()).subtract(points)));
            }
            return true;
        });
        backend.route("POST /api/shop/read_shop", call -> {
            SpendTaskRoutes.finishTask(backend, call.user(), 7);
            return true;
        });
    }

    /**
     * Turns the lines into one unpaid order per shop. The answer's order_no pays them all: it is
     * the order's own number when there is one shop, else a payment number the orders share.
     */
    private static JsonObject checkout(BackendServer backend, BackendServer.Call call) {
        JsonObject user = call.user();
        JsonArray orders = backend.state().getAsJsonArray("orders");
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
        String prefix = "YS" + time.substring(0, 10).replace("-", "");
        Map<String, JsonObject> byShop = new LinkedHashMap<>();
        int usable = 0;
        for (JsonElement element : call.body.getAsJsonArray("list")) {
            JsonObject line = element.getAsJsonObject();
            JsonObject product = product(backend, line.get("product_id").getAsString());
            String skuPath = line.has("sku_path") ? line.get("sku_path").getAsString() : "";
            int quantity = line.get("quantity").getAsInt();
            String fail = quantity < 1 ? "购买数量有误" : unavailable(product, skuPath, quantity);
            if (fail != null) {
                throw new BackendServer.Fail(400, product.get("name").getAsString() + fail);
            }
            String merchantNo = product.get("merchant_no").getAsString();
            JsonObject order = byShop.get(merchantNo);
            if (order == null) {
                order = newOrder(backend, user, merchantNo, nextId(orders, 1001), time, prefix);
                byShop.put(merchantNo, order);
                orders.add(order);
            }
            JsonObject sku = sku(product, skuPath);
            JsonObject item = new JsonObject();
            item.add("product_id", product.get("id"));
            item.addProperty("sku_path", skuPath);
            item.add("thumbnails_url", product.get("first_image"));
            item.add("product_name", product.get("name"));
            item.add("unit_price", sku == null ? product.get("price") : sku.get("price"));
            item.addProperty("quantity", quantity);
            item.addProperty("sku_name", sku == null ? "" : sku.get("sku_name").getAsString());
            order.getAsJsonArray("order_items").add(item);
            if (product.get("type").getAsInt() == 3) {
                order.addProperty("order_type", "3");
            }
            BigDecimal freight = new BigDecimal(product.get("freight").getAsString());
            if (freight.compareTo(new BigDecimal(order.get("freight").getAsString())) > 0) {
                order.addProperty("freight", money(freight));
            }
            usable += new BigDecimal(integral(product)).intValue() * quantity;
            removeFromCart(backend, user, product.get("id"), skuPath);
        }
        String payNo = byShop.size() == 1 ? byShop.values().iterator().next().get("order_no").getAsString() : prefix + "P" + nextId(orders, 1001);
        JsonObject answer = new JsonObject();
        JsonArray checkoutOrders = new JsonArray();
        BigDecimal total = BigDecimal.ZERO;
        int points = 0;
        boolean pointsOnly = true;
        for (JsonObject order : byShop.values()) {
            BigDecimal amount = new BigDecimal(order.get("freight").getAsString());
            for (JsonElement item : order.getAsJsonArray("order_items")) {
                amount = amount.add(new BigDecimal(item.getAsJsonObject().get("unit_price").getAsString())
                        .multiply(new BigDecimal(item.getAsJsonObject().get("quantity").getAsInt())));
            }
            order.addProperty("order_amount", money(amount));
            order.addProperty("pay_amount", money(amount));
            order.addProperty("pay_no", payNo);
            if (order.get("order_type").getAsString().equals("3")) {
                points += amount.intValue();
            } else {
                pointsOnly = false;
                total = total.add(amount);
            }
            JsonObject shop = shop(backend, order.get("merchant_no").getAsString());
            JsonObject checkoutOrder = new JsonObject();
            checkoutOrder.add("shop_name", shop.get("shop_name"));
            checkoutOrder.add("logo", shop.get("logo"));
            checkoutOrder.addProperty("merchant_id", Integer.parseInt(order.get("merchant_no").getAsString().substring(1)));
            for (String field : new String[]{"freight", "order_items", "order_type", "order_amount"}) {
                checkoutOrder.add(field, order.get(field));
            }
            checkoutOrders.add(checkoutOrder);
        }
        answer.addProperty("order_no", payNo);
        answer.addProperty("order_time", time);
        answer.add("orders", checkoutOrders);
        answer.addProperty("order_type", pointsOnly ? "3" : "1");
        answer.addProperty("discount_amount", "0.00");
        answer.addProperty("shipping_type", 1);
        // Goods of several shops go by express only.
        JsonArray types = section(backend, "shipping_types").getAsJsonArray(byShop.keySet().iterator().next());
        if (byShop.size() > 1) {
            types = new JsonArray();
            types.add(BackendServer.find(section(backend, "shipping_types").getAsJsonArray(byShop.keySet().iterator().next()), "value", "1"));
        }
        answer.add("shipping_types", types);
        JsonObject address = OrderRoutes.defaultAddress(backend, user);
        if (address != null) {
            answer.add("shipping", address);
        }
        int balance = user.get("integral").getAsInt();
        if (pointsOnly) {
            answer.addProperty("integral_status", 1);
            answer.addProperty("integral", points);
            answer.addProperty("integral_discount", "0.00");
            answer.addProperty("pay_amount", "0.00");
        } else {
            // Points pay for the part of the price each product allows, one point a yuan, as far
            // as the buyer has them; they are used unless the buyer turns them off. Orders of
            // several shops are paid in cash.
            int use = byShop.size() == 1 ? Math.min(usable, balance) : 0;
            answer.addProperty("integral_status", use > 0 ? 1 : 0);
            answer.addProperty("integral", use);
            answer.addProperty("integral_discount", money(new BigDecimal(use)));
            answer.addProperty("pay_amount", money(total.subtract(new BigDecimal(use))));
            for (JsonObject order : byShop.values()) {
                order.addProperty("usable_integral", use);
                order.addProperty("use_integral", use);
                order.addProperty("pay_amount", money(new BigDecimal(order.get("order_amount").getAsString()).subtract(new BigDecimal(use))));
            }
        }
        return answer;
    }

    private static JsonObject newOrder(BackendServer backend, JsonObject user, String merchantNo, int id, String time, String prefix) {
        JsonObject order = new JsonObject();
        order.addProperty("id", String.valueOf(id));
        order.addProperty("order_no", prefix + id);
        order.add("buyer_id", user.get("id"));
        order.addProperty("merchant_no", merchantNo);
        order.addProperty("order_type", "1");
        order.addProperty("status", 1);
        order.addProperty("shipping_type", 1);
        order.addProperty("order_time", time);
        order.addProperty("freight", "0.00");
        order.add("order_items", new JsonArray());
        JsonObject shipping = new JsonObject();
        JsonObject address = OrderRoutes.defaultAddress(backend, user);
        for (String field : new String[]{"region_name", "ship_to", "address", "phone"}) {
            shipping.addProperty(field, address == null ? "" : address.get(field).getAsString());
        }
        shipping.addProperty("region_id", address == null ? "0" : address.get("area_id").getAsString());
        shipping.addProperty("ship_order_number", "");
        shipping.addProperty("express_company_name", "");
        shipping.addProperty("order_no", prefix + id);
        shipping.addProperty("shipping_time", "");
        order.add("shipping", shipping);
        order.addProperty("shipping_name", "");
        order.addProperty("shipping_phone", "");
        order.add("traces", new JsonArray());
        order.addProperty("usable_integral", 0);
        order.addProperty("use_integral", 0);
        return order;
    }

    /** The caller's unpaid orders paid under the request's order_no. */
    private static List<JsonObject> unpaid(BackendServer backend, BackendServer.Call call) {
        List<JsonObject> found = OrderRoutes.byPayNo(backend, call.user(), call.param("order_no"));
        if (found.isEmpty()) {
            throw new BackendServer.Fail(404, "订单不存在");
        }
        for (JsonObject order : found) {
            if (order.get("status").getAsInt() != 1) {
                throw new BackendServer.Fail(400, "订单已支付或已取消");
            }
        }
        return found;
    }

    private static boolean matches(JsonObject product, BackendServer.Call call) {
        String merchantNo = call.param("merchant_no");
        String category = call.param("category_id");
        int type = call.intParam("type", 0);
        return (merchantNo.isEmpty() || product.get("merchant_no").getAsString().equals(merchantNo))
                && (category.isEmpty() || product.get("category_id").getAsString().equals(category))
                && (type == 0 || product.get("type").getAsInt() == type)
                && product.get("name").getAsString().contains(call.param("keyword"))
                && (!call.param("on_sale").equals("true") || product.get("status").getAsInt() == 1)
                && (!call.param("in_stock").equals("true") || inStock(product));
    }

    private static boolean inStock(JsonObject product) {
        JsonArray skus = product.getAsJsonArray("product_skus");
        for (JsonElement sku : skus) {
            if (sku.getAsJsonObject().get("stock").getAsInt() > 0) {
                return true;
            }
        }
        return skus.size() == 0;
    }

    /** Why the quantity of the product's SKU cannot be bought, or null when it can. */
    static String unavailable(JsonObject product, String skuPath, int quantity) {
        if (product.get("status").getAsInt() != 1) {
            return "已下架";
        }
        if (product.getAsJsonArray("product_skus").size() == 0) {
            return null;
        }
        JsonObject sku = sku(product, skuPath);
        if (sku == null) {
            return "请选择规格";
        }
        return quantity > sku.get("stock").getAsInt() ? "库存不足" : null;
    }

    static JsonObject sku(JsonObject product, String skuPath) {
        return BackendServer.find(product.getAsJsonArray("product_skus"), "sku_path", skuPath);
    }

    private static JsonObject listItem(JsonObject product) {
        JsonObject item = new JsonObject();
        for (String field : new String[]{"id", "name", "price", "first_image", "type"}) {
            item.add(field, product.get(field));
        }
        item.addProperty("integral", integral(product));
        return item;
    }

    private static JsonObject cartItem(JsonObject line, JsonObject product) {
        String skuPath = line.get("sku_path").getAsString();
        JsonObject sku = sku(product, skuPath);
        JsonObject item = new JsonObject();
        item.add("id", line.get("id"));
        item.addProperty("product_id", product.get("id").getAsString());
        item.addProperty("sku_path", skuPath);
        item.addProperty("sku_name", sku == null ? "" : sku.get("sku_name").getAsString());
        item.add("productName", product.get("name"));
        item.add("thumbnailsUrl", product.get("first_image"));
        item.add("unitPrice", sku == null ? product.get("price") : sku.get("price"));
        item.add("marketPrice", product.get("market_price"));
        item.add("quantity", line.get("quantity"));
        String fail = unavailable(product, skuPath, line.get("quantity").getAsInt());
        item.addProperty("buy", fail == null);
        item.addProperty("fail", fail == null ? "" : fail);
        return item;
    }

    /** The points a product lets the buyer pay with: its price less integral_price (积分后价格). */
    private static String integral(JsonObject product) {
        return product.get("integral").getAsString();
    }

    private static void removeFromCart(BackendServer backend, JsonObject user, JsonElement productId, String skuPath) {
        JsonArray cart = cart(backend, user);
        for (int i = cart.size() - 1; i >= 0; i--) {
            JsonObject line = cart.get(i).getAsJsonObject();
            if (line.get("product_id").equals(productId) && line.get("sku_path").getAsString().equals(skuPath)) {
                cart.remove(i);
            }
        }
    }

    static JsonArray products(BackendServer backend) {
        return backend.state().getAsJsonArray("products");
    }

    static JsonObject product(BackendServer backend, String id) {
        JsonObject product = BackendServer.find(products(backend), "id", id);
        if (product == null) {
            throw new BackendServer.Fail(404, "商品不存在");
        }
        return product;
    }

    static JsonObject shop(BackendServer backend, String merchantNo) {
        return BackendServer.find(backend.state().getAsJsonArray("shops"), "merchant_no", merchantNo);
    }

    private static JsonObject section(BackendServer backend, String key) {
        JsonObject shop = backend.state().getAsJsonObject("shop");
        if (!shop.has(key)) {
            shop.add(key, new JsonObject());
        }
        return shop.getAsJsonObject(key);
    }

    private static JsonArray perUser(BackendServer backend, String key, JsonObject user) {
        JsonObject all = section(backend, key);
        String id = user.get("id").getAsString();
        if (!all.has(id)) {
            all.add(id, new JsonArray());
        }
        return all.getAsJsonArray(id);
    }

    private static JsonArray cart(BackendServer backend, JsonObject user) {
        return perUser(backend, "carts", user);
    }

    private static JsonArray favorites(BackendServer backend, JsonObject user) {
        return perUser(backend, "favorites", user);
    }

    static int nextId(JsonArray array, int first) {
        int next = first;
        for (JsonElement element : array) {
            next = Math.max(next, element.getAsJsonObject().get("id").getAsInt() + 1);
        }
        return next;
    }

    static String money(BigDecimal amount) {
        return amount.setScale(2, BigDecimal.ROUND_DOWN).toPlainString();
    }

    /** One page of rows: {total_pages, rows}. */
    static JsonObject page(JsonArray all, int page, int size) {
        JsonObject answer = new JsonObject();
        answer.addProperty("total_pages", (all.size() + size - 1) / size);
        JsonArray rows = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(all.size(), page * size); i++) {
            rows.add(all.get(i));
        }
        answer.add("rows", rows);
        return answer;
    }
}
