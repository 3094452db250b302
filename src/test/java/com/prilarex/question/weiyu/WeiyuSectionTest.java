/*
 * Walks through each entry of WeiyuIndexActivity by clicking its views, and uses follow to build
 * the started screen from its recorded intent. Screens are compared with what QuestionDao reads
 * from the same tables. Exam and practice screens run on timers, so the tests advance the main
 * looper with idleFor rather than sleeping. Work on other threads, such as loading the image list
 * and downloading the pack, is awaited with waitFor under a 15-second cap. The two image-pack
 * tests compare the bytes written to wy_img.zip with what fetch gets from the same address. One
 * downloads from nothing after the no-Wi-Fi prompt; the other resumes from half-written state
 * saved through DownloadInfoLoader and preferences.
 */
package com.prilarex.question.weiyu;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.database.DownloadInfoLoader;
import app.database.QuestionDao;
import app.state.AppState;

import com.jaldatia.model.DownloadInfo;
import com.jaldatia.model.JawabModel;
import com.jaldatia.model.SuallarModel;
import com.jaldatia.model.WyQuestionImgModel;
import com.jaldatia.utils.StringUtils;
import com.ralvivik.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import server.StubServer;

/**
 * The Uyghur-language section, entered at WeiyuIndexActivity (which the main screen's drawer
 * opens): mock exam, chapter practice, road-sign pictures, questions and answers, image pack.
 */
@RunWith(RobolectricTestRunner.class)
public class WeiyuSectionTest {
	/**
	 * The download screen and fetch use the same address, so the bytes on disk can be compared
	 * exactly.
	 */
	private static final String PACK_URL = "http://files.example/KM/wy_img.zip";

	/**
	 * The index is rebuilt before each test. The resume test builds it again after seeding its
	 * saved state.
	 */
	private WeiyuIndexActivity index;

	@Before
	public void openIndex() throws Exception {
		index = Robolectric.setupActivity(WeiyuIndexActivity.class);
	}

	@Test
	public void mockExamScoresTheAnswersGivenAndShowsItOnSubmit() throws Exception {
		index.findViewById(R.id.one_ks_layout).performClick();
		// Each follow removes the intent it reads, so the next call sees the screen started after
		// it.
		WyMnActivity groups = follow(index, WyMnActivity.class);
		groups.findViewById(R.id.one_ks_layout).performClick();
		WymkCarDescActivity rules = follow(groups, WymkCarDescActivity.class);
		rules.findViewById(R.id.confirmBtn).performClick();
		WyMockExaminationDoActivity exam = follow(rules, WyMockExaminationDoActivity.class);

		int size = exam.suallarModelList.size();
		// The exam holds every row loadSuallar returns.
		assertEquals(new QuestionDao(exam).loadSuallar().size(), size);
		assertEquals("1/" + size, text(exam, R.id.tvNum));
		// right, wrong, right, right: the exam moves on by itself a second after each answer
		answer(exam, 0, true);
		answer(exam, 1, false);
		answer(exam, 2, true);
		answer(exam, 3, true);
		assertEquals("错了1题", text(exam, R.id.err_desc));

		// the answer sheet jumps to a question
		exam.findViewById(R.id.btnModel).performClick();
		GridView sheet = (GridView) ShadowDialog.getLatestDialog().findViewById(R.id.gridview1);
		// A real item view for position 5 is passed along with the position.
		sheet.performItemClick(sheet.getAdapter().getView(5, null, sheet), 5, 5);
		assertEquals("6/" + size, text(exam, R.id.tvNum));
		// po is 0-based while tvNum counts from 1, so position 5 shows as 6/size.
		assertEquals(5, exam.po);

		// a few seconds later
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		// The submit button opens a confirm dialog; its commit button produces the result intent.
		exam.findViewById(R.id.llSumit).performClick();
		Dialog confirm = ShadowDialog.getLatestDialog();
		confirm.findViewById(R.id.btnCommit).performClick();

		Intent result = shadowOf(exam).getNextStartedActivity();
		assertEquals(WyResultActivity.class.getName(), result.getComponent().getClassName());
		// Three right answers give a score of 3. The wrong answer and the unanswered questions add
		// nothing.
		assertEquals(3, result.getIntExtra("score", -1));
		assertTrue(exam.isFinishing());
		WyResultActivity score = Robolectric.buildActivity(WyResultActivity.class, result).setup().get();
		assertEquals("3", text(score, R.id.tv_info_score));
		// For this score the result screen shows the mlshashou string.
		assertEquals(score.getString(R.string.mlshashou), text(score, R.id.tv_info_score_to_txt));
		assertNotEquals("0", text(score, R.id.tv_info_time_fen));
	}

