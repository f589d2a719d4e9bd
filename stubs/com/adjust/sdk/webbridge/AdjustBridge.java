// Stand-in for the Adjust SDK's web bridge (ad attribution service, not served here): it only
// registers a JavaScript interface on the WebView, and sends nothing anywhere.
package com.adjust.sdk.webbridge;

import android.app.Application;
import android.webkit.WebView;

public class AdjustBridge {

    public static AdjustBridge registerAndGetInstance(Application application, WebView webView) {
        AdjustBridge bridge = new AdjustBridge();
        webView.addJavascriptInterface(bridge, "AdjustBridge");
        return bridge;
    }
}
