/*
 * Loads and stores metric definitions in BC_CPT_METRIC_DEF, keeping each definition read by
 * selectAll in def_ids so later lookups by ID need no query. Writing binds columns 2 to 6 only;
 * parameter 1 is not set here.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetricDefinition;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Hashtable;

public class DBMetricDefEntity extends AutoIDDBEntity {

	public static final String TABLE = "BC_CPT_METRIC_DEF";
	public static final String ID = "ID";

	private static final String SELECT_ALL = "SELECT ID, IS_COLLECTION, SEMANTICS, DATA_TYPE, NAME, DESCRIPTION FROM BC_CPT_METRIC_DEF";
	private static final String INSERT_DEF = "INSERT INTO BC_CPT_METRIC_DEF(ID, IS_COLLECTION, SEMANTICS, DATA_TYPE, NAME, DESCRIPTION) VALUES(?, ?, ?, ?, ?, ?)";
	
	/**
	 * Keyed by Long: fromResultset boxes its int ID as a Long, so getMetricDef(long) finds it.
	 */
	protected Hashtable def_ids = new Hashtable();

	public DBMetricDefEntity(Connection conn, IDRange range) {
		super(conn, range);
	}

	/**
	 * Returns null for an ID that no earlier selectAll loaded.
	 */
	public CPTMetricDefinition getMetricDef(long id) {
		return (CPTMetricDefinition) def_ids.get(new Long(id));
	}

	protected Object fromResultset(ResultSet rs) throws SQLException, CPTIOException {

		int id = rs.getInt(1);
		// Any non-zero value, e.g. 2, reads as a collection; toPreparedStatement writes only 1 or
		// 0.
		boolean collection = rs.getInt(2) != 0 ? true : false;
		int semantics = rs.getInt(3);
		int dataType = rs.getInt(4);
		String name = rs.getString(5);
		String desc = rs.getString(6);
		// The constructor takes the data type before the semantics, which is the reverse of the
		// column order.
		CPTMetricDefinition result = new CPTMetricDefinition(id, collection, dataType, semantics, name, desc);
		def_ids.put(new Long(id), result);
		return result;
	}

	protected void toPreparedStatement(Object obj, PreparedStatement ps) throws SQLException, CPTIOException {
		CPTMetricDefinition metricDef = (CPTMetricDefinition) obj;
		ps.setInt(2, metricDef.isCollection() ? 1 : 0);
		ps.setInt(3, metricDef.getSemantics());
		ps.setInt(4, metricDef.getDataType());
		ps.setString(5, metricDef.getName());
		ps.setString(6, metricDef.getDescription());
	}

	protected String getInsertSQL() {
		return INSERT_DEF;
	}

	protected String getSelectAllSQL() {
		return SELECT_ALL;
	}
}
