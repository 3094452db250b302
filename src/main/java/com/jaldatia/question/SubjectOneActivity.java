/*
 * Shows a grid of eight practice entries and opens the matching activity when one is tapped.
 * MyAdapter pairs each position with an icon from imgs and a label chosen in getView. onItemClick
 * maps the same positions 0–7 to activities, so the array and both switches must keep one order.
 * Position 1 checks AppState.correctCount, and when it is above zero a dialog first asks whether
 * to resume there. The up button finishes the activity.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.utils.Utils;
import com.ralvivik.R;

/**
 * 科目一
 * 
 */
public class SubjectOneActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private TextView						title;
	private Button							home;
	private GridView						girdView;
	private MyAdapter						adapter;
	
	/**
	 * Set to this in initView. The adapter and jump use it as their Context, so it stays null
	 * until initView has run.
	 */
	Context									mcontext;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.subject_one);
		// Must follow setContentView, because initView looks up views in the subject_one layout.
		initView();
	}
	
	private void initView() {
		title = (TextView) findViewById(R.id.title);
		title.setText("科目一");
		title.setVisibility(View.VISIBLE);
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		mcontext = this;
		girdView = (GridView) findViewById(R.id.grid_view);
		adapter = new MyAdapter();
		girdView.setAdapter(adapter);
		// A transparent selector hides the default highlight drawn behind a pressed grid cell.
		girdView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		girdView.setOnItemClickListener(this);
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
			case R.id.home_as_up:
				finish();
				break;
			
			default:
				break;
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int order, long id) {
		// order is the grid position and matches the imgs index in MyAdapter, so position 4 opens
		// MockExaminationActivity. Other values do nothing.
		switch(order) {
			case 0:
				startActivity(new Intent(this, ChapterQuestionActivity.class));
				break;
			case 1:
				// A count of 0 or below opens OrderQuestionActivity directly, with no orderNum
				// extra.
				if(AppState.correctCount > 0){
					jump(AppState.correctCount, 0);
				}else{
					startActivity(new Intent(mcontext, OrderQuestionActivity.class));
				}
				break;
			case 2:
				startActivity(new Intent(mcontext, RandomQuestionActivity.class));
				break;
			case 3:
				startActivity(new Intent(mcontext, SpecialPracticeActivity.class));
				break;
			case 4:
				startActivity(new Intent(mcontext, MockExaminationActivity.class));
				break;
			case 5:
				startActivity(new Intent(this, OneKmMyErrorQuestionsActivity.class));
				break;
			case 6:
				startActivity(new Intent(this, OneKmCollectionQuestionsActivity.class));
				break;
			case 7:
				startActivity(new Intent(this, OneKmRemoveQuestionsActivity.class));
				break;
			
			default:
				break;
		}
	}
	
	/**
	 * 打开上次做到的题号，提示是否跳到那个题
	 * 
	 * @param num
	 * @param type
	 */
	private void jump(final int num, int type) {
		// Builds a dialog with no title from location_dialog. Its buttons are looked up only after
		// show(), once the content view exists.
		final Dialog dialog = new Dialog(mcontext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.location_dialog); // 自定义弹出框内容
		Window window = (Window) dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.width = Utils.getWindowWidth(mcontext) - 40;
		window.setGravity(Gravity.CENTER); // 居中
		dialog.show();
		Button ok = (Button) window.findViewById(R.id.ok);
		Button cancle = (Button) window.findViewById(R.id.cancle);
		TextView location = (TextView) window.findViewById(R.id.location);
		// num is zero-based, so the prompt shows num + 1; a correctCount of 4 is shown as question
		// 5.
		location.setText("您上次做到了第" + (num + 1) + "题,是否进行跳到此题");
		// 确定
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				Intent intent = new Intent(mcontext, OrderQuestionActivity.class);
				// Passes AppState.correctCount, the same value jump received as num from
				// onItemClick, as the orderNum extra.
				intent.putExtra("orderNum", AppState.correctCount);
				startActivity(intent);
			}
		});
		
		cancle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Resets the saved position to 0 before building the intent, so the extra is 0. A
				// later tap on position 1 then skips this dialog unless the value is set again.
				AppState.correctCount = 0;
				Intent intent = new Intent(mcontext, OrderQuestionActivity.class);
				intent.putExtra("orderNum", AppState.correctCount);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Serves the grid cells. imgs.length gives the count of eight, getItem returns a drawable id
	 * and getItemId is always 0.
	 */
	class MyAdapter extends BaseAdapter {
		private int[]	imgs	= new int[] { R.drawable.one_four_chapter, R.drawable.one_four_sxlx, R.drawable.one_four_sjlx, R.drawable.one_four_qianghua, R.drawable.set_car_kemu, R.drawable.one_four_my_wrong, R.drawable.one_four_my_collect, R.drawable.one_four_delete, };
		
		@Override
		public int getCount() {
			return imgs.length;
		}
		
		@Override
		public Object getItem(int position) {
			return imgs[position];
		}
		
		@Override
		public long getItemId(int position) {
			return 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View circumView = View.inflate(mcontext, R.layout.subject_one_item, null);
			TextView desc = (TextView) circumView.findViewById(R.id.desc);
			ImageView img = (ImageView) circumView.findViewById(R.id.img);
			String url = "";
			// Chooses the label in the same order as imgs and onItemClick. Positions come from
			// getCount, so only 0–7 occur.
			switch(position) {
				case 0:
					url = "章节练习";
					break;
				case 1:
					url = "顺序练习";
					break;
				case 2:
					url = "随机练习";
					break;
				case 3:
					url = "专项练习";
					break;
				
				case 4:
					url = "模拟考试";
					break;
				case 5:
					url = "我的错题";
					break;
				case 6:
					url = "我的收藏";
					break;
				case 7:
					url = "排除的题";
					break;
				default:
					break;
			}
			img.setImageResource(imgs[position]);
			desc.setText(url);
			return circumView;
		}
	}
	
}
