package com.callalin.platform.store.billing;

/**
 * The steps of a purchase, in order; the value is what a transaction's state history records.
 */
public enum Transaction$State {
    Initialized(0),
    /** The vendor knows the product. */
    VendorChecked(5),
    /** The stamp server issued a stamp and its payload. */
    Issued(10),
    /** The vendor charged the user and returned the purchase data. */
    VendorPurchased(15),
    /** The stamp server verified the purchase data and recorded the purchase. */
    Purchased(20),
    /** The vendor consumed the item. */
    Consumed(30),
    /** The stamp server finished the stamp. */
    Finished(50),
    Failed(99);

    private final int value;

    Transaction$State(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
