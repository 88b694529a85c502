/*
 * Hosts one lecture fragment chosen from the launch intent.
 */
package com.veltaren.android.lecture;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

/**
 * Shows one lecture; the intent's "type" picks the screen ("article", "pdf", "video" or
 * "video_mashup"), and its "title" and "content" fill it.
 */
public class LectureActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation, the fragment manager restores the fragment itself; adding it again would
        // stack a second one.
        if (savedInstanceState == null) {
            String type = getIntent().getStringExtra("type");
            // Any other or missing type, such as "video" or null, falls through to
            // VideoLectureFragment.
            Fragment fragment = "article".equals(type) ? new ArticleLectureFragment()
                    : "pdf".equals(type) ? new PDFLectureFragment()
                    : "video_mashup".equals(type) ? new VideoMashupLectureFragment() : new VideoLectureFragment();
            // All extras become the fragment's arguments, where LectureFragment reads them.
            fragment.setArguments(getIntent().getExtras());
            getFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        }
    }
}
