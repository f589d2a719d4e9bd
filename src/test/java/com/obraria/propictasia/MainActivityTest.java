/*
 * Robolectric tests for MainActivity, the package's launcher entry. It loads a content page into a
 * WebView with JavaScript on and a JavaScript interface named AdjustBridge. Back does not finish
 * the activity. Its WebViewClient keeps web links inside the view, but hands the proviewpictasia
 * scheme to the system as an ACTION_VIEW intent that resolves to Home and then finishes.
 */
package com.obraria.propictasia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private MainActivity launch() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Reads the launcher intent from the manifest, so the test also proves MainActivity is the
        // launch entry.
        Intent launcher = packageManager.getLaunchIntentForPackage("com.obraria.propictasia");
        assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    @Test
    public void launchLoadsTheContentPage() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webview_file);
        assertEquals("https://app-content.example/com.obraria.propictasia.html", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        assertNotNull(shadowOf(webView).getJavascriptInterface("AdjustBridge"));

        activity.onBackPressed();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void deepLinkOpensHomeAndOtherLinksStay() {
        MainActivity activity = launch();
        WebView webView = activity.findViewById(R.id.webview_file);
        WebViewClient client = shadowOf(webView).getWebViewClient();

        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app-content.example/next.html"));
        // The custom scheme inside a query string does not count, because only the URL's own
        // scheme starts Home.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://app-content.example/next.html?back=proviewpictasia://open"));
        assertFalse(activity.isFinishing());

        assertTrue(client.shouldOverrideUrlLoading(webView, "proviewpictasia://open"));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("proviewpictasia://open"), intent.getData());
        // Resolving the intent shows that Home's manifest filter accepts the scheme.
        assertEquals(Home.class.getName(), activity.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        assertTrue(activity.isFinishing());
    }
}
