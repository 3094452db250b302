// Small replacement for the app's MyListView (kept beside the taptwo ViewFlow widget): a plain ListView.
package org.taptwo.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class MyListView extends ListView {
	public MyListView(Context context) {
		super(context);
	}

	public MyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
