/*
 * Opens the marketing web page from the mine tab and plays the page's part through Robolectric's
 * ShadowWebView. The WebChromeClient and WebViewClient callbacks are called directly, and the
 * JavaScript interface object is fetched and invoked by hand. The tests check the title, the share
 * button once the page reports its text and link, the load-error toast, dialing for tel links, and
 * the back and home hooks. After a hook is called, settle(0) lets any work it posted run before
 * the screen is read.
 */
package com.garvodex.yunshang.activities;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.garvodex.yunshang.RunApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A web page in the app (J77), shared through the platform picker once the page names its text
 * and link (J81). The page's engine and scripts do not run here: the test plays their part.
 */
@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    private final RunApp app = new RunApp();

    @Test
    public void pageTakesItsTitleAndIsSharedOnceItsMetaIsRead() throws Exception {
        open();
        assertEquals("营销页", app.text("tv_title"));
        // The screen starts with its own title and with the URL it was opened with.
        assertEquals("http://api.sample-host.example/marketing", web().getLastLoadedUrl());
        // A title received from the page replaces the screen's title.
        web().getWebChromeClient().onReceivedTitle(view(), "冬季营销");
        assertEquals("冬季营销", app.text("tv_title"));
        // The page's script reports its description and link.
        WebActivity.AndroidJsInterfce page = (WebActivity.AndroidJsInterfce) web().getJavascriptInterface("androidfuntion");
        page.showDescription("冬季好物");
        page.showShareUrl("https://www.example.com/winter");
        app.settle(0);
        // Once both the text and the link are known, the right menu shows the share label.
        assertEquals("分享", app.text("ivMenuRightTxt"));
        app.tap("ivMenuRightTxt");
        app.tap("\"微信好友\"");
        // A successful share shows a toast and leaves the page open.
        assertTrue(app.screen().contains("toast: 分享成功"));
        assertTrue(app.top() instanceof WebActivity_);
    }

    @Test
    public void loadErrorIsToldAndPhoneLinksDial() throws Exception {
        open();
        // A main-frame failure on the page's own URL with error code -2, built by hand because
        // nothing is really loaded here.
        web().getWebViewClient().onReceivedError(view(), new WebResourceRequest() {
            public Uri getUrl() {
                return Uri.parse("http://api.sample-host.example/marketing");
            }

            public boolean isForMainFrame() {
                return true;
            }

            public boolean isRedirect() {
                return false;
            }

            public boolean hasGesture() {
                return false;
            }

            public String getMethod() {
                return "GET";
            }

            public Map<String, String> getRequestHeaders() {
                return null;
            }
        }, new WebResourceError() {
            public int getErrorCode() {
                return -2;
            }

            public CharSequence getDescription() {
                return "net::ERR_NAME_NOT_RESOLVED";
            }
        });
        // The load failure is reported by a toast.
        assertTrue(app.screen().contains("toast: 网页加载失败"));
        // A tel: link is handed to the dialer as an ACTION_DIAL intent instead of being loaded.
        web().getWebViewClient().shouldOverrideUrlLoading(view(), "tel:4000000000");
        // peekNextStartedActivity reads the started intent without removing it from the queue.
        Intent dial = shadowOf(app.top()).peekNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getDataString());
    }

    @Test
    public void pageMetasLeadBackToTheFirstPageAndHome() throws Exception {
        open();
        web().getWebViewClient().onPageFinished(view(), "http://api.sample-host.example/marketing/2");
        // A later page finishing leaves the title unchanged.
        assertEquals("营销页", app.text("tv_title"));
        // The page's script calls each hook with its meta's content, as onPageFinished asks.
        Object page = web().getJavascriptInterface("androidfuntion");
        // The interface is held as Object here, so its hooks are called by reflection. Calling
        // goback with 1 loads the first page again.
        page.getClass().getMethod("goback", String.class).invoke(page, "1");
        app.settle(0);
        assertEquals("http://api.sample-host.example/marketing", web().getLastLoadedUrl());
        // Calling gohome closes the web screen.
        page.getClass().getMethod("gohome", String.class).invoke(page, "1");
        app.settle(0);
        assertFalse(app.top() instanceof WebActivity_);
    }

    /**
     * Row 12 of the mine list leads to a page whose marketing image opens this web screen.
     */
    private void open() throws Exception {
        app.startLoggedIn();
        app.tap("rb_mine");
        app.item("mine_recycle", 12);
        app.tap("img_marketing");
    }

    private WebView view() {
        // The WebView is the first child of the webview_wechat container.
        return (WebView) ((ViewGroup) app.find("webview_wechat")).getChildAt(0);
    }

    /**
     * The shadow records the loaded URLs, the clients and the interfaces checked above.
     */
    private ShadowWebView web() {
        return shadowOf(view());
    }
}
