/*
 * Runs an atomic query request against a synchronous connector connection, choosing the work by
 * request type: type 1 may start a sub-transaction and XA connection, translates and submits the
 * request, then feeds the response to a results collector or delivers messages; type 2 reads
 * further results from the stored response; type 3 cancels. The request, response, collector and
 * transaction id live in fields between calls, so a type 2 call reads the response left by an
 * earlier type 1 call, and reset clears them. When a transactional type 1 request fails, the XA
 * connection is closed and the sub-transaction rolled back.
 */
package com.brabelia.server.datatier;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.server.Message;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.xa.MMTransactionManager;
import com.brabelia.common.xa.TransactionManagerFactory;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.metadata.runtime.RuntimeMetadataCatalog;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.runtime.api.VirtualDatabaseMetadata;
import com.brabelia.metadata.runtime.exception.VirtualDatabaseException;
import com.brabelia.platform.vm.controller.VMController;
import com.brabelia.server.datatier.exceptions.ConnectionException;
import com.brabelia.server.datatier.exceptions.TranslationException;
import com.brabelia.server.datatier.util.ConnectorLogManager;
import com.brabelia.server.datatier.util.I18nConnectorLogManager;
import com.brabelia.server.metadata.RuntimeMetadataFacade;
import com.brabelia.server.query.dx.AtomicQueryRequest;

import java.util.Collection;
import java.util.Iterator;

import javax.transaction.SystemException;
import javax.transaction.TransactionManager;

public class SynchConnectorProcessor extends ConnectorProcessor {
    private SynchConnectorConnection connection;
    private SynchConnectorTranslator translator;
    /**
     * Raw source response from the last type 1 submission, read again by type 2 calls and by
     * readResults.
     */
    private Object response;
    private AtomicQueryRequest request;
    /**
     * Created on the first processResults call and kept for later batches; null again after reset.
     */
    private ResultsCollectorImpl collector;
    /**
     * Set only by createSubTransaction, from the string form of the current transaction.
     */
    private String txnID;
	
    public String getTxnID() {
    	return txnID;
    }
    
