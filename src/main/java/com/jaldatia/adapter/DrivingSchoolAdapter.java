/*
 * Binds a list of JiaXiaoModel records to rows of the row_listview layout, one row per model.
 * getView inflates a row only when the list passes in no recycled view, keeps that row's widgets
 * in a SchoolViewHolder stored as the view's tag, and fills them from the model at that position,
 * with the logo fetched through ImageLoadUtils.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.utils.ImageLoadUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralvivik.R;

import java.util.List;

public class DrivingSchoolAdapter extends BaseAdapter {

	private String placeholder = "";
	/**
	 * Held by reference, so changes the caller makes to this list show up after
	 * notifyDataSetChanged; getCount and getItem read it directly.
	 */
	private List<JiaXiaoModel> models;
	private LayoutInflater inflater;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayOptions;

	private JiaXiaoModel m;
	private Context context;

	public DrivingSchoolAdapter(Context context, List<JiaXiaoModel> models) {
		super();
		inflater = LayoutInflater.from(context);
		this.models = models;
		imageLoader = ImageLoader.getInstance();
		// Universal Image Loader options: memory and disk caching, exact scaling, RGB_565 bitmaps
		// at two bytes per pixel and a 300 ms fade-in; repeating a builder call only sets the same
		// value again.
		displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.EXACTLY)
			.bitmapConfig(Bitmap.Config.RGB_565)
			.resetViewBeforeLoading(true)
			.displayer(new FadeInBitmapDisplayer(300))
			.considerExifParams(true)
			.cacheOnDisk(true)
			.build();
		this.context = context;
	}

	@Override
	public int getCount() {
		return models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	class SchoolViewHolder {
		TextView addressText;
		TextView nameText;
		TextView hotsText;
		TextView priceText;
		ImageView logoView;
	}

	@Override
	public View getView(int position, View view, ViewGroup group) {
		SchoolViewHolder holder;
		if (view == null) {
			holder = new SchoolViewHolder();
			view = inflater.inflate(R.layout.row_listview, null);
			holder.addressText = (TextView) view
					.findViewById(R.id.address);
			holder.nameText =  (TextView) view.findViewById(R.id.name);
			holder.hotsText =  (TextView) view.findViewById(R.id.koubei);
			holder.priceText =  (TextView) view.findViewById(R.id.price);
			holder.logoView = (ImageView) view.findViewById(R.id.img);
			// The holder rides in the tag so a recycled row reuses its looked-up widgets instead
			// of calling findViewById again.
			view.setTag(holder);
		} else {
			holder = (SchoolViewHolder) view.getTag();
		}

		// Overwritten on each call, so m only holds the model of the row bound last.
		m = models.get(position);
		holder.addressText.setText(m.address);
		holder.nameText.setText(m.name);
		holder.hotsText.setText("点击量：有"+m.hots+"人点赞");
		// A money value of exactly "0" shows a fixed negotiable-price label; any other value, e.g.
		// "3800", shows as that number followed by the yuan character.
		holder.priceText.setText("0".equals(m.money)?"面议":m.money+"元");
		ImageLoadUtils.getInstance().setImage(context, holder.logoView, models.get(position).getLogoURL());
		return view;
	}

}
