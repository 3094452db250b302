/*
 * Shows sixteen practice categories, each with a row number, a label and how many questions the
 * DAO returns for it, and opens a question screen for the tapped category. initView wires the
 * views, creates a QuestionDao and calls setData, which reads the subject and vehicle-type
 * preferences and fills sixteen question lists before the adapter is attached. The adapter and
 * onItemClick both map a row position to the same list through parallel switches. The list is
 * published through the static AppState.examPapers before the next screen starts with request code
 * 0. When that screen returns, onActivityResult runs initView again, so every count is queried
 * afresh.
 */
package com.jaldatia.question;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.ChapterModel;
import com.jaldatia.model.ExaminationPaperModel;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own click listener for the home button and its own item listener for the category
 * list.
 */
public class SpecialPracticeActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	private ListView listView1;
	private Button home;
	private TextView title;
	private ChapterAdapter adapter;
	private Context mContext;
	/**
	 * Its size is what getCount returns, so it must stay at sixteen to match the sixteen cases in
	 * getView and onItemClick.
	 */
	private List<ChapterModel> chapterModles;
	/**
	 * Subject value read from the "select_km1" preference and passed as the first argument of
	 * every query; "1" when the preference is null or empty.
	 */
	private String km = "1";
	private QuestionDao db;

	/**
	 * One question list per row: position n uses examinations(n+1), so position 0 uses
	 * examinations1 and position 15 uses examinations16.
	 */
	private List<ExaminationPaperModel> examinations1;
	private List<ExaminationPaperModel> examinations2;
	private List<ExaminationPaperModel> examinations3;
	private List<ExaminationPaperModel> examinations4;
	private List<ExaminationPaperModel> examinations5;
	private List<ExaminationPaperModel> examinations6;
	private List<ExaminationPaperModel> examinations7;
	private List<ExaminationPaperModel> examinations8;
	private List<ExaminationPaperModel> examinations9;
	private List<ExaminationPaperModel> examinations10;
	private List<ExaminationPaperModel> examinations11;
	private List<ExaminationPaperModel> examinations12;
	private List<ExaminationPaperModel> examinations13;
	private List<ExaminationPaperModel> examinations14;
	private List<ExaminationPaperModel> examinations15;
	private List<ExaminationPaperModel> examinations16;
	/**
	 * Vehicle type for every query except the hardest-question query, which picks "C1C2" or "DEF"
	 * from the cartype preference instead.
	 */
	private static final String CARTYPR = "c1c2";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_exercise_chapter);
		initView();
	}
/**
 * Needs db and a fresh chapterModles before it runs; initView sets both first.
 */
