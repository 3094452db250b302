/*
 * Exercises exam-site booking end to end with Robolectric and the stub server. Each test starts
 * from freshStudent's reset seed with Beijing set as the location. Each screen is built from the
 * intent the previous one started. openOrderForm reaches the order form, submit makes an order,
 * unpaidPage loads the unpaid list, payDeposit opens payment for the seeded two-hour order, and
 * find locates an order by its hours. PaidPayTask.paid decides the payment answer; freshStudent
 * sets it back to false before every test.
 */
package com.jaldatia.appointment;

import static com.jaldatia.StudentSession.settle;
import static com.jaldatia.StudentSession.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.state.AppState;

import com.alipay.sdk.app.PaidPayTask;
import com.jaldatia.PayDemoActivity;
import com.jaldatia.StudentSession;
import com.jaldatia.model.OrderModel;
import com.ralvivik.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J29: exam-site booking: an order made, its pages, its payment and deleting it. */
@RunWith(RobolectricTestRunner.class)
public class ExamSiteOrderTest {

	/**
	 * Runs before every test, so an order made in one test never shows in another. examStep starts
	 * at 0 because the paid test expects it to become 1.
	 */
	@Before
	public void logIn() throws Exception {
		StudentSession.freshStudent();
		AppState.remarkText = "北京";
		AppState.currentSearchText = "北京市";
		AppState.examStep = 0;
	}

	@Test
	public void orderMadeShowsUnderUnpaid() throws Exception {
		KcYyStuTwoActivity order = openOrderForm();
		// The 3-hour count tells the new order apart from the seeded 2-hour one, which find also
		// sees.
		submit(order, "3");
		ArrearageActivity unpaid = unpaidPage();
		assertTrue(find(unpaid, "3") >= 0);
	}

	@Test
	public void dateWithNoHoursLeftIsRefused() throws Exception {
		KcYyStuTwoActivity first = openOrderForm();
		// 20 hours equals the totalHours that openOrderForm asserts, so after this order the day
		// has none left. The second form must then say 已预约满 and hide its submit button.
		submit(first, "20");
		final KcYyStuTwoActivity second = openOrderForm();
		final TextView info = (TextView) second.findViewById(R.id.tvoninfo2);
		waitUntil(() -> info.getText().toString().contains("已预约满"));
		assertEquals(View.GONE, second.findViewById(R.id.submit).getVisibility());
	}

