/*
 * Data holder for the service settings inside NXToyEnterResult; most fields are strings, while the
 * two API versions are ints.
 */
package kr.co.callalin.npaccount.auth.result.model;

/**
 * The service's settings that enterToy brings.
 */
public class NXToyService {
    public String title;
    public String clientId;
    public String customerService;
    public String loginUIType;
    public String useMemberships;
    public int termsApiVer;
    public int policyApiVer;
}
