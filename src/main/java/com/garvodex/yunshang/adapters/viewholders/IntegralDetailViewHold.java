/*
 * A LinearLayout row for one IntegralModel, laid out from R.layout.adapter_integraldetail, whose
 * child views are injected through AndroidAnnotations and then filled by bind.
 */
package com.garvodex.yunshang.adapters.viewholders;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.models.IntegralModel;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.adapter_integraldetail)
public class IntegralDetailViewHold extends LinearLayout {

    @ViewById(R.id.txtName)
    TextView txtName;
    @ViewById(R.id.txtMoney)
    TextView txtMoney;
    @ViewById(R.id.txtDate)
    ImageView txtDate;

    private Context mContext;

    public IntegralDetailViewHold(Context context) {
        super(context);
        this.mContext = context;
    }

    public IntegralDetailViewHold(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
    }

    /**
     * Sets only the name text. txtName is assigned only after the IntegralDetailViewHold_ subclass
     * has inflated the layout, so calling this on an instance made with this class's own
     * constructor fails on a null field, as does passing a null model.
     */
    public void bind(IntegralModel integralModel) {
        txtName.setText(integralModel.getName());

    }

}
