/*
 * Builds the common query string added to API URLs. fuhao comes first, for example "?" or "&",
 * followed by version, device id, device type, OS type and system version.
 */
package com.symetro.utils;

import android.content.Context;
import android.os.Build;

public class GetBaseUrl {
	
	//修改基本url，并添加通用的公共参数
		public static String getBaseUrl(Context mContext,String fuhao){
			String baseUrl = "";
			// If reading device data throws, the result is an empty string, never a partial one.
			try {
				baseUrl = fuhao + "version=" + PhoneUtils.getVersion(mContext)
						//网卡IMEI码
						+ "&imem=" + PhoneUtils.getPhoneDeviceID()
						+ "&deviceType=Android_mobile"
						+ "&osType=Android"
						//手机系统信息
						+ "&systemVersion=" + Build.VERSION.RELEASE;
			} catch (Exception e) {
			}
			
			return baseUrl;
		}

}
