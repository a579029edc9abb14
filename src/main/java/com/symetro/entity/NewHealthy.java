/*
 * Groups a list of HYlunbo items, a list of HYcategory items exposed as button, and a Pager of
 * SurveyTest results into one object, with a getter and setter for each.
 */
package com.symetro.entity;

import java.util.List;

public class NewHealthy {
	private List<HYlunbo> lunbo;
	private List<HYcategory> button;
	private Pager<SurveyTest> surveyTest;

	public List<HYlunbo> getLunbo() {
		return lunbo;
	}

	public void setLunbo(List<HYlunbo> lunbo) {
		this.lunbo = lunbo;
	}

	public List<HYcategory> getButton() {
		return button;
	}

	public void setButton(List<HYcategory> button) {
		this.button = button;
	}

	public Pager<SurveyTest> getSurveyTest() {
		return surveyTest;
	}

	public void setSurveyTest(Pager<SurveyTest> surveyTest) {
		this.surveyTest = surveyTest;
	}

	@Override
	public String toString() {
		return "NewHealthy [lunbo=" + lunbo + ", button=" + button + ", surveyTest=" + surveyTest + "]";
	}

}
