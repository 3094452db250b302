import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.WindowManagerGlobal;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import server.StubServer;

/**
 * Runs the app in Robolectric, its host: starts the stub server, builds the screen given as
 * -Dscreen=<activity class> (com.jaldatia.StartActivity by default), follows every activity that
 * the current one starts, and takes the steps given as -Dsteps, separated by ';':
 * click:<view> (a finger's tap at its centre), type:<view>=<text>, swipe:<view> (a ViewPager to its
 * next page), back, wait:<ms>, shot:<name> (PNG under target/screens), dump (the visible views with
 * their ids and texts). A view is "<id name>", the first shown view with that id (a dialog or popup
 * first, then the screen, the pages that it embeds included), or "<id name>@<n>", the n-th of them
 * (so a list's rows, in their order). The toast that a step shows last is printed after it.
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
		knowAssetClips();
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
			if (ShadowToast.shownToastCount() > toastsShown) {
				System.out.println("[AppLauncher] toast \"" + ShadowToast.getTextOfLatestToast() + "\"");
			}
			toastsShown = ShadowToast.shownToastCount();
			if (stack.isEmpty()) {
				System.out.println("[AppLauncher] the last screen finished");
				return;
			}
		}
	}

	/** The toasts shown before the current step. */
	private int toastsShown;

	private Activity current() {
		return stack.peek().activity();
	}

	private void run(String step) throws Exception {
		if (step.startsWith("click:")) {
			tap(find(step.substring("click:".length())));
		} else if (step.startsWith("type:")) {
			String rest = step.substring("type:".length());
			int eq = rest.indexOf('=');
			((TextView) find(rest.substring(0, eq))).setText(rest.substring(eq + 1));
		} else if (step.startsWith("swipe:")) {
			ViewPager pager = (ViewPager) find(step.substring("swipe:".length()));
			pager.setCurrentItem(pager.getCurrentItem() + 1, false);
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
	 * AsyncTask, downloads) arrive, and draws the shown windows at each frame, as a display does
	 * (a pager's or a list's scrolling goes on as it is drawn).
	 */
	private void waitFor(long ms) throws InterruptedException {
		long end = System.currentTimeMillis() + ms;
		while (System.currentTimeMillis() < end && !stack.isEmpty()) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			for (View window : windows()) {
				if (window.getWidth() > 0 && window.getHeight() > 0) {
					window.draw(new Canvas(Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888)));
				}
			}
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

	/** A step's view, "<id name>" or "<id name>@<n>": the n-th shown view with that id. */
	private View find(String view) {
		Activity activity = current();
		String[] idAndPlace = view.split("@");
		int id = activity.getResources().getIdentifier(idAndPlace[0], "id", activity.getPackageName());
		if (id == 0) {
			throw new IllegalArgumentException("no id named " + idAndPlace[0]);
		}
		List<View> found = new ArrayList<View>();
		for (View window : windows()) {
			collect(window, id, found);
			if ((((WindowManager.LayoutParams) window.getLayoutParams()).flags & WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL) == 0) {
				break; // a dialog takes every touch: the windows under it get none
			}
		}
		int place = idAndPlace.length > 1 ? Integer.parseInt(idAndPlace[1]) : 1;
		if (found.size() < place) {
			throw new IllegalArgumentException("no view " + view + " shown on " + activity.getClass().getName());
		}
		return found.get(place - 1);
	}

	private static void collect(View view, int id, List<View> found) {
		if (!view.isShown()) {
			return;
		}
		if (view.getId() == id && view.getGlobalVisibleRect(new Rect())) {
			found.add(view);
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), id, found);
			}
		}
	}

	/** The shown windows over the current screen (dialogs, popups), the top one first, then its own. */
	private List<View> windows() {
		View screen = current().getWindow().getDecorView();
		List<View> all = WindowManagerGlobal.getInstance().getWindowViews();
		List<View> windows = new ArrayList<View>();
		for (int i = all.size() - 1; i >= 0 && all.get(i) != screen; i--) {
			if (all.get(i).isShown()) {
				windows.add(all.get(i));
			}
		}
		windows.add(screen);
		return windows;
	}

	/** A finger's tap at the view's centre, a down and an up given to the window that shows it. */
	private void tap(View view) throws InterruptedException {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		View window = view.getRootView();
		long down = SystemClock.uptimeMillis();
		window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
		waitFor(60);
		window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y, 0));
		waitFor(600);
	}

	/**
	 * The host's media player is given the length of each of the app's asset clips (the placeholder
	 * MP3s are 32 kbit/s, so a byte lasts a quarter of a millisecond), so that they play to their end.
	 */
	private static void knowAssetClips() throws IOException {
		DataSource.setFileDescriptorTransform((fd, offset) -> "asset@" + offset);
		AssetManager assets = RuntimeEnvironment.getApplication().getAssets();
		for (String name : assets.list("")) {
			if (name.endsWith(".mp3")) {
				AssetFileDescriptor clip = assets.openFd(name);
				ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("asset@" + clip.getStartOffset()),
						new ShadowMediaPlayer.MediaInfo((int) (clip.getLength() / 4), 0));
				clip.close();
			}
		}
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
		List<View> windows = windows();
		for (int i = windows.size() - 1; i >= 0; i--) {
			if (i < windows.size() - 1) {
				System.out.println("[AppLauncher] window over it");
			}
			dump(windows.get(i), "  ");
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
