/*
 * Subclasses inherit a toString that returns NXJsonUtil's JSON of the object, so concatenating or
 * logging a result shows its data.
 */
package com.callalin.core.requestpostman.result;

import com.callalin.core.util.NXJsonUtil;

/**
 * Base of the results and their payloads: prints its fields as JSON.
 */
public class NXClassInfo {

    @Override
    public String toString() {
        return NXJsonUtil.toJsonString(this);
    }
}
