/*
 * Shows a product variant picker with the product image, name, sale and struck-through market
 * price, and an attribute list built by GoodsAttrsAdapter. The adapter also hosts the quantity
 * stepper. The adapter reports choices through the SKUInterface callback, which finds the matching
 * SKU and updates the price and confirm button. Quantity changes arrive through
 * CarAdapterListener. Confirm checks the selection and stock, then passes the chosen SKU and
 * quantity to the listener. The constructor runs initView before initData, because initData writes
 * to the views initView binds.
 */
package com.garvodex.yunshang.view.widget.popwindow;

import android.app.Activity;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.GoodsAttrsAdapter;
import com.garvodex.yunshang.intefaces.CarAdapterListener;
import com.garvodex.yunshang.intefaces.SKUInterface;
import com.garvodex.yunshang.models.ProductSkusModel;
import com.garvodex.yunshang.models.SkuTabModel;
import com.garvodex.yunshang.networks.responses.GoodsInfoResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Tool;
import com.garvodex.yunshang.utils.Utils;

import java.util.Arrays;
import java.util.List;

public class ProductAttPopWindow extends PopupWindow implements SKUInterface{
    private Activity      context;
    private OnPopSureClickListener popSureClickListener;
    private ImageView headImage;
    private TextView salePrice,markPrice, name;
    private Button bt_sure;
    private GoodsAttrsAdapter mAdapter;
    private RecyclerView recyclerView;
    /**
     * Quantity to buy; it starts at 1, the stepper changes it and confirm sends it.
     */
    private int car_num = 1;
    /**
     * The SKU that fully matches the current selection; selectedAttribute sets it, and it stays
     * null until the first full match.
     */
    private ProductSkusModel skuProp;
    private GoodsInfoResponse info;
    /**
     * Used only as a null check: when it is null, confirm and the plus button skip the selection
     * and stock checks.
     */
    private List<ProductSkusModel> list_object;
    private List<SkuTabModel> list_tab;
    /**
     * One slot per attribute row, in sku_infos order; an empty slot means that row has no choice
     * yet. It stays null until the adapter first reports.
     */
    private String[] selectedAttrs;

    public ProductAttPopWindow(Activity context, GoodsInfoResponse info,List<ProductSkusModel> list_object, List<SkuTabModel> list_tab) {
        super(context);
        this.context = context;
        this.info = info;
        this.list_object = list_object;
        this.list_tab = list_tab;

        initView();
        initData();
    }

    private void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        setOnDismissListener(new poponDismissListener());

        setAnimationStyle(R.style.pop_pay_Animation);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        View view = layoutInflater.inflate(R.layout.pop_proudctatt_choose, null);
        headImage = view.findViewById(R.id.product_image);
        name = view.findViewById(R.id.tv_good_name);
        bt_sure = view.findViewById(R.id.bt_sure);
        salePrice = view.findViewById(R.id.tv_money);
        markPrice = view.findViewById(R.id.tv_old_price);
        markPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        markPrice.getPaint().setAntiAlias(true);//抗锯齿
        recyclerView = view.findViewById(R.id.mRecycleView);

        view.findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setFocusable(false);
        mAdapter = new GoodsAttrsAdapter(context, info.getSku_infos(), list_tab,adapterListener);
        // Registers this popup to receive the adapter's selection callbacks.
        mAdapter.setSKUInterface(this);
        recyclerView.setAdapter(mAdapter);

