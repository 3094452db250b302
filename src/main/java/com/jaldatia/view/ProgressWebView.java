/*
 * Adds a ProgressBar as a child of the WebView and drives it from a WebChromeClient set in the
 * constructor. That client also passes the page's close request to whatever listener
 * onCloseListener holds at that moment.
 */
package com.jaldatia.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * A WebView with a thin progress bar along its top while a page loads. When the page closes its
 * window (window.close()), the OnCloseListener is told.
 */
public class ProgressWebView extends WebView {

	private final ProgressBar progressbar;
	private OnCloseListener onCloseListener;

	public ProgressWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		progressbar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		// These AbsoluteLayout params place the bar at x 0, y 0, with the full width and a height
		// of 5 pixels.
		progressbar.setLayoutParams(new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5, 0, 0));
		addView(progressbar);
		// Calling setWebChromeClient again on this view would replace this client, and with it
		// both the progress updates and the close callback.
		setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden; any lower value shows it again, so a new page load
				// brings it back.
				if (newProgress == 100) {
					progressbar.setVisibility(View.GONE);
				} else {
					progressbar.setVisibility(View.VISIBLE);
					progressbar.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}

			@Override
			public void onCloseWindow(WebView window) {
				if (onCloseListener != null) {
					onCloseListener.onClose();
				}
			}
		});
	}

	public void setOnCloseListener(OnCloseListener listener) {
		this.onCloseListener = listener;
	}

	public interface OnCloseListener {
		void onClose();
	}
}
