/*
 * Tests that a tap on the lecture content shows the title bar background in landscape but not in
 * portrait. Each case builds a LectureActivity from an intent carrying the lecture type, title and
 * content address, and takes the LectureFragment placed in the activity's content view. content
 * returns the first child of the fragment's lecture_content container, which is the view a user
 * would tap.
 */
package com.veltaren.android.lecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.veltaren.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class LectureActivityTest {

    private static LectureFragment show(String type) {
        Activity activity = Robolectric.buildActivity(LectureActivity.class, new Intent()
                .putExtra("type", type).putExtra("title", "Lecture 1").putExtra("content", "https://example.com/1")).setup().get();
        return (LectureFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
    }

    private static View content(LectureFragment fragment) {
        return ((ViewGroup) fragment.getView().findViewById(R.id.lecture_content)).getChildAt(0);
    }

    @Test
    @Config(qualifiers = "land")
    public void tapInLandscapeShowsTheTitle() {
        // Builds a new activity for each lecture type, all with the landscape qualifier.
        for (String type : new String[]{"article", "pdf", "video", "video_mashup"}) {
            LectureFragment fragment = show(type);
            // In landscape the bar background starts hidden.
            assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
            if (type.equals("article")) {
                // Article content gets a raw ACTION_UP touch at (0, 0), while the other types get
                // a click.
                content(fragment).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
            } else {
                content(fragment).performClick();
            }
            assertEquals(View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
            // For the video types the tap must also show the player controller; the other types
            // pass this check.
            assertTrue(!type.startsWith("video") || ((VideoLectureFragment) fragment).controller.isShowing());
        }
    }

    @Test
    public void tapInPortraitLeavesTheTitleAlone() {
        LectureFragment fragment = show("pdf");
        // In portrait the bar starts visible. The test hides it to check that a tap does not bring
        // it back.
        assertEquals(View.VISIBLE, fragment.mLectureActionBarBg.getVisibility());
        fragment.mLectureActionBarBg.setVisibility(View.GONE);
        content(fragment).performClick();
        assertEquals(View.GONE, fragment.mLectureActionBarBg.getVisibility());
    }
}