    /**
     * Synchronized because every request type reads and writes the shared per-request fields.
     */
    public final synchronized void process(AtomicQueryRequest request) throws Exception {        
        ConnectorLogManager.logTrace(request.getRequestID(),getProcessorID(),"SynchConnectorProcessor begin processing"); //$NON-NLS-1$
        this.request = request;
        
        // type 1: new request
        if (request.getType() == 1) {
            // When checkCache returns true, the request needs no source call, so processing stops
            // here, before any sub-transaction is opened.
            if (checkCache(request)) {
                return;
            }
            // Lets the finally block roll back only on the failure path; a successful
            // transactional request leaves its sub-transaction open.
            boolean error = false;
            try {
            if (request.isTransactional()) {
            	ConnectorLogManager.logDetail(request.getRequestID(),getProcessorID(),"Process: Request is transactional - creating subtxn"); //$NON-NLS-1$
                createSubTransaction();
                
                // connection needs to be established under the 2pc, if it is an
                // XA connection.
                getConnection().establishXAConnection();
            } else {
            	ConnectorLogManager.logDetail(request.getRequestID(),getProcessorID(),"Process: Request is NOT transactional"); //$NON-NLS-1$
            }
                // Lookup the metadata object associated with the request
                RuntimeMetadataFacade metadata = RuntimeMetadataFacade.lookupWithRequest(request);

                // Lookup the VDB metadata for the translator
                VirtualDatabaseID vdbID = metadata.getVirtualDatabaseID();
                // The translator must receive the VDB metadata before translateRequest runs on the
                // next lines.
                VirtualDatabaseMetadata vdm = RuntimeMetadataCatalog.getVirtualDatabaseMetadata(vdbID);
                getTranslator().setVirtualDatabaseMetadata(vdm);

                Object translatedRequest = getTranslator().translateRequest(request);
                Object toLog = translatedRequest;
                // A three-element array logs only its third element, so {a, b, c} logs c; any
                // other shape is logged whole.
                if ( (toLog instanceof Object[]) && ( ((Object[])toLog).length == 3) ) {
                    toLog = ((Object[])toLog)[2];
                }

                ConnectorLogManager.logDetail(request.getRequestID(),getProcessorID(),new Object[] {getServiceName(),
                "submitting source specific request Object: ", toLog }); //$NON-NLS-1$
                // Kept in a field so later type 2 calls and readResults keep reading the same
                // response.
                response = connection.submitRequest(translatedRequest);

                ConnectorLogManager.logDetail(request.getRequestID(),getProcessorID(),new Object[] {getServiceName(),
                "received results from data source for RequestID: " }); //$NON-NLS-1$

                // The base translator answers true here and false for hasMessage, so unless
                // overridden only the results path runs.
                if (getTranslator().hasResults(response, request)) {
                    boolean hasMore = processResults(response, request);
                    // With cursor batching and rows left, the processor map entry stays so a type
                    // 2 request can find this processor again.
                    if (!hasMore) {
                        cleanupProcessorMap(request); 
                    }
                }
                
                // A response can carry both results and messages; after messages the map entry is
                // always cleaned.
                if (getTranslator().hasMessage(response)) {
                    processMessage(response, request);
                    cleanupProcessorMap(request);     
                }
            	
            } catch (BrabeLiaComponentException e) {
                // Every catch clause only marks the failure and rethrows the same exception; the
                // finally block then acts on the flag.
                error = true;
                throw e;
            } catch (VirtualDatabaseException e) {
                error = true;
                throw e;
            } catch (TranslationException e) {
                error = true;
                throw e;
            } catch (Exception e) {
                error = true;
                throw e;
            } finally {
                // A failure closing the XA connection is only logged, so the rollback still runs
                // and the original exception still propagates.
                if (error && request.isTransactional()) {
                    try {
                        getConnection().closeXAConnection();
                    } catch (XATransactionException e2) {
                        ConnectorLogManager.logError(request.getRequestID(), getProcessorID(), e2, "Unable to close XA connection."); //$NON-NLS-1$
                    }
                    rollbackSubTransaction();
                }
            }
        // type 2: get more results
        } else if (request.getType() == 2) { 
            // The collector already exists from the type 1 call, so this continues it, or returns
            // false at once if it is closed.
            boolean hasMore = processResults(response, request);
            if (!hasMore) { 
                cleanupProcessorMap(request); 
            }
        // type 3: cancel
        } else if (request.getType() == 3) {
            // cancel processor
            try {
                // A failed cancel is logged only; the map entry is cleaned either way.
                connection.cancelRequest();
            } catch (ConnectionException e) {
                ConnectorLogManager.logError(request.getRequestID(), getProcessorID(),e,"Unable to cancel request."); //$NON-NLS-1$
            }
            cleanupProcessorMap(request);
        }
    }

    /**
     * Rolls back the current transaction of this VM's transaction manager; each failure is logged
     * with the transaction context and swallowed, so the caller's exception is the one thrown.
     */
    private void rollbackSubTransaction() {
        try {
            TransactionManager tm = TransactionManagerFactory.getTransactionManager(VMController.getVMName());
            tm.rollback();
        } catch (IllegalStateException e) {
            I18nConnectorLogManager.logError(null, getProcessorID(),"ERR.018.003.0059", e, new Object[] {request.getTransactionContext()}); //$NON-NLS-1$
        } catch (SecurityException e) {
            I18nConnectorLogManager.logError(null, getProcessorID(),"ERR.018.003.0059", e, new Object[] {request.getTransactionContext()}); //$NON-NLS-1$
        } catch (SystemException e) {
            I18nConnectorLogManager.logError(null, getProcessorID(),"ERR.018.003.0059", e, new Object[] {request.getTransactionContext()}); //$NON-NLS-1$
        } catch (XATransactionException e) {
            I18nConnectorLogManager.logError(null, getProcessorID(),"ERR.018.003.0059", e, new Object[] {request.getTransactionContext()}); //$NON-NLS-1$
        }
    }

    private void createSubTransaction() throws XATransactionException {
        // The same manager object is cast to a javax TransactionManager below to read the
        // transaction just started.
        MMTransactionManager tm = TransactionManagerFactory.getTransactionManager(VMController.getVMName());
        tm.startSubTransaction(request.getTransactionContext());
        try {
            txnID = ((TransactionManager)tm).getTransaction().toString();
        } catch (SystemException e) {
            // The SystemException is wrapped, logged and thrown; since process calls this inside
            // its try, the error flag then triggers rollback.
            String msg = TextManager.INSTANCE.getText("ERR.018.003.0060"); //$NON-NLS-1$
            XATransactionException xax = new XATransactionException(e, "ERR.018.003.0060", msg);     //$NON-NLS-1$
            I18nConnectorLogManager.logError(null, getProcessorID(),"ERR.018.003.0061", xax); //$NON-NLS-1$
            throw xax;
        }
        ConnectorLogManager.logTrace(null, getProcessorID(),("Txn: ") + txnID); //$NON-NLS-1$
    }

