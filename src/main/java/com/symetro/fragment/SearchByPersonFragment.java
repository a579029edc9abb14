/*
 * Loads the top-level drug categories for browsing by population group and shows them in the
 * inherited expandable list. onCreate starts sendListDataRequest. Its worker thread fetches the
 * JSON and maps each array element by hand with org.json into a QuerySelfDrugEntity holding title,
 * result and its categoryLst children. It then posts the list as message 1001, and handler binds a
 * PersonAdapter on the main thread only when a list arrived.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.symetro.entity.QuerySelfDrugEntity;
import com.symetro.entity.SeekDurgChildEntity;
import com.symetro.utils.ApiClient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *按人群搜索fragment
 * 
 *
 */
public class SearchByPersonFragment extends CustormExListViewFragment{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendListDataRequest(); // 依附到界面后再请求：答复要用 getActivity()
	}

	public void sendListDataRequest() {
		 new Thread(new Runnable() {
				
				@Override
				public void run() {
					String url = "http://api.example/json!getParentCategory.action";

					Message msg = new Message();
					
					// what is set before the try, so message 1001 is posted even when the fetch or
					// parse fails; obj then stays null.
					msg.what = 1001;
					
					List<QuerySelfDrugEntity> lists;
					try {
						String json = ApiClient.Get(url);
						// A null body makes equals throw, which lands in the catch like any JSON
						// error. A partly built list is discarded, because obj is set only after
						// the loop finishes.
						if (!json.equals("")) {
							
							JSONArray jsonArray = new JSONArray(json);
																
							lists = new ArrayList<QuerySelfDrugEntity>();
							int length = jsonArray.length();
							
							for (int i = 0; i < length; i++) {
								
								QuerySelfDrugEntity querySelfDrugEntity = new QuerySelfDrugEntity();
								
								JSONObject jsonObject = jsonArray.getJSONObject(i);
									String title = jsonObject.getString("title");
									
									querySelfDrugEntity.setTitle(title);
									
  							    String result = jsonObject.getString("result");
									
									querySelfDrugEntity.setResult(result);
								
								JSONArray array = jsonObject.getJSONArray("categoryLst");
								// An element whose categoryLst array is empty gets no
								// setCategoryLst call, so it keeps the entity's default list. A
								// missing key makes getString or getJSONArray throw, which aborts
								// the whole parse.
								List<SeekDurgChildEntity> ll = null;
								if (array.length()>0) {
									
									ll = new ArrayList<SeekDurgChildEntity>();
									
									int length2 =array.length();
									for (int j = 0; j < length2; j++) {
										SeekDurgChildEntity seekDurgChildEntity = new SeekDurgChildEntity();
										
										JSONObject jsonObject2 = array.getJSONObject(j);
										
										String categoryId = jsonObject2.getString("categoryId");
										
										seekDurgChildEntity.setCategoryId(categoryId);
										
										String categoryName = jsonObject2.getString("categoryName");
										
										seekDurgChildEntity.setCategoryName(categoryName);
										
										ll.add(seekDurgChildEntity);
									}
									
									querySelfDrugEntity.setCategoryLst(ll);	
								}
										
								lists.add(querySelfDrugEntity);
								
							}
							msg.obj = lists;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					handler.sendMessage(msg);
				}
			}).start();
	}
	
	private Handler handler = new Handler(new Handler.Callback() {
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			
			switch (msg.what) {
			case 1001:
				// A null obj means the request or parse failed, and nothing is bound.
				if (msg.obj!=null) {

					ArrayList<QuerySelfDrugEntity> listItems = (ArrayList<QuerySelfDrugEntity>)msg.obj;
					PersonAdapter listAdapter = new PersonAdapter(getActivity(), listItems);
					try {
						//绑定适配器
						setAdapter(listAdapter);
						//隐藏进度框
						setProgressBarVisibility(true);
					} catch (Exception e) {
						e.printStackTrace();
					}					
				}
				break;
			default:
				break;
			}
			return false;
		}
	});
}
