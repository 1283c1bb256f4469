/*
 * Writes metric values into BC_CPT_METRIC, linking each to its definition and its record by ID.
 * The definition's data type picks which value column is filled, and every other value column gets
 * SQL NULL, so a row carries at most one value. Parameter 1, the ID, is not bound in this class.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetric;
import com.sap.engine.lib.cpt.CPTMetricDefinition;
import com.sap.engine.lib.cpt.CPTRecord;

import java.io.StringReader;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

public class DBMetricEntity extends AutoIDDBEntity {

    public static final String TABLE = "BC_CPT_METRIC";
    public static final String ID = "ID";
    /**
     * Upper bound, in characters, on the stream length passed for the VALUE_LONG_STRING CLOB
     * column.
     */
    protected final static int MAX_STRING_SIZE = 4096;
    
	private static final String SELECT_ALL = "SELECT ID, ID_METRIC_DEF, ID_RECORD, VALUE_LONG, VALUE_DOUBLE, VALUE_STRING FROM BC_CPT_METRIC";
	private static final String INSERT_DEF = "INSERT INTO BC_CPT_METRIC(ID, ID_METRIC_DEF, ID_RECORD, VALUE_LONG, VALUE_DOUBLE, VALUE_STRING, VALUE_LONG_STRING) VALUES(?, ?, ?, ?, ?, ?, ?)";
	
	public DBMetricEntity(Connection conn, IDRange range) {
		super(conn, range, false);
	}

	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {
	    long id = rs.getLong(1);
	    long defId = rs.getLong(2);
	    long recordId = rs.getLong(3);
	    long longValue = rs.getLong(4);
	    double dblValue = rs.getDouble(5);
	    String stringValue = rs.getString(6);
	    
	    return null;
	}

	/**
	 * Both the definition and the record must be present, or a CPTIOException is thrown before any
	 * parameter is bound. Their IDs fill columns 2 and 3.
	 */
	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
	    CPTMetric metric = (CPTMetric)obj;
		CPTMetricDefinition definition = metric.getDefinition();
	    if (definition == null) {
			throw new CPTIOException("Invalid metric object - no definition");
		}
		CPTRecord record = metric.getRecord();
		if (record == null) {
			throw new CPTIOException("Invalid metric object - no record");
		}
		ps.setInt(2, definition.getID());
		ps.setInt(3, record.getID());
		// Type code 0 fills VALUE_LONG, 1 fills VALUE_DOUBLE and 2 fills one of the string
		// columns. For example, type 1 stores the double and nulls columns 4, 6 and 7, and any
		// other code nulls all four.
		if (metric.getDefinition().getDataType() == 0) {
			ps.setLong(4, metric.getLongValue());
		} else {
			ps.setNull(4, Types.INTEGER);
		}
		
		if (metric.getDefinition().getDataType() == 1) {
			ps.setDouble(5, metric.getDoubleValue());
		} else {
			ps.setNull(5, Types.DOUBLE);
		}
		if (metric.getDefinition().getDataType() == 2) {
	        String stringValue = metric.getStringValue();
		    int length = stringValue.length();
		    // short values go to VALUE_STRING, longer ones to the CLOB column, cut to MAX_STRING_SIZE
		    if (length <= 1000) {
	            ps.setString(6, stringValue);
	            ps.setNull(7, Types.CLOB);
		    } else {
		        // Worked lengths: 1000 characters go to VALUE_STRING, 1001 are streamed whole, and
		        // 5000 are streamed with length 4096.
		        if (length > MAX_STRING_SIZE) {
		            length = MAX_STRING_SIZE;
		        }
		        ps.setNull(6, Types.VARCHAR);
		        ps.setCharacterStream(7, new StringReader(stringValue), length);
		    }
		} else {
		    ps.setNull(6, Types.VARCHAR);
		    ps.setNull(7, Types.CLOB);
		}
	}

	protected String getInsertSQL() {
		return INSERT_DEF;		
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;		
	}
}
