/*
 * Popup offering five record filters. Tapping an option passes a fixed Chinese label to the
 * listener given in the constructor. The window wraps its content, uses the pop_select animation
 * and closes on an outside touch. On dismiss it resets the activity window's alpha to 1 and clears
 * the dim flag. onClick does not dismiss the window itself.
 */
package com.garvodex.yunshang.wallet;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvodex.yunshang.R;

public class ComsumeSelectTypeWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;

    public ComsumeSelectTypeWindow(Activity context,OnPopSureClickListener popSureClickListener) {
        super(context);
        this.context = context;
        // The listener is stored before initView wires the clicks. onClick calls it without a null
        // check, so it must not be null.
        this.popSureClickListener = popSureClickListener;
        initView();
        initData();

    }

    private TextView mAll ,mChanbi,mChongbi,mTibi ,mTixian;

    /**
     * 初始化View
     */
    private void initView() {
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        setOnDismissListener(new poponDismissListener());
        setAnimationStyle(R.style.pop_select_Animation);
        View vw = LayoutInflater.from(context).inflate(R.layout.comsume_pop_select_type_layout, null);
        mAll = vw.findViewById(R.id.all);
        mChanbi = vw.findViewById(R.id.chanbi);
        // View id chongbi reports "收款".
        mChongbi = vw.findViewById(R.id.chongbi);
        mTibi = vw.findViewById(R.id.tibi);
        mTixian = vw.findViewById(R.id.tixian);

        mAll.setOnClickListener(this);
        mChanbi.setOnClickListener(this);
        mChongbi.setOnClickListener(this);
        mTibi.setOnClickListener(this);
        mTixian.setOnClickListener(this);

        setContentView(vw);

    }

    /**
     * Empty; the constructor calls it after initView.
     */
    public void initData() {
    }

    /**
     * 设置监听
     */
    private OnPopSureClickListener popSureClickListener;

    @Override
    public void onClick(View v) {
        // The listener receives the label string rather than the view id, so it has to tell the
        // options apart by their text.
        switch (v.getId()) {
            case R.id.all:
                popSureClickListener.popSure("全部");
                break;
            case R.id.chanbi:
                popSureClickListener.popSure("充值");
                break;
            case R.id.chongbi:
                popSureClickListener.popSure("收款");
                break;
            case R.id.tibi:
                popSureClickListener.popSure("支出");
                break;
            case R.id.tixian:
                popSureClickListener.popSure("提现");
                break;
            default:
                break;
        }

    }

    class poponDismissListener implements OnDismissListener {

        @Override
        public void onDismiss() {
            backgroundAlpha(context, 1);
        }

    }


    /**
     * Sets the alpha of the whole activity window. A value of exactly 1 clears FLAG_DIM_BEHIND,
     * and any other value, such as 0.5, adds it. Within this class it is only called with 1, from
     * the dismiss listener.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            context.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        context.getWindow().setAttributes(lp);
    }

    /**
     * Replaces the listener passed to the constructor.
     */
    public void setPopwindowClickLister(OnPopSureClickListener clicklistener) {
        this.popSureClickListener = clicklistener;
    }

    public interface OnPopSureClickListener {

        void popSure(String type);

    }

}
