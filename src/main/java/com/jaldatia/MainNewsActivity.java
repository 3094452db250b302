/*
 * Drives the news tab: a list of news rows under a banner header and above a load-more footer,
 * plus a go-to-top button, an avatar, and a no-network panel. onViewCreated finds the views,
 * registers two broadcast receivers, draws the avatar, requests the first news page and reads the
 * installed version. The news, banner and version requests go through the shared HttpClientUtils
 * with ids 600001, 3 and 400001, each tagged with this class's simple name, and their replies are
 * delivered to handler. newsList backs newsAdapter and grows page by page, with pageOffset sent as
 * the start index. A login or exit broadcast clears the list, resets the offset and reloads from
 * the first page.
 */
package com.jaldatia;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.adapter.NewsAdapter;
import app.state.AppState;
import com.jaldatia.model.NewsModel;
import com.jaldatia.model.VersionModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.MessageDialog;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.ZIP;
import com.jaldatia.view.ImageCycleView;
import com.jaldatia.view.RefreshableView;
import com.jaldatia.view.RoundImageView;
import com.ralvivik.R;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks on the header buttons and the no-network panel itself; list, scroll, refresh and
 * dialog events go to separate listener classes that are given this fragment.
 */
public class MainNewsActivity extends Fragment implements View.OnClickListener{
	
	//驾校动态接口地址
	private static final String NEWS_URL = "http://www.drivingapp.example:9002/app/newsservice/";
	//轮播图片接口地址
	private static final String PICTURE_URL = "http://www.drivingapp.example:9002/app/tupianservice/";
	//版本更新接口地址
	private static final String VERSION_URL = "http://www.drivingapp.example:9003/app/AppVersion";
	
	Context context;
	private View rootView;
	ListView newsListView;
	List<NewsModel> newsList;
	private NewsAdapter newsAdapter;
	RefreshableView refreshableView;
	//广告轮播图 ImageCycleView
    private ImageCycleView adView = null;
    //广告图数据
    private ArrayList<String> bannerUrls;
    //广告栏布局
    private View adHeaderView;
    //每页数量
    private static final String PAGE_SIZE = "10";
    /**
     * Set by getLocalOrgId from the logged-in user when that id is non-empty; otherwise it stays
     * "".
     */
    private String orgId = "";
    /**
     * Sent as "JSUM" with each news request. The retry panel and the login/exit broadcast set it
     * back to 0.
     */
    int pageOffset = 0;
    //位置显示TextView
    private TextView locationText;
    //标题显示TextView
    private TextView titleText;
    //显示三个点的ImageView
    private ImageView threePointView;
    //头像ImageView
    RoundImageView photoImage;
    //返回顶部按钮
    private ImageButton goTopButton;
    //没有网络时显示的布局
    LinearLayout noIntentLayout;
    //加载更多布局
    LinearLayout loadMoreLayout;
    //没有更多数据提示
    TextView noMoreDescText;
    //控制判断是否正在加载数据
    boolean isLoadingMore = false;
    //判断是否需要显示加载提示框
    boolean showLoading = false;
    //判断是否处于下拉刷新状态
    boolean refreshing = false;
    //图片的本地存储路径
    private File photoFile;
    //当前版本Name
    private String versionName = "";
    //当前版本Code
    private int versionCode = -1;
    //服务器上的版本信息
    private VersionModel versionModel;
    MessageDialog messageDialog;
    private StaticBroadcastReceiver staticReceiver;
    private ChangeBroadcastReceiver changeReceiver;
    
    ProcessDialogUtil progressDialog;
    ConnectivityManager connectivityManager;
    String pendingStatus;
    NetworkInfo networkInfo;
    
    private HttpClientUtils httpUtils;
    
    /**
     * Tracks the go-top button's current state, so its show or hide animation runs only when the
     * state changes, not on every scroll event.
     */
    private boolean buttonVisible = false;
    private Animation showAnimation = null;
    private Animation hideAnimation = null;
    
    int scrollOffset = 0;
    
