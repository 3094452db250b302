package com.alipay.sdk.app;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test-only answer of Alipay: the payment went through (status 9000). The stand-in in stubs/
 * answers unpaid; a test that needs "paid" runs with this shadow.
 */
@Implements(PayTask.class)
public class PaidPayTask {
	@Implementation
	protected String pay(String orderInfo) {
		return "resultStatus={9000};memo={};result={success=\"true\"}";
	}
}
