package com.sap.engine.services.orpersistence.jdbcaccess;

import com.sap.sql.types.CommonTypes;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Generic binder for values of type {@link Enum}. At runtime, reads the metadata
 * of values returned from SQL and uses an appropriate binder.
 * If the field is stored as numeric, it is bound with 
 * {@link EnumOrdinalBinder}, if the field is stored as character, it is bound
 * with {@link EnumStringBinder}.  
 * 
 *
 */
public class GenericEnumBinder<T extends Enum<T>> extends AbstractJdbcBinder {
	
	/**
	 * Kept so that the per-call delegate can be built for the same enum type.
	 */
	final Class<T> clazz;

	private GenericEnumBinder(Class<T> enumType) {
		this.clazz = enumType;
	}
	
	static <E extends Enum<E>> AbstractJdbcBinder createBinder(Class<E> enumType) {
		return new GenericEnumBinder<E>(enumType);
	}
	
	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		/*
		 * This binder is always to be used for reading values.
		 * It will get the metadata about the SQL table columns.
		 * However that metadata does not allow to know
		 * which values should be written as Enum.ordinal()
		 * and which values should be written as Enum.name()
		 * Fail explicitly if this binder is used for
		 * writing values.
		 */
		throw new UnsupportedOperationException("The GenericEnumBinder does not support the setValue method");
	}


	/**
	 * The choice between name and ordinal is made per read from the column type, so it follows how
	 * the table stores the enum.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		final JDBCBinder binder;
		
		final int jdbcType = rs.getMetaData().getColumnType(position);
		// Character-like types are tested first. The CommonTypes classification decides, not
		// ALLOWED_TYPES.
		if (CommonTypes.isCharacterLike(jdbcType)) {
			// A new delegate is built on every read. For ordinals this repeats the reflective
			// values() lookup for each row.
			binder = EnumStringBinder.createBinder(clazz);
		} else if (CommonTypes.isNumeric(jdbcType)) {
			binder = EnumOrdinalBinder.createBinder(clazz);
		} else {
			// Types that are neither character-like nor numeric fail on read.
			throw new IllegalStateException("unexpected JDBC type for enum parameter: "+ JDBCBinderFactory.getJdbcTypeName(jdbcType));
		}
		
		return binder.getValue(rs, position);
	}
	
	/**
	 * Union of the types allowed by the string and ordinal enum binders.
	 */
	private static final int[] ALLOWED_TYPES = { 
		Types.SMALLINT, Types.INTEGER, Types.BIGINT, Types.DECIMAL, Types.NUMERIC, 
		Types.CHAR, Types.VARCHAR, Types.LONGVARCHAR, Types.CLOB
	};
	

	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
	
}
