/*
 * Holds process-wide static state for the app: fixed names for cache files, image folders, HTTP
 * headers, request parameters, image type tags and broadcast actions, plus mutable fields any
 * class reads and writes directly, such as the signed-in user, session id, exam counters, current
 * selections and string caches. Every field lives only as long as the process and starts again
 * from its initializer after a restart. Access is through plain static fields, so a reader sees
 * whatever value was last assigned, and a caller must set a field before other code relies on it.
 */
package app.state;

import android.app.Activity;
import android.content.Context;
import android.os.Messenger;
import android.provider.MediaStore;

import com.jaldatia.BaseActivity;
import com.jaldatia.model.CoachModel;
import com.jaldatia.model.ExaminationPaperModel;
import com.jaldatia.model.User;
import com.jaldatia.model.WyQuestionImgModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

public class AppState {

	/**
	 * Folder name without the trailing slash; WY_IMG_FOLDER_PREFIX is the same name with the
	 * slash, for building file paths.
	 */
	public static final String WY_IMG_FOLDER = "wy_imgss";

	public static final int MAX_RETRY = 100;

	/**
	 * Absolute directory ending in a slash, so a name such as DOWNLOAD_TEXT_FILE can be appended
	 * directly.
	 */
	public static final String CACHE_DIR = "/mnt/sdcard/android/data/com.acmeauto/cache/";

	public static final String DOWNLOAD_TEXT_FILE = "download.text";

	public static final String DOWNLOAD_TEXT_FILE_ALT = "download1.text";

	public static final String QUESTION_IMG_ZIP = "question_img.zip";

	public static final String WY_IMG_ZIP = "wy_img.zip";

	public static final String QUESTION_IMG_ZIP_ARCHIVE = "question_img.zip";
	public static final String WY_IMG_ZIP_ARCHIVE = "wy_img.zip";

	/**
	 * Null until some code assigns it, so readers must not assume it is set.
	 */
	public static Context appContext;

	public static Activity currentActivity;

	public static String serverSessionId;

	public static Messenger serviceMessenger;

	public static final String SETTING_BROADCAST_ACTION = "Setting_Broadcast";

	/**
	 * 90000 milliseconds, that is 90 seconds.
	 */
	public static final int REQUEST_TIMEOUT_MS = 90000;

	public static final String EIOC_DIR = "/sdcard/eioc/";

	public static final String EIOC_DIR_ALT = "/sdcard/eioc/";

	public static final String JOJOWO_DIR = "/sdcard/jojowo/";

	/**
	 * Set-Cookie is the HTTP response header that delivers cookies, and Cookie is the request
	 * header that sends them back.
	 */
	public static final String SET_COOKIE_HEADER = "Set-Cookie";
	public static final String COOKIE_HEADER = "Cookie";
	public static final String SESSION_ID_KEY = "sessionId";
	public static final String UID_KEY = "uid";
	public static final String HOST_ID_KEY = "HostID";
	public static final String SERVER_ID_KEY = "ServerID";
	public static final String MOBILE_SUFFIX = "_m";

	public static final String LOCAL_SUFFIX = "_l";

	public static final String APP_KEY_PARAM = "appKey";

	/**
	 * Parameter names paired with fixed values: VERSION_PARAM goes with API_VERSION, and
	 * MESSAGE_FORMAT_PARAM goes with JSON_FORMAT.
	 */
	public static final String SOFTWARE_CODE = "00001";
	public static final String VERSION_PARAM = "v";
	public static final String API_VERSION = "1.0";

	public static final String METHOD_PARAM = "method";
	public static final String MESSAGE_FORMAT_PARAM = "messageFormat";
	public static final String JSON_FORMAT = "json";
	/**
	 * These profile strings start as null, unlike the later current* fields that start as empty
	 * strings, so check them for null before use.
	 */
	public static String userNickname;
	public static String userPhone;
	public static String userEmail;
	public static String userAvatarUrl;
	public static String cityName;
	public static String schoolName;
	public static String coachName;
	public static Activity loadingActivity;
	public static String lastSearchKeyword;
	public static String selectedCourseName;
	public static String selectedTeamName;
	public static String selectedDate;
	public static int selectedTabIndex;
	private static String pendingDeepLink;
	public static final String ICON_TYPE = "ICON";
	public static final String STORE_IMAGE_TYPE = "STOREIMG";
	public static final String TEAM_DETAIL_IMAGE_TYPE = "TEAM_DETAIL_IMG";
	public static final String APP_PICTURE_TYPE = "APPICTURE";
	/**
	 * These int fields start at 0, while pageNumber below starts at 1.
	 */
	public static int networkRetryCount;
	public static int downloadedCount;
	public static int totalCount;
	public static int pageIndex;
	public static int pageSize;
	public static final String SREC_TYPE = "srec";
	public static final String DEFAULT_STATUS = "1";
	public static final String NUM_KEY = "num";
	public static final String SELECTED_STATUS = "3";
	/**
	 * Broadcast action strings; a sender and its receivers must use the identical string for the
	 * intent to match.
	 */
	public static final String SHOW_LOAD_ACTION = "com.acmeauto.show_load";

	public static final String CHANGE_QUESTION_ACTION = "com.acmeauto.change_question";

	public static final String WEIXIN_PAY_ACTION = "com.acmeauto.weixin.pay";

	public static final String LOGIN_ACTION = "com.acmeauto.login";

