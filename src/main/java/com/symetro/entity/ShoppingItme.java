/*
 * Builds a shared static list of five id/label pairs when the class first loads, appended in id
 * order "1" to "5", so list position matches the id.
 */
package com.symetro.entity;

import java.util.ArrayList;
import java.util.List;

public class ShoppingItme {
	public static List<ShoppingItme> ITEMS = new ArrayList<ShoppingItme>();

	static {
		// Fixed filter categories
		addItem(new ShoppingItme("1", "品牌"));
		addItem(new ShoppingItme("2", "剂型"));
		addItem(new ShoppingItme("3", "来源"));
		addItem(new ShoppingItme("4", "类型"));
		addItem(new ShoppingItme("5", "亚型"));
	}

	private static void addItem(ShoppingItme item) {
		ITEMS.add(item);
	}

	public String id;
	public String content;

	public ShoppingItme(String id, String content) {
		this.id = id;
		this.content = content;
	}

	@Override
	public String toString() {
		// Returns only the label, so any view that renders items through toString shows the text
		// and never the id.
		return content;
	}
}
