/*
 * Fills coach rows with name, service count, years of teaching, a one-to-five star rating, a photo
 * and a check button whose image follows the coach's checked flag. Each row is inflated once and
 * its views cached in a CoachHolder kept as the view tag, so on reuse getView only rebinds data.
 * Because rows are recycled, each per-coach visual, the stars included, is reset or set again on
 * every bind.
 */
package com.jaldatia.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.jaldatia.model.FreeCoach;
import com.jaldatia.utils.ImageLoadUtils;
import com.jaldatia.view.CircleBitmapDisplayer;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ralvivik.R;

import java.util.List;

/**
 * 教练列表的适配器
 */
public class CoachAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater inflater;
	private DisplayImageOptions displayOptions;
	private List<FreeCoach> coaches;
	private String emptyText = "";
	
	public CoachAdapter(Context context, List<FreeCoach> coches) {

		this.inflater = LayoutInflater.from(context);
		this.coaches = coches;
		// Images are cached in memory and on disk, respect EXIF rotation, are scaled exactly to
		// the view and decoded as RGB_565 (2 bytes per pixel instead of 4), and the view is
		// cleared before each load. The second displayer call replaces the first, so images are
		// drawn by CircleBitmapDisplayer. Only loadPhoto reads these options.
		this.displayOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY)
				.bitmapConfig(Bitmap.Config.RGB_565).resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(300))
				.displayer(new CircleBitmapDisplayer())
				.build();
		this.context = context;
	}
	
	@Override
	public int getCount() {
		return coaches.size();
	}

	@Override
	public Object getItem(int position) {
		return coaches.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		CoachHolder holder;
		// A new row is inflated and all eleven child views are looked up once; a recycled row
		// reuses the holder stored in its tag.
		if(convertView == null){
			holder =  new CoachHolder();
			convertView = inflater.inflate(R.layout.coach_listview, null);
			holder.photo = (ImageView) convertView.findViewById(R.id.coach_photo);
			holder.serviceCountText = (TextView) convertView.findViewById(R.id.fushu);
			holder.nameText = (TextView) convertView.findViewById(R.id.name);
			holder.levelText = (TextView) convertView.findViewById(R.id.xingjing);
			holder.ageText = (TextView) convertView.findViewById(R.id.jiaoling);
			holder.checkButton = (Button) convertView.findViewById(R.id.ischecked);
			
			holder.star1 = (ImageView) convertView.findViewById(R.id.iv_star_1_on);
			holder.star2 = (ImageView) convertView.findViewById(R.id.iv_star_2_on);
			holder.star3 = (ImageView) convertView.findViewById(R.id.iv_star_3_on);
			holder.star4 = (ImageView) convertView.findViewById(R.id.iv_star_4_on);
			holder.star5 = (ImageView) convertView.findViewById(R.id.iv_star_5_on);
			
			convertView.setTag(holder);
		}else{
			holder = (CoachHolder) convertView.getTag();
		}
		
		FreeCoach coach = coaches.get(position);
		if (coach != null) {
			// Each label carries a Chinese prefix: the service count ends with the unit 次 and the
			// teaching years with 年. The level line holds only its label because the rating is
			// drawn as stars.
			holder.nameText.setText("教练姓名:" + coach.getJiaoLianName());
			holder.serviceCountText
					.setText("服务次数:" + coach.getFwShu() + " 次");
			holder.levelText.setText("星级:");
			holder.ageText.setText("教   龄:" + coach.getJiaoling() + " 年 ");
		
			// Xingji should be empty or a decimal integer. Null or non-numeric text is treated as
			// no rating.
			hideStars(holder);
			if(!"".equals(coach.getXingji())){
				int star;
				try {
					// For example "3" parses to 3 and shows three stars, while " 3" or "3.5"
					// throws and is treated as 0.
					star = Integer.parseInt(coach.getXingji());
				} catch (NumberFormatException e) {
					star = 0;
				}
				// Each case sets all five stars because rows are recycled. A value outside 1–5, or
				// an empty xingji, shows no stars because hideStars runs first.
				switch (star) {
				case 1:
					holder.star1.setVisibility(View.VISIBLE);
					holder.star2.setVisibility(View.GONE);
					holder.star3.setVisibility(View.GONE);
					holder.star4.setVisibility(View.GONE);
					holder.star5.setVisibility(View.GONE);
					break;
				case 2:
					holder.star1.setVisibility(View.VISIBLE);
					holder.star2.setVisibility(View.VISIBLE);
					holder.star3.setVisibility(View.GONE);
					holder.star4.setVisibility(View.GONE);
					holder.star5.setVisibility(View.GONE);
					break;
				case 3:
					holder.star1.setVisibility(View.VISIBLE);
					holder.star2.setVisibility(View.VISIBLE);
					holder.star3.setVisibility(View.VISIBLE);
					holder.star4.setVisibility(View.GONE);
					holder.star5.setVisibility(View.GONE);
					break;
				case 4:
					holder.star1.setVisibility(View.VISIBLE);
					holder.star2.setVisibility(View.VISIBLE);
					holder.star3.setVisibility(View.VISIBLE);
					holder.star4.setVisibility(View.VISIBLE);
					holder.star5.setVisibility(View.GONE);
					break;
				case 5:
					holder.star1.setVisibility(View.VISIBLE);
					holder.star2.setVisibility(View.VISIBLE);
					holder.star3.setVisibility(View.VISIBLE);
					holder.star4.setVisibility(View.VISIBLE);
					holder.star5.setVisibility(View.VISIBLE);
					break;
				}
			}

			// 加载教练头像
			ImageLoadUtils.getInstance().setPhotoIcon(context, holder.photo,
					coach.getPicPath());

			// The button image mirrors the model's checked flag, so a selection survives recycling
			// as long as it is stored on the FreeCoach.
			if (coach.isChecked()) {
				holder.checkButton.setBackgroundResource(R.drawable.select_down);
			} else {
				holder.checkButton.setBackgroundResource(R.drawable.select_up);
			}
		}
		return convertView;

	}

	/**
	 * Clears every star; getView calls it before choosing a count so the star row starts empty on
	 * each bind.
	 */
	private void hideStars(CoachHolder holder){
		holder.star1.setVisibility(View.GONE);
		holder.star2.setVisibility(View.GONE);
		holder.star3.setVisibility(View.GONE);
		holder.star4.setVisibility(View.GONE);
		holder.star5.setVisibility(View.GONE);
		
	}
	
	// 加载图片的方法
	private void loadPhoto(String url, ImageView view) {

		ImageLoader.getInstance().displayImage(url, view, displayOptions,
				new CoachImageListener(this));
	}

	class CoachHolder {
		ImageView photo;
		TextView serviceCountText;
		TextView levelText;
		TextView nameText;
		TextView ageText;
		Button checkButton;
		
		ImageView star1;
		ImageView star2;
		ImageView star3;
		ImageView star4;
		ImageView star5;
	}

	/**
	 * Passes no convertView and no parent, so each call inflates and binds a fresh row that is not
	 * attached to any list; calling it twice for position 0 gives two separate views.
	 */
	public View getViewAt(int position) {

		return this.getView(position, null, null);
	}
}
