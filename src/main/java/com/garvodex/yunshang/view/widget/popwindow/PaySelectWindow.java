/*
 * Shows a full-width payment-method picker that lists the given pay codes in a RecyclerView. The
 * selected code, pay_code, starts as the first entry and changes as rows are tapped. The confirm
 * button hands that code to the registered listener. Dismissing restores full window alpha; any
 * dimming is left to callers of backgroundAlpha.
 */
package com.garvodex.yunshang.view.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.PayItemAdapter;
import com.garvodex.yunshang.intefaces.PayAdapterListener;

import java.util.List;

public class PaySelectWindow extends PopupWindow {
    private Activity      context;
    private OnPopwindownClickListener popwindowClickLister;
    private PayItemAdapter payItemAdapter;
    private List<String> pay_codes;
    /**
     * The code that will be sent on confirm; it is kept in step with the adapter's highlighted
     * row.
     */
    private String pay_code;

    public PaySelectWindow(Activity context, List<String> pay_codes) {
        super(context);
        this.context = context;
        this.pay_codes = pay_codes;
        init();
    }

    private void init() {
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);

        setOnDismissListener(new poponDismissListener());

        setAnimationStyle(R.style.pop_pay_Animation);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // pay_codes must hold at least one entry, because get(0) throws on an empty list.
        pay_code = pay_codes.get(0);

        View view = layoutInflater.inflate(R.layout.pop_pay_choose, null);
        view.findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.pay_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the current selection but leaves the popup open; closing it is up to the
                // listener.
                popwindowClickLister.pay_sure(pay_code);
            }
        });

        RecyclerView recyclerView = view.findViewById(R.id.mRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is stored in the field here so payAdapterListener can tell it which row to
        // highlight.
        recyclerView.setAdapter(payItemAdapter = new PayItemAdapter(context,pay_codes,payAdapterListener));
        setContentView(view);
    }

    /**
     * Sets the window alpha; exactly 1 clears FLAG_DIM_BEHIND and any other value adds it.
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

    class poponDismissListener implements
            OnDismissListener {
        @Override
        public void onDismiss() {
            backgroundAlpha(context, 1f);
        }
    }

    public void setPopwindowClickLister(OnPopwindownClickListener clicklistener) {
        this.popwindowClickLister = clicklistener;
    }

    /**
     * A row tap records that row's code and has the adapter mark the row at that position as
     * selected.
     */
    PayAdapterListener payAdapterListener = new PayAdapterListener() {
        @Override
        public void setOnItemClickListener(String pay_c, int position) {
            pay_code = pay_c;
            payItemAdapter.itemSelect(position);
        }
    };

    public interface OnPopwindownClickListener {
        void pay_sure(String pay_c);
    }
}
