/*
 * Builds two activities and checks by identity that private fields, read through reflection, hold
 * the same views that findViewById returns from each laid-out screen.
 */
package inject;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;

import com.jaldatia.GuanyuwomenActivity;
import com.jaldatia.appointment.DownPaymentActivity;
import com.ralvivik.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/** ViewInjector.inject(this) in onCreate fills the activity's @ViewInject fields from its layout. */
@RunWith(RobolectricTestRunner.class)
public class ViewInjectorTest {

	/**
	 * getDeclaredField looks only at the activity's own class, and setAccessible lets the private
	 * field be read.
	 */
	private static Object field(Activity activity, String name) throws Exception {
		Field field = activity.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(activity);
	}

	@Test
	public void fillsTheFieldsNamedById() throws Exception {
		GuanyuwomenActivity about = Robolectric.setupActivity(GuanyuwomenActivity.class);

		// Checked first so that the assertSame calls below cannot pass with both sides null.
		assertNotNull(about.findViewById(R.id.web_view));
		assertSame(about.findViewById(R.id.web_view), field(about, "webView"));
		assertSame(about.findViewById(R.id.title), field(about, "titleView"));
		assertSame(about.findViewById(R.id.home_as_up), field(about, "homeButton"));
	}

	@Test
	public void fillsTheFieldsNamedByValue() throws Exception {
		DownPaymentActivity orders = Robolectric.setupActivity(DownPaymentActivity.class);

		// The same guard, so that a missing view cannot make null equal null.
		assertNotNull(orders.findViewById(R.id.orderList));
		assertSame(orders.findViewById(R.id.orderList), field(orders, "orderList"));
	}
}
