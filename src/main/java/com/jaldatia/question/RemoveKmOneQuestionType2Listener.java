/*
 * Click handler that flips the activity's type2 flag between "1" and "0" and sets table_on or
 * table_off to match. Any value other than "1", null included, becomes "1". Nothing is saved here;
 * the save listener writes the flag.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class RemoveKmOneQuestionType2Listener implements View.OnClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final ImageView imageViewExplain;

	RemoveKmOneQuestionType2Listener(
			RemoveKmOneQuestionActivity topActivity,
			ImageView imageViewExplain) {
		this.activity = topActivity;
		this.imageViewExplain = imageViewExplain;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(activity.type2)) {
			imageViewExplain.setBackgroundResource(R.drawable.table_off);
			activity.type2 = "0";
		} else {
			imageViewExplain.setBackgroundResource(R.drawable.table_on);
			activity.type2 = "1";
		}
	}
}
