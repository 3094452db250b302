/*
 * A coach screen with a left drawer. The drawer holds a date picker button, four buttons for the
 * days after the chosen date, and four category buttons whose fragments fill content_frame. Two
 * one-hot flag arrays track the highlighted date and category, while selectedType and selectedTime
 * decide which fragment is built and what "time" argument it receives. Picking a day rebuilds the
 * current category's fragment with that day. Picking a category needs a non-empty selectedTime and
 * swaps the fragment. onCreate must bind the views (initViews) before initLayout fills dates and
 * the default category. The date dialog hands this activity to CoachDatePickListener, which can
 * reach the non-private fields and methods.
 */
package com.jaldatia;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatia.peilian.PeiLianCoachFreeYuyucheFragment;
import com.jaldatia.time.TimePicker;
import com.jaldatia.time.TimePickerBuilder;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.ralvivik.R;

import java.util.Calendar;

public class CoachActivity extends FragmentActivity implements View.OnClickListener, View.OnTouchListener {
    //显示时间按钮的列表
    private Button time1Button;
    private Button time2Button;
    private Button time3Button;
    private Button time4Button;
    //分类显示按钮的列表
    private Button generalYuecheButton;
    private Button freeYuecheButton;
    private Button showCommentsButton;//是否显示评论
    private Button peiLianButton; //是否显示陪练
    //选择时间按钮
    Button timeSelectButton;
    //日期选择组件
    TimePicker timePicker;
    //时间选择对话框回调属性
    String date;

