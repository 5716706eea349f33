package net.daum.mf.oauth;

import android.webkit.CookieManager;

/**
 * Stand-in for the Daum mobile OAuth library (not part of this project), as NPDaum uses it. The
 * authorization the user gave lives in the login page's ".daum.net" cookies, which this expires.
 */
public class MobileOAuthLibrary {
    private static final String COOKIE_HOST = ".daum.net";
    private static final MobileOAuthLibrary instance = new MobileOAuthLibrary();

    public static MobileOAuthLibrary getInstance() {
        return instance;
    }

    public void expireAuthorization() {
        CookieManager cookieManager = CookieManager.getInstance();
        String cookies = cookieManager.getCookie(COOKIE_HOST);
        if (cookies == null) {
            return;
        }
        for (String cookie : cookies.split(";")) {
            cookieManager.setCookie(COOKIE_HOST, cookie.split("=")[0].trim() + "=; Max-Age=0");
        }
    }
}
