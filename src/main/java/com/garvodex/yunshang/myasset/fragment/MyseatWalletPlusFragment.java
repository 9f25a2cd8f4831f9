/*
 * Fetches the user's wallets through UserManager.aseatWalletList once the view exists, keeps the
 * returned objects in list_object and shows one two-line row per wallet in the ListView. Rows and
 * list_object are built in the same order, so a tapped position picks the matching object, and
 * that object is what gets posted on EventBus.
 */
package com.garvodex.yunshang.myasset.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.networks.responses.MyseatWalletRespond;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's withdrawal wallet addresses. Opened with "typeFrom" 2 by the coin withdrawal, a tap
 * posts the chosen wallet as an event and closes this page.
 */
public class MyseatWalletPlusFragment extends BaseFragment {
    private ListView mWalletList;
    /**
     * Empty until the first successful answer replaces it. Rows exist only from that moment, so no
     * position can be tapped before then.
     */
    private List<MyseatWalletRespond> list_object = new ArrayList<>();
    private int typeFrom;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.myseat_fragment_wallet_plus_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getInt yields 0 when the key is missing, and then tapping a row does nothing.
        typeFrom = getArguments().getInt("typeFrom");
        NavBarBack mMNavbar = view.findViewById(R.id.mNavbar);
        mWalletList = view.findViewById(R.id.wallet_list);
        mMNavbar.setBarTitle("提幣地址");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        mWalletList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (typeFrom == 2) {
                    EventBus.getDefault().post(list_object.get(position));
                    finishFragment();
                }
            }
        });
        getData();
    }

    private void getData() {
        UserManager.aseatWalletList(new ResponseResultListener<List<MyseatWalletRespond>>() {
            @Override
            public void success(List<MyseatWalletRespond> returnMsg) {
                // Replaced before the adapter is set, so every row position already indexes this
                // list when it becomes tappable.
                list_object = returnMsg;
                List<String> names = new ArrayList<>();
                for (MyseatWalletRespond wallet : returnMsg) {
                    // A wallet with exchange name A and address B shows as A, a line break, then
                    // B.
                    names.add(wallet.getExchange_name() + "\n" + wallet.getAddress());
                }
                mWalletList.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.myaseat_adapter_text_item, R.id.text, names));
            }

            // A failed call leaves the list empty and shows no message.
            @Override
            public void fialed(String resCode, String message) {
            }
        });
    }
}
