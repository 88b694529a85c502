/*
 * On a click over a video lecture, shows the landscape lecture title under the same orientation
 * and hidden action bar check as the other lecture listeners, then shows the playback controller.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.VideoLectureFragment;

public class VideoLectureClickListener implements android.view.View.OnClickListener {

    final VideoLectureFragment fragment;

    public VideoLectureClickListener(VideoLectureFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if(fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.fromCcnaToCciePart1C.user.lecture_orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE)
            fragment.showLandscapeLectureTitle();
        // The controller may not be set yet, so it is shown only when present.
        if(fragment.controller != null)
            fragment.controller.show();
    }
}
