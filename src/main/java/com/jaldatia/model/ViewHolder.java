/*
 * Plain holder of public view references for one question item: layouts, text views, five star
 * images, a question image, a loading image, a commit button and a MyVideoView. It has no methods,
 * so whoever creates it assigns these fields and later reads them back, and each field stays null
 * until then.
 */
package com.jaldatia.model;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jaldatia.view.MyVideoView;

public class ViewHolder {

    public LinearLayout llQuestion,llb_best_answer;
    public RelativeLayout rl_best_answer,llone, lltwo, llthree, llfour, rl_wrong, rl_right, rl_video, rl_video_in;
    public TextView tv_question_type, tvQuestion, tv_one_title, tv_two_title, tv_three_title, tv_four_title, tv_diffd, question_wrong_txt1, question_right_txt, tv_explain_title, tv_bestanswer;
    public TextView tv_one_cirle, tv_two_cirle, tv_three_cirle, tv_four_cirle;
    /**
     * showLoading is declared as an ImageView, so code that shows a loading state here works
     * through image view calls.
     */
    public ImageView iv_star_1_on, iv_star_2_on, iv_star_3_on, iv_star_4_on, iv_star_5_on, ivQuestion,showLoading;
    public Button btnCommit;
    /**
     * The only custom view type held here, so changes to MyVideoView's API affect code that uses
     * this field.
     */
    public MyVideoView videoView11;
}
