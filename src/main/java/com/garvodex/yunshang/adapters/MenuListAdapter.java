/*
 * Shows HomeAdResponse entries as menu tiles, each with a name and an image. The entry whose code
 * is "merchant" gets a drawable background and a count read from SecurePreferences under the key
 * "children" in place of its picture. A tile tap sends the entry and its position to the
 * AdapterListener. getItemViewType returns VIEWTILE whenever the list has rows, and
 * onCreateViewHolder builds a holder only for that type.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.intefaces.AdapterListener;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class MenuListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int                VIEWTILE       = 1;
    private Context            mContext;
    private List<HomeAdResponse> list_object   = new ArrayList<>();
    private AdapterListener      adapterListener;


    /**
     * The listener must not be null, because the click handler calls it without a check.
     */
    public MenuListAdapter(Context context, List<HomeAdResponse> list_object,AdapterListener listener) {
        mContext = context;
        this.list_object = list_object;
        this.adapterListener=listener;
    }

    public void setData(List<HomeAdResponse> list_object) {
        this.list_object=list_object;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder vh = null;
        // Only VIEWTILE gets a holder, and any other type returns null. getItemViewType gives -1
        // only when the list is empty, and then no row is ever created.
        if (viewType == VIEWTILE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.adapter_menuitem, parent, false);
            vh = new MenuItemViewHold(view);
        }
        return vh;
    }

    /**
     * Needed because View.setBackground(Drawable), used for the merchant tile, exists from API 16
     * on.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ((MenuItemViewHold) holder).name.setText(list_object.get(position).getName());
            // The image and the count text are written only when image_path is non-empty. For a
            // row with an empty path, both views keep whatever the holder showed last.
            if (!TextUtils.isEmpty(list_object.get(position).getImage_path())){
                // equals is called on getCode(), so any entry with an image path must also have a
                // non-null code.
                if (list_object.get(position).getCode().equals("merchant")){
                    // The merchant tile shows the red shape background and the stored "children"
                    // count, defaulting to "0", instead of the picture from image_path.
                    ImageLoader.loadImage("", ((MenuItemViewHold) holder).headImage);
                    ((MenuItemViewHold) holder).headImage.setBackground(mContext.getResources().getDrawable(R.drawable.shape_red_rval1));
                    ((MenuItemViewHold) holder).text204.setText(SecurePreferences.getInstance().getString("children","0"));
                }
                else {
                    ((MenuItemViewHold) holder).text204.setText("");
                    // Every other tile clears the count text, so a recycled merchant holder does
                    // not carry its number over. It then loads the picture through Tool.getPicUrl
                    // with the argument 200.
                    ImageLoader.loadImage(Tool.getPicUrl(list_object.get(position).getImage_path(),200), ((MenuItemViewHold) holder).headImage);
                }
            }


        ((MenuItemViewHold)holder).ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports the entry and the position captured when the row was bound.
                adapterListener.setItemClickListener( list_object.get(position), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list_object.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns -1 only for an empty list, when getItemCount is 0 and nothing is bound.
        return list_object.size() > 0 ? VIEWTILE : -1;
    }



    /**
     * Caches the tile's image, name, count text and clickable container.
     */
    class MenuItemViewHold extends RecyclerView.ViewHolder {
        public TextView name,text204;
        public ImageView headImage;
        public RelativeLayout ll_item;
        public MenuItemViewHold(View itemView) {
            super(itemView);
            headImage= itemView.findViewById(R.id.imageView3);
            name= itemView.findViewById(R.id.textView);
            ll_item= itemView.findViewById(R.id.ll_item);
            text204= itemView.findViewById(R.id.text204);
        }
    }
}
