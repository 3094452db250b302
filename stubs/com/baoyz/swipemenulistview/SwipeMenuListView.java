// Small replacement for SwipeMenuListView (com.baoyz): a ListView whose rows slide left under the
// finger to open the menu that the SwipeMenuCreator builds for them (one row open at a time); a
// tap on a menu item is reported as (position, menu, index) and closes the row.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class SwipeMenuListView extends ListView {
	private SwipeMenuCreator mMenuCreator;
	private OnMenuItemClickListener mOnMenuItemClickListener;
	private final int mTouchSlop;
	private float mDownX;
	private float mDownY;
	private int mStartOffset;
	private boolean mSwiping;
	private MenuRow mTouchRow;
	private MenuRow mOpenRow;

	public interface OnMenuItemClickListener {
		void onMenuItemClick(int position, SwipeMenu menu, int index);
	}

	public SwipeMenuListView(Context context) {
		this(context, null);
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		mMenuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
		mOnMenuItemClickListener = listener;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new MenuAdapter(adapter));
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mDownY = ev.getY();
			mSwiping = false;
			View row = getChildAt(pointToPosition((int) mDownX, (int) mDownY) - getFirstVisiblePosition());
			mTouchRow = row instanceof MenuRow ? (MenuRow) row : null;
			if (mOpenRow != null && mOpenRow != mTouchRow) {
				mOpenRow.setOffset(0);
				mOpenRow = null;
			}
			mStartOffset = mTouchRow == null ? 0 : mTouchRow.offset;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && startSwipeIfMoved(ev)) {
			return true;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		int action = ev.getActionMasked();
		if (action == MotionEvent.ACTION_MOVE && !mSwiping && startSwipeIfMoved(ev)) {
			MotionEvent cancel = MotionEvent.obtain(ev);
			cancel.setAction(MotionEvent.ACTION_CANCEL);
			super.onTouchEvent(cancel);
			cancel.recycle();
		}
		if (!mSwiping) {
			return super.onTouchEvent(ev);
		}
		if (action == MotionEvent.ACTION_MOVE) {
			mTouchRow.setOffset(mStartOffset + (int) (mDownX - ev.getX()));
		} else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
			boolean open = mTouchRow.offset > mTouchRow.menuView.getWidth() / 2;
			mTouchRow.setOffset(open ? mTouchRow.menuView.getWidth() : 0);
			mOpenRow = open ? mTouchRow : null;
			mSwiping = false;
		}
		return true;
	}

	private boolean startSwipeIfMoved(MotionEvent ev) {
		float dx = Math.abs(ev.getX() - mDownX);
		if (mTouchRow != null && dx > mTouchSlop && dx > Math.abs(ev.getY() - mDownY)) {
			mSwiping = true;
		}
		return mSwiping;
	}

	/** Wraps the caller's adapter: each row is the caller's view with its menu beside it. */
	private class MenuAdapter extends BaseAdapter {
		private final ListAdapter adapter;

		MenuAdapter(ListAdapter adapter) {
			this.adapter = adapter;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			MenuRow row = (MenuRow) convertView;
			if (row == null) {
				SwipeMenu menu = new SwipeMenu(getContext());
				mMenuCreator.create(menu);
				row = new MenuRow(menu);
			}
			row.setContent(adapter.getView(position, row.content, parent));
			row.setOffset(0);
			row.position = position;
			return row;
		}

		@Override
		public int getCount() {
			return adapter.getCount();
		}

		@Override
		public Object getItem(int position) {
			return adapter.getItem(position);
		}

		@Override
		public long getItemId(int position) {
			return adapter.getItemId(position);
		}

		@Override
		public void registerDataSetObserver(DataSetObserver observer) {
			adapter.registerDataSetObserver(observer);
		}

		@Override
		public void unregisterDataSetObserver(DataSetObserver observer) {
			adapter.unregisterDataSetObserver(observer);
		}
	}

	/** One row: the caller's view, slid left by offset pixels over the menu on its right. */
	private class MenuRow extends ViewGroup {
		final SwipeMenu menu;
		final LinearLayout menuView;
		View content;
		int offset;
		int position;

		MenuRow(SwipeMenu menu) {
			super(SwipeMenuListView.this.getContext());
			this.menu = menu;
			menuView = new LinearLayout(getContext());
			for (int i = 0; i < menu.items.size(); i++) {
				final int index = i;
				SwipeMenuItem item = menu.items.get(i);
				ImageView itemView = new ImageView(getContext());
				itemView.setBackgroundDrawable(item.background);
				itemView.setImageResource(item.icon);
				itemView.setScaleType(ImageView.ScaleType.CENTER);
				itemView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (mOnMenuItemClickListener != null) {
							mOnMenuItemClickListener.onMenuItemClick(position, MenuRow.this.menu, index);
						}
						setOffset(0);
					}
				});
				menuView.addView(itemView, new LinearLayout.LayoutParams(item.width, LayoutParams.MATCH_PARENT));
			}
			addView(menuView);
		}

		void setContent(View view) {
			if (view != content) {
				if (content != null) {
					removeView(content);
				}
				content = view;
				addView(content, 0);
			}
		}

		void setOffset(int offset) {
			this.offset = Math.max(0, Math.min(offset, menuView.getWidth()));
			requestLayout();
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			int width = MeasureSpec.getSize(widthMeasureSpec);
			content.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
					getChildMeasureSpec(heightMeasureSpec, 0, content.getLayoutParams().height));
			int height = content.getMeasuredHeight();
			menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			setMeasuredDimension(width, height);
		}

		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			int width = r - l;
			content.layout(-offset, 0, width - offset, b - t);
			menuView.layout(width - offset, 0, width - offset + menuView.getMeasuredWidth(), b - t);
		}
	}
}
