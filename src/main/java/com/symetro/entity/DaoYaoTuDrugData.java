/*
 * Pairs one Product with the cart's total item count, which is kept as a String, so callers must
 * parse it, e.g. "3" to 3, before doing arithmetic.
 */
package com.symetro.entity;

public class DaoYaoTuDrugData {

    private Product product;

    private String myCartSize;// 购物车商品的总件数

    public Product getProduct() {
        return product;
    }

    public void setProduct(Product product) {
        this.product = product;
    }

    public String getMyCartSize() {
        return myCartSize;
    }

    public void setMyCartSize(String myCartSize) {
        this.myCartSize = myCartSize;
    }

    @Override
    public String toString() {
        return "DaoYaoTuDrugData [product=" + product + ", myCartSize="
                + myCartSize + "]";
    }

}
