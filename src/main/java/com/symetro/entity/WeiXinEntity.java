/*
 * Holds a parsed payment reply: a status string plus a nested Data object whose seven string
 * fields carry the signed prepay parameters. The type has no logic beyond getters and setters, so
 * whatever parses the reply decides which fields get filled.
 */
package com.symetro.entity;

/**
 * 微信支付的预支付信息，data 里的各项填进 PayReq
 */
public class WeiXinEntity {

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
		private String appid;
		private String partnerid;
		private String prepayid;
		private String noncestr;
		private String timestamp;
		/**
		 * Named package1 because package is a Java keyword, so a parser that maps JSON keys to
		 * field names fills it only from a key spelled package1.
		 */
		private String package1;
		private String sign;

		public String getAppid() {
			return appid;
		}

		public void setAppid(String appid) {
			this.appid = appid;
		}

		public String getPartnerid() {
			return partnerid;
		}

		public void setPartnerid(String partnerid) {
			this.partnerid = partnerid;
		}

		public String getPrepayid() {
			return prepayid;
		}

		public void setPrepayid(String prepayid) {
			this.prepayid = prepayid;
		}

		public String getNoncestr() {
			return noncestr;
		}

		public void setNoncestr(String noncestr) {
			this.noncestr = noncestr;
		}

		public String getTimestamp() {
			return timestamp;
		}

		public void setTimestamp(String timestamp) {
			this.timestamp = timestamp;
		}

		public String getPackage1() {
			return package1;
		}

		public void setPackage1(String package1) {
			this.package1 = package1;
		}

		public String getSign() {
			return sign;
		}

		public void setSign(String sign) {
			this.sign = sign;
		}
	}
}
