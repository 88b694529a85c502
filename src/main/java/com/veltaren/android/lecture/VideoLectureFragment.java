/*
 * Plays a video lecture from the "content" URL in a VideoView with a MediaController; subclasses
 * change only the click listener.
 */
package com.veltaren.android.lecture;

import android.net.Uri;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import unnamed.VideoLectureClickListener;

public class VideoLectureFragment extends LectureFragment {

    /**
     * Set in createContentView, so it is null until the view exists.
     */
    public MediaController controller;

    @Override
    protected View createContentView(String url) {
        VideoView videoView = new VideoView(getActivity());
        controller = new MediaController(getActivity());
        videoView.setMediaController(controller);
        // Anchored now, so that the controls can show before the video is prepared.
        controller.setMediaPlayer(videoView);
        controller.setAnchorView(videoView);
        // Setting the URI makes the VideoView open and prepare the stream.
        videoView.setVideoURI(Uri.parse(url));
        videoView.setOnClickListener(createClickListener());
        return videoView;
    }

    /**
     * A hook called once per content view; VideoMashupLectureFragment overrides it.
     */
    protected View.OnClickListener createClickListener() {
        return new VideoLectureClickListener(this);
    }
}
