/*
 * Shows a PDF lecture by loading its "content" URL into a WebView that reports clicks to
 * PDFLectureClickListener.
 */
package com.veltaren.android.lecture;

import android.view.View;
import android.webkit.WebView;

import unnamed.PDFLectureClickListener;

public class PDFLectureFragment extends LectureFragment {

    @Override
    protected View createContentView(String url) {
        WebView webView = new WebView(getActivity());
        webView.loadUrl(url);
        webView.setOnClickListener(new PDFLectureClickListener(this));
        return webView;
    }
}
