/*
 * Rates the coach through the student screens against the seeded server. The list starts with one
 * rating, and the next-step button launches the rating form with the coach id. The form's result
 * is then seen by opening a new list screen, and the new row is selected and deleted. Rows are
 * located by their remark because the list order is not fixed.
 */
package com.jaldatia;

import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RatingBar;

import com.ralvivik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J26: rating the coach; a rating shows in my list and is deleted from it. */
@RunWith(RobolectricTestRunner.class)
public class CoachRatingTest {

	@Before
	public void logIn() throws Exception {
		StudentSession.freshStudent();
	}

	@Test
	public void ratingShowsInTheListAndIsDeleted() throws Exception {
		PingjiaActivity_Stu ratings = Robolectric.buildActivity(PingjiaActivity_Stu.class).setup().get();
		final ListView list = (ListView) ratings.findViewById(R.id.listview_Stu);
		// The seed holds one rating, so the list reaches one row once loading ends.
		waitUntil(() -> list.getAdapter().getCount() == 1);

		ratings.findViewById(R.id.sunBtn).performClick();
		// Robolectric records the started intent without launching it, so it is replayed into a
		// built form activity carrying coach id 201.
		Intent next = shadowOf(ratings).getNextStartedActivity();
		assertEquals("201", next.getStringExtra("JiaoLianID"));
		final PingjiaActivitySub_Stu rate = Robolectric.buildActivity(PingjiaActivitySub_Stu.class, next).setup().get();
		((RatingBar) rate.findViewById(R.id.ratingBar)).setRating(3);
		((EditText) rate.findViewById(R.id.remarkEdit)).setText("准时，认真");
		((RadioButton) rate.findViewById(R.id.yesBtn)).setChecked(true);
		rate.findViewById(R.id.submitBtn).performClick();
		waitUntil(() -> rate.isFinishing());

		// A new list screen reloads from the server and must show the seeded rating plus the new
		// one.
		PingjiaActivity_Stu again = Robolectric.buildActivity(PingjiaActivity_Stu.class).setup().get();
		final ListView rows = (ListView) again.findViewById(R.id.listview_Stu);
		waitUntil(() -> rows.getAdapter().getCount() == 2);
		// Which of the two rows is the new one is not fixed, so it is found by its remark.
		int mine = -1;
		for (int i = 0; i < 2; i++) {
			if ("准时，认真".equals(again.dataList.get(i).get("Remark"))) {
				mine = i;
			}
		}
		assertEquals("是", again.dataList.get(mine).get("moral"));
		// The row is selected first so the delete button acts on it.
		rows.performItemClick(rows.getAdapter().getView(mine, null, rows), mine, mine);
		again.findViewById(R.id.delBtn).performClick();
		waitUntil(() -> rows.getAdapter().getCount() == 1);
		// Only the seeded rating is left after the delete.
		assertEquals("教练很耐心，讲解清楚", again.dataList.get(0).get("Remark"));
	}
}
