package com.jaldatia.view;

import android.app.Dialog;
import android.content.Context;
import android.widget.ProgressBar;

import com.ralvivik.R;

/** A plain loading dialog: a spinning progress bar on a transparent window. */
public class CustomProgressDialog extends Dialog {

	public CustomProgressDialog(Context context) {
		super(context, R.style.loading_dialog);
		setContentView(new ProgressBar(context));
	}
}
