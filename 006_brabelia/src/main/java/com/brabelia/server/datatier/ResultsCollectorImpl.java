package com.brabelia.server.datatier;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.common.buffer.BufferManager;
import com.brabelia.common.buffer.TupleBatch;
import com.brabelia.common.buffer.TupleSourceID;
import com.brabelia.common.buffer.TupleSourceNotFoundException;
import com.brabelia.common.cache.ObjectCache;
import com.brabelia.common.config.CurrentConfiguration;
import com.brabelia.common.config.api.Configuration;
import com.brabelia.common.config.api.ServiceComponentDefn;
import com.brabelia.common.config.api.exceptions.ConfigurationException;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.Assertion;
import com.brabelia.common.xa.MMTransactionManager;
import com.brabelia.common.xa.TransactionContext;
import com.brabelia.common.xa.TransactionID;
import com.brabelia.common.xa.TransactionManagerFactory;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.common.xa.log.TransactionLogManager;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.vm.controller.VMController;
import com.brabelia.query.processor.QueryResults;
import com.brabelia.query.sql.lang.Command;
import com.brabelia.query.sql.lang.SPParameter;
import com.brabelia.query.sql.lang.StoredProcedure;
import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.datatier.util.I18nConnectorLogManager;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.brabelia.server.query.dx.ResponseHandler;
import com.brabelia.server.serverapi.Response;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

/**
 * Collects connector rows into batches of fetchSize and sends each one to the response handler or,
 * for non-cursored connectors after the first batch, to the buffer manager's tuple source. When
 * the command is a stored procedure, its parameter values are appended to every row.
 */
public class ResultsCollectorImpl implements ResultsCollector {

    private AtomicQueryRequest atomicRequest;
    private int fetchSize;
    private SessionToken sessionToken;

    private ResponseHandler responseHandler;
    private BufferManager bufferManager;
    private ObjectCache cache;
    private boolean connectorCursored;

    // Connection passed in from results content to close on exception.
    private ConnectorConnection connection;

    // Closed when 1) close is called, or 2) exception is encountered
    private boolean closed = false;

    //columns being queried
    private List columns;

    //QueryResults this wraps.  Used for row and column access, and for QueryResults methods,
    private QueryResults results;

    //list of SPParameter's that we expect to get values for.
	private List expectedParams;

	//Number of parameters set by the connector.
	private int paramSetCount;

	//Record of whether any parameters were set.
	private boolean sentParams = false;

	//List of values corresponding to expectedParams with parameter values if we got them from the connector
	private List paramValues;

	private boolean moreResults = true;

    //rows collected for current batch
    private int rowsCollected = 0;
    //number of previous rows collected
    private int totalRows = 0;

    private int maxResultRows = -1;

    private boolean sentFirstBatch = false;

    /**
     * With a null tableManager, or a RemoteException while reading the batch size, fetchSize stays
     * 0, so addRecord never ends a batch early and every row is sent when close runs.
     */
    public ResultsCollectorImpl(AtomicQueryRequest atomicRequest, BufferManager tableManager, ObjectCache cache, boolean connectorCursored, int maxResultRows, ConnectorConnection connection){
        this.cache = cache;
        this.atomicRequest = atomicRequest;
        this.responseHandler = atomicRequest.getResponseHandler();
        bufferManager = tableManager;
        this.sessionToken = atomicRequest.getSessionToken();
        this.connection = connection;
        try {
            if(tableManager != null) {
                this.fetchSize = tableManager.getConnectorBatchSize();
            }
        } catch(RemoteException e) {
            // batch size unavailable; fetchSize is left unset
        }
        this.connectorCursored = connectorCursored;
        this.maxResultRows = maxResultRows;

        Command command = atomicRequest.getCommand();
        columns = command.getProjectedSymbols();
        results = new QueryResults(QueryResults.createColumnInfos(columns));

        // Only stored procedures get expectedParams; for any other command it stays null, and
        // addRecord and close treat null as "no parameters".
        if(command instanceof StoredProcedure) {
			// need to add any in or in-out params to the resultset
			StoredProcedure proc = (StoredProcedure)command;
			List params = proc.getParameters();
			// Capture all in (2) or in-out (3) params
			Iterator paramIter = params.iterator();
			while(paramIter.hasNext()) {
				SPParameter param = (SPParameter) paramIter.next();
				int paramType = param.getParameterType();
				if(paramType == 2 || paramType == 3) {
					// The lists are created on first need, so a procedure with no in, in-out or
					// return parameters also leaves expectedParams null.
					if (expectedParams == null) {
						expectedParams = new ArrayList();
						paramValues = new ArrayList();
					}
					expectedParams.add(param);
					paramValues.add(null);
				}
			}
        	// Capture all return (4) params
			paramIter = params.iterator();
			// This second pass runs after the first so that return parameters follow all in and
			// in-out parameters. addRecord appends paramValues in this order, so the row layout
			// depends on it.
			while(paramIter.hasNext()) {
				SPParameter param = (SPParameter) paramIter.next();
				int paramType = param.getParameterType();
				if(paramType == 4) {
					if (expectedParams == null) {
						expectedParams = new ArrayList();
						paramValues = new ArrayList();
					}
					expectedParams.add(param);
					paramValues.add(null);
				}
			}
        }


    }

