/*
 * Lists payment channels for one payment code. Each row shows the channel name, fee rate as a
 * percentage, settlement fee, amount limits, an optional hour window and supported banks. pay_code
 * is fixed at construction and only picks the row icon, while setData swaps the channel list and
 * rebinds all rows. A row click passes the ChannelModel and its position to AdapterListener.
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
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.intefaces.EnumBillType;
import com.garvodex.yunshang.models.ChannelModel;
import com.garvodex.yunshang.utils.Tool;

import java.math.BigDecimal;
import java.util.List;

public class SurePayAdapter1 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ChannelModel> list_object;
    private Context mContext;
    /**
     * Must not be null, because onBindViewHolder calls equals on it for every row.
     */
    private String pay_code;
    private EnumBillType billType;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private AdapterListener adapterListener;


    class PayChannelViewHold extends RecyclerView.ViewHolder {
        TextView txtTitle, txtContent, txtDate,txtBanks;
        ImageView imgCardIcon;

        public PayChannelViewHold(View itemView) {
            super(itemView);
            txtTitle = itemView.findViewById(R.id.textView10);
            txtContent = itemView.findViewById(R.id.textView11);
            txtDate = itemView.findViewById(R.id.textView12);
            txtBanks = itemView.findViewById(R.id.textView13);
            imgCardIcon= itemView.findViewById(R.id.imageView4);
        }
    }

    /**
     * 适配器的构造函数
     *
     * @param mContext 上下文
     * @param mList    适配器传入的数据集合
     */
    public SurePayAdapter1(Context mContext, List<ChannelModel> mList, String pay_code, AdapterListener adapterListener) {
        this.mContext = mContext;
        this.pay_code = pay_code;
        this.list_object = mList;
        this.adapterListener = adapterListener;
    }

    /**
     * 书写获取数据方法，每次获得数据，都去更新适配器数据
     */
    public void setData(List<ChannelModel> mList) {
        this.list_object = mList;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Only type 1 creates a holder; getItemViewType returns 1 for every position that can be
        // asked for.
        PayChannelViewHold viewHold = null;
        if (viewType == VIEWTILE) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_surepay, parent, false);
            viewHold = new PayChannelViewHold(v);
        }
        return viewHold;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        PayChannelViewHold viewHold = (PayChannelViewHold) holder;
        final ChannelModel model = list_object.get(position);
        // Codes other than these three leave whatever image the holder already shows.
        if (pay_code.equals("UNIONPAY")){
            viewHold.imgCardIcon.setImageResource(R.drawable.qrzf_yl);
        }else if (pay_code.equals("ALIPAY_JS")){
            viewHold.imgCardIcon.setImageResource(R.drawable.qrzf_zfb);
        }else if (pay_code.equals("WXPAY_JS")){
            viewHold.imgCardIcon.setImageResource(R.drawable.qrzf_wx);
        }
        String quota = "";
        // When both limits are zero the row shows 不限. Otherwise it shows the single limit to the
        // card limit; for example, 10 and 5000 give 额度:10~5000元.
        if (model.getSingle_quota() == 0 && model.getCard_quota() == 0) {
            quota = "不限";
        } else {
            quota = "额度:" + model.getSingle_quota() + "~" + model.getCard_quota() + "元";
        }

        //费率乘以100，转为百分比
        BigDecimal b1 = new BigDecimal(Double.toString(model.getFee()));
        // Double.toString gives the fee's shortest decimal text, so the product is exact in
        // decimal. For example, a fee of 0.0055 becomes 0.55 before Tool.formatPrice and the %
        // sign are applied.
        BigDecimal b2 = new BigDecimal(Double.toString(100));
        String fee = Tool.formatPrice(b1.multiply(b2).doubleValue()) + "%";

        //截取保留小数点
        String settle = Tool.formatPrice(model.getSettle());



        viewHold.txtTitle.setText(model.getName() + "    费率:" + fee + "    结算费: ¥" + settle);
        viewHold.txtContent.setText(quota);
        // The time line is set only when both hours are non-zero. Otherwise txtDate keeps whatever
        // text the layout or an earlier bind left.
        if (model.getStart_time() != 0 && model.getEnd_time() != 0) {//判断是否有时间
            //时间处理
            String start_time = DateLeng(model.getStart_time());
            String end_time = DateLeng(model.getEnd_time());
            viewHold.txtDate.setText("时间:" + start_time + "-" + end_time);
        }
        // An empty bank list is hidden with GONE so the row collapses. VISIBLE must be restored
        // for reused holders.
        if (TextUtils.isEmpty(model.getBanks())){
            viewHold.txtBanks.setVisibility(View.GONE);
        }else {
            viewHold.txtBanks.setVisibility(View.VISIBLE);
            viewHold.txtBanks.setText(model.getBanks());
        }
        viewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                adapterListener.setItemClickListener(model, position);
            }
        });
    }

    /**
     * 获取存储数据的长度，就是Item子布局的个数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are requested before data arrives.
        return list_object == null ? 0 : list_object.size();
    }

    /**
     * 获取子布局类型，两种布局，需要更换布局，重新创建
     *
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // This is called only for positions below getItemCount, so the list is non-empty here and
        // the type is always 1.
        if (list_object.size() > 0) {
            return VIEWTILE;
        } else {
            return -1;
        }
    }

    //日期补位
    public String DateLeng(int hour) {
        // Pads a single-digit hour with a leading zero and appends :00; for example, 9 gives 09:00
        // and 14 gives 14:00.
        String data_leng = "";
        //判断数据长度是否等于1
        if (String.valueOf(hour).length() == 1) {
            data_leng = "0" + hour + ":00";
        } else {

            data_leng = hour + ":00";
        }
        return data_leng;
    }


}
