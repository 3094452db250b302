// Small replacement for xUtils' ResponseInfo, under the app's name: a successful response's body.
package response;

public class ResponseInfo<T> {
	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
