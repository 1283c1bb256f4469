package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import javax.persistence.PersistenceException;

/**
 * JDBC binder for values of SQL type numeric and enum entity field with Java
 * type java.lang.Enum. Reads and write values mapping the enum values with their
 * ordinals (the same behavior is defined in JPA 1.0 and JPA 2.0 spec as default mapping).
 * 
 *
 */
class EnumOrdinalBinder<T extends Enum<T>> extends AbstractJdbcBinder {
	/**
	 * The values array is read once at construction, so each row is looked up by index without
	 * reflection.
	 */
	final Class<T> clazz;
	final T[] values;

	private EnumOrdinalBinder(Class<T> enumType) {
		this.clazz = enumType;
		try {
		    // values() is called by reflection because it is generated for each enum type and has
		    // no generic form. The cast after the call is unchecked.
		    final Method valuesMethod = clazz.getDeclaredMethod("values", NO_PARAMS);
		    this.values = (T[]) (Enum[])valuesMethod.invoke(null, NO_ARGS);
		} catch (NoSuchMethodException e) {
			// actually this should never happen, all enums have values()
			LOG.debug(e);
			throw new PersistenceException(e);
		} catch (IllegalAccessException e) {
			// actually this should never happen, values() is public
			LOG.debug(e);
			throw new PersistenceException(e);
        } catch (InvocationTargetException e) {
        	// actually this should never happen, values() cannot throw exceptions
        	LOG.debug(e);
        	throw new PersistenceException(e);
        }
		
	}
	
	/**
	 * Each call makes a new binder and repeats the reflective values() lookup.
	 */
	static <E extends Enum<E>> AbstractJdbcBinder createBinder(Class<E> enumType) {
		return new EnumOrdinalBinder<E>(enumType);
	}
	
	/**
	 * Writes the ordinal, so reordering or inserting constants in the enum changes the meaning of
	 * rows already stored.
	 */
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		if (value == null){
			pstmt.setNull(position, Types.INTEGER);
		} else {
			final T enumValue = clazz.cast(value);
			// jdbc int is mapped to Integer which is always signed, so ordinal value will fit precisely
			pstmt.setInt(position, enumValue.ordinal());
		}
	}

	public T getValue(ResultSet rs, int position) throws SQLException {
		// getInt returns 0 for NULL, and 0 is also the first constant. Only wasNull tells the two
		// apart.
		final int ordinal = rs.getInt(position);
		if (rs.wasNull()) {
			// JDBC driver can return non-null object for NULL values
			return null;
		}
		// A stored ordinal that is negative or not below the number of constants throws
		// ArrayIndexOutOfBoundsException. For example, 5 with a three-constant enum.
		return values[ordinal];
	}
	
	private static final int[] ALLOWED_TYPES = { 
		Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
	
	private static final Class[] NO_PARAMS = {};
	private static final Object[] NO_ARGS = {};
	
	private static final Logger LOG = new Log(EnumOrdinalBinder.class);
}
