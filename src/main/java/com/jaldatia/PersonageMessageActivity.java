/*
 * Shows and edits the logged-in user's profile: nickname, avatar and logout. The avatar is read
 * from a cache file on external storage named after the user id. If that file cannot be decoded,
 * AvatarLoadTask downloads the image into it and posts message 201 to mHandler. A new avatar
 * follows camera or gallery, then the crop request, then saveCropResult writing photoFile, then
 * uploadPhotoFile sending it as multipart. handleUploadResponse, given the upload reply, stores
 * the returned URL on the session user and calls uploadProfile. photoFile is shared by all these
 * steps and is set only in loadAvatar when a user is logged in.
 */
package com.jaldatia;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldatia.model.UpLoadImageModel;
import com.jaldatia.utils.HttpClientUtils;
import com.jaldatia.utils.JsonUtils;
import com.jaldatia.utils.ProcessDialogUtil;
import com.jaldatia.utils.ZIP;
import com.jaldatia.view.RoundImageView;
import com.jaldatia.view.SelectPicPopupWindow;
import com.ralvivik.R;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import framework.HttpRequestQueue;
import inject.ViewInjector;
import http.MultipartParams;
import inject.ViewInject;
import request.HttpRequestInfo.HttpMethod;
import app.state.AppState;

