/*
 * Holds no logic; AndroidAnnotations' @EFragment supplies its view from the
 * fragment_customerserver layout.
 */
package com.garvodex.yunshang.fragments;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;

import org.androidannotations.annotations.EFragment;

@EFragment(R.layout.fragment_customerserver)
public class CustomServerFragment extends BaseFragment  {


}
