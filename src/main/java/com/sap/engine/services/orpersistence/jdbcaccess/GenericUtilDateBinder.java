package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Generic binder for values of type {@link java.util.Date}. At runtime, reads the type of values
 * returned from SQL (java.sql.Date, java.sql.Time, java.sql.Timestamp) and uses
 * an appropriate delegate binder (UtilDateAsDateBinder, UtilDateAsTimeBinder, UtilDateBinder). 
 * 
 * 
 */
public class GenericUtilDateBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton with no state.
	 */
	static final AbstractJdbcBinder INSTANCE = new GenericUtilDateBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private GenericUtilDateBinder(){
	}

	public void setValue(PreparedStatement pstmt, int position, Object value) throws SQLException {
		/*
		 * This binder is always to be used for reading values.
		 * The SQL metadata will always be available. However
		 * that metadata does not provide enough information
		 * to know that a value should be written as date,
		 * time, timestamp.
		 * Fail explicitly if this binder is used for
		 * writing values
		 */
		throw new UnsupportedOperationException("The GenericUtilDateBinder does not support the setValue method");
	}

	/**
	 * The delegate is picked per read from column metadata. TIMESTAMP keeps the full instant,
	 * while DATE and TIME keep only part of it.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		final JDBCBinder binder;		
	    final int jdbcType = rs.getMetaData().getColumnType(position);
		switch (jdbcType) {
		case Types.TIMESTAMP:
			binder = UtilDateBinder.INSTANCE;
			break;
		case Types.DATE:
			binder = UtilDateAsDateBinder.INSTANCE;
			break;
		case Types.TIME:
			binder = UtilDateAsTimeBinder.INSTANCE;
			break;
		default:
			// Any type other than TIMESTAMP, DATE or TIME fails on read.
			throw new IllegalStateException("unsupported JBDC type: "+ JDBCBinderFactory.getJdbcTypeName(rs.getMetaData().getColumnType(position)));
	    }
		
		
		return binder.getValue(rs, position);
	}
	
	private static final int[] ALLOWED_TYPES = { 
		Types.TIMESTAMP, Types.DATE, Types.TIME
	};
	
	@Override
	int[] getAllowedTypes() {
		return ALLOWED_TYPES;
	}	
}
