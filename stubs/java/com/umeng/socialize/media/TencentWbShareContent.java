/*
 * Stand-in for the umeng tencent weibo share content: holds nothing.
 */
package com.umeng.socialize.media;

public class TencentWbShareContent extends BaseShareContent {
}
