/*
 * Runs when a voice clip finishes: it releases activity.mediaPlayer and clears the selection on
 * both the activity and the adapter.
 */
package com.obronor.xueche;

import android.media.MediaPlayer;

/**
 * 语音播放完成监听器
 */
class VoicePlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    private final KmThreeVoiceActivity activity;

    VoicePlaybackCompletionListener(KmThreeVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.mediaPlayer.release();
        // With selectedPosition back at -1, a new tap on the same row starts fresh through
        // playVoice instead of trying to resume the released player.
        activity.selectedPosition = -1;
        activity.voiceAdapter.setSelectedPosition(-1);
        activity.voiceAdapter.notifyDataSetChanged();
    }
}
