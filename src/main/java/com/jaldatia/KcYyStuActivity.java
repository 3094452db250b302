/*
 * Runs a booking screen with two tabs: a swipe-menu list of the user's booking records and a
 * scrollable list of coaches that can be sorted. The user picks a city through an address dialog
 * and a school from a popup list, and the chosen school id is then used to load coaches and to
 * open the booking screen. Each request builds a parameter map, turns it into JSON with JsonUtils
 * and hands it to a new HttpUtils together with the shared handler and a numeric code that differs
 * per request. The parse methods clear the matching list, refill it from the JSON response and
 * notify its adapter, or show a popup or dialog. Sort state kept in fields decides which order
 * parameters requestCoachList sends.
 */
package com.jaldatia;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.jaldatia.adapter.FreeCoachAdapter;
import com.jaldatia.adapter.YuCheRecordAdapter;
import com.jaldatia.config.AppConfig;
import com.jaldatia.data.LocalAreaStore;
import com.jaldatia.model.FreeCoach;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.YuCheRecordModel;
import com.jaldatia.utils.HttpUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.jaldatia.view.ChangeAddressDialog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the back button, city text, school text and both sort headers,
 * and routes each to its action in onClick.
 */
public class KcYyStuActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Set in onCreate and cleared in onDestroy only while it still points at the instance being
     * destroyed, so destroying an older instance does not clear a newer one.
     */
    public static KcYyStuActivity instance;
    private LocalAreaStore areaStore;
    ProcessDialogUtil progressDialog;
    private RadioGroup radioGroup;
    RadioButton recordRadio,coachRadio;
    LinearLayout emptyLayout;
    private ScrollView scrollView;
    private SwipeMenuListView recordListView;
    List<YuCheRecordModel> recordList;
    YuCheRecordAdapter recordAdapter;
    FreeCoachAdapter coachAdapter;
    List<FreeCoach> coachList;
    private ListView coachListView;
    // 顶部城市选择控件
    TextView cityText,schoolNameText;
    LinearLayout cityLayout;
    private TextView areaText, schoolText, coachText;
    private Button cancelButton, confirmButton;
    private HttpUtils httpRequest;
    Handler handler;
    Context context;
    List<JiaXiaoModel> schoolList;
    JiaXiaoModel school;
    SchoolAdapter schoolAdapter;
    PopupWindow schoolPopup;
    private View popupView;
    private String defaultSchoolId = "0";
    private String defaultOrgId = "0";
    // selected orgid
    String schoolId = "0";
    /**
     * Sent as the "Id" parameter by requestOrgInfo.
     */
    String selectedOrgId = "";
    private String intentOrgName = "";
    private String intentOrgId = "";
    String city = "";
    // 驾校信息对话框
    Dialog infoDialog;
    private ListView schoolListView;
    String coachMobile = "";
    private String province = "";

    private int selectedRecordPos = -1;

    private int selectedPos = -1;
    String coachName = "";
    String coachId = "";
    // 排序参数设置
    private boolean countSortActive = false;
    private boolean starSortActive = false;
    /**
     * An empty order string means the parameter is left out of the coach request; otherwise it is
     * "1" or "2".
     */
    private String countOrder = "";
    private String starOrder = "";
    /**
     * Index 0 holds the direction for the service count sort and index 1 holds the direction for
     * the star sort; true maps to order "1" and false to "2".
     */
    private boolean[] sortFlags;
    /**
     * Sent as the "ids" parameter when appointments are cancelled.
     */
    String selectedIds = "";
    private TextView titleText;
    private Button backButton;
    private Button actionButton;
    /**
     * Passed to the booking screen under the key "price".
     */
    String price;

    private LinearLayout serviceCountLayout;
    private LinearLayout starLayout;
    private ImageView countArrow, starArrow;
    private TextView countText, starText;

    /**
     * Created in initViews and refilled by parseOrgIds.
     */
    List<String> orgIds;

    /**
     * Runs before onCreate, so both sort flags start false and the handler exists before any
     * request is built.
     */
    public KcYyStuActivity() {
        sortFlags = new boolean[2];
        handler = new ResponseHandler(this);
    }

    /**
     * dp 转换为 px
     */
    private int dpToPx(int dp) {
        // Scales by the display density and truncates the result; for example 15 dp at a density
        // of 1.5 gives 22.5, which becomes 22 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * 加载城市信息
     * 默认使用合肥
     */
    private void initCityData() {
        // Uses the located city unless it is empty or the literal text "null"; otherwise a fixed
        // province and city are used.
        if (!"".equals(AppConfig.locationCity)
                && !"null".equals(AppConfig.locationCity)) {
            city = AppConfig.locationCity;
            // Drops the last character of the located province name; for example a three-character
            // name keeps its first two characters.
            province = AppConfig.locationProvince.substring(0,
                    AppConfig.locationProvince.length() - 1);
        } else {
            province = "安徽";
            city = "合肥市";
        }
        cityText.setText("当前的城市为:" + city);
        // Sends the request on both branches, after the city text has been set.
        requestDefriendService();
    }

    /**
     * 重置排序样式
     */
    private void resetSortStyle(ImageView arrowImg, TextView textView) {
        // Puts a sort header back into its inactive look, with the default arrow and gray text.
        arrowImg.setBackgroundResource(R.drawable.shape_yuyue_arrow);
        textView.setTextColor(getResources().getColor(R.color.dark_gray_one));
    }

    /**
     * 动态修改排序字体箭头样式
     *
     * @param arrowImg
     * @param isDown
     */
    private void setArrowState(ImageView arrowImg, boolean isDown) {
        // true shows the highlighted arrow and false shows the default arrow.
        if (isDown)
            arrowImg.setBackgroundResource(R.drawable.icon_order_second_yellow);
        else
            arrowImg.setBackgroundResource(R.drawable.shape_yuyue_arrow);
    }

    /**
     * 设置字体颜色样式
     *
     * @param isSelected
     */
    private void setTextSelected(TextView textView, boolean isSelected) {
        if (isSelected)
            textView.setTextColor(getResources().getColor(R.color.orange));
        else {
            textView.setTextColor(getResources().getColor(R.color.dark_gray_one));
        }
    }

    /**
     * 解析驾校 ID 列表
     *
     * @param responseJson
     * @throws JSONException
     */
    private void parseOrgIds(String responseJson) throws JSONException {
        // If "Info" is missing the JSONException is thrown before clear(), so the previous ids are
        // kept; otherwise the list is replaced by the OrgID of each entry, in order.
        JSONArray jsonArray = new JSONObject(responseJson).getJSONArray("Info");
        orgIds.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            String orgId = jsonArray.getJSONObject(i).getString("OrgID");
            orgIds.add(orgId);
        }
        System.out.println("orgids>>>>" + orgIds);
    }

    /**
     * 显示所选教练确认对话框
     */
    final void showCoachConfirmDialog(String name, String detail, FreeCoach coach, Button button) {
        // Builds a new dialog on each call and overwrites the area, school and coach text fields
        // and both button fields. The confirm and cancel listeners receive this dialog, the tapped
        // button and the coach.
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(2130903043);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.CENTER);
        dialog.show();
        dialogWindow.setWindowAnimations(2131165217);
        areaText = (TextView) dialogWindow.findViewById(2131297093);
        schoolText = (TextView) dialogWindow.findViewById(2131297094);
        coachText = (TextView) dialogWindow.findViewById(2131297095);
        areaText.setText("所属地区:" + city);
        // Takes the school name from the header text, so it shows whatever school is displayed
        // there right now.
        schoolText.setText("选择的驾校:" + schoolNameText.getText().toString());
        coachText.setText("选择的教练:" + name);
        cancelButton = (Button) dialogWindow.findViewById(2131296319);
        confirmButton = (Button) dialogWindow.findViewById(2131297097);
        confirmButton.setOnClickListener(new ConfirmCoachListener(this, dialog, button, coach));
        cancelButton.setOnClickListener(new CancelCoachListener(this, dialog, button, coach));
    }

    /**
     * 解析驾校信息
     * 显示驾校信息对话框
     *
     * @param jsonObj
     */
    private void parseSchoolInfo(JSONObject jsonObj) {
        // Reads only the first element of "OrgInfo". Any exception is caught and logged. If it
        // happens before the model is created, school keeps its previous value; if it happens
        // after, school is left partly filled.
        try {
            JSONArray jsonArray = jsonObj.getJSONArray("OrgInfo");
            Log.d("sssssssssssss", jsonArray.toString());
            jsonArray.length();
            JSONObject object = jsonArray.getJSONObject(0);
            Log.d("sssssssssssss", object.toString());
            school = new JiaXiaoModel();
            school.setName(object.getString("Name"));
            school.setLogoURL(object.getString("logoURL"));
            Log.d("sssssssssssss", object.getString("Name").toString());
            Log.d("sssssssssssss", titleText.toString());
            school.setContent(object.getString("Content"));
            school.setMoney(object.getString("Money"));
            school.setAddress(object.getString("Address"));
            school.setHots(object.getString("Hots"));
            school.setTeSe(object.getString("TeSe"));
            school.setRemark(object.getString("Remark"));
            school.setTel(object.getString("Tel"));
            school.setLongitude(object.getString("longitude"));
            school.setLatitude(object.getString("latitude"));
            school.setId(object.getString("ID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the dialog opens even when parsing failed.
        showOrgInfoDialog();
    }

    private void initViews() {
        // Must be created before parseOrgIds runs, since that method clears and fills it.
        orgIds = new ArrayList<String>();
        //免陪教练排序
        countText = (TextView) findViewById(R.id.tv_count);
        starText = (TextView) findViewById(R.id.tv_star);
        countArrow = (ImageView) findViewById(R.id.iv_count_arrow);
        starArrow = (ImageView) findViewById(R.id.iv_star_arrow);
        serviceCountLayout = (LinearLayout) findViewById(R.id.llt_count);
        starLayout = (LinearLayout) findViewById(R.id.llt_star);
        serviceCountLayout.setOnClickListener(this);
        starLayout.setOnClickListener(this);


        emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
        // Starts hidden; nothing shown here makes it visible again.
        emptyLayout.setVisibility(View.GONE);
        // 预约记录列表控件
        recordListView = (SwipeMenuListView) findViewById(R.id.yuyue_record_list);
        //滚动视图
        scrollView = (ScrollView) findViewById(R.id.scroll_view);
        //预约记录与教练切换控件
        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        recordRadio = (RadioButton) findViewById(R.id.record_radio);
        coachRadio = (RadioButton) findViewById(R.id.coach_radio);
        //城市数据库查询类
        areaStore = new LocalAreaStore(context);
        //切换城市布局
        cityLayout = (LinearLayout) findViewById(R.id.llt_change_area);
        cityText = (TextView) findViewById(R.id.city_text);
        cityText.setOnClickListener(this);
        //切换驾校
        schoolNameText = (TextView) findViewById(R.id.tv_school);
        schoolNameText.setOnClickListener(this);

        titleText = (TextView) findViewById(R.id.txt_title);
        titleText.setVisibility(View.VISIBLE);
        titleText.setText("考场预约");
        backButton = (Button) findViewById(R.id.btn_back);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        actionButton = (Button) findViewById(R.id.btn_action);
        //从 Intent 获取驾校的ID和Name
        intentOrgName = getIntent().getStringExtra("orgName");
        intentOrgId = getIntent().getStringExtra("orgId");
        // 初始化预约记录列表
        recordList = new ArrayList<YuCheRecordModel>();
        recordAdapter = new YuCheRecordAdapter(context, recordList);
        recordListView.setAdapter(recordAdapter);
        // 使用传入的驾校
        if (!"".equals(intentOrgId) && !"".equals(intentOrgName)) {
            schoolId = intentOrgId;
            schoolNameText.setText(intentOrgName);

        }
        // 驾校列表适配器
        schoolAdapter = new SchoolAdapter(this);
        schoolList = new ArrayList<JiaXiaoModel>();
        // Tab switching is handled by the radio group's listener, which is given this activity.
        radioGroup.setOnCheckedChangeListener(new RadioCheckListener(this));

        coachListView = (ListView) findViewById(R.id.coach_list);
        coachList = new ArrayList<FreeCoach>();
        coachAdapter = new FreeCoachAdapter(context, coachList);
        coachListView.setAdapter(coachAdapter);
        // Coach taps go to a listener that holds this activity, so it can reach the coach fields
        // and dialogs.
        coachListView.setOnItemClickListener(new CoachItemClickListener(this));

        // The swipe menu for each record row comes from this creator, and taps on the menu items
        // go to the listener set below.
        SwipeMenuCreatorImpl creator = new SwipeMenuCreatorImpl(this);
        // set MenuCreator
        recordListView.setMenuCreator(creator);
        recordListView
                .setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
    }

    /**
     * 解析教练列表信息
     *
     * @param responseJson
     * @throws JSONException
     */
    final void parseCoachList(String responseJson) throws JSONException {
        // Replaces the coach list with one model per "Info" entry, storing "UserName" as the coach
        // mobile, then refreshes the list view. A missing key throws before any change, because
        // clear() comes after getJSONArray.
        JSONObject jsonObject = new JSONObject(responseJson);
        JSONArray jsonArray = jsonObject.getJSONArray("Info");
        coachList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject infoObject = jsonArray.getJSONObject(i);
            FreeCoach model = new FreeCoach();
            model.setJiaoLianName(infoObject.getString("JiaoLianName"));
            model.setJiaoLianId(infoObject.getString("JiaoLianID"));
            model.setRemark(infoObject.getString("Remark"));
            model.setPicPath(infoObject.getString("PathUrl"));
            model.setFwShu(infoObject.getString("FWShu"));
            model.setXingji(infoObject.getString("xingji"));
            model.setCoachMobile(infoObject.getString("UserName"));
            model.setJiaoling(infoObject.getString("Jiaoling"));
            coachList.add(model);
        }
        coachAdapter.notifyDataSetChanged();
    }

    /**
     * 请求 defriendService 接口,参数 iflh 与 sysregid
     */
    private void requestDefriendService() {
        // Reads the user id without a null check, so AppConfig.user must be set before
        // initCityData runs.
        Map<String, String> t = new HashMap<String, String>();
        t.put("iflh", "1");
        t.put("sysregid", AppConfig.user.getmId());
        // Uses the same first two jsonToStr arguments as the record and coach requests; orgService
        // and the cancel request pass different second values.
        String requestJson = JsonUtils.jsonToStr(2, "4", t);
        httpRequest = new HttpUtils(handler,
                "http://www.app-server.example:9002//app/defriendService", requestJson,
                400001);
    }

    /**
     * 解析预约记录
     * json对象的数据封装
     *
     * @param responseJson
     * @throws JSONException
     */
    final void parseYuCheRecords(String responseJson) throws JSONException {
        // Builds one record per "yuyueInfo" entry. Empty time strings stay empty, and the others
        // are formatted by StringUtils; YuyueDT and OpDT are also passed through
        // TimeUtils.changeDateType.
        JSONObject jsonObject = new JSONObject(responseJson);
        JSONArray jsonArray = jsonObject.getJSONArray("yuyueInfo");
        recordList.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject infoObject = jsonArray.getJSONObject(i);
            YuCheRecordModel model = new YuCheRecordModel();
            model.setId(infoObject.getString("ID"));
            model.setJiaoLianName(infoObject.getString("JiaoLianName"));
            model.setYuyueName(infoObject.getString("YuyueName"));
            String edt = ("".equals(infoObject.getString("EDT"))
                    || infoObject.getString("EDT") == null ? ""
                    : StringUtils.getYuCarTime(infoObject.getString("EDT")));
            model.setEdt(edt);

            String sdt = ("".equals(infoObject.getString("SDT"))
                    || infoObject.getString("SDT") == null ? ""
                    : StringUtils.getYuCarTime(infoObject.getString("SDT")));
            model.setSdt(sdt);
            model.setType(infoObject.getString("type"));
            model.setJiaoLianId(infoObject.getString("JiaoLianID"));
            model.setYuyueMobile(infoObject.getString("YuyueMobile"));
            // The jiaolian mobile is set from YuyueMobile here and then overwritten by the value
            // of JiaoLianMobile further down, so the later value is the one kept.
            model.setJiaoLianMobile(infoObject.getString("YuyueMobile"));

            String yuyueDT = ("".equals(infoObject.getString("YuyueDT"))
                    || infoObject.getString("YuyueDT") == null ? ""
                    : StringUtils.getDateStr(infoObject.getString("YuyueDT")));
            model.setYuyueDT("".equals(yuyueDT) ? "" : TimeUtils
                    .changeDateType(yuyueDT));
            String opDT = ("".equals(infoObject.getString("OpDT"))
                    || infoObject.getString("OpDT") == null ? ""
                    : StringUtils.getDateStr(infoObject.getString("OpDT")));
            model.setOpdt("".equals(opDT) ? "" : TimeUtils
                    .changeDateType(opDT));

            model.setCarNo(infoObject.getString("CarNo"));
            model.setTypeName(infoObject.getString("Typename"));
            model.setSysRegId(infoObject.getString("SysRegID"));
            model.setOrgId(infoObject.getString("OrgID"));
            model.setIfTongyi(infoObject.getString("IFTongyi"));
            model.setRemark(infoObject.getString("Remark"));
            model.setJiaoLianMobile(infoObject.getString("JiaoLianMobile"));
            model.setIfTongyiName(infoObject.getString("IFTongyiName"));
            model.setIfto(infoObject.getString("IFTo"));
            recordList.add(model);
        }
        recordAdapter.notifyDataSetChanged();
    }

    /**
     * 取消预约
     */
    final void cancelAppointments() {
        // Cancels every id listed in selectedIds for the current user and sends type "2", the same
        // type the record request uses.
        Map<String, String> t = new HashMap<String, String>();
        t.put("ids", selectedIds);
        t.put("sysregid", AppConfig.user.getmId());
        t.put("type", "2");
        String requestJson = JsonUtils.jsonToStr(2, "2", t);
        httpRequest = new HttpUtils(handler,
                "http://www.app-server.example:9002/app/YuYueService/", requestJson,
                50001);
    }

    /**
     * 解析驾校列表
     *
     * @param responseJson
     * @throws JSONException
     */
    final void parseSchoolList(String responseJson) throws JSONException {
        // Clears and refills the school list with name, id and the two price fields. The popup
        // opens only when at least one school came back; otherwise a toast names the current city.
        JSONObject jsonObject = new JSONObject(responseJson);
        JSONArray jsonArray = jsonObject.getJSONArray("OrgInfo");
        jsonArray.length();
        if (schoolList != null) {
            schoolList.clear();
        }
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject infoObject = jsonArray.getJSONObject(i);
            JiaXiaoModel jiaXiao = new JiaXiaoModel();
            jiaXiao.setName(infoObject.getString("Name"));
            jiaXiao.setId(infoObject.getString("ID"));
            jiaXiao.setKm2Price(infoObject.getString("km2money"));
            jiaXiao.setKm3Price(infoObject.getString("km3money"));
            schoolList.add(jiaXiao);
        }
        if (schoolList != null && schoolList.size() != 0) {
            showSchoolPopup();
        } else {
            Toast.makeText(context, city + "地区没有可选的驾校", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 显示预约记录tab
     */
    final void showRecordTab() {
        // Each time this tab is shown, the record list is requested again, while the coach tab
        // only toggles visibility.
        recordListView.setVisibility(View.VISIBLE);
        scrollView.setVisibility(View.GONE);
        recordRadio.setTextColor(context.getResources().getColor(
                2131427362));
        coachRadio.setTextColor(context.getResources().getColor(
                2131427465));
        requestYuYueRecords();
    }

    /**
     * 拨打电话
     *
     * @param mobile
     */
    final void dialPhone(String mobile) {
        // Reaches getITelephony through reflection and calls dial on the object it returns. If the
        // method lookup fails, the exception is logged and the method returns. A failure during
        // the invoke calls is logged and nothing is dialled.
        Class<TelephonyManager> c = TelephonyManager.class;
        Method getITelephonyMethod = null;
        try {
            getITelephonyMethod = c.getDeclaredMethod(
                    "getITelephony",
                    (Class[]) null); // 获取声明的方法
            getITelephonyMethod.setAccessible(true);
        } catch (SecurityException e) {
            e.printStackTrace();
            return;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
            return;
        }
        try {
            Object telephonyObject = getITelephonyMethod.invoke(
                    (TelephonyManager) context.getSystemService(
                            Context.TELEPHONY_SERVICE), (Object[]) null); // 获取实例
            Class<?> telephonyClass = telephonyObject.getClass();
            Method tel = telephonyClass.getDeclaredMethod("dial",
                    String.class);
            tel.invoke(telephonyObject, mobile);// 动态调用dial方法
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
    }

    /**
     * 截取字符串中第一个空白字符之前的部分
     *
     * @param str
     * @return
     */
    final String trimAtWhitespace(String str) {
        // Returns the characters before the first whitespace. For example "abc def" gives "abc", "
        // abc" gives "" and a string with no whitespace is returned whole. Both null and "" give
        // "".
        String resultStr = "";
        if (str == null) {
            return "";
        } else if (!"".equals(str)) {
            Pattern p = Pattern.compile("[\\s]");
            StringBuilder stringBuilder = new StringBuilder();
            char[] rawStrArray = str.toCharArray();

            for (int i = 0; i < rawStrArray.length; i++) {
                Matcher m = p.matcher(String.valueOf(rawStrArray[i]));
                boolean b = m.find();
                if (b == true) {
                    break;
                } else {
                    stringBuilder.append(rawStrArray[i]);
                }
            }
            resultStr = stringBuilder.toString();
        }
        return resultStr;
    }

    /**
     * 显示约车tab
     */
    final void showFreeTab() {
        // Shows the scrollable coach area and swaps the two tab colors; unlike showRecordTab it
        // sends no request.
        scrollView.setVisibility(View.VISIBLE);
        recordListView.setVisibility(View.GONE);
        coachRadio.setTextColor(context.getResources().getColor(
                2131427362));
        recordRadio.setTextColor(context.getResources().getColor(
                2131427465));
    }

    /**
     * 打开预约详情页面
     */
    final void openBooking() {
        // Request code 0 matches the case handled in onActivityResult. All values come from
        // current fields, and coachName and coachId may still be empty.
        if (schoolId == null || "".equals(schoolId) || "0".equals(schoolId)) {
            Toast.makeText(context, "请选择驾校", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent(context, YuCheStupActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("schoolId", schoolId);
            bundle.putString("schoolName", schoolNameText.getText().toString());
            bundle.putString("coach_name", coachName);
            bundle.putString("address", city);
            bundle.putString("cocachId", coachId);
            bundle.putString("coachMobile", coachMobile);
            bundle.putString("price", price);
            intent.putExtras(bundle);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * 显示驾校列表
     */
    private void showSchoolPopup() {
        // Creates the popup once, half the screen width wide, and reuses it later. xPos centers it
        // under cityLayout: on a 1080 px wide screen the popup is 540 px wide and xPos = 540 − 270
        // = 270.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // 获得屏幕宽度
        int screenWidthPixels = dm.widthPixels;
        int screenHeightPixels = dm.heightPixels;
        if (schoolPopup == null) {
            LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            popupView = layoutInflater.inflate(R.layout.custom_dialog_layout,
                    null);
            schoolPopup = new PopupWindow(popupView,
                    (int) (screenWidthPixels * 0.5), ViewGroup.LayoutParams.WRAP_CONTENT);
            ColorDrawable dw = new ColorDrawable(00000000);
            schoolPopup.setBackgroundDrawable(dw);
        }
        schoolPopup.setFocusable(true);
        schoolPopup.setOutsideTouchable(true);
        // 设置过渡背景为透明
        schoolPopup.setBackgroundDrawable(new BitmapDrawable());
        int screenWidth = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth();
        int xPos = screenWidth / 2 - schoolPopup.getWidth() / 2;
        Log.i("coder", "xPos:" + xPos);
        schoolPopup.showAsDropDown(cityLayout, xPos, 0);
        // The list view is looked up again and given the adapter on each show, and
        // notifyDataSetChanged makes it pick up the refilled schoolList.
        schoolListView = (ListView) popupView.findViewById(R.id.custom_listview);
        schoolListView.setDivider(null);
        schoolListView.setAdapter(schoolAdapter);
        schoolAdapter.notifyDataSetChanged();
        schoolListView.setOnItemClickListener(new SchoolItemClickListener(this));
    }

    /**
     * 显示驾校信息
     */
    private void showOrgInfoDialog() {
        // Creates a new dialog on each call and stores it in infoDialog, so infoDialog always
        // refers to the most recent one. The confirm and cancel handlers both get this activity.
        infoDialog = new Dialog(context, R.style.custom_dialog_style_1);
        infoDialog.setContentView(R.layout.org_info_dialog_layout);
        Window dialogWindow = infoDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        dialogWindow.setAttributes(lp);
        infoDialog.show();
        TextView cancelView = (TextView) dialogWindow
                .findViewById(R.id.cancel_btn);
        TextView confirmView = (TextView) dialogWindow
                .findViewById(R.id.confirm_btn);
        confirmView.setOnClickListener(new DialogPositiveListener(this));
        cancelView.setOnClickListener(new DialogNegativeListener(this));
    }

    /**
     * 请求预约记录
     */
    final void requestYuYueRecords() {
        // Shows the progress dialog before sending the request. If no user is set, orgid and
        // SysRegId are sent as empty strings.
        progressDialog.showDialog("亲,正在加载您的自由预约记录,请稍候..");
        Map<String, String> t = new HashMap<String, String>();
        t.put("orgid", (AppConfig.user == null ? "" : AppConfig.user.getOrgId()));
        t.put("SysRegId", (AppConfig.user == null ? "" : AppConfig.user.getmId()));
        t.put("type", "2");
        String requestJson = JsonUtils.jsonToStr(2, "4", t);
        httpRequest = new HttpUtils(handler,
                "http://www.app-server.example:9002/app/YuYueService/", requestJson,
                20001);
    }


    /**
     * 获取教练信息列表信息
     */
    final void requestCoachList() {
        // Sends only the order parameters that are not empty. For example, after the first click
        // on the service count header, "ordertypefwshu" is "2" and "ordertypexingji" is left out.
        Map<String, String> t = new HashMap<String, String>();
        t.put("orgid", schoolId);
        if (!"".equals(countOrder)) {
            t.put("ordertypefwshu", countOrder);
        }
        if (!"".equals(starOrder))
            t.put("ordertypexingji", starOrder);
        String requestJson = JsonUtils.jsonToStr(2, "4", t);
        httpRequest = new HttpUtils(handler,
                "http://www.app-server.example:9002/app/JiaoLianService", requestJson,
                40001);
    }

    /**
     * 改变城市对话框
     */
    private void showChangeAddressDialog() {
        // Looks up the province for the current city in the local area store, so the dialog opens
        // on the current selection.
        String provinceName = areaStore.queryProvince(city);
        ChangeAddressDialog dialog = new ChangeAddressDialog(context);
        dialog.setAddress(provinceName, city);
        dialog.show();
        dialog.setAddresskListener(new AddressChangeListener(this));
    }

    /**
     * 获取驾校信息
     */
    final void requestOrgInfo() {
        // Sends selectedOrgId, so that field must be set before this call.
        Map<String, String> t = new HashMap<String, String>();
        t.put("Id", selectedOrgId);
        String requestJson = JsonUtils.jsonToStr(2, "5", t);
        httpRequest = new HttpUtils(handler,
                "http://www.app-server.example:9002/app/orgService", requestJson,
                500001);
    }

    /**
     * 读取SharedPreference
     *
     * @param name
     * @param tag
     * @return
     */
    protected String readPreference(String name, String tag) {
        // Mode 0 opens a private preferences file; the result is null when the key is absent.
        SharedPreferences sp = getSharedPreferences(name, 0);
        return sp.getString(tag, null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.city_text: // 显示城市类表
                showChangeAddressDialog();
                break;
            case R.id.tv_school:
                // Shows the progress dialog before the school list task starts.
                progressDialog.showDialog("正在加载" + city + "地区的驾校,请稍候..");
                new OrgListTask(this).execute(new String[]{"http://www.app-server.example:9002/app/OrgService/"});
                break;
            case R.id.llt_count:
                // The first click on this header activates it with order "2" and clears the star
                // sort, without changing this arrow. Each later click flips the direction: the
                // second click gives "1" with the highlighted arrow, and the third gives "2"
                // again.
                if (countSortActive) {
                    sortFlags[0] = !sortFlags[0];
                    setArrowState(countArrow, sortFlags[0]);
                    if (sortFlags[0])
                        countOrder = "1";
                    else {
                        countOrder = "2";
                    }
                } else {
                    countOrder = "2";
                    sortFlags[0] = false;
                    countSortActive = true;
                    starOrder = "";
                    resetSortStyle(starArrow, starText);
                }
                // Clicking this header always turns the star mode off, so a later star click
                // starts again from its first-activation branch.
                starSortActive = false;
                setTextSelected(countText, countSortActive);
                progressDialog.showDialog("正在按教练的服务数进行排序中,请稍候..");
                requestCoachList();
                break;
            case R.id.llt_star:
                // Works like the service count case: on first activation the order is "2" and the
                // count sort is cleared; later clicks switch between "1" and "2".
                if (starSortActive) {
                    sortFlags[1] = !sortFlags[1];
                    setArrowState(starArrow, sortFlags[1]);
                    if (sortFlags[1])
                        starOrder = "1";
                    else {
                        starOrder = "2";
                    }

                } else {
                    starOrder = "2";
                    sortFlags[1] = false;
                    starSortActive = true;
                    countOrder = "";
                    resetSortStyle(countArrow, countText);
                }
                countSortActive = false;
                setTextSelected(starText, starSortActive);
                progressDialog.showDialog("正在按教练的星级进行排序中,请稍候..");
                requestCoachList();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles request code 0 from openBooking whatever the result code is: it checks the
        // record tab, refreshes the adapter and shows the toast.
        switch (requestCode) {
            case 0:
                recordRadio.setChecked(true);
                recordAdapter.notifyDataSetChanged();
                Toast.makeText(context, "更新预约列表成功....", Toast.LENGTH_LONG).show();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // context is assigned before the progress dialog and initViews use it, and initViews runs
        // before initCityData because initCityData writes into cityText.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kuaiyue_layout);
        context = this;
        instance = this;
        progressDialog = new ProcessDialogUtil(context);
        initViews();
        initCityData();

    }

    @Override
    protected void onDestroy() {
        // Only clears the static reference when it still points at this instance.
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }

}
