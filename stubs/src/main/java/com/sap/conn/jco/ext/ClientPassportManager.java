// Stand-in for the Java connector's (JCo 3) extension API, an outside library: written from its callers in this tree.
package com.sap.conn.jco.ext;

import com.sap.jdsr.writer.DsrIPassport;

/** Told of each outbound RFC call: gives the passport to send and is told the bytes moved. */
public interface ClientPassportManager {
    DsrIPassport callStarted(int clientID, String sapSystemID, String functionName);

    void callFinished(int clientID, long sendBytes, long receivedBytes);
}
