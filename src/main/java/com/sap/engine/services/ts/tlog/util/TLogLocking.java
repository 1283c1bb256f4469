package com.sap.engine.services.ts.tlog.util;

/**
 * The lock held on a transaction log; its exceptions name the log by it.
 */
public class TLogLocking {
}
