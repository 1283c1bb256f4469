package com.sap.engine.services.ts.tlog;

import com.sap.engine.services.ts.utils.TLogVersion;

/**
 * Defines the interface for writing and reading TLogs.
 */
public interface TLogReaderWriter {

	/**
	 * Create new TLog with specified name.
	 * 
	 * @param tlogName
	 * @throws com.sap.engine.services.ts.tlog.TLogIOException
	 * @throws com.sap.engine.services.ts.tlog.TLogAlreadyExistException
	 */
	public TLog createNewTLog(byte[] tlogName)
			throws TLogIOException, TLogAlreadyExistException;
	
	/**
	 * Method used for accessing orphaned TLogs.
	 * 
	 * @return the orphaned TLog
	 * @throws TLogIOException 
	 */
	public TLog lockOrphanedTLog() throws TLogIOException;
		
	/**
	 * 
	 * @param tlogVersion the version of the TLog
	 * 
	 * @return inbound TLog for the specified version
	 * @throws TLogIOException
	 */
	public InboundTLog getInboundTLog(TLogVersion tlogVersion) throws TLogIOException;
	
}
