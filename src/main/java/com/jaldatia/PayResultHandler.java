/*
 * Handler for PayDemoActivity's payment flow that dispatches on message.what. Code 1 carries the
 * raw result string that the payment runnables get from the payment SDK; it is read through
 * PayResult, and its status picks the toast, the next screen and the AppState.examStep value.
 * Codes 10001, 30001 and 50001 carry JSON server replies whose "err" field is parsed up front into
 * s2 and checked against "100", "300" or "500". Code 2 shows its object in a toast, and any other
 * code returns after the parse step.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.jaldatia.utils.PayResult;
import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

import app.state.AppState;

class PayResultHandler extends Handler
{
     final PayDemoActivity payDemoActivity;

     PayResultHandler(PayDemoActivity paydemoactivity)
    {
        this.payDemoActivity = paydemoactivity;
    }

    @SuppressWarnings("unused")
	public void handleMessage(Message message)
    {
        // s1 keeps the raw string and s2 the reply's "err" field; both stay empty when obj is not
        // a String, so 10001 and 30001 then take their failure branches and 50001 does nothing.
        int i = 0;
        String s1 = "";
        String s2 = "";
        if(message.obj instanceof String)
        {
            String s = (String)message.obj;
            s1 = s;
            try
            {
                JSONObject jsonobject = new JSONObject(s1);
                // getString throws when a key is missing, so a reply with "err" but no "msg" still
                // has s2 set yet reaches the catch and shows its toast.
                s2 = jsonobject.getString("err");
                String s3 = jsonobject.getString("msg");
            }
            catch(Exception exception)
            {
                // The raw pay result is not JSON, so it gets no parse-failure toast and goes on
                // to case 1.
                if(message.what != 1)
                    ToastUtil.showMessage(payDemoActivity.context, "\u89e3\u6790\u6570\u636e\u51fa\u73b0\u5f02\u5e38");
            }
        }
        i = message.what;
        switch(i)
        {
        default:
            return;

        case 1: // '\001'
            try
            {
                JSONObject jsonobject1 = new JSONObject(s1);
                @SuppressWarnings("unused")
				String s4 = jsonobject1.getString("result");
            }
            catch(Exception exception2)
            {
                exception2.printStackTrace();
            }
            PayResult payresult = new PayResult((String)message.obj);
            String s5 = payresult.getResult();
            String s6 = payresult.getResultStatus();
            // On status "9000", pay types "1" and "2" swap the scroll view for the order layout,
            // while "3" and "4" set AppState.examStep and close the activity; for "3", examType
            // "0" gives step 1, "1" gives step 2, and any other examType leaves the step as it
            // was.
            if(TextUtils.equals(s6, "9000"))
            {
                ToastUtil.showMessage(payDemoActivity.context, "\u652f\u4ed8\u6210\u529f");
                if("1".equals(payDemoActivity.payType))
                {
                	payDemoActivity.orderLayout.setVisibility(View.VISIBLE);
                	payDemoActivity.scrollView.setVisibility(View.GONE);
                } else
                if("2".equals(payDemoActivity.payType))
                {
                	payDemoActivity.orderLayout.setVisibility(View.VISIBLE);
                	payDemoActivity.scrollView.setVisibility(View.GONE);
                } else
                if("3".equals(payDemoActivity.payType))
                {
                    if("0".equals(payDemoActivity.examType))
                        AppState.examStep = 1;
                    else
                    if("1".equals(payDemoActivity.examType))
                        AppState.examStep = 2;
                    payDemoActivity.finish();
                } else
                if("4".equals(payDemoActivity.payType))
                {
                    AppState.examStep = 2;
                    payDemoActivity.finish();
                }
            } else
            if(TextUtils.equals(s6, "8000"))
            {
                // Status "8000" only shows a toast and changes no state.
                ToastUtil.showMessage(payDemoActivity.context, "\u652f\u4ed8\u7ed3\u679c\u786e\u8ba4\u4e2d");
            } else
            {
                // Any other status is handled as a failure, e.g. pay type "3" with examType "1"
                // sets examStep 0 and orderType "0", and type "4" sets orderType "1" with examStep
                // 1; updateOrderStatusSilently runs afterwards whatever the pay type.
                ToastUtil.showMessage(payDemoActivity.context, "\u652f\u4ed8\u5931\u8d25");
                if("1".equals(payDemoActivity.payType))
                    payDemoActivity.orderType = "0";
                else
                if("2".equals(payDemoActivity.payType))
                    payDemoActivity.orderType = "0";
                else
                if("3".equals(payDemoActivity.payType))
                {
                    if("0".equals(payDemoActivity.examType))
                    {
                        AppState.examStep = 0;
                        payDemoActivity.orderType = "0";
                    } else
                    if("1".equals(payDemoActivity.examType))
                    {
                        AppState.examStep = 0;
                        payDemoActivity.orderType = "0";
                    }
                } else
                if("4".equals(payDemoActivity.payType))
                {
                    payDemoActivity.orderType = "1";
                    AppState.examStep = 1;
                }
                payDemoActivity.updateOrderStatusSilently();
            }
            break;

        case 2: // '\002'
            ToastUtil.showMessage(payDemoActivity.context, (new StringBuilder("\u68c0\u67e5\u7ed3\u679c\u4e3a\uff1a")).append(message.obj).toString());
            break;

        case 10001: 
            // Only "100" finishes the activity; both branches cancel the progress dialog first and
            // show a toast.
            if("100".equals(s2))
            {
            	payDemoActivity.progressDialog.cancleDialog();
                ToastUtil.showMessage(payDemoActivity.context, "\u8ba2\u5355\u63d0\u4ea4\u6210\u529f");
                payDemoActivity.finish();
            } else
            {
            	payDemoActivity.progressDialog.cancleDialog();
                ToastUtil.showMessage(payDemoActivity.context, "\u8ba2\u5355\u63d0\u4ea4\u5931\u8d25");
            }
            break;

        case 30001: 
            if("300".equals(s2))
            {
                // With "300", the payment task starts again only when needReload is set; otherwise
                // nothing visible happens.
                if(payDemoActivity.needReload)
                    payDemoActivity.payWithAlipayTask();
            } else
            {
                ToastUtil.showMessage(payDemoActivity.context, "\u4fee\u6539\u6570\u636e\u51fa\u73b0\u5f02\u5e38");
            }
            break;

        case 50001: 
            if("500".equals(s2))
            {
                try
                {
                	// hoursDiff is read after parseHoursInfo runs: a positive value goes on to
                	// updateOrderStatus, zero or less shows a toast, and an exception is only
                	// printed; a reply other than "500" does nothing.
                	payDemoActivity.parseHoursInfo(s1);
                    if(payDemoActivity.hoursDiff > 0)
                    {
                    	payDemoActivity.updateOrderStatus();
                    } else
                    {
                        ToastUtil.showMessage(payDemoActivity.context, "\u8003\u573a\u5df2\u7ecf\u88ab\u9884\u7ea6\u6ee1");
                    }
                }
                catch(Exception exception1)
                {
                    exception1.printStackTrace();
                }
            }
            break;
        }
    }
}
