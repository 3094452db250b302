/*
 * Builds and shows a list of topic-based practice categories and opens a question screen for the
 * one the user taps. onCreate calls initView, which sets up the views and database, then calls
 * setData. setData reads two preference values and, only when the subject value is "4", runs one
 * query per category and adds a ChapterModel with a numeric type code for each non-empty result.
 * ChapterAdapter draws rows from chapterModles, looking up each row's title and count by that type
 * code. A tap hands the matching question list to the static AppState.examPapers and starts
 * SpecialPracticeQuestionActivity; when it returns, initView rebuilds everything.
 */
package com.jaldatia.question;

import android.content.Context;
import android.content.Intent;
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
 * 4科 专项点
 */
public class SpecialFourPracticeActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {

    private Context mContext;
    private ListView listView1;
    /**
     * Each examinations list holds the questions for one category, and examinations2 always holds
     * the hard-question query; which topic lists 3 to 13 hold depends on the branch taken in
     * setData.
     */
    private List<ExaminationPaperModel> examinations2;
    private List<ExaminationPaperModel> examinations1;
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
    private QuestionDao db;
    /**
     * Rows shown in the list, in display order; a row's position here is what onItemClick and
     * getView index with.
     */
    private List<ChapterModel> chapterModles;
    private ChapterAdapter adapter;
    private String km = "1";
    /**
     * Chosen in setData from the stored car type; "DEF" also switches onItemClick and getView to
     * the five-category layout, so all three must agree on the same value.
     */
    private String cartype = "c1c2";
    private Button home;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_exercise_chapter);
        initView();
    }

    /**
     * Rebuilds all category lists and chapter rows from scratch; it relies on db being set first,
     * so it must run after initView creates the QuestionDao.
     */
    private void setData() {
        String select_km1 = readPreferences("select_km1", "type");
        String carte = readPreferences("cartype", "type");
        if ("".equals(select_km1) || select_km1 == null ) {
            km = "1";
        } else {
            km = select_km1;
        }
        // New empty lists on every call, so a rebuild after returning from a practice screen never
        // keeps stale questions; lists a branch does not query stay empty with size 0.
        examinations2 = new ArrayList<ExaminationPaperModel>();
        examinations1 = new ArrayList<ExaminationPaperModel>();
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
        chapterModles = new ArrayList<ChapterModel>();

        // For any subject value other than "4", including null, no query runs and chapterModles
        // stays empty, so the list shows no rows.
        if ("4".equals(select_km1)) {
        // Carte values "", null, "1", "2" and "4" share the twelve-category layout; "3" takes the
        // five-category branch; any other value adds no chapters.
        if ("".equals(carte) || "1".equals(carte) || (carte == null) 
        		||"2".equals(carte)||"4".equals(carte) ) {
        	
        	// When carte is null none of these tests match, so cartype keeps its current value,
        	// which is "c1c2" on a fresh activity.
        	if(("".equals(carte) || "1".equals(carte)) ){
        		cartype = "c1c2";
        	}else if("2".equals(carte))
        	    cartype = "B2";
        	else if("4".equals(carte))
        		cartype = "A1A3";
        	// Only the hard-question query uses cartype; the topic queries below pass "" as their
        	// second argument.
        	examinations2 = db.queryRandomHard(select_km1, cartype);
    		examinations3 = db.queryByJiheAndType(select_km1, "", "时间");
    		examinations4 = db.queryByJiheAndType(select_km1, "", "距离");
    		examinations5 = db.queryByJiheAndType(select_km1, "", "速度");
    		examinations6 = db.queryByJiheAndType(select_km1, "", "标线");
    		examinations7 = db.queryByJiheAndType(select_km1, "", "标志");
    		examinations8 = db.queryByJiheAndType(select_km1, "", "手势");
    		examinations9 = db.queryByJiheAndType(select_km1, "", "信号灯");
    		examinations10 = db.queryByJiheAndType(select_km1, "", "酒驾");
    		examinations11 = db.queryByJiheAndType(select_km1, "", "灯光");
    		examinations12 = db.queryByJiheAndType(select_km1, "", "装置");
    		examinations13 = db.queryByJiheAndType(select_km1, "", "路况");
    		// A category row is added only if its query returned questions, so positions can skip
    		// type codes: if 时间 is empty, 距离 sits at position 1 but keeps type 3, and the type
    		// code, not the position, picks its list.
    		if (examinations2.size() > 0) {
    			ChapterModel chp2 = new ChapterModel();
    			chp2.setChapterTitle("易错题");
    			chp2.setType(1);
    			chapterModles.add(chp2);
    		}

    		if (examinations3.size() > 0) {
    			ChapterModel chp3 = new ChapterModel();
    			chp3.setChapterTitle("时间");
    			chp3.setType(2);
    			chapterModles.add(chp3);
    		}
    		if (examinations4.size() > 0) {
    			ChapterModel chp4 = new ChapterModel();
    			chp4.setChapterTitle("距离");
    			chp4.setType(3);
    			chapterModles.add(chp4);
    		}
    		if (examinations5.size() > 0) {
    			ChapterModel chp5 = new ChapterModel();
    			chp5.setChapterTitle("速度");
    			chp5.setType(4);
    			chapterModles.add(chp5);
    		}
    		if (examinations6.size() > 0) {
    			ChapterModel chp6 = new ChapterModel();
    			chp6.setChapterTitle("标线");
    			chp6.setType(5);
    			chapterModles.add(chp6);
    		}
    		if (examinations7.size() > 0) {
    			ChapterModel chp7 = new ChapterModel();
    			chp7.setChapterTitle("标志");
    			chp7.setType(6);
    			chapterModles.add(chp7);
    		}
    		if (examinations8.size() > 0) {
    			ChapterModel chp8 = new ChapterModel();
    			chp8.setChapterTitle("手势");
    			chp8.setType(7);
    			chapterModles.add(chp8);
    		}
    		if (examinations9.size() > 0) {
    			ChapterModel chp9 = new ChapterModel();
    			chp9.setChapterTitle("信号灯");
    			chp9.setType(8);
    			chapterModles.add(chp9);
    		}
    		if (examinations10.size() > 0) {
    			ChapterModel chp10 = new ChapterModel();
    			chp10.setChapterTitle("酒驾");
    			chp10.setType(9);
    			chapterModles.add(chp10);
    		}
    		if (examinations11.size() > 0) {
    			ChapterModel chp11 = new ChapterModel();
    			chp11.setChapterTitle("灯光");
    			chp11.setType(10);
    			chapterModles.add(chp11);
    		}
    		if (examinations12.size() > 0) {
    			ChapterModel chp12 = new ChapterModel();
    			chp12.setChapterTitle("装置");
    			chp12.setType(11);
    			chapterModles.add(chp12);
    		}
    		if (examinations13.size() > 0) {
    			ChapterModel chp13 = new ChapterModel();
    			chp13.setChapterTitle("路况");
    			chp13.setType(12);
    			chapterModles.add(chp13);
    		}
        	
        }else if("3".equals(carte)){
        	// Five categories only; here type codes 2 to 5 mean 距离, 标线, 标志 and 灯光, unlike the
        	// other branch, which is why display and click handling check cartype again.
        	cartype = "DEF";
        	
        	examinations2 = db.queryRandomHard(select_km1, cartype);
    		// This branch passes "DEF" as the second query argument where the other branch passes
    		// "".
    		examinations3 = db.queryByJiheAndType(select_km1, "DEF", "距离");
    		examinations4 = db.queryByJiheAndType(select_km1, "DEF", "标线");
    		examinations5 = db.queryByJiheAndType(select_km1, "DEF", "标志");
    		examinations6 = db.queryByJiheAndType(select_km1, "DEF", "灯光");
    		if (examinations2.size() > 0) {
    			ChapterModel chp2 = new ChapterModel();
    			chp2.setChapterTitle("易错题");
    			chp2.setType(1);
    			chapterModles.add(chp2);
    		}

    		if (examinations3.size() > 0) {
    			ChapterModel chp3 = new ChapterModel();
    			chp3.setChapterTitle("距离");
    			chp3.setType(2);
    			chapterModles.add(chp3);
    		}
    		if (examinations4.size() > 0) {
    			ChapterModel chp4 = new ChapterModel();
    			chp4.setChapterTitle("标线");
    			chp4.setType(3);
    			chapterModles.add(chp4);
    		}
    		if (examinations5.size() > 0) {
    			ChapterModel chp5 = new ChapterModel();
    			chp5.setChapterTitle("标志");
    			chp5.setType(4);
    			chapterModles.add(chp5);
    		}
    		if (examinations6.size() > 0) {
    			ChapterModel chp6 = new ChapterModel();
    			chp6.setChapterTitle("灯光");
    			chp6.setType(5);
    			chapterModles.add(chp6);
    		}
        }
    }
    }

    /**
     * Opens the preference file named XmlName in private mode and returns the stored string, or
     * null when the key is missing, which the callers' null checks cover.
     */
    protected String readPreferences(String XmlName, String strKey) {
        return this.getSharedPreferences(XmlName, Context.MODE_PRIVATE)
                .getString(strKey, null);

    }


    /**
     * Runs from onCreate and again from onActivityResult; each run re-finds the views,
     * re-registers listeners, creates a new QuestionDao, reloads data and installs a fresh adapter
     * so counts reflect the database.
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
        title.setText("专项练习");
        // Must come before setData, which queries through db right away.
        db = new QuestionDao(mContext);

        setData();
        // The adapter is installed after setData so its first getCount sees the filled
        // chapterModles.
        adapter = new ChapterAdapter(mContext);
        listView1.setAdapter(adapter);
        listView1.setOnItemClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // Only the back button is handled; it closes the screen.
        switch (v.getId()) {
            case R.id.home_as_up:
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(mContext, SpecialPracticeQuestionActivity.class);
        // AppState.examPapers was last pointed at one of this activity's examinations lists, so
        // clear() empties that same list; initView in onActivityResult refills the lists before
        // they are shown again.
        if (AppState.examPapers != null)// 清空上次传递的题目
            AppState.examPapers.clear();
        // Position indexes chapterModles, the same list the adapter draws, so the tapped row and
        // the chapter always match.
        ChapterModel chapter = chapterModles.get(position);

        // Must use the same test as getView, because one type code names different topics in the
        // two layouts.
        if("DEF".equals(cartype)){
            motorcycle(chapter, intent);
        }else{
            otherCar(chapter, intent);
        }
    }

    /**
     * Handles the five "DEF" type codes: code n selects examinations(n+1) and sends n-1 as the
     * "type" extra; for example 标线, type 3, sends examinations4 with extra 2. Unlisted codes start
     * nothing.
     */
    private void motorcycle(ChapterModel chapter, Intent intent){
        switch (chapter.getType()){
            case 1:
                AppState.examPapers = examinations2;
                intent.putExtra("type", 0);
                // Request code 0 is what onActivityResult checks before rebuilding the screen.
                startActivityForResult(intent, 0);
                break;
            case 2:
                AppState.examPapers = examinations3;
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
                break;
            case 3:
                AppState.examPapers = examinations4;
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
                break;
            case 4:
                AppState.examPapers = examinations5;
                intent.putExtra("type", 3);
                startActivityForResult(intent, 0);
                break;
            case 5:
                AppState.examPapers = examinations6;
                intent.putExtra("type", 4);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Handles the twelve codes of the other layout with the same rule: code n selects
     * examinations(n+1) and extra n-1, so 路况, type 12, sends examinations13 with extra 11.
     */
    private void otherCar(ChapterModel chapter, Intent intent){
        switch (chapter.getType()){
            case 1:
                AppState.examPapers = examinations2;
                intent.putExtra("type", 0);
                startActivityForResult(intent, 0);
                break;
            case 2:
                AppState.examPapers = examinations3;
                intent.putExtra("type", 1);
                startActivityForResult(intent, 0);
                break;
            case 3:
                AppState.examPapers = examinations4;
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
                break;
            case 4:
                AppState.examPapers = examinations5;
                intent.putExtra("type", 3);
                startActivityForResult(intent, 0);
                break;
            case 5:
                AppState.examPapers = examinations6;
                intent.putExtra("type", 4);
                startActivityForResult(intent, 0);
                break;
            case 6:
                AppState.examPapers = examinations7;
                intent.putExtra("type", 5);
                startActivityForResult(intent, 0);
                break;
            case 7:
                AppState.examPapers = examinations8;
                intent.putExtra("type", 6);
                startActivityForResult(intent, 0);
                break;
            case 8:
                AppState.examPapers = examinations9;
                intent.putExtra("type", 7);
                startActivityForResult(intent, 0);
                break;
            case 9:
                AppState.examPapers = examinations10;
                intent.putExtra("type", 8);
                startActivityForResult(intent, 0);
                break;
            case 10:
                AppState.examPapers = examinations11;
                intent.putExtra("type", 9);
                startActivityForResult(intent, 0);
                break;
            case 11:
                AppState.examPapers = examinations12;
                intent.putExtra("type", 10);
                startActivityForResult(intent, 0);
                break;
            case 12:
                AppState.examPapers = examinations13;
                intent.putExtra("type", 11);
                startActivityForResult(intent, 0);
                break;
        }
    }

    /**
     * Rebuilds the whole screen for request code 0 whatever the result code, so question counts
     * and the empty-category filter are recomputed after each practice session.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0:
                initView();
                break;
            default:
                break;
        }
    }


    /**
     * Reads the activity's fields directly rather than a copy, so after initView replaces
     * chapterModles and the lists, a new adapter is needed for the display to match.
     */
    class ChapterAdapter extends BaseAdapter {

        private LayoutInflater inflater;

        public ChapterAdapter(final Context context) {
            this.inflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            // Row count equals the number of non-empty categories kept by setData.
            return chapterModles.size();
        }

        @Override
        public Object getItem(final int position) {
            return chapterModles.get(position);
        }

        @Override
        public long getItemId(final int id) {

            // Every row reports id 0; click handling uses the position, not this id.
            return 0;
        }

        @Override
        public View getView(final int position, View convertview,
                            final ViewGroup arg2) {

            // Standard holder reuse: the three TextViews are looked up once per inflated row and
            // stored in its tag, then fetched from the tag when a recycled view comes back.
            ViewHolder viewHolder = null;
            if (convertview == null) {
                viewHolder = new ViewHolder();
                // Inflated with no parent, so the list view attaches the row itself.
                convertview = inflater.inflate(R.layout.chapter_question_item,
                        null);
                viewHolder.tvone = (TextView) convertview
                        .findViewById(R.id.tvone);
                viewHolder.tvoninfo = (TextView) convertview
                        .findViewById(R.id.tvoninfo);
                viewHolder.tvOneCount = (TextView) convertview
                        .findViewById(R.id.tvOneCount);

                convertview.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertview.getTag();

            }

            ChapterModel model = chapterModles.get(position);
            // Picks the text table matching the layout setData built, since type 2 means 时间 in one
            // table and 距离 in the other.
            if("DEF".equals(cartype)){
                show2(model, viewHolder, position);
            }else{
                show1(model, viewHolder, position);
            }
            return convertview;
        }

        /**
         * Fills a row for the twelve-category layout: the type code picks the title, the
         * background shape and which list's size to show; the number badge is the 1-based row
         * position, not the type code, so with 时间 skipped the 距离 row shows "2" with type 3.
         */
        public void show1(ChapterModel model, ViewHolder viewHolder, int position) {
            if (model != null) {
                String chapterTitle = "";
                // Stays "0" with an empty title if the type code matches no case.
                String examingcount = "0";
                String index = String.valueOf(position+1);

                switch (model.getType()) {
                    case 1:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_one);
                        chapterTitle = "易错题";
                        // The count is read from the list at draw time, so it follows the current
                        // contents of the field, including any later clear().
                        examingcount = String.valueOf(examinations2.size());
                        break;
                    case 2:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_two);
                        chapterTitle = "时间";
                        examingcount = String.valueOf(examinations3.size());
                        break;
                    case 3:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_three);
                        chapterTitle = "距离";
                        examingcount = String.valueOf(examinations4.size());
                        break;
                    case 4:
                        // The four background shapes repeat through the categories; the shape
                        // belongs to the type code, not to the row position.
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_one);
                        chapterTitle = "速度";
                        examingcount = String.valueOf(examinations5.size());
                        break;
                    case 5:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_two);
                        chapterTitle = "标线";
                        examingcount = String.valueOf(examinations6.size());
                        break;
                    case 6:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_three);
                        chapterTitle = "标志";
                        examingcount = String.valueOf(examinations7.size());
                        break;
                    case 7:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_four);
                        chapterTitle = "手势";
                        examingcount = String.valueOf(examinations8.size());
                        break;
                    case 8:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_one);
                        chapterTitle = "信号灯";
                        examingcount = String.valueOf(examinations9.size());
                        break;
                    case 9:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_two);
                        chapterTitle = "酒驾";
                        examingcount = String.valueOf(examinations10.size());
                        break;
                    case 10:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_three);
                        chapterTitle = "灯光";
                        examingcount = String.valueOf(examinations11.size());
                        break;
                    case 11:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_four
                        );
                        chapterTitle = "装置";
                        examingcount = String.valueOf(examinations12.size());
                        break;
                    case 12:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_four
                        );
                        chapterTitle = "路况";
                        examingcount = String.valueOf(examinations13.size());
                        break;
                }

                viewHolder.tvone.setText(index);
                viewHolder.tvoninfo.setText(chapterTitle);
                viewHolder.tvOneCount.setText(examingcount);
            }
        }

        /**
         * Same row filling for the five "DEF" categories, whose type codes 1 to 5 map to
         * examinations2 through examinations6 with the titles set in the matching setData branch.
         */
        public void show2(ChapterModel model, ViewHolder viewHolder, int position) {
            if (model != null) {
                String chapterTitle = "";
                // Default count shown when the type code falls outside 1 to 5.
                String examingcount = "0";
                String index = String.valueOf(position + 1);

                switch (model.getType()) {
                    case 1:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_one);
                        chapterTitle = "易错题";
                        examingcount = String.valueOf(examinations2.size());
                        break;
                    case 2:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_two);
                        chapterTitle = "距离";
                        examingcount = String.valueOf(examinations3.size());
                        break;
                    case 3:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_three);
                        chapterTitle = "标线";
                        examingcount = String.valueOf(examinations4.size());
                        break;
                    case 4:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_four);
                        chapterTitle = "标志";
                        examingcount = String.valueOf(examinations5.size());
                        break;
                    case 5:
                        viewHolder.tvone.setBackgroundResource(
                                R.drawable.shape_round_one);
                        chapterTitle = "灯光";
                        examingcount = String.valueOf(examinations6.size());
                        break;
                }

                viewHolder.tvone.setText(index);
                viewHolder.tvoninfo.setText(chapterTitle);
                viewHolder.tvOneCount.setText(examingcount);
            }
        }

        /**
         * Holds the badge, title and count views of one row so recycled rows skip repeated
         * findViewById calls.
         */
        class ViewHolder {
            TextView tvone, tvoninfo, tvOneCount;
        }
    }



}
