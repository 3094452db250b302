/*
 * Click handler that flips the activity's type3 flag between "1" and "0" and shows table_on or
 * table_off to match. Any value other than "1", null included, becomes "1". Nothing is saved here;
 * the save listener writes the flag.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class RemoveKmOneQuestionType3Listener implements View.OnClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final ImageView imageViewSound;

	RemoveKmOneQuestionType3Listener(
			RemoveKmOneQuestionActivity topActivity,
			ImageView imageViewSound) {
		this.activity = topActivity;
		this.imageViewSound = imageViewSound;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(activity.type3)) {
			imageViewSound.setBackgroundResource(R.drawable.table_off);
			activity.type3 = "0";
		} else {
			imageViewSound.setBackgroundResource(R.drawable.table_on);
			activity.type3 = "1";
		}
	}

}
