/*
 * Models one billing transaction for Gson mapping: a lifecycle state with integer codes, product
 * and stamp identifiers, and an error record. Each State constant's integer code serves as its
 * JSON name and as the key for lookups from an int.
 */
package kr.co.callalin.toy.api.result.model;

import com.google.gson.annotations.SerializedName;

import kr.co.callalin.mdev.reflect.NXClassInfo;

public class NXToyBillingTransaction extends NXClassInfo {

    public enum State {
        @SerializedName("0")
        Initialized(0),
        @SerializedName("5")
        VendorChecked(5),
        @SerializedName("10")
        Issued(10),
        @SerializedName("15")
        VendorPurchased(15),
        @SerializedName("20")
        Purchased(20),
        @SerializedName("30")
        Consumed(30),
        @SerializedName("35")
        PaymentCompleted(35),
        @SerializedName("40")
        Verified(40),
        @SerializedName("50")
        Finished(50),
        @SerializedName("93")
        Canceled(93),
        @SerializedName("99")
        Failed(99),
        ;

        private final int value;

        State(final int value) {
            this.value = value;
        }

        public int getValue() {
            return this.value;
        }

        /**
         * The cases must cover the same codes as the constants; an unlisted int such as 25 falls
         * to default and returns null, so callers must check.
         */
        public static State getStateFromValue(final int value) {
            switch (value) {
                case 0:
                    return Initialized;
                case 5:
                    return VendorChecked;
                case 10:
                    return Issued;
                case 15:
                    return VendorPurchased;
                case 20:
                    return Purchased;
                case 30:
                    return Consumed;
                case 35:
                    return PaymentCompleted;
                case 40:
                    return Verified;
                case 50:
                    return Finished;
                case 93:
                    return Canceled;
                case 99:
                    return Failed;
                default:
                    return null;
            }
        }
    }

    /**
     * A new transaction starts Initialized, with empty identifiers and its own error object rather
     * than nulls.
     */
    public State state = State.Initialized;
    public String productId = "";
    public String stampId = "";
    public String stampToken = "";
    public NXToyBillingTransactionError error = new NXToyBillingTransactionError();
}
