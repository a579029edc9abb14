/*
 * Holds one favorited id as a primitive int, so an id that was never set reads 0 rather than null.
 */
package com.symetro.entity;

public class Cdata {
	private int favoritedId;

	@Override
	public String toString() {
		return "Cdata [favoritedId=" + favoritedId + "]";
	}

	public int getFavoritedId() {
		return favoritedId;
	}

	public void setFavoritedId(int favoritedId) {
		this.favoritedId = favoritedId;
	}

	public Cdata() {
		super();
	}

	public Cdata(int favoritedId) {
		super();
		this.favoritedId = favoritedId;
	}

}
