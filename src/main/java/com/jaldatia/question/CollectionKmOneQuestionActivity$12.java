/*
 * Flips the in-memory type3 flag between "1" and "0" and swaps the clicked image between table_on
 * and table_off to match.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class CollectionKmOneQuestionActivity$12 implements View.OnClickListener {
	final CollectionKmOneQuestionActivity activity;
	private final ImageView imageViewSound;

	CollectionKmOneQuestionActivity$12(CollectionKmOneQuestionActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageViewSound = imageView;
	}

	public void onClick(View v) {
		// Any value other than "1", including null, is treated as off, so the click sets it to
		// "1".
		if ("1".equals(activity.type3)) {
			imageViewSound.setBackgroundResource(R.drawable.table_off);
			activity.type3 = "0";
		} else {
			imageViewSound.setBackgroundResource(R.drawable.table_on);
			activity.type3 = "1";
		}
	}
}
