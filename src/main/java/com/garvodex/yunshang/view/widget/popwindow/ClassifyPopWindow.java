/*
 * Shows a list of categories in a popup under an anchor view and reports the tapped category and
 * its position to a listener. init sizes the popup, inflates pop_classify_choose, fills its
 * RecyclerView through GoodClassifyAdapter and caps the list at half the screen height. The
 * adapter calls classifyAdapterListener, which forwards to the listener set by
 * setPopwindowClickLister. With type 1 the popup wraps its content and the backdrop view is
 * hidden; otherwise the popup fills the screen height less top_height, and a tap on the backdrop
 * dismisses it. backgroundAlpha separately dims the activity window.
 */
package com.garvodex.yunshang.view.widget.popwindow;

import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.GoodClassifyAdapter;
import com.garvodex.yunshang.intefaces.ClassifyAdapterListener;
import com.garvodex.yunshang.networks.responses.CategorysResponse;
import com.garvodex.yunshang.utils.Utils;

import java.util.List;

public class ClassifyPopWindow extends PopupWindow {
    private Activity context;
    private RecyclerView recyclerView;
    private GoodClassifyAdapter goodClassifyAdapter;
    private List<CategorysResponse> list_cate;
    private OnPopwindownClickListener popwindowClickLister;
    /**
     * Height in dp to leave above the popup; init converts it to pixels and subtracts it from the
     * screen height.
     */
    private int top_height;
    private int type = 0;  // 1: wrap-content height and no background view

    public ClassifyPopWindow(Activity context, List<CategorysResponse> list_cate, int height) {
        super(context);
        this.context = context;
        this.list_cate = list_cate;
        this.top_height = height;
        this.type = type;
        init();
    }

    public ClassifyPopWindow(Activity context, List<CategorysResponse> list_cate, int height, int type) {
        super(context);
        this.context = context;
        this.list_cate = list_cate;
        this.top_height = height;
        this.type = type;
        init();
    }

    @Override
    public void showAsDropDown(View anchor) {
        // On API 24 only, the popup height is reset to the space below the anchor; for example, a
        // 1920 px screen and an anchor whose bottom is at 400 px give 1520 px.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor);
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
            Rect rect = new Rect();
            anchor.getGlobalVisibleRect(rect);
            setHeight(anchor.getResources().getDisplayMetrics().heightPixels - rect.bottom);
        }
        super.showAsDropDown(anchor, xoff, yoff);
    }

    private void init() {
        this.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
        WindowManager wm = context.getWindowManager();
        int height = wm.getDefaultDisplay().getHeight();
        // Type 1 ignores top_height and lets the popup wrap the list.
        if (type == 1) {
            setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        } else {
            this.setHeight(height - Utils.dip2px(context, top_height));
        }
        // A background is set alongside setOutsideTouchable so that taps outside the popup close
        // it.
        this.setBackgroundDrawable(new BitmapDrawable());
        this.setOutsideTouchable(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.pop_classify_choose, null);
        recyclerView = view.findViewById(R.id.recycler_view);
        view.findViewById(R.id.bg).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        goodClassifyAdapter = new GoodClassifyAdapter(context, list_cate, classifyAdapterListener);
        recyclerView.setAdapter(goodClassifyAdapter);
        // Spec 0 is UNSPECIFIED, so the list measures at its full content height for the check
        // below.
        recyclerView.measure(0, 0);
        // limit the list to half the screen height
        if (height / 2 < recyclerView.getMeasuredHeight()) {
            // For example, on a 1920 px screen a list measuring 1200 px is fixed at 960 px with 5
            // dp side margins; shorter lists keep their own size.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.MATCH_PARENT, height / 2);
            params.setMargins(Utils.dip2px(context, 5f), 0, Utils.dip2px(context, 5f), 0);
            recyclerView.setLayoutParams(params);
        }
        if (type == 1) {
            view.findViewById(R.id.bg).setVisibility(View.GONE);
        }
        this.setContentView(view);
    }


    // 设置添加屏幕的背景透明度
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        // Exactly 1 restores the window and drops the dim flag; any other value turns dimming on.
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public void setPopwindowClickLister(OnPopwindownClickListener clicklistener) {
        this.popwindowClickLister = clicklistener;
    }

    ClassifyAdapterListener classifyAdapterListener = new ClassifyAdapterListener() {
        @Override
        public void setOnItemClickListener(Object item, int position) {
            // The listener is called directly, so setPopwindowClickLister must be called before
            // the user can tap an item.
            popwindowClickLister.cateItemListener((CategorysResponse)item, position);
        }
    };

    public interface OnPopwindownClickListener {
        void cateItemListener(CategorysResponse categorysResponse, int position);
    }
}
