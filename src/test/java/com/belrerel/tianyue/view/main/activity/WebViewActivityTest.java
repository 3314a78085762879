/*
 * Starts WebViewActivity with title and url extras, taking the url from the privacyPolicy string
 * resource. The title view must show the title, the WebView's last loaded URL must equal the
 * extra, and clicking imgclose must finish the activity.
 */
package com.belrerel.tianyue.view.main.activity;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrerel.tianyue.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Test
    public void showsTheTitleLoadsTheUrlAndCloses() {
        String url = RuntimeEnvironment.getApplication().getString(R.string.privacyPolicy);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("title", "隐私政策")
                .putExtra("url", url);
        WebViewActivity activity = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(R.id.titletext)).getText().toString());
        WebView webView = activity.findViewById(R.id.webview);
        // Robolectric's WebView shadow records the URL passed to it without fetching it, so the
        // test needs no network.
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
        activity.findViewById(R.id.imgclose).performClick();
        assertTrue(activity.isFinishing());
    }
}
