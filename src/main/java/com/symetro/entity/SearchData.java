/*
 * Holds one search response: a company list, the cart size as text, a page object, search
 * categories and four string-list filters named pbrand, pjx, pzxs and ptype. It is a plain mutable
 * bean with no logic; each getter hands back the stored reference and each setter replaces it
 * without copying.
 */
package com.symetro.entity;

import java.util.List;

public class SearchData
{
	private List<String> company;
	/**
	 * Kept as a String rather than a number, so a caller that counts with it must parse it first;
	 * it stays null until set.
	 */
	private String myCartSize;
	private SearchPageEntity page;
	private List<SearchCategoryEntity> searchCategory;
	private List<String> pbrand;
	private List<String> pjx;
	private List<String> pzxs;
	private List<String> ptype;
	
	public List<String> getCompany()
	{
		return company;
	}
	
	public void setCompany(List<String> company)
	{
		this.company = company;
	}
	
	public SearchPageEntity getPage()
	{
		return page;
	}
	
	public void setPage(SearchPageEntity page)
	{
		this.page = page;
	}
	
	public List<SearchCategoryEntity> getSearchCategory()
	{
		return searchCategory;
	}
	
	public void setSearchCategory(List<SearchCategoryEntity> searchCategory)
	{
		this.searchCategory = searchCategory;
	}
	
	public List<String> getPbrand()
	{
		return pbrand;
	}
	
	public void setPbrand(List<String> pbrand)
	{
		this.pbrand = pbrand;
	}
	
	public List<String> getPjx()
	{
		return pjx;
	}
	
	public void setPjx(List<String> pjx)
	{
		this.pjx = pjx;
	}
	
	public List<String> getPzxs()
	{
		return pzxs;
	}
	
	public void setPzxs(List<String> pzxs)
	{
		this.pzxs = pzxs;
	}
	
	public List<String> getPtype()
	{
		return ptype;
	}
	
	public void setPtype(List<String> ptype)
	{
		this.ptype = ptype;
	}
	
	public String getMyCartSize()
	{
		return myCartSize;
	}
	
	public void setMyCartSize(String myCartSize)
	{
		this.myCartSize = myCartSize;
	}
	
	@Override
	public String toString()
	{
		// Puts myCartSize first even though it is declared second; any null list prints as the
		// text null.
		return "SearchData [myCartSize=" + myCartSize + ", company=" + company + ", page=" + page + ", searchCategory=" + searchCategory + ", pbrand=" + pbrand + ", pjx=" + pjx + ", pzxs=" + pzxs
				+ ", ptype=" + ptype + "]";
	}
	
}
