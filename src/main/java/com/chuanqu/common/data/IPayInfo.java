package com.chuanqu.common.data;

/**
 * The product a payment is for, handed back to the game when the payment succeeds.
 */
public class IPayInfo {
    private final String productID;
    private final String cpOrderID;
    private final String productName;

    public IPayInfo(String productID, String cpOrderID, String productName) {
        this.productID = productID;
        this.cpOrderID = cpOrderID;
        this.productName = productName;
    }
}
