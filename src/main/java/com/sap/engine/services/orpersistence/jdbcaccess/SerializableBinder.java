/*
 * Stores any object in a BLOB column by Java serialization and rebuilds it on read. setValue
 * serializes the value into a byte array and binds it as bytes, while getValue deserializes those
 * bytes, resolving classes through the class loader given at construction.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.engine.services.orpersistence.util.ObjectInputStreamWithClassLoader;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.persistence.PersistenceException;

/**
 * JDBC binder for values that are stored as BLOB and are deserialized back to
 * java objects. 
 *
 */
class SerializableBinder extends AbstractJdbcBinder {

	public void setValue(PreparedStatement pstmt, int positon, Object value) throws SQLException {		
		if (value == null){
			// A null value becomes a BLOB-typed SQL NULL, which getValue turns back into null
			// through its wasNull check.
			pstmt.setNull(positon, Types.BLOB);
		} else {
			final ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				final ObjectOutputStream objectOutputStream = new ObjectOutputStream(out);
				try {
					objectOutputStream.writeObject(value);
				} finally {
					// Closing flushes the object stream, so out holds every serialized byte before
					// toByteArray runs.
					objectOutputStream.close();
				}
			} catch (IOException e) {
				// A value or field that is not Serializable fails here and surfaces as an
				// unchecked PersistenceException.
				throw new PersistenceException(e);
			}			
			pstmt.setBytes(positon, out.toByteArray());
		}
	}
	
	SerializableBinder(ClassLoader classLoader){
		this.classLoader = classLoader;
	}
	
	private final ClassLoader classLoader;
	
	public Object getValue(ResultSet rs, int position) throws SQLException {
		final byte bytes[] = rs.getBytes(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
 		}
		final ByteArrayInputStream in = new ByteArrayInputStream(bytes);
		try {
			// Classes the stream names must be reachable from classLoader, or
			// ClassNotFoundException is wrapped below.
			return new ObjectInputStreamWithClassLoader(in, classLoader).readObject();
		} catch (IOException e) {
			throw new PersistenceException(e);
		} catch (ClassNotFoundException e) {
			throw new PersistenceException(e);
		}
	}
	
	private static final int[] ALLOWED_TYPES = { 
		Types.BLOB
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}
}
