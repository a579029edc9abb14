package com.symetro.entity;

import java.io.Serializable;

/**
 * Default serialization matches fields by name. A renamed field therefore reads back as null from
 * data written before the rename.
 */
public class ShareWebEntity implements Serializable {
	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 1L;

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

	private String shareurl;
	private String imgurl;
	private String shareinfo;
	private String sharetile;
}
