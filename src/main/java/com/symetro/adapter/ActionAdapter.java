/*
 * Builds banner rows from a list of ActionEntity items, each showing an image loaded through the
 * Universal Image Loader, and routes a tap on a row to a screen chosen by the entity's type
 * string. Rows come from getView(int), which inflates a new view on every call and attaches a
 * click listener. The listener checks connectivity and then calls jumpPager, which compares the
 * type against fixed keys and starts the matching activity with extras. Most branches record the
 * click through initLog before starting the screen. The context and list given to the constructor
 * are shared by every row and listener.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.entity.ActionEntity;
import com.symetro.ui.ForumDetailedActivity;
import com.symetro.ui.HealthProActivity;
import com.symetro.ui.IntegralmallActivity;
import com.symetro.ui.MedicationRemindActivity;
import com.symetro.ui.MedicationsActivity;
import com.symetro.ui.MyDrugmedicinetActivity;
import com.symetro.ui.MyDrugpersonActivity;
import com.symetro.ui.NearbyDrugActivity;
import com.symetro.ui.QuerySelfDrugIndexActivity;
import com.symetro.ui.QuerySymptomV2Activity;
import com.symetro.ui.SelfDrugDirActivity;
import com.symetro.ui.ShareTemplateActivity;
import com.symetro.ui.TabTransformctivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.List;

/**
 * Used as a plain row factory: callers ask getView(int) for each row directly rather than relying
 * on list recycling.
 */
