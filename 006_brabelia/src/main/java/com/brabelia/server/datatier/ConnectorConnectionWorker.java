/*
 * Runs as a queue worker for one connector, taking each queued AtomicQueryRequest and dispatching
 * on its type. A type 1 request (logged as NEW) gets a fresh tuple source and a processor from the
 * shared ConnectorProcessorPool. It may also import its transaction, and it records a mapping from
 * request and plan node to that processor. A type 2 request (logged as MORE) either goes back to
 * that mapped processor when the connector batches by cursor, or is answered from rows already in
 * the buffer manager. A type 3 request uses the mapped processor if one exists and is logged as
 * finished. After types 1 and 2 the tuple source status decides whether the processor returns to
 * the pool, and failures go to the shared ConnectorProcessor exception handler.
 */
package com.brabelia.server.datatier;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.common.buffer.BufferManager;
import com.brabelia.common.buffer.TupleBatch;
import com.brabelia.common.buffer.TupleSourceID;
import com.brabelia.common.buffer.TupleSourceNotFoundException;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.queue.QueueWorker;
import com.brabelia.common.queue.QueueWorkerException;
import com.brabelia.common.util.Assertion;
import com.brabelia.common.xa.TransactionID;
import com.brabelia.common.xa.TransactionManagerFactory;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.common.xa.log.TransactionLogManager;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.vm.controller.VMController;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.query.sql.lang.Command;
import com.brabelia.server.datatier.exceptions.ConnectorException;
import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.datatier.util.I18nConnectorLogManager;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.query.dx.ResponseHandler;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.util.ProfilerUtil;

import java.rmi.RemoteException;
import java.util.List;

/**
 * This represents an worker thread of a Connector.  This has
 * a pointer to {@link ConnectorProcessorPool ConnectorProcessorPool}.
 * @see com.brabelia.common.queue.QueueWorker
 */
public class ConnectorConnectionWorker extends QueueWorker {
    /**
     * Every worker built by the same factory gets this same pool, so processors are borrowed and
     * released here and the request-to-processor mapping is shared across workers.
     */
    private ConnectorProcessorPool pool;
	private ConnectorID connectorID;
    private BufferManager bufferMgr;
    /**
     * Chooses how type 2 requests are served: true sends them back to the processor mapped by the
     * type 1 request, false answers them from rows already held by the buffer manager.
     */
    private boolean supportsCursorBatching;
    
    /**
     * Construct an instance of <code>ConnectorConnectionWorker</code> with the 
     * given ID and connection pool.
     * @param connectorID The ID for this connector.
     * @param pool The pool for this worker thread.
     * @param bufferManager a pointer to the BufferManager
     * @param supportsCursorBatching whether the connector returns results batch by batch
     */
	public ConnectorConnectionWorker(
		ConnectorID connectorID, ConnectorProcessorPool pool, BufferManager bufferManager, boolean supportsCursorBatching) {
		this.connectorID = connectorID;
		this.pool = pool;
        this.bufferMgr = bufferManager;
        this.supportsCursorBatching = supportsCursorBatching;
	}
	
	public ConnectorID getConnectorID() {
		return this.connectorID;
	}

