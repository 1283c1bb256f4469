package com.sap.engine.core.configuration.impl.persistence.rdbms;

import java.io.IOException;
import java.io.InputStream;

/**
 * Oracle access that reports no real stream length.
 */
public class DBAccessOracle extends DBAccessDefault
{
    @Override
    protected StreamLengthPair getInputStreamLength(
        InputStream stream, String transId) throws IOException {

        /*
         * the length is not determined; Integer.MAX_VALUE is reported instead
         */
        return new StreamLengthPair(Integer.MAX_VALUE, stream);

    }

}
