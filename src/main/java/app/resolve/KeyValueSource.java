/*
 * A key and its value, read as two strings; StringResolver takes one of these.
 */
package app.resolve;

public interface KeyValueSource {
	
	String getKey();
	
	String getValue();

}
