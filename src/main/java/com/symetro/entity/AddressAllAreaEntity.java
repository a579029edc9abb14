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
    private List<String> cityName = new ArrayList<String>();
    /**
     * Each call appends every entry of data to the same kept list again, so the result grows with
     * every call. data must be set first.
     */
    public List<String> getCityNames() {
        for(AddressAllAreaData name : data) {
            cityName.add(name.getCityName());
        }
        return cityName;
    }
    /**
     * Appends as getCityNames does, then copies the whole kept list. Any names gathered by earlier
     * calls are also in the array.
     */
    public String[] getCityNamesArray() {
        for(AddressAllAreaData name : data) {
            cityName.add(name.getCityName());
        }
        String[] nameArray = cityName.toArray(new String[cityName.size()]);
        return nameArray;
    }
    public void setCityNames(List<String> providerNames) {
        this.cityName = providerNames;
    }

    /**
     * Appends one id per data entry on each call. The ids collect in the same list that setCityIds
     * can replace.
     */
    public List<Integer> getCityIds() {
        for(AddressAllAreaData id : data) {
            cityId.add(id.getCityId());
        }
        return cityId;
    }
    public String[] getCityIdsArray() {
        for(AddressAllAreaData id : data) {
            cityId.add(id.getCityId());
        }
        // Ids become strings one by one, e.g. [3, 17] gives {"3", "17"}. A null entry becomes
        // "null".
        String[] idArray = new String[cityId.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = String.valueOf(cityId.get(i));
        }
        return idArray;
    }
    public void setCityIds(List<Integer> providerIds) {
        this.cityId = providerIds;
    }



}
