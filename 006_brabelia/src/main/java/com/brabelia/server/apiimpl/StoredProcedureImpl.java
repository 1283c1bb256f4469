/*
 * Runs a named stored procedure and blocks the caller until the server answers, the command times
 * out or it is cancelled. execute resets the previous command, then executeInternalSynch installs
 * a ResultsListener and waits on lock while executeInternalAsynch builds a Request from the stored
 * parameters and submits it. The response listener builds cursor or full results, records where
 * OUT, INOUT and return values sit among the result elements, and wraps the results so getValue
 * can read those values by procedure parameter index. A response error is kept in responseError
 * and thrown from the waiting thread.
 */
package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.query.QueryMetadataException;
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
import com.brabelia.api.server.Results;
import com.brabelia.api.server.ResultsListener;
import com.brabelia.api.server.StoredProcedure;
import com.brabelia.common.properties.TextManager;
import com.brabelia.query.sql.lang.SPParameter;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.Response;
import com.brabelia.server.serverapi.callback.EventReceiver;
import com.brabelia.server.serverapi.callback.ResponseEventListener;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class StoredProcedureImpl extends StatementImpl
    implements StoredProcedure {

    /**
     * Written by the results listener on the response thread and read by the caller after the
     * wait; null until a response with results arrives.
     */
    private Results blockedResults = null;
    /**
     * Guards the wait in executeInternalSynch; the results listener, timeoutOccurred and
     * cancelOccurred notify it to release the caller.
     */
    private final Object lock = new Object(); // Used by synchronous execute

    private Map mapOfParameters;
    private String procedureName;
	/**
	 * Tells a delivered null result, as on the error path, apart from a response that has not
	 * arrived yet, so the caller does not wait after the listener has already run.
	 */
	private boolean noResults;
    private BrabeLiaComponentException responseError;
    
    /**
     * Filled only while empty, so the mapping built from the first response is reused for every
     * later execution of this statement.
     */
    private Map outParamIndexMap = new HashMap(3); // Map procedure param index to results index

    //==========================================================
    // Constructor methods

    public StoredProcedureImpl(BrabeLiaServerConnectionImpl connection, String procedureName)
        throws BrabeLiaComponentException {
        super(connection);
        try {
            // setProcedureName only stores the name, and initParameters starts an empty map so
            // generateStoredProcedureCommand always has a map to iterate.
            setProcedureName(procedureName);
        } catch(QueryMetadataException qme) {
            throw new BrabeLiaComponentException(qme, "ERR.018.002.0073", TextManager.INSTANCE.getText("ERR.018.002.0073")); //$NON-NLS-1$ //$NON-NLS-2$
        }
        initParameters();
        noResults = false;
    }

    //==========================================================
    // Execute method

    public void execute( int timeout )
        throws QueryParserException,
            QueryValidatorException,
            QueryResolverException,
            QueryPlannerException,
            StatementExecutionException,
            BrabeLiaComponentException,
            InvalidSessionException, 
            QueryTimeoutException {

        // check to see if the Procedure is already executed or not
        if( !commandCanExecute() ) {
            // Only a READY statement may execute, so a closed one is rejected with its status in
            // the message.
            throw new StatementExecutionException("ERR.018.002.0074", TextManager.INSTANCE.getText("ERR.018.002.0074", new Integer(getStatus()))); //$NON-NLS-1$ //$NON-NLS-2$
        }

        // close the statement if there are any results

        commandClosed();

        // commandClosed has just run endCommand, which cancels a pending request, clears commandID
        // and returns to READY; if a transaction of this statement is still live it returns early
        // and leaves that state in place.
        executeInternalSynch( timeout );
    }

    //==========================================================
    // Get Results method
    public Results getResultSet()
        throws QueryResultsException,
            NoResultsException,
            InvalidatedResultsException {
        // null until the listener stores results, and still null after an error, timeout or
        // cancel.
        return blockedResults;
    }

    //==========================================================
    // Methods to access paramaters

    public void setValue(int index, Object value) {
        // Unlike the superclass method, no index check runs here and values go into
        // mapOfParameters, so getParameterValues never sees them; a second value for the same
        // index replaces the first.
        if(mapOfParameters == null) {
            mapOfParameters = new HashMap();
        }
        StoredProcedureParameterImpl parameter = new StoredProcedureParameterImpl(index, value);
        mapOfParameters.put(new Integer(parameter.getIndex()), parameter);
    }

    public void clearParameters() {
        initParameters();
    }

    /**
     * Reset the parameter map to an empty one.
     */
    public void initParameters(){
        mapOfParameters = new HashMap();
    }

	public Map getParameters(){
		return this.mapOfParameters;
	}
	
	private StoredProcedureParameterImpl getParameter(int index){
		return (StoredProcedureParameterImpl)mapOfParameters.get( new Integer(index) );
	}

	public Object getValue(int index){
		// Only indexes recorded as OUT, INOUT or return parameters from a received response are
		// accepted; any other index raises IllegalArgumentException.
		Object indexInResults = outParamIndexMap.get( new Integer(index) );
		if( indexInResults == null ) {
			throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0075", new Integer(index))); //$NON-NLS-1$
		}

		Object value = null;
		try {
			// Requires an execution that produced results; any failure, including null results,
			// surfaces as a RuntimeException carrying only the message.
			value = ((StoredProcedureResultsImpl)getResultSet()).
                getOutputParamValue( (Integer)indexInResults );
		} catch(Exception e) {
		    throw new RuntimeException(e.getMessage());
		}
		return value;
	}

    //==========================================================
    // Methods to access stored procedure

	public void setProcedureName(String procedureName)
        throws BrabeLiaComponentException, QueryMetadataException {
        this.procedureName = procedureName;
	}

	public String getProcedureName(){
		return this.procedureName;
	}

    //==========================================================
    // Command lifecycle

    protected void timeoutOccurred(Object ID) {
        // The superclass ends the command with the timed-out status; notifyAll then releases the
        // caller, which returns with no results and no error.
        super.timeoutOccurred(ID);
        synchronized(lock) { lock.notifyAll(); }
    }

    protected void cancelOccurred() {
        // Wakes one thread waiting on lock after a cancel.
        synchronized(lock) { lock.notify(); }
    }

    //==========================================================
    // Internal helper methods

    /**
     * Submit this command and wait for the response.
     */
    private void executeInternalSynch( int timeout )
        throws QueryParserException,
            QueryValidatorException,
            QueryResolverException,
            QueryPlannerException,
            InvalidSessionException,
            BrabeLiaComponentException, 
            QueryTimeoutException {

        // Reset state
        blockedResults = null;
        // Reset before submission so values left by an earlier execution cannot end the wait
        // early.
        responseError = null;
        noResults = false;
        ResultsListener listener = new ResultsListener() {
            public void notify(Results results) {
                // The fields are set before notifyAll is called under the lock, so the caller,
                // checking under the same lock, sees them.
                blockedResults = (ResultsImpl)results;
                if( blockedResults == null ){
                	noResults = true;
                } else {
                	noResults = false;
                }
                synchronized(lock) {
                    lock.notifyAll();
                }
            }
        };
        
        executeInternalAsynch(listener, timeout);

        // Wait for results
        synchronized(lock) {
            // Checking under the lock lets a response that arrived earlier skip the wait; an
            // interrupt restores the thread's interrupt flag and stops waiting.
            if( blockedResults == null && !noResults && responseError == null) {
                try {
                    lock.wait();
                } catch(InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        
        // Throw any exception that occurred
        if(responseError != null) {
            // An error stored by the response listener is rethrown here on the caller's thread.
            throw responseError;
        }
    }//executeInternalSynch

    /**
     * Submit this command and return once it has been accepted by the server.
     * The listener will be notified on arrival of the response.  If we get
     * an exception on submission, we will throw that exception and NOT notify
     * the listener.
     */
    private void executeInternalAsynch(ResultsListener resultsListener, int timeout)
        throws QueryParserException,
            QueryValidatorException,
            QueryResolverException,
            QueryPlannerException,
            InvalidSessionException,
            BrabeLiaComponentException {

        setResultsListener(resultsListener);

        // Create response event listener
        ResponseEventListener eventListener = new ResponseEventListener() {
            public void deliverResponse(Response response) {
                
                // Make results and deliver to listener
                ResultsImpl resultsImpl = null;
                // The alarm is stopped first so a late timeout cannot end a command whose response
                // has arrived.
                stopTimer();

                if(response.errorOccurred()) {
                    responseError = new BrabeLiaComponentException(response.getException(), "ERR.018.002.0076", TextManager.INSTANCE.getText("ERR.018.002.0076", response.getException().getMessage()) ); //$NON-NLS-1$ //$NON-NLS-2$
                } else {

					List listOfParameters = response.getParameters();
					// The first loop takes the column count of the first result set parameter, the
					// second maps OUT and INOUT parameters in list order after those columns, and
					// the third adds the first return parameter. Example: 4 result set columns,
					// OUT at index 2 and INOUT at index 3 map to 4 and 5, and a return parameter
					// at index 4 maps to 6.
					if(listOfParameters != null && outParamIndexMap.isEmpty()) {
						int resultSetSize = 0;
						Iterator iteratorOfParameters = listOfParameters.iterator();
						while(iteratorOfParameters.hasNext()) {
							SPParameter parameter = (SPParameter)iteratorOfParameters.next();
							// result set parameter
							if(parameter.getParameterType() == 5) {
								resultSetSize = parameter.getResultSetColumns().size();
								break;
							}
						}

						int count = 0;
						iteratorOfParameters = listOfParameters.iterator();
						while(iteratorOfParameters.hasNext()) {
							SPParameter parameter = (SPParameter)iteratorOfParameters.next();
							if(parameter.getParameterType() == 1) {
								// Then the IN parameter does not belong in results
								continue;
							}
							// OUT and INOUT parameters
							if(parameter.getParameterType() == 2 ||
								parameter.getParameterType() == 3) {
								outParamIndexMap.put(new Integer(parameter.getIndex()), new Integer(resultSetSize + count));
								count++;
							}
						}

						// Set up the return placeholder name as part of the Map
						iteratorOfParameters = listOfParameters.iterator();
						while(iteratorOfParameters.hasNext()) {
							SPParameter parameter = (SPParameter)iteratorOfParameters.next();
							if(parameter.getParameterType() != 4) {
								continue;
							} else {
								outParamIndexMap.put(new Integer(parameter.getIndex()), new Integer(resultSetSize + count));
								count++;
								break;
							}
						}
					}

					// Partial-results responses get CursorResultsImpl, others AllResultsImpl.
					if(response.isPartialResults()) {
						resultsImpl = new CursorResultsImpl(StoredProcedureImpl.this, response);
					} else {
						resultsImpl = new AllResultsImpl(StoredProcedureImpl.this, response);
					}
					if(!outParamIndexMap.isEmpty()) {
						// always going to be a StoredProcedureResultsImpl
						try {
							// Passes the element count minus the number of mapped output
							// positions: 7 elements with 3 mapped values gives 4, the result set
							// columns that come before the output values.
							int elementsCount = resultsImpl.getMetadata().getElementCount();
							resultsImpl = new StoredProcedureResultsImpl(resultsImpl,
                                elementsCount - outParamIndexMap.size());
						} catch(Exception e) {
							responseError = new BrabeLiaComponentException(e, "ERR.018.002.0076", TextManager.INSTANCE.getText("ERR.018.002.0076", e.getMessage()) ); //$NON-NLS-1$ //$NON-NLS-2$
							// On failure the caller is released with null results and the stored
							// error, and the RuntimeException ends this method before the later
							// notify.
							getResultsListener().notify(null);
							throw new RuntimeException(e.getMessage());
						}
					}
					setResults(resultsImpl);
					// commandResultsReceived uses the commandID that commandExecuted set at the
					// end of executeInternalAsynch.
					commandResultsReceived(response.getRequestID(), resultsImpl);
                }
                
                // Results may be null, if an exception occurred
                getResultsListener().notify(resultsImpl);
            }
        };

        // Generate the query command
        com.brabelia.query.sql.lang.StoredProcedure storedProcedureCommand = generateStoredProcedureCommand();

        // Construct the request
        Request request = new Request();
        request.setCommand(storedProcedureCommand);
        copyPropertiesToRequest(request);

        // Register the listener
        EventReceiver eventReceiver = getConnectionImpl().getEventReceiver();
        // The listener ID goes on the request so the event receiver can route the response back to
        // this listener, and the listener is kept so close can unregister it.
        Object listenerID = eventReceiver.addResponseEventListener(eventListener);
        request.setResponseReceiver(eventReceiver);
        request.setListenerID(listenerID);
        setResponseEventListener(eventListener);

        // The status turns to EXECUTING before submission. The request ID is then stored so cancel
        // can target it, the timer starts with the seconds converted to milliseconds (0 means
        // none), and commandExecuted sets READY.
        commandExecuting();

        // Submit request
        RequestID reqID = getConnectionImpl().submitRequest(request);
        setRequestID(reqID);

        // Start timer
        startTimer( timeout * 1000, reqID );

        commandExecuted(reqID);

    }//executeInternalAsynch()

    private com.brabelia.query.sql.lang.StoredProcedure generateStoredProcedureCommand() {

        com.brabelia.query.sql.lang.StoredProcedure generatedCommand = new com.brabelia.query.sql.lang.StoredProcedure();
        generatedCommand.setProcedureName(getProcedureName());

		// Parameters are taken in HashMap key order, not by index; each
		// StoredProcedureParameterImpl builds its own SPParameter, which is set on the command.
		Set keySet = getParameters().keySet();

		Iterator iteratorOfParameterKeys = keySet.iterator();
        while(iteratorOfParameterKeys.hasNext()) {
            Integer index = (Integer)iteratorOfParameterKeys.next();
            StoredProcedureParameterImpl param = getParameter(index.intValue());
            SPParameter generatedParameter = param.generateSPParameter();
	    	generatedCommand.setParameter(generatedParameter);
		}

		return generatedCommand;
	}//generateStoredProcedureCommand()

}//StoredProcedureImpl
