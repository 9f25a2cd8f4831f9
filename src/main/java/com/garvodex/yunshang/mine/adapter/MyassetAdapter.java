/*
 * Lists asset records in a RecyclerView: title, time and a signed amount read from one of two
 * fields chosen by a type string. The constructor and setData both take the list and the type
 * together, and setData refreshes all rows so the new type applies to every bound row.
 * onBindViewHolder parses the chosen amount, prefixes non-negative values with "+" and colours
 * them colorPrimary. It also gives the first and last rows top- and bottom-shaped backgrounds.
 */
package com.garvodex.yunshang.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.mine.networks.respond.MyAssetRecordItemRespond;

import java.util.ArrayList;
import java.util.List;

public class MyassetAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private List<MyAssetRecordItemRespond> list_object = new ArrayList();
    private AdapterListener adapterListener;
    private int VIEWTILE = 1;
    //1 红钻，2、3 马力
    private String type = "1";

    public MyassetAdapter(Activity mContext, List<MyAssetRecordItemRespond> list, AdapterListener adapterListener,String type) {
        this.mContext = mContext;
        this.list_object = list;
        this.adapterListener = adapterListener;
        this.type = type;
    }

    /**
     * The list is kept by reference; taking the type in the same call keeps rows and their amount
     * field in step within one refresh.
     */
    public void setData(List<MyAssetRecordItemRespond> list, String type) {
        this.list_object = list;
        this.type = type;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_my_asset_layout, parent, false);
            holder = new MyViewHolder(view);
        }

        return holder;
    }

    /**
     * setBackground needs API 16, which the annotation records.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MyViewHolder holder_view = (MyViewHolder) holder;
        final MyAssetRecordItemRespond myAssetRecordItemRespond = list_object.get(position);
        holder_view.mTime.setText(myAssetRecordItemRespond.getTime());
        holder_view.mName.setText(myAssetRecordItemRespond.getTitle());

        if (type.equals("1")){
            // The amount string must parse as a double; e.g. "5" shows "+5" in colorPrimary, "0"
            // shows "+0", and "-3" shows "-3" in color_505050, the minus already being in the
            // text.
            if (Double.parseDouble(myAssetRecordItemRespond.getRed_drill())>=0){
                holder_view.mCount.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder_view.mCount.setText("+"+myAssetRecordItemRespond.getRed_drill());

            }else {
                holder_view.mCount.setTextColor(mContext.getResources().getColor(R.color.color_505050));
                holder_view.mCount.setText(""+myAssetRecordItemRespond.getRed_drill());

            }
        }else if (type.equals("2")||type.equals("3")){
            // Types "2" and "3" share the horse_power field and the same sign and colour rule as
            // the red_drill branch.
            if (Double.parseDouble(myAssetRecordItemRespond.getHorse_power())>=0){
                holder_view.mCount.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder_view.mCount.setText("+"+myAssetRecordItemRespond.getHorse_power());

            }else {
                holder_view.mCount.setTextColor(mContext.getResources().getColor(R.color.color_505050));
                holder_view.mCount.setText(""+myAssetRecordItemRespond.getHorse_power());

            }
        }

        //圆角
        if (position==0){
            // Top-shaped background for the first row; a one-item list only ever takes this
            // branch, so it never gets the bottom shape.
            holder_view.rl111.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_top_no_radio4));
        }else if (position==list_object.size()-1){
            // E.g. with three items: row 0 top shape, row 1 plain white, row 2 bottom shape.
            holder_view.rl111.setBackground(mContext.getResources().getDrawable(R.drawable.shape_white_bottom_no_radio4));
        }else {
            // A colour resource loaded through getDrawable comes back as a ColorDrawable, giving
            // middle rows a flat white fill.
            holder_view.rl111.setBackground(mContext.getResources().getDrawable(R.color.white));
        }


    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Only non-empty lists produce rows, so every bound row reports VIEWTILE and
        // onCreateViewHolder inflates adapter_my_asset_layout.
        return (list_object.size() > 0 ) ? VIEWTILE : -1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        //    类型
        private TextView mName;
        //    时间
        private TextView mTime;
        //    数量
        private TextView mCount;
        private LinearLayout rl111;

        public MyViewHolder(View itemView) {
            super(itemView);
            mName = itemView.findViewById(R.id.name);
            mTime = itemView.findViewById(R.id.time);
            mCount = itemView.findViewById(R.id.count);
            rl111=itemView.findViewById(R.id.rl111);
        }
    }


}
