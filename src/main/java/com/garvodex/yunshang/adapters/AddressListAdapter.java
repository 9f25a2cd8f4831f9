package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AddressAdapterListener;
import com.garvodex.yunshang.networks.responses.AddressDetailResponse;
import com.yanzhenjie.recyclerview.swipe.SwipeMenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * the type Address list adapter.
 */
public class AddressListAdapter extends SwipeMenuAdapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private int VIEWTILE = 1;
    private int VIEWITEM = 2;
    private AddressAdapterListener addressAdapterListener;
    private List<AddressDetailResponse> list_object = new ArrayList<>();
    private int type;

    /**
     * Instantiates a new Address list adapter.
     *
     * @param mContext    the m context
     * @param list_object the list object
     */
    public AddressListAdapter(Context mContext, List<AddressDetailResponse> list_object) {
        this.mContext = mContext;
        this.list_object = list_object;
    }

    /**
     * Instantiates a new Address list adapter.
     *
     * @param mContext              the m context
     * @param list_object           the list object
     * @param addressAdapterListener the address adapter listener
     * @param type                  the type
     */
    public AddressListAdapter(Context mContext, List<AddressDetailResponse> list_object,
                              AddressAdapterListener addressAdapterListener,
                              int type) {
        this.mContext = mContext;
        this.list_object = list_object;
        this.addressAdapterListener = addressAdapterListener;
        this.type = type;
    }

    /**
     * Set data.
     *
     * @param list the list
     */
    public void setData(List<AddressDetailResponse> list) {
        // The caller's list is kept by reference with no copy made, and every later size and get
        // call reads it.
        list_object = list;
        notifyDataSetChanged();
    }

    @Override
    public View onCreateContentView(ViewGroup parent, int viewType) {
        // Only VIEWTILE inflates a layout. Any other view type yields null here and again in
        // onCompatCreateViewHolder.
        if (viewType == VIEWTILE) {
            return LayoutInflater.from(mContext).inflate(R.layout.adapter_address, parent, false);
        }
        return null;
    }

    @Override
    public RecyclerView.ViewHolder onCompatCreateViewHolder(View realContentView, int viewType) {
        if (viewType == VIEWTILE) {
            return new AddressViewHold(realContentView);
        }
        return null;
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AddressDetailResponse addressDetailResponse = list_object.get(position);
        final AddressViewHold hold = (AddressViewHold) holder;
        // Each view is tagged with the position it was bound to. The click handlers read the
        // position from the tag, so a recycled holder reports its current row.
        hold.itemView.setTag(position);
        hold.txtEdit.setTag(position);
        hold.relativeLayout.setTag(position);

        hold.txtEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                // Tap callbacks need the four-argument constructor, because it is the only one
                // that assigns addressAdapterListener.
                addressAdapterListener.setOnEditAddress(position);
            }
        });

        hold.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With type 1, a tap passes the row on to the order callback. Any other type sends
                // the opposite of the checkbox state, so a checked row reports false and an
                // unchecked row reports true.
                if (type == 1) {
                    int position = (int) v.getTag();
                    addressAdapterListener.setSendToOrderSure(position);
                }else {
                    if (hold.isSelect.isChecked()){
                        int position = (int) v.getTag();
                        addressAdapterListener.setOnCheckAddress(position, false);
                    } else {
                        int position = (int) v.getTag();
                        addressAdapterListener.setOnCheckAddress(position, true);
                    }
                }
            }
        });
        hold.addressTv.setText(addressDetailResponse.getAddress());
        hold.nameTv.setText(addressDetailResponse.getShip_to());
        hold.phoneTv.setText(addressDetailResponse.getPhone());
        // The checkbox shows the default flag. Both branches set it, so a recycled holder never
        // keeps the previous row's state.
        if (addressDetailResponse.isIs_default()) {
            hold.isSelect.setChecked(true);
        } else {
            hold.isSelect.setChecked(false);
        }
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any non-empty list maps every row to VIEWTILE, and -1 is returned only when there are no
        // rows to bind. This must stay in step with the two create methods, which build a view
        // only for VIEWTILE.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }


    /**
     * The type Address view hold.
     */
    class AddressViewHold extends RecyclerView.ViewHolder {
        /**
         * The Txt edit.
         */
        public TextView txtEdit;
        /**
         * The Is select.
         */
        public CheckBox isSelect;
        /**
         * The Phone tv.
         */
        public TextView phoneTv;
        /**
         * The Name tv.
         */
        public TextView nameTv;
        /**
         * The Address tv.
         */
        public TextView addressTv;

        private RelativeLayout relativeLayout;

        /**
         * Instantiates a new Address view hold.
         *
         * @param itemView the item view
         */
        public AddressViewHold(View itemView) {
            super(itemView);
            txtEdit = itemView.findViewById(R.id.txtEdit);
            isSelect = itemView.findViewById(R.id.imageView);
            phoneTv = itemView.findViewById(R.id.txtphone);
            nameTv = itemView.findViewById(R.id.txtName);
            addressTv = itemView.findViewById(R.id.txtAddress);
            relativeLayout = itemView.findViewById(R.id.select_checkbox_small);
        }
    }

    /**
     * Remove recycle.
     *
     * @param adapterPosition the adapter position
     */
    public void removeRecycle(int adapterPosition) {
        // This removes from the shared list itself; the rows below are bound again so their tags
        // hold their new positions. An index outside 0..size-1 throws IndexOutOfBoundsException.
        list_object.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, list_object.size() - adapterPosition);
    }
}
