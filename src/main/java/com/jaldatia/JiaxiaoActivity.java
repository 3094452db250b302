/*
 * Shows driving schools fetched from a server for one city, with a popup to pick province and
 * city, three sortable columns (rating, hits, price) and the logged-in user's avatar.
 * onViewCreated reads the screen size, binds views and builds the popup. initLocation then opens
 * the local database and picks the starting city, loadProvinces fills the province list from the
 * database or the server, and refreshAvatar shows the cached or downloaded photo. Requests hand
 * messageHandler and a request code to HttpClientUtils, and parseProvinces, parseCities and
 * parseOrgs turn JSON replies into models, list adapters and database rows. requestOrgList sends
 * whatever cityName, the three order strings and the selection flags hold at the time of the call.
 */
package com.jaldatia;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.database.QuestionDao;
import app.state.AppState;

import com.elriza.lee.fragmenttabhost.MainActivity;
import com.jaldatia.adapter.CityAdapter;
import com.jaldatia.adapter.DrivingSchoolAdapter;
import com.jaldatia.adapter.ProvinceAdapter;
import com.jaldatia.model.CityModel;
import com.jaldatia.model.JiaXiaoModel;
import com.jaldatia.model.ProvinceModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.StringUtils;
import com.jaldatia.utils.ZIP;
import com.jaldatia.view.RoundImageView;
import com.jaldatia.view.XListView;
import com.jaldatia.view.XListView.IXListViewListener;
import com.ralvivik.R;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the item-click and list-refresh callbacks itself, but its own onItemClick is empty;
 * taps on school rows go through the JiaxiaoItemClickListener set in onViewCreated.
 */
public class JiaxiaoActivity extends Fragment implements OnClickListener,OnItemClickListener, IXListViewListener{
	private View rootView;
	private StaticBroadcastReceiver staticReceiver;
	private ChangeBroadcastReceiver changeReceiver;
	private XListView xListView;
	private ListView listView;
	private LinearLayout areaLayout;
	private LinearLayout praiseLayout;
	private LinearLayout hitsLayout;
	private LinearLayout priceLayout;
	private ImageView praiseImage;
	private ImageView hitsImage;
	private ImageView priceImage;
	private TextView praiseTextView;
	private TextView hitsTextView;
	private TextView priceTextView;
	private ArrayAdapter<JiaXiaoModel> modelAdapter;
	private ArrayList<JiaXiaoModel> jiaxiaoModels;
	private ImageView threePointImage;
	private TextView titleView;
	private Button homeUpButton;
	private LayoutInflater inflater;
	private Handler handler;
	private LinearLayout noIntentLayout;
	static int sortCounter=0;
	TextView areaTextView;
	ImageView areaImage;
	/**
	 * Static, so every instance shares the last measured display size. setupPopup reads these to
	 * size the popup, so they must be set before bindViews runs.
	 */
	public static int screenWidth=0;
	public static int screenHeight=0;
	private ProgressDialog progressDialog;
	ProcessDialogUtil processDialog;
	/**
     * 获取URL
     */
    private static final String QUYU_URL = "http://www.drivingschool.example:9002/app/quyuservice/";
    private static final String ORG_URL = "http://www.drivingschool.example:9002/app/orgservice/";
    private static final String QUYU_PATH="app/quyuservice/";
    /**
     * Request codes handed to volleyPost together with messageHandler, one per kind of request.
     * ERROR is the what value the parse methods send when a reply can't be read.
     */
    private static final int PROVINCE_REQUEST= 5;
    private static final int CITY_REQUEST= 6;
    private static final int ORG_REQUEST= 1;
    private static final int ERROR = -1;
    private static final int NONE = 0;
    private static final int SELECT_PROVINCE_MESSAGE=3;
    private static final int DEFAULT_REQUEST=CITY_REQUEST;
    /**
     * Backs the city list in the popup through CityAdapter; it starts empty when bindViews creates
     * it.
     */
    List<CityModel> cityList;
    private List<ProvinceModel> provinces;
    private List<CityModel> cityModels;
    ArrayList<String> cityNames = new ArrayList<String>();
    int index=0;
    ConnectivityManager connectivityManager;
	NetworkInfo networkInfo;
	String networkName;
	private String className = this.getClass().getSimpleName();
	private HttpClientUtils httpClient;
	List<JiaXiaoModel> jiaxiaoList;
    Context context;
    QuestionDao dbHelper;
    /**
     * Passed to every ProvinceAdapter built here; it keeps its starting value, as nothing in this
     * class reassigns it.
     */
    private int sortType=NONE;
    private View popupView = null;  
    private ListView provinceListView = null; 
    ListView cityListView = null; 
    RoundImageView photoImage;
    ProvinceAdapter provinceAdapter = null;  
    CityAdapter cityAdapter = null; 
    PopupWindow popupWindow = null; 
    DrivingSchoolAdapter jiaxiaoAdapter;
    private TranslateAnimation animation;
    /**
     * Toggle states. Index 0 is whether the area popup is open. Indexes 1 to 3 hold the direction
     * of the rating, hits and price sorts: true shows an up arrow and sends order "1", false a
     * down arrow and order "2".
     */
    boolean[] filterStates = new boolean[4];
    private String sortMode="1";
    private File file;
    String provinceCode="";
    /**
     * City sent as the cityname filter and used to find the province to highlight. initLocation
     * sets it from AppState.remarkText, falling back to the fixed default city.
     */
    String cityName="";
    String selectedArea="";
    /**
     * Order values for the school request: an empty string means the key is left out, otherwise
     * the value is "1" or "2". At most one of the three is non-empty, since the first press on a
     * column clears the other two.
     */
    private String gradeOrder="";
	private String hotsOrder="";
	private String moneyOrder="";
	
