// Stand-in for the Java connector's (JCo 3) extension API, an outside library: written from its callers in this tree.
package com.sap.conn.jco.ext;

import com.sap.jdsr.writer.DsrIPassport;

/** Told of each inbound RFC request with the passport it came with, and of the bytes moved. */
public interface ServerPassportManager {
    void requestStarted(int serverID, DsrIPassport passport, String functionName);

    void requestFinished(int serverID, long sendBytes, long receivedBytes);
}
