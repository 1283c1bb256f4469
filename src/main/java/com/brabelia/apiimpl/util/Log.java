package com.brabelia.apiimpl.util;

import com.brabelia.common.log.LogManager;

/**
 * The client API's log: its messages go to the platform's LogManager in the context given.
 */
public final class Log {

    private Log() {
    }

    public static void logTrace(String context, String message) {
        LogManager.logTrace(context, message);
    }

    public static void logDetail(String context, String message) {
        LogManager.logDetail(context, message);
    }

    public static void logDetail(String context, Object[] msgParts) {
        LogManager.logDetail(context, msgParts);
    }

    public static void logInfo(String context, String message) {
        LogManager.logInfo(context, message);
    }

    public static void logInfo(String context, Object[] msgParts) {
        LogManager.logInfo(context, msgParts);
    }

    public static void logError(String context, String message) {
        LogManager.logError(context, new Object[] {message});
    }

    public static void logError(String context, Throwable e, String message) {
        LogManager.logError(context, e, message);
    }
}
