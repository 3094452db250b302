/*
 * Click handler that flips the activity's type1 flag between "1" and "0" and shows table_on or
 * table_off to match. Any value other than "1", null included, becomes "1". Nothing is saved here;
 * the save listener writes the flag.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class RemoveKmOneQuestionType1Listener implements View.OnClickListener {
	final RemoveKmOneQuestionActivity activity;
	private final ImageView imageViewNext;

	RemoveKmOneQuestionType1Listener(
			RemoveKmOneQuestionActivity topActivity,
			ImageView imageViewNext) {
		this.activity = topActivity;
		this.imageViewNext = imageViewNext;
	}

	@Override
	public void onClick(View v) {
		if ("1".equals(activity.type1)) {
			imageViewNext.setBackgroundResource(R.drawable.table_off);
			activity.type1 = "0";
		} else {
			imageViewNext.setBackgroundResource(R.drawable.table_on);
			activity.type1 = "1";
		}
	}
}
