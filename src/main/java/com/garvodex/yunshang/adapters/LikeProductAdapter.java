/*
 * Binds a list of GoodsmsgModel entries into adapter_mall_item rows that show the name, a
 * "¥"-prefixed price, a points label and the first image. setData swaps the list and redraws every
 * row. A click on a row passes its bound position and the entry to the AdapterClickListener, if
 * one was given.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterClickListener;
import com.garvodex.yunshang.models.GoodsmsgModel;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class LikeProductAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int                VIEWTILE       = 1;
    private Context            mContext;
    private List<GoodsmsgModel> list_object   = new ArrayList<>();
    private AdapterClickListener likeAdapterListener;


    /**
     * This constructor leaves the listener null, so clicks do nothing, and the list stays empty
     * until setData is called.
     */
    public LikeProductAdapter(Context context) {
        mContext = context;
    }


    /**
     * The caller's list is kept by reference. Later changes to it show up only after a notify
     * call.
     */
    public LikeProductAdapter(Context context, List<GoodsmsgModel> list_object, AdapterClickListener likeAdapterListener) {
        mContext = context;
        this.list_object = list_object;
        this.likeAdapterListener = likeAdapterListener;
    }

    /**
     * Replaces the whole list and redraws every row. The list must not be null, because
     * getItemCount calls size on it.
     */
    public void setData(List<GoodsmsgModel> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        // The view type is not checked here. Every row gets the same layout and holder.
        RecyclerView.ViewHolder  vh = null;

            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_mall_item, parent, false);
            vh = new MallViewHold(view);
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((MallViewHold) holder).txt_name.setText(list_object.get(position).getName());
            ((MallViewHold) holder).txtAmount.setText("¥"+list_object.get(position).getPrice());
        ((MallViewHold) holder).txt_integal.setText(list_object.get(position).getIntegral()+"积分");
        // The points label is hidden when the integral is empty or exactly "0". Any other value,
        // such as "10", shows it again as "10积分".
        if (TextUtils.isEmpty(list_object.get(position).getIntegral())||list_object.get(position).getIntegral().equals("0"))
            ((MallViewHold) holder).txt_integal.setVisibility(View.GONE);
        else
            ((MallViewHold) holder).txt_integal.setVisibility(View.VISIBLE);
          // The first image's URL is built by Tool.getPicUrl with a second argument of 0 and then
          // loaded into the row's image view.
          ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getFirst_image(),0),((MallViewHold) holder).iv_head);
        ((MallViewHold)holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured when the row is bound, so the click reports that index.
                // The null check covers the one-argument constructor.
                if (likeAdapterListener != null)
                    likeAdapterListener.setOnItemClickListener(position,list_object.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Looks up the four row views once, so binding does not have to search the layout again.
     */
    class MallViewHold extends RecyclerView.ViewHolder {

        public TextView txt_name,txtAmount,txt_integal;
        public ImageView iv_head;
        public MallViewHold(View itemView) {
            super(itemView);
            txt_name= itemView.findViewById(R.id.mall_list_name);
            txt_integal= itemView.findViewById(R.id.mall_list_intagal);
            txtAmount= itemView.findViewById(R.id.mall_list_money);
            iv_head= itemView.findViewById(R.id.mall_list_iv);
        }
    }
}
