/*
 * Shows one detail page, an optional image above HTML text in a scroll view, and reports page
 * start and end to two analytics services. getInstance stores its values both in fields and in the
 * arguments Bundle. onCreate reads them back from the arguments, so a recreated fragment keeps its
 * content. The context is taken from onAttach when getInstance gave none.
 */
package com.symetro.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.view.ViewPagerScrollView;
import com.umeng.analytics.MobclickAgent;

@SuppressLint({ "ValidFragment", "SetJavaScriptEnabled" })
public class ContentFragment extends Fragment {

	private String mContent;// 内容
	private int mImageRes;
	// Not part of the arguments Bundle; it is set only by getInstance or onAttach.
	private Context mContext;
	private String mTitle;

	// Values are stored in fields and in an arguments Bundle. An imageRes of -1 hides the image.
	// The context and title are only used for the analytics calls.
	public static ContentFragment getInstance(String content, int imageRes, Context context, String title) {
		ContentFragment fragment = new ContentFragment();
		Bundle args = new Bundle();
		args.putString("content", content);
		args.putInt("imageRes", imageRes);
		args.putString("title", title);
		fragment.setArguments(args);
		fragment.mContent = content;
		fragment.mImageRes = imageRes;
		fragment.mContext = context;
		fragment.mTitle = title;
		return fragment;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		try {
			TextView mTextView = (TextView) getView().findViewById(R.id.seek_durg_detail_item_content);
			ImageView mImageView = (ImageView) getView().findViewById(R.id.seek_durg_detail_item_img);
			ViewPagerScrollView mViewPagerScrollView = (ViewPagerScrollView) getView()
					.findViewById(R.id.seek_durg_detail_item_scrollview);

			// Returns the scroll view to the top each time the page is built.
			mViewPagerScrollView.scrollTo(0, 0);

			// -1 is also the default that onCreate uses when the key is missing.
			if (mImageRes != -1) {
				mImageView.setBackgroundResource(mImageRes);
			} else {
				mImageView.setVisibility(View.GONE);
			}

			if (mContent != null) {
				// Html.fromHtml turns the HTML into styled text; null content leaves the layout's
				// text.
				mTextView.setText(Html.fromHtml(mContent));
			}
		} catch (Exception e) {
			// A missing view ends setup and is only printed.
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The context given to getInstance is kept, and the activity is only a fallback.
		if (mContext == null) {
			mContext = activity;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Arguments are present only when the fragment was made by getInstance or restored by the
		// system.
		Bundle args = getArguments();
		if (args != null) {
			mContent = args.getString("content");
			mImageRes = args.getInt("imageRes", -1);
			mTitle = args.getString("title");
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// attachToRoot is false, so the fragment manager adds the view itself.
		return inflater.inflate(R.layout.seek_durg_detail_item, container, false);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
        // 百度自定义统计代码
		StatService.onPageEnd(mContext, mTitle);
		// 友盟统计分析
		MobclickAgent.onPageEnd(mTitle);

	}

	@Override
	public void onResume() {
		super.onResume();
		// 百度自定义统计代码
		StatService.onPageStart(mContext, mTitle);
		// 友盟统计分析
		MobclickAgent.onPageStart(mTitle);

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

}
