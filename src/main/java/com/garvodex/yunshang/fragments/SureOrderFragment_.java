/*
 * Subclass of SureOrderFragment that inflates the order-confirmation layout, binds its view fields
 * and attaches its click handlers. In onCreate it makes its own notifier current so that init_
 * registers this fragment as a listener, then restores the previous notifier. After the view
 * exists, onViewCreated fires that notifier, which calls onViewChanged. onViewChanged looks up
 * every field through findViewById, which resolves ids against contentView_, and then calls
 * initView. FragmentBuilder_ creates instances with an arguments bundle.
 */
package com.garvodex.yunshang.fragments;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.view.widget.NavBarBack;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SureOrderFragment_
    extends SureOrderFragment
    implements HasViews, OnViewChangedListener
{

    /**
     * Holds the listener registered in init_; notifying it in onViewCreated is what triggers
     * onViewChanged.
     */
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
    private View contentView_;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public View findViewById(int id) {
        // Before onCreateView or after onDestroyView this returns null for every id, so a binding
        // pass at those times would leave the fields null.
        return ((contentView_ == null)?null:contentView_.findViewById(id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A view from the superclass wins; the layout is inflated only when super returns null,
        // with attachToRoot false because the fragment manager attaches the returned view.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_ordersure, container, false);
        }
        return contentView_;
    }

    @Override
    public void onDestroyView() {
        // Cleared before super so that lookups after the view is torn down return null instead of
        // reaching into the destroyed hierarchy.
        contentView_ = null;
        super.onDestroyView();
    }

    private void init_(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState) ;
        // Runs after super so the view is in place; the notifier then calls onViewChanged with
        // this fragment as the view source.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    public static SureOrderFragment_ .FragmentBuilder_ builder() {
        return new SureOrderFragment_ .FragmentBuilder_();
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        tv_to_store_way = (TextView) hasViews.findViewById(R.id.tv_to_store_way);
        bt_sure = ((Button) hasViews.findViewById(R.id.bt_sure));
        mNavbar = ((NavBarBack) hasViews.findViewById(R.id.mNavbar));
        order_summoney = ((TextView) hasViews.findViewById(R.id.order_summoney));
        // select_address is bound to the id relativeLayout5 and address_show to relativeLayout4,
        // so the field names do not match the layout ids.
        select_address = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayout5));
        order_phone = ((TextView) hasViews.findViewById(R.id.order_phone));
        in = ((ImageView) hasViews.findViewById(R.id.imageView_in));
        tv_way = ((TextView) hasViews.findViewById(R.id.tv_way));
        select_iv = ((ImageView) hasViews.findViewById(R.id.integration_select));
        integration_tv = ((TextView) hasViews.findViewById(R.id.integration_tv));
        order_address = ((TextView) hasViews.findViewById(R.id.order_address));
        address_show = ((RelativeLayout) hasViews.findViewById(R.id.relativeLayout4));
        order_minue = ((TextView) hasViews.findViewById(R.id.order_minue));
        ll_to_store_way = ((LinearLayout) hasViews.findViewById(R.id.ll_to_store_way));
        order_money = ((TextView) hasViews.findViewById(R.id.order_money));
        order_name = ((TextView) hasViews.findViewById(R.id.order_name));
        mRecycler = ((RecyclerView) hasViews.findViewById(R.id.recycler_view));
        integration = ((RelativeLayout) hasViews.findViewById(R.id.integration));
        Logistics_way_info_rl = ((RelativeLayout) hasViews.findViewById(R.id.Logistics_way_info_rl));
        {
            // This view is not kept in a field and only gets a click handler. Each handler below
            // is attached only when its view was found, so a layout without that id skips the
            // handler instead of throwing.
            View view = hasViews.findViewById(R.id.ll_delivery_way);
            if (view!= null) {
                view.setOnClickListener(new View.OnClickListener() {


                    @Override
                    public void onClick(View view) {
                        selectDeliveryWay();
                    }

                }
                );
            }
        }
                if (ll_to_store_way != null) {
            ll_to_store_way.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    selectStoreAddress();
                }

            }

            );
        }
        if (select_iv != null) {
            select_iv.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    integration_Select();
                }

            }

            );
        }
        if (address_show != null) {
            address_show.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    change_address();
                }

            }

            );
        }
        if (select_address != null) {
            select_address.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    select_address();
                }

            }

            );
        }
        if (bt_sure != null) {
            bt_sure.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    bt_sure();
                }

            }

            );
        }
        // Called last, after every field above has been assigned and every listener attached.
        initView();
    }

    public static class FragmentBuilder_
        extends FragmentBuilder<FragmentBuilder_, SureOrderFragment>
    {


        @Override
        public SureOrderFragment build() {
            // Returns this subclass so the binding above takes place, and carries the builder's
            // accumulated args as the fragment arguments.
            SureOrderFragment_ fragment_ = new SureOrderFragment_();
            fragment_.setArguments(args);
            return fragment_;
        }
    }

}
