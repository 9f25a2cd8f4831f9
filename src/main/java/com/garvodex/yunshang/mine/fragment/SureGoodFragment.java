/*
 * Confirms a prize claim to a delivery address. getInstance puts the PrizeDetailRespond and a from
 * tag in the arguments, and onAttach reads them. onViewCreated registers with EventBus, binds the
 * views and fills in the prize image and name. mAddressModel is the shared state: it is first
 * filled from UserManager.getDefaultAddress, can be replaced by an AddressDetailResponse event,
 * and must be non-null before the confirm dialog opens. Confirming sends a LingquRequest with the
 * prize id and address id, then posts an event and closes either this fragment or the activity,
 * depending on from.
 */
package com.garvodex.yunshang.mine.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.AddressFragment;
import com.garvodex.yunshang.fragments.AddressFragment_;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.mine.networks.request.LingquRequest;
import com.garvodex.yunshang.mine.networks.respond.DefaultAddressRespond;
import com.garvodex.yunshang.mine.networks.respond.PrizeDetailRespond;
import com.garvodex.yunshang.networks.responses.AddressDetailResponse;
import com.garvodex.yunshang.utils.ImageLoader;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SureGoodFragment extends BaseFragment {
    private NavBarBack mMNavbar;
    private RelativeLayout mRlNoAddress;
    private ImageView mImage;
    private TextView mName;
    private TextView mDescribe;
    private TextView mPrice;
    private Button mSure;
    private RelativeLayout mRlHaveAddress;
    private TextView mTxtName;
    private TextView mTxtphone;
    private TextView mTxtAddress;

    /**
     * Read from the arguments in onAttach; supplies the image, the name and the prize id used in
     * the claim request.
     */
    private PrizeDetailRespond prizeDetailRespond;
    /**
     * Compared with "1" after a successful claim, to choose between closing only this fragment and
     * finishing the activity.
     */
    private String from;

    public static SureGoodFragment getInstance(PrizeDetailRespond prizeDetailRespond, String from) {
        SureGoodFragment tempFragment = new SureGoodFragment();
        Bundle bundle = new Bundle();
        // The prize is stored under the key "SpendGoodItemRespond", and onAttach reads the same
        // key, so the two must change together.
        bundle.putSerializable("SpendGoodItemRespond", prizeDetailRespond);
        bundle.putString("from", from);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        prizeDetailRespond = (PrizeDetailRespond) getArguments().getSerializable("SpendGoodItemRespond");
        // The second argument is the default for an absent key; because from is still null at this
        // point, a missing key leaves it null.
        from = getArguments().getString("from", from);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_sure_good_layout, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The isRegistered check stops a re-created view from registering this fragment a second
        // time, which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mMNavbar = view.findViewById(R.id.mNavbar);

        mRlNoAddress = view.findViewById(R.id.rl_no_address);
        mImage = view.findViewById(R.id.image);
        mName = view.findViewById(R.id.name);
        mDescribe = view.findViewById(R.id.describe);
        mPrice = view.findViewById(R.id.price);
        mSure = view.findViewById(R.id.sure);
        mRlHaveAddress = view.findViewById(R.id.rl_have_address);
        mTxtName = view.findViewById(R.id.txtName);
        mTxtphone = view.findViewById(R.id.txtphone);
        mTxtAddress = view.findViewById(R.id.txtAddress);

        initView();
    }

    private void initView() {
        mMNavbar.setBarTitle("选择地址");
        mMNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                super.onLeftMenuClick(view);
                finishFragment();
            }
        });

        // Both address rows open AddressFragment with type 1 in its arguments; apart from the
        // default-address call, a new address reaches this screen only through onEvent.
        mRlNoAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressFragment fragment = AddressFragment_.builder().build();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                showFragment(getActivity(), fragment);
            }
        });

        mRlHaveAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddressFragment fragment = AddressFragment_.builder().build();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                fragment.setArguments(bundle);
                showFragment(getActivity(), fragment);
            }
        });

        mSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A claim cannot start until an address is known, either from the default-address
                // call or from onEvent.
                if (mAddressModel == null) {
                    ToastUtil.showToast("请选择地址");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setTitle("");
                    builder.setMessage("您确定要领取么？");
                    // Passing null as the negative listener means that cancel only dismisses the
                    // dialog.
                    builder.setNegativeButton("取消", null);
                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The request carries the prize id, the id of the chosen address and a
                            // fixed 0.
                            UserManager.lingqu(new LingquRequest(prizeDetailRespond.getId(), mAddressModel.getId(), 0), new ResponseResultListener<Boolean>() {
                                @Override
                                public void success(Boolean returnMsg) {
                                    // When from is "1", a plain string event is posted and only
                                    // this fragment closes; any other value posts a
                                    // RefreshListener tagged "refreshmyprize" and finishes the
                                    // host activity.
                                    if (from.equals("1")) {
                                        EventBus.getDefault().post(new String("refresh_home_zuan_list"));
                                        finishFragment();
                                    } else {

                                        EventBus.getDefault().post(new RefreshListener(true, "refreshmyprize"));
                                        getActivity().finish();
                                    }
                                }

                                @Override
                                public void fialed(String resCode, String message) {

                                }
                            });

                        }
                    });
                    builder.show();
                }
            }
        });

        getData();
    }

    private void getData() {
        // Only the first image URL is used, and the list must hold at least one entry or get(0)
        // throws.
        ImageLoader.loadImage(prizeDetailRespond.getImg_urls().get(0), mImage);
        mName.setText(prizeDetailRespond.getPrize_name());

        // The default address arrives asynchronously; until it does, mAddressModel stays null and
        // the confirm button only shows a toast.
        UserManager.getDefaultAddress(new ResponseResultListener<DefaultAddressRespond>() {
            @Override
            public void success(DefaultAddressRespond returnMsg) {
                mAddressModel = returnMsg;

                // A null response is treated as no address, which shows the row that leads to
                // address selection.
                if (mAddressModel == null) {
                    mRlNoAddress.setVisibility(View.VISIBLE);
                    mRlHaveAddress.setVisibility(View.GONE);
                } else {
                    mRlNoAddress.setVisibility(View.GONE);
                    mRlHaveAddress.setVisibility(View.VISIBLE);
                    mTxtAddress.setText(mAddressModel.getAddress());
                    mTxtName.setText("收货人：" + mAddressModel.getShip_to());
                    mTxtphone.setText(mAddressModel.getPhone());
                }
            }

            @Override
            public void fialed(String resCode, String message) {

            }
        });
    }

    /**
     * The address the claim will use; set by the default-address response and by onEvent, and read
     * by the confirm button.
     */
    private DefaultAddressRespond mAddressModel;

    /**
     * Delivered on the main thread so the views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddressDetailResponse event) {
        // Converts the event into a DefaultAddressRespond, with true as the eighth argument, so
        // the rest of the fragment handles one address type.
        mAddressModel = new DefaultAddressRespond(event.getId(), event.getProvince_id(),
                event.getCity_id(), event.getArea_id(), event.getShip_to(), event.getAddress(),
                event.getPhone(), true, event.getRegion_name());

        // Makes the same view updates as the non-null branch of the default-address callback.
        mRlNoAddress.setVisibility(View.GONE);
        mRlHaveAddress.setVisibility(View.VISIBLE);
        mTxtAddress.setText(mAddressModel.getAddress());
        mTxtName.setText("收货人：" + mAddressModel.getShip_to());
        mTxtphone.setText(mAddressModel.getPhone());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated, so the subscription lasts until the
        // fragment itself is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
