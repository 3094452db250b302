/*
 * Lists the practice chapters that have questions for the saved licence class, and opens the
 * question screen for the chapter the user taps. setData reads the class from preferences and
 * loads up to eight question lists through QuestionDao. It adds one ChapterModel per non-empty
 * list, and ChapterAdapter draws those models using the same lists for titles and counts. A tap
 * either shows a dialog asking whether to resume at a saved position, when the matching AppState
 * counter is above zero, or starts QuestionActivity directly; both paths first place the chosen
 * list in AppState.examPapers. When QuestionActivity returns with request code 0, the whole screen
 * is rebuilt so the rows reflect freshly queried data.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.ChapterModel;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.utils.Utils;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 章节练习
 */
public class FourChapterQuestionActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	/**
	 * Subject code passed to every QuestionDao query in setData.
	 */
	private static final String KM = "4";

	/**
	 * Created anew in each initView call, before setData needs it.
	 */
	private QuestionDao db;

	/**
	 * Set to this activity in initView and used wherever a Context is required, including inside
	 * the dialog listeners.
	 */
	Context mContext;

	/**
	 * Licence-class code sent to the queries. setData overwrites it from preferences; a stored
	 * value it does not recognise leaves the current value, which starts as "c1c2".
	 */
	private String cartype = "c1c2";

	private ChapterAdapter adapter;
	/**
	 * Rows of the list, in display order. Each row holds a type index 0–7 that selects one of the
	 * examinations lists below, so a row's position and its type differ whenever an earlier
	 * chapter is empty.
	 */
	private List<ChapterModel> chapterModles;
	private ListView listView1;
	private Button home;
	private TextView title;
	/**
	 * Questions of chapters 1 to 7, used as types 0 to 6. They are fields because the adapter
	 * reads their sizes and the click handlers hand them to QuestionActivity.
	 */
	List<ExaminationPaperModel> examinations1;
	List<ExaminationPaperModel> examinations2;
	List<ExaminationPaperModel> examinations3;
	List<ExaminationPaperModel> examinations4;
	List<ExaminationPaperModel> examinations5;
	List<ExaminationPaperModel> examinations6;
	List<ExaminationPaperModel> examinations7;
	/**
	 * Questions for the class stored as "3", shown as type 7; only that branch of setData fills
	 * it.
	 */
	private List<ExaminationPaperModel> examinations8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_exercise_chapter);

		// initView also loads the data, so the layout must be set before it runs.
		initView();
	}

	private void setData() {
		// Returns null when nothing was saved; null and "" both fall into the "c1c2" branch below.
		String type = readPreferences("cartype", "type");

		// All eight lists start empty, so any list the branch below does not assign is empty
		// rather than null when its size is checked.
		examinations1 = new ArrayList<ExaminationPaperModel>();
		examinations2 = new ArrayList<ExaminationPaperModel>();
		examinations3 = new ArrayList<ExaminationPaperModel>();
		examinations4 = new ArrayList<ExaminationPaperModel>();
		examinations5 = new ArrayList<ExaminationPaperModel>();
		examinations6 = new ArrayList<ExaminationPaperModel>();
		examinations7 = new ArrayList<ExaminationPaperModel>();
		examinations8 = new ArrayList<ExaminationPaperModel>();

		// Class "3" fills only the eighth list, through queryNotDeletedByKm, so at most one row
		// (type 7) can appear; the other seven lists stay empty.
		if("3".equals(type)) {
			cartype = "DEF";
			examinations8 = db.queryNotDeletedByKm(KM, cartype);
		}

		else {
			// The literal-first equals calls cannot throw on null, so the null test coming last is
			// harmless. Example: a stored "2" gives "A2B2", while a stored "5" matches nothing and
			// keeps cartype as it was.
			if ("1".equals(type) || "".equals(type) || type == null)
				cartype = "c1c2";
			else if ("2".equals(type))
				cartype = "A2B2";
			else if ("4".equals(type))
				cartype = "A1A3";

			// One query per chapter number, "1" to "7", for this subject and class.
			examinations1 = db.queryByChapter("1", KM, cartype);
			examinations2 = db.queryByChapter("2", KM, cartype);

			examinations3 = db.queryByChapter("3", KM, cartype);
			examinations4 = db.queryByChapter("4", KM, cartype);
			examinations5 = db.queryByChapter("5", KM, cartype);
			examinations6 = db.queryByChapter("6", KM, cartype);
			examinations7 = db.queryByChapter("7", KM, cartype);
		}

		// Each non-empty list adds one row whose type is its zero-based index; empty chapters get
		// no row. Example: if only chapters 1 and 3 have questions, the rows are type 0 at
		// position 0 and type 2 at position 1.
		if (examinations1.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(0);
			chapterModles.add(model);
		}
		if (examinations2.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(1);
			chapterModles.add(model);
		}
		if (examinations3.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(2);
			chapterModles.add(model);
		}
		if (examinations4.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(3);
			chapterModles.add(model);
		}
		if (examinations5.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(4);
			chapterModles.add(model);
		}
		if (examinations6.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(5);
			chapterModles.add(model);
		}
		if (examinations7.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(6);
			chapterModles.add(model);
		}
		if (examinations8.size() > 0) {
			ChapterModel model = new ChapterModel();
			model.setType(7);
			chapterModles.add(model);
		}
	}

	/**
	 * Builds the screen and its data from scratch, and onActivityResult calls it again. The fresh
	 * chapterModles list created first keeps setData from appending duplicate rows on a rebuild.
	 */
	private void initView() {
		chapterModles = new ArrayList<ChapterModel>();
		mContext = this;

		listView1 = (ListView) findViewById(R.id.listView1);
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("章节练习");
		// The DAO must exist before setData queries through it.
		db = new QuestionDao(mContext);

		setData();

		// The adapter is created after setData, so its first count already includes every row.
		adapter = new ChapterAdapter(mContext);
		listView1.setAdapter(adapter);
		listView1.setOnItemClickListener(this);
	}

	/**
	 * Reads a string from the named private preferences file, or null when the key is missing.
	 */
	protected String readPreferences(String sFileName, String sPreKEY) {
		SharedPreferences sp = getSharedPreferences(sFileName, Context.MODE_PRIVATE);

		return sp.getString(sPreKEY, null);
	}

	@Override
	public void onClick(View v) {
		// Only the up button is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.home_as_up:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position indexes chapterModles, but it is the stored type, not the position, that
		// decides which chapter opens.
		ChapterModel model = chapterModles.get(position);

		int type = -1;

		if (model != null) {
			type = model.getType();
		}

		// The toast is the only result for -1; the switch below has no case for it, so nothing
		// opens.
		if (type == -1) {
			Toast.makeText(mContext, "程序出现异常", Toast.LENGTH_SHORT).show();
		}

		// Every case follows one pattern. A positive saved counter for that type leads to the
		// resume dialog. Otherwise the chapter's list goes into AppState.examPapers, and
		// QuestionActivity starts with the type and the counter in a per-type "num" extra. Request
		// code 0 makes onActivityResult rebuild the list on return.
		switch (type) {
		case 0:
			// Type 0 is paired with unansweredCount, and each later type uses its own AppState
			// counter.
			if (AppState.unansweredCount > 0) {
				jump(AppState.unansweredCount, 0);
			} else {
				// The list itself is not put in the intent; it is left in the shared AppState
				// field just before the start.
				AppState.examPapers = examinations1;
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("type", 0);// 类型
				intent.putExtra("pid", "1");// 题库ID
				intent.putExtra("km", "1");
				intent.putExtra("num0", AppState.unansweredCount);
				startActivityForResult(intent, 0);
			}
			break;
		case 1:
			if(AppState.skippedCount > 0)
				jump(AppState.skippedCount, 1);
			else {
				AppState.examPapers = examinations2;
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("type", 1);
				intent.putExtra("pid", "2");
				intent.putExtra("km", "1");
				intent.putExtra("num1", AppState.skippedCount);
				startActivityForResult(intent, 0);
			}
			break;
		case 2:
			if(AppState.markedCount > 0)
				jump(AppState.markedCount, 2);
			else {
				AppState.examPapers = examinations3;
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("type", 2);
				intent.putExtra("pid", "3");
				intent.putExtra("km", "1");
				intent.putExtra("num2", AppState.markedCount);
				startActivityForResult(intent, 0);
			}

			break;
		case 3:
			if(AppState.reviewCount > 0)
				jump(AppState.reviewCount, 3);
			else{
				AppState.examPapers = examinations4;
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("type", 3);
				intent.putExtra("pid", "4");
				intent.putExtra("km", "1");
				intent.putExtra("num3", AppState.reviewCount);
				startActivityForResult(intent, 0);
			}
			break;
		case 4:
			if(AppState.favoriteCount > 0)
				jump(AppState.favoriteCount, 4);
			else{
				AppState.examPapers = examinations5;
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("type", 4);
				intent.putExtra("pid", "5");
				intent.putExtra("km", "1");
				intent.putExtra("num4", AppState.favoriteCount);
				startActivityForResult(intent, 0);
			}
			break;
		case 5:
			if(AppState.noteCount > 0)
				jump(AppState.noteCount, 5);
			else{
				AppState.examPapers = examinations6;
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("type", 5);
				intent.putExtra("pid", "6");
				intent.putExtra("km", "1");
				intent.putExtra("num5", AppState.noteCount);
				startActivityForResult(intent, 0);
			}
			break;
		case 6:
			if(AppState.practiceCount > 0)
				jump(AppState.practiceCount, 6);
			else{
				AppState.examPapers = examinations7;
				Intent intent = new Intent(mContext, QuestionActivity.class);
				intent.putExtra("type", 6);
				intent.putExtra("pid", "7");
				intent.putExtra("km", "1");
				intent.putExtra("num6", AppState.practiceCount);
				startActivityForResult(intent, 0);
			}
			break;
			// Type 7 exists only when class "3" filled examinations8.
			case 7:
				if(AppState.historyCount > 0)
					jump(AppState.historyCount, 7);
				else{
					AppState.examPapers = examinations8;
					Intent intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 7);
					intent.putExtra("pid", "8");
					intent.putExtra("km", "1");
					intent.putExtra("num7", AppState.historyCount);
					startActivityForResult(intent, 0);
				}
				break;
		}
	}

    /**
     * Asks whether to resume at the last answered question of the chapter.
     */
    private void jump(final int count, final int type) {
    	// Builds a title-less dialog from location_dialog. The buttons and text are looked up only
    	// after show(), once the content is attached to the window.
    	final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.location_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Width is the value from Utils less 40; the dialog is centred.
        lp.width = Utils.getWindowWidth(mContext) - 40;  //设置宽度
        window.setGravity(Gravity.CENTER);
        dialog.show();

        Button ok = (Button) window.findViewById(R.id.ok);
        Button cancle = (Button) window.findViewById(R.id.cancle);
        final TextView location = (TextView) window.findViewById(R.id.location);
        // The count is shown plus one, so a saved count of 4 reads as question 5.
        location.setText("您上次做到了第" + (count + 1) + "题,是否进行跳到此题");

        // Confirming leaves the AppState counter unchanged, so QuestionActivity receives the saved
        // position in its "num" extra together with the chapter's list.
        ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	dialog.dismiss();
				// The case numbers are the same type indexes used in onItemClick, each paired with
				// its own list and counter.
				switch (type) {
				case 0:
					AppState.examPapers = examinations1;
					Intent intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 0);// 类型
					intent.putExtra("pid", "1");// 题库ID
					intent.putExtra("km", "1");
					intent.putExtra("num0", AppState.unansweredCount);
					startActivityForResult(intent, 0);
					break;
				case 1:
					AppState.examPapers = examinations2;
					// intent is declared in case 0 and reused by the later cases, which share the
					// switch's scope.
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("pid", "2");
					intent.putExtra("km", "1");
					intent.putExtra("num1", AppState.skippedCount);
					startActivityForResult(intent, 0);
					break;
				case 2:
					AppState.examPapers = examinations3;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("pid", "3");
					intent.putExtra("km", "1");
					intent.putExtra("num2", AppState.markedCount);
					startActivityForResult(intent, 0);
					break;
				case 3:
					AppState.examPapers = examinations4;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 3);
					intent.putExtra("pid", "4");
					intent.putExtra("km", "1");
					intent.putExtra("num3", AppState.reviewCount);
					startActivityForResult(intent, 0);
					break;
				case 4:
					AppState.examPapers = examinations5;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 4);
					intent.putExtra("pid", "6");
					intent.putExtra("km", "1");
					intent.putExtra("num4", AppState.favoriteCount);
					startActivityForResult(intent, 0);
					break;
				case 5:
					AppState.examPapers = examinations6;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 5);
					intent.putExtra("pid", "5");
					intent.putExtra("km", "1");
					intent.putExtra("num5", AppState.noteCount);
					startActivityForResult(intent, 0);
					break;
				case 6:
					AppState.examPapers = examinations7;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 6);
					intent.putExtra("km", "1");
					intent.putExtra("num6", AppState.practiceCount);
					startActivityForResult(intent, 0);
					break;
				case 7:
					AppState.examPapers = examinations8;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 7);
					intent.putExtra("pid", "8");
					intent.putExtra("km", "1");
					intent.putExtra("num7", AppState.historyCount);
					startActivityForResult(intent, 0);
					break;
				}
            }
        });

        // Declining sets the chapter's counter to zero before it is sent, so the "num" extra that
        // QuestionActivity receives is 0.
        cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				switch (type) {
				case 0:
					// Each case dismisses the dialog itself; there is no shared dismiss before the
					// switch.
					dialog.dismiss();
					AppState.examPapers = examinations1;
					AppState.unansweredCount = 0;
					Intent intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 0);// 类型
					intent.putExtra("pid", "1");// 题库ID
					intent.putExtra("km", "1");
					intent.putExtra("num0", AppState.unansweredCount);
					startActivityForResult(intent, 0);
					break;
				case 1:
					dialog.dismiss();
					AppState.examPapers = examinations2;
					AppState.skippedCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("pid", "1");
					intent.putExtra("km", "1");
					intent.putExtra("num1", AppState.skippedCount);
					startActivityForResult(intent, 0);
					break;
				case 2:
					dialog.dismiss();
					AppState.examPapers = examinations3;
					AppState.markedCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("pid", "1");
					intent.putExtra("km", "1");
					intent.putExtra("num2", AppState.markedCount);
					startActivityForResult(intent, 0);
					break;
				case 3:
					dialog.dismiss();
					AppState.examPapers = examinations4;
					AppState.reviewCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 3);
					intent.putExtra("pid", "1");
					intent.putExtra("km", "1");
					intent.putExtra("num3", AppState.reviewCount);
					startActivityForResult(intent, 0);
					break;
				case 4:
					dialog.dismiss();
					AppState.examPapers = examinations5;
					AppState.favoriteCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 4);
					intent.putExtra("pid", "6");
					intent.putExtra("km", "1");
					intent.putExtra("num4", AppState.favoriteCount);
					startActivityForResult(intent, 0);
					break;
				case 5:
					dialog.dismiss();
					AppState.examPapers = examinations6;
					AppState.noteCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 5);
					intent.putExtra("pid", "5");
					intent.putExtra("km", "1");
					intent.putExtra("num5", AppState.noteCount);
					startActivityForResult(intent, 0);
					break;
				case 6:
					dialog.dismiss();
					AppState.examPapers = examinations7;
					AppState.practiceCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 6);
					intent.putExtra("km", "1");
					intent.putExtra("num6", AppState.practiceCount);
					startActivityForResult(intent, 0);
					break;
				case 7:
					dialog.dismiss();
					AppState.examPapers = examinations8;
					AppState.historyCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 7);
					intent.putExtra("pid", "8");
					intent.putExtra("km", "1");
					intent.putExtra("num7", AppState.historyCount);
					startActivityForResult(intent, 0);
					break;
				}
			}
		});

    }

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 0, which every start in this class uses, triggers the rebuild.
		switch (requestCode) {
		case 0:
			// initView rereads preferences, requeries every list and installs a new adapter, so
			// the notify call goes to that new adapter.
			initView();
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
	}

	/**
	 * Reads chapterModles and the examinations lists of the enclosing activity directly, so it
	 * reflects whatever setData last loaded.
	 */
	class ChapterAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		public ChapterAdapter(Context context) {
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One row per non-empty chapter.
			return chapterModles.size();
		}

		@Override
		public Object getItem(int position) {
			return chapterModles.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Item ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Views are inflated once and their text views are cached in a ViewHolder tag, so
			// recycled rows skip the lookups.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = inflater.inflate(R.layout.chapter_question_item, null);
				holder.tvone = (TextView) convertView.findViewById(R.id.tvone);
				holder.tvoninfo = (TextView) convertView.findViewById(R.id.tvoninfo);
				holder.tvOneCount = (TextView) convertView.findViewById(R.id.tvOneCount);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			// The three locals below hold defaults, so a null model (type -1) renders an empty
			// title and a count of "0".
			ChapterModel model = chapterModles.get(position);
			int type = -1;
			String numble = "0";
			String size = "0";
			String name = "";
			if (model != null) {
				type = model.getType();
			}
			// The number shown is the row position plus one, not the chapter number: with chapter
			// 2 empty, chapter 3 is shown as "2".
			numble = String.valueOf(position + 1);
			// The type picks the title, the number's background and the count, where the count is
			// the size of the matching list. Backgrounds cycle through four shapes, so types 0 and
			// 4 share one.
			switch (type) {
				case 0:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					name = "违法行为综合判断与案例分析";
					size = String.valueOf(examinations1.size());
					break;
				case 1:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					name = "安全行车常识";
					size = String.valueOf(examinations2.size());
					break;
				case 2:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
					name = "常见交通标志、标线和交通手势辨识";
					size = String.valueOf(examinations3.size());
					break;
				case 3:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_four);
					name = "驾驶职业道德和文明驾驶常识";
					size = String.valueOf(examinations4.size());
					break;
				case 4:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
					name = "恶劣气候和复杂道路条件下驾驶常识";
					size = String.valueOf(examinations5.size());
					break;
				case 5:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
					name = "紧急情况下避险常识";
					size = String.valueOf(examinations6.size());
					break;
				case 6:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
					name = "交通事故救护及常见危化品处置常识";
					size = String.valueOf(examinations7.size());
					break;
				case 7:
					holder.tvone.setBackgroundResource(R.drawable.shape_round_four);
					name = "摩托车专用题库";
					size = String.valueOf(examinations8.size());
					break;
			}
			holder.tvone.setText(numble);
			holder.tvoninfo.setText(name);
			holder.tvOneCount.setText(size);
			return convertView;
		}

		/**
		 * Caches the three text views of one row: number, chapter title and question count.
		 */
		class ViewHolder {
			TextView tvone;
			TextView tvoninfo;
			TextView tvOneCount;
		}

	}

}
