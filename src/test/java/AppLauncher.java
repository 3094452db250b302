import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.Deque;

import server.StubServer;

/**
 * Runs the app in Robolectric, its host: starts the stub server, builds the screen given as
 * -Dscreen=<activity class> (com.jaldatia.StartActivity by default), follows every activity that
 * the current one starts, and takes the steps given as -Dsteps, separated by ';':
 * click:<id name>, type:<id name>=<text>, swipe:<id name> (a ViewPager to its next page), back,
 * wait:<ms>, shot:<name> (PNG under target/screens), dump (the visible views with their ids and texts).
 *
 *   mvn -q test -Dtest=AppLauncher -Dsteps="shot:main;dump"
 *
 * Surefire's default includes skip this class, so `mvn test` does not run it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLauncher {

	/** An activity on the back stack, with the request code that started it (-1 when none). */
	private static class Screen {
		final ActivityController<? extends Activity> controller;
		final int requestCode;
		final Intent intent;

		Screen(ActivityController<? extends Activity> controller, int requestCode, Intent intent) {
			this.controller = controller;
			this.requestCode = requestCode;
			this.intent = intent;
		}

		Activity activity() {
			return controller.get();
		}
	}

	private final Deque<Screen> stack = new ArrayDeque<Screen>();

	@Test
	public void launch() throws Exception {
		StubServer.ensureStarted();
		String screen = System.getProperty("screen", "com.jaldatia.StartActivity");
		String steps = System.getProperty("steps", "");
		open(Class.forName(screen).asSubclass(Activity.class), null, -1);
		settle();
		for (String step : steps.split(";")) {
			step = step.trim();
			if (step.length() == 0) {
				continue;
			}
			System.out.println("[AppLauncher] " + step + "  (on " + current().getClass().getName() + ")");
			run(step);
			settle();
			if (stack.isEmpty()) {
				System.out.println("[AppLauncher] the last screen finished");
				return;
			}
		}
	}

	private Activity current() {
		return stack.peek().activity();
	}

	private void run(String step) throws Exception {
		if (step.startsWith("click:")) {
			find(step.substring("click:".length())).performClick();
		} else if (step.startsWith("type:")) {
			String rest = step.substring("type:".length());
			int eq = rest.indexOf('=');
			((TextView) find(rest.substring(0, eq))).setText(rest.substring(eq + 1));
		} else if (step.startsWith("swipe:")) {
			ViewPager pager = (ViewPager) find(step.substring("swipe:".length()));
			pager.setCurrentItem(pager.getCurrentItem() + 1);
		} else if (step.equals("back")) {
			Dialog dialog = showingDialog();
			if (dialog != null) {
				dialog.onBackPressed();
			} else {
				current().onBackPressed();
			}
		} else if (step.startsWith("wait:")) {
			waitFor(Long.parseLong(step.substring("wait:".length())));
		} else if (step.startsWith("shot:")) {
			shot(step.substring("shot:".length()));
		} else if (step.equals("dump")) {
			dump();
		} else {
			throw new IllegalArgumentException("unknown step: " + step);
		}
	}

	/**
	 * Lets the main looper run, in real time too, so that answers from worker threads (Volley,
	 * AsyncTask, downloads) arrive.
	 */
	private static void waitFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
		}
	}

	/** Runs what is due, follows started activities and drops finished ones. */
	private void settle() throws Exception {
		boolean changed = true;
		while (changed && !stack.isEmpty()) {
			changed = false;
			shadowOf(Looper.getMainLooper()).idle();
			ShadowActivity shadow = shadowOf(current());
			ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
			if (started != null) {
				shadow.getNextStartedActivity();
				Intent intent = started.intent;
				Class<? extends Activity> cls = appActivity(intent);
				if (cls == null) {
					System.out.println("[AppLauncher] started outside the app: " + intent);
				} else {
					Screen top = stack.peek();
					top.controller.pause().stop();
					open(cls, intent, started.requestCode);
				}
				changed = true;
			} else if (current().isFinishing()) {
				Screen done = stack.pop();
				ShadowActivity doneShadow = shadowOf(done.activity());
				done.controller.pause().stop().destroy();
				System.out.println("[AppLauncher] finished " + done.activity().getClass().getName());
				if (!stack.isEmpty()) {
					Screen back = stack.peek();
					if (done.requestCode >= 0) {
						shadowOf(back.activity()).receiveResult(done.intent, doneShadow.getResultCode(),
								doneShadow.getResultIntent());
					}
					back.controller.restart().start().resume();
				}
				changed = true;
			}
		}
	}

	private static Class<? extends Activity> appActivity(Intent intent) {
		if (intent.getComponent() == null) {
			return null;
		}
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			return null;
		}
	}

	private void open(Class<? extends Activity> cls, Intent intent, int requestCode) {
		System.out.println("[AppLauncher] open " + cls.getName());
		ActivityController<? extends Activity> controller = intent == null ? Robolectric.buildActivity(cls)
				: Robolectric.buildActivity(cls, intent);
		stack.push(new Screen(controller, requestCode, intent));
		controller.setup();
	}

	private static Dialog showingDialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** A view by its id name: in the showing dialog first, then in the current screen. */
	private View find(String idName) {
		Activity activity = current();
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no id named " + idName);
		}
		Dialog dialog = showingDialog();
		View view = dialog != null ? dialog.getWindow().getDecorView().findViewById(id) : null;
		if (view == null) {
			view = activity.findViewById(id);
		}
		if (view == null) {
			throw new IllegalArgumentException("no view " + idName + " on " + activity.getClass().getName());
		}
		return view;
	}

	/** The screen, with the showing dialog drawn over it in the middle. */
	private void shot(String name) throws Exception {
		View decor = current().getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		decor.draw(canvas);
		Dialog dialog = showingDialog();
		if (dialog != null) {
			View dialogDecor = dialog.getWindow().getDecorView();
			canvas.drawARGB(0x66, 0, 0, 0);
			canvas.save();
			canvas.translate((decor.getWidth() - dialogDecor.getWidth()) / 2f,
					(decor.getHeight() - dialogDecor.getHeight()) / 2f);
			dialogDecor.draw(canvas);
			canvas.restore();
		}
		File out = new File("target/screens", name + ".png");
		out.getParentFile().mkdirs();
		FileOutputStream os = new FileOutputStream(out);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
		os.close();
		System.out.println("[AppLauncher] screenshot " + out.getAbsolutePath());
	}

	private void dump() {
		System.out.println("[AppLauncher] screen " + current().getClass().getName());
		dump(current().getWindow().getDecorView(), "  ");
		Dialog dialog = showingDialog();
		if (dialog != null) {
			System.out.println("[AppLauncher] dialog");
			dump(dialog.getWindow().getDecorView(), "  ");
		}
	}

	private static void dump(View view, String indent) {
		if (!view.isShown()) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			try {
				line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
			} catch (Resources.NotFoundException e) {
				line.append(" #").append(view.getId());
			}
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		Rect r = new Rect();
		view.getGlobalVisibleRect(r);
		line.append(' ').append(r.toShortString());
		System.out.println(line);
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				dump(group.getChildAt(i), indent + "  ");
			}
		}
	}
}
