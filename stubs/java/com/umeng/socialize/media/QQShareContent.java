/*
 * Stand-in for the umeng QQ share content: holds nothing.
 */
package com.umeng.socialize.media;

public class QQShareContent extends BaseShareContent {
}
