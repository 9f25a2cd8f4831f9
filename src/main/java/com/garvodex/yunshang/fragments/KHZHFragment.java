/*
 * Shows the bank branches for the bank, province and city given as arguments, and hands the tapped
 * branch to whoever listens on the default EventBus. initView runs after the annotated views are
 * bound: it starts the request behind a progress dialog and fills the ListView with the branch
 * names. branchClick maps the tapped row back to the same list by its position.
 */
package com.garvodex.yunshang.fragments;

import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.BranchbrankModel;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ItemClick;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

/**
 * 开户支行: the branches of the bank ("bankcode") in the chosen province and city ("provinceid",
 * "cityid"). The tapped branch is posted as a BranchbrankModel event and the page closes.
 */
@EFragment(R.layout.fragment_khzh)
public class KHZHFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.lv_branch)
    ListView lv_branch;

    /**
     * Replaced by the server list in success, so ListView positions match indexes here; it stays
     * empty until then.
     */
    private List<BranchbrankModel> branches = new ArrayList<>();

    @AfterViews
    void initView() {
        mNavbar.setMiddleTitle("选择开户支行");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                // Going back closes only this page and posts no event.
                finishFragment();
            }
        });
        showProgress();
        UserManager.getBranchBank(getArguments().getString("bankcode"), getArguments().getString("provinceid"), getArguments().getString("cityid"), new ResponseResultListener<List<BranchbrankModel>>() {
            @Override
            public void success(List<BranchbrankModel> returnMsg) {
                closeProgress();
                branches = returnMsg;
                // Names are copied in list order, so row n of the ArrayAdapter is branches.get(n).
                List<String> names = new ArrayList<>();
                for (BranchbrankModel branch : returnMsg) {
                    names.add(branch.getBranch_name());
                }
                lv_branch.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
            }

            @Override
            public void fialed(String resCode, String message) {
                // On failure the list stays empty and no message is shown.
                closeProgress();
            }
        });
    }

    @ItemClick(R.id.lv_branch)
    void branchClick(int position) {
        EventBus.getDefault().post(branches.get(position));
        finishFragment();
    }
}
