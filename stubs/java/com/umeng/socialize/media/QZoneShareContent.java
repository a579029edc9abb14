/*
 * Stand-in for the umeng QQ zone share content: holds nothing.
 */
package com.umeng.socialize.media;

public class QZoneShareContent extends BaseShareContent {
}
