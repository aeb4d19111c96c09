// Plain stand-in for the maker's Google Play billing layer (com.framework.pay): a product to sell.
package com.framework.pay;

public class Product {
    final String shopItemId, payId;
    final double price;

    public Product(String name, String shopItemId, String payId, String consumable, double price) {
        this.shopItemId = shopItemId;
        this.payId = payId;
        this.price = price;
    }
}
