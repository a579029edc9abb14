/*
 * Carries a status, a description and a list of province entries, and derives province-name and
 * province-id views from that list in data order. Every derived getter rebuilds its backing field
 * from data, so lists stored through setProviderNames or setProviderIds are dropped on the next
 * getter call. With data null the loops throw NullPointerException; with data empty they return
 * empty results.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 收货地址实体类
 */
public class AddressAllEntity implements Serializable {

    private static final long serialVersionUID = 1L;
    private String status;
    private String description;
    private List<AddressAllData> data;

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

    public List<AddressAllData> getData() {
        return data;
    }

    public void setData(List<AddressAllData> data) {
        this.data = data;
    }

    /**
     * Static accessor that returns the serialization constant and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    /**
     * 获取省级名称字符串
     */
    private List<String> providerNames = new ArrayList<String>();
    /**
     * Rebuilds providerNames from the province names in data on every call. data must be set.
     */
    public List<String> getProviderNames() {
        // A fresh list is assigned before filling, so a list returned by an earlier call keeps its
        // old contents and is no longer the field.
        providerNames = new ArrayList<String>();
        for(AddressAllData name : data) {
            providerNames.add(name.getProvinceName());
        }
        return providerNames;
    }
    /**
     * Copies the province names that providerNames holds after this call rebuilds it from data.
     */
    public String[] getProviderNamesArray() {
        providerNames = new ArrayList<String>();
        for(AddressAllData name : data) {
            providerNames.add(name.getProvinceName());
        }
        return providerNames.toArray(new String[providerNames.size()]);
    }
    public void setProviderNames(List<String> providerNames) {
        this.providerNames = providerNames;
    }
    /**
     * 获取省级ID字符串
     */
    private List<Integer> providerIds = new ArrayList<Integer>();
    /**
     * Rebuilds province ids on each call, like getProviderNames.
     */
    public List<Integer> getProviderIds() {
        providerIds = new ArrayList<Integer>();
        for(AddressAllData id : data) {
            providerIds.add(id.getProvinceId());
        }
        return providerIds;
    }
    public String[] getProviderIdsArray() {
        providerIds = new ArrayList<Integer>();
        for(AddressAllData id : data) {
            providerIds.add(id.getProvinceId());
        }
        // Each id is turned to text at the same index, e.g. ids 11 and 31 give {"11", "31"}, so
        // the array length always equals the size of data.
        String[] idArray = new String[providerIds.size()];
        for (int i = 0; i < idArray.length; i++) {
            idArray[i] = String.valueOf(providerIds.get(i));
        }
        return idArray;
    }
    public void setProviderIds(List<Integer> providerIds) {
        this.providerIds = providerIds;
    }

}