	 /**
	  * Only inflates the layout without attaching it; all setup waits for onViewCreated, where the
	  * view exists.
	  */
	 @Override
	 public View onCreateView(LayoutInflater inflater, ViewGroup container,
	            Bundle savedInstanceState) {
	        View view = inflater.inflate(R.layout.layout_news, container, false);
	        return view;
	        
	    }
	 
	 public StaticBroadcastReceiver getStaticReceiver(){
		 return staticReceiver;
	 }
	 
	 public ChangeBroadcastReceiver getChangeReceiver(){
		    return changeReceiver;
	 }
	    
	 /**
	  * context, progressDialog and httpUtils are set before initViews because refreshAvatar inside
	  * it may show the dialog. loadNews comes after initViews because parsed rows go into the
	  * newsList and adapter that initViews creates.
	  */
	 @Override
	 public void onViewCreated(View view, Bundle savedInstanceState) {
	        super.onViewCreated(view, savedInstanceState);
	        context = this.getActivity();
	        progressDialog = new ProcessDialogUtil(context);
	        httpUtils = HttpClientUtils.getHttpUtils();
	        rootView = view;
	        initViews();
	        loadNews();
	        //读取本应用的版本信息
	        this.readPackageVersion();
	    }
    
    private void initViews(){
    	//定位
        locationText = (TextView) rootView.findViewById(R.id.current_location);
        //返回顶部按钮
        goTopButton = (ImageButton) rootView.findViewById(R.id.go_top);
        goTopButton.setOnClickListener(this);
    	//标题
    	titleText = (TextView) rootView.findViewById(R.id.title);
    	//三点
    	threePointView = (ImageView) rootView.findViewById(R.id.three_point);
    	//头像
    	photoImage = (RoundImageView) rootView.findViewById(R.id.photo_img);
    	//没有网络时候显示的布局
    	noIntentLayout = (LinearLayout) rootView.findViewById(R.id.no_intent);
    	newsListView = (ListView) rootView.findViewById(R.id.myListView);
    	refreshableView = (RefreshableView) rootView.findViewById(R.id.refreshable_view);	   	
    	messageDialog = new MessageDialog(this.getActivity());
    	versionModel = new VersionModel();
    	//默认查询的页面偏移值
    	pageOffset = 0;
    	//从本地获取orgId的值
    	this.getLocalOrgId();
    	
    	// A fresh list and adapter are created here; parseNews appends to this same list, and the
    	// adapter reads it.
    	noIntentLayout.setOnClickListener(this);
    	newsList = new ArrayList<NewsModel>();
    	newsAdapter=new NewsAdapter(newsList,context);
    	
    	titleText.setVisibility(View.VISIBLE);
    	titleText.setText("新闻");
    	threePointView.setVisibility(View.VISIBLE);
        threePointView.setOnClickListener(this);
        photoImage.setVisibility(View.VISIBLE);
        photoImage.setOnClickListener(this);
        locationText.setVisibility(View.VISIBLE);
        // The location line is shown only when both parts are non-null, joined as "search>remark".
        if (AppState.currentSearchText != null && AppState.remarkText != null) {
	    	locationText.setText(AppState.currentSearchText + ">" + AppState.remarkText);
        }
        
        // Header and footer are added before setAdapter; on older Android versions, ListView
        // throws if a header or footer is added after the adapter is set.
        addAdHeader();
        addFooter();
        newsListView.setAdapter(newsAdapter);
    	// Created after the header is built; parseBanners guards against null before clearing it.
    	bannerUrls=new ArrayList<String>();
    	//设置新闻item点击监听
    	newsListView.setOnItemClickListener(new MainNewsItemClickListener(this));
    	//给newsListView 添加scroll监听
    	newsListView.setOnScrollListener(new MainNewsScrollListener(this));
    	//给下拉讯息控件设置监听
    	refreshableView.setOnRefreshListener(new MainNewsRefreshListener(this), 0);
    	
    	messageDialog.getCanclBtn().setOnClickListener(new MainNewsDialogCloseListener(this));
        messageDialog.getOkBtn().setOnClickListener(new MainNewsVersionDownClickListener(this));
        
        // Both receivers are registered on the host activity, and onDestroyView unregisters them.
        // Each new view therefore registers a fresh pair.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralvivik.show_load");
        this.staticReceiver = new StaticBroadcastReceiver();
        this.getActivity().registerReceiver(staticReceiver, intentFilter);
        
        IntentFilter changeIntentFilter = new IntentFilter();
        changeIntentFilter.addAction("com.mylovercar.change_question");
        this.changeReceiver = new ChangeBroadcastReceiver();
        this.getActivity().registerReceiver(changeReceiver, changeIntentFilter);
        
        this.refreshAvatar();
    }
    
