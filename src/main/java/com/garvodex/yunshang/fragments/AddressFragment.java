/*
 * Lists the user's delivery addresses with UserManager.getAddressList, shown by an
 * AddressListAdapter that reports edit, pick and default-box taps through addressAdapterListener.
 * Adding or editing opens AddAddressFragment. When AddressEditFinishEvent arrives on the EventBus,
 * the list reloads. Changing the default saves the address again and then reloads. The fragment
 * registers on the EventBus in initView and unregisters in onDestroy.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.adapters.AddressListAdapter;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.AddressAdapterListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.models.AddressEditFinishEvent;
import com.garvodex.yunshang.networks.requests.AddressSaveRequest;
import com.garvodex.yunshang.networks.responses.AddressDetailResponse;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * My saved delivery addresses: edit one, make one the default, add a new one. With "type" 1 a
 * tapped address is posted (an AddressDetailResponse event) to the order or prize that asked
 * for it, and the list closes.
 */
@EFragment(R.layout.fragment_address)
public class AddressFragment extends BaseFragment {
    @ViewById(R.id.mNavbar)
    NavBarBack mNavbar;
    @ViewById(R.id.recycler_view)
    RecyclerView recycler_view;

    /**
     * The list the adapter shows. Every reload clears and refills this same object, so positions
     * the adapter reports index straight into it.
     */
    private List<AddressDetailResponse> list = new ArrayList<>();
    private AddressListAdapter adapter;
    /**
     * Read from the "type" argument; it stays 0 without arguments, which gives the plain title and
     * the adapter's non-pick mode.
     */
    private int type;

    @AfterViews
    void initView() {
        // EventBus throws when a subscriber registers twice, so the check lets initView run again
        // without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (getArguments() != null) {
            type = getArguments().getInt("type");
        }
        mNavbar.setMiddleTitle(type == 1 ? "选择收货地址" : "收货地址");
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter gets the same list and the type; how a tap is reported in pick mode is
        // decided inside the adapter.
        recycler_view.setAdapter(adapter = new AddressListAdapter(getActivity(), list, addressAdapterListener, type));
        getAddressList();
    }

    private void getAddressList() {
        UserManager.getAddressList(new ResponseResultListener<List<AddressDetailResponse>>() {
            @Override
            public void success(List<AddressDetailResponse> returnMsg) {
                // Clearing and refilling in place keeps the one list object that the adapter and
                // addressAdapterListener both index.
                list.clear();
                list.addAll(returnMsg);
                adapter.setData(list);
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    @Click(R.id.bt_add)
    void addAddress() {
        // A builder fragment with no arguments opens the form for a new address.
        showFragment(getActivity(), AddAddressFragment_.builder().build());
    }

    AddressAdapterListener addressAdapterListener = new AddressAdapterListener() {
        @Override
        public void setOnEditAddress(int position) {
            AddAddressFragment fragment = AddAddressFragment_.builder().build();
            Bundle bundle = new Bundle();
            // Passes the tapped address under "ARGUS" so the form opens with it filled in.
            bundle.putSerializable("ARGUS", list.get(position));
            fragment.setArguments(bundle);
            showFragment(getActivity(), fragment);
        }

        @Override
        public void setSendToOrderSure(int position) {
            // The AddressDetailResponse itself is the event, so subscribers receive it by that
            // type; finishFragment then closes the list.
            EventBus.getDefault().post(list.get(position));
            finishFragment();
        }

        @Override
        public void setOnCheckAddress(int position, boolean check) {
            // check is the new state of the row's default box.
            setDefault(list.get(position), check);
        }
    };

    /**
     * Saves the address again with the new default flag; the server keeps one default.
     */
    private void setDefault(AddressDetailResponse address, final boolean check) {
        // Copies every field of the shown address, its id included, into the request, so the only
        // value that changes is is_default.
        AddressSaveRequest request = new AddressSaveRequest();
        request.setId(address.getId());
        request.setShip_to(address.getShip_to());
        request.setPhone(address.getPhone());
        request.setProvince_id(address.getProvince_id());
        request.setCity_id(address.getCity_id());
        request.setArea_id(address.getArea_id());
        request.setRegion_name(address.getRegion_name());
        request.setAddress(address.getAddress());
        request.setIs_default(check);
        UserManager.addressSave(request, new ResponseResultListener<Boolean>() {
            @Override
            public void success(Boolean returnMsg) {
                ToastUtil.showToast(check ? "已设为默认地址" : "已取消默认地址");
                // Reloads so every row shows the default flags the server now holds.
                getAddressList();
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * An address added or edited in AddAddressFragment reloads the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEditFinishEvent event) {
        getAddressList();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering edit events to
        // this destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
