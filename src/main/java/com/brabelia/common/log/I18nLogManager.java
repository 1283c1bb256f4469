package com.brabelia.common.log;

import com.brabelia.common.properties.TextManager;

import java.util.logging.Level;

/**
 * Logs the platform's messages that are given by message key (their text from TextManager), in a
 * context, through the loggers of LogManager.
 */
public final class I18nLogManager {

    private I18nLogManager() {
    }

    public static void logInfo(String context, String msgKey) {
        logInfo(context, msgKey, null);
    }

    public static void logInfo(String context, String msgKey, Object[] msgParams) {
        LogManager.logger(context).log(Level.INFO, TextManager.INSTANCE.getText(msgKey, msgParams));
    }

    public static void logCritical(String context, String msgKey, Throwable e, Object[] msgParams) {
        LogManager.logger(context).log(Level.SEVERE, TextManager.INSTANCE.getText(msgKey, msgParams), e);
    }

    public static void logError(String context, String msgKey) {
        logError(context, msgKey, null, null);
    }

    public static void logError(String context, String msgKey, Object[] msgParams) {
        logError(context, msgKey, null, msgParams);
    }

    public static void logError(String context, String msgKey, Throwable e, Object[] msgParams) {
        LogManager.logger(context).log(Level.SEVERE, TextManager.INSTANCE.getText(msgKey, msgParams), e);
    }

    public static void logInfo(String context, String msgKey, Throwable e, Object[] msgParams) {
        LogManager.logger(context).log(Level.INFO, TextManager.INSTANCE.getText(msgKey, msgParams), e);
    }

    public static void logDetail(String context, String msgKey, Object[] msgParams) {
        logDetail(context, msgKey, null, msgParams);
    }

    public static void logDetail(String context, String msgKey, Throwable e) {
        logDetail(context, msgKey, e, null);
    }

    public static void logDetail(String context, String msgKey, Throwable e, Object[] msgParams) {
        LogManager.logger(context).log(Level.FINE, TextManager.INSTANCE.getText(msgKey, msgParams), e);
    }

    public static void logTrace(String context, String msgKey, Object[] msgParams) {
        LogManager.logger(context).log(Level.FINER, TextManager.INSTANCE.getText(msgKey, msgParams));
    }

    public static void logTrace(String context, String msgKey, Throwable e, Object[] msgParams) {
        LogManager.logger(context).log(Level.FINER, TextManager.INSTANCE.getText(msgKey, msgParams), e);
    }

    public static void logWarning(String context, String msgKey) {
        logWarning(context, msgKey, null, null);
    }

    public static void logWarning(String context, String msgKey, Object msgParam) {
        logWarning(context, msgKey, null, new Object[] {msgParam});
    }

    public static void logWarning(String context, String msgKey, Object[] msgParams) {
        logWarning(context, msgKey, null, msgParams);
    }

    public static void logWarning(String context, String msgKey, Throwable e) {
        logWarning(context, msgKey, e, null);
    }

    public static void logWarning(String context, String msgKey, Throwable e, Object msgParam) {
        logWarning(context, msgKey, e, new Object[] {msgParam});
    }

    public static void logWarning(String context, String msgKey, Throwable e, Object[] msgParams) {
        LogManager.logger(context).log(Level.WARNING, TextManager.INSTANCE.getText(msgKey, msgParams), e);
    }

    public static void logError(String context, String msgKey, Object msgParam) {
        logError(context, msgKey, null, new Object[] {msgParam});
    }

    public static void logError(String context, String msgKey, Throwable e) {
        logError(context, msgKey, e, null);
    }

    public static void logError(String context, String msgKey, Throwable e, Object msgParam) {
        logError(context, msgKey, e, new Object[] {msgParam});
    }

    public static void logCritical(String context, String msgKey, Object[] msgParams) {
        logCritical(context, msgKey, null, msgParams);
    }

    public static void logCritical(String context, String msgKey, Throwable e) {
        logCritical(context, msgKey, e, null);
    }

    public static void logCritical(String context, String msgKey, Throwable e, Object msgParam) {
        logCritical(context, msgKey, e, new Object[] {msgParam});
    }

    /**
     * Whether a message of the level (1 critical, 2 error, 3 warning, 4 info, 5 detail, 6 trace)
     * is logged in the context.
     */
    public static boolean isMessageToBeRecorded(String context, int msgLevel) {
        return LogManager.isMessageToBeRecorded(context, msgLevel);
    }
}
