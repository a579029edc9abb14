/*
 * Stand-in for the baidu map SDK search result type MKDrivingRouteResult: the stand-in search answers no such
 * search, so it holds nothing.
 */
package com.baidu.mapapi.search;

public class MKDrivingRouteResult {
}
