/*
 * Wraps a status, a description and a list of area entries, and derives parallel city-name and
 * city-id views from that list in data order. Each derived getter reads data afresh and overwrites
 * its cached field, so values given to setCityNames or setCityIds hold only until the next getter
 * call. data comes from the three-argument constructor or setData; if it is still null, the
 * for-each loops throw NullPointerException.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址实体类
 */
public class AddressAllAreaEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String status;
    private String description;
    private List<AddressAllAreaData> data;
    public AddressAllAreaEntity() {
        super();
    }

    public AddressAllAreaEntity(String status, String description, List<AddressAllAreaData> data) {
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

    public List<AddressAllAreaData> getData() {
        return data;
    }

    public void setData(List<AddressAllAreaData> data) {
        this.data = data;
    }
    /**
     * 城市名称与城市ID列表
     */
    private List<Integer> cityId = new ArrayList<Integer>();
    /**
     * Every name getter replaces this field, so a list handed out earlier is no longer the field
     * after the next call.
     */
    private List<String> cityName = new ArrayList<String>();
    /**
     * Each call rebuilds the kept list from the entries of data. data must be set first.
     */
    public List<String> getCityNames() {
        cityName = new ArrayList<String>();
        for(AddressAllAreaData name : data) {
            cityName.add(name.getCityName());
        }
        return cityName;
    }
    /**
     * Rebuilds as getCityNames does, then copies the kept list.
     */
    public String[] getCityNamesArray() {
        cityName = new ArrayList<String>();
        for(AddressAllAreaData name : data) {
            cityName.add(name.getCityName());
        }
        // An array already sized to the list lets toArray fill it rather than allocate another; an
        // empty data list gives a zero-length array.
        return cityName.toArray(new String[cityName.size()]);
    }
    public void setCityNames(List<String> cityName) {
        this.cityName = cityName;
    }

    /**
     * Rebuilds one id per data entry on each call, replacing any list given to setCityIds.
     */
    public List<Integer> getCityIds() {
        cityId = new ArrayList<Integer>();
        for(AddressAllAreaData id : data) {
            cityId.add(id.getCityId());
        }
        return cityId;
    }
    public String[] getCityIdsArray() {
        cityId = new ArrayList<Integer>();
        for(AddressAllAreaData id : data) {
            cityId.add(id.getCityId());
        }
        // Ids become text in data order, e.g. ids 110 and 120 give {"110", "120"}; a null Integer
        // would become "null".
        String[] idArray = new String[cityId.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = String.valueOf(cityId.get(i));
        }
        return idArray;
    }
    public void setCityIds(List<Integer> cityId) {
        this.cityId = cityId;
    }



}
