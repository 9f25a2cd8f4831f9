/*
 * One list of Object holds either dividends or withdrawals. The type field decides both how each
 * row is cast and filled and which listener method a tap calls. Every row uses the
 * adapter_billitem layout and shows the order number, the amount as "¥" plus Tool.formatPrice, the
 * status name and the time.
 */
package com.garvodex.yunshang.wallet.fenhong;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterClickListener;
import com.garvodex.yunshang.models.BillModel;
import com.garvodex.yunshang.utils.Tool;

import java.util.List;

/**
 * Bill rows of the dividend zone. type 1 rows are dividends (BillModel) and report a tap through
 * setOnItemClickListener; type 2 rows are withdrawals (TixianListBean) and report it through
 * setOnViewClickListener, which opens their detail.
 */
public class FenhongBillListAdapter extends RecyclerView.Adapter<FenhongBillListAdapter.MyHolder> {
    private Activity mContext;
    private List<Object> list_object;
    private AdapterClickListener adapterClickListener;
    /**
     * A value of 1 means BillModel rows, and any other value means TixianListBean rows.
     */
    private int type;

    public FenhongBillListAdapter(Activity mContext, List<Object> list_object, AdapterClickListener adapterClickListener, int type) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.adapterClickListener = adapterClickListener;
        this.type = type;
    }

    /**
     * The type and the list are replaced together, because a list that does not match its type
     * fails with a ClassCastException when bound.
     */
    public void setData(int type, List<Object> list_object) {
        this.type = type;
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(LayoutInflater.from(mContext).inflate(R.layout.adapter_billitem, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        // The list is the caller's own object, held as given, so rows reflect its current contents
        // at bind time.
        final Object item = list_object.get(position);
        if (type == 1) {
            BillModel bill = (BillModel) item;
            holder.orderno.setText(bill.getOrder_no());
            holder.money.setText("¥" + Tool.formatPrice(bill.getAmount()));
            holder.status_name.setText(bill.getStatus_name());
            holder.tv_time.setText(bill.getTime());
        } else {
            TixianListBean tixian = (TixianListBean) item;
            holder.orderno.setText(tixian.getOrder_no());
            holder.money.setText("¥" + Tool.formatPrice(tixian.getAmount()));
            holder.status_name.setText(tixian.getStatus_name());
            holder.tv_time.setText(tixian.getTime());
        }
        // The click handler captures the position and item from this bind, and it reads the type
        // field only when the tap happens.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    adapterClickListener.setOnItemClickListener(position, item);
                } else {
                    adapterClickListener.setOnViewClickListener(item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * The four text views are looked up once per holder, not on every bind.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView orderno, money, status_name, tv_time;

        public MyHolder(View itemView) {
            super(itemView);
            orderno = itemView.findViewById(R.id.txtOrderno);
            money = itemView.findViewById(R.id.textView83);
            status_name = itemView.findViewById(R.id.textView82);
            tv_time = itemView.findViewById(R.id.textView84);
        }
    }
}
