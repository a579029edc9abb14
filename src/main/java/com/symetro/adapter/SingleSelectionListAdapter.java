/*
 * Feeds a list view for a subject page. Row 0 is a header built from the SubjectIner, with its
 * head image, title and HTML description in a WebView. Every later row shows one SubjectListItem
 * as either a product card or an article card, chosen by its referType. getItemViewType picks the
 * layout, and getView inflates or recycles it through a per-type view holder and binds the item. A
 * tap on a card records a page-click log through initLog and opens DrugDetailActivity or
 * ArticleInfoActivity; a tap on the collect counter flips the item's isCollect flag and count in
 * place, redraws the list, and sends an add or delete request on a new thread whose outcome comes
 * back to handler as a Message.
 */
package com.symetro.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.CollectionEntity;
import com.symetro.entity.PingLunItem;
import com.symetro.entity.SubjectIner;
import com.symetro.entity.SubjectListItem;
import com.symetro.ui.ArticleInfoActivity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CollectInfoUtil;
import com.symetro.utils.DensityUtil;
import com.symetro.utils.JudgeUtils;
import com.symetro.utils.PhoneUtils;
import com.symetro.utils.SPUtil;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.text.DecimalFormat;
import java.util.List;

public class SingleSelectionListAdapter extends BaseAdapter {

    /**
     * Activity used for inflating, reading preferences, logging and starting the detail screens;
     * its type ties this adapter to SingleSelectionActivity.
     */
    private SingleSelectionActivity mContext;
    /**
     * Items behind rows 1..n: row p shows element p - 1 because row 0 is the header.
     */
    private List<SubjectListItem> mHomeList;
    private List<PingLunItem> pinglist;
    private LayoutInflater inflater;
    /**
     * Screen width in pixels; every image row sizes its pictures from it.
     */
    private int width;
    private SingleSelectionCommentAdapter adapter;
    /**
     * Formats prices with exactly two decimals, e.g. 5 becomes "5.00".
     */
    private DecimalFormat df;
    /**
     * Passed unchanged to both detail screens as the "starger" extra.
     */
    private String name;
    /**
     * Message codes for handler: sendCollection posts 1080 or 1090, and sendDeleteCollection posts
     * 1100 or 1110.
     */
    private int COLLECSUCCESS = 1080;
    private int COLLECERROR = 1090;
    private int DELETESUCCESS = 1100;
    private int DELETEERROR = 1110;
    //当前type的数目, 值是type总数量  
    final int VIEW_TYPE = 3;
    /**
     * View type ids must run from 0 to VIEW_TYPE - 1, because the list uses them as indexes into
     * its recycle bins.
     */
    final int TYPE_0 = 0;
    final int TYPE_1 = 1;
    final int TYPE_2 = 2;
    /**
     * Source of the header row and, through getItemList, of the item list.
     */
    private SubjectIner subjectIner;
    /**
     * Shared by every image load here: it caches in memory and on disk, subsamples by a
     * whole-number factor and decodes as RGB_565, which uses 2 bytes per pixel instead of 4.
     */
    private DisplayImageOptions options1;

