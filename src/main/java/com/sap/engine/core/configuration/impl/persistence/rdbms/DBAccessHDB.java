/*
 * Adapts the default database access for HDB in two ways. Stream lengths are not measured, and
 * file contents are returned as a live stream read from the query result.
 */
package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DBAccessHDB extends DBAccessDefault {


	/**
	 * The stream is passed through without reading any bytes, and Integer.MAX_VALUE is reported in
	 * place of a length.
	 */
	@Override
	protected StreamLengthPair getInputStreamLength(
			InputStream streamIn, String transId) throws IOException {
		//the length is not determined; Integer.MAX_VALUE is reported instead
		return new StreamLengthPair(Integer.MAX_VALUE, streamIn);
	} 

	@Override
    public InputStream getFileEntry(long CID, String name) throws SQLException, NameNotFoundException {
        ResultSet resStream = null;
        InputStream in = null;
        try {
            m_selectFile.setLong(1, CID);
            m_selectFile.setInt(2, name.hashCode());
            m_selectFile.setString(3, name);
            m_selectFile.setInt(4, 1);
            resStream = m_selectFile.executeQuery();
            if (!resStream.next()) {
                throw new NameNotFoundException("kernel_1605", new Object[] {name, Long.valueOf(CID)});
            }

            in = resStream.getBinaryStream(FBLOB);
            // A null stream stands for empty content, so callers get a stream object either way.
            if(in == null) in = new ByteArrayInputStream(new byte[0]);
            // The finally block stores the result set in m_fileResultSet instead of closing it,
            // because closing it would invalidate the returned binary stream. It is stored on the
            // not-found path too.
            return in;
        } finally {
			// the result set stays open while the stream is read
			m_fileResultSet = resStream;
		}
    }
}
