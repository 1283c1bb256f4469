/*
 * Adds to IBIConnection a switch for console output and the print and println calls it governs.
 */
package com.sap.ip.bi.sdk.util.impl.connection;

import com.sap.ip.bi.sdk.dac.connector.IBIConnection;

public interface IBIConnectionEnriched extends IBIConnection
{
    boolean doSystemOutPrintln();
    void print(String message);
    void println(String message);
}
