/*
 * Billing result type whose constructors all pass their arguments straight to the parent result,
 * adding a ResultSet field.
 */
package kr.co.callalin.toy.api.result;

public class NXToyBillingResult extends NXToyResult {

    /**
     * Field initializers run after the parent constructor returns, so this ResultSet receives an
     * already initialized instance.
     */
    public ResultSet result = new ResultSet(this);

    public NXToyBillingResult(int resultCode, String message, String messageId, int vendor) {
        super(resultCode, message, messageId, vendor);
    }

    public NXToyBillingResult(int resultCode, String message, String messageId) {
        super(resultCode, message, messageId);
    }

    public NXToyBillingResult(int resultCode, String message) {
        super(resultCode, message);
    }

    public NXToyBillingResult() {
        super();
    }
}
