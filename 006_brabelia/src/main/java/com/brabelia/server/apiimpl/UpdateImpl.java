package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.BrabeLiaException;
import com.brabelia.api.exception.BrabeLiaProcessingException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryPlannerException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.InvalidatedResultsException;
import com.brabelia.api.exception.server.NoResultsException;
import com.brabelia.api.exception.server.QueryResultsException;
import com.brabelia.api.exception.server.QueryTimeoutException;
import com.brabelia.api.exception.server.StatementExecutionException;
import com.brabelia.api.server.PreparedUpdate;
import com.brabelia.api.server.Results;
import com.brabelia.api.server.ResultsListener;
import com.brabelia.api.server.Update;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.xa.XATransactionException;
import com.brabelia.query.sql.lang.SQLQuery;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.callback.EventReceiver;
import com.brabelia.server.serverapi.callback.ResponseEventListener;
import com.brabelia.server.transaction.UserTransactionWrapper;

import java.util.ArrayList;
import java.util.Collection;

import javax.transaction.RollbackException;
import javax.transaction.UserTransaction;

/**
 * Runs update statements synchronously on top of the asynchronous request path. Each execute
 * blocks on lock until results arrive, a response error is recorded, or the command reaches status
 * 4 or 3.
 */
final class UpdateImpl extends StatementImpl implements Update, PreparedUpdate {

	/**
	 * Written by the results listener on the delivering thread and read by the waiting thread. It
	 * is cleared at the start of every synchronous execution so an earlier result cannot end the
	 * next wait.
	 */
	private Results blockedResults = null;
	private final Object lock = new Object();
	/**
	 * Set on every execution: true for the transactional execute, false for execute(String).
	 * cancel() reads it, so after execute(String) a cancel does nothing.
	 */
	private boolean cancelAllowed = true;
	private BrabeLiaComponentException responseError = null;

	public UpdateImpl(BrabeLiaServerConnectionImpl connection) {
		super(connection);
	}

    public void cancel(){
        if (cancelAllowed) {
            super.cancel();
        }
    }

