/*
 * Stand-in for the purchase event of Answers: the attributes it is given, in order.
 */
package com.crashlytics.android.answers;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

public class PurchaseEvent {
    private final Map<String, Object> attributes = new LinkedHashMap<String, Object>();

    public PurchaseEvent putItemPrice(BigDecimal price) {
        // Kept as the BigDecimal here; Answers stores the price as a long in micros, so 1.99
        // becomes 1990000.
        attributes.put("itemPrice", price);
        return this;
    }

    public PurchaseEvent putCurrency(Currency currency) {
        // A null currency throws here, while Answers skips a null attribute.
        attributes.put("currency", currency.getCurrencyCode());
        return this;
    }

    public PurchaseEvent putItemName(String name) {
        attributes.put("itemName", name);
        return this;
    }

    public PurchaseEvent putItemType(String type) {
        attributes.put("itemType", type);
        return this;
    }

    public PurchaseEvent putItemId(String id) {
        attributes.put("itemId", id);
        return this;
    }

    public PurchaseEvent putSuccess(boolean success) {
        attributes.put("success", success);
        return this;
    }

    @Override
    public String toString() {
        return attributes.toString();
    }
}
