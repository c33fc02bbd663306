/*
 * Holds the game's order as a bean; HttpClient.createOrder reads every field when it sends
 * order/create.
 */
package com.lanrenia.sdk.market.data.model;

/**
 * The game's order: its own order id and the product bought.
 */
public class OrderInfo {
    private String cPOrderID;
    private String productID;
    private String productName;
    private String productDesc;
    /**
     * amount and productID have no setter in this class, so they keep 0 and null unless a value
     * comes from outside these setters.
     */
    private int amount;

    public String getCPOrderID() {
        return cPOrderID;
    }

    public void setCPOrderID(String cPOrderID) {
        this.cPOrderID = cPOrderID;
    }

    public String getProductID() {
        return productID;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    /**
     * The price in fen.
     */
    public int getAmount() {
        return amount;
    }
}
