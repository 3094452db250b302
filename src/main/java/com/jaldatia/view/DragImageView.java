package com.jaldatia.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * The question's big picture: one finger drags it (only along a side where it is larger than the
 * screen, and never so far that a gap opens at that side), two fingers zoom it between its first
 * size and three times that, about its centre. The screens give the screen size (less the status
 * bar) and their activity.
 */
public class DragImageView extends ImageView {

	private static final int MODE_NONE = 0;
	private static final int MODE_DRAG = 1;
	private static final int MODE_ZOOM = 2;
	private static final float MAX_SCALE = 3f;

	private Activity mActivity;
	private int screen_W;
	private int screen_H;
	private int mode = MODE_NONE;
	private int lastX;
	private int lastY;
	private float beforeLength;
	private int startWidth;

	public DragImageView(Context context) {
		super(context);
	}

	public DragImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public DragImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setmActivity(Activity activity) {
		this.mActivity = activity;
	}

	public void setScreen_W(int screen_W) {
		this.screen_W = screen_W;
	}

	public void setScreen_H(int screen_H) {
		this.screen_H = screen_H;
	}

	public void setScreenWidth(int width) {
		setScreen_W(width);
	}

	public void setScreenHeight(int height) {
		setScreen_H(height);
	}

	/** The height of the status bar: the top of the activity window's visible frame. */
	public int getStatusBarHeight() {
		Rect frame = new Rect();
		mActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
		return frame.top;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_DOWN:
			mode = MODE_DRAG;
			lastX = (int) event.getRawX();
			lastY = (int) event.getRawY();
			if (startWidth == 0) {
				startWidth = getWidth();
			}
			break;
		case MotionEvent.ACTION_POINTER_DOWN:
			if (event.getPointerCount() == 2) {
				mode = MODE_ZOOM;
				beforeLength = spacing(event);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (mode == MODE_DRAG) {
				onDrag((int) event.getRawX(), (int) event.getRawY());
			} else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
				onZoom(spacing(event));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			mode = MODE_NONE;
			break;
		}
		return true;
	}

	private void onDrag(int x, int y) {
		int dx = x - lastX;
		int dy = y - lastY;
		lastX = x;
		lastY = y;
		int left = getLeft();
		int top = getTop();
		if (getWidth() > screen_W) {
			left = Math.max(screen_W - getWidth(), Math.min(0, left + dx));
		}
		if (getHeight() > screen_H) {
			top = Math.max(screen_H - getHeight(), Math.min(0, top + dy));
		}
		layout(left, top, left + getWidth(), top + getHeight());
	}

	private void onZoom(float afterLength) {
		if (beforeLength <= 0 || startWidth <= 0) {
			return;
		}
		float scale = afterLength / beforeLength;
		int width = (int) (getWidth() * scale);
		if (width < startWidth || width > startWidth * MAX_SCALE) {
			return;
		}
		int height = (int) (getHeight() * scale);
		int left = getLeft() - (width - getWidth()) / 2;
		int top = getTop() - (height - getHeight()) / 2;
		layout(left, top, left + width, top + height);
		beforeLength = afterLength;
	}

	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return (float) Math.sqrt(x * x + y * y);
	}
}