    public SingleSelectionListAdapter(SingleSelectionActivity context,
                                      String name, SubjectIner subjectIner,
                                      List<PingLunItem> list) {
        mContext = context;
        this.subjectIner = subjectIner;
        mHomeList = subjectIner.getItemList();
        pinglist = list;
        this.name = name;
        // screenwidth and width both get the screen width. The initializer of screenwidth at the
        // end of the class runs before this body, so this value is the one kept.
        screenwidth = DensityUtil.getScreenWidth(context);
        df = new DecimalFormat("0.00");
        width = DensityUtil.getScreenWidth(context);
        if (context != null) {
            inflater = LayoutInflater.from(context);
        }
        options1 = new DisplayImageOptions.Builder().cacheInMemory(true)
                .cacheOnDisc(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        // One extra row for the header, so 4 items give 5 rows; a null list gives 0, so not even
        // the header shows.
        return mHomeList == null ? 0 : mHomeList.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Row 0 is the header. For other rows, "articleInfo" gives the article layout, and every
        // other referType, "product" included, gives the product layout.
        int p = 0;
        if (position == 0) {
            p = 0;
        } else if (position == getCount() - 1) {
            p = "articleInfo".equals(mHomeList.get(position - 1).getReferType()) ? 2 : 1;
        } else {
            if (mHomeList.get(position - 1).getReferType().equals("product")) {
                p = 1;
            } else if (mHomeList.get(position - 1).getReferType().equals("articleInfo")) {
                p = 2;
            } else {
                p = 1;
            }

        }
        // Maps p onto the TYPE constants; p only ever takes 0, 1 or 2, so the trailing return is
        // not reached.
        switch (p) {
            case 0:
                return TYPE_0;
            case 1:
                return TYPE_1;
            case 2:
                return TYPE_2;
        }
        return TYPE_1;

    }

    @Override
    public int getViewTypeCount() {
        // Must stay 3, so that recycled views are handed back only to rows of the same type; this
        // is what keeps the getTag casts below valid.
        return VIEW_TYPE;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row index itself rather than the item; a caller that needs the item must
        // look it up in the list with position - 1.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        try {
            viewHolder0 holder_0 = null;
            viewHolder1 holder_1 = null;
            viewHolder2 holder_2 = null;
            // Type is computed once and drives inflation, holder lookup and binding, so all three
            // stay in step.
            int type = getItemViewType(position);
            // 初始化
            if (convertView == null) {
                switch (type) {
                    case TYPE_0:
                        convertView = inflater.inflate(R.layout.singleselect_titlelayout, parent, false);
                        holder_0 = new viewHolder0();
                        try {
                            holder_0.relative_image = (ImageView) convertView.findViewById(R.id.relative_image);
                            holder_0.textview_title = (TextView) convertView.findViewById(R.id.textview_title);
                            holder_0.single_content = (WebView) convertView.findViewById(R.id.single_content);
                            convertView.setTag(holder_0);
                        } catch (Exception e) {
                            // If a lookup fails, the bare view comes back without a tag and the
                            // row is left unbound.
                            return convertView;
                        }
                        break;
                    case TYPE_1:
                        convertView = inflater.inflate(R.layout.singleselection_list_ithem, parent, false);
                        holder_1 = new viewHolder1();
                        try {
                            holder_1.image = (ImageView) convertView.findViewById(R.id.image);
                            holder_1.more_image = (ImageView) convertView.findViewById(R.id.more_image);
                            holder_1.text_subtitle = (TextView) convertView.findViewById(R.id.text_subtitle);
                            holder_1.text_subdesc = (TextView) convertView.findViewById(R.id.text_subdesc);
                            holder_1.collectNum = (TextView) convertView.findViewById(R.id.collectNum);
                            holder_1.title = (TextView) convertView.findViewById(R.id.title);
                            holder_1.isOtcString = (TextView) convertView.findViewById(R.id.isOtcString);
                            holder_1.typeString = (TextView) convertView.findViewById(R.id.typeString);
                            holder_1.isInsuranceString = (TextView) convertView.findViewById(R.id.isInsuranceString);
                            holder_1.efficacy = (TextView) convertView.findViewById(R.id.efficacy);
                            holder_1.payPrice = (TextView) convertView.findViewById(R.id.payPrice);
                            holder_1.description = (TextView) convertView.findViewById(R.id.description);
                            holder_1.subtitle_layout = (LinearLayout) convertView.findViewById(R.id.subtitle_layout);
                            convertView.setTag(holder_1);
                        } catch (Exception e) {
                            return convertView;
                        }
                        break;
                    case TYPE_2:
                        convertView = inflater.inflate(R.layout.singleselection_list_ithem01, parent, false);
                        holder_2 = new viewHolder2();
                        try {
                            holder_2.image_02 = (ImageView) convertView.findViewById(R.id.image_02);
                            holder_2.more_image02 = (ImageView) convertView.findViewById(R.id.more_image02);
                            holder_2.subtitle_layout_02 = (LinearLayout) convertView.findViewById(R.id.subtitle_layout_02);
                            holder_2.collectNum_02 = (TextView) convertView.findViewById(R.id.collectNum_02);
                            holder_2.title = (TextView) convertView.findViewById(R.id.title);
                            holder_2.description_02 = (TextView) convertView.findViewById(R.id.description_02);
                            holder_2.text_subtitle_02 = (TextView) convertView.findViewById(R.id.text_subtitle_02);
                            holder_2.text_subdesc_02 = (TextView) convertView.findViewById(R.id.text_subdesc_02);
                            convertView.setTag(holder_2);
                        } catch (Exception e) {
                            return convertView;
                        }
                        break;
                    default:
                        break;
                }
            } else {
                switch (type) {
                    case TYPE_0:
                        // The cast holds because the list recycles views only within the same
                        // type.
                        holder_0 = (viewHolder0) convertView.getTag();
                        break;
                    case TYPE_1:
                        holder_1 = (viewHolder1) convertView.getTag();
                        break;
                    case TYPE_2:
                        holder_2 = (viewHolder2) convertView.getTag();
                        break;
                    default:
                        break;
                }

            }
            // Null only for the header row, which never reads it; it is final so the click
            // listeners below can capture it.
            final SubjectListItem subitem;
            if (position != 0) {
                subitem = mHomeList.get(position - 1);
            } else {
                subitem = null;
            }
            switch (type) {
                case TYPE_0:
                    try {
                        // The header image is full width with a 375:263 ratio, e.g. 1080 px wide
                        // gives 1080*263/375 = 757 px high after integer division.
                        RelativeLayout.LayoutParams titlelp = new RelativeLayout.LayoutParams(width, width * 263 / 375);
                        holder_0.relative_image.setLayoutParams(titlelp);
                        ImageLoader.getInstance().displayImage(subjectIner.getHeadImage(), holder_0.relative_image, options1);
                        // A null title, or one shorter than 8 characters, hides the title view
                        // instead of showing it.
                        if (subjectIner.getTitle() != null && subjectIner.getTitle().length() >= 8) {
                            holder_0.textview_title.setText(subjectIner.getTitle());
                        } else {
                            holder_0.textview_title.setVisibility(View.GONE);
                        }
                        // The description is HTML and is rendered in the WebView with no base URL.
                        holder_0.single_content.loadDataWithBaseURL(null,subjectIner.getDescription(),
                                "text/html","utf-8",null);
                    } catch (Exception e) {

                    }
                    break;
                case TYPE_1:
                    try {
                        // Both images of a product row are full width and 8/15 as high, e.g. 1080
                        // px wide gives 576 px high.
                        RelativeLayout.LayoutParams type1lp = new RelativeLayout.LayoutParams(width, width * 8 / 15);
                        holder_1.image.setLayoutParams(type1lp);
                        holder_1.more_image.setLayoutParams(type1lp);
                        ImageLoader.getInstance().displayImage(subitem.getImage(), holder_1.image, options1);
                        // isCollect 0 marks a collected item and shows the filled drawable; null
                        // or any other value shows the plain counter.
                        if (subitem.getIsCollect() != null && subitem.getIsCollect() == 0) {
                            holder_1.collectNum.setBackgroundResource(R.drawable.shoucang_h);
                        } else {
                            holder_1.collectNum.setBackgroundResource(R.drawable.collection_num);
                        }
                        holder_1.collectNum.setText(subitem.getCollectNum() + "");
                        // Html.fromHtml turns the description's markup into styled text for a
                        // TextView.
                        holder_1.description.setText(Html.fromHtml(subitem.getDescription()));
                        // The subtitle block appears only when the subtitle is non-empty. It is
                        // set to VISIBLE or GONE on every bind, so a recycled row never keeps the
                        // previous item's state.
                        if (subitem.getSubTitle() != null && !subitem.getSubTitle().equals("")) {
                            holder_1.subtitle_layout.setVisibility(View.VISIBLE);
                            holder_1.text_subtitle.setText(subitem.getSubTitle());
                            holder_1.text_subdesc.setText(subitem.getSubDesc());
                        } else {
                            holder_1.subtitle_layout.setVisibility(View.GONE);
                        }
                        holder_1.title.setText(subitem.getTitle());
                        // An UNSPECIFIED measure spec with size 0 lets each label report the full
                        // width its text wants, unconstrained by the parent.
                        int w = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        int h1 = View.MeasureSpec.makeMeasureSpec(0,
                                View.MeasureSpec.UNSPECIFIED);
                        // Each tag label adds its measured width only when shown, so a hidden
                        // label counts as 0.
                        int length1 = 0;
                        int length2 = 0;
                        int length3 = 0;
                        // The OTC, type and insurance labels each show only with non-empty text,
                        // and are measured only then.
                        if (subitem.getIsOtcString() != null && !subitem.getIsOtcString().equals("")) {
                            holder_1.isOtcString.setVisibility(View.VISIBLE);
                            holder_1.isOtcString.setText(subitem.getIsOtcString());
                            holder_1.isOtcString.measure(w, h1);
                            length1 = holder_1.isOtcString.getMeasuredWidth();
                        } else {
                            holder_1.isOtcString.setVisibility(View.GONE);

                        }
                        if (subitem.getTypeString() != null && !subitem.getTypeString().equals("")) {
                            holder_1.typeString.setVisibility(View.VISIBLE);
                            holder_1.typeString.setText(subitem.getTypeString());
                            holder_1.typeString.measure(w, h1);
                            length2 = holder_1.typeString.getMeasuredWidth();
                        } else {
                            holder_1.typeString.setVisibility(View.GONE);
                        }
                        if (subitem.getIsInsuranceString() != null && !subitem.getIsInsuranceString().equals("")) {
                            holder_1.isInsuranceString.setVisibility(View.VISIBLE);
                            holder_1.isInsuranceString.setText(subitem.getIsInsuranceString());
                            holder_1.isInsuranceString.measure(w, h1);
                            length3 = holder_1.isInsuranceString.getMeasuredWidth();
                        } else {
                            holder_1.isInsuranceString.setVisibility(View.GONE);
                        }
                        holder_1.efficacy.setText(subitem.getEfficacy());
                        holder_1.title.measure(w, h1);
                        int length = holder_1.title.getMeasuredWidth();

                        // When the tags plus the title's natural width exceed the screen, the
                        // title gets a fixed width of the screen minus the tags plus 50 px. For
                        // example, with a 1080 px screen, tags of 100 and 120 and a title of 900,
                        // the total 1120 exceeds 1080, so the title becomes 1080 - 220 + 50 = 910
                        // px wide.
                        if (length1 + length2 + length3 + length > screenwidth) {
                            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(screenwidth - length1 - length2 - length3 + 50, LinearLayout.LayoutParams.WRAP_CONTENT);
                            holder_1.title.setLayoutParams(lp);

                        } else {
                            // Otherwise the width goes back to WRAP_CONTENT, undoing any fixed
                            // width a recycled row carries from an earlier item.
                            ViewGroup.LayoutParams titleLp = holder_1.title.getLayoutParams();
                            titleLp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
                            holder_1.title.setLayoutParams(titleLp);
                        }
                        // payPrice is in hundredths, so 1999 shows as "19.99"; dividing by 100f
                        // keeps the fraction.
                        holder_1.payPrice.setText(df.format(subitem.getPayPrice() / 100f) + "");
                        //点击事件
                        holder_1.collectNum.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (JudgeUtils.isLoad(mContext)) {   //判断是否登录
                                    // The update is optimistic: the request goes out on its own
                                    // thread, and the flag, count and drawable change at once
                                    // without waiting for the server's answer.
                                    if (subitem.getIsCollect() != null && subitem.getIsCollect() == 0) {
                                        sendDeleteCollection(SPUtil.get(mContext, "userId"), subitem.getReferId(),
                                                "myshop_product");
                                        // Setting isCollect to 1 after a delete and to 0 after an
                                        // add keeps the same 0-means-collected rule the binding
                                        // code reads.
                                        subitem.setIsCollect(1);
                                        int cc = subitem.getCollectNum();
                                        subitem.setCollectNum(cc - 1);
                                        v.setBackgroundResource(R.drawable.collection_num);
                                    } else {
                                        sendCollection(SPUtil.get(mContext, "userId"), subitem.getReferId(),
                                                "myshop_product");
                                        subitem.setIsCollect(0);
                                        v.setBackgroundResource(R.drawable.shoucang_h);
                                        int cc = subitem.getCollectNum();
                                        subitem.setCollectNum(cc + 1);
                                        // The animation plays only when adding a collection, not
                                        // when removing one.
                                        Animation myAnimation = AnimationUtils.loadAnimation(
                                                mContext, R.anim.animation_set);  // 收藏动画
                                        v.startAnimation(myAnimation);
                                    }
                                    // Rebinding the list redraws the counter text from the updated
                                    // count.
                                    notifyDataSetChanged();
                                }

                            }
                        });
                        // A tap elsewhere on the row logs the click and opens the product detail
                        // screen with referId as "id". The listener is replaced on every bind, so
                        // a recycled row opens the item it now shows.
                        convertView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 页面点击事件
                                initLog("pagClickLog", "shangpinxiangqing", subitem
                                        .getReferType(), subitem.getReferId());
                                Intent intent = new Intent(mContext, DrugDetailActivity.class);
                                intent.putExtra("id", subitem.getReferId());
                                intent.putExtra("starger", name);
                                mContext.startActivity(intent);
                            }
                        });
                    } catch (Exception e) {

                    }


                    break;
                case TYPE_2:
                    try {
                        // Article rows use the same full-width 8:15 image sizing as product rows.
                        RelativeLayout.LayoutParams type2lp = new RelativeLayout.LayoutParams(width, width * 8 / 15);
                        holder_2.image_02.setLayoutParams(type2lp);
                        holder_2.more_image02.setLayoutParams(type2lp);
                        ImageLoader.getInstance().displayImage(
                                subitem.getImage(), holder_2.image_02, options1);
                        if (subitem.getIsCollect() != null
                                && subitem.getIsCollect() == 1) {
                            holder_2.collectNum_02.setBackgroundResource(R.drawable.shoucang_h);
                        } else {
                            holder_2.collectNum_02.setBackgroundResource(R.drawable.collection_num);
                        }
                        holder_2.collectNum_02.setText(subitem.getCollectNum() + "");
                        holder_2.title.setText(subitem.getTitle());
                        holder_2.description_02.setText(Html.fromHtml(subitem
                                .getDescription()));
                        if (subitem.getSubTitle() != null
                                && !subitem.getSubTitle().equals("")) {
                            holder_2.subtitle_layout_02.setVisibility(View.VISIBLE);
                            holder_2.text_subtitle_02.setText(subitem.getSubTitle());
                            holder_2.text_subdesc_02.setText(subitem.getSubDesc());
                        } else {
                            holder_2.subtitle_layout_02.setVisibility(View.GONE);
                        }
                        // This check sets the background that remains: isCollect 0 shows the
                        // filled drawable, matching the product rows and the click handling below.
                        if (subitem.getIsCollect() != null
                                && subitem.getIsCollect() == 0) {
                            holder_2.collectNum_02.setBackgroundResource(R.drawable.shoucang_h);
                        } else {
                            holder_2.collectNum_02.setBackgroundResource(R.drawable.collection_num);
                        }
                        // Same toggle as on product rows, but the requests carry the
                        // "myshop_article" type.
                        holder_2.collectNum_02.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                if (JudgeUtils.isLoad(mContext)) {
                                    if (subitem.getIsCollect() != null && subitem.getIsCollect() == 0) {
                                        sendDeleteCollection(SPUtil.get(mContext, "userId"), subitem.getReferId(),
                                                "myshop_article");
                                        subitem.setIsCollect(1);
                                        int cc = subitem.getCollectNum();
                                        subitem.setCollectNum(cc - 1);
                                        v.setBackgroundResource(R.drawable.collection_num);
                                    } else {
                                        sendCollection(SPUtil.get(mContext, "userId"), subitem.getReferId(),
                                                "myshop_article");
                                        subitem.setIsCollect(0);
                                        v.setBackgroundResource(R.drawable.shoucang_h);
                                        int cc = subitem.getCollectNum();
                                        subitem.setCollectNum(cc + 1);
                                        Animation myAnimation = AnimationUtils.loadAnimation(
                                                mContext, R.anim.animation_set);  // 收藏动画
                                        v.startAnimation(myAnimation);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                        });
                        // Opens the article screen with referId as "articleId" and the title as
                        // "name"; it is set on every bind, so a recycled row opens the item it now
                        // shows.
                        convertView.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // 页面点击事件
                                initLog("pagClickLog", "wenzhang", subitem
                                        .getReferType(), subitem.getReferId());
                                Intent intent = new Intent(mContext,
                                        ArticleInfoActivity.class);
                                intent.putExtra("articleId", subitem.getReferId());
                                intent.putExtra("name", subitem.getTitle());
                                intent.putExtra("starger", name);
                                mContext.startActivity(intent);
                            }
                        });
                    } catch (Exception e) {

                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {

        }

        // Every exception during binding is caught, so a row that fails part-way is still returned
        // as far as it was built.
        return convertView;

    }

    // 日志统计方法
    private void initLog(String name, String pageName, String actionName,
                         String actionId) {
        // The name parameter shadows the field, so the log name is the caller's first argument. A
        // user whose stored userId is empty is logged with user id "0". The rest of the call
        // carries fixed page identifiers, the device id, the manufacturer, model and release from
        // android.os.Build, the app version, and the action name and id.
        if (!(SPUtil.get(mContext, "userId").equals(""))) {
            CollectInfoUtil.PageslogUtils(mContext, name,
                    pageName, "test", "zhuantixiangqi", "allpages",
                    SPUtil.get(mContext, "userId"), PhoneUtils
                            .getPhoneDeviceID(), "Android_mobile",
                    "phoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
                            + android.os.Build.MODEL + ",phoneVersion:"
                            + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext),
                    actionName,
                    actionId);
        } else {
            CollectInfoUtil.PageslogUtils(mContext, name,
                    pageName, "test", "zhuantixiangqi", "allpages",
                    "0", PhoneUtils
                            .getPhoneDeviceID(), "android_mobile",
                    "AhoneName:" + android.os.Build.MANUFACTURER + ",phoneModel:"
                            + android.os.Build.MODEL + ",phoneVersion:"
                            + android.os.Build.VERSION.RELEASE,
                    PhoneUtils.getVersion(mContext),
                    actionName,
                    actionId);
        }
    }

    /**
     * 专题头部
     */
    class viewHolder0 {
        /**
         * Full-width header image, sized to a 375:263 ratio in getView.
         */
        ImageView relative_image;
        TextView textview_title;
        /**
         * Shows the subject's HTML description.
         */
        WebView single_content;
    }

    /**
     * 商品信息
     */
    class viewHolder1 {
        ImageView image;
        ImageView more_image;
        TextView text_subtitle;
        TextView text_subdesc;
        LinearLayout subtitle_layout;
        /**
         * Collect counter: its text is the count, its background shows whether the item is
         * collected, and it is the tap target for the toggle.
         */
        TextView collectNum;
        /**
         * Title whose width getView either fixes or wraps, depending on the tag labels beside it.
         */
        TextView title;
        /**
         * This label and the two after it are the tags whose measured widths limit the title
         * width.
         */
        TextView isOtcString;
        TextView typeString;
        TextView isInsuranceString;
        TextView efficacy;
        TextView payPrice;
        TextView description;
    }

    /**
     * 文章信息
     */
    class viewHolder2 {
        ImageView image_02;
        ImageView more_image02;
        LinearLayout subtitle_layout_02;
        /**
         * Same collect counter role as in product rows.
         */
        TextView collectNum_02;
        TextView title;
        TextView description_02;
        TextView text_subtitle_02;
        TextView text_subdesc_02;
    }

    /**
     * Runs the add request off the main thread. userId fills both userId and optUserId, the
     * response is parsed with Gson, and status "0" counts as success. An empty response, any other
     * status or any exception becomes COLLECERROR.
     */
    private void sendCollection(final String userId, final String dataId,
                                final String type) {
        new Thread(new Runnable() {

            @Override
            public void run() {
                // Creating the Message before the try means every path, failure included, has
                // something to send.
                Message msg = new Message();
                try {
                    String url = "http://shop.example/j/app/collection/add?userId="
                            + userId
                            + "&optUserId="
                            + userId
                            + "&dataId="
                            + dataId
                            + "&type=" + type;
                    String data = ApiClient.Get(url);
                    if (!data.equals("")) {
                        Gson gson = new Gson();
                        CollectionEntity collectionEntity = gson.fromJson(data,
                                CollectionEntity.class);
                        // A null entity also lands in the error branch, with obj set to null.
                        if (collectionEntity != null && collectionEntity.getStatus().equals("0")) {
                            msg.what = COLLECSUCCESS;
                            msg.obj = collectionEntity;
                        } else {
                            msg.obj = collectionEntity;
                            msg.what = COLLECERROR;
                        }
                    } else {
                        msg.what = COLLECERROR;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = COLLECERROR;
                }

                // Sending through handler moves the outcome onto the handler's thread instead of
                // this worker thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 删除收藏
     */
    private void sendDeleteCollection(final String userId, final String dataId,
                                      final String type) {
        // Mirrors sendCollection against the delete endpoint, reporting DELETESUCCESS or
        // DELETEERROR.
        new Thread(new Runnable() {

            @Override
            public void run() {
                Message msg = new Message();
                try {
                    String url = "http://shop.example/j/app/collection/delete?userId="
                            + userId
                            + "&optUserId="
                            + userId
                            + "&dataId="
                            + dataId
                            + "&type=" + type;
                    String data = ApiClient.Get(url);
                    if (!data.equals("")) {
                        Gson gson = new Gson();
                        CollectionEntity collectionEntity = gson.fromJson(data,
                                CollectionEntity.class);
                        if (collectionEntity != null && collectionEntity.getStatus().equals("0")) {
                            msg.what = DELETESUCCESS;
                            msg.obj = collectionEntity;

                        } else {
                            msg.obj = collectionEntity;
                            msg.what = DELETEERROR;
                        }
                    } else {
                        msg.what = DELETEERROR;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = DELETEERROR;
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the adapter, and messages from the worker threads are handled there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            if (msg.what == COLLECERROR) {
            } else if (msg.what == COLLECSUCCESS) {
            } else if (msg.what == DELETEERROR) {
            } else if (msg.what == DELETESUCCESS) {
            }
        }

        ;
    };
    /**
     * Declared here but assigned in the constructor; the title-width check in getView compares
     * against it.
     */
    private int screenwidth = 0;
}
