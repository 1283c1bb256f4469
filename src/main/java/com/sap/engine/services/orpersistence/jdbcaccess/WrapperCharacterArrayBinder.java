/*
 * Binds Java Character[] values to JDBC character parameters by joining them into one String, so
 * {'a','b'} is stored as "ab". Strings read back are split into a boxed array again. One shared
 * instance serves all callers, and it is meant only for character and CLOB columns.
 */
package com.sap.engine.services.orpersistence.jdbcaccess;

import static java.sql.Types.CHAR;
import static java.sql.Types.CLOB;
import static java.sql.Types.LONGVARCHAR;
import static java.sql.Types.VARCHAR;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.persistence.PersistenceException;

class WrapperCharacterArrayBinder extends AbstractJdbcBinder {

	static final AbstractJdbcBinder INSTANCE = new WrapperCharacterArrayBinder();

	private static final int[] ALLOWED_TYPES = new int[]{
		CHAR, VARCHAR, LONGVARCHAR, CLOB
	};

	private WrapperCharacterArrayBinder() {super();}

	/**
	 * {@inheritDoc}
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if(value == null) {
			pstmt.setString(position, null);
		} else {
			// A value that is not a Character[] fails with ClassCastException. Every element is
			// checked for null before setString is called, so a null element aborts without
			// binding anything.
			Character[] wrappedCharacters = (Character[]) value;
			char[] array = new char[wrappedCharacters.length];
			for(int i = 0; i < wrappedCharacters.length; ++i) {
				if(wrappedCharacters[i] == null) {
					throw new PersistenceException("Character array contains null at index " + i + ".");
				}
				array[i] = wrappedCharacters[i]; // auto-(un)box of Character to char
			}
			pstmt.setString(position, new String(array));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public Character[] getValue(ResultSet rs, int position) throws SQLException {
		String value = rs.getString(position);

		// SQL NULL gives null, while an empty string gives a zero-length array rather than null.
		if(value == null) {
			return null;
		} else {
			char[] characters = value.toCharArray();
			Character[] wrappedCharacters = new Character[characters.length];
			for(int i = 0; i < characters.length; ++i) {
				wrappedCharacters[i] = characters[i]; // auto-boxing of char to Character
			}
			return wrappedCharacters;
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
