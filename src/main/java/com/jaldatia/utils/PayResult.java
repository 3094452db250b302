/*
 * Splits the raw result on semicolons and keeps only the braced values of resultStatus and result.
 * A key that is absent leaves its getter returning null.
 */
package com.jaldatia.utils;

/**
 * 支付宝支付结果：resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		for (String resultParam : rawResult.split(";")) {
			if (resultParam.startsWith("resultStatus=")) {
				resultStatus = getValue(resultParam, "resultStatus");
			} else if (resultParam.startsWith("result=")) {
				result = getValue(resultParam, "result");
			}
		}
	}

	private String getValue(String content, String key) {
		// Takes the text between "key={" and the last "}", so "resultStatus={9000}" gives "9000".
		// A part with no closing brace makes substring throw.
		return content.substring((key + "={").length(), content.lastIndexOf("}"));
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
