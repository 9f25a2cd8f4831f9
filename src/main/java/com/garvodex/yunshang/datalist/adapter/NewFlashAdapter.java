/*
 * Shows news flashes in a RecyclerView. setData swaps the list reference and redraws. Each bound
 * row shows the add date, the title and the content parsed as HTML. A tap hands the item and its
 * position to the listener.
 */
package com.garvodex.yunshang.datalist.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.datalist.networks.respond.NewsFlashItemRespond;
import com.garvodex.yunshang.intefaces.AdapterListener;

import java.util.List;

/**
 * News flash rows: time, title and the HTML content. A tap reports the item to the listener,
 * which shares it.
 */
public class NewFlashAdapter extends RecyclerView.Adapter<NewFlashAdapter.NewFlashViewHold> {

    private Activity mContext;
    private List<NewsFlashItemRespond> list_object;
    private AdapterListener adapterListener;

    public NewFlashAdapter(Activity context, List<NewsFlashItemRespond> list_object, AdapterListener adapterListener) {
        this.mContext = context;
        this.list_object = list_object;
        this.adapterListener = adapterListener;
    }

    /**
     * Replaces the list reference, not a copy; notifyDataSetChanged rebinds every visible row.
     */
    public void setData(List<NewsFlashItemRespond> list_object) {
        this.list_object = list_object;
        notifyDataSetChanged();
    }

    @Override
    public NewFlashViewHold onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewFlashViewHold(LayoutInflater.from(mContext).inflate(R.layout.adapter_new_flash, parent, false));
    }

    @Override
    public void onBindViewHolder(NewFlashViewHold holder, final int position) {
        final NewsFlashItemRespond item = list_object.get(position);
        holder.flash_time.setText(item.getAdd_date());
        holder.flash_title.setText(item.getTitle());
        // Html.fromHtml turns tags in the content into styled text, so "<b>new</b>" shows as bold
        // "new" and not as raw tags.
        holder.flash_content.setText(Html.fromHtml(item.getContent()));
        // Recycled rows get a fresh listener on each bind, so a tap reports this row's flash and
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapterListener.setItemClickListener(item, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    /**
     * Finds the three text views once when the holder is created.
     */
    class NewFlashViewHold extends RecyclerView.ViewHolder {
        TextView flash_time, flash_title, flash_content;

        NewFlashViewHold(View itemView) {
            super(itemView);
            flash_time = itemView.findViewById(R.id.flash_time);
            flash_title = itemView.findViewById(R.id.flash_title);
            flash_content = itemView.findViewById(R.id.flash_content);
        }
    }
}
