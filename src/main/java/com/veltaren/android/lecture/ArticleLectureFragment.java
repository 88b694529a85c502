/*
 * Shows an article lecture by loading its "content" HTML into a WebView, with a touch listener
 * bound to this fragment.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.webkit.WebView;

import unnamed.ArticleTouchListener;

public class ArticleLectureFragment extends LectureFragment {

    @Override
    protected View createContentView(String html) {
        WebView webView = new WebView(getActivity());
        webView.loadData(html, "text/html", "UTF-8");
        webView.setOnTouchListener(new ArticleTouchListener(this));
        return webView;
    }
}
