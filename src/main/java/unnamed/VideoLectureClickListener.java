package unnamed;

import android.view.View;

import com.veltaren.android.lecture.VideoLectureFragment;

public class VideoLectureClickListener implements android.view.View.OnClickListener {

    final VideoLectureFragment fragment;

    public VideoLectureClickListener(VideoLectureFragment videolecturefragment)
    {
        fragment = videolecturefragment;
    }

    public void onClick(View view)
    {
        // Shows the title only when the stored orientation is 2 (default 1) and the background is
        // GONE (8).
        if(fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.fromCcnaToCciePart1C.user.lecture_orientation", 1) == 2 && fragment.mLectureActionBarBg.getVisibility() == 8)
            fragment.showLandscapeLectureTitle();
        // The controller may be null, so it is checked before showing the playback controls.
        if(fragment.controller != null)
            fragment.controller.show();
    }
}
