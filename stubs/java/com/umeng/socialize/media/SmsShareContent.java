/*
 * Stand-in for the umeng SMS share content: holds nothing.
 */
package com.umeng.socialize.media;

public class SmsShareContent extends BaseShareContent {
}
