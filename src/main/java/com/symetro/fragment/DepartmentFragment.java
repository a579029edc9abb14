/*
 * Shows a two-level department picker. On view creation a background thread fetches the top-level
 * list, and the main-thread handler fills the parent grid, then requests the sub-list for the
 * first entry. Tapping a parent entry retitles and clears the child grid and requests that entry's
 * sub-list. Both replies arrive as DepartDirment objects on the same handler, told apart by CODE
 * or CHILDCODE. Tapping a child entry reports the child grid's title and the child's name to the
 * listener set through setOnItemClickListener.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.TGridAdapter;
import com.symetro.adapter.ZtGridAdapter;
import com.symetro.entity.DepartDirment;
import com.symetro.entity.Department;
import com.symetro.utils.ApiClient;
import com.symetro.view.TGridView;
import com.symetro.view.TGridViewtow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DepartmentFragment extends Fragment {
	/**
	 * Tags passed to ApiClient with the handler, so handleMessage can tell the top-level reply
	 * (CODE) from a sub-list reply (CHILDCODE) by msg.what.
	 */
	private static final int CODE = 1000;
	private static final int CHILDCODE = 1001;
	private TGridView mTGridView;
	private TGridViewtow mChildTGridView;
	private TGridAdapter mParentAdapter;
	private ZtGridAdapter mChildAdapter;
	private ProgressBar mPbar;
	private RelativeLayout RBy;
	private TextView mText;

	/**
	 * Receives taps on child entries; when it is null, child taps do nothing.
	 */
	private OnItemClickListener onItemClickListener;

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public interface OnItemClickListener {
		public void onClick(String title, String childName);
	}

	public DepartmentFragment() {

	}

	/**
	 * Created at field initialisation, so the Handler uses the looper of the thread that
	 * constructs the fragment; both request kinds report here.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// The progress bar and text are hidden and the content layout shown before the data is
			// checked, so a null or empty reply still removes the spinner.
			if (msg.what == CODE ) {
				mPbar.setVisibility(View.GONE);
				RBy.setVisibility(View.VISIBLE);
				mText.setVisibility(View.GONE);
				if(msg.obj != null){
					DepartDirment entity = (DepartDirment) msg.obj;
					// At least one entry is required because displayDepartment reads index 0 of
					// this list.
					if (entity != null && entity.getList_KeShi() != null && entity.getList_KeShi().size() >= 1) {	
						displayDepartment(entity);
					}
				}
			}
			// Each non-empty sub-list reply builds a fresh ZtGridAdapter; an empty or null reply
			// leaves the child grid as it was, which after a parent tap means no adapter.
			if (msg.what == CHILDCODE && msg.obj != null) {
				DepartDirment entity = (DepartDirment) msg.obj;
				if (entity != null && entity.getList_ZiKeShi() != null
						&& entity.getList_ZiKeShi().size() >= 1) {
					mChildAdapter = new ZtGridAdapter(getActivity(), entity
							.getList_ZiKeShi());
					mChildTGridView.setAdapter(mChildAdapter);
					mChildAdapter
							.setOnAdapterClickListener(new ZtGridAdapter.OnAdapterClickListener() {
								@Override
								public void onClick(Department entity) {
									if (onItemClickListener != null) {
										// The title is whatever the child grid holds: setTitleStr
										// for the first entry, or setTitle after a parent tap.
										onItemClickListener.onClick(
												mChildTGridView.getTitleStr(),
												entity.getZiKeShi());
									}
								}
							});
					mChildTGridView.setVisibility(View.VISIBLE);
				}
			}
			// Returning false lets the Handler's own handleMessage run after this callback.
			return false;

		}
	});

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container itself.
		View v = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_department, container, false);
		mTGridView = (TGridView) v.findViewById(R.id.departFragmetContent);
		RBy = (RelativeLayout) v.findViewById(R.id.Rbye);
		mTGridView.setBar(View.GONE);
		mChildTGridView = (TGridViewtow) v
				.findViewById(R.id.departFragmetChildContent);
		mChildTGridView.setBar(View.GONE);
		mPbar = (ProgressBar) v.findViewById(R.id.departFragmentBar);
		mText = (TextView) v.findViewById(R.id.textviewm);

		// Runs on every view creation, so a recreated view fetches the list again.
		sendQueryListRequest();
		return v;
	}

	private void sendQueryListRequest() {
		// Runs loadNetworkData on a new thread with no parameters; the result comes back to the
		// handler tagged CODE.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ApiClient.loadNetworkData("http://diseases.example/GetList_KeShi.ashx", null,
						DepartDirment.class, CODE, handler);
			}
		}).start();
	}

	/**
	 *子科室请求网络
	 * 
	 * @param id
	 */
	private void sendChildRequest(String id) {
		// The parent department name is sent as the Keshi parameter; this call is made directly on
		// the caller's thread, which here is the handler's.
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("Keshi", id));
		ApiClient.loadNetworkData("http://diseases.example/GetList_ZiKeShi.ashx", params, DepartDirment.class,
				CHILDCODE, handler);
	}

	/**
	 * 显示
	 * 
	 * @param entity
	 */
	private void displayDepartment(DepartDirment entity) {
		// Repeats the handler's check; getList_KeShi must not be null here, since size() is called
		// on it.
		if (entity == null || entity.getList_KeShi().size() < 1)
			return;
		mParentAdapter = new TGridAdapter(getActivity(), entity.getList_KeShi(), mTGridView.getmGridView());
		mTGridView.setAdapter(mParentAdapter);
		// 初始化
		mChildTGridView.setTitleStr(entity.getList_KeShi().get(0).getKeShi());
		sendChildRequest(entity.getList_KeShi().get(0).getKeShi());
		mParentAdapter
				.setOnAdapterClickListener(new TGridAdapter.OnAdapterClickListener() {
					@Override
					public void onClick(Department entity) {
						mChildTGridView.setTitle(entity.getKeShi());
						// Removing the adapter hides the previous department's children while the
						// new sub-list request is pending.
						mChildTGridView.setAdapter(null);
						mChildTGridView.setVisibility(View.VISIBLE);
						sendChildRequest(entity.getKeShi());
					}
				});
	}

	public void onResume() {
		super.onResume();
		// Session tracking for both analytics services follows the fragment's resume and pause.
		StatService.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
	}

	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		MobclickAgent.onPause(getActivity());
	}

}
