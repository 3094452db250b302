/*
 * Inflates the header and adds it as child 0. On the first layout that changes size, it hides the
 * header with a negative top margin as tall as the header, takes child 1 as the ListView and
 * becomes that list's touch listener. onTouch then moves the header's top margin as the finger
 * drags and steps currentStatus through the four states. hideHeader shares headerLayoutParams with
 * onTouch. While a refresh is shown, drags do nothing until loadSuccess is called.
 */
package com.jaldatia.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ralvivik.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Pull to refresh over the ListView that this layout holds: pulled down from the list's top, a
 * header comes into view; let go far enough, it shows "正在刷新..." and the listener's onRefresh
 * runs; loadSuccess ends the refresh and hides the header. The time of the last successful
 * refresh is kept per id (the id given with the listener) and shown in the header.
 */
public class RefreshableView extends LinearLayout implements View.OnTouchListener {

	/**
	 * These are the header's four states; currentStatus starts at STATUS_REFRESH_FINISHED, with
	 * the header hidden.
	 */
	private static final int STATUS_PULL_TO_REFRESH = 0;
	private static final int STATUS_RELEASE_TO_REFRESH = 1;
	private static final int STATUS_REFRESHING = 2;
	private static final int STATUS_REFRESH_FINISHED = 3;
	private static final String UPDATED_AT = "updated_at";

	private final View header;
	private final ProgressBar progressBar;
	private final TextView description;
	private final TextView updateAt;
	private final SharedPreferences preferences;
	private MarginLayoutParams headerLayoutParams;
	private ListView listView;
	private PullToRefreshListener mListener;
	/**
	 * mId is appended to UPDATED_AT to form the preferences key, so id 3 stores its time under
	 * "updated_at3"; until setOnRefreshListener runs, the key ends in -1.
	 */
	private int mId = -1;
	private int hideHeaderHeight;
	private int currentStatus = STATUS_REFRESH_FINISHED;
	private float yDown = -1;
	private boolean loadOnce;

	public RefreshableView(Context context, AttributeSet attrs) {
		super(context, attrs);
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		header = LayoutInflater.from(context).inflate(R.layout.pull_to_refresh, null, true);
		progressBar = (ProgressBar) header.findViewById(R.id.progress_bar);
		description = (TextView) header.findViewById(R.id.description);
		updateAt = (TextView) header.findViewById(R.id.updated_at);
		setOrientation(VERTICAL);
		addView(header, 0);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs once, after the first changed layout, because the header's height is only known
		// after it is measured. The layout must hold a ListView as its second child, after the
		// header, or the cast throws.
		if (changed && !loadOnce) {
			// A header 120 pixels tall gets a top margin of -120, which puts it fully above the
			// layout's top.
			hideHeaderHeight = -header.getHeight();
			headerLayoutParams = (MarginLayoutParams) header.getLayoutParams();
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
			listView = (ListView) getChildAt(1);
			listView.setOnTouchListener(this);
			loadOnce = true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// While the list is scrolled down, the gesture is left to the list and any start point is
		// dropped, so a pull only counts from a touch made with the list at its top.
		if (!isListAtTop()) {
			yDown = -1;
			return false;
		}
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			yDown = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// A drag that reaches the top mid-gesture has no down point yet, so its first move
			// becomes it.
			if (yDown < 0) {
				yDown = event.getRawY();
			}
			int distance = (int) (event.getRawY() - yDown);
			// A drag upward, or no drag at all, with the header already hidden is left to the
			// list.
			if (distance <= 0 && headerLayoutParams.topMargin <= hideHeaderHeight) {
				return false;
			}
			if (currentStatus != STATUS_REFRESHING) {
				// The header follows half the finger's travel. With hideHeaderHeight -120, a
				// 300-pixel pull gives a margin of 30, past 0, so letting go refreshes; a
				// 200-pixel pull gives -20 and stays pull-to-refresh.
				headerLayoutParams.topMargin = distance / 2 + hideHeaderHeight;
				header.setLayoutParams(headerLayoutParams);
				currentStatus = headerLayoutParams.topMargin > 0 ? STATUS_RELEASE_TO_REFRESH : STATUS_PULL_TO_REFRESH;
				updateHeaderView();
				return true;
			}
			break;
		default:
			// Up, cancel and any other action end the pull. A release past the threshold pins the
			// header at margin 0 and starts the refresh; a shorter one hides the header again.
			yDown = -1;
			if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
				currentStatus = STATUS_REFRESHING;
				headerLayoutParams.topMargin = 0;
				header.setLayoutParams(headerLayoutParams);
				updateHeaderView();
				if (mListener != null) {
					mListener.onRefresh();
				}
			} else if (currentStatus == STATUS_PULL_TO_REFRESH) {
				hideHeader();
			}
			break;
		}
		// The event is consumed only while pulling, which keeps the list from scrolling under the
		// header; in the other two states the list gets it.
		return currentStatus == STATUS_PULL_TO_REFRESH || currentStatus == STATUS_RELEASE_TO_REFRESH;
	}

	public void setOnRefreshListener(PullToRefreshListener listener, int id) {
		mListener = listener;
		mId = id;
	}

	/** Ends the refresh; a successful one is stored as the last update time. */
	public void loadSuccess(boolean success) {
		// A failed refresh still hides the header but keeps the previous time; commit writes the
		// value before returning.
		if (success) {
			preferences.edit().putLong(UPDATED_AT + mId, System.currentTimeMillis()).commit();
		}
		hideHeader();
	}

	private void hideHeader() {
		currentStatus = STATUS_REFRESH_FINISHED;
		// headerLayoutParams is null until the first layout, so a call made before then only
		// resets the state.
		if (headerLayoutParams != null) {
			headerLayoutParams.topMargin = hideHeaderHeight;
			header.setLayoutParams(headerLayoutParams);
		}
	}

	private boolean isListAtTop() {
		if (listView == null) {
			return false;
		}
		View firstChild = listView.getChildAt(0);
		// An empty list counts as being at its top; otherwise the first item must be at position 0
		// and flush with the list's top edge.
		return firstChild == null || (listView.getFirstVisiblePosition() == 0 && firstChild.getTop() == 0);
	}

	private void updateHeaderView() {
		if (currentStatus == STATUS_PULL_TO_REFRESH) {
			description.setText("下拉可以刷新");
			progressBar.setVisibility(View.GONE);
		} else if (currentStatus == STATUS_RELEASE_TO_REFRESH) {
			description.setText("释放立即刷新");
			progressBar.setVisibility(View.GONE);
		} else if (currentStatus == STATUS_REFRESHING) {
			description.setText("正在刷新...");
			progressBar.setVisibility(View.VISIBLE);
		}
		// -1 means that no refresh has yet succeeded for this id.
		long lastUpdateTime = preferences.getLong(UPDATED_AT + mId, -1);
		if (lastUpdateTime == -1) {
			updateAt.setText("暂未更新过");
		} else {
			updateAt.setText("上次更新于" + new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(lastUpdateTime)));
		}
	}

	public interface PullToRefreshListener {
		void onRefresh();
	}
}
