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

    private static ServerEnvironment serverEnvironment = ServerEnvironment.Live;

    public static ServerEnvironment getServerEnvironments() {
        return serverEnvironment;
    }

    public static void setServerEnvironments(ServerEnvironment environment) {
        serverEnvironment = environment;
    }
}