    /**
     * There are three cases. With no user, or with an empty or null image URL, the default
     * drawable is shown. Otherwise the photo is read from the file named by the user's mId plus
     * "$touxiang.jpg" in external storage; for mId "abc" the name is "abc$touxiang.jpg". If that
     * file cannot be decoded, a download starts. photoFile is set first because the download
     * writes to it.
     */
    private void refreshAvatar() {
    	if (AppState.loggedInUser == null) {
    		photoImage.setImageResource(R.drawable.photo_img);
    	} else {
    		// "".equals(null) is false, so a null URL passes the first test and is rejected by the
    		// null check.
    		if (!"".equals(AppState.loggedInUser.getImgUrl()) && AppState.loggedInUser.getImgUrl() != null) {
    			this.photoFile = new File(Environment.getExternalStorageDirectory(),AppState.loggedInUser.getmId()+"$"+"touxiang.jpg");
    			// 如果本地存在头像的话，显示本地头像
    			Bitmap bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/"+AppState.loggedInUser.getmId()+"$"+"touxiang.jpg");
    			if (bitmap != null) {
    				BitmapDrawable drawable = new BitmapDrawable(bitmap);
    				photoImage.setImageDrawable(drawable);
    			} else {// 如果本地不存在头像的话，则从网络上获取
    				this.progressDialog.showDialog("");
    				// The empty array is never read; downloadImage builds its URL from AppState.
    				new ImageDownloadTask().execute(new String[0]);
    			}
    		} else {
    			photoImage.setImageResource(R.drawable.photo_img);
    		}
    	}
    }
    
    /**
     * 下载用户头像AsyncTask
     *
     */
    @SuppressWarnings("rawtypes")
	class ImageDownloadTask extends AsyncTask {
    	@Override
		protected void onPreExecute() {
    		super.onPreExecute();
		}

		@Override
    	protected Object doInBackground(Object... params) {
    		return downloadImage((String[])params);
    	}
    	
    	@Override
    	protected void onPostExecute(Object result) {
    		handleResult((String)result);
    	}
    	
    	/**
    	 * Runs on the background thread. It decodes the stream and saves the bitmap to photoFile
    	 * only when decoding succeeds. Errors while opening, reading or closing the stream are
    	 * swallowed. Message 100 is sent to handler whether or not the save worked, and the method
    	 * returns "".
    	 */
    	protected String downloadImage(String... args) {
    		Message downMessage = handler.obtainMessage();
    		String downloadImageUrl = "http://www.drivingapp.example:9002/"+AppState.loggedInUser.getImgUrl();
    		
    		InputStream is = null;
    		try {
    			is = HttpClientUtils.getImageStream(downloadImageUrl);
    			Bitmap bitmap = BitmapFactory.decodeStream(is);
    			if (bitmap != null) {
    				ZIP.saveCropPic(bitmap, photoFile);
    	    	}
    		} catch (Exception e) {
    		} finally {
    			if (is != null) {
    				try {
    					is.close();
    				} catch (Exception e) {
    				}
    			}
    		}
    		downMessage.what = 100;
    		handler.sendMessage(downMessage);

    		return "";
    	}

    	/**
    	 * Forwards to AsyncTask's own onPostExecute, which does nothing by default.
    	 */
    	protected void handleResult(String result) {
    		super.onPostExecute(result);
    	}
    }
    
