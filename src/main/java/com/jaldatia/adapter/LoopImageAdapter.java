/*
 * Supplies image views for a looping banner. When a non-empty URL list is given, each page loads
 * its URL through Universal Image Loader; otherwise the pages cycle through three bundled
 * drawables. realCount fixes the number of distinct pages at construction. setInfinite makes
 * getCount report Integer.MAX_VALUE, so higher positions wrap back by modulo. Each URL load
 * attaches a LoopImageSaveListener.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.ralvivik.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图片适配器
 */
public class LoopImageAdapter extends BaseAdapter {
	
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;
	private boolean infinite;
	/**
	 * Number of distinct pages, set once in the constructor: the URL count, or 3 when urls is null
	 * or empty.
	 */
	private int realCount;
	private static final int[] imageResIds = new int[] { R.drawable.img1,
			R.drawable.img2, R.drawable.img3 };
	private List<String> urls = new ArrayList<String>();
	public LoopImageAdapter(Context context , List<String> urls) {
		super();
		this.context = context;
		this.urls = urls;
		if (urls!=null&&urls.size()>0) {
			realCount = urls.size();
		}else{
			realCount = imageResIds.length;
		}
		infinite = false;
		imageLoader = ImageLoader.getInstance();
		// Initialises the shared loader singleton with default settings from this context before
		// any getView call needs it.
		imageLoader.init(ImageLoaderConfiguration.createDefault(context));
		// 图片显示选项
		displayOptions = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.img1)
		.showImageForEmptyUri(R.drawable.img1)
		.showImageOnFail(R.drawable.img1)
		.cacheOnDisk(true)
		.considerExifParams(true)
		.build() ;
	}

	@Override
	public int getCount() {
		// Finite mode gives the real page count; infinite mode reports Integer.MAX_VALUE so a
		// pager can keep scrolling forward.
		return infinite ? Integer.MAX_VALUE :  (urls!=null&&urls.size() > 0 ? urls.size()
				: imageResIds.length );
	}
	
	private int toRealPosition(int position){
		return infinite ? position % realCount : position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * Read by LoopImageSaveListener as the target passed to BitmapUtil.saveFile.
	 */
	String label;
	
	private static class ImageViewHolder {
		ImageView logoView;
	}
	
	int viewCount = 0;
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageViewHolder holder;
		if(convertView==null)
		{
			holder = new ImageViewHolder();
			convertView = holder.logoView = new ImageView(context);
			holder.logoView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			holder.logoView.setScaleType(ImageView.ScaleType.FIT_XY);
			convertView.setTag(holder);
		}
		else
			holder = (ImageViewHolder) convertView.getTag();
		if (urls!=null&&urls.size() > 0) {
			// The modulo maps any position into the URL list: with 3 URLs, position 7 loads index
			// 1; in finite mode positions stay below realCount, so it changes nothing.
			ImageLoader.getInstance().displayImage(urls.get(position%realCount), holder.logoView, displayOptions, new LoopImageSaveListener(this));
		}else{
			// The drawable is set as the background rather than the image content and cycles the
			// same way, e.g. position 4 gets img2.
			holder.logoView.setBackgroundResource(imageResIds[position % imageResIds.length]);
	
		}
		// Counts every getView call, recycled or not.
		viewCount++;
		return convertView;
	}

	public boolean isInfinite() {
		return infinite;
	}

	/**
	 * Returns this so the call can be chained onto the constructor.
	 */
	public LoopImageAdapter setInfinite(boolean infinite) {
		this.infinite = infinite;
		return this;
	}
	
	
}
