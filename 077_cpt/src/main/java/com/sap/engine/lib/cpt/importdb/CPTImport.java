/*
 * Runs one import of CPT data into a database. The constructors wire a metadata writer, a reader
 * and a writer, and all three share one metadata map, so IDs assigned while storing metadata are
 * reused when records, metrics and correlators are translated. syncMetadata must complete before
 * execute, and execute may run only once. execute writes correlators and commits them, then writes
 * records, metrics and record correlators and commits again. Whatever the outcome, it releases the
 * local import lock, closes the connection and closes the reader's entities; CPTImportManager is
 * notified only on success.
 */
package com.sap.engine.lib.cpt.importdb;

import com.sap.engine.lib.cpt.CPTAction;
import com.sap.engine.lib.cpt.CPTCorrelatorDefinition;
import com.sap.engine.lib.cpt.CPTIOException;
import com.sap.engine.lib.cpt.CPTMetadata;
import com.sap.engine.lib.cpt.CPTMetricDefinition;
import com.sap.engine.lib.cpt.CPTModule;
import com.sap.engine.lib.cpt.CPTOrigin;
import com.sap.engine.lib.cpt.CPTProvider;
import com.sap.engine.lib.cpt.CPTThread;
import com.sap.engine.lib.cpt.config.CPTIDAllocatorConfig;
import com.sap.engine.lib.cpt.impl.CPTLogger;

import java.io.File;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;

public class CPTImport {

	private CPTMetadata metadata;
	private CPTMetadataMap metaMap;
	private File importDir;
	private Connection conn;
	/**
	 * A second connection, handed only to the metadata writer for its ID allocation, so that work
	 * stays apart from the import transaction on conn.
	 */
	private Connection idAllocConn;

	private CPTImportMetadataWriter metaWriter;
	private CPTImportWriter writer;
	private CPTImportReader reader;
	private CPTIDAllocatorConfig allocConfig = new CPTIDAllocatorConfig();

	/**
	 * These two flags enforce the call order: syncMetadata sets the first, and execute sets the
	 * second before doing any work.
	 */
	private boolean metadataSynchronized = false;
	private boolean executed = false;

	private CPTOrigin origin;
	
	CPTImport(String origin, CPTMetadata metadata, File importDir, Connection conn, Connection idAllocConn) throws CPTIOException{

		this.metadata = metadata;
		setOrigin(origin, metadata);
		this.importDir = importDir;

		this.conn = conn;
		this.idAllocConn = idAllocConn;

		metaWriter = new CPTImportMetadataWriter(conn, idAllocConn, allocConfig);
		// The reader and the writer both take their maps from this one object, so mappings stored
		// by metaWriter are visible to both.
		metaMap = metaWriter.getMetadataMap();
		reader = new CPTImportReader(importDir, metaMap.getMetricDefMap());
		writer = new CPTImportWriter(conn, metaMap);
	}

	/**
	 * This is the stream-based variant: importDir is never set, so getImportDir returns null for
	 * imports built this way.
	 */
	CPTImport(String origin, CPTMetadata metadata, StreamReader recordReader, StreamReader metricReader, StreamReader recCorReader, Collection allCorrelators, Connection conn, Connection idAllocConn) throws CPTIOException{

		this.metadata = metadata;
		setOrigin(origin, metadata);

		this.conn = conn;
		this.idAllocConn = idAllocConn;

		metaWriter = new CPTImportMetadataWriter(conn, idAllocConn, allocConfig);
		metaMap = metaWriter.getMetadataMap();
		reader = new CPTImportReader(metaMap.getMetricDefMap(), recordReader, metricReader, recCorReader, allCorrelators);
		writer = new CPTImportWriter(conn, metaMap);
	}

	private void setOrigin(String origin, CPTMetadata metadata){
		// The origin always gets ID 1, and the given string is passed as both of its string
		// arguments.
		this.origin = new CPTOrigin(1, origin, origin);
	}

