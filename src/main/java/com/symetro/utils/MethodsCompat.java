/*
 * Wraps Context.getExternalCacheDir behind one helper, marked for API level 8 (FROYO).
 */
package com.symetro.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

import java.io.File;

public class MethodsCompat
{
    @TargetApi(Build.VERSION_CODES.FROYO)
    public static File getExternalCacheDir(Context context) {
        return context.getExternalCacheDir();
    }
}
