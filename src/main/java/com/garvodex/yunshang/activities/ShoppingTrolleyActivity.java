/*
 * Shows the cart from the server as one flat list, where each shop's header row is followed by its
 * goods rows, while shops keeps the same objects grouped. Adapter clicks set check flags on those
 * model objects and call changed, which derives each shop's check, redraws and recomputes the
 * total. The total, delete and settle count only goods that are both buyable and checked. The cart
 * reloads on each resume and after a delete, and settling turns the selection into checkout
 * requests and opens order confirmation with the server's reply.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.adapters.ShoppingTrolleyAdapter;
import com.garvodex.yunshang.fragments.SureOrderFragment;
import com.garvodex.yunshang.fragments.SureOrderFragment_;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.ShoppingTrolleyAdapterListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.ShoppingTrolleyDeleteEvent;
import com.garvodex.yunshang.models.ShoppingTrolleyModel;
import com.garvodex.yunshang.models.ShoppingTrolleyTitleModel;
import com.garvodex.yunshang.networks.requests.CheckOutBuyRequest;
import com.garvodex.yunshang.networks.responses.CheckOutBuyRespond;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The shopping cart ("merchant_no" = the mall it was opened from): goods grouped under their
 * shops. Goods or whole shops are checked, then deleted or settled into order confirmation.
 */
