package com.jaldatia.utils;

import static org.robolectric.util.reflector.Reflector.reflector;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

/**
 * Test-only clock of the day strips: while a test sets {@link #today} (yyyy-MM-dd),
 * TimeUtils.getNow() answers it; otherwise the real date. robolectric.properties names it.
 */
@Implements(TimeUtils.class)
public class FixedDayTimeUtils {
	public static String today;

	@Implementation
	protected static String getNow() {
		return today != null ? today : reflector(TimeUtilsReflector.class).getNow();
	}

	@ForType(TimeUtils.class)
	interface TimeUtilsReflector {
		@Static
		@Direct
		String getNow();
	}
}
