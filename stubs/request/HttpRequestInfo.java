// Small replacement for xUtils' HttpRequest, under the app's name: the request methods.
package request;

public class HttpRequestInfo {
	public enum HttpMethod {
		POST
	}
}
