/*
 * Presents a menu of audience groups. Tapping one of six rows opens PersonClassifyActivity with a
 * page url, a sex code and a display name; the header back area closes the screen. All clicks go
 * through the single onClickListener field, which initView attaches after setContentView has made
 * the row ids resolvable.
 */
package com.symetro.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symetro.R;

public class PersonActivity extends BaseActivity {

	private Context mContext;
	/**
	 * Header back container, also wired to the shared listener so a tap finishes this screen.
	 */
	public RelativeLayout mRet_layout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		setContentView(R.layout.activity_person);
		initView();
	}

	private void initView() {
		title = (TextView) findViewById(R.id.head_title);
		mRet_layout = (RelativeLayout) findViewById(R.id.head_back);
		// onClickListener is declared further down, but field initializers run before onCreate, so
		// it is already non-null here.
		findViewById(R.id.relatve_1).setOnClickListener(onClickListener);
		findViewById(R.id.relatve_2).setOnClickListener(onClickListener);
		findViewById(R.id.relatve_3).setOnClickListener(onClickListener);
		findViewById(R.id.relatve_5).setOnClickListener(onClickListener);
		findViewById(R.id.relatve_6).setOnClickListener(onClickListener);
		findViewById(R.id.relatve_7).setOnClickListener(onClickListener);
		title.setText("按人群查找");
		mRet_layout.setOnClickListener(onClickListener);
	}

	/**
	 * Dispatches on the clicked view id, and an id with no case is ignored. Each row case builds a
	 * fresh Intent carrying the same three extras.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.head_back:
				PersonActivity.this.finish();
				break;
			// PersonClassifyActivity uses name as its title and as the personType it posts to the
			// server. Sex "1" goes with the male, elderly and children groups, and "2" with the
			// two female groups.
			case R.id.relatve_1:
				Intent FATHER = new Intent(mContext,
						PersonClassifyActivity.class);
				FATHER.putExtra("url",
						"http://app.provider.example/hdzt/baojianpin/baojianpin_jiaren_0.aspx");
				FATHER.putExtra("sex", "1");
				FATHER.putExtra("name", "中年男");
				// Started through mContext, which is this activity, so no new-task flag is needed
				// and back returns to this menu.
				mContext.startActivity(FATHER);
				break;
			case R.id.relatve_2:
				Intent MOTHER = new Intent(mContext,
						PersonClassifyActivity.class);
				MOTHER.putExtra("url",
						"http://app.provider.example/hdzt/baojianpin/baojianpin_jiaren_1.aspx");
				MOTHER.putExtra("sex", "2");
				MOTHER.putExtra("name", "中年女");
				mContext.startActivity(MOTHER);
				break;
			case R.id.relatve_3:
				Intent GRANDPA = new Intent(mContext,
						PersonClassifyActivity.class);
				GRANDPA.putExtra("url",
						"http://app.provider.example/hdzt/baojianpin/baojianpin_jiaren_2.aspx");
				GRANDPA.putExtra("sex", "1");
				GRANDPA.putExtra("name", "老年人");
				mContext.startActivity(GRANDPA);
				break;

			case R.id.relatve_5: // 男
				Intent HUSBAND = new Intent(mContext,
						PersonClassifyActivity.class);
				HUSBAND.putExtra("url",
						"http://app.provider.example/hdzt/baojianpin/baojianpin_jiaren_4.aspx");
				HUSBAND.putExtra("sex", "1");
				HUSBAND.putExtra("name", "青年男");
				mContext.startActivity(HUSBAND);
				break;
			case R.id.relatve_6: // 女
				Intent WIFE = new Intent(mContext, PersonClassifyActivity.class);
				WIFE.putExtra("url",
						"http://app.provider.example/hdzt/baojianpin/baojianpin_jiaren_5.aspx");
				WIFE.putExtra("sex", "2");
				WIFE.putExtra("name", "青年女");
				mContext.startActivity(WIFE);
				break;
			// Children group: the extras are put in a different order, which makes no difference
			// to the receiver.
			case R.id.relatve_7: // 宝宝
				Intent CHILDREN = new Intent(mContext,
						PersonClassifyActivity.class);
				CHILDREN.putExtra("url",
						"http://app.provider.example/hdzt/baojianpin/baojianpin_jiaren_6.aspx");
				CHILDREN.putExtra("name", "少年儿童");
				CHILDREN.putExtra("sex", "1");
				mContext.startActivity(CHILDREN);
				break;
			}
		}
	};
}
