/*
 * Reports exceptions to a remote log endpoint as form parameters through ApiClient.Post.
 * Exception2String turns a stack trace into text. sendObjInfo prints the trace of a given
 * exception in the same way, while sendErrorInfo takes the detail as ready text. Both senders
 * build the same eight parameters on a new thread for each call, so the caller never waits on the
 * network, and a failure there is only printed.
 */
package com.symetro.utils;

import android.content.Context;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class CrashUtil {


    /**
     * 将异常的堆栈信息转为字符串
     */
    public static String Exception2String(Exception e){
        // Null input returns null, not an empty string.
        if(e == null)
            return null;

        // printStackTrace writes the whole trace, including any causes, through the PrintWriter
        // into the StringWriter, which then holds it as text.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        e.printStackTrace(pw);
        return sw.toString();

    }

    /**
     * 保存异常所有信息
     */
    public static void sendObjInfo(final Context context, final String exceptionType, final Exception e, final String pageName) {
        // The trace is printed inside the thread. A null e therefore throws there and is caught
        // below, and no report is sent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringWriter sw = new StringWriter();
                    PrintWriter pw = new PrintWriter(sw);
                    e.printStackTrace(pw);
                    String url = "http://bbs.tracking.example/j/app/exceptionLog/save";// 接口地址
                    List<NameValuePair> params = new ArrayList<>();// 参数
                    // Formatted when the thread runs, so createTime is the device's local time
                    // when the report is built, in 24-hour form to the second.
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    params.add(new BasicNameValuePair("createTime", sDateFormat.format(new Date())));
                    params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(context)));
                    params.add(new BasicNameValuePair("osType", "android"));
                    params.add(new BasicNameValuePair("userId", SPUtil.get(context, "userId")));
                    params.add(new BasicNameValuePair("deviceType", "android_mobile"));
                    params.add(new BasicNameValuePair("exceptionType", exceptionType));
                    params.add(new BasicNameValuePair("exceptionDetail", sw.toString()));
                    params.add(new BasicNameValuePair("pageName", pageName));
                    //发送post请求
                    ApiClient.Post(url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 保存异常所有信息
     */
    public static void sendErrorInfo(final Context context, final String exceptionType, final String exceptionDetail, final String pageName) {

        // Sends the same request as sendObjInfo, but exceptionDetail goes through unchanged, for
        // example text from Exception2String or a custom message.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String url = "http://bbs.tracking.example/j/app/exceptionLog/save";// 接口地址
                    List<NameValuePair> params = new ArrayList<>();// 参数
                    SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    params.add(new BasicNameValuePair("createTime", sDateFormat.format(new Date())));
                    params.add(new BasicNameValuePair("version", PhoneUtils.getVersion(context)));
                    params.add(new BasicNameValuePair("osType", "android"));
                    params.add(new BasicNameValuePair("userId", SPUtil.get(context, "userId")));
                    params.add(new BasicNameValuePair("deviceType", "android_mobile"));
                    params.add(new BasicNameValuePair("exceptionType", exceptionType));
                    params.add(new BasicNameValuePair("exceptionDetail", exceptionDetail));
                    params.add(new BasicNameValuePair("pageName", pageName));
                    //发送post请求
                    ApiClient.Post(url, params);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
