// Stand-in for the WeChat SDK (billing), under the app's name: a request from WeChat to the app.
package wxmodel;

public abstract class WxRequest {
}
