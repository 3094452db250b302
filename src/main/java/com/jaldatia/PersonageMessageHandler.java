/*
 * Handles PersonageMessageActivity's profile-photo messages. Code 200 carries an image upload
 * reply for handleUploadResponse, code 100 starts uploadProfile, code 12000 carries the profile
 * upload reply and always finishes the activity, and code 201 reloads the saved photo from
 * external storage into mImagePhoto. Code 1, which PersonageUploadCallback sends on failure,
 * matches no case, so it only goes through the parse step.
 */
package com.jaldatia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.jaldatia.view.ToastUtil;

import org.json.JSONObject;

import app.state.AppState;

class PersonageMessageHandler extends Handler
{
     final PersonageMessageActivity personageMessageActivity;

     PersonageMessageHandler(PersonageMessageActivity personagemessageactivity)
    {
        personageMessageActivity = personagemessageactivity;
    }

    /**
     * Every message is parsed as JSON first, even 100 and 201. On failure a toast appears, and the
     * switch still runs with err empty and jsonobject null.
     */
    public void handleMessage(Message message)
    {
        int i = message.what;
        String s = (String)message.obj;
        JSONObject jsonobject = null;
        String err = "";
        try
        {
            jsonobject = new JSONObject(s);
            err = jsonobject.getString("err");
            jsonobject.getString("msg");
        }
        catch(Exception exception)
        {
            personageMessageActivity.mPDialog.cancleDialog();
            ToastUtil.showMessage(personageMessageActivity.context, "\u670d\u52a1\u5668\u65e0\u54cd\u5e94");
        }
        switch(i)
        {
        case 200: 
            // Only "30" hands over the parsed object; after a parse failure err is empty, so null
            // is never handed over.
            if("30".equals(err))
                personageMessageActivity.handleUploadResponse(jsonobject);
            else
                ToastUtil.showMessage(personageMessageActivity.context, "\u56fe\u7247\u4e0a\u4f20\u5931\u8d25");
            break;

        case 100: 
            personageMessageActivity.uploadProfile();
            break;

        case 12000: 
            personageMessageActivity.mPDialog.cancleDialog();
            if("12000".equals(err))
            {
                ToastUtil.showMessage(personageMessageActivity.context, "\u4e0a\u4f20\u6210\u529f");
                // On success the stored image name is the user's mId followed directly by
                // "touxiang.jpg", e.g. id 42 gives "42touxiang.jpg".
                AppState.loggedInUser.setImgUrl((new StringBuilder(String.valueOf(AppState.loggedInUser.getmId()))).append("touxiang.jpg").toString());
            } else
            {
                ToastUtil.showMessage(personageMessageActivity.context, "\u4e0a\u4f20\u5931\u8d25");
            }
            // The activity closes whether or not the upload succeeded.
            personageMessageActivity.finish();
            break;

        case 201: 
            personageMessageActivity.mPDialog.cancleDialog();
            // The photo is read from the external storage directory as "<mId>$touxiang.jpg", e.g.
            // "/42$touxiang.jpg" for id 42; if decoding gives null the current image stays.
            Bitmap bitmap = BitmapFactory.decodeFile((new StringBuilder(String.valueOf(Environment.getExternalStorageDirectory()))).append("/").append(AppState.loggedInUser.getmId()).append("$touxiang.jpg").toString());
            if(bitmap != null)
            {
                BitmapDrawable bitmapdrawable = new BitmapDrawable(bitmap);
                personageMessageActivity.mImagePhoto.setImageDrawable(bitmapdrawable);
            }
            break;
        }
    }
}
