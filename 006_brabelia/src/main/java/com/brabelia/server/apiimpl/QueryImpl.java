package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryPlannerException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.QueryTimeoutException;
import com.brabelia.api.exception.server.StatementExecutionException;
import com.brabelia.api.server.CommandID;
import com.brabelia.api.server.PreparedQuery;
import com.brabelia.api.server.Query;
import com.brabelia.api.server.Results;
import com.brabelia.api.server.ResultsListener;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.query.sql.lang.SQLQuery;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.callback.EventReceiver;
import com.brabelia.server.serverapi.callback.ResponseEventListener;
import com.brabelia.server.transaction.UserTransactionWrapper;
import com.brabelia.server.util.ProfilerUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collection;

import javax.transaction.RollbackException;
import javax.transaction.UserTransaction;

/**
 * Statement that runs SQL in one of two ways. It can hand results to a listener asynchronously, or
 * it can block until results arrive, the timer fires or the command is canceled. The prepared
 * forms reuse both paths with preparedSql.
 */
final class QueryImpl extends StatementImpl 
                              implements Query, PreparedQuery {

    // transient field used when execute refers to the execute pair that
    // is not asynch.  In these cases execute() just waits for non-null
    // blockedResults, and then it returns
    private Results blockedResults = null;
    /**
     * Holds the whole stylesheet text as one string with line breaks removed. It is sent with
     * every later request until clearStylesheet sets it to null.
     */
    private String styleSheet;
    
    /**
     * Separate monitor for handing blockedResults to the blocking execute. The waiting thread
     * releases only this lock, and still holds the statement monitor from its synchronized
     * execute. Anything that wakes it must therefore do so without taking the statement monitor.
     */
    private final Object lock = new Object();

	public QueryImpl(BrabeLiaServerConnectionImpl connectionImpl) {
		super(connectionImpl);
	}

    /**
     * Asynchronous form that returns once the request is submitted; results come later through
     * resultsListener. A timeout of 0 is accepted and a negative one is rejected.
     */
    public synchronized CommandID execute(final String sql, final ResultsListener resultsListener, final int timeout) throws QueryParserException,
                        QueryValidatorException,
                        QueryResolverException,
                        QueryPlannerException,
                        QueryTimeoutException,
                        StatementExecutionException,
                        InvalidSessionException,
                        BrabeLiaComponentException {
        if ( sql == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0050")); //$NON-NLS-1$
        }
        if ( resultsListener == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0056")); //$NON-NLS-1$
        }
        if ( timeout < 0 ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0057")); //$NON-NLS-1$
        }
        
        checkSqlType(sql, true);

        if(! commandCanExecute()) {
            throw new StatementExecutionException("ERR.018.002.0058", TextManager.INSTANCE.getText("ERR.018.002.0058", getStatus())); //$NON-NLS-1$ //$NON-NLS-2$
        }
        // Reached only after the executable check passes, so a refused call leaves the current
        // command untouched.
        commandClosed();
        
        executeInternalAsynch(null, sql, resultsListener, timeout);
        
        return getCommandID();
    }

    /**
     * Blocking form that returns the results, or throws QueryTimeoutException when the command
     * times out or is canceled.
     */
    public synchronized Results execute(final String sql, final int timeout) throws QueryParserException,
                        QueryValidatorException,
                        QueryResolverException,
                        QueryPlannerException,
                        StatementExecutionException,
                        InvalidSessionException,
                        BrabeLiaComponentException,
                        QueryTimeoutException {
        if ( sql == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0050")); //$NON-NLS-1$
        }
        if ( timeout < 0 ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0057")); //$NON-NLS-1$
        }
        
         checkSqlType(sql, true);

        if(! commandCanExecute()) {
            throw new StatementExecutionException("ERR.018.002.0058", TextManager.INSTANCE.getText("ERR.018.002.0058", getStatus())); //$NON-NLS-1$ //$NON-NLS-2$
        }
        commandClosed();


        // Clears the results of an earlier blocking run. Without this the wait loop would see a
        // stale non-null value and return it immediately.
        blockedResults = null;

        return executeInternalSynch(null, sql, timeout);
    }

    public synchronized Results execute(final UserTransaction transaction, final String sql, final int timeout)
                        throws QueryParserException,
                            QueryValidatorException,
                            QueryResolverException,
                            QueryPlannerException,
                            StatementExecutionException,
                            InvalidSessionException,
                            BrabeLiaComponentException,
                            RollbackException {
        if ( sql == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0050")); //$NON-NLS-1$
        }
        if ( transaction == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0059")); //$NON-NLS-1$
        }
        if ( timeout < 0 ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0057")); //$NON-NLS-1$
        }

        checkSqlType(sql, true);

        if(! commandCanExecute()) {
            throw new StatementExecutionException("ERR.018.002.0058", TextManager.INSTANCE.getText("ERR.018.002.0058", getStatus())); //$NON-NLS-1$ //$NON-NLS-2$
        }
        commandClosed();

        // Same reset as in the non-transactional blocking form.
        blockedResults = null;

        try {
            ResultsImpl results = (ResultsImpl) executeInternalSynch(transaction, sql, timeout);
            Collection values = new ArrayList();
            // Keeps every transaction this statement has run under by appending to any list
            // already mapped for it. The list is only updated when results come back.
            if (transactionMap.containsKey(this) ){
                values = (Collection) transactionMap.get(this);
            }
            values.add(transaction);
            transactionMap.put(this, values);
            return results;
        } catch (QueryTimeoutException e) {
            throw new RollbackException(TextManager.INSTANCE.getText("ERR.018.002.0060")); //$NON-NLS-1$
        }
    }

    public synchronized CommandID execute(final ResultsListener resultsListener, final int timeout) throws QueryParserException,
                        QueryValidatorException,
                        QueryResolverException,
                        QueryPlannerException,
                        QueryTimeoutException,
                        StatementExecutionException,
                        InvalidSessionException,
                        BrabeLiaComponentException {
        // Prepared forms need preparedSql to be set first; otherwise they fail as a parse error
        // before any state changes.
        if ( preparedSql == null ) {
            throw new QueryParserException("ERR.018.002.0061", TextManager.INSTANCE.getText("ERR.018.002.0061")); //$NON-NLS-1$  //$NON-NLS-2$
        } 

        return execute(preparedSql, resultsListener, timeout);
    }

    public synchronized Results execute(final int timeout) throws QueryParserException,
                                                        QueryValidatorException,
                                                        QueryResolverException,
                                                        QueryPlannerException,
                                                        StatementExecutionException,
                                                        InvalidSessionException,
                                                        BrabeLiaComponentException,
                                                        QueryTimeoutException {
        if ( preparedSql == null ) {
            throw new QueryParserException("ERR.018.002.0061", TextManager.INSTANCE.getText("ERR.018.002.0061")); //$NON-NLS-1$  //$NON-NLS-2$
        } 

        return execute(preparedSql, timeout);
    }

    public synchronized Results execute(final UserTransaction transaction, final int timeout) throws QueryParserException,
                                                        QueryValidatorException,
                                                        QueryTimeoutException,
                                                        QueryResolverException,
                                                        QueryPlannerException,
                                                        StatementExecutionException,
                                                        InvalidSessionException,
                                                        BrabeLiaComponentException,
                                                        RollbackException {
        if ( preparedSql == null ) {
            throw new QueryParserException("ERR.018.002.0061", TextManager.INSTANCE.getText("ERR.018.002.0061")); //$NON-NLS-1$  //$NON-NLS-2$
        } 

        return execute(transaction, preparedSql, timeout);
    }
    
    /** convenience method to implement execution of a Query, and then return the
      * results.
      * @param userTransaction UserTransaction to be used w/ query.  Can be null.
      * @param sql String - the query to be executed.
      */
    private Results executeInternalSynch(UserTransaction userTransaction, final String sql, final long timeout) throws QueryParserException,
                                                                                        QueryValidatorException,
                                                                                        QueryResolverException,
                                                                                        QueryPlannerException,
                                                                                        BrabeLiaComponentException,
                                                                                        InvalidSessionException,
                                                                                        QueryTimeoutException {
        // create a ResultsListener to close over the blockedResults object.
        // Pass this listener into executeInternalAsynch.  After the
        // Request is passed off, we block on lock's wait() method
        // until either blockedResults is non-null, the query is canceled, or 
        // the query times out. 
        ResultsListener listener = new ResultsListener() {
            public void notify(Results results) {
                // Setting the results and signaling under the same lock means the waiter cannot
                // miss the wakeup between its null check and its wait.
                synchronized(lock) {
                    blockedResults = (ResultsImpl)results;
                    lock.notify();
                }
            }
        };

        executeInternalAsynch(userTransaction, sql, listener, timeout);
        
        // status 4 means timed out, status 3 means canceled
        int commandStatus;

        synchronized(lock) {
            commandStatus = getCommandStatus().getStatus();
	        // Status is tested before the first wait, so a timeout or cancel that already happened
	        // does not leave the thread waiting. The timeout and cancel callbacks notify lock, so
	        // the loop re-reads the status.
	        while ((blockedResults == null) && (commandStatus != 4) && (commandStatus != 3)) {
	            try {
	                // An interrupt only causes the condition to be checked again; the thread keeps
	                // waiting.
	                lock.wait();
	            } catch (InterruptedException ie) {
	            }
	            // re-fetch the command status on each loop iteration
	            // in case the status has changed.
	            commandStatus = getCommandStatus().getStatus();
	        }
        }
            
       // Results may carry a server exception. The transaction is ended with true only when they
       // carry none.
       if ( blockedResults != null ) {
            if( blockedResults.getException() == null ) {
                endTransaction(true);
            } else {
                endTransaction( false );
            }
            return blockedResults;
        }
        
        // No results arrived, so deliverResponse never stopped the timer; it is stopped here
        // instead.
        stopTimer();
            
        // blockedResults must be null, if we're here ...
        // so cancel or timeout must have occurred.
        commandClosed();

        // A timeout or cancel always ends the transaction with false before the exception is
        // thrown.
        endTransaction(false);

        // timeout
        if(commandStatus == 4) {
            throw new QueryTimeoutException("ERR.018.002.0062", "TIMEOUT: " + TextManager.INSTANCE.getText("ERR.018.002.0062")); //$NON-NLS-1$  //$NON-NLS-2$
        }

        // cancel
        if(commandStatus == 3) {
            // A cancel is also reported as QueryTimeoutException and differs only in its message
            // key and "CANCELED: " prefix.
            throw new QueryTimeoutException("ERR.018.002.0092", "CANCELED: " + TextManager.INSTANCE.getText("ERR.018.002.0092")); //$NON-NLS-1$  //$NON-NLS-2$
        }
        // the wait loop only ends on results, timeout or cancel, so this is not reached
        return null;
    }

    /**
      * @param userTransaction UserTransaction to be used w/ query.  Can be null.
      * @param sql String - the query to be executed.
      * @throws InvalidSessionException 
      */
    private void executeInternalAsynch(UserTransaction userTransaction, final String sql, final ResultsListener resultsListener, 
        final long timeout) throws QueryParserException, 
                                    QueryValidatorException,
                                    QueryResolverException,
                                    QueryPlannerException,
                                    InvalidSessionException,
                                    BrabeLiaComponentException {

        // Stored before submission, because deliverResponse calls getResultsListener() and may run
        // as soon as the request is submitted.
        setResultsListener(resultsListener);

        ResponseEventListener eventListener = new ResponseEventListener() {
            public void deliverResponse(Response response) {
                ProfilerUtil.recordClientPoint("CL_R", response); //$NON-NLS-1$
                stopTimer();

                // An error response that arrives after results already exist is attached to those
                // results and closes them; the listener is not notified again. An error with no
                // prior results still builds results and notifies, so the caller sees it through
                // getException().
                if(response.getException() != null && getResults() != null) {
                    ResultsImpl results = getResults();
                    results.setException(response.getException());
                    results.close();
                } else {

                    ResultsImpl resultsImpl = null;
                    // A partial response is wrapped in CursorResultsImpl and a complete one in
                    // AllResultsImpl.
                    if(response.isPartialResults()) {
                        resultsImpl =  new CursorResultsImpl(QueryImpl.this, response);
                    } else {
                        resultsImpl = new AllResultsImpl(QueryImpl.this, response);
                    }

                    setResults(resultsImpl);

                    // notify StatementImpl that the results came
                    commandResultsReceived(response.getRequestID(), resultsImpl);

                    getResultsListener().notify(resultsImpl);
                }
            }
        };

        // Create request and initialize its properties
        Request request = new Request();
        // A non-null preparedSql takes precedence over the sql argument and is sent with the
        // current parameter values, whichever execute form was called.
        if ( preparedSql != null ) {
            request.setCommand( new SQLQuery(preparedSql) );
            request.setIsPreparedStatement( true );
            request.setParameterValues( getParameterValues() );
        } else {
            request.setCommand( new SQLQuery(sql) );
        }

        // If transaction is null then autocommit transaction mode, so
        // create the transaction automatically as required
        if(userTransaction == null) {
            // May still return null, in which case the request carries no transaction.
            userTransaction = checkAutoTransactionMode(request);
        }

        if(userTransaction != null) {
        	try {
                // Only UserTransactionWrapper instances work here; any other UserTransaction fails
                // the cast.
                UserTransactionWrapper txnWrapper = (UserTransactionWrapper) userTransaction;
                request.setQueryServiceID(txnWrapper.getQueryServiceID());                
                request.setUserTransaction(txnWrapper.getTransaction());
            } catch (XATransactionException e) {
                throw new BrabeLiaComponentException(e, "ERR.018.002.0063", TextManager.INSTANCE.getText("ERR.018.002.0063")); //$NON-NLS-1$  //$NON-NLS-2$
            }
        }
        
        request.setStylesheet(this.styleSheet);

        copyPropertiesToRequest(request);
        
        // This call will throw InvalidSessionException if the connection has been closed
        EventReceiver eventReceiver = getConnectionImpl().getEventReceiver();
        // The listener is registered before submission so the response can be routed to it. Its ID
        // travels with the request.
        Object listenerID = eventReceiver.addResponseEventListener(eventListener);
        request.setResponseReceiver(eventReceiver);
        request.setListenerID(listenerID);
        setResponseEventListener(eventListener);

        // Marked as executing before submission and as executed only after the request ID and
        // timer are set.
        commandExecuting(); 
        ProfilerUtil.recordClientPoint("CL_S", request); //$NON-NLS-1$

        // Submit request
        RequestID reqID = getConnectionImpl().submitRequest(request);

        // Split out request id inside request to eliminate overwriting data
        // This get a RequestID which is receieved by the server and added on the
        // executed result
        setRequestID(reqID);

        // start up a timer that will interrupt the processor thread when
        // it times out.  Timer will be stopped when the results are
        // received, in deliverResponse()
        startTimer(timeout * 1000, reqID);

        commandExecuted(reqID);
    }

    /** called by Statement when timer fires.
     * @see com.brabelia.server.apiimpl.StatementImpl#timeoutOccurred(java.lang.Object)
     */
    protected void timeoutOccurred(Object ID) {
        super.timeoutOccurred(ID);

        // We must notify so that the thread sleeping in execute() wakes up
        synchronized(lock) {
            // Wakes the thread blocked in executeInternalSynch so it re-reads the status and stops
            // waiting.
            lock.notifyAll();
        }
    }

    /// Called by StatementImpl.cancel() to notify the query implementation that the command has been
    /// canceled.  For notification purposes this is the same as a timeout.
    protected void cancelOccurred() {
        // We must notify so that the thread sleeping in execute() wakes up
        synchronized(lock) {
            lock.notify();
        }
    }

    /**
     * Lines are joined with their terminators dropped; for example "<a>" and "</a>" on two lines
     * become "<a></a>". The reader is not closed here.
     */
    public void attachStylesheet(Reader reader) throws IOException {
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer();

        while (true) {
            String line = bufferedReader.readLine();
            if (line == null) {
                break;
            }
            buffer.append(line);
        }

        this.styleSheet = buffer.toString();
    }

    public void clearStylesheet() {
        this.styleSheet = null;
    }

}
