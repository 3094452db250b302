/*
 * Exam-room booking screen. It reads a school's prices, booking lead days, deposit percentage and
 * total hours from the launching intent, lets the user pick subject, date and hours, and then
 * submits the order or opens the payment screen. Requests go through the shared HttpClientUtils
 * under request codes (50001 from queryOrders, 10001 from submitOrder, 41001 for exam-room info),
 * and every reply goes to KcYyStuTwoResultHandler. Many fields and methods are package-private so
 * the listener and handler classes in this package can read and change the screen's state; for
 * example, DateConfirmListener reads datePickerHelper and calls queryOrders.
 */
package com.jaldatia.appointment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.PayDemoActivity;
import com.jaldatia.time.TimePicker;
import com.jaldatia.time.TimePickerBuilder;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.TimeUtils;
import com.jaldatia.utils.Utils;
import com.jaldatia.view.SelectPicPopupWindow;
import com.ralvivik.R;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KcYyStuTwoActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Used for both order queries and order submission; only the exam-room request uses the second
     * endpoint.
     */
    private static final String ORDER_URL = "http://www.drivingapp.example:9002/app/JXordService";
    private static final String EXAM_ROOM_URL = "http://www.drivingapp.example:9002/app/JXExamRoomInfoService";
    private TextView titleText;
    private Button backButton;
    
    private RelativeLayout courseLayout;
    private RelativeLayout dateLayout;
    private RelativeLayout optionLayout;
    Button submitButton;
    RelativeLayout tipLayout;
    TextView subjectText;
    TextView dateText;
    private TextView hoursText;
    TextView orderWayText;
    TextView orderStatusText;
    private TextView schoolNameText;
    private TextView orderMoneyText;
    private TextView infoText;
    Context context;
    SelectPicPopupWindow picPopup;
    TextView priceText;
    /**
     * Codes are strings compared with equals: subjectType "2" or "3" picks the subject-two or
     * subject-three label in the confirm dialog.
     */
    String subjectType = "2";
    /**
     * payType "0" means on-site payment and any other value full online payment; with payType "0",
     * payMode "1" means the deposit is paid online.
     */
    String payType = "1";
    String payMode = "1";
    String typeCode = "1";
    String subject2Money = ""; 
    String subject3Money = "";
    private String bookDays = "";
    private String percent = "";
    private String totalHours = "";
    private String schoolName  = "";
    String selectedDate = "";
    /**
     * orderMoney is the deposit and totalMoney the full price; both are recomputed on each submit
     * tap, before the confirm dialog and startPayment read them.
     */
    private double orderMoney = 0;
    private double totalMoney = 0;
    /**
     * Starts as the subject-two price from the intent, to match the default subjectType.
     */
    double unitPrice = 0;
    /**
     * Deposit share as a fraction, taken from the percentage extra.
     */
    private double ratio = 0;
    private String schoolId = "";
    private String orderType = "0";
    private String orderFlag = "0"; 
    private HttpClientUtils httpClient;
    ProcessDialogUtil processDialog;
    String currentOrderId = "";
    View.OnClickListener clickListener = new KcYyStuTwoClickListener(this);
    /**
     * volleyPost delivers each reply for this screen to this handler, tagged with the request code
     * given in the call.
     */
    private Handler resultHandler = new KcYyStuTwoResultHandler(this);
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kcyy_order_layout);
        context = this;
        httpClient = HttpClientUtils.getHttpUtils();
        processDialog = new ProcessDialogUtil(context);
        // initViews must run first because initExtras writes into the text views it looks up, and
        // queryOrders needs the schoolId and selectedDate that initExtras sets.
        initViews();
        initExtras();
        queryOrders();
    }
    
    private void initExtras(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        subject2Money = bundle.getString("km2Money");
        subject3Money = bundle.getString("km3Money");
        bookDays = bundle.getString("yyDay");
        percent = bundle.getString("pasent");
        totalHours = bundle.getString("totalHours");
        schoolName  = bundle.getString("schoolName");
        schoolId = bundle.getString("schoolId");
        orderMoneyText.setText("订单金额*" +percent +"%");
        schoolNameText.setText(schoolName);
        // With no yyDay extra the offset stays 0, so the default date is the one getNow gives.
        int dayNum = 0;
        if(bookDays != null){
            dayNum = Integer.parseInt(bookDays);
        }
        // The default booking date is the lead days after now; yyDay "3" gives the date three days
        // ahead.
        selectedDate = TimeUtils.afterNDay(dayNum, TimeUtils.getNow());
        
        dateText.setText(selectedDate);
        tipLayout.setVisibility(View.GONE);
        // A pasent value of "30" gives ratio 0.3.
        ratio = Double.parseDouble(percent)/100;
        unitPrice = Double.parseDouble(subject2Money);
    }
    
    /**
     * Looks up every view used later and wires clicks. The submit button, date row and back button
     * go to onClick here; the course, option and tip rows go to their own listener classes.
     */
    private void initViews(){
        
        submitButton = (Button)this.findViewById(R.id.submit);
        submitButton.setOnClickListener(this);
        priceText = (TextView)findViewById(R.id.yyPrice);
        infoText = (TextView)this.findViewById(R.id.tvoninfo2);
        schoolNameText = (TextView)this.findViewById(R.id.jx_name);
        orderMoneyText = (TextView)findViewById(R.id.order_money);
        subjectText = (TextView)findViewById(R.id.km_name);
        dateText = (TextView)findViewById(R.id.yy_date);
        hoursText = (TextView)findViewById(R.id.yy_hours);
        orderWayText = (TextView)findViewById(R.id.order_way);
        orderStatusText = (TextView)findViewById(R.id.if_order_su);
        courseLayout = (RelativeLayout)this.findViewById(R.id.rl3);
        dateLayout = (RelativeLayout)this.findViewById(R.id.rl4);
        dateLayout.setOnClickListener(this);
        optionLayout = (RelativeLayout)this.findViewById(R.id.rl6);
        tipLayout = (RelativeLayout)this.findViewById(R.id.rl7);
        titleText = (TextView)findViewById(R.id.title);
        titleText.setText("考场预约");
        titleText.setVisibility(View.VISIBLE);
        backButton = (Button)this.findViewById(R.id.home_as_up);
        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);
        courseLayout.setOnClickListener(new KcYyStuTwoPopupClickListener(this));
        optionLayout.setOnClickListener(new KcYyPopupTwoListener(this));
        tipLayout.setOnClickListener(new KcYyPopupThreeListener(this));
        
    }
      
    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch(id){
        case R.id.submit:
            if(hoursText.getText()==null || "".equals(hoursText.getText().toString().trim())){
                Toast.makeText(context, "预约小时数不能为空!", Toast.LENGTH_SHORT).show();
            } else if(Integer.parseInt(hoursText.getText().toString()) == 0){
                Toast.makeText(context, "预约小时数不能等于0", Toast.LENGTH_SHORT).show();
            } else {
                
                // Example: with 4 hours, unitPrice 150 and ratio 0.3, orderMoney is 0.3*4*150 =
                // 180 and totalMoney 600. Both are kept in fields because the confirm dialog,
                // submitOrder and startPayment read them later.
                orderMoney = ratio*Integer.parseInt(hoursText.getText().toString())*unitPrice;
                totalMoney = Integer.parseInt(hoursText.getText().toString())*unitPrice;
                showConfirmDialog();
            }
            break;
        case R.id.rl4:
            showDatePicker();
            break;
        case R.id.home_as_up:
        	finish();
        }
    }
    /**
     * Builds a title-less dialog sized to the window width minus 40 pixels and fills it from
     * subjectType, payType, payMode and the money fields. The OK and cancel buttons get listeners
     * that hold this dialog so they can close it.
     */
    private void showConfirmDialog(){
        final Dialog selectDialog = new Dialog(context);
        selectDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        selectDialog.setContentView(R.layout.order_confirm_dialog);
        Window window = selectDialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = Utils.getWindowWidth(context) - 40;
        window.setGravity(Gravity.CENTER);
        window.setWindowAnimations(R.style.dialogNewStyle);
        selectDialog.show();
        RelativeLayout selectKmLayout = (RelativeLayout)window.findViewById(R.id.slectkm_layout);
        TextView selectedKm = (TextView)window.findViewById(R.id.select_km);
        Button sure = (Button)window.findViewById(R.id.ok);
        Button cancle = (Button)window.findViewById(R.id.cancle);
        TextView location = (TextView)window.findViewById(R.id.location);
        TextView msg = (TextView)window.findViewById(R.id.msg);
        msg.setText("确定提交订单吗?");
        TextView orderWay = (TextView)window.findViewById(R.id.order_way);
        TextView totalMoneyText = (TextView)window.findViewById(R.id.total_money);
        TextView orderMoneyText = (TextView)window.findViewById(R.id.order_money);
        location.setVisibility(View.GONE);
        selectKmLayout.setVisibility(View.VISIBLE);
        if("3".equals(subjectType)){
            selectedKm.setText("科目三");
        } else if("2".equals(subjectType)){
            selectedKm.setText("科目二");
        }
        RelativeLayout rl6Layout = (RelativeLayout)window.findViewById(R.id.rl6);
        RelativeLayout rl7Layout = (RelativeLayout)window.findViewById(R.id.rl7);
        RelativeLayout rl8Layout = (RelativeLayout)window.findViewById(R.id.rl8);
        // "#.00" always gives two decimals but no leading zero: 600 prints as 600.00 and 0.5 as
        // .50.
        DecimalFormat decimalFormat=new DecimalFormat("#.00"); 
        // On-site payment with payMode "1" shows the deposit row rl8 with orderMoney. On-site
        // payment without that mode, or any other payType, shows rl7 instead; the total row is
        // filled in every case.
        if("0".equals(payType)){
            orderWay.setText("现场支付");
            if("1".equals(payMode)){
                msg.setText("确定在线支付定金吗?");
                rl8Layout.setVisibility(View.VISIBLE);
                rl7Layout.setVisibility(View.GONE);
                orderMoneyText.setText(decimalFormat.format(orderMoney)+"元");
            } else {
                rl7Layout.setVisibility(View.VISIBLE);
                rl8Layout.setVisibility(View.GONE);
            }
        } else {
            msg.setText("确定在线支付订单全款吗?");
            rl7Layout.setVisibility(View.VISIBLE);
            rl8Layout.setVisibility(View.GONE);
            orderWay.setText("在线支付");
        }
        totalMoneyText.setText(decimalFormat.format(totalMoney)+"元");
        sure.setOnClickListener(new DialogConfirmListener(this,selectDialog));
        cancle.setOnClickListener(new DialogCancelListener(this,selectDialog));
        
    }
  
    /**
     * Passes the booking details and two-decimal amounts to PayDemoActivity. Type "2" is sent for
     * full online payment and "1" for an online deposit; on-site payment without the deposit mode
     * opens no screen.
     */
    final void startPayment(){
        Intent intent = new Intent(context,PayDemoActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("schoolName", schoolName);
        bundle.putString("yy_hours", hoursText.getText().toString());
        bundle.putString("yy_date", dateText.getText().toString());
        bundle.putString("schoolId", schoolId);
        bundle.putString("kmType", subjectType);
        bundle.putString("orderMoney", new DecimalFormat("#.00").format(orderMoney));
        bundle.putString("totalMoney", new DecimalFormat("#.00").format(totalMoney));
        bundle.putString("totalHours", totalHours+"");
        bundle.putString("currentOrderId", currentOrderId);
        if("1".equals(payType)){
            bundle.putString("type", "2");
            intent.putExtras(bundle);
            startActivity(intent);
        } else if("0".equals(payType)){
            if("1".equals(payMode)){
                bundle.putString("type", "1");
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }
    @Override
    protected void onResume() {
    	// Also runs right after onCreate, so the query for selectedDate is sent each time the
    	// screen comes to the front, the first launch included.
    	super.onResume();
    	queryOrders();
    }
    /**
     * Replaced on every showDatePicker call; DateConfirmListener reads the chosen date from the
     * newest one.
     */
    TimePicker datePickerHelper;
    public void showDatePicker() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final View pickerView = inflater.inflate(R.layout.timepicker, null);
		TimePickerBuilder configBuilder = new TimePickerBuilder(this);
		datePickerHelper = new TimePicker(pickerView, 1);
		datePickerHelper.config = configBuilder.buildConfig();
		// The picker opens on the current selectedDate, split into parts by getDateStrs.
		String dateStr = selectedDate.trim();
		String[] dateStrs = StringUtils
				.getDateStrs(dateStr);
		StringUtils.setInitTime(datePickerHelper,dateStrs);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// The negative button has no listener, so cancelling only closes the dialog and leaves
		// selectedDate as it was.
		builder.setTitle("请选择预约日期").setView(pickerView)
				.setPositiveButton("确定", new DateConfirmListener(this))
				.setNegativeButton("取消", null).show();
	}
  
    final void submitOrder(){
        // The progress dialog is opened before the request posts under code 10001; the tag lets
        // onDestroy cancel the request.
        processDialog.showDialog("");
        Map<String,String>map = new HashMap<String,String>();
        map.put("username", AppState.loggedInUser.getPhone());
        map.put("orgid", schoolId);
        map.put("orgname", schoolName);
        map.put("partner", "");
        map.put("seller", "");
        map.put("rsa_private", "");
        map.put("rsa_public", "");
        // selectedDate is sent with a midnight time part appended.
        map.put("yy_date", selectedDate + " 00:00:00");
        map.put("yy_DT", "0");
        map.put("JX_Total_hours", hoursText.getText().toString());
        map.put("Order_type", orderType);
        // Amounts are the values from the last submit tap in onClick, sent as two-decimal strings.
        map.put("Order_total_Money", new DecimalFormat("#.00").format(totalMoney));
        map.put("Order_Subscription", new DecimalFormat("#.00").format(orderMoney));
        map.put("km_Type", subjectType);
        String requestData = JsonUtils.jsonToStr(2, "1", map);
        httpClient.volleyPost(ORDER_URL, requestData, 10001, resultHandler, "KcYyStuTwoActivity");
    }
    
    // "Column1" holds the hours already booked on the selected date
    final void parseRemainingHours(String result) throws JSONException{
        // Each Info entry rewrites infoText and the submit button, so when there are several
        // entries the last one decides what is shown.
        JSONObject json = new JSONObject(result);
        JSONArray infoArray = json.getJSONArray("Info");
        for(int i = 0;i < infoArray.length();i++){
            JSONObject infoJson = infoArray.getJSONObject(i);
            String yy_hours = infoJson.getString("Column1");
            // An empty Column1 means nothing is booked yet, so the whole totalHours is offered.
            if(yy_hours == null || "".equals(yy_hours)){
                infoText.setTextColor(getResources().getColor(R.color.normal_text));
                infoText.setText(selectedDate+"日"
                        +" 还有"+totalHours+" 小时可约");
                submitButton.setVisibility(View.VISIBLE);
            } else {
                // If totalHours is null or empty the entry changes nothing and the earlier text
                // stays.
                if(totalHours !=null && !"".equals(totalHours)){
                    // Example: totalHours "8" and Column1 "5" leave 3 bookable hours; "8" and "8"
                    // give 0, which marks the day full and hides submit.
                    int remainingHours = Integer.parseInt(totalHours) - Integer.parseInt(yy_hours);
                    if(remainingHours > 0){
                        infoText.setTextColor(getResources().getColor(R.color.normal_text));
                        infoText.setText(selectedDate+"日"
                                +" 还有"+remainingHours+"小时可约");
                        submitButton.setVisibility(View.VISIBLE);
                    } else {
                        infoText.setText(selectedDate+"日"
                                +" "+" 已预约满 "
                                +"请重新选择预约日期");
                        infoText.setTextColor(getResources().getColor(R.color.red));
                        submitButton.setVisibility(View.GONE);
                    }
                    
                }
            }
        }
        
    }
    
    /**
     * Asks for order_type "0" orders on selectedDate at this school under code 50001, with no
     * progress dialog.
     */
    final void queryOrders(){
        Map<String,String>map = new HashMap<String,String>();
        map.put("yy_date", selectedDate);
        map.put("order_type", "0");
        map.put("orgid", schoolId);
        String requestData = JsonUtils.jsonToStr(2, "5", map);
        httpClient.volleyPost(ORDER_URL, requestData, 50001, resultHandler, "KcYyStuTwoActivity");
    }
    
    /**
     * Uses the exam-room endpoint and request code 41001, and shows a progress dialog while it
     * waits.
     */
    private void queryExamRoomInfo(){
        processDialog.showDialog("正在获取考场信息...");
        Map<String,String> map = new HashMap<String,String>();
        map.put("orgId", schoolId);
        String requestData = JsonUtils.jsonToStr(2, "4", map);
        httpClient.volleyPost(EXAM_ROOM_URL, requestData, 41001, resultHandler, "KcYyStuTwoActivity");
    }
   

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The tag matches the one passed to every volleyPost here, so requests still in flight are
        // cancelled together with the screen.
        BasicApplication.getRequestInstance().cancelAll("KcYyStuTwoActivity");
    }
}
