/*
 * Shows a swipeable series of full-screen images from GUIDE_IMAGES. The adapter builds each page
 * on demand and adds a start button only to the last page, which opens TabTransformctivity and
 * closes the guide.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.symetro.R;

/**
 * 首次启动的引导页（AppStartActivity 首次运行时打开），最后一页“立即体验”进入主界面。
 */
public class GuideActivity extends BaseActivity {
	/**
	 * Page count and order come from this array, so adding a drawable here adds a page and moves
	 * the start button to the new last page.
	 */
	private static final int[] GUIDE_IMAGES = { R.drawable.b1, R.drawable.b2, R.drawable.b3, R.drawable.b4, R.drawable.b5 };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_layout);
		ViewPager mViewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		mViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return GUIDE_IMAGES.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View view = View.inflate(GuideActivity.this, R.layout.guide_item, null);
				((ImageView) view.findViewById(R.id.guide_img)).setImageResource(GUIDE_IMAGES[position]);
				View start = view.findViewById(R.id.guide_start);
				// With five images only position 4 shows the button; the other pages hide it with
				// GONE so it takes no space.
				if (position == GUIDE_IMAGES.length - 1) {
					start.setVisibility(View.VISIBLE);
					start.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							startActivity(new Intent(GuideActivity.this, TabTransformctivity.class));
							// Finishing here means the back key on the main screen does not return
							// to the guide.
							finish();
						}
					});
				} else {
					start.setVisibility(View.GONE);
				}
				// The same view is added to the container and returned as the page key, which is
				// why isViewFromObject compares by identity and destroyItem can cast the key back
				// to a View.
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
	}
}
