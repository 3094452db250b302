package com.jaldatia;

import android.telephony.TelephonyManager;

import com.android.internal.telephony.ITelephony;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowTelephonyManager;

/**
 * Test shadow: the device's telephony service, reached by the app through the hidden
 * TelephonyManager.getITelephony(), keeps the numbers it is asked to dial.
 */
@Implements(TelephonyManager.class)
public class DialledTelephonyManager extends ShadowTelephonyManager {
	static final List<String> dialled = new ArrayList<String>();

	@Implementation
	protected static ITelephony getITelephony() {
		return (ITelephony) Proxy.newProxyInstance(ITelephony.class.getClassLoader(),
				new Class<?>[] { ITelephony.class }, (phone, method, args) -> {
					if ("dial".equals(method.getName())) {
						dialled.add((String) args[0]);
					}
					return null;
				});
	}
}
