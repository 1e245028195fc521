/*
 * Builds WebActivity from intents with either pair of extras (webUrl/webTitle or
 * web_view_url/main_head_title). It inspects the page through Robolectric's ShadowWebView, which
 * records the URL it is asked to load and the back history pushed to it. Title and progress
 * callbacks are fired by hand through the chrome client that the activity installed. Back-key
 * handling is checked against that fake history.
 */
package com.mellavo.weidiangg.jobs;

import static com.mellavo.weidiangg.jobs.ScreenTaps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.mellavo.weidiangg.R;
import com.mellavo.weidiangg.activity.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

/** WebActivity shows the page it is given under the given title (new and old extras). */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private WebActivity web;

    private ShadowWebView open(Intent intent) {
        web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The shadow exposes the WebChromeClient the activity set on web_view and counts goBack
        // calls.
        return shadowOf((WebView) web.findViewById(R.id.web_view));
    }

    private String title() {
        return text(web.getWindow().getDecorView(), R.id.title);
    }

    @Test
    public void pageLoadsUnderItsTitle() {
        // as MainMineFrag opens 旗下产品
        ShadowWebView page = open(new Intent().putExtra("webUrl", "http://app.mallsite.example/mbuy.html")
                .putExtra("webTitle", "旗下产品"));
        assertEquals("http://app.mallsite.example/mbuy.html", page.getLastLoadedUrl());
        assertEquals("旗下产品", title());
        // Plays a page reporting its own title. The title passed in the intent must win.
        page.getWebChromeClient().onReceivedTitle((WebView) web.findViewById(R.id.web_view), "mbuy");
        assertEquals("旗下产品", title()); // a given title stays
        page.getWebChromeClient().onProgressChanged((WebView) web.findViewById(R.id.web_view), 100);
        // Reaching progress 100 hides the progress bar entirely.
        assertEquals(View.GONE, web.findViewById(R.id.web_progress).getVisibility());
    }

    @Test
    public void oldCallersExtrasWork() {
        // as HomeActivity opens 20元封顶
        ShadowWebView page = open(new Intent().putExtra("web_view_url", "http://temai.taobao.com/preview.htm?id=1047")
                .putExtra("main_head_title", "20元封顶"));
        assertEquals("http://temai.taobao.com/preview.htm?id=1047", page.getLastLoadedUrl());
        assertEquals("20元封顶", title());
    }

    @Test
    public void untitledPageShowsItsOwnTitleAndBackGoesBackInItFirst() {
        ShadowWebView page = open(new Intent().putExtra("webUrl", "http://info.mallsite.example/mobile/wdjm.html"));
        // With no title passed in, the page's reported title fills the title bar.
        page.getWebChromeClient().onReceivedTitle((WebView) web.findViewById(R.id.web_view), "微店加盟");
        assertEquals("微店加盟", title());

        page.pushEntryToHistory("http://info.mallsite.example/mobile/wdjm.html");
        // Two entries in the history mean the WebView can go back.
        page.pushEntryToHistory("http://info.mallsite.example/mobile/join.html"); // a link followed
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The key is consumed by the WebView going back once, and the screen stays open.
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, back));
        assertEquals(1, page.getGoBackInvocations());
        assertFalse(web.isFinishing());
        web.onKeyDown(KeyEvent.KEYCODE_BACK, back); // on the first page back is the screen's own again
        // The goBack count stays 1, so the WebView was not asked to go back again.
        assertEquals(1, page.getGoBackInvocations());
    }
}
