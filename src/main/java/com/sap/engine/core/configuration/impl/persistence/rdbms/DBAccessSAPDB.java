package com.sap.engine.core.configuration.impl.persistence.rdbms;

import java.io.IOException;
import java.io.InputStream;

/**
 * MaxDB access that reports no real stream length.
 */
public class DBAccessSAPDB extends DBAccessDefault
{
    /**
     * Same as the Oracle variant: the stream is passed through unread with Integer.MAX_VALUE as
     * its length.
     */
    @Override
    protected StreamLengthPair getInputStreamLength(InputStream stream, String transId) throws IOException {

		/*
		 * the length is not determined; Integer.MAX_VALUE is reported instead
		 */
        return new StreamLengthPair(Integer.MAX_VALUE, stream);

	}

}
