/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter (not served): rows from one
 * layout, one header view, a load-more footer, and row and child clicks handed to the
 * SimpleClickListeners added to the RecyclerView. Only the members the app calls.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.listener.SimpleClickListener;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lays rows out as an optional header at position 0, then the data rows, then a load-more footer;
 * the footer shows only while a load listener is set, load more is enabled and the data is not
 * empty. Binding the footer posts a single onLoadMoreRequested until loadMoreComplete, loadMoreEnd
 * or setNewData clears mLoading.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    private static final int HEADER_VIEW = 0x111;
    private static final int LOADING_VIEW = 0x222;

    private final int mLayoutResId;
    private List<T> mData;
    private View mHeaderView;
    private RecyclerView mRecyclerView;
    private RequestLoadMoreListener mLoadMoreListener;
    private boolean mEnableLoadMore = true;
    private boolean mLoading;
    private boolean mLoadMoreEnd;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        mLayoutResId = layoutResId;
        mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public interface RequestLoadMoreListener {
        void onLoadMoreRequested();
    }

    public void setOnLoadMoreListener(RequestLoadMoreListener listener) {
        mLoadMoreListener = listener;
    }

    /** The page asked for has arrived; the footer may ask for the next one. */
    public void loadMoreComplete() {
        mLoading = false;
        notifyDataSetChanged();
    }

    /** There is no further page: the footer says so and asks no more. */
    public void loadMoreEnd() {
        mLoading = false;
        mLoadMoreEnd = true;
        notifyDataSetChanged();
    }

    public void setEnableLoadMore(boolean enable) {
        mEnableLoadMore = enable;
        notifyDataSetChanged();
    }

    public void setNewData(List<T> data) {
        mData = data == null ? new ArrayList<T>() : data;
        mLoading = false;
        mLoadMoreEnd = false;
        mEnableLoadMore = true;
        notifyDataSetChanged();
    }

    public void addData(Collection<? extends T> newData) {
        mData.addAll(newData);
        notifyDataSetChanged();
    }

    public void addHeaderView(View header) {
        if (header.getLayoutParams() == null) {
            header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        mHeaderView = header;
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mData;
    }

    private int headerCount() {
        return mHeaderView == null ? 0 : 1;
    }

    private int footerCount() {
        return mLoadMoreListener != null && mEnableLoadMore && !mData.isEmpty() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return headerCount() + mData.size() + footerCount();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < headerCount()) {
            return HEADER_VIEW;
        }
        return position - headerCount() < mData.size() ? 0 : LOADING_VIEW;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The app's holders are all BaseViewHolder itself.
        if (viewType == HEADER_VIEW) {
            return (K) new BaseViewHolder(mHeaderView);
        }
        if (viewType == LOADING_VIEW) {
            TextView footer = new TextView(parent.getContext());
            footer.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            footer.setPadding(pad, pad, pad, pad);
            footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return (K) new BaseViewHolder(footer);
        }
        // Every row holder is a plain BaseViewHolder cast to K, whereas the library builds an
        // instance of the subclass K names.
        final K holder = (K) new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(mLayoutResId, parent, false));
        holder.adapter = this;
        // Row clicks come from this click listener and go through dispatchClick, whereas in the
        // library SimpleClickListener detects clicks itself from the touch events it sees.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick(v, holder.getLayoutPosition(), false);
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            convert(holder, mData.get(position - headerCount()));
        } else if (viewType == LOADING_VIEW) {
            ((TextView) holder.itemView).setText(mLoadMoreEnd ? "没有更多数据了" : "正在加载...");
            if (!mLoading && !mLoadMoreEnd) {
                mLoading = true;
                holder.itemView.post(new Runnable() {
                    @Override
                    public void run() {
                        mLoadMoreListener.onLoadMoreRequested();
                    }
                });
            }
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    /**
     * Hands a row click, or a click on a child registered by addOnClickListener, to the click
     * listeners added to the RecyclerView, with the position in getData().
     */
    void dispatchClick(View view, int layoutPosition, boolean child) {
        if (mRecyclerView == null) {
            return;
        }
        int position = layoutPosition - headerCount();
        for (Object listener : touchListeners(mRecyclerView)) {
            if (listener instanceof SimpleClickListener) {
                if (child) {
                    ((SimpleClickListener) listener).onItemChildClick(this, view, position);
                } else {
                    ((SimpleClickListener) listener).onItemClick(this, view, position);
                }
            }
        }
    }

    private static List<?> touchListeners(RecyclerView recyclerView) {
        try {
            Field field = RecyclerView.class.getDeclaredField("mOnItemTouchListeners");
            field.setAccessible(true);
            return new ArrayList<>((List<?>) field.get(recyclerView));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
