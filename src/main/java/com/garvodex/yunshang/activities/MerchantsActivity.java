/*
 * Asks the server for the merchant's application status, saves the status code in
 * SecurePreferences under "MERCHANTS", and then shows a fragment chosen by that status. If the
 * request fails, the activity closes. Status and grade data reach the fragments as Bundle
 * arguments. Because of this, MerchantsStatusFragment is shown both with and without data,
 * depending on the branch.
 */
package com.garvodex.yunshang.activities;

import android.os.Bundle;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.fragments.MerchantsFragment;
import com.garvodex.yunshang.fragments.MerchantsStatusFragment;
import com.garvodex.yunshang.fragments.MerchantsWLFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.OpenNativeResponse;
import com.garvodex.yunshang.utils.SecurePreferences;

//判断用户进件申请，wx_status
//0：未进件，1：审核中，2：驳回，3：通过
public class MerchantsActivity extends BaseActivity {
    /**
     * Constant int fields, so they can be used as case labels in jump.
     */
    private final int wx_not = 0;
    private final int wx_doing = 1;
    private final int wx_refuse = 2;
    private final int wx_pass = 3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify);
        UserManager.getNative_status(new ResponseResultListener<OpenNativeResponse>() {
            @Override
            public void success(OpenNativeResponse returnMsg) {
                // commit writes the status before jump runs, so anything that reads "MERCHANTS"
                // afterwards sees this value.
                SecurePreferences.getInstance().edit().putInt("MERCHANTS", returnMsg.getWx_status()).commit();
                jump(returnMsg);
            }

            @Override
            public void fialed(String resCode, String message) {
                // Any failure closes the screen and no fragment is shown.
                finish();
            }
        });
    }


    public void jump(OpenNativeResponse returnMsg) {

        // A status outside 0 to 3 matches no case, so no fragment is shown.
        switch (returnMsg.getWx_status()) {
            case wx_not:    //未进件
                showFragment(new MerchantsFragment());
                break;
            case wx_doing:  //审核中
                MerchantsStatusFragment fragment = new MerchantsStatusFragment();
                // The response and type 1 are passed only when grades exist; with an empty list
                // the status fragment gets no arguments. getGrades must not be null here.
                if (returnMsg.getGrades().size() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", returnMsg);
                    bundle.putInt("type", 1);
                    fragment.setArguments(bundle);
                }
                showFragment(fragment);
                break;
            case wx_refuse: //驳回
                // A rejected application shows the status fragment with no arguments.
                showFragment(new MerchantsStatusFragment());
                break;
            case wx_pass:   //通过
                // An approved application with grades opens MerchantsWLFragment with the response
                // and "finish" set to 1. With no grades, the plain status fragment is shown.
                if (returnMsg.getGrades().size() > 0) {
                    MerchantsWLFragment fragmentwl = new MerchantsWLFragment();
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("data", returnMsg);
                    bundle.putInt("finish", 1);
                    fragmentwl.setArguments(bundle);
                    showFragment(fragmentwl);
                } else {
                    showFragment(new MerchantsStatusFragment());
                }
                break;
        }
    }


}
