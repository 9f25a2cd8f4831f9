/*
 * Row view for a payment-method title. bind writes the BalanceResponse name, shows the underline
 * only when the item is marked clicked, and picks an icon from the item's code. The @ViewById
 * fields are filled by BalanceTitleViewHold_ after adapter_wallettitle is inflated, so bind must
 * run after that.
 */
package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.networks.responses.BalanceResponse;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_wallettitle)
public class BalanceTitleViewHold extends LinearLayout {

    private Context mContext;

    @ViewById(R.id.textView32)
    TextView txtTitle;

    @ViewById(R.id.line2)
    View viewLine;

    @ViewById(R.id.imgZFB)
    ImageView imgZFB;

    public BalanceTitleViewHold(Context context) {
        super(context);
        this.mContext = context;
    }

    public BalanceTitleViewHold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    public void bind(BalanceResponse model, int position) {
        txtTitle.setText(model.getName());
        // INVISIBLE rather than GONE keeps the line's space, so the row height is the same whether
        // or not the item is selected.
        if (model.isClick()) {
            viewLine.setVisibility(View.VISIBLE);
        } else {
            viewLine.setVisibility(View.INVISIBLE);
        }
        // getCode must not be null, since equals is called on it. A code other than these three
        // sets no image, so imgZFB keeps whatever it showed before.
        if (model.getCode().equals("UNIONPAY")) {
            imgZFB.setImageResource(R.drawable.qb_ylzf);
        } else if (model.getCode().equals("WXPAY_JS")) {
            imgZFB.setImageResource(R.drawable.qb_wxzf);
        }else if (model.getCode().equals("ALIPAY_JS")) {
            imgZFB.setImageResource(R.drawable.qb_zfb);
        }
    }
}
