/*
 * Stand-in for the umeng sina weibo share content: holds nothing.
 */
package com.umeng.socialize.media;

public class SinaShareContent extends BaseShareContent {
}
