/*
 * Feeds a RecyclerView with merchant grades. BaseRecyclerAdapter keeps the items and calls
 * onCreateItemView for each new row and onBindView for each shown one. onBindView fills the row's
 * texts and wires a tap to the listener given at construction.
 */
package com.garvodex.yunshang.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.base.BaseRecyclerAdapter;
import com.garvodex.yunshang.adapters.viewholders.BenefitViewHold;
import com.garvodex.yunshang.adapters.viewholders.BenefitViewHold_;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.models.GradesModel;

/**
 * My merchants by grade: each row shows the grade's name and how many merchants it holds; a tap
 * hands the grade to the listener.
 */
public class BenefitAdapter extends BaseRecyclerAdapter<GradesModel, BenefitViewHold> {

    /**
     * Receives the grade and its position on each row tap; it is set once, in the constructor.
     */
    private AdapterListener<GradesModel> listener;

    public BenefitAdapter(AdapterListener<GradesModel> listener) {
        this.listener = listener;
    }

    @Override
    protected BenefitViewHold onCreateItemView(ViewGroup parent, int viewType) {
        // BenefitViewHold_ builds the row; BaseRecyclerAdapter then gives it match-parent width
        // and wrap-content height if it has no layout params.
        return BenefitViewHold_.build(parent.getContext());
    }

    /**
     * txtName gets the grade name and textView42 the count followed by 家, so a count of 12 shows
     * as "12家".
     */
    @Override
    protected void onBindView(BenefitViewHold itemView, final GradesModel item, final int position) {
        ((TextView) itemView.findViewById(R.id.txtName)).setText(item.getName());
        ((TextView) itemView.findViewById(R.id.textView42)).setText(item.getNum() + "家");
        // Rows are recycled, so the click listener is replaced on each bind, and the tap reports
        // this row's item and position.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.setItemClickListener(item, position);
            }
        });
    }
}
