/*
 * Shows the practice menu for subject code "1" and opens the chosen practice screen. onCreate
 * loads the layout, creates the QuestionDao, binds eight buttons to this activity as touch
 * listener and fills the wrong, collected and deleted badges. The bank code for those counts comes
 * from the stored car type. Presses are handled in onTouch: a shake runs while the finger is down,
 * and a release inside the button opens its screen. The sequential button may offer to resume at
 * AppState.correctCount, and the mock exam depends on AppState.coach and isLogin(). reloadCounts
 * records subject "1" as selected and refreshes the badges.
 */
package com.obronor.xueche;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.database.QuestionDao;
import app.state.AppState;
import com.jaldatia.BaseActivity;
import com.jaldatia.LoginActivity;
import com.jaldatia.question.ChapterQuestionActivity;
import com.jaldatia.question.MockExaminationActivity;
import com.jaldatia.question.OneKmCollectionQuestionsActivity;
import com.jaldatia.question.OneKmMyErrorQuestionsActivity;
import com.jaldatia.question.OneKmRemoveQuestionsActivity;
import com.jaldatia.question.OrderQuestionActivity;
import com.jaldatia.question.RandomQuestionActivity;
import com.jaldatia.question.SpecialPracticeActivity;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

public class StudyKmOneActivity extends BaseActivity implements
		View.OnClickListener, View.OnTouchListener {

	/**
	 * The eight practice buttons. onTouch tells them apart by view id, and its ACTION_UP branch
	 * opens each one's screen.
	 */
	private Button chapterButton, orderButton, specialButton, mockButton,
			randomButton, errorButton, collectButton, removeButton;
	private LinearLayout errorLayout;
	// 显示错题、收藏、删除数量的 label
	private TextView errorNum, collectNum, removeNum;

	// 错题数量
	private String errorCount = "0";

	// 收藏数量
	private String collectCount = "0";

	// 删除的错题的数量
	private String removeCount = "0";
	/**
	 * Assigned in onCreate and used for every Intent, Dialog, Toast, preference access and the
	 * QuestionDao, so it must be set before any of them.
	 */
	Context context;

	// 放大的倍数
	private static final float SCALE_MAX = 1.8f;

	// 震屏的角度取值范围
	private static final float ANGLE_MIN = -2, ANGLE_MAX = 2;

	// 角度的增量
	private static final float ANGLE_SHIFT = -1.5f;

	// 抖动的角度
	private static final float ROTATE_START = 2.5f;

	// 旋转中心的尺寸，动画的播放一次的时间
	private static final int PIVOT_X_SIZE = 80, PIVOT_Y_SIZE = 94,
			ANIM_DURATION = 100;

	/**
	 * Created in onCreate and queried by refreshCounts with subject code "1" and the derived bank
	 * code.
	 */
	private QuestionDao stats;

	RotateAnimation rotateRight, rotateLeft;
	private ScaleAnimation pulseAnimation;
	/**
	 * Display density from onCreate. startShake uses it to turn the dp pivot sizes into pixels.
	 */
	private float density;
	boolean dialogShowing = false;
	private boolean loaded = false;

	private int jumpIndex = 0;

	/**
	 * Order matters: the layout must be set before bindViews looks up views, and stats must exist
	 * before refreshCounts.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_test_questions);
		context = this;
		density = getResources().getDisplayMetrics().density;
		stats = new QuestionDao(context);
		bindViews();
		refreshCounts();
	}

	/**
	 * Registers touch listeners only, so every press is handled in onTouch.
	 */
	private void bindViews() {
		errorLayout = (LinearLayout) findViewById(R.id.errLayout);
		errorNum = (TextView) findViewById(R.id.error_num);
		collectNum = (TextView) findViewById(R.id.collect_num);
		removeNum = (TextView) findViewById(R.id.remove_num);
		chapterButton = (Button) findViewById(R.id.zj_btn);
		orderButton = (Button) findViewById(R.id.xs_btn);
		specialButton = (Button) findViewById(R.id.zx_btn);
		mockButton = (Button) findViewById(R.id.mnks_btn);
		randomButton = (Button) findViewById(R.id.xj_btn);
		errorButton = (Button) findViewById(R.id.error_btn);
		collectButton = (Button) findViewById(R.id.my_collect_btn);
		removeButton = (Button) findViewById(R.id.pc_btn);

		chapterButton.setOnTouchListener(this);
		orderButton.setOnTouchListener(this);
		specialButton.setOnTouchListener(this);
		mockButton.setOnTouchListener(this);
		randomButton.setOnTouchListener(this);
		errorButton.setOnTouchListener(this);
		collectButton.setOnTouchListener(this);
		removeButton.setOnTouchListener(this);
	}

	private void refreshCounts() {
		// The bank code depends on the "cartype" preference: empty, null or "1" give "c1c2", "2"
		// gives "B2", "4" gives "A1" and "3" gives "DEF". Any other value leaves km as "".
		String cartype = StringUtils.readPreferences(context, "cartype", "type");
		StringUtils.readPreferences(context, "select_km1", "type");
		String km = "";
		// A null cartype still reaches "c1c2", because "".equals(null) is false and the following
		// null test matches.
		if ("".equals(cartype) || cartype == null || "1".equals(cartype)) {
			km = "c1c2";
		} else if ("2".equals(cartype)) {
			km = "B2";
		} else if ("4".equals(cartype)) {
			km = "A1";
		} else if ("3".equals(cartype)) {
			km = "DEF";
		}
		// The counts are turned into strings by appending "", so 0 becomes "0" and showCount hides
		// that badge.
		errorCount = stats.countWrong("1", km) + "";
		collectCount = stats.countCollected("1", km)+"";
		removeCount = stats.countDeleted("1", km)+"";
		showCount(errorNum, errorCount);
		showCount(collectNum, collectCount);
		showCount(removeNum, removeCount);
	}

	/**
	 * Shows a short toast on every key press, then hands the event to the default handling, so
	 * keys such as back keep working.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Toast.makeText(context, ">>onKeyDown>>", Toast.LENGTH_SHORT).show();
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shows a short toast on every key release and keeps the default result.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		Toast.makeText(context, ">>onKeyUp>>", Toast.LENGTH_SHORT).show();
		return super.onKeyUp(keyCode, event);
	}

	/**
	 * Shows the number only when it parses above zero. Otherwise the label is INVISIBLE and still
	 * takes its place in the layout.
	 */
	private void showCount(TextView countLabel, String countVal) {
		if (!"".equals(countVal) && countVal != null
				&& Integer.parseInt(countVal) > 0) {
			countLabel.setText(countVal);
			countLabel.setVisibility(View.VISIBLE);
		} else {
			countLabel.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Shows a centred, untitled confirm dialog from location_dialog. OK opens the order screen at
	 * the saved position, and cancel closes the dialog without navigating.
	 */
	private void showJumpDialog(int i, int j) {
		final Dialog dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.location_dialog);
		Window window = dialog.getWindow();
		window.getAttributes();
		window.setGravity(Gravity.CENTER);
		window.setWindowAnimations(R.style.dialogNewStyle);
		TextView txt = (TextView) window.findViewById(R.id.location);
		dialog.show();
		Button ok = (Button) window.findViewById(R.id.ok);
		Button cancle = (Button) window.findViewById(R.id.cancle);

		// Displays i + 1, so a stored correctCount of 9 asks about question 10.
		txt.setText("您上次做到了第" + (i + 1) + "题,是否进行跳到此题");

		ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context,
						OrderQuestionActivity.class);
				// OrderQuestionActivity reads it as int "orderNum". It is the same AppState.correctCount value that both
				// call sites open the dialog with.
				intent.putExtra("orderNum", AppState.correctCount);
				startActivity(intent);
				dialog.cancel();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.cancel();
			}
		});

	}

	/**
	 * Routes by view id to the same screens as onTouch's ACTION_UP branches. Unlike the subject
	 * "4" menu, it opens ChapterQuestionActivity and SpecialPracticeActivity.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.zj_btn:
			startActivity(new Intent(context, ChapterQuestionActivity.class));
			break;
		case R.id.xs_btn:
			// A positive AppState.correctCount offers to resume. At 0 the order screen opens from
			// its default start without an "orderNum" extra.
			if (AppState.correctCount > 0) {
				showJumpDialog(AppState.correctCount, 0);
			} else {
				startActivity(new Intent(context, OrderQuestionActivity.class));
			}
			break;
		case R.id.mnks_btn:
			// If AppState.coach is set, the exam opens directly. Otherwise a status of "1" from
			// isLogin() sets AppState.currentStatusCode to "1" and opens LoginActivity, and any
			// other status opens the exam.
			if (AppState.coach != null) {
				startActivity(new Intent(context,
						MockExaminationActivity.class));
			} else {
				String status = isLogin();
				if ("1".equals(status)) {
					AppState.currentStatusCode = "1";
					startActivity(new Intent(context, LoginActivity.class));
				} else {
					startActivity(new Intent(context,
							MockExaminationActivity.class));
				}
			}
			break;
		case R.id.zx_btn:
			startActivity(new Intent(context, SpecialPracticeActivity.class));
			break;
		case R.id.xj_btn:
			startActivity(new Intent(context, RandomQuestionActivity.class));
			break;
		case R.id.error_btn:
			startActivity(new Intent(context,OneKmMyErrorQuestionsActivity.class));
			break;
		case R.id.my_collect_btn:
			startActivity(new Intent(context,
					OneKmCollectionQuestionsActivity.class));
			break;
		case R.id.pc_btn:
			startActivity(new Intent(context,
					OneKmRemoveQuestionsActivity.class));
			break;
		default:
			break;
		}
	}

	/**
	 * 保存用户选择的科目。
	 */
	public void saveSelectedKm() {
		// Records "1" under key "type" in the "select_km1" preferences.
		StringUtils.writePreferences(context, "select_km1", "type", "1");
	}

	/**
	 * Writes the same "1" selection as saveSelectedKm before recounting, so a refresh also marks
	 * subject "1" as chosen.
	 */
	public void reloadCounts() {
		StringUtils.writePreferences(context, "select_km1", "type", "1");
		refreshCounts();
	}

	/**
	 * rotateRight turns from 2.5 to -2.5 degrees around the pivot every 100 ms and repeats until
	 * clearAnimation. At density 3.0 the pivot is (120, 141) px. Each press rebuilds both
	 * animations.
	 */
	private void startShake(View v) {
		rotateRight = new RotateAnimation(ROTATE_START, -ROTATE_START, density
				* PIVOT_X_SIZE / 2, density * PIVOT_Y_SIZE / 2);
		rotateLeft = new RotateAnimation(-ROTATE_START, ROTATE_START, density
				* PIVOT_X_SIZE / 2, density * PIVOT_Y_SIZE / 2);
		rotateRight.setRepeatCount(RotateAnimation.INFINITE);
		rotateRight.setDuration(ANIM_DURATION);
		rotateLeft.setDuration(ANIM_DURATION);
		// Both listeners receive this activity and the pressed view. Only rotateRight is started
		// directly.
		rotateRight.setAnimationListener(new StudyKmOneAnimationEndListener(this, v));
		rotateLeft.setAnimationListener(new StudyKmOneReverseAnimationEndListener(this, v));
		v.startAnimation(rotateRight);
	}

	/**
	 * Returning true consumes every event, so the view's own click handling never runs. Navigation
	 * happens only here, on ACTION_UP inside the button.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// A finger lifted outside the view, for example at y = -1 or with x greater than the
		// width, only stops the shake, so sliding off a button cancels the press.
		if (event.getAction() == MotionEvent.ACTION_UP
				&& (event.getX() < 0 || event.getY() < 0 || event.getX() > v.getWidth() || event.getY() > v.getHeight())) {
			v.clearAnimation();
			return true;
		}
		// For each button, DOWN starts the shake, UP stops it and navigates, and other actions,
		// including ACTION_MOVE and ACTION_CANCEL, stop it. Moving the finger therefore ends the
		// shake while a later release inside still counts.
		switch (v.getId()) {
		case R.id.zj_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(chapterButton);
				break;
			case MotionEvent.ACTION_UP:
				chapterButton.clearAnimation();
				startActivity(new Intent(context,
						ChapterQuestionActivity.class));
				break;
			default:
				chapterButton.clearAnimation();
				break;
			}
			break;
		case R.id.xs_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(orderButton);
				break;
			case MotionEvent.ACTION_UP:
				orderButton.clearAnimation();
				if (AppState.correctCount > 0) {
					showJumpDialog(AppState.correctCount, 0);
				} else {
					startActivity(new Intent(context, OrderQuestionActivity.class));
				}
				break;
			default:
				orderButton.clearAnimation();
				break;
			}
			break;
		case R.id.mnks_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(mockButton);
				break;
			case MotionEvent.ACTION_UP:
				mockButton.clearAnimation();
				if (AppState.coach != null) {
					startActivity(new Intent(context,
							MockExaminationActivity.class));
				} else {
					String status = isLogin();
					if ("1".equals(status)) {
						AppState.currentStatusCode = "1";
						startActivity(new Intent(context, LoginActivity.class));
					} else {
						startActivity(new Intent(context,
								MockExaminationActivity.class));
					}
				}
				break;
			default:
				mockButton.clearAnimation();
				break;
			}
			break;
		case R.id.zx_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(specialButton);
				break;
			case MotionEvent.ACTION_UP:
				specialButton.clearAnimation();
				startActivity(new Intent(context, SpecialPracticeActivity.class));
				break;
			default:
				specialButton.clearAnimation();
				break;
			}
			break;
		case R.id.xj_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(randomButton);
				break;
			case MotionEvent.ACTION_UP:
				randomButton.clearAnimation();
				startActivity(new Intent(context, RandomQuestionActivity.class));
				break;
			default:
				randomButton.clearAnimation();
				break;
			}
			break;
		case R.id.error_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(errorButton);
				break;
			case MotionEvent.ACTION_UP:
				errorButton.clearAnimation();
				startActivity(new Intent(context,
						OneKmMyErrorQuestionsActivity.class));
				break;
			default:
				errorButton.clearAnimation();
				break;
			}
			break;
		case R.id.my_collect_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(collectButton);
				break;
			case MotionEvent.ACTION_UP:
				collectButton.clearAnimation();
				startActivity(new Intent(context,
						OneKmCollectionQuestionsActivity.class));
				break;
			default:
				collectButton.clearAnimation();
				break;
			}
			break;
		case R.id.pc_btn:
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				startShake(removeButton);
				break;
			case MotionEvent.ACTION_UP:
				removeButton.clearAnimation();
				startActivity(new Intent(context,
						OneKmRemoveQuestionsActivity.class));
				break;
			default:
				removeButton.clearAnimation();
				break;
			}
			break;
		default:
			removeButton.clearAnimation();
			break;
		}
		return true;
	}
}