	/**
	 * Which sort column is active. Each sort click sets its own flag and clears the other two, so
	 * at most one is true.
	 */
	private boolean praiseSelected=false;
	private boolean hitsSelected=false;
	private boolean prieSelected=false;
	 private int pageCounter;
	
    /**
     * Only inflates the layout; all wiring waits for onViewCreated, where the view tree exists.
     */
    @Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
									Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_jiaxiao, container, false);
	}
    public StaticBroadcastReceiver getStaticReceiver() {
		return staticReceiver;
	}
	public ChangeBroadcastReceiver getChangeReceiver() {
		return changeReceiver;
	}
    
    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		rootView = view;
		context = getActivity();
		processDialog = new ProcessDialogUtil(context);
		httpClient=HttpClientUtils.getHttpUtils();
		// Plain Handler for the delayed refresh and load-more runnables; server replies go to
		// messageHandler instead.
		handler = new Handler();
		// The display size is read before bindViews, because bindViews builds the popup whose
		// width and height come from screenWidth and screenHeight.
		DisplayMetrics metrics = new DisplayMetrics();  
		 getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);  
		 screenWidth = metrics.widthPixels;  
		 screenHeight = metrics.heightPixels;  
		bindViews();
		photoImage.setVisibility(View.VISIBLE);
		photoImage.setOnClickListener(this);
		threePointImage.setVisibility(View.VISIBLE);
		noIntentLayout.setOnClickListener(this);
		areaLayout.setOnClickListener(this);
		praiseLayout.setOnClickListener(this);
		hitsLayout.setOnClickListener(this);
		priceLayout.setOnClickListener(this);
		 // The area layout's on-screen y is read here and becomes the end point of the popup's
		 // slide-in. The animation runs from 700 px above down to that y over 500 ms.
		 int[] location = new int[2];
		 areaLayout.getLocationOnScreen(location);//获取在屏幕上的绝对坐标  
		animation = new TranslateAnimation(0, 0, -700,location[1]);
		animation.setDuration(500);//设置动画持续时间  
		inflater = LayoutInflater.from(context);
		homeUpButton.setOnClickListener(this);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText("驾校展示");
		jiaxiaoList = new ArrayList<JiaXiaoModel>();
		jiaxiaoAdapter = new DrivingSchoolAdapter(context, jiaxiaoList);
		listView.setAdapter(jiaxiaoAdapter);
		// initLocation must run before loadProvinces. It creates dbHelper, which loadProvinces and
		// scrollToProvince read, and it sets cityName, which picks the province to highlight.
		initLocation();
		loadProvinces();
		refreshAvatar();
		// The list is replaced after the adapter took the earlier one. parseOrgs fills this new
		// list and sets a fresh adapter over it, so the rows shown once schools arrive come from
		// here.
		jiaxiaoList = new ArrayList<JiaXiaoModel>();
		 listView.setOnItemClickListener(new JiaxiaoItemClickListener(this));
	}
	/**
	 * Swaps the list for the no-network layout; onClick sends a click on that layout to
	 * HttpClientUtils.setIntent.
	 */
	final void showEmptyView(){
		noIntentLayout.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		AppState.isNetworkAvailable=true;
	}
	/**
	 * Showing the list also starts a fetch: showLoadingDialog opens the progress dialog and calls
	 * requestOrgList, so every call sends a new request.
	 */
	final void showListView(){
		noIntentLayout.setVisibility(View.GONE);
		listView.setVisibility(View.VISIBLE);
		showLoadingDialog();
	}
	private void showLoadingDialog(){
		processDialog.showDialog("加载数据中...");
		requestOrgList();
	}
	/**
	 * Unregisters the connectivity receiver registered in initLocation. The activity check skips
	 * the call once the fragment is detached and getActivity returns null.
	 */
	public void unregisterNetworkReceiver(){
		if(this.networkReceiver != null && getActivity()!=null){
			getActivity().unregisterReceiver(networkReceiver);
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
		if(this.networkReceiver != null && getActivity()!=null){
			getActivity().unregisterReceiver(networkReceiver);
		}
	}
	/**
	 * Unregisters the two receivers registered in bindViews and nulls the fields, so each
	 * registration is undone once. bindViews registers fresh receivers when the view is created
	 * again.
	 */
	@Override
	public void onDestroyView(){
		if(this.staticReceiver != null){
			getActivity().unregisterReceiver(staticReceiver);
			this.staticReceiver = null;
		}
		if(this.changeReceiver != null){
			getActivity().unregisterReceiver(changeReceiver);
			this.changeReceiver = null;
		}
		super.onDestroyView();
	}
	/**
	 * Picks the province row to highlight: the list's selected row if there is one, else the index
	 * StringUtils.getPostion gives for the province code that dbHelper finds for cityName.
	 * getSelectedItemPosition returns -1 when nothing is selected, and that is what triggers the
	 * lookup. The method then sets provinceCode from that row and sends SELECT_PROVINCE_MESSAGE to
	 * messageHandler with the position in arg1.
	 */
	private void scrollToProvince() {
		int postion = StringUtils.getPostion(dbHelper.findProvinceCodeByCityName(cityName), provinces);
		int position=provinceListView.getSelectedItemPosition();
		if (position==-1) {
			position=postion;
		}
		provinceListView.smoothScrollToPosition(position);
		provinceListView.setSelection(position);
		provinceAdapter.setSelectedPosition(position);
		// The row is read only when provinces has entries; the scroll and selection calls above
		// run either way.
		if (provinces!=null&&provinces.size()>0) {
			provinceCode = "";
			provinceCode=provinces.get(position).getProvinceCode();
			Message message = new Message();
			message.what = SELECT_PROVINCE_MESSAGE;
			message.arg1 = position;
			messageHandler.sendMessage(message);
		}
	}
	/**
	 * Registers the avatar-reload and login-change receivers, looks up the header and sort views,
	 * and builds the province/city popup. The popup lists start on empty lists; loadProvinces and
	 * parseProvinces later replace the province list with their own adapters.
	 */
	private void bindViews(){
		IntentFilter intent = new IntentFilter();
		intent.addAction("com.ralvivik.show_load");
		staticReceiver = new StaticBroadcastReceiver();
		getActivity().registerReceiver(staticReceiver, intent);
		IntentFilter intent2 = new IntentFilter();
		intent2.addAction("com.mylovercar.change_question");
		changeReceiver = new ChangeBroadcastReceiver();
		getActivity().registerReceiver(changeReceiver, intent2);
		listView = (ListView)rootView.findViewById(R.id.xListView);
		titleView = (TextView)rootView.findViewById(R.id.title);
		homeUpButton = (Button)rootView.findViewById(R.id.home_as_up);
		areaLayout = (LinearLayout)rootView.findViewById(R.id.area_layout);
		praiseLayout = (LinearLayout)rootView.findViewById(R.id.praise_layout);
		hitsLayout = (LinearLayout)rootView.findViewById(R.id.hits_layout);
		priceLayout = (LinearLayout)rootView.findViewById(R.id.price_layout);
		areaImage = (ImageView)rootView.findViewById(R.id.area_img);
		noIntentLayout = (LinearLayout)rootView.findViewById(R.id.no_intent);
		photoImage = (RoundImageView) rootView.findViewById(R.id.photo_img);
		threePointImage = (ImageView)rootView.findViewById(R.id.three_point);
		praiseImage = (ImageView)rootView.findViewById(R.id.praise_img);
		hitsImage = (ImageView)rootView.findViewById(R.id.hits_img);
		priceImage = (ImageView)rootView.findViewById(R.id.price_img);
		areaTextView = (TextView)rootView.findViewById(R.id.area_textView);
		praiseTextView = (TextView)rootView.findViewById(R.id.praise_textView);
		hitsTextView = (TextView)rootView.findViewById(R.id.hits_textView);
		priceTextView = (TextView)rootView.findViewById(R.id.price_textView);
		cityList=new ArrayList<CityModel>();
		provinces = new ArrayList<ProvinceModel>();
		cityModels = new ArrayList<CityModel>();
		// popupWindow is null only on the first build, so a later call keeps the existing popup
		// and its list views.
		if (popupWindow == null) {  
            // 引用bottom_layout布局文件为菜单视图  
            popupView = LayoutInflater.from(getActivity()).inflate(R.layout.bottom_layout, null);  
         // 配置popWindow  
            setupPopup(popupView);  
            // 获取省份和城市列表  
    		provinceListView =(ListView)popupView.findViewById(R.id.listView1);
    		cityListView =(ListView)popupView.findViewById(R.id.listView2);
    		provinceAdapter = new ProvinceAdapter(context, provinces,sortType);
    		provinceListView.setAdapter(provinceAdapter);
    		cityAdapter = new CityAdapter(context, cityList);
    		cityListView.setAdapter(cityAdapter);
        }  
	}
	/**
	 * Registers networkReceiver for connectivity changes, opens the local database helper and sets
	 * the starting city.
	 */
	private void initLocation() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		getActivity().registerReceiver(networkReceiver, filter);
		dbHelper=new QuestionDao(context);
		// AppState.remarkText is used unless it is empty or the literal text "null"; in either of
		// those cases the default city is shown and queried.
		if (!"null".equals(AppState.remarkText)&&!"".equals(AppState.remarkText)) {
			areaTextView.setText(AppState.remarkText);
			cityName=AppState.remarkText;
		}else{
			areaTextView.setText("合肥市");
			cityName="合肥市";
		}
		
	}
	/**
	 * Ends both the pull-to-refresh and the load-more indicators and sets the refresh time text.
	 */
	final void stopListRefresh() {
		xListView.stopRefresh();
        xListView.stopLoadMore();
        xListView.setRefreshTime("刚刚");
	}
	/**
	 * Uses the cached provinces and cities from the database when there are any provinces. A null
	 * or empty province result calls requestProvinces instead, and parseProvinces continues the
	 * chain when the reply arrives. With cached provinces, a new adapter is set and
	 * scrollToProvince highlights the province of cityName at once.
	 */
	private void loadProvinces(){
		provinces = dbHelper.loadProvinces();
		cityModels=dbHelper.loadCities();
		if(provinces==null){
			requestProvinces();
		}else{
			if(provinces.size()==0){
				requestProvinces();
			}else{
				provinceAdapter = new ProvinceAdapter(context, provinces,sortType);
				provinceListView.setAdapter(provinceAdapter);
				provinceAdapter.notifyDataSetChanged();
				scrollToProvince();
			}
		}
	}
    
	/**
	 * Both list callbacks defer their work by 2000 ms on handler; the runnables are given this
	 * fragment to act on.
	 */
	@Override
	public void onRefresh() {
		handler.postDelayed(new JiaxiaoRefreshRunnable(this), 2000);
	}

	@Override
	public void onLoadMore() {
		handler.postDelayed(new JiaxiaoUpdateRunnable(this), 2000);
	}
	/**
	 * Replaces the school list with the OrgInfo array of a reply. Each entry must carry Name,
	 * Address, Money, logoURL, Logo, Hots and ID, because getString throws on a missing key. That
	 * exception is caught and printed, which leaves the entries read so far in the list and the
	 * adapter unchanged. On success a new DrivingSchoolAdapter is set over the list.
	 */
	void parseOrgs(JSONObject jsonObject){
		try {
			jiaxiaoList.clear();
			JSONArray jsonArray=(JSONArray)(jsonObject.get("OrgInfo"));
			 int len = jsonArray.length();  
		     for (int i=0;i<len;i++){
		         JSONObject json = jsonArray.getJSONObject(i);
		         JiaXiaoModel jiaXiaoModel = new JiaXiaoModel();
		         jiaXiaoModel.name=json.getString("Name");
		         jiaXiaoModel.address=json.getString("Address");
		         jiaXiaoModel.money=json.getString("Money");
		         jiaXiaoModel.logoURL=json.getString("logoURL");
		         jiaXiaoModel.logo=json.getString("Logo");
		         jiaXiaoModel.hots=json.getString("Hots");
		         jiaXiaoModel.id=json.getString("ID");
		         
		         jiaxiaoList.add(jiaXiaoModel);
		     }
		     jiaxiaoAdapter=new DrivingSchoolAdapter(context, jiaxiaoList);
			 listView.setAdapter(jiaxiaoAdapter);
			 jiaxiaoAdapter.notifyDataSetChanged();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	 /**
	  * Performs a blocking GET with a new DefaultHttpClient and returns the body stream only for
	  * status 200. In that case the client stays open, because the stream reads from its
	  * connection. For any other status, or after an exception, the client is shut down and null
	  * is returned.
	  */
	 public static InputStream fetchStream(String path) {
		 HttpClient httpClient = new DefaultHttpClient();
		  HttpGet  httpGet = new HttpGet(path);
		  HttpResponse httpRsp;
		try {
			httpRsp = httpClient.execute(httpGet);
			if(httpRsp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {  
			  HttpEntity entity = httpRsp.getEntity();
			  InputStream inputStream = entity.getContent();
			  return inputStream;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		httpClient.getConnectionManager().shutdown();
		  
		return null;
	 }
	 /**
	  * Downloads the logged-in user's avatar in the background and saves it to file, which
	  * refreshAvatar sets before starting the task. The result is always the empty string, and
	  * onPostExecute only passes it to onDownloadDone.
	  */
	 class AvatarDownloadTask extends AsyncTask{  
		  
		    @Override  
		    protected Object doInBackground(Object... params) {  
		        return downloadAvatar((String[]) params);  
		    }  
		  
		    @Override  
		    protected void onPostExecute(Object result) {  
		    	onDownloadDone((String) result);   
		    }  
		  
		    public AvatarDownloadTask() {
		    }
		  
		    @Override  
		    protected void onPreExecute() {  
		        super.onPreExecute();  
		    }  
		  
		    protected String downloadAvatar(String... params) {  
		    	Message message = messageHandler.obtainMessage();
		    	// The server root is joined with the relative image path from the user record;
		    	// refreshAvatar starts this task only when that path is non-empty.
		    	String url = "http://www.drivingschool.example:9002/"+AppState.loggedInUser.getImgUrl();
				try {
					InputStream imageStream = HttpClientUtils.getImageStream(url);
					Bitmap bitmap = BitmapFactory.decodeStream(imageStream);
					if (imageStream!=null) {
						imageStream.close();
					}
				
					// A null bitmap, from a missing stream or undecodable data, skips the save, so
					// no file is written. Exceptions are swallowed, so a failed download ends here
					// the same way.
					if (bitmap!=null) {
						ZIP.saveCropPic(bitmap, file);
					}
				
				} catch (Exception e) {
				}
				
				
		    	// Message 100 is sent whether or not the download or the save succeeded.
		    	message.what = 100;
				messageHandler.sendMessage(message);
		        return "";  
		    }  
		  
		    protected void onDownloadDone(String result) {  
		        super.onPostExecute(result);  
		    }  
		  
		}  
	 
	
	/**
	 * Decodes the image at url from the stream that fetchStream returns; decodeStream gives null
	 * for a null stream or unreadable data. Any exception also yields null, after the
	 * HttpURLConnection opened here is disconnected.
	 */
	public Bitmap downloadBitmap(String url) {
			HttpURLConnection urlConnection = null;
			Log.d("bit", url);
			try {
				URL uri = new URL(url);
				 urlConnection = (HttpURLConnection) uri.openConnection();
				InputStream stream = fetchStream(url);
				Bitmap bitmap = BitmapFactory.decodeStream(stream);
				if (stream!=null) {
					stream.close();
				}
				urlConnection.disconnect();
				return bitmap;
			} catch (Exception e) {
				e.printStackTrace();
				if (urlConnection!=null) {
					urlConnection.disconnect();
				}
				return null;
			} 
		}
	
	/**
	 * Shows the default photo when no user is logged in or the user has no image path. Otherwise
	 * it decodes the cached file <mId>$touxiang.jpg on external storage and shows it if found. If
	 * the file is missing, it opens a progress dialog with empty text and starts
	 * AvatarDownloadTask. Called on view creation and from both broadcast receivers.
	 */
	private void refreshAvatar() {
		if (AppState.loggedInUser==null) {
			photoImage.setImageResource(R.drawable.photo_img);
		}else{
			// The empty test comes first; "".equals(null) is false, so a null path still reaches
			// the second test.
			if ("".equals(AppState.loggedInUser.getImgUrl())||AppState.loggedInUser.getImgUrl()==null) {
				photoImage.setImageResource(R.drawable.photo_img);
			}else{
				// file is set before the task starts, because the task writes the downloaded image
				// to it.
				file= new File(Environment.getExternalStorageDirectory(),AppState.loggedInUser.getmId()+"$"+"touxiang.jpg");
				Bitmap bitmap;
				bitmap = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory()+"/"+AppState.loggedInUser.getmId()+"$"+"touxiang.jpg");
				if (bitmap!=null) {
					BitmapDrawable bd = new BitmapDrawable(bitmap);
					photoImage.setImageDrawable(bd);
				}else{
					processDialog.showDialog("");
		    		new AvatarDownloadTask().execute(new String[0]);
				}
				
			}
				
		}
		
	}
	/**
	 * Handles a tap in the province list: it takes that province's code, marks the row selected
	 * and sends SELECT_PROVINCE_MESSAGE with the row index in arg1, the same message
	 * scrollToProvince sends. provinceCode is cleared first, so a null entry leaves it empty
	 * rather than keeping the previous code.
	 */
	class ProvinceClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			provinceCode = "";
			ProvinceModel province=provinces.get(position);
			if (province!=null) {
				provinceCode=province.getProvinceCode();
			}
			
			provinceAdapter.setSelectedPosition(position);
			Message message = new Message();
			message.what = SELECT_PROVINCE_MESSAGE;
			message.arg1 = position;
			messageHandler.sendMessage(message);
		}
		
	}
	
	 

	/**
	 * Left empty; taps on school rows are handled by JiaxiaoItemClickListener.
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		
	}
	/**
	 * Dispatches header clicks. The three sort columns share one pattern. A click on the active
	 * column flips its filterStates entry and sends "1" (up) or "2" (down). A click on another
	 * column starts it at "2", clears the other two orders and greys their arrows. For example,
	 * with price inactive and filterStates[3] false, one tap sends moneyOrder "2" and a second tap
	 * flips the entry to true and sends "1".
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_intent:
			HttpClientUtils.setIntent(context);
			break;
		case R.id.area_layout:
			// The area header toggles the popup: one click opens it and the next dismisses it,
			// with the arrow and text colour following the same flag.
			filterStates[0]=!filterStates[0];
			setFilterStyle(areaImage, areaTextView, filterStates[0]);
			if(filterStates[0]){
				showFilterPopup();
			} else{
				popupWindow.dismiss();
			}
			break;
		case R.id.praise_layout:
			if (praiseSelected) {
				filterStates[1]=!filterStates[1];
				setArrowImage(praiseImage, filterStates[1]);
				if(filterStates[1]){
					gradeOrder="1";
				} else{
					gradeOrder="2";
				}
			}else{
				// First press on this column: it starts at "2" and clears the other orders, so
				// only the grade order is sent.
				gradeOrder="2";
				praiseSelected=true;
				moneyOrder="";
				hotsOrder="";
				setSortSelected(hitsImage, hitsTextView);
				setSortSelected(priceImage, priceTextView);
			}
			// Clearing the other two flags keeps the active column unique, whichever branch ran;
			// every sort click then reloads the list through requestOrgList.
			hitsSelected=false;
			prieSelected=false;
			setTextActive(praiseTextView, praiseSelected);
			processDialog.showDialog("排序中...");
			requestOrgList();
			break;
		case R.id.hits_layout:
			if (hitsSelected) {
				filterStates[2]=!filterStates[2];
				setArrowImage(hitsImage, filterStates[2]);
				if(filterStates[2]){
					hotsOrder="1";
				} else{
					hotsOrder="2";
				}
			}else{
				setSortSelected(praiseImage, praiseTextView);
				setSortSelected(priceImage, priceTextView);
				hotsOrder="2";
				hitsSelected=true;
				moneyOrder="";
				gradeOrder="";
			}
			praiseSelected=false;
			prieSelected=false;
			setTextActive(hitsTextView, hitsSelected);
			processDialog.showDialog("排序中...");
			requestOrgList();
			break;
		case R.id.price_layout:
			if (prieSelected) {
				filterStates[3]=!filterStates[3];
				setArrowImage(priceImage, filterStates[3]);
				if(filterStates[3]){
					moneyOrder="1";
				} else{
					moneyOrder="2";
				}
			}else{
				moneyOrder="2";
				prieSelected=true;
				setSortSelected(praiseImage, praiseTextView);
				setSortSelected(hitsImage, hitsTextView);
				hotsOrder="";
				gradeOrder="";
			}
			praiseSelected=false;
			hitsSelected=false;
			setTextActive(priceTextView, prieSelected);
			processDialog.showDialog("排序中...");
			requestOrgList();
			break;
	  case R.id.photo_img:
		  // Opens the host's left drawer; the cast requires the fragment to sit in MainActivity.
		  View menu =((MainActivity) getActivity()).getLeftMenuContent();
			if (menu != null) {
				((MainActivity) getActivity()).getDrawerLayout().openDrawer(menu);
			}
		break;
		default :
			break;
		}
	}
	final void setFilterStyle(ImageView arrowImage,TextView textView,boolean arrowPosition){
		if (arrowPosition) {
			arrowImage.setBackgroundResource(R.drawable.up);
			textView.setTextColor(getResources().getColor(R.color.tab_text_color));
		}else{
			arrowImage.setBackgroundResource(R.drawable.down);
			textView.setTextColor(getResources().getColor(R.color.main_color));
		}
	}
	/**
	 * Resets a column that lost the sort to the down arrow and the inactive colour; its
	 * filterStates entry keeps its old value.
	 */
	private void setSortSelected(ImageView arrowImage,TextView textView){
		arrowImage.setBackgroundResource(R.drawable.down);
		textView.setTextColor(getResources().getColor(R.color.tab_text_color));
	}
	private void setArrowImage(ImageView arrowImage,boolean arrowPosition){
		if (arrowPosition) {
			arrowImage.setBackgroundResource(R.drawable.up);
		}else{
			arrowImage.setBackgroundResource(R.drawable.down);
		}
	}
	private void setTextActive(TextView textView,boolean textStatus){
		if (textStatus) {
			textView.setTextColor(getResources().getColor(R.color.main_color));
		}else{
			textView.setTextColor(getResources().getColor(R.color.tab_text_color));
		}
	}
	
	/**
	 * Sizes the popup to the full screen width and 70% of the height; a 1920 px tall screen gives
	 * 1344 px. The transparent ColorDrawable gives the window a background, which PopupWindow
	 * relies on to close on outside touches and the back key. The dismiss listener is given this
	 * fragment.
	 */
	public void setupPopup(View anchor){
		popupWindow = new PopupWindow(anchor, screenWidth, (int) (screenHeight *0.7));
		ColorDrawable dw = new ColorDrawable(0);
		popupWindow.setBackgroundDrawable(dw);
		popupWindow.update();
		popupWindow.setTouchable(true);
		popupWindow.setFocusable(true);
		 anchor.setFocusableInTouchMode(true);
		popupWindow.setOnDismissListener(new JiaxiaoPopupDismissListener(this)); 
		
	}
	
	/**
	 * Installs fresh province and city click listeners each time before showing, replays the
	 * slide-in animation and drops the popup below the area header, 5 px left and 10 px down.
	 */
	private void showFilterPopup(){
		provinceListView.setOnItemClickListener(new ProvinceClickListener());
		cityListView.setOnItemClickListener(new JiaxiaoCityClickListener(this));
		popupView.setAnimation(animation);  
		popupView.startAnimation(animation);
		popupWindow.showAsDropDown(areaLayout,-5,10);
	}
	
	/**
	 * Receives the com.ralvivik.show_load broadcast and reloads the avatar only when the isShow
	 * extra is "upload".
	 */
	public class StaticBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String isShow = intent.getStringExtra("isShow");
			if("upload".equals(isShow)){
				refreshAvatar();
			}
		}
	}
	
	/**
	 * Reloads the avatar after a login or a logout, signalled by changeStatus "login_success" or
	 * "exit".
	 */
	public class ChangeBroadcastReceiver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			String changeStatus = intent.getStringExtra("changeStatus");
			if("login_success".equals(changeStatus)||"exit".equals(changeStatus)){
				refreshAvatar();
			}
		}
	}
	 
	/**
	 * Rebuilds the province list from the Info array of a reply (ID, Code, Name and Status per
	 * entry), shows it in a new adapter and replaces the province table in the database. If no
	 * cities are cached, it then requests them, and parseCities continues the chain. Any failure,
	 * including a missing key, sends ERROR to messageHandler, and provinces read before the
	 * failure stay in the list.
	 */
	void parseProvinces(JSONObject jsonObject){
		Message message = messageHandler.obtainMessage();
		try {
			if (provinces!=null) {
				provinces.clear();
			}
			
			JSONArray jsonArray=(JSONArray)(jsonObject.get("Info"));
			Log.d("sssssssssssss", jsonArray.toString());
			 int len = jsonArray.length();  
		     for (int i=0;i<len;i++){
		         JSONObject json = jsonArray.getJSONObject(i);
		         ProvinceModel province=new ProvinceModel();
		         province.setProvinceId(json.getString("ID"));
		         province.setProvinceCode(json.getString("Code"));
		         province.setProvinceName(json.getString("Name"));
		         province.setStatus(json.getString("Status"));
		         provinces.add(province);
		     }
		     provinceAdapter=new ProvinceAdapter(context, provinces,sortType);
			 provinceListView.setAdapter(provinceAdapter);
			 provinceAdapter.notifyDataSetChanged();
			 // Delete then save, so the table holds only this reply's provinces.
			 dbHelper.deleteFromTable("province");
			 dbHelper.saveProvinces(provinces);
			if(cityModels==null){
				loadCities();
			}else{
				if(cityModels.size()==0){
					loadCities();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ERROR;
			messageHandler.sendMessage(message);
		}
	}
	/**
	 * Follows the same pattern for cities: it reads Code, ID, Name, ProvinceCode and Status,
	 * replaces the city table, then calls scrollToProvince. The save must come first, because
	 * scrollToProvince finds the province of cityName through dbHelper.
	 */
	final void parseCities(JSONObject jsonObject){
		Message message = messageHandler.obtainMessage();
		try {
			if (cityModels!=null) {
				cityModels.clear();
			}
			
			JSONArray jsonArray=(JSONArray)(jsonObject.get("Info"));
			Log.d("sssssssssssss", jsonArray.toString());
			 int len = jsonArray.length();  
		     for (int i=0;i<len;i++){
		         JSONObject json = jsonArray.getJSONObject(i);
		         CityModel cityModel=new CityModel();
		         cityModel.setCityCode(json.getString("Code"));
		         cityModel.setCityId(json.getString("ID"));
		         cityModel.setCityName(json.getString("Name"));
		         cityModel.setProviceCode(json.getString("ProvinceCode"));
		         cityModel.setStatus(json.getString("Status"));
		         cityModels.add(cityModel);
		     }
			 dbHelper.deleteFromTable("city");
			 dbHelper.saveCities(cityModels);
			 scrollToProvince();
			
		} catch (Exception e) {
			e.printStackTrace();
			message.what=ERROR;
			messageHandler.sendMessage(message);
		}
	}
	
	
	/**
	 * Created in an instance initializer, so it exists from construction, before any request or
	 * task is given it.
	 */
	private Handler messageHandler;
	{
		messageHandler = new JiaxiaoHandler(this);
	}
	/**
	 * Builds the school query from the current filters and leaves out each empty value. For
	 * example, cityName "合肥市" with only gradeOrder "2" set gives {cityname, ordertypegrade=2}.
	 * JsonUtils.jsonToStr wraps the map with 2 and "4", and the body is posted to ORG_URL with
	 * ORG_REQUEST and messageHandler.
	 */
	final void requestOrgList(){
		Map<String,String> map = new HashMap<String,String>();
		if(!"".equals(cityName)&&cityName!=null){
			map.put("cityname", cityName);
		}
		if(!"".equals(gradeOrder)){
			map.put("ordertypegrade", gradeOrder);
		}
		if(!"".equals(moneyOrder)){
			map.put("ordertypemoney", moneyOrder);
		}
		if(!"".equals(hotsOrder)){
			map.put("ordertypehots", hotsOrder);
		}
		String reqData=JsonUtils.jsonToStr(2, "4", map);
		httpClient.volleyPost(ORG_URL, reqData, ORG_REQUEST, messageHandler, "JiaxiaoActivity");
	}
	
	/**
	 * Province and city requests go to the same QUYU_URL and differ only in the second jsonToStr
	 * argument ("4" here, "5" for cities) and in the request code.
	 */
	private void requestProvinces(){
		Map<String,String> map = new HashMap<String,String>();
		String reqData=JsonUtils.jsonToStr(2, "4", map);
		httpClient.volleyPost(QUYU_URL, reqData, PROVINCE_REQUEST, messageHandler, "JiaxiaoActivity");
	}
	private void requestCities(){
		Map<String,String> map = new HashMap<String,String>();
		String reqData=JsonUtils.jsonToStr(2, "5", map);
		httpClient.volleyPost(QUYU_URL, reqData, CITY_REQUEST, messageHandler, "JiaxiaoActivity");
	}
	/**
	 * Always fetches cities from the server; loadProvinces reads the cached cities.
	 */
	private void loadCities(){
		requestCities();
		
	}
	/**
	 * Created at construction and given this fragment. initLocation registers it, and onDestroy or
	 * unregisterNetworkReceiver unregisters it.
	 */
	private BroadcastReceiver networkReceiver = new JiaxiaoNetworkReceiver(this);
	
}
