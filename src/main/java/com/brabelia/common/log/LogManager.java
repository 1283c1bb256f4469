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

    public static void logInfo(String context, Throwable e, Object[] msgParts) {
        log(Level.INFO, context, e, msgParts);
    }

    public static void logDetail(String context, String message) {
        log(Level.FINE, context, new Object[] {message});
    }

    public static void logDetail(String context, Throwable e, String message) {
        log(Level.FINE, context, e, new Object[] {message});
    }

    public static void logTrace(String context, Object[] msgParts) {
        log(Level.FINER, context, msgParts);
    }

    public static void logTrace(String context, String message) {
        log(Level.FINER, context, new Object[] {message});
    }

    public static void logTrace(String context, Throwable e, Object[] msgParts) {
        log(Level.FINER, context, e, msgParts);
    }

    public static void logWarning(String context, Object[] msgParts) {
        log(Level.WARNING, context, msgParts);
    }

    public static void logWarning(String context, Throwable e, Object[] msgParts) {
        log(Level.WARNING, context, e, msgParts);
    }

    public static void logWarning(String context, Throwable e, String message) {
        log(Level.WARNING, context, e, new Object[] {message});
    }

    public static void logError(String context, Object[] msgParts) {
        log(Level.SEVERE, context, msgParts);
    }

    public static void logError(String context, Throwable e, Object[] msgParts) {
        log(Level.SEVERE, context, e, msgParts);
    }

    public static void logCritical(String context, Object[] msgParts) {
        log(Level.SEVERE, context, msgParts);
    }

    public static void logCritical(String context, Throwable e, Object[] msgParts) {
        log(Level.SEVERE, context, e, msgParts);
    }

    /**
     * Whether a message of the level (1 critical, 2 error, 3 warning, 4 info, 5 detail, 6 trace)
     * is logged in the context.
     */
    public static boolean isMessageToBeRecorded(String context, int msgLevel) {
        return logger(context).isLoggable(level(msgLevel));
    }

    static Level level(int msgLevel) {
        switch (msgLevel) {
            case 1:
            case 2: return Level.SEVERE;
            case 3: return Level.WARNING;
            case 4: return Level.INFO;
            case 5: return Level.FINE;
            default: return Level.FINER;
        }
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
