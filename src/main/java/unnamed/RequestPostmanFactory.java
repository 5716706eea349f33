/*
 * One postman is created when the class loads, and every create call returns that same instance,
 * never a new one.
 */
package unnamed;

import com.callalin.core.requestpostman.NXToyRequestPostman;

/**
 * Gives the one postman, whose request queue initialize sets.
 */
public class RequestPostmanFactory {
    private static final NXToyRequestPostman instance = new NXToyRequestPostman();

    public static NXToyRequestPostman create() {
        return instance;
    }
}
