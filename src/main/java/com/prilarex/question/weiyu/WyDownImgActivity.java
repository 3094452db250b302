/*
 * Download screen for the image zip. The start button toggles downloadState between "1" (idle) and
 * "2" (downloading). Starting checks storage, then network, then on a mobile network shows a
 * reminder dialog unless allowMobileDownload is set. startDownload reuses one FileDownloader per
 * URL; when that downloader is not running, it runs DownloadTask, which reads the server content
 * length, sizes the local file to it and posts STATUS_DOWNLOADING or STATUS_FAILED to
 * messageHandler. onDestroy saves fileLength and totalLength to preferences, and the index screen
 * reads them.
 */
package com.prilarex.question.weiyu;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.state.AppState;

import com.jaldatia.BaseActivity;
import com.jaldatia.service.FileDownloader;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.ZIP;
import com.ralvivik.R;

import java.io.File;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;

public class WyDownImgActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Message codes that DownloadTask posts to messageHandler after the preallocation step
	 * succeeds or fails.
	 */
	private static final int STATUS_DOWNLOADING = 200;
	private static final int STATUS_FAILED = 102;
	private Button unusedButton;
	FileDownloader downloader;
	Button startButton;
	TextView timeView;
	Context context;

	ProcessDialogUtil progressDialog;

	LinearLayout mainLayout;
	TextView loadProcessView;
	ProgressBar progressBar;

	private LinearLayout noIntentLayout;
	NetworkInfo networkInfo;
	ConnectivityManager connectivityManager;

	String currentUrl = "";
	/**
	 * Keyed by URL, so repeated starts and pauses act on the same FileDownloader instance.
	 */
	Map<String, FileDownloader> downloaders = new HashMap<String, FileDownloader>();
	Map<String, ProgressBar> progressBars = new HashMap<String, ProgressBar>();

	private static final String TITLE_TEXT = "\u0631\u06d5\u0633\u0649\u0645 \u0642\u0627\u0686\u0649\u0644\u0627\u0634";

	/* 下载状态 1：未下载，2：正在下载 */
	String downloadState = "1";
	/**
	 * Restored from the "loadWyImg" preference in initViews and written back in onDestroy.
	 */
	double fileLength = 0;

	Dialog noWifiDialog;
	String downloadPath;

	private Button homeUpButton;
	private TextView titleView;

	/**
	 * Set from the server content length in DownloadTask and saved as "fileSize" in onDestroy.
	 * HttpURLConnection reports -1 when the length is unknown.
	 */
	int totalLength;
	/**
	 * Sent as arg1 of what=2 messages by ProgressTimerTask.
	 */
	int downloadedLength;
	
	private SimpleAdapter adapter;
	
	private ImageView unusedImage;
	private ImageView unusedImage2;
	private Button unusedButton2;

	String unusedText = "";
	/* true once downloading over the mobile network has been allowed */
	boolean allowMobileDownload = false;
	private View unusedView;

	private Handler downloadHandler = new DownloadProgressHandler(this);

	private Handler messageHandler = new DownImgHandler(this);

	private BroadcastReceiver networkReceiver = new DownImgNetworkReceiver(this);

	/**
	 * Closes the screen reporting RESULT_CANCELED, as the other exit paths here do.
	 */
	final void finishWithResult() {
		finish();
		setResult(RESULT_CANCELED);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wy_down_img);
		context = this;
		progressDialog = new ProcessDialogUtil(context);
		initViews();
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		registerNetworkReceiver();
	}

	private void initViews() {
		progressBar = (ProgressBar) findViewById(R.id.processBar);
		noIntentLayout = (LinearLayout) findViewById(R.id.no_intent);
		noIntentLayout.setOnClickListener(this);
		loadProcessView = (TextView) findViewById(R.id.load_process);
		mainLayout = (LinearLayout) findViewById(R.id.main_layout);
		titleView = (TextView) findViewById(R.id.title);
		titleView.setText(TITLE_TEXT);
		titleView.setVisibility(View.VISIBLE);
		homeUpButton = (Button) findViewById(R.id.home_as_up);
		homeUpButton.setVisibility(View.VISIBLE);
		homeUpButton.setOnClickListener(this);

		startButton = (Button) findViewById(R.id.btn_start);
		startButton.setOnClickListener(this);
		timeView = (TextView) findViewById(R.id.time);

		String fileTotalLength = StringUtils.readPreferences(context,
				"loadWyImg", "fileLength");
		// "0.0" is the text onDestroy writes for a zero double. For example, a stored "1024.0"
		// makes fileLength 1024.0. Malformed text makes parseDouble throw.
		if (fileTotalLength != null && !"0.0".equals(fileTotalLength)) {
			fileLength += Double.parseDouble(fileTotalLength);
		}
		loadProcessView.setVisibility(View.VISIBLE);
	}

	public void startDownload() {

		// The same URL is used by DownloadTask and serves as the index screen's lookup key.
		currentUrl = "http://files.example/KM/wy_img.zip";
		String savePath = AppState.currentUrl + "wy_img.zip";
		downloader = downloaders.get(currentUrl);
		// The downloader is created only the first time for this URL and cached for later starts.
		if (downloader == null) {
			downloader = new FileDownloader(currentUrl, savePath, 1, context,
					downloadHandler);
			downloaders.put(currentUrl, downloader);
		}
		// If the downloader is already running, a second start does nothing.
		if (!downloader.isDownloading()) {
			// The empty argument array is ignored by downloadFile.
			new DownloadTask().execute(new String[0]);
		}
	}

	private void showProgressBar() {
		// A horizontal bar 5 pixels high is added only if the layout did not provide processBar.
		if (progressBar == null) {
			progressBar = new ProgressBar(this, null,
					android.R.attr.progressBarStyleHorizontal);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, 5);
			mainLayout.addView(progressBar, params);
		}
		loadProcessView.setVisibility(View.VISIBLE);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// fileLength is saved as double text and totalLength as integer text. The index screen
		// parses "fileSize" with Long.parseLong.
		StringUtils
				.writePreferences(context, "loadWyImg", "fileLength",
						fileLength + "");
		StringUtils.writePreferences(context, "fileTotalInfo", "fileSize",
				totalLength + "");
		if (networkReceiver != null) {
			unregisterReceiver(networkReceiver);
		}
		setResult(RESULT_CANCELED);
	}

	private void registerNetworkReceiver() {
		IntentFilter netFilter = new IntentFilter();
		netFilter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
		registerReceiver(networkReceiver, netFilter);
	}

	/**
	 * While a download is running, this pauses it and resets the button and state to idle, so the
	 * next tap starts again.
	 */
	final void onNetworkLost() {
		noIntentLayout.setVisibility(View.VISIBLE);
		Toast.makeText(context, "网络已断掉，下载意外终止", Toast.LENGTH_SHORT).show();
		if ("2".equals(downloadState)) {
			cancelDownload();
			startButton.setText("\u0642\u0627\u0686\u0649\u0644\u0627\u0634\u0646\u0649 \u0628\u0627\u0634\u0644\u0627\u0634");
			downloadState = "1";
		}
	}

	final void hideNoIntent() {
		noIntentLayout.setVisibility(View.GONE);
	}

	/* pauses the download without deleting the file */
	public void cancelDownload() {
		// currentUrl stays empty until startDownload sets it. Once it is set, the map holds a
		// downloader for that URL.
		if (!"".equals(currentUrl)) {
			FileDownloader downloader = downloaders.get(currentUrl);
			downloader.pause();
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_start:
			// The checks run in order: storage first, then network. Each failure shows a toast and
			// leaves the state unchanged.
			if (!ZIP.isStorageState()) {
				Toast.makeText(context, "亲，对不起您的手机没有装SD卡，图片下载无法进行",
						Toast.LENGTH_SHORT).show();
				return;
			}
			if (!isNetworkAvailable()) {
				Toast.makeText(context, "现在没有网络不能进行正常下载",
						Toast.LENGTH_SHORT).show();
				return;
			} else {
				timeView.setVisibility(View.VISIBLE);
			}
			if ("1".equals(downloadState)) {
				// On a mobile network without permission, the reminder dialog opens and the state
				// stays "1".
				if (isOnMobileNetwork() && !allowMobileDownload) {
					showWifiReminder();
					return;
				}
				startDownload();
				startButton.setText("\u0686\u06c8\u0634\u06c8\u0631\u0644\u06c8\u0634\u0646\u0649 \u062a\u0648\u062e\u0649\u062a\u0649\u0634");
				downloadState = "2";
			} else if ("2".equals(downloadState)) {
				cancelDownload();
				startButton.setText("\u0642\u0627\u0686\u0649\u0644\u0627\u0634\u0646\u0649 \u0628\u0627\u0634\u0644\u0627\u0634");
				downloadState = "1";
			}
			break;
		case R.id.no_intent:
			HttpClientUtils.setIntent(context);
			break;
		case R.id.home_as_up:
			this.finish();
			setResult(RESULT_CANCELED);
			break;
		default:
			break;
		}
	}

	private void showWifiReminder() {
		// A new dialog is built on each prompt. Its buttons get retry and cancel listeners that
		// hold this activity.
		noWifiDialog = new Dialog(context, R.style.customDialog);
		noWifiDialog.setContentView(R.layout.remind_no_wifi);
		Window dialogWindow = noWifiDialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(dialogWindow.getAttributes());
		noWifiDialog.show();
		TextView okButton = (TextView) dialogWindow.findViewById(R.id.ok);
		TextView noButton = (TextView) dialogWindow.findViewById(R.id.no);

		okButton.setOnClickListener(new DownImgRetryClickListener(this));
		noButton.setOnClickListener(new DownImgCancelClickListener(this));
	}

	private boolean isOnMobileNetwork() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
		// isNetworkAvailable runs first, and && short-circuits, so getType is never called on a
		// null NetworkInfo.
		return isNetworkAvailable()
				&& activeNetInfo.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	private boolean isNetworkAvailable() {
		ConnectivityManager mgr = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
		NetworkInfo info = mgr.getActiveNetworkInfo();
		return (info != null);
	}

	/**
	 * Runs downloadFile on a background thread. Its result string is handed back on the main
	 * thread but not used.
	 */
	class DownloadTask extends AsyncTask<Object, Object, Object> {

		@Override
		protected Object doInBackground(Object... params) {
			return downloadFile((String[]) params);
		}

		@Override
		protected void onPostExecute(Object result) {
			finishDownload((String) result);
		}

		public DownloadTask() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

		}

		protected String downloadFile(String... tokens) {
			String strRet = "";
			Message msg = messageHandler.obtainMessage();
			try {
				URL url = new URL("http://files.example/KM/wy_img.zip");
				HttpURLConnection connection = (HttpURLConnection) url
						.openConnection();
				// A 5-second connect timeout ends in the catch block, which reports STATUS_FAILED.
				connection.setConnectTimeout(5000);
				connection.setRequestMethod("GET");

				// This local variable shadows the activity's double fileLength. Only totalLength
				// receives the server value.
				int fileLength = connection.getContentLength();
				totalLength = fileLength;

				File file = new File(AppState.currentUrl + "wy_img.zip");
				if (!file.exists()) {
					file.createNewFile();
				}
				// Mode "rwd" writes file content changes to storage synchronously. The file is
				// only resized here to the server length, and no bytes are downloaded.
				RandomAccessFile accessFile = new RandomAccessFile(file, "rwd");
				try {
					// finally closes the file and disconnects even if setLength throws, so the
					// catch block still sends STATUS_FAILED.
					accessFile.setLength(fileLength);
				} finally {
					accessFile.close();
					connection.disconnect();
				}
				msg.what = STATUS_DOWNLOADING;
				messageHandler.sendMessage(msg);
			} catch (Exception e) {
				msg.what = STATUS_FAILED;
				messageHandler.sendMessage(msg);
				e.printStackTrace();
			}
			// Always returns an empty string, whether the step succeeded or failed.
			return strRet;
		}

		protected void finishDownload(String strRet) {
			super.onPostExecute(strRet);
		}
	}

	/**
	 * Runs off the main thread and hands the current downloadedLength to messageHandler as message
	 * what=2.
	 */
	private class ProgressTimerTask extends TimerTask {
		@Override
		public void run() {
			Message msg = new Message();
			msg.what = 2;
			msg.arg1 = downloadedLength;
			messageHandler.sendMessage(msg);
		}
	}
}
