/*
 * One cell in a product's image grid. Every position except the last loads a size-200 picture URL
 * built by Tool.getPicUrl and reports clicks. The last position renders its string as a QR code
 * and is made non-clickable. On a click, the cell copies every image except the last into image_t
 * and passes that list, with the position, to the GoodsClickListener.
 */
package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.GoodsManagerListAdapter;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.QRCodeCreate;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_goodsimageitem)
public class GoodsImageItemViewHold extends LinearLayout {

    private Context mContext;

    @ViewById(R.id.imageView)
    ImageView imageView;

    /**
     * Reused on every click and cleared first, so the list handed to the listener never holds
     * entries from an earlier click.
     */
    private List<String> image_t=new ArrayList<>();

    public GoodsImageItemViewHold(Context context) {
        super(context);
        this.mContext = context;
    }

    public GoodsImageItemViewHold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void bind(String model, final int positon, final List<String> images, int size, final GoodsManagerListAdapter.GoodsClickListener goodsClickListener) {
        // size - 1 marks the QR cell. For example, size 4 gives pictures at positions 0 to 2 and
        // the code at position 3.
        if(positon != size - 1) {
            ImageLoader.loadImage(Tool.getPicUrl(model, 200),imageView);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    image_t.clear();
                    // Stops one short of the end so the trailing link entry is left out of the
                    // images passed to the listener.
                    for(int i = 0; i < images.size() - 1; i++) {
                        image_t.add(images.get(i));
                    }
                    goodsClickListener.itemClickListener(positon, image_t);
                }
            });
        } else {
            // The last entry is encoded as text rather than loaded as a picture path.
            QRCodeCreate.builder(model).codeSide(100).into(imageView);
            imageView.setClickable(false);
        }
    }
}