	@Test
	public void unpaidAnswerKeepsTheOrderUnpaid() throws Exception {
		final PayDemoActivity pay = payDeposit();
		pay.findViewById(R.id.submit).performClick();
		waitUntil(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
		// The failure toast must come from the unpaid answer, not from a payment answer that could
		// not be parsed.
		assertFalse(ShadowToast.showedToast("解析数据出现异常"));
		// Nothing on screen marks the end of any follow-up request, so the looper is run for a
		// while before the list is reloaded.
		settle();
		assertTrue(find(unpaidPage(), "2") >= 0);
	}

	@Test
	public void paidAnswerMovesTheOrderToDepositPaid() throws Exception {
		// Set before payDeposit, so the payment task answers as paid.
		PaidPayTask.paid = true;
		final PayDemoActivity pay = payDeposit();
		pay.findViewById(R.id.submit).performClick();
		waitUntil(() -> pay.isFinishing());
		assertFalse(ShadowToast.showedToast("解析数据出现异常"));
		assertEquals(1, AppState.examStep);
		DownPaymentActivity depositPaid = Robolectric.buildActivity(DownPaymentActivity.class).setup().get();
		depositPaid.reload();
		// reload starts a request whose answer fills orders later, so the size is polled rather
		// than read at once.
		waitUntil(() -> depositPaid.orders.size() == 2);
		assertTrue(find(unpaidPage(), "2") < 0);
	}

	@Test
	public void choosingTheFullAmountPaysItAll() throws Exception {
		ArrearageActivity unpaid = unpaidPage();
		// The seeded order's position depends on the order the server lists it in, so find locates
		// it by its 2 hours.
		int seeded = find(unpaid, "2");
		((ListView) unpaid.findViewById(R.id.orderList)).performItemClick(null, seeded, seeded);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		Dialog dialog = ShadowDialog.getLatestDialog();
		// the first tap picks the order's amount, the second the full amount
		dialog.findViewById(R.id.order_layout).performClick();
		dialog.findViewById(R.id.order_layout).performClick();
		// After the two taps, ensure starts the next screen with selectOrderType 1 for the
		// full-amount choice.
		dialog.findViewById(R.id.ensure).performClick();
		assertEquals("1", shadowOf(unpaid).getNextStartedActivity().getExtras().getString("selectOrderType"));
	}

	@Test
	public void deletingAnOrder() throws Exception {
		ArrearageActivity unpaid = unpaidPage();
		int seeded = find(unpaid, "2");
		ListView list = (ListView) unpaid.findViewById(R.id.orderList);
		// The long-click listener is called directly with a null view instead of a simulated
		// touch. It opens the confirm dialog whose ensure button sends the delete.
		list.getOnItemLongClickListener().onItemLongClick(list, null, seeded, seeded);
		ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
		waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(find(unpaidPage(), "2") < 0);
	}

	/** Exam-site booking, Beijing's school chosen, "预约": the order form for its first bookable day. */
	private static KcYyStuTwoActivity openOrderForm() throws Exception {
		final KcYyStuActivity kc = Robolectric.buildActivity(KcYyStuActivity.class).setup().get();
		kc.findViewById(R.id.select_school).performClick();
		// The school popup fills from a server answer, so it is polled for before row 0 is tapped.
		waitUntil(() -> kc.schoolPopup != null && kc.schoolPopup.isShowing());
		((ListView) kc.schoolPopup.getContentView().findViewById(R.id.listView)).performItemClick(null, 0, 0);
		final View book = kc.findViewById(R.id.yy_btn);
		// The book button is polled until it turns visible after the chosen school's data arrives;
		// clicking it earlier would start nothing.
		waitUntil(() -> book.getVisibility() == View.VISIBLE);
		book.performClick();
		Intent next = shadowOf(kc).getNextStartedActivity();
		// totalHours 20 is the capacity of the day that dateWithNoHoursLeftIsRefused uses up.
		assertEquals("20", next.getExtras().getString("totalHours"));
		KcYyStuTwoActivity order = Robolectric.buildActivity(KcYyStuTwoActivity.class, next).setup().get();
		final TextView info = (TextView) order.findViewById(R.id.tvoninfo2);
		// The form counts as ready once tvoninfo2 shows any text. Both the refusal test and submit
		// rely on that.
		waitUntil(() -> info.getText().length() > 0);
		return order;
	}

	/** Hours typed, submitted and confirmed (paid in full online): the order is made and payment opens. */
	private static void submit(final KcYyStuTwoActivity order, String hours) throws Exception {
		((EditText) order.findViewById(R.id.yy_hours)).setText(hours);
		order.findViewById(R.id.submit).performClick();
		// The order is only sent after the confirm dialog's ok is tapped.
		ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
		final Intent[] next = new Intent[1];
		// A one-element array lets the lambda keep the intent it found, since a lambda can only
		// capture effectively final locals.
		waitUntil(() -> (next[0] = shadowOf(order).getNextStartedActivity()) != null);
		assertEquals(PayDemoActivity.class.getName(), next[0].getComponent().getClassName());
	}

	/** The unpaid page as its host shows it (reload), once its orders are loaded. */
	private static ArrearageActivity unpaidPage() throws Exception {
		final ArrearageActivity unpaid = Robolectric.buildActivity(ArrearageActivity.class).setup().get();
		// reload is called by hand, the way the host screen would, to start the load. The wait
		// below assumes it has shown a loading dialog, because getLatestDialog must not be null.
		unpaid.reload();
		// The loading dialog closes when the orders (or "none") arrive.
		waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		return unpaid;
	}

	/** The seeded unpaid order (7001, 2 hours) paid by its deposit: the payment screen. */
	private static PayDemoActivity payDeposit() throws Exception {
		final ArrearageActivity unpaid = unpaidPage();
		// Positions come from find, so the helper works wherever the server lists the seeded
		// order.
		int seeded = find(unpaid, "2");
		ListView list = (ListView) unpaid.findViewById(R.id.orderList);
		list.performItemClick(null, seeded, seeded);
		waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ShadowDialog.getLatestDialog().findViewById(R.id.ensure).performClick();
		Intent next = shadowOf(unpaid).getNextStartedActivity();
		// The payment intent carries type 3 for this deposit choice, and PayDemoActivity is built
		// from that same intent.
		assertEquals("3", next.getExtras().getString("type"));
		return Robolectric.buildActivity(PayDemoActivity.class, next).setup().get();
	}

	/** The position of the page's order of that many hours, or -1. */
	private static int find(ArrearageActivity page, String hours) {
		// The first match wins, so each test gives its orders hour counts that differ from each
		// other.
		for (int i = 0; i < page.orders.size(); i++) {
			OrderModel o = page.orders.get(i);
			if (hours.equals(o.getYyHours())) {
				return i;
			}
		}
		// Returning -1 lets callers assert that an order is gone with find(...) < 0.
		return -1;
	}
}
