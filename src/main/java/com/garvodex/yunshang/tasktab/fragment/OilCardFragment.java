/*
 * Form screen that labels and configures three ItemView2 input rows for a name, a phone number and
 * an ID number. onViewCreated finds the rows, and initView applies labels, hints and a shared
 * label colour, then calls getData.
 */
package com.garvodex.yunshang.tasktab.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.view.widget.ItemView2;

public class OilCardFragment extends BaseFragment {
    private ItemView2 mItemView1;
    private ItemView2 mItemView2;
    private ItemView2 mItemView3;
    private ItemView2 mTxtAddressInfo;

    public static OilCardFragment getInstance() {
        OilCardFragment tempFragment = new OilCardFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_oil_card_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mItemView1 = view.findViewById(R.id.itemView1);
        mItemView2 = view.findViewById(R.id.itemView2);
        mItemView3 = view.findViewById(R.id.itemView3);
        // Found here but not configured by initView, so it keeps whatever its layout defines.
        mTxtAddressInfo = view.findViewById(R.id.txtAddressInfo);
        initView();
    }

    private void initView() {
        // Each row gets a label, a hint and the same #434343 label colour; only the phone row adds
        // input limits.
        mItemView2.setTxtLeft("姓名：");
        mItemView2.setRightHint("请填写姓名");
        mItemView2.setTxtLeftColor("#434343");

        mItemView1.setTxtLeft("联系电话：");
        mItemView1.setRightHint("请输入手机号");
        // The phone row caps input at 11 characters and switches the editor to phone input, so the
        // keyboard offers a phone keypad.
        mItemView1.setMaxLeng(11);
        mItemView1.getEdittext().setInputType(InputType.TYPE_CLASS_PHONE);
        mItemView1.setTxtLeftColor("#434343");

        mItemView3.setTxtLeft("身份证：");
        mItemView3.setRightHint("请填写身份证号");
        mItemView3.setTxtLeftColor("#434343");

        getData();
    }

    private void getData() {

    }
}
