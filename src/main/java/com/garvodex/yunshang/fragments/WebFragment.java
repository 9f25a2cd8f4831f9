/*
 * Shows a web page in a Tencent X5 WebView inside a fragment and connects that page to the app.
 * The factory methods put a title, a URL and an optional type into the arguments. onViewCreated
 * binds the views, and initView reads those arguments, builds the header bar and calls
 * loadWebvieUrl. loadWebvieUrl configures the WebView, registers the script bridge as
 * androidfuntion and installs clients that pass payment and phone links to other apps, record the
 * current host and keep the title and progress bar up to date. Pages call back through
 * AndroidJsInterfce to read stored user data, report share details or request the home screen,
 * while back presses and the header buttons move through the WebView history or reload it.
 */
package com.garvodex.yunshang.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.garvodex.yunshang.R;
import com.garvodex.yunshang.fragments.base.BaseFragment;
import com.garvodex.yunshang.utils.APIWebviewTBS;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.utils.Utils;
import com.garvodex.yunshang.view.NavBarBackKEKEYOULI;
import com.garvodex.yunshang.wallet.networks.respond.PintuanTojs;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class WebFragment extends BaseFragment {

    private int shareRes = 0;
    /**
     * Read from the "force" argument; when it is 1, the header's left menu button does nothing.
     */
    private int force = 0;//是否要强制关闭当前界面
    private String webUrl = "";
    /**
     * Read from the "type" argument; only the value 1 selects the Authorization check before the
     * first load.
     */
    private int type = 0;
    private Timer timer = new Timer();
    private boolean isTimmer = false;
    private List<Object> listObject = new ArrayList<>();
    private String titlebar = "";
    private boolean backresize = false;
    /**
     * True only between onViewCreated and onDestroyView, so setUserVisibleHint reloads only while
     * webView exists.
     */
    private boolean isCreate = false;

    NavBarBackKEKEYOULI mHeaderView;
    WebView webView;

    private Map<String, String> extraHeaders;

    private View headView;
    ProgressBar progressBar;

    /**
     * desc, shareUrl and order each keep the first non-empty value a page reports, and later
     * reports are ignored.
     */
    private String desc;
    private String shareUrl;
    private String shareTitle;
    private String order;

    private String loginActionString;
    private String popHomeAction;
    /**
     * Host of the page now shown; the script bridge hands the user only to pages of webUrl's host.
     */
    private volatile String pageHost;

    private Activity mContext;

    /**
     * 提供一个新建实例的方法
     */

    public static WebFragment getInstance(String titleBar, String webUrl) {

        // Only titleBar and webUrl are stored, so initView falls back to its defaults for type,
        // force, SHARE_RES and isTimmer.
        WebFragment tempFragment = new WebFragment();

        Bundle bundle = new Bundle();

        bundle.putString("titleBar", titleBar);
        bundle.putString("webUrl", webUrl);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }

    public static WebFragment getInstance(String titleBar, String webUrl, int type) {

        WebFragment tempFragment = new WebFragment();

        Bundle bundle = new Bundle();

        bundle.putString("titleBar", titleBar);
        bundle.putString("webUrl", webUrl);
        bundle.putInt("type", type);
        tempFragment.setArguments(bundle);
        return tempFragment;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Reloads the start URL when the fragment becomes hidden, so it shows the first page again
        // when it returns; a view that is not created yet is skipped.
        if (isVisibleToUser == false && isCreate) {
            //隐藏时重新加载
            loadWebvieUrl(webUrl, titlebar);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isCreate = false;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.list_web_nopull, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        webView = view.findViewById(R.id.webview_wechat);
        mHeaderView = view.findViewById(R.id.mNavbar);
        progressBar = view.findViewById(R.id.progressBar);
        isCreate = true;

        initView();
    }


    //初始化页面
    private void initView() {
        // The loading dialog shown next stays up until onPageFinished cancels it.
        webView.clearCache(true);
        //获取显示等待对话框
        DialogLoading.showDialog(getActivity());
        mContext = getActivity();
        webView.clearCache(true);
        // getArguments() must be non-null here, which the getInstance factories ensure.
        titlebar = getArguments().getString("titleBar");
        webUrl = getArguments().getString("webUrl");

        shareRes = getArguments().getInt("SHARE_RES", 0);
        force = getArguments().getInt("force", 0);
        type = getArguments().getInt("type", 0);
        isTimmer = getArguments().getBoolean("isTimmer", false);

        initTopBar(titlebar);

        //初始化TBS网页
        APIWebviewTBS.getAPIWebview().initTBSActivity(getActivity());
        getData();
    }

    //加载网页数据
    private void getData() {

        loadWebvieUrl(webUrl, titlebar);
    }


    //加载网页
    private void loadWebvieUrl(final String url, final String titlebar) {
        //维护中的2分钟定时
        if (isTimmer) {
            timmerMayi();
        }
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);//开启缓存
        webSettings.setDatabaseEnabled(true);//开启DatabaseStorage（数据库缓存）
        webSettings.setDomStorageEnabled(true);//开启DOMStorage（H5 本地存储）
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabasePath(getActivity().getFilesDir().getAbsolutePath() + "web");
        webSettings.setAppCachePath(getActivity().getFilesDir().getAbsolutePath() + "web");

        // Scripts call the inner class under the name androidfuntion, and onPageFinished uses that
        // same name in its injected call.
        webView.addJavascriptInterface(new AndroidJsInterfce(), "androidfuntion");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = title;
                }
                // A title that is empty or contains a dot, such as "index.html", is replaced by
                // the title passed in.
                if (!TextUtils.isEmpty(title) && !title.contains(".")) {
                    mHeaderView.setMiddleTitle(title);
                } else {
                    shareTitle = titlebar;
                    mHeaderView.setMiddleTitle(titlebar);
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                final Activity context = getActivity();

                // The "alipay" prefix also matches "alipays:"; if no app takes the intent,
                // startActivity throws and the dialog offers the download page instead.
                if (url.startsWith("alipays:") || url.startsWith("alipay")) {
                    try {
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (Exception e) {
                        new AlertDialog.Builder(context)
                                .setMessage("未检测到支付宝客户端，请安装后重试。")
                                .setPositiveButton("立即安装", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        Uri alipayUrl = Uri.parse("https://d.alipay.com");
                                        context.startActivity(new Intent(Intent.ACTION_VIEW, alipayUrl));
                                    }
                                }).setNegativeButton("取消", null).show();
                    }
                    return true;
                } else if (url.startsWith("tel:")) {
                    //用intent启动拨打电话
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));
                    startActivity(intent);
                    return true;
                } else if (url.startsWith("weixin://wap/pay?")) {
                    Intent intent = new Intent();
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    return true;
                }
                // Any other URL is loaded by the WebView itself.
                return false;
            }

            @Override
            public void onLoadResource(WebView webView, String s) {
                super.onLoadResource(webView, s);
            }

            @Override
            public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
                super.onPageStarted(webView, s, bitmap);
                // Recorded before any script on the new page runs, so getUserInfo compares against
                // the page now loading.
                pageHost = Uri.parse(s).getHost();
                // Away from the start URL, the left text button reads "关闭" and, when clicked,
                // returns to webUrl; on the start URL it is blank and disabled.
                if (!s.equals(webUrl)) {
                    mHeaderView.setLeftMenuText("关闭");
                    mHeaderView.setLeftMenuEnabled(true);
                } else {
                    mHeaderView.setLeftMenuText("");
                    mHeaderView.setLeftMenuEnabled(false);
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);//加载失败进度条消失
                ToastUtil.showToast("网页加载失败");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Asks the page for its body height through the bridge; resize then sizes the
                // WebView to the window.
                view.loadUrl("javascript:androidfuntion.resize(document.body.getBoundingClientRect().height)");

                //标题过长
                if (TextUtils.isEmpty(view.getTitle()) || view.getTitle().contains(".")) {
                    mHeaderView.setMiddleTitle(titlebar);
                    shareTitle = titlebar;
                } else {
                    mHeaderView.setMiddleTitle(view.getTitle());
                    shareTitle = view.getTitle();
                }
                // The loading dialog is cancelled only after the title and shareTitle are set.
                super.onPageFinished(view, url);
                DialogLoading.cancelDialog();
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {

                // For example, 40 shows the bar at 40, and 100 hides it.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }

            }
        });

        if (type == 1) {
            // Only when a non-empty Authorization is stored does the first load carry the extra
            // Referer header.
            String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
            if (!TextUtils.isEmpty(Authorization)) {
                extraHeaders = new HashMap<>();
                extraHeaders.put("Referer", "mall.example");
                webView.loadUrl(url, extraHeaders);
            } else {
                webView.loadUrl(url);
            }
        } else {
            webView.loadUrl(url);
        }
    }

    /**
     * 初始化头部导航
     */

    private void initTopBar(String titlebar) {

        mHeaderView.setOnMenuClickListener(new NavBarBackKEKEYOULI.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View v) {
                //如果有强制退出则跳过界面
                if (force != 1) {
                    initFinish();
                }
            }

            @Override
            public void onOLeftTextMenuClick(View view) {
                super.onOLeftTextMenuClick(view);
                // Clearing history after loadUrl leaves the reloaded start page with no back
                // entries.
                webView.loadUrl(webUrl);
                webView.clearHistory();
            }

            @Override
            public void onRightMenuClick(View v) {
                // Reloads the current page, whether the button reads "刷新" or "分享".
                webView.reload();
            }
        });
        mHeaderView.setMiddleTitle(titlebar);
        mHeaderView.setRightTxtIsVisible(true);
        mHeaderView.setRightTxt("刷新");
    }


    //有些Webview不接受返回键,由这里接受事件控制是否返回上一个界面；没有上一页时关闭界面
    @Override
    public boolean onBackPressed() {
        // Taken before initFinish goes back, so the result shows whether there was a page to
        // return to at the moment of the press.
        boolean canGoBack = webView.canGoBack();
        initFinish();

        return canGoBack;
    }

    private void initFinish() {
        //WebView的返回，如果可以返回上一个界面，则返回上一WEB
        if (webView.canGoBack()) {
            webView.goBack();
        }
    }


    private void timmerMayi() {

        // Runs the task once, two minutes after loading starts.
        timer.schedule(task, 2 * 60 * 1000);
    }


    /**
     * 定时器
     */

    TimerTask task = new TimerTask() {
        @Override
        public void run() {
        }
    };


    @Override
    public void onDestroy() {

        super.onDestroy();
        if (timer != null) {
            if (task != null) {
                task.cancel();
            }
            // A cancelled Timer accepts no new tasks, which is acceptable here because the
            // fragment is being destroyed.
            timer.cancel();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    /**
     * 腾讯X5里处理
     */
    public final class AndroidJsInterfce {
        @JavascriptInterface
        public String getUserInfo() {
            // Stored user data goes only to a page on the same host as webUrl; any other host, or
            // a null host, gets null.
            if (!TextUtils.equals(pageHost, Uri.parse(webUrl).getHost())) {
                return null;
            }

            // Missing values fall back to 0 and an empty phone number, so the JSON is still built
            // for a user who has no saved data.
            int id = SecurePreferences.getInstance().getInt("USERID", 0);
            int gradeid = SecurePreferences.getInstance().getInt("USERGRADEID", 0);
            int parentid = SecurePreferences.getInstance().getInt("USERPARENT", 0);
            String phone = SecurePreferences.getInstance().getString("USERMOBILE", "");

            Gson gson = new Gson();

            PintuanTojs pintuanTojs = new PintuanTojs(id, phone, parentid, gradeid);
            return gson.toJson(pintuanTojs);
        }

        //这个注解必须要有否则获取不到html源码
        @JavascriptInterface
        public void showSource(String html) {
            Log.d("html:", html + "");
        }


        @JavascriptInterface
        public void showDescription(String shareDesc) {
            if (!TextUtils.isEmpty(shareDesc) && TextUtils.isEmpty(desc)) {
                desc = shareDesc;
            }

            Log.d("showDescription:", shareDesc + "");
        }


        @JavascriptInterface
        public void resize(final float height) {
            // Bridge calls arrive off the UI thread, so the layout change is posted to the
            // activity's UI thread; the height argument is not used.
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    webView.setLayoutParams(new RelativeLayout.LayoutParams(Utils.windowWidth(getActivity()),
                            Utils.windowHeight(getActivity())));
                }
            });

        }


        @JavascriptInterface
        public void popHomeAction() {
            popHomeAction = "";

            // Any EventBus subscriber for String receives "shouye".
            EventBus.getDefault().post(new String("shouye"));
        }


        @JavascriptInterface
        public void showOrder(String orderTemp) {
            // Keeps only the first non-empty order; a null or empty argument leaves the stored
            // value unchanged.
            if (!TextUtils.isEmpty(orderTemp) && TextUtils.isEmpty(order)) {
                order = orderTemp;
            }

            if (order != null) {

            }

            Log.d("showDescription:", order + "");
        }


        @JavascriptInterface
        public void showShareUrl(String url) {
            if (!TextUtils.isEmpty(url) && TextUtils.isEmpty(shareUrl)) {
                shareUrl = url;
            }
            // The label changes to "分享" only once both desc and shareUrl are set; if showShareUrl
            // runs before showDescription, the label stays "刷新" until another showShareUrl call
            // arrives.
            if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(shareUrl)) {
                Log.d("showShareUrl:", url + "");
                // Posted to the WebView because a bridge call may not touch views from its own
                // thread.
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderView.setRightTxt("分享");
                    }
                });
            }
        }
    }


}
