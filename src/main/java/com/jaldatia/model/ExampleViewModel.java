/*
 * Public-field holder grouping the layouts, text views and image of one question view with its
 * ExaminationPaperModel; every field stays null until a caller assigns it.
 */
package com.jaldatia.model;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class ExampleViewModel {
	public RelativeLayout llone,lltwo,llthree,llfour;
	public RelativeLayout rl_right,rl_wrong,rl_best_answer;
	public TextView tvQuestion,tv_one_title,tv_two_title,tv_three_title,tv_four_title,tv_bestanswer,question_right_txt, question_wrong_txt1;
	public ExaminationPaperModel model;
	public ImageView ivQuestion;
}
