// Small replacement for xUtils' RequestCallBack, under the app's name: told on the main thread
// how a request of framework.HttpRequestQueue ended.
package callback;

import com.lidroid.xutils.exception.HttpException;

import response.ResponseInfo;

public abstract class RequestCallback<T> {
	public abstract void onSuccess(ResponseInfo<T> responseInfo);

	public abstract void onFailure(HttpException error, String msg);
}