    /** @see ResultsCollector#addParameter(SPParameter) */
	public void addParameter(SPParameter parameter) {
		// Callers must be handling a stored procedure that declared such parameters; otherwise
		// expectedParams is null.
		if (parameter == null) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.003.0049")); //$NON-NLS-1$
		}
		paramSetCount++;
        // The parameter must equal one collected in the constructor. Otherwise indexOf gives -1
        // and List.set throws IndexOutOfBoundsException.
        int index = expectedParams.indexOf(parameter);
        paramValues.set(index, parameter.getValue());
	}

	/** @see ResultsCollector#addRecord(List)*/
    public boolean addRecord(List record) {
    	// Rows are refused once close or an exception has closed the collector.
    	if(this.closed) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.003.0050"));  //$NON-NLS-1$
        }

        if(expectedParams != null) {
        	// we got a stored procedure, we need to save any params returned
        	// because these will be communicated back to the requesting
        	// system.

			if (paramSetCount > 0) {
				sentParams = true;
			}
       		// Values are copied into this record as they stand now, so a parameter set later does
       		// not change rows already added. Until then its slot holds null.
       		record.addAll(paramValues);
        }

        if(maxResultRows > 0){
            // The count excludes this record. With maxResultRows 10, the check fires when the
            // eleventh record arrives.
            int currentTotal = totalRows + rowsCollected;

            if(currentTotal >= maxResultRows){

                handleException( new Exception(TextManager.INSTANCE.getText("ERR.018.003.0051", new Object[] {  //$NON-NLS-1$
                        getConnectorBindingName(atomicRequest.getConnectorBindingID()),
                        new Integer(maxResultRows)}) ) );
                return false;

            }

        }

        results.addRecord(record);
    	// rowsCollected is at least 1 here, so a fetchSize of 0 never matches and the batch is
    	// never ended early.
    	rowsCollected++;
        //return false when we are at batch size
    	if(rowsCollected == fetchSize) {
            // totalRows must include this batch before endBatch, which derives the first and last
            // row numbers from it.
            totalRows += rowsCollected;
            endBatch(false);
    		return false;
    	}

    	return true;
    }

    /**
     * @see com.brabelia.server.datatier.ResultsCollector#setMoreResults(boolean)
     */
    public void setMoreResults(boolean moreResults) {
        this.moreResults = moreResults;
    }

    /** @see ResultsCollector#hasMoreResults() */
    public boolean hasMoreResults() {
        return this.moreResults;
    }

    /**
     * @see ResultsCollector#setException(Exception)
     */
    public void setException(Exception e) {
        //if exception already received, ignore further exceptions.
        if(closed) {
            return;
        }

        handleException(e);
    }

    /**
     * @see ResultsCollector#isClosed()
     */
    public boolean isClosed() {
        return closed;
    }

    /** @see ResultsCollector#close() */
    public void close() {

        //if results already closed/closed, ignore further close calls
        if(closed) {
            return;
        }

        //Check to see if we actually ever got any params back.
        if(expectedParams != null && !sentParams) {
            // If not, add a row of nulls for the result set columns; the parameter values are appended by addRecord
            List nullRecord = new ArrayList(columns.size());
            // The parameter values are appended by addRecord, so only the result set columns get
            // nulls. For example, 5 projected columns and 2 expected parameters give 3 nulls, and
            // the row has 5 values after addRecord.
            int rsColCount = columns.size() - expectedParams.size();
            for (int i = 0; i < rsColCount; i++){
                nullRecord.add( null );
            }
            // This must happen before closed is set, because addRecord rejects a closed collector.
            // The row may itself fill a batch and call endBatch.
            addRecord( nullRecord );
        }

        // set result flag to this collector is closed.
        closed = true;

        //number of rows is all previous rows collected plus those in
        // this last batch
        totalRows += rowsCollected;

        //since this closes the results, there are no more results.
        this.moreResults = false;

        // By this point totalRows includes the final batch.
        ConnectorLogManager.logDetail(atomicRequest.getRequestID(), atomicRequest.getProcessorID(), new Object[] {"Results processing complete:", new Integer(totalRows), "rows have been read"}); //$NON-NLS-1$ //$NON-NLS-2$
        //cache if no exception
        if(cache != null) {
            // This must run before endBatch, which replaces results with an empty QueryResults.
            cache.mark(atomicRequest.getCommand(), results);
        }

        //end batch and cursor processing.
        endBatch(true);
        // The tuple source is marked only after the last batch has been sent or saved.
        endCursor();
    }

    /**
     * Make a new <code>Response</code> from the results
     * and send the Response to request coordinator.
     * @param last
     */
    private void endBatch(boolean last){
        //if a batch was already sent and connector is not cursored, add to tuple source
        if(this.sentFirstBatch && ! this.connectorCursored){
            // For non-cursored connectors, only the first batch is sent as a Response. Every later
            // batch, including the last, goes only to the tuple source, so no final row, commit or
            // source log happens on this path.
            saveResults(results);
        }else{
            //send batch
            Response response = new Response(this.atomicRequest, results);
            // The cursor name is set only when a tuple source exists.
            TupleSourceID tsID = this.atomicRequest.getTupleSourceID();
            if (tsID != null) {
                response.setCursorName(this.atomicRequest.getTupleSourceID().getStringID());
            }
            //total rows collected -  rows in this batch + 1
            response.setFirstRow(totalRows - rowsCollected + 1);
            // For example, with fetchSize 100 and 250 rows, the batches are rows 1-100, 101-200
            // and 201-250.
            response.setLastRow(totalRows);

            ConnectorLogManager.logTrace(atomicRequest.getRequestID(), atomicRequest.getProcessorID(), "endBatch(" + last + ")"); //$NON-NLS-1$ //$NON-NLS-2$
            //if last batch, send command and notify of last row
            if(last){

                response.setFinalRow(totalRows);

                //end connection.  If an exception is thrown while closing connection, rollback transaction if transactional
                if(connection != null) {
                     // The flag starts true, so any failure of closeXAConnection leads to a
                     // rollback instead of a commit.
                     boolean connCloseError = true;
                    //try to close connection.  If fail, log the error
                    try{
                        ((SynchConnectorConnection)connection).closeXAConnection();
                        connCloseError = false;
                    }catch(XATransactionException e) {
                        I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0054", e); //$NON-NLS-1$
                    }

                    //If transactional, commit or rollback txn
                    if(this.atomicRequest.isTransactional()) {
                       // The state is assigned before commit or rollback is called, so the error
                       // messages below name the action that was attempted.
                       String txnEndState = "?"; //$NON-NLS-1$
                       boolean txnSuccess = false;

                       try{
                           MMTransactionManager tm = TransactionManagerFactory.getTransactionManager(VMController.getVMName());

                           if(!connCloseError){
                                txnEndState="commit"; //$NON-NLS-1$
                                txnSuccess = true;
                               ((TransactionManager)tm).commit();
                           }else {
                               txnEndState="rollback"; //$NON-NLS-1$
                               txnSuccess = false;
                               ((TransactionManager)tm).rollback();
                           }
                           // The context returned on termination replaces the request's context
                           // and travels back on the response.
                           TransactionContext resultContext = tm.terminateTransaction(atomicRequest.getTransactionContext(), txnSuccess);
                           response.setTransactionContext(resultContext);
                           this.atomicRequest.setTransactionContext(resultContext);

                       }catch(RollbackException e){
                            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$

                            response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                        }catch(HeuristicMixedException e){
                            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$

                            response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                        }catch(HeuristicRollbackException e){
                            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$

                            response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                        }catch(SecurityException e){
                            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$

                            response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                        }catch(IllegalStateException e){
                            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$

                            response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                        }catch(SystemException e){
                            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$

                            response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                        }catch(XATransactionException e){
                            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$
                            response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { txnEndState, this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                        }
                   }
                }
            }else if(this.atomicRequest.isTransactional()){
                //not the last batch: suspend the transaction until more results are requested
                try{
                    // Suspending keeps the transaction open between batches. A failure is reported
                    // on the response but does not stop the batch from being sent.
                    MMTransactionManager tm = TransactionManagerFactory.getTransactionManager(VMController.getVMName());
                    TransactionContext txnCtx = atomicRequest.getTransactionContext();
                    tm.suspendTransaction(txnCtx);

                }catch(SecurityException e){
                    I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] {  this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$
                    response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                }catch(IllegalStateException e){
                    I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$

                    response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                }catch(XATransactionException e){
                    I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0053", e, new Object[] { this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$
                    response.setException( new BrabeLiaException(e, "ERR.018.003.0052", TextManager.INSTANCE.getText("ERR.018.003.0052", new Object[] { this.atomicRequest.getTransactionContext() }) )); //$NON-NLS-1$ //$NON-NLS-2$
                }
            }

            // Transaction errors above are sent on this same response rather than being thrown.
            responseHandler.sendResponse(response);

            if(last) {
                // The source command is logged only once, after the last batch.
                logSRCCommand(this.atomicRequest, false, this.totalRows);
            }
        }
        //set first flag
        this.sentFirstBatch = true;

        // The batch counter and results are reset so the next batch starts empty and numbering
        // continues from totalRows.
        this.rowsCollected = 0;

        //reset result for querying
        this.results = new QueryResults(QueryResults.createColumnInfos(columns));

    }

    /**
     * Mark the tuple source as ended.  A missing tuple source is ignored.
     */
    private void endCursor() {
        // A TupleSourceNotFoundException is ignored. Other failures close the collector through
        // handleException.
        try {
            TupleSourceID tsID = this.atomicRequest.getTupleSourceID();
            if(tsID != null) {
                // status 2: end of forward data access
                this.bufferManager.setStatus(tsID, 2);
            }
        } catch(TupleSourceNotFoundException e) {
            //Ignore exception because this can occur if results are small enough they aren't
            //added to a tuple source.  This shouldn't be sent to the client.
        } catch(BrabeLiaComponentException e) {
            handleException(e);
        }catch(RemoteException e) {
            handleException(e);
        }
    }

    /**
     * Add the results for this QueryTarget to a TupleSource.
     */
    private void saveResults(QueryResults results) {

        // Empty batches are not added to the tuple source.
        if(results.getRecordCount() > 0) {
            TupleBatch batch;

            try {
                // For example, with totalRows 200 and 100 records in this batch, the first record
                // index is 101.
                List records = results.getRecords();
                //we want to make sure we use the row index of
                //the first row of this batch, which is total rows
                //diminished by the rows added in this batch
                int firstRecordIndex = totalRows - records.size() + 1;

                //make batch of records
                batch = new TupleBatch(firstRecordIndex, records);

                bufferManager.addTupleBatch(this.atomicRequest.getTupleSourceID(), batch);

            } catch(BrabeLiaComponentException e) {
                handleException(e);
            } catch(TupleSourceNotFoundException e) {
                handleException(e);
            } catch(RemoteException e) {
                handleException(e);
            }
        }
    }


    /**
     * Close this collector on exception.  The XA connection is closed and, if
     * transactional, the transaction is rolled back.  The exception is logged,
     * sent to the RequestCoordinator, and the tuple source is removed.
     * @param e
     */
    private void handleException(Exception e) {

        // closed is set first, so later setException or close calls return at once and addRecord
        // throws.
        this.closed = true;

        //log error
        I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0055", e); //$NON-NLS-1$

        //if connection, try closing.  If transactional, rollback
        if(connection != null) {

            // A failure to close the XA connection is only logged. The rollback below still runs.
            try{
                ((SynchConnectorConnection)connection).closeXAConnection();
            }catch(XATransactionException e1) {
                I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0054", e1); //$NON-NLS-1$
            }
            if(this.atomicRequest.isTransactional()) {
                // On any error, a transactional request is always rolled back, never committed.
                // Rollback failures are logged and not rethrown.
                try{
                    MMTransactionManager tm = TransactionManagerFactory.getTransactionManager(VMController.getVMName());
                    ((TransactionManager)tm).rollback();
                    TransactionContext resultContext = tm.terminateTransaction(atomicRequest.getTransactionContext(), false);
                    this.atomicRequest.setTransactionContext(resultContext);

                }catch(IllegalStateException e1){
                    I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0056", e1, new Object[] { this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$
                }catch(SecurityException e1){
                    I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0056", e1, new Object[] { this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$
                }catch(SystemException e1){
                    I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0056", e1, new Object[] { this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$
                }catch(XATransactionException e1){
                    I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0056", e1, new Object[] { this.atomicRequest.getTransactionContext() }); //$NON-NLS-1$
                }
            }
		}
        //notify Request Coordinator.
        Response response = new Response(this.atomicRequest);
        // The exception reaches the requester before the tuple source is removed.
        response.setException(e);
        responseHandler.sendResponse(response);

        //try to close tuple source if possible
        try {
            // A failed removal is logged only, so the error response stands.
            this.bufferManager.removeTupleSource(this.atomicRequest.getTupleSourceID());
        } catch(BrabeLiaComponentException ce) {
            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0057", ce); //$NON-NLS-1$
        } catch(TupleSourceNotFoundException be) {
            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0057", be); //$NON-NLS-1$
        } catch(RemoteException re) {
            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0057", re); //$NON-NLS-1$
        }

        // Log source command status for connector
        ResultsCollectorImpl.logSRCCommand(this.atomicRequest, true, -1);
    }


    /**
     * Find the connector binding with the given routing UUID and return its string form,
     * or "UNKNOWN" if none matches.
     * @return String
     */
    private String getConnectorBindingName(String connectorBindingID){
        // Returns the first ServiceComponentDefn whose routing UUID equals the id, as its
        // toString, or "UNKNOWN".
        ServiceComponentDefn bindingName = null;
        Configuration operational=null;

        try {
            operational = CurrentConfiguration.getConfiguration();
        } catch (ConfigurationException e) {
            I18nConnectorLogManager.logError(this.atomicRequest.getRequestID(), this.atomicRequest.getProcessorID(), "ERR.018.003.0058", e); //$NON-NLS-1$
        }
        // A ConfigurationException is logged above and leaves operational null, so this assertion
        // fails in that case.
        Assertion.isNotNull(operational);

        Object obj = null;

        Iterator iter = operational.getComponentDefns().values().iterator();
         while (iter.hasNext()) {
            obj = iter.next();
            if ( !(obj instanceof ServiceComponentDefn) ) { // ignore other types
                continue;
            }
            ServiceComponentDefn possibleBinding = (ServiceComponentDefn)obj;

            // Each routing UUID is assumed non-null here.
            if(possibleBinding.getRoutingUUID().equals(connectorBindingID)) {
                bindingName = possibleBinding;
                break;
            }
        }
        if (bindingName != null){
            return bindingName.toString();
        }
        return "UNKNOWN"; //$NON-NLS-1$
	}

    /**
     * Log a source command to the transaction log.
     * @param qr AtomicQueryRequest for command which is logged.
     * @param hasError true if command had exception
     * @param totalRows int number of rows in result.
	 */
	private static void logSRCCommand(AtomicQueryRequest qr, boolean hasError, int totalRows) {

    // An error entry carries STATUS_ERROR and a row count of -1; a success entry carries the total
    // rows.
    final short STATUS_SUCCESS = 0x0002;
    final short STATUS_ERROR = 0x0004;
    final short STATUS_UNINITILIZED = -1;


            // The request's session token must be non-null; its id and user name are logged.
            SessionToken token = qr.getSessionToken();
        TransactionID id = qr.getTransactionID();
        String transactionID = id == null ? null : id.asString();
        TransactionLogManager.log(qr.getRequestID().getID(),
            qr.getPlanNodeID(),
            transactionID,
            hasError ? STATUS_ERROR : STATUS_SUCCESS,
            "null", //$NON-NLS-1$
            "null", //$NON-NLS-1$
            STATUS_UNINITILIZED,
            token.getSessionID().getValue(),
            token.getUsername(),
            null,
            totalRows);

	}
}
