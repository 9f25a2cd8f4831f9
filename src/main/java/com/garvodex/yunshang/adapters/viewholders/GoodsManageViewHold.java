/*
 * Card for one product in a goods management list. bind rebuilds the image list from the product's
 * paths plus a detail-page link and shows it in a three-column grid through a new
 * GoodsImageListAdapter. It then fills in the name, listing time and prices, and wires the delete,
 * edit and share clicks to the GoodsClickListener. The status code, 1 to 4, picks the state label
 * and colour, whether the remark row shows, the icons on the four action buttons and which buttons
 * respond. The type button gets a listener only for statuses 1 and 2.
 */
package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.GoodsImageListAdapter;
import com.garvodex.yunshang.adapters.GoodsManagerListAdapter;
import com.garvodex.yunshang.networks.responses.ProductsDetailResponse;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_goodsmanagertitle)
public class GoodsManageViewHold extends LinearLayout {

    private Context mContext;

    @ViewById(R.id.product_image)
    RecyclerView product_image;

    @ViewById(R.id.product_name)
    TextView product_name;

    @ViewById(R.id.product_date)
    TextView product_date;

    @ViewById(R.id.product_money)
    TextView product_money;

    @ViewById(R.id.product_money2)
    TextView product_money2;

    @ViewById(R.id.product_state)
    TextView product_state;

    @ViewById(R.id.textView2)
    TextView textView2;

    @ViewById(R.id.bottom_remark)
    LinearLayout botton_remark;

    @ViewById(R.id.remark)
    TextView remark;

    @ViewById(R.id.product_share)
    LinearLayout product_share;

    @ViewById(R.id.product_edit)
    LinearLayout product_edit;

    @ViewById(R.id.product_type)
    LinearLayout product_type;

    @ViewById(R.id.product_del)
    LinearLayout product_del;

    @ViewById(R.id.imageView_edit)
    ImageView imageView_edit;

    @ViewById(R.id.imageView_del)
    ImageView imageView_del;

    @ViewById(R.id.imageView_share)
    ImageView imageView_share;

    @ViewById(R.id.imageView_type)
    ImageView imageView_type;

    /**
     * Cleared at the start of every bind so a reused card does not keep the previous product's
     * images.
     */
    private List<String> image = new ArrayList<>();

    public GoodsManageViewHold(Context context) {
        super(context);
        this.mContext = context;
    }

    public GoodsManageViewHold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void bind(final ProductsDetailResponse model, final GoodsManagerListAdapter.GoodsClickListener goodsClickListener, final int position) {
        image.clear();
        image.addAll(model.getImage_path());
        // last entry is the product page link, rendered as a QR code
        image.add("http://api.shop.example/goods/detail/" + model.getId());
        // image.size() counts the appended link, so a product with 3 paths gives 4 here.
        GoodsImageListAdapter adapter = new GoodsImageListAdapter(image, image.size(), goodsClickListener);
        // A fresh layout manager and adapter are attached on every bind, replacing the ones from
        // the previous bind.
        product_image.setLayoutManager(new GridLayoutManager(mContext, 3));
        product_image.setAdapter(adapter);
        adapter.addAll(image);
        product_name.setText(model.getDescription());
        product_date.setText("上架时间"+model.getCreate_time());
        product_money.setText("¥" + model.getPrice());
        // A null integral price hides both its amount and textView2. INVISIBLE keeps their space,
        // so the card layout does not shift.
        if(model.getIntegral_price() != null) {
            product_money2.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.VISIBLE);
            product_money2.setText("¥" + model.getIntegral_price());
        } else {
            product_money2.setVisibility(View.INVISIBLE);
            textView2.setVisibility(View.INVISIBLE);
        }

        // Delete, edit and share listeners are set for every status. setOnClickListener also makes
        // each view clickable, and the status branches below only switch that off or on again.
        product_del.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
               goodsClickListener.delClickListener(model, position);
            }
        });

        product_edit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsClickListener.editClickListener(model);
            }
        });

        product_share.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                goodsClickListener.shareClickListener(model);
            }
        });

        // Status 1: the type button calls downClickListener. Edit and share are made clickable
        // again, undoing the disabled state that statuses 3 or 4 may have left on this reused
        // card.
        if(model.getStatus() == 1) {
            product_state.setText("已上架");
            product_state.setTextColor(getResources().getColor(R.color.colorPrimary));
            botton_remark.setVisibility(View.GONE);

            imageView_edit.setBackgroundResource(R.drawable.spgl_bj);
            imageView_del.setBackgroundResource(R.drawable.spgl_sc);
            imageView_share.setBackgroundResource(R.drawable.spgl_fx);
            imageView_type.setBackgroundResource(R.drawable.spgl_xj);

            product_type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                   goodsClickListener.downClickListener(model, position);
                }
            });
            product_edit.setClickable(true);
            product_share.setClickable(true);
        } else if(model.getStatus() == 2) {
            product_state.setText("已下架");
            product_state.setTextColor(getResources().getColor(R.color.color_434343));
            botton_remark.setVisibility(View.GONE);


            imageView_edit.setBackgroundResource(R.drawable.spgl_bj);
            imageView_del.setBackgroundResource(R.drawable.spgl_sc);
            imageView_share.setBackgroundResource(R.drawable.spgl_fx_n);
            imageView_type.setBackgroundResource(R.drawable.hs);

            product_type.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    goodsClickListener.upClickListener(model, position);
                }
            });


            product_share.setClickable(false);
        } else if(model.getStatus() == 3) {
            product_state.setText("违规商品");
            product_state.setTextColor(getResources().getColor(R.color.color_FF2742));
            botton_remark.setVisibility(View.VISIBLE);
            remark.setText(model.getRemark());

            imageView_edit.setBackgroundResource(R.drawable.spgl_bj);
            imageView_del.setBackgroundResource(R.drawable.spgl_sc);
            imageView_share.setBackgroundResource(R.drawable.spgl_fx_n);
            imageView_type.setBackgroundResource(R.drawable.spgl_xj_n);

            product_edit.setClickable(true);
            product_share.setClickable(false);
            product_type.setClickable(false);
        } else if(model.getStatus() == 4) {
            product_state.setText("待审核");
            product_state.setTextColor(getResources().getColor(R.color.color_FF2742));
            botton_remark.setVisibility(View.GONE);

            imageView_edit.setBackgroundResource(R.drawable.spgl_bj_n);
            imageView_del.setBackgroundResource(R.drawable.spgl_sc);
            imageView_share.setBackgroundResource(R.drawable.spgl_fx);
            imageView_type.setBackgroundResource(R.drawable.spgl_xj_n);

            product_edit.setClickable(false);
            product_share.setClickable(true);
            product_type.setClickable(false);
        }
    }
}
