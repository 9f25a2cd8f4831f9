/*
 * Shows the available payment methods as selectable rows, one per pay code string. A click only
 * forwards the code and its position to PayAdapterListener. The highlight moves when the caller
 * then calls itemSelect, which records the new position and rebinds all rows so that only the row
 * at currentpostion is marked selected.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.PayAdapterListener;

import java.util.List;

public class PayItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> paycodes;
    private Context mContext;
    private PayAdapterListener payAdapterListener;
    /**
     * Index of the highlighted row. It starts at 0, so the first code appears selected before any
     * click.
     */
    private int currentpostion = 0;

    public PayItemAdapter(Context context, List<String> paycodes, PayAdapterListener payAdapterListener) {
        mContext = context;
        this.paycodes = paycodes;
        this.payAdapterListener = payAdapterListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_payitem, parent, false);
        // 实例化viewholder
        return new PayItemViewHold(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Only the three codes WXPAY_APP, ALIPAY_APP and UNIONPAY set a label and icon. Any other
        // code keeps whatever text and background the recycled holder last had.
        if (paycodes.get(position).equals("WXPAY_APP")) {
            ((PayItemViewHold) holder).pay_select_tv.setText("微信支付");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_weixin);
        } else if (paycodes.get(position).equals("ALIPAY_APP")) {
            ((PayItemViewHold) holder).pay_select_tv.setText("支付宝");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_zfb);
        } else if (paycodes.get(position).equals("UNIONPAY")) {
            ((PayItemViewHold) holder).pay_select_tv.setText("银联支付");
            ((PayItemViewHold) holder).pay_select_tv_iv.setBackgroundResource(R.drawable.pay_yl);
        }
        // Selection is set explicitly in both branches on every bind, so a recycled holder does
        // not keep an old highlight.
        if (currentpostion == position) {
            ((PayItemViewHold) holder).itemView.setSelected(true);
        } else {
            ((PayItemViewHold) holder).itemView.setSelected(false);
        }
        ((PayItemViewHold) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // position is the value captured when this row was bound. itemSelect rebinds every
                // row, so the captured values are refreshed after each selection change.
                payAdapterListener.setOnItemClickListener(paycodes.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return paycodes.size();
    }

    /**
     * Takes the new position from the caller and rebinds the whole list rather than only the old
     * and new rows. A position outside the list simply leaves no row selected.
     */
    public void itemSelect(int currentpostion) {
        this.currentpostion = currentpostion;
        notifyDataSetChanged();
    }

    class PayItemViewHold extends RecyclerView.ViewHolder {
        public TextView pay_select_tv;
        public ImageView pay_select_iv, pay_select_tv_iv;

        public PayItemViewHold(View itemView) {
            super(itemView);
            pay_select_tv = itemView.findViewById(R.id.pay_select_tv);
            pay_select_iv = itemView.findViewById(R.id.pay_select_iv);
            pay_select_tv_iv = itemView.findViewById(R.id.pay_select_tv_iv);
        }
    }
}
