/*
 * Shows a web page in a Tencent X5 WebView inside an activity and sets it up from intent extras
 * such as the start URL, title, an auth-header flag and timer settings. The nav bar's left button
 * and the device back key step back through the page history or close the screen. Its right button
 * either closes the screen or opens a share dialog. When a page finishes loading, injected
 * JavaScript reads meta tags and passes them to the AndroidJsInterfce bridge, which fills the
 * share fields and can reload the start URL or close the activity. File-picker requests from the
 * page are held in callbacks until onActivityResult answers them. An optional Timer calls
 * UserManager after a fixed delay and posts a TaskEvent.
 */
package com.garvodex.yunshang.activities;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;

import com.garvodex.yunshang.R;
import com.garvodex.yunshang.activities.base.BaseActivity;
import com.garvodex.yunshang.intefaces.RefreshListener;
import com.garvodex.yunshang.intefaces.ResponseResultListener;
import com.garvodex.yunshang.intefaces.ShareCallback;
import com.garvodex.yunshang.managers.UserManager;
import com.garvodex.yunshang.tasktab.model.TaskEvent;
import com.garvodex.yunshang.utils.APIWebviewTBS;
import com.garvodex.yunshang.utils.DialogLoading;
import com.garvodex.yunshang.utils.SecurePreferences;
import com.garvodex.yunshang.utils.ShareDialogWithGrid;
import com.garvodex.yunshang.utils.ToastUtil;
import com.garvodex.yunshang.view.widget.NavBarBack;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;
import org.greenrobot.eventbus.EventBus;

@EActivity(R.layout.activity_web)
public class WebActivity extends BaseActivity {
    private static final String TAG = "WebActivity";
    @ViewById(R.id.mNavbar)
    NavBarBack mHeaderView;
    private Activity mContext;
    /**
     * Drawable resource for the share image; 0 means the launcher icon is used.
     */
    private int shareRes = 0;
    /**
     * 1 makes back close the activity instead of stepping through page history; it comes from the
     * intent or is set by the goback bridge call.
     */
    private int force = 0;
    /**
     * 1 sends a bearer Authorization header with the first page load.
     */
    private int type = 0;
    /**
     * 1 posts a RefreshListener event before leaving via the nav-bar back button or the back key.
     */
    private int open_coin = 0;
    /**
     * Start URL, kept so the goback bridge call can reload it.
     */
    private String webUrl = "";
    @ViewById(R.id.progressBar)
    ProgressBar progressBar;
    @ViewById(R.id.webview_wechat)
    WebView webView;
    private Map<String, String> extraHeaders;
    private ValueCallback<Uri> mUploadMessage;
    private ValueCallback<Uri[]> mUploadMessage5;
    /**
     * The share fields take their first non-empty value from the page and keep it for later pages.
     */
    private String shareUrl;
    private String desc;
    private String shareTitle;
    public final static int FILECHOOSER_RESULTCODE = 5173;
    public final static int FILECHOOSER_RESULTCODE_FOR_ANDROID_5 = 5174;
    private String goback1;
    /**
     * Shared with the TimerTask, which cancels it after its report; onDestroy cancels it too.
     */
    private Timer timer = new Timer();
    private boolean isTimmer = false;
    /**
     * 6 schedules the task after 120 s and 5 after 60 s; any other value schedules nothing.
     */
    private int timmerType = 0;

    private String gohome;

    @AfterViews
    void initView() {
        // Closed in onPageFinished once the first page has loaded.
        DialogLoading.showDialog(this);
        mContext = this;
        String titlebar = getIntent().getStringExtra("titleBar");
        webUrl = getIntent().getStringExtra("webUrl");
        shareRes = getIntent().getIntExtra("SHARE_RES", 0);
        force = getIntent().getIntExtra("force", 0);
        type = getIntent().getIntExtra("type", 0);
        open_coin = getIntent().getIntExtra("open_coin", 0);
        isTimmer = getIntent().getBooleanExtra("isTimmer", false);
        timmerType = getIntent().getIntExtra("timmerType", 0);
        // The header listeners and initial title are set before loading, because the WebView
        // callbacks write to the same header.
        initTopBar(titlebar);
        APIWebviewTBS.getAPIWebview().initTBSActivity(this);
        loadWebvieUrl(webUrl, titlebar);
    }