    /**
     * 控制TOP按钮的显示与隐藏
     */
    void updateGoTopVisibility(int firstVisibleItemPosition){
    	//刚开始时隐藏，滚动后0时也隐藏
    	if (firstVisibleItemPosition > 0 && !buttonVisible) {
    		showAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_animate);
    		goTopButton.startAnimation(showAnimation);
    		goTopButton.setVisibility(View.VISIBLE);
    		buttonVisible = true;
    	} else if(firstVisibleItemPosition <= 0 && buttonVisible){
    		hideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hidden_animate);
    		goTopButton.startAnimation(hideAnimation);
    		goTopButton.setVisibility(View.GONE);
    		buttonVisible = false;
    	}
    }
    
    @Override
    public void onDestroyView() {
    	// Each receiver is nulled after unregistering, so a repeated call skips it.
    	if (this.staticReceiver != null) {
    		this.getActivity().unregisterReceiver(staticReceiver);
    		this.staticReceiver = null;
    	}
    	if (this.changeReceiver != null) {
    		this.getActivity().unregisterReceiver(changeReceiver);
    		this.changeReceiver = null;
    	}
    	super.onDestroyView();
    }
    
    @Override
    public void onResume() {
    	super.onResume();
    	
    	// Redraws rows from the current newsList whenever the fragment returns to the foreground.
    	if (this.newsAdapter != null) {
    		this.newsAdapter.notifyDataSetChanged();
    	}
    }
   
    //加载新闻资讯
     final void loadNews() {
    	this.requestNewsList();
    }
     
     /**
      * 获取本地版本信息
      */
     private void readPackageVersion(){
    	this.versionName = "";
     	this.versionCode = -1;
     	//读取版本名称和版本号
     	try {
    		 PackageInfo info = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0);
    		 versionName = info.versionName;
    		 versionCode = info.versionCode;
     	} catch (Exception e) {
     		e.printStackTrace();
     	}
     }
    
     /**
      * 请求服务器检测版本更新
      */
    final void checkAppVersion(){
    	Map<String,String> paramMap = new HashMap<String, String>();
		
		String jsonRequest = JsonUtils.jsonToStr(2,"4", paramMap);
		
		this.httpUtils.volleyPost(VERSION_URL, jsonRequest, 400001,
				this.handler,MainNewsActivity.class.getSimpleName());
    }
    
    //访问服务器获取新闻列表
    private void requestNewsList(){	  	
	   // The progress dialog appears only when showLoading is set, for example after the retry
	   // panel is tapped.
	   if(this.showLoading)
        progressDialog.showDialog("正在加载中...");

	   Map<String,String> paramMap = new HashMap<String, String>();
		
		// The orgid is chosen in order: a logged-in user whose org id is not "0" sends that id;
		// otherwise a non-empty AppState.currentFilePath is sent; otherwise "-1". A guest with
		// currentFilePath "" sends "-1".
		if (AppState.loggedInUser != null && !"0".equals(AppState.loggedInUser.getOrgId())) {
			paramMap.put("orgid", AppState.loggedInUser.getOrgId());
		} else {
			if (!"".equals(AppState.currentFilePath)) {
				paramMap.put("orgid", AppState.currentFilePath);
			} else {
				paramMap.put("orgid", "-1");
			}
		}
		
		// Asks for PAGE_SIZE ("10") rows starting at pageOffset, so offset 10 requests the second
		// page.
		paramMap.put("KSUM", MainNewsActivity.PAGE_SIZE);
		paramMap.put("JSUM", pageOffset + "");
		
		String jsonRequest = JsonUtils.jsonToStr(2,
				"6", paramMap);

		this.httpUtils.volleyPost(NEWS_URL, jsonRequest, 600001,
				this.handler,MainNewsActivity.class.getSimpleName());

    }
       
	// 刷新广告图
	final void refreshBanners() {
		this.requestBanners();
	}
	
	//添加广告栏布局
	private void addAdHeader() {
		if (adHeaderView == null) {
			adHeaderView = this.getActivity().getLayoutInflater().inflate(R.layout.load_imgs_layout, null);
		}
		
		adView = (ImageCycleView) adHeaderView.findViewById(R.id.ad_view);
		
        newsListView.addHeaderView(adHeaderView);
	}
	
	// ListView底部栏目
	private View footerView;
	
	/**
	 * 添加ListView的Footer栏
	 */
	private void addFooter() {
		// The footer is inflated once. Its "no more" text is hidden on each add, so the footer
		// starts out as the load-more area.
		if (footerView == null) {
			footerView = this.getActivity().getLayoutInflater().inflate(R.layout.no_more_date_layout, null);
			loadMoreLayout = (LinearLayout) footerView.findViewById(R.id.load_more_layout);
			noMoreDescText = (TextView) footerView.findViewById(R.id.no_more_desc);
		}		
		
		if (noMoreDescText.getVisibility() == View.VISIBLE) {
			noMoreDescText.setVisibility(View.GONE);
		}
		
		newsListView.addFooterView(footerView);
	}
	
	// 广告栏监听
	private ImageCycleView.ImageCycleViewListener adListener = new MainNewsImageClickListener(this);
	
	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		// Casts the host to MainActivity before the switch, so any click needs that host type.
		View leftMenu = ((MainActivity) getActivity()).getLeftMenuContent();
		 
		switch (v.getId()) {
		case R.id.no_intent:
			// A retry starts again from offset 0 and turns on the loading dialog. It does not
			// clear newsList.
			this.pageOffset = 0;
			this.noIntentLayout.setVisibility(View.GONE);
			this.showLoading = true;
			loadNews();
			break;
		case R.id.go_top: //返回顶部
			if (newsListView != null) {
				// Position 0 is the banner header, so this scrolls to the very top.
				newsListView.smoothScrollToPositionFromTop(0, 0);
			}
			break;
		case R.id.three_point: //左菜单
			if (leftMenu != null) {
				((MainActivity) getActivity()).getDrawerLayout().openDrawer(leftMenu);
			}
			break;
		case R.id.photo_img: //左菜单
			if (leftMenu != null) {
				((MainActivity) getActivity()).getDrawerLayout().openDrawer(leftMenu);
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 从本地获取驾校ID
	 */
	private void getLocalOrgId(){
		// Copies the user's org id only when a user is logged in and the id is non-empty.
		if (AppState.loggedInUser != null && !"".equals(AppState.loggedInUser.getOrgId())) {
			orgId = AppState.loggedInUser.getOrgId();
		}
	}
	
	/**
	 * 接收头像更新广播
	 *
	 */
	public class StaticBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent arg1) {
        	String status = arg1.getStringExtra("isShow");
            if ("upload".equals(status)){
            	MainNewsActivity.this.refreshAvatar();
            }
        }   
		
	}
	
	final void showUpdateDialog() {
		// Any difference in version name shows the dialog, even if the server name is older. With
		// equal names, codes are compared: local 5 against server "6" shows it, and a null server
		// code counts as -1. Integer.parseInt throws on a non-numeric code.
		if(!versionName.equals(this.versionModel.getVersionName())) {
			String updateInfo = "发现新版本(" + versionModel.getVersionName() + ")" + "是否确定进行更新";
			messageDialog.getUpdateText().setText(updateInfo);
    		messageDialog.show();
    	} else {
    		int lastCode = this.versionModel.getVersionCode() != null? Integer.parseInt(this.versionModel.getVersionCode()) : -1;
    		if (lastCode > this.versionCode) {
    			String updateInfo = "发现新版本(" + versionModel.getVersionName() + ")" + "是否确定进行更新";
    			messageDialog.getUpdateText().setText(updateInfo);
    			messageDialog.show();
        		// Set only on the code-comparison path, not when the names differ.
        		AppState.lastResultCode = 1;
    		}
    	}
	}
	
	/**
	 * 解析服务器端版本
	 */
	void parseVersion(JSONObject obj) {
		try {
        	JSONArray result = (JSONArray) obj.get("Info");
        	int size = result.length();
        	for (int i = 0; i < size; i++) {
        		JSONObject sigObj = result.getJSONObject(i);
        		versionModel.setVersionName(sigObj.getString("version_name"));
        		versionModel.setVersionCode(sigObj.getString("version_code"));
        		versionModel.setDownUrl(sigObj.getString("down_url"));
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	
	/**
	 * Appends rows without clearing the list, so pages pile up. The login/exit receiver clears the
	 * list before reloading. If an entry fails, earlier rows stay in the list, but the adapter is
	 * not notified.
	 */
	final void parseNews(JSONObject obj) {
        try {
        	JSONArray result = (JSONArray) obj.get("Info");
        	Log.d("sssssssssssss", result.toString());
        	int size = result.length();
        	for (int i = 0; i < size; i++) {
        		JSONObject sigObj = result.getJSONObject(i);
        		NewsModel model = new NewsModel();
        		model.setID(sigObj.getString("ID"));
        		model.setTitle(sigObj.getString("Title"));
        		String pubDate = sigObj.getString("FBDT");
        	
        		// The publish date is formatted only when it is non-empty; otherwise the model
        		// keeps no date.
        		if (pubDate != null && !"".equals(pubDate)) {
        			model.setPubDate(StringUtils.getDateStr(pubDate));
        		}
        		
        		model.hots = sigObj.getString("Hots");
        		model.jiaxiao = sigObj.getString("OrgName");
        		this.newsList.add(model);
        		
        		// Each news id is recorded once, and its title is added at the same time, so
        		// selectedAnswers and allAnswers stay index-aligned.
        		if (!AppState.selectedAnswers.contains(model.getId())) {
        			AppState.selectedAnswers.add(model.getId());
        			AppState.allAnswers.add(model.getTitle());
        		}
        	}
        	
        	newsAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
	
	final void parseBanners(JSONObject obj) {
		try {
			// The old URLs are cleared before parsing, so a failed parse leaves the banner list
			// empty or partial and skips updating adView.
			if (this.bannerUrls != null) {
				this.bannerUrls.clear();
			}
			
        	JSONArray result = (JSONArray) obj.get("Info");
        	Log.d("sssssssssssss", result.toString());
        	int size = result.length();
        	for (int i = 0; i < size; i++) {
        		JSONObject sigObj = result.getJSONObject(i);
        		this.bannerUrls.add(sigObj.getString("TuPianURL"));
        	}
        	
        	if (this.adView != null) {
        		this.adView.setImageResources(this.bannerUrls, adListener);
        	}
        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * 获取banner数据
	 */
	private void requestBanners() {
		Map<String,String> paramMap = new HashMap<String, String>();
		
		paramMap.put("type", "2");
		
		paramMap.put("count", "5");
		
		String jsonRequest = JsonUtils.jsonToStr(2,"4", paramMap);
		
		this.httpUtils.volleyPost(PICTURE_URL, jsonRequest, 3,
				this.handler,MainNewsActivity.class.getSimpleName());
	}
	
	//显示没有网络布局
	final void showNoIntent(){		
		// The list is hidden while the panel shows, so a tap on the panel is the retry path.
		noIntentLayout.setVisibility(View.VISIBLE);
		if (newsListView != null) {
			newsListView.setVisibility(View.GONE);
		}
	}
	
	//隐藏没有网络布局
	final void hideNoIntent() {
		// Reloads without resetting pageOffset, unlike the retry tap, so it continues from the
		// current offset.
		noIntentLayout.setVisibility(View.GONE);
		if (newsListView != null) {
			 newsListView.setVisibility(View.VISIBLE);
		}
		//重新获取数据
		loadNews();
	}
	
	private Handler handler = new MainNewsHandler(this);
	
	private BroadcastReceiver loadReceiver = new MainNewsNetworkReceiver(this);
	
	public class ChangeBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context arg0, Intent intent) {
        	String changeStatus = intent.getStringExtra("changeStatus");
        	// Matches the broadcast from LoginActivity.sendLoginSuccessBroadcast, and also "exit".
        	// The avatar is redrawn, the offset goes to 0, the list is emptied and the "no more"
        	// text is hidden before page one is requested again.
        	if ("login_success".equals(changeStatus) || "exit".equals(changeStatus)) {
        		MainNewsActivity.this.refreshAvatar();
        		
        		pageOffset = 0;
    			if (newsList != null && newsList.size() > 0) {
    				newsList.clear();
    			}
    			
    			noMoreDescText.setVisibility(View.GONE);
    			
    			loadNews();
        	}
        }   
		
	}
}
