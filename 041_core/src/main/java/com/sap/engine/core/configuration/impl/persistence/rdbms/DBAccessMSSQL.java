package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * DBAccess implementation for the MS SQL database server.
 */
public class DBAccessMSSQL extends DBAccessDefault {

	/**
	 * The retrieved {@link ResultSet} is not closed here but stored in m_fileResultSet,
	 * so the returned stream stays readable.
	 */
	public InputStream getFileEntry(long CID, String name) throws SQLException,
			NameNotFoundException {
		ResultSet resStream = null;
		InputStream in = null;
		try {
			m_selectFile.setLong(1, CID);
			// Lookup is by the name's hash code, so two names with the same hash can match the
			// same row.
			m_selectFile.setInt(2, name.hashCode());
			resStream = m_selectFile.executeQuery();
			if (!resStream.next()) {
				throw new NameNotFoundException("kernel_1605", new Object[] { name, new Long(CID) });
			}
			in = resStream.getBinaryStream(FBLOB);
			if (in == null) {
				in = new ByteArrayInputStream(new byte[]{});
			}
		} finally {
			// Even on failure the result set is kept rather than closed, so the caller owns
			// closing m_fileResultSet once the stream is read.
			m_fileResultSet = resStream;
		}
		return in;
	}
}
