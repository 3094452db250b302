/*
 * Toggles and plays voice clips from the subject-three list. The tapped row is compared with
 * activity.selectedPosition: a second tap on the current row stops or resumes the existing
 * MediaPlayer in place, while any other tap highlights the new row, marks its model clicked and
 * hands it to playVoice. The model's clicked flag and the adapter's selected position together
 * show whether a row is playing.
 */
package com.obronor.xueche;

import android.view.View;
import android.widget.AdapterView;

import com.jaldatia.model.VoiceInfoModel;

/**
 * 语音列表项点击监听器
 */
class VoiceItemClickListener implements AdapterView.OnItemClickListener {

    private final KmThreeVoiceActivity activity;

    VoiceItemClickListener(KmThreeVoiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        VoiceInfoModel clickedVoice = (VoiceInfoModel) activity.voiceList.get(position);

        // selectedPosition is -1 when nothing is selected, so a first tap, say on row 3, skips
        // this block and takes the new-voice path.
        if (activity.selectedPosition == position) {
            VoiceInfoModel selectedVoice = (VoiceInfoModel) activity.voiceList.get(activity.selectedPosition);
            // A null model at the selected position falls through to the new-voice path below.
            if (selectedVoice != null) {
                if (selectedVoice.isClicked()) {
                    // 停止播放
                    selectedVoice.setClicked(false);
                    if (activity.mediaPlayer != null) {
                        activity.mediaPlayer.stop();
                    }
                    // The adapter highlight is cleared but activity.selectedPosition keeps its
                    // value, so tapping row 3 again reaches the resume branch.
                    activity.voiceAdapter.setSelectedPosition(-1);
                    activity.voiceAdapter.notifyDataSetChanged();
                } else {
                    // 重新播放
                    selectedVoice.setClicked(true);
                    activity.voiceAdapter.setSelectedPosition(activity.selectedPosition);
                    activity.voiceAdapter.notifyDataSetChanged();
                    if (activity.mediaPlayer != null) {
                        try {
                            // A stopped MediaPlayer has to be prepared again before start, which
                            // is why prepare comes first; any failure is only printed.
                            activity.mediaPlayer.prepare();
                            activity.mediaPlayer.start();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Returning keeps the new-voice path from starting the same clip a second time.
                return;
            }
        }

        // 播放新选择的语音
        activity.voiceAdapter.setSelectedPosition(position);
        activity.voiceAdapter.notifyDataSetChanged();

        if (clickedVoice != null) {
            clickedVoice.setClicked(true);
            activity.playVoice(clickedVoice);
        }
        // Recorded last, so the next tap on this row is treated as a toggle rather than a new
        // selection.
        activity.selectedPosition = position;
    }
}
