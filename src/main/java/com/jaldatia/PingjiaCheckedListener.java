/*
 * Records the answer chosen in PingjiaActivitySub_Stu's yes/no radio group in its NO_VALUE field
 * as one of two fixed strings; checked ids other than yesBtn and noBtn leave the field unchanged.
 */
package com.jaldatia;

import android.widget.RadioGroup;

import com.ralvivik.R;

/**
 * 评价监听
 * 
 */
class PingjiaCheckedListener implements android.widget.RadioGroup.OnCheckedChangeListener
{
   final PingjiaActivitySub_Stu pingJiaStuActivity;

      PingjiaCheckedListener(PingjiaActivitySub_Stu pingjiaactivitysub)
    {
    	pingJiaStuActivity = pingjiaactivitysub;
    }

    public void onCheckedChanged(RadioGroup radiogroup, int i)
    {
        if(i == R.id.yesBtn)
        	pingJiaStuActivity.NO_VALUE = "\u662f";
        else
        if(i == R.id.noBtn)
        	pingJiaStuActivity.NO_VALUE = "\u5426";
    }
}
