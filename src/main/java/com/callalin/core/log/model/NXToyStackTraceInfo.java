/*
 * Copies a stack frame's class, method and line at construction rather than keeping the frame
 * itself, and derives a logcat tag from the class.
 */
package com.callalin.core.log.model;

/**
 * The caller's frame of one log call: its class, method and line, and the logcat tag made from them.
 */
public class NXToyStackTraceInfo {
    private final String className;
    private final String methodName;
    private final int lineNumber;

    public NXToyStackTraceInfo(StackTraceElement element) {
        this.className = element.getClassName();
        this.methodName = element.getMethodName();
        this.lineNumber = element.getLineNumber();
    }

    public String getTag() {
        // "NPA." plus the text after the last dot: a.b.Login gives NPA.Login, and a nested
        // Outer$Inner keeps its $. A name with no dot is used whole, because lastIndexOf gives -1.
        return "NPA." + className.substring(className.lastIndexOf('.') + 1);
    }

    public String getClassName() {
        return className;
    }

    public String getMethodName() {
        return methodName;
    }

    public int getLineNumber() {
        return lineNumber;
    }
}
