/*
 * Shows ten body-area tiles and turns a tap into a pair of names, the tapped area and one of its
 * sub-areas, for the registered OnItemClickListener. A tap stores the area name and requests that
 * area's sub-areas. The reply reaches the Handler, which reports a lone sub-area at once or opens
 * a pick-list dialog when there are several. Replies are told apart by msg.what: CHILDCODE marks
 * sub-area lists and CODE marks the list requested when the view is created.
 */
package com.symetro.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.mobstat.StatService;
import com.symetro.R;
import com.symetro.adapter.GrapeDialogAdapter;
import com.symetro.entity.BodyPartDirEntity;
import com.symetro.entity.BodyPartEntity;
import com.symetro.utils.ApiClient;
import com.symetro.utils.CrashUtil;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class BodyPartFragment extends Fragment implements View.OnClickListener{
	private View mView;
	private static final int CODE=1000;
	private static final int CHILDCODE=1001;
	private OnItemClickListener onItemClickListener;
	/**
	 * Holds the last tapped area name, which the handler and the dialog read later. A reply is
	 * therefore reported against whichever area was tapped most recently, and the name stays empty
	 * until the first tap.
	 */
	private String mParentDepart="";//部位名称
	
	/**
	 * The listener may stay null, in which case single results and dialog picks are dropped
	 * silently.
	 */
	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the framework adds the returned view to the container
		// itself.
		mView=getActivity().getLayoutInflater().inflate(R.layout.body_path_layout, container,false);
		RelativeLayout onelayout=(RelativeLayout) mView.findViewById(R.id.onelayout);
		onelayout.setOnClickListener(this);
		RelativeLayout twolayout=(RelativeLayout) mView.findViewById(R.id.twolayout);
		twolayout.setOnClickListener(this);
		RelativeLayout threelayout=(RelativeLayout) mView.findViewById(R.id.threelayout);
		threelayout.setOnClickListener(this);
		RelativeLayout fourlayout=(RelativeLayout) mView.findViewById(R.id.fourlayout);
		fourlayout.setOnClickListener(this);
		RelativeLayout fivelayout=(RelativeLayout) mView.findViewById(R.id.fivelayout);
		fivelayout.setOnClickListener(this);
		RelativeLayout sixlayout=(RelativeLayout) mView.findViewById(R.id.sixlayout);
		sixlayout.setOnClickListener(this);
		RelativeLayout sevenlayout=(RelativeLayout) mView.findViewById(R.id.sevenlayout);
		sevenlayout.setOnClickListener(this);
		RelativeLayout eightlayout=(RelativeLayout) mView.findViewById(R.id.eightlayout);
		eightlayout.setOnClickListener(this);
		RelativeLayout ninelayout=(RelativeLayout) mView.findViewById(R.id.ninelayout);
		ninelayout.setOnClickListener(this);
		RelativeLayout tlayout=(RelativeLayout) mView.findViewById(R.id.tlayout);
		tlayout.setOnClickListener(this);
		sendQueryListRequest();
		return  mView;
	}
	
	private void sendQueryListRequest() {
		// The network call runs on a new thread. handler and CODE are passed along so
		// handleMessage can recognize the reply by msg.what.
		new Thread(new Runnable() {
			public void run() {
				ApiClient.loadNetworkData(
						"http://jbdb.example/GetList_ShenTiBuWei.ashx", null,
						BodyPartDirEntity.class, CODE, handler);
			}
		}).start();
	}

	/**
	 * Sends the area name as the buwei parameter and tags the reply CHILDCODE. No thread is
	 * started here, so the call runs on the thread that invokes it, which is the click handler.
	 */
	private void sendChildRequest(String id) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("buwei", id));
		ApiClient.loadNetworkData(
				"http://jbdb.example/GetList_JuTiBuWei.ashx", params,
				BodyPartDirEntity.class, CHILDCODE, handler);
	}
	
	/**
	 * Built at field initialization with Handler(Callback), so messages are delivered on the
	 * Looper of the thread that constructs the fragment.
	 */
	private Handler handler = new Handler(new Handler.Callback() {

		public boolean handleMessage(Message msg) {
			try {
				if (msg.what == CHILDCODE) {
					if (msg.obj != null) {
						BodyPartDirEntity entity = (BodyPartDirEntity) msg.obj;
						// A null or empty sub-area list falls through with no callback and no
						// dialog.
						if (entity != null
								&& entity.getList_JuTiBuWei() != null
								&& entity.getList_JuTiBuWei().size() >= 1) {
							// For example, a reply with one entry skips the dialog and calls
							// onClick(mParentDepart, that entry's name), while two or more entries
							// open showListDia.
							if (entity.getList_JuTiBuWei().size() == 1) {
								if (onItemClickListener != null) {
									onItemClickListener.onClick(mParentDepart,entity.getList_JuTiBuWei().get(0).getJuTiBuWei());
								}
							} else {
								showListDia(entity.getList_JuTiBuWei());
							}
						}
					}
				}
				if (msg.what == CODE) {
					if (msg.obj != null) {
						BodyPartDirEntity entity = (BodyPartDirEntity) msg.obj;
						if (entity != null
								&& entity.getList_ShenTiBuWei() != null) {
							entity.getList_ShenTiBuWei().size();
						}
					}
				}
			} catch (Exception e) {
				// Any exception in either branch, such as a ClassCastException from an unexpected
				// msg.obj, is printed, turned into text and sent through CrashUtil with the
				// fragment name as its tag.
				e.printStackTrace();
				String exception = CrashUtil.Exception2String(e);
				CrashUtil.sendErrorInfo(getActivity(), "程序正在抢救中", exception,
						"BodyPartFragment");
			}
			// Returning false lets the Handler go on to its own handleMessage, which does nothing
			// for a plain Handler.
			return false;
		}
	});
	
	public interface OnAdapterClickListener{
		void onClick(BodyPartEntity item);
	}
	
	public interface OnItemClickListener {
		void onClick(String parentDepart,String childDepart);
	}

	public void onClick(View v) {
		// Each tile id maps to one fixed area name, and the ids do not follow the tile numbering:
		// twolayout sends 皮肤 and fivelayout sends 颈部. Any other id does nothing.
		switch (v.getId()) {
		case R.id.onelayout:
			this.mParentDepart = "头部";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.fivelayout:
			this.mParentDepart = "颈部";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.ninelayout:
			this.mParentDepart = "全身";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.sixlayout:
			this.mParentDepart = "四肢";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.sevenlayout:
			this.mParentDepart = "胸部";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.twolayout:
			this.mParentDepart = "皮肤";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.threelayout:
			this.mParentDepart = "排泄部位";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.eightlayout:
			this.mParentDepart = "腰部";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.tlayout:
			this.mParentDepart = "腹部";
			sendChildRequest(this.mParentDepart);
			break;
		case R.id.fourlayout:
			this.mParentDepart = "生殖部位";
			sendChildRequest(this.mParentDepart);
			break;

		default:
			break;
		}
	}

	private void showListDia(List<BodyPartEntity> arr) {
		final List<String> arrStr = new ArrayList<String>();
		for(BodyPartEntity item:arr){
			arrStr.add(item.getJuTiBuWei());
		}
		final Dialog listDia =new Dialog(getActivity(),R.style.MyDialog);
		Window win=listDia.getWindow();
		WindowManager.LayoutParams lp=new WindowManager.LayoutParams();
		win.setAttributes(lp);
		listDia.setCanceledOnTouchOutside(true);
		// The array keeps the same order as arrStr, which the adapter receives, so the clicked
		// position indexes the displayed name.
		final String[] list=arrStr.toArray(new String[arrStr.size()]);
		View v=LayoutInflater.from(getActivity()).inflate(R.layout.grape_dialog_list,null);
		ListView listView=(ListView) v.findViewById(R.id.dialog_list_content);
		listDia.setContentView(v);
		GrapeDialogAdapter todayAdapter=new GrapeDialogAdapter(arrStr,getActivity());
		listView.setAdapter(todayAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The dialog closes only when a listener exists. Without one, a pick does nothing
				// and the dialog stays open until the user touches outside it.
				if (onItemClickListener != null) {
					onItemClickListener.onClick(mParentDepart, list[position]);
					listDia.cancel();
				}
			}
		});
		listDia.show();
		return;
	}

	/**
	 * Both analytics SDKs are told the page became visible here, and onPause reports it leaving,
	 * so the two calls stay paired.
	 */
	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(getActivity());
		MobclickAgent.onResume(getActivity());
	}
	
	@Override
	public void onPause() {
		super.onPause();
		StatService.onPause(getActivity());
		MobclickAgent.onPause(getActivity());
	}
}
