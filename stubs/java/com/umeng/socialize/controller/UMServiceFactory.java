/*
 * Stand-in for the umeng share SDK factory: hands out the one share service (which holds nothing,
 * so every descriptor gets the same).
 */
package com.umeng.socialize.controller;

public class UMServiceFactory {

	private static final UMSocialService SERVICE = new UMSocialService();

	public static UMSocialService getUMSocialService(String descriptor) {
		return SERVICE;
	}
}