	/**
	 * Execute the SQL statement, using the given transaction, to update the underlying data store.  
	 * The query is resolved and optimized prior to execution.
	 * This query is subject to any processing limitations set or buffer limits set on this connection. 
	 * @throws IllegalArgumentException if sql or transaction is null
	 * @throws QueryResolverException if an error occurs during resolution
	 * @throws QueryValidatorException if the query references an invalid symbol
	 * @throws QueryParserException if an error occurs during parsing
	 * @throws QueryPlannerException if an error occurs during query planning
	 * @throws StatementExecutionException if an error occurs during execution of the query
	 * @throws BrabeLiaComponentException if an error occurs communicating with the source
	 * @throws BrabeLiaProcessingException if an error occurs processing results
	 * @throws InvalidSessionException if current session is not valid
     * @throws RollbackException if a timeout occurs on this command.  The UserTransaction should be rolled back after this exception  
	 * @return the number of rows affected by the update
	 */
	public int execute(UserTransaction transaction, String sql, int timeout) throws QueryParserException, QueryValidatorException, QueryResolverException, QueryPlannerException, StatementExecutionException, BrabeLiaComponentException, BrabeLiaProcessingException, InvalidSessionException, RollbackException {
		if (sql == null) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0050"));
		}
        if (transaction == null) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0059"));
        }
		
		this.checkSqlType(sql, false);
		
        Results results = null;
		if(this.commandCanExecute()) {
			this.commandClosed();
			// Set before submission so a cancel that arrives during this execution is forwarded to
			// the superclass.
			this.cancelAllowed = true;
            try {
			    results = this.executeInternalSynch(transaction, sql, timeout);
            } catch (QueryTimeoutException e) {
                // A timeout on a transactional execute is reported as RollbackException. The
                // caller is expected to roll back the UserTransaction.
                throw new RollbackException(TextManager.INSTANCE.getText("ERR.018.002.0083"));
            }
		}else {
			throw new StatementExecutionException("ERR.018.002.0082", TextManager.INSTANCE.getText("ERR.018.002.0082", getStatus()));
		}

		//add the transaction to the transaction map so that it can be closed
		//when the connection closes (along with this statement)
		Collection values = new ArrayList();
		// Transactions accumulate per statement. Every successful execute appends, so the same
		// transaction is added again if it is used twice.
		if (transactionMap.containsKey(this)) {
			values = (Collection) transactionMap.get(this);
		}
		values.add(transaction);
		transactionMap.put(this, values);

		try {
			// The update count is read as an Integer from the first column of the first row.
			// executeInternalSynch either returns results or throws, so results is set here.
			results.next();
			Integer count = (Integer) results.getValue(0);
			return count.intValue();
		} catch (QueryResultsException qre) {
			// The exception carried by the results is preferred. A processing exception is
			// rethrown as is; any other type is wrapped with its message.
			BrabeLiaException realException = results.getException();
			if (realException == null) {
				throw new BrabeLiaProcessingException("ERR.018.002.0084", TextManager.INSTANCE.getText("ERR.018.002.0084"));
			} else if (realException instanceof BrabeLiaProcessingException) {
				throw (BrabeLiaProcessingException)realException; 
			} else {
				throw new BrabeLiaProcessingException(realException, "ERR.018.002.0085", TextManager.INSTANCE.getText("ERR.018.002.0085", realException.getMessage()));
			}
		}catch(InvalidatedResultsException ire) {
			// Invalidated results are reported the same way as a timeout, so the caller rolls back
			// in both cases.
			throw new RollbackException(TextManager.INSTANCE.getText("ERR.018.002.0083"));
		}catch(NoResultsException nre){
			throw new BrabeLiaProcessingException("ERR.018.002.0086", TextManager.INSTANCE.getText("ERR.018.002.0086"));
		}
	}
	
	/**
	 * Execute the SQL statement to update the underlying data store.  
	 * The query is resolved and optimized prior to execution.
	 * This query is subject to any processing limitations set or buffer limits set on this connection. 
	 * @throws IllegalArgumentException if sql is null
	 * @throws QueryResolverException if an error occurs during resolution
	 * @throws QueryValidatorException if the query references an invalid symbol
	 * @throws QueryParserException if an error occurs during parsing
	 * @throws QueryPlannerException if an error occurs during query planning
	 * @throws StatementExecutionException if an error occurs during execution of the query
	 * @throws BrabeLiaComponentException if an error occurs communicating with the source
	 * @throws BrabeLiaProcessingException if an error occurs processing results
	 * @throws InvalidSessionException if current session is not valid
	 * @return the number of rows affected by the update
	 */
	public synchronized int execute(String sql) throws QueryParserException, QueryValidatorException, QueryResolverException, QueryPlannerException, StatementExecutionException, InvalidSessionException, BrabeLiaComponentException, BrabeLiaProcessingException {
		if (sql == null) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0050"));
		}

		this.checkSqlType(sql, false);
		
		Results results = null;
		if(this.commandCanExecute()) {
			this.commandClosed();
			// Cancel is disabled for this path.
			this.cancelAllowed = false;
            try {
			    // Passes no transaction, so executeInternalAsynch may take one from
			    // checkAutoTransactionMode.
			    results = this.executeInternalSynch(null, sql, 0);
            } catch (QueryTimeoutException e) {
                //ignored: no timeout is requested for this execution
            }
		}else {
			throw new StatementExecutionException("ERR.018.002.0082", TextManager.INSTANCE.getText("ERR.018.002.0082", getStatus()));
		}

		try {
			results.next();
			Integer count = (Integer) results.getValue(0);
			return count.intValue();
		} catch (QueryResultsException qre) {
			BrabeLiaException realException = results.getException();
			if (realException == null) {
				throw new BrabeLiaProcessingException("ERR.018.002.0084", TextManager.INSTANCE.getText("ERR.018.002.0084"));
			} else if (realException instanceof BrabeLiaProcessingException) {
				throw (BrabeLiaProcessingException)realException; 
			} else {
				throw new BrabeLiaProcessingException(realException, "ERR.018.002.0085", TextManager.INSTANCE.getText("ERR.018.002.0085", realException.getMessage()));
			}
		}catch(InvalidatedResultsException ire) {
			// With no caller transaction to roll back, invalidated or missing results become
			// StatementExecutionException instead of RollbackException.
			throw new StatementExecutionException("ERR.018.002.0087", TextManager.INSTANCE.getText("ERR.018.002.0087"));
		}catch(NoResultsException nre){
			throw new StatementExecutionException("ERR.018.002.0086", TextManager.INSTANCE.getText("ERR.018.002.0086"));
		}
		
	}

	/**
	 * Execute the PreparedUpdate, using the given user transaction, to update the underlying data store.  
	 * The query is resolved and optimized prior to execution.
     * 
	 * This query is subject to any processing limitations set or buffer limits set on this connection. 
	 * @throws IllegalArgumentException if transaction is null
	 * @throws QueryResolverException if an error occurs during resolution
	 * @throws QueryValidatorException if the query references an invalid symbol
	 * @throws QueryParserException if no prepared SQL is set or an error occurs during parsing
	 * @throws QueryPlannerException if an error occurs during query planning
	 * @throws StatementExecutionException if an error occurs during execution of the query
	 * @throws BrabeLiaComponentException if an error occurs communicating with the source
	 * @throws BrabeLiaProcessingException if an error occurs processing results
	 * @throws InvalidSessionException if current session is not valid
     * @throws RollbackException if a timeout occurs on this command.  The UserTransaction should be rolled back after this exception.  
	 * @return the number of rows affected by the update
	 */
	public int execute(UserTransaction transaction, int timeout) throws QueryParserException, QueryValidatorException, QueryResolverException, QueryPlannerException, StatementExecutionException, BrabeLiaComponentException, BrabeLiaProcessingException, InvalidSessionException, RollbackException {
		// Even when preparedSql is set, executeInternalAsynch sends it together with the parameter
		// values.
		if (preparedSql == null) {
			throw new QueryParserException("ERR.018.002.0061", TextManager.INSTANCE.getText("ERR.018.002.0061"));
		}

		return execute(transaction, preparedSql, timeout);
	}	
	
	/**
	 * Execute the query to update the underlying data store.  
	 * The query is resolved and optimized prior to execution.
	 * This query is subject to any processing limitations set or buffer limits set on this connection. 
	 * @throws QueryResolverException if an error occurs during resolution
	 * @throws QueryValidatorException if the query references an invalid symbol
	 * @throws QueryParserException if no prepared SQL is set or an error occurs during parsing
	 * @throws QueryPlannerException if an error occurs during query planning
	 * @throws StatementExecutionException if an error occurs during execution of the query
	 * @throws BrabeLiaComponentException if an error occurs communicating with the source
	 * @throws BrabeLiaProcessingException if an error occurs processing results
	 * @throws InvalidSessionException if current session is not valid
	 * @return the number of rows affected by the update
	 */
	public synchronized int execute() throws QueryParserException, QueryValidatorException, QueryResolverException, QueryPlannerException, StatementExecutionException, InvalidSessionException, BrabeLiaComponentException, BrabeLiaProcessingException {
		if (preparedSql == null) {
			throw new QueryParserException("ERR.018.002.0061", TextManager.INSTANCE.getText("ERR.018.002.0061"));
		}

		return execute(preparedSql);
	}

	/**
	 * Blocks the caller until the asynchronous request completes. It returns results, rethrows a
	 * response error, or throws QueryTimeoutException for status 4 or 3.
	 */
	private Results executeInternalSynch(UserTransaction userTransaction, String sql, int timeout) throws QueryParserException, QueryValidatorException, QueryResolverException, QueryPlannerException, InvalidSessionException, BrabeLiaComponentException, QueryTimeoutException{
		 	
		//reset this flag
		this.blockedResults = null;
		// Cleared together with blockedResults so neither value from an earlier execution can
		// satisfy the wait loop.
		this.responseError = null;
		ResultsListener listener = new ResultsListener() {				
			public void notify(Results results) {				
				// Assigned outside the lock. The waiter re-checks both fields under the lock after
				// notifyAll, so a result set just before the wait is not missed. On a response
				// error this receives null.
				UpdateImpl.this.blockedResults = (ResultsImpl)results;	
				synchronized(UpdateImpl.this.lock) {			
					UpdateImpl.this.lock.notifyAll();	
				}
			}
		};	
		
		//call asynchronous version
		executeInternalAsynch(userTransaction, sql, listener, timeout);
		
		// Status is read under the lock before waiting, so a command that already ended does not block forever.
		int commandStatus;
		synchronized(this.lock) {
			commandStatus = getCommandStatus().getStatus();
			//wait until results finish, a response error is received, or the command is interrupted (4) or timed out (3)
			while(blockedResults == null && responseError == null && (commandStatus != 4) && (commandStatus != 3)) {
				try {
					// Interrupts are swallowed. The loop re-reads the status and keeps waiting
					// until one of its exit conditions holds.
					lock.wait();
				} catch (InterruptedException e) {
				}
				commandStatus = getCommandStatus().getStatus();
			}
		}	
		
		//if we have results, return them.
		if(blockedResults != null){
			// endTransaction gets true only when the results carry no exception.
			if (blockedResults.getException() == null) {
				endTransaction(true);
			} else {
				endTransaction(false);
			}
			return blockedResults;
		//if response error occurred rethrow	
		} else if (responseError != null){
			throw responseError;
		}
		
		//the command was interrupted by the JVM
		if (commandStatus == 4) {
            // Both terminal statuses close the command and end the transaction with false before
            // throwing. The transactional execute turns this into RollbackException.
            commandClosed();
            endTransaction(false);
            throw new QueryTimeoutException("ERR.018.002.0088", TextManager.INSTANCE.getText("ERR.018.002.0088"));
		}
        //if a Statement timeout occurred, throw an exception
        if (commandStatus == 3) {
            commandClosed();
            endTransaction(false);
            throw new QueryTimeoutException("ERR.018.002.0093", TextManager.INSTANCE.getText("ERR.018.002.0093"));
        }
		// The wait loop exits only on one of the conditions handled above, so this is reached only
		// if the status changes after the loop ends.
		return null;		
	}

	private void executeInternalAsynch(UserTransaction userTransaction, String sql, ResultsListener resultsListener, int timeout) throws QueryParserException, QueryValidatorException, QueryResolverException, QueryPlannerException, InvalidSessionException, BrabeLiaComponentException{
		
		//Note that this method completes without returning anything to caller, so we do not need to check
		//commandCanExecute in here, already be done in other execute methods.
		
		setResultsListener(resultsListener);
		
		 // Runs on the delivering thread. It must record the outcome before notifying, because the
		 // waiter checks blockedResults and responseError.
		 ResponseEventListener eventListener = new ResponseEventListener(){
             public void deliverResponse(Response response) {
				
				// The timer is stopped first so a timeout cannot fire for a request that has
				// already answered.
				stopTimer();
				
				ResultsImpl results = null;
				if (response.errorOccurred()) {
                    // Stored before the listener is notified, so the waiter sees the error when
                    // notify passes null results.
                    responseError = new BrabeLiaComponentException(response.getException(), "ERR.018.002.0089", TextManager.INSTANCE.getText("ERR.018.002.0089"));
                } else {
				    //wrap results in AllResultsImpl if results are ok
			        results = new AllResultsImpl(UpdateImpl.this, response);

			        //record the received results
				    commandResultsReceived(response.getRequestID(), results);
	            }
				//return results to caller
				getResultsListener().notify(results);
			}
		};
		
		//create request
		Request request = new Request();
		// When preparedSql is set it takes precedence, and the sql argument is ignored.
		if(preparedSql != null){
			request.setCommand(new SQLQuery(preparedSql));
			request.setIsPreparedStatement(true);
			request.setParameterValues(getParameterValues());
		}else {
			request.setCommand(new SQLQuery(sql));
		}
       
        if(userTransaction == null) {
            // With no explicit transaction, auto transaction mode may supply one. If null comes
            // back, the request is sent without a transaction.
            userTransaction = checkAutoTransactionMode(request);
        }
		
		if(userTransaction != null) {
		    UserTransactionWrapper txnWrapper;
            try {
                // Any UserTransaction that is not a UserTransactionWrapper fails here with
                // ClassCastException.
                txnWrapper = (UserTransactionWrapper) userTransaction;
                request.setQueryServiceID(txnWrapper.getQueryServiceID());
                request.setUserTransaction(txnWrapper.getTransaction());
            } catch (XATransactionException e1) {
                throw new BrabeLiaComponentException(e1, "ERR.018.002.0063", TextManager.INSTANCE.getText("ERR.018.002.0063"));
            }
            
		}
		
		copyPropertiesToRequest(request);
		
		//set the eventListener as receiver
		EventReceiver eventReceiver = getConnectionImpl().getEventReceiver();
		// Registered before submitRequest so a response arriving immediately still has a listener.
		Object listenerID = eventReceiver.addResponseEventListener(eventListener);
		request.setResponseReceiver(eventReceiver);
		request.setListenerID(listenerID);
		setResponseEventListener(eventListener);
				
		//submit request, record the requestID
		RequestID reqID = getConnectionImpl().submitRequest(request);
		setRequestID(reqID);
		
		// The timeout is in seconds and the timer takes milliseconds, e.g. 30 becomes 30000.
		startTimer(timeout*1000, reqID);

		//record command execution
		commandExecuted(reqID);
	}	

    /** 
     * notify the lock
     */
    protected void timeoutOccurred(Object ID) {
        // Wakes the synchronous waiter so it re-reads the command status after a timeout.
        super.timeoutOccurred(ID);
        synchronized(this.lock) {
            lock.notifyAll();
        }  
    }
    
    protected void cancelOccurred() {
        synchronized(this.lock) {
            // Wakes one waiter so it re-reads the command status after a cancel.
            lock.notify();
        }
    }


}
