/*
 * When a PDF lecture view is clicked, shows the landscape lecture title if the stored lecture
 * orientation is landscape and the action bar background is hidden; portrait is assumed when no
 * orientation is stored.
 */
package unnamed;

import android.content.res.Configuration;
import android.view.View;

import com.veltaren.android.lecture.PDFLectureFragment;

public class PDFLectureClickListener implements android.view.View.OnClickListener {


    final PDFLectureFragment fragment;

    public PDFLectureClickListener(PDFLectureFragment fragment)
    {
        this.fragment = fragment;
    }

    public void onClick(View view)
    {
        if(fragment.getUserSharedPreferences().getInt("com.veltaren.android.sa.fromCcnaToCciePart1C.user.lecture_orientation", Configuration.ORIENTATION_PORTRAIT) == Configuration.ORIENTATION_LANDSCAPE && fragment.mLectureActionBarBg.getVisibility() == View.GONE)
            fragment.showLandscapeLectureTitle();
    }
}
