package com.garvodex.yunshang.fragments;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.garvodex.yunshang.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The embedded H5 page (J78, home entry 拼团): its script bridge, refresh, going home, and pay
 * links. Scripts do not run here: the test calls the bridge as the page would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebFragmentTest {

    private final RunApp app = new RunApp();

    @Test
    public void pageGetsTheUserAndGoesHome() throws Exception {
        open();
        assertEquals("拼团", app.text("tv_title"));
        assertEquals("https://www.example.com/pintuan", web().getLastLoadedUrl());
        assertEquals("mall.example", web().getLastAdditionalHttpHeaders().get("Referer"));
        WebFragment.AndroidJsInterfce page = (WebFragment.AndroidJsInterfce) web().getJavascriptInterface("androidfuntion");
        web().getWebViewClient().onPageStarted(view(), "https://www.example.com/pintuan", null);
        String user = page.getUserInfo();
        assertTrue(user, user.contains("13800000000"));
        // A page of another site that the user follows a link to is not told who the user is.
        web().getWebViewClient().onPageStarted(view(), "https://other.example/page", null);
        assertNull(page.getUserInfo());
        // A page without a title keeps the menu's title.
        web().getWebViewClient().onPageFinished(view(), "https://other.example/page");
        assertEquals("拼团", app.text("tv_title"));
        app.tap("ivMenuRightTxt");
        assertEquals(1, web().getReloadInvocations());
        page.popHomeAction();
        app.settle(0);
        assertEquals("首页", app.text("tv_title"));
        assertTrue(app.screen().contains("[x] 首页"));
    }

    @Test
    public void backOnTheFirstPageClosesIt() throws Exception {
        open();
        // The first back closes the loading dialog, the next one the page.
        app.back();
        app.back();
        assertEquals("首页", app.text("tv_title"));
    }

    @Test
    public void alipayLinkWithoutAlipayAsksToInstallIt() throws Exception {
        open();
        // The device has no app for alipays: links.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        web().getWebViewClient().shouldOverrideUrlLoading(view(), "alipays://platformapi/startapp?appId=20000067");
        app.settle(0);
        assertTrue(app.screen().contains("未检测到支付宝客户端，请安装后重试。"));
    }

    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("\"拼团\"");
    }

    private WebView view() {
        return (WebView) ((ViewGroup) app.find("webview_wechat")).getChildAt(0);
    }

    private ShadowWebView web() {
        return shadowOf(view());
    }
}
