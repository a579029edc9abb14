/*
 * Holds one disease entry as fourteen String fields: an ID, a name, an image, and text sections
 * from overview through complications, plus identification and relief methods. Each field has a
 * plain getter and setter with no checks. No toString is defined, so printing an instance gives
 * Object's default form.
 */
package com.symetro.entity;

public class SearchChildEntity {
	
	
	//疾病id	
	private String ID;	
	//名称	
	private String MingCheng;	
	//图片	
	private String TuPian;	
	//概述	
	private String GaiShu;	
	//病因	
	private String BingYin;	
	//症状	
	private String ZhengZhuang;	
	//鉴别诊断	
	private String JianBieZhenDuan;	
	//检查	
	private String JianCha;	
	//治疗	
	private String ZhiLiao;	
	//饮食	
	private String YinShi;	
	//预防	
	private String YuFang;	
	//并发症	
	private String BingFaZheng;	
	//鉴别方法	
	private String JianBieFangFa;	
	//缓解方法	
	private String HuanJieFangFa;
	
	/**
	 * These two accessor pairs come before the rest, but their order has no effect on behaviour.
	 */
	public String getJianBieFangFa() {
		return JianBieFangFa;
	}
	public void setJianBieFangFa(String jianBieFangFa) {
		// The field name is capitalized and the parameter is lower case, so the plain assignment
		// reaches the field without needing this.
		JianBieFangFa = jianBieFangFa;
	}
	public String getHuanJieFangFa() {
		return HuanJieFangFa;
	}
	public void setHuanJieFangFa(String huanJieFangFa) {
		HuanJieFangFa = huanJieFangFa;
	}
	
	
	/**
	 * getID and setID give a JavaBeans property named ID, because the standard decapitalization
	 * keeps names whose first two letters are capitals unchanged.
	 */
	public String getID() {
		return ID;
	}
	public void setID(String iD) {
		ID = iD;
	}
	public String getMingCheng() {
		return MingCheng;
	}
	public void setMingCheng(String mingCheng) {
		MingCheng = mingCheng;
	}
	public String getTuPian() {
		return TuPian;
	}
	public void setTuPian(String tuPian) {
		TuPian = tuPian;
	}
	public String getGaiShu() {
		return GaiShu;
	}
	public void setGaiShu(String gaiShu) {
		GaiShu = gaiShu;
	}
	public String getBingYin() {
		return BingYin;
	}
	public void setBingYin(String bingYin) {
		BingYin = bingYin;
	}
	public String getZhengZhuang() {
		return ZhengZhuang;
	}
	public void setZhengZhuang(String zhengZhuang) {
		ZhengZhuang = zhengZhuang;
	}
	public String getJianBieZhenDuan() {
		return JianBieZhenDuan;
	}
	public void setJianBieZhenDuan(String jianBieZhenDuan) {
		JianBieZhenDuan = jianBieZhenDuan;
	}
	public String getJianCha() {
		return JianCha;
	}
	public void setJianCha(String jianCha) {
		JianCha = jianCha;
	}
	public String getZhiLiao() {
		return ZhiLiao;
	}
	public void setZhiLiao(String zhiLiao) {
		ZhiLiao = zhiLiao;
	}
	public String getYinShi() {
		return YinShi;
	}
	public void setYinShi(String yinShi) {
		YinShi = yinShi;
	}
	public String getYuFang() {
		return YuFang;
	}
	public void setYuFang(String yuFang) {
		YuFang = yuFang;
	}
	public String getBingFaZheng() {
		return BingFaZheng;
	}
	public void setBingFaZheng(String bingFaZheng) {
		BingFaZheng = bingFaZheng;
	}
	
}
