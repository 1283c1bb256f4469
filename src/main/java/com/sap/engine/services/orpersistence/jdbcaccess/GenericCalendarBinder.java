package com.sap.engine.services.orpersistence.jdbcaccess;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

/**
 * Generic binder for values of type {@link Calendar}. At runtime, reads the type of values
 * returned from SQL (java.sql.Date, java.sql.Time, java.sql.Timestamp) and uses
 * an appropriate delegate binder (CalendarAsDateBinder, CalendarAsTimeBinder, CalendarBinder). 
 * 
 * 
 */
public class GenericCalendarBinder extends AbstractJdbcBinder {

	/**
	 * Shared singleton with no state, so one instance serves all callers.
	 */
	static final AbstractJdbcBinder INSTANCE = new GenericCalendarBinder();
	
	// Only instance methods will be used, so merge this INSTANCE with AbstractJdbcBinder?
	private GenericCalendarBinder(){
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
		throw new UnsupportedOperationException("The GenericCalendarBinder does not support the setValue method");
	}

	/**
	 * Chooses the delegate from the column type on every call, so the same field can be read from
	 * TIMESTAMP, DATE or TIME columns.
	 */
	public Object getValue(ResultSet rs, int position) throws SQLException {
		final JDBCBinder binder;		
		// Column metadata comes from the result set, so this works only for a position that is
		// present in the select list.
		final int jdbcType = rs.getMetaData().getColumnType(position);
		switch (jdbcType) {
		case Types.TIMESTAMP:
			binder = CalendarBinder.INSTANCE;
			break;
		case Types.DATE:
			binder = CalendarAsDateBinder.INSTANCE;
			break;
		case Types.TIME:
			binder = CalendarAsTimeBinder.INSTANCE;
			break;
		default:
			// Any column type other than the three listed fails on read rather than at binder
			// selection.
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
