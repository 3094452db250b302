/*
 * Receives a pay result, shows it and reports it to the server. onCreate and onNewIntent pass the
 * intent to wxApi with this activity as the event handler; in onResponse, a type 5 response with
 * error code 0 posts a study-hour record and any other code posts an unpaid report. Both posts
 * reply to PayResponseHandler and share one tag so onDestroy can cancel them.
 */
package com.ralvivik.wxapi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jaldatia.BaseActivity;
import com.jaldatia.utils.BasicApplication;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.view.ToastUtil;
import com.ralvivik.R;

import app.state.AppState;
import wxmodel.WxRequest;
import wxmodel.WxResponse;
import wxsdk.WxApi;
import wxsdk.WxApiFactory;
import wxsdk.WxEventHandler;

import java.util.HashMap;
import java.util.Map;

public class WXPayEntryActivity extends BaseActivity implements WxEventHandler{
	
	private static final String logTag = "MicroMsg.SDKSample.WXPayEntryActivity";

    private static final String payUrl = "http://service.example:9003/app/jxyuyue";
    
    private static final String userCardUrl = "http://service.example:9002/app/UsercardService";
    
    /**
     * Built with the activity so replies to either post reach it; it reads context, which onCreate
     * sets.
     */
    private Handler handler = new PayResponseHandler(this);

    private HttpClientUtils httpClient;
    
    private TextView titleView;
    
    private TextView subtitleView;
    
    private WxApi wxApi;
    
    private ProcessDialogUtil progressDialog;
    Context context;
    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        httpClient =HttpClientUtils.getHttpUtils();
		setContentView(R.layout.pay_result);
        wxApi = WxApiFactory.createApi(this, "YOUR_WECHAT_APP_ID");
		wxApi.handleIntent(getIntent(), this);
        context = this;
        titleView = (TextView) findViewById(R.id.title);
        titleView.setText("微信支付");
        titleView.setVisibility(View.VISIBLE);
        progressDialog = new ProcessDialogUtil(this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent when the activity is reused.
		setIntent(intent);
        wxApi.handleIntent(intent, this);
	}

	@Override
	public void onRequest(WxRequest req) {
	}

	@Override
	public void onResponse(WxResponse resp) {
		Log.d(logTag, "onPayFinish, errCode = " + resp.errorCode);
        ToastUtil.showMessage (this,String.valueOf(resp.errorCode));
        if(resp.getType()==5){
            // Comparing the string form works for any errorCode type; 0 becomes "0" and matches,
            // while -2 does not.
            if("0".equals(String.valueOf(resp.errorCode))){
                ToastUtil.showMessage (this,"支付成功");
                recordStudyHours();
            }else{
                ToastUtil.showMessage (this,"支付失败");
                reportUnpaid();
            }
        }

	}

    private void reportUnpaid(){
        Map<String,String> map=new HashMap<String, String>();
        // Sends the pending request ID from AppState, with pay_type and if_pay both set to 0.
        map.put("ID", AppState.pendingRequestId);
        map.put("pay_type", "0");
        map.put("if_pay","0");
        String str=JsonUtils.jsonToStr(2, "7", map);
        // Code 70001 routes the reply to the handler case that finishes only on err 700.
        httpClient.volleyPost(payUrl, str, 70001, handler,"WXPayEntryActivity");
    }
    
    private void recordStudyHours(){
        Map<String,String> map=new HashMap<String, String>();
        map.put("SysRegID", AppState.loggedInUser.getmId());
        map.put("Xueshi","1");
        // Type comes from AppState.currentAnswer, and one study hour is credited.
        String type=AppState.currentAnswer;
        map.put("Type", type);
        String str=JsonUtils.jsonToStr(2, "3", map);
        // Code 3000 routes the reply to the case that toasts, broadcasts and finishes.
        httpClient.volleyPost(userCardUrl, str, 3000, handler,"WXPayEntryActivity");
    }
    

    
    @Override
    protected void onDestroy(){
        super.onDestroy();
        // This is the tag both posts use, so cancelling by it covers either post still pending.
        BasicApplication.getRequestInstance().cancelAll("WXPayEntryActivity");
    }
}
