package com.garvodex.yunshang.fragments.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.PhotoViewVpActivity;
import com.garvodex.yunshang.constants.Constant;
import com.garvodex.yunshang.models.PhotoViewBean;
import com.garvodex.yunshang.view.widget.NavBarBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the screens with a title bar over their own layout. A subclass gives its layout and
 * title, finds its views in getLayout() in initView, then loads in initData. The bar's back arrow
 * closes the screen; clicks handed to onClick reach the subclass, which calls super first.
 */
public abstract class BaseTitleFragment extends BaseFragment implements View.OnClickListener {

    private View layout;
    private NavBarBack mNavbar;

    @LayoutRes
    protected abstract int getLayoutRes();

    @StringRes
    protected abstract int getPageTitle();

    protected abstract void initView();

    protected abstract void initData();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.layout_base_title, container, false);
        ViewGroup content = root.findViewById(R.id.base_content);
        layout = inflater.inflate(getLayoutRes(), content, false);
        content.addView(layout);
        mNavbar = root.findViewById(R.id.mNavbar);
        mNavbar.setMiddleText(getPageTitle());
        mNavbar.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                BaseTitleFragment.this.onClick(v);
            }
        });
        return root;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    /**
     * The subclass's own layout, below the title bar.
     */
    public View getLayout() {
        return layout;
    }

    public void setMiddleTitle(String title) {
        mNavbar.setMiddleTitle(title);
    }

    /**
     * The back arrow closes the screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivMenuLeft) {
            finishFragment();
        }
    }

    /**
     * Shows the picture full screen.
     */
    public void initToPhotoView(String path, int pos) {
        List<String> urlList = new ArrayList<>();
        urlList.add(path);
        Intent intent = new Intent(getActivity(), PhotoViewVpActivity.class);
        intent.putExtra(Constant.PHOTO_BEAN, new PhotoViewBean(pos, urlList));
        startActivity(intent);
    }
}
