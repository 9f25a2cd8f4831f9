/*
 * Toolbar whose content comes from view_nav_bar_back: a title text, a left icon, a right icon and
 * a right text inside a root layout. Clicks on the left icon and the right text go to an optional
 * OnMenuClickListener, and the setters change texts, icons, colors and visibility of those
 * children.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.StringRes;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;

import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_nav_bar_back)
public class NavBarBack extends Toolbar {
    /**
     * Assigned only after the layout is inflated and injected, so any setter below called earlier
     * would hit a null field.
     */
    @ViewById(R.id.ivMenuLeft) ImageView ivMenuLeft;
    @ViewById(R.id.ivMenuRightIv) ImageView ivMenuRightIv;
    @ViewById(R.id.ivMenuRightTxt) TextView ivMenuRightTxt;
    @ViewById(R.id.tv_title) TextView mTitleTextView;
    @ViewById(R.id.root) LinearLayout root;
    private OnMenuClickListener mOnMenuClickListener;

    public NavBarBack(Context context) {
        super(context);
    }

    public NavBarBack(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        mOnMenuClickListener = listener;
    }

    @Click(R.id.ivMenuLeft)
    void onLeftMenuClick(View v) {
        // With no listener set the click is ignored.
        if (mOnMenuClickListener != null) mOnMenuClickListener.onLeftMenuClick(v);
    }

    @Click(R.id.ivMenuRightTxt)
    void onRightMenuClick(View v) {
        if (mOnMenuClickListener != null) mOnMenuClickListener.onRightMenuClick(v);
    }

    /**
     * Sets the background on the inner root layout, not on the toolbar itself; res is a resource
     * id.
     */
    public void setBackground(int res){
        root.setBackgroundResource(res);
    }
    public void setLeftMenuIcon(@DrawableRes int resId) {
        // -1 means no icon: image and visibility stay unchanged; any other id also makes the left
        // icon visible.
        if (resId != -1) {
            ivMenuLeft.setImageResource(resId);
            setDisplayLeftMenu(true);
        }
    }
    public void setRightMenuIcon(@DrawableRes int resId) {
        // Unlike the left icon, this never changes visibility, and ivMenuRightIv has no click
        // handler.
        if (resId != -1){
            ivMenuRightIv.setImageResource(resId);
        }

    }
    public void setRightTxt(String txt){
        // Setting text always shows the right text; call setRightTxtIsVisible afterward to hide
        // it.
        ivMenuRightTxt.setText(txt);
        ivMenuRightTxt.setVisibility(VISIBLE);
    }

    public String getRightTxt(){
        return ivMenuRightTxt.getText().toString().trim();
    }

    public void setRightTxtIsVisible(boolean isVisible){
        ivMenuRightTxt.setVisibility(isVisible ? VISIBLE : GONE);
    }
    public void setRightTxtColor(int color){
        // color is a color resource id resolved through getResources, not a color value.
        ivMenuRightTxt.setTextColor(getResources().getColor(color));
    }

    public void setDisplayLeftMenu(boolean enable) {
        ivMenuLeft.setVisibility(enable ? VISIBLE : GONE);
    }


    public void setTitleEnabled(boolean isShow) {
        mTitleTextView.setVisibility(isShow ? VISIBLE : GONE);
    }

    public void setLeftMenuEnabled(boolean isShow) {
        ivMenuLeft.setVisibility(isShow ? VISIBLE : GONE);
    }

    @Override
    public void setTitle(@StringRes int resId) {
        // Overrides Toolbar.setTitle so the text goes to mTitleTextView; ids of 0 or below are
        // ignored and the old text stays.
        if (resId > 0){
            mTitleTextView.setText(resId);
        }

    }
    public void setMiddleText(@StringRes int resId) {
        if (resId > 0){
            mTitleTextView.setText(resId);
        }

    }

    public void setBarTitle(String title){
        mTitleTextView.setText(title);
    }

    public void setMiddleTitle(CharSequence txt) {
        mTitleTextView.setText(txt);
    }

    public void setMiddleTextColor(int resId){
        mTitleTextView.setTextColor(getResources().getColor(resId));
    }


    public void setMiddleTitleColor(int resId) {
        mTitleTextView.setTextColor(getResources().getColor(resId));
    }

    /**
     * Both callbacks default to empty, so a subclass overrides only the one it needs.
     */
    abstract public static class OnMenuClickListener {
        public void onLeftMenuClick(View v) {
        }

        public void onRightMenuClick(View v) {
        }
    }
}
