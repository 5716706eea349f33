/*
 * Data holder inside NXToyEnterResult; npToken may be null when the server did not renew the
 * token.
 */
package kr.co.callalin.npaccount.auth.result.model;

/**
 * The server's check of the session's NP token: whether it is still valid, and the new token when
 * the server renewed it.
 */
public class NXToyValidateToken {
    public boolean isValid;
    public String npToken;
}
