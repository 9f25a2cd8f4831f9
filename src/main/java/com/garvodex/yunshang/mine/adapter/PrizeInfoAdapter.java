/*
 * Lists the people attached to a prize, each row showing a round avatar, a mobile number and a
 * creation time. The list comes in through the constructor or through setData, which replaces the
 * reference and refreshes all rows. onBindViewHolder reads the item at the given position and
 * fills the three views of MyViewHolder, which are looked up once when adapter_prize_detail is
 * inflated.
 */
package com.garvodex.yunshang.mine.adapter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.mine.networks.respond.PrizePeopleOneRespond;
import com.garvodex.yunshang.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PrizeInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity mContext;
    private List<PrizePeopleOneRespond> list_object=new ArrayList();
    private AdapterListener adapterListener;
    private int VIEWTILE = 1;

    public PrizeInfoAdapter(Activity mContext, List<PrizePeopleOneRespond> list, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list;
        this.adapterListener = adapterListener;

    }

    /**
     * Keeps the given list by reference; it must not be null, as getItemCount reads its size.
     */
    public void setData(List<PrizePeopleOneRespond> list) {
        this.list_object = list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_prize_detail,parent,false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder_view = (MyViewHolder) holder;
        final PrizePeopleOneRespond bean=list_object.get(position);
        // Hands the avatar URL, the target view and the dj_yh drawable resource to
        // ImageLoader.loadCircleImage.
        ImageLoader.loadCircleImage(bean.getImg_url(),holder_view.mImage,R.drawable.dj_yh);
        // Concatenating with "" makes both values text, so setText never reads them as a resource
        // id; a null value shows as "null".
        holder_view.mName.setText(bean.getMobile()+"");
        holder_view.mTime.setText(bean.getCreate_time()+"");
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // While the list has items every position reports VIEWTILE, the only type
        // onCreateViewHolder inflates.
        return (list_object.size() > 0 ) ? VIEWTILE : -1;
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private ImageView mImage;
        private TextView mName,mTime;


        public MyViewHolder(View itemView) {
            super(itemView);
            mImage= itemView.findViewById(R.id.image);
            mName= itemView.findViewById(R.id.name);
            mTime= itemView.findViewById(R.id.time);
        }

    }
}