    private TextView titleView;
    //回退按钮
    private Button homeUpButton;
    //左侧抽屉层的布局
    private LinearLayout leftMenuContent;
    //展开左侧抽屉的按钮
    private Button pullMenuButton;
    LinearLayout pullMenuContent;
    Context context;
    //时间按钮被单击后的状态属性
    private boolean[] dateSelected = new boolean[4];
    //分类按钮被单击后的状态属性
    private boolean[] typeSelected = new boolean[4];
    //当前单击的分类按钮
    private int selectedType = -1; //-1主页面，0普通约车，1自由约车, 2用户评论, 3.陪练申请
    //当前单击的时间按钮
    String selectedTime = ""; //选择的时间
    //手势检测器
    private GestureDetector gestureDetector;
    //抽屉布局代码
    DrawerLayout drawerLayout;
    Calendar calendar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coach_main);
        
        calendar = Calendar.getInstance();
        
	context = CoachActivity.this;
        calendar.setTimeInMillis(System.currentTimeMillis());
        // initViews binds the buttons that initLayout writes to, so it has to run first.
        initViews();
        initLayout();
        
    }

    /**
     * 页面第一次显示时的初始化
     */
    private void initLayout(){
         // initDates sets date before selectDefaultType copies it into selectedTime.
         initDates();
         selectDefaultType();
    }
    
    private void selectDefaultType(){//默认的选择
	// The start state highlights the general category with no date button highlighted, so the
	// first tap on any date button passes its guard.
	generalYuecheButton.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
	typeSelected[0] = true;
	selectedTime = date;
	selectedType = 0;
	switchFragment(new CoachGeneralYuyucheFragment());
    }
    
    private void initViews() {
	 //抽屉布局代码
	 initLeftMenu();
	 
	 pullMenuButton = (Button) findViewById(R.id.pull_menu);
	 pullMenuButton.setVisibility(View.VISIBLE);
	 pullMenuButton.setOnClickListener(this);
	 // pullMenuContent and leftMenuContent come from the same id, so openDrawer and closeDrawer on
	 // either act on one drawer.
	 pullMenuContent = (LinearLayout) findViewById(R.id.left_menu_content);
	 //初始化布局组件
	 drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
	 leftMenuContent = (LinearLayout) findViewById(R.id.left_menu_content);
	 homeUpButton = (Button) findViewById(R.id.home_as_up);
	 homeUpButton.setVisibility(View.VISIBLE);
    	 homeUpButton.setOnClickListener(this);
    	 titleView = (TextView) findViewById(R.id.title);
    	 titleView.setText("普通约车");
    	 titleView.setVisibility(View.VISIBLE);
	 // The scrim is transparent so the content isn't dimmed, and the drawer starts open so the
	 // menu shows first.
	 drawerLayout.setScrimColor(Color.TRANSPARENT);
	 drawerLayout.openDrawer(pullMenuContent);
	 
	 /*
	  * 设置手机屏幕滑动事件
	  */
	 drawerLayout.setOnTouchListener(this);
	 /*
	  * 创建手势检测器
	  */
	 gestureDetector = new GestureDetector(this, new DrawerGestureListener(this));
    }
    
    private void initLeftMenu(){
    	//初始化控件
    	leftMenuContent = (LinearLayout) findViewById(R.id.left_menu_content);
    	timeSelectButton = (Button) leftMenuContent.findViewById(R.id.time_select);
    	time1Button = (Button) leftMenuContent.findViewById(R.id.time1);
 	time2Button = (Button) leftMenuContent.findViewById(R.id.time2);
 	time3Button = (Button) leftMenuContent.findViewById(R.id.time3);
 	time4Button = (Button) leftMenuContent.findViewById(R.id.time4);
 	peiLianButton = (Button) leftMenuContent.findViewById(R.id.show_peiLian);
 	
 	generalYuecheButton = (Button) leftMenuContent.findViewById(R.id.general_yueche);
 	freeYuecheButton = (Button) leftMenuContent.findViewById(R.id.free_yueche);
 	showCommentsButton = (Button) leftMenuContent.findViewById(R.id.show_comments);
 	
 	//设置按钮监听
 	timeSelectButton.setOnClickListener(this);
 	time1Button.setOnClickListener(this);
 	time2Button.setOnClickListener(this);
 	time4Button.setOnClickListener(this);
 	time3Button.setOnClickListener(this);
 	generalYuecheButton.setOnClickListener(this);
 	freeYuecheButton.setOnClickListener(this);
 	showCommentsButton.setOnClickListener(this);
	peiLianButton.setOnClickListener(this);
    }

    private void initDates() {
        // The same text is parsed back by showDatePicker to pre-set the dialog.
        date = TimeUtils.getNow();
        timeSelectButton.setText(date);
        animateDateButtons();
    }

    private void resetTypeBackgrounds() {
        generalYuecheButton.setBackgroundResource(R.color.white);
        freeYuecheButton.setBackgroundResource(R.color.white);
        showCommentsButton.setBackgroundResource(R.color.white);
        peiLianButton.setBackgroundResource(R.color.white);
    }

    private void resetTypeFlags() {
        typeSelected[0] = false;
        typeSelected[1] = false;
        typeSelected[2] = false;
        typeSelected[3] = false;
    }

    /**
     * onClick clears date highlights with this method but sets the dateSelected flags inline
     * instead of calling resetDateFlags.
     */
    final void resetDateBackgrounds() {
        time1Button.setBackgroundResource(R.color.white);
        time2Button.setBackgroundResource(R.color.white);
        time3Button.setBackgroundResource(R.color.white);
        time4Button.setBackgroundResource(R.color.white);
    }

    final void resetDateFlags() {
        dateSelected[0] = false;
        dateSelected[1] = false;
        dateSelected[2] = false;
        dateSelected[3] = false;
    }

    /**
     * 切换显示的日期
     */
    final void animateDateButtons() {
        // An empty date skips both labels and animation. For chosen day D the buttons read D+1 to
        // D+4, all shaken by one shared Animation instance.
        if (!"".equals(date)) {
            Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
            //动画展示当前日期向后的4天
            time1Button.startAnimation(shakeAnimation);
            time1Button.setText(TimeUtils.afterNDay(1, date));
            time2Button.startAnimation(shakeAnimation);
            time2Button.setText(TimeUtils.afterNDay(2, date));
            time3Button.startAnimation(shakeAnimation);
            time3Button.setText(TimeUtils.afterNDay(3, date));
            time4Button.startAnimation(shakeAnimation);
            time4Button.setText(TimeUtils.afterNDay(4, date));
        }
    }

    /**
     * @description 切换主fragment
     * @param f
     */
    private void switchFragment(Fragment f) {
        // For example, after tapping time2 the new fragment gets title "" and time equal to that
        // button's label.
        Bundle bundle = new Bundle();
        bundle.putString("title", "");
        bundle.putString("time", selectedTime);
        f.setArguments(bundle);
        // replace removes the previous fragment and a new instance is built on every call. The
        // drawer then closes so the content is visible.
        getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, f).commit();
        drawerLayout.closeDrawer(leftMenuContent);
    }

    /**
     * deal with click event
     */
    @Override
    public void onClick(View v) {
        // Loaded on every click but used only for the shake on category buttons when no date is
        // set.
        Animation shakeAnimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        switch (v.getId()) {
        case R.id.time1: //时间选中的下标1
		    // Tapping the already-highlighted day does nothing, so the fragment isn't rebuilt
		    // needlessly.
		    if (!dateSelected[0]) {
			resetDateBackgrounds();
		        time1Button.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		        dateSelected[0] = true;
		        dateSelected[1] = false;
		        dateSelected[2] = false;
		        dateSelected[3] = false;
		        //获取日期数据
		        selectedTime = time1Button.getText().toString();
		        // Keeps the current category and rebuilds its fragment with the new selectedTime.
		        reloadFragment();
		    }
		    break;
		case R.id.time2: //时间选中的下标2
		    if (!dateSelected[1]) {
		        resetDateBackgrounds();
		        time2Button.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		        dateSelected[1] = true;
		        dateSelected[0] = false;
		        dateSelected[2] = false;
		        dateSelected[3] = false;
		        selectedTime = time2Button.getText().toString();
		        reloadFragment();
		    }
		    break;
		case R.id.time3: //时间选中的下标3
		    if (!dateSelected[2]) {
		        resetDateBackgrounds();
		        time3Button.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		        dateSelected[2] = true;
		        dateSelected[0] = false;
		        dateSelected[1] = false;
		        dateSelected[3] = false;
		        selectedTime = time3Button.getText().toString();
		        reloadFragment();
		    }
		    break;
		case R.id.time4: //时间选中的下标4
		    if (!dateSelected[3]) {
		        resetDateBackgrounds();
		        time4Button.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		        dateSelected[3] = true;
		        dateSelected[0] = false;
		        dateSelected[2] = false;
		        dateSelected[1] = false;
		        selectedTime = time4Button.getText().toString();
		        reloadFragment();
		    }
		    break;
		case R.id.time_select:
		    showDatePicker();
		    break;
		case R.id.general_yueche: //普通约车
		    if (!typeSelected[0]) {
		        // Without a selected date the category stays unchanged; the button shakes and a
		        // toast asks for a date first.
		        if ("".equals(selectedTime)) {
		        	generalYuecheButton.startAnimation(shakeAnimation);
		            Toast.makeText(context, "请先选择日期", Toast.LENGTH_LONG).show();
		        } else {
		            resetTypeBackgrounds();
		            generalYuecheButton.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		            typeSelected[0] = true;
		            typeSelected[1] = false;
		            typeSelected[2] = false;
		            typeSelected[3] = false;
		            // selectedType is kept in step with typeSelected so that reloadFragment
		            // rebuilds this category after a later date change.
		            selectedType = 0;
		            titleView.setText("普通预约");
		            switchFragment(new CoachGeneralYuyucheFragment());
		        }
		    }
		    break;
		case R.id.free_yueche: //自由约车
		    if (!typeSelected[1]) {
		        if ("".equals(selectedTime)) {
		        	freeYuecheButton.startAnimation(shakeAnimation);
		            Toast.makeText(context, "请先选择日期", Toast.LENGTH_LONG).show();
		        } else {
		            resetTypeBackgrounds();
		            freeYuecheButton.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		            typeSelected[1] = true;
		            typeSelected[0] = false;
		            typeSelected[2] = false;
		            typeSelected[3] = false;
		            selectedType = 1;
		            titleView.setText("自由约车");
		            switchFragment(new CoachFreeYuyucheFragment());
		        }
		    }
		    break;
		case R.id.show_comments: //显示评论
		    if (!typeSelected[2]) {
		        if ("".equals(selectedTime)) {
		        	showCommentsButton.startAnimation(shakeAnimation);
		            Toast.makeText(context, "请先选择日期", Toast.LENGTH_LONG).show();
		        } else {
		            resetTypeBackgrounds();
		            showCommentsButton.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		            typeSelected[2] = true;
		            typeSelected[0] = false;
		            typeSelected[1] = false;
		            typeSelected[3] = false;
		            selectedType = 2;
		            titleView.setText("用户评价");
		            switchFragment(new CoachPingjiaYuyucheFragment());
		        }
		    }
		    break;
		case R.id.show_peiLian: //陪练申请
		    if (!typeSelected[3]) {
		        if ("".equals(selectedTime)) {
		        	peiLianButton.startAnimation(shakeAnimation);
		            Toast.makeText(context, "请先选择日期", Toast.LENGTH_LONG).show();
		        } else {
		            resetTypeBackgrounds();
		            peiLianButton.setBackgroundResource(R.drawable.shape_grey_round_b4_bg);
		            typeSelected[3] = true;
		            typeSelected[0] = false;
		            typeSelected[1] = false;
		            typeSelected[2] = false;
		            selectedType = 3;
		            titleView.setText("陪练申请");
		            switchFragment(new PeiLianCoachFreeYuyucheFragment());
		        }
		    }
		    break;
		case R.id.home_as_up:
		    finish();
		    break;
		case R.id.pull_menu:
		    // Reopens the drawer after switchFragment has closed it.
		    drawerLayout.openDrawer(pullMenuContent);
		    break;
		}
    }

	final void reloadFragment() {
        // -1 means no category has been picked, so nothing is rebuilt. Values 0 to 3 map to the
        // same fragments as the category buttons.
        if (selectedType != -1) {
            switch (selectedType) {
            case 0:
                switchFragment(new CoachGeneralYuyucheFragment());
                break;
            case 1:
                switchFragment(new CoachFreeYuyucheFragment());
                break;
            case 2:
                switchFragment(new CoachPingjiaYuyucheFragment());
                break;
            case 3:
                switchFragment(new PeiLianCoachFreeYuyucheFragment());
                break;
            default:
                break;
            }
        }
    }
	

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent){
        // Returns the detector's result, so a handled gesture consumes the touch.
        return gestureDetector.onTouchEvent(motionEvent);
    }
    
    public void showDatePicker(){
	
	View dateView = LayoutInflater.from(this).inflate(R.layout.timepicker, null);
	TimePickerBuilder timeBuilder = new TimePickerBuilder(this);
	timePicker = new TimePicker(dateView, 1);
	timePicker.options = timeBuilder.build();
	// The dialog starts from the date currently shown on timeSelectButton, split up by
	// StringUtils.getDateStrs.
	String preDate = timeSelectButton.getText().toString().trim();
	String[] dateStrs = StringUtils.getDateStrs(preDate);
	StringUtils.setInitTime(timePicker, dateStrs);
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	// Confirming hands this activity to CoachDatePickListener; cancelling only closes the dialog.
	builder.setTitle("请选择预约日期").setView(dateView).
	setPositiveButton("确定", new CoachDatePickListener(this))
	.setNegativeButton("取消", null).show();
    }
}
