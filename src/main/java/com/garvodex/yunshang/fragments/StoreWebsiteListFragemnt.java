/*
 * A plain fragment that builds its own view in onCreateView instead of relying on annotations.
 * getInstance stores the merchant id. onCreateView inflates the layout, wires the back button and
 * the list, and requests that merchant's pickup points, appending them to list. A tap on a point
 * posts a SelectStoreWebsiteEvent with its name and id, then closes this screen. The fragment
 * keeps no record of the choice itself.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.StoreWebsiteAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.StoreWebsiteAdapterListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.SelectStoreWebsiteEvent;
import com.garvodex.yunshang.models.StoreWebsiteModel;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * The pickup points of one merchant. A tapped point is posted as a SelectStoreWebsiteEvent to
 * the order being confirmed, and the list closes.
 */
public class StoreWebsiteListFragemnt extends BaseFragment {
    /**
     * Shared with the adapter; each response is appended to it.
     */
    private List<StoreWebsiteModel> list = new ArrayList<>();
    private StoreWebsiteAdapter adapter;

    /**
     * Creating the fragment through this method is what puts "merchant_id" into its arguments,
     * which onCreateView reads.
     */
    public static StoreWebsiteListFragemnt getInstance(int merchant_id) {
        StoreWebsiteListFragemnt fragment = new StoreWebsiteListFragemnt();
        Bundle bundle = new Bundle();
        bundle.putInt("merchant_id", merchant_id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the container.
        View view = inflater.inflate(R.layout.fragment_store_website, container, false);
        NavBarBack mNavbar = view.findViewById(R.id.mNavbar);
        mNavbar.setMiddleTitle("选择自提网点");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                super.onLeftMenuClick(v);
                finishFragment();
            }
        });
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter = new StoreWebsiteAdapter(getActivity(), list, storeWebsiteAdapterListener));
        // The request is made each time the view is created, using the stored merchant id.
        UserManager.getShippingPositions(getArguments().getInt("merchant_id"), new ResponseResultListener<List<StoreWebsiteModel>>() {
            @Override
            public void success(List<StoreWebsiteModel> returnMsg) {
                // Appends the response rows and notifies the adapter; a failed request leaves the
                // list as it was.
                list.addAll(returnMsg);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
        return view;
    }

    StoreWebsiteAdapterListener storeWebsiteAdapterListener = new StoreWebsiteAdapterListener() {
        @Override
        public void itemClick(StoreWebsiteModel model, int position) {
            // Only the store name and id travel in the event. It is posted before finishFragment
            // closes the list.
            EventBus.getDefault().post(new SelectStoreWebsiteEvent(model.getStoreName(), model.getId()));
            finishFragment();
        }
    };
}
