/*
 * Compile-time debug switch, fixed to a constant false.
 */
package com.ralvivik;

public final class BuildFlags {
    public static final boolean DEBUG = false;
}
