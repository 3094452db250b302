/*
 * HTTP callback for the avatar upload that fills in a Message given up front and sends it to
 * PersonageMessageActivity's mHandler: code 200 with the response body on success, code 1 with the
 * error text on failure.
 */
package com.jaldatia;

import android.os.Message;

import com.lidroid.xutils.exception.HttpException;

import response.ResponseInfo;
import callback.RequestCallback;

/**
 * 头像上传回调
 * 
 */
class PersonageUploadCallback extends RequestCallback<String>
{
     final PersonageMessageActivity personageMessageActivity;

    /**
     * The caller's Message is filled in and sent as is, instead of a new one being obtained for
     * each result.
     */
    private final Message callbackMessage;

     PersonageUploadCallback(PersonageMessageActivity personagemessageactivity, Message message)
    {
    	personageMessageActivity = personagemessageactivity;
        callbackMessage = message;
    }

    public void onFailure(HttpException httpexception, String s)
    {
        callbackMessage.what = 1;
        callbackMessage.obj = s;
        personageMessageActivity.mHandler.sendMessage(callbackMessage);
    }

    public void onSuccess(ResponseInfo<String> responseinfo)
    {
        callbackMessage.what = 200;
        callbackMessage.obj = responseinfo.result;
        personageMessageActivity.mHandler.sendMessage(callbackMessage);
    }
}
