/*
 * Pages through illustrated questions held in AppState.wyQuestionImgs, starting at the page given
 * by the "position" extra. It offers previous and next buttons, a number grid for jumping, and a
 * zoom dialog for a page's image. initViews must run before initData, because initData notifies
 * the adapter, moves the pager and labels the go button that initViews sets up. The adapter reads
 * the activity's imgList field, and both navigation and the image click use currentIndex as the
 * current page. onDestroy nulls the shared list, so it has to be filled again before the next
 * launch.
 */
package com.prilarex.question.weiyu;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.adapter.QuestionNumberAdapter;
import com.jaldatia.model.WyQuestionImgModel;
import com.jaldatia.utils.BitmapUtil;
import com.jaldatia.utils.QuestionViewUtils;
import com.jaldatia.utils.WyZIP;
import com.jaldatia.view.DragImageView;
import com.ralvivik.R;

import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

import org.taptwo.android.widget.ViewFlow;

public class WyQuestionImgsPagerActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleView;
	private Button backButton;

	ViewFlow viewPager;

	List<WyQuestionImgModel> imgList;
	private ImgsAdapter imgsAdapter;

	private Context context;

	Button goButton;

	private QuestionNumberAdapter questionNumberAdapter;
	private LinearLayout bottomLayout1;
	private LinearLayout bottomLayout2;
	private LinearLayout bottomLayout3;
	private LinearLayout bottomLayout4;
	private Button smallButton;
	private Button bigButton;
	private Button goAheadButton;
	private Button goBackButton;
	private LinearLayout extraLayout;
	private ViewTreeObserver viewTreeObserver;
	/**
	 * Screen size captured each time the zoom dialog opens, kept in fields so it outlives that
	 * call.
	 */
	int screenWidth;
	int screenHeight;
	DragImageView dragImageView;
	int pendingOffset;

	int currentPosition = 0;

	private int textSizeLevel = 0;
	
	/**
	 * Zero-based page index used by the previous and next buttons and by the image click; initData
	 * sets it to position minus one.
	 */
	int currentIndex = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_imgs_main_layout);

		context = this;

		initViews();
		initData();
	}

	private void initData() {
		imgList = new ArrayList<WyQuestionImgModel>();
		// The list comes from shared state, not the intent, so AppState.wyQuestionImgs must be set
		// before this activity starts; the size calls below fail on null.
		imgList = AppState.wyQuestionImgs;
		// getExtras() must be non-null; a missing "position" key yields 0.
		currentPosition = getIntent().getExtras().getInt("position");

		imgsAdapter.notifyDataSetChanged();
		viewPager.setSelection(currentPosition);
		goButton.setVisibility(View.VISIBLE);
		goButton.setOnClickListener(this);
		
		
		// E.g. position 3 gives currentIndex 2 and the label 3/size.
		currentIndex = currentPosition -1;
		goButton.setText(new StringBuilder().append(currentPosition).append("/").append(imgList.size()).toString());
	}

	private void initViews() {
		goAheadButton = (Button)findViewById(R.id.go_ahead);
		goBackButton =(Button)findViewById(R.id.go_back);
		goAheadButton.setOnClickListener(this);
		goBackButton.setOnClickListener(this);
		
		smallButton = (Button)findViewById(R.id.go_small);
		bigButton = (Button)findViewById(R.id.go_big);
		
		// INVISIBLE rather than GONE keeps the size buttons' layout space, so the other buttons
		// stay in place; the buttons still get listeners.
		smallButton.setVisibility(View.INVISIBLE);
		bigButton.setVisibility(View.INVISIBLE);
		
		smallButton.setOnClickListener(this);
		bigButton.setOnClickListener(this);
		
		goButton = (Button) findViewById(R.id.go);

		imgList = new ArrayList<WyQuestionImgModel>();

		viewPager = (ViewFlow) findViewById(R.id.viewpage);

		titleView = (TextView) findViewById(R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(R.string.study_traffic);
		titleView.setTextSize(16);

		backButton = (Button) findViewById(R.id.home_as_up);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);

		imgsAdapter = new ImgsAdapter();
		viewPager.setAdapter(imgsAdapter);
		// Page changes are handled by ImgPagerSwitchListener, which receives this activity.
		viewPager.setOnViewSwitchListener(new ImgPagerSwitchListener(this));
	}

	/**
	 * Opens a full-width dialog with a grid of numbers sized to imgList, with currentPosition
	 * highlighted and scrolled to. Cell taps and the close area go to listeners that receive both
	 * this activity and the dialog.
	 */
	private void showNumberDialog() {
		final Dialog openDialog = new Dialog(this, R.style.mydialog);
		openDialog.show();
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = openDialog.getWindow().getAttributes();
		p.width = d.getWidth();
		View rlView = View.inflate(context, R.layout.layout_exercise_model, null);
		openDialog.getWindow().setAttributes(p);

		Window dialogWindow = openDialog.getWindow();
		dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
		dialogWindow.setContentView(R.layout.layout_exercise_model);

		TextView textView = (TextView) dialogWindow.findViewById(R.id.textView1);
		RelativeLayout closeLayout = (RelativeLayout) dialogWindow.findViewById(R.id.close);
		GridView gridView = (GridView) dialogWindow.findViewById(R.id.gridview1);
		textView.setText(new StringBuilder().append(currentPosition).append("/").append(imgList.size()).toString());

		LinearLayout openNumLayout = (LinearLayout) dialogWindow.findViewById(R.id.openNumLayout);
		QuestionViewUtils.setQuestionNum(context, "1", textView, gridView, openNumLayout);

		// The number adapter is built anew on every opening from the current list.
		questionNumberAdapter = new QuestionNumberAdapter(context, imgList.size(), imgList);
		gridView.setAdapter(questionNumberAdapter);
		questionNumberAdapter.setSelectedPosition(currentPosition);
		gridView.setSelection(currentPosition);
		questionNumberAdapter.notifyDataSetChanged();

		gridView.setOnItemClickListener(new ImgPagerItemClickListener(this, openDialog));
		closeLayout.setOnClickListener(new ImgPagerDismissListener(this, openDialog));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the shared list so it is not kept after this screen closes.
		AppState.wyQuestionImgs = null;
	}

	class ImgsAdapter extends BaseAdapter implements android.view.View.OnClickListener {
		private LayoutInflater layoutInflater;

		public ImgsAdapter() {
			layoutInflater = LayoutInflater.from(WyQuestionImgsPagerActivity.this.context);
		}

		@Override
		public int getCount() {
			// Null-guarded count; getItem and getView index imgList directly.
			return imgList == null ? 0 : imgList.size();
		}

		@Override
		public Object getItem(int position) {
			return imgList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// All items report id 0.
			return 0;
		}

		class ImgsViewHolder {
			ImageView imageView;
			TextView descView;
		}

		@Override
		public android.view.View getView(int position, android.view.View convertView, android.view.ViewGroup parent) {
			ImgsViewHolder imgsViewHolder = null;

			if (convertView == null) {
				convertView = View.inflate(WyQuestionImgsPagerActivity.this.context, R.layout.activity_wy_img_questions, null);
				imgsViewHolder = new ImgsViewHolder();
				imgsViewHolder.imageView = (ImageView) convertView.findViewById(R.id.imgs);
				imgsViewHolder.descView = (TextView) convertView.findViewById(R.id.img_desc);
				// The adapter itself is the image's click listener. The holder is tagged on the
				// image as well as the row, so onClick can get it from the clicked view alone.
				imgsViewHolder.imageView.setOnClickListener(this);
				convertView.setTag(imgsViewHolder);
				imgsViewHolder.imageView.setTag(imgsViewHolder);
			} else {
				imgsViewHolder = (ImgsViewHolder) convertView.getTag();
			}

			WyQuestionImgModel wyQuestionImgModel = new WyQuestionImgModel();
			wyQuestionImgModel = imgList.get(position);

			// A null entry skips binding and leaves the recycled view's previous content.
			if (wyQuestionImgModel != null) {
				imgsViewHolder.descView.setText(wyQuestionImgModel.getContent());

				// Only a non-null, non-empty image name shows the image; otherwise the image is
				// GONE and takes no layout space.
				if (wyQuestionImgModel.getImagename() != null && !"".equals(wyQuestionImgModel.getImagename())) {
					imgsViewHolder.imageView.setVisibility(View.VISIBLE);
					WyZIP.showImage(context, wyQuestionImgModel.getImagename(), imgsViewHolder.imageView);
				}else{
					imgsViewHolder.imageView.setVisibility(View.GONE);
				}
			}
			return convertView;
		}

		@Override
		public void onClick(View v) {
			ImgsViewHolder currentHolder = (ImgsViewHolder) v.getTag();

			// The model comes from currentIndex, not from the clicked row, so the zoomed image
			// belongs to the page that currentIndex names.
			WyQuestionImgModel wyQuestionImgModel = imgList.get(currentIndex);

			if (wyQuestionImgModel != null) {
				String imageName = wyQuestionImgModel.getImagename();
				// Zoom opens only for pages with an image name, and only for the imgs id.
				if (imageName != null && !"".equals(imageName)) {
					switch (v.getId()) {
					case R.id.imgs:
						showImageDialog(currentHolder.imageView, wyQuestionImgModel);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		case R.id.go:
			showNumberDialog();
			break;
		case R.id.go_ahead:
			// go_ahead moves to the previous page unless currentIndex is 0.
			if(currentIndex > 0){
				viewPager.setSelection(currentIndex - 1);
			}
			break;
		case R.id.go_back:
			// go_back moves to the next page while one follows, e.g. with 10 items it stops at
			// index 9.
			if(currentIndex < imgList.size() - 1){
				viewPager.setSelection(currentIndex + 1);
			}
			break;
		case R.id.go_big:
			// Each press raises the level by one up to a cap of 4, and go_small lowers it by one
			// to a floor of 0. getView does not read textSizeLevel, so the notify only rebinds the
			// pages.
			if (textSizeLevel != 4) {
				if(textSizeLevel ==3){
					textSizeLevel = 4;
				}else if(textSizeLevel ==2){
					textSizeLevel = 3;
				}else if(textSizeLevel ==1){
					textSizeLevel = 2;
				}else if(textSizeLevel ==0){
					textSizeLevel =1;
				}
			}
			imgsAdapter.notifyDataSetChanged();

			break;
		case R.id.go_small:
			if (textSizeLevel != 0) {
				if(textSizeLevel ==4){
					textSizeLevel = 3;
				}else if(textSizeLevel ==3){
					textSizeLevel = 2;
				}else if(textSizeLevel ==2){
					textSizeLevel = 1;
				}else if(textSizeLevel ==1){
					textSizeLevel =0;
				}
				
			}
			imgsAdapter.notifyDataSetChanged();
			break;
		}
	}

	/**
	 * Opens an AlertDialog with the imageshower layout and puts the model's image in a
	 * DragImageView, read from a path under AppState.currentUrl and scaled to the screen.
	 */
	private void showImageDialog(ImageView imageView, WyQuestionImgModel wyQuestionImgModel) {
		AlertDialog alertDialog = new AlertDialog.Builder(context).create();
		// setContentView is called on the window after show(), because AlertDialog installs its
		// own layout when first shown and would replace content set earlier.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.imageshower);
		WindowManager wm = this.getWindowManager();

		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();

		dragImageView = (DragImageView) window.findViewById(R.id.big_image);

		// 获取这个图片的地址
		String fileurl = AppState.currentUrl + "wy_imgss/" + wyQuestionImgModel.getImagename();
		Bitmap bitmap = WyZIP.getLoacalBitmap(fileurl);

		// If no bitmap loads, the dialog stays open with the bare layout and no layout listener is
		// added.
		if (bitmap != null) {
			// The bounds leave a margin of 100 px in width and 210 px in height, e.g. a 1080×1920
			// screen gives 980×1710.
			Bitmap bitmapNew = BitmapUtil.big(bitmap, screenWidth - 100, screenHeight - 210);
			dragImageView.setImageBitmap(bitmapNew);
			dragImageView.setmActivity(this);

			// 监听布局完成
			viewTreeObserver = dragImageView.getViewTreeObserver();
			// The listener receives the activity, whose fields hold the screen size and the drag
			// view.
			viewTreeObserver.addOnGlobalLayoutListener(new ImgPagerLayoutListener(this));
		}
	}
}
