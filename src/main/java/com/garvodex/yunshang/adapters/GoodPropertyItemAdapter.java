/*
 * Lays out one row per GoodPropertyModel: the property name, then one Button per entry of
 * getGoodPropertyItemList, acting as a single-choice group. Binding a row highlights its first
 * button and records that text in selectResult under the row's position as a string key. Tapping a
 * button highlights it, resets its siblings, stores its text under the same key and passes the
 * whole map to GetSelectGoodPropertyListener. All buttons of a row share one Button array set as
 * their tag, which is how the click handler finds the siblings.
 */
package com.garvodex.yunshang.adapters;

import android.app.Activity;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.GetSelectGoodPropertyListener;
import com.garvodex.yunshang.models.GoodPropertyModel;
import com.garvodex.yunshang.utils.DeviceDisplayUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * the type Good property item adapter.
 */
public class GoodPropertyItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity mContext;
    private List<GoodPropertyModel> objectList;

    /**
     * Holds only the buttons from the most recent bind and is replaced on each one. Clicks find
     * their siblings through the view tag instead.
     */
    private Button[] buttons;

    /**
     * The Select result.
     */
    private Map selectResult = new HashMap();
    /**
     * The Get select good property listener.
     */
    private GetSelectGoodPropertyListener getSelectGoodPropertyListener;

    /**
     * Instantiates a new Good property item adapter.
     *
     * @param objectList                   the object list
     * @param mContext                     the m context
     * @param getSelectGoodPropertyListener the get select good property listener
     */
    public GoodPropertyItemAdapter(List<GoodPropertyModel> objectList, Activity mContext, GetSelectGoodPropertyListener getSelectGoodPropertyListener) {
        this.mContext = mContext;
        this.objectList = objectList;
        this.getSelectGoodPropertyListener = getSelectGoodPropertyListener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.good_property_item_layout, parent, false);
        return new GoodPropertyItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        GoodPropertyItemViewHolder goodPropertyItemViewHolder = (GoodPropertyItemViewHolder) holder;
        goodPropertyItemViewHolder.goodPropertyName.setText(objectList.get(position).getGoodProperty());
        // Sized to the option count so index i matches the i-th option button.
        buttons = new Button[objectList.get(position).getGoodPropertyItemList().size()];
        // A holder bound again drops the buttons of the row it showed before.
        goodPropertyItemViewHolder.viewGroup.removeAllViews();
        for (int i = 0; i < objectList.get(position).getGoodPropertyItemList().size(); i++) {

            Button button = new Button(mContext);
            buttons[i] = button;
            // A newly constructed Button has no layout params yet, so the height comes from
            // DeviceDisplayUtil.dip2fpx with 35 and the width wraps the text.
            RelativeLayout.LayoutParams Params = (RelativeLayout.LayoutParams) button.getLayoutParams();
            if (Params == null) {
                Params = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.WRAP_CONTENT, (int) DeviceDisplayUtil.dip2fpx(mContext, 35));
            } else {
                Params.height = (int) DeviceDisplayUtil.dip2fpx(mContext, 30);
            }
            button.setLayoutParams(Params);
            button.setTextSize(13);
            // Options are cast to CharSequence, so an element of another type throws
            // ClassCastException here.
            button.setText((CharSequence) objectList.get(position).getGoodPropertyItemList().get(i));
            // The first option is the default: it is recorded as selected and drawn blue with
            // white text, while the others get the white background and grey text.
            if (i == 0) {
                selectResult.put("" + position, button.getText());
                setButtonBackground(button, R.drawable.shape_blue_radio);
                button.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                setButtonBackground(button, R.drawable.shape_while_radio_bg);
                button.setTextColor(mContext.getResources().getColor(R.color.color_7A7B85));
            }
            // Buttons are added in option order, after the earlier removeAllViews cleared the
            // previous row's buttons.
            goodPropertyItemViewHolder.viewGroup.addView(button);

        }
        for (int j = 0; j < buttons.length; j++) {
            // Every button gets the same array, so any one of them can reach all its siblings on
            // click.
            buttons[j].setTag(buttons);
            // Each listener captures this bind's position, which becomes the key written into
            // selectResult.
            buttons[j].setOnClickListener(new LableClickListener(position));

        }

    }

    @Override
    public int getItemCount() {
        return objectList.size();
    }

    class GoodPropertyItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * The Good property name.
         */
        public TextView goodPropertyName;
        /**
         * The View group.
         */
        public ViewGroup viewGroup;

        /**
         * Instantiates a new Good property item view holder.
         *
         * @param itemView the item view
         */
        public GoodPropertyItemViewHolder(View itemView) {
            super(itemView);
            goodPropertyName = itemView.findViewById(R.id.iv_good_property_name);
            viewGroup = itemView.findViewById(R.id.rl_good_property_item);
        }
    }

    class LableClickListener implements View.OnClickListener {

        /**
         * Row index used as the selectResult key.
         */
        private int position;

        /**
         * Instantiates a new Lable click listener.
         *
         * @param position the position
         */
        public LableClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The tag is the shared array set during bind, giving every button in this row.
            Button[] buttons = (Button[]) view.getTag();
            Button bt = (Button) view;
            for (int i = 0; i < buttons.length; i++) {
                // View does not override equals, so this is an identity check. With three options
                // and the third tapped, index 2 turns blue and indices 0 and 1 revert to white.
                if (bt.equals(buttons[i])) {
                    setButtonBackground(bt, R.drawable.shape_blue_radio);
                    bt.setTextColor(mContext.getResources().getColor(R.color.white));
                    selectResult.put("" + position, bt.getText());
                    // Runs once per tap and hands over the adapter's own map, not a copy, holding
                    // every row's current choice.
                    getSelectGoodPropertyListener.getSelectGoodProperty(selectResult);
                } else {
                    setButtonBackground(buttons[i], R.drawable.shape_while_radio_bg);
                    buttons[i].setTextColor(mContext.getResources().getColor(R.color.color_7A7B85));
                }
            }
        }
    }

    /**
     * Sets button background.
     *
     * @param button  the button
     * @param drawable the drawable
     */
    private void setButtonBackground(Button button, int drawable) {
        // setBackground exists from API 16. Older devices use setBackgroundDrawable, which takes
        // the same drawable.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
            button.setBackground(mContext.getResources().getDrawable(drawable));
        } else {
            button.setBackgroundDrawable(mContext.getResources().getDrawable(drawable));
        }

    }
}
