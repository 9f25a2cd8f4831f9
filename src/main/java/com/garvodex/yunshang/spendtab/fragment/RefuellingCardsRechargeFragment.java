/*
 * Shows a fuel-card recharge page whose only action is a button labelled with the hotline held in
 * phone. initView wires the back button and the button's click, then getData writes the label.
 * Tapping the button asks for confirmation and warns that the fuel-card number will be needed,
 * then opens the dialer with the same number.
 */
package com.garvodex.yunshang.spendtab.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.view.widget.NavBarBack;

public class RefuellingCardsRechargeFragment extends BaseFragment{

    private NavBarBack mMNavbar;
    private Button mPhoneNumber;
    /**
     * The button's label and the dialed number both come from this one field, so changing it
     * changes both.
     */
    private String phone = "4000000000";


    /**
     * The bundle is empty because this fragment reads no arguments.
     */
    public static RefuellingCardsRechargeFragment getInstance() {
        RefuellingCardsRechargeFragment tempFragment = new RefuellingCardsRechargeFragment();
        Bundle bundle = new Bundle();
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_refuelling_cards_recharge_layout,null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMNavbar =  view.findViewById(R.id.mNavbar);
        mPhoneNumber =  view.findViewById(R.id.phone_number);
        initView();
    }

    private void initView(){

        mMNavbar.setBarTitle("加油卡充值");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener(){
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                // The back button only pops this fragment.
                finishFragment();
            }
        });

        mPhoneNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出提示
                AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(getActivity());
                builder.setTitle("");
                builder.setMessage("拨打客服电话充值时需要您提供您的加油卡号，您确定要拨打电话吗？");
                builder.setNegativeButton("取消", null);

                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // ACTION_DIAL fills in the number in the dialer without placing the call,
                        // so no call permission is needed.
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
                        startActivity(intent);
                    }
                });

                builder.show();

            }
        });

        getData();
    }



    /**
     * Makes no request. It only sets the button label from phone.
     */
    private void getData(){
        mPhoneNumber.setText("客服热线："+phone);
    }

}
