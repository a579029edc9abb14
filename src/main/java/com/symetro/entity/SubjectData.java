package com.symetro.entity;

/**
 * 专题数据
 * 
 */
public class SubjectData {
	/**
	 * Both fields are null until set.
	 */
	private Pager<PingLunItem> page;
	private SubjectIner subject;

	/**
	 * @return the subject
	 */
	public SubjectIner getSubject() {
		return subject;
	}

	/**
	 * @param subject
	 *            the subject to set
	 */
	public void setSubject(SubjectIner subject) {
		this.subject = subject;
	}

	/**
	 * @return the page
	 */
	public Pager<PingLunItem> getPage() {
		return page;
	}

	/**
	 * @param page
	 *            the page to set
	 */
	public void setPage(Pager<PingLunItem> page) {
		this.page = page;
	}

	@Override
	public String toString() {
		// Concatenation uses the toString of subject and page, and a null field prints "null".
		return "SubjectData [subject=" + subject + ", page=" + page + "]";
	}

}
