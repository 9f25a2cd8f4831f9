package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A form row: a label on the left and an input on the right. Its views are bound by ItemView2_.
 */
public class ItemView2 extends LinearLayout {

    TextView txtLeft;
    EditText edtRight;

    public ItemView2(Context context) {
        super(context);
    }

    public ItemView2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTxtLeft(String txt) {
        txtLeft.setText(txt);
    }

    /**
     * The label colour as "#RRGGBB".
     */
    public void setTxtLeftColor(String color) {
        txtLeft.setTextColor(Color.parseColor(color));
    }

    public void setRightHint(String hint) {
        edtRight.setHint(hint);
    }

    /**
     * The most characters the input takes.
     */
    public void setMaxLeng(int length) {
        edtRight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(length)});
    }

    public EditText getEdittext() {
        return edtRight;
    }

    public void setEdtRight(String txt) {
        edtRight.setText(txt);
    }

    /**
     * The input without surrounding blanks.
     */
    public String getRightTxt() {
        return edtRight.getText().toString().trim();
    }
}