	@Test
	public void whenTheTimeRunsOutTheMockExamOffersToSubmit() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), WyMockExaminationDoActivity.class);
		// With the selectMnType extra, the exam opens directly without going through the index and
		// rules screens.
		intent.putExtra("selectMnType", "1");
		WyMockExaminationDoActivity exam = Robolectric.buildActivity(WyMockExaminationDoActivity.class, intent)
				.setup().get();
		answer(exam, 0, true);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// One minute of looper time leaves 44:00, so the clock starts at 45:00 and counts down as
		// minutes:seconds.
		assertEquals("44:00", text(exam, R.id.tvTabAdd));

		// The remaining 44 minutes bring it to 00:00, which opens the time-up dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(44));
		assertEquals("00:00", text(exam, R.id.tvTabAdd));
		Dialog timeUp = ShadowDialog.getLatestDialog();
		assertTrue(timeUp.isShowing());
		assertEquals("考试时间已到!", ((TextView) timeUp.findViewById(R.id.tvMsg)).getText().toString());
		timeUp.findViewById(R.id.btnCommit).performClick();
		Intent result = shadowOf(exam).getNextStartedActivity();
		assertEquals(WyResultActivity.class.getName(), result.getComponent().getClassName());
		// The single right answer given before time ran out scores 1.
		assertEquals(1, result.getIntExtra("score", -1));
	}

	@Test
	public void chapterPracticeShowsTheChapterAndScoresIt() throws Exception {
		index.findViewById(R.id.two_ks_layout).performClick();
		WyZjActivity chapters = follow(index, WyZjActivity.class);
		chapters.findViewById(R.id.one_layout).performClick();
		WyZjQuestionActivity practice = follow(chapters, WyZjQuestionActivity.class);

		// The chapter is the list loadSuallarPart1 returns, so its size is the count shown after
		// the slash.
		List<SuallarModel> chapter = new QuestionDao(practice).loadSuallarPart1();
		assertEquals("1/" + chapter.size(), text(practice, R.id.tvNum));
		clickOption(practice.viewFlow.getSelectedView(), chapter.get(0).getRightAnswer(), true);

		// leaving the Chinese practice screen (QuestionActivity) drops the shared wrong-question list
		AppState.examPapers = null;
		// The 3 seconds of looper time are what currentMessage reports below.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		practice.findViewById(R.id.llSumit).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btnCommit).performClick();
		Intent result = shadowOf(practice).getNextStartedActivity();
		assertEquals(WyResultActivity.class.getName(), result.getComponent().getClassName());
		assertEquals(1, result.getIntExtra("score", -1));
		assertEquals("0分3秒", AppState.currentMessage);
		// the question answered rightly is not among the wrong ones
		assertNull(AppState.examPapers);
	}

	@Test
	public void chapterPracticeCountsDownAndCountsTheWrongAnswers() throws Exception {
		index.findViewById(R.id.two_ks_layout).performClick();
		WyZjActivity chapters = follow(index, WyZjActivity.class);
		chapters.findViewById(R.id.one_layout).performClick();
		WyZjQuestionActivity practice = follow(chapters, WyZjQuestionActivity.class);

		// Passing false taps the neighbouring option, so the wrong-answer count becomes 1.
		clickOption(practice.viewFlow.getSelectedView(), practice.list.get(0).getRightAnswer(), false);
		assertEquals("错了1题", text(practice, R.id.err_desc));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		// Chapter practice uses the same 45-minute countdown as the exam.
		assertEquals("44:00", text(practice, R.id.tvTabAdd));
	}

	@Test
	public void roadSignPicturesOpenAtTheTappedOneAndStepOn() throws Exception {
		index.findViewById(R.id.three_ks_layout).performClick();
		final WeiYuQuestionImgActivity list = follow(index, WeiYuQuestionImgActivity.class);
		// QuestionImgLoadThread reads the table off the main thread and hands over to the handler
		waitFor(new Condition() {
			public boolean met() {
				// The adapter is set only after the handler receives the rows, which makes it a
				// signal that loading is done.
				return list.listView.getAdapter() != null;
			}
		});
		List<WyQuestionImgModel> signs = new QuestionDao(list).loadImages();
		ListView listView = list.listView;
		assertEquals(signs.size(), listView.getAdapter().getCount());
		// Tapping row 2 opens the pager at that picture, shown as 3/size.
		listView.performItemClick(listView.getAdapter().getView(2, null, listView), 2, 2);

		WyQuestionImgsPagerActivity pager = follow(list, WyQuestionImgsPagerActivity.class);
		assertEquals("3/" + signs.size(), text(pager, R.id.go));
		assertEquals(signs.get(2).getContent(), text(pager.viewPager.getSelectedView(), R.id.img_desc));
		// go_back moves forward here, from 3/size to 4/size, and the selected page shows the next
		// sign's text.
		pager.findViewById(R.id.go_back).performClick();
		assertEquals("4/" + signs.size(), text(pager, R.id.go));
		assertEquals(signs.get(3).getContent(), text(pager.viewPager.getSelectedView(), R.id.img_desc));
	}

	@Test
	public void questionsAndAnswersPageThroughTheTable() throws Exception {
		index.findViewById(R.id.four_ks_desc).performClick();
		WyJawabQuestionPagerActivity reader = follow(index, WyJawabQuestionPagerActivity.class);

		List<JawabModel> rows = new QuestionDao(reader).loadJawab();
		assertEquals("1/" + rows.size(), text(reader, R.id.go));
		// The same button advances the questions-and-answers pager from 1/size to 2/size.
		reader.findViewById(R.id.go_back).performClick();
		assertEquals("2/" + rows.size(), text(reader, R.id.go));
		View page = reader.viewPager.getSelectedView();
		assertEquals(rows.get(1).getQuestion(), text(page, R.id.question));
		assertEquals(rows.get(1).getAnswer(), text(page, R.id.anwser));
	}

	@Test
	public void imagePackDownloadsOverTheMobileNetworkOnceAllowedAndFeedsThePictures() throws Exception {
		// The served bytes are fetched first so the file the download writes can be compared byte
		// for byte.
		byte[] served = fetch(PACK_URL);
		// The download entry is visible before any pack has been downloaded.
		assertEquals(View.VISIBLE, index.findViewById(R.id.downLayout).getVisibility());
		index.findViewById(R.id.downLayout).performClick();
		final WyDownImgActivity download = follow(index, WyDownImgActivity.class);

		// on the mobile network the screen asks first
		download.findViewById(R.id.btn_start).performClick();
		assertNotNull(download.noWifiDialog);
		// OK starts the download, and the screen finishes when it is done, which waitFor polls
		// for.
		download.noWifiDialog.findViewById(R.id.ok).performClick();
		waitFor(new Condition() {
			public boolean met() {
				return download.isFinishing();
			}
		});
		File pack = new File(AppState.currentUrl + "wy_img.zip");
		assertArrayEquals(served, Files.readAllBytes(pack.toPath()));

		// back on the index, the download entry goes away
		shadowOf(index).receiveResult(new Intent(index, WyDownImgActivity.class), Activity.RESULT_CANCELED, null);
		assertEquals(View.GONE, index.findViewById(R.id.downLayout).getVisibility());

		// a picture is taken out of the pack, flat into wy_imgss/, when the pictures list shows it
		index.findViewById(R.id.three_ks_layout).performClick();
		final WeiYuQuestionImgActivity list = follow(index, WeiYuQuestionImgActivity.class);
		waitFor(new Condition() {
			public boolean met() {
				return list.listView.getAdapter() != null;
			}
		});
		// Building row 0's view is what takes that row's picture out of the pack.
		list.listView.getAdapter().getView(0, null, list.listView);
		String first = new QuestionDao(list).loadImages().get(0).getImagename();
		// A non-zero length shows that real bytes were extracted, not just an empty file created.
		assertTrue(new File(AppState.currentUrl + "wy_imgss/" + first).length() > 0);
	}

	@Test
	public void imagePackResumesWhereAnInterruptedDownloadStopped() throws Exception {
		byte[] served = fetch(PACK_URL);
		// Integer division: for a 1001-byte pack, 500 bytes are written and 501 zero bytes pad the
		// file to full length.
		int half = served.length / 2;
		// what an interrupted first session leaves: the pack file at full length with its first
		// half written, the downloader's saved progress, and the screen's byte counters
		Context context = RuntimeEnvironment.getApplication();
		File pack = new File(AppState.currentUrl + "wy_img.zip");
		FileOutputStream out = new FileOutputStream(pack);
		out.write(served, 0, half);
		// The zero padding gives the file its full length, matching what the interrupted session
		// leaves.
		out.write(new byte[served.length - half]);
		out.close();
		List<DownloadInfo> infos = new ArrayList<DownloadInfo>();
		// One saved progress entry for PACK_URL, built from the same length and half.
		infos.add(new DownloadInfo(0, 0, served.length - 1, half, PACK_URL));
		new DownloadInfoLoader(context).saveInfos(infos);
		// The counter is stored as a double's string form; for example, a half of 500 is stored as
		// "500.0".
		StringUtils.writePreferences(context, "loadWyImg", "fileLength", String.valueOf((double) half));
		StringUtils.writePreferences(context, "fileTotalInfo", "fileSize", String.valueOf(served.length));

		// The index is rebuilt so it reads the state seeded above.
		index = Robolectric.setupActivity(WeiyuIndexActivity.class);
		assertEquals(View.VISIBLE, index.findViewById(R.id.downLayout).getVisibility());
		index.findViewById(R.id.downLayout).performClick();
		final WyDownImgActivity download = follow(index, WyDownImgActivity.class);
		// Wi-Fi is set on the download screen so the start button goes straight to the download,
		// unlike the mobile prompt in the test above.
		onWifi(download);
		download.findViewById(R.id.btn_start).performClick();

		// the download starts at the saved progress, not at zero
		final ProgressBar bar = (ProgressBar) download.findViewById(R.id.processBar);
		// This loop runs one main-looper task at a time instead of calling waitFor. idle() would
		// run every queued task, which could carry the progress past half before the bar could be
		// read.
		long end = System.currentTimeMillis() + 15000;
		while (bar.getMax() != served.length) {
			assertTrue("timed out", System.currentTimeMillis() < end);
			if (!shadowOf(Looper.getMainLooper()).isIdle()) {
				shadowOf(Looper.getMainLooper()).runOneTask();
			} else {
				Thread.sleep(10);
			}
		}
		// When the bar's max first equals the full length, its progress is exactly half, so the
		// download resumed instead of restarting from zero.
		assertEquals(half, bar.getProgress());
		waitFor(new Condition() {
			public boolean met() {
				return download.isFinishing();
			}
		});
		assertArrayEquals(served, Files.readAllBytes(pack.toPath()));
		// After the download succeeds, no saved progress remains for the pack's address.
		assertTrue(new DownloadInfoLoader(context).getDownloadInfos(PACK_URL).isEmpty());
	}

	// ---- helpers

	interface Condition {
		boolean met();
	}

	/** Runs the main looper until the condition holds (background threads post to it). */
	private static void waitFor(Condition condition) throws InterruptedException {
		// The cap is 15 seconds of wall-clock time. Past it, the assertion fails with "timed out".
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			// Tasks posted by other threads are run before each check. The sleep lets those
			// threads make progress between rounds.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.met()) {
				return;
			}
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	/** Creates the activity that from started last, with its intent, as the system would. */
	private static <T extends Activity> T follow(Activity from, Class<T> expected) {
		// getNextStartedActivity removes the intent it returns, so a second follow from the same
		// activity needs a new start.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertNotNull(intent);
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Answers question i of the exam on screen, rightly or not, and waits for the next page. */
	private static void answer(final WyMockExaminationDoActivity exam, final int i, boolean right)
			throws InterruptedException {
		// Guards that the exam is still on question i before it is answered.
		assertEquals(i, exam.po);
		clickOption(exam.viewFlow.getSelectedView(), exam.suallarModelList.get(i).getRightAnswer(), right);
		waitFor(new Condition() {
			public boolean met() {
				// Returns when the exam has moved exactly one question past i.
				return exam.po == i + 1;
			}
		});
	}

	/** Taps the option row of rightAnswer, or for a wrong answer its neighbour (A-B, C-D). */
	private static void clickOption(View page, String rightAnswer, boolean right) {
		int[] rows = { R.id.llone, R.id.lltwo, R.id.llthree, R.id.llfour };
		// k is the index in "ABCD", and k^1 swaps pairs: A(0) with B(1), and C(2) with D(3). An
		// answer outside A to D gives k = -1, so rows[-1] or rows[-2] throws.
		int k = "ABCD".indexOf(rightAnswer);
		page.findViewById(rows[right ? k : k ^ 1]).performClick();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	private static void onWifi(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
	}

	private static byte[] fetch(String url) throws Exception {
		StubServer.ensureStarted();
		InputStream in = new URL(url).openStream();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		// The copy stops only at end of stream (-1), so a zero-length read does not cut the pack
		// short.
		while ((n = in.read(buffer)) != -1) {
			bytes.write(buffer, 0, n);
		}
		in.close();
		return bytes.toByteArray();
	}
}
