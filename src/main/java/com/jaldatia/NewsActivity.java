/*
 * Shows the news tab as a fragment: a rotating image banner above a list of headlines, with a
 * no-network panel shown in place of the content. onViewCreated stores the host activity as
 * context, binds the views and registers a connectivity receiver. showContent reveals the content
 * frame and starts two background POST requests, one for banner images and one for headlines. Each
 * request reports its outcome to the shared handler as a Message rather than through
 * onPostExecute. showAds and bindNewsList turn JSON replies into the banner URL list and the list
 * adapter, and tapping a headline opens NewsContentActivity with the tapped row position.
 */
package com.jaldatia;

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
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.adapter.LoopImageAdapter;
import com.jaldatia.adapter.ImageAdapter;
import com.jaldatia.adapter.NewsAdapter;
import com.jaldatia.model.ImgModel;
import com.jaldatia.model.NewsModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.Utillity;
import com.jaldatia.view.ImageCycleView;
import com.jaldatia.view.RoundImageView;
import com.ralvivik.R;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.taptwo.android.widget.MyListView;
import org.taptwo.android.widget.MyViewFlow;

import app.state.AppState;

/**
 * 新闻页面，从左到右，从上到下依次是： 首部菜单栏：图片、标题和图片
 */
public class NewsActivity extends Fragment implements View.OnClickListener {
    private MyListView newsListView;
    private ImageView menuImage;
    private TextView titleView;
    private RoundImageView photoImage;

    private ProgressBar progressBar;
    private TextView emptyText, hintText;
    private ImageView refreshImage;

    String pendingText;
    ProcessDialogUtil processDialog;

    private LayoutInflater layoutInflater;
    private LinearLayout footerLayout;
    private RotateAnimation rotateIn, rotateOut;

    private LayoutInflater inflater;
    private NewsAdapter newsAdapter;
    private LoopImageAdapter listAdapter;
    private ImageAdapter imgAdapter;

    private ScrollView scrollView;
    private LinearLayout contentLayout;
    private LinearLayout noNetworkLayout;

    ConnectivityManager connectivityManager;

    NetworkInfo networkInfo;

    Context context;

    ImageView noWifiImage;

    /**
     * Message codes written to Message.what by the two load tasks: MSG_RESULT carries the banner
     * reply in obj, MSG_FAILURE marks a non-200 status and MSG_ERROR any exception; MSG_SUCCESS is
     * 0, the same value a freshly created Message has for what.
     */
    private static final int MSG_SUCCESS = 0;
    private static final int MSG_FAILURE = 1;
    private static final int MSG_ERROR = 2;
    private static final int MSG_RESULT = 3;

    private MyViewFlow viewFlow;
    private boolean flag = false;
    private Handler handler;// 处理异步消息的handler

    private int pageNum;
    private boolean loading;
    private int pullDistance;

    FrameLayout contentFrame;

    private BroadcastReceiver connectivityReceiver;

    private int maxCount = 3;
    /**
     * Organisation id sent with the headline request; it stays empty, so the request carries no
     * orgId, unless loadOrgId finds a logged-in user with a non-empty one.
     */
    private String orgId = "";

