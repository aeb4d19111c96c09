// Stand-in for the maker's Google Play billing layer (com.framework.pay): a product to sell.
package com.framework.pay;

public class Product {
    final String name, shopItemId, payId, consumable;
    final double price;

    public Product(String name, String shopItemId, String payId, String consumable, double price) {
        this.name = name;
        this.shopItemId = shopItemId;
        this.payId = payId;
        this.consumable = consumable;
        this.price = price;
    }
}