    /**
     * @see com.brabelia.server.datatier.ConnectorProcessor#readResults()
     */
    synchronized void readResults() {
        // Reads the next batch from the stored response; the boolean result is ignored here, so no
        // map cleanup happens on this path.
        processResults(response, request);
    }

    /**
     * Returns true only when the collector still has results and cursor batching is supported;
     * otherwise it closes the collector and returns false. For example, with batching off and rows
     * remaining, the collector is closed and false lets process clean the map.
     */
    private boolean processResults(Object response, AtomicQueryRequest request) {
        if (collector == null) {
            // Built once per request with the buffer manager, cache, batching flag, row limit and
            // connection.
            collector = new ResultsCollectorImpl(request, getBufferManager(), getCache(), supportsCursorBatching(), getMaxResultRows(), getConnection());    
        } else if (collector.isClosed()) {
            return false;   
        }
        
        try {
            getTranslator().translateResults(response, request, collector);
        } catch (Exception e) {
            // A translation failure is stored on the collector and the collector closed, instead
            // of being thrown to process.
            collector.setException(e);
            I18nConnectorLogManager.logError(null, getProcessorID(),"ERR.018.003.0062", e, new Object[] {request.getRequestID()}); //$NON-NLS-1$
            collector.close();
            return false;
        }
        
        if (collector.hasMoreResults()) {    
            if (supportsCursorBatching()) {
                return true;     
            } 
        }
        
        collector.close();
        return false;
    }

    private void processMessage(Object response, AtomicQueryRequest request) {
        Object message = getTranslator().translateMessage(response);
        // translateMessage may return one Message or a Collection; non-Message elements and any
        // other result, including the base null, deliver nothing.
        if (message instanceof Collection) {
            Iterator iterator = ((Collection)message).iterator();
            while(iterator.hasNext()) {
               Object nextMessage = iterator.next();
               if (nextMessage instanceof Message) {
                   deliverMessage(request, (Message)nextMessage);    
               }
            }
            
        } else if (message instanceof Message) {
            deliverMessage(request, (Message)message);
        }
    }

    /**
     * @return Returns the connection.
     */
    public final SynchConnectorConnection getConnection() {
        return connection;
    }

    /**
     * @return Returns the translator.
     */
    public final SynchConnectorTranslator getTranslator() {
        return translator;
    }

    /**
     * This method is passed in references to the ConnectorConnection objects.
     * The implementing class should cast the object to the appropriate (Synch or Asynch)
     * connection it expects to work with.
     * @see com.brabelia.server.datatier.ConnectorProcessor#setConnectorConnection(com.brabelia.server.datatier.ConnectorConnection)
     */
    protected final void setConnectorConnection(ConnectorConnection connection) {
        // A connection that is not a SynchConnectorConnection fails here with ClassCastException.
        this.connection = (SynchConnectorConnection) connection;
    }

    /**
     * This method is passed in references to the ConnectorTranslator objects.
     * The implementing class should cast the object to the appropriate (Synch or Asynch)
     * translator it expects to work with.
     * @see com.brabelia.server.datatier.ConnectorProcessor#setConnectorTranslator(com.brabelia.server.datatier.ConnectorTranslator)
     */
    protected final void setConnectorTranslator(ConnectorTranslator translator) {
        // A translator that is not a SynchConnectorTranslator fails here with ClassCastException.
        this.translator = (SynchConnectorTranslator)translator;
    }

    public final boolean isValid() {
        // Validity is that of the connection alone.
        return connection.isValid();
    }

    public void reset() {
        // Clears only per-request state so the next type 1 request builds a new collector;
        // connection and translator are kept.
        collector = null;
        request = null;
        response = null;
        txnID = null;
    }

    @Override 
    public final void shutdown() {
        try {
            ConnectorLogManager.logDetail(null, getProcessorID(),new Object[] { getServiceName(), "processor", getProcessorID(), "closing connection due to processor shutdown" }); //$NON-NLS-1$ //$NON-NLS-2$
            // A failure to close is passed to the exception handler instead of being thrown from
            // shutdown.
            connection.closeConnection();
            
        } catch (Exception e) {
            getExceptionHandler().handle(e);
        }
    }

    @Override
    public boolean isRemovable() {
        return true;
    }
    
}
