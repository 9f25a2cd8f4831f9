/*
 * Supplies pages of a rolling banner built from HomeAdResponse entries, one full-size ImageView
 * per page. The list starts empty, so getCount is 0 until setPicture replaces it and notifies the
 * pager. A tap on a page passes that page's entry to AdapterClickListener.
 */
package com.garvodex.yunshang.adapters;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.garvodex.yunshang.intefaces.AdapterClickListener;
import com.garvodex.yunshang.networks.responses.HomeAdResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class TestNormal1Adapter extends StaticPagerAdapter {
    private Context mContext;
    private List<HomeAdResponse> mList = new ArrayList<>();
    private AdapterClickListener adapterClickListener;

    public TestNormal1Adapter(FragmentActivity context, AdapterClickListener adapterClickListener) {
        mContext = context;
        this.adapterClickListener = adapterClickListener;
    }

    public void setPicture(List<HomeAdResponse> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    @Override
    public View getView(ViewGroup container, final int position) {
        //通过服务窗口类WindowManager获取实例
        WindowManager wm = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        //获取屏幕的宽度
        wm.getDefaultDisplay().getWidth();

        ImageView view = new ImageView(mContext);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // FIT_XY is set last, so it is the scale type in effect and stretches the image to fill
        // the page.
        view.setScaleType(ImageView.ScaleType.FIT_XY);
        String path= Tool.getPicUrl(mList.get(position).getImage_path(),0);
        System.out.println(path);
        // The image is loaded from image_path as stored; the path built by Tool.getPicUrl is only
        // printed.
        ImageLoader.loadImage(mList.get(position).getImage_path(), view);

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The entry is read at tap time from the current list, so it follows the last list
                // set by setPicture.
                adapterClickListener.setOnViewClickListener(mList.get(position));

            }
        });
        return view;
    }

    @Override
    public int getCount() {
        return mList.size();
    }
}
