/*
 * Mutable holder whose public fields are set together through the constructor and may be changed
 * afterwards.
 */
package com.callalin.platform.auth.model;

/**
 * What a provider gave at its last successful login: its name, the account id and the token.
 */
public class NXPProviderAuthenticationInfo {
    public String provider;
    public String id;
    public String accessToken;

    public NXPProviderAuthenticationInfo(String provider, String id, String accessToken) {
        this.provider = provider;
        this.id = id;
        this.accessToken = accessToken;
    }
}
