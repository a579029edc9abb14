/*
 * Shows the category list passed in the intent as a grid; handling the selection and returning the
 * result are left to PopGridViewAdapter.
 */
package com.symetro.ui;

import android.os.Bundle;
import android.widget.GridView;

import com.symetro.R;
import com.symetro.adapter.PopGridViewAdapter;
import com.symetro.entity.DurgTypeEntity;

import java.util.List;

/**
 * 药品分类筛选：列出 "drug_type" 传来的分类，点选一项后由 PopGridViewAdapter
 * 以结果码 1000 和 "select_drug" 返回所选分类。
 */
public class SelectDurgActivity extends BaseActivity {

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pop_content);
		// Unchecked cast: the caller must put a serializable List of DurgTypeEntity under
		// drug_type; without the extra the grid stays empty.
		List<DurgTypeEntity> list = (List<DurgTypeEntity>) getIntent().getSerializableExtra("drug_type");
		GridView mGridView = (GridView) findViewById(R.id.pop_content_gridview);
		if (list != null) {
			mGridView.setAdapter(new PopGridViewAdapter(this, list));
		}
	}
}
