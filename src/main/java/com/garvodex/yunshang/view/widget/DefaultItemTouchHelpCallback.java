package com.garvodex.yunshang.view.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.support.v7.widget.helper.YolandaItemTouchHelper;

/**
 * Drag to reorder (in a grid in any direction, in a list up and down) and swipe sideways to
 * remove, each on only when enabled; the listener moves or removes the data.
 */
public class DefaultItemTouchHelpCallback extends YolandaItemTouchHelper.Callback {

    private OnItemTouchCallbackListener onItemTouchCallbackListener;
    private boolean canDrag;
    private boolean canSwipe;

    public DefaultItemTouchHelpCallback(OnItemTouchCallbackListener onItemTouchCallbackListener) {
        this.onItemTouchCallbackListener = onItemTouchCallbackListener;
    }

    public void setDragEnable(boolean canDrag) {
        this.canDrag = canDrag;
    }

    public void setSwipeEnable(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return canDrag;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return canSwipe;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            return makeMovementFlags(dragFlags, 0);
        }
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return onItemTouchCallbackListener.onMove(viewHolder.getAdapterPosition(), target.getAdapterPosition());
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        onItemTouchCallbackListener.onSwiped(viewHolder.getAdapterPosition());
    }

    public interface OnItemTouchCallbackListener {
        /** An item was dragged from srcPosition onto targetPosition; true when the data moved. */
        boolean onMove(int srcPosition, int targetPosition);

        /** The item at adapterPosition was swiped away. */
        void onSwiped(int adapterPosition);
    }
}
