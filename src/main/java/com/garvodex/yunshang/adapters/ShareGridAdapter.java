/*
 * Lays out share targets as a grid of cells, each showing a platform name and icon taken from a
 * ShareInfo. The adapter itself is the click listener for every cell. onBindViewHolder stores the
 * cell's position as the view tag, and onClick reads that tag back and hands it to the registered
 * OnRecyclerViewItemCallBack. mStatus and its three STATUS constants are only stored and returned
 * here, and binding does not read them.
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
import com.garvodex.yunshang.models.ShareInfo;

import java.util.List;

public class ShareGridAdapter extends RecyclerView.Adapter<ShareGridAdapter.ViewHolder>
        implements View.OnClickListener {

    private static final String TAG = "ShareAdapter";
    private static final int TYPE_FOOTER = 1;
    private static final int TYPE_ITEM = 0;
    public static final int STATUS_NO_DATA = 0;
    public static final int STATUS_LOADING = 1;
    public static final int STATUS_HIDDEN = 2;

    /**
     * Starts at 0, which equals STATUS_NO_DATA.
     */
    private int mStatus = 0;

    private Context mContext;
    private List<ShareInfo> mList;

    public void setmItemClickListner(OnRecyclerViewItemCallBack mItemClickListner) {
        this.mItemClickListner = mItemClickListner;
    }

    private OnRecyclerViewItemCallBack mItemClickListner;

    public int getmStatus() {
        return mStatus;
    }

    public void setmStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    public ShareGridAdapter(Context context, List<ShareInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Takes the caller's list object itself and rebinds every cell. A null list shows zero cells.
     */
    public void onDataChange(List<ShareInfo> list) {
        mList = list;
        this.notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_share_grid, parent, false);
            // One listener instance serves all cells, so the position has to travel on the view
            // tag that is set during binding.
            view.setOnClickListener(this);
            return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
            // A null list or an out-of-range position leaves the cell untouched, including any tag
            // it already had.
            if (mList != null && position < mList.size()) {
                ShareInfo shareInfo = mList.get(position);
                holder.platformName.setText(shareInfo.getPlateName());
                holder.platformImg.setImageResource(shareInfo.getResId());
                // The tag holds the boxed position, and onClick casts it back to int, so a cell's
                // tag must be set by a bind before its click is handled.
                holder.itemView.setTag(position);
            }
    }

    @Override
    public int getItemCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public void onClick(View v) {
        // With no callback registered, clicks are ignored.
        if (mItemClickListner != null) {
            mItemClickListner.onItemClick(v, (int) v.getTag());
        }

    }

    /**
     * Receives the clicked cell view and the position read from its tag.
     */
    public interface OnRecyclerViewItemCallBack{
        void onItemClick(View view, int position);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView platformName;
        public ImageView platformImg;

        public ViewHolder(View view) {
            super(view);
            platformName = view.findViewById(R.id.platform_name);
            platformImg = view.findViewById(R.id.platform_img);
        }
    }
}
