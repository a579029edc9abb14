/*
 * Base for fragment-hosting screens. On creation it hides the title bar, registers the activity
 * with the application object and colours the status bar; any failure during that setup is only
 * printed.
 */
package com.symetro.ui;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.symetro.config.AppContext;
import com.symetro.utils.SystemBarTintManager;

/**
 * FragmentActivity的公共父类
 * 
 */

public class BaceFragmentActivity extends FragmentActivity {
    private AppContext app;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // requestWindowFeature runs before any content is set, as the platform requires. If
            // the cast to AppContext or the status bar setup throws, the rest of this block is
            // skipped.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            app = (AppContext) getApplication();
            app.addActivity(this);

            // 设置沉浸状态栏
            setStatusBarColor(this);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    @TargetApi(21)
	public static void setStatusBarColor(Activity mActivity) throws Exception {
        // On API 19-20 the status bar is made translucent. On 21 and up that flag is cleared
        // again, the layout extends under the bar, and the bar is painted the fixed colour
        // directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window win = mActivity.getWindow();
            WindowManager.LayoutParams winParams = win.getAttributes();
            winParams.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
            win.setAttributes(winParams);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

                win.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                win.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                win.setStatusBarColor(Color.parseColor("#1BBC9B"));
            }
        }
        // The tint manager is enabled and given the same colour on every API level, including
        // those below 19.
        SystemBarTintManager tintManager = new SystemBarTintManager(mActivity);
        // 激活状态栏设置
        tintManager.setStatusBarTintEnabled(true);

        tintManager.setTintColor(Color.parseColor("#1BBC9B"));
    }
    
}
