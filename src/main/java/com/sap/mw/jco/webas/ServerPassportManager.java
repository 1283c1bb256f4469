/*
 * Server request callbacks: requestStarted receives a DsrIPassport; requestFinished receives start
 * and end times.
 */
package com.sap.mw.jco.webas;

import com.sap.jdsr.writer.DsrIPassport;

public interface ServerPassportManager {
    void requestStarted(int protocol, DsrIPassport dsrPassport, String server);
    void requestFinished(int protocol, long startTime, long endTime);
}
