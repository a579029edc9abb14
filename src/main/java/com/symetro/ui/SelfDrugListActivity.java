/*
 * Lists saved self-test history in a grid. initData reads every history row from the local
 * database, assigns each an icon through filterData and binds the list to the adapter. deleteItem
 * removes one entry from the database and from the same list the adapter holds, then refreshes the
 * grid. The header menu button closes the page.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.view.View;

import com.symetro.R;
import com.symetro.adapter.SelfDrugDirListAdapter;
import com.symetro.entity.HistoryEntity;
import com.symetro.sqlite.DataBaseManager;
import com.symetro.view.CustormGridView;

import java.util.List;

/**
 * 疾病自测记录列表
 */
public class SelfDrugListActivity extends BaseActivity implements View.OnClickListener{

	private DataBaseManager		mBaseManager;
	private CustormGridView			mGridView;
	private SelfDrugDirListAdapter	adapter;
	/**
	 * Shared by reference with the adapter, so removing from this list changes what the grid
	 * shows.
	 */
	private List<HistoryEntity>		historyEntities;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.selfdrug_list);
		// Registers this page with the application's activity tracking before the views are built.
		app.addActivity(this);
		initView();
		initData();
	}

	private void initView() {
		findViewById(R.id.app_headview_menu_bg).setOnClickListener(this);
		mGridView = (CustormGridView) findViewById(R.id.gv_self);
	}
	
	private void initData() {
		mBaseManager = new DataBaseManager(this);
		historyEntities = mBaseManager.queryAllHistory();
		// With a null or empty history no adapter is created, so the grid stays empty and adapter
		// remains null.
		if (historyEntities != null && historyEntities.size() > 0) {
				// Icons are set on the entities before the adapter is built, so the first draw
				// already has them.
				filterData(historyEntities);
				adapter = new SelfDrugDirListAdapter(this, historyEntities);
				mGridView.setAdapter(adapter);
		}
	}
	
	/**
	 * Precondition: initData must have built the adapter, which happens only when history was
	 * non-empty. The row is deleted from storage first, then from the in-memory list, then the
	 * grid is redrawn.
	 */
	public void deleteItem(HistoryEntity entity){
		mBaseManager.delHistory(entity);
		historyEntities.remove(entity);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.app_headview_menu_bg:
			finish();
			break;
		}
	}

	/**
	 * 按疾病编号设置图标
	 */
	private void filterData(List<HistoryEntity> entitys){
		// Each logo id is converted to an Integer and switched on; e.g. 146 selects
		// R.drawable.s_kesou.
		for (HistoryEntity entity : entitys) {
			Integer iterable_element=Integer.valueOf(entity.getLogoid());
			switch (iterable_element) {
			case 22:
				entity.setImg_res(R.drawable.s_ganmao);
				break;
			case 123:
				entity.setImg_res(R.drawable.smbj);
				break;
			case 146:
				entity.setImg_res(R.drawable.s_kesou);
				break;
			case 165:
				entity.setImg_res(R.drawable.s_fuxie);
				break;
			case 182:
				entity.setImg_res(R.drawable.s_weiyan);
				break;
			case 205:
				entity.setImg_res(R.drawable.s_bianmi);
				break;
			case 224:
				entity.setImg_res(R.drawable.s_sm);
				break;
			case 228:
				entity.setImg_res(R.drawable.tongj);
				break;
			case 230:
				entity.setImg_res(R.drawable.gnq);
				break;
			case 231:
				entity.setImg_res(R.drawable.yjbt);
				break;
			case 233:
				entity.setImg_res(R.drawable.qlxy);
				break;
			case 242:
				entity.setImg_res(R.drawable.tuofa);
				break;
			case 265:
				entity.setImg_res(R.drawable.xgnbj);
				break;
			case 298:
				entity.setImg_res(R.drawable.jibing298);
				break;
			case 300:
				entity.setImg_res(R.drawable.jibing300);
				break;
			case 303:
				entity.setImg_res(R.drawable.jibing303);
				break;
			case 343:
				entity.setImg_res(R.drawable.jibing343);
				break;
			case 372:
				entity.setImg_res(R.drawable.jibing372);
				break;
			case 381:
				entity.setImg_res(R.drawable.jibing381);
				break;
			case 411:
				entity.setImg_res(R.drawable.jibing411);
				break;
			case 421:
				entity.setImg_res(R.drawable.jibing421);
				break;
			case 428:
				entity.setImg_res(R.drawable.jibing428);
				break;
			case 447:
				entity.setImg_res(R.drawable.jibing447);
				break;
			case 469:
				entity.setImg_res(R.drawable.jibing469);
				break;
			case 490:
				entity.setImg_res(R.drawable.jibing490);
				break;
			case 510:
				entity.setImg_res(R.drawable.jibing510);
				break;
			case 525:
				entity.setImg_res(R.drawable.jibing525);
				break;
			case 546:
				entity.setImg_res(R.drawable.jibing546);
				break;
			case 568:
				entity.setImg_res(R.drawable.jibing568);
				break;
			case 588:
				entity.setImg_res(R.drawable.jibing588);
				break;
			case 597:
				entity.setImg_res(R.drawable.jibing597);
				break;
			case 610:
				entity.setImg_res(R.drawable.jibing610);
				break;
			case 629:
				entity.setImg_res(R.drawable.jibing629);
				break;
			case 634:
				entity.setImg_res(R.drawable.jibing634);
				break;
			case 635:
				entity.setImg_res(R.drawable.jibing635);
				break;
			case 652:
				entity.setImg_res(R.drawable.jibing652);
				break;
			case 660:
				entity.setImg_res(R.drawable.jibing660);
				break;
			case 671:
				entity.setImg_res(R.drawable.jibing671);
				break;
			case 691:
				entity.setImg_res(R.drawable.jibing691);
				break;
			case 701:
				entity.setImg_res(R.drawable.jibing701);
				break;
			// Ids with no case keep whatever image resource the entity already had.
			default:
				break;
			}
		}
	}
}
