/*
 * Holds one recommendation entry: a numeric id, a sort key, an icon URL, a target URL, a title and
 * a shuming string, with plain accessors and a toString that lists all six fields.
 */
package com.symetro.entity;

public class Chenping {
    
    private Integer recommendId;
    /**
     * Boxed, so it can be null, and unboxing a null orderSort to int throws NullPointerException.
     */
    private Integer orderSort;
    private String icoUrl;
    private String recommendUrl;
    private String title;
    private String shuming;
    

    public Integer getRecommendId() {
        return recommendId;
    }

    public void setRecommendId(Integer recommendId) {
        this.recommendId = recommendId;
    }

    public Integer getOrderSort() {
        return orderSort;
    }

    public void setOrderSort(Integer orderSort) {
        this.orderSort = orderSort;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public void setIcoUrl(String icoUrl) {
        this.icoUrl = icoUrl;
    }

    public String getRecommendUrl() {
        return recommendUrl;
    }

    public void setRecommendUrl(String recommendUrl) {
        this.recommendUrl = recommendUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getShuming() {
        return shuming;
    }

    public void setShuming(String shuming) {
        this.shuming = shuming;
    }

    @Override
    public String toString() {
        // Fields appear in declaration order, so log lines line up with the getters.
        return "Chenping [recommendId=" + recommendId + ", orderSort=" + orderSort + ", icoUrl=" + icoUrl + ", recommendUrl=" + recommendUrl
                + ", title=" + title + ", shuming=" + shuming + "]";
    }


}
