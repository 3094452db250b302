/*
 * Lists the chapter practice groups for the vehicle class saved in preferences and opens
 * QuestionActivity for the group tapped. initView builds the views and a QuestionDao, then setData
 * fills seven question lists and adds one ChapterModel row, tagged 0–6, for each list that is not
 * empty. ChapterAdapter draws those rows and shows each list's size as the count. A tap opens
 * QuestionActivity directly or, when that group's AppState counter is positive, first asks in a
 * dialog whether to resume at the saved position or restart from zero. A return with request code
 * 0 reruns initView, so rows and counts are rebuilt from the database.
 */
package com.jaldatia.question;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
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
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.Utils;
import com.ralvivik.R;

import app.database.QuestionDao;
import app.state.AppState;

import java.util.ArrayList;
import java.util.List;

public class ChapterQuestionActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener{
	Context mContext;
	private ListView listView1;
	private Button home;
	private TextView title;
	private ChapterAdapter adapter;
	private List<ChapterModel> chapterModles;
	/**
	 * examinations1 to examinations7 hold the questions for row types 0 to 6 in that order; after
	 * setData only their sizes are read, to decide which rows exist and what count each row shows.
	 */
	private List<ExaminationPaperModel> examinations1;
	private List<ExaminationPaperModel> examinations2;
	private List<ExaminationPaperModel> examinations3;
	private List<ExaminationPaperModel> examinations4;
	private List<ExaminationPaperModel> examinations5;
	private List<ExaminationPaperModel> examinations6;
	private List<ExaminationPaperModel> examinations7;
	/**
	 * KM is sent as the km argument of every query here and as the "km" extra of every launch.
	 */
	private static final String KM = "1";
	/**
	 * CARTYPR is static, so the value setData last wrote (B2, A1A3 or DEF) stays for later
	 * instances; the four general chapter queries pass the literal c1c2 instead of this field.
	 */
	private static String CARTYPR = "c1c2";
	private QuestionDao db;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_exercise_chapter);
		initView();
	}
	//设置数据
	private void setData() {
		// Only the values "2", "3" and "4" change what is loaded; any other value, including "1",
		// gives just the four general chapters.
		String cartype = StringUtils.readPreferences(mContext, //从本地SharedPreferences获取当前驾考种类 
				"cartype", "type");

		// The lists start empty so that the size checks below work for groups that no query fills.
		examinations1 = new ArrayList<ExaminationPaperModel>();
		examinations2 = new ArrayList<ExaminationPaperModel>();
		examinations3 = new ArrayList<ExaminationPaperModel>();
		examinations4 = new ArrayList<ExaminationPaperModel>();
		examinations5 = new ArrayList<ExaminationPaperModel>();
		examinations6 = new ArrayList<ExaminationPaperModel>();
		examinations7 = new ArrayList<ExaminationPaperModel>();
		//当不是摩托车时，本地初始化四个试卷
		if (!("3".equals(cartype))) {
			examinations1 = db.queryByChapter("1", KM, "c1c2");
			examinations2 = db.queryByChapter("2", KM, "c1c2");
			examinations3 = db.queryByChapter("3", KM, "c1c2");
			examinations4 = db.queryByChapter("4", KM, "c1c2");
		}
		// Each branch holds only for its exact value: "2" loads chapter 6 as B2 into
		// examinations5, "4" loads chapter 5 as A1A3 into examinations6, and "3" loads every
		// question not marked deleted for DEF into examinations7.
		if (!("1".equals(cartype)) && "2".equals(cartype)) {
			CARTYPR = "B2";
			examinations5 = db.queryByChapter("6", KM, CARTYPR);
		} else if (!("1".equals(cartype)) && "4".equals(cartype)) {
			CARTYPR = "A1A3";
			examinations6 = db.queryByChapter("5", KM, CARTYPR);
		} else if (!("1".equals(cartype)) && "3".equals(cartype)) {
			CARTYPR = "DEF";
			examinations7 = new ArrayList<ExaminationPaperModel>();
			examinations7 = db.queryNotDeletedByKm(KM, CARTYPR);
		}
		// Rows are added only for lists that are not empty, in type order, so a row's position and
		// its type can differ; with cartype "2" and an empty chapter 1, position 0 holds type 1.
		if (examinations1.size() > 0) {//初始化第一个元素
			ChapterModel model = new ChapterModel();//最多七类的章节练习
			model.setType(0);
			chapterModles.add(model);
		}
		if (examinations2.size() > 0) {//初始化第二个元素
			ChapterModel model = new ChapterModel();
			model.setType(1);
			chapterModles.add(model);
		}
		if (examinations3.size() > 0) {//初始化第三个元素
			ChapterModel model = new ChapterModel();
			model.setType(2);
			chapterModles.add(model);
		}
		if (examinations4.size() > 0) {//初始化第四个元素
			ChapterModel model = new ChapterModel();
			model.setType(3);
			chapterModles.add(model);
		}
		if (examinations5.size() > 0) {//初始化第五个元素
			ChapterModel model = new ChapterModel();
			model.setType(4);
			chapterModles.add(model);
		}
		if (examinations6.size() > 0) {//初始化第六个元素
			ChapterModel model = new ChapterModel();
			model.setType(5);
			chapterModles.add(model);
		}
		if (examinations7.size() > 0) {//初始化第七个元素
			ChapterModel model = new ChapterModel();
			model.setType(6);
			chapterModles.add(model);
		}

	}
	//界面初始化
	private void initView() {
		// A new list is made on each call, so when onActivityResult calls this again the old rows
		// are dropped rather than added to.
		chapterModles = new ArrayList<ChapterModel>();
		this.mContext = this;
		listView1 = (ListView) findViewById(R.id.listView1);
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("章节练习");
		//数据库对象
		db = new QuestionDao(mContext);
		// setData must run after db exists and before the adapter is set, because getCount reads
		// chapterModles.
		setData();
		//给ListView设置适配器
		adapter = new ChapterAdapter(mContext);
		listView1.setAdapter(adapter);
		//给ListView的每行绑定点击事件
		listView1.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		//返回按钮
		case R.id.home_as_up:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The type comes from the row's model, not from its position, so the right group opens
		// even when earlier groups were skipped.
		ChapterModel model = chapterModles.get(position);
		int type = -1;
		if(model != null){
			type = model.getType();
		}else{
			type = -1;
		}
		// A null model leaves type at -1, which shows the toast and matches no case below, so
		// nothing opens.
		if(type == -1){
			Toast.makeText(mContext, "程序出现异常", Toast.LENGTH_SHORT).show();
		}
		//type（0-6）对应七类不同的项目
		switch (type) {
		case 0:// 0
			// Each type has its own AppState counter. A positive value offers to resume through
			// jump; otherwise the activity opens at once, and types 0–3 send no saved position.
			if (AppState.unansweredCount > 0) {
				jump(AppState.unansweredCount,0);
			}else{
				Intent intent0 = new Intent(mContext, QuestionActivity.class);
				intent0.putExtra("type", 0);
				intent0.putExtra("pid", "1");
				intent0.putExtra("km", KM);
				startActivityForResult(intent0, 0);
			}
			
			break;
		case 1:// 1
			if (AppState.skippedCount > 0) {
				jump(AppState.skippedCount,1);
			}else{
				Intent intent1 = new Intent(mContext, QuestionActivity.class);
				intent1.putExtra("type", 1);
				intent1.putExtra("pid", "2");
				intent1.putExtra("km", KM);
				startActivityForResult(intent1, 0);
			}
			break;
		case 2:// 2
			if (AppState.markedCount > 0) {
				jump(AppState.markedCount,2);
			}else {
				Intent intent2 = new Intent(mContext, QuestionActivity.class);
				intent2.putExtra("type", 2);
				intent2.putExtra("pid", "3");
				intent2.putExtra("km", KM);
				startActivityForResult(intent2, 0);
			}
			break;
		case 3:// 3
			if (AppState.reviewCount > 0) {
				jump(AppState.reviewCount,3);
			}else {
				Intent intent3 = new Intent(mContext, QuestionActivity.class);
				intent3.putExtra("type", 3);
				intent3.putExtra("pid", "4");
				intent3.putExtra("km", KM);
				startActivityForResult(intent3, 0);
			}
			break;
		case 4:// 4
			if (AppState.favoriteCount > 0) {
				jump(AppState.favoriteCount,4);
			}else {
				Intent intent4 = new Intent(mContext, QuestionActivity.class);
				intent4.putExtra("type", 4);
				// pid "6" for type 4 and "5" for type 5 match the chapters setData queried for
				// examinations5 and examinations6; type 6 sends no pid at all.
				intent4.putExtra("pid", "6");
				intent4.putExtra("km", KM);
				// In this branch the counter is zero or negative, so that is the value sent as
				// num4.
				intent4.putExtra("num4", AppState.favoriteCount);
				startActivityForResult(intent4, 0);
			}
			break;
		case 5:// 5
			if (AppState.noteCount > 0) {
				jump(AppState.noteCount,5);
			}else {
				Intent intent5 = new Intent(mContext, QuestionActivity.class);
				intent5.putExtra("type", 5);
				intent5.putExtra("pid", "5");
				intent5.putExtra("km", KM);
				intent5.putExtra("num5", AppState.noteCount);
				startActivityForResult(intent5, 0);
			}
			break;
		case 6:// 6
			if (AppState.practiceCount > 0) {
				jump(AppState.practiceCount,6);
			}else {
				Intent intent6 = new Intent(mContext, QuestionActivity.class);
				intent6.putExtra("type", 6);
				intent6.putExtra("km", KM);
				intent6.putExtra("num6", AppState.practiceCount);
				startActivityForResult(intent6, 0);
			}
			break;
		default:
			break;
		}

	}
	//选择章节跳转
	private void jump(int position,final int type) {
		// The position argument is the saved AppState counter for the type, not a list position;
		// type picks which group the two buttons open.
		final Dialog dialog = new Dialog(mContext);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.location_dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// The width is the screen width less 40, so a 1080-pixel screen gives 1040.
		lp.width = Utils.getWindowWidth(mContext) - 40;
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);//设置动画
		dialog.show();

		Button ok = (Button) window.findViewById(R.id.ok);
		Button cancle = (Button) window.findViewById(R.id.cancle);
		TextView location =(TextView) window.findViewById(R.id.location);
		// The counter is shown one-based: a counter of 9 reads as question 10.
		location.setText("您上次做到了第"+(position+1)+"题,是否进行跳到此题");
		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 选择上次做到位置
				dialog.dismiss();
				// Resume sends the counter unchanged under a key made of "num" and the type, such
				// as num2 for type 2, with the same pid as a direct launch.
				switch (type) {
				case 0:
					Intent intent0 = new Intent(mContext, QuestionActivity.class);
					intent0.putExtra("type", 0);
					intent0.putExtra("pid", "1");
					intent0.putExtra("km", KM);
					intent0.putExtra("num0", AppState.unansweredCount);//上次做到的位置
					startActivityForResult(intent0, 0);
					break;
				case 1:
					Intent intent1 = new Intent(mContext, QuestionActivity.class);
					intent1.putExtra("type", 1);
					intent1.putExtra("pid", "2");
					intent1.putExtra("km", KM);
					intent1.putExtra("num1", AppState.skippedCount);//上次做到的位置
					startActivityForResult(intent1, 0);
					break;
				case 2:
					Intent intent2 = new Intent(mContext, QuestionActivity.class);
					intent2.putExtra("type", 2);
					intent2.putExtra("pid", "3");
					intent2.putExtra("km", KM);
					intent2.putExtra("num2", AppState.markedCount);//上次做到的位置
					startActivityForResult(intent2, 0);
					break;
				case 3:
					Intent intent3 = new Intent(mContext, QuestionActivity.class);
					intent3.putExtra("type", 3);
					intent3.putExtra("pid", "4");
					intent3.putExtra("km", KM);
					intent3.putExtra("num3", AppState.reviewCount);//上次做到的位置
					startActivityForResult(intent3, 0);
					break;
				case 4:
					Intent intent4 = new Intent(mContext, QuestionActivity.class);
					intent4.putExtra("type", 4);
					intent4.putExtra("pid", "6");
					intent4.putExtra("km", KM);
					intent4.putExtra("num4", AppState.favoriteCount);//上次做到的位置
					startActivityForResult(intent4, 0);
					break;
				case 5:
					Intent intent5 = new Intent(mContext, QuestionActivity.class);
					intent5.putExtra("type", 5);
					intent5.putExtra("pid", "5");
					intent5.putExtra("km", KM);
					intent5.putExtra("num5", AppState.noteCount);//上次做到的位置
					startActivityForResult(intent5, 0);
					break;
				case 6:
					Intent intent6 = new Intent(mContext, QuestionActivity.class);
					intent6.putExtra("type", 6);
					intent6.putExtra("km", KM);
					intent6.putExtra("num6", AppState.practiceCount);//上次做到的位置
					startActivityForResult(intent6, 0);
					break;
				default:
					break;
				}
				
			}
			
		});
		// Restart branch. Every type resets its counter to 0 before sending it.
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 重新开始
				dialog.dismiss();//关闭对话框
				Intent intent;
				switch (type) {
				case 0:
					AppState.unansweredCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 0);
					intent.putExtra("pid", "1");
					intent.putExtra("km", KM);
					// Because the counter was just reset, num0 is always 0 here, and AppState
					// still holds 0 when QuestionActivity starts.
					intent.putExtra("num0", AppState.unansweredCount);
					startActivityForResult(intent, 0);
					break;
				case 1:
					AppState.skippedCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 1);
					intent.putExtra("pid", "2");
					intent.putExtra("km", KM);
					intent.putExtra("num1", AppState.skippedCount);
					startActivityForResult(intent, 0);
					dialog.dismiss();
					break;
				case 2:
					AppState.markedCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 2);
					intent.putExtra("pid", "3");
					intent.putExtra("km", KM);
					intent.putExtra("num2", AppState.markedCount);
					startActivityForResult(intent, 0);
					dialog.dismiss();
					break;
				case 3:
					AppState.reviewCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 3);
					intent.putExtra("pid", "4");
					intent.putExtra("km", KM);
					intent.putExtra("num3", AppState.reviewCount);
					startActivityForResult(intent, 0);
					dialog.dismiss();
					break;
				case 4:
					AppState.favoriteCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 4);
					intent.putExtra("pid", "6");
					intent.putExtra("km", KM);
					intent.putExtra("num4", AppState.favoriteCount);
					startActivityForResult(intent, 0);
					dialog.dismiss();
					break;
				case 5:
					AppState.noteCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 5);
					intent.putExtra("pid", "5");
					intent.putExtra("km", KM);
					intent.putExtra("num5", AppState.noteCount);
					startActivityForResult(intent, 0);
					dialog.dismiss();
					break;
				case 6:
					AppState.practiceCount = 0;
					intent = new Intent(mContext, QuestionActivity.class);
					intent.putExtra("type", 6);
					intent.putExtra("km", KM);
					intent.putExtra("num6", AppState.practiceCount);
					startActivityForResult(intent, 0);
					dialog.dismiss();
					break;
				default:
					break;
				}
			}
		});
		
	}
	//返回章节练习界面，重新加载数据信息，为了实时获取用户的练习数据
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data)  
    {  
        super.onActivityResult(requestCode, resultCode, data);  
        // Every launch in this class uses request code 0, so any return from QuestionActivity
        // reaches this case whatever its result code.
        switch (requestCode) {  
        case 0:  
            // initView reads the preference and the database again and creates a new DAO, row list
            // and adapter, so the counts reflect the practice just done.
            initView();  
            adapter.notifyDataSetChanged();  
            break;  
        default:  
            break;  
        }  
    }  

	/**
	 * The adapter reads the activity's chapterModles and examination lists directly, so it shows
	 * only what setData has already filled.
	 */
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
		public long getItemId(int id) {
			// Every row id is 0; onItemClick uses the position and the model's type instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView,
				ViewGroup parent) {
			ViewHolder holder;
			// A new row view is inflated only when none is recycled; a recycled view keeps its
			// holder in the tag, so findViewById is not repeated.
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

			ChapterModel model = chapterModles.get(position);
			int type = -1;
			if(model != null){
				type = model.getType();
			}
			// The number shown is the position plus 1, not the type plus 1, so a DEF-only screen
			// labels its single row "1".
			String p = String.valueOf(position + 1);
			String tvOneCount = "0";
			String info = "";
			//对当前的类型进行判断，加载不同的图片和文本框信息 tvone数字1-7
			switch (type) {
			case 0:
				holder.tvone.setBackgroundResource(R.drawable.shape_round_one);
				tvOneCount = String.valueOf(examinations1.size());
				info = "道路交通安全法律、法规和规章";
				break;
			case 1:
				holder.tvone.setBackgroundResource(R.drawable.shape_round_two);
				tvOneCount = String.valueOf(examinations2.size());
				info = "道路交通信号";
				break;
			case 2:
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				tvOneCount = String.valueOf(examinations3.size());
				info = "安全行车、文明驾驶基础知识";
				break;
			case 3:
				holder.tvone.setBackgroundResource(R.drawable.shape_round_four);
				tvOneCount = String.valueOf(examinations4.size());
				info = "机动车驾驶操作相关基础知识";
				break;
			case 4:
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				tvOneCount = String.valueOf(examinations5.size());
				info = "货车专用知识";
				break;
			case 5:
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				tvOneCount = String.valueOf(examinations6.size());
				info = "客车专用知识";
				break;
			case 6:
				holder.tvone.setBackgroundResource(R.drawable.shape_round_three);
				tvOneCount = String.valueOf(examinations7.size());
				info = "摩托车专用知识";
				break;
			default:
				break;
			}
			holder.tvone.setText(p);
			holder.tvoninfo.setText(info);
			holder.tvOneCount.setText(tvOneCount);
			return convertView;
		}
		
		/**
		 * Holds the three text views of a row so that a recycled row can be filled without looking
		 * them up again.
		 */
		class ViewHolder {
			TextView tvone;
			TextView tvoninfo;
			TextView tvOneCount;
		}
	}
}
