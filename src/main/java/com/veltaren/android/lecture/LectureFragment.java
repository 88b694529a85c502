/*
 * Base for lecture screens. It inflates the lecture layout, sets the title from the "title"
 * argument, and asks the subclass for a content view built from the "content" argument. Each time
 * the view is created, it records the current orientation in the "UserInfo" preferences and hides
 * the title bar in landscape.
 */
package com.veltaren.android.lecture;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.veltaren.android.R;

/**
 * A lecture under its title bar; in landscape the bar is hidden until the lecture is tapped.
 */
public abstract class LectureFragment extends Fragment {

    public View mLectureActionBarBg;

    public SharedPreferences getUserSharedPreferences() {
        return getActivity().getSharedPreferences("UserInfo", Context.MODE_PRIVATE);
    }

    /**
     * Call only after onCreateView, which sets mLectureActionBarBg.
     */
    public void showLandscapeLectureTitle() {
        mLectureActionBarBg.setVisibility(View.VISIBLE);
    }

    /**
     * The view that shows the lecture's content, with its listener set.
     */
    protected abstract View createContentView(String content);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.lecture, container, false);
        int orientation = getResources().getConfiguration().orientation;
        // commit writes synchronously on the main thread; the stored value is the Configuration
        // orientation constant.
        getUserSharedPreferences().edit().putInt("com.veltaren.android.sa.fromCcnaToCciePart1C.user.lecture_orientation", orientation).commit();
        mLectureActionBarBg = root.findViewById(R.id.lecture_action_bar_bg);
        mLectureActionBarBg.setVisibility(orientation == Configuration.ORIENTATION_LANDSCAPE ? View.GONE : View.VISIBLE);
        ((TextView) root.findViewById(R.id.lecture_title)).setText(getArguments().getString("title"));
        ((ViewGroup) root.findViewById(R.id.lecture_content)).addView(createContentView(getArguments().getString("content")));
        return root;
    }
}
