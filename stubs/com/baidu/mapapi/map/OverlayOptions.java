// Stand-in for the Baidu map SDK: what is added to a map as an overlay (a marker or a text).
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
