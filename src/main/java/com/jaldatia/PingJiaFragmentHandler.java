/*
 * Handles PingJiaFragment's server replies: only code 60001 is acted on, and its JSON "err"
 * decides whether the list is parsed or the no-data view is shown. Other codes still go through
 * the parse step first, so a non-JSON one can raise a toast before being ignored.
 */
package com.jaldatia;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import org.json.JSONObject;

class PingJiaFragmentHandler extends Handler
{
     final PingJiaFragment pingJiaFragment;

     PingJiaFragmentHandler(PingJiaFragment pingjiafragment)
    {
        pingJiaFragment = pingjiafragment;
    }

    /**
     * "err" is read before the switch. After a parse failure a toast appears and err stays empty,
     * so 60001 shows the no-data view.
     */
    public void handleMessage(Message message)
    {
        int i = message.what;
        String s = (String)message.obj;
        String err = "";
        try
        {
            JSONObject jsonobject = new JSONObject(s);
            err = jsonobject.getString("err");
            jsonobject.getString("msg");
        }
        catch(Exception exception)
        {
            pingJiaFragment.dialogUtil.cancleDialog();
            Toast.makeText(pingJiaFragment.context, "\u89e3\u6790\u6570\u636e\u51fa\u73b0\u5f02\u5e38", Toast.LENGTH_SHORT).show();
        }
        switch(i)
        {
        default:
            return;

        case 60001: 
            // On "600" the no-data view is hidden before parsing, so a parse failure leaves it
            // hidden and shows a toast; the dialog is cancelled on every path, twice when parsing
            // throws.
            if("600".equals(err))
            {
                try
                {
                	pingJiaFragment.noDataView.setVisibility(View.GONE);
                	pingJiaFragment.parsePingJiaList(s);
                }
                catch(Exception exception1)
                {
                	pingJiaFragment.dialogUtil.cancleDialog();
                    Toast.makeText(pingJiaFragment.context, "\u89e3\u6790\u6570\u636e\u51fa\u73b0\u5f02\u5e38", Toast.LENGTH_SHORT).show();
                }
                pingJiaFragment.dialogUtil.cancleDialog();
            } else
            {
            	pingJiaFragment.noDataView.setVisibility(View.VISIBLE);
            	pingJiaFragment.dialogUtil.cancleDialog();
            }
            break;
        }
    }
}
