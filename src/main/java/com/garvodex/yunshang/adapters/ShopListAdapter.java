/*
 * Displays mall products, one GoodsmsgModel per row, with the name, the first image and the
 * pricing. The list is typed as Object and each entry is cast to GoodsmsgModel at bind time, so
 * only that type may be stored in it. Type "3" goods are priced purely in points. Other goods show
 * the struck-through original price, the points that can be applied, and the remaining cash. A
 * click passes the model and its position to the AdapterListener from the three-argument
 * constructor.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.models.GoodsmsgModel;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ShopListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The empty default lets the one-argument constructor show zero rows until setData is called.
     */
    private List<Object> list_object = new ArrayList<>();
    private Context mContext;
    private AdapterListener adapterListener;
    private int VIEWTILE = 1;

    /**
     * This constructor leaves adapterListener unset, and the click handler calls it without a null
     * check. Rows meant to be clickable need the three-argument constructor.
     */
    public ShopListAdapter(Context context) {
        mContext = context;
    }

    public ShopListAdapter(Context context, List<Object> list_object, AdapterListener listener) {
        mContext = context;
        this.list_object = list_object;
        this.adapterListener = listener;
    }

    public void setData(List<Object> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_item, parent, false);
        // 实例化viewholder
        return new MallViewHold(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Any other element type makes this cast throw ClassCastException.
        final GoodsmsgModel goodsmsgModel = (GoodsmsgModel) list_object.get(position);

        // In the points-only branch, ANDing the flags with the complement of STRIKE_THRU_TEXT_FLAG
        // clears only that bit and keeps the paint's other flags.
        if (goodsmsgModel.getType().equals("3")) {
            ((MallViewHold) holder).txtAmount.setText(goodsmsgModel.getIntegral() + "元积分");
            ((MallViewHold) holder).txt_integal.setVisibility(View.INVISIBLE);
            // A recycled card's cash price and strike-through go.
            ((MallViewHold) holder).tvMoney.setText("");
            ((MallViewHold) holder).txtAmount.getPaint().setFlags(((MallViewHold) holder).txtAmount.getPaint().getFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            // The test compares strings, so only the exact text "0" hides the points label. "0.00"
            // would still show it.
            if (goodsmsgModel.getIntegral().equals("0")) {
                ((MallViewHold) holder).txt_integal.setVisibility(View.INVISIBLE);
            } else {
                ((MallViewHold) holder).txt_integal.setVisibility(View.VISIBLE);
            }
            ((MallViewHold) holder).txtAmount.setText("原价:" + goodsmsgModel.getPrice());
            ((MallViewHold) holder).txtAmount.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // The cash figure is price minus integral in BigDecimal, so there is no binary
            // rounding. For example, price "99.90" and integral "10" give 89.90. setScale(2) is
            // given no rounding mode, so a difference with more than two decimals throws
            // ArithmeticException, and a non-numeric string throws NumberFormatException.
            BigDecimal bigdecimal1 = new BigDecimal(goodsmsgModel.getPrice());
            BigDecimal bigdecimal2 = new BigDecimal(goodsmsgModel.getIntegral());
            ((MallViewHold) holder).tvMoney.setText(bigdecimal1.subtract(bigdecimal2).setScale(2).toString());
            ((MallViewHold) holder).txt_integal.setText(goodsmsgModel.getIntegral() + "元积分");
        }
        ((MallViewHold) holder).txt_name.setText(goodsmsgModel.getName());

        // Product images request Tool.getPicUrl with 600 as the second argument.
        ImageLoader.loadImage(Tool.getPicUrl(goodsmsgModel.getFirst_image(), 600), ((MallViewHold) holder).iv_head);

        ((MallViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener receives the model and position captured at this bind, and a rebind
                // replaces this click handler with a new one.
                adapterListener.setItemClickListener(goodsmsgModel, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    class MallViewHold extends RecyclerView.ViewHolder {
        public TextView txt_name, txt_integal, txtAmount, tvMoney;
        public ImageView iv_head;

        public MallViewHold(View itemView) {
            super(itemView);
            txt_name = itemView.findViewById(R.id.mall_list_name);
            txt_integal = itemView.findViewById(R.id.mall_list_intagal);
            txtAmount = itemView.findViewById(R.id.mall_list_money);
            iv_head = itemView.findViewById(R.id.mall_list_iv);
            tvMoney = itemView.findViewById(R.id.tv_money);
        }
    }
}
