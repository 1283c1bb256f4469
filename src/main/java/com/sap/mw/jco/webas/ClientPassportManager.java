/*
 * Client call callbacks: callStarted yields a DsrIPassport; callFinished receives start and end
 * times.
 */
package com.sap.mw.jco.webas;

import com.sap.jdsr.writer.DsrIPassport;

public interface ClientPassportManager {
    DsrIPassport callStarted(int protocol, String client, String user);
    void callFinished(int protocol, long startTime, long endTime);
}
