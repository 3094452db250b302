// Small replacement for xUtils' HttpException: why an upload of framework.HttpRequestQueue failed.
package com.lidroid.xutils.exception;

public class HttpException extends Exception {
	public HttpException(String message) {
		super(message);
	}

	public HttpException(Throwable cause) {
		super(cause);
	}
}
