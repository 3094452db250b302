/*
 * Handles the buttons of PersonageMessageActivity's photo option window: the window is dismissed
 * on any click, then the take-photo button opens the camera and the pick-photo button opens the
 * gallery.
 */
package com.jaldatia;

import android.view.View;

import com.ralvivik.R;

/**
 * 拍照上传事件
 * 
 */
class PersonageMessageClickListener implements android.view.View.OnClickListener
{
     final PersonageMessageActivity personageMessageActivity;

     PersonageMessageClickListener(PersonageMessageActivity personagemessageactivity)
    {
        personageMessageActivity = personagemessageactivity;
    }

    public void onClick(View view)
    {
    	personageMessageActivity.mOptionWindow.dismiss();
        // Any other view id only dismisses the window.
        switch(view.getId())
        {
        case R.id.btn_take_photo: 
            personageMessageActivity.openCamera();
            return;

        case R.id.btn_pick_photo: 
            personageMessageActivity.openGallery();
            break;
        }
    }
}
