/*
 * Flips the in-memory type2 flag between "1" and "0" and swaps the clicked image between table_on
 * and table_off to match.
 */
package com.jaldatia.question;

import android.view.View;
import android.widget.ImageView;

import com.ralvivik.R;

class CollectionKmOneQuestionActivity$11 implements View.OnClickListener {
	final CollectionKmOneQuestionActivity activity;
	private final ImageView imageViewExplain;

	CollectionKmOneQuestionActivity$11(CollectionKmOneQuestionActivity activity, ImageView imageView) {
		this.activity = activity;
		this.imageViewExplain = imageView;
	}

	public void onClick(View v) {
		// Any value other than "1", including null, is treated as off, so the click sets it to
		// "1".
		if ("1".equals(activity.type2)) {
			imageViewExplain.setBackgroundResource(R.drawable.table_off);
			activity.type2 = "0";
		} else {
			imageViewExplain.setBackgroundResource(R.drawable.table_on);
			activity.type2 = "1";
		}
	}
}
