/*
 * Binds Java Byte[] values to JDBC binary parameters and reads them back. It converts between the
 * boxed array an entity holds and the primitive byte[] used by PreparedStatement.setBytes and
 * ResultSet.getBytes. One shared instance serves all callers.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import static java.sql.Types.BINARY;
import static java.sql.Types.BLOB;
import static java.sql.Types.LONGVARBINARY;
import static java.sql.Types.VARBINARY;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.PersistenceException;

class WrapperByteArrayBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new WrapperByteArrayBinder();

	/**
	 * JDBC type codes this binder may be paired with; getAllowedTypes returns this same array.
	 */
	private static final int[] ALLOWED_TYPES = new int[] {
		BINARY, VARBINARY, LONGVARBINARY, BLOB
	};

	private WrapperByteArrayBinder() {super();}

	/**
	 * {@inheritDoc}
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if(value == null) {
			pstmt.setBytes(position, null);
		} else {
			// A value that is not a Byte[] fails with ClassCastException. Every element is checked
			// before setBytes runs, so {1, null} fails naming index 1 and binds nothing.
			Byte[] wrappedBytes = (Byte[]) value;
			byte[] bytes = new byte[wrappedBytes.length];
			for(int i = 0; i < wrappedBytes.length; ++i) {
				if(wrappedBytes[i] == null) {
					throw new PersistenceException("Byte array contains null at index " + i + ".");
				}
				bytes[i] = wrappedBytes[i]; // auto-(un)box of Bytes to byte
			}
			pstmt.setBytes(position, bytes);
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Byte[] getValue(ResultSet rs, int position) throws SQLException {
		byte[] bytes = rs.getBytes(position);
		// SQL NULL gives null, while an empty stored value gives a zero-length Byte[].
		if(bytes == null) {
			return null;
		} else {
			Byte[] wrappedBytes = new Byte[bytes.length];
			for(int i = 0; i < wrappedBytes.length; ++i) {
				wrappedBytes[i] = bytes[i]; // auto-boxing of bytes to Bytes
			}
			return wrappedBytes;
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}

}
