// Small replacement for the app's MyViewFlow (a variant of the taptwo ViewFlow widget): the same
// horizontal pager as ViewFlow.
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;

public class MyViewFlow extends ViewFlow {
	public MyViewFlow(Context context) {
		super(context);
	}

	public MyViewFlow(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
