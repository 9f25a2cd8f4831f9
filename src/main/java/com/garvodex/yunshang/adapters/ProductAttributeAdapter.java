/*
 * Renders a product's attribute table, turning each PropsModel into a row with its name and its
 * value and a separator under every row except the last. setData swaps in a new list and rebinds
 * everything. The list must not be null, because getItemCount and getItemViewType read its size
 * directly.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.models.PropsModel;

import java.util.ArrayList;
import java.util.List;

public class ProductAttributeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
  /**
   * This empty default is replaced by the constructor argument, so the constructor's list is the
   * one in use.
   */
  private List<PropsModel> list_object = new ArrayList<>();
  private Context mContext;

  private int VIEWTILE = 1;

  public ProductAttributeAdapter(Context context, List<PropsModel> list_object) {
    mContext = context;
    this.list_object = list_object;
  }

  public void setData(List<PropsModel> list_object) {
    this.list_object = list_object;
    notifyDataSetChanged();
  }

  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    RecyclerView.ViewHolder holder = null;
    // The layout is inflated only for VIEWTILE, which getItemViewType returns whenever the list
    // has rows.
    if (viewType == VIEWTILE) {
      // 实例化展示的view
      View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_product_attribute, parent, false);
      // 实例化viewholder
      holder = new ProductAttributeViewHold(v);
    }
    return holder;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

    ((ProductAttributeViewHold) holder).productAN.setText(list_object.get(position).getName());
    ((ProductAttributeViewHold) holder).productAT.setText(list_object.get(position).getValue());
    // The separator, held as a TextView, is made INVISIBLE on the final row so the row keeps its
    // height. For example, with 4 attributes only position 3 hides it. The else branch restores
    // visibility on recycled holders that were last used as the final row.
    if (position == list_object.size() - 1) {
      ((ProductAttributeViewHold) holder).productL.setVisibility(View.INVISIBLE);
    } else {
      ((ProductAttributeViewHold) holder).productL.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public int getItemCount() {
    return list_object.size();
  }

  @Override
  public int getItemViewType(int position) {
    // -1 only occurs for an empty list, when no row is bound.
    return list_object.size() > 0 ? VIEWTILE : -1;
  }

  class ProductAttributeViewHold extends RecyclerView.ViewHolder {
    public TextView productAN, productAT, productL;

    public ProductAttributeViewHold(View itemView) {
      super(itemView);
      productAN = itemView.findViewById(R.id.product_att_name);
      productAT = itemView.findViewById(R.id.product_att_type);
      productL = itemView.findViewById(R.id.product_att_line);
    }
  }
}