        setContentView(view);
    }


    public void initData() {
        ImageLoader.loadImage(Tool.getPicUrl(info.getFirst_image(), 0), headImage);
        name.setText(info.getName());
        salePrice.setText("¥"+info.getPrice());
        markPrice.setText("¥" + info.getMarket_price());

        bt_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The out-of-stock label that selectedAttribute sets doubles as state, so a tap
                // does nothing while it shows.
                if(!bt_sure.getText().toString().trim().equals("缺货")) {
                    if (list_object != null) {
                        if (selectedAttrs == null) {
                            ToastUtil.showToast("请选择" + info.getSku_infos().get(0).getName().toString());
                            return;
                        }

                        // The first empty slot i names sku_infos entry i in the prompt, which
                        // relies on the two lists sharing an order.
                        for (int i = 0; i < selectedAttrs.length; i++) {
                            if (TextUtils.isEmpty(selectedAttrs[i])) {
                                ToastUtil.showToast("请选择" + info.getSku_infos().get(i).getName().toString());
                                return;
                            }
                        }

                        // Stock arrives as a string and is parsed here. For example, quantity 6
                        // against stock "5" is refused.
                        if (car_num > Integer.parseInt(skuProp.getStock())) {
                            ToastUtil.showToast("购买数量超过库存哦");
                            return;
                        }
                    }

                    // When list_object is null, whatever skuProp holds, possibly null, is passed
                    // through unchecked.
                    popSureClickListener.popSure(skuProp, car_num);
                }
            }
        });


        WindowManager wm = context.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        // Measuring with 0,0 (UNSPECIFIED) gives the list's natural height for the comparison
        // below.
        recyclerView.measure(0,0);
        // Cap the list at half the screen height
        if((height/2)< recyclerView.getMeasuredHeight()) {
            // For example, on a 1920 px screen a list measuring 1200 px is fixed at 960 px. The
            // new params replace the old ones, so the 20 dp side margins are set again here.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 2);
            params.setMargins(Utils.dip2px(context, 20),0,Utils.dip2px(context, 20),0);
            recyclerView.setLayoutParams(params);
        }
    }


    /**
     * Sets the window alpha; exactly 1 clears FLAG_DIM_BEHIND and any other value adds it.
     */
    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }else{
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    class poponDismissListener implements
            OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(context, 1f);
        }
    }

    /**
     * Stores the array even when it is incomplete, so confirm can name the missing attribute. It
     * returns early while any slot is empty, so price and button change only once every attribute
     * is chosen. If no SKU matches, nothing is updated and skuProp keeps its earlier value.
     */
    @Override
    public void selectedAttribute(String[] selectedAttr) {
        selectedAttrs = selectedAttr;
        for (int i = 0; i < selectedAttr.length; i++) {
            if (TextUtils.isEmpty(selectedAttr[i])) {
                return;
            }
        }
        boolean select = false;
        // A SKU matches when its sku_name holds every selected value as a whole part, and the first
        // match wins. E.g. sku_name "红色,XL" matches the selection {"红色","XL"} but not {"红色","L"}.
        for (int i = 0; i < info.getProduct_skus().size(); i++) {
            for (int j = 0; j < selectedAttr.length; j++) {
                // The sku_name is split on commas, semicolons and colons, and each selected value
                // must equal one whole part.
                if (Arrays.asList(info.getProduct_skus().get(i).getSku_name().split("[,;:]")).contains(selectedAttr[j])) {
                    select = true;
                } else {
                    select = false;
                    break;
                }
            }
            if (select) {
                skuProp = info.getProduct_skus().get(i);
                salePrice.setText("¥"+info.getProduct_skus().get(i).getPrice());
                // A stock of "0" or an empty stock marks the SKU as out of stock with a grey
                // button; anything else restores the confirm label and blue button.
                if(info.getProduct_skus().get(i).getStock().equals("0")|| TextUtils.isEmpty(info.getProduct_skus().get(i).getStock())){
                    bt_sure.setText("缺货");
                    bt_sure.setBackgroundResource(R.drawable.shape_gray_radio);
                }else{
                    bt_sure.setText("确定");
                    bt_sure.setBackgroundResource(R.drawable.shape_blue_radio);
                }
                break;
            }

        }
    }

    @Override
    public void uncheckAttribute(String[] uncheckCodes) {

    }

    /**
     * The adapter passes the quantity it currently shows as text, and each handler writes the new
     * value back through CartNum.
     */
    CarAdapterListener adapterListener = new CarAdapterListener() {
        @Override
        public void setMinueClickListener(String num) {
            // Keeps the quantity at least 1. For example, "3" becomes 2, and "1" is left
            // unchanged.
            if (!num.equals("1")) {
                car_num = Integer.parseInt(num) - 1;
                mAdapter.CartNum("" + car_num);
            }
        }

        // When list_object is set, a full selection is required first. The quantity stops once the
        // shown value equals the stock string. For example, with stock "5", "4" becomes 5 and "5"
        // shows the limit toast.
        @Override
        public void setAddClickListener(String num) {
            if (list_object != null) {
                if (selectedAttrs == null) {
                    ToastUtil.showToast("请选择" + info.getSku_infos().get(0).getName().toString());
                    return;
                }
                for (int i = 0; i < selectedAttrs.length; i++) {
                    if (TextUtils.isEmpty(selectedAttrs[i])) {
                        ToastUtil.showToast("请选择" + info.getSku_infos().get(i).getName().toString());
                        return;
                    }
                }
                if(num.equals(skuProp.getStock()) ) {
                    ToastUtil.showToast("购买数量已达到库存哦");
                    return;
                }

            }
            car_num = Integer.parseInt(num) + 1;
            mAdapter.CartNum("" + car_num);
        }
    };



    /**
     * Receives the matched SKU, which may be null when list_object is null, and the chosen
     * quantity.
     */
    public interface OnPopSureClickListener {
        void popSure(ProductSkusModel skuProp, int carNum);
    }
}