private void setData(){
	String k = readPreferences("select_km1", "type");
	// Both null and empty fall through to the default "1".
	if (!"".equals(k) && k != null) {
		km = k;
	} else {
		km = "1";
	}
	// Appends exactly sixteen models; because initView replaces chapterModles before each call,
	// reloading does not grow the list past sixteen.
	for (int i = 0; i < 16; i++) {
		ChapterModel cm = new ChapterModel();
		cm.setChapterTitle(".>>>>>>" + i);
		cm.setCount("23");
		chapterModles.add(cm);
	}
	// 考试部分
	examinations1 = new ArrayList<ExaminationPaperModel>();
	examinations2 = new ArrayList<ExaminationPaperModel>();
	examinations3 = new ArrayList<ExaminationPaperModel>();
	examinations4 = new ArrayList<ExaminationPaperModel>();
	examinations5 = new ArrayList<ExaminationPaperModel>();
	examinations6 = new ArrayList<ExaminationPaperModel>();
	examinations7 = new ArrayList<ExaminationPaperModel>();
	examinations8 = new ArrayList<ExaminationPaperModel>();
	examinations9 = new ArrayList<ExaminationPaperModel>();
	examinations10 = new ArrayList<ExaminationPaperModel>();
	examinations11 = new ArrayList<ExaminationPaperModel>();
	examinations12 = new ArrayList<ExaminationPaperModel>();
	examinations13 = new ArrayList<ExaminationPaperModel>();
	examinations14 = new ArrayList<ExaminationPaperModel>();
	examinations15 = new ArrayList<ExaminationPaperModel>();
	examinations16 = new ArrayList<ExaminationPaperModel>();

	// Null, empty or "1" query with "C1C2", as do "2" and "4"; "3" queries with "DEF"; any other
	// value, such as "5", matches no branch and leaves examinations1 as the empty list created
	// above, so row 0 shows 0.
	String cartype = readPreferences("cartype", "type");
	if (!"".equals(cartype) && cartype != null && !"1".equals(cartype)) {
		if ("2".equals(cartype)) {
			examinations1 = db.queryHardest(km, "C1C2");
		} else if ("4".equals(cartype)) {
			examinations1 = db.queryHardest(km, "C1C2");
		} else if ("3".equals(cartype)) {
			examinations1 = db.queryHardest(km, "DEF");
		}
	} else {
		examinations1 = db.queryHardest(km, "C1C2");
	}
	// Row 1 comes from queryMarked; rows 2 to 15 come from queryByJihe, each with the same Chinese
	// keyword that getView shows as that row's label.
	examinations2 = db.queryMarked(km, CARTYPR);
	examinations3 = db.queryByJihe(km, CARTYPR, "时间");
	examinations4 = db.queryByJihe(km, CARTYPR, "距离");
	examinations5 = db.queryByJihe(km, CARTYPR, "罚款");
	examinations6 = db.queryByJihe(km, CARTYPR, "速度");
	examinations7 = db.queryByJihe(km, CARTYPR, "标线");
	examinations8 = db.queryByJihe(km, CARTYPR, "标志");
	examinations9 = db.queryByJihe(km, CARTYPR, "手势");
	examinations10 = db.queryByJihe(km,CARTYPR, "信号灯");
	examinations11 = db.queryByJihe(km, CARTYPR, "记分");
	examinations12 = db.queryByJihe(km, CARTYPR, "酒驾");
	examinations13 = db.queryByJihe(km, CARTYPR, "灯光");
	examinations14 = db.queryByJihe(km, CARTYPR, "仪表");
	examinations15 = db.queryByJihe(km, CARTYPR, "装置");
	examinations16 = db.queryByJihe(km, CARTYPR, "路况");
}

	/**
	 * The key names the preferences file and value names the entry read from it, so callers pass
	 * "type" as the entry; returns null when the entry is absent, and mode 0 is the private mode.
	 */
	protected String readPreferences(String key, String value) {
		SharedPreferences sp = getSharedPreferences(key, 0);
		return sp.getString(value, null);
	}

	/**
	 * Runs on create and again after the question screen returns, rebuilding the views, the DAO,
	 * the data and a new adapter each time.
	 */
	private void initView() {
		// A new list is needed before setData appends to it; reusing the old one would double the
		// rows on each reload.
		chapterModles = new ArrayList<ChapterModel>();
		mContext = this;
		listView1 = (ListView) findViewById(R.id.listView1);

		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("专项练习");

		// The DAO must exist before setData, which queries it immediately.
		db = new QuestionDao(mContext);
		setData();

		// Created after setData, so the first getCount already sees sixteen rows and every
		// examinations list is non-null for getView.
		adapter = new ChapterAdapter(mContext);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(this);
	}

	class ChapterAdapter extends BaseAdapter {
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
			// Every row reports id 0; onItemClick relies on position, not on this id.
			return 0;
		}

		/**
		 * Text comes from the row position and the matching examinations list, not from the
		 * ChapterModel fetched below.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A recycled row already carries its ViewHolder as a tag, so the findViewById lookups
			// run only for newly inflated rows.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.chapter_question_item,
						null);
				holder.tvone = (TextView) convertView.findViewById(R.id.tvone);
				holder.tvoninfo = (TextView) convertView
						.findViewById(R.id.tvoninfo);
				holder.tvOneCount = (TextView) convertView
						.findViewById(R.id.tvOneCount);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			ChapterModel model = chapterModles.get(position);
			
			// Rows are numbered from 1, so position 0 displays "1".
			String one = String.valueOf(position + 1);
			String ptype = "";
			String pCount = "0";
			// Backgrounds repeat every four rows: position modulo 4 picks one, two, three or four,
			// so position 9 gives 9 % 4 = 1 and uses shape_round_two.
			switch (position) {
			case 0:
				ptype = "易错题";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
				pCount = String.valueOf(examinations1.size());
				break;
			case 1:
				ptype = "未做题";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
				pCount = String.valueOf(examinations2.size());
				break;
			case 2:
				ptype = "时间";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				pCount = String.valueOf(examinations3.size());
				break;
			case 3:
				ptype = "距离";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_four);
				pCount = String.valueOf(examinations4.size());
				break;
			case 4:
				ptype = "罚款";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
				pCount = String.valueOf(examinations5.size());
				break;
			case 5:
				ptype = "速度";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
				pCount = String.valueOf(examinations6.size());
				break;
			case 6:
				ptype = "标线";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				pCount = String.valueOf(examinations7.size());
				break;
			case 7:
				ptype = "标志";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_four);
				pCount = String.valueOf(examinations8.size());
				break;
			case 8:
				ptype = "手势";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
				pCount = String.valueOf(examinations9.size());
				break;
			case 9:
				ptype = "信号灯";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
				pCount = String.valueOf(examinations10.size());
				break;
			case 10:
				ptype = "记分";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				pCount = String.valueOf(examinations11.size());
				break;
			case 11:
				ptype = "酒驾";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_four);
				pCount = String.valueOf(examinations12.size());
				break;
			case 12:
				ptype = "灯光";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
				pCount = String.valueOf(examinations13.size());
				break;
			case 13:
				ptype = "仪表";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
				pCount = String.valueOf(examinations14.size());
				break;
			case 14:
				ptype = "装置";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				pCount = String.valueOf(examinations15.size());
				break;
			case 15:
				ptype = "路况";
				holder.tvone.setBackgroundResource(R.drawable.shape_round_four);
				pCount = String.valueOf(examinations16.size());
				break;
			// Unreachable while getCount stays at sixteen; it would leave an empty label and a
			// count of "0".
			default:
				break;
			}
			holder.tvone.setText(one);
			holder.tvoninfo.setText(ptype);
			holder.tvOneCount.setText(pCount);

			return convertView;
		}

		/**
		 * Caches the three text views of a row so that recycled rows skip the lookups.
		 */
		class ViewHolder {
			TextView tvone;
			TextView tvoninfo;
			TextView tvOneCount;
		}
	}

	@Override
	public void onClick(View v) {
		// Only the home button is handled, and it closes this screen.
		switch (v.getId()) {
		case R.id.home_as_up:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The same explicit intent is used for every category; only the "type" extra and the
		// published list differ.
		Intent data = new Intent(mContext, SpecialPracticeQuestionActivity.class);
		// After an earlier tap, examPapers may refer to one of this screen's own lists, so only the
		// reference is dropped. onActivityResult reloads all lists through initView.
		if (AppState.examPapers != null) {
			AppState.examPapers = null;
		}
		// The "type" extra always equals the tapped position, and the published list is the one
		// whose size that row displays.
		switch (position) {
		case 0:
			AppState.examPapers = examinations1;
			data.putExtra("type", 0);
			startActivityForResult(data, 0);
			break;
		case 1:
			AppState.examPapers = examinations2;
			data.putExtra("type", 1);
			startActivityForResult(data, 0);
			break;
		case 2:
			AppState.examPapers = examinations3;
			data.putExtra("type", 2);
			startActivityForResult(data, 0);
			break;
		case 3:
			AppState.examPapers = examinations4;
			data.putExtra("type", 3);
			startActivityForResult(data, 0);
			break;
		case 4:
			AppState.examPapers = examinations5;
			data.putExtra("type", 4);
			startActivityForResult(data, 0);
			break;
		case 5:
			AppState.examPapers = examinations6;
			data.putExtra("type", 5);
			startActivityForResult(data, 0);
			break;
		case 6:
			AppState.examPapers = examinations7;
			data.putExtra("type", 6);
			startActivityForResult(data, 0);
			break;
		case 7:
			AppState.examPapers = examinations8;
			data.putExtra("type", 7);
			startActivityForResult(data, 0);
			break;
		case 8:
			AppState.examPapers = examinations9;
			data.putExtra("type", 8);
			startActivityForResult(data, 0);
			break;
		case 9:
			AppState.examPapers = examinations10;
			data.putExtra("type", 9);
			startActivityForResult(data, 0);
			break;
		case 10:
			AppState.examPapers = examinations11;
			data.putExtra("type", 10);
			startActivityForResult(data, 0);
			break;
		case 11:
			AppState.examPapers = examinations12;
			data.putExtra("type", 11);
			startActivityForResult(data, 0);
			break;
		case 12:
			AppState.examPapers = examinations13;
			data.putExtra("type", 12);
			startActivityForResult(data, 0);
			break;
		case 13:
			AppState.examPapers = examinations14;
			data.putExtra("type", 13);
			startActivityForResult(data, 0);
			break;
		case 14:
			AppState.examPapers = examinations15;
			data.putExtra("type", 14);
			startActivityForResult(data, 0);
			break;
		case 15:
			AppState.examPapers = examinations16;
			data.putExtra("type", 15);
			startActivityForResult(data, 0);
			break;
		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the only code this screen starts with, so any return from a category
		// triggers a full reload of the counts.
		switch (requestCode) {
		case 0:
			initView();
			break;

		default:
			break;
		}
	}

}
