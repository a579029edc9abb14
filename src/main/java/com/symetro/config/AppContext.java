/*
 * Application subclass holding process-wide state. onCreate stores the single instance that the
 * static getters return, initializes Universal Image Loader with defaults and loads the app
 * typeface. It also keeps a static list of started activities for a full exit, a device UUID
 * persisted through SPUtil, a selector for the interface address set in use, and a lazily created
 * database helper. The static getters return null until onCreate has run.
 */
package com.symetro.config;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.symetro.entity.SelfReportEntity;
import com.symetro.sqlite.DataBaseHelper;
import com.symetro.entity.VersionEntity;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * 全局应用程序类：用于保存和调用全局应用配置及访问网络数据
 */
public class AppContext extends Application {
    private static AppContext instance;
    // 打开过的页面，退出程序时统一关闭；已销毁的在下次登记时移出
    private static List<Activity> activityList = new ArrayList<Activity>();
    // 自测结果页之间传递的当前报告（只在内存中）
    private static SelfReportEntity entity;

    public BMapManager mBMapManager = null;
    private int i;// 使用哪一组接口地址：0、1、2
    private VersionEntity verison;
    private int isSign;
    private Typeface typeFace;
    private DataBaseHelper sqlHelper;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        try {
            // If the font asset cannot be loaded, the default typeface is used instead, so
            // getTypeFace is non-null after onCreate.
            typeFace = Typeface.createFromAsset(getAssets(), "FZLTXHK.ttf");
        } catch (Exception e) {
            typeFace = Typeface.DEFAULT;
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    public static AppContext getApp() {
        return instance;
    }

    public static AppContext getApplication() {
        return instance;
    }

    public void addActivity(Activity activity) {
        // Removing through the iterator drops destroyed entries during the loop without a
        // ConcurrentModificationException.
        for (Iterator<Activity> it = activityList.iterator(); it.hasNext();) {
            if (it.next().isDestroyed()) {
                it.remove();
            }
        }
        activityList.add(activity);
    }

    public static void removeAllActivity() {
        // Each tracked activity is finished, then the list is emptied.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    public void exit() {
        removeAllActivity();
        // Ends the whole process once its activities have been asked to finish.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    /**
     * 取出保存在 key 下的设备标识，没有时生成一个并保存
     */
    public String creatUuid(Context context, String key, String defValue) {
        String uuid = SPUtil.get(context, key);
        // A stored value equal to defValue counts as missing: a random UUID is generated, saved
        // under key and returned.
        if (uuid.equals(defValue)) {
            uuid = UUID.randomUUID().toString();
            SPUtil.set(context, key, uuid);
        }
        return uuid;
    }

    public String getUuid() {
        // Uses the key MYUUID with an empty default.
        return creatUuid(this, "MYUUID", "");
    }

    public int getI() {
        return i;
    }

    public void setI(int i) {
        this.i = i;
    }

    public boolean isChangeInterFace() {
        // True for address sets 1 and 2, false for the default set 0.
        return i != 0;
    }

    public VersionEntity getVerison() {
        return verison;
    }

    public void setVerison(VersionEntity verison) {
        this.verison = verison;
    }

    /**
     * 设备与版本信息（json），注册、用户信息等接口的 baseInfo 参数
     */
    public String getBaseInfo() {
        // LinkedHashMap keeps insertion order, so the JSON keys come out as imem, osType,
        // deviceType, version.
        Map<String, String> info = new LinkedHashMap<String, String>();
        info.put("imem", PhoneUtils.getPhoneDeviceID());
        info.put("osType", "android");
        info.put("deviceType", "android_mobile");
        info.put("version", PhoneUtils.getVersion(this));
        return new Gson().toJson(info);
    }

    public static SelfReportEntity getEntity() {
        return entity;
    }

    public static void setEntity(SelfReportEntity entity) {
        AppContext.entity = entity;
    }

    public Typeface getTypeFace() {
        return typeFace;
    }

    public DataBaseHelper getSQLHelper() {
        // Created on the first call and reused afterwards.
        if (sqlHelper == null) {
            sqlHelper = new DataBaseHelper(this);
        }
        return sqlHelper;
    }

    public int getIsSign() {
        return isSign;
    }

    /**
     * 判断当前版本是否兼容目标版本的方法
     */
    public static boolean isMethodsCompat(int VersionCode) {
        // Example: isMethodsCompat(11) is true on a device whose SDK_INT is 19.
        return Build.VERSION.SDK_INT >= VersionCode;
    }

    /**
     * 百度地图常用事件监听，用来处理通常的网络错误，授权验证错误等
     */
    public static class MyGeneralListener implements MKGeneralListener {

        @Override
        public void onGetNetworkState(int iError) {
            // Shown for any network-state callback, whatever the error code.
            Toast.makeText(instance, "您的网络出错啦！", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onGetPermissionState(int iError) {
            // Only non-zero codes show the toast.
            if (iError != 0) {
                Toast.makeText(instance, "百度地图授权失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
