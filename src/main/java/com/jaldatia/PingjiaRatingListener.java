/*
 * Stores the chosen star count on PingjiaActivitySub_Stu's FIVE_STAR_VALUE as text, the digit
 * followed by a fixed suffix.
 */
package com.jaldatia;

import android.widget.RatingBar;

class PingjiaRatingListener  implements android.widget.RatingBar.OnRatingBarChangeListener
{
     final PingjiaActivitySub_Stu pingJiaStuActivity;

     PingjiaRatingListener(PingjiaActivitySub_Stu pingjiaactivitysub)
    {
        pingJiaStuActivity = pingjiaactivitysub;
    }

    public void onRatingChanged(RatingBar ratingbar, float f, boolean flag)
    {
        // The float rating is cut to an int, e.g. 3.5 becomes case 3; values below 1, such as 0 or
        // 0.5, match no case and leave the field as it was.
        switch((int)f)
        {
        case 1:
        	pingJiaStuActivity.FIVE_STAR_VALUE = "1\u661f";
            return;

        case 2:
        	pingJiaStuActivity.FIVE_STAR_VALUE = "2\u661f";
            return;

        case 3:
        	pingJiaStuActivity.FIVE_STAR_VALUE = "3\u661f";
            return;

        case 4:
        	pingJiaStuActivity.FIVE_STAR_VALUE = "4\u661f";
            return;

        case 5:
        	pingJiaStuActivity.FIVE_STAR_VALUE = "5\u661f";
            break;
        }
    }
}
