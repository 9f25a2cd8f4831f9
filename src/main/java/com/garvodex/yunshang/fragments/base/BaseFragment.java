package com.garvodex.yunshang.fragments.base;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.garvodex.greendao.DaoMaster;
import com.garvodex.greendao.RegionInfoDao;
import com.garvodex.yunshang.activities.WebActivity_;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.models.RegionInfo;
import com.garvodex.yunshang.utils.DialogLoading;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's fragments. A fragment opened with showFragment covers the screen below it
 * until finishFragment closes it.
 */
public class BaseFragment extends Fragment {

    private static final String[] STORAGE_PERMS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final String[] CAMERA_PERMS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private static final int REQUEST_PERMS = 200;
    private static final String[] REGION_TITLES = {"选择省份", "选择城市", "选择区县"};

    private static RegionInfoDao regionInfoDao;

    /** Region ids of the last place picked with getCityInfo. */
    protected int provinceId;
    protected int cityId;
    protected int countyId;

    protected int userId;
    protected String shareUrl;

    private View progressView;

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getId() == android.R.id.content) {
            if (view.getBackground() == null) {
                view.setBackgroundColor(Color.WHITE);
            }
            view.setClickable(true);
        }
    }

    public void showFragment(Context context, Fragment fragment) {
        ((BaseActivity) context).showFragment(fragment);
    }

    public void finishFragment() {
        if (isAdded() && !isRemoving()) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }

    /**
     * Back pressed while this fragment is on top; true when it handled back itself, otherwise
     * the fragment is closed.
     */
    public boolean onBackPressed() {
        return false;
    }

    public void showProgress() {
        DialogLoading.showDialog(getActivity());
    }

    /**
     * Shows a spinner inside the given view instead of the loading dialog.
     */
    public void showProgress(ViewGroup parent) {
        removeProgressView();
        progressView = new ProgressBar(parent.getContext());
        parent.addView(progressView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Closes the loading dialog and the spinner.
     */
    public void closeProgress() {
        DialogLoading.cancelDialog();
        removeProgressView();
    }

    private void removeProgressView() {
        if (progressView != null && progressView.getParent() != null) {
            ((ViewGroup) progressView.getParent()).removeView(progressView);
        }
        progressView = null;
    }

    /**
     * True when the app may write pictures; otherwise asks for it and gives false.
     */
    public boolean checkStoragePerms() {
        return checkPerms(STORAGE_PERMS);
    }

    /**
     * True when the app may take photos and store them; otherwise asks for it and gives false.
     */
    public boolean checkCameraPerms() {
        return checkPerms(CAMERA_PERMS);
    }

    private boolean checkPerms(String[] perms) {
        for (String perm : perms) {
            if (ContextCompat.checkSelfPermission(getActivity(), perm) != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(perms, REQUEST_PERMS);
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the web page with its title; the picture is the one shared from the page.
     */
    public void openH5(String url, @DrawableRes int shareRes, String title) {
        Intent intent = new Intent(getActivity(), WebActivity_.class);
        intent.putExtra("titleBar", title);
        intent.putExtra("webUrl", url);
        intent.putExtra("SHARE_RES", shareRes);
        startActivity(intent);
    }

    /**
     * Lets the user pick a province, then a city, then a county. The picked ids go to provinceId,
     * cityId and countyId, and the names, e.g. "广东省 深圳市 南山区", to the listener.
     */
    public void getCityInfo(CityListener cityListener) {
        pickRegion(0, 0, "", new int[3], cityListener);
    }

    private void pickRegion(final int level, long parentId, final String picked, final int[] ids, final CityListener cityListener) {
        final List<RegionInfo> regions = regionInfoDao(getActivity()).queryBuilder()
                .where(RegionInfoDao.Properties.ParentId.eq(parentId))
                .orderAsc(RegionInfoDao.Properties.Id)
                .list();
        String[] names = new String[regions.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = regions.get(i).getName();
        }
        new AlertDialog.Builder(getActivity())
                .setTitle(REGION_TITLES[level])
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RegionInfo region = regions.get(which);
                        ids[level] = region.getId().intValue();
                        String city = picked.isEmpty() ? region.getName() : picked + " " + region.getName();
                        if (level < 2) {
                            pickRegion(level + 1, region.getId(), city, ids, cityListener);
                            return;
                        }
                        provinceId = ids[0];
                        cityId = ids[1];
                        countyId = ids[2];
                        cityListener.isChooseCity(city);
                    }
                })
                .show();
    }

    /**
     * The region table, opened once and filled from the app's region list on first use.
     */
    private static RegionInfoDao regionInfoDao(Context context) {
        if (regionInfoDao == null) {
            DaoMaster daoMaster = new DaoMaster(new DaoMaster.OpenHelper(context.getApplicationContext(), "region.db").getWritableDb());
            regionInfoDao = daoMaster.newSession().getRegionInfoDao();
            if (regionInfoDao.count() == 0) {
                List<RegionInfo> regions = new ArrayList<>();
                readRegions(readAsset(context, "region.json"), 0, regions);
                regionInfoDao.insertInTx(regions);
            }
        }
        return regionInfoDao;
    }

    /**
     * Adds the regions of a level of region.json ({"id", "name", "children"} each) and their
     * children under them.
     */
    private static void readRegions(JSONArray level, long parentId, List<RegionInfo> regions) {
        for (int i = 0; i < level.length(); i++) {
            JSONObject region = level.optJSONObject(i);
            long id = region.optLong("id");
            regions.add(new RegionInfo(id, parentId, region.optString("name")));
            JSONArray children = region.optJSONArray("children");
            if (children != null) {
                readRegions(children, id, regions);
            }
        }
    }

    private static JSONArray readAsset(Context context, String name) {
        try (InputStream in = context.getAssets().open(name)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                bytes.write(buffer, 0, n);
            }
            return new JSONArray(bytes.toString("UTF-8"));
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("region list unreadable: " + name, e);
        }
    }

    /**
     * The picked region.
     */
    public interface CityListener {
        void isChooseCity(String city);
    }
}