public class ActionAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * The list is kept by reference and never copied, so getCount and getView read whatever the
     * caller's list holds at that moment; it must not be null.
     */
    private List<ActionEntity> list;
    /**
     * Stays null when the constructor gets a null context, and getView(int) then fails on its
     * first inflate.
     */
    private LayoutInflater mIinflater = null;

    /**
     * One options object is built once and reused for every image the adapter displays.
     */
    private DisplayImageOptions options;

    public ActionAdapter(Context mContext, List<ActionEntity> list) {
        this.mContext = mContext;
        this.list = list;
        if (mContext != null) {
            this.mIinflater = LayoutInflater.from(mContext);
        }
          // Images are cached both in memory and on disc, downsampled by an integer factor, and
          // decoded as RGB_565, which uses 2 bytes per pixel and no alpha, to keep memory low.
          options = new DisplayImageOptions.Builder()
        .cacheInMemory(true)
        .cacheOnDisc(true)
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
        .bitmapConfig(Bitmap.Config.RGB_565)
        .build();
    }

    /**
     * The count is the list size, so an empty list gives zero rows.
     */
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    /**
     * The position doubles as the id, so ids are stable only while the list order is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the recycled view unchanged and neither inflates nor binds anything; the filled row
     * comes from getView(int).
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }

    /**
     * Inflates without a parent, so layout attributes from the parent are not applied; the image's
     * size is set by the explicit layout params below.
     */
    @SuppressLint("InlinedApi")
    public View getView(int position) {
        View view = mIinflater.inflate(R.layout.action_item, null);
        ImageView img = (ImageView) view.findViewById(R.id.action_item_img);
        // Both dimensions fill the parent so the image covers the whole row.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
        img.setLayoutParams(lp);
        // Declared final so the click listener can capture this row's entity; an out-of-range
        // position throws here.
        final ActionEntity entity = list.get(position);
        // The image loads asynchronously into the view using the shared caching and downsampling
        // options.
        ImageLoader.getInstance().displayImage( entity.getImg(), img, options);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No navigation happens while offline; the tap only shows a short toast asking the
                // user to check the network.
                if (ApiClient.isNetworkConnected(mContext)) {
                    jumpPager(entity);
                } else {
                    Toast.makeText(mContext, "程序需要连网使用，请检查您的网络",
                            Toast.LENGTH_SHORT).show();
                }
            }

            // Dispatch on the type string: a null type does nothing, a known key picks its screen,
            // and any other non-null type falls through to the final branch, which opens the share
            // page.
            private void jumpPager(ActionEntity entity) {
                String type = entity.getType();
                if (type != null) {
                    // Both "zixundetail" and "1" open the share page and are logged under
                    // "cepingdetail" with the raw type as the extra field, so type "1" sends
                    // logName "cepingdetail" and type "1".
                    if (type.equals("zixundetail")||type.equals("1")) {
                        Intent web = new Intent(mContext,
                                com.symetro.ui.ShareTemplateActivity.class);
                        //日志收集
                        initLog("cepingdetail",type);
                        // The title, URL and four share fields are copied from the entity so the
                        // share page can display the link and share it.
                        web.putExtra("EXTRA_TITLE",
                                entity.getTitle());
                        web.putExtra("EXTRA_URL", entity.getUrl());
                        web.putExtra("EXTRA_SHARETITLE",
                                entity.getSharetitle());
                        web.putExtra("EXTRA_CONTENT",
                                entity.getShareintro());
                        web.putExtra("EXTRA_Image",
                                entity.getSharepic());
                        web.putExtra("EXTRA_SHAREURL",
                                entity.getShareurl());
                        mContext.startActivity(web);
                        //测评
                    } else if (type.equals("cepingdetail")) {
                        // Same intent and extras as the branch above, reached by the
                        // "cepingdetail" key.
                        Intent web = new Intent(mContext,
                                com.symetro.ui.ShareTemplateActivity.class);
                        //日志收集
                        initLog("cepingdetail",type);
                        web.putExtra("EXTRA_TITLE",entity.getTitle());
                        web.putExtra("EXTRA_URL", entity.getUrl());
                        web.putExtra("EXTRA_SHARETITLE",
                                entity.getSharetitle());
                        web.putExtra("EXTRA_CONTENT",
                                entity.getShareintro());
                        web.putExtra("EXTRA_Image",
                                entity.getSharepic());
                        web.putExtra("EXTRA_SHAREURL",
                                entity.getShareurl());
                        mContext.startActivity(web);
                    } else if (type.equals("tiaochu")) {
                        // Hands the entity's URL to whichever installed app handles the generic
                        // view action, rather than to an in-app screen.
                        Intent i = new Intent("android.intent.action.VIEW");
                        i.setData(Uri.parse(entity.getUrl()));
                        mContext.startActivity(i);
                    } else if (type.equals("tiezidetail")) {
                        // For a forum post the URL field carries the topic id and the intro
                        // carries the disease; the key "contetn" is spelled as it stands and must
                        // match what the receiving screen reads.
                        Intent intent = new Intent(mContext,
                                com.symetro.ui.ForumDetailedActivity.class);
                      //日志收集
                        initLog("tiezidetail",type);
                        intent.putExtra("disease", entity.getIntro());
                        intent.putExtra("topicId", entity.getUrl());
                        intent.putExtra("title", entity.getTitle());
                        intent.putExtra("contetn", entity.getShareintro());
                        mContext.startActivity(intent);
                    }
                    // 自测药品
                    else if (type.equals("zice")) {
                        // 统计日志收集
                        initLog("zice", type);
                        // Unlike most branches below, this one starts its screen without a second
                        // connectivity check.
                        Intent web = new Intent(mContext,
                                SelfDrugDirActivity.class);
                        mContext.startActivity(web);
                        //按病查药
                    } else if (type.equals("anbing")) {
                        // Rechecks connectivity just before starting the screen; on failure only a
                        // toast is shown, and this branch records no log.
                        if (ApiClient.isNetworkConnected(mContext)) {
                            mContext.startActivity(new Intent(mContext, QuerySelfDrugIndexActivity.class));
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    }
                    //按疾病查药
                    else if (type.equals("jibing")) {

                        // Logging sits inside the connectivity check, so only clicks that actually
                        // open the screen are recorded.
                        if (ApiClient.isNetworkConnected(mContext)) {
                            // 统计日志收集
                            initLog("jibing", type);
                            mContext.startActivity(new Intent(mContext, QuerySymptomV2Activity.class));
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (type.equals("baojian")) {

                        if (ApiClient.isNetworkConnected(mContext)) {
                            // 统计日志收集
                            initLog("baojian", type);
                            mContext.startActivity(new Intent(mContext,
                                    HealthProActivity.class));
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (type.equals("fujin")) {

                        if (ApiClient.isNetworkConnected(mContext)) {
                            // 统计日志收集
                            initLog("fujin", type);
                            mContext.startActivity(new Intent(mContext,
                                    NearbyDrugActivity.class));
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (type.equals("yaoxiang")) {
                        if (ApiClient.isNetworkConnected(mContext)) {
                            // 统计日志收集
                            initLog("yaoxiang", type);
                            mContext.startActivity(new Intent(mContext,
                                    MyDrugmedicinetActivity.class));
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (type.equals("ceping")) {
                        if (ApiClient.isNetworkConnected(mContext)) {
                            // 统计日志收集
                            initLog("ceping", type);
                            // Value "2" for the "falge" extra selects which page the tab screen
                            // opens on.
                            Intent intent=new Intent(mContext,TabTransformctivity.class);
                            intent.putExtra("falge", "2");
                            mContext.startActivity(intent);
                            // Finishes the activity held in the static MedicationsActivity.medica
                            // only after the new screen has been started, so the user lands on the
                            // tab screen.
                            MedicationsActivity.medica.finish();
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (type.equals("bbs")) {
                        if (ApiClient.isNetworkConnected(mContext)) {
                            // 统计日志收集
                            initLog("bbs", type);
                            Intent intent=new Intent(mContext,TabTransformctivity.class);
                            // "bbs" and "zixun" both send "3" and differ only in "ltfalge": true
                            // here and false in the next branch.
                            intent.putExtra("falge", "3");
                            intent.putExtra("ltfalge", true);
                            mContext.startActivity(intent);
                            MedicationsActivity.medica.finish();
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (type.equals("zixun")) {
                        if (ApiClient.isNetworkConnected(mContext)) {
                            // 统计日志收集
                            initLog("zixun", type);
                            Intent intent=new Intent(mContext,TabTransformctivity.class);
                            intent.putExtra("falge", "3");
                            intent.putExtra("ltfalge", false);
                            mContext.startActivity(intent);
                            MedicationsActivity.medica.finish();
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }
                    } else if (type.equals("yongyao")){
                      //日志收集
                        initLog("yongyao",type);
                        //判断是否登录
                        if (SPUtil.get(mContext, "userId").equals("")) {
                            // A stored userId equal to the empty string is treated as logged out,
                            // so only a toast is shown; the click was already logged above.
                            Toast.makeText(mContext, "亲，登录后才能跳转！", Toast.LENGTH_SHORT).show();
                        }else {
                           Intent intentai=new Intent(mContext,MedicationRemindActivity.class);
                         mContext.startActivity(intentai);
                        }
                    }
                    else if (type.equals("jifen")) {
                        //日志收集
                        initLog("jifen",type);
                        if (ApiClient.isNetworkConnected(mContext)) {
                            // Here the log call comes before the connectivity check, so it is sent
                            // whether or not the screen opens.
                            mContext.startActivity(new Intent(mContext, IntegralmallActivity.class));
                        } else {
                            Toast.makeText(mContext, "请连接网络！",
                                    Toast.LENGTH_SHORT).show();
                        }

                    }
                    else if (type.equals("zicelog")|type.equals("ziceloglogin")) {
                        // Both "zicelog" and "ziceloglogin" open the same screen and are logged
                        // under "zicelog", with the raw type kept as the extra field.
                        Intent intentselfdrug = new Intent(mContext,
                                MyDrugpersonActivity.class);
                        //统计日志收集
                        initLog("zicelog", type);
                        mContext.startActivity(intentselfdrug);
                    } else {
                        // The fallback sends the same share extras as the first branch but records
                        // no log.
                        Intent web = new Intent(mContext,
                                com.symetro.ui.ShareTemplateActivity.class);
                        web.putExtra("EXTRA_TITLE",
                                entity.getTitle());
                        web.putExtra("EXTRA_URL", entity.getUrl());
                        web.putExtra("EXTRA_SHARETITLE",
                                entity.getSharetitle());
                        web.putExtra("EXTRA_CONTENT",
                                entity.getShareintro());
                        web.putExtra("EXTRA_Image",
                                entity.getSharepic());
                        web.putExtra("EXTRA_SHAREURL",
                                entity.getShareurl());
                        mContext.startActivity(web);
                    }
                }
            }
        });
        return view;
    }

    //首页轮播图的统计
    private void initLog(String logName, String type) {

        // A logged-in user's stored id is sent; otherwise "0" stands for an anonymous user.
        if (!SPUtil.get(mContext, "userId").equals("")) {
            // The device string joins manufacturer, model and release, so for example manufacturer
            // X, model Y and release 9 give "phoneName:X,phoneModel:Y,phoneVersion:9".
            CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", logName, "test", "shouyelunbotu", "allpages", SPUtil.get(mContext, "userId"), PhoneUtils.getPhoneDeviceID(), "Android_mobile", "phoneName:" + android.os.Build.MANUFACTURER + "," + "phoneModel:" + android.os.Build.MODEL + "," + "phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), type, null);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, "pagClickLog", logName, "test", "shouyelunbotu", "allpages", "0", PhoneUtils.getPhoneDeviceID(), "android_mobile", "AhoneName:" + android.os.Build.MANUFACTURER + "," + "phoneModel:" + android.os.Build.MODEL + "," + "phoneVersion:" + android.os.Build.VERSION.RELEASE, PhoneUtils.getVersion(mContext), type, null);
        }
    }
}
