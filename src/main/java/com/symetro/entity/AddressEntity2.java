/*
 * Holds a status, a description and a list of AddressData2 entries; the accessors store and return
 * the caller's list as is.
 */
package com.symetro.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 收货地址实体类
 */
public class AddressEntity2 implements Serializable {

    private static final long serialVersionUID = 1L;
    private String status;
    private String description;
    private List<AddressData2> data;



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

    public List<AddressData2> getData() {
        return data;
    }

    public void setData(List<AddressData2> data) {
        this.data = data;
    }

    /**
     * Static, so it can be called without an instance; it returns the serialization constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public AddressEntity2(String status, String description, List<AddressData2> data) {
        super();
        this.status = status;
        this.description = description;
        this.data = data;
    }

    /**
     * The no-argument form leaves every field null until the setters run.
     */
    public AddressEntity2() {
        super();
    }



}
