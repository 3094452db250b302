/*
 * Lists voice entries from VoiceInfoModel, each with an icon and a description, and marks one
 * selected row by playing a sound animation in place of its icon. setSelectedPosition picks the
 * row; getView then colours that row's layout and calls playAnimation for it, and calls
 * showStaticIcon for every other row. Because rows are recycled, the second path matters as much
 * as the first: it restores the static icon a reused row may have hidden.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jaldatia.model.VoiceInfoModel;
import com.ralvivik.R;

import java.util.List;

public class VoiceAdapter extends BaseAdapter {
	private Context context;
	/**
	 * -1 matches no position, so no row animates until a selection is set.
	 */
	private int selectedPosition = -1;
	private List<VoiceInfoModel> voices;

	public VoiceAdapter(Context context, List<VoiceInfoModel> voices) {
		this.context = context;
		this.voices = voices;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder2 holder;
		if (convertView == null) {
			holder = new ViewHolder2();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_km3_voice_item, null);
			holder.voiceBtn = (ImageView) convertView
					.findViewById(R.id.voice_btn);
			holder.descView = (TextView) convertView
					.findViewById(R.id.voice_desc);
			holder.selectLayout = (LinearLayout) convertView
					.findViewById(R.id.seleLayout);
			holder.soundImageView = (ImageView) convertView
					.findViewById(R.id.soundImageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder2) convertView.getTag();
		}
		if (voices != null) {
			VoiceInfoModel model = voices.get(position);
			if (model != null) {
				// getIconId is used as a drawable resource id for the button background.
				holder.voiceBtn.setBackgroundResource(model.getIconId());
			}
			holder.descView.setText(model.getVoiceDesc());
		}

		// The selected row gets the "on" background colour and the animation, and every other row
		// gets the plain colour and the icon, so both states are reset on each bind.
		if (selectedPosition == position) {
			holder.selectLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.exercise_even_on_bg));

			playAnimation(holder);
		} else {
			holder.selectLayout.setBackgroundColor(context.getResources()
					.getColor(R.color.exercise_even_bg));

			showStaticIcon(holder);
		}

		return convertView;
	}

	private void playAnimation(ViewHolder2 holder) {
		if (holder != null) {
			holder.voiceBtn.setVisibility(View.GONE);
			holder.soundImageView.setVisibility(View.VISIBLE);
			// The cast needs R.drawable.sound_anim to be an animation drawable; the animation is
			// set as the background and started each time the selected row is bound.
			AnimationDrawable loadingAnimation = (AnimationDrawable) context
					.getResources().getDrawable(R.drawable.sound_anim);
			holder.soundImageView.setBackgroundDrawable(loadingAnimation);
			loadingAnimation.start();
		}

	}

	private void showStaticIcon(ViewHolder2 holder) {
		// Reverses playAnimation's visibility swap; without it a recycled row would keep showing
		// the animation instead of its icon.
		holder.voiceBtn.setVisibility(View.VISIBLE);
		holder.soundImageView.setVisibility(View.GONE);
	}

	@Override
	public int getCount() {
		return voices.size();
	}

	@Override
	public Object getItem(int position) {
		return voices.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids equal row positions.
		return position;
	}

	public void setSelectedPosition(int selectedPosition) {
		this.selectedPosition = selectedPosition;
	}

	class ViewHolder2 {
		ImageView voiceBtn;
		TextView descView;
		LinearLayout selectLayout;
		ImageView soundImageView;

	}

}
