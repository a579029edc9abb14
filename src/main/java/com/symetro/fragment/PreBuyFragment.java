/*
 * Builds a two-level browse of population groups and their diseases. When the view is created, a
 * background thread fetches the group list and delivers it to the handler under CODE. The handler
 * then binds the groups to the upper grid and at once requests the diseases for the first group's
 * name. Each disease response comes back under CHILDCODE and replaces the lower grid's adapter.
 * Tapping a group retitles and clears the lower grid and requests that group's diseases; tapping a
 * disease passes its id and name to the listener set by the host.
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
import com.symetro.adapter.RenQunAdapter;
import com.symetro.adapter.RenQunZidAdapter;
import com.symetro.entity.RenQunEntity;
import com.symetro.entity.XiangxiEntity;
import com.symetro.entity.XiangxiEntity2;
import com.symetro.utils.ApiClient;
import com.symetro.view.TGridView;
import com.symetro.view.TGridViewtow;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PreBuyFragment extends Fragment {
	private TGridView mTGridView;
	private TGridViewtow mChildTGridView;
	private ProgressBar mPbar;
	/**
	 * The two message codes tell the handler whether msg.obj holds the group list (CODE) or a
	 * disease list (CHILDCODE).
	 */
	private static final int CODE = 1000;
	private static final int CHILDCODE = 1001;
	private TextView mPbarText;
	private RelativeLayout RBy;
	private RenQunZidAdapter mParentAdapter;
	/**
	 * Set by the host and may stay null; the disease click path checks it before calling.
	 */
	private OnItemClickListener onItemClickListener;
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}
	
	/**
	 * Handler(Callback) binds to the looper of the thread that constructs the fragment, so the
	 * grid and visibility updates below run there and not on the network thread.
	 */
	private Handler handler=new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			
			// The progress views are hidden and the content shown even when msg.obj is null or the
			// list is empty. A failed or empty load therefore ends with an empty content area, not
			// a spinner.
			if(msg.what == PreBuyFragment.CODE)
			{
				mPbar.setVisibility(View.GONE);
				mPbarText.setVisibility(View.GONE);
				RBy.setVisibility(View.VISIBLE);
				if(msg.obj!=null)
				{
					RenQunEntity entity=(RenQunEntity)msg.obj;
					
					if(entity!=null)
					{
						if(entity.getList_RenQun()!=null && entity.getList_RenQun().size()>=1)
						{
							displayDepartment(entity);
						}
					}
				}
			}
			if(msg.what==PreBuyFragment.CHILDCODE)
			{
				if(msg.obj!=null)
				{
					
					
					// Each disease response builds a new adapter and replaces the previous one, so
					// only the latest request's diseases are shown.
					ArrayList<XiangxiEntity> renqunList=(ArrayList<XiangxiEntity>)msg.obj;
					mChildAdapter=new RenQunAdapter(getActivity(),renqunList);
					mChildTGridView.setAdapter(mChildAdapter);
					mChildAdapter.setOnAdapterClickListener(new RenQunAdapter.OnAdapterClickListener() {
						
						@Override
						public void onClick(XiangxiEntity entity) {
							if(onItemClickListener!=null)
							{
								// The numeric id becomes a string by concatenation, so an id of 12
								// is passed as "12".
								onItemClickListener.onClick(entity.getId()+"", entity.getMingCheng());
							}		
						}
					});
					mChildTGridView.setVisibility(View.VISIBLE);
				}
			}
			// Returning false lets Handler also run its own handleMessage, which does nothing
			// unless overridden.
			return false;
		}
	});
	public  interface OnItemClickListener
	{
		public void onClick(String id,String cname);
	}
	private  RenQunAdapter mChildAdapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = getActivity().getLayoutInflater().inflate(
				R.layout.fragment_department, container, false);
		mTGridView=(TGridView)view.findViewById(R.id.departFragmetContent);
		RBy=(RelativeLayout)view.findViewById(R.id.Rbye);
		mTGridView.setBar(View.GONE);
		mChildTGridView=(TGridViewtow)view.findViewById(R.id.departFragmetChildContent);
		mChildTGridView.setBar(View.GONE);
		
		mPbar=(ProgressBar)view.findViewById(R.id.departFragmentBar);
		mPbarText=(TextView)view.findViewById(R.id.textviewm);
		// The group list is requested every time the view is created, including when it is
		// recreated.
		sendQueryListRequest();
		return view;
	}
	private void sendQueryListRequest() {
	
		
		new Thread(new  Runnable() {
			
			@Override
			public void run() {
				ApiClient.loadNetworkData("http://data.example/GetList_RenQun.ashx",
						null,RenQunEntity.class,CODE,handler);
				
				
			} 
		}).start();
	}
	private void sendChildRequest(String id)
	{
		List<NameValuePair> params=new ArrayList<NameValuePair>();
		// The "RenQun" parameter carries whatever string is passed; both callers pass a group's
		// name, not a numeric id.
		params.add(new BasicNameValuePair("RenQun", id));
		ApiClient.loadNetworkArrayData("http://data.example/SearchJiBingByRenQun.ashx", params, 
				XiangxiEntity.class, CHILDCODE, handler);
	}
	private void displayDepartment(RenQunEntity entity) {
		if(entity!=null)
		{
			
			if(entity.getList_RenQun().size()>=1)
			{
	
				mParentAdapter=new RenQunZidAdapter(getActivity(),entity.getList_RenQun(),mTGridView.getmGridView());
				mTGridView.setAdapter(mParentAdapter);
				// The first group's diseases are loaded without a tap, so the lower grid is filled
				// on the first display.
				sendChildRequest(entity.getList_RenQun().get(0).getMingCheng());
				mParentAdapter.setOnAdapterClickListener(new RenQunZidAdapter.OnAdapterClickListener() {
					
					@Override
					public void onClick(XiangxiEntity2 entity) {
						mChildTGridView.setTitle(entity.getMingCheng());
						// The old adapter is cleared before the new request, so the previous
						// group's diseases are not shown under the new title while loading.
						mChildTGridView.setAdapter(null);
						mChildTGridView.setVisibility(View.VISIBLE);
						sendChildRequest(entity.getMingCheng());
						
						
					}
				});
			}
		}
		
		
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Both analytics services are told about resume here and pause in onPause; the calls are
		// paired across the two methods.
		StatService.onResume(this.getActivity());
		MobclickAgent.onResume(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(this.getActivity());
		MobclickAgent.onPause(getActivity());
	}

}
