/*
 * A TextView that applies the LobsterTwo-BoldItalic.otf typeface from the app's assets in each of
 * its three constructors, so the font is set whether the view is built in code or inflated from a
 * layout.
 */
package com.obraria.propictasia;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class MyFontcaption extends TextView {

    public MyFontcaption(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setType(context);
    }

    public MyFontcaption(Context context, AttributeSet attrs) {
        super(context, attrs);
        setType(context);
    }

    public MyFontcaption(Context context) {
        super(context);
        setType(context);
    }

    private void setType(Context context) {
        // Reads the font from assets on every construction; a missing asset file makes
        // createFromAsset throw.
        Typeface myTypeface = Typeface.createFromAsset(context.getAssets(), "LobsterTwo-BoldItalic.otf");

        setTypeface(myTypeface, Typeface.NORMAL);
    }
}
