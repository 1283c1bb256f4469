package com.sap.engine.core.configuration.impl.persistence.rdbms;

import com.sap.engine.frame.core.configuration.NameNotFoundException;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * Reads file contents through a 50 KB buffered stream and closes the result set before returning.
 */
public class DBAccessDB4 extends DBAccessDefault {
	/**
	 * Buffer size for the returned input streams.
	 */
	protected static final int BUFFER_SIZE = 1024 * 50;

	/**
	 * Read an entry from Files table and return it as a buffered InputStream.
	 * 
	 * @param CID
	 *            the CID of the configuration owning the entry
	 * @param name
	 *            the name of the entry
	 * @return an InputStream that reads for the entry
	 */

	@Override
	public InputStream getFileEntry(long CID, String name) throws SQLException,
			NameNotFoundException {
		ResultSet resStream = null;
		try {

			/* initial defaults */
			m_selectFile.setLong(1, CID);
			// The name hash is bound alongside the name itself, so any writer of the Files table
			// must store exactly String.hashCode() of the same name or the lookup misses.
			m_selectFile.setInt(2, name.hashCode());
			m_selectFile.setString(3, name);
			m_selectFile.setInt(4, 1);

			/*
			 * read result set
			 */
			resStream = m_selectFile.executeQuery();

			// Zero rows means the entry does not exist; the finally block still closes the result
			// set.
			if (!resStream.next()) {
				throw new NameNotFoundException("kernel_1605", new Object[] {
						name, Long.valueOf(CID) });
			}

			/*
			 * read stream
			 */
			byte[] data = resStream.getBytes(FBLOB);

			/*
			 * an empty content comes back as null
			 */
			InputStream stream = new ByteArrayInputStream(data == null ? new byte[0] : data);
			// The result set is closed in finally right after this returns, so the content is
			// read before that happens.
			return new BufferedInputStream(stream, BUFFER_SIZE);
		} finally {
			if (resStream != null) {
				resStream.close();
			}
		}
	}
}
