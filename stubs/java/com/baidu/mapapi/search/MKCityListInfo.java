/*
 * Stand-in for the baidu map SDK city that has results of a place search.
 */
package com.baidu.mapapi.search;

public class MKCityListInfo {

	public String city;
}
