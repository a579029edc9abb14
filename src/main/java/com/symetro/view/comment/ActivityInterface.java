package com.symetro.view.comment;

/**
 * 页面初始化的统一步骤：doMethod依次调用init、findViewsById、setListener
 */
public interface ActivityInterface {

	/** 初始化数据 */
	void init();

	/** 查找控件 */
	void findViewsById();

	/** 设置监听 */
	void setListener();

	/** 执行以上步骤 */
	void doMethod();
}
