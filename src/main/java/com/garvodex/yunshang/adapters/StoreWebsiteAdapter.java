/*
 * Lists store locations on a swipe-menu RecyclerView, each row showing a name, address, phone and
 * checkbox, with one row layout for all entries. Binding copies each StoreWebsiteModel into its
 * row and wires a click that forwards the model and its bind-time position to
 * StoreWebsiteAdapterListener. The adapter itself never changes which store is selected.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.StoreWebsiteAdapterListener;
import com.garvodex.yunshang.models.StoreWebsiteModel;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

public class StoreWebsiteAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    /**
     * The constructor replaces this empty default with the caller's own list.
     */
    private List<StoreWebsiteModel> list_object=new ArrayList<>();
    private Context mContext;
    /**
     * Only type 1 has a layout and holder; onCreateContentView and onCompatCreateViewHolder return
     * null for any other type.
     */
    private int VIEWTILE=1;
    private int VIEWITEM=2;
    private StoreWebsiteAdapterListener storeWebsiteAdapterListener;
    class StoreWebsiteViewHold extends RecyclerView.ViewHolder{
        public TextView store_name;//门店名称
        public TextView store_address;//地址
        public CheckBox selectWebsiteCheckBox;//选择门店，复选框
        public TextView store_phone;//电话号码

        public StoreWebsiteViewHold(View itemView) {
            super(itemView);
            store_name= itemView.findViewById(R.id.store_name);
            store_address= itemView.findViewById(R.id.store_address);
            selectWebsiteCheckBox= itemView.findViewById(R.id.store_check_box);
            store_phone= itemView.findViewById(R.id.store_phone);
        }
    }
    /**
     * 构造函数
     * @param mContext                       上下文
     * @param list_object                          适配器传入的数据集合
     * @param storeWebsiteAdapterListener 门店点击监听事件
     */
    public StoreWebsiteAdapter(Context mContext,List<StoreWebsiteModel> list_object,StoreWebsiteAdapterListener storeWebsiteAdapterListener){
        this.mContext=mContext;
        this.list_object=list_object;
        this.storeWebsiteAdapterListener=storeWebsiteAdapterListener;
    }
    /**
     * RecyclerView 返回绑定的布局
     * @param parent   父级
     * @param viewType 布局类型
     * @return
     */
    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        View view=null;
        if (viewType==VIEWTILE)
        view= LayoutInflater.from(mContext).inflate(R.layout.store_address_layout,parent,false);
        return view;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType==VIEWTILE)
            return new StoreWebsiteViewHold(realContentView);
        return null;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final StoreWebsiteModel storeWebsiteModel= list_object.get(position);
        StoreWebsiteViewHold storeWebsiteViewHold=(StoreWebsiteViewHold)holder;
        // The check state is set on every bind because holders are reused.
        storeWebsiteViewHold.selectWebsiteCheckBox.setChecked(storeWebsiteModel.isCheck());//是否选中
        storeWebsiteViewHold.store_address.setText(storeWebsiteModel.getStoreWebsite());
        storeWebsiteViewHold.store_name.setText(storeWebsiteModel.getStoreName());
        storeWebsiteViewHold.store_phone.setText(storeWebsiteModel.getPhone());

        storeWebsiteViewHold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On a checked store, a click only sets the box checked again; on an unchecked
                // store the box is left alone and the listener decides.
                if (list_object.get(position).isCheck()){
                    ((StoreWebsiteViewHold)holder).selectWebsiteCheckBox.setChecked(true);
                }
                // The model is read again from the list at the bind-time position, not taken from
                // the local captured above.
                storeWebsiteAdapterListener.itemClick(list_object.get(position),position);
            }
        });
    }
    /**
     * 获取存储数据的长度，就是Item子布局的个数
     * @return
     */
    @Override
    public int getItemCount() {
        return list_object.size();
    }
    /**
     * 获取子布局类型
     * @param position
     * @return
     */
    @Override
    public int getItemViewType(int position) {
        // RecyclerView asks only for positions below getItemCount, so the list is non-empty here
        // and the result is always type 1.
        return list_object.size()>0?VIEWTILE:-1;
    }

}
