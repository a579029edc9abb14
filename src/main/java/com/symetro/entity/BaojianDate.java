/*
 * Groups a list of BaojianBean entries under lbts and a list of BaojianBeanmore entries under
 * articles; both lists are stored and returned by reference, not copied.
 */
package com.symetro.entity;

import java.util.List;

public class BaojianDate {

    private List<BaojianBean> lbts;
    private List<BaojianBeanmore> articles;

    public List<BaojianBean> getLbts() {
        return lbts;
    }

    public void setLbts(List<BaojianBean> lbts) {
        this.lbts = lbts;
    }

    public List<BaojianBeanmore> getArticles() {
        return articles;
    }

    public void setArticles(List<BaojianBeanmore> articles) {
        this.articles = articles;
    }

    @Override
    public String toString() {
        return "BaojianDate [lbts=" + lbts + ", articles=" + articles + "]";
    }

}
