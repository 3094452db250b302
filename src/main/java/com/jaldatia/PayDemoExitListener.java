/*
 * Finishes PayDemoActivity when its dialog button is clicked; the dialog and the button index
 * passed in are both ignored.
 */
package com.jaldatia;

import android.content.DialogInterface;

class PayDemoExitListener
    implements android.content.DialogInterface.OnClickListener
{
     final PayDemoActivity payDemoActivity;

     PayDemoExitListener(PayDemoActivity paydemoactivity)
    {
        payDemoActivity = paydemoactivity;
    }

    public void onClick(DialogInterface dialoginterface, int i)
    {
    	payDemoActivity.finish();
    }
}
