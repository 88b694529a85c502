package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.veltaren.android.lecture.ArticleLectureFragment;

public class ArticleTouchListener implements android.view.View.OnTouchListener {

    final ArticleLectureFragment fragment;

    public ArticleTouchListener(ArticleLectureFragment articlelecturefragment)
    {
        fragment = articlelecturefragment;
    }

    public boolean onTouch(View view, MotionEvent motionevent)
    {
        switch(motionevent.getAction())
        {
        // Action 0 is ACTION_DOWN and 1 is ACTION_UP, so the title appears only when the finger
        // lifts.
        case 0:
            break;

        case 1:
            // Visibility 8 is View.GONE. The orientation defaults to 1 when unset.
            if(fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.fromCcnaToCciePart1C.user.lecture_orientation", 1) == 2 && fragment.mLectureActionBarBg.getVisibility() == 8)
                fragment.showLandscapeLectureTitle();
            break;
        }
        // Returning false leaves the event unconsumed, so the view still handles it.
        return false;
    }
}