	public static final String AVATAR_FILE_NAME = "touxiang.jpg";
	public static final String HIDDEN_LOAD_ACTION = "com.acmeauto.hidden_load";

	/**
	 * Each prefix ends in a slash so a file name can be appended directly; QUESTION_IMG_FOLDER and
	 * TITLE_IMG_FOLDER are the same names without it.
	 */
	public static final String QUESTION_IMG_FOLDER_PREFIX = "acmeauto_question_imgss/";
	public static final String WY_IMG_FOLDER_PREFIX = "wy_imgss/";
	public static final String TITLE_IMG_FOLDER_PREFIX = "acmeauto_titleImags/";

	public static final String TITLE_IMG_FOLDER = "acmeauto_titleImags";

	public static final String QUESTION_IMG_FOLDER = "acmeauto_question_imgss";

	public static int pageNumber = 1;

	public static String currentAnswer = "";

	/**
	 * One list is shared by the whole process, so clearing or adding here is seen by every class
	 * that holds this reference.
	 */
	public static List<WyQuestionImgModel> wyQuestionImgs = new ArrayList<WyQuestionImgModel>();

	public static String currentTitle = "";

	public static String currentSubject = "";
	public static String currentDifficulty = "";
	public static String currentTopic = "";
	public static String currentStatus = "";
	public static String currentTag = "";
	public static String currentCategory = "";
	public static int examStep = 0;
	public static int examScore = 0;
	public static String pendingRequestId = "-1";
	public static boolean isOnline = true;
	public static List<BaseActivity> activeActivities = new ArrayList<BaseActivity>();
	public static boolean isDebugMode = true;
	public static String currentStatusCode = "0";
	public static String currentSearchText = "";
	public static String currentUrl = "";
	public static String currentFilePath = "";
	public static List<String> selectedAnswers = new ArrayList<String>();
	public static List<String> allAnswers = new ArrayList<String>();
	/**
	 * These boxed fields start non-null, but if null is ever assigned, unboxing them in arithmetic
	 * or conditions throws NullPointerException.
	 */
	public static Integer lastResultCode = 0;
	public static Boolean resultFlag = true;
	public static Boolean isNetworkAvailable = true;
	public static String currentMessage = "";
	public static int correctCount = 0;
	public static int wrongCount = 0;
	public static int unansweredCount = 0;

	public static int skippedCount = 0;

	public static int markedCount = 0;
	public static int reviewCount = 0;
	public static int favoriteCount = 0;
	public static int noteCount = 0;
	public static int practiceCount = 0;
	public static int historyCount = 0;
	public static List<ExaminationPaperModel> examPapers = new ArrayList<ExaminationPaperModel>();
	public static List<String> downloadedFileNames = new ArrayList<String>();
	/**
	 * Null until a user or coach is assigned, so callers must check before dereferencing.
	 */
	public static User loggedInUser = null;
	public static CoachModel coach = null;
	public static boolean exitFlag = false;
	public static String orderNumber = "";
	public static int textsize = 16;
	public static boolean needsReload = false;
	public static String currentUserId = "0";
	public static boolean isRefreshing = false;

	public static int refreshCount = 0;
	public static Activity rootActivity = null;
	public static String provinceName = "";
	public static String districtName = "";
	public static String addressText = "";
	public static String cityAddress = "";
	public static String phoneNumberText = "";
	public static String emailText = "";
	public static String remarkText = "";
	public static String imageUrlText = "";
	public static String shareText = "";
	/**
	 * The coordinates are kept as strings and must be parsed before any numeric use.
	 */
	public static String defaultLatitude = "31.992924";

	public static String defaultLongitude = "118.803734";
	public static int retryLimit = 3;
	public static boolean isAutoPlay = true;
	/**
	 * new Timer() starts its non-daemon thread as soon as this class is first initialized, before
	 * any task is scheduled.
	 */
	public static Timer refreshTimer = new Timer();
	/**
	 * 1000 * 60 * 5 = 300000 ms, which is five minutes; the int product fits before it widens to
	 * long.
	 */
	public static long refreshIntervalMs = 1000 * 60 * 5;
	public static String cachedToken = null;
	public static String cachedSecret = null;
	public static String cachedRefreshToken = null;
	public static boolean isDownloading = false;
	/**
	 * HashMap is unsynchronized, so use from several threads needs outside locking.
	 */
	public static HashMap<String, String> requestHeadersMap = new HashMap<String, String>();
	public static HashMap<String, String> paramsMap = new HashMap<String, String>();

	public static HashMap<String, String> cacheMap = new HashMap<String, String>();

	public static HashMap<String, ArrayList<MediaStore.Audio.Albums>> albumsMap = new HashMap<String, ArrayList<MediaStore.Audio.Albums>>();

	/**
	 * One hundred slots, all null at first; an index of 100 or higher throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String[] tempPaths = new String[100];

	public static long lastUpdateTime = -1;

	public static String defaultPassword = "123456";

	public static HashMap<String, String> imageCacheMap = new HashMap<String, String>();

	public static HashMap<String, String> thumbnailCacheMap = new HashMap<String, String>();

	public static HashMap<String, String> textCacheMap = new HashMap<String, String>();

	public static HashMap<String, String> fileCacheMap = new HashMap<String, String>();

	/**
	 * A final Boolean is not a compile-time constant, so branches on it are not removed at compile
	 * time; it is separate from the mutable isDebugMode, which starts true.
	 */
	public static final Boolean DEBUG_ENABLED = false;
	public static final Boolean RELEASE_MODE = false;
}
