/*
 * Fills the screen with a WebView that runs JavaScript, registers the Adjust web bridge on it and
 * loads a fixed remote page. Links with the proviewpictasia scheme leave the WebView: each is sent
 * as an ACTION_VIEW intent, and this activity finishes. Other links load inside the WebView.
 * Console messages are swallowed, and the back key does nothing.
 */
package com.obraria.propictasia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ConsoleMessage;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.adjust.sdk.webbridge.AdjustBridge;

public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        WebView mWebView;
        mWebView  = findViewById(R.id.webview_file);
        mWebView.getSettings().setJavaScriptEnabled(true);

        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true marks each console message as handled, so none reach the default
                // logging.
                return true;
            }
        });

        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url){
                super.onPageFinished(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("proviewpictasia://")) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    startActivity(intent);
                    finish();
                    return true;
                }
                // Returning false lets the WebView load the url itself.
                return false;
            }
        });

        // Called before loadUrl, so the bridge is in place when the page starts loading.
        AdjustBridge.registerAndGetInstance(getApplication(), mWebView);
        try {
            mWebView.loadUrl("https://app-content.example/com.obraria.propictasia.html");
        }
        catch(Exception e)
        {e.printStackTrace();}
    }

    /**
     * The empty body consumes back presses, so back neither navigates the WebView nor closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
    }
}
