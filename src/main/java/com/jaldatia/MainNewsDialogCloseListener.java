/*
 * Click handler that closes MainNewsActivity's messageDialog; the clicked view is not looked at,
 * so any button of that dialog can use it.
 */
package com.jaldatia;

import android.view.View;

/**
 * 对话框回调
 * 
 */
class MainNewsDialogCloseListener implements android.view.View.OnClickListener
{
     final MainNewsActivity mainNewsActivity;

     MainNewsDialogCloseListener(MainNewsActivity mainnewsactivity)
    {
        mainNewsActivity = mainnewsactivity;
    }

    public void onClick(View view)
    {
    	mainNewsActivity.messageDialog.close();
    }
}
