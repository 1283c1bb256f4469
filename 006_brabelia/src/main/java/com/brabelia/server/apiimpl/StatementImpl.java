/*
 * Base for statements that send requests over a BrabeLiaServerConnectionImpl, holding the
 * per-command state that subclasses move through the lifecycle hooks. A subclass checks
 * commandCanExecute and calls commandExecuting before it submits. It then records the RequestID,
 * and commandExecuted registers a CommandStatusImpl with the connection; commandResultsReceived
 * registers it again with results attached. Cancel, close, timeout and connection shutdown all
 * lead into cancel(boolean), endCommand or connectionClosed, which stop the alarm and cancel the
 * server request when shouldCancel says it is still pending; the first two also commit or roll
 * back any transaction begun by checkAutoTransactionMode. Execution properties overlay the
 * connection properties and are copied onto each Request.
 */
package com.brabelia.server.apiimpl;

import com.brabelia.api.exception.BrabeLiaComponentException;
import com.brabelia.api.exception.BrabeLiaRuntimeException;
import com.brabelia.api.exception.query.QueryParserException;
import com.brabelia.api.exception.query.QueryPlannerException;
import com.brabelia.api.exception.query.QueryResolverException;
import com.brabelia.api.exception.query.QueryValidatorException;
import com.brabelia.api.exception.security.InvalidSessionException;
import com.brabelia.api.exception.server.TransactionCreationException;
import com.brabelia.api.server.CommandID;
import com.brabelia.api.server.CommandStatus;
import com.brabelia.api.server.BrabeLiaServerConnection;
import com.brabelia.api.server.PreparedStatement;
import com.brabelia.api.server.ResultsListener;
import com.brabelia.api.server.Statement;
import com.brabelia.common.properties.TextManager;
import com.brabelia.common.util.ArgCheck;
import com.brabelia.common.util.alarm.AlarmReceiver;
import com.brabelia.query.parser.QueryParser;
import com.brabelia.query.sql.lang.SQLQuery;
import com.brabelia.server.serverapi.Request;
import com.brabelia.server.serverapi.RequestID;
import com.brabelia.server.serverapi.callback.ResponseEventListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.transaction.NotSupportedException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.UserTransaction;