public class ShoppingTrolleyActivity extends BaseActivity {
    /**
     * Passed as is to getCartList; it is null when the intent lacks the extra.
     */
    private String merchant_no;
    private List<ShoppingTrolleyTitleModel> shops = new ArrayList<>();
    /**
     * The adapter's rows are one ShoppingTrolleyTitleModel per shop followed by that shop's
     * ShoppingTrolleyModel goods, so an adapter position indexes straight into this list.
     */
    private List<Object> list = new ArrayList<>();
    private ShoppingTrolleyAdapter adapter;
    private TextView tv_total;
    private Button bt_settle;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_trolley);
        merchant_no = getIntent().getStringExtra("merchant_no");
        NavBarBack mNavbar = findViewById(R.id.mNavbar);
        mNavbar.setMiddleTitle("购物车");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finish();
            }
        });
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is given this same list, and getCartList refills it in place before calling
        // setData.
        recyclerView.setAdapter(adapter = new ShoppingTrolleyAdapter(this, list, shoppingTrolleyAdapterListener));
        tv_total = findViewById(R.id.tv_total);
        bt_settle = findViewById(R.id.bt_settle);
        bt_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                settle();
            }
        });
        findViewById(R.id.bt_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                delete();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on each return, so goods added on a product page show up.
        getCartList();
    }

    private void getCartList() {
        UserManager.getCartList(merchant_no, new ResponseResultListener<List<ShoppingTrolleyTitleModel>>() {
            @Override
            public void success(List<ShoppingTrolleyTitleModel> returnMsg) {
                // shops is replaced outright while list is cleared and refilled, so the rows and
                // the groups come from the same reply.
                shops = returnMsg;
                list.clear();
                for (ShoppingTrolleyTitleModel shop : shops) {
                    // A shop whose goods can no longer be bought cannot be checked.
                    boolean canBuy = false;
                    for (ShoppingTrolleyModel good : shop.getGoods()) {
                        // A shop is marked visible if at least one of its goods is buyable; for
                        // goods flagged false then true, it ends true.
                        canBuy = canBuy || good.isBuy();
                    }
                    shop.setVisible(canBuy);
                    list.add(shop);
                    list.addAll(shop.getGoods());
                }
                adapter.setData(list);
                showTotal();
            }

            // A failed load leaves the earlier rows and total as they were.
            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * Each check callback changes the model objects shared by list and shops, then changed
     * redraws; the enter callbacks only start another screen.
     */
    ShoppingTrolleyAdapterListener shoppingTrolleyAdapterListener = new ShoppingTrolleyAdapterListener() {
        @Override
        public void checkGood(ShoppingTrolleyModel model, int position) {
            model.setCheck(true);
            changed();
        }

        @Override
        public void cancelCheckGood(ShoppingTrolleyModel model, int position) {
            model.setCheck(false);
            changed();
        }

        @Override
        public void enterGoodDetail(int position) {
            Intent intent = new Intent(ShoppingTrolleyActivity.this, ProductDetailActivity_.class);
            // position is an adapter row, so it must point at a goods row; a shop header there
            // would fail the cast.
            intent.putExtra("product_id", ((ShoppingTrolleyModel) list.get(position)).getProduct_id());
            startActivity(intent);
        }

        @Override
        public void checkShop(ShoppingTrolleyTitleModel model, int position) {
            checkShopGoods(model, true);
        }

        @Override
        public void cancelCheckShop(ShoppingTrolleyTitleModel model, int position) {
            checkShopGoods(model, false);
        }

        @Override
        public void enterShop(ShoppingTrolleyTitleModel model, int position) {
            Intent intent = new Intent(ShoppingTrolleyActivity.this, ShopActivity_.class);
            intent.putExtra("merchant_no", model.getMerchant_no());
            intent.putExtra("mall_type", "co_shop");
            startActivity(intent);
        }
    };

    private void checkShopGoods(ShoppingTrolleyTitleModel shop, boolean check) {
        for (ShoppingTrolleyModel good : shop.getGoods()) {
            // Goods that cannot be bought are left untouched, so checking a shop never selects
            // them.
            if (good.isBuy()) {
                good.setCheck(check);
            }
        }
        changed();
    }

    /**
     * A shop is checked while all its goods that can be bought are; then the rows and the total
     * are redrawn.
     */
    private void changed() {
        for (ShoppingTrolleyTitleModel shop : shops) {
            // Starting from visible means a shop with no buyable goods is never checked. For
            // example, with A and B buyable and C not, the shop is checked when A and B are,
            // whatever C's flag is; with B unchecked, it is not.
            boolean all = shop.isVisible();
            for (ShoppingTrolleyModel good : shop.getGoods()) {
                if (good.isBuy() && !good.isCheck()) {
                    all = false;
                }
            }
            shop.setCheck(all);
        }
        // Redraws all rows, since one tap can change both a good's check and its shop's check.
        adapter.notifyDataSetChanged();
        showTotal();
    }

    private void showTotal() {
        BigDecimal total = BigDecimal.ZERO;
        int count = 0;
        for (ShoppingTrolleyModel good : checkedGoods()) {
            // Each checked good adds unit price times quantity, e.g. 12.5 times 2 adds 25. The sum
            // is kept in BigDecimal and becomes a double only for formatting.
            total = total.add(new BigDecimal(good.getUnitPrice()).multiply(new BigDecimal(good.getQuantity())));
            // This counts goods rows, not units: two checked goods of quantity 3 and 1 show a
            // count of 2 on the settle button.
            count++;
        }
        tv_total.setText("合计:¥" + Tool.formatPrice(total.doubleValue()));
        bt_settle.setText("结算(" + count + ")");
    }

    private List<ShoppingTrolleyModel> checkedGoods() {
        List<ShoppingTrolleyModel> checked = new ArrayList<>();
        for (ShoppingTrolleyTitleModel shop : shops) {
            for (ShoppingTrolleyModel good : shop.getGoods()) {
                // Requiring isBuy as well keeps out a good that became unbuyable, even if its
                // check flag is still set.
                if (good.isBuy() && good.isCheck()) {
                    checked.add(good);
                }
            }
        }
        return checked;
    }

    private void delete() {
        List<Integer> ids = new ArrayList<>();
        for (ShoppingTrolleyModel good : checkedGoods()) {
            ids.add(good.getId());
        }
        // With nothing checked, no request is sent and a toast is shown instead.
        if (ids.isEmpty()) {
            ToastUtil.showToast("请选择商品");
            return;
        }
        UserManager.deleteCart(ids, new ResponseResultListener<Integer>() {
            @Override
            public void success(Integer returnMsg) {
                // The product page's cart badge shows the new count.
                EventBus.getDefault().post(new ShoppingTrolleyDeleteEvent(returnMsg));
                // The rows are rebuilt from a fresh reply, so the deleted goods disappear.
                getCartList();
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * Checks out the checked goods, shop by shop, into order confirmation.
     */
    private void settle() {
        List<CheckOutBuyRequest> requests = new ArrayList<>();
        // Walks the shops in order, so requests come out grouped by shop, each carrying its own
        // shop's merchant number rather than this screen's merchant_no.
        for (ShoppingTrolleyTitleModel shop : shops) {
            for (ShoppingTrolleyModel good : shop.getGoods()) {
                if (good.isBuy() && good.isCheck()) {
                    // Long.parseLong throws NumberFormatException for a product id that is not a
                    // plain decimal number, before any request is sent.
                    requests.add(new CheckOutBuyRequest(shop.getMerchant_no(), Long.parseLong(good.getProduct_id()), good.getQuantity(),
                            good.getSku_path(), good.getProductName(), good.getUnitPrice()));
                }
            }
        }
        if (requests.isEmpty()) {
            ToastUtil.showToast("请选择商品");
            return;
        }
        // Closed in both callbacks.
        showProgress();
        UserManager.checkoutBuy(requests, new ResponseResultListener<CheckOutBuyRespond>() {
            @Override
            public void success(CheckOutBuyRespond returnMsg) {
                closeProgress();
                SureOrderFragment sureOrderFragment = SureOrderFragment_.builder().build();
                Bundle bundle = new Bundle();
                // The whole reply goes to the confirmation fragment under the "data" key.
                bundle.putSerializable("data", returnMsg);
                sureOrderFragment.setArguments(bundle);
                showFragment(sureOrderFragment);
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure only the progress closes; no message is shown and the checks stay.
                closeProgress();
            }
        });
    }
}
