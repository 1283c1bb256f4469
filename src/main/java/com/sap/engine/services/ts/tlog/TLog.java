package com.sap.engine.services.ts.tlog;

/**
 * A transaction log, as a TLogReaderWriter creates or locks it.
 */
public interface TLog {
}
