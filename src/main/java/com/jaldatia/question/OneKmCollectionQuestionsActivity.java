/*
 * Shows the user's collected questions for the chosen exam subject, grouped into chapter rows, and
 * opens a chosen chapter in CollectionKmOneQuestionActivity. onCreate binds the views, creates
 * empty per-chapter lists, then setData reads the subject ("select_km1") and licence type
 * ("cartype") from SharedPreferences, queries QuestionDao once per chapter and adds a ChapterModel
 * row for each non-empty chapter. The inner adapter draws those rows straight from the outer
 * fields, and a row click hands the matching list to the next screen through the static
 * AppState.examPapers. When that screen returns with request code 0, the lists are rebuilt and
 * setData runs again; the clear button deletes the collected questions for the current subject and
 * vehicle code.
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
import android.widget.ListView;
import android.widget.RelativeLayout;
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
 * Serves as its own listener for both the button clicks and the chapter list row clicks.
 */
public class OneKmCollectionQuestionsActivity extends BaseActivity implements
View.OnClickListener,AdapterView.OnItemClickListener{
	
	
	/**
	 * Chapter lists 1 to 5; in subject "1", examinations5 holds the licence-specific chapter,
	 * which row types 5, 6 and 7 all read.
	 */
	private List<ExaminationPaperModel> examinations1;
	private List<ExaminationPaperModel> examinations2;
	private List<ExaminationPaperModel> examinations3;
	private List<ExaminationPaperModel> examinations4;
	private List<ExaminationPaperModel> examinations5;

	/**
	 * examinations6 and examinations7 are queried only in subject "4"; examinations8 only in
	 * subject "4" with licence "3".
	 */
	private List<ExaminationPaperModel> examinations6;
	private List<ExaminationPaperModel> examinations7;
	private List<ExaminationPaperModel> examinations8;

	/**
	 * Rows currently listed; an index here is the ListView position, read directly by
	 * ChapterAdapter and onItemClick.
	 */
	private List<ChapterModel> chapterModles;
	/**
	 * Rebuilt by setData each time it finds at least one collected question.
	 */
	private ChapterAdapter chapterAdapter;

	/**
	 * Subject code; only "1" and "4" build any rows, so any other value leaves the screen on its
	 * no-data panel.
	 */
	String km = "1";

	/**
	 * Vehicle code passed to the queries and to the clear action; if the licence preference
	 * matches none of the known values, it keeps whatever value it already held.
	 */
	String cartype = "c1c2";
	/**
	 * Created in initView, so initView must run before setData or onClick use it.
	 */
	QuestionDao db;

	private TextView title;
	private Button home,btnCleanError1;
	private Context mContext;
	
	private ListView listView1;
	/**
	 * rlone and rl2 are shown together when there is data, and rl_no_data is shown instead when
	 * there is none.
	 */
	RelativeLayout rlone,rl_no_data,rl2;
	/**
	 * Shows the total number of collected questions across the listed chapters.
	 */
	private TextView tvOneCount;
	
	
	/**
	 * The order matters: initView creates db and the views that setData writes to, and initData
	 * must come before setData because setData appends to chapterModles.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_collection_question);
		initView();
		initData();
		setData();
	}
	
	
	/**
	 * Back without auto-repeat closes the screen; the method returns false in every case, so the
	 * key is never reported as handled here.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	/**
	 * Fresh empty lists mean a rerun of setData starts with no old rows, and a chapter that a
	 * branch never queries stays empty rather than null.
	 */
	private void initData() {
		examinations1 = new ArrayList<ExaminationPaperModel>();
		examinations2 = new ArrayList<ExaminationPaperModel>();
		examinations3 = new ArrayList<ExaminationPaperModel>();
		examinations4 = new ArrayList<ExaminationPaperModel>();
		examinations5 = new ArrayList<ExaminationPaperModel>();
		examinations6 = new ArrayList<ExaminationPaperModel>();
		examinations7 = new ArrayList<ExaminationPaperModel>();
		examinations8 = new ArrayList<ExaminationPaperModel>();

		chapterModles = new ArrayList<ChapterModel>();
	}

	/**
	 * Example: with no "select_km1" value, km becomes "1"; with licence "2", cartype becomes "B2"
	 * and examinations5 comes from chapter "6". If chapters 1 and 3 then hold 2 and 5 items, two
	 * rows are added and count is 7.
	 */
	private void setData() {
		int count = 0;
		// readPreferences returns null when the key is absent; null and empty both fall back to
		// subject "1".
		String selectKm = readPreferences("select_km1", "type");
		if (!"".equals(selectKm) && selectKm != null) {
			km = selectKm;
		} else {
			km = "1";
		}
				
		String cartypestr = readPreferences("cartype", "type");

		// The equals checks come before the null check, but "".equals(null) is simply false, so a
		// null km cannot throw here.
		if ("".equals(km) || "1".equals(km) || km == null) {
			
			// The licence chapter is fetched differently per licence: chapter "6" with "B2",
			// chapter "5" with "A1A3", or the whole subject with "DEF"; licence "1" or none leaves
			// examinations5 empty.
			if ("".equals(cartypestr) || cartypestr == null
					|| "1".equals(cartypestr)) {
				cartype = "c1c2";
			} else if ("2".equals(cartypestr)) {
				examinations5 = db.queryCollected("6", km, "B2");
				cartype = "B2";
			} else if ("4".equals(cartypestr)) {
				examinations5 = db.queryCollected("5", km, "A1A3");
				cartype = "A1";
			}else if ("3".equals(cartypestr)) {
				examinations5 = db.queryCollectedByKm(km, "DEF");
				cartype = "DEF";
			}
			// Chapters 1 to 4 use the cartype just resolved; for licence "4" that is "A1", not the
			// "A1A3" used for the licence chapter.
			examinations1 = db.queryCollected("1", km,cartype);
			examinations2 = db.queryCollected("2", km,cartype);
			examinations3 = db.queryCollected("3", km,cartype);
			examinations4 = db.queryCollected("4", km,cartype);

			if (examinations1 != null && examinations1.size() > 0) {
				ChapterModel chapterModel = new ChapterModel();
				chapterModel.setChapterTitle("道路交通安全法律、法规和规章");
				chapterModel.setCount(String.valueOf(examinations1.size()));
				chapterModel.setType(1);
				count = count+examinations1.size();
				chapterModles.add(chapterModel);
				
			}

			if (examinations2 != null && examinations2.size() > 0) {
				ChapterModel chapterModel = new ChapterModel();
				chapterModel.setChapterTitle("道路交通信号");
				chapterModel.setCount(String.valueOf(examinations2.size()));
				count = count+examinations2.size();
				chapterModel.setType(2);
				chapterModles.add(chapterModel);
			}

			if (examinations3 != null && examinations3.size() > 0) {
				ChapterModel chapterModel = new ChapterModel();
				chapterModel.setChapterTitle("安全行车、文明驾驶基础知识");
				chapterModel.setCount(String.valueOf(examinations3.size()));
				count = count+examinations3.size();
				chapterModel.setType(3);
				chapterModles.add(chapterModel);
			}

			if (examinations4 != null && examinations4.size() > 0) {
				
				ChapterModel chapterModel = new ChapterModel();
				chapterModel.setChapterTitle("机动驾驶操作相关基础知识");
				count = count+examinations4.size();
				chapterModel.setCount(String.valueOf(examinations4.size()));
				chapterModel.setType(4);
				chapterModles.add(chapterModel);
			}
			
			
			// For licence "3" the four general rows are removed and count restarts from zero, so
			// only the licence chapter's items are totalled. Its model gets no count string;
			// showKm1 reads examinations5 directly for types 5 to 7.
			if ("3".equals(cartypestr)) {
				// motorcycle licences only show their own question bank
				chapterModles.clear();
				count = 0;
				if (examinations5 != null && examinations5.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					chapterModel.setChapterTitle("摩托车专用知识");
					count = count+examinations5.size();
					
					chapterModel.setType(7);
					chapterModles.add(chapterModel);
				}
			} else {
				// Licence "2" lists the chapter as type 5 and licence "4" as type 6; both types
				// lead back to examinations5 in jumpKm1 and showKm1.
				if (examinations5 != null && examinations5.size() > 0) {
					if ("2".equals(cartypestr)) {
						ChapterModel chapterModel = new ChapterModel();
						chapterModel.setChapterTitle("货车专用知识");
						count = count+examinations5.size();
						chapterModel.setType(5);
						chapterModles.add(chapterModel);
					} else if ("4".equals(cartypestr)) {
						ChapterModel chapterModel = new ChapterModel();
						chapterModel.setChapterTitle("客车专用知识");
						count = count+examinations5.size();
						chapterModel.setType(6);
						chapterModles.add(chapterModel);
					}

				}
			}
		} else if ("4".equals(km)) {

			// In km "4" the cartype is resolved before any query, as in the km "1" branch.
			if ("".equals(cartypestr) || cartypestr == null
					|| "1".equals(cartypestr)) {
				// Unlike subject "1", no licence chapter is queried here except for licence "3".
				cartype = "c1c2";
			} else if ("2".equals(cartypestr)) {
				cartype = "B2";
			} else if ("4".equals(cartypestr)) {
				cartype = "A1";
			}else if ("3".equals(cartypestr)) {
				cartype = "DEF";
				// For licence "3", examinations8 holds every collected question of the subject
				// under "DEF".
				examinations8 = db.queryCollectedByKm(km, cartype);
			}

			// All seven chapters are queried for every licence, including "3", even though that
			// licence lists only examinations8.
			examinations1 = db.queryCollected("1", km,cartype);
			examinations2 = db.queryCollected("2", km,cartype);
			examinations3 = db.queryCollected("3", km,cartype);
			examinations4 = db.queryCollected("4", km,cartype);

			examinations5 = db.queryCollected("5", km,cartype);
			examinations6 = db.queryCollected("6", km,cartype);
			examinations7 = db.queryCollected("7", km,cartype);
			// No rows have been added yet in this branch, so for licence "3" the list ends with at
			// most the single type-8 row, and count holds only its size.
			if ("3".equals(cartypestr)) {
				chapterModles.clear();
				if (examinations8 != null && examinations8.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					chapterModel.setChapterTitle("摩托车专用题库");
					count = count+examinations8.size();
					chapterModel.setCount(String.valueOf(examinations8.size()));
					chapterModel.setType(8);
					chapterModles.add(chapterModel);
				}
			} else {
				// Each non-empty chapter 1 to 7 becomes a row whose type equals its chapter
				// number, which jumpKm4 and showKm4 map back to examinations1 to examinations7.
				if (examinations1 != null && examinations1.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					count = count+examinations1.size();
					chapterModel.setChapterTitle("违法行为综合判断与分析");
					chapterModel.setCount(String.valueOf(examinations1.size()));
					chapterModel.setType(1);
					chapterModles.add(chapterModel);
				}

				if (examinations2 != null && examinations2.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					count = count+examinations2.size();
					chapterModel.setChapterTitle("安全行车常识");
					chapterModel.setCount(String.valueOf(examinations2.size()));
					chapterModel.setType(2);
					chapterModles.add(chapterModel);
				}

				if (examinations3 != null && examinations3.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					count = count+examinations3.size();
					chapterModel.setChapterTitle("常见交通标志、标线和交通手势辨识");
					chapterModel.setCount(String.valueOf(examinations3.size()));
					chapterModel.setType(3);
					chapterModles.add(chapterModel);
				}

				if (examinations4 != null && examinations4.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					chapterModel.setChapterTitle("驾驶职业道德和文明驾驶常识");
					count = count+examinations4.size();
					chapterModel.setCount(String.valueOf(examinations4.size()));
					chapterModel.setType(4);
					chapterModles.add(chapterModel);
				}

				if (examinations5 != null && examinations5.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					chapterModel.setChapterTitle("恶劣气候和复杂条件下驾驶常识");
					count = count+examinations5.size();
					chapterModel.setCount(String.valueOf(examinations5.size()));
					chapterModel.setType(5);
					chapterModles.add(chapterModel);
				}

				if (examinations6 != null && examinations6.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					chapterModel.setChapterTitle("紧急情况下避险常识");
					count = count+examinations6.size();
					chapterModel.setCount(String.valueOf(examinations6.size()));
					chapterModel.setType(6);
					chapterModles.add(chapterModel);
				}

				if (examinations7 != null && examinations7.size() > 0) {
					ChapterModel chapterModel = new ChapterModel();
					chapterModel.setChapterTitle("交通事故救护及常见危化品处置常识");
					count = count+examinations7.size();
					chapterModel.setCount(String.valueOf(examinations7.size()));
					chapterModel.setType(7);
					chapterModles.add(chapterModel);
				}

			}

		}
		// Zero also occurs for any km other than "1" or "4"; in that case the existing adapter is
		// left as it was and simply hidden.
		if(count==0){
			rlone.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			rl2.setVisibility(View.GONE);
			
		}else{
			rlone.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.GONE);
			rl2.setVisibility(View.VISIBLE);
			
			tvOneCount.setText(String.valueOf(count));
			// A new adapter is attached on every run with data, and it reads the current
			// chapterModles field.
			chapterAdapter = new ChapterAdapter(mContext);
			listView1.setAdapter(chapterAdapter);
			listView1.setOnItemClickListener(this);
		}
		
	}

	/**
	 * Each tableName is a separate private preferences file; a missing key yields null rather than
	 * an empty string.
	 */
	protected String readPreferences(String tableName, String key) {
		SharedPreferences sharesPreferences = getSharedPreferences(tableName,
				Context.MODE_PRIVATE);
		return sharesPreferences.getString(key, null);
	}

	/**
	 * chapterModles is also created here, so the list exists even before initData runs.
	 */
	private void initView() {
		db = new QuestionDao(this);
		chapterModles = new ArrayList<ChapterModel>();
		mContext = this;
		
		rlone=(RelativeLayout) findViewById(R.id.rlone);
		rl_no_data=(RelativeLayout) findViewById(R.id.rl_no_data);
		rl2=(RelativeLayout) findViewById(R.id.rl2);

		listView1 = (ListView)findViewById(R.id.listView1);
		btnCleanError1 = (Button) findViewById(R.id.btnCleanError1);
		btnCleanError1.setOnClickListener(this);
		tvOneCount = (TextView) findViewById(R.id.tvOneCount);
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我的收藏");
	}

	/**
	 * The clear button opens a centred, untitled confirmation dialog; the home button closes the
	 * screen.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {		
		case R.id.btnCleanError1:
			final Dialog dialog = new Dialog(mContext);
	        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);         
	        dialog.setContentView(R.layout.location_dialog);
	        Window window = dialog.getWindow(); 
	                window.getAttributes(); 
	                window.setGravity(Gravity.CENTER);
	         window.setWindowAnimations(R.style.dialogNewStyle); 
	        dialog.show();
	        
	        Button ok = (Button) window.findViewById(R.id.ok);
	        Button cancle = (Button) window.findViewById(R.id.cancle);
	        TextView msg=(TextView) window.findViewById(R.id.location);
	        msg.setText("确定清空收藏的题目吗?");
	        // Confirming deletes every collected question for the current km and cartype and
	        // switches to the no-data panel; the in-memory lists keep their items until setData
	        // runs again.
	        ok.setOnClickListener(new android.view.View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.cancel();
	                db.clearCollectedByCartype(km,cartype);
					rlone.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
					rl2.setVisibility(View.GONE);
	            }
	        });
	        // Cancelling only dismisses the dialog and leaves the collection untouched.
	        cancle.setOnClickListener(new android.view.View.OnClickListener() {
	            @Override
	            public void onClick(View v) {
	                dialog.cancel();
	            }
	        });
			break;
	
		case R.id.home_as_up:
			finish();
			break;

		default:
			break;

		}
	}

	/**
	 * The clicked position indexes chapterModles directly; with a km other than "1" or "4", a
	 * click does nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> container, View itemView, int position,
			long id) {
		ChapterModel chapterModel1 = chapterModles.get(position);
		if ("".equals(km) || "1".equals(km) || km == null) {
			jumpKm1(chapterModel1);
		} else if ("4".equals(km)) {
			jumpKm4(chapterModel1);
		}
	}

	/**
	 * Types 5, 6 and 7 all hand over examinations5, matching where setData stores the licence
	 * chapter in subject "1". Every case passes the extra "type" as "1" and request code 0, so
	 * returning triggers onActivityResult's reload.
	 */
	private void jumpKm1(ChapterModel chapterModel1) {
		if(chapterModel1!=null){
			switch (chapterModel1.getType()) {
			case 1:
				Intent intent1 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent1.putExtra("type", "1");
				// The list is stored in static AppState before the start call, so the next screen
				// can read it from there.
				AppState.examPapers = examinations1;
				startActivityForResult(intent1, 0);
				break;
	
			case 2:
				Intent intent2 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent2.putExtra("type", "1");
				AppState.examPapers = examinations2;
				startActivityForResult(intent2, 0);
				break;
			case 3:
				Intent intent3 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent3.putExtra("type", "1");
				AppState.examPapers = examinations3;
				startActivityForResult(intent3, 0);
				break;
	
			case 4:
				Intent intent4 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent4.putExtra("type", "1");
				AppState.examPapers = examinations4;
				startActivityForResult(intent4, 0);
				break;
	
			case 5:
				Intent intent5 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent5.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intent5, 0);
				break;
			case 6:
				Intent intent6 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent6.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intent6, 0);
				break;
			case 7:
				Intent intent7 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent7.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intent7, 0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Type N hands over examinationsN, so type 8 is the motorcycle list that exists only for
	 * licence "3".
	 */
	private void jumpKm4(ChapterModel chapterModel1) {
		if(chapterModel1!=null){
			switch (chapterModel1.getType()) {
			case 1:
				Intent intent1 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent1.putExtra("type", "1");
				AppState.examPapers = examinations1;
				startActivityForResult(intent1, 0);
				break;
	
			case 2:
				Intent intent2 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent2.putExtra("type", "1");
				AppState.examPapers = examinations2;
				startActivityForResult(intent2, 0);
				break;
			case 3:
				Intent intent3 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent3.putExtra("type", "1");
				AppState.examPapers = examinations3;
				startActivityForResult(intent3, 0);
				break;
	
			case 4:
				Intent intent4 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent4.putExtra("type", "1");
				AppState.examPapers = examinations4;
				startActivityForResult(intent4, 0);
	
				break;
	
			case 5:
				Intent intent5 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent5.putExtra("type", "1");
				AppState.examPapers = examinations5;
				startActivityForResult(intent5, 0);
				break;
			case 6:
				Intent intent6 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent6.putExtra("type", "1");
				AppState.examPapers = examinations6;
				startActivityForResult(intent6, 0);
				break;
			case 7:
				Intent intent7 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent7.putExtra("type", "1");
				AppState.examPapers = examinations7;
				startActivityForResult(intent7, 0);
				break;
			case 8:
				Intent intent8 = new Intent(mContext,
						CollectionKmOneQuestionActivity.class);
				intent8.putExtra("type", "1");
				AppState.examPapers = examinations8;
				startActivityForResult(intent8, 0);
				break;
			default:
				break;
			}
		}
		
	}

	/**
	 * Reads the outer chapterModles at call time, so a list replaced by initData is seen without
	 * recreating the adapter.
	 */
	class ChapterAdapter extends BaseAdapter {

		private LayoutInflater inflater;

		public ChapterAdapter(Context context) {
			this.inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return chapterModles.size();
		}

		@Override
		public Object getItem(int position) {
			return chapterModles.get(position);
		}

		/**
		 * Every row reports id 0, so the id given to onItemClick carries no chapter information.
		 */
		@Override
		public long getItemId(int id) {
			return 0;
		}

		/**
		 * Row views are reused through the ViewHolder tag, and the current km chooses which
		 * renderer fills them.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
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
			ChapterModel chapterModel = chapterModles.get(position);

			if ("1".equals(km) || "".equals(km) || km == null) {
				showKm1(chapterModel, holder, position);

			} else if ("4".equals(km)) {
				showKm4(chapterModel, holder, position);
			}

			return convertView;
		}

		private void showKm4(ChapterModel chapterModel, ViewHolder holder,
				int position) {
			// The badge shows the 1-based position, so the row at position 0 shows "1"; an unknown
			// type leaves the title empty and the count "0".
			String pos = String.valueOf(position + 1);
			String title = "";
			String count = "0";
			if (chapterModel != null) {
				// The four round drawables repeat in a cycle: types 1 and 5, 2 and 6, 3 and 7, 4
				// and 8 share a colour. Counts come from the live list sizes.
				switch (chapterModel.getType()) {
				case 1:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations1.size());
					break;

				case 2:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations2.size());
					break;

				case 3:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations3.size());
					break;
				case 4:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_four);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations4.size());
					break;
				case 5:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations5.size());
					break;
				case 6:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations6.size());
					break;
				case 7:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_three);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations7.size());
					break;
				case 8:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_four);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations8.size());
					break;
				default:
					break;
				}
			}
			holder.tvone.setText(pos);
			holder.tvoninfo.setText(title);
			holder.tvOneCount.setText(count);
		}

		/**
		 * Types 1 to 4 show the count string stored when setData ran, while types 5 to 7 show
		 * examinations5's size, which also covers the motorcycle row that has no stored count.
		 */
		private void showKm1(ChapterModel chapterModel, ViewHolder holder,
				int position) {
			String pos = String.valueOf(position + 1);
			String title = "";
			String count = "0";
			if (chapterModel != null) {
				switch (chapterModel.getType()) {
				case 1:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_one);
					title = chapterModel.getChapterTitle();
					count = chapterModel.getCount();
					break;

				case 2:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_two);
					title = chapterModel.getChapterTitle();
					count = chapterModel.getCount();
					break;

				case 3:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_three);
					title = chapterModel.getChapterTitle();
					count = chapterModel.getCount();
					break;
				case 4:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_four);
					title = chapterModel.getChapterTitle();
					count = chapterModel.getCount();
					break;
				case 5:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_one);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations5.size());
					break;
				case 6:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_two);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations5.size());
					break;
				case 7:
					holder.tvone
							.setBackgroundResource(R.drawable.shape_round_three);
					title = chapterModel.getChapterTitle();
					count = String.valueOf(examinations5.size());
					break;
				default:
					break;
				}
				
			}
			holder.tvone.setText(pos);
			holder.tvoninfo.setText(title);
			holder.tvOneCount.setText(count);
		}

		/**
		 * Caches the three text views of a row so reused rows skip the findViewById lookups.
		 */
		class ViewHolder {
			TextView tvone;
			TextView tvoninfo;
			TextView tvOneCount;

		}

	}

	/**
	 * Redraws the rows when the screen comes back; subject "4" rows re-read the list sizes, while
	 * subject "1" rows 1 to 4 keep their stored strings.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		if (chapterAdapter != null) {
			chapterAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Request code 0 comes from both jump methods; rebuilding the lists and rows makes changes
	 * made on the question screen appear here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			android.content.Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 0:
			initData();
			setData();
			break;
		default:
			break;
		}
	}

}
