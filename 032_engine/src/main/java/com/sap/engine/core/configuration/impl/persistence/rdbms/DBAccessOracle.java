/*
 * Database access variant that gives every input stream a fixed maximum length instead of a
 * measured one.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import java.io.IOException;
import java.io.InputStream;

public class DBAccessOracle extends DBAccessDefault {
    
    protected StreamLengthPair getInputStreamLength(InputStream streamIn, String transId) throws IOException {
        // The same stream is passed on unread, so no bytes are consumed here.
        return new StreamLengthPair(Integer.MAX_VALUE, streamIn);
    }
    
}
