/*
 * Sets up process-wide state at startup: it records the screen size in Constant, initializes the
 * Baidu map SDK and the shared ImageLoader, gets the vibrator service, seeds default preferences
 * and sets AppState.currentUrl to a storage root. A static self-reference and a static context set
 * in onCreate back getInstance and the lazily built Volley queue in getRequestInstance. Activities
 * register through addActivity, and clearAllActivity finishes all of them together.
 */
package com.jaldatia.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Vibrator;
import android.util.Log;
import android.view.WindowManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.baidu.location.GeofenceClient;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.SDKInitializer;

import app.state.AppState;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

public class BasicApplication extends Application
{

    //Activity管理
    public List<Activity> activityList = new LinkedList<Activity>();
    private static BasicApplication instance;
    public  LocationClient mLocationClient;
    public  GeofenceClient mGeofenceClient;
    public Vibrator mVibrator;
    private static  Context mContext= null;
    private ImageLoader imageLoader;
    private static RequestQueue requestQueue = null;
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        Log.v("BMapApiDemoApp", "onCreate");
        // Both statics are assigned first, so getInstance and getRequestInstance see this running
        // application. mContext stays null until this line runs.
        instance = this;
        mContext=this;
        WindowManager wm= (WindowManager)getApplicationContext()
                .getSystemService(Context.WINDOW_SERVICE);
        // The display size in pixels is read once at process start and kept in shared static
        // fields.
        Constant.mScreenWidth  = wm.getDefaultDisplay().getWidth();
        Constant.mScreenHeight   = wm.getDefaultDisplay().getHeight();
        
        
        /***
         * 初始化百度地图SDK
         */
        SDKInitializer.initialize(this);
        
        //ImageLoader配置  
        initImageLoader(getApplicationContext());
        
        mVibrator =(Vibrator) getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
        setQuestion();
        this.initSdPath();
    }
    
    private void initSdPath(){
		File file = null;
		String sdStatus = Environment.getExternalStorageState();// 判断sd卡是否存在   
		if(sdStatus.equals(android.os.Environment.MEDIA_MOUNTED)){// 如果SD卡存在   
			file = Environment.getExternalStorageDirectory();//获取跟目录   
		} else {
			file = getFilesDir();
		}

		// Stores the storage root path (or the app's files directory when no SD card is mounted) with a trailing "/".
		AppState.currentUrl =  file.toString()+"/";
	}
	
    //设置默认配置
    private void setQuestion(){
         // Writes "1" only when the stored value is absent (readPreferences returns null) or
         // empty, so a value already saved is kept. On a first launch both keys are null, so both
         // become "1".
         if("".equals(this.readPreferences("set_question", "type1")) || this.readPreferences("set_question", "type1")==null){
        	 this.writePreferences("set_question", "type1", "1");
         }
         
         if("".equals(this.readPreferences("set_question", "type2")) || this.readPreferences("set_question", "type2")==null){
        	 this.writePreferences("set_question", "type2", "1");
         }
    }
    
    /**
     * 初始化ImageLoader
     */
    public static void initImageLoader(Context context) {
    	ImageLoaderConfiguration.Builder builder= new ImageLoaderConfiguration.Builder(context);
    	// Uses three loader threads and keeps one decoded size per image in memory. The memory
    	// cache is 50*1024*1024 = 52,428,800 bytes, and the newest queued request is served first
    	// (LIFO).
    	builder.threadPoolSize(3);
    	builder.denyCacheImageMultipleSizesInMemory();
    	builder.memoryCacheSize(50*1024*1024);
    	builder.tasksProcessingOrder(QueueProcessingType.LIFO);
    	builder.writeDebugLogs();
    	 // Initialize ImageLoader with configuration.
    	ImageLoader.getInstance().init(builder.build());
    }
    
    @Override
    public void onTerminate()
    {
        super.onTerminate();
    }
    
    /**
     * 读取preference
     */
    protected String readPreferences(String prefName, String key)
    {
        // Mode 0 is the private mode. The null default for a missing key is what setQuestion tests
        // for.
        SharedPreferences settings = getSharedPreferences(prefName, 0);
        return settings.getString(key, null);
    }
    
    /**
     * 保存preference
     */
    protected void writePreferences(String prefName, String key, String value)
    {
        SharedPreferences.Editor editor = getSharedPreferences(prefName, 0)
                .edit();
        editor.putString(key, value);
        // commit writes the change synchronously before returning, so a read right after a write
        // sees the new value.
        editor.commit();
    }
    
    /**
     * 将activity添加到列表中
     */
    public void addActivity(Activity ac)
    {
        // clearAllActivity sets the list to null, so this branch rebuilds it and registration
        // keeps working after a clear.
        if (activityList != null)
        {
            activityList.add(ac);
        }
        else
        {
            activityList = new LinkedList<Activity>();
            activityList.add(ac);
        }
    }
    
    //获取APP单例
    public static BasicApplication getInstance()
    {
        if (instance == null)
        {
            instance = new BasicApplication();
        }
        return instance;
    }
    
    /**
     * 清空列表并关闭列表中的activity
     */
    public void clearAllActivity()
    {
        // Null entries are skipped. Each finished activity stays in the list until clear, and the
        // list is then nulled, so the next addActivity starts a fresh one.
        int count = activityList.size();
        for (int i = 0; i < count; i++)
        {
            if (activityList.get(i) != null)
            {
                activityList.get(i).finish();
            }
        }
        activityList.clear();
        activityList = null;
        System.gc();
    }
    
    /**
     * 获取volley请求队列
     */
    public static synchronized RequestQueue getRequestInstance()
    {
        if (requestQueue == null)
        {
            // Built at most once under the class lock, from the context saved in onCreate. Later
            // calls return the same queue.
            requestQueue = Volley.newRequestQueue(mContext);
        }
        return requestQueue;
    }
}
