/*
 * Carries seven link strings, each with a getter and setter, and implements Android's Parcelable
 * interface. An instance is built either empty, with every link null, or through the
 * seven-argument constructor, which takes testlink first and lifeguidelink last.
 */
package com.symetro.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class BodylinkEntity  implements Parcelable {
	private String testlink;
	private String sportlink;
	private String bodyidealink;
	private String myproductlink;
	private String meridianslink;
	private String spiritlink;
	private String lifeguidelink;
	
	public String getSportlink() {
		return sportlink;
	}
	public void setSportlink(String sportlink) {
		this.sportlink = sportlink;
	}
	public String getBodyidealink() {
		return bodyidealink;
	}
	public void setBodyidealink(String bodyidealink) {
		this.bodyidealink = bodyidealink;
	}
	public String getMyproductlink() {
		return myproductlink;
	}
	public void setMyproductlink(String myproductlink) {
		this.myproductlink = myproductlink;
	}
	public String getMeridianslink() {
		return meridianslink;
	}
	public void setMeridianslink(String meridianslink) {
		this.meridianslink = meridianslink;
	}
	public String getSpiritlink() {
		return spiritlink;
	}
	public void setSpiritlink(String spiritlink) {
		this.spiritlink = spiritlink;
	}
	public String getLifeguidelink() {
		return lifeguidelink;
	}
	public void setLifeguidelink(String lifeguidelink) {
		this.lifeguidelink = lifeguidelink;
	}
	/**
	 * Leaves all seven links null; callers fill them in with the setters.
	 */
	public BodylinkEntity(){
		super();
	}
	/**
	 * The arguments are positional and all of type String, so swapping two of them still compiles
	 * but stores the links under the wrong fields.
	 */
	public BodylinkEntity(String testlink, String sportlink,
			String bodyidealink, String myproductlink, String meridianslink,
			String spiritlink, String lifeguidelink) {
		super();
		this.testlink = testlink;
		this.sportlink = sportlink;
		this.bodyidealink = bodyidealink;
		this.myproductlink = myproductlink;
		this.meridianslink = meridianslink;
		this.spiritlink = spiritlink;
		this.lifeguidelink = lifeguidelink;
	}
	public String getTestlink() {
		return testlink;
	}
	public void setTestlink(String testlink) {
		this.testlink = testlink;
	}
	/**
	 * Zero is the Parcelable value for contents that hold no special objects such as file
	 * descriptors.
	 */
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
}
