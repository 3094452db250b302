/*
 * Constant base addresses: a local-network server, several ports of the main host, the site root,
 * a page path, a news detail page and the local asset folder for question images.
 */
package app.state;

public class ServerUrls {

	public static final String SERVER_LOCAL_URL = "http://192.168.3.14:8007/";
	public static final String SERVER_MAIN_URL = "http://www.acmeauto.example:9003/";
	public static final String SERVER_CHAT_URL = "http://www.acmeauto.example:9066/";
	public static final String SERVER_ALT_URL = "http://www.acmeauto.example:8066/";
	public static final String SERVER_NEWS_URL = "http://www.acmeauto.example:9002/";
	public static final String SITE_ROOT_URL = "http://www.acmeauto.example";
	public static final String KM_URL = "http://www.acmeauto.example/KM/";
	/**
	 * Ends at the id= query parameter, so callers append the news id.
	 */
	public static final String NEWS_DETAIL_URL = "http://www.acmeauto.example/News/APPNewsDetail.aspx?id=";

	public static final String LOCAL_QUESTION_IMG_URL = "file:///android_asset/question_img/";

	public static final String KM_URL_ALT = "http://www.acmeauto.example/KM/";

}
