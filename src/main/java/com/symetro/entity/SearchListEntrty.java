/*
 * Flat record for one search-list row, with twenty-eight fields and a getter and setter for each.
 * Every field is a String except price, a primitive float, so unset text fields read null while an
 * unset price reads 0.0. SearchData holds lists for pbrand, pjx, pzxs and ptype, but this row
 * holds one string for each.
 */
package com.symetro.entity;

public class SearchListEntrty
{
	private String img;
	private String ptype;
	/**
	 * Counts such as salenum, collectnum and stocknum are stored as text; a caller that compares
	 * or adds them must parse them first, and Integer.parseInt throws on a null or non-numeric
	 * value.
	 */
	private String salenum;
	
	private String type;
	private String content;
	private String iscollect;
	/**
	 * A float keeps only about seven significant digits, so larger values are rounded (16777217 is
	 * stored as 16777216), and as a primitive it cannot be null, so 0.0 cannot be told apart from
	 * a price that was never set.
	 */
	private float price;
	private String searchtype;
	private String company;
	private String id;
	private String tag;
	/**
	 * The underscore carries into getIndex_name and setIndex_name, so bean tools see the property
	 * as index_name.
	 */
	private String index_name;
	private String pname;
	private String aname;
	private String collectnum;
	private String weight;
	private String pbrand;
	private String pzx;
	private String extend;
	private String pzxs;
	private String fimg;
	private String dataid;
	private String sname;
	private String effect;
	private String name;
	private String stocknum;
	private String guige;
	private String pjx;
	
	/**
	 * Each setter here stores its argument unchanged, with no null or format check, and each
	 * getter returns the field as stored.
	 */
	public void setImg(String img)
	{
		this.img = img;
	}
	
	public String getImg()
	{
		return img;
	}
	
	public void setPtype(String ptype)
	{
		this.ptype = ptype;
	}
	
	public String getPtype()
	{
		return ptype;
	}
	
	public void setSalenum(String salenum)
	{
		this.salenum = salenum;
	}
	
	public String getSalenum()
	{
		return salenum;
	}
	
	public void setType(String type)
	{
		this.type = type;
	}
	
	public String getType()
	{
		return type;
	}
	
	public void setContent(String content)
	{
		this.content = content;
	}
	
	public String getContent()
	{
		return content;
	}
	
	public void setIscollect(String iscollect)
	{
		this.iscollect = iscollect;
	}
	
	public String getIscollect()
	{
		return iscollect;
	}
	
	/**
	 * There is no range check, so a negative value is kept as given.
	 */
	public void setPrice(float price)
	{
		this.price = price;
	}
	
	public float getPrice()
	{
		return price;
	}
	
	public void setSearchtype(String searchtype)
	{
		this.searchtype = searchtype;
	}
	
	public String getSearchtype()
	{
		return searchtype;
	}
	
	public void setCompany(String company)
	{
		this.company = company;
	}
	
	public String getCompany()
	{
		return company;
	}
	
	public void setId(String id)
	{
		this.id = id;
	}
	
	public String getId()
	{
		return id;
	}
	
	public void setTag(String tag)
	{
		this.tag = tag;
	}
	
	public String getTag()
	{
		return tag;
	}
	
	public void setIndex_name(String index_name)
	{
		this.index_name = index_name;
	}
	
	public String getIndex_name()
	{
		return index_name;
	}
	
	public void setPname(String pname)
	{
		this.pname = pname;
	}
	
	public String getPname()
	{
		return pname;
	}
	
	public void setAname(String aname)
	{
		this.aname = aname;
	}
	
	public String getAname()
	{
		return aname;
	}
	
	public void setCollectnum(String collectnum)
	{
		this.collectnum = collectnum;
	}
	
	public String getCollectnum()
	{
		return collectnum;
	}
	
	public void setWeight(String weight)
	{
		this.weight = weight;
	}
	
	public String getWeight()
	{
		return weight;
	}
	
	public void setPbrand(String pbrand)
	{
		this.pbrand = pbrand;
	}
	
	public String getPbrand()
	{
		return pbrand;
	}
	
	public void setPzx(String pzx)
	{
		this.pzx = pzx;
	}
	
	public String getPzx()
	{
		return pzx;
	}
	
	public void setExtend(String extend)
	{
		this.extend = extend;
	}
	
	public String getExtend()
	{
		return extend;
	}
	
	public void setPzxs(String pzxs)
	{
		this.pzxs = pzxs;
	}
	
	public String getPzxs()
	{
		return pzxs;
	}
	
	public void setFimg(String fimg)
	{
		this.fimg = fimg;
	}
	
	public String getFimg()
	{
		return fimg;
	}
	
	public void setDataid(String dataid)
	{
		this.dataid = dataid;
	}
	
	public String getDataid()
	{
		return dataid;
	}
	
	public void setSname(String sname)
	{
		this.sname = sname;
	}
	
	public String getSname()
	{
		return sname;
	}
	
	public void setEffect(String effect)
	{
		this.effect = effect;
	}
	
	public String getEffect()
	{
		return effect;
	}
	
	public void setName(String name)
	{
		this.name = name;
	}
	
	public String getName()
	{
		return name;
	}
	
	public void setStocknum(String stocknum)
	{
		this.stocknum = stocknum;
	}
	
	public String getStocknum()
	{
		return stocknum;
	}
	
	public void setGuige(String guige)
	{
		this.guige = guige;
	}
	
	public String getGuige()
	{
		return guige;
	}
	
	public void setPjx(String pjx)
	{
		this.pjx = pjx;
	}
	
	public String getPjx()
	{
		return pjx;
	}
	
	@Override
	public String toString()
	{
		// Concatenates all twenty-eight fields in declaration order; price goes through
		// Float.toString, so 19.5f prints as 19.5 and an unset price as 0.0, and null strings
		// print as null.
		return "SearchListEntrty [img=" + img + ", ptype=" + ptype + ", salenum=" + salenum + ", type=" + type + ", content=" + content + ", iscollect=" + iscollect + ", price=" + price + ", searchtype="
				+ searchtype + ", company=" + company + ", id=" + id + ", tag=" + tag + ", index_name=" + index_name + ", pname=" + pname + ", aname=" + aname + ", collectnum=" + collectnum + ", weight="
				+ weight + ", pbrand=" + pbrand + ", pzx=" + pzx + ", extend=" + extend + ", pzxs=" + pzxs + ", fimg=" + fimg + ", dataid=" + dataid + ", sname=" + sname + ", effect=" + effect + ", name="
				+ name + ", stocknum=" + stocknum + ", guige=" + guige + ", pjx=" + pjx + "]";
	}
	
}
