package com.sap.engine.messaging.impl.util.persistence.impl;

import com.sap.engine.messaging.impl.util.persistence.Attribute;
import com.sap.engine.messaging.impl.util.persistence.PersistenceException;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.Date;

/**
 * Binds and reads the values of the basic attribute types (strings, integers, booleans,
 * dates and timestamps) of persisted objects.
 */
public final class StatementHelper {

	private StatementHelper() {
	}

	/**
	 * Binds one value of a basic type at the given parameter index. A <code>null</code>
	 * value is bound as SQL NULL. Booleans are stored as the numbers 1 and 0.
	 *
	 * @return the index of the next parameter
	 * @throws PersistenceException if the attribute is of no basic type
	 */
	public static int setBasicType(PreparedStatement stmt, Attribute attrib, Object value, int idx)
			throws PersistenceException, SQLException {
		int sqlType = attrib.getSqlType();
		if (value == null) {
			stmt.setNull(idx, sqlType == Types.BOOLEAN ? Types.SMALLINT : sqlType);
			return idx + 1;
		}
		switch (sqlType) {
			case Types.VARCHAR:
			case Types.CHAR:
				stmt.setString(idx, value.toString());
				break;
			case Types.INTEGER:
				stmt.setInt(idx, ((Number) value).intValue());
				break;
			case Types.BOOLEAN:
				stmt.setShort(idx, ((Boolean) value).booleanValue() ? (short) 1 : (short) 0);
				break;
			case Types.DATE:
				stmt.setDate(idx, new java.sql.Date(((Date) value).getTime()));
				break;
			case Types.TIMESTAMP:
				stmt.setTimestamp(idx, value instanceof Timestamp
					? (Timestamp) value : new Timestamp(((Date) value).getTime()));
				break;
			default:
				throw new PersistenceException("The attribute \"" + attrib.getName()
					+ "\" has the JDBC data type " + sqlType + ", which is no basic type");
		}
		return idx + 1;
	}

	/**
	 * Turns a string read from the database into the attribute's value: the blanks a
	 * fixed-length (CHAR) column pads with are removed.
	 */
	public static String decodeString(Attribute attrib, String value) {
		if (value == null || attrib.getSqlType() != Types.CHAR) {
			return value;
		}
		int end = value.length();
		while (end > 0 && value.charAt(end - 1) == ' ') {
			end--;
		}
		return value.substring(0, end);
	}
}
