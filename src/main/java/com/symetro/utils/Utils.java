/*
 * Static helpers: a tap debouncer built on one shared timestamp, parsers that split a query-style
 * string on & and = into name-value pairs or a map, and a background check of two hosts whose
 * outcome is stored in AppContext.
 */
package com.symetro.utils;

import com.symetro.config.AppContext;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class Utils {
	
	/**
	 * Time of the last accepted tap, shared by every caller; it starts at 0, so the first call
	 * returns false.
	 */
	private static long lastClickTime;
	
	
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();   
		boolean isFast;
		// Only accepted taps move lastClickTime, so rejected taps do not extend the window:
		// accepted at 1000, a tap at 1400 gives true and keeps 1000, and a tap at 1600 gives false
		// and stores 1600.
		if ( time - lastClickTime < 500) {   
			isFast = true;
        }else {
        	lastClickTime = time;   
        	isFast = false; 
        }
		return isFast;
	}
	/**
	 * Appends to the caller's list, and a null string leaves it untouched; names and values are
	 * not URL-decoded.
	 */
	public static void String2NameValuePairList (java.util.List<NameValuePair> params ,String tempString){
		 
		 if ( null != tempString ) {
			 
			 String kvs[] =tempString.split("&");
			 
			 for(String kv : kvs ){ 
				 
				 String str[] = kv.split("=");
				 // Only pieces that split into exactly two parts are kept: for "a=1&b&c=2=3&d="
				 // only a=1 survives, because split drops the trailing empty string of "d=".
				 if ( str.length == 2 ){
					 params.add( new  BasicNameValuePair( str[0] ,str[1] ) );
				 } 
			 }
		 }
		 return ;
	}
	/**
	 * Same parsing, but into a new list, or null rather than an empty list when the input is null.
	 */
	public static List<NameValuePair> String2NameValuePairList(String tempString) {
		List<NameValuePair> list = null;
		if ( null != tempString ) {
			 list = new java.util.ArrayList<NameValuePair>();
			 String kvs[] =tempString.split("&");
			 for(String kv : kvs ){
				 String str[] = kv.split("=");
				 if ( str.length == 2 ){
					 list.add( new  BasicNameValuePair( str[0] ,str[1] ) );
				 }
			 }
		 }
		return list;
	}
	public static Map<String,String> String2Map(String urlKeyValueString){
		Map<String,String> map = null;
		if ( null != urlKeyValueString ) {
			map  = new HashMap<String,String>();
			String kvs[] =urlKeyValueString.split("&");
			
			for(String kv : kvs) { 
				String str[] = kv.split("=");
				if ( str.length == 2 ) {
					// A repeated key keeps its last value, since put overwrites.
					map.put( str[0] ,str[1]);
				}
			}
		}
		return map;
	}
	
	/**
	 * Runs both requests on a new thread so the caller is never blocked. The result is recorded in
	 * AppContext: 0 when both hosts answered, 1 when only the first did, 2 when only the second did.
	 */
	public static void sendSwitchInterFace(){
		new Thread(new Runnable()
        {
            public void run()
            {
            	String json = ApiClient.Get("http://mb.switch-one.example/preview8.jsp");
            	String json2 = ApiClient.Get("http://mb.switch-two.example/preview8.jsp");
            	// If both responses are empty, no branch runs and setI is not called.
            	if (!json.equals("") && !json2.equals("")) {
            		AppContext.getInstance().setI(0);
            	} else if(!json.equals("")) {
            		AppContext.getInstance().setI(1);
            	} else if (json.equals("") && !json2.equals("")) {
            		AppContext.getInstance().setI(2);
            	} 
            }
        }
       ).start();
	}
}
