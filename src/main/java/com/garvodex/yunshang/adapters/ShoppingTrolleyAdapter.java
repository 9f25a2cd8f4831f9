/*
 * Shows the shopping trolley as one flat list that mixes shop header rows and product rows, on a
 * swipe-menu RecyclerView. getItemViewType picks a layout from each element's class,
 * onCreateContentView inflates it and onCompatCreateViewHolder wraps it in the matching holder.
 * onBindViewHolder fills the views and wires clicks that forward the model and its bind-time
 * position to ShoppingTrolleyAdapterListener. The adapter only reads selection state; selecting,
 * cancelling and navigation are all left to the listener. removeRecycle and itemChangeRecycle edit
 * the same list the caller passed in and then notify the RecyclerView.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.ShoppingTrolleyAdapterListener;
import com.garvodex.yunshang.models.ShoppingTrolleyModel;
import com.garvodex.yunshang.models.ShoppingTrolleyTitleModel;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>购物车RecyclerViewAdapter<p/>
 */
public class ShoppingTrolleyAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private static final String TAG = "ShoppingTrolleyAdapter";
    /**
     * Holds ShoppingTrolleyTitleModel and ShoppingTrolleyModel elements in display order. The
     * constructor and setData keep the caller's list itself, so removeRecycle and
     * itemChangeRecycle change that same list.
     */
    private List<Object> list_object = new ArrayList<>();
    private Context mContext;
    /**
     * View type codes returned by getItemViewType and matched when creating views and holders. Any
     * other element class yields -1 and gets no view.
     */
    private int VIEWTILE = 2;
    private int VIEWITEM = 1;
    private ShoppingTrolleyAdapterListener shoppingTrolleyAdapterListener;

    /**
     * Holder for a shop header row. The whole row opens the shop, and the selection area asks the
     * listener to select or cancel the shop.
     */
    class ShoppingTrolleyTitleViewHold extends RecyclerView.ViewHolder {
        public RelativeLayout relativeLayout;//整条布局
        public RelativeLayout rlSelectShops;//选择该商铺，复选框
        public CheckBox checkBox;//复选框
        public TextView shopName;//商铺名称
        public ImageView shopLogo;

        public ShoppingTrolleyTitleViewHold(View itemView) {
            super(itemView);
            relativeLayout = itemView.findViewById(R.id.rl_enter_shop);
            rlSelectShops = itemView.findViewById(R.id.rl_select_shops);
            checkBox = itemView.findViewById(R.id.cb_select_shops);
            shopName = itemView.findViewById(R.id.tv_shop_name);
            shopLogo = itemView.findViewById(R.id.title_iv);
        }
    }

    /**
     * Holder for a product row, with its price, quantity, SKU, image, checkbox and failure text.
     */
    class ShoppingTrolleyViewHold extends RecyclerView.ViewHolder {
        public RelativeLayout rlSelectGood;//选择该商品，复选框
        public TextView goodName;//商品名称
        public TextView goodNum;//商品数量
        public TextView goodSku;//商品SKU
        public TextView goodNewPrice;//商品新的价格
        public TextView goodOldPrice;//商品老旧价格
        public ImageView goodImage;//商品图片
        public CheckBox checkBox;//复选框
        public TextView fail_buy;//商品是否失效

        public ShoppingTrolleyViewHold(View itemView) {
            super(itemView);
            rlSelectGood = itemView.findViewById(R.id.rl_select_good);
            goodName = itemView.findViewById(R.id.tv_good_name);
            goodNum = itemView.findViewById(R.id.tv_good_num);
            goodSku = itemView.findViewById(R.id.tv_good_sku);
            goodNewPrice = itemView.findViewById(R.id.tv_new_price);
            goodOldPrice = itemView.findViewById(R.id.tv_old_price);
            goodImage = itemView.findViewById(R.id.iv_good_image);
            checkBox = itemView.findViewById(R.id.cb_select_good);
            fail_buy = itemView.findViewById(R.id.fail_buy);
            //设置价格样式，中间一根线
            goodOldPrice.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // The market price is drawn struck through. This is set once per holder at creation,
            // not at each bind.
            goodOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            //抗锯齿
            goodOldPrice.getPaint().setAntiAlias(true);
        }
    }

    /**
     * 适配器的构造函数
     * @param mContext                       上下文
     * @param mList                          适配器传入的数据集合
     * @param shoppingTrolleyAdapterListener 购物车每一项点击监听事件
     */
    public ShoppingTrolleyAdapter(Context mContext, List<Object> mList, ShoppingTrolleyAdapterListener shoppingTrolleyAdapterListener) {
        this.mContext = mContext;
        list_object = mList;
        this.shoppingTrolleyAdapterListener = shoppingTrolleyAdapterListener;
    }

    /**
     * 书写获取数据方法，每次获得数据，都去更新适配器数据
     * @param mList
     */
    public void setData(List<Object> mList) {
        // Replaces the reference rather than copying it, then rebinds every row, so click
        // listeners capture fresh positions.
        this.list_object = mList;
        notifyDataSetChanged();
    }

    /**
     * RecyclerView 返回绑定的布局
     * @param parent   父级
     * @param viewType 布局类型
     * @return
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Type 2 gets the header layout and type 1 the product layout; any other type leaves the
        // view null.
        View view = null;
        if (viewType == VIEWTILE) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_trolley_title_layout, parent, false);
        } else if (viewType == VIEWITEM) {
            view = LayoutInflater.from(mContext).inflate(R.layout.adapter_shopping_trolley_item_layout, parent, false);
        }
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        // The holder class must match the layout inflated for the same type, because
        // onBindViewHolder casts the holder from the element class at that position.
        if (viewType == VIEWTILE)
            return new ShoppingTrolleyTitleViewHold(realContentView);
        else if (viewType == VIEWITEM)
            return new ShoppingTrolleyViewHold(realContentView);
        return null;
    }

    /**
     * View填充数据
     * @param holder   填充的容器
     * @param position 数据的选择
     *
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The branch is chosen by the element's class, the same test getItemViewType uses, so the
        // cast below matches the holder created for this position.
        if (list_object.get(position) instanceof ShoppingTrolleyModel) {
            final ShoppingTrolleyViewHold shoppingTrolleyViewHold = (ShoppingTrolleyViewHold) holder;
            final ShoppingTrolleyModel shoppingTrolleyModel = (ShoppingTrolleyModel) list_object.get(position);
            // The check state is set on every bind because holders are reused across rows.
            shoppingTrolleyViewHold.checkBox.setChecked(shoppingTrolleyModel.isCheck());//是否选中
            shoppingTrolleyViewHold.goodOldPrice.setText("¥ " + shoppingTrolleyModel.getMarketPrice());
            shoppingTrolleyViewHold.goodNewPrice.setText("¥ " + shoppingTrolleyModel.getUnitPrice());
            shoppingTrolleyViewHold.goodName.setText(shoppingTrolleyModel.getProductName());
            shoppingTrolleyViewHold.goodSku.setText(shoppingTrolleyModel.getSku_name());
            shoppingTrolleyViewHold.goodNum.setText("x " + shoppingTrolleyModel.getQuantity());
            ImageLoader.loadImage(Tool.getPicUrl(shoppingTrolleyModel.getThumbnailsUrl(), 0), shoppingTrolleyViewHold.goodImage);//加载图片
            //是否购买无效
            if (!shoppingTrolleyModel.isBuy()) {
                //商品无效，样式处理
                shoppingTrolleyViewHold.fail_buy.setVisibility(View.VISIBLE);//是否失效
                shoppingTrolleyViewHold.fail_buy.setText(shoppingTrolleyModel.getFail());//加载失效描述语句
                shoppingTrolleyViewHold.checkBox.setVisibility(View.INVISIBLE);//将CheckBox隐藏
            } else {
                shoppingTrolleyViewHold.fail_buy.setVisibility(View.GONE);//是否失效
                shoppingTrolleyViewHold.checkBox.setVisibility(View.VISIBLE);//将CheckBox显示
            }
            final CheckBox checkBox = shoppingTrolleyViewHold.checkBox;//复选框
            //点击选择该商品
            shoppingTrolleyViewHold.rlSelectGood.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks on an invalid product do nothing. Otherwise the box's current state
                    // picks the call: unchecked asks to select, checked asks to cancel. The
                    // adapter changes neither the model nor the box, so the new state shows only
                    // when the row is bound again.
                    if (shoppingTrolleyModel.isBuy()) {
                        if (!checkBox.isChecked()) {
                            shoppingTrolleyAdapterListener.checkGood(shoppingTrolleyModel, position);
                        } else if (checkBox.isChecked()) {
                            shoppingTrolleyAdapterListener.cancelCheckGood(shoppingTrolleyModel, position);
                        }
                    }
                }
            });

            ((ShoppingTrolleyViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {//点击跳转到商品详情页面
                // The position is the one captured at this bind. It stays correct only because
                // list changes rebind the rows that shifted.
                @Override
                public void onClick(View view) {
                    //跳转到商品详情界面
                    shoppingTrolleyAdapterListener.enterGoodDetail(position);
                }
            });

        } else if (list_object.get(position) instanceof ShoppingTrolleyTitleModel) {
            final ShoppingTrolleyTitleViewHold shoppingTrolleyTitleViewHold = (ShoppingTrolleyTitleViewHold) holder;
            final ShoppingTrolleyTitleModel shoppingTrolleyTitleModel = (ShoppingTrolleyTitleModel) list_object.get(position);
            //加载店铺logo
            if (shoppingTrolleyTitleModel.getLogo() != null && !"".equals(shoppingTrolleyTitleModel.getLogo())) {
                ImageLoader.loadImage(Tool.getPicUrl(shoppingTrolleyTitleModel.getLogo(), 0), shoppingTrolleyTitleViewHold.shopLogo);
            }
            shoppingTrolleyTitleViewHold.shopName.setText(shoppingTrolleyTitleModel.getShopName());
            shoppingTrolleyTitleViewHold.checkBox.setChecked(shoppingTrolleyTitleModel.isCheck());//是否选中
            // isVisible decides whether the shop can be selected at all. INVISIBLE keeps the box's
            // space, so the shop name does not move.
            if (shoppingTrolleyTitleModel.isVisible())//隐藏CheckBox
                shoppingTrolleyTitleViewHold.checkBox.setVisibility(View.VISIBLE);
            else
                shoppingTrolleyTitleViewHold.checkBox.setVisibility(View.INVISIBLE);
            final CheckBox checkBox = shoppingTrolleyTitleViewHold.checkBox;//复选框
            shoppingTrolleyTitleViewHold.rlSelectShops.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Selecting a shop is forwarded only while its box is shown. Cancelling is
                    // forwarded whenever the box is checked, whatever isVisible says.
                    if (!checkBox.isChecked()) {
                        if (shoppingTrolleyTitleModel.isVisible()) {
                            shoppingTrolleyAdapterListener.checkShop(shoppingTrolleyTitleModel, position);
                        }
                    } else if (checkBox.isChecked()) {
                        shoppingTrolleyAdapterListener.cancelCheckShop(shoppingTrolleyTitleModel, position);
                    }

                }
            });

            shoppingTrolleyTitleViewHold.relativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    shoppingTrolleyAdapterListener.enterShop(shoppingTrolleyTitleModel, position);
                }
            });
        } else {
            // Only logs; such an element's view type is -1.
            Log.d(TAG, "请传进来正确的model");
        }
    }

    /**
     * 获取存储数据的长度，就是Item子布局的个数
     * @return
     */
    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * 获取子布局类型，两种布局，需要更换布局，重新创建
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // The type comes from the element's class, so the list order alone drives both layout
        // choice and binding.
        if (list_object.get(position) instanceof ShoppingTrolleyTitleModel) {
            return VIEWTILE;
        } else if (list_object.get(position) instanceof ShoppingTrolleyModel) {
            return VIEWITEM;
        } else {
            return -1;
        }
    }

    //侧滑删除
    public void removeRecycle(int position) {
        // This removes the element from the shared list and animates this row away; the rows below
        // are bound again with their new positions.
        list_object.remove(position);
        notifyItemRemoved(position);
        // Rebinds the rows that moved up so their click listeners capture their new positions.
        // With 5 rows and position 1 removed, size becomes 4 and rows 1 to 3 are rebound (count 4
        // - 1 = 3).
        notifyItemRangeChanged(position, list_object.size() - position);
    }

    /**
     * Replaces one element in place. The list size is unchanged, so no positions shift, and every
     * row is then rebound.
     */
    public void itemChangeRecycle(int position, Object o) {
        list_object.set(position, o);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

}
