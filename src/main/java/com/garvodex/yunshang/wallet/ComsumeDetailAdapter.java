/*
 * Lists consumption-voucher records in a RecyclerView, one row per ComsumeDetailModel, showing its
 * remark, creation time and a signed amount. The adapter holds the list reference it is given, and
 * setData swaps in a new list and redraws every row.
 */
package com.garvodex.yunshang.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.models.ComsumeDetailModel;

import java.util.ArrayList;
import java.util.List;

public class ComsumeDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>   {

    /**
     * The only view type for which onCreateViewHolder inflates a row.
     */
    private  int VIEWTILE = 1;
    private List<ComsumeDetailModel> list_object = new ArrayList<>();
    private int type = 0;
    private AdapterListener adapterListener;
    private Activity mContext;

    public ComsumeDetailAdapter( Activity mContext, List<ComsumeDetailModel> list_object,AdapterListener adapterListener) {
        this.mContext = mContext;
        // Kept by reference, so later changes to the caller's list appear after a notify call.
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    public void setData( List<ComsumeDetailModel> list_object){
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyHolder myHolder = null;
        View view;
            {
                if (viewType == VIEWTILE) {
                    view = LayoutInflater.from(mContext).inflate(R.layout.comsume_adapter_detail_layout, parent, false);
                    myHolder = new MyHolder(view);
                }
            }
        return myHolder;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder is cast to MyHolder, which works because the VIEWTILE type only ever produces
        // MyHolder.
        final ComsumeDetailModel comsumeDetailModel = list_object.get(position);
        ((MyHolder)holder).mContent.setText(comsumeDetailModel.getRemark());
        ((MyHolder)holder).mTime.setText(comsumeDetailModel.getCreate_time());


        // Types 1 and 2 get a plus sign, types 3 and 4 a minus sign, and any other type shows the
        // bare amount. For type 3 and amount 50, the row reads -50.
        switch (comsumeDetailModel.getType()){
            case 1:
                ((MyHolder)holder).mNum.setText("+" + comsumeDetailModel.getAmount());
                break;
            case 2:
                ((MyHolder)holder).mNum.setText("+" + comsumeDetailModel.getAmount());
                break;
            case 3:
                ((MyHolder)holder).mNum.setText("-" + comsumeDetailModel.getAmount());
                break;
            case 4:
                ((MyHolder)holder).mNum.setText("-" + comsumeDetailModel.getAmount());
                break;
                default:
                    ((MyHolder)holder).mNum.setText(   comsumeDetailModel.getAmount() +"");
        }



    }


    @Override
    public int getItemCount() {
        return list_object.size();
    }



    @Override
    public int getItemViewType(int position) {
        // RecyclerView only asks for positions below getItemCount, so the list is non-empty here
        // and every row gets VIEWTILE.
        return (list_object.size() > 0) ? VIEWTILE : -1;
    }



    /**
     * Caches a row's three TextViews so that binding does not look them up each time.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        TextView mTime ,mContent,mNum;
        public MyHolder(View itemView) {
            super(itemView);
            mTime = itemView.findViewById(R.id.time);
            mContent = itemView.findViewById(R.id.content);
            mNum = itemView.findViewById(R.id.num);

        }
    }



}
