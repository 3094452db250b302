/*
 * Resolves a KeyValueSource to a string through a new StringResolverImpl created on each call.
 */
package app.resolve;

import android.content.Context;

public final class StringResolver {
	public static String resolve(Context context, KeyValueSource keyValueSource) {
		return new StringResolverImpl().resolve(context, keyValueSource);
	}
	
}
