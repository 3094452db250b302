/*
 * Lists, chapter by chapter, the questions the user has excluded, for the exam subject and vehicle
 * type stored in shared preferences. onCreate runs initView, initData and setData in that order:
 * setData queries QuestionDao into the examinationsN lists, builds one ChapterModel row per
 * non-empty chapter, and shows either the total with a list or a no-data panel. The inner
 * ChapterAdapter draws rows from chapterModles and those same lists. Tapping a row passes that
 * chapter's list through the static AppState.examPapers to RemoveKmOneQuestionActivity, and coming
 * back with request code 0 rebuilds everything. The clear button deletes by the km and cartype
 * fields, which only hold the right values after setData has run.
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

public class OneKmRemoveQuestionsActivity extends BaseActivity
		implements View.OnClickListener, AdapterView.OnItemClickListener {
	private List<ChapterModel> chapterModles;
	private ListView listView1;
	private Context mContext;
	QuestionDao db;
	private ChapterAdapter chapterAdapter;
	private Button btnCleanError1;
	private TextView tvOneCount;
	private Button home;
	private TextView title;
	RelativeLayout rl_no_data, rlone, rl2;
	/**
	 * The meaning of each slot depends on the subject: for subject 1, lists 1 to 4 hold chapters 1
	 * to 4, list 5 holds the vehicle-specific chapter and list 9 the DEF list; for subject 4,
	 * lists 1 to 7 hold chapters 1 to 7 and list 8 the DEF list. Lists 6 and 7 stay empty for
	 * subject 1.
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
	/**
	 * Subject selector read in setData; only "1" and "4" load anything, so any other value leaves
	 * every list empty and shows the no-data panel.
	 */
	String km="1";
	/**
	 * Vehicle code passed to the DAO, both for the chapter queries and for clearing; setData sets
	 * it to "c1c2", "B2", "A1" or "DEF".
	 */
	String cartype="c1c2";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView must run first because it creates db and looks up the views that setData reads
		// and writes.
		setContentView(R.layout.layout_remove_question);
		initView();
		initData();
		setData();
	}

	/**
	 * Assigns new lists rather than clearing the old ones, so a second setData run (after
	 * onActivityResult) starts from empty and does not append chapter rows twice. The adapter
	 * reads the chapterModles field on every call, so it sees the new list.
	 */
	private void initData() {
		examinations1=new ArrayList<ExaminationPaperModel>();
		examinations2=new ArrayList<ExaminationPaperModel>();
		examinations3=new ArrayList<ExaminationPaperModel>();
		examinations4=new ArrayList<ExaminationPaperModel>();
		examinations5=new ArrayList<ExaminationPaperModel>();
		examinations6=new ArrayList<ExaminationPaperModel>();
		examinations7=new ArrayList<ExaminationPaperModel>();
		examinations8=new ArrayList<ExaminationPaperModel>();
		examinations9=new ArrayList<ExaminationPaperModel>();
		chapterModles=new ArrayList<ChapterModel>();
	}

	/**
	 * Resolves km and cartype, fills the examination lists, builds the chapter rows and sums the
	 * total into count, then switches the panels on that total.
	 */
	private void setData() {
		int count=0;
		// readPreferences returns null when the key was never stored, which is why both values are
		// checked for null as well as empty.
		String carType=readPreferences("cartype", "type");
		String km1=readPreferences("select_km1", "type");
		// A missing or empty stored subject falls back to "1". Example: nothing stored gives km1
		// null, so km becomes "1".
		if(!"".equals(km1)&&km1!=null){
			km=km1;
		}else{
			km="1";
		}
   if("1".equals(km)||"".equals(km)||km==null){//1科
	    // carType null, empty or "1" selects "c1c2"; any other value not matched below leaves
	    // cartype at whatever it held before.
	    if(!"".equals(carType)&&carType!=null&&!"1".equals(carType)){
	    	if("2".equals(carType)){
	    		 // The vehicle-specific chapter is queried with its own chapter number and code:
	    		 // chapter "6" with "B2" here, and chapter "5" with "A1A3" for "4", while the
	    		 // general chapters below use cartype ("B2" or "A1").
	    		 examinations5=db.queryDeleted("6", km, "B2");
	    		 cartype="B2";
	    	}else if("4".equals(carType)){
	    		examinations5=db.queryDeleted("5", km, "A1A3");
	    		 cartype="A1";
	    	}else if("3".equals(carType)){
	    		examinations9= db.queryDeletedByKm(km,"DEF");
	    		 cartype="DEF";
	    	}
	    }else{
	    	cartype="c1c2";
	    }
	    // Chapters 1 to 4 are queried for every vehicle type, including DEF, whose rows are then
	    // discarded below.
	    examinations1=db.queryDeleted("1", km,cartype);
	    examinations2=db.queryDeleted("2", km,cartype);
	    examinations3=db.queryDeleted("3", km,cartype);
	    examinations4=db.queryDeleted("4", km,cartype);
       // A row is added only for a non-empty chapter. Its type records which list and which
       // rendering case belong to it, and count accumulates the total. Example: sizes 3, 0, 2, 0
       // give two rows, types 1 and 3, and count 5.
       if(examinations1!=null&&examinations1.size()>0){
    	ChapterModel chatpter1 = new ChapterModel();
   		chatpter1.setChapterTitle("道路交通安全法律、法规和规章");
   		chatpter1.setCount(examinations1.size()+"");
   		chatpter1.setType(1);
   		count+=examinations1.size();
   		chapterModles.add(chatpter1);
       }
      
       if(examinations2!=null&&examinations2.size()>0){
    	    ChapterModel chatpter2 = new ChapterModel();
    		chatpter2.setChapterTitle("道路交通信号");
    		chatpter2.setCount(examinations2.size()+"");
    		count+=examinations2.size();
    		chatpter2.setType(2);
    		chapterModles.add(chatpter2);
       }
       if(examinations3!=null&&examinations3.size()>0){
    	    ChapterModel chatpter3 = new ChapterModel();
       		chatpter3.setChapterTitle("安全行车、文明驾驶基础知识");
       		chatpter3.setCount(examinations3.size()+"");
       		count+=examinations3.size();
       		chatpter3.setType(3);
       		chapterModles.add(chatpter3);
       }
     
       if(examinations4!=null&&examinations4.size()>0){
    	    ChapterModel chatpter4 = new ChapterModel();
      		chatpter4.setChapterTitle("机动驾驶操作相关基础知识");
      		count+=examinations4.size();
      		chatpter4.setCount(examinations4.size()+"");
      		chatpter4.setType(4);
      		chapterModles.add(chatpter4);
       }
    
       // A vehicle row is added only when carType is "2" (type 5) or "4" (type 6). Neither row
       // gets setCount; showKm1 reads examinations5 directly for both types instead.
       if(!"3".equals(carType)){
           if(examinations5!=null&&examinations5.size()>0){
        	    if("2".equals(carType)){
        	    	   ChapterModel chatpter5 = new ChapterModel();
     	       		   chatpter5.setChapterTitle("货车专用知识");
     	       	       count+=examinations5.size();
     	       		   chatpter5.setType(5);
     	       		   chapterModles.add(chatpter5);
        	    }else if("4".equals(carType)){
        	    	   ChapterModel chatpter5 = new ChapterModel();
     	       	       chatpter5.setChapterTitle("客车专用知识");
     	       	       count+=examinations5.size();
     	       	       chatpter5.setType(6);
     	       	       chapterModles.add(chatpter5);
        	    }
           }
       }else{
       	// For DEF, the rows built from chapters 1 to 4 are dropped and count is replaced, not
       	// added to, so only the DEF row and its size are shown. An empty DEF list forces count to
       	// 0 and the no-data panel.
       	chapterModles.clear();
       	if(examinations9!=null&&examinations9.size()>0){
       		  ChapterModel chatpter5 = new ChapterModel();
  	       	  chatpter5.setChapterTitle("摩托车专用知识");
  	       	  count=examinations9.size();
  	       	  chatpter5.setType(7);
  	       	  chapterModles.add(chatpter5);
       	}else{
       		  count=0;
       	}
       	
       }
	}else if("4".equals(km)){//4科
				// As in the first branch, cartype is resolved here before any query, so every
				// chapter uses the current preference.
				if(!"".equals(carType)&&carType!=null&&!"1".equals(carType)){
			    	if("2".equals(carType)){
			    		 cartype="B2";
			    	}else if("4".equals(carType)){
			    		 cartype="A1";
			    	}else if("3".equals(carType)){
			    		 cartype="DEF";
			    		 examinations8= db.queryDeletedByKm(km,cartype);
			    	}
			    }else{
			    	cartype="c1c2";
			    }
		     // For non-DEF vehicles all seven chapters use the same cartype. Each row stores its
		     // size with setCount, but showKm4 still reads the sizes from the lists.
		     if(!"3".equals(carType)){
		    	 examinations1=db.queryDeleted("1", km,cartype);
		    	 examinations2=db.queryDeleted("2", km,cartype);
		    	 examinations3=db.queryDeleted("3", km,cartype);
		    	 examinations4=db.queryDeleted("4", km,cartype);
		    	 examinations5=db.queryDeleted("5", km,cartype);
		    	 examinations6=db.queryDeleted("6", km,cartype);
		    	 examinations7=db.queryDeleted("7", km,cartype);
		       if(examinations1!=null&&examinations1.size()>0){
		    	ChapterModel chatpter1 = new ChapterModel();
		   		chatpter1.setChapterTitle("违法行为综合判断与分析");
		   		chatpter1.setCount(examinations1.size()+"");
		   		chatpter1.setType(1);
		   		count+=examinations1.size();
		   		chapterModles.add(chatpter1);
		       }
		      
		       if(examinations2!=null&&examinations2.size()>0){
		    	    ChapterModel chatpter2 = new ChapterModel();
		    		chatpter2.setChapterTitle("安全行车常识");
		    		chatpter2.setCount(examinations2.size()+"");
		    		count+=examinations2.size();
		    		chatpter2.setType(2);
		    		chapterModles.add(chatpter2);
		       }
		       if(examinations3!=null&&examinations3.size()>0){
		    	    ChapterModel chatpter3 = new ChapterModel();
		       		chatpter3.setChapterTitle("常见交通标志、标线和交通手势辨识");
		       		chatpter3.setCount(examinations3.size()+"");
		       		count+=examinations3.size();
		       		chatpter3.setType(3);
		       		chapterModles.add(chatpter3);
		       }
		     
		       if(examinations4!=null&&examinations4.size()>0){
		    	    ChapterModel chatpter4 = new ChapterModel();
		      		chatpter4.setChapterTitle("驾驶职业道德和文明驾驶常识");
		      		count+=examinations4.size();
		      		chatpter4.setCount(examinations4.size()+"");
		      		chatpter4.setType(4);
		      		chapterModles.add(chatpter4);
		       }
		       if(examinations5!=null&&examinations5.size()>0){
		    	    ChapterModel chatpter5 = new ChapterModel();
		      		chatpter5.setChapterTitle("恶劣气候和复杂条件下驾驶常识");
		      		count+=examinations5.size();
		      		chatpter5.setCount(examinations5.size()+"");
		      		chatpter5.setType(5);
		      		chapterModles.add(chatpter5);
		       }
		       if(examinations6!=null&&examinations6.size()>0){
		    	    ChapterModel chatpter6 = new ChapterModel();
		      		chatpter6.setChapterTitle("紧急情况下避险常识");
		      		count+=examinations6.size();
		      		chatpter6.setCount(examinations6.size()+"");
		      		chatpter6.setType(6);
		      		chapterModles.add(chatpter6);
		       }
		       if(examinations7!=null&&examinations7.size()>0){
		    	    ChapterModel chatpter7 = new ChapterModel();
		      		chatpter7.setChapterTitle("交通事故救护及常见危化品处置常识");
		      		count+=examinations7.size();
		      		chatpter7.setCount(examinations7.size()+"");
		      		chatpter7.setType(7);
		      		chapterModles.add(chatpter7);
		       }
		     }else{
		     	// Same DEF handling as subject 1: the list is cleared and count is set from
		     	// examinations8 alone.
		     	chapterModles.clear();
		     	if(examinations8!=null&&examinations8.size()>0){
		     		  ChapterModel chatpter8 = new ChapterModel();
		     		  chatpter8.setChapterTitle("摩托车专用题库");
		     		  count=examinations8.size();
		     		  chatpter8.setCount(examinations8.size()+"");
		     		  chatpter8.setType(8);
		     		  chapterModles.add(chatpter8);
		     	}else{
		     		  count=0;
		     	}
		     }
		
	}
		// A total of 0 hides the list and the count panels. Otherwise a new adapter is created and
		// attached on every call, including reloads from onActivityResult.
		if (0 == count) {
			rlone.setVisibility(View.GONE);
			rl_no_data.setVisibility(View.VISIBLE);
			rl2.setVisibility(View.GONE);
		} else {
			rlone.setVisibility(View.VISIBLE);
			rl_no_data.setVisibility(View.GONE);
			rl2.setVisibility(View.VISIBLE);
			tvOneCount.setText(String.valueOf(count));
			chapterAdapter = new ChapterAdapter(mContext);
			listView1.setAdapter(chapterAdapter);
			listView1.setOnItemClickListener(this);
		}
	}
	/**
	 * Mode 0 is Context.MODE_PRIVATE; null is returned when the key is absent.
	 */
	protected String readPreferences(String point, String key) {
		SharedPreferences preferences = getSharedPreferences(point, 0);
		String data = preferences.getString(key, null);
		return data;

	}
	
	/**
	 * commit writes synchronously and returns whether it succeeded; that result is not used here.
	 */
	protected void writePreferences(String point, String key, String data) {
		SharedPreferences settings = getSharedPreferences(point, 0);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, data);
		editor.commit();
	}
	/**
	 * Also creates the DAO used by every query and by the clear action, and sets the header title
	 * text.
	 */
	private void initView() {
		db = new QuestionDao(this);
		chapterModles = new ArrayList<ChapterModel>();
		mContext = this;
		rlone = (RelativeLayout) findViewById(R.id.rlone);
		rl_no_data = (RelativeLayout) findViewById(R.id.rl_no_data);
		rl2 = (RelativeLayout) findViewById(R.id.rl2);
		listView1 = (ListView) findViewById(R.id.listView1);
		btnCleanError1 = (Button) findViewById(R.id.btnCleanError);
		btnCleanError1.setOnClickListener(this);
		tvOneCount = (TextView) findViewById(R.id.tvOneCount);
		home = (Button) findViewById(R.id.home_as_up);
		home.setVisibility(View.VISIBLE);
		home.setOnClickListener(this);
		title = (TextView) findViewById(R.id.title);
		title.setVisibility(View.VISIBLE);
		title.setText("我排除的试题");
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A back press that is not a key repeat finishes the activity. The method returns false
		// for every key, the handled back press included.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			this.finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shows a confirmation dialog; nothing is deleted unless ok is pressed.
		case R.id.btnCleanError:
			final Dialog dialog = new Dialog(mContext);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setContentView(R.layout.location_dialog);
			Window window = dialog.getWindow();
			window.getAttributes();

			window.setGravity(Gravity.CENTER);
			window.setWindowAnimations(R.style.dialogNewStyle); // 添加动画
			dialog.show();
			Button ok = (Button) window.findViewById(R.id.ok);
			Button cancle = (Button) window.findViewById(R.id.cancle);

			TextView location = (TextView) window.findViewById(R.id.location);
			location.setText("确定清空排除的题目吗?");

			ok.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.cancel();
					// Deletes by the km and cartype resolved in the last setData run. The panels
					// are switched to no-data directly, without a new query, so the lists and
					// chapterModles keep their old rows until setData runs again.
					db.clearDeletedByCartype(km,cartype);
					rlone.setVisibility(View.GONE);
					rl_no_data.setVisibility(View.VISIBLE);
					rl2.setVisibility(View.GONE);

				}
			});
			cancle.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});

			break;
		case R.id.home_as_up:
			this.finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes chapterModles, the same list and order the adapter displays.
		ChapterModel chapterModel=chapterModles.get(position);

		// A km of "4" goes to jumpKm4, km "1" goes to jumpKm1, and any other value does nothing.
		if(!"".equals(km)&&!"1".equals(km)&&km!=null){//4科
 			if("4".equals(km)){
 				jumpKm4(chapterModel);
 			}
 		}else{//1科
 			jumpKm1(chapterModel);
 		}

	}
	
	/**
	 * Holds no data of its own: counts, rows and km all come from the enclosing activity's fields
	 * at draw time.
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

		@Override
		public long getItemId(int position) {
			// Every id is 0; onItemClick uses position, not id.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A new row view is inflated only when no recycled view is offered. Otherwise the
			// ViewHolder stored in its tag gives the three TextViews without another lookup.
			if (convertView == null) {
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(R.layout.chapter_question_item,
						null);
				viewHolder.tvone = (TextView) convertView
						.findViewById(R.id.tvone);
				viewHolder.tvoninfo = (TextView) convertView
						.findViewById(R.id.tvoninfo);
				viewHolder.tvOneCount = (TextView) convertView
						.findViewById(R.id.tvOneCount);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			ChapterModel chapterModel=chapterModles.get(position);
			// Uses the same km test as setData, so rows are drawn by the renderer that matches how
			// they were built.
			if("1".equals(km)||"".equals(km)||km==null){//1科
				showKm1(chapterModel,viewHolder,position);
 			} else if("4".equals(km)){//4科
 				showKm4(chapterModel, viewHolder, position);
 			}
			
			return convertView;
		}
		class ViewHolder {
			TextView tvone;
			TextView tvoninfo;
			TextView tvOneCount;
		}
		/**
		 * The badge shows position + 1, and the chapter count is read from the list field matching
		 * the row type. Backgrounds repeat every four types: 1 and 5 use the first shape, 2 and 6
		 * the second, 3 and 7 the third, 4 and 8 the fourth.
		 */
		private void showKm4(ChapterModel chapterModel, ViewHolder viewHolder,
				int position) {
			String one = String.valueOf(position + 1);
			String chatpter ="";
			String countexaminatin ="0";
			
			if(chapterModel!=null){
				int type=chapterModel.getType();
				switch (type) {
				case 1:
					viewHolder.tvone
							.setBackgroundResource(R.drawable.shape_round_one);
					chatpter =chapterModel.getChapterTitle();
					// Example: if chapter 1 holds 4 questions, the row at position 0 shows badge
					// "1", shape_round_one and count "4".
					countexaminatin =String.valueOf(examinations1.size());
					break;
				case 2:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_two);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations2.size());
					break;
				case 3:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_three);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations3.size());
					break;
				case 4:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_four);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations4.size());
					break;
					
				case 5:
					viewHolder.tvone
					.setBackgroundResource(R.drawable.shape_round_one);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations5.size());
					break;
				case 6:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_two);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations6.size());
					break;
				case 7:
					viewHolder.tvone
					.setBackgroundResource(R.drawable.shape_round_three);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations7.size());
					break;
				case 8:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_four);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations8.size());
					break;
				}
			}
			viewHolder.tvone.setText(one);
			viewHolder.tvoninfo.setText(chatpter);
			viewHolder.tvOneCount.setText(countexaminatin);
		}

		/**
		 * Types 1 to 4 show the count string stored in the row. Types 5 and 6 both read
		 * examinations5, because that list holds whichever vehicle chapter setData loaded. Type 7
		 * reads examinations9.
		 */
		private void showKm1(ChapterModel chapterModel,
				ViewHolder viewHolder, int position) {
			String one = String.valueOf(position + 1);
			String chatpter ="";
			String countexaminatin ="0";
			
			if(chapterModel!=null){
				int type=chapterModel.getType();
				switch (type) {
				case 1:
					viewHolder.tvone
							.setBackgroundResource(R.drawable.shape_round_one);
					chatpter =chapterModel.getChapterTitle();
					countexaminatin =chapterModel.getCount();
					break;
				case 2:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_two);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=chapterModel.getCount();
					break;
				case 3:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_three);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=chapterModel.getCount();
					break;
				case 4:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_four);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=chapterModel.getCount();
					break;
					
				case 5:
					viewHolder.tvone
					.setBackgroundResource(R.drawable.shape_round_one);
					chatpter=chapterModel.getChapterTitle();
					// Type 5 rows were never given setCount, so the size comes from the list.
					countexaminatin=String.valueOf(examinations5.size());
					break;
				case 6:
					viewHolder.tvone
			 		.setBackgroundResource(R.drawable.shape_round_two);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations5.size());
					break;
				case 7:
					viewHolder.tvone
					.setBackgroundResource(R.drawable.shape_round_three);
					chatpter=chapterModel.getChapterTitle();
					countexaminatin=String.valueOf(examinations9.size());
					break;
				}
			}
			viewHolder.tvone.setText(one);
			viewHolder.tvoninfo.setText(chatpter);
			viewHolder.tvOneCount.setText(countexaminatin);
		}
	}

	/**
	 * Only redraws from the current lists; nothing is queried again here. The reload happens in
	 * onActivityResult.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();
		// the adapter only exists once there was something to list
		if (chapterAdapter != null) {
			chapterAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 0 is the only one jumpKm1 and jumpKm4 use. resultCode is not checked, so
		// any return from the question screen queries again and rebuilds the rows.
		switch (requestCode) {
		case 0:
			initData();
			setData();
			break;
		}
	}
	/**
	 * Each case hands the chapter's list over through the static AppState.examPapers rather than
	 * the intent, and every case puts the same "type" extra "1". The list must be assigned before
	 * startActivityForResult so the started screen finds it set.
	 */
	private void jumpKm1(ChapterModel chapterModel) {
		if(chapterModel!=null){
			int type=chapterModel.getType();
			Intent intent;
			switch (type) {
			case 1:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations1;
	 			startActivityForResult(intent, 0);
				break;
			case 2:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations2;
	 			startActivityForResult(intent, 0);
				break;
			case 3:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations3;
	 			startActivityForResult(intent, 0);
				break;
			case 4:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations4;
	 			startActivityForResult(intent, 0);
				break;
			case 5:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
				intent.putExtra("type","1");
	 			AppState.examPapers=examinations5;
	 			startActivityForResult(intent, 0);
				break;
				
			// Type 6, the vehicle row for carType "4", also passes examinations5, which setData
			// filled with that vehicle's chapter.
			case 6:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
				intent.putExtra("type","1");
	 			AppState.examPapers=examinations5;
	 			startActivityForResult(intent, 0);
				break;
				
			// Type 7 is the DEF row, whose questions are in examinations9.
			case 7:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
				intent.putExtra("type","1");
	 			AppState.examPapers=examinations9;
	 			startActivityForResult(intent, 0);
				break;
			}
		}
	}
	/**
	 * Types 1 to 8 map directly to examinations1 to examinations8; type 8 is the DEF list loaded
	 * for subject 4.
	 */
	private void jumpKm4(ChapterModel chapterModel) {
		if(chapterModel!=null){
			int type=chapterModel.getType();
			Intent intent;
			switch (type) {
			case 1:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations1;
	 			startActivityForResult(intent, 0);
				break;
			case 2:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations2;
	 			startActivityForResult(intent, 0);
				break;
			case 3:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations3;
	 			startActivityForResult(intent, 0);
				break;
			case 4:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations4;
	 			startActivityForResult(intent, 0);
				break;
			case 5:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations5;
	 			startActivityForResult(intent, 0);
				break;
			case 6:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations6;
	 			startActivityForResult(intent, 0);
				break;
			case 7:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations7;
	 			startActivityForResult(intent, 0);
				break;
				
			case 8:
				intent = new Intent(mContext, RemoveKmOneQuestionActivity.class);
	 			intent.putExtra("type","1");
	 			AppState.examPapers=examinations8;
	 			startActivityForResult(intent, 0);
				break;
			}
		}
	}
}
