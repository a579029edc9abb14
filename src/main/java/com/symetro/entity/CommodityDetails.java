/*
 * Holds a points item's detail in public fields: a status and a Data object. Data has the name,
 * prices, stock, the item's and the user's points, a pay url, a photo list and HTML intro blocks.
 */
package com.symetro.entity;

import java.util.List;

/**
 * 积分商品详情
 */
public class CommodityDetails {

	public String status;
	public Data data;

	public Data getData() {
		return data;
	}

	public static class Data {
		public String commodityName;
		public String score;
		public String price;// 市场价
		/**
		 * Stock appears twice, as this string and as the int below, and the two are filled
		 * independently, so they need not agree.
		 */
		public String repertoryCount;
		public int commodityRepertoryCount;// 库存
		public int commodityScore;
		public int userScore;
		public String commodityPayUrl;
		public List<String> commodityPhotos;
		public List<CommodityInfos> commodityInfos;

		public int getCommodityScore() {
			return commodityScore;
		}

		public int getUserScore() {
			return userScore;
		}

		public List<String> getCommodityPhotos() {
			return commodityPhotos;
		}

		public List<CommodityInfos> getCommodityInfos() {
			return commodityInfos;
		}
	}

	public static class CommodityInfos {
		public String intoContent;// 商品介绍 html
	}
}
