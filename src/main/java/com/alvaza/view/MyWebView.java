/*
 * WebView subclass with only the two-argument constructor, which is the one the layout inflater
 * uses to create it from XML.
 */
package com.alvaza.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The web view of activity_web_view (WebViewActivity); a plain WebView.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
