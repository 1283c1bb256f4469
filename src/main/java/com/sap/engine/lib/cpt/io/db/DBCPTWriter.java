package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTCorrelator;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadataWriter;
import com.sap.engine.lib.cpt.CPTMetric;
import com.sap.engine.lib.cpt.CPTRecord;
import com.sap.engine.lib.cpt.CPTWriter;
import com.sap.engine.lib.cpt.config.CPTIDAllocatorConfig;
import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.WeakHashMap;

import javax.sql.DataSource;

/**
 * Writes records, metrics, correlators and their relations through entities that share one
 * connection.
 */
public class DBCPTWriter extends CPTWriter {

	private Connection connection;
	private DataSource dataSource;
	private CPTIDAllocatorConfig config;
	private ArrayList filters = new ArrayList(10);

	private CPTMetadataWriter meta;
	private DBMetricEntity metricEntity;
	private DBCorrelatorEntity correlatorEntity;
	private DBRecordEntity recordEntity;
	private DBRecordCorrelatorEntity recordCorrelatorEntity;
	
	/**
	 * Correlators are weak keys, so a stored marker disappears once the correlator is
	 * garbage-collected.
	 */
	private WeakHashMap storedCorrelators = new WeakHashMap();
	private WeakHashMap storedCorrelatorDefs = new WeakHashMap();
	
	public DBCPTWriter(DBCPTMetadataWriter meta, Connection conn, CPTIDAllocatorConfig config) throws CPTIOException {
		// The flush count from the config is handed to the base class.
		super(config.getFlushCount());
		this.connection = conn;
		this.config = config;
		this.meta = meta;
		
		metricEntity = new DBMetricEntity(conn, createRange("BC_CPT_METRIC", "ID", config.getMetricAllocRange()));
		correlatorEntity = new DBCorrelatorEntity(conn, createRange("BC_CPT_CORRELATOR", "ID", config.getCorrelatorAllocRange()));
		recordEntity = new DBRecordEntity(conn, createRange("BC_CPT_RECORD", "ID", config.getRecordAllocRange()));
		recordCorrelatorEntity = new DBRecordCorrelatorEntity(conn);
	}
	
	/** 
	 * Called by the base class, this method writes the metric in the database.
	 */
	protected void storeMetric(CPTRecord r, CPTMetric m) throws CPTIOException {
		try {
			metricEntity.insert(m);
		} catch (SQLException sqlex) {
			throw new CPTIOException("Cannot store metric", sqlex);
		}
	}

	/** 
	 * Called by the base class, this method writes the correlator in the database.
	 */
	protected void storeCorrelator(CPTCorrelator r) throws CPTIOException {
		if (r.isExternal()) return;
		// Each correlator is inserted at most once while it is still reachable; repeated calls
		// return early.
		if (storedCorrelators.containsKey(r)) return;
		try {
			correlatorEntity.insert(r);
			// The marker is added only after the commit succeeds.
			connection.commit();
			storedCorrelators.put(r, null);
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot store correlator: " + r.toString(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			throw cptex;
		}
	}

	/**
	 * Entities are built in the constructor, so both a first call and a recreate request do
	 * nothing.
	 */
	protected void createEntities(boolean recreate) throws CPTIOException {
		// nothing -> we create them in the constructor
	}
	
	/** 
	 * Called by the base class, this method writes the correlator-record 
	 * relation in the database.
	 */
	protected void storeRecordCorrelator(CPTRecord record, CPTCorrelator correlator) throws CPTIOException {
		try {
			recordCorrelatorEntity.insert(record, correlator);
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			throw new CPTIOException("Cannot store record-correlator relation", sqlex);
		}
	}

	/** 
	 * Called by the base class, this method writes the record in the database.
	 */
	protected synchronized void storeRecord(CPTRecord r) throws CPTIOException {
		try {
			recordEntity.insert(r);
		} catch (SQLException sqlex) {
			sqlex.printStackTrace();
			throw new CPTIOException("Cannot store record ", sqlex);
		}
	}
	
	/** 
	 * Closes the connection to the database.
	 */
	public void close() throws SQLException, CPTIOException {
		if (dataSource != null) {
			if (connection == null) throw new CPTIOException("DB Writer already closed");
			try {
				connection.close();
			} finally { 
				connection = null;
			}
		} else {
			if (connection == null) throw new CPTIOException("DB Writer already closed");
			connection.close();
		}
	}

	/** 
	 * This method calls the inherited flush(), then commits 
	 * all data to the database.
	 */
	public void flush() throws CPTIOException {
		super.flush();
		try {
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot flush writer buffer", sqlex);
		}
	}
	
	/**
	 * Entity buffers are flushed in order (records, metrics, relations) before the commit; a
	 * failure is logged, rolled back and thrown.
	 */
	protected void commit() throws CPTIOException {
		try {
			if (recordEntity != null) recordEntity.flush();
			if (metricEntity != null) metricEntity.flush();
			if (recordCorrelatorEntity != null) recordCorrelatorEntity.flush();
			connection.commit();
		} catch (SQLException sqlex) { 
			CPTLogger.log(sqlex);
			sqlex.printStackTrace();
			rollback();
			throw new CPTIOException("Cannot commit writer buffer", sqlex);
		}
	}
	
	/**
	 * Besides the connection rollback, entity buffers are reset so that rows already discarded are
	 * not sent again; if the rollback throws, the buffers are left as they were.
	 */
	protected void rollback() { 
		try { 
			connection.rollback();
			if (recordEntity != null) recordEntity.reset();
			if (metricEntity != null) metricEntity.reset();
			if (recordCorrelatorEntity != null) recordCorrelatorEntity.reset();
		} catch (SQLException sqlex) { 
			CPTLogger.log(sqlex);
		}
	}

	private IDRange createRange(String name, String id, int count) throws CPTIOException {
		try {
			return IDAllocator.instance().createRange(name, id, count, false);
		} catch (SQLException sqlex) {
			throw new CPTIOException("Cannot create ID range for " + name + "/" + id, sqlex);
		}
	}
}
