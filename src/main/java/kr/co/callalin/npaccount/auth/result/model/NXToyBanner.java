package kr.co.callalin.npaccount.auth.result.model;

/**
 * A promotion or ending banner that enterToy brings.
 */
public class NXToyBanner {
    public String imgURL;
    public int landType;
    public String buttonText;
}
