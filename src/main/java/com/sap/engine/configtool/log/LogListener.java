/*
 * Callback that LogFire invokes once for each fired Log.
 */
package com.sap.engine.configtool.log;

public interface LogListener {
    void logPerformed(Log log);
}
