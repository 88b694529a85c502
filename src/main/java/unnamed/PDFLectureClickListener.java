package unnamed;

import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PDFLectureClickListener implements android.view.View.OnClickListener {


    final PDFLectureFragment fragment;

    public PDFLectureClickListener(PDFLectureFragment pdflecturefragment)
    {
        fragment = pdflecturefragment;
    }

    public void onClick(View view)
    {
        // Shows the title only when the stored orientation is 2 (default 1) and the background is
        // GONE (8).
        if(fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.fromCcnaToCciePart1C.user.lecture_orientation", 1) == 2 && fragment.mLectureActionBarBg.getVisibility() == 8)
            fragment.showLandscapeLectureTitle();
    }
}
