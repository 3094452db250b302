/*
 * Counts down on the main thread with a Handler message that reschedules itself. start fixes the
 * end time and posts the first message at once, so the first onTick comes right away. Each message
 * then ticks, waits out a last short gap, or finishes. cancel removes any pending message, so no
 * further callbacks arrive.
 */
package com.jaldatia.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

/**
 * 倒计时：每隔 countDownInterval 毫秒回调 onTick(剩余毫秒, 已用百分比)，到时回调 onFinish
 */
public abstract class AdvancedCountdownTimer {
	private static final int MSG_RUN = 1;

	private final long mMillisInFuture;
	private final long mCountdownInterval;
	private long mStopTimeInFuture;

	public AdvancedCountdownTimer(long millisInFuture, long countDownInterval) {
		mMillisInFuture = millisInFuture;
		mCountdownInterval = countDownInterval;
	}

	public final void start() {
		// elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes, so the
		// end time cannot jump.
		mStopTimeInFuture = SystemClock.elapsedRealtime() + mMillisInFuture;
		mHandler.sendMessage(mHandler.obtainMessage(MSG_RUN));
	}

	public final void cancel() {
		mHandler.removeMessages(MSG_RUN);
	}

	public abstract void onTick(long millisUntilFinished, int percent);

	public abstract void onFinish();

	private final Handler mHandler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			long millisLeft = mStopTimeInFuture - SystemClock.elapsedRealtime();
			if (millisLeft <= 0) {
				onFinish();
			} else if (millisLeft < mCountdownInterval) {
				// With less than one interval left it waits exactly the remainder without ticking,
				// so onFinish comes on time.
				sendMessageDelayed(obtainMessage(MSG_RUN), millisLeft);
			} else {
				// Example: 10000 ms total with 7000 left gives (3000 * 100) / 10000 = 30. A total
				// of zero never gets here, because millisLeft <= 0 finishes first.
				onTick(millisLeft, (int) ((mMillisInFuture - millisLeft) * 100 / mMillisInFuture));
				sendMessageDelayed(obtainMessage(MSG_RUN), mCountdownInterval);
			}
		}
	};
}
