/*
 * Stand-in for the baidu map SDK overlay: a layer kept by the map view.
 */
package com.baidu.mapapi.map;

public abstract class Overlay {
}
