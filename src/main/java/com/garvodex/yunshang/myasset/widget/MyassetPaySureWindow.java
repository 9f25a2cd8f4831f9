/*
 * Builds the popup in its constructor from the payee model and the amount text. The pay button
 * sends the trimmed password to the listener. The cancel button and outside touches dismiss the
 * popup, and every dismissal restores the activity window's alpha to 1 and clears its dim flag.
 */
package com.garvodex.yunshang.myasset.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.models.MyassetQrcodeModel;

/**
 * Confirms a payment: shows the payee and the amount with its unit, takes the trading password
 * and hands it to the listener's pay_sure. The caller dismisses it once the payment went through.
 */
public class MyassetPaySureWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private EditText mPasswordEt;
    private OnPopwindownClickListener popwindowClickLister;

    /**
     * The amount line is number followed directly by kind, with no space: 12.5 and TAKD show as
     * 12.5TAKD.
     */
    public MyassetPaySureWindow(Activity context, MyassetQrcodeModel model, String kind, String number) {
        super(context);
        this.context = context;
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
        // Focusable, so the password field can take keyboard input inside the popup.
        setFocusable(true);
        setAnimationStyle(R.style.pop_pay_Animation);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(MyassetPaySureWindow.this.context, 1);
            }
        });
        View vw = LayoutInflater.from(context).inflate(R.layout.myasset_pop_pay_sure_layout, null);
        ((TextView) vw.findViewById(R.id.pay_name)).setText("收款人：" + model.getName() + " " + model.getMobile());
        ((TextView) vw.findViewById(R.id.pay_number)).setText(number + kind);
        mPasswordEt = vw.findViewById(R.id.pay_password_et);
        vw.findViewById(R.id.pay_sure_bt).setOnClickListener(this);
        vw.findViewById(R.id.pay_cancel_bt).setOnClickListener(this);
        setContentView(vw);
    }

    /**
     * The listener is not set by the constructor. It must be set before the pay button is pressed,
     * since onClick calls it without a null check.
     */
    public void setPopwindowClickLister(OnPopwindownClickListener clicklistener) {
        this.popwindowClickLister = clicklistener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_sure_bt:
                // The password is passed on even when empty; any check of it is left to the
                // listener, and the popup stays open.
                popwindowClickLister.pay_sure(mPasswordEt.getText().toString().trim());
                break;
            case R.id.pay_cancel_bt:
                dismiss();
                break;
        }
    }

    /**
     * Exactly 1 clears FLAG_DIM_BEHIND and any other alpha sets it; here it is only called with 1.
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

    public interface OnPopwindownClickListener {

        void pay_sure(String password);

    }
}
