/*
 * setImageResources builds one dot per URL and a PagerAdapter over the list. It then auto-advances
 * with a Runnable that reposts itself on the view's Handler. Selecting a page recolours the dots.
 * The cycle is stopped before each rebuild and again when the view leaves its window.
 */
package com.jaldatia.view;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.ralvivik.R;

import java.util.ArrayList;

/**
 * The banner carousel: the pictures at the given URLs (loaded by Universal Image Loader) in a
 * pager that moves on by itself every few seconds, wrapping round, with a dot per picture. A tap on
 * a picture goes to the listener with its position.
 */
public class ImageCycleView extends FrameLayout {

	/**
	 * Milliseconds between automatic page changes.
	 */
	private static final long CYCLE_DELAY = 3000;

	private final ViewPager pager;
	private final LinearLayout dotGroup;
	/**
	 * Bound to the looper of the thread that builds the view, normally the main thread, so the
	 * cycle task touches the pager there.
	 */
	private final Handler handler = new Handler();
	private final Runnable cycleTask = new Runnable() {
		@Override
		public void run() {
			int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
			if (count > 1) {
				// Moves one page and wraps with modulo: with 3 pages, page 2 goes to (2 + 1) % 3 =
				// 0. With 0 or 1 pages the task stops without reposting.
				pager.setCurrentItem((pager.getCurrentItem() + 1) % count);
				handler.postDelayed(this, CYCLE_DELAY);
			}
		}
	};

	public ImageCycleView(Context context) {
		this(context, null);
	}

	public ImageCycleView(Context context, AttributeSet attrs) {
		super(context, attrs);
		LayoutInflater.from(context).inflate(R.layout.ad_cycle_view, this);
		pager = (ViewPager) findViewById(R.id.adv_pager);
		dotGroup = (LinearLayout) findViewById(R.id.adv_dots);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				showDot(position);
			}
		});
	}

	public void setImageResources(final ArrayList<String> imageUrlList, final ImageCycleViewListener imageCycleViewListener) {
		// Removing the pending task first means repeated calls never run two cycles at once.
		handler.removeCallbacks(cycleTask);
		dotGroup.removeAllViews();
		// 8 dp in pixels: at density 2.0 the dots are 16 px with 8 px margins on each side.
		int size = (int) (8 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < imageUrlList.size(); i++) {
			View dot = new View(getContext());
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
			params.setMargins(size / 2, 0, size / 2, 0);
			dotGroup.addView(dot, params);
		}
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return imageUrlList.size();
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				// Each page is identified by its own ImageView, which instantiateItem returns.
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView imageView = new ImageView(getContext());
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// position is fixed when the page is created. imageCycleViewListener must
						// be non-null, or a tap throws.
						imageCycleViewListener.onImageClick(position, v);
					}
				});
				// Loading runs asynchronously, so the view is added to the container before its
				// image arrives.
				ImageLoader.getInstance().displayImage(imageUrlList.get(position), imageView);
				container.addView(imageView);
				return imageView;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// Lights the first dot for the new adapter, which starts at page 0, and starts the cycle
		// after one delay.
		showDot(0);
		handler.postDelayed(cycleTask, CYCLE_DELAY);
	}

	private void showDot(int position) {
		for (int i = 0; i < dotGroup.getChildCount(); i++) {
			// The current dot is white and every other dot grey.
			dotGroup.getChildAt(i).setBackgroundColor(i == position ? Color.WHITE : Color.GRAY);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the reposting task so it does not keep advancing a pager that is no longer shown.
		handler.removeCallbacks(cycleTask);
		super.onDetachedFromWindow();
	}

	public interface ImageCycleViewListener {
		void onImageClick(int position, View imageView);
	}
}
