/*
 * Describes one medicine topic entry with an id, a name, an owning disease, three display counts,
 * a click flag and a function name. It is built either empty or through a constructor that takes
 * all eight values.
 */
package com.symetro.entity;

/**
 * 接口内容 吃药话题
 */
public class MedicineTopic {

	/**
	 * 话题id
	 */
	private String id;
	/**
	 * 话题名称
	 */
	private String name;
	/**
	 * 所属话题id
	 */
	private String disease;
	/**
	 * 有效展示数量
	 */
	private Integer effectiveNumShow;
	/**
	 * 一般展示数量
	 */
	private Integer ordinaryNumShow;
	/**
	 * 无效展示数量
	 */
	private Integer invalidityNumShow;
	/**
	 * 是否可点击跳详情
	 */
	private Integer canTopic;
	
	/**
	 * 方法名称
	 */
	private String funcName;
	
	
	
	/**
	 * Leaves every field null, so the Integer counts must be checked before they are unboxed into
	 * int.
	 */
	public MedicineTopic() {
		super();
	}

	/**
	 * Arguments follow field order: id, name, disease, then the effective, ordinary and invalid
	 * counts, then canTopic and funcName. Swapping two Integer or two String arguments still
	 * compiles but stores the values in the wrong fields.
	 */
	public MedicineTopic(String id, String name, String disease, Integer effectiveNumShow, Integer ordinaryNumShow,
			Integer invalidityNumShow, Integer canTopic, String funcName) {
		super();
		this.id = id;
		this.name = name;
		this.disease = disease;
		this.effectiveNumShow = effectiveNumShow;
		this.ordinaryNumShow = ordinaryNumShow;
		this.invalidityNumShow = invalidityNumShow;
		this.canTopic = canTopic;
		this.funcName = funcName;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDisease() {
		return disease;
	}

	public void setDisease(String disease) {
		this.disease = disease;
	}

	public Integer getEffectiveNumShow() {
		return effectiveNumShow;
	}

	public void setEffectiveNumShow(Integer effectiveNumShow) {
		this.effectiveNumShow = effectiveNumShow;
	}

	public Integer getOrdinaryNumShow() {
		return ordinaryNumShow;
	}

	public void setOrdinaryNumShow(Integer ordinaryNumShow) {
		this.ordinaryNumShow = ordinaryNumShow;
	}

	public Integer getInvalidityNumShow() {
		return invalidityNumShow;
	}

	public void setInvalidityNumShow(Integer invalidityNumShow) {
		this.invalidityNumShow = invalidityNumShow;
	}

	/**
	 * Returns the Integer as stored, so a caller testing it as a flag has to handle null as well
	 * as its numeric value.
	 */
	public Integer getCanTopic() {
		return canTopic;
	}

	public void setCanTopic(Integer canTopic) {
		this.canTopic = canTopic;
	}

	public String getFuncName() {
		return funcName;
	}

	public void setFuncName(String funcName) {
		this.funcName = funcName;
	}

	/**
	 * Prints all eight fields, and an unset field appears as the text null.
	 */
	@Override
	public String toString() {
		return "MedicineTopic [id=" + id + ", name=" + name + ", disease=" + disease + ", effectiveNumShow="
				+ effectiveNumShow + ", ordinaryNumShow=" + ordinaryNumShow + ", invalidityNumShow="
				+ invalidityNumShow + ", canTopic=" + canTopic + ", funcName=" + funcName + "]";
	}

}
