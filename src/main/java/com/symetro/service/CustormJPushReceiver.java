/*
 * Opens ShareTemplateActivity when the user taps a push notification, passing along the
 * notification title and a "url" field read from the push's JSON extras.
 */
package com.symetro.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.symetro.ui.ShareTemplateActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class CustormJPushReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        if (intent != null) {
            Bundle bundle = intent.getExtras();

            if (bundle != null) {
                String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);

                String extra_msg = bundle.getString(JPushInterface.EXTRA_EXTRA);

                // Only the notification-opened action is handled; any other broadcast is ignored.
                if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                    String url = null;

                    try {
                        // Extras that are not JSON or lack a "url" key throw JSONException, which
                        // is logged, and no screen opens.
                        JSONObject jo = new JSONObject(extra_msg);
                        url = jo.getString("url");


                        Intent it = new Intent(context, ShareTemplateActivity.class);
                        it.putExtra("EXTRA_URL", url);
                        it.putExtra("EXTRA_TITLE", title);
                        // NEW_TASK is needed because a receiver's context is not an activity.
                        it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(it);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

        }

    }
}
