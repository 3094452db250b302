/*
 * Personal-center screen that shows the nickname and offers feedback, login, about, service-phone
 * and logout rows. onCreate and onResume both re-read AppState.coach. This way, returning from the
 * login screen refreshes the nickname and whether the logout row shows. Logout clears the shared
 * AppState user fields and opens MainActivity with an "exit" extra. Back must be pressed twice
 * within EXIT_INTERVAL to close every activity held by BasicApplication.
 */
package com.jaldatia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.state.AppState;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.utils.BasicApplication;
import com.ralvivik.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 教练个人中心
 */
public class CoachXinxiActivity extends BaseActivity implements
        View.OnClickListener {
    /**
     * 两次按返回键退出程序的间隔（毫秒）
     */
    private static final int EXIT_INTERVAL = 2000;
    private RelativeLayout loginLayout, aboutLayout, mmbyLayout, recordLayout,
            phoneLayout, exitLayout, feedbackLayout;
    private TextView titleView, nickNameView;
    private TextView cardTextView, servicePhoneView;
    private Context context;
    private Button actionButton;
    private ViewGroup contentGroup;
    /**
     * Holds the part of the service-phone text after the colon, set just before dialing.
     */
    private String phoneNumber = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coach_xinxi);
        initView();
        showNickName();
    }
    /**
     * Type "1" shows the school-admin label and "2" the coach label. Any other type leaves the
     * previous text unchanged, while a null coach shows the login prompt.
     */
    private void showNickName() {
            if (AppState.coach != null) {
                if ("1".equals(AppState.coach.getType())) {
                    nickNameView.setText("驾校管理昵称:"+AppState.coach.getUserName());
                } else if ("2".equals(AppState.coach.getType())) {
                    nickNameView.setText("教练昵称:"+("".equals(AppState.coach.getUserName()) ? AppState.coach
                            .getUserName() : AppState.coach.getUserName()));
                }
            } else {
                nickNameView.setText("请进行登陆");
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
       // Login or logout happens in other activities, so visibility of the logout row is
       // recomputed each time this screen returns.
       showLogoutButton();
        showNickName();
    }

    /**
     * context is assigned partway through, but no click can arrive before onCreate returns, so the
     * onClick and dialPhone uses always see it set.
     */
    private void initView() {
        titleView = (TextView) findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        titleView.setText("个人中心");
        aboutLayout = (RelativeLayout) findViewById(R.id.mime_layout_01);
        aboutLayout.setOnClickListener(this);
        phoneLayout = (RelativeLayout) findViewById(R.id.mime_layout_06);
        phoneLayout.setOnClickListener(this);

        cardTextView = (TextView) findViewById(R.id.card_text);
        servicePhoneView = (TextView) findViewById(R.id.service_phone);
        contentGroup = (ViewGroup) findViewById(R.id.viewGroup);
        context = this;
        nickNameView = (TextView) findViewById(R.id.nickName);

        loginLayout = (RelativeLayout) findViewById(R.id.mime_layout_05);
        loginLayout.setOnClickListener(this);
        exitLayout = (RelativeLayout) findViewById(R.id.exit);
        feedbackLayout = (RelativeLayout) findViewById(R.id.feedback);
        feedbackLayout.setOnClickListener(this);


        // Called last, after exitLayout has been looked up above.
        showLogoutButton();
    }

    private void showLogoutButton(){
        if (AppState.coach != null){
            exitLayout.setVisibility(View.VISIBLE);
            // The click listener is attached only while logged in; once attached it stays, and the
            // row is simply hidden after logout.
            exitLayout.setOnClickListener(this);
        } else {
            exitLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.feedback://意见反馈
                Intent feedbackIntent = new Intent(this,YijianfankuiActivity.class);
                startActivity(feedbackIntent);
                break;
            // An already logged-in coach gets a toast instead of a second login screen.
            case R.id.mime_layout_05://教练登陆

                if (AppState.coach != null) {
                    Toast.makeText(context, "您已经处于登录状态，不需要再登录,注销后可重新登录",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.mime_layout_01://关于我们
                Intent aboutIntent = new Intent(this,GuanyuwomenActivity.class);
                startActivity(aboutIntent);
                break;
            case R.id.mime_layout_06:
                // The text must split on ":" into exactly two parts. For "label:digits" the digits
                // are dialed, while text with no colon or with several colons does nothing.
                if (servicePhoneView.getText().toString() != null
                        && !"".equals(servicePhoneView.getText().toString())) {
                    String[] phoneNum = servicePhoneView.getText().toString()
                            .split(":");
                    if (phoneNum.length == 2) {
                        phoneNumber = phoneNum[1];
                        dialPhone(phoneNumber);
                    }
                }
                break;
            case R.id.exit:
                // Every shared login field is reset, and the two ids go back to the string "0"
                // rather than null.
                AppState.loggedInUser =null;
                AppState.coach = null;
                AppState.currentUserId = "0";
                AppState.currentStatusCode = "0";
                Intent intentTong = new Intent(context,
                        MainActivity.class);
                // MainActivity receives the "exit" extra to tell this launch apart from a normal
                // one.
                intentTong.putExtra("exit", "exit");
                startActivity(intentTong);
                break;
            default:
                break;
        }
    }
    /**
     * 记录第一次点击Back键的毫秒单位++
     */
    private long firstTime = 0;
    @Override
    public void onBackPressed() {


        // firstTime starts at 0, so the first press always shows the toast. Example: a press at
        // time T sets firstTime to T; a second at T+1500 gives 1500, which is not above 2000, so
        // the app closes. A second press at T+2500 only shows the toast again.
        if (System.currentTimeMillis() - firstTime > EXIT_INTERVAL) {
            Toast.makeText(this,
                    "再按一次返回键退出程序",
                    Toast.LENGTH_SHORT).show();
            firstTime = System.currentTimeMillis();

        } else { // 2秒内按下返回键,结束程序
            // All activities tracked by BasicApplication are closed before this one finishes.
            BasicApplication.getInstance().clearAllActivity();
            finish();
        }
    }

    /**
     * 拨打电话
     */
    private void dialPhone(String phoneNumber) {
        // Looks up the non-public getITelephony method on TelephonyManager by reflection. If the
        // lookup fails, method1 stays null and the failure toast below is shown.
        Method method1 = null;
        try {
            method1 = TelephonyManager.class
                    .getDeclaredMethod("getITelephony");
            method1.setAccessible(true);

        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }

        if (method1 == null) {
            Toast.makeText(context, "拨号失败", Toast.LENGTH_SHORT).show();
            return;
        }
        // 通过反射获得ITelephony对象并调用其dial方法
        try {
            TelephonyManager localTelephonyManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // getITelephony is invoked on the system TelephonyManager, and the dial(String) method
            // is then looked up on whatever class the returned object has.
            Object obj1 = method1.invoke(localTelephonyManager);
            Method method2 = obj1.getClass().getDeclaredMethod("dial",
                    String.class);
            method2.invoke(obj1, phoneNumber);
            // Returning here skips the failure toast; each caught exception falls through to it
            // instead.
            return;

        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        Toast.makeText(context, "拨号失败", Toast.LENGTH_SHORT).show();
    }
}
