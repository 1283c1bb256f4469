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
}