    private void loadWebvieUrl(String url, final String titlebar) {
        // The delay counts from here, before the page has started loading.
        if (isTimmer) {
            timmerMayi();
        }
        this.progressBar = this.findViewById(R.id.progressBar);
        this.webView = this.findViewById(R.id.webview_wechat);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAppCacheEnabled(true);
        // Local file access is on, but pages loaded from file URLs may not read other files or
        // cross-origin content.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Exposed to pages as window.androidfuntion; the scripts injected in onPageFinished call
        // its methods by that name.
        this.webView.addJavascriptInterface(new AndroidJsInterfce(), "androidfuntion");
        webView.setWebChromeClient(new WebChromeClient() {
            public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                openFileChooser(uploadMsg, "*/*");
            }

            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                openFileChooser(uploadMsg, acceptType, null);
            }

            @Override
            public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {

                // Held until onActivityResult receives FILECHOOSER_RESULTCODE, then delivered and
                // cleared.
                mUploadMessage = uploadMsg;
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("*/*");
                WebActivity.this.startActivityForResult(Intent.createChooser(intent, "File Browser"), FILECHOOSER_RESULTCODE);

            }

            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback,
                                             WebChromeClient.FileChooserParams fileChooserParams) {
                // A request that is still pending gets null first, so the page's earlier chooser
                // does not wait forever.
                if (mUploadMessage5 != null) {
                    mUploadMessage5.onReceiveValue(null);
                    mUploadMessage5 = null;
                }

                mUploadMessage5 = filePathCallback;

                Intent intent = fileChooserParams.createIntent();
                try {
                    startActivityForResult(intent, FILECHOOSER_RESULTCODE_FOR_ANDROID_5);
                } catch (ActivityNotFoundException e) {
                    mUploadMessage5 = null;
                    return false;
                }
                return true;
            }


            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // The first non-empty page title becomes the share title; later titles do not
                // replace it.
                if (TextUtils.isEmpty(shareTitle)) {
                    shareTitle = title;
                }
                // A missing title or one containing a dot (for example "example.com") falls back
                // to the intent's titleBar, for both the header and the share title.
                if (TextUtils.isEmpty(title) || title.contains(".")) {
                    shareTitle = titlebar;
                    mHeaderView.setMiddleTitle(titlebar);
                } else {
                    mHeaderView.setMiddleTitle(title);
                }

            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // Only the value 100 hides the bar; any other value shows it at that progress.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                } else {
                    progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                    progressBar.setProgress(newProgress);//设置进度值
                }
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // tel: links open the dialer and every other link loads in this same WebView.
                // Returning true stops the WebView from handling the URL itself.
                if (url.startsWith("tel:")) {
                    Intent intent = new Intent(Intent.ACTION_DIAL,
                            Uri.parse(url));
                    startActivity(intent);
                } else {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any certificate error cancels the load.
                sslErrorHandler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                progressBar.setVisibility(View.GONE);
                ToastUtil.showToast("网页加载失败");
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                //app调用js来获取最新的html
                if (TextUtils.isEmpty(view.getTitle()) || view.getTitle().contains(".")) {
                    mHeaderView.setMiddleTitle(titlebar);
                } else {
                    mHeaderView.setMiddleTitle(view.getTitle());
                }
                view.loadUrl("javascript:window.java_obj.showSource('<head>'+" +
                        "document.getElementsByTagName('html')[0].innerHTML+'</head>');");
                // Each script reads a meta tag's content attribute. If the tag is absent,
                // querySelector returns null and the script throws in the page, so that bridge
                // method is not called. The description is sent before the URL because
                // showShareUrl needs desc to reveal the share button.
                view.loadUrl("javascript:window.androidfuntion.showDescription(document.querySelector('meta[name=\"description\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.androidfuntion.showShareUrl(document.querySelector('meta[name=\"url\"]').getAttribute('content'));");
                // A page carrying a goback1 meta tag reloads the start URL and sets force,
                // whatever the tag's content. A gohome tag closes the activity.
                view.loadUrl("javascript:window.androidfuntion.goback(document.querySelector('meta[name=\"goback1\"]').getAttribute('content'));");
                view.loadUrl("javascript:window.androidfuntion.gohome(document.querySelector('meta[name=\"gohome\"]').getAttribute('content'));");
                super.onPageFinished(view, url);
                DialogLoading.cancelDialog();
            }
        });

        // For type 1 the stored token is sent as "Bearer <token>" on this first load only. Links
        // followed later via shouldOverrideUrlLoading load without the header.
        if (type == 1) {
            String Authorization = SecurePreferences.getInstance().getString("Authorization", "");
            extraHeaders = new HashMap<String, String>();
            extraHeaders.put("Authorization", "Bearer " + Authorization);
            webView.loadUrl(url, extraHeaders);
        } else {
            this.webView.loadUrl(url);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    private void initTopBar(final String titlebar) {
        mHeaderView.setOnMenuClickListener(new NavBarBack.OnMenuClickListener() {
            @Override
            public void onLeftMenuClick(View view) {
                if (open_coin == 1) {
                    EventBus.getDefault().post(new RefreshListener(true, "frem-web-jihuo"));
                }
                // With force set, back closes at once; otherwise it steps back in page history
                // while there is any.
                if (force == 1) {
                    finish();
                } else {
                    initFinish();
                }

            }

            @Override
            public void onRightMenuClick(View view) {
                // The right button's text selects the action. It starts hidden with "关闭" (close),
                // and showShareUrl switches it to "分享" (share).
                if (mHeaderView.getRightTxt().equals("关闭")) {
                    finish();
                } else {
                    UMImage image = null;
                    if (shareRes != 0) {
                        image = new UMImage(mContext, shareRes);
                    } else {
                        image = new UMImage(mContext, R.mipmap.ic_launcher);
                    }
                    System.out.println("imag");
                    // Shares whatever share fields the page has supplied so far, together with the
                    // chosen image.
                    new ShareDialogWithGrid(mContext)
                            .setShareCallback(new ShareCallback() {
                                @Override
                                public void onSuccess(SHARE_MEDIA platform) {
                                    super.onSuccess(platform);
                                    ToastUtil.showToast("分享成功");
                                }

                                @Override
                                public void onError(SHARE_MEDIA platform, Throwable t) {
                                    super.onError(platform, t);
                                    ToastUtil.showToast("分享失败");
                                }

                                @Override
                                public void onCancel(SHARE_MEDIA platform) {
                                    super.onCancel(platform);
                                    ToastUtil.showToast("分享取消");
                                }
                            })
                            .show(shareTitle, desc, image, shareUrl);
                }
            }
        });
        mHeaderView.setMiddleTitle(titlebar);
        mHeaderView.setRightTxtIsVisible(false);
        mHeaderView.setRightTxt("关闭");
    }


    /**
     * JavaScript calls these methods off the UI thread, so goback and showShareUrl hand view work
     * to the UI thread.
     */
    public final class AndroidJsInterfce {
        @JavascriptInterface
        public void showSource(String html) {
            Log.d("html:", html + "");
        }

        @JavascriptInterface
        public void goback(String goback) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(webUrl);
                }
            });
            // Set at once, before the queued reload runs, so a back press after this closes the
            // screen.
            force = 1;
        }

        @JavascriptInterface
        public void gohome(String gohome) {
            // Closes the activity; the passed value is not used.
            finish();
        }

        @JavascriptInterface
        public void showDescription(String desc1) {
            // Only the first non-empty description is kept.
            if (!TextUtils.isEmpty(desc1)) {
                if (TextUtils.isEmpty(desc)) {
                    desc = desc1;
                }
            }

            Log.d("showDescription:", desc1 + "");
        }

        @JavascriptInterface
        public void showShareUrl(String url) {
            if (!TextUtils.isEmpty(url)) {
                if (TextUtils.isEmpty(shareUrl)) {
                    shareUrl = url;
                }
            }
            // The share button appears only once both a description and a URL are known. For
            // example, a page that has a url meta tag but no description tag never shows it.
            if (!TextUtils.isEmpty(desc) && !TextUtils.isEmpty(shareUrl)) {
                Log.d("showShareUrl:", url + "");
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        mHeaderView.setRightTxt("分享");
                    }
                });

            }
        }

    }

    @Override
    public void onBackPressed() {
        // Unlike onKeyDown, this path ignores force and open_coin and steps back through history
        // first.
        initFinish();
    }

    private void initFinish() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The key is taken over only while there is page history. Without history, super.onKeyDown
        // leads on to onBackPressed, which finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            if (open_coin == 1) {
                EventBus.getDefault().post(new RefreshListener(true, "frem-web-jihuo"));
            }
            if (force == 1) {
                finish();
            } else {
                initFinish();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    private void timmerMayi() {
        if (timmerType == 6) {
            // 1000 * 120 = 120000 ms, that is two minutes; timmerType 5 uses 60000 ms.
            timer.schedule(task, 1000 * 120);
        } else if (timmerType == 5) {
            timer.schedule(task, 1000 * 60);
        }
    }

    /**
     * Runs once on the Timer's thread. Success or failure both cancel the timer, and only success
     * posts a TaskEvent.
     */
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            if (timmerType == 6) {
                UserManager.readMayi(new Object(), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        timer.cancel();
                        EventBus.getDefault().post(new TaskEvent());
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        timer.cancel();
                    }
                });
            } else if (timmerType == 5) {
                UserManager.readHangqing(new Object(), new ResponseResultListener<Boolean>() {
                    @Override
                    public void success(Boolean returnMsg) {
                        timer.cancel();
                        EventBus.getDefault().post(new TaskEvent());
                    }

                    @Override
                    public void fialed(String resCode, String message) {
                        timer.cancel();
                    }
                });
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and the timer here keeps the report from firing after the screen is
        // gone.
        if (timer != null) {
            if (task != null)
                task.cancel();
            timer.cancel();

        }
    }

    @Override
    @SuppressLint("NewApi")
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The request code tells the single-Uri legacy callback apart from the Uri-array callback
        // used by onShowFileChooser.
        if (requestCode == FILECHOOSER_RESULTCODE) {
            if (mUploadMessage == null)
                return;
            // A cancelled pick or a missing intent delivers null, which ends the page's pending
            // request.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            mUploadMessage.onReceiveValue(result);
            mUploadMessage = null;

        } else if (requestCode == FILECHOOSER_RESULTCODE_FOR_ANDROID_5) {
            if (mUploadMessage5 == null)
                return;
            // parseResult turns the result code and intent into the Uri array the page expects,
            // and the callback is then cleared so the next chooser starts fresh.
            mUploadMessage5.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, intent));
            mUploadMessage5 = null;
        }
    }

}
