/*
 * Global-layout callback that measures the status bar height once and gives the drag image view
 * the usable screen size.
 */
package com.jaldatia.question;

import android.graphics.Rect;
import android.view.ViewTreeObserver;

	class QuestionLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener{
		private final QuestionActivity activity;
		QuestionLayoutListener(QuestionActivity activity){
			this.activity=activity;
			
		}
		@Override
		public void onGlobalLayout() {
			// Zero means not yet measured; for example, window_height 1920 and frame.top 75 give a
			// height of 1845.
			if (activity.state_height == 0) {
				// 获取状况栏高度
				Rect frame = new Rect();
				activity.getWindow().getDecorView()
						.getWindowVisibleDisplayFrame(frame);
				activity.state_height = frame.top;

				activity.dragImageView.setScreen_H(activity.window_height
						- activity.state_height);
				activity.dragImageView.setScreen_W(activity.window_width);

			}
		}
		
	}
