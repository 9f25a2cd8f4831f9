/*
 * Shows a product's attribute groups as rows of option labels, followed by one last row with a
 * quantity and minus and add buttons. Binding a group row builds its labels into childrenViews.
 * Three passes then run in a fixed order: initOptions greys every label, canClickOptions
 * re-enables labels that fit some combination in sku_com given the other groups' choices, and
 * getSelected marks chosen labels and gives them a cancel action. Clicks update the shared
 * selectedValue, saveClick and focus fields, report through SKUInterface and rerun the same
 * passes. Quantity updates arrive through CartNum, which rebinds every row.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.util.SimpleArrayMap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.CarAdapterListener;
import com.garvodex.yunshang.intefaces.SKUInterface;
import com.garvodex.yunshang.models.SkuTabModel;
import com.garvodex.yunshang.models.SkuValuesModel;
import com.garvodex.yunshang.models.Sku_Name;
import com.garvodex.yunshang.models.SkusInfosModel;
import com.garvodex.yunshang.view.widget.SKUViewGroup;

import java.util.List;

public class GoodsAttrsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * View types: positions below the group count are group rows, and the one position after them
     * is the quantity row.
     */
    private int ITEM_SAMPLE = 1;
    private int ITEM_LAST = 2;
    private List<SkusInfosModel> list_object;
    private List<SkuTabModel> sku_com;
    /**
     * Maps a group index to the index, as text, of the option last chosen in it, or to an empty
     * string after a cancel; the focus listener reads it to keep the chosen label's text color.
     */
    private SimpleArrayMap<Integer, String> saveClick;
    /**
     * One array of option labels per group, indexed like list_object; rows start with length zero,
     * so the passes skip groups that have not been bound yet.
     */
    private TextView[][] childrenViews;
    CarAdapterListener adapterListener;
    private SKUInterface myInterface;
    /**
     * Chosen value text per group, where an empty string means nothing is chosen; the whole array
     * goes to SKUInterface on every change.
     */
    private String[] selectedValue;
    /**
     * Group and option index of the last clicked label; both start at 0, so option 0 of group 0 is
     * the one asked to take focus until something is clicked.
     */
    private int focusPositionG;
    private int focusPositionC;
    /**
     * Operation codes for MyOnClickListener: SELECTED records a choice and CANCEL clears one.
     */
    private final int SELECTED = 0X100;
    private final int CANCEL = 0X101;
    /**
     * Quantity text shown in the last row; the value "1" also selects the cart_minus2 drawable for
     * the minus button.
     */
    String cart_num = "1";
    /**
     * Once CartNum() sets this false, rebinding no longer rebuilds option views: each row shows
     * the views already built for its group, keeping their state.
     */
    private Boolean is_fresh=true;


    /**
     * With a null list_object the state arrays stay null and getItemCount reports only the
     * quantity row, so no group row touches them. Filling selectedValue with empty strings lets
     * the passes call equals on every entry and treat each entry as no choice.
     */
    public GoodsAttrsAdapter(Context mContext, List<SkusInfosModel> list_object, List<SkuTabModel> sku_com, CarAdapterListener adapterListener) {
        context = mContext;
        this.list_object = list_object;
        this.sku_com = sku_com;
        this.adapterListener = adapterListener;
        if (list_object != null) {
            saveClick = new SimpleArrayMap<>();
            childrenViews = new TextView[list_object.size()][0];
            selectedValue = new String[list_object.size()];
            for (int i = 0; i < list_object.size(); i++) {
                selectedValue[i] = "";
            }
        }
    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        // Any type other than ITEM_SAMPLE gets the quantity row layout.
        if (viewType == ITEM_SAMPLE) {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_attritem, parent, false);
            holder = new ProductAttItemHold(view);

        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.adapter_product_attritemb, parent, false);
            holder = new ProductAttBottomHold(view);
        }
        return holder;

    }

    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProductAttItemHold) {
            final ProductAttItemHold holder1 = (ProductAttItemHold) holder;
            holder1.item_name.setText(list_object.get(position).getName());
            // A holder bound again drops the option views of the group it showed before.
            holder1.vg_skuItem.removeAllViews();
            if (is_fresh) {
                TextView[] textViews;

                List<SkuValuesModel> childrens = list_object.get(position).getSku_values();

                int childrenSize = childrens.size();
                textViews = new TextView[childrenSize];
                for (int i = 0; i < childrenSize; i++) {
                    LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are raw pixel values, not density-scaled.
                    ll.setMargins(15, 15, 15, 0);
                    textViews[i] = new TextView(context);
                    textViews[i].setGravity(Gravity.CENTER);
                    textViews[i].setPadding(20, 10, 20, 10);
                    textViews[i].setLayoutParams(ll);
                    // These starting colors are replaced at once by the initOptions and
                    // canClickOptions passes below.
                    textViews[i].setBackgroundColor(ContextCompat.getColor(context, R.color.saddlebrown));
                    textViews[i].setText(childrens.get(i).getName());
                    textViews[i].setTextColor(ContextCompat.getColor(context, R.color.white));
                    ((ProductAttItemHold) holder).vg_skuItem.addView(textViews[i]);
                }
                // Stored before the passes run so that they include this group's new labels; the
                // labels of every other bound group are restyled as well.
                childrenViews[position] = textViews;
                initOptions();
                canClickOptions();
                // getSelected must run last, because it replaces the SELECTED click listener that
                // canClickOptions set on chosen labels with a CANCEL one.
                getSelected();

            } else {
                // After CartNum the group's own option views move into whichever holder shows it.
                for (TextView option : childrenViews[position]) {
                    // A view can have only one parent, so addView would throw if the label were
                    // still attached to the holder that last showed it.
                    if (option.getParent() != null) {
                        ((ViewGroup) option.getParent()).removeView(option);
                    }
                    holder1.vg_skuItem.addView(option);
                }
            }

        } else if (holder instanceof ProductAttBottomHold) {
            final ProductAttBottomHold holder2 = (ProductAttBottomHold) holder;
            holder2.cart_num.setText(cart_num);
            // num is captured at bind time, so both buttons report the quantity shown then; it
            // changes only when CartNum rebinds this row.
            final String num = holder2.cart_num.getText().toString().trim();
            if (cart_num.equals("1")) {
                holder2.cart_num_minu.setBackgroundResource(R.drawable.cart_minus2);
            } else {
                holder2.cart_num_minu.setBackgroundResource(R.drawable.cart_minus);
            }
            holder2.cart_num_add.setBackgroundResource(R.drawable.cart_add);
            holder2.cart_num_minu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterListener.setMinueClickListener(num);

                }
            });
            holder2.cart_num_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    adapterListener.setAddClickListener(num);

                }
            });
        }
    }

    /**
     * Sets the shown quantity, switches every later bind to reuse existing labels, and then
     * rebinds all rows.
     */
    public void CartNum(String num) {
        cart_num = num;
        is_fresh=false;
        notifyDataSetChanged();
    }

    @Override

    public int getItemViewType(int position) {
        // Example: with 3 groups, positions 0 to 2 are group rows and position 3 is the quantity
        // row, which matches getItemCount's size plus one.
        if (list_object != null) {
            if (list_object.size() > position) {
                return ITEM_SAMPLE;
            } else {
                return ITEM_LAST;
            }
        } else {
            return ITEM_LAST;
        }
    }

    @Override

    public int getItemCount() {
        return list_object == null ? 1 : list_object.size() + 1;

    }

    static class ProductAttItemHold extends RecyclerView.ViewHolder {
        public TextView item_name;
        public SKUViewGroup vg_skuItem;

        public ProductAttItemHold(View view) {
            super(view);
            item_name = view.findViewById(R.id.item_name);
            vg_skuItem = view.findViewById(R.id.vg_skuItem);

        }
    }

    static class ProductAttBottomHold extends RecyclerView.ViewHolder {
        public TextView cart_num;
        public ImageView cart_num_minu, cart_num_add;

        public ProductAttBottomHold(View view) {
            super(view);
            cart_num = view.findViewById(R.id.cart_num);
            cart_num_minu = view.findViewById(R.id.cart_num_minu);
            cart_num_add = view.findViewById(R.id.cart_num_add);
        }
    }

    /**
     * 将所有规格重置为禁用状态
     */
    public void initOptions() {
        // Runs over every group, so it also clears the enabled state and colors left by an earlier
        // pass.
        for (int y = 0; y < childrenViews.length; y++) {
            for (int z = 0; z < childrenViews[y].length; z++) {
                TextView option = childrenViews[y][z];
                option.setEnabled(false);
                option.setFocusable(false);
                option.setBackgroundResource(R.drawable.shape_gray_radio5);
                option.setTextColor(ContextCompat.getColor(context, R.color.color_B3B3B3));

            }
        }
    }

    /**
     * 与其他已选规格能组成真实存在的sku的规格可以点击，显示R.drawable.shape_while_radio_bg5
     */
    private void canClickOptions() {
        // For group i, a combination j counts only if every other group with a choice matches that
        // combination's tab value at that group's index. The choice in group i itself is ignored,
        // so alternatives in the same group stay clickable. sku_tab is indexed by group, so each
        // combination needs at least as many entries as there are groups.
        for (int i = 0; i < childrenViews.length; i++) {
            for (int j = 0; j < sku_com.size(); j++) {
                boolean filter = false;
                List<Sku_Name> sku_tab = sku_com.get(j).getSku_tab();
                for (int k = 0; k < selectedValue.length; k++) {
                    if (i == k) {
                        continue;
                    }
                    // Example: with combinations (red,S) and (blue,M) and red chosen in group 0,
                    // group 1 passes (red,S) and enables S but skips (blue,M), so M stays grey.
                    // Group 0 sees no choice in group 1, so red and blue both stay enabled.
                    if (!TextUtils.isEmpty(selectedValue[k]) && !selectedValue[k].equals(sku_tab.get(k).getTab_value())) {
                        filter = true;
                        break;

                    }
                }
                if (!filter) {
                    for (int n = 0; n < childrenViews[i].length; n++) {
                        TextView option = childrenViews[i][n];
                        String value = option.getText().toString();
                        if (sku_tab.get(i).getTab_value().equals(value)) {
                            option.setEnabled(true);
                            option.setFocusable(true);
                            // Both branches set the same look; only the last clicked label also
                            // asks for focus.
                            if ((focusPositionG == i) && (focusPositionC == n)) {
                                option.setBackgroundResource(R.drawable.shape_while_radio_bg5);
                                option.setTextColor(ContextCompat.getColor(context, R.color.color_434343));
                                option.requestFocus();

                            } else {
                                option.setBackgroundResource(R.drawable.shape_while_radio_bg5);
                                option.setTextColor(ContextCompat.getColor(context, R.color.color_434343));
                            }
                            // A new listener is set on every pass, which replaces any CANCEL
                            // listener from an earlier getSelected run.
                            option.setOnClickListener(new MyOnClickListener(SELECTED, i, n) {
                            });
                            option.setOnFocusChangeListener(new MyOnFocusChangeListener(i, n) {
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Must be set before any label is clicked, because the click handler calls myInterface without
     * a null check.
     */
    public void setSKUInterface(SKUInterface skuInterface) {
        this.myInterface = skuInterface;
    }

    private class MyOnClickListener implements View.OnClickListener {
        private int operation;
        private int positionG;
        private int positionC;

        public MyOnClickListener(int operation, int positionG, int positionC) {
            this.operation = operation;
            this.positionG = positionG;
            this.positionC = positionC;
        }

        @Override
        public void onClick(View v) {
            // Recorded first so that the canClickOptions run below asks this label to take focus
            // again.
            focusPositionG = positionG;
            focusPositionC = positionC;
            TextView selected = childrenViews[positionG][positionC];
            String value = selected.getText().toString();
            switch (operation) {
                case CANCEL:
                    saveClick.put(positionG, "");
                    // Clears the first group whose choice has the same text, which need not be
                    // positionG when two groups share a value text.
                    for (int l = 0; l < selectedValue.length; l++) {
                        if (selectedValue[l].equals(value)) {
                            selectedValue[l] = "";
                            break;
                        }
                    }
                    myInterface.uncheckAttribute(selectedValue);
                    break;
                case SELECTED:
                    saveClick.put(positionG, positionC + "");
                    selectedValue[positionG] = value;
                    myInterface.selectedAttribute(selectedValue);
                    break;
            }
            // The same three passes as in binding, in the same order, redraw every group from the
            // new choices.
            initOptions();
            canClickOptions();
            getSelected();
        }
    }

    class MyOnFocusChangeListener implements View.OnFocusChangeListener {
        private int positionG;
        private int positionC;

        public MyOnFocusChangeListener(int positionG, int positionC) {
            this.positionG = positionG;
            this.positionC = positionC;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {

            // The chosen option index for this label's group, as text; while it equals this
            // label's index, the text color stays as getSelected set it.
            String clickpositionC = saveClick.get(positionG);
            if (hasFocus) {
                // The background changes on every focus change, even for the chosen label; only
                // the chosen label's text color is kept.
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.pink));
                if (TextUtils.isEmpty(clickpositionC)) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.dodgerblue));
                } else {
                    if (!clickpositionC.equals(positionC + "")) {
                        ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.dodgerblue));
                    }
                }
            } else {
                v.setBackgroundColor(ContextCompat.getColor(context, R.color.saddlebrown));
                if (TextUtils.isEmpty(clickpositionC)) {
                    ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.white));
                } else {
                    if (!clickpositionC.equals(positionC + "")) {
                        ((TextView) v).setTextColor(ContextCompat.getColor(context, R.color.white));
                    }
                }
            }
        }
    }

    /**
     * Matches by text against every group's choice, so a label is marked chosen when any group
     * chose the same text.
     */
    private void getSelected() {
        for (int i = 0; i < childrenViews.length; i++) {
            for (int j = 0; j < childrenViews[i].length; j++) {
                TextView option = childrenViews[i][j];
                String value = option.getText().toString();
                for (int m = 0; m < selectedValue.length; m++) {
                    if (selectedValue[m].equals(value)) {
                        option.setBackgroundResource(R.drawable.shape_blue_radio5);
                        option.setTextColor(ContextCompat.getColor(context, R.color.white));
                        option.setOnClickListener(new MyOnClickListener(CANCEL, i, j) {
                        });
                    }
                }
            }

        }
    }


}
