package com.symetro.entity;

/**
 * Has the same four share fields as ShareWebEntity but does not implement Serializable, so it
 * cannot be used where a Serializable object is required.
 */
public class ShareTestEntity {
	private String sharetile;
	private String shareinfo;
	private String shareurl;
	private String imgurl;

	/**
	 * @return the sharetile
	 */
	public String getSharetile() {
		return sharetile;
	}

	/**
	 * @param sharetile
	 *            the sharetile to set
	 */
	public void setSharetile(String sharetile) {
		this.sharetile = sharetile;
	}

	/**
	 * @return the shareinfo
	 */
	public String getShareinfo() {
		return shareinfo;
	}

	/**
	 * @param shareinfo
	 *            the shareinfo to set
	 */
	public void setShareinfo(String shareinfo) {
		this.shareinfo = shareinfo;
	}

	/**
	 * @return the shareurl
	 */
	public String getShareurl() {
		return shareurl;
	}

	/**
	 * @param shareurl
	 *            the shareurl to set
	 */
	public void setShareurl(String shareurl) {
		this.shareurl = shareurl;
	}

	/**
	 * @return the imgurl
	 */
	public String getImgurl() {
		return imgurl;
	}

	/**
	 * @param imgurl
	 *            the imgurl to set
	 */
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	@Override
	public String toString() {
		// Prints all four fields, and null ones show as "null".
		return "ShareTestEntity [sharetile=" + sharetile + ", shareinfo="
				+ shareinfo + ", shareurl=" + shareurl + ", imgurl=" + imgurl
				+ "]";
	}

}
