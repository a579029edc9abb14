package com.symetro.entity;

/**
 * 测试分享内容实体类
 * 
 */
public class SurveyTreeTest {
	private String shareProblem;
	/**
	 * Null until setSurveyTest is called.
	 */
	private SurveyTreeItem surveyTest;

	/**
	 * @return the shareProblem
	 */
	public String getShareProblem() {
		return shareProblem;
	}

	/**
	 * @param shareProblem
	 *            the shareProblem to set
	 */
	public void setShareProblem(String shareProblem) {
		this.shareProblem = shareProblem;
	}

	/**
	 * @return the surveyTest
	 */
	public SurveyTreeItem getSurveyTest() {
		return surveyTest;
	}

	/**
	 * @param surveyTest
	 *            the surveyTest to set
	 */
	public void setSurveyTest(SurveyTreeItem surveyTest) {
		this.surveyTest = surveyTest;
	}

	@Override
	public String toString() {
		// surveyTest is printed through its own toString, and a null value prints "null".
		return "SurveyTreeTest [shareProblem=" + shareProblem + ", surveyTest="
				+ surveyTest + "]";
	}

}
