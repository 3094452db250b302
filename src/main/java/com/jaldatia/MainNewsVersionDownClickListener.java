/*
 * Click handler for MainNewsActivity's message dialog that closes the dialog first and then starts
 * VersionDownActivity from the activity's context, whichever view was clicked.
 */
package com.jaldatia;

import android.content.Intent;
import android.view.View;

/**
 * 对话框下载监听
 * 
 */
class MainNewsVersionDownClickListener implements android.view.View.OnClickListener
{
     final MainNewsActivity mainNewsActivity;

     MainNewsVersionDownClickListener(MainNewsActivity mainnewsactivity)
    {
        mainNewsActivity = mainnewsactivity;
    }

    public void onClick(View view)
    {
    	mainNewsActivity.messageDialog.close();
        Intent intent = new Intent(mainNewsActivity.context, VersionDownActivity.class);
        mainNewsActivity.startActivity(intent);
    }
}
