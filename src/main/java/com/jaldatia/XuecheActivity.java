/*
 * Runs the study tab of a driving-school app as a Fragment: it inflates the layout, binds the
 * buttons and tiles, and sends their taps through one onClick switch to question, exam,
 * registration, appointment and coach screens. Each choice that outlives the view (the subject
 * pair and the vehicle type) is stored as a single "type" string in its own SharedPreferences file
 * through getPref and savePref. Those strings decide which screen opens and which counts
 * QuestionDao returns. Personal features are gated by checkLoginStatus and the static AppState
 * user fields. The school entry for a user with an organisation posts a request on an AsyncTask,
 * which reports back through orgHandler messages before parseOrgInfo fills schoolModel.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.database.QuestionDao;
import app.state.AppState;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.appointment.KcYyStuActivity;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.peilian.PeiLianStuActivity;
import com.jaldatia.question.ChapterQuestionActivity;
import com.jaldatia.question.FourChapterQuestionActivity;
import com.jaldatia.question.MockExaminationActivity;
import com.jaldatia.question.OneKmCollectionQuestionsActivity;
import com.jaldatia.question.OneKmMyErrorQuestionsActivity;
import com.jaldatia.question.OneKmRemoveQuestionsActivity;
import com.jaldatia.question.OrderQuestionActivity;
import com.jaldatia.question.RandomQuestionActivity;
import com.jaldatia.question.SpecialFourPracticeActivity;
import com.jaldatia.question.SpecialPracticeActivity;
import com.jaldatia.view.RoundImageView;
import com.ralvivik.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;
import org.taptwo.android.widget.BaseHelper;

public class XuecheActivity extends Fragment implements View.OnClickListener {
	private static final int TYPE_SMALL = 1;
	private static final int TYPE_CAR = 3;
	private static final int TYPE_COACH = 4;
	/**
	 * km1/km4 and km2/km3 are handled as two separate pairs, each pair saved in its own preference
	 * file.
	 */
	RadioButton km1Button, km2Button, km3Button, km4Button;
	RadioButton generalRadio, freedomCarRadio;
	RadioButton smallCarRadio, truckRadio, busRadio, motorRadio;
	Button carTypeButton;
	/**
	 * Created anew on each school-entry tap by a user with an organisation, then filled by
	 * parseOrgInfo from the server reply; it must be non-null before that reply is parsed.
	 */
	JiaXiaoModel schoolModel;
	/**
	 * Non-null only between showProgress and dismissProgress; the null check in showProgress
	 * relies on dismissProgress resetting it.
	 */
	private ProgressDialog progressDialog;
	private LinearLayout schoolShowLayout, bmxzLayout, wybmLayout, xyxxLayout,
			zjlxLayout, sxlxLayout,
			
			sjlxLayout, zxlxLayout, mnksLayout, yyjlLayout, pjjlLayout,
			kqbdLayout, ksmjLayout;
	private RelativeLayout myctLayout, myscLayout, pctLayout;
	private Button h_jxButton, bmButton, wyButton, myButton, zjButtonTop,
			sxButton, sjButton, zxButton, mnButton;
	private String defaultCarType = "小车";
	RadioGroup carTypeGroup2, carTypeGroup1;
	private RadioGroup subjectOneGroup, subjectTwoGroup, yyCarTypeGroup;
	private static final int DELAY_MS = 2000;
	/**
	 * Copied from the logged-in user on the UI thread just before the fetch task starts, then read
	 * on the background thread to build the request body.
	 */
	private String orgId = "";
	private View rootView;
	/**
	 * The host activity, assigned in onViewCreated; preference, toast, dialog and intent calls
	 * here go through it, so none of them can run before the view is created.
	 */
	Context context;
	private Button cancelButton;
	Boolean flag = false;
	/**
	 * Counts questions per subject and licence code; created in onViewCreated after bindViews, and
	 * selectDefaultType, which onResume also calls, assumes it exists.
	 */
	private QuestionDao statsHelper;
	/**
	 * Decimal strings of the last counts. The wrong-answer count travels through collectCountValue
	 * and the collected count through errorCountValue, and selectDefaultType pairs each one with
	 * the matching labels, so changing only one side would swap what the two tiles show.
	 */
	private String collectCountValue = "0", errorCountValue = "0",
			removeCountValue = "0";
	private long lastPressTime = 0L;

	TextView descText;

	private TextView yyTitleText, collectNumText, collectNumHidenText,
			removeNumHidenText, removeNumText, errorNumText,
			errorNumHidenText, checkYyText, titleText, evaluationText;

	private ImageView threePointImage;

	private Button kcyyButton;

	private Button zjButton, scButton, pcButton, yyButton, pjButton, bdButton,
			mjButton;

	private Button peilianButton;
	private LinearLayout peilianLayout;

	private LinearLayout unusedLayout;

	private RoundImageView photoImage;

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the Fragment machinery adds the returned view to the
		// container itself.
		return inflater.inflate(R.layout.activity_study_car, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// rootView must be set before bindViews, which looks every view up through it, and context
		// before the steps below, which read resources and preferences.
		rootView = view;
		context = getActivity();

		// 获得界面上的控件引用
		bindViews();

		statsHelper = new QuestionDao(context);

		// 设置科目文字颜色和车辆类型文字
		refreshCarTypeLabel();
		// 填充已保存的选项
		restoreSubjectSelection();
		// 刷新题目统计数量
		selectDefaultType();
	}

	// 按当前科目和车型刷新题目统计数量
	final void selectDefaultType() {
		// Both keys are read again on each call, so a value saved by another screen shows up on
		// the next resume; a missing select_km1 falls back to "1" without being written back.
		String carType = getPref("cartype", "type");
		String km1 = getPref("select_km1", "type");

		if ("".equals(km1) || null == km1) {
			km1 = "1";
		}

		String subFour = "";
		// Maps the stored vehicle type to the code passed to QuestionDao: missing, empty or "1"
		// gives "c1c2", "2" gives "B2", "4" gives "A1" and "3" gives "DEF"; any other value leaves
		// the empty string. For example, type "2" with subject "4" asks for subject-4 counts under
		// code B2.
		if ("".equals(carType) || null == carType || "1".equals(carType)) {
			subFour = "c1c2";
		} else if ("2".equals(carType)) {
			subFour = "B2";
		} else if ("4".equals(carType)) {
			subFour = "A1";
		} else if ("3".equals(carType)) {
			subFour = "DEF";
		}

		// 我的错题
		int count = statsHelper.countWrong(km1, subFour);
		// Appending to the empty string turns the int into its decimal text, which showCount
		// parses back; a count of 0 becomes "0" and shows the placeholder.
		collectCountValue = count + "";
		// 我的收藏
		count = statsHelper.countCollected(km1, subFour);
		errorCountValue = count + "";
		// 最近删除
		count = statsHelper.countDeleted(km1, subFour);
		removeCountValue = count + "";

		// 设置统计文字
		showCount(errorNumText, errorNumHidenText, collectCountValue);
		showCount(collectNumText, collectNumHidenText, errorCountValue);
		showCount(removeNumText, removeNumHidenText, removeCountValue);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Recounts whenever the fragment comes back to the foreground, so changes made in a
		// question screen reach the three tiles; on first display this runs right after the call
		// in onViewCreated.
		selectDefaultType();
	}

	// 设置车辆类型文本
	private void refreshCarTypeLabel() {
		// 选中科目的文字设为白色
		if (km1Button.isChecked()) {
			km1Button.setTextColor(context.getResources().getColor(R.color.white));
		} else if (km4Button.isChecked()) {
			km4Button.setTextColor(context.getResources().getColor(R.color.white));
		}
		// The two pairs are tested separately, so one button from each pair can be white at the
		// same time.
		if (km2Button.isChecked()) {
			km2Button.setTextColor(context.getResources().getColor(R.color.white));

		} else if (km3Button.isChecked()) {
			km3Button.setTextColor(context.getResources().getColor(R.color.white));
		}
		// Missing, empty or "1" labels the button small car, "2" truck, "3" motorcycle and "4"
		// bus; any other stored value keeps the text from the layout. Each comparison reads the
		// preference again.
		if ("".equals(getPref("cartype", "type"))
				|| getPref("cartype", "type") == null) {
			carTypeButton.setText("小车");
		} else {
			if ("1".equals(getPref("cartype", "type"))) {
				carTypeButton.setText("小车");
			} else if ("2".equals(getPref("cartype", "type"))) {
				carTypeButton.setText("货车");
			} else if ("3".equals(getPref("cartype", "type"))) {
				carTypeButton.setText("摩托车");
			} else if ("4".equals(getPref("cartype", "type"))) {
				carTypeButton.setText("客车");
			}
		}
	}
	
	/**
	 * Restores the subject choices: select_km1 picks between km1 and km4 and select_km2 between
	 * km2 and km3, turning the chosen button white and its partner black. With no stored value,
	 * select_km1 is saved as "1" without touching the buttons, while select_km2 is saved as "2"
	 * and km2 is also checked. The group listeners were attached in bindViews, so any setChecked
	 * here that changes a group's selection can fire them.
	 */
	private void restoreSubjectSelection() {
		String km1 = getPref("select_km1", "type");
		if (!"".equals(km1) && null != km1) {
			if ("1".equals(km1)) {
				km1Button.setTextColor(context.getResources().getColor(R.color.white));
				km4Button.setTextColor(context.getResources().getColor(R.color.black));
				km1Button.setChecked(true);
			} else if ("4".equals(km1)) {
				km4Button.setChecked(true);
				km4Button.setTextColor(context.getResources().getColor(R.color.white));
				km1Button.setTextColor(context.getResources().getColor(R.color.black));
			}
		} else {
			// 第一次空则给默认KM1的值
			savePref("select_km1", "type", "1");
		}
		String km2 = getPref("select_km2", "type");
		if (!"".equals(km2) && null != km2) {
			if ("2".equals(km2)) {
				km2Button.setTextColor(context.getResources().getColor(R.color.white));
				km3Button.setTextColor(context.getResources().getColor(R.color.black));
				km2Button.setChecked(true);
			} else if ("3".equals(km2)) {
				km3Button.setTextColor(context.getResources().getColor(R.color.white));
				km2Button.setTextColor(context.getResources().getColor(R.color.black));
				km3Button.setChecked(true);
			}
		} else {
			savePref("select_km2", "type", "2");
			km2Button.setTextColor(context.getResources().getColor(R.color.white));
			km3Button.setTextColor(context.getResources().getColor(R.color.black));
			km2Button.setChecked(true);
		}
	}

	/**
	 * Looks up the views in rootView and makes this fragment their click listener, so taps land in
	 * onClick keyed by view id; the two subject groups get their own check listeners instead. It
	 * must run before any other method that touches these fields.
	 */
	private void bindViews() {
		collectNumText = (TextView) rootView.findViewById(R.id.collect_num);
		collectNumHidenText = (TextView) rootView
				.findViewById(R.id.collect_num_hiden);
		removeNumHidenText = (TextView) rootView
				.findViewById(R.id.remove_num_hiden);
		removeNumText = (TextView) rootView.findViewById(R.id.remove_num);
		errorNumText = (TextView) rootView.findViewById(R.id.error_num);
		errorNumHidenText = (TextView) rootView
				.findViewById(R.id.error_num_hiden);
		kcyyButton = (Button) rootView.findViewById(R.id.kcyyBtn);
		kcyyButton.setOnClickListener(this);
		threePointImage = (ImageView) rootView.findViewById(R.id.three_point);
		threePointImage.setVisibility(View.VISIBLE);
		titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		photoImage = (RoundImageView) rootView.findViewById(R.id.photo_img);
		photoImage.setVisibility(View.VISIBLE);
		photoImage.setOnClickListener(this);

		titleText.setText("学车");
		peilianButton = (Button) rootView.findViewById(R.id.peiLian);

		peilianLayout = (LinearLayout) rootView
				.findViewById(R.id.peilianLinearLayout);
		peilianButton.setOnClickListener(this);

		evaluationText = (TextView) rootView.findViewById(R.id.pj_dive);

		carTypeButton = (Button) rootView.findViewById(R.id.cartype);
		carTypeButton.setOnClickListener(this);

		// 科目选择
		subjectOneGroup = (RadioGroup) rootView.findViewById(R.id.km_select_one);
		subjectTwoGroup = (RadioGroup) rootView.findViewById(R.id.km_select_two);
		km1Button = (RadioButton) rootView.findViewById(R.id.km1);
		km2Button = (RadioButton) rootView.findViewById(R.id.km2);
		km3Button = (RadioButton) rootView.findViewById(R.id.km3);
		km4Button = (RadioButton) rootView.findViewById(R.id.km4);

		subjectOneGroup.setOnCheckedChangeListener(new KmOneCheckListener(this));
		subjectTwoGroup.setOnCheckedChangeListener(new KmTwoCheckListener(this));
		h_jxButton = (Button) rootView.findViewById(R.id.h_jx);
		h_jxButton.setOnClickListener(this);
		bmButton = (Button) rootView.findViewById(R.id.bm);
		bmButton.setOnClickListener(this);
		wyButton = (Button) rootView.findViewById(R.id.wy);
		wyButton.setOnClickListener(this);
		myButton = (Button) rootView.findViewById(R.id.my);
		myButton.setOnClickListener(this);
		zjButtonTop = (Button) rootView.findViewById(R.id.zj);
		zjButtonTop.setOnClickListener(this);
		sxButton = (Button) rootView.findViewById(R.id.sx);
		sxButton.setOnClickListener(this);
		sjButton = (Button) rootView.findViewById(R.id.sj);
		sjButton.setOnClickListener(this);
		zxButton = (Button) rootView.findViewById(R.id.zx);
		zxButton.setOnClickListener(this);
		mnButton = (Button) rootView.findViewById(R.id.mn);
		mnButton.setOnClickListener(this);

		zjButton = (Button) rootView.findViewById(R.id.ct);
		zjButton.setOnClickListener(this);

		scButton = (Button) rootView.findViewById(R.id.sc);
		scButton.setOnClickListener(this);

		pcButton = (Button) rootView.findViewById(R.id.pc);
		pcButton.setOnClickListener(this);

		yyButton = (Button) rootView.findViewById(R.id.yy);
		yyButton.setOnClickListener(this);

		pjButton = (Button) rootView.findViewById(R.id.pj);
		pjButton.setOnClickListener(this);

		bdButton = (Button) rootView.findViewById(R.id.bd);
		bdButton.setOnClickListener(this);

		mjButton = (Button) rootView.findViewById(R.id.mj);
		mjButton.setOnClickListener(this);

		// 驾校展示
		schoolShowLayout = (LinearLayout) rootView
				.findViewById(R.id.school_show);
		schoolShowLayout.setOnClickListener(this);

		bmxzLayout = (LinearLayout) rootView.findViewById(R.id.bmxz);
		bmxzLayout.setOnClickListener(this);

		wybmLayout = (LinearLayout) rootView.findViewById(R.id.wybm);
		wybmLayout.setOnClickListener(this);
		xyxxLayout = (LinearLayout) rootView.findViewById(R.id.xyxx);
		xyxxLayout.setOnClickListener(this);
		// 章节
		zjlxLayout = (LinearLayout) rootView.findViewById(R.id.zjlx);
		zjlxLayout.setOnClickListener(this);
		// 顺序
		sxlxLayout = (LinearLayout) rootView.findViewById(R.id.sxlx);
		sxlxLayout.setOnClickListener(this);
		// 随机
		sjlxLayout = (LinearLayout) rootView.findViewById(R.id.sjlx);
		sjlxLayout.setOnClickListener(this);
		// 专项
		zxlxLayout = (LinearLayout) rootView.findViewById(R.id.zxlx);
		zxlxLayout.setOnClickListener(this);
		// 模拟考试
		mnksLayout = (LinearLayout) rootView.findViewById(R.id.mnks);
		mnksLayout.setOnClickListener(this);
		// 我的错题
		myctLayout = (RelativeLayout) rootView.findViewById(R.id.myct);
		myctLayout.setOnClickListener(this);
		// 我的收藏
		myscLayout = (RelativeLayout) rootView.findViewById(R.id.mysc);
		myscLayout.setOnClickListener(this);
		// 最近删除
		pctLayout = (RelativeLayout) rootView.findViewById(R.id.pct);
		pctLayout.setOnClickListener(this);

		// 预约教练
		yyjlLayout = (LinearLayout) rootView.findViewById(R.id.yyjl);
		yyjlLayout.setOnClickListener(this);

		// 评价教练
		pjjlLayout = (LinearLayout) rootView.findViewById(R.id.pjjl);
		pjjlLayout.setOnClickListener(this);
		// Users whose currentUserId is "1" or "2" never see the evaluate-coach tile or the
		// evaluationText view; only id "0" gets past the evaluation branch in onClick.
		if ("1".equals(AppState.currentUserId)
				|| "2".equals(AppState.currentUserId)) {
			pjjlLayout.setVisibility(View.GONE);
			evaluationText.setVisibility(View.GONE);
		}

		// 考前必备
		kqbdLayout = (LinearLayout) rootView.findViewById(R.id.kqbd);
		kqbdLayout.setOnClickListener(this);

		// 考试秘籍
		ksmjLayout = (LinearLayout) rootView.findViewById(R.id.ksmj);
		ksmjLayout.setOnClickListener(this);

		titleText = (TextView) rootView.findViewById(R.id.title);
		titleText.setVisibility(View.VISIBLE);
		titleText.setText("学车");

		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// 未认证时跳转的认证界面
		final Intent oIntent = new Intent(context, AttestationActivity.class);

		// Most features have two ids, a tile and a smaller button, and each pair runs the same
		// branch.
		switch (id) {
		// 考试秘籍
		case R.id.ksmj:
			// Subject choice "3" opens ExamCheatsActivity3; any other value, including a missing
			// one, opens ExamCheatsActivity2.
			String km2 = getPref("select_km2", "type");
			if ("3".equals(km2)) {
				startActivity(new Intent(context, ExamCheatsActivity3.class));
			} else {
				startActivity(new Intent(context, ExamCheatsActivity2.class));
			}
			break;
		case R.id.pj:
			// 评价教练
			if ("0".equals(AppState.currentUserId)) {
				String str = checkLoginStatus();
				if ("1".equals(str)) {
					return;
				} else if ("2".equals(str)) {
					
					startActivity(oIntent);
					return;
				}
				if ("4".equals(AppState.loggedInUser.getStatus())
						|| "5".equals(AppState.loggedInUser
								.getStatus())) {
					startActivity(new Intent(context, PingjiaActivity_Stu.class));

				} else {
					Toast.makeText(
							context,
							"只有学到科目二、科目三的学员，才可以操作评价教练功能",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			break;
		case R.id.school_show:
			// 查看驾校界面
			Intent intent1 = new Intent(context, JiaxiaoActivity.class);
			startActivity(intent1);
			break;
		case R.id.h_jx:
			// Users without an organisation (no user, empty id or "0") just get the school screen.
			// Otherwise the progress dialog goes up before the fetch starts, and the task reads
			// orgId and fills the fresh schoolModel from the reply.
			if (AppState.loggedInUser == null
					|| "".equals(AppState.loggedInUser.getOrgId())
					|| "0".equals(AppState.loggedInUser.getOrgId())) {
				// 查看驾校界面
				Intent intent = new Intent(context, JiaxiaoActivity.class);
				startActivity(intent);
			} else {
				schoolModel = new JiaXiaoModel();
				orgId = AppState.loggedInUser.getOrgId();
				showProgress("正在准备数据请稍等...");
				// The URL is passed as an explicit String[]. With the raw AsyncTask type, this
				// array becomes the params array itself, which lets doInBackground cast it to
				// String[]; a bare String would be wrapped in an Object[] and that cast would
				// fail.
				new OrgInfoFetchTask().execute(new String[] { "http://www.drivingschool.example:9002/app/orgService" });

			}

			break;
		case R.id.bmxz:
			Intent intent4 = new Intent(context, RegistrationInformationActivity.class);
			startActivity(intent4);
			break;
		case R.id.bm:
			Intent intentBm = new Intent(context,
					RegistrationInformationActivity.class);
			startActivity(intentBm);
			break;
		case R.id.wybm:
			Intent intent5 = new Intent(context, WobaomingActivity.class);
			startActivity(intent5);
			break;
		case R.id.wy:
			Intent intentWy = new Intent(context, WobaomingActivity.class);
			startActivity(intentWy);
			break;
		case R.id.xyxx:

			// Learner info needs currentUserId "0" and status "ok"; ids "1" and "2" take empty
			// branches.
			if ("0".equals(AppState.currentUserId)) {
				String str = checkLoginStatus();
				if ("1".equals(str)) {
					return;
				} else if ("2".equals(str)) {
					
					startActivity(oIntent);
					return;
				}else{
					Intent intent6 = new Intent(context, XueyuanxinxiActivity.class);
					startActivity(intent6);
				}
				
			} else if ("1".equals(AppState.currentUserId)) {

			} else if ("2".equals(AppState.currentUserId)) {

			}
			break;

		case R.id.my:
			if ("0".equals(AppState.currentUserId)) {
				String str = checkLoginStatus();
				if ("1".equals(str)) {
					return;
				} else if ("2".equals(str)) {
					
					startActivity(oIntent);
					return;
				}
				else{
					
				Intent intentMy = new Intent(context, XueyuanxinxiActivity.class);
				startActivity(intentMy);
				}
			} else if ("1".equals(AppState.currentUserId)) {

			} else if ("2".equals(AppState.currentUserId)) {

			}
			break;
		case R.id.kcyyBtn:
			// 课程预约
			if(!"1".equals(checkLoginStatus())){
			Intent kcIntent = new Intent(context, KcYyStuActivity.class);
			startActivity(kcIntent);}
			break;
		case R.id.peilianLinearLayout:
			if(!"1".equals(checkLoginStatus())){
				
			Intent pl4Intent = new Intent(context, PeiLianStuActivity.class);
			startActivity(pl4Intent);
			}
			break;
		case R.id.peiLian:
			// 陪练
			if(!"1".equals(checkLoginStatus())){
			Intent plIntent = new Intent(context, PeiLianStuActivity.class);
			startActivity(plIntent);
			}
			break;
		case R.id.cartype:
			// 车辆类型选择
			showCarTypeDialog();
			break;
		case R.id.zjlx:
			// 章节练习
			String km1 = getPref("select_km1", "type");
			// Subject "1", empty or missing opens the chapter list and "4" opens
			// FourChapterQuestionActivity; any other stored value makes the tap do nothing.
			if ("1".equals(km1) || "".equals(km1) || null == km1) {
				startActivity(new Intent(context, ChapterQuestionActivity.class));
			} else if ("4".equals(km1)) {
				Intent intent20 = new Intent(context, FourChapterQuestionActivity.class);
				startActivity(intent20);
			}
			break;
		case R.id.zj:
			// 章节练习
			String km3 = getPref("select_km1", "type");
			if ("1".equals(km3) || "".equals(km3) || null == km3) {
				startActivity(new Intent(context, ChapterQuestionActivity.class));
			} else if ("4".equals(km3)) {
				Intent intent21 = new Intent(context, FourChapterQuestionActivity.class);
				startActivity(intent21);
			}
			break;
		case R.id.sxlx:
			// startIndex is declared in this case but also used by the sx case; Java scopes it to
			// the whole switch block, and sx assigns it before reading it, as the compiler
			// requires.
			int startIndex;
			// A positive AppState.correctCount is a saved position in sequential practice, so the
			// user is asked whether to resume; for example, 7 makes the dialog offer question 8.
			if (AppState.correctCount > 0) {
				startIndex = AppState.correctCount;
				showLocationDialog(startIndex, 0);
			} else {
				startActivity(new Intent(context, OrderQuestionActivity.class));
			}
			break;
		case R.id.sx:
			// 顺序练习
			if (AppState.correctCount > 0) {
				startIndex = AppState.correctCount;
				showLocationDialog(startIndex, 0);
			} else {
				startActivity(new Intent(context, OrderQuestionActivity.class));
			}
			break;
		case R.id.sjlx:
			startActivity(new Intent(context, RandomQuestionActivity.class));
			break;
		case R.id.sj:
			// 随机练习
			Intent intent9 = new Intent(context, RandomQuestionActivity.class);
			startActivity(intent9);
			break;
		// 专项练习
		case R.id.zxlx:
			// Unlike the chapter branch, a missing or empty subject opens nothing here; only "1"
			// and "4" are handled.
			String km = getPref("select_km1", "type");
			if ("1".equals(km)) {
				startActivity(new Intent(context, SpecialPracticeActivity.class));
			} else if ("4".equals(km)) {
				startActivity(new Intent(context, SpecialFourPracticeActivity.class));
			}
			break;
		case R.id.zx:
			// 专项练习
			String km4 = getPref("select_km1", "type");
			if ("1".equals(km4)) {
				startActivity(new Intent(context, SpecialPracticeActivity.class));
			} else if ("4".equals(km4)) {
				startActivity(new Intent(context, SpecialFourPracticeActivity.class));
			}
			
			break;
		case R.id.mnks:
			// A coach (AppState.coach set) goes straight in, and so does anyone whose status is
			// not "1". For status "1", checkLoginStatus has already toasted, and currentStatusCode
			// is set to "1" before the login screen opens.
			if (AppState.coach != null) {
				startActivity(new Intent(context, MockExaminationActivity.class));
			}else if(!"1".equals(checkLoginStatus())){
				startActivity(new Intent(context, MockExaminationActivity.class));
			}else{
				AppState.currentStatusCode="1";
				Intent stusIntent = new Intent(context, LoginActivity.class);
				startActivity(stusIntent);
			}
			break;
		case R.id.mn:
			if (AppState.coach != null) {
				startActivity(new Intent(context, MockExaminationActivity.class));
			}else if(!"1".equals(checkLoginStatus())){
				startActivity(new Intent(context, MockExaminationActivity.class));
			}else{
				AppState.currentStatusCode="1";
				Intent stusIntent = new Intent(context, LoginActivity.class);
				startActivity(stusIntent);
			}
			break;
		case R.id.myct:
			// 进入错题列表
			startActivity(new Intent(context, OneKmMyErrorQuestionsActivity.class));
			break;
		case R.id.ct:
			// 我的错题按钮
			Intent ctIntent = new Intent(context,
					OneKmMyErrorQuestionsActivity.class);
			startActivity(ctIntent);
			break;
		case R.id.mysc:
			// 进入收藏列表
			startActivity(new Intent(context, OneKmCollectionQuestionsActivity.class));
			break;
		case R.id.sc:
			// 进入收藏列表
			Intent scIntent = new Intent(context,
					OneKmCollectionQuestionsActivity.class);
			startActivity(scIntent);
			break;
		case R.id.pct:
			// 进入最近删除列表
			startActivity(new Intent(context, OneKmRemoveQuestionsActivity.class));
			break;
		case R.id.pc:
			// 最近删除
			Intent pcIntent = new Intent(context, OneKmRemoveQuestionsActivity.class);
			startActivity(pcIntent);
			break;
		case R.id.yyjl:
			// Id "0" picks an appointment type in a dialog and "2" opens the coach screen; "1"
			// gets no reaction.
			if ("0".equals(AppState.currentUserId)) {
				showYyDialog();
			} else if ("1".equals(AppState.currentUserId)) {

			} else if ("2".equals(AppState.currentUserId)) {
				Intent intent71 = new Intent(context, CoachActivity.class);
				startActivity(intent71);
			}
			break;
		case R.id.yy:
			if ("0".equals(AppState.currentUserId)) {
				showYyDialog();
			} else if ("1".equals(AppState.currentUserId)) {

			} else if ("2".equals(AppState.currentUserId)) {
				Intent intent71 = new Intent(context, CoachActivity.class);
				startActivity(intent71);
			}
			break;
		case R.id.pjjl:
			// 评价教练
			if ("0".equals(AppState.currentUserId)) {
				String str = checkLoginStatus();
				if ("1".equals(str)) {
					return;
				} else if ("2".equals(str)) {
					
					startActivity(oIntent);
					return;
				}
				if ("4".equals(AppState.loggedInUser.getStatus())
						|| "5".equals(AppState.loggedInUser
								.getStatus())) {
					startActivity(new Intent(context, PingjiaActivity_Stu.class));

				} else {
					Toast.makeText(
							context,
							"只有学到科目二、科目三的学员，才可以操作评价教练功能",
							Toast.LENGTH_LONG).show();
					return;
				}
			}
			break;
		case R.id.kqbd:
			// 考前必备
			String km5 = getPref("select_km2", "type");
			if ("3".equals(km5)) {
				startActivity(new Intent(context, EssentialsExamActivity3.class));
			} else {
				startActivity(new Intent(context, EssentialsExamActivity2.class));
			}
			break;
		case R.id.bd:
			String km6 = getPref("select_km2", "type");
			if ("3".equals(km6)) {
				startActivity(new Intent(context, EssentialsExamActivity3.class));
			} else {
				startActivity(new Intent(context, EssentialsExamActivity2.class));
			}
			break;
		case R.id.mj:
			// 考试秘籍
			String km7 = getPref("select_km2", "type");
			if ("3".equals(km7)) {
				startActivity(new Intent(context, ExamCheatsActivity3.class));
			} else {
				startActivity(new Intent(context, ExamCheatsActivity2.class));
			}
			break;
		case R.id.photo_img:
			// Assumes the host activity is MainActivity; any other host would throw
			// ClassCastException here. The drawer opens only when the menu view exists.
			View rightMenu = ((MainActivity) getActivity()).getLeftMenuContent();
			if (null != rightMenu) {
				((MainActivity) getActivity()).getDrawerLayout().openDrawer(rightMenu);
			}
			break;

		default:
			break;
		}
	}

	// 数量大于0时显示数量，否则显示占位文字
	private void showCount(TextView numText, TextView numHidenText, String value) {
		// Null, empty and "0" all hide the number and show the placeholder, while a value such as
		// "12" is shown as is. The only values passed in come from the initial "0" or from
		// int-to-string conversion, so parseInt always gets a valid integer.
		if (!"".equals(value) && null != value) {
			if (Integer.parseInt(value) > 0) {
				numText.setText(value);
				numText.setVisibility(View.VISIBLE);
				numHidenText.setVisibility(View.GONE);
			} else {
				numText.setVisibility(View.GONE);
				numHidenText.setVisibility(View.VISIBLE);
			}
		} else {
			numText.setVisibility(View.GONE);
			numHidenText.setVisibility(View.VISIBLE);
		}
	}

	// 获取保存数据
	protected String getPref(String spName, String key) {
		// Each setting lives in its own private preference file named by spName, with its value
		// under key; the result is null when the key was never written, which is why callers test
		// both null and empty.
		SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		return sp.getString(key, null);
	}

	// 保存数据
	protected void savePref(String spName, String key, String value) {
		SharedPreferences sp = context.getSharedPreferences(spName,
				Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(key, value);
		// commit writes synchronously, so a value saved here is visible to the next getPref at
		// once.
		editor.commit();
	}

	// 约车类型选择弹框
	private void showYyDialog() {
		// Builds the appointment-type dialog and looks its views up through the window after show.
		// updateYyDialog runs after the group listener is attached, so its setChecked on
		// generalRadio can notify yyCarTypeListener. The same dialog instance is handed to both
		// button listeners.
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.yycartype_setting);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);

		dialog.show();
		

		yyCarTypeGroup = (RadioGroup) window
				.findViewById(R.id.select_yycar_type1);
		yyTitleText = (TextView) window.findViewById(R.id.tvTitle);
		descText = (TextView) window.findViewById(R.id.desc);
		descText.setText("(普通预约:驾校学员正常学车预约教练)");
		generalRadio = (RadioButton) window.findViewById(R.id.general);
		checkYyText = (TextView) window.findViewById(R.id.checkYy);
		freedomCarRadio = (RadioButton) window.findViewById(R.id.freedomCar);
		Button okButton = (Button) window.findViewById(R.id.btnCommit);

		yyCarTypeGroup.setOnCheckedChangeListener(yyCarTypeListener);

		cancelButton = (Button) window.findViewById(R.id.cancle);

		updateYyDialog();
		cancelButton.setOnClickListener(new DialogCancelListener(this,dialog));

		okButton.setOnClickListener(new AppointmentClickListener(this,dialog));

	}

	/**
	 * Field initialisers run when the fragment is constructed, so this listener and
	 * carTypeListener exist before any dialog uses them.
	 */
	private RadioGroup.OnCheckedChangeListener yyCarTypeListener = new XuecheModeListener(this);
	// 车辆类型选择
	private void showCarTypeDialog() {
		// The custom layout is set on the window only after show(), because AlertDialog installs
		// its own content when first shown and would replace a layout set earlier.
		AlertDialog dialog = new AlertDialog.Builder(context).create();

		dialog.show();
		Window window = dialog.getWindow();
		window.setContentView(R.layout.cartype_setting);
		carTypeGroup1 = (RadioGroup) window.findViewById(R.id.select_car_type1);
		carTypeGroup2 = (RadioGroup) window.findViewById(R.id.select_car_type2);

		smallCarRadio = (RadioButton) window.findViewById(R.id.small_car);
		truckRadio = (RadioButton) window.findViewById(R.id.huoche);
		busRadio = (RadioButton) window.findViewById(R.id.keche);
		motorRadio = (RadioButton) window.findViewById(R.id.motuoche);

		// Preselects the stored type with the same mapping as refreshCarTypeLabel. The buttons are
		// checked before carTypeListener is attached, so this preselection does not fire it.
		if ("".equals(getPref("cartype", "type"))
				|| getPref("cartype", "type") == null) {
			smallCarRadio.setChecked(true);
		} else {
			if ("1".equals(getPref("cartype", "type"))) {
				smallCarRadio.setChecked(true);
			} else if ("2".equals(getPref("cartype", "type"))) {
				truckRadio.setChecked(true);
			} else if ("3".equals(getPref("cartype", "type"))) {
				motorRadio.setChecked(true);
			} else if ("4".equals(getPref("cartype", "type"))) {
				busRadio.setChecked(true);
			}
		}
		Button changeButton = (Button) window.findViewById(R.id.btnCommit);
		carTypeGroup1.setOnCheckedChangeListener(carTypeListener);
		// The four choices are split across two RadioGroups that share one listener; a RadioGroup
		// keeps only its own buttons exclusive, so the groups alone would allow one checked button
		// in each.
		carTypeGroup2.setOnCheckedChangeListener(carTypeListener);

		changeButton.setOnClickListener(new CarTypeSelectListener(this, dialog));

	}

	private RadioGroup.OnCheckedChangeListener carTypeListener = new XuecheRadioExclusiveListener(this);

	/**
	 * index is zero-based and shown plus one, so 0 reads as question 1.
	 */
	private void showLocationDialog(int index, int key2) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.location_dialog);

		Window window = dialog.getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);

		dialog.show();

		Button okButton = (Button) window.findViewById(R.id.ok);
		Button cancelButton = (Button) window.findViewById(R.id.cancle);
		TextView text = (TextView) window.findViewById(R.id.location);
		text.setText("您上次做到了第" + (index + 1) + "题,是否进行跳到此题");

		okButton.setOnClickListener(new OrderQuestionOpenListener(this,dialog));

		cancelButton.setOnClickListener(new XuecheQuestionClickListener(this,dialog));
	}

	// 解析驾校信息，供界面更新的 Handler 调用
	static void handleOrgInfo(XuecheActivity activity, JSONObject object) {
		activity.parseOrgInfo(object);
	}

	/**
	 * Fetches the organisation record off the UI thread. Results reach the UI through orgHandler
	 * messages, not through the task's return value: what 1 carries the response text in obj, and
	 * what 4 signals a non-200 status or an exception.
	 */
	class OrgInfoFetchTask extends AsyncTask {
		@Override
		protected Object doInBackground(Object[] params) {
			return postOrgRequest((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			// onPostExecute only forwards to handleResult, which calls the base AsyncTask
			// implementation; nothing here touches the views.
			String modelString = (String) result;
			handleResult(modelString);
		}

		public OrgInfoFetchTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		protected String postOrgRequest(String... strings) {
			// 初始化多线程用的消息
			Message msg = orgHandler.obtainMessage();

			// The id is inserted without quotes, so a numeric id such as 12 gives
			// {"type":5,"data":[{"Id":12}]}.
			String str = "{\"type\":5,\"data\":[{\"Id\":" + orgId + "}]}";
			byte[] postData = str.getBytes();
			Log.d("sssssssssssss", str);

			String result = "";
			Log.d("sssssssssssss", "xml");
			final String urlString = strings[0];
			HttpURLConnection conn = null;
			try {
				URL url = new URL(urlString);
				conn = (HttpURLConnection) url.openConnection();
				conn.setRequestMethod("POST");
				// Only the connect phase has a 5-second limit.
				conn.setConnectTimeout(5 * 1000);
				conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
				// The length is taken from the encoded bytes, not the string, so it matches what
				// is written even when characters take several bytes.
				conn.setRequestProperty("Content-Length",
						String.valueOf(postData.length));
				conn.setDoInput(true);
				conn.setDoOutput(true);
				Log.d("sssssssssssss", "write");
				OutputStream outStream = conn.getOutputStream();
				outStream.write(postData);
				outStream.close();
				Log.d("sssssssssssss", "writeed");
				// getResponseCode sends the request and waits for the status; only 200 counts as
				// success.
				int response = conn.getResponseCode();
				if (response == HttpURLConnection.HTTP_OK) {
					// get response
					BufferedReader in = new BufferedReader(new InputStreamReader(
							conn.getInputStream()));
					String line = null;
					result = "";
					// readLine drops line breaks, so a multi-line reply arrives as one joined
					// string, which does not affect JSON parsing.
					while ((line = in.readLine()) != null) {
						result += line;
					}
					in.close();
					Log.d("sssssssssssss", result);
					Log.d("sssssssssssss", "成功");

					msg.what = 1;
					msg.obj = result;

					orgHandler.sendMessage(msg);
				} else {
					msg.what = 4;
					orgHandler.sendMessage(msg);

				}
			} catch (Exception e) {
				// Any failure, from URL parsing to reading, is reported as what 4; the finally
				// block releases the connection on every path.
				msg.what = 4;
				orgHandler.sendMessage(msg);
			} finally {
				if (conn != null) {
					conn.disconnect();
				}
			}
			return result;
		}

		protected void handleResult(String result) {
			// super here is AsyncTask, whose default onPostExecute does nothing.
			super.onPostExecute(result);
		}
	}

	// 更新界面
	private Handler orgHandler = new XuecheHandler(this);
	
	/**
	 * Reads the first element of the OrgInfo array into schoolModel and ignores any further
	 * elements. A missing key, a wrong type or an empty array throws inside the try and is only
	 * printed, leaving schoolModel with whatever fields were set before the failure.
	 */
	void parseOrgInfo(JSONObject jo) {
		try {
			JSONArray jsonArray = (JSONArray) jo.get("OrgInfo");
			Log.d("sssssssssssss", jsonArray.toString());
			int arrLength = jsonArray.length();
			Log.d("sssssssssssss", jsonArray.getJSONObject(0).toString());
			JSONObject jObject = jsonArray.getJSONObject(0);
			schoolModel.setName(jObject.getString("Name"));
			schoolModel.setLogoURL(jObject.getString("logoURL"));
			Log.d("sssssssssssss", jObject.getString("Name").toString());
			Log.d("sssssssssssss", titleText.toString());
			schoolModel.setContent(jObject.getString("Content"));
			schoolModel.setMoney(jObject.getString("Money"));
			schoolModel.setAddress(jObject.getString("Address"));
			schoolModel.setHots(jObject.getString("Hots"));
			schoolModel.setTeSe(jObject.getString("TeSe"));
			schoolModel.setRemark(jObject.getString("Remark"));
			schoolModel.setTel(jObject.getString("Tel"));
			schoolModel.setLongitude(jObject.getString("longitude"));
			schoolModel.setLatitude(jObject.getString("latitude"));
			schoolModel.setId(jObject.getString("ID"));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	/*
	 * 预约弹框的设置
	 */
	private void updateYyDialog() {
		// Only currentUserId "0" picks a type. Other users get a view-only dialog: both radios
		// cleared, the group and description hidden, the title switched to viewing coach
		// appointments and the checkYy text shown. Id "0" gets the group with the general option
		// checked.
		if (!"0".equals(AppState.currentUserId)) {
			generalRadio.setChecked(false);
			freedomCarRadio.setChecked(false);
			yyCarTypeGroup.setVisibility(View.GONE);
			yyTitleText.setText("查看教练预约");
			descText.setVisibility(View.GONE);
			checkYyText.setVisibility(View.VISIBLE);
		} else {
			yyCarTypeGroup.setVisibility(View.VISIBLE);
			generalRadio.setChecked(true);
			yyTitleText.setText("约车类型选择");
			descText.setVisibility(View.VISIBLE);
			checkYyText.setVisibility(View.GONE);
		}

	}

	// 判断登录状态
	public String checkLoginStatus() {
		// Returns "1" when currentUserId is "0" and nobody is logged in, also showing a toast.
		// Returns "2" when currentUserId is "0" and the user's getIsRegErp is not "1", and "ok"
		// otherwise, including for every non-"0" id. The first test guarantees loggedInUser is
		// non-null when the second one dereferences it.
		String status = "ok";
		if (AppState.loggedInUser == null
				&& "0".equals(AppState.currentUserId)) {
			Toast.makeText(context, "请先登录系统后再进行操作", Toast.LENGTH_SHORT)
					.show();
			status = "1";

		} else if ("0".equals(AppState.currentUserId)
				&& !"1".equals(AppState.loggedInUser
						.getIsRegErp())) {
			status = "2";

		}
		return status;
	}
	
	// 显示等待界面
	void showProgress(String msg) {

		try {
			// Reuses an open dialog, so repeated calls do not stack dialogs; failures while
			// showing are printed and ignored.
			if (progressDialog == null) {
				progressDialog = BaseHelper.showProgress(context, null, msg,false, true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	void dismissProgress() {
		try {
			// Clearing the field lets the next showProgress create a new dialog.
			if (progressDialog != null) {
				progressDialog.dismiss();
				progressDialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
