/*
 * A video lecture screen that differs from VideoLectureFragment only in its click listener.
 */
package com.veltaren.android.lecture;

import android.view.View;

import unnamed.VideoMashupClickListener;

/**
 * A video lecture made of several parts; shown as the video lecture is.
 */
public class VideoMashupLectureFragment extends VideoLectureFragment {

    @Override
    protected View.OnClickListener createClickListener() {
        return new VideoMashupClickListener(this);
    }
}
