/*
 * This input is declared only with the attribute-taking constructor, so it is built from XML
 * layout files.
 */
package com.garvodex.yunshang.view.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * The one-line search input of NavBarSearch.
 */
public class SearchEditText extends AppCompatEditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