    /**
     * @see com.brabelia.common.queue.QueueWorker#process(java.lang.Object)
     */
    public void process(Object work) throws QueueWorkerException {
		// The cast on the next line relies on this check, so the queue must carry only
		// AtomicQueryRequest instances.
		Assertion.assertTrue(work instanceof AtomicQueryRequest, TextManager.INSTANCE.getText("ERR.018.003.0021")); //$NON-NLS-1$
		AtomicQueryRequest aqr = (AtomicQueryRequest) work;
        ProfilerUtil.recordPoint("CW_B", aqr); //$NON-NLS-1$
        ConnectorProcessor proc = null;
		try {
			if (aqr.getType() == 1) {
				logSRCCommand(aqr, true, aqr.getModelName());
					/* The group name passed to createTupleSource is simply the 
					 * session ID of the current request. */
                aqr.setTupleSourceID(createAtomicTupleSourceID(aqr));
				// The tuple source ID is set on the request before the processor runs, so the
				// processor and the status check after the dispatch both use the same ID.
				proc = pool.getProcessor();
                // The transaction must be imported before the processor is used. On failure the
                // processor goes straight back to the pool and a QueueWorkerException is thrown,
                // which the general catch below hands to the exception handler. Because the
                // request is transactional, that catch does not release the processor a second
                // time.
                if (aqr.isTransactional()) {
                    try {
                        TransactionManagerFactory.getTransactionManager(VMController.getVMName()).importTransaction(aqr.getTransactionContext());
                    } catch (XATransactionException err) {
                        I18nConnectorLogManager.logError(aqr.getRequestID(), proc.getProcessorID(), "ERR.018.003.0022", err, new Object[] {aqr.getTransactionContext()}); //$NON-NLS-1$
                        pool.releaseProcessor(proc.getProcessorID());
                        throw new QueueWorkerException(err, "ERR.018.003.0023", TextManager.INSTANCE.getText("ERR.018.003.0023", aqr.getTransactionContext())); //$NON-NLS-1$ //$NON-NLS-2$
                    }
                }
                // Keyed by request ID and plan node ID; type 2 and type 3 requests use this key
                // later to find the same processor again.
                pool.addReverseMapping(aqr.getRequestID(), aqr.getPlanNodeID(), 
                                          proc.getProcessorID() );

				ConnectorLogManager.logTrace(aqr.getRequestID(), proc.getProcessorID(), "Processing NEW request"); //$NON-NLS-1$
                ProfilerUtil.recordPoint("CW_PROCESS_B", aqr);
                proc.process(aqr);
                ProfilerUtil.recordPoint("CW_PROCESS_E", aqr);
			} else if (aqr.getType() == 2) {
				ConnectorLogManager.logTrace(aqr.getRequestID(), null, "Processing MORE request"); //$NON-NLS-1$
                if(supportsCursorBatching) {
    				// A null result means the pool holds no processor for this request and plan
    				// node, either never mapped or already removed. The error then goes to the
    				// exception handler and the method returns without touching the pool.
    				ProcessorID pid = pool.getReverseMapping(aqr.getRequestID(), aqr.getPlanNodeID() );
                    if(pid == null) {
                        ConnectorProcessor.getExceptionHandler().handle(new ConnectorException("ERR.018.003.0028", TextManager.INSTANCE.getText("ERR.018.003.0028", new Object[] {pid, aqr.getRequestID()})), aqr.getResponseHandler(), aqr); //$NON-NLS-1$ //$NON-NLS-2$
                        return;
                    }
    				proc = pool.getProcessor(pid);
                    if (aqr.isTransactional()) {
                        try {
                            // A continued transactional request resumes the transaction ID held by
                            // the mapped processor instead of importing the request's context
                            // again.
                            TransactionManagerFactory.getTransactionManager(VMController.getVMName()).resumeTransaction(proc.getTxnID());
                        } catch (XATransactionException err) {
                            I18nConnectorLogManager.logError(aqr.getRequestID(), null, "ERR.018.003.0026", err, new Object[] {aqr.getTransactionContext()}); //$NON-NLS-1$ 
                            throw new QueueWorkerException(err, "ERR.018.003.0027", TextManager.INSTANCE.getText("ERR.018.003.0027", aqr.getTransactionContext())); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                    }
				    proc.process(aqr);
                } else {
                    TupleSourceID ts_id = aqr.getTupleSourceID();
                    // For next row 101 and a connector batch size of 100, the range 101 to 201 is
                    // pinned. If the batch then ends at 150 and the final row count is also 150,
                    // the response is marked with final row 150.
                    int beginRow = aqr.getNextRow();
                    int endRow = beginRow;
                    try {
                        endRow += bufferMgr.getConnectorBatchSize();
                    } catch (RemoteException err) {
                        // keep endRow at beginRow
                    }
                    try {
                        // Everything after the pin sits inside this try, so the finally unpins
                        // exactly the range that was pinned even if building or sending the
                        // response throws.
                        TupleBatch batch = bufferMgr.pinTupleBatch(ts_id, beginRow, endRow);
                        int totalRows = bufferMgr.getFinalRowCount(ts_id);
                        List schema = bufferMgr.getTupleSchema(ts_id);
                        Response more = new Response(aqr, new QueryResults(schema, batch));
                        more.setFirstRow(batch.getBeginRow());
                        more.setLastRow(batch.getEndRow());
                        // Determine whether the last row of the batch is the
                        // last row in the set
                        more.setCursorName(aqr.getTupleSourceID().getStringID());   
                        // The final row is set only when the batch reaches the final row count;
                        // earlier batches are sent without it.
                        if(batch.getEndRow() == totalRows) {
                            more.setFinalRow(totalRows);
                        }
                        
                        ResponseHandler handler = aqr.getResponseHandler();
                        handler.sendResponse(more);
                        
                    } finally {
                        bufferMgr.unpinTupleBatch(ts_id, beginRow, endRow);
                    }
                }
				} else if (aqr.getType() == 3) {
					// Without a mapping the processor step is skipped, but the end of the command
					// is still logged.
					ProcessorID pid = pool.getReverseMapping(aqr.getRequestID(), aqr.getPlanNodeID());
					if (pid != null) {
						proc = pool.getProcessor(pid);
						proc.process(aqr);
					}
					logSRCCommand(aqr, false, aqr.getModelName());
				}
			// Type 3 requests skip this status check, so a processor they used is not released
			// here.
			if (aqr.getType() != 3) {
                // Starts at 2 so that a tuple source already removed from the buffer manager is
                // handled like one reporting status 2, which releases the processor.
                int status = 2;
                try {
                    status = bufferMgr.getStatus(aqr.getTupleSourceID());
				} catch (TupleSourceNotFoundException err) {
                    // Since the buffer manager garbage collects the results,
                    // the tuple source could have been cleaned up immediately
                    // after the response was sent
                } 
                if(status == 2) {
                    // proc is still null when a type 2 request was served from the buffer, so
                    // nothing is released on that path.
                    if(proc != null) {
                        pool.releaseProcessor(proc.getProcessorID());
                    }
                }
			}
		} catch (Exception err) {
            // Failures from the processor, the buffer manager, tuple source creation or
            // transaction handling all end here. Each one is handed to the handler together with
            // the request's response handler.
            ConnectorProcessor.getExceptionHandler().handle(err, aqr.getResponseHandler(), aqr);
            // we should release the processor here if there is an error
            // if it is continuable without a transaction
            // otherwise the transaction logic handles the engine failure
            if (proc != null && !aqr.isTransactional()) {
                pool.releaseProcessor(proc.getProcessorID());
            }
		} finally {
            // Recorded on every path, including the early return for a missing mapping, so each
            // CW_B point has a matching CW_E.
            ProfilerUtil.recordPoint("CW_E", aqr); //$NON-NLS-1$
        }
	}

    
    /**
     * Builds the tuple source for a type 1 request, using the command's projected symbols as its
     * schema. Buffer-manager failures, including RemoteException, are rethrown wrapped in
     * BrabeLiaComponentException, and process hands these to the exception handler.
     */
    private TupleSourceID createAtomicTupleSourceID(AtomicQueryRequest aqr) throws BrabeLiaComponentException {
        Command c = aqr.getCommand();
        StringBuffer sb = new StringBuffer();
        sb.append(""); //$NON-NLS-1$
        sb.append(aqr.getSessionToken().getSessionIDValue());
        String groupName = sb.toString(); 
    	List schema = c.getProjectedSymbols();
    	TupleSourceID atomicid = null;
        try {
        	atomicid = bufferMgr.createTupleSource(schema, groupName, 0);            
        } catch (BrabeLiaComponentException err) {
        	throw new BrabeLiaComponentException(err);
		} catch (RemoteException re) {
			throw new BrabeLiaComponentException(re);
		}
		return atomicid;
    }

	/**
	 * @see com.brabelia.common.queue.QueueWorker#initialize()
	 */
	public void initialize() throws QueueWorkerException {
		// Type 1 and type 3 requests both use the pool, so a missing pool is reported through the
		// exception handler at initialization rather than on the first request.
		if(pool == null) {
            //The exceptionHandler will throw the exception
            ConnectorProcessor.getExceptionHandler().handle(new QueueWorkerException("ERR.018.003.0029", TextManager.INSTANCE.getText("ERR.018.003.0029"))); //$NON-NLS-1$ //$NON-NLS-2$
        }
	}
	
	/**
	 * @see com.brabelia.common.queue.QueueWorker#cleanup()
	 */
	public void cleanup() throws QueueWorkerException {
	}

	/**
	 * Writes one transaction-log entry per call. process calls it with start true before a type 1
	 * request is handled and with start false after a type 3 request, and the log type and status
	 * codes differ between the two.
	 */
	private static void logSRCCommand(AtomicQueryRequest qr, boolean start, String modelName) {
		SessionToken st = qr.getSessionToken();
		TransactionID txnID = qr.getTransactionID();
		Command command = qr.getCommand();
		String sqlCmd = null;
		
		// A null command or a finishing entry leaves sqlCmd null, so only start entries carry the
		// SQL text.
		if (command != null && start) {
			sqlCmd = command.toString();
		}

		// The transaction ID is logged only when the request has one, and a null model name is
		// written as the text null.
		TransactionLogManager.log(qr.getRequestID().getID(), //long ident
            qr.getPlanNodeID(), //int nodeId
            txnID == null ? null : txnID.asString(), //String GXID
            start ? (short) 1 : (short) 3, //short logType
            modelName == null ? "null" : modelName, //String group //$NON-NLS-1$
            qr.getConnectorBindingID(), //String source
            start ? (short) 1 : (short) 2, //short status
			st.getSessionID().getValue(), //String groupIdentifier
            st.getUsername(),  //user name
			sqlCmd, //String value
			-1); //int valueIndex
	}
}
