package com.brabelia.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logs the platform's messages in a context ("DISTRIBUTION", ...), through java.util.logging:
 * the logger "com.brabelia.<context>"; a message given as parts is their concatenation, built
 * only when the level is logged.
 */
public final class LogManager {

    private LogManager() {
    }

    public static void logInfo(String context, Object[] msgParts) {
        log(Level.INFO, context, msgParts);
    }

    public static void logInfo(String context, String message) {
        log(Level.INFO, context, new Object[] {message});
    }

    public static void logDetail(String context, Object[] msgParts) {
        log(Level.FINE, context, msgParts);
    }

    public static void logDetail(String context, Throwable e, Object[] msgParts) {
        log(Level.FINE, context, e, msgParts);
    }

    public static void logError(String context, Throwable e, String message) {
        log(Level.SEVERE, context, e, new Object[] {message});
    }

    static Logger logger(String context) {
        return Logger.getLogger("com.brabelia." + context); //$NON-NLS-1$
    }

    private static void log(Level level, String context, Object[] msgParts) {
        log(level, context, null, msgParts);
    }

    private static void log(Level level, String context, Throwable e, Object[] msgParts) {
        Logger logger = logger(context);
        if (logger.isLoggable(level)) {
            StringBuffer msg = new StringBuffer();
            for (int i = 0; msgParts != null && i < msgParts.length; i++) {
                msg.append(msgParts[i]);
            }
            logger.log(level, msg.toString(), e);
        }
    }
}
