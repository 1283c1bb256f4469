/*
 * Declares a logging sink. Boolean queries report whether a severity (path, info, error, fatal,
 * debug or warning) is enabled for a category or a location, and write methods record messages at
 * those severities, each with an optional argument array, plus throwables. Callers ask the
 * matching query before writing, as ObjectFactoryBuilderImpl does with toLogPathInLocation before
 * logStringInPath or logThrowable.
 */
package com.sap.engine.system.naming.provider;

public interface LogHelper {

    boolean toLogPathInLocation();
    boolean toLogInfoInCategory();
    boolean toLogInfoInLocation();
    boolean toLogErrorInCategory();
    boolean toLogErrorInLocation();
    boolean toLogFatalInCategory();
    boolean toLogFatalInLocation();
    boolean toLogDebugInCategory();
    boolean toLogDebugInLocation();
    boolean toLogWarningInCategory();
    boolean toLogWarningInLocation();

    void errorT(String message);
    void errorT(String message, Object[] arguments);
    void infoT(String message);
    void infoT(String message, Object[] arguments);
    void warningT(String message);
    void warningT(String message, Object[] arguments);
    void fatalT(String message);
    void fatalT(String message, Object[] arguments);

    void logError(String message);
    void logError(String message, Object[] arguments);
    void logInfo(String message);
    void logInfo(String message, Object[] arguments);
    void logDebug(String message);
    void logDEbug(String message, Object[] arguments);
    void logWarning(String message);
    void logWarning(String message, Object[] arguments);
    void logPath(String pathStr);
    void logPath(String pathStr, Object[] arguments);
    void logThrowable(Throwable t);
    void logCatching(Throwable t);
    void logStringInPath(String message);
    void logStringInInfo(String message);
}
