package com.jaldatia.question;

import android.view.View;

import com.jaldatia.model.ExaminationPaperModel;

import org.taptwo.android.widget.ViewFlow;

// ----- Page-switch listener -----

class PageSwitchListener implements ViewFlow.ViewSwitchListener {
    
    private final SpecialPracticeQuestionActivity activity;
    
    PageSwitchListener(SpecialPracticeQuestionActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onSwitched(View view, int position) {
        
        activity.currentView=view;
        
        // Stop any pending video start task on page switch.
        if(activity.startVideoHandler1!=null){
            // This cancels the pending start task, so video queued for the previous page cannot
            // start on the new one.
            if(activity.thread!=null){
                activity.startVideoHandler1.removeCallbacks(activity.thread);
            }
        }
        
        // Stop the media player and hide its view on page switch.
        if(activity.videoView1!=null){
            // Only a player that is playing is hidden and stopped here. A paused player keeps its
            // visibility.
            if(activity.videoView1.isPlaying()){
                activity.videoView1.setVisibility(View.GONE);
                activity.videoView1.stopPlayback();
            }
        }
        if(activity.relativeLayout!=null){
            activity.relativeLayout.setVisibility(View.GONE);
        }
        
        // Record the new page first, so later code sees the page the user is now on.
        activity.currentPosition=position;
        // Update the "x/total" counter text.
        activity.tvNum.setText(new StringBuilder(String.valueOf(position+1)).append("/").append(activity.examinations.size()).toString());
        activity.getViewStatus(view);
        
        // Initialize the question content.
        if(activity.examinations!=null){
            // The page position is used directly as the index into examinations.
            ExaminationPaperModel item = activity.examinations.get(position);
            // Initialize question collection status.
            activity.collected(item);
            // Initialize multiple-choice options and listeners.
            activity.initMuchChoice(view, item);
            // Initialize video view.
            activity.initVideoView(view, item.getVideo());
            // Determine whether to hide the media player based on settings.
            activity.isShowMp4(view);
        }
    }
    
}
