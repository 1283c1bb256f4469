/*
 * Reads CPT metadata tables (actions, modules, origins, providers, correlator definitions, metric
 * definitions and threads) and turns each row of a table's select-all query into an object through
 * that table's entity. Every load method first gets the shared connection. On first use it then
 * creates its entity with a non-global ID range sized from the allocator config. Finally it runs
 * the entity's query through sql2Collection. Entities are cached in fields, so later calls reuse
 * them with the connection they were built with.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadataReader;
import com.sap.engine.lib.cpt.config.CPTIDAllocatorConfig;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.LinkedList;

import javax.sql.DataSource;

public class DBCPTMetadataReader extends CPTMetadataReader {
	
	/**
	 * Either passed in or opened once from dataSource by getConnection. This class never closes
	 * it.
	 */
	private Connection connection;
	private DataSource dataSource;
	private CPTIDAllocatorConfig config;
	
	private DBOriginEntity originEntity;
	private DBProviderEntity providerEntity;
	private DBCorrelatorDefEntity correlatorDefEntity;
	private DBMetricDefEntity metricDefEntity;
	private DBModuleEntity moduleEntity;
	private DBActionEntity actionEntity;
	private DBThreadEntity threadEntity;
	
	/**
	 * With a data source, no connection is opened until the first load call.
	 */
	public DBCPTMetadataReader(DataSource ds, CPTIDAllocatorConfig config) {
		this.dataSource = ds;
		this.config = config;
	}
	
	public DBCPTMetadataReader(Connection conn, CPTIDAllocatorConfig config) {
		this.connection = conn;
		this.config = config;
	}
	
	public Collection loadActions() throws CPTIOException {
		Connection conn = null;
		try {
			conn = getConnection();
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while loading defined actions", sqlex);
		}
		// Actions resolve their module by ID, so the module entity must exist before any action
		// row is mapped. The collection loadModules returns is discarded here.
		if (moduleEntity == null) loadModules();
		if (actionEntity == null) {
			// Built once, with the connection of this first call, and reused by later calls.
			actionEntity = new DBActionEntity(conn, moduleEntity, createRange(DBActionEntity.TABLE, DBActionEntity.ID, config.getActionAllocRange()));
		}
		String sql = actionEntity.getSelectAllSQL();
		return sql2Collection(conn, sql, actionEntity);
	}

	public Collection loadModules() throws CPTIOException {
		Connection conn = null;
		try {
			conn = getConnection();
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while loading defined modules", sqlex);
		}
		if (moduleEntity == null) {
			moduleEntity = new DBModuleEntity(conn, createRange("BC_CPT_MODULE", "ID", config.getModuleAllocRange()));
		}
		String sql = moduleEntity.getSelectAllSQL();
		return sql2Collection(conn, sql, moduleEntity);
	}

	public Collection loadOrigins() throws CPTIOException {
		Connection conn = null;
		try {
			conn = getConnection();
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while loading defined origins", sqlex);
		}
		if (originEntity == null) {
			originEntity = new DBOriginEntity(conn, createRange("BC_CPT_ORIGIN", "ID", config.getOriginAllocRange()));
		}
		String sql = originEntity.getSelectAllSQL();
		return sql2Collection(conn, sql, originEntity);
	}

	public Collection loadProviders() throws CPTIOException {
		Connection conn = null;
		try {
			conn = getConnection();
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while loading defined providers", sqlex);
		}
		if (providerEntity == null) {
			providerEntity = new DBProviderEntity(conn, createRange("BC_CPT_PROVIDER", "ID", config.getProviderAllocRange()));
		}
		String sql = providerEntity.getSelectAllSQL();
		return sql2Collection(conn, sql, providerEntity);
	}

	public Collection loadCorrelatorDefs() throws CPTIOException {
		Connection conn = null;
		try {
			conn = getConnection();
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while loading defined correlator definitions", sqlex);
		}
		if (correlatorDefEntity == null) {
			correlatorDefEntity = new DBCorrelatorDefEntity(conn, createRange(DBCorrelatorDefEntity.TABLE, DBCorrelatorDefEntity.ID, config.getCorrelatorAllocRange()));
		}
		String sql = correlatorDefEntity.getSelectAllSQL();
		return sql2Collection(conn, sql, correlatorDefEntity);
	}

	public Collection loadMetricDefs() throws CPTIOException {
		Connection conn = null;
		try {
			conn = getConnection();
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while loading defined metric definitions", sqlex);
		}
		if (metricDefEntity == null) {
			metricDefEntity = new DBMetricDefEntity(conn, createRange("BC_CPT_METRIC_DEF", "ID", config.getMetricDefAllocRange()));
		}
		String sql = metricDefEntity.getSelectAllSQL();
		return sql2Collection(conn, sql, metricDefEntity);
	}
	
	public Collection loadThreads() throws CPTIOException {
		Connection conn = null;
		try {
			conn = getConnection();
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while loading defined threads", sqlex);
		}
		if (threadEntity == null) {
			threadEntity = new DBThreadEntity(conn, createRange("BC_CPT_THREAD", "ID", config.getThreadAllocRange()));
		}
		String sql = threadEntity.getSelectAllSQL();
		return sql2Collection(conn, sql, threadEntity);
	}
	
	/**
	 * Returns the cached connection. If there is none and no data source was given, it throws
	 * CPTIOException. Because the opened connection is kept, the data source is asked at most
	 * once.
	 */
	private Connection getConnection() throws SQLException, CPTIOException {
		if (this.connection == null) {
			if (dataSource == null) throw new CPTIOException("Cannot connect to the database");
			this.connection = this.dataSource.getConnection();
		}
		return connection;
	}
	
	/**
	 * Each row becomes one list element, in query order, and an empty result gives an empty list.
	 * The result set and statement are closed in finally blocks even if mapping fails. An
	 * SQLException, including one thrown on close, is wrapped in CPTIOException, while a
	 * CPTIOException from fromResultset passes through unchanged.
	 */
	private Collection sql2Collection(Connection conn, String sql, DBEntity entity) throws CPTIOException {
		try {
			PreparedStatement ps = conn.prepareStatement(sql);
			try {
				ResultSet rs = ps.executeQuery();
				LinkedList result = new LinkedList();
				try {
					while (rs.next()) { 
						Object def = entity.fromResultset(rs);
						result.add(def);
					}
				} finally {
					rs.close();
				}
				return result;
			} finally {
				ps.close();
			}
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while reading from database", sqlex);
		}
	}
	
	/**
	 * Ranges created here are never global, since the last argument is false. The count comes from
	 * the config getter for that table, such as getModuleAllocRange.
	 */
	private IDRange createRange(String name, String id, int count) throws CPTIOException {
		try {
			return IDAllocator.instance().createRange(name, id, count, false);
		} catch (SQLException sqlex) {
			throw new CPTIOException("SQLException while creating ID allocator", sqlex);
		}
	}
	
}
