/*
 * Shows news detail pages the user can flip through sideways, one WebView page for each id in
 * AppState.selectedAnswers, starting at the position passed in the "currentItem" extra. Whenever a
 * page becomes current, loadItem takes the id and title at that position from AppState, records
 * the id as read in shared preferences, and points that page's WebView at the detail URL with the
 * id appended. The share button sends the current title and the same link through the OnekeyShare
 * dialog, and the back button closes the screen.
 */
package com.jaldatia;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jaldatia.adapter.MyViewPagerAdapter;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.view.ProgressWebView;
import com.ralvivik.R;

import org.taptwo.android.widget.ViewFlow;

import app.state.AppState;

/**
 * 新闻详细页面
 */
public class NewsContentActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Fields marked with ViewInject are filled by inject.ViewInjector in onCreate, using the ids
     * given.
     */
    @inject.ViewInject(id = R.id.title)
    private TextView titleView;
    @inject.ViewInject(id = R.id.home_as_up)
    private Button backButton;
    /**
     * Base address of the detail page; the news id is appended directly, and the result serves
     * both as the WebView URL and as the shared link.
     */
    private static final String DETAIL_URL = "http://www.portal.example/News/APPNewsDetail.aspx?id=";
    @inject.ViewInject(id = R.id.share)
    private Button shareButton;
    private Context context;
    @inject.ViewInject(id = R.id.viewFlow)
    private ViewFlow viewFlow;
    ProcessDialogUtil processDialog;
    /**
     * Index into the AppState lists of the page opened first; it is -1 until read from the
     * launching intent.
     */
    private int currentItem = -1;

    private MyViewPagerAdapter pagerAdapter;
    private LayoutInflater inflater;
    private ProgressWebView webView;
    private DetailPagerAdapter contentAdapter;

    /**
     * currentId and currentTitle hold the page last passed to loadItem and feed the share action.
     */
    private String currentId = "";
    private String currentTitle = "";

    /**
     * Supplies one WebView page per entry of AppState.selectedAnswers to the ViewFlow; a page
     * stays blank until setupWebView loads it.
     */
    class DetailPagerAdapter extends BaseAdapter implements View.OnClickListener {
        private LayoutInflater inflater = LayoutInflater.from(context);
        private View currentView;

        @Override
        public int getCount() {
            return AppState.selectedAnswers.size();
        }

        @Override
        public Object getItem(int position) {
            return AppState.selectedAnswers.get(position);
        }

        @Override
        public long getItemId(int position) {

            // Every item reports id 0, so ids do not distinguish pages.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // New rows inflate the web view layout and keep a holder in the view tag, and recycled
            // rows reuse that holder; the holder goes into the activity field currentHolder, which
            // therefore refers to the last row built.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.activity_webview_layout, null);
                currentHolder = new ViewHolder2();
                currentHolder.webView = (ProgressWebView) convertView.findViewById(R.id.webView);
                convertView.setTag(currentHolder);
            } else {
                currentHolder = (ViewHolder2) convertView.getTag();
            }
            // Remembers the view for the starting position only; getCurrentView returns null until
            // the ViewFlow has asked for that position.
            if (position == currentItem) {
                currentView = convertView;
            }

            return convertView;
        }

        @Override
        public void onClick(View v) {
        }

        public View getCurrentView() {
            return currentView;
        }
    }

    private ViewHolder2 currentHolder = null;

    class ViewHolder2 {
        ProgressWebView webView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_layot);
        // Runs after setContentView so the annotated ids can be found in the layout just set.
        inject.ViewInjector.inject(this);
        context = this;
        processDialog = new ProcessDialogUtil(NewsContentActivity.this);
        initViews();

    }

    private void initViews() {
        contentAdapter = new DetailPagerAdapter();
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(R.string.new_title_detail);

        backButton.setVisibility(View.VISIBLE);
        backButton.setOnClickListener(this);

        shareButton.setVisibility(View.VISIBLE);
        shareButton.setOnClickListener(this);

        inflater = LayoutInflater.from(this);

        // Defaults to -1 when the extra is missing; loadItem indexes the AppState lists with it
        // directly, so the caller must pass a valid position.
        currentItem = getIntent().getIntExtra("currentItem", -1);

        // The adapter is attached and the flow moved to currentItem before loadItem, so the
        // starting page's view can already be built when getCurrentView is read.
        viewFlow.setAdapter(contentAdapter);
        contentAdapter.notifyDataSetChanged();
        viewFlow.setSelection(currentItem);

        // If that view has not been built yet, getCurrentView is null and this call only records
        // the id as read; later pages are loaded by the switch listener.
        loadItem(currentItem, contentAdapter.getCurrentView());
        viewFlow.setOnViewSwitchListener(new ViewFlow.ViewSwitchListener() {

            @Override
            public void onSwitched(View view, int position) {

                loadItem(position, view);
            }
        });
    }

    /**
     * Reads id and title from the two AppState lists at the same index, so both need at least
     * position + 1 entries in matching order; the id is saved as read even when no view is
     * available to show it.
     */
    private void loadItem(int position, View view) {
        currentId = AppState.selectedAnswers.get(position);
        currentTitle = AppState.allAnswers.get(position);

        saveReadId(currentId);

        if (view != null)
            setupWebView(currentId, view);
    }

    @Override
    public void onClick(View v) {

        // home_as_up finishes the activity; share uses the id and title from the most recent
        // loadItem.
        switch (v.getId()) {
        case R.id.home_as_up:
            finish();
            break;
        case R.id.share:
            showShare(currentTitle, DETAIL_URL + currentId);
            break;
        }
    }

    private void setupWebView(String id, View view) {
        webView = (ProgressWebView) view.findViewById(R.id.webView);
        // Starts at 120 percent scale; the density checks below then pick a default zoom.
        webView.setInitialScale(120);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUseWideViewPort(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Maps screen density to zoom: 120 dpi gives CLOSE, 160 gives MEDIUM, 213, 240 and 320
        // give FAR, and anything else, such as 480, falls back to MEDIUM.
        int dpi = metrics.densityDpi;
        Log.d("maomao", "densityDpi = " + dpi);
        if (dpi == 240) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dpi == 160) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        } else if (dpi == 120) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.CLOSE);
        } else if (dpi == 320) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else if (dpi == 213) {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        } else {
            webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        }
        // This replaces the SINGLE_COLUMN set above; the last layout algorithm set is the one in
        // effect.
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        webSettings.setUseWideViewPort(true);// 设置此属性，可任意比例缩放。大视图模式
        webSettings.setTextSize(WebSettings.TextSize.NORMAL);
        if (webView != null) {

            // Both a finished load and a load error close the loading dialog that loadPage opens.
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    if (processDialog != null)
                        processDialog.closeLoadDialog();
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description,
                        String failingUrl) {
                    super.onReceivedError(view, errorCode, description, failingUrl);
                    if (processDialog != null)
                        processDialog.closeLoadDialog();
                }
            });

            loadPage(DETAIL_URL + id);

            webView.setOnCloseListener(new ProgressWebView.OnCloseListener() {

                @Override
                public void onClose() {
                }
            });
        }
    }

    /**
     * Does nothing when no WebView has been set up yet; otherwise starts loading the URL, shows
     * the loading dialog and reloads, and the WebViewClient callbacks from setupWebView close the
     * dialog.
     */
    public void loadPage(String url) {
        if (webView == null)
            return;
        webView.loadUrl(url);
        processDialog.showDialog("加载中...");
        webView.reload();
    }

    private void saveReadId(String readId) { // 保存id到sharedprefrences.xml

        // Read ids are kept as one comma-separated string under key id in the newIds preferences.
        String resultnewsStr = StringUtils
                .readPreferences(NewsContentActivity.this, "newIds", "id");

        if (resultnewsStr != null) {
            // Prefixing a comma and searching for ",id," matches whole ids only: with stored
            // "12,7," the test string ",12,7," contains ",7," so 7 is not added again, while 1
            // does not match inside ",12,". Matching relies on every stored id being followed by a
            // comma.
            if (!("," + resultnewsStr).contains("," + readId + ",")) {
                resultnewsStr = StringUtils.getStrs(readId, resultnewsStr);
            }
        } else {
            // Nothing stored yet, so getStrs receives null as the existing list.
            resultnewsStr = StringUtils.getStrs(readId, resultnewsStr);
        }
        StringUtils.writePreferences(NewsContentActivity.this, "newIds", "id", resultnewsStr);
    }

    private void showShare(String text, String url) {
        // The share SDK is initialised on every share, just before the dialog is built.
        ShareSDK.initSDK(this);
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(text);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(text + " \r\n来自示例 平台");
        // The share image is a fixed file under AppState.currentUrl, the same for every article.
        oks.setImagePath(AppState.currentUrl + "mylovercar_titleImags/20150530201710show3.jpg");
        oks.setUrl(url);
        // comment是我对这条分享的评论
        oks.setComment("我是评论文本");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(this);
    }
}
