package com.sap.engine.services.dsr;

import com.sap.jdsr.writer.DsrIPassport;

import java.util.Collection;

/**
 * Write operations for a single DSR component instance.
 *
 */
public interface DSRComponent {

    /**
     * Resets all values of a component.
     *
     * @throws DSRException If the component could not be resetted.
     */
    public void reset() throws DSRException;

    /**
     * Sets the file write buffer size.
     *
     * @param _buff_size Buffer size
     */
    public void setBufferSize(int _buff_size);

    /**
     * Sets the maximum number of saved files.
     *
     * @param _maxFileNumber Maximum number of files
     */
    public void setMaxFileNumber(int _maxFileNumber);

    /**
     * Gets the component name.
     *
     * @return String
     */
    public String getName();

    /**
     * Gets the component static data.
     *
     * @return ComponentStaticData
     */
    public ComponentStaticData getStaticData();

    /**
     * Adds a linked J2EE Server instance to the static data set.
     *
     * @param _systemID a linked J2EE Server instance
     */
    public void addLinkedSystem(String _systemID);

    /**
     * Adds a linked J2EE Server collection to the static data set.
     *
     * @param _systemIDs Collection filled with J2EE Server instances
     */
    public void addLinkedSystems(Collection _systemIDs);

    /**
     * Registers the component to the SCR.
     *
     * @throws DSRException Thrown if the DSR component could not be registered.
     */
    public void registerToSCR() throws DSRException;

    /**
     * Checks if a component is still registered.
     *
     * @return boolean True if a component is registered, false otherwise
     */
    public boolean isRegistered();

    /**
     * Starts a new action.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport startAction(DsrIPassport _passport,
                                    String _svc_type, String _action_type, String _action_name,
                                    String _userid, String _sessionid, String _clientip,
                                    long _start_time, long _cpu_time)
        throws DSRException;

    /**
     * Ends an action.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport endAction(long _end_time, int _txbytes, int _rxbytes, boolean _success)
        throws DSRException;

    /**
     * Drops a certain action and its sub entries from the file.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport dropAction();

    /**
     * Starts an external subcall call.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport startExternalCall( String _extDestinat, String _extSystemType, String _externalSystem,String _target,
                                           long _relative_starttime, long _cpu_time )
        throws InvalidActionStateException;

    /**
     * Ends an external call.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport endExternalCall(long _relative_starttime, long _cpu_time)
        throws InvalidActionStateException;

    /**
     * Add an aggregated external call.
     * @param _extSystem a string representing the external system
     * @param subCallsCount
     * @param relativeSubcallsIncreased
     * @param cpuSubcallsIncreased
     * @param receivedBytes
     * @return DsrIPassport Currently valid write token
     * @throws InvalidActionStateException
     */
    public DsrIPassport addAggregatedExternalCall( String _extDestinat, String _extSystemType, String _extSystem, String _target,
                                                   int subCallsCount, long relativeSubcallsIncreased, long cpuSubcallsIncreased, long receivedBytes )
        throws InvalidActionStateException;

    /**
     * Starts an internal sub call.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport startInternalCall( String _internalSystem, String _target,
                                           long _relative_starttime, long _cpu_time )
        throws InvalidActionStateException;

    /**
     * Ends an internal sub call.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport endInternalCall(long _relative_starttime, long _cpu_time)
        throws InvalidActionStateException;

    /**
     * Sets a trace level for a component.
     *
     * @param _traceLevel with AC < FS < US < TR. This means: AC-only ACtion information. FS-Functional
     * (and action) information. US-User sensitive (includes all Functional and ACtion details). TR-TRace
     * (includes all: Functional and ACtion details).
     */
    public void setTraceLevel(int _traceLevel);

    /**
     * Gets the trace level of a component.
     *
     * @return int The current trace level
     */
    public int getTraceLevel();

    /**
     * Writes a trace message to the current action.
     * @param _className String trace message class
     * @param _methodName String trace message method
     * @param _params Object[] Message parameters
     * @param _bundle String trace message bundle for message parsing
     * @param _msg String traced message
     * @param _msgId String message identifier
     * @param _severity int message severity
     * @return DsrIPassport current valid write token
     * @throws UnknownTransactionException
     */
    public DsrIPassport writeTraceMessage(String _className, String _methodName, Object[] _params,
    		                              String _bundle, String _msg, String _msgId, int _severity ) throws UnknownTransactionException;
    
    /**
     * Writes a trace message to a given action related to another passport token than the current one.
     * 
     * @param _passport passport to be used for writing 
     * @param _className trace message class
     * @param _methodName trace message method
     * @param _params message parameters
     * @param _bundle trace message bundle for message parsing
     * @param _msg trace message
     * @param _msgId message identifier
     * @param _severity int message severity
     * @return DsrIPassport current valid write token.
     * @throws UnknownTransactionException
     */
    public DsrIPassport writeTraceMessage(DsrIPassport _passport, String _className, String _methodName, Object[] _params,
            							  String _bundle, String _msg, String _msgId, int _severity ) throws UnknownTransactionException;
    
    /**
     * Gets the current valid action passport structure.
     *
     * @return DsrIPassport Currently valid write token
     */
    public DsrIPassport getCurrentPassport();

    /**
     * Closes the current component on shutdown.
     *
     * @return DsrIPassport array containing closure information:
     * <pre>
     * [0] - currently valid action passport
     * [1] - closed transaction inside the corresponding action, 0-means no transaction was closed.
     * </pre>
     *
     * @throws DSRException in case of component shutdown failure
     */
    public DsrIPassport[] onShutdown() throws DSRException;

    /**
     * Closes an external call leaving the current action id unchanged.
     *
     * @param _passport write access token to close
     *
     * @return DsrIPassport The passport currently valid inside closed external call scope
     */
    public DsrIPassport closeTransaction(DsrIPassport _passport) throws DSRException;

    /**
     * Closes an external call leaving the current action id unchanged.
     *
     * @param _passport write access token to close
     *
     * @return DsrIPassport The passport currently valid inside closed external call scope
     */
    public DsrIPassport closeTransaction(DsrIPassport _passport,
                                         String _actionType, String _actionName, String _sessionID, String _userClientIP)
        throws DSRException;

    /**
     * Checks if there is an opened action at the current state of the component's internal stack.
     *
     * @return true if currently inside an opened action
     */
    public boolean isActionOpen();

    /**
     * Gets a new Transaction ID for using in pre-end call.
     *
     * @return String The new transaction ID
     */
    public String getNewTransID();
    
    /**
     * Flushes the current DSR component to file.
     * 
     * @return true if the component could be flushed, false otherwise.
     */
    public boolean flush();
}
