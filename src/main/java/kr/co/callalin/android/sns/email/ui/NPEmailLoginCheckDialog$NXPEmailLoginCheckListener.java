package kr.co.callalin.android.sns.email.ui;

/**
 * Receives the outcome of the email check: 0 with the address (params) and whether an account of
 * it exists, or the code of a cancel.
 */
public interface NPEmailLoginCheckDialog$NXPEmailLoginCheckListener {

    void onComplete(int code, String message, boolean registered, String params);
}
