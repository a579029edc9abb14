/*
 * Builds a home screen list of exactly five fixed rows from one HYData object: an auto-advancing
 * image carousel with dot indicators, a category grid, two recommendation blocks and a product
 * grid. getView inflates a fresh layout for every row and keeps the found views in fields, so the
 * carousel timer and selectIndex act on the most recently inflated carousel. The carousel loop
 * runs through viewHandler: a Runnable sends the next page index as a message, handleMessage
 * passes it to setCurView, and the page-change listener then updates the dots and re-arms the
 * Runnable. Taps on recommendation views reach onClick, which either starts a keyword search
 * screen or hands the item to jumpActivity.
 */
package com.symetro.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;
import com.symetro.entity.HYData;
import com.symetro.entity.HYTui5;
import com.symetro.entity.HYcategory;
import com.symetro.entity.HYlunbo;
import com.symetro.entity.HYproducts;
import com.symetro.entity.HYtui2;
import com.symetro.ui.ArticleInfoActivity;
import com.symetro.ui.DrugDetailActivity;
import com.symetro.ui.HaoYaoShiWebViewActiviy;
import com.symetro.ui.ShoppingFindActivity;
import com.symetro.ui.SingleSelectionActivity;
import com.symetro.utils.DensityUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HomeListAdapter extends BaseAdapter implements View.OnClickListener{

	private LayoutInflater inflater;
	
	private List<HYlunbo> mLunboList;

	private List<HYcategory> mCategoryList;
	
	private List<HYproducts> mProductList;
	
	private List<HYtui2> mtui2;

	private HYData hyData;

	private Context mContext;

	private ViewPager mViewpager;

	private LinearLayout mLin_bottom;

	/**
	 * Index of the dot last drawn as selected, so selectIndex can return it to the unselected
	 * drawable before marking another.
	 */
	private int intoldindex = 0;

	/**
	 * Delay in milliseconds before each automatic page advance, counted again after every page
	 * change.
	 */
	private int mintautoChangeTime = 3000;

	/**
	 * Screen width from DensityUtil, read once in the constructor and used to size the carousel
	 * and both grids.
	 */
	private int wiht;

	private ViewPagerAdapter mAdapter;

	/**
	 * One indicator per carousel page, in page order, so selectIndex can look up a page's dot by
	 * its index.
	 */
	private ArrayList<ImageView> dots = new ArrayList<ImageView>();

	/**
	 * Current auto-advance task, kept so it can be removed from viewHandler before a replacement
	 * is posted or while the pager is off screen.
	 */
	private Runnable runnable;

	private HYGridViewAdapter gridvieaddpter;

	private GridView gridvuewh;

	private ImageView tui1;

	private ImageView tui3;

	private ImageView tui4;

	private ImageView tui5;

	private TextView tui2_001;

	private TextView tui2_002;

	private TextView tui2_003;

	private TextView tui2_004;

	private TextView tui2_005;

	private TextView tui2_006;

	private LinearLayout linearlayout_tui3;

	private LinearLayout linearlayout_tui4;

	private TextView tui4_textview;

	private TextView tui3_textview;

	private TextView tui3_textview_detil;

	private TextView tui4_textview_detil;

	private TextView tui5_textview;

	private TextView tui5_textview_detil;

	private RelativeLayout mRet_tui5_image;
	
	private GridView gridview002;
	/**
	 * msg.what carries the page index computed by the carousel Runnable; handleMessage moves the
	 * pager there through setCurView.
	 */
	@SuppressLint("HandlerLeak")
	private final Handler viewHandler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			setCurView(msg.what);
		}
	};

	

	/**
	 * Lists are pulled out of hyData once here, while tui1, tui3, tui4 and tui5 are read from
	 * hyData again each time they are drawn or tapped.
	 */
	public HomeListAdapter(Context mmContext,HYData hyData) {
		this.hyData = hyData;
		this.mContext = mmContext;
		this.mLunboList = hyData.getLunbo();
		this.mCategoryList = hyData.getCategory();
		this.mProductList = hyData.getProducts();
		this.mtui2 =  hyData.getTui2();
		wiht = DensityUtil.getScreenWidth(mContext);
		if (mmContext != null) {
			inflater = LayoutInflater.from(mmContext);
		}
	}

	@Override
	public int getCount() {
		// Always five rows, one per section, whatever the data holds; getView chooses the section
		// from the position alone.
		return 5;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		int i;
		if(position == 0){
			// Row 0, the carousel. Pages and dots are added in the same loop, so page n always
			// lights dot n.
			convertView = inflater.inflate(R.layout.homeviewpager, parent, false);
			try {
				mLin_bottom = (LinearLayout) convertView.findViewById(R.id.img_play_ricon);
				mViewpager = (ViewPager) convertView.findViewById(R.id.action_viewpager);

				mLin_bottom.removeAllViews();
				// Drops indicators from an earlier inflation so dot indexes start again at zero
				// and match the new pages.
				dots.clear();
				HYActionAdapter adapter = new HYActionAdapter(mContext, mLunboList);

				// Stays null when there are no banners, and that null is what ViewPagerAdapter
				// receives.
				List<View> views = null;
				if (mLunboList != null && mLunboList.size() > 0) {
					views = new ArrayList<View>();
					for (i = 0; i < adapter.getCount(); i++) {
						views.add(adapter.getView(i));
						ImageView img = new ImageView(mContext);
						img.setBackgroundResource(R.drawable.dotc);
						img.setScaleType(ImageView.ScaleType.FIT_CENTER);
						LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(15, 15);
						lp.setMargins(10, 10, 10, 10);
						img.setLayoutParams(lp);
						mLin_bottom.addView(img);
						dots.add(img);
					}
				}

				android.widget.RelativeLayout.LayoutParams lp;
				// Full screen width and half as tall, e.g. a width of 1080 gives a 1080 by 540
				// pager.
				lp = new android.widget.RelativeLayout.LayoutParams(wiht,wiht / 2);
				mViewpager.setLayoutParams(lp);
				mAdapter = new ViewPagerAdapter(views);
				mViewpager.setAdapter(mAdapter);
				selectIndex(0);
				// Removes the task from any earlier inflation so only one timer drives page
				// changes.
				if (runnable != null) {
					viewHandler.removeCallbacks(runnable);
				}
				runnable = new Runnable() {
					@Override
					public void run() {
						int currItem;
						// Wraps past the last page, e.g. with 4 pages and current page 3 the next
						// index is 4, which is reset to 0.
						currItem = mViewpager.getCurrentItem() + 1;
						if (currItem >= mAdapter.getCount()){
							currItem = 0;
						}
						// The task does not repost itself; the next tick is posted by
						// onPageSelected once the page has changed.
						viewHandler.sendEmptyMessage(currItem);
					}
				};
				viewHandler.postDelayed(runnable, mintautoChangeTime);
				// Stops the timer while the pager is detached, such as when the row scrolls out of
				// the list, and restarts it with a full delay on reattach.
				mViewpager.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
					@Override
					public void onViewAttachedToWindow(View v) {
						if (v == mViewpager) {
							viewHandler.removeCallbacks(runnable);
							viewHandler.postDelayed(runnable, mintautoChangeTime);
						}
					}

					@Override
					public void onViewDetachedFromWindow(View v) {
						if (v == mViewpager) {
							viewHandler.removeCallbacks(runnable);
						}
					}
				});
				// Fires for swipes and timer moves alike, so a manual swipe also gets a full
				// interval before the next automatic advance.
				mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int arg0) {
						selectIndex(arg0);
						viewHandler.removeCallbacks(runnable);
						viewHandler.postDelayed(runnable, mintautoChangeTime);
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {}

					@Override
					public void onPageScrollStateChanged(int arg0) {}
				});	
			} catch (Exception e) {}
		}
		else if(position == 1){
			// Row 1, the category grid with four cells per row and 80dp per row.
			convertView = inflater.inflate(R.layout.home_grivt_list_ithem, parent, false);
			try {
				// Row count is the ceiling of size/4, e.g. 9 categories give 3 rows (240dp) and 8
				// give 2 rows.
				if(mCategoryList.size()>0 && mCategoryList.size()%4!=0){
					i = mCategoryList.size()/4+1 ;
				}else{
					i = mCategoryList.size()/4;
				}
				gridvieaddpter = new HYGridViewAdapter(mContext, mCategoryList);
				gridvuewh = (GridView) convertView.findViewById(R.id.gridvuewh);
				RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(wiht,DensityUtil.dip2px(mContext, 80)*i);
				gridvuewh.setLayoutParams(lp);
				gridvuewh.setAdapter(new HYGridViewAdapter(mContext, mCategoryList));
				
			} catch (Exception e) {
			}
		}
		else if(position == 2){
			// Row 2, the tui1 image and six tui2 titles; mtui2 needs at least six entries,
			// otherwise get throws and the catch leaves the rest of the row unfilled and without
			// click listeners.
			convertView = inflater.inflate(R.layout.home_two_item01, parent, false);
			try {
				tui1 =	(ImageView)convertView.findViewById(R.id.tui1);//获取tui1
				ImageLoader.getInstance().displayImage(hyData.getTui1().getImg(), tui1);
				tui2_001 = (TextView)convertView.findViewById(R.id.tui2_001);//获取tui2_001
				tui2_002 = (TextView)convertView.findViewById(R.id.tui2_002);//获取tui2_002
				tui2_003 = (TextView)convertView.findViewById(R.id.tui2_003);//获取tui2_003
				tui2_004 = (TextView)convertView.findViewById(R.id.tui2_004);//获取tui2_004
				tui2_005 = (TextView)convertView.findViewById(R.id.tui2_005);//获取tui2_005
				tui2_006 = (TextView)convertView.findViewById(R.id.tui2_006);//获取tui2_006
				tui2_001.setText(mtui2.get(0).getTitle());
				tui2_002.setText(mtui2.get(1).getTitle());
				tui2_003.setText(mtui2.get(2).getTitle());
				tui2_004.setText(mtui2.get(3).getTitle());
				tui2_005.setText(mtui2.get(4).getTitle());
				tui2_006.setText(mtui2.get(5).getTitle());
				tui1.setOnClickListener(this);
				tui2_001.setOnClickListener(this);
				tui2_002.setOnClickListener(this);
				tui2_003.setOnClickListener(this);
				tui2_004.setOnClickListener(this);
				tui2_005.setOnClickListener(this);
				tui2_006.setOnClickListener(this);
			} catch (Exception e2) {
			}
		}
		else if(position == 3){
			// Row 3, the tui3, tui4 and tui5 blocks with image, title and description; any
			// exception silently ends setup of the remaining views in this row.
			convertView = inflater.inflate(R.layout.home_two_item02, parent, false);
			try {
				linearlayout_tui3 = (LinearLayout)convertView.findViewById(R.id.linearlayout_tui3);//获取tui3
				linearlayout_tui4 = (LinearLayout)convertView.findViewById(R.id.linearlayout_tui4);//获取tui4
				tui3 =	(ImageView)convertView.findViewById(R.id.tui3);//获取tui3
				ImageLoader.getInstance().displayImage(hyData.getTui3().getImg(), tui3);
				tui4 =	(ImageView)convertView.findViewById(R.id.tui4);//获取tui4
				ImageLoader.getInstance().displayImage(hyData.getTui4().getImg(), tui4);
				mRet_tui5_image = (RelativeLayout) convertView.findViewById(R.id.relative_layout_image);//获取tui5
				tui5 =	(ImageView)convertView.findViewById(R.id.tui5);//获取tui5
				ImageLoader.getInstance().displayImage(hyData.getTui5().getImg(), tui5);
				linearlayout_tui3.setOnClickListener(this);
				linearlayout_tui4.setOnClickListener(this);
				mRet_tui5_image.setOnClickListener(this);
				tui3_textview = (TextView)convertView.findViewById(R.id.tui3_textview);
				tui3_textview.setText(hyData.getTui3().getTitle());
				tui3_textview_detil = (TextView)convertView.findViewById(R.id.tui3_textview_detil);
				tui3_textview_detil.setText(hyData.getTui3().getDesc());
				tui4_textview = (TextView)convertView.findViewById(R.id.tui4_textview);
				tui4_textview.setText(hyData.getTui4().getTitle());
				tui4_textview_detil = (TextView)convertView.findViewById(R.id.tui4_textview_detil);
				tui4_textview_detil.setText(hyData.getTui4().getDesc());
				tui5_textview = (TextView)convertView.findViewById(R.id.tui5_textview);
				tui5_textview.setText(hyData.getTui5().getTitle());
				tui5_textview_detil = (TextView)convertView.findViewById(R.id.tui5_textview_detil);
				tui5_textview_detil.setText(hyData.getTui5().getDesc());
			} catch (Exception e2) {}
		}
		else if(position == 4){
			convertView = inflater.inflate(R.layout.home_danpinlist, parent, false);
			try {
				gridview002 = (GridView) convertView.findViewById(R.id.gridview002);
				// Row 4, the product grid with two cells per row; row count is the ceiling of
				// size/2, e.g. 5 products give 3 rows.
				if(mProductList.size()>0 && mProductList.size()%2!=0){
					i = mProductList.size()/2+1 ;
				}else{
					i = mProductList.size()/2;
				}
				// Each grid row is half the screen width plus 60dp, e.g. width 1080 and 60dp of
				// 180px give 720 per row and 2160 for 3 rows.
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(wiht,(wiht/2+DensityUtil.dip2px(mContext, 60))*i);
				lp.setMargins(0, DensityUtil.dip2px(mContext, 10), 0, DensityUtil.dip2px(mContext, 10));
				gridview002.setLayoutParams(lp);
				gridview002.setAdapter(new DanPingAdapter(mContext,mProductList));
				
			} catch (Exception e) {
				
			}
		}
		return convertView;
	}

	/**
	 * Reached only through viewHandler; indexes below zero or above the page count are ignored.
	 */
	@SuppressWarnings("deprecation")
	private void setCurView(int position) {
		if (position < 0 || position > mAdapter.getCount()) {
			return;
		}
		mViewpager.setCurrentItem(position);
	}

	/**
	 * Restores the previous dot to dotc and marks the new one with dotn; with no banners the dot
	 * list is empty, get throws, and the exception is printed rather than passed on.
	 */
	public void selectIndex(int index) {
		try {
			if (this.intoldindex != -1){
				this.dots.get(intoldindex).setBackgroundResource(R.drawable.dotc);
			}
			this.intoldindex = index;
			this.dots.get(index).setBackgroundResource(R.drawable.dotn);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * One listener for every recommendation view, told apart by view id; the search intent is
	 * built first but only started for the six tui2 titles.
	 */
	@Override
	public void onClick(View v) {
		try {
			Intent intent = new Intent(mContext, ShoppingFindActivity.class);

			switch (v.getId()) {
			case R.id.tui1:
				jumpActivity(hyData.getTui1());
				break;
			case R.id.tui2_001:
				// The keyword is the item's desc with each full-width comma turned into &&, e.g.
				// desc A，B becomes keyword=A&&B.
				intent.putExtra("url", "http://haoyaos?keyword="+mtui2.get(0).getDesc().replace("，","&&"));
				mContext.startActivity(intent);
				break;
			case R.id.tui2_002:
				intent.putExtra("url", "http://haoyaos?keyword="+mtui2.get(1).getDesc().replace("，","&&"));
				mContext.startActivity(intent);
				break;
			case R.id.tui2_003:
				intent.putExtra("url", "http://haoyaos?keyword="+mtui2.get(2).getDesc().replace("，","&&"));
				mContext.startActivity(intent);
				break;
			case R.id.tui2_004:
				intent.putExtra("url", "http://haoyaos?keyword="+mtui2.get(3).getDesc().replace("，","&&"));
				mContext.startActivity(intent);
				break;
			case R.id.tui2_005:
				intent.putExtra("url", "http://haoyaos?keyword="+mtui2.get(4).getDesc().replace("，","&&"));
				mContext.startActivity(intent);
				break;
			case R.id.tui2_006:
				intent.putExtra("url", "http://haoyaos?keyword="+mtui2.get(5).getDesc().replace("，","&&"));
				mContext.startActivity(intent);
				break;
			case R.id.linearlayout_tui3:
				jumpActivity(hyData.getTui3());
				break;
			case R.id.linearlayout_tui4:
				jumpActivity(hyData.getTui4());
				break;
			case R.id.relative_layout_image:
				jumpActivity(hyData.getTui5());
				break;
			default:
				break;
			}
		} catch (Exception e) {}
	}

	/**
	 * Chooses the destination screen from the item's jump type and passes target as its id,
	 * article id or URL; an unmatched type does nothing, and a null jump type throws into
	 * onClick's catch.
	 */
	private void jumpActivity(HYTui5 hyTui5) {
		if(hyTui5.getJumpType().equals("myshop_subject")){
			Intent intent = new Intent(mContext, SingleSelectionActivity.class);
			intent.putExtra("target", hyTui5.getTarget());
			intent.putExtra("name", hyTui5.getTitle());
			mContext.startActivity(intent);
		}else if(hyTui5.getJumpType().equals("myshop_product")){
			Intent intent = new Intent(mContext, DrugDetailActivity.class);
			intent.putExtra("id", hyTui5.getTarget());
			mContext.startActivity(intent);
		}else if(hyTui5.getJumpType().equals("myshop_article")){
			Intent intent = new Intent(mContext, ArticleInfoActivity.class);
			intent.putExtra("articleId", hyTui5.getTarget());
			intent.putExtra("name", hyTui5.getTitle());
			mContext.startActivity(intent);
		}
		else if(hyTui5.getJumpType().equals("myshop_view")){
			Intent intent = new Intent(mContext, HaoYaoShiWebViewActiviy.class);
			intent.putExtra("url", hyTui5.getTarget());
			intent.putExtra("title", hyTui5.getTitle());
			intent.putExtra("frompager", "商城轮播");
			mContext.startActivity(intent);
		}
	}
}