    /**
     * The receiver and handler are built here, before any view exists, and both are given this
     * fragment; the receiver is only registered later, in onViewCreated.
     */
    public NewsActivity() {
        connectivityReceiver = new NewsNetworkReceiver(this);
        handler = new NewsMessageHandler(this);
        loading = false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.news, container, false);
    }

    /**
     * 界面初始化
     * 
     */
    private void initViews(View view) {
        menuImage = (ImageView) view.findViewById(R.id.three_point);
        menuImage.setVisibility(View.VISIBLE);

        titleView = (TextView)view.findViewById(R.id.title);
        titleView.setVisibility(View.VISIBLE);
        
        photoImage = (RoundImageView) view.findViewById(R.id.photo_img);
        photoImage.setVisibility(View.VISIBLE);
        photoImage.setOnClickListener(this);
        titleView.setText("新闻");

        // imageUrls is created once here and then cleared and refilled in place by showAds, so the
        // banner is always handed the same list object.
        imageUrls = new ArrayList<String>();
        adCycleView = (ImageCycleView) view.findViewById(R.id.ad_view);
        noWifiImage = (ImageView) view.findViewById(R.id.no_wifi_img);

        noNetworkLayout = (LinearLayout) view.findViewById(R.id.no_intent);
        noNetworkLayout.setOnClickListener(this);

        contentFrame = (FrameLayout) view.findViewById(R.id.framelayout);

        newsListView = (MyListView) view.findViewById(R.id.myListView);
        imgModels = new ArrayList<ImgModel>();

        // Both adapters take context, which onViewCreated sets before calling initViews; running
        // initViews earlier would hand them a null context.
        imgAdapter = new ImageAdapter(context, imgModels);
        listAdapter = new LoopImageAdapter(context, null);

        // Read once when the views are built, so orgId reflects the login state at that moment
        // until the view is created again.
        loadOrgId();

        newsListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                // Only the row position travels to the detail screen, which uses it to index
                // AppState.selectedAnswers and AppState.allAnswers, so those lists must be in the
                // same order as the rows shown here.
                Intent intent = new Intent(getActivity(), NewsContentActivity.class);
                intent.putExtra("currentItem", position);
                startActivity(intent);
            }
        });
        // Both scroll callbacks are empty, so scrolling triggers no paging or further loading.
        newsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
            }
        });
    }

    /**
     * 注册网络状态监听事件
     */
    private void registerNetworkReceiver() {
        // Listens for the platform connectivity-change broadcast; the matching unregister is in
        // onDestroy.
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(connectivityReceiver, mFilter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // context must be set before initViews, which passes it to the adapters.
        context = getActivity();
        inflater = LayoutInflater.from(context);
        processDialog = new ProcessDialogUtil(context);
        initViews(view);

        // Registered after initViews, so the views already exist before any broadcast can reach
        // the receiver.
        registerNetworkReceiver();
    }

    /**
     * 显示无网络情况
     */
    final void showNoNetwork() {
        // Hides the whole content frame and shows the no-network image and panel; the panel is
        // clickable and handled in onClick.
        contentFrame.setVisibility(View.GONE);
        noWifiImage.setVisibility(View.VISIBLE);
        noNetworkLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Reverses showNoNetwork and then calls loadData, so every call issues both network requests
     * again and their replies replace what is on screen.
     */
    final void showContent() {
        contentFrame.setVisibility(View.VISIBLE);
        noWifiImage.setVisibility(View.GONE);
        noNetworkLayout.setVisibility(View.GONE);
        loadData();
    }

    /**
     * 加载后台数据
     */
    private void loadData() {
        // Each task posts its own result message to the handler; nothing here waits for or
        // combines the two replies.
        new ImageLoadTask().execute(new String[]{"http://www.portal.example:9002/app/tupianservice/"});
        new NewsLoadTask().execute(new String[]{"http://www.portal.example:9002/app/newsservice/"});
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters, from the same activity, the receiver that onViewCreated registered.
        if (connectivityReceiver != null) {
            getActivity().unregisterReceiver(connectivityReceiver);
        }
    }

    private void loadOrgId() {
        // orgId keeps its empty default when no user is logged in or the user's org id is the
        // empty string.
        if (AppState.loggedInUser != null && !"".equals(AppState.loggedInUser.getOrgId())) {
            orgId = AppState.loggedInUser.getOrgId();
        }
    }

    private ArrayList<String> imageUrls;
    private ImageCycleView adCycleView;
    private List<ImgModel> imgModels;
    /**
     * Both callbacks are empty, so taps on the banner do nothing and displayImage puts nothing
     * into the ImageView from this side.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {

        public void onImageClick(int position, View imageView) {
        }

        public void displayImage(String imageURL, ImageView imageView) {
        }
    };

    /**
     * Expects a reply shaped like {"Info":[{"TuPianURL":"a"},{"TuPianURL":"b"}]}, which leaves
     * imageUrls as [a, b] and hands that list to the banner. A missing key or wrong type throws
     * into the catch below; because the list is cleared first, a failure part way leaves it
     * holding only the entries read so far, and the banner is not updated.
     */
    private void showAds(JSONObject result) {
        try {
            imageUrls.clear();
            JSONArray array = (JSONArray) result.get("Info");
            Log.d("sssssssssssss", array.toString());
            int lengthXml = array.length();
            for (int pos = 0; pos < lengthXml; pos++) {
                JSONObject object = array.getJSONObject(pos);
                imageUrls.add(object.getString("TuPianURL"));
            }
            adCycleView.setImageResources(imageUrls, mAdCycleViewListener);

            Utillity.setListViewHeightBasedOnChildren(newsListView);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh Message that carries the text in its data bundle under the key "hand" instead
     * of in obj; its what keeps the default of 0, which equals MSG_SUCCESS.
     */
    Message createMessage(String strContent) {
        Log.d("defineNewMessage", strContent);
        Message message = new Message();
        Bundle localBundle = new Bundle();
        localBundle.putString("hand", strContent);
        message.setData(localBundle);
        return message;
    }

    List<NewsModel> newsList;

    /**
     * Reads the NewsTitleInfo array into NewsModel rows, mapping ID, Title, FBDT as publish date,
     * Hots and OrgName; e.g. [{"ID":"7","Title":"t","FBDT":"d","Hots":"3","OrgName":"o"}] yields
     * one row. newsList is replaced before parsing, so after a parse error it holds the partial
     * rows, while the list view keeps its previous adapter because the new one is only set after
     * the loop.
     */
    final void bindNewsList(JSONObject result) {
        try {
            newsList = new ArrayList<NewsModel>();
            JSONArray array = (JSONArray) result.get("NewsTitleInfo");
            Log.d("sssssssssssss", array.toString());
            int lengthXml = array.length();
            for (int pos = 0; pos < lengthXml; pos++) {
                JSONObject object = array.getJSONObject(pos);
                NewsModel newsModel = new NewsModel();
                newsModel.setID(object.getString("ID"));
                newsModel.setTitle(object.getString("Title"));
                newsModel.setPubDate(object.getString("FBDT"));
                newsModel.hots = object.getString("Hots");
                newsModel.jiaxiao = object.getString("OrgName");
                newsList.add(newsModel);
            }
            newsAdapter = new NewsAdapter(newsList, context);
            newsListView.setAdapter(newsAdapter);
        } catch (Exception e) {

            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View v) {
        // Handles only the no-network panel and the avatar; clicks from any other view fall
        // through with no action.
        switch (v.getId()) {
        case R.id.no_intent:
            HttpClientUtils.setIntent(getActivity());
            break;
        case R.id.photo_img:
            // The cast requires the host activity to be MainActivity; the drawer opens only when
            // that activity exposes a left menu view.
            View leftMenu = ((MainActivity) getActivity()).getLeftMenuContent();
            if (leftMenu != null) {
                ((MainActivity) getActivity()).getDrawerLayout().openDrawer(leftMenu);
            }
            break;
        }
    }

    /**
     * Fetches banner data off the main thread; the reply reaches the UI only as a MSG_RESULT
     * message with the raw text in obj, because onPostExecute does nothing with the returned
     * string.
     */
    class ImageLoadTask extends AsyncTask<Object, Void, String> {

        public ImageLoadTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            // execute is given a String[], which the Object varargs parameter takes as the array
            // itself, so this cast back to String[] holds; only the first element is used as the
            // URL.
            return fetchImages((String[]) params);
        }

        protected String fetchImages(String... uris) {
            Message message = handler.obtainMessage();
            String strcontent = "";
            // 拼接字符串，内容设置
            JSONObject jsonObj = new JSONObject();

            try {
                // Builds the body {"type":4,"data":[{"type":"2","count":"5"}]}; the outer type is
                // a number while the inner values are strings.
                jsonObj.put("type", 4);
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                object.put("type", "2");
                object.put("count", "5");
                array.put(object);
                jsonObj.put("data", array);
            } catch (Exception e) {

                e.printStackTrace();
            }
            strcontent = jsonObj != null ? jsonObj.toString() : "";
            byte[] data = strcontent.getBytes();
            String uriString = uris[0];

            // result stays empty unless a 200 reply is read, and that empty string is also what
            // the task returns on failure.
            String result = "";
            URL uri;
            HttpURLConnection conn = null;
            try {
                uri = new URL(uriString);
                conn = (HttpURLConnection) uri.openConnection();
                conn.setRequestMethod("POST");
                // Only connecting is limited, to 5 000 ms; no read timeout is set here.
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");

                conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Log.d("sssssssssssss", "write");
                // Writing the body and closing the stream sends the request; getResponseCode then
                // waits for the reply.
                OutputStream outStream = conn.getOutputStream();
                outStream.write(data);
                outStream.close();
                Log.d("sssssssssssss", "writeed");
                if (conn.getResponseCode() == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String line;
                    // readLine drops line breaks, so a multi-line reply is joined into one string
                    // without them, which JSON parsing tolerates.
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    bufferedReader.close();
                    Log.d("sssssssssssss", result);
                    Log.d("sssssssssssss", "成功");
                    message.what = MSG_RESULT;
                    message.obj = result;
                    // The message was obtained from handler at the start, so it is already
                    // addressed to it.
                    handler.sendMessage(message);
                } else {
                    result = "";
                    Log.d("sssssssssssss", "失败");
                    Log.d("sssssssssssssaa", conn.getResponseCode() + "");
                    message.what = MSG_FAILURE;
                    // On a non-200 status only the what code is sent; the status value itself goes
                    // only to the log.
                    handler.sendMessage(message);
                }
            } catch (Exception e) {
                Log.d("sssssssssssss", String.valueOf(e.getMessage()));
                // Any exception, from URL parsing through reading the reply, lands here and is
                // reported as MSG_ERROR with obj left unset.
                message.what = MSG_ERROR;
                handler.sendMessage(message);
            } finally {
                // disconnect runs on every path, including after an exception.
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }

    /**
     * Same request flow as ImageLoadTask, aimed at the headline service, but a success reply is
     * delivered through createMessage as a bundle string rather than in obj.
     */
    class NewsLoadTask extends AsyncTask<Object, Void, String> {

        public NewsLoadTask() {
            super();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Object... params) {
            return fetchNews((String[]) params);
        }

        protected String fetchNews(String... uris) {
            Message message = handler.obtainMessage();
            String strcontent = "";
            // 拼接字符串，内容设置
            JSONObject jsonObj = new JSONObject();

            try {
                jsonObj.put("type", 4);
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();

                // With an empty orgId the body is {"type":4,"data":[{}]}; with orgId "5" it is
                // {"type":4,"data":[{"orgId":"5"}]}.
                if (!"".equals(orgId)) {
                    object.put("orgId", orgId);
                }

                array.put(object);
                jsonObj.put("data", array);
            } catch (Exception e) {

                e.printStackTrace();
            }
            strcontent = jsonObj != null ? jsonObj.toString() : "";
            // Content-Length is taken from these bytes, so it counts encoded bytes; an orgId with
            // non-ASCII characters makes it larger than the string's character count.
            byte[] data = strcontent.getBytes();
            Log.d("sssssssssssss", "xml");
            String uriString = uris[0];
            String result = "";
            URL uri;
            HttpURLConnection conn = null;
            try {
                uri = new URL(uriString);
                conn = (HttpURLConnection) uri.openConnection();
                conn.setRequestMethod("POST");
                conn.setConnectTimeout(5 * 1000);
                conn.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");

                conn.setRequestProperty("Content-Length", String.valueOf(data.length));
                conn.setDoInput(true);
                conn.setDoOutput(true);
                Log.d("sssssssssssss", "write");
                OutputStream outStream = conn.getOutputStream();
                outStream.write(data);
                outStream.close();
                Log.d("sssssssssssss", "writeed");
                if (conn.getResponseCode() == 200) {
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                            conn.getInputStream()));
                    String line;
                    while ((line = bufferedReader.readLine()) != null) {
                        result += line;
                    }
                    bufferedReader.close();
                    Log.d("sssssssssssss", result);
                    Log.d("sssssssssssss", "成功");
                    // The what set here belongs to the obtained message, which is not sent on
                    // success; the message actually sent is the new one from createMessage, whose
                    // what is 0 by default and so reads as MSG_SUCCESS.
                    message.what = MSG_SUCCESS;
                    handler.sendMessage(createMessage(result));
                } else {
                    result = "";
                    Log.d("sssssssssssss", "失败");
                    Log.d("sssssssssssssaa", conn.getResponseCode() + "");
                    message.what = MSG_FAILURE;
                    handler.sendMessage(message);
                }
            } catch (Exception e) {

                Log.d("sssssssssssss", String.valueOf(e.getMessage()));
                message.what = MSG_ERROR;
                handler.sendMessage(message);
            } finally {
                if (conn != null) {
                    conn.disconnect();
                }
            }
            // onPostExecute ignores this value; the reply reaches the UI only through the handler.
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
        }
    }
}
