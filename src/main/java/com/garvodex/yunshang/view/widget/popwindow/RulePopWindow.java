/*
 * Shows a text description in a full-width popup that slides in with the pop_pay animation and
 * closes when the close image or the area outside it is tapped. The constructor stores the
 * activity and the text, builds the view, then fills it in. On dismiss, the activity window's
 * alpha is set back to 1 and its dim flag is cleared.
 */
package com.garvodex.yunshang.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.models.SkuProp;

public class RulePopWindow extends PopupWindow{

    private Activity    context;

    private String description;
    public RulePopWindow(Activity context,String description) {
        super(context);
        this.description = description;
        this.context = context;
        // initView must run before initData, because initData writes into the TextView that
        // initView looks up.
        initView();
        initData();
    }

    private TextView info;

    /**
     * 初始化View
     */
    private void initView() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable is set so that touches outside the popup can dismiss it on older
        // platform versions.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setOnDismissListener(new poponDismissListener());
        setAnimationStyle(R.style.pop_pay_Animation);
        View vw = LayoutInflater.from(context).inflate(R.layout.pop_rule, null);
        info = vw.findViewById(R.id.info);

        vw.findViewById(R.id.imageView).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        setContentView(vw);
    }
    public void initData() {
        info.setText(description);
    }

    /**
     * 设置监听
     *
     */
    private OnPopSureClickListener popSureClickListener;

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(context,1);
        }

    }
    /**
     * Sets the alpha of the whole activity window. A value of exactly 1 clears FLAG_DIM_BEHIND and
     * any other value adds it; setAttributes then applies the change.
     */
    public void backgroundAlpha(Activity context, float bgAlpha)
    {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1)
        {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        else
        {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }
    public interface OnPopSureClickListener {

        void popSure(SkuProp skuProp,int Specification);

    }
}
