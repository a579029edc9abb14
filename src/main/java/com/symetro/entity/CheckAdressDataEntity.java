/*
 * Holds one order number, its list of CheckItem entries, and the courier name and tracking number
 * as strings; the setters store values as given, and a list passed in is shared, not copied.
 */
package com.symetro.entity;

import java.util.List;

public class CheckAdressDataEntity {

    private String orderNo;// 订单号
    private List<CheckItem> list;// 订单集合
    private String postNo;// 快递单号
    private String postCompany;// 快递公司

    public void setPostNo(String postNo) {
        this.postNo = postNo;
    }

    public String getPostNo() {
        return postNo;
    }

    public void setPostCompany(String postCompany) {
        this.postCompany = postCompany;
    }

    public String getPostCompany() {
        return postCompany;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setList(List<CheckItem> list) {
        this.list = list;
    }

    public List<CheckItem> getList() {
        return list;
    }

}
