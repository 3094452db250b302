/*
 * Shows the user's wrongly answered questions, grouped into chapters for the selected subject (km
 * "1" or "4") and vehicle type, both read from shared preferences. initView binds the views and
 * the QuestionDao, initData resets the per-chapter lists and the chapter list, and setData queries
 * the DAO, builds one ChapterModel per non-empty chapter, sums a total and shows either the list
 * panels or the no-data panel. The inner ChapterAdapter renders chapterModles, and tapping a row
 * puts that chapter's list in AppState.examPapers before opening MyErrorKmOneQuestionActivity.
 * Coming back to this screen, by restart or by result, reruns initData and then setData so the
 * counts match the database again.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.database.QuestionDao;
import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.ChapterModel;
import com.jaldatia.model.ExaminationPaperModel;
import com.ralvivik.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The examinations fields, km and cartype are shared state: setData writes them, and the click
 * handlers, the clear dialog and the adapter read them later.
 */
public class OneKmMyErrorQuestionsActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{

	/**
	 * Backing list for ChapterAdapter. initData replaces it and setData only appends to it, so
	 * setData must follow initData or every chapter row would appear twice.
	 */
	private List<ChapterModel> chapterModles;
	private Context mContext;
	private ListView listView1;
	private Button btnCleanError1;
	QuestionDao db;
	private TextView tvOneCount,title;
	private Button home;
	private ChapterAdapter chapterAdapter;
	/**
	 * Toggled together: rlone and rl2 are shown when there is at least one wrong question,
	 * rl_no_data when there are none.
	 */
	RelativeLayout rl_no_data, rlone, rl2;
	/**
	 * Overwritten by setData from the "select_km1" preferences, falling back to "1" when the value
	 * is unset or empty.
	 */
	String km = "1";
	/**
	 * Vehicle code passed to the DAO. When the stored car type matches none of the known codes,
	 * setData leaves this at its previous value.
	 */
	String cartype = "c1c2";
	private ImageView imageViewErrorMove;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_error_question);
		// initView must run first: initData sets the toggle image, and setData uses db and the
		// panels, which are all bound there.
		initView();
		initData();	
		setData();
	}

	/**
	 * Gives each chapter list and the chapter list a fresh empty instance, so the chapters that
	 * setData skips stay empty rather than null or stale.
	 */
	private void initData() {
		examinations1 = new ArrayList<ExaminationPaperModel>();
		examinations2 = new ArrayList<ExaminationPaperModel>();
		examinations3 = new ArrayList<ExaminationPaperModel>();
		examinations4= new ArrayList<ExaminationPaperModel>();
		examinations5 = new ArrayList<ExaminationPaperModel>();
		examinations6 = new ArrayList<ExaminationPaperModel>();
		examinations7 = new ArrayList<ExaminationPaperModel>();
		examinations8 = new ArrayList<ExaminationPaperModel>();
		chapterModles = new ArrayList<ChapterModel>();
		
		
		// A stored "1" means the switch is on; any other value, including null when it was never
		// written, shows it off.
		String isRemove = readPreferences("errorSet", "isRemove");
		if("1".equals(isRemove)){
			imageViewErrorMove.setBackgroundResource(R.drawable.table_on);
		}else{
			imageViewErrorMove.setBackgroundResource(R.drawable.table_off);
		}
	}
	

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Checking for repeat count 0 means holding back finishes only once. The method returns
		// false for every key, back included.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	/**
	 * Builds the chapter rows and the total. Example: km "1", car type "2", with 3, 0, 2 and 1
	 * wrong questions in chapters 1 to 4 and 4 in examinations5 gives rows of type 1, 3, 4 and 5
	 * and a total of 3+2+1+4 = 10. A km other than "1" or "4" matches neither branch, so the total
	 * stays 0 and the no-data panel is shown.
	 */
	private void setData() {
		int onecount = 0;
		String cartype1 = readPreferences("cartype","type");
		String km1 = readPreferences("select_km1","type");
		if ("".equals(km1) || km1 == null) {
			km = "1";
		} else {
			km = km1;
		}
		if ("1".equals(km) || "".equals(km) || km == null) {
			// Car type codes: null, empty or "1" selects "c1c2"; "2", "4" and "3" also fill
			// examinations5 with that vehicle's extra chapter. Chapters 1 to 4 are then queried
			// with whatever cartype holds.
			if("".equals(cartype1) || cartype1 == null || "1".equals(cartype1)){
				cartype = "c1c2";
			}else if ("2".equals(cartype1)) {
				examinations5 = db.queryWrong("6", km, "B2");
				cartype = "B2";
			}else if("4".equals(cartype1)){
				examinations5 = db.queryWrong("5", km, "A1A3");
				cartype = "A1";
			}else if ("3".equals(cartype1)) {
				examinations5 = db.queryWrongByKm(km, "DEF");
				cartype = "DEF";
			}
			examinations1 = db.queryWrong("1", km, cartype);
			examinations2 = db.queryWrong("2", km, cartype);
			examinations3 = db.queryWrong("3", km, cartype);
			examinations4 = db.queryWrong("4", km, cartype);
			
			if (examinations1 != null && examinations1.size() > 0) {
				ChapterModel model1 = new ChapterModel();
				model1.setChapterTitle("道路交通安全法律、法规和规章");
				model1.setCount(String.valueOf(examinations1.size()));
				model1.setType(1);
				onecount = onecount + examinations1.size();
				chapterModles.add(model1);
			}
			if (examinations2 != null && examinations2.size() > 0) {
				ChapterModel model2 = new ChapterModel();
				model2.setChapterTitle("道路交通信号");
				model2.setCount(String.valueOf(examinations2.size()));
				onecount = onecount + examinations2.size();
				model2.setType(2);
				chapterModles.add(model2);
			}
			if (examinations3 != null && examinations3.size() > 0) {
				ChapterModel model3 = new ChapterModel();
				model3.setChapterTitle("安全行车、文明驾驶基础知识");
				model3.setCount(String.valueOf(examinations3.size()));
				onecount = onecount + examinations3.size();
				model3.setType(3);
				chapterModles.add(model3);
			}
			if (examinations4 != null && examinations4.size() > 0) {
				ChapterModel model4 = new ChapterModel();
				model4.setChapterTitle("机动驾驶操作相关基础知识");
				onecount = onecount + examinations4.size();
				model4.setCount(String.valueOf(examinations4.size()));
				model4.setType(4);
				chapterModles.add(model4);
			}
			// Only car types "2" and "4" get an extra row, of type 5 and type 6. Neither sets a
			// count, so showKm1 reads examinations5's size for these rows.
			if (!"3".equals(cartype1)) {
				if (examinations5 != null && examinations5.size() > 0) {
					if("2".equals(cartype1)){	
						ChapterModel model5 = new ChapterModel();
						model5.setChapterTitle("货车专用知识");
						onecount = onecount + examinations5.size();
						model5.setType(5);
						chapterModles.add(model5);
					}else if("4".equals(cartype1)){
						ChapterModel model5 = new ChapterModel();
						model5.setChapterTitle("客车专用知识");
						onecount = onecount + examinations5.size();
						model5.setType(6);
						chapterModles.add(model5);
					}
				}
			} else {
				// motorcycle: only the motorcycle chapter is listed and counted
				chapterModles.clear();
				if (examinations5 != null && examinations5.size() > 0) {
					ChapterModel model5 = new ChapterModel();
					model5.setChapterTitle("摩托车专用知识");
					// The row added here has type 7, which showKm1 and jumKM1 both resolve to
					// examinations5.
					onecount = examinations5.size();
					model5.setType(7);
					chapterModles.add(model5);
				} else {
					onecount = 0;
				}
			}
		} else if ("4".equals(km)) {
			if ("".equals(cartype1) || cartype1 == null || "1".equals(cartype1)) {
				cartype = "c1c2";
			} else if ("2".equals(cartype1)) {
				cartype = "B2";
			} else if ("4".equals(cartype1)) {
				cartype = "A1";
			} else if ("3".equals(cartype1)) {
				cartype = "DEF";
				examinations8 = db.queryWrongByPid(km, cartype, "");
			}
			if (!"3".equals(cartype1)) {
				examinations1 = db.queryWrongByPid(km, cartype,"1");
				examinations2 = db.queryWrongByPid(km, cartype,"2");
				examinations3 = db.queryWrongByPid(km, cartype,"3");
				examinations4 = db.queryWrongByPid(km, cartype,"4");
				examinations5 = db.queryWrongByPid(km, cartype,"5");
				examinations6 = db.queryWrongByPid(km, cartype,"6");
				examinations7 = db.queryWrongByPid(km, cartype,"7");
				if (examinations1 != null && examinations1.size() > 0) {
					ChapterModel model1 = new ChapterModel();
					model1.setChapterTitle("违法行为综合判断与分析");
					model1.setCount(String.valueOf(examinations1.size()));
					model1.setType(1);
					onecount = onecount + examinations1.size();
					chapterModles.add(model1);
				}
				if (examinations2 != null && examinations2.size() > 0) {
					ChapterModel model2 = new ChapterModel();
					model2.setChapterTitle("安全行车常识");
					model2.setCount(String.valueOf(examinations2.size()));
					onecount = onecount + examinations2.size();
					model2.setType(2);
					chapterModles.add(model2);
				}
				if (examinations3 != null && examinations3.size() > 0) {
					ChapterModel model3 = new ChapterModel();
					model3.setChapterTitle("常见交通标志、标线和交通手势辨识");
					model3.setCount(String.valueOf(examinations3.size()));
					onecount = onecount + examinations3.size();
					model3.setType(3);
					chapterModles.add(model3);
				}
				if (examinations4 != null && examinations4.size() > 0) {
					ChapterModel model4 = new ChapterModel();
					model4.setChapterTitle("驾驶职业道德和文明驾驶常识");
					onecount = onecount + examinations4.size();
					model4.setCount(String.valueOf(examinations4.size()));
					model4.setType(4);
					chapterModles.add(model4);
				}
				if (examinations5 != null && examinations5.size() > 0) {
					ChapterModel model5 = new ChapterModel();
					model5.setChapterTitle("恶劣气候和复杂条件下驾驶常识");
					onecount = onecount + examinations5.size();
					model5.setCount(String.valueOf(examinations5.size()));
					model5.setType(5);
					chapterModles.add(model5);
				}
				if (examinations6 != null && examinations6.size() > 0) {
					ChapterModel model6 = new ChapterModel();
					model6.setChapterTitle("紧急情况下避险常识");
					onecount = onecount + examinations6.size();
					model6.setCount(String.valueOf(examinations6.size()));
					model6.setType(6);
					chapterModles.add(model6);
				}
				if (examinations7 != null && examinations7.size() > 0) {
					ChapterModel model7 = new ChapterModel();
					model7.setChapterTitle("交通事故救护及常见危化品处置常识");
					onecount = onecount + examinations7.size();
					model7.setCount(String.valueOf(examinations7.size()));
					model7.setType(7);
					chapterModles.add(model7);
				}
			} else {
				// On this path examinations1 to 7 were never queried and still hold initData's
				// empty lists.
				chapterModles.clear();
				if (examinations8 != null && examinations8.size() > 0) {
					ChapterModel model8 = new ChapterModel();
					model8.setChapterTitle("摩托车专用题库");
					onecount = onecount + examinations8.size();
					model8.setCount(String.valueOf(examinations8.size()));
					model8.setType(8);
					chapterModles.add(model8);
				}
			}
		}
		// A total of 0 hides the list, so no adapter is created. A previously attached adapter
		// stays on the list view but is not visible.
		if (onecount == 0) {
			rlone.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			rl2.setVisibility(View.GONE);
		} else {
			rlone.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.GONE);
			rl2.setVisibility(View.VISIBLE);
			tvOneCount.setText(String.valueOf(onecount));
			// A new adapter is made on each reload. It reads the outer chapterModles field, so it
			// sees the list that initData just replaced.
			chapterAdapter = new ChapterAdapter(mContext);
			listView1.setAdapter(chapterAdapter);
			listView1.setOnItemClickListener(this);
		}
	}


	private void initView() {
		db = new QuestionDao(this);
		chapterModles = new ArrayList<ChapterModel>();
		mContext = this;
		rlone = (RelativeLayout) this.findViewById(R.id.rlone); 
		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
		rl2 = (RelativeLayout) this.findViewById(R.id.rl2);
		listView1 = (ListView) findViewById(R.id.listView1);
		btnCleanError1 = (Button) this.findViewById(R.id.btnCleanError);
		btnCleanError1.setOnClickListener(this);
		tvOneCount = (TextView) findViewById(R.id.tvOneCount);
		home = (Button) this.findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		title = (TextView) this.findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的错题");
		
		
		imageViewErrorMove = (ImageView)findViewById(R.id.ImageViewErrorMove);
		imageViewErrorMove.setOnClickListener(this);
	}
	
	/**
	 * Mode 0 is private mode. Returns null when the key is absent, so callers compare against a
	 * literal first to avoid dereferencing null.
	 */
	protected String readPreferences(String filename,String key){
		SharedPreferences perferences = getSharedPreferences(filename, 0);
		return perferences.getString(key, null);
	}
	
	protected void writePreferences(String filename,String key,String value){
		SharedPreferences perferences = getSharedPreferences(filename,0);
		SharedPreferences.Editor edit = perferences.edit();
		edit.putString(key, value);
		// commit writes synchronously, so the next readPreferences on the same key already sees
		// the new value.
		edit.commit();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ImageViewErrorMove://开关
			// Flips the stored switch between "1" and "0" and swaps the image to match. An absent
			// value counts as off, so the first tap turns it on.
			String isRemove = readPreferences("errorSet", "isRemove");
			if("1".equals(isRemove)){
				imageViewErrorMove.setBackgroundResource(R.drawable.table_off);
				writePreferences("errorSet", "isRemove", "0");
			}else{
				imageViewErrorMove.setBackgroundResource(R.drawable.table_on);
				writePreferences("errorSet", "isRemove", "1");
			}
			break;
		case R.id.btnCleanError:
			// Asks for confirmation before deleting. Only the ok button touches the database;
			// cancel just closes the dialog.
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.location_dialog);
			Window window = dialog.getWindow();
			window.getAttributes();
			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.dialogNewStyle);
			dialog.show();
			Button button = (Button) window.findViewById(R.id.ok);
			Button button2 = (Button) window.findViewById(R.id.cancle);
			TextView textView = (TextView) window.findViewById(R.id.location);
			textView.setText("确定清空错误的题目吗?");
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
					// Deletes using the km and cartype last set by setData, so setData must have
					// run. The panels are switched by hand: chapterModles and the chapter lists
					// keep the old rows until the next reload.
					db.clearWrongByKmAndCartype(km, cartype);
					rlone.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
					rl2.setVisibility(View.GONE);
				}
			});
			button2.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			break;

		case R.id.home_as_up:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes chapterModles directly, because getItemId gives 0 for every row.
		ChapterModel chaptermodel = chapterModles.get(position);
		if("".equals(km) || "1".equals(km) || km == null){
			jumKM1(chaptermodel);
		}else if("4".equals(km)){
			jumpKm4(chaptermodel);
		}
	}

	/**
	 * Types 5, 6 and 7 all hand over examinations5, because in subject one that single list holds
	 * the truck, bus or motorcycle chapter.
	 */
	private void jumKM1(ChapterModel chaptermodel) {
		if (chaptermodel != null) {
			switch (chaptermodel.getType()) {
			case 1:
				Intent intentOne = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne.putExtra("type", "1");
				// The chosen list goes to the next screen through static AppState, not the intent,
				// so it must be set before the activity starts.
				AppState.examPapers = examinations1;
				// Request code 0 is what makes onActivityResult reload this screen when the user
				// returns.
				startActivityForResult(intentOne, 0);
				break;
			case 2:
				Intent intentOne2 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne2.putExtra("type", "1");
				AppState.examPapers = examinations2;
				startActivityForResult(intentOne2, 0);
				break;
			case 3:
				Intent intentOne3 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne3.putExtra("type", "1");
				AppState.examPapers = examinations3;
				startActivityForResult(intentOne3, 0);
				break;
			case 4:
				Intent intentOne4 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne4.putExtra("type", "1");
				AppState.examPapers = examinations4;
				startActivityForResult(intentOne4, 0);
				break;
			case 5:
				Intent intentOne5 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne5.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intentOne5, 0);
				break;
			case 6:
				Intent intentOne6 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne6.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intentOne6, 0);
				break;
			case 7:
				Intent intentOne7 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne7.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intentOne7, 0);
				break;
			}

		}
	}

	/**
	 * Per-chapter wrong-question lists. In subject four, indices 1 to 7 match pids "1" to "7" and
	 * examinations8 holds the motorcycle bank. In subject one, examinations5 holds the
	 * vehicle-specific chapter.
	 */
	private List<ExaminationPaperModel> examinations1;
	private List<ExaminationPaperModel> examinations2;
	private List<ExaminationPaperModel> examinations3;
	private List<ExaminationPaperModel> examinations4;
	private List<ExaminationPaperModel> examinations5;
	private List<ExaminationPaperModel> examinations6;
	private List<ExaminationPaperModel> examinations7;
	private List<ExaminationPaperModel> examinations8;

	/**
	 * Each row type from 1 to 8 maps to the list with the same index.
	 */
	private void jumpKm4(ChapterModel chaptermodel) {//科目四错题部分跳转
		if (chaptermodel != null) {
			switch (chaptermodel.getType()) {
			case 1:
				Intent intentOne = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne.putExtra("type", "1");
				AppState.examPapers = examinations1;
				startActivityForResult(intentOne, 0);
				break;
			case 2:
				Intent intentOne2 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne2.putExtra("type", "1");
				AppState.examPapers = examinations2;
				startActivityForResult(intentOne2, 0);
				break;
			case 3:
				Intent intentOne3 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne3.putExtra("type", "1");
				AppState.examPapers = examinations3;
				startActivityForResult(intentOne3, 0);
				break;
			case 4:
				Intent intentOne4 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne4.putExtra("type", "1");
				AppState.examPapers = examinations4;
				startActivityForResult(intentOne4, 0);
				break;
			case 5:
				Intent intentOne5 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne5.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intentOne5, 0);
				break;
			case 6:
				Intent intentOne6 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne6.putExtra("type", "1");
				AppState.examPapers = examinations6;
				startActivityForResult(intentOne6, 0);
				break;
			case 7:
				Intent intentOne7 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne7.putExtra("type", "1");
				AppState.examPapers = examinations7;
				startActivityForResult(intentOne7, 0);
				break;
			case 8:
				Intent intentOne8 = new Intent(mContext,MyErrorKmOneQuestionActivity.class);
				intentOne8.putExtra("type", "1");
				AppState.examPapers = examinations8;
				startActivityForResult(intentOne8, 0);
				break;
			}

		}
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		// initData must come before setData here too, so rows are rebuilt rather than appended to
		// the old ones.
		this.initData();
		this.setData();
		if (this.chapterAdapter != null) {
			// The adapter is notified in case setData kept the old one, which happens when the
			// total dropped to 0.
			this.chapterAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// A return from a chapter screen reloads the data, since answers given there may have
		// changed the wrong-question set.
		case 0:
			this.initData();
			this.setData();
			break;
		}
	}

	/**
	 * Renders one row per ChapterModel: a position badge, the chapter title and its wrong-question
	 * count.
	 */
	class ChapterAdapter extends BaseAdapter {
		class ViewHolder {
			TextView tvone, tvoninfo, tvOneCount;
		}

		private LayoutInflater inflater;

		public ChapterAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return chapterModles.size();
		}

		@Override
		public Object getItem(int position) {
			return chapterModles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// ViewHolder caching: a newly inflated row stores its three TextViews in its tag, and
			// a recycled row reads them back instead of searching again.
			ViewHolder viewHolder = null;
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.chapter_question_item,null);
				viewHolder.tvone = (TextView) convertView.findViewById(R.id.tvone);
				viewHolder.tvoninfo = (TextView) convertView.findViewById(R.id.tvoninfo);
				viewHolder.tvOneCount = (TextView) convertView.findViewById(R.id.tvOneCount);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ChapterModel chapterModel = chapterModles.get(position);
			// For a km other than "1" or "4", neither method runs and the row keeps whatever text
			// the inflated or recycled view already had.
			if("1".equals(km) || "".equals(km) || km == null){
				showKm1(chapterModel,viewHolder,position);
			}else if("4".equals(km)){
				showKm4(chapterModel,viewHolder,position);
			}
			return convertView;
		}

		/**
		 * The badge shows position + 1, so the first row reads "1" even if chapter 1 was skipped.
		 * Counts come from the live list sizes, and the badge background cycles through four
		 * shapes, so types 5 to 8 reuse those of 1 to 4.
		 */
		private void showKm4(ChapterModel chapterModel,ViewHolder viewHolder, int position) {
			String spone = String.valueOf(position + 1);
			String sponeinfo = "";
			String sCount = "0";
			if (chapterModel != null) {
				switch (chapterModel.getType()) {
				case 1:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations1.size());
					break;
				case 2:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations2.size());
					break;
				case 3:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_three);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations3.size());
					break;
				case 4:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_four);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations4.size());
					break;
				case 5:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations5.size());
					break;
				case 6:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations6.size());
					break;
				case 7:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_three);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations7.size());
					break;
				case 8:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_four);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations8.size());
					break;
				}
			}
			viewHolder.tvone.setText(spone);
			viewHolder.tvoninfo.setText(sponeinfo);
			viewHolder.tvOneCount.setText(sCount);
		}

		/**
		 * Types 1 to 4 show the count stored in the model. Types 5 to 7 carry no stored count, so
		 * they show examinations5's size instead.
		 */
		private void showKm1(ChapterModel chapterModel,ViewHolder viewHolder, int position) {
			String spone = String.valueOf(position + 1);
			String sponeinfo = "";
			String sCount = "0";
			if (chapterModel != null) {
				switch (chapterModel.getType()) {
				case 1:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = chapterModel.getCount();
					break;
				case 2:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = chapterModel.getCount();
					break;
				case 3:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_three);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = chapterModel.getCount();
					break;
				case 4:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_four);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = chapterModel.getCount();
					break;
				case 5:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations5.size());
					break;
				case 6:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations5.size());
					break;
				case 7:
					viewHolder.tvone.setBackgroundResource(R.drawable.shape_round_three);
					sponeinfo = chapterModel.getChapterTitle();
					sCount = String.valueOf(examinations5.size());
					break;	
				}
			}
			viewHolder.tvone.setText(spone);
			viewHolder.tvoninfo.setText(sponeinfo);
			viewHolder.tvOneCount.setText(sCount);
		}
	}
}