public class PersonageMessageActivity extends BaseActivity implements
		View.OnClickListener {

	@ViewInject(id = R.id.photoLayout)
	private RelativeLayout photoLayout;
	
	@ViewInject(id = R.id.nicheng_layout)
	private RelativeLayout nichengLayout;
	
	@ViewInject(id = R.id.sex_layout)
	private RelativeLayout sexLayout;

	@ViewInject(id = R.id.photos)
	RoundImageView mImagePhoto;
	
	@ViewInject(id = R.id.nicheng_desc)
	private TextView nichengDesc;
	
	@ViewInject(id = R.id.sex_desc)
	private TextView sexDesc;
	

	@ViewInject(id = R.id.title)
	private TextView mTitle;
	@ViewInject(id = R.id.home_as_up)
	private Button mBtnBack;

	@ViewInject(id = R.id.cancleBtn)
	private Button mBtnCancle;

	SelectPicPopupWindow mOptionWindow;              //弹出选择图片
	/**
	 * Request codes for startActivityForResult; onActivityResult switches on them to continue the
	 * photo and nickname flows.
	 */
	private static final int GET_PHOTO_FROM_PHONE = 1002;     //图片来自于本机
	private static final int GET_PHOTO_FROM_CAMERA = 1001;    //图片来自于相机
	private static final int CROP_RESULT_CODE = 1003;
	private static final int EDIT_NICK_NAME = 2;
	Context context;
	private HttpClientUtils httpClient;
	ProcessDialogUtil mPDialog;
	private HttpRequestQueue httpQueue;
	
	private static final int OK_CODE = 200;
	private static final String USER_SERVICE_URL = "http://api.drivingschool.example:9002/app/userservice";
	private static final String UPLOAD_IMAGE_URL = "http://api.drivingschool.example:9002/app/UpLoadImage";
	/**
	 * Camera output target, crop save target, upload source and download cache, all at one path;
	 * it stays null when no user was logged in at loadAvatar.
	 */
	private File photoFile; 
	private String url = "";
	private Bitmap photo = null;
	/**
	 * 点击弹出窗的点击事件具体实现
	 */
	private View.OnClickListener itemsOnClick = new PersonageMessageClickListener(
			this);
	/**
	 * Handed to AvatarLoadTask, which sends what 201, to volleyPost in uploadProfile, and to
	 * uploadPhotoFile, which takes a Message from it for the upload callback.
	 */
	Handler mHandler = new PersonageMessageHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.person_message_layout);
		ViewInjector.inject(this);
		context = this;	
		httpClient = HttpClientUtils.getHttpUtils();
		mPDialog = new ProcessDialogUtil(context);
		initViews();  // 初始化控件
	}
	
	private void initViews(){
		httpQueue =new HttpRequestQueue(10000);
		mTitle.setVisibility(View.VISIBLE);
		mTitle.setText("我的资料");
		mBtnBack.setVisibility(View.VISIBLE);
		mBtnBack.setOnClickListener(this);
		
		photoLayout.setOnClickListener(this);
		mBtnCancle.setOnClickListener(this);
		nichengLayout.setOnClickListener(this);
		sexLayout.setOnClickListener(this);

		// Both run once on creation, so they read whatever AppState.loggedInUser holds at that
		// moment.
		showNickname();  // 设置用户昵称
		loadAvatar(); // 加载用户头像
		
	}
	
	/**
	 * 加载用户昵称
	 */
	private void showNickname(){
		if(AppState.loggedInUser != null){
			nichengDesc.setText(AppState.loggedInUser.getNickName());
		}
	}

	/**
	 * 加载用户头像
	 */
	private  void loadAvatar(){
		if(AppState.loggedInUser == null){
			mImagePhoto.setImageResource(R.drawable.photo_img);
		}else{

			photoFile = new File(Environment.getExternalStorageDirectory(),AppState.loggedInUser.getmId() + "$" + "touxiang.jpg");
			// The equals call comes first but "".equals(null) is false, so a null URL reaches the
			// null check without throwing.
			if(!"".equals(AppState.loggedInUser.getImgUrl()) && AppState.loggedInUser.getImgUrl() != null){

				Bitmap bt = BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/" +  AppState.loggedInUser.getmId() + "$" + "touxiang.jpg");
				// decodeFile returns null when the cache file is absent or unreadable, which is
				// the only case that triggers a download.
				if (bt != null) {
					@SuppressWarnings("deprecation")
					BitmapDrawable drawable = new BitmapDrawable(bt);
					mImagePhoto.setImageDrawable(drawable);
				}else{
					// The progress dialog goes up before the download task starts; the task itself
					// only sends message 201 when done.
					mPDialog.showDialog("");
					new AvatarLoadTask().execute(new String[0]);//加载头像
				}
			}else{	
				mImagePhoto.setImageResource(R.drawable.photo_img);
				
			}
		}
	}

	/**
	 * 处理点击事件
	 */
	@Override
	public void onClick(View mView) {
		switch (mView.getId()) {
		case R.id.photoLayout: 
			mOptionWindow = new SelectPicPopupWindow(
					PersonageMessageActivity.this, itemsOnClick,"0");
			mOptionWindow.showAtLocation(
					(View) PersonageMessageActivity.this
							.findViewById(R.id.modify_layout), Gravity.BOTTOM
							| Gravity.CENTER_HORIZONTAL, 0, 0);
			break;
		
		case R.id.nicheng_layout:
			// EDIT_NICK_NAME brings control back to onActivityResult, which re-reads the nickname
			// from AppState whatever the result code.
			Intent intent = new Intent(context, EditNickActivity.class);
			intent.putExtra("dd", "ss");
			startActivityForResult(intent, EDIT_NICK_NAME);
			break;
		case R.id.sex_layout:
			Toast.makeText(context, "选择性别", Toast.LENGTH_SHORT).show();
			break;
		case R.id.cancleBtn:
			// Logout resets the global session fields to their empty defaults before notifying
			// other screens and closing this one.
			AppState.loggedInUser = null;
			AppState.coach = null;
			AppState.remarkText = "";
			AppState.currentSearchText = "";
			AppState.currentUserId = "0";
			AppState.currentStatusCode ="0";
			sendExitBroadcast();
			finish();
			break;
		case R.id.home_as_up:
			finish();
			break;
		}
	}
	
	private void sendExitBroadcast(){
		Intent intent = new Intent();
		// Receivers must register for this exact action string and read the "changeStatus" extra.
		intent.setAction("com.mylovercar.change_question");
		intent.putExtra("changeStatus","exit");
		sendBroadcast(intent);
	} 
	/**
	 * 加载相机
	 */
	protected void openCamera(){
		try {   
			// The camera writes to photoFile on external storage, so capture is offered only when
			// that storage is mounted.
			if(Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)){
				Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);   
				// With EXTRA_OUTPUT set, the photo lands in photoFile; that is why
				// onActivityResult crops Uri.fromFile(photoFile) instead of reading the returned
				// intent.
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
				startActivityForResult(intent, GET_PHOTO_FROM_CAMERA); 
			}else {
				Toast.makeText(getApplicationContext(), "请确认已经插入SD卡", Toast.LENGTH_LONG).show();
			}
		} catch (ActivityNotFoundException e) {   
			// A missing camera app is only logged; the user gets no message.
			e.printStackTrace();   
		} 
	}


	/**
	 * 加载相册
	 */
	final void openGallery() {
		Intent getImage = new Intent(Intent.ACTION_PICK, null);
		getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		// The chosen image's content Uri comes back as intent.getData() in onActivityResult.
		startActivityForResult(getImage, GET_PHOTO_FROM_PHONE);
	}


	/**
	 * 上传用户头像信息
	 */
	final void uploadProfile(){
		Map<String, String> mapSend = new HashMap<String, String>();
		// Needs a logged-in user. image_name is the id plus "touxiang.jpg" without the "$" used in
		// the local cache name.
		mapSend.put("id", AppState.loggedInUser.getmId());
		mapSend.put("image_name", AppState.loggedInUser.getmId() + "touxiang.jpg");
		mapSend.put("headimg", url);
		
		String msg = JsonUtils.jsonToStr(2, "12", mapSend);
		// The user-service reply goes to mHandler; the request is tagged with this class name.
		httpClient.volleyPost(USER_SERVICE_URL, msg, 12000, mHandler,"PersonageMessageActivity");
	}

	/**
	 * 上传文件到服务器
	 */
	protected void uploadPhotoFile(){
		// The Message is taken from mHandler now and handed to the upload callback along with this
		// activity.
		Message mMessage = mHandler.obtainMessage();
		MultipartParams mpp = new MultipartParams();
		String p = photoFile.getPath();
		// The multipart field name is the file path with every "/" removed;
		// "/storage/emulated/0/42$touxiang.jpg" becomes "storageemulated042$touxiang.jpg".
		p = p.replace("/", "");
		mpp.addFile(p, photoFile);
		httpQueue.send(HttpMethod.POST, UPLOAD_IMAGE_URL,
				mpp, new PersonageUploadCallback(this,mMessage));
	}
	/**
	 * 加载图像
	 */
	class AvatarLoadTask extends AsyncTask<Object, Integer, Object>{		

		public AvatarLoadTask(){

		}		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(Object... params) {		 
			// The cast works only because loadAvatar passes a String[] array as the varargs
			// argument; any other array type would throw ClassCastException.
			return loadAvatarImage((String[])params);
		}

		@Override
		protected void onPostExecute(Object result) {
			handleResult((String) result);
		}

		// 从网络加载用户头像
		protected String loadAvatarImage(String... strings) {
			Message msg = mHandler.obtainMessage();  
			// 初始化头像地址
			String url_ = "http://api.drivingschool.example:9002/" + AppState.loggedInUser.getImgUrl();	   
			InputStream is = null;
			try {
				is = HttpClientUtils.getImageStream(url_);
				Bitmap bitmap = BitmapFactory.decodeStream(is); 
				if(bitmap != null){
					// The image is saved only when it decodes, so a later loadAvatar finds it in
					// the cache file.
					ZIP.saveCropPic(bitmap, photoFile); 
				}
			} catch (Exception e) {
			} finally {
				if (is != null) {
					try {
						is.close();
					} catch (IOException e) {
					}
				}
			}   
			// What 201 is sent whether or not the download succeeded, so the handler cannot tell
			// the two outcomes apart.
			msg.what = 201;
			mHandler.sendMessage(msg);  
			return "";
		} 		
		protected void handleResult(String result) {
			super.onPostExecute(result);			
		}
		
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {		
		super.onActivityResult(requestCode, resultCode, intent);
		// Only the crop step checks resultCode. A cancelled camera still leads on to cropImage
		// with photoFile.
		switch (requestCode) {
		case EDIT_NICK_NAME:
			showNickname();
			break;		
		case GET_PHOTO_FROM_CAMERA:
			cropImage(Uri.fromFile(photoFile));
			break;   
		case GET_PHOTO_FROM_PHONE:
			try {
				// A cancelled gallery pick returns a null intent; the resulting
				// NullPointerException is caught and logged.
				cropImage(intent.getData());
			} catch (NullPointerException e) {
				e.printStackTrace();
			}
			break;  
		case CROP_RESULT_CODE: 
			if (intent != null) {					
				// Upload happens only when crop data was returned with RESULT_OK, and only after
				// saveCropResult has written photoFile.
				if (resultCode == RESULT_OK) {
					saveCropResult(intent);
					uploadPhotoFile();
				}
			}
			break; 	    
		default:
			break;
		}
	}
	
	 /**
	  * 截取图像
	  * @param imageUri
	  */ 
	public void cropImage(Uri imageUri){   
		Intent cropImage = new Intent("com.android.camera.action.CROP");
		cropImage.setDataAndType(imageUri,"image/*");
		cropImage.putExtra("crop",true);
		// A 1:1 aspect and a 300x300 output. return-data puts the bitmap into the "data" extra
		// that saveCropResult reads.
		cropImage.putExtra("aspectX", 1); // set crop image size
		cropImage.putExtra("aspectY", 1);
		cropImage.putExtra("outputX", 300); // set return image size
		cropImage.putExtra("outputY", 300);
		cropImage.putExtra("return-data", true);
		startActivityForResult(cropImage, CROP_RESULT_CODE);
	}   
	
	/**
	 * 保存截切后的图片
	 */
	private void saveCropResult(Intent imageData){   
		Bundle extras = imageData.getExtras(); // 获取返回的剪切后的图像信息
		if (extras != null) {  
			// The cropped bitmap is shown at once and written to photoFile, which uploadPhotoFile
			// then sends.
			photo = extras.getParcelable("data");    
			@SuppressWarnings("deprecation")
			BitmapDrawable d = new BitmapDrawable(photo);		
			mImagePhoto.setImageDrawable(d);	
			ZIP.saveCropPic(photo,photoFile);       
		}
	}    
	
	/**
	 * 向广播中发送显示数据
	 */
	private void sendShowLoadBroadcast(){
		Intent intent = new Intent();
		intent.setAction("com.ralvivik.show_load");
		intent.putExtra("isShow","upload");
		sendBroadcast(intent);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * 处理上传文件或者图片后返回结果
	 * @param respone
	 */
	void handleUploadResponse(JSONObject respone){
		try{
			// Expects an "Info" array. A missing key or wrong type throws, is caught below and
			// leaves the session unchanged.
			JSONArray intems = (JSONArray) respone.get("Info");
			String JSONString = intems.toString();
			List<UpLoadImageModel> upImage = com.alibaba.fastjson.JSON.parseArray(JSONString, UpLoadImageModel.class);
			// Only the first entry's image URL is used; an empty array changes nothing and skips
			// both the broadcast and the profile update.
			if(upImage != null && upImage.size() > 0){
				UpLoadImageModel mUpImage = upImage.get(0);
				AppState.loggedInUser.setImgUrl(mUpImage.getImge_url());		
				sendShowLoadBroadcast();
				uploadProfile();
			}
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
