package com.symetro.entity;

public class ShareJWebEntity {

	private String sharetitle;
	private String shareintro;
	private String sharepic;

	public String getSharetitle() {
		return sharetitle;
	}

	public void setSharetitle(String sharetitle) {
		this.sharetitle = sharetitle;
	}

	public String getShareintro() {
		return shareintro;
	}

	public void setShareintro(String shareintro) {
		this.shareintro = shareintro;
	}

	public String getSharepic() {
		return sharepic;
	}

	public void setSharepic(String sharepic) {
		this.sharepic = sharepic;
	}
}
