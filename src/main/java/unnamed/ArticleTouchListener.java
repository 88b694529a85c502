/*
 * On each finger lift over an article lecture view, shows the fragment's landscape lecture title
 * when the user's stored lecture orientation is landscape and the action bar background is hidden.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleTouchListener implements android.view.View.OnTouchListener {

    final ArticleLectureFragment fragment;

    public ArticleTouchListener(ArticleLectureFragment fragment)
    {
        this.fragment = fragment;
    }

    public boolean onTouch(View view, MotionEvent event)
    {
        switch(event.getAction())
        {
        // The title appears only when the finger lifts.
        case MotionEvent.ACTION_DOWN:
            break;

        case MotionEvent.ACTION_UP:
            if(fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.fromCcnaToCciePart1C.user.lecture_orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE)
                fragment.showLandscapeLectureTitle();
            break;
        }
        // Returning false leaves the event unconsumed, so the view and any other handlers still
        // receive the gesture.
        return false;
    }
}
