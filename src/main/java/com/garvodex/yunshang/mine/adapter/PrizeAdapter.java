/*
 * Shows prize rows with image, name, time and a panel that depends on the prize status, and runs a
 * countdown for prizes in status 1 or 2. One CountDownUtils field is shared by all rows. Binding a
 * status 1 or 2 row stops the held countdown and starts a new one with that row's deadline, its
 * day, hour, minute and second views and its id. setData also stops it before refreshing. Each
 * bind sets the status text, its colour and which of the countdown block, its label and the
 * expired panel are visible, then attaches a click listener that hands the item and position to
 * the AdapterListener.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.mine.networks.respond.PrizeItemRespond;
import com.garvodex.yunshang.utils.CountDownUtils;
import com.garvodex.yunshang.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class PrizeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private Activity mContext;
    private List<PrizeItemRespond> list_object=new ArrayList();
    private AdapterListener adapterListener;
    private int VIEWTILE = 1;
    /**
     * Holds only the countdown made by the latest bind of a status 1 or 2 row; each such bind
     * stops the previous one before replacing it.
     */
    private CountDownUtils countDownUtils;

    public PrizeAdapter(Activity mContext, List<PrizeItemRespond> list, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.list_object = list;
        this.adapterListener = adapterListener;

    }

    /**
     * Stops the held countdown before the full rebind; rows in status 1 or 2 start fresh
     * countdowns as they are bound again.
     */
    public void setData(List<PrizeItemRespond> list) {
        this.list_object = list;
        if (countDownUtils!=null){
            countDownUtils.stopCount();
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_prize_item,parent,false);
            holder = new MyViewHolder(view);
        }
        return holder;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        MyViewHolder holder_view = (MyViewHolder) holder;
        final PrizeItemRespond bean=list_object.get(position);

        // Uses only the first image URL, so each item needs a non-empty img_urls list.
        ImageLoader.loadImage(bean.getImg_urls().get(0),holder_view.sentian_img);
        holder_view.prize_name.setText(bean.getPrize_name());
        holder_view.prize_time.setText(bean.getGet_time());
        //礼品状态，0已生成奖品（未领取），1领奖中，2已开奖（待领奖），3领奖成功，4已失效（未成功的奖品）
        switch (bean.getStatus()){
            // Every case sets the visibility of all three optional views, because a recycled row
            // may still show them from the status it had before.
            case 0:
                holder_view.prize_status.setText("待领取");
                holder_view.prize_status.setTextColor(mContext.getResources().getColor(R.color.color_737373));
                holder_view.mDaojishi.setVisibility(View.GONE);
                holder_view.mDaojishiName.setVisibility(View.GONE);
                holder_view.mShixiaoRl.setVisibility(View.GONE);
                break;
            // In progress: the countdown runs toward activity_limit_complete_time.
            case 1:
                holder_view.prize_status.setText("领取中");
                holder_view.prize_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder_view.mDaojishiName.setVisibility(View.VISIBLE);
                holder_view.mDaojishi.setVisibility(View.VISIBLE);
                holder_view.mDaojishiName.setText("任务倒计时：  ");
                //领取中，所以显示领取截止时间
                if (countDownUtils!=null){
                    countDownUtils.stopCount();
                }
                // The item id goes in as text along with the four time views; assigning the field
                // drops the reference to any earlier countdown, which was stopped just above.
                countDownUtils=new CountDownUtils(bean.getActivity_limit_complete_time(),holder_view.mCountDay,holder_view.mCountHour,holder_view.mCountMin,holder_view.mCountSecond,bean.getId()+"");
                countDownUtils.startCount();
                holder_view.mShixiaoRl.setVisibility(View.GONE);
                break;
            // Awaiting claim: same layout as case 1 but with its own label and counting toward
            // activity_failure_time.
            case 2:
                holder_view.prize_status.setText("待领奖");
                holder_view.prize_status.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
                holder_view.mDaojishiName.setVisibility(View.VISIBLE);
                holder_view.mDaojishi.setVisibility(View.VISIBLE);
                holder_view.mDaojishiName.setText("领取倒计时：  ");
                //已开奖，所以显示失效倒计时
                if (countDownUtils!=null){
                    countDownUtils.stopCount();
                }
                countDownUtils=new CountDownUtils(bean.getActivity_failure_time(),holder_view.mCountDay,holder_view.mCountHour,holder_view.mCountMin,holder_view.mCountSecond,bean.getId()+"");
                countDownUtils.startCount();
                holder_view.mShixiaoRl.setVisibility(View.GONE);
                break;
            // Claimed: the label carries the success message and the countdown block is hidden.
            case 3:
                holder_view.prize_status.setTextColor(mContext.getResources().getColor(R.color.color_737373));
                holder_view.mDaojishiName.setVisibility(View.VISIBLE);
                holder_view.prize_status.setText("已领取");
                holder_view.mDaojishiName.setText("奖品已成功领取");
                holder_view.mDaojishi.setVisibility(View.GONE);
                holder_view.mShixiaoRl.setVisibility(View.GONE);
                break;
            // Expired: this is the only status that shows mShixiaoRl.
            case 4:
                holder_view.prize_status.setTextColor(mContext.getResources().getColor(R.color.color_737373));
                holder_view.mDaojishiName.setVisibility(View.VISIBLE);
                holder_view.prize_status.setText("已失效");
                holder_view.mDaojishiName.setText("奖品任务已经超时失效");
                holder_view.mDaojishi.setVisibility(View.GONE);
                holder_view.mShixiaoRl.setVisibility(View.VISIBLE);
                break;
            // Unknown status codes blank the status text and hide all three optional views.
            default:
                holder_view.prize_status.setTextColor(mContext.getResources().getColor(R.color.color_737373));
                holder_view.prize_status.setText("");
                holder_view.mDaojishi.setVisibility(View.GONE);
                holder_view.mDaojishiName.setVisibility(View.GONE);
                holder_view.mShixiaoRl.setVisibility(View.GONE);
                break;
        }

        // Every bind sets a new listener that captures this bean and the position it was bound at,
        // so the position reported is the one the row had when last bound.
        holder_view.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(bean,position);
            }
        });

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
        private ImageView sentian_img;
        private TextView prize_name,prize_time,prize_status;
        private TextView mCountDay,mCountHour,mCountMin,mCountSecond;
        private TextView mDaojishiName;
        private LinearLayout mDaojishi;
        private RelativeLayout mShixiaoRl;


        public MyViewHolder(View itemView) {
            super(itemView);
            sentian_img= itemView.findViewById(R.id.sentian_img);
            prize_name= itemView.findViewById(R.id.prize_name);
            prize_time= itemView.findViewById(R.id.prize_time);
            prize_status= itemView.findViewById(R.id.prize_status);

            mCountDay = itemView.findViewById(R.id.count_day);
            mCountHour = itemView.findViewById(R.id.count_hour);
            mCountMin = itemView.findViewById(R.id.count_min);
            mCountSecond = itemView.findViewById(R.id.count_second);


            mDaojishiName=itemView.findViewById(R.id.daojishi_name);
            mDaojishi=itemView.findViewById(R.id.daojishi);
            mShixiaoRl=itemView.findViewById(R.id.shixiao_rl);
        }

    }
}