	public void execute()throws CPTIOException, CPTImportException{
		// Each rejected call closes the connection before throwing, so a misuse still frees conn.
		if(!metadataSynchronized){
			closeConnection();
			throw new CPTImportException("Metadata not sychronized!");
		}

		if(executed){
			closeConnection();
			throw new CPTImportException("Import already executed");
		}
		// The flag is set before the try block, so an import that fails midway cannot be executed
		// again.
		executed = true;
		try{
			// Correlators are written and committed in their own transaction before any record is
			// read.
			syncCorrelators();
			try {
				writer.commit();
			} catch (SQLException e) {
				throw new CPTIOException("Error while commiting correlators", e);
			}
			// Each loop reads until the reader returns null. The last three steps share the second
			// commit, so a failure in any of them leaves them all uncommitted.
			importRecords();
			importMetrics();
			importRecordCorrelators();
			try{
				writer.commit();
			}catch(SQLException ex){
				throw new CPTIOException("Error while commiting records", ex);
			}

		}finally{
			// This cleanup runs on success and on failure. importCompleted below is reached only
			// when no exception escaped.
			CPTImportLocker.instance().releaseLocalLock();
			closeConnection();
			reader.closeEntities();
		}

		CPTImportManager.instance().importCompleted(this);

	}


	/**
	 * Modules are stored before actions, because an action row needs its module's mapped ID (see
	 * ActionImportEntity). Each element of getAllActions is a Hashtable whose values are actions.
	 */
	void syncMetadata() throws CPTIOException{
		//write metadata
		Iterator moduleIt = metadata.getAllModules().iterator();
		while(moduleIt.hasNext()){
			metaWriter.storeModule((CPTModule)moduleIt.next());
		}

		Iterator actionsIt = metadata.getAllActions().iterator();
		while(actionsIt.hasNext()){
			Hashtable t = (Hashtable)actionsIt.next();
			Iterator valueIt = t.values().iterator();
			while(valueIt.hasNext()){
				metaWriter.storeAction((CPTAction)valueIt.next());
			}
		}

		//write correlator definitions
		Iterator defIt = metadata.getAllCorrelatorDefs().iterator();
		while(defIt.hasNext()){
			metaWriter.storeCorrelatorDef((CPTCorrelatorDefinition)defIt.next());
		}

		//write origin
		metaWriter.storeOrigin(origin);

		Iterator provIt = metadata.getAllProviders().iterator();
		while(provIt.hasNext()){
			metaWriter.storeProvider((CPTProvider)provIt.next());
		}

		//write threads
		Iterator threadIt = metadata.getAllThreads().iterator();
		while(threadIt.hasNext()){
			metaWriter.storeThread((CPTThread)threadIt.next());
		}

		//write metrics
		Iterator metricIt = metadata.getAllMetricDefs().iterator();
		while(metricIt.hasNext()){
			metaWriter.storeMetricDef((CPTMetricDefinition)metricIt.next());
		}

		metadataSynchronized = true;
	}

	private void syncCorrelators() throws CPTIOException{
		Collection correlators = reader.getCorrelators();
		writer.writeCorrelators(correlators);
	}

	private void importRecords()throws CPTIOException{
		ImportRecord record = null;
		// The origin must be placed on the record entity before the first record is written.
		writer.setOriginToRecordEntity ();
		while((record = reader.readNextRecord()) != null){
			writer.writeRecord(record);
		}
	}

	private void importMetrics()throws CPTIOException{
		ImportMetric m = null;
		while((m = reader.readNextMetric()) != null){
			writer.writeMetric(m);
		}
	}

	private void importRecordCorrelators()throws CPTIOException{
		RecordCorrelatorEntityRow row = null;
		while((row = reader.readNextRecordCorrelatorRow()) != null){
			writer.writeRecordCorrelator(row);
		}
	}

	public int getTotalAmountOfRecords(){
		return reader.getTotalAmountOfRecords();
	}

	public int getImportedRecords(){
		return writer.getImported();
	}

	File getImportDir(){
		return importDir;
	}

	Connection getConnection(){
		return conn;
	}

	/**
	 * A failure to close is logged and not thrown, so this method can be called from the finally
	 * block and the error paths without hiding the original exception.
	 */
	void closeConnection(){
		try{
			conn.close();
		}catch(SQLException ex){
			CPTLogger.log("Error while closing DB connection", ex);
		}
	}

}