abstract class StatementImpl
    implements Statement, PreparedStatement {
	
    /**
     * Set once in the constructor and cleared by close, so methods that go through
     * getConnectionImpl cannot be used after close.
     */
    private BrabeLiaServerConnectionImpl connection;
    /**
     * Created with the connection properties as defaults, so a lookup falls back to the connection
     * value and removeExecutionProperty only drops the statement-level override.
     */
    private Properties executionProperties;

    private ResultsImpl results;
    private RequestID requestID;
    private CommandID commandID;

    private ResultsListener resultsListener;
    private ResponseEventListener responseEventListener;

    private CommandStatusImpl commandStatus;

    /**
     * Keyed by the statement itself; endCommand reads the collection stored under this key and
     * treats any transaction not yet committed or rolled back as still live.
     */
    protected Map transactionMap = new HashMap();
    /**
     * Holds READY, EXECUTING or CLOSED; commandExecuted sets it back to READY after submission, so
     * EXECUTING lasts only from commandExecuting until then.
     */
    private int status;
    /**
     * Non-null only while an alarm is scheduled; stopTimer uses it to cancel that alarm.
     */
    private Object alarmID;
    
    protected String preparedSql;
    /**
     * Created on the first setValue and keyed by Integer position; getParameterValues requires the
     * keys to be exactly 1 through the map's size.
     */
    private Map parameterMap;
    /**
     * Set only when checkAutoTransactionMode begins a transaction, and cleared in endTransaction's
     * finally block so the same transaction is ended at most once.
     */
    private UserTransaction autoStartedTxn;

    private final static int READY     = 0;
    private final static int EXECUTING = 1;
    private final static int CLOSED    = 2;

    static final int DEFAULT_FETCH_SIZE = 500;

    static final String DEFAULT_CURSOR_TYPE = "FORWARD"; //$NON-NLS-1$

    static final String DEFAULT_PARTIAL_RESULTS_MODE = "false"; //$NON-NLS-1$

    static final String DEFAULT_AUTO_TXN_MODE = "OPTIMISTIC"; //$NON-NLS-1$

    static final String DEFAULT_BATCH_POLL_INTERVAL = "200"; //$NON-NLS-1$

    public StatementImpl(BrabeLiaServerConnectionImpl connection) {
        if( connection == null ) {
            throw new IllegalArgumentException(TextManager.INSTANCE.getText("ERR.018.002.0015")); //$NON-NLS-1$
        }
        this.connection = connection;
        this.executionProperties = new Properties( getConnectionImpl().getConnectionProperties() );
    }

    //==========================================================
    // Access methods

    public CommandID getCommandID() {
        return commandID;
    }

    protected CommandStatus getCommandStatus() {
        return commandStatus;
    }

    //==========================================================
    // Command lifecycle

    protected boolean commandCanExecute() {
        return status == READY;
    } 

    protected void commandExecuting() {
        status = EXECUTING;
    } 

    protected void commandExecuted(RequestID requestID) {
        // The previous command's status is removed before a new CommandIDImpl is built from the
        // request ID, so each execution replaces the status of the one before.
        if(commandID != null) {
            connection.removeCommandStatus(commandID);
        }

        commandID = new CommandIDImpl(requestID);
        commandStatus = new CommandStatusImpl(commandID, new Date());
        connection.addCommandStatus(commandStatus, false);

        status = READY;
    }

    protected void commandResultsReceived(RequestID requestID, ResultsImpl results) {
        // A new status with a fresh timestamp and the results attached is registered under the
        // current commandID, which commandExecuted must already have set.
        CommandStatusImpl commandStatus = new CommandStatusImpl(commandID, new Date());
        commandStatus.setWithResults(results);
        this.connection.addCommandStatus(commandStatus, true); // put back in
    }

    protected boolean commandIsExecuting() {
        return status == EXECUTING; 
    }

    protected boolean commandIsClosed() {
        return status == CLOSED;
    }

    protected void commandCancelled() {
        endCommand(3); // cancelled command status
    } 

    protected void commandClosed() {
        endCommand(5); // closed command status
    } 

    /**
     * Leave the command in a state that it can be executed again
     */
    private void endCommand(int cstatus) {
        // If any transaction in this statement's collection has neither committed nor rolled back,
        // endCommand returns at once: the request is not cancelled, the status is not updated, the
        // timer keeps running and the command stays as it was. Finished transactions are removed
        // from the collection as they are seen.
        if (transactionMap.size() > 0){
            Collection txs = (Collection)transactionMap.get(this);
            if (txs != null) {
                Iterator txIter = txs.iterator();
                while (txIter.hasNext()){
                    UserTransaction transaction = (UserTransaction)txIter.next();
                    if (transaction != null){
                        try{
                            int status = transaction.getStatus();
                            //since transaction has terminated (committed or rolledback, 
                            //no point of keeping in this "may be active" transaction collection
                            if (status == Status.STATUS_COMMITTED || 
                                status == Status.STATUS_ROLLEDBACK){
                                transaction = null;
                                txIter.remove();
                            } else {
                                //a transaction is still live, so the command is left as it is
                                return;
                            }
                                
                        } catch (Exception e){
                            //ignore and go on with the next transaction
                        }
                    }
                }//while
            }//if
        }
        
        // cancel(false) passes true to endTransaction, so a timeout or an internal close commits
        // the auto-started transaction rather than rolling it back.
        cancel(false);
        if(commandStatus != null) {
            commandStatus.setStatus(cstatus);
        }
        // Clearing commandID and returning to READY lets the statement be executed again, which
        // execute relies on after calling commandClosed.
        commandID = null;
        status = READY;
        
        stopTimer();
    }


    protected void startTimer(long timeout, Object ID) {
        // Any earlier alarm is cancelled first, so at most one is pending; a timeout of 0
        // schedules nothing and leaves alarmID null.
        stopTimer();
        if(timeout != 0) {
            alarmID = ID;
            // The alarm fires at the current time plus timeout milliseconds and hands the ID to
            // timeoutOccurred, which subclasses override to wake waiting callers.
            getConnectionImpl().getAlarmScheduler().scheduleAlarm(System.currentTimeMillis() + timeout, new AlarmReceiver() {
                public void alarmOccurred(Object ID) {
                    timeoutOccurred(ID);
                }
            }, ID);

        }
    }

    protected void stopTimer() {
        if(alarmID != null) {
            getConnectionImpl().getAlarmScheduler().cancelAlarm(alarmID);
            alarmID = null;
        }
    }

    protected void timeoutOccurred(Object ID) {
        endCommand(4); // timed out command status
    }

    /**
     * Hook run from cancel after the request is cancelled and the timer stopped; the default does
     * nothing.
     */
    protected void cancelOccurred() {}

    //==========================================================
    // Cancel & close

    public void cancel() {
        cancel(true);
    }

    protected void cancel(boolean isUser) {
        // Only a submitted request whose results still report shouldCancel is cancelled on the
        // server; the cancel call is best effort, and the results are closed and the status marked
        // even when it fails.
        if(shouldCancel()) {
            try {
                connection.cancelRequest(requestID, isUser);
            } catch(Exception e) {} // Just best effort

            if(results != null) {
                results.close();
            }

            if(commandStatus != null) {
                commandStatus.setStatus(3); // cancelled command status
            }

            stopTimer();

            cancelOccurred();
        }

        // Runs whether or not a request was pending: a user cancel rolls back the auto-started
        // transaction, while an internal one, as from endCommand, commits it.
        endTransaction(!isUser);
    }//cancel()

    public void close() {
        // Because close goes through cancel(true), any auto-started transaction is rolled back
        // before the statement is marked CLOSED.
        cancel(true);
        status = CLOSED;

        if(connection != null) {
            connection.statementClosed(this);
            // Remove status but leave results if user has accepted them
            if(commandID != null) {
                connection.removeCommandStatus(commandID);
            }
        }

        // Unregisters the response listener from the event receiver; a failure is ignored and
        // leaves the field set.
        if(responseEventListener != null) {
            try {
                getConnectionImpl().getEventReceiver().removeResponseEventListener(responseEventListener);
                responseEventListener = null;
            } catch(BrabeLiaComponentException e) {}
        }

        // After these references are cleared the status stays CLOSED, so commandCanExecute returns
        // false from now on.
        connection = null;
        results = null;
        requestID = null;
        resultsListener = null;
    }//close()



    /**
     * Cancel the command and update the command status.
     */
    void connectionClosed() {
    	// Unlike close, this path closes the results before asking shouldCancel, does not notify
    	// the connection or end any transaction, and keeps the connection reference.
    	if(this.getResults() != null) {
    		this.results.close();
    	}
        if( this.shouldCancel() ){
            try{
                this.connection.cancelRequest(this.getRequestID(), false);
            } catch (Exception e){
            }
        }
        stopTimer();
        synchronized(this) { 
            setStatus(CLOSED);        
        }
    }

    private boolean shouldCancel(){
        // Cases: CLOSED gives false; no RequestID gives false; a RequestID with no results yet
        // gives true; otherwise the results decide.
        if( this.getStatus() == CLOSED ){
            return false;
        } else if( this.getRequestID() != null ){
            if( this.results == null ){
                // statement not been closed
                // but the command has not yet returned
                return true;
            } else {
                return results.shouldCancel();
            }
        } else {
            // statement not been closed
            // but the command has not been executed
            return false;
        }
    }


    public BrabeLiaServerConnection getConnection() {
        return connection;
    }

    protected void checkSqlType(String sql, boolean isQuery)
        throws QueryParserException {

        int commandType = QueryParser.getCommandType(sql);
        // queries accept command types 1 and 6, updates accept 2, 3 and 4
        if(isQuery && commandType != 1 && commandType != 6) {
            throw new QueryParserException("ERR.018.002.0067", TextManager.INSTANCE.getText("ERR.018.002.0067")); //$NON-NLS-1$ //$NON-NLS-2$
        } else if(!isQuery && commandType != 2 && commandType != 3 && commandType != 4) {
            throw new QueryParserException("ERR.018.002.0068", TextManager.INSTANCE.getText("ERR.018.002.0068")); //$NON-NLS-1$ //$NON-NLS-2$
        }
    }

    //==========================================================
    // Package instance access methods
    protected BrabeLiaServerConnectionImpl getConnectionImpl() {
        return this.connection;
    }

    protected void setRequestID(RequestID requestID) {
        this.requestID = requestID;
    }

    protected RequestID getRequestID() {
        return this.requestID;
    }

    protected void setResults(ResultsImpl results) {
        this.results = results;
    }

    protected ResultsImpl getResults() {
        return this.results;
    }

    protected void setResultsListener(ResultsListener resultsListener) {
        this.resultsListener = resultsListener;
    }

    protected ResultsListener getResultsListener() {
        return this.resultsListener;
    }

    protected int getStatus() {
        return status;
    }
    
    protected void setStatus( int status ) {
        this.status = status;
    }
    protected ResponseEventListener getResponseEventListener() {
        return responseEventListener;
    }
    protected void setResponseEventListener(ResponseEventListener eventListener) {
        this.responseEventListener = eventListener;
    }
    
    //==========================================================
    // Execution properties

	public String getExecutionProperty(String property) {
		return executionProperties.getProperty(property);
	}

	public void removeExecutionProperty(String property) {
		executionProperties.remove(property);
	}
	
	public void setExecutionProperty(String property, String value) {
		executionProperties.setProperty(property, value);
	}


    //==========================================================
    //PreparedStatement methods

    public void prepare(String sql) {
        // Only stores the text; nothing is parsed or type-checked until a subclass executes it.
        ArgCheck.isNotNull(sql, TextManager.INSTANCE.getText("ERR.018.002.0050")); //$NON-NLS-1$
        preparedSql = sql;
    }

    public void setValue(int index, Object value) {
        ArgCheck.isPositive(index, TextManager.INSTANCE.getText("ERR.018.002.0069")); //$NON-NLS-1$

        if(parameterMap == null) {
            parameterMap = new HashMap();
        }
        // Setting the same index twice keeps only the last value.
        parameterMap.put(new Integer(index), value);
    }

    public void clearParameters() {
        if(parameterMap != null) {
            parameterMap.clear();
        }
    }

    protected List getParameterValues()
        throws QueryValidatorException {
        if(parameterMap != null && !parameterMap.isEmpty()) {

            int size = parameterMap.size();
            List values = new ArrayList(size);
            // Positions must run without gaps from 1: with indexes {1, 3} the size is 2, so i = 2
            // is missing and the validator exception names index 2; with {1, 2} the list is
            // [value1, value2].
            for(int i=1; i<=size; i++) {
                Integer index = new Integer(i);
                if(!parameterMap.containsKey(index)) {
                    throw new QueryValidatorException("ERR.018.002.0070", TextManager.INSTANCE.getText("ERR.018.002.0070", new Integer(i))); //$NON-NLS-1$ //$NON-NLS-2$
                }
                values.add(parameterMap.get(index));
            }

            return values;
        }

        // An empty or never-used map yields the shared immutable empty list, so callers must not
        // add to the result.
        return Collections.EMPTY_LIST;
    }

    //==========================================================
    // Executing helper methods

    protected void copyPropertiesToRequest(Request request) {

        // Each setting falls back to a default when unset, so every request gets a cursor type,
        // fetch size and flags even if the caller set none.
        String cursorType = getExecutionProperty("CursorType"); //$NON-NLS-1$
        if(cursorType == null) {
            request.setCursorType(DEFAULT_CURSOR_TYPE);
        } else {
            request.setCursorType(cursorType);
        }

        String fetchSize = getExecutionProperty("FetchSize"); //$NON-NLS-1$
        if(fetchSize == null) {
            request.setFetchSize(DEFAULT_FETCH_SIZE);
        } else { 
            try {
                // A FetchSize that is not an integer, such as "abc", falls back to 500 instead of
                // failing the request.
                request.setFetchSize(Integer.parseInt(fetchSize));
            } catch(NumberFormatException e) {
                request.setFetchSize(DEFAULT_FETCH_SIZE);
            }
        }

        String partialResultsMode = getExecutionProperty("PartialResults"); //$NON-NLS-1$
        if(partialResultsMode == null) {
            request.setPartialResults(Boolean.valueOf(DEFAULT_PARTIAL_RESULTS_MODE).booleanValue());
        } else {
            try {
                // Boolean.valueOf gives true only for "true" in any letter case; values such as
                // "yes" or "1" give false.
                request.setPartialResults(Boolean.valueOf(partialResultsMode).booleanValue());
            } catch(Exception e) {
                request.setPartialResults(Boolean.valueOf(DEFAULT_PARTIAL_RESULTS_MODE).booleanValue());
            }
        }

        String schemaMode = getExecutionProperty("SchemaMode"); //$NON-NLS-1$
        if(schemaMode == null) {
            request.setSchemaMode(false);
        } else {
            try {
                request.setSchemaMode(Boolean.valueOf(schemaMode).booleanValue());
            } catch(Exception e) {
                request.setSchemaMode(false);
            }
        }
        
        String validate = getExecutionProperty("XMLValidation"); //$NON-NLS-1$
        if ( validate == null ) {
			request.setValidationMode(false);
		} else {
			try {
				request.setValidationMode(Boolean.valueOf(validate).booleanValue());
			} catch(Exception e) {
				request.setValidationMode(false);
			}
		}

        String format = getExecutionProperty("XMLFormat"); //$NON-NLS-1$
        // XMLFormat and profileID are copied only when set, leaving the request's own value
        // otherwise.
        if ( format != null) {
			request.setXMLFormat(format);
		}
        
        String txnAutoWrapMode = getExecutionProperty("TransactionAutoWrap"); //$NON-NLS-1$

        // Copied even when null; checkAutoTransactionMode later sets the request's mode again from
        // the connection-level value.
        request.setTxnAutoWrapMode(txnAutoWrapMode);
        
        String profileID = getExecutionProperty("profileID"); //$NON-NLS-1$
        if(profileID!=null){
        	request.setProfileID(profileID);
        }
        
    }//copyPropertyToRequest()


    protected UserTransaction checkAutoTransactionMode(Request request) 
        throws QueryParserException,
            QueryValidatorException,
            QueryResolverException,
            QueryPlannerException,
            InvalidSessionException,
            BrabeLiaComponentException {

        //dont proceed, if transaction already started.
        if (getConnectionImpl().getTransactionXid() != null){
            // Returning null tells the caller that no transaction was started here.
            return null;
        }

        //check auto-transaction mode.
        String autoTxnMode = getConnection().getConnectionProperties().getProperty(
                "TransactionAutoWrap"); //$NON-NLS-1$

        // The mode comes from the connection properties, not from this statement's execution
        // properties, so setExecutionProperty does not change it.
        UserTransaction userTxn = null;
		try{
        	// ON always creates and begins a new transaction; PESSIMISTIC begins one only if the
        	// connection reports the query needs it, which requires the request command to be an
        	// SQLQuery; OFF and OPTIMISTIC start nothing and return null.
        	if (autoTxnMode.equalsIgnoreCase("ON")){ //$NON-NLS-1$
                userTxn = getConnection().createTransaction();
				userTxn.begin();
				this.autoStartedTxn = userTxn;
			} else if (autoTxnMode.equalsIgnoreCase("PESSIMISTIC")){ //$NON-NLS-1$
                
				userTxn = getConnectionImpl().getRequiredTransaction(((SQLQuery)request.getCommand()).getQuery());
				if (userTxn != null){
					userTxn.begin();
					this.autoStartedTxn = userTxn;
				}
			} else if (autoTxnMode.equalsIgnoreCase("OFF")){ //$NON-NLS-1$
				//---- No special handling required -----
			} else if (autoTxnMode.equalsIgnoreCase("OPTIMISTIC")){ //$NON-NLS-1$
				//--auto-transaction: OPTIMISTIC  is the default mode.
				//---- No special handling required -----
        	}    
       	}catch(TransactionCreationException tee){
        	// All three transaction failures are reported as the same component error carrying the
        	// request ID.
        	throw new BrabeLiaComponentException(tee, "ERR.018.002.0071", TextManager.INSTANCE.getText("ERR.018.002.0071" , request.getRequestID())); //$NON-NLS-1$ //$NON-NLS-2$
        }catch(SystemException se){
        	throw new BrabeLiaComponentException(se, "ERR.018.002.0071", TextManager.INSTANCE.getText("ERR.018.002.0071" , request.getRequestID())); //$NON-NLS-1$ //$NON-NLS-2$
        }catch(NotSupportedException nse){
        	throw new BrabeLiaComponentException(nse, "ERR.018.002.0071", TextManager.INSTANCE.getText("ERR.018.002.0071" , request.getRequestID())); //$NON-NLS-1$ //$NON-NLS-2$
        }
        request.setTxnAutoWrapMode(autoTxnMode);
        return userTxn;
         

	}

    protected void endTransaction(boolean isSucceeded) {
        // Commits when the command counts as succeeded and rolls back otherwise; a failure in
        // either is rethrown as an unchecked exception.
        if (this.autoStartedTxn != null && !this.autoStartedTxn.toString().equals("null")){ //$NON-NLS-1$
            //if local transaction terminate it.
            try{
                if (isSucceeded){
                    this.autoStartedTxn.commit();
                } else {
                    this.autoStartedTxn.rollback();
                }
            } catch (Exception e){
                throw new BrabeLiaRuntimeException(e, "ERR.018.002.0072",TextManager.INSTANCE.getText("ERR.018.002.0072")); //$NON-NLS-1$ //$NON-NLS-2$
            } finally{
                this.autoStartedTxn = null;
            }
        }
    }
}
