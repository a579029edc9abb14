/*
 * Pairs one Product with a Pager of PingLunItem entries so both travel as one object; the class
 * does not implement Serializable.
 */
package com.symetro.entity;

public class DrugData{
	
	private Product product;
	private Pager<PingLunItem> page; 
	
	public Product getProduct() {
		return product;
	}
	public void setProduct(Product product) {
		this.product = product;
	}
	public Pager<PingLunItem> getPage() {
		return page;
	}
	public void setPage(Pager<PingLunItem> page) {
		this.page = page;
	}
	
	@Override
	public String toString() {
		return "DrugData [product=" + product + ", page=" + page + "]";
	}
	
}
