/*
 * Downloads a zip of question images with a start/pause button. The string state keeps that
 * button's mode, and a connectivity receiver pauses the download when the network drops. A start
 * click checks storage and network and asks for confirmation on mobile data. It then gets or
 * creates the FileDownloader for the zip URL and runs DownloadTask when that loader is not already
 * downloading. DownloadTask reads the remote content length on a worker thread and presizes the
 * local file. It reports success or failure only through messages to taskHandler. onDestroy saves
 * fileSzie and fileSize to preferences and unregisters the receiver set up in onCreate.
 */
package com.jaldatia;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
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
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import app.state.AppState;

import inject.ViewInject;
import inject.ViewInjector;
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

public class DownImgActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 目标文件准备成功的消息标志++
     */
    private static final int PARSING_SUCCESS = 200;
    /**
     * 目标文件准备失败的消息标志++
     */
    private static final int DOWN_PARSING_FALI = 102;

    private static final String DOWNLOADING_TEXT = "图片下载中";

    ConnectivityManager connectivityManager;
    NetworkInfo networkInfo;

    ProcessDialogUtil processDialog;
    Context context;

    @ViewInject(id = R.id.no_intent)
    private LinearLayout no_intentLayout;

    @ViewInject(id = R.id.processBar)
    ProgressBar progressBar;

    String savedName;

    @ViewInject(id = R.id.title)
    private TextView title;

    @ViewInject(id = R.id.home_as_up)
    private Button home_as_up;

    @ViewInject(id = R.id.load_process)
    TextView load_process;

    /**
     * 文档大小
     */
    int fileSize;
    String currentUrl = "";

    /**
     * Sent as arg1 of a what=2 message to taskHandler each time ProgressTimerTask runs.
     */
    int progress;
    int downloadedLength;

    @ViewInject(id = R.id.time)
    TextView time;

    /**
     * 下载图片的线程handler对象++
     */
    private Handler mHandler = new DownImgProgressHandler(
            this);
    /**
     * 下载图片和试题的线程handler++
     */
    private Handler taskHandler = new ExamImageMessageHandler(this);

    private View v;
    private SimpleAdapter adapter;

    FileDownloader loader;
    /**
     * While false, a start click on a mobile connection opens the confirmation dialog instead of
     * downloading.
     */
    boolean wified = false;
    /**
     * Seeded from the "loadImg"/"fileLength" preference in initViews and written back in
     * onDestroy.
     */
    double fileSzie;

    @ViewInject(id = R.id.btn_start)
    Button btn_start;
    /**
     * Keyed by download URL, so repeated start clicks reuse one FileDownloader and its
     * isDownloading state.
     */
    Map<String, FileDownloader> loaderMap = new HashMap<String, FileDownloader>();
    Map<String, ProgressBar> pbMap = new HashMap<String, ProgressBar>();

    @ViewInject(id = R.id.main_layout)
    LinearLayout ll;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.down_img);
        context = this;
        // Injection fills every @ViewInject field, which initViews and everything after it reads.
        ViewInjector.inject(this);
        processDialog = new ProcessDialogUtil(context);
        initViews();
        // The receiver registered here is unregistered in onDestroy.
        regBro();
    }

    final void onInitSuccess() {
        Toast.makeText(context, "试题图片初始化成功", Toast.LENGTH_SHORT).show();
        sendHideLoadBroadcast();
        finish();
    }

    /**
     * Sends a "com.ralvivik.show_load" broadcast with isShow set to "no".
     */
    final void sendHideLoadBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.ralvivik.show_load");
        intent.putExtra("isShow", "no");
        sendBroadcast(intent);
    }

    /**
     * 初始化控件++
     */
    private void initViews() {
        no_intentLayout.setOnClickListener(this);
        title.setText("图片下载");
        title.setVisibility(View.VISIBLE);
        // 左边返回按钮的可见++
        home_as_up.setVisibility(View.VISIBLE);
        home_as_up.setOnClickListener(this);
        btn_start.setOnClickListener(this);
        // readPreferences may return null. A stored "0.0" is skipped, and a number such as
        // "1234.5" makes fileSzie 1234.5 because the field starts at 0.0. Text that is not a
        // number makes parseDouble throw.
        String fl = StringUtils.readPreferences(context, "loadImg", "fileLength");
        if (fl != null) {
            if (!"0.0".equals(fl)) {
                fileSzie += Double.parseDouble(fl);
            }
        }
        load_process.setVisibility(View.VISIBLE);
    }

    String str = "";

    public void startDownloadThread() {
        str = "http://www.coachapp.example/KM/question_img.zip";
        // AppState.currentUrl is joined directly to the file name, so it has to end with a path
        // separator.
        String path = AppState.currentUrl + "question_img.zip";
        loader = loaderMap.get(str);
        if (loader == null) {
            loader = new FileDownloader(str, path, 1, this,
                    mHandler);
            loaderMap.put(str, loader);
        }
        // A loader that is already downloading starts no second task.
        if (!loader.isDownloading()) {
            DownloadTask task = new DownloadTask();
            // A String[] argument keeps the varargs array's runtime type as String[], so the
            // (String[]) cast in doInBackground succeeds.
            task.execute(new String[0]);
        }
    }

    /**
     * Builds a 5-pixel-high horizontal bar at the end of main_layout only if injection left
     * progressBar null.
     */
    private void showPBar() {
        if (progressBar == null) {
            int style = android.R.attr.progressBarStyleHorizontal;
            progressBar = new ProgressBar(this, null, style);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, 5);
            ll.addView(progressBar, p);
        }
        load_process.setVisibility(View.VISIBLE);
    }

    /**
     * 异步创建下载目标文件的任务++
     *
     */
    class DownloadTask extends AsyncTask<Object, String, Object> {

        public DownloadTask() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Object doInBackground(Object... params) {

            // Runs on the AsyncTask worker thread; the result is always the empty string.
            return prepareTargetFile((String[]) params);
        }

        @Override
        protected void onPostExecute(Object result) {

            // handlePostResult only calls AsyncTask's own onPostExecute, so success or failure is
            // seen only through taskHandler messages.
            handlePostResult((String) result);
        }

        /**
         * 根据产生的文件大小来创建文件++
         */
        protected String prepareTargetFile(String... params) {

            // One message is obtained before the try so the success and failure branches can both
            // fill and send it.
            Message message = taskHandler
                    .obtainMessage();
            try {
                URL url = new URL(
                        "http://www.coachapp.example/KM/question_img.zip");
                HttpURLConnection conn = (HttpURLConnection) url
                        .openConnection();

                conn.setConnectTimeout(5 * 1000);
                conn.setRequestMethod("GET");

                // getContentLength gives -1 when the server sends no length, and setLength then
                // fails into the failure branch.
                fileSize = conn.getContentLength();

                File file = new File(AppState.currentUrl + "question_img.zip");
                if (!file.exists()) {
                    file.createNewFile();
                }
                // "rwd" mode writes content changes to storage synchronously. setLength then makes
                // the file exactly fileSize bytes, extending or truncating any file already there.
                RandomAccessFile raf = new RandomAccessFile(file, "rwd");
                try {
                    raf.setLength(fileSize);
                } finally {
                    raf.close();

                    conn.disconnect();
                }

                // Success is reported only after the local file has been sized.
                message.what = PARSING_SUCCESS;
                taskHandler.sendMessage(message);
            } catch (Exception e) {
                // Any exception, from a bad URL, network or file I/O, is reported as
                // DOWN_PARSING_FALI.
                message.what = DOWN_PARSING_FALI;
                taskHandler.sendMessage(message);
                e.printStackTrace();
            }

            return "";
        }

        protected void handlePostResult(String result) {
            super.onPostExecute(result);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // fileSize is still 0 here if DownloadTask never ran.
        StringUtils.writePreferences(context, "loadImg", "fileLength", fileSzie
                + "");
        StringUtils.writePreferences(context, "fileInfo", "fileSize",
                fileSize + "");

        if (bro != null) {
            unregisterReceiver(bro);
        }
    }

    /**
     * Each run posts a fresh what=2 message carrying the current progress in arg1.
     */
    private class ProgressTimerTask extends TimerTask {

        @Override
        public void run() {
            Message m = new Message();
            m.what = 2;
            m.arg1 = progress;

            taskHandler.sendMessage(m);

        }
    }

    private BroadcastReceiver bro = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            // A null active network means no connection; any other value, mobile or Wi-Fi, counts
            // as restored.
            if (networkInfo == null) {
                onNetworkLost();
            } else {
                onNetworkRestored();
            }
        }
    };

    private void regBro() {
        IntentFilter f = new IntentFilter();
        f.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        registerReceiver(bro, f);
    }

    /**
     * 网络断开时提示并暂停下载
     */
    final void onNetworkLost() {
        no_intentLayout.setVisibility(View.VISIBLE);
        Toast.makeText(context, "网络已断掉，下载意外终止", Toast.LENGTH_SHORT)
                .show();
        // Pauses and resets the button only when a download is running, state "2".
        if (state.equals("2")) {
            pauseDownloadThread();
            btn_start.setText("开始下载");
            state = "1";
        }
    }

    final void onNetworkRestored() {
        no_intentLayout.setVisibility(View.GONE);
    }

    public void pauseDownloadThread() {
        // str stays empty until startDownloadThread sets it and puts the loader in loaderMap, so
        // this lookup runs only after that.
        if (!"".equals(str)) {
            FileDownloader f = loaderMap.get(str);
            f.pause();
        }

    }

    /**
     * "1" means idle or paused and "2" means running; each click flips it along with the button
     * text.
     */
    String state = "1";

    @Override
    public void onClick(View v1) {

        switch (v1.getId()) {
            case R.id.btn_start:
                // Storage is checked before network, and both checks return without changing
                // state.
                if (!ZIP.isStorageState()) {
                    Toast.makeText(context, "亲，对不起您的手机没有装SD卡，图片下载无法进行",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!isNet()) {
                    Toast.makeText(context, "现在没有网络不能进行正常下载",
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                time.setVisibility(View.VISIBLE);
                if (state.equals("1")) {
                    // On mobile data without confirmation, the dialog is shown and state stays
                    // "1", so no download starts.
                    if (isMobile() && !wified) {
                        showWifi();
                        return;
                    }
                    startDownloadThread();
                    btn_start.setText("暂停下载");
                    state = "2";
                } else if (state.equals("2")) {
                    pauseDownloadThread();
                    btn_start.setText("开始下载");
                    state = "1";
                }
                break;
            case R.id.no_intent:
                HttpClientUtils.setIntent(context);
                break;
            case R.id.home_as_up:
                finish();
                break;
            default:
                break;
        }
    }

    Dialog dia;

    private void showWifi() {
        dia = new Dialog(context, R.style.customDialog);
        dia.setContentView(R.layout.remind_no_wifi);
        Window window = dia.getWindow();
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams lp = window.getAttributes();
        // The window attributes are written back unchanged.
        window.setAttributes(lp);
        dia.show();
        TextView ok = (TextView) window.findViewById(R.id.ok);
        TextView no = (TextView) window.findViewById(R.id.no);

        // Both dialog listeners receive this activity, so their actions can act back on this
        // screen.
        ok.setOnClickListener(new DownImgPauseClickListener(this));
        no.setOnClickListener(new DownImgCancelClickListener(this));

    }

    private boolean isMobile() {
        ConnectivityManager connectMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobNetInfo = connectMgr.getActiveNetworkInfo();
        // isNet() runs first, which guarantees mobNetInfo is non-null before getType is called.
        if (isNet() && (mobNetInfo.getType() == ConnectivityManager.TYPE_MOBILE)) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isNet() {

        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        if (networkInfo != null) {
            return true;
        } else {
            return false;
        }
    }
}
