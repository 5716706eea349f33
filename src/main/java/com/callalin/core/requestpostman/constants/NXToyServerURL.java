/*
 * Holds the one process-wide server environment and picks the page and web shop hosts for it. The
 * environment is a static field that starts at Live and is read each time a host is asked for. A
 * change therefore applies to every host picked afterwards, including by the log and bolt requests
 * that consult it.
 */
package com.callalin.core.requestpostman.constants;

/**
 * The server environment that every request picks its host by. Local points at the hosts that the
 * requests' LOCAL settings name.
 */
public class NXToyServerURL {

    public enum ServerEnvironment {
        Live,
        Stage,
        Development,
        Local
    }

    /**
     * Requests use the live hosts unless setServerEnvironments is called before they are built.
     */
    private static ServerEnvironment serverEnvironment = ServerEnvironment.Live;

    public static final String LIVE_PAGE_SERVER_URL = "https://m-page.example";
    public static final String STAGE_PAGE_SERVER_URL = "https://alpha-m-page.example";
    public static final String DEVELOPMENT_PAGE_SERVER_URL = "https://mt-page.example";
    /**
     * The LOCAL hosts are not final and start equal to the STAGE ones, so Local can be repointed
     * without touching the other environments.
     */
    public static String LOCAL_PAGE_SERVER_URL = "https://alpha-m-page.example";

    public static final String LIVE_WEBSHOP_SERVER_URL = "https://webshop.example/shop";
    public static final String STAGE_WEBSHOP_SERVER_URL = "https://alpha-webshop.example/shop";
    public static final String DEVELOPMENT_WEBSHOP_SERVER_URL = "https://mt-webshop.example/shop";
    public static String LOCAL_WEBSHOP_SERVER_URL = "https://alpha-webshop.example/shop";

    public static ServerEnvironment getServerEnvironments() {
        return serverEnvironment;
    }

    public static void setServerEnvironments(ServerEnvironment environment) {
        serverEnvironment = environment;
    }

    /**
     * The host of the web boards (notice, today, FAQ, forum, help center), without a path.
     */
    public static String getPageServerURL() {
        // Local is the only constant left for the default branch, and it gets the LOCAL value as
        // it stands at the time of the call.
        switch (serverEnvironment) {
            case Live:
                return LIVE_PAGE_SERVER_URL;
            case Stage:
                return STAGE_PAGE_SERVER_URL;
            case Development:
                return DEVELOPMENT_PAGE_SERVER_URL;
            default:
                return LOCAL_PAGE_SERVER_URL;
        }
    }

    /**
     * The web shop's page, to which the shop id and market are added as a query.
     */
    public static String getWebshopServerURL() {
        // Chosen the same way as the page host, so both follow one environment setting.
        switch (serverEnvironment) {
            case Live:
                return LIVE_WEBSHOP_SERVER_URL;
            case Stage:
                return STAGE_WEBSHOP_SERVER_URL;
            case Development:
                return DEVELOPMENT_WEBSHOP_SERVER_URL;
            default:
                return LOCAL_WEBSHOP_SERVER_URL;
        }
    }
}
