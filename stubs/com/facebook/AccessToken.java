/*
 * The current token lives only in a static field, unlike the SDK, which also caches it on disk.
 */
package com.facebook;

import java.util.Set;

/**
 * Stand-in for the Facebook SDK's access token (see FacebookSdk): the one the Facebook app gave at
 * the last login, kept for the process.
 */
public class AccessToken {
    private static AccessToken current;

    private final String token;
    private final String userId;
    private final Set<String> permissions;

    public AccessToken(String token, String userId, Set<String> permissions) {
        this.token = token;
        this.userId = userId;
        this.permissions = permissions;
    }

    public static synchronized AccessToken getCurrentAccessToken() {
        return current;
    }

    public static synchronized void setCurrentAccessToken(AccessToken token) {
        current = token;
    }

    public String getToken() {
        return token;
    }

    public String getUserId() {
        return userId;
    }

    public Set<String> getPermissions() {
        return permissions;
    }
}
