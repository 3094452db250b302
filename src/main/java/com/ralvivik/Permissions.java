/*
 * Names the custom permission string used for push messages.
 */
package com.ralvivik;

public final class Permissions {

    public static final class PushPermission {
        public static final String JPUSH_MESSAGE = "com.ralvivik.permission.JPUSH_MESSAGE";
    }

}
