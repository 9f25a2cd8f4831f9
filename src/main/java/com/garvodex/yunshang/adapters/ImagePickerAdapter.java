/*
 * Shows picked images capped at maxImgCount, with a trailing placeholder item that acts as an add
 * button while there is room. setImages copies the list, appends the placeholder when under the
 * cap and records this in isAdded; getImages strips it again. Each row loads its image from a
 * remote URL or through ImagePicker's loader. Taps are reported to the set listener as an item
 * click or a delete click, together with a position.
 */
package com.garvodex.yunshang.adapters;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.imagePacker.ImageItem;
import com.garvodex.yunshang.imagePacker.ImagePicker;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ImagePickerAdapter extends RecyclerView.Adapter<ImagePickerAdapter.SelectedPicViewHolder> {

    private Context mContext;
    private LayoutInflater mInflater;
    private List<ImageItem> mData;

    private int maxImgCount;
    private OnRecyclerViewItemClickListener listener;
    private boolean isAdded;

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Copies data, so later changes to the caller's list do not show until setImages is called
     * again. Example: with maxImgCount 9 and 3 images, the count is 3 before the append, so a
     * placeholder makes 4 rows; with 9 images nothing is added.
     */
    public void setImages(List<ImageItem> data) {
        mData = new ArrayList<>(data);
        if (getItemCount() < maxImgCount) {
            mData.add(new ImageItem());
            isAdded = true;
        } else {
            isAdded = false;
        }
        notifyDataSetChanged();
    }

    public List<ImageItem> getImages() {
        //由于图片未选满时，最后一张显示添加图片，因此这个方法返回真正的已选图片
        if (isAdded) return new ArrayList<>(mData.subList(0, mData.size() - 1));
        else return mData;
    }

    public ImagePickerAdapter(Context context, List<ImageItem> data, int maxImgCount) {
        mContext = context;
        this.maxImgCount = maxImgCount;
        mInflater = LayoutInflater.from(context);
        // setImages reads maxImgCount, so the cap has to be assigned before this call.
        setImages(data);
    }

    @Override
    public SelectedPicViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = mInflater.inflate(R.layout.list_item_image, parent, false);
        return new SelectedPicViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SelectedPicViewHolder holder, final int position) {
        holder.bind(position);
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class SelectedPicViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView iv_img;
        private ImageView del_image;
        /**
         * Updated only when a real image is bound; onClick reports it for both the image and the
         * delete icon.
         */
        private int clickPosition;

        public SelectedPicViewHolder(View itemView) {
            super(itemView);
            iv_img = itemView.findViewById(R.id.iv_img);
            del_image = itemView.findViewById(R.id.del_image);
        }

        public void bind(int position) {
            itemView.setOnClickListener(this);
            ImageItem item = mData.get(position);
            // The last row is the placeholder only while isAdded is true; it hides the delete icon
            // and makes the image itself tappable.
            if (isAdded && position == getItemCount() - 1) {
                del_image.setVisibility(View.GONE);

                iv_img.setImageResource(R.drawable.tjsfz);
                iv_img.setOnClickListener(this);
            } else {
                if (!TextUtils.isEmpty(item.name)) {
                    // A name of "1" sends the path through Tool.getPicUrl with 200 and
                    // ImageLoader; any other or empty name uses ImagePicker's loader, for which
                    // mContext must be an Activity to pass the cast.
                    if (item.name.equals("1")) {
                        ImageLoader.loadImage(Tool.getPicUrl(item.path, 200), iv_img);
                    } else {
                        ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                    }
                } else {
                    ImagePicker.getInstance().getImageLoader().displayImage((Activity) mContext, item.path, iv_img, 0, 0);
                }
                clickPosition = position;
                del_image.setVisibility(View.VISIBLE);
                del_image.setOnClickListener(this);
                // A holder reused from the placeholder row still has its image listener set, so
                // making the image unclickable stops taps on real images.
                iv_img.setClickable(false);
            }
        }

        @Override
        public void onClick(View v) {
            // With no listener set, taps do nothing.
            if (listener != null) {
                switch (v.getId()) {
                    case R.id.iv_img:
                        listener.onItemClick(v, clickPosition);
                        break;
                    case R.id.del_image:
                        listener.onDelClick(v, clickPosition);
                        break;
                }
            }
        }
    }

    public interface OnRecyclerViewItemClickListener {
        /**
         * 监听事件
         */
        void onItemClick(View view, int position);

        void onDelClick(View view, int position);
    }
}
