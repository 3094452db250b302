package com.alipay.sdk.app;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * Test-only answer of Alipay: while a test sets {@link #paid}, the payment goes through (status
 * 9000); otherwise the stand-in in stubs/ answers, unpaid. robolectric.properties names it.
 */
@Implements(PayTask.class)
public class PaidPayTask {
	public static boolean paid;

	@RealObject
	private PayTask realPayTask;

	@Implementation
	protected String pay(String orderInfo) {
		if (paid) {
			return "resultStatus={9000};memo={};result={success=\"true\"}";
		}
		return reflector(PayTaskReflector.class, realPayTask).pay(orderInfo);
	}

	@Resetter
	public static void reset() {
		paid = false;
	}

	@ForType(PayTask.class)
	interface PayTaskReflector {
		@Direct
		String pay(String orderInfo);
	}
}
