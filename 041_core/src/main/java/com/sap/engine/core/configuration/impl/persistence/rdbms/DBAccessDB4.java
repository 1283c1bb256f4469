package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * 
 * DBAccess implementation for the DB4 database server.
 */
public class DBAccessDB4 extends DBAccessDefault {
	
	// buffer size for the file entry streams
	private static final int BUFFER_SIZE = 50*1024;
	
	/**
	 * Nearly the same as in default, but the returned stream is wrapped into a
	 * {@link BufferedInputStream} of 50KB.
	 */
	public InputStream getFileEntry(long CID, String name) throws SQLException,
			NameNotFoundException {
		ResultSet resStream = null;
		try {
			m_selectFile.setLong(1, CID);
			// Lookup is by the name's hash code, so two names with the same hash can match the
			// same row.
			m_selectFile.setInt(2, name.hashCode());
			resStream = m_selectFile.executeQuery();
			if (!resStream.next()) {
				throw new NameNotFoundException("File entry could not be found: " + name);
			}
			byte[] data = resStream.getBytes(FBLOB);
			// A null blob is returned as an empty stream rather than null.
			InputStream in = new ByteArrayInputStream(data == null ? new byte[]{} : data);
			// The result set is closed in finally, so the content is read before that happens.
			return new BufferedInputStream(in, BUFFER_SIZE);
		} finally {
			if (resStream != null) {
				resStream.close();
			}
		} 
	}
}
