/*
 * Backend stand-in: the shop owner's tools. The caller's shop is the one of "shops" it owns; its
 * text, banner and logo are saved there. Its products are those of the shared "products" with its
 * merchant_no, newest first: status 1 on sale, 2 off shelf, 3 refused (违规, with a remark), 4 in review; a save
 * sends a product to review, a delete sets status 0, which no list shows.
 * State "merchant": grades (merchant grades) and, per user id, referred (the merchants the user
 * brought in, each with its grade_id).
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
import java.util.List;
import java.util.Locale;

class MerchantRoutes {

    private static final int PRODUCT_PAGE = 4;
    private static final int IN_REVIEW = 4;
    private static final int DELETED = 0;

    static void register(BackendServer backend) {
        backend.route("POST /api/merchant/save_shop_info", call -> {
            JsonObject shop = ownShop(backend, call.user());
            if (call.param("shop_name").isEmpty()) {
                throw new BackendServer.Fail(400, "请输入店铺名称");
            }
            if (!call.param("seller_phone").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
                throw new BackendServer.Fail(400, "联系电话有误");
            }
            for (String field : new String[]{"shop_name", "seller_phone", "address", "description"}) {
                shop.addProperty(field, call.param(field));
            }
            return true;
        });
        backend.route("POST /api/merchant/save_shop_banner", call -> {
            ownShop(backend, call.user()).addProperty("banner", call.param("banner"));
            return true;
        });
        backend.route("POST /api/merchant/save_head_photo", call -> {
            ownShop(backend, call.user()).addProperty("logo", call.param("logo"));
            return true;
        });
        backend.route("GET /api/merchant/get_product_list", call -> {
            String merchantNo = ownShop(backend, call.user()).get("merchant_no").getAsString();
            int status = call.intParam("status", 0);
            List<JsonObject> rows = new ArrayList<>();
            for (JsonElement element : ShopRoutes.products(backend)) {
                JsonObject product = element.getAsJsonObject();
                int has = product.get("status").getAsInt();
                if (product.get("merchant_no").getAsString().equals(merchantNo) && has != DELETED && (status == 0 || has == status)) {
                    rows.add(row(product));
                }
            }
            rows.sort(Comparator.comparing((JsonObject row) -> row.get("create_time").getAsString()).thenComparing(row -> row.get("id").getAsInt()).reversed());
            int page = call.intParam("page", 1);
            JsonArray shown = new JsonArray();
            for (int i = (page - 1) * PRODUCT_PAGE; i >= 0 && i < Math.min(rows.size(), page * PRODUCT_PAGE); i++) {
                shown.add(rows.get(i));
            }
            JsonObject answer = new JsonObject();
            answer.addProperty("total_pages", (rows.size() + PRODUCT_PAGE - 1) / PRODUCT_PAGE);
            answer.add("rows", shown);
            return answer;
        });
        backend.route("POST /api/merchant/goods_updown", call -> {
            JsonObject product = ownProduct(backend, call);
            int status = product.get("status").getAsInt();
            if (status != 1 && status != 2) {
                throw new BackendServer.Fail(400, "该商品不能上下架");
            }
            product.addProperty("status", 3 - status);
            return status == 1 ? "已下架" : "已上架";
        });
        backend.route("POST /api/merchant/del_product", call -> {
            ownProduct(backend, call).addProperty("status", DELETED);
            return true;
        });
        backend.route("POST /api/merchant/save_product", call -> {
            JsonObject shop = ownShop(backend, call.user());
            String text = call.param("short_description");
            JsonArray images = call.body.has("image_path") ? call.body.getAsJsonArray("image_path") : new JsonArray();
            if (text.isEmpty() || images.size() == 0) {
                throw new BackendServer.Fail(400, "请填写商品描述并上传图片");
            }
            if (!call.param("price").matches("\\d+(\\.\\d{1,2})?") || !call.param("integral_price").matches("\\d+(\\.\\d{1,2})?")) {
                throw new BackendServer.Fail(400, "价格不合法");
            }
            // integral_price is the cash price after points, so the points part is what lies between.
            BigDecimal points = new BigDecimal(call.param("price")).subtract(new BigDecimal(call.param("integral_price")));
            JsonObject product;
            if (call.intParam("id", 0) == 0) {
                product = newProduct(backend, shop);
                ShopRoutes.products(backend).add(product);
            } else {
                product = ownProduct(backend, call);
            }
            product.addProperty("name", text);
            product.addProperty("short_description", text);
            product.addProperty("description", text);
            product.addProperty("price", call.param("price"));
            product.addProperty("market_price", call.param("price"));
            product.addProperty("integral_price", call.param("integral_price"));
            product.addProperty("integral", points.toPlainString());
            product.add("image_path", images.deepCopy());
            product.add("first_image", images.get(0));
            product.addProperty("status", IN_REVIEW);
            product.addProperty("remark", "");
            return true;
        });
        backend.route("GET /api/merchant/get_grade_model", call -> {
            JsonArray referred = referred(backend, call.user());
            JsonArray grades = new JsonArray();
            for (JsonElement element : merchant(backend).getAsJsonArray("grades")) {
                JsonObject grade = element.getAsJsonObject().deepCopy();
                int num = 0;
                for (JsonElement shop : referred) {
                    num += shop.getAsJsonObject().get("grade_id").equals(grade.get("grade_id")) ? 1 : 0;
                }
                grade.addProperty("num", num);
                grades.add(grade);
            }
            return grades;
        });
        backend.route("GET /api/merchant/get_grade_merchants", call -> {
            JsonArray merchants = new JsonArray();
            for (JsonElement shop : referred(backend, call.user())) {
                if (shop.getAsJsonObject().get("grade_id").getAsString().equals(call.param("grade_id"))) {
                    merchants.add(shop);
                }
            }
            return merchants;
        });
    }

    private static JsonObject merchant(BackendServer backend) {
        return backend.state().getAsJsonObject("merchant");
    }

    private static JsonArray referred(BackendServer backend, JsonObject user) {
        JsonElement referred = merchant(backend).getAsJsonObject("referred").get(user.get("id").getAsString());
        return referred == null ? new JsonArray() : referred.getAsJsonArray();
    }

    /** The caller's own shop; refused when the caller has none. */
    private static JsonObject ownShop(BackendServer backend, JsonObject user) {
        JsonObject shop = BackendServer.find(backend.state().getAsJsonArray("shops"), "owner_id", user.get("id").getAsString());
        if (shop == null) {
            throw new BackendServer.Fail(403, "您还没有店铺");
        }
        return shop;
    }

    /** The product of the call's id, when it is the caller's and not deleted. */
    private static JsonObject ownProduct(BackendServer backend, BackendServer.Call call) {
        JsonObject product = ShopRoutes.product(backend, call.param("id"));
        if (!product.get("merchant_no").equals(ownShop(backend, call.user()).get("merchant_no")) || product.get("status").getAsInt() == DELETED) {
            throw new BackendServer.Fail(404, "商品不存在");
        }
        return product;
    }

    /** A product of the management list, in the fields ProductsDetailResponse reads. */
    private static JsonObject row(JsonObject product) {
        JsonObject row = new JsonObject();
        for (String field : new String[]{"id", "image_path", "price", "integral_price", "create_time", "status", "remark"}) {
            row.add(field, product.get(field));
        }
        row.add("description", product.get("name"));
        return row;
    }

    private static JsonObject newProduct(BackendServer backend, JsonObject shop) {
        int id = 0;
        for (JsonElement product : ShopRoutes.products(backend)) {
            id = Math.max(id, product.getAsJsonObject().get("id").getAsInt());
        }
        JsonObject product = new JsonObject();
        product.addProperty("id", id + 1);
        product.add("merchant_no", shop.get("merchant_no"));
        JsonElement categories = backend.state().getAsJsonObject("shop").getAsJsonObject("categories").get(shop.get("merchant_no").getAsString());
        product.add("category_id", categories == null ? null : categories.getAsJsonArray().get(0).getAsJsonObject().get("id"));
        product.addProperty("type", 1);
        product.addProperty("freight", "0");
        product.addProperty("sale_count", 0);
        product.addProperty("sku_name", "");
        product.add("product_skus", new JsonArray());
        product.add("sku_infos", new JsonArray());
        product.add("props", new JsonArray());
        product.addProperty("create_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        return product;
    }
}
