package com.symetro.entity;

import android.content.ContentValues;

import java.util.List;
import java.util.Map;

/**
 * 用于对频道表进行operation的数据库管理接口
 *
 */
public interface ChannelDaoInface {
	/**
	 * 增加频道
	 * @param channelItem
	 * @return 是否成功增加至数据库（true：增加成功，false：增加失败）
	 */
	public boolean addCache(ChannelItem channelItem);

	/**
	 * 删除频道
	 * @param where
	 * @param whereValue
	 * @return 是否成功从数据库删除（true：删除成功，false：删除失败）
	 */
	public boolean deleteCache(String where, String[] whereValue);

	/**
	 * 更新频道
	 * @param contentValues
	 * @param where
	 * @param whereValue
	 * @return 是否成功更新数据库信息（true：更新成功，false：更新失败）
	 */
	public boolean updateCache(ContentValues contentValues, String where,
			String[] whereValue);

	/**
	 * 访问频道信息
	 * @param where
	 * @param whereValue
	 */
	public Map<String, String> viewCache(String where, String[] whereValue);

	/**
	 * 获取频道列表
	 * @param where
	 * @param whereValue
	 */
	public List<Map<String, String>> listCache(String where, String[] whereValue);

	//清空频道表
	public void clearFeedTable();
}
