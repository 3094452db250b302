/*
 * Static helpers for Android views, with no shared state between calls. initBtnbg marks one of ten
 * buttons as selected by giving it a solid color and resetting the other nine to a shape drawable.
 * getX reads a view's left edge in screen coordinates. scaleAnmation runs a two-second fade-in
 * from partial transparency on a view. Each helper acts only on the views passed in, so callers
 * decide which buttons, context and index to use and when to call.
 */
package com.jaldatia.utils;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;

import com.ralvivik.R;

/**
 * Has no fields and only static methods, so every call depends only on its arguments.
 */
public class YueCheView {

	/**
	 * Highlights the button at the given index (0-9) with the main color and
	 * resets the other nine to the order shape background.
	 */
	public static void initBtnbg(Button btn1, Button btn2, Button btn3, Button btn4,
			Button btn5, Button btn6, Button btn7, Button btn8, Button btn9,
			Button btn10, Context context, int order_num) {
		// order_num picks which button gets the highlight: 0 selects btn1 and 9 selects btn10, so
		// an index n selects btn(n+1). A value outside 0 to 9 matches no case, and then no button
		// is changed and any earlier highlight stays. Every case touches each of the ten buttons
		// exactly once, so the order of the statements inside a case does not matter. The nine
		// resets are what clear the previous selection, because a button keeps whatever background
		// it was last given.
		switch (order_num) {
		case 0:
			// setBackgroundColor replaces the button's background with a plain color, so the shape
			// drawable is gone until a later call resets it with setBackgroundDrawable.
			btn1.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			// Each button gets its own getDrawable call rather than one value fetched once and
			// passed to all nine.
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 1:
			btn2.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 2:
			btn3.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 3:
			// Here btn1 is reset after btn2 and btn3 rather than first, which changes nothing
			// because each button is set only once in the case. Example: order_num 3 colors btn4
			// and gives btn1 to btn3 and btn5 to btn10 the shape background.
			btn4.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 4:
			btn5.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 5:
			btn6.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
			
		case 6:
			btn7.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 7:
			btn8.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 8:
			btn9.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn10.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		case 9:
			// The last case colors btn10 and resets btn1 to btn9, so the ten cases together cover
			// each button as the selected one exactly once.
			btn10.setBackgroundColor(context.getResources().getColor(R.color.main_color));
			btn2.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn3.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn4.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn5.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn6.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn7.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn8.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn9.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			btn1.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.order_shape));
			break;
		}
	}

	/**
	 * 获得控件的X坐标(左边)
	 */
public static int getX(View view){
	// getLocationOnScreen writes two values into this array: the horizontal position at index 0
	// and the vertical position at index 1.
	int []location=new int[2];
	// Coordinates are relative to the whole screen, not to the parent view or window. For a
	// meaningful result the view should already have been laid out.
	view.getLocationOnScreen(location);

	// Only the horizontal position is returned. For example, a view whose left edge sits 120
	// pixels from the screen's left side gives 120.
	int x=location[0];
	int y= location[1];
	return x;
}
/**
 * Despite its name, this changes opacity only and never changes the view's size.
 */
public static void scaleAnmation(View view){
	// The view starts at 30 percent opacity, so it never becomes fully invisible, and it ends
	// fully opaque.
	AlphaAnimation animation=new AlphaAnimation(0.3f, 1.0f);
	// The duration is in milliseconds, so the fade takes two seconds.
	animation.setDuration(2000);
	// The view plays the animation on its next draw and replaces any animation already set on it.
	// No fillAfter is set, so once the fade ends the view goes back to its own alpha, which looks
	// the same here because the fade ends at full opacity.
	view.startAnimation(animation);
}
}
