/*
 * Wraps a status, a description and a list of city/county entries, and derives three parallel
 * views from that list: names, city ids and county ids, each in data order. The derived getters
 * and their array forms reassign their backing field on every call, so the setters take effect
 * only until the next getter. Each view is built in one pass over the same list, so index i in
 * every view refers to the same entry. data must be assigned through the constructor or setData
 * first, or the loops throw NullPointerException.
 */
package com.symetro.entity;

import java.util.ArrayList;
import java.util.List;

public class AddressCityIdEntity {
    private static final long serialVersionUID = 1L;
    private String status;
    private String description;
    private List<AddressAllCityIDData> data;

    public AddressCityIdEntity() {
        super();
    }

    public AddressCityIdEntity(String status, String description, List<AddressAllCityIDData> data) {
        super();
        this.status = status;
        this.description = description;
        this.data = data;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }

    public List<AddressAllCityIDData> getData() {
        return data;
    }

    public void setData(List<AddressAllCityIDData> data) {
        this.data = data;
    }
    /**
     * 城市ID、区县ID与区县名称列表
     */
    private List<Integer> cityId = new ArrayList<Integer>();
    /**
     * Holds county ids taken from getCountryId of each entry; getCountryId and getCountryIdArray
     * both rebuild it.
     */
    private List<Integer> countryId=new ArrayList<Integer>();
    private List<String> cityName = new ArrayList<String>();

    /**
     * Fills cityName from getCountryName of each entry, not from a city name. Each call rebuilds
     * the list, so data must be set first.
     */
    public List<String> getCityNames() {
        cityName = new ArrayList<String>();
        for(AddressAllCityIDData name : data) {
            cityName.add(name.getCountryName());
        }
        return cityName;
    }
    /**
     * The array holds the names in cityName after this call rebuilds it.
     */
    public String[] getCityNamesArray() {
        cityName = new ArrayList<String>();
        for(AddressAllCityIDData name : data) {
            cityName.add(name.getCountryName());
        }
        return cityName.toArray(new String[cityName.size()]);
    }
    public void setCityNames(List<String> cityName) {
        this.cityName = cityName;
    }

    /**
     * Each entry contributes exactly one id, so the list size equals the size of data, with
     * duplicates kept.
     */
    public List<Integer> getCityIds() {
        cityId = new ArrayList<Integer>();
        for(AddressAllCityIDData id : data) {
            cityId.add(id.getCityId());
        }
        return cityId;
    }
    public String[] getCityIdsArray() {
        cityId = new ArrayList<Integer>();
        for(AddressAllCityIDData id : data) {
            cityId.add(id.getCityId());
        }
        // Text form of the ids in the same order, e.g. city ids 5 and 5 give {"5", "5"}, since
        // duplicates are not removed.
        String[] idArray = new String[cityId.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = String.valueOf(cityId.get(i));
        }
        return idArray;
    }
    public void setCityIds(List<Integer> cityId) {
        this.cityId = cityId;
    }
    public void setCountryId(List<Integer> countryId) {
        this.countryId = countryId;
    }
    /**
     * Rebuilds the list from getCountryId of each entry on every call, replacing any list given
     * to setCountryId.
     */
    public List<Integer> getCountryId() {
        countryId = new ArrayList<Integer>();
        for(AddressAllCityIDData id : data) {
            countryId.add(id.getCountryId());
        }
        return countryId;
    }
    /**
     * Rebuilds the list as getCountryId does, then turns each id to text; an empty data list
     * returns a zero-length array.
     */
    public String[] getCountryIdArray() {
        countryId = new ArrayList<Integer>();
        for(AddressAllCityIDData id : data) {
            countryId.add(id.getCountryId());
        }
        String[] idArray = new String[countryId.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = String.valueOf(countryId.get(i));
        }
        return idArray;
    }


}
