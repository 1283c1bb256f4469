/*
 * Persists metadata definitions (metric definitions, modules, actions, threads, origins, providers
 * and correlator definitions) into database tables over one shared connection. The constructor
 * builds one entity per kind, each bound to that connection and to an ID range that the
 * IDAllocator singleton sizes from the config. Each store method hands its object to the matching
 * entity's insert and then commits, so every definition becomes its own transaction. The same
 * connection is later used for rollback and close.
 */
package com.sap.engine.lib.cpt.io.db;

import com.sap.engine.lib.cpt.CPTAction;
import com.sap.engine.lib.cpt.CPTCorrelatorDefinition;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadataWriter;
import com.sap.engine.lib.cpt.CPTMetricDefinition;
import com.sap.engine.lib.cpt.CPTModule;
import com.sap.engine.lib.cpt.CPTOrigin;
import com.sap.engine.lib.cpt.CPTProvider;
import com.sap.engine.lib.cpt.CPTThread;
import com.sap.engine.lib.cpt.config.CPTIDAllocatorConfig;
import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;

/**
 * Stores each kind of metadata through its entity, committing after each store and rolling back on
 * failure.
 */
public class DBCPTMetadataWriter extends CPTMetadataWriter {

	/**
	 * Shared by every entity built here and by the commit, rollback and close calls, so work done
	 * by one store method is committed or rolled back on this single connection.
	 */
	protected Connection connection;
	protected DataSource dataSource;
	/**
	 * Supplies the per-kind allocation counts passed to createRange.
	 */
	protected CPTIDAllocatorConfig config;
	
	protected CPTEntity metricDefEntity;
	protected CPTEntity originEntity;
	protected CPTEntity providerEntity;
	protected CPTEntity correlatorDefEntity;
	protected CPTEntity threadEntity;
	protected CPTEntity moduleEntity;
	protected CPTEntity actionEntity;
	
	public DBCPTMetadataWriter(Connection conn, CPTIDAllocatorConfig config) throws CPTIOException {
		// Passes true, so all seven entities are built and every store method has an entity to
		// call.
		this(conn, config, true);
	}

	/**
	 * With createEntities false the entity fields stay null, and the store methods fail until a
	 * subclass sets them.
	 */
	public DBCPTMetadataWriter(Connection conn, CPTIDAllocatorConfig config, boolean createEntities) throws CPTIOException {
		super();
		this.connection = conn;
		this.config = config;
		if (createEntities) {
			// If any createRange call fails, the CPTIOException ends construction at that point,
			// and the entities after it are never built.
			metricDefEntity = new DBMetricDefEntity(conn, createRange("BC_CPT_METRIC_DEF", "ID", config.getMetricDefAllocRange()));
			// The module entity is created before the action entity, because the action entity
			// takes it as its constructor argument.
			moduleEntity = new DBModuleEntity(conn, createRange("BC_CPT_MODULE", "ID", config.getModuleAllocRange()));
			// The table and key-column names come from the entity's own constants rather than
			// literals, so the range is reserved on the same column that the entity's insert
			// fills.
			actionEntity = new DBActionEntity(conn, moduleEntity, createRange(DBActionEntity.TABLE, DBActionEntity.ID, config.getActionAllocRange()));
			threadEntity = new DBThreadEntity(conn, createRange("BC_CPT_THREAD", "ID", config.getThreadAllocRange()));
			originEntity = new DBOriginEntity(conn, createRange("BC_CPT_ORIGIN", "ID", config.getOriginAllocRange()));
			providerEntity = new DBProviderEntity(conn, createRange("BC_CPT_PROVIDER", "ID", config.getProviderAllocRange()));
			// The correlator definition entity ignores its range, but createRange is still called,
			// so a failed allocation for this table aborts construction too.
			correlatorDefEntity = new DBCorrelatorDefEntity(conn, createRange(DBCorrelatorDefEntity.TABLE, DBCorrelatorDefEntity.ID, config.getCorrelatorDefAllocRange()));
		}
	}
	
	public void storeMetricDef(CPTMetricDefinition def) throws CPTIOException {
		try {
			// If insert succeeds but commit throws, the SQLException branch still rolls back, so a
			// pending insert is never left on the shared connection for the next store call.
			metricDefEntity.insert(def);
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			// The definition's name goes into the message, and the SQL error is kept as the cause.
			throw new CPTIOException("Cannot store metric definition: " + def.getName(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			// A CPTIOException raised by the entity is rethrown unchanged, after the rollback,
			// instead of being wrapped again.
			throw cptex;
		}
	}
	
	/**
	 * Follows the same insert, commit and rollback pattern as storeMetricDef; the other store
	 * methods repeat it for their own entity.
	 */
	public void storeModule(CPTModule m) throws CPTIOException {
		try {
			moduleEntity.insert(m);
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot store module: " + m.getName(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			throw cptex;
		}
	}
	
	public void storeAction(CPTAction a) throws CPTIOException {
		try {
			actionEntity.insert(a);
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot store action: " + a.getName(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			throw cptex;
		}
	}
	
	public void storeThread(CPTThread t) throws CPTIOException {
		try {
			threadEntity.insert(t);
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot store thread: " + t.getName(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			throw cptex;
		}
	}
	
	public void storeOrigin(CPTOrigin o) throws CPTIOException {
		try {
			originEntity.insert(o);
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot store origin: " + o.getName(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			throw cptex;
		}
	}
	
	public void storeProvider(CPTProvider p) throws CPTIOException {
		try {
			providerEntity.insert(p);
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot store provider: " + p.getName(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			throw cptex;
		}
	}
	
	public void storeCorrelatorDef(CPTCorrelatorDefinition def) throws CPTIOException {
		try {
			correlatorDefEntity.insert(def);
			connection.commit();
		} catch (SQLException sqlex) {
			rollback();
			throw new CPTIOException("Cannot store correlator definition: " + def.getName(), sqlex);
		} catch (CPTIOException cptex) {
			rollback();
			throw cptex;
		}
	}
	
	/**
	 * Only when dataSource is set is the field cleared, so a second close throws "already closed";
	 * in this class the field is never assigned.
	 */
	public void close() throws SQLException, CPTIOException {
		if (dataSource != null) {
			if (connection == null) throw new CPTIOException("DB Writer already closed");
			try {
				connection.close();
			} finally { 
				// Set in finally, so the writer counts as closed even when the close call itself
				// throws.
				connection = null;
			}
		} else {
			if (connection == null) throw new CPTIOException("DB Writer already closed");
			connection.close();
		}
	}
	/**
	 * Rollback failures are logged and swallowed, so the exception that caused the rollback is the
	 * one the caller sees.
	 */
	protected void rollback() { 
		try { 
			connection.rollback(); 
		} catch (SQLException sqlex) { 
			CPTLogger.log(sqlex);
		}
	}

	protected IDRange createRange(String name, String id, int count) throws CPTIOException {
		try {
			// Reserves count IDs for the given table and column from the shared allocator. A
			// failure for BC_CPT_MODULE and ID, for example, surfaces as "Cannot create ID range
			// for BC_CPT_MODULE/ID".
			return IDAllocator.instance().createRange(name, id, count, false);
		} catch (SQLException sqlex) {
			throw new CPTIOException("Cannot create ID range for " + name + "/" + id, sqlex);
		}
	}

}
