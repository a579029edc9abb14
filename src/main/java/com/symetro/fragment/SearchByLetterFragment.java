/*
 * Fetches the drug category list grouped by pinyin initial and shows it in the expandable list
 * inherited from CustormExListViewFragment. onCreate starts sendSeekDurgRequest. Its worker thread
 * downloads and parses the JSON, drops entries that have no child categories, and posts the result
 * as message 1001 to handler. handler then builds a SearchByLetterAdapter on the main thread and
 * binds it.
 */
package com.symetro.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.symetro.entity.SeekDurgChildEntity;
import com.symetro.entity.SeekDurgEntity;
import com.symetro.utils.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 通过拼音首字母查询药品分类数据
 * 
 *
 */
public class SearchByLetterFragment extends CustormExListViewFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sendSeekDurgRequest(); // 依附到界面后再请求：答复要用 getActivity()
	}

	public void sendSeekDurgRequest() {

		 // Network work runs off the main thread, and the result comes back only through
		 // handler.sendMessage.
		 new Thread(new Runnable() {
				
				@Override
				public void run() {
		
					Message message = new Message();
					String url = "http://api.example/json!getCategoryByChinesePY.action";
					String json =ApiClient.Get(url);
					
					// A null or empty body, a parse failure or an empty list all skip this block.
					// message.obj then stays null, but message 1001 is still sent.
					if (json != null && !json.equals("")) {
						try {
							
							// The anonymous TypeToken subclass keeps the generic type, so Gson
							// builds a LinkedList of SeekDurgEntity.
							Type listType = new TypeToken<LinkedList<SeekDurgEntity>>() {
							}.getType();
							LinkedList<SeekDurgEntity> list = new Gson().fromJson(json, listType);
							if (list != null && list.size() >= 1) {

								ArrayList<SeekDurgEntity> listItems  = new ArrayList<SeekDurgEntity>();
								for (SeekDurgEntity seekDurgEntity : list) {
									List<SeekDurgChildEntity>   seekDurgChildEntities = seekDurgEntity.getCategoryList();
									// 只保留含有子分类的项
									if (seekDurgChildEntities != null && seekDurgChildEntities.size() >= 1) {
										listItems.add(seekDurgEntity);
									}
								}
								message.obj = listItems;
							}
							
						} catch (Exception e) {
							e.printStackTrace();
						}
						
					}
					message.what = 1001;
					handler.sendMessage(message);
				}
			}).start();
	
	}
	
	/**
	 * Built with the Callback form when the fragment is constructed, so it dispatches on that
	 * thread's looper. Returning false also lets the Handler's own handleMessage run.
	 */
	private Handler handler = new Handler(new Handler.Callback() {
		
		@SuppressWarnings("unchecked")
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what) {
			case 1001:
				
				ArrayList<SeekDurgEntity> listItems = (ArrayList<SeekDurgEntity>)msg.obj;
				SearchByLetterAdapter adapter = new SearchByLetterAdapter(getActivity(), listItems);
				try {
					//绑定适配器
					setAdapter(adapter);
					//隐藏进度框
					setProgressBarVisibility(true);
				} catch (Exception e) {
					e.printStackTrace();
				}			
				break;

			default:
				break;
			}
			return false;
		}
	});
}
