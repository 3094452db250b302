/*
 * Dialog button handler that finishes PayDemoActivity whichever button was pressed, as the button
 * index is not checked.
 */
package com.jaldatia;

import android.content.DialogInterface;

class PayDemoDialogListener implements android.content.DialogInterface.OnClickListener
{
     final PayDemoActivity payDemoActivity;

     PayDemoDialogListener(PayDemoActivity paydemoactivity)
    {
        payDemoActivity = paydemoactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    	payDemoActivity.finish();
    }
}
