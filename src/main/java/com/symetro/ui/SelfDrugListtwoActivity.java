/*
 * Shows a paged grid of test records fetched from a server, ten per page. onCreate reads the
 * record type and title from the intent, then initDate checks connectivity and sendRequest runs
 * the query on a worker thread. The worker reports back to handler, created on the UI thread, as
 * SUCCESS for the first page, SUCCESSTWO for later pages, EMPTY or ERROR. The first page builds
 * the adapter and a scroll listener that asks for the next page once the last cell is visible and
 * no request is running. historyEntities is the one list shared by the adapter and both success
 * branches, so new pages are appended to it rather than replacing it.
 */
package com.symetro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.symetro.R;
import com.symetro.adapter.SelfDrugDirListtwoAdapter;
import com.symetro.entity.JFXZJson;
import com.symetro.entity.JFXZPenty;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.utils.ApiClient;
import com.symetro.view.CustormGridView;

import java.util.ArrayList;
import java.util.List;

public class SelfDrugListtwoActivity extends BaseActivity implements
		View.OnClickListener {
	private SelfDrugDirListtwoAdapter mAdapter;

	private CustormGridView mGridView;

	private TextView mTxt_title, mTxt_title1;

	/**
	 * Message codes that sendRequest's worker thread posts and handler switches on; SUCCESS and
	 * SUCCESSTWO differ only in whether the adapter still has to be created.
	 */
	public final int SUCCESS = 100;
	public final int SUCCESSTWO = 200;
	public final int ERROR = 90;
	public final int EMPTY = 20;
	/**
	 * Holds the records of every loaded page; the adapter is given this same list, so addAll
	 * followed by notifyDataSetChanged is how later pages reach the grid.
	 */
	private List<JFXZPenty> historyEntities = new ArrayList<JFXZPenty>();

	/**
	 * Read from the "myorfimaly" extra and sent to the server as testType; the EMPTY branch
	 * compares it with "1" to choose its message.
	 */
	private String mStrfalge;
	private String mStrtitle;
	/**
	 * Set only from the first page's response; compared against the 1-based mIntcurrentlyPage to
	 * decide whether another page exists.
	 */
	private int mInttotalpage = 1;
	private int mIntcurrentlyPage = 1;
	private boolean mBlnpage = true; // 判断数据是否是最后一条记录
	/**
	 * Set before a request starts and cleared in every handler branch, so the scroll listener
	 * never starts a second request while one is running.
	 */
	private boolean mBlnloading = false;
	private ProgressBar mProgressBar;

	private DataBaseManager mBaseManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfdrug_list);
		app.addActivity(this);
		Intent intent = getIntent();
		// getExtras() returns null for an intent without extras, so the launching intent must
		// carry them.
		mStrfalge = intent.getExtras().getString("myorfimaly");
		mStrtitle = intent.getExtras().getString("title");
		// initView must run before initDate so that the views handler touches exist, and after
		// mStrtitle is read because it sets the title.
		initView();
		initDate();
	}

	private void initDate() {
		if (ApiClient.isNetworkConnected(SelfDrugListtwoActivity.this)) {
			String strURL = "http://health.example/app/zcls/zclses.html";
			mBlnloading = true;
			sendRequest(strURL, mStrfalge, mIntcurrentlyPage);
		} else {
			// Offline, the page number the scroll listener just raised is undone, so the next
			// scroll asks for the same page again; for example, 2 falls back to 1 and the next
			// scroll requests 2.
			if (mIntcurrentlyPage > 1) {
				mIntcurrentlyPage--;
			}

			Toast.makeText(SelfDrugListtwoActivity.this, "请检查网络是否连接",
					Toast.LENGTH_SHORT).show();
		}
	}

	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SUCCESS:
				mBlnloading = false;
				mProgressBar.setVisibility(View.GONE);
				mGridView.setVisibility(View.VISIBLE);
				JFXZJson entit = (JFXZJson) msg.obj;
				// Total page count is taken from the first page only and is not refreshed by later
				// responses.
				mInttotalpage = entit.getData().getTotalPage();
				historyEntities.addAll(entit.getData().getDataList());
				initdata();
				break;
			case SUCCESSTWO:
				mBlnloading = false;
				JFXZJson entitwo = (JFXZJson) msg.obj;

				// Relies on mAdapter having been created by the SUCCESS branch; images are
				// reassigned across the whole list, including earlier pages.
				historyEntities.addAll(entitwo.getData().getDataList());
				if (historyEntities != null) {
					// 赋予图片
					filterData(historyEntities);
					mAdapter.notifyDataSetChanged();
				}

				break;
			case ERROR:
				mBlnloading = false;
				// A failed page rolls the counter back: a failure on page 3 leaves it at 2, so the
				// next idle scroll retries page 3.
				if (mIntcurrentlyPage > 1) {
					mIntcurrentlyPage--;
				}
				Toast.makeText(SelfDrugListtwoActivity.this, "网络异常请稍后再试！",
						Toast.LENGTH_SHORT).show();
				mProgressBar.setVisibility(View.GONE);
				break;

			case EMPTY:
				mBlnloading = false;
				// An empty later page keeps the records already shown and only hides the spinner;
				// the placeholder text appears only when nothing has been loaded.
				if (!historyEntities.isEmpty()) {
					mProgressBar.setVisibility(View.GONE);
					break;
				}
				if (mStrfalge.equals("1")) {
					mProgressBar.setVisibility(View.GONE);
					mTxt_title1.setText("你还没有自测记录，快去测测吧！");

				} else {
					mProgressBar.setVisibility(View.GONE);
					mTxt_title1.setText("还没有亲友测试记录，快给亲友测测吧！");

				}

				break;

			default:
				break;
			}
		}
	};

	private void initView() {
		findViewById(R.id.app_headview_menu_bg).setOnClickListener(this);

		mGridView = (CustormGridView) findViewById(R.id.gv_self);
		mTxt_title = (TextView) findViewById(R.id.app_headview_title);
		mTxt_title1 = (TextView) findViewById(R.id.title);
		mProgressBar = (ProgressBar) findViewById(R.id.common_pro);
		mTxt_title.setText(mStrtitle);

	}

	private void initdata() {
		// SUCCESS is only posted with a non-empty list, so this branch builds the adapter and
		// attaches the listener once, on the first page.
		if (historyEntities != null && historyEntities.size() > 0) {
			// 为自测记录 指令 每条数据赋予图片
			filterData(historyEntities);
			mAdapter = new SelfDrugDirListtwoAdapter(SelfDrugListtwoActivity.this,
					historyEntities);
			mGridView.setAdapter(mAdapter);
			mGridView.setOnScrollListener(new AbsListView.OnScrollListener() {

				@Override
				public void onScroll(AbsListView view, int firstVisibleItem,
									 int visibleItemCount, int totalItemCount) {

				}

				@Override
				public void onScrollStateChanged(AbsListView view, int scrollState) {
					// Fires when scrolling stops on the last cell; with 10 items,
					// getLastVisiblePosition() must equal 9.
					if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
							&& view.getLastVisiblePosition() == view.getCount() - 1
							&& !mBlnloading) {
						// With mInttotalpage = 3, pages 2 and 3 are fetched on successive scrolls;
						// after that, mBlnpage lets the last-page toast appear only once.
						if (mIntcurrentlyPage < mInttotalpage) {
							mIntcurrentlyPage++;
							initDate();

						} else {
							if (mBlnpage) {
								mBlnpage = false;
								Toast.makeText(SelfDrugListtwoActivity.this,
										"已是最后一页！", Toast.LENGTH_SHORT).show();
							}
						}

					}

				}
			});

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_menu_bg:
			this.finish();
			break;

		default:
			break;
		}

	}

	/**
	 * Builds the form body "testType=…&pageNo=…&pageSize=10" and runs ApiClient.qzjrSelfmy off the
	 * UI thread, passing the page along so handler can tell the first page from later ones.
	 */
	private void sendRequest(final String url, final String testType,
			final int currentlyPage) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Message msg = new Message();
				try {
					String strValue = "testType=" + testType + "&pageNo=" + currentlyPage
							+ "&pageSize=" + "10";

					JFXZJson json = null;
					json = ApiClient.qzjrSelfmy(strValue, url);

					// Only a non-null response whose state is "00000" counts as success; any other
					// response becomes ERROR.
					if (json != null && json.getState().equals("00000")) {

						if (json.getData().getDataList() != null
								&& json.getData().getDataList().size() > 0) {
							// 第一页创建列表，之后的页追加数据
							msg.what = currentlyPage == 1 ? SUCCESS : SUCCESSTWO;
							msg.obj = json;
							handler.sendMessage(msg);

						} else {
							handler.sendEmptyMessage(EMPTY);

						}

					} else {
						handler.sendEmptyMessage(ERROR);
					}

				} catch (Exception e) {
					// Any exception during the request is reported as ERROR, so handler still
					// clears mBlnloading and rolls back the page.
					e.printStackTrace();
					msg.what = ERROR;
					handler.sendMessage(msg);

				}

			}

		}).start();
	}

	/**
	 * Sets each record's image resource from its logo id; ids without a case keep whatever img_res
	 * they already had.
	 */
	private void filterData(List<JFXZPenty> entity) {
		for (JFXZPenty item : entity) {

			Integer i = item.getLogoId();

			// Switching on an Integer unboxes it, so a record with a null logo id throws here.
			switch (i) {
				case 22:
					item.setImg_res(R.drawable.s_ganmao);
					break;
				case 146:
					item.setImg_res(R.drawable.s_kesou);

					break;
				case 265:
					item.setImg_res(R.drawable.xgnbj);
					break;
				case 165:
					item.setImg_res(R.drawable.s_fuxie);
					break;
				case 182:
					item.setImg_res(R.drawable.s_weiyan);
					break;
				case 224:
					item.setImg_res(R.drawable.s_sm);
					break;
				case 123:
					item.setImg_res(R.drawable.smbj);
					break;
				case 205:
					item.setImg_res(R.drawable.s_bianmi);
					break;
				case 242:
					item.setImg_res(R.drawable.tuofa);
					break;
				case 230:
					item.setImg_res(R.drawable.gnq);
					break;

				case 233:
					item.setImg_res(R.drawable.qlxy);

					break;
				case 228:
					item.setImg_res(R.drawable.tongj);

					break;
				case 231:
					item.setImg_res(R.drawable.yjbt);

					break;
				case 298:
					item.setImg_res(R.drawable.jibing298);
					break;
				case 300:
					item.setImg_res(R.drawable.jibing300);
					break;
				case 303:
					item.setImg_res(R.drawable.jibing303);
					break;
				case 343:
					item.setImg_res(R.drawable.jibing343);
					break;
				case 372:
					item.setImg_res(R.drawable.jibing372);
					break;
				case 381:
					item.setImg_res(R.drawable.jibing381);
					break;
				case 411:
					item.setImg_res(R.drawable.jibing411);
					break;
				case 421:
					item.setImg_res(R.drawable.jibing421);
					break;
				case 428:
					item.setImg_res(R.drawable.jibing428);
					break;
				case 447:
					item.setImg_res(R.drawable.jibing447);
					break;
				case 469:
					item.setImg_res(R.drawable.jibing469);
					break;
				case 490:
					item.setImg_res(R.drawable.jibing490);

					break;
				case 510:
					item.setImg_res(R.drawable.jibing510);
					break;
				case 525:
					item.setImg_res(R.drawable.jibing525);
					break;
				case 546:
					item.setImg_res(R.drawable.jibing546);
					break;
				case 568:
					item.setImg_res(R.drawable.jibing568);
					break;
				case 588:
					item.setImg_res(R.drawable.jibing588);
					break;
				case 597:
					item.setImg_res(R.drawable.jibing597);
					break;
				case 610:
					item.setImg_res(R.drawable.jibing610);
					break;
				case 629:
					item.setImg_res(R.drawable.jibing629);
					break;
				case 634:
					item.setImg_res(R.drawable.jibing634);
					break;
				case 635:
					item.setImg_res(R.drawable.jibing635);
					break;
				case 652:
					item.setImg_res(R.drawable.jibing652);
					break;
				case 660:
					item.setImg_res(R.drawable.jibing660);
					break;
				case 671:
					item.setImg_res(R.drawable.jibing671);
					break;
				case 691:
					item.setImg_res(R.drawable.jibing691);
					break;
				case 701:
					item.setImg_res(R.drawable.jibing701);
					break;
			}

		}

	}

}
