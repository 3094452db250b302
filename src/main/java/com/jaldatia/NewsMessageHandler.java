/*
 * Turns NewsActivity's load results, keyed by message.what, into UI changes on the thread whose
 * Looper created the handler. Code 0 carries a JSON reply in the "hand" bundle entry and code 3
 * carries one as message.obj; both bind the news list when the reply's "err" is "400". Codes 1 and
 * 2 switch from the content frame to the no-network image with a toast. Every branch of codes 0, 1
 * and 2 cancels the progress dialog, while code 3 leaves it alone.
 */
package com.jaldatia;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

class NewsMessageHandler extends Handler
{
	final NewsActivity newsActivity;

    NewsMessageHandler(NewsActivity newsactivity)
    {
        super();
        newsActivity = newsactivity;
    }

    public void handleMessage(Message message)
    {
        super.handleMessage(message);
        // Despite its name, newsListSize holds the message code that picks the case below.
        int newsListSize = message.what;
        // resText is read only by case 3; the other codes take their data elsewhere or carry none.
        String resText = (String)message.obj;
        switch(newsListSize)
        {
        case 0:
            Bundle bundle = message.getData();
            String response = bundle.getString("hand");
            Log.d("sssssssssssss", response);
            try
            {
                JSONTokener jsontokener = new JSONTokener(response);
                JSONObject jsonobject = (JSONObject)jsontokener.nextValue();
                // "400" binds the list, "401" only closes the dialog with no toast, and any other
                // code, like a reply that cannot be parsed, closes the dialog and shows a toast.
                String err = jsonobject.getString("err");
                if(err.equals("400"))
                {
                    newsActivity.bindNewsList(jsonobject);
                    newsActivity.processDialog.cancleDialog();
                } else
                if(err.equals("401"))
                    newsActivity.processDialog.cancleDialog();
                else
                {
                    newsActivity.processDialog.cancleDialog();
                    Toast.makeText(newsActivity.context, "\u52a0\u8f7d\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
                }
            }
            catch(JSONException jsonexception)
            {
                newsActivity.processDialog.cancleDialog();
                Toast.makeText(newsActivity.context, "\u52a0\u8f7d\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            }
            break;

        case 1:
        {
        	newsActivity.processDialog.cancleDialog();
        	Toast.makeText(newsActivity.context, "\u8054\u7f51\u52a0\u8f7d\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            newsActivity.noWifiImage.setVisibility(View.VISIBLE);
            newsActivity.contentFrame.setVisibility(View.GONE);
            break;
        }
        case 2:
        	newsActivity.processDialog.cancleDialog();
        	Toast.makeText(newsActivity.context, "\u8054\u7f51\u52a0\u8f7d\u6570\u636e\u5931\u8d25", Toast.LENGTH_SHORT).show();
            newsActivity.contentFrame.setVisibility(View.GONE);
            newsActivity.noWifiImage.setVisibility(View.VISIBLE);
            break;

        case 3:
            try
            {
                // Here a reply that cannot be parsed hides the content frame, but a parsed reply
                // with a code other than "400" only shows the no-network image and leaves the
                // frame's visibility as it was.
                JSONObject object = new JSONObject(resText);
                String errCode = object.getString("err");
                if ("400".equals(errCode)) {
                    newsActivity.bindNewsList(object);
                    newsActivity.noWifiImage.setVisibility(View.GONE);
                }else{
                    // 显示无数据图标
                    newsActivity.noWifiImage.setVisibility(View.VISIBLE);
                }
            }
            catch(Exception exception)
            {
                // 显示无数据图标
                newsActivity.contentFrame.setVisibility(View.GONE);
                newsActivity.noWifiImage.setVisibility(View.VISIBLE);
            }
            break;
        }
    }
}
