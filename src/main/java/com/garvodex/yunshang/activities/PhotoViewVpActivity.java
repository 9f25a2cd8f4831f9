/*
 * Shows a PhotoViewBean's image paths in a swipeable pager, starting at the bean's position.
 * PhotoAdapter creates each page as a plain ImageView on demand and removes it when the pager
 * drops it. tvIndex shows the 1-based position over the total and is updated on every page change.
 */
package com.garvodex.yunshang.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.models.PhotoViewBean;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.io.File;
import java.util.List;

/**
 * Full-screen viewer: swipes through the PhotoViewBean's images (local files or server paths),
 * opening on its position, with "n/total" below. A tap on the image closes it.
 */
public class PhotoViewVpActivity extends Activity {


    private TextView tvIndex;
    private List<String> images;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_view_vp);
        // The bean must be in the intent under Constant.PHOTO_BEAN. Its image list is kept in
        // images, which both the counter and the adapter read.
        PhotoViewBean bean = (PhotoViewBean) getIntent().getSerializableExtra(Constant.PHOTO_BEAN);
        images = bean.getImages();
        tvIndex = findViewById(R.id.tv_index);
        ViewPager pager = findViewById(R.id.vp_photo);
        pager.setAdapter(new PhotoAdapter());
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        pager.setCurrentItem(bean.getPosition());
        // Set directly because the page listener is not told about the start page when it is
        // already the current one, as with position 0.
        showIndex(bean.getPosition());
    }

    private void showIndex(int position) {
        // The position is 0-based, so the third of five images shows "3/5".
        tvIndex.setText((position + 1) + "/" + images.size());
    }

    private class PhotoAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = new ImageView(PhotoViewVpActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_CENTER);
            String path = images.get(position);
            // A path naming a file on the device is loaded as is; any other path is turned into a
            // URL by Tool.getPicUrl.
            ImageLoader.loadImage(new File(path).exists() ? path : Tool.getPicUrl(path, 0), view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the page key, so identity decides the
            // match.
            return view == object;
        }
    }
}
