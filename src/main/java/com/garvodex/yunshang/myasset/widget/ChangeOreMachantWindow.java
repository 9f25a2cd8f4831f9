/*
 * Builds the whole popup in its constructor. It writes the given machine's name and price and the
 * ore count passed in into the layout, and wires both buttons to onClick. The exchange button
 * wraps the machine's id in a MyaseatBuyMachineRequest for the listener and leaves the popup open,
 * while the cancel button dismisses it. Every dismissal resets the activity window to full alpha
 * and clears the dim flag.
 */
package com.garvodex.yunshang.myasset.widget;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.networks.requests.MyaseatBuyMachineRequest;
import com.garvodex.yunshang.networks.responses.MyaseatExchangeMeachantRespond;

/**
 * Bottom sheet for exchanging ore for one machine: shows the machine, its price and the ore the
 * user holds; 兌換 hands the request to the listener, which dismisses the sheet after the answer.
 */
public class ChangeOreMachantWindow extends PopupWindow implements View.OnClickListener {

    private Activity context;
    private MyaseatExchangeMeachantRespond model;
    private OnPopwindownClickListener popwindowClickListener;

    public ChangeOreMachantWindow(Activity context, OnPopwindownClickListener popwindowClickListener,
                                  MyaseatExchangeMeachantRespond model, int mineNum) {
        super(context);
        this.context = context;
        this.popwindowClickListener = popwindowClickListener;
        this.model = model;
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow reacts to outside touches only when it has a background, so an empty
        // drawable is set for setOutsideTouchable to work.
        setBackgroundDrawable(new BitmapDrawable());
        // An outside touch dismisses the popup and so runs the alpha reset below.
        setOutsideTouchable(true);
        setAnimationStyle(R.style.pop_pay_Animation);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(ChangeOreMachantWindow.this.context, 1);
            }
        });
        View vw = LayoutInflater.from(context).inflate(R.layout.myasset_pop_change_ore_machant_layout, null);
        ((TextView) vw.findViewById(R.id.machant_name)).setText(model.getName());
        ((TextView) vw.findViewById(R.id.machant_price)).setText("需要" + model.getPrice() + "礦石");
        ((TextView) vw.findViewById(R.id.my_mine)).setText("我的礦石：" + mineNum);
        vw.findViewById(R.id.exchange_bt).setOnClickListener(this);
        vw.findViewById(R.id.cancel_bt).setOnClickListener(this);
        setContentView(vw);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.exchange_bt:
                // The popup is not dismissed here; whoever handles pay_sure decides when to close
                // it.
                popwindowClickListener.pay_sure(new MyaseatBuyMachineRequest(model.getId()));
                break;
            case R.id.cancel_bt:
                dismiss();
                break;
        }
    }

    /**
     * Applies a window alpha between 0.0 and 1.0 to the activity. Exactly 1 also clears
     * FLAG_DIM_BEHIND, and any other value, such as 0.5, sets it. Within this class it is only
     * called with 1.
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

        void pay_sure(MyaseatBuyMachineRequest mRequest);

    }
}
