/*
 * Models the points-mall home reply as a status and a nested Data. Data holds the user's score,
 * the carousel, inner and main commodity lists, and the category list. Each list holds Commodity
 * or Categories items and is null until set.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 积分商城
 */
public class CommodityIntegral {

	private String status;
	private Data data;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public Data getData() {
		return data;
	}

	public void setData(Data data) {
		this.data = data;
	}

	public static class Data {
		/**
		 * Kept as a string, unlike the int cost in Commodity, so comparing the two needs a parse
		 * first.
		 */
		private String score;// 用户积分
		/**
		 * The setter stores the given list by reference, as do the other list setters in Data.
		 */
		private List<Commodity> carrouselCommodities;// 轮播
		private List<Commodity> innerCommodities;
		private List<Categories> categories;
		private List<Commodity> commodities;

		public String getScore() {
			return score;
		}

		public void setScore(String score) {
			this.score = score;
		}

		public List<Commodity> getCarrouselCommodities() {
			return carrouselCommodities;
		}

		public void setCarrouselCommodities(List<Commodity> carrouselCommodities) {
			this.carrouselCommodities = carrouselCommodities;
		}

		public List<Commodity> getInnerCommodities() {
			return innerCommodities;
		}

		public void setInnerCommodities(List<Commodity> innerCommodities) {
			this.innerCommodities = innerCommodities;
		}

		public List<Categories> getCategories() {
			return categories;
		}

		public void setCategories(List<Categories> categories) {
			this.categories = categories;
		}

		public List<Commodity> getCommodities() {
			return commodities;
		}

		public void setCommodities(List<Commodity> commodities) {
			this.commodities = commodities;
		}
	}
}
