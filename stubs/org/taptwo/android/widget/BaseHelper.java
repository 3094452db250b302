// Small replacement for the app's BaseHelper (kept beside the taptwo ViewFlow widget): shows a
// progress dialog.
package org.taptwo.android.widget;

import android.app.ProgressDialog;
import android.content.Context;

public class BaseHelper {
	public static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
