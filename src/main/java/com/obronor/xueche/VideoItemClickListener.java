/*
 * Plays the tapped entry of the video list: the row position indexes activity.videoList, the
 * entry's video path is stored in activity.videoFileName, and then playVideo is called.
 */
package com.obronor.xueche;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.KmTwoVideoModel;

/**
 * 视频列表项点击监听器
 */
class VideoItemClickListener implements AdapterView.OnItemClickListener {

    private final KmTwoVideoActivity activity;

    VideoItemClickListener(KmTwoVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        KmTwoVideoModel videoModel = (KmTwoVideoModel) activity.videoList.get(position);
        // Stored before playVideo runs, so the tapped entry's path is already in place when that
        // call is made.
        activity.videoFileName = videoModel.getVideopath();
        activity.playVideo();
    }
}
