package com.sap.engine.services.dsr;

import com.sap.engine.lib.lang.MonitorBlock;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.jdsr.writer.DsrAdmin;
import com.sap.jdsr.writer.DsrComponentAdmin;
import com.sap.jdsr.writer.DsrFactory;
import com.sap.jdsr.writer.DsrIComponentStaticData;
import com.sap.jdsr.writer.DsrIMainRecord;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.jdsr.writer.DsrIRecordSet;
import com.sap.jdsr.writer.DsrISubRecordCall1;
import com.sap.jdsr.writer.DsrISubRecordCall2;
import com.sap.jdsr.writer.DsrISubRecordCert;
import com.sap.jdsr.writer.DsrITrace;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.Stack;

/**
 * <B>The Action concept.</B><BR/>
 * An action consists of:
 *		-	action name 
 * 		- 	start time 
 *		- 	end time
 *		-	set of calls to other DSR modules (optional)
 *		- 	certificate (optional) and a passport received from another component
 *	
 * <pre>
 * Note: the events for a certain action are expected to be 
 * recorded in a method that is
 * - started and completed in the calling thread
 * - started and completed in the same method
 * </pre>
 *
 */
public class DSRComponentImpl0 implements DSRComponent {
	/**
	 * Multiplier to get from bytes to KB.
	 */
	private final static double BYTE_MULTIPLIER = 0.001;
	
	/**
	 * Maximum write rate in records per minute; above it records
	 * are randomly skipped.
	 */
	private final static double MAX_WRITE_RATE = 300;
	
	/**
	 * Time in milliseconds over which the submit rate is measured.
	 */
	private final static long MAX_RATE_COLLECTING_TIME = 15000;
	
	/**
	 * Initial capacity of the hash map containing open actions.
	 */
	private final static int INITIAL_ACTION_CAPACITY = 100;
	
	/**
	 * Increment of the hash map containing open actions.
	 */
	private final static int ACTION_CAPACITY_INCREMENT = 13;
	
	/**
	 * Line separator as a string.
	 */
	private final static String LINE_SEPARATOR = System.getProperty("line.separator");
	
	
	/**
	 * Default action name of a technical closing.
	 */
	private final static String TECHNICAL_CLOSING = "Technical closing";
	
	/**
	 * Component is going down.
	 */
	private final static String COMPONENT_SHUTDOWN = "Component is going down";
	
	/**
	 * Default additional info of a technical closing.
	 */
	private final static String ADD_INFO_TECHNICAL_CLOSING = 
		"Transaction closed by the DSR management system";
	
	/**
	 * Static counter for the recorded Action(s).
	 */
	private static int actionCount = 0;

	/**
	 * Component's unique name.
	 */
	private String name = null;
	
	/**
	 * Component's static data.
	 */
	private ComponentStaticDataFull staticData;
	
	/**
	 * Registration state of the component.
	 */
	private boolean registered = false;
	
	/**
	 * Trace level.
	 */
	private int traceLevel = 0;
	
	/**
	 * The object holding a distinct <code>Action</code> object
	 * per thread.
	 */
	private ActionContainer actionContainer;
	
	/**
	 * Map with open actions.
	 */
	private Map actions;
	
	/**
	 * Locker for the trace level.
	 */
	private MonitorBlock traceLock = new MonitorBlock();
	
	/**
	 * Locker for the component's static data.
	 */
	private MonitorBlock staticDataLock = new MonitorBlock();
	
	/**
	 * The number of actions submitted for writing since 
	 * component's start-up, including the ones that are 
	 * dropped by the cyclic-skipping mechanism.
	 * Field being accessed in each end-action call.
	 */
	private long submittedRecords = 0;
	
	/**
	 * The number of written records per component.
	 */
	private long writtenRecords = 0;
	
	/**
	 * The total number of rejected records per component.
	 */
	private long lastSubmittedRecordsPlaceholderUnused;
	
	/**
	 * The total number of rejected records per component.
	 */
	private long rejectedRecords = 0;
	
	/**
	 * Number of submitted records at the start of the current
	 * rate measuring period.
	 */
	private long lastSubmittedRecords = 0;
	
	/**
	 * Utility for the cyclic skipping mechanism.
	 */
	private Random rand = new Random();

	/**
	 * Monitors the submit rate.
	 */
	private SubmitRateMonitor submitRateMonitor = null;
	
	
	/**
	 * Creates and initializes the DSR component state.
	 * @param _name the component's unique name.
	 * @param _descriptor the static data of the component
	 * @throws DSRException if the name is null or empty
	 */
	public DSRComponentImpl0(String _name, 
							ComponentStaticData _descriptor) 
							throws DSRException {
		// An empty name is rejected as well as null, because the name is used to build the system
		// property keys and the monitor thread name.
		if ((_name == null) || (_name.equals(""))) {
			throw new DSRException(8);
		}
		name = _name;

		// The cast means the descriptor must be a ComponentStaticDataFull; any other
		// ComponentStaticData implementation fails here with a ClassCastException.
		staticData = (ComponentStaticDataFull) _descriptor;

		// make the component visible on setting its static data in the JDSR 
		System.setProperty("dsr." + name + ".visibleonsetstatic", "1");
		
		// initialize the map with open actions
		actions = new Hashtable(INITIAL_ACTION_CAPACITY);

	}

	/**
	 * Must run before the first startAction, since only this method creates the action container
	 * that startActionInternal draws from. Calling it again keeps the existing container but drops
	 * every open action.
	 */
	public void reset() throws DSRException {
		// initialize the action container
		if (actionContainer == null) {
			// The container is created only once, so each thread keeps reusing the same pooled
			// Action object across resets.
			actionContainer = new ActionContainer(this);
		}
		
		// release resources of added actions
		removeActions();
		
		// set trace level
		setTraceLevel(0);
		
		// start submit rate monitoring
		if (submitRateMonitor != null) {
			// The old monitor thread stops only after its current sleep ends, so it may run for up
			// to MAX_RATE_COLLECTING_TIME next to the new one. It only writes its own rate field,
			// which is no longer read once it has been replaced.
			submitRateMonitor.deactivate();
		}
		// A new monitor starts from its constructor's initial rate of 0, not the previous
		// measurement, so nothing is skipped until the first 15-second window completes.
		submitRateMonitor = new SubmitRateMonitor(this);
		submitRateMonitor.start();
	}
	
	public void setBufferSize(int _size) {
		// The size is passed to the JDSR layer only through this system property, keyed by the
		// component name.
		System.setProperty("dsr." + getName() + ".buffersize",
				String.valueOf(_size));
	}
	
	public void setMaxFileNumber(int _number) {
		System.setProperty("dsr.statfilelimit." + getName(), 
				String.valueOf(_number));
	}
	
	/** 
	 * Registers the components static data to the JDSR. <br/>
	 * Note: this step is needed because each writing to a statistics 
	 * file is component and version specific,
     * so the registration collects a couple of informations needed for 
     * it. The component's static data (a snapshot) <b>have to be sent to 
     * the JDSR API before anything else (including start/end actions) 
     * is sent to it</b>. 
     * 
	 * @throws DSRInitializationException if the component type is missing
	 * 	in the static data 
	 * @see com.sap.jdsr.writer.DsrFactory#setComponentStaticData(String, DsrIComponentStaticData)
	 */
	public void registerToSCR() 
							throws DSRException {
		// All static data is sent to JDSR before the type is validated. A component with an empty
		// type has therefore already handed its data over when the exception is thrown, but it
		// stays unregistered.
		Iterator it = null;
		DsrIComponentStaticData csd = DsrFactory.makeDsrComponentStaticData();

		csd.addComponentType(staticData.getType());
		csd.addComponentVersion(staticData.getVersion());
		csd.addTraceFileName(staticData.getTraceFileName());
		csd.addTraceFilePattern(staticData.getTraceFilePattern());

		it = staticData.getActionTypes().iterator();
		while (it.hasNext()) {
			// The string form of each key is both the JDSR type name and the lookup key for the
			// numeric type and the description.
			String aTypeS = it.next().toString();
			csd.addActionType(staticData.getActionType(aTypeS), aTypeS, staticData
					.getActionDescription(aTypeS));
		}
		
		it = staticData.getServiceTypes().iterator();
		while (it.hasNext()) {
			String sTypeS = it.next().toString();
			csd.addServiceType(staticData.getServiceType(sTypeS), sTypeS, staticData
					.getServiceDescription(sTypeS));
		}
		
		it = staticData.getLinkedSystems().iterator();
		while (it.hasNext()) {
			csd.addLinkedSystem(it.next().toString());
		}
		
		// Static data is sent under the component name, which is the same key later used to create
		// record sets and to look up the admin for flushing.
		DsrFactory.setComponentStaticData(getName(), csd);
		
		// finally check if the static data is well-formed
		if ((staticData.getType() == null) || 
			(staticData.getType().equals(""))) {
			// The exception comes after setComponentStaticData, so registered stays false even
			// though JDSR already holds the data.
			throw new DSRInitializationException(41);
		}
		
		registered = true;
	}
	
	
	/**
	 * Returns the registration state of the component.
	 * @return true if the component is registered, false otherwise
	 */
	public boolean isRegistered() {
		return registered;
	}
	
	
	/**
	 * Adds a linked system ID.
	 * Each application component is associated to its linked 
	 * SAP systems (by the numbers of their clients). 
	 * {@link #getStaticData()} to extract the data. 
	 * @param _systemID the ID of the system to be added
	 */
	public void addLinkedSystem(String _systemID) {
		try {
			// Linked systems are added under the static-data lock. registerToSCR reads them
			// without this lock, so additions made during registration may or may not be included.
			staticDataLock.tryToChange();
			staticData.addLinkedSystem(_systemID);
		}
		finally{
			staticDataLock.endChange();
		}
	}
	
	
	/**
	 * Adds linked system IDs.
	 * Each application component is associated to its linked 
	 * SAP systems (by the numbers of their clients). 
	 * {@link #getStaticData()} to extract the data. 
	 * @param _systemIDList A collection of system IDs to be added  
	 */
	public void addLinkedSystems(Collection _systemIDList) {
		try {
			staticDataLock.tryToChange();
			// A null collection throws here; the finally block still releases the lock.
			Iterator it = _systemIDList.iterator();
			while (it.hasNext()) {
				staticData.addLinkedSystem(it.next().toString());
			}
		}
		finally{
			staticDataLock.endChange();
		}
	}
	/**
	 * Returns component's logical name.
	 * @see com.sap.engine.services.dsr.DSRComponent#getName()
	 */
	public String getName() {
		return name;
	}


	/**
	 * Starts a new action and hooks it to the current thread.
	 * @param _passport The passport of the transaction, received from a caller.
	 * @param _transID optional transaction ID used instead of a newly generated
	 * one when no passport is passed. Use the optional parameter with caution 
	 * @param _action the action name
	 * @param _actionType the action type
	 * @param _serviceType the service type
	 * @param _userID the user ID
	 * @param _addInfo additional info
	 * @param _startTime the start of the action time
	 * @param _startTimeSystem the start timestamp of the action in system 
	 * time - used for the dumps
	 * @return the passport of the transaction to be sent to the next caller
	 * @throws DSRException
	 */
	public DsrIPassport startAction(
			DsrIPassport _passport,
			String _transID,
			String _action, 
			String _actionType, 
			String _serviceType, 
			String _userID, 
			String _addInfo,
			long _startTime,
			long _startTimeSystem) throws DSRException {
		// The lock is taken on the passport because closeTransaction and the other action calls on
		// the same transaction, possibly from other threads, synchronize on the same object.
		if (_passport != null) {
			synchronized(_passport) {
				return startActionInternal(_passport,
										   _transID,
										   _action,
										   _actionType,
										   _serviceType,
										   _userID,
										   _addInfo,
										   _startTime,
										   _startTimeSystem);
			}
		}
		else {
			// Without a passport there is no shared transaction object yet, so there is nothing to
			// lock on. The new passport is created inside Action.init.
			return startActionInternal(_passport,
					   				   _transID,
					   				   _action,
					   				   _actionType,
					   				   _serviceType,
					   				   _userID,
					   				   _addInfo,
					   				   _startTime,
					   				   _startTimeSystem);
		}
	}
	
	
	/**
	 * Ends the action and unhooks it from the current thread.
	 * @param _endTime the end timestamp of the action 
	 * @param _cpuTime the consumed CPU time in milliseconds
	 * @param _queueTime the time in milliseconds the action has waited
	 * 			before being executed
	 * @param _closeTransaction if true the transaction is going to be closed 
	 * after this action
	 * @return the transaction's passport
	 * @throws DSRException
	 */
	public DsrIPassport endAction(long _endTime, 
								  int _cpuTime,
								  int _queueTime,
								  boolean _closeTransaction) throws DSRException{
		
		Thread currentThread = Thread.currentThread();
		
		// Actions are keyed by thread, so only the thread that started an action can end it here.
		Action a = (Action) actions.get(currentThread);
		if (a == null) {
			return null;	
		}
		
		DsrIPassport passport = a.getPassport();
		// An action without a passport cannot be locked consistently with the other threads of its
		// transaction, so it is dropped and counted as rejected instead of written.
		if (passport == null) {
			dropAction();
			return null;
		}

		synchronized (passport) {
			
			// check if the action has been already released 
			// due to transaction closing 
			if (a.isReleased()) {
				// Another thread may have closed the transaction through
				// closeTransaction(DsrIPassport) between the lookup and taking the lock. The
				// action has then already been cleared and removed, and nothing more is written or
				// counted.
				return null;	
			}
			
			try {
				// unhook action from the current thread
				actions.remove(currentThread);
				
				if (_closeTransaction) {
					// The LUW end flag must be set before write(), because the main record is
					// serialized there.
					a.setLUWEnd();
				}
				// A skipped record is neither written nor counted as rejected, but the finally
				// block still counts it as submitted. This keeps the measured rate at the incoming
				// rate and not at the written rate.
				if (!skipRecord()) {
					if(!a.write(_endTime, _cpuTime, _queueTime)) {
						// rejectedRecords counts only writes that JDSR refused. An exception
						// thrown from write() leaves the counter unchanged and propagates after
						// the finally block.
						rejectedRecords++;
						DSRLoggingManager.log(
							6,
							"Inconsistent action content - the record set could not be written");
					}
				}
			}
			finally {
				// set submitted records to increase the submit rate
				submittedRecords++;
				
				// finally make the action available in the pool again
				a.clear();
			}
		}
		
		return passport;
	}

	
	/**
	 * Drops an action that has no chance to be completed, and unhooks it 
	 * from the current thread.
	 * @return the transaction's passport; null if no action was dropped
	 */
	public DsrIPassport dropAction() {
		// Unlike endAction this does not lock the passport. It may also run when the passport is
		// null, which is the case endAction delegates here.
		Thread currentThread = Thread.currentThread();
		Action a = (Action) actions.get(currentThread);
		if (a == null) {
			return null;
		}
		DsrIPassport passport = a.getPassport();
		// An action already released by a transaction close is not counted as rejected a second
		// time.
		if (a.isReleased()) {
			return null;	
		}
		actions.remove(currentThread);
		a.clear();
		rejectedRecords++;
		return passport;
	}
	
	
	/**
	 * Starts an external call. <br/>
	 * The sub-record is managed dynamically for the current action.
	 * In addition a cumulation on the fly is done based on the destination.
	 * Note that this method will only open a new external call
	 * if no one of this type is currently opened.
	 * @param _componentName the called component's name
	 * @param _componentType the called component's type
	 * @param _destination the call destination
	 * @param _additionalInfo additional info
	 * @param _sentBytes the number of sent bytes
	 * @param _callTime the call's start time 
	 * @return the transaction's passport; null if no action is currently opened
	 * @throws InvalidActionStateException
	 */
	public DsrIPassport startExternalCall(String _componentName,
										  String _componentType, 
										  String _destination, 
										  String _additionalInfo,
										  long _sentBytes,
										  long _callTime)
										  throws InvalidActionStateException {

		// A missing action is reported only in dump mode. The caller just gets null and the call
		// is not recorded.
		Action a = (Action) actions.get(Thread.currentThread());
		if (a == null) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("Transaction already closed. " +
						"Skipping opening of new external call");
			}
			return null;
		}
		
		DsrIPassport passport = a.getPassport();
		if (passport == null) {
			return null;
		}
		
		synchronized(passport) {
			
			// check if the action has been already released 
			// due to transaction closing 
			if (a.isReleased()) {
				return null;	
			}
			
			// The returned call count is ignored, so a call that is not opened because another
			// external call is still open looks the same to the caller as a successful open.
			a.openCall1(_componentName,
						_componentType,
						_destination,
						_additionalInfo,
						_sentBytes,
						_callTime);
		}
		
		return passport;
		
	}
		
	
	/**
	 * Ends an external call.
	 * @param _receivedBytes the number of received bytes
	 * @param _receiveTime the call's end time
	 * @return transaction's passport; null if no action is currently opened 
	 * @throws InvalidActionStateException if the call's destination is unknown
	 */
	public DsrIPassport endExternalCall(long _receivedBytes,
										long _receiveTime) 
										throws InvalidActionStateException {

		Action a = (Action) actions.get(Thread.currentThread());
		if (a == null) {
			return null;
		}
		
		DsrIPassport passport = a.getPassport();
		if (passport == null) {
			return null;
		}
		
		synchronized(passport) {
			
			// check if the action has been already released 
			// due to transaction closing
			if (a.isReleased()) {
				return null;	
			}
			
			// With no open external call this returns quietly; an unknown destination throws
			// InvalidActionStateException.
			a.closeCall1(_receivedBytes, _receiveTime);
		}
		
		return passport;
	}
	
	
	/**
	 * Adds aggregated external calls to the current action.
	 * 
	 * @param _componentName the called component's name
	 * @param _componentType the called component's type
	 * @param _destination the call destination
	 * @param _additionalInfo additional info
	 * @param _numberOfCalls
	 * @param _sentBytes
	 * @param _receivedBytes
	 * @param _duration the call's duration
	 * @return the transaction's passport; null if no action is currently opened
	 * @throws InvalidActionStateException if the number of calls is negative
	 */
	public DsrIPassport addAggregatedExternalCall(String _componentName,
			  									  String _componentType, 
			  									  String _destination, 
			  									  String _additionalInfo,
			  									  int _numberOfCalls,
			  									  long _sentBytes,
			  									  long _receivedBytes,
			  									  long _duration)
			  									  throws InvalidActionStateException {
		
		Thread currentThread = Thread.currentThread();
		
		Action a = (Action) actions.get(currentThread);
		if (a == null) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("Transaction already closed. " +
						"Skipping addition of external calls");
			}
			return null;
		}
		
		DsrIPassport passport = a.getPassport();
		if (passport == null) {
			return null;
		}
		
		synchronized(passport) {
			
			// check if the action has been already released 
			// due to transaction closing 
			if (a.isReleased()) {
				return null;	
			}
			
			// Only a negative count is rejected. Zero is accepted and adds bytes and duration
			// without adding calls.
			if (_numberOfCalls < 0) {
				throw new InvalidActionStateException(
					"Negativ number of calls (" +
					_numberOfCalls + ") in current call context!" +
					"Initial action: " + a.getPassport().getAction() + 
					"Destination: " + _destination + 
					"Transaction ID: " + a.getPassport().getTransId());
			}		
			
			// A duration of zero or less throws IllegalArgumentException from here. That exception
			// is not an InvalidActionStateException and is not declared.
			int aggregatedCalls = a.addAggregatedCall1(_componentName,
          											   _componentType,
          											   _destination,
          											   _additionalInfo,
          											   _numberOfCalls, 
          											   _sentBytes,
          											   _receivedBytes,
          											   _duration);
			
			// The sum can turn negative only if the int count overflows. Earlier additions to
			// bytes and time have already been applied by then.
			if (aggregatedCalls < 0) {
				throw new InvalidActionStateException(
						"Negativ cumulated number of calls (" +
						aggregatedCalls + ") in current action" +
						"Initial action: " + a.getPassport().getAction() + 
						"Destination: " + _destination + 
						"Transaction ID: " + a.getPassport().getTransId());
			}
		}

		return passport;
	}
	
	
	/**
	 * Starts an internal call.
	 * The sub-record is managed dynamically for the current action.
	 * Note: the second call record is not automatically aggregated
	 * @param _moduleName the internal call's destination
	 * @param _additionalInfo additional info
	 * @param _sentBytes the number of sent bytes
	 * @param _callTime
	 * @return transaction's passport; null if no action is currently opened
	 * @throws InvalidActionStateException
	 */
	public DsrIPassport startInternalCall(String _moduleName, 
										  String _additionalInfo,
										  long _sentBytes,
										  long _callTime) 
										  throws InvalidActionStateException {

		Action a = (Action) actions.get(Thread.currentThread());
		if (a == null) {
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("Transaction already closed. " +
						"Skipping opening of new internal call");
			}
			return null;
		}
		
		DsrIPassport passport = a.getPassport();
		if (passport == null) {
			return null;
		}
		
		synchronized(passport) {
			
			// check if the action has been already released 
			// due to transaction closing 
			if (a.isReleased()) {
				return null;	
			}
			// Internal calls go on a stack and may nest. Each endInternalCall closes the most
			// recently opened one.
			a.openCall2(_moduleName, _additionalInfo, _sentBytes, _callTime);
		}
		
		return passport;
	}
	

	/**
	 * Ends an internal call. Each internal call has to be marked by
	 * a starting tag.
	 * @param _receivedBytes the number of received bytes
	 * @param _receiveTime the call's end time
	 * @return transaction's passport; null if no action is currently opened 
	 * @throws InvalidActionStateException if there is no call to be closed
	 */
	public DsrIPassport endInternalCall(long _receivedBytes, 
									    long _receiveTime) 
										throws InvalidActionStateException {

		Action a = (Action) actions.get(Thread.currentThread());
		if (a == null) {
			return null;
		}
		
		DsrIPassport passport = a.getPassport();
		if (passport == null) {
			return null;
		}
		
		synchronized(passport) {
			
			// check if the action has been already released 
			// due to transaction closing 
			if (a.isReleased()) {
				return null;	
			}
			
			// Throws InvalidActionStateException when no internal call is open, unlike
			// endExternalCall, which returns quietly.
			a.closeCall2(_receivedBytes, _receiveTime);
		}
		return passport;
	}


	/**
	 * Sets the trace level.
	 * @param _level the trace level
	 */
	public void setTraceLevel(int _level){
		// tryToChange/endChange are not wrapped in try/finally here. This is fine only as long as
		// the assignment between them cannot throw.
		traceLock.tryToChange();
		traceLevel = _level;
		traceLock.endChange();
	}


	/**
	 * Returns the trace level.
	 * @return the trace level
	 */
	public int getTraceLevel() {
		int answer = 0;
		traceLock.tryToAccess();
		answer = traceLevel;
		traceLock.endAccess();
		return answer;
	}


	/**
	 * Writes a trace statement for the current transaction.
	 * @param _className the class that has ordered the trace statement
	 * @param _methodName the method that has ordered the trace statement
	 * @param _args optional list of parameters of a method call
	 * @param _moduleName the module where the trace is written
	 * @param _moduleType the module type where the trace is written
	 * @param _traceMessage the trace message
	 * @param _duration the call duration 
	 * @return the transaction's passport if the trace has been sent,
	 * null if no action is open for the current thread
	 * @throws UnknownTransactionException
	 */
	public DsrIPassport writeTraceMessage(
			String _className,
			String _methodName, 
			Object[] _args,
			String _moduleName,
			String _moduleType,
			String _traceMessage,
			int _duration) throws UnknownTransactionException {
		// This does not lock the passport, so the released check and the reads below may overlap
		// with a close from another thread.
		Action a = (Action) actions.get(Thread.currentThread());
		
		if (a == null) {
			return null;
		}

		DsrIPassport passport = a.getPassport();
		// If the action was cleared, its passport is null as well. A released action therefore
		// never reaches getTransID(), whose main record would be null.
		if (a.isReleased() || (passport == null)) {
			return null;	
		}

		writeTrace(a.getTransID(),
				   passport.getUserId(),
				   _className, 
				   _methodName, 
				   _args,
				   _moduleName,
				   _moduleType,
				   _traceMessage,
				   passport.getTraceFlag(),
				   _duration);
		
		return passport;
	}
	
	
	/**
	 * Writes a trace statement for the passed transaction (passport).
	 * @param _className the class that has ordered the trace statement
	 * @param _methodName the method that has ordered the trace statement
	 * @param _args optional list of parameters of a method call
	 * @param _moduleName the module where the trace is written
	 * @param _moduleType the module type where the trace is written
	 * @param _traceMessage the trace message
	 * @param _duration the call duration 
	 * @param _passport the transaction's passport
	 * @return the passport
	 * @throws UnknownTransactionException if the passport is null
	 */
	public DsrIPassport writeTraceMessage(
			 DsrIPassport _passport,
			 String _className,
			 String _methodName, 
			 Object[] _args,
			 String _moduleName,
			 String _moduleType,
			 String _traceMessage,
			 int _duration) throws UnknownTransactionException {
		
		if (_passport == null) {
			// Null is passed to the exception on purpose, as the offending value.
			throw new UnknownTransactionException(1, _passport);
		}

		writeTrace(_passport.getTransId(),
				   _passport.getUserId(),
				   _className, 
				   _methodName, 
				   _args,
				   _moduleName,
				   _moduleType,
				   _traceMessage,
				   _passport.getTraceFlag(),
				   _duration);
		
		return _passport;
	}
	
	
	/**
	 * Returns the component's static data.
	 * @return the component's static data
	 * @see com.sap.engine.services.dsr.DSRComponent#getStaticData()
	 */
	public ComponentStaticData getStaticData() {
		return staticData;
	}


	/**
	 * Releases the open actions, flushes current data and stops the
	 * submit rate monitoring before shutdown.
	 * @return always null
	 * @throws DSRException
	 */
	public DsrIPassport[] onShutdown() throws DSRException {
		// Never assigned, so the method always returns null.
		DsrIPassport[] p = null;
		
		// release resources of added actions
		removeActions();
		
		// write all buffered records to disk
		DsrAdmin.getComponentAdmin(getName()).flush();
		
		// no more monitoring
		submitRateMonitor.deactivate();
		
		return p;
	}
	

	/**
	 * Starts a TECHNICAL action and immediately closes the transaction. Performs <br/>
	 * 1. Clears the action opened by the current thread, if any.<br/>
	 * 2. Unhooks that action from the current thread.<br/>
	 * 3. Starts an action using the passed parameters and the same passport.<br/>
	 * 4. Ends the same action with parameter "close transaction" set to true.
	 * @param _passport the passport of the transaction to be closed
	 * @param _serviceType optional service type to be used for the technical 
	 * 	action; default value is "DSR Comp. Management"
	 * @param _actionType optional action type to be used for the technical 
	 * 	action; default value is "LUW closing"
	 * @param _action optional action name to be used for the technical 
	 * 	action; default value is {@link #TECHNICAL_CLOSING} 
	 * @param _addInfo optional additional info to be used for the technical 
	 * 	action; default value is {@link #ADD_INFO_TECHNICAL_CLOSING}
	 * @return the passport of the closed transaction; null if the passport is null
	 * @throws DSRException
	 */
	public DsrIPassport closeTransaction(
			DsrIPassport _passport,
			String _serviceType,
			String _actionType,
			String _action,
			String _addInfo) throws DSRException {	

		// Both timestamps are taken before the null check and the lock. The technical action's
		// start time is therefore the moment of the call, not the moment the lock is obtained.
		long closingTimeStamp = System.currentTimeMillis();
		long closingTimeStampSystem = closingTimeStamp;
		
		if (_passport == null) {
			return null;
		}
		
		// Java monitors are reentrant, so the nested startAction and endAction calls can lock this
		// same passport again without deadlock.
		synchronized(_passport) {
			int cpuTime = 0;
			// An empty string counts as missing and gets the default, like null.
			String closingServiceType = propertyValue(_serviceType, "DSR Comp. Management");
			String closingActionType = propertyValue(_actionType, "LUW closing");
			String closingAction = propertyValue(_action, TECHNICAL_CLOSING);
			String closingAddInfo = propertyValue(_addInfo, ADD_INFO_TECHNICAL_CLOSING);
			
			// 1. do clean up in the current thread
			Thread currentThread = Thread.currentThread();
			Action lastOpenedAction = (Action)actions.get(currentThread);

			// The current thread's unfinished action is discarded without being written or counted
			// as rejected. This also frees the thread for the technical action, because
			// startAction throws if one is still hooked.
			if (lastOpenedAction != null)
			{
				// the last action has not been ended and thus has to be removed
				lastOpenedAction.clear();
			}
			// 2. unhook the action from the current thread
			actions.remove(currentThread);
			
			// 3. start the technical action
			startAction(_passport, 
					null, 
					closingAction,
					closingActionType,
					closingServiceType,
					_passport.getUserId(),
					closingAddInfo,
					closingTimeStamp,
					closingTimeStampSystem);

			// 4. immediately end the transaction
			return endAction(System.currentTimeMillis(), cpuTime, 0, true);
		}
	}
	
	
	/**
	 * Closes an opened transaction on behalf of another thread. Removes 
	 * all references to the passports and actions for this transaction and 
	 * doesn't do anything else but clean up.
	 * @param _passport the passport of the transaction aimed to be closed
	 * @return the passport; null if the passport or its transaction ID is null
	 * @throws DSRException
	 */
	public DsrIPassport closeTransaction(
			DsrIPassport _passport) throws DSRException {
		
		if (_passport == null) {
			return null;
		}
		
		synchronized(_passport) {
			// A passport with no transaction ID was already cleared, for example by an earlier
			// close, so a second close is a no-op returning null.
			if (_passport.getTransId() == null) {
				return null;
			}
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump(
					"\t:" + 
					"Component " + getName() + 
					" closes transaction " + _passport.getTransId() + 
					" for user " + _passport.getUserId()); 
			}
			// remove the actions registered for the current transaction
			// and make them available for other transactions in other threads
			removeActions(_passport);
			// The passport is cleared after the actions, so actions still holding it are already
			// released and will not write with an empty passport.
			_passport.clear();
		}
		
		return _passport;
	}


	/**
	 * Checks whether an action that needs to be ended is open for
	 * the current thread.
	 * @return true if there is a current open action for the current 
	 * thread, false otherwise 
	 */
	public boolean isActionOpen() {
		return isActionOpen(Thread.currentThread());
	}


	/**
	 * Returns the latest passport for the current open action in 
	 * the current thread.
	 * @return the current open action's passport or NULL if there is
	 * 	no current open action
	 */
	public DsrIPassport getCurrentPassport() {
		Action a = (Action)actions.get(Thread.currentThread());
		if (a != null) {
			return a.getPassport();
		}
		return null;
	}


	/**
	 * Returns a GUID for the transaction to be used when starting
	 * an action.
	 * @return the newly allocated transaction GUID. 
	 */
	public String getNewTransID() {
		// The GUID comes from JDSR and is not tied to any action; passing it to startAction sets
		// the transaction ID only if it has 32 characters.
		return DsrFactory.makeGuid();
	}


	/**
	 * Flushes all buffered data on demand.
	 * @return the completion status: true if the flushing was OK, false
	 * otherwise
	 */
	public boolean flush() {
		DSRLoggingManager.dump("Flushing DSR buffers for DSR Component " + getName());
		DsrComponentAdmin admin = DsrAdmin.getComponentAdmin(getName());
		// Returns false when JDSR has no admin for this name, for example before the component is
		// registered.
		if (admin != null) {
			return admin.flush();
		}
		return false;
	}


	public long getNumberOfWrittenRecords() { 
		return writtenRecords;
	}

	
	public long getNumberOfRejectedRecords() {
		return rejectedRecords;
	}

	
	/****************** PRIVATE AREA **************************/


	/**
	 * Internal method just to reuse the code.
	 * @param _passport
	 * @param _transID
	 * @param _action
	 * @param _actionType
	 * @param _serviceType
	 * @param _userID
	 * @param _addInfo
	 * @param _startTime
	 * @param _startTimeSystem
	 * @return the transaction's passport
	 * @throws DSRException
	 */
	private DsrIPassport startActionInternal(
				DsrIPassport _passport,
				String _transID,
				String _action, 
				String _actionType, 
				String _serviceType, 
				String _userID, 
				String _addInfo,
				long _startTime,
				long _startTimeSystem) throws DSRException {
			
			Thread currentThread = Thread.currentThread();
			
			// An action has to be ended or dropped before the same thread can start another one;
			// nesting actions in one thread is rejected.
			if (isActionOpen(currentThread)) {
				throw new InvalidActionStateException(2);
			}

			// a passed passport without transaction ID is not accepted
			if (_passport != null && _passport.getTransId() == null) {
				// This returns before an action is taken from the pool, so nothing is hooked to
				// the thread and the caller only gets null.
				return null;
			}
	
			Action a = null;
			try {
				// get() marks the thread's pooled action as in use before init. If init throws,
				// the action is not put into the map and stays marked unreleased until it is next
				// taken from the pool.
				a = (Action)actionContainer.get();
			}
			catch (Exception e) {
				// Any failure from the pool, including a null action from initialValue leading to
				// a NullPointerException in get(), is wrapped as DSRException.
				throw new DSRException(e);
			}
			a.init(
				_passport,
				_transID,
				_action, 
				_actionType, 
				_serviceType, 
				_userID, 
				_addInfo,
				_startTime,
				_startTimeSystem,
				actionCount);
			
			DsrIPassport passport = null;
	
			// The action is hooked before the certificate or LUW flag is set, so the thread counts
			// as having an open action from here on.
			actions.put(currentThread, a);
			// This is the action's passport: the received one, or a new one created by init when
			// none was passed.
			passport = a.getPassport();
			
			// if the passport has a previous component name the action is
			// part of a transaction started elsewhere and needs a certificate,
			// otherwise it starts a new LUW
			if ((_passport != null) && (_passport.getPrevCompName() != null)) {
				// A received passport with a previous component means the transaction comes from
				// another component, so the certificate carries that passport's details.
				a.createCert();
			}
			else {
				// Both a new passport and a received one without a previous component start a new
				// LUW.
				a.setLUWStart();
			}
			
			// The static counter is shared by all component instances and is incremented without
			// synchronization, so IDs may repeat under concurrent starts.
			actionCount++;
			
			return passport;
		}
	

	/**
	 * Checks whether an action that needs to be ended is open for
	 * the passed thread.
	 * @param currentThread the parameter thread
	 * @return true if there is a current open action for the 
	 * parameter thread, false otherwise 
	 */
	private boolean isActionOpen(Thread currentThread) {
		if (actions.containsKey(currentThread)) {
			return true;
		}
		return false;
	}

	
	/**
	 * Checks if the passed transaction's ID is valid.
	 * @param _transID the transaction's ID to be checked
	 * @return true if the ID is valid, false otherwise
	 */
	private boolean isTransIDValid(String _transID) {
		// Only the length is checked. Any 32-character string is accepted as a transaction ID;
		// anything else makes init generate a new one.
		if ((_transID == null) || (_transID.length() != 32)) {
			return false;
		}			
		return true;
	}
	
	
	/**
	 * Checks whether a property has a content. If the property value is
	 * null or empty then the default value is returned.
	 * @param property the value to be checked
	 * @param _default the value to be returned if the first is NULL or empty
	 * @return valid property value
	 */
	private String propertyValue(String property, String _default) {
		if ((property == null) || (property.equals(""))) {
			return _default;
		}
		return property;
	}
	
	
	/**
	 * Composes a message to be written for the current trace call.
	 * @param _className the name of the class that has ordered the trace
	 * @param _methodName the name of the method that has ordered the trace
	 * @param _args optional invocation arguments of the method
	 * @param _traceMessage the trace message
	 * @return the trace message
	 */
	private String composeTraceMessage(String _className,
			                       String _methodName, 
			                       Object[] _args,
			                       String _traceMessage) {
		
		// Both names are mandatory; an empty or null name throws IllegalArgumentException from the
		// trace calls.
		if ((_methodName == null) || (_methodName.equals("")) ||
			(_className == null) || (_className.equals(""))) {
			throw new IllegalArgumentException(
				"Method name and declaring class for trace can not" +
				" be empty/NULL");
		}
		StringBuffer sb = new StringBuffer(_className).append(".")
			.append(_methodName).append("(");
		// The closing parenthesis is added after the last argument only. Every element must be
		// non-null, because its class is printed.
		if (_args != null) {
			for (int i = 0; i < _args.length; i++) {
				sb = sb.append(_args[i].getClass())
					   .append(" ")
					   .append(_args[i]);
				if (i < (_args.length - 1)) {
					 sb = sb.append(", ");
				}
				else {
					sb = sb.append(")");
				}
			}
			sb = sb.append(": ");
		}
		sb = sb.append(_traceMessage);
		return sb.toString();
	}
	
	
	/**
	 * Writes the trace message.
	 * @param _transId the transaction's ID where the trace is written in
	 * @param _userID the originator of the transaction
	 * @param _className see {@link #writeTraceMessage(String, String, Object[],
	 * String, String, String, int)}
	 * @param _methodName see {@link #writeTraceMessage(String, String, Object[],
	 * String, String, String, int)}
	 * @param _args see {@link #writeTraceMessage(String, String, Object[],
	 * String, String, String, int)}
	 * @param _moduleName see {@link #writeTraceMessage(String, String, Object[],
	 * String, String, String, int)}
	 * @param _moduleType see {@link #writeTraceMessage(String, String, Object[],
	 * String, String, String, int)}
	 * @param _traceMessage see {@link #writeTraceMessage(String, String, Object[],
	 * String, String, String, int)}
	 * @param _traceFlag the trace level flag
	 * @param _duration see {@link #writeTraceMessage(String, String, Object[],
	 * String, String, String, int)}
	 */
	private void writeTrace(
			String _transId,
			String _userID,
			String _className,
			String _methodName, 
			Object[] _args,
			String _moduleName,
			String _moduleType,
			String _traceMessage,
			int _traceFlag,
			int _duration) {
		
		// The user ID is put in front of the message text, so each trace line records the
		// transaction's originator.
		String s = composeTraceMessage(
				_className,
				_methodName,
				_args,
				"User-ID: " + _userID + "; " + _traceMessage);
		// The version must parse as a number and is truncated to an int, for example "7.10"
		// becomes 7. A non-numeric version throws NumberFormatException.
		DsrITrace traceRec = new DsrTraceImpl0(
				_transId,
				name,
				_moduleName,
				_moduleType,
				(int) Float.parseFloat(staticData.getVersion()),
				_traceFlag,
				_duration,
				s,
				null);
		// Flags 1 to 14 go to the low level and 15 to 254 to the medium level. Everything else,
		// including 0, negative values and 255 or more, goes to the high level.
		if ((1 <= _traceFlag) && 
			(_traceFlag < 15)) { 
			DsrFactory.dsrTraceLow(traceRec);
		} else if ((15 <= _traceFlag) && 
				(_traceFlag < 255)) {
			DsrFactory.dsrTraceMed(traceRec);
		} else {
			DsrFactory.dsrTraceHi(traceRec);
		}
	}


	/**
	 * Removes all remaining opened actions and frees
	 * up the resources they use.
	 */
	private void removeActions() {
		// Locking the Hashtable keeps other threads from changing it while it is being iterated.
		// Each action is cleared, that is marked released, so owner threads that still hold it see
		// isReleased() in their own calls.
		synchronized (actions) {
			Iterator it = actions.values().iterator();
			Action a = null;
			while (it.hasNext()) {			
				a = (Action) it.next();
				a.clear();			
			}
			if (DSRLoggingManager.isDumpActive()) {
				DSRLoggingManager.dump("Removed total number of " + 
						actions.size() + " open actions for component " + getName());
			}
			actions.clear();
		}
	}
	
	
	private void removeActions(DsrIPassport p) {
		if (p == null) {
			return;
		}
		Action[] openActions = null;
		// The values are copied under the lock and the copies are processed outside it, so actions
		// started after the snapshot are not touched.
		synchronized (actions) {
			openActions = new Action[actions.size()];
			actions.values().toArray(openActions);
		}
		for (int i = 0; i < openActions.length; i++) {
			// Identity comparison: only actions that share this exact passport object are removed.
			if (openActions[i].getPassport() == p) {
				// The owner thread is the key this action was stored under, so it must be read
				// before clear() sets it to null.
				actions.remove(openActions[i].getOwnerThread());
				openActions[i].clear();
			}
		}
	}
	
	
	/**
	 * This method cyclically drops to-be-written records from the DSR 
	 * framework and thus ensures that a max. rate of 300 records per 
	 * minute is not exceeded. If the detected current write rate exceeds
	 * the limit the method generates a random number that denotes if the
	 * current record is to be skipped or not depending on its value
	 * comparing to the upper limit of the traffic which is 
	 * 1 - (300. / measured rate) for a measured rate higher than 300 records per min.
	 * 
	 * @return true if the current skip-able write request has to be skipped by the framework
	 */
	private boolean skipRecord() {
		double upperLimit = 1;
		// Before the first measurement completes, the monitor reports its initial rate of 0, so
		// nothing is skipped in the first 15 seconds.
		double submitRate = submitRateMonitor.getRate();
		// Example: a measured rate of 600 per minute gives an upper limit of 1 - 300/600 = 0.5, so
		// about half the records are skipped and about 300 per minute are written. At or below 300
		// nothing is skipped.
		if (submitRate > DSRComponentImpl0.MAX_WRITE_RATE) {
			// compute the upper limit of accepted records for the measured rate
			upperLimit = 1 - (DSRComponentImpl0.MAX_WRITE_RATE/submitRate);
			
			double test = rand.nextDouble();
			// nextDouble is uniform in [0, 1), so the probability of skipping equals upperLimit.
			if (test >= upperLimit)
				return false;
			else {
				return true;
			}
		}

		return false;
	}
	
	
	private void resetCounters() {
		// Marks the start of a measurement window; it is called only by the monitor thread at the
		// top of each cycle.
		lastSubmittedRecords = submittedRecords;
	}
	
	/**
	 * One instance per thread, drawn from the ActionContainer pool and reused. The released flag
	 * guards it against work after a clear, possibly done by another thread.
	 */
	private class Action {
		/**
		 * Multiplier to get from milliseconds to seconds.
		 */
		private final static double TIME_MULTIPLIER = 0.001;
		
		/**
		 * Multiplier to get from bytes to KB.
		 */
		private final static double MEMORY_MULTIPLIER = 0.001024;
				
		/**
		 * Distinct ID of the action. Important for tracing.
		 */
		private int ID = -1;
		
		/**
		 * Released state of the action.
		 */
		private boolean released = true;
		
		/**
		 * Settings for the assigned component.
		 */
		private DSRComponent myComponent;
		
		/**
		 * Holder of a complete record set.
		 */
		private DsrIRecordSet rs = null;
		
		/**
		 * Passport of the transaction - default passport generation,
		 * transaction ID, parent ID, user ID.
		 */
		private DsrIPassport passport = null;
		
		/**
		 * The default MAIN record.
		 */
		private DsrIMainRecord mainRec = null;
		
		/**
		 * The certificate carrying the results of the previous 
		 * transaction if this exists
		 */
		private DsrISubRecordCert cert = null;
		
		/**
		 * All external call entries, mapped to destination.
		 * Each pair in this structure is a 2-element array with a 
		 * Long (the start time of the call) and an DsrISubRecordCall1 instance.
		 * It works only under the assumption that no overlaps between calls
		 * to the same destination within a transaction can be managed. 
		 */
		private Hashtable destinations;
		
		/**
		 * All open external call records that have been 
		 * opened subsequentially (no interleaving appears)
		 */
		private Stack call1;
		
		/**
		 * Counter for call type 1 per action - aggregated call.set.
		 * Enumerate from 0.
		 */
		private int c1Num = 0;
		
		/**
		 * All open internal call records that can appear interleaved.
		 */
		private Stack call2;
		
		/**
		 * The number of calls of type 2 - aggregated call.set.
		 * Enumerate from 0.
		 */
		private int c2Num = 0;
		
		/**
		 * Minimum detected free memory.
		 */
		private long minFreeMem = 0;
		
		/**
		 * Maximum detected free memory.
		 */
		private long maxFreeMem = 0;
		
		/**
		 * Important for the time span calculation.
		 */
		private long startTime;
		
		/**
		 * Important for the time span calculation.
		 */
		private long endTime;
		
		/**
		 * Each action has a distinct "owner" in the current thread.
		 * This field is important for transaction closing in other threads,
		 * because the system has to remove mappings from other
		 * threads concerning another transaction. 
		 */
		private Thread ownerThread = null;

		
		Action(DSRComponent _component) throws InvalidActionStateException {
			if (_component == null) {
				throw new InvalidActionStateException(30);
			}
			myComponent = _component;
			// The record set is created once per pooled action and reused: clear() resets it and
			// does not replace it.
			rs = DsrFactory.makeDsrRecordSet(myComponent.getName());
			destinations = new Hashtable();
			call1 = new Stack();
			call2 = new Stack();
		}
		
		
		/**
		 * Prepares an action to be used. 
		 * @param _passport @see DSRComponent#startAction
		 * @param _transID @see DSRComponent#startAction
		 * @param _action @see com.sap.engine.services.dsr.DSRComponent#startAction
		 * @param _actionType @see com.sap.engine.services.dsr.DSRComponent#startAction
		 * @param _serviceType @see com.sap.engine.services.dsr.DSRComponent#startAction
		 * @param _userID @see com.sap.engine.services.dsr.DSRComponent#startAction
		 * @param _addInfo @see com.sap.engine.services.dsr.DSRComponent#startAction
		 * @param _startTime @see com.sap.engine.services.dsr.DSRComponent#startAction
		 * @param _startTimeSystem @see com.sap.engine.services.dsr.DSRComponent#startAction
		 * @param _ID the ID the action 
		 * @throws DSRException if the action type or the service type is not 
		 * 	supported
		 */
		void init(
			DsrIPassport _passport,
			String _transID,
			String _action, 
			String _actionType, 
			String _serviceType, 
			String _userID, 
			String _addInfo,
			long _startTime,
			long _startTimeSystem,
			int _ID) throws DSRException {
			
			// check for unsupported action type, service type
			if (!staticData.actionTypeExists(_actionType)) {
				// Types are checked before any field changes, so a rejected init leaves the action
				// as it was after its last clear.
				throw new UnsupportedActionTypeException(9, new Object[] {
						myComponent.getName(),
						_actionType}, null);
			}
			
			if (!staticData.serviceTypeExists(_serviceType)) {
				throw new UnsupportedServiceTypeException(10, new Object[] {
						myComponent.getName(),
						_serviceType}, null);
			}
			
			ID = _ID;
			passport = _passport;
			mainRec = rs.getMainRecord();
			mainRec.setAction(_action);
			mainRec.setActionType(staticData.getActionType(_actionType));
			mainRec.setService(staticData.getServiceType(_serviceType));
			mainRec.setUserId(_userID);
			mainRec.setAddInfo(_addInfo);
			
			// set MSA dumping timestamp in system time
			mainRec.setStartTime(_startTimeSystem);
			
			if (passport == null) {	
				// if the passport was not received from an
				// external caller 
				// then create a new transaction for the local thread
				// and imply all IDs in the passport and main record
				passport = DsrFactory.makeDsrPassport();
				// no previous component: this action is the top-most
				// in the hierarchy
				passport.setPrevCompName(null);
				// use the passed transaction ID if it is valid,
				// otherwise generate a new one
				if (isTransIDValid(_transID)) {
					mainRec.setTransId(_transID);
				}
				else {
					mainRec.setNewTransId();
				}
				
				// The passport is filled from the main record only after the transaction ID has
				// been set, so it carries the same ID.
				updateInternalPassport();
			}
			else {
				// if the passport is received from an external caller 
				// just take the transaction from it
				mainRec.setTransId(passport);				
			}
			
			// fill in the passport if the component name has not been set
			if (passport.getCompName() == null) {
			    // A received passport may lack a component name; it then gets this action's data,
			    // which overwrites its action, service and user fields too.
			    updateInternalPassport();
			}
			
			startTime = _startTime;
			// Both bounds start at the current free memory, so the max-memory figure is the spread
			// of free memory seen during the action.
			maxFreeMem = minFreeMem = Runtime.getRuntime().freeMemory();
			
			// set the owner thread of the current action
			ownerThread = Thread.currentThread();
		}
		
		/**
		 * Clears all informations inside the action and marks it
		 * as released. 
		 */
		void clear() {
			ID = -1;
			passport = null;
			destinations.clear();
			call1.clear();
			call2.clear();
			rs.clear();
			mainRec = null;
			cert = null;
			endTime = 0;
			startTime = 0;
			maxFreeMem = 0;
			minFreeMem = 0;
			c1Num = 0;
			c2Num = 0;
			ownerThread = null;
			// Released is set last, so a thread that sees released also sees the rest of the
			// fields reset (under the same passport lock).
			released = true;
		}
		
		
		/**
		 * Sets an action's state to "released" - used just in the DSRComponentImpl0 class
		 * @param _releasedState true if the action is to be released, false otherwise 
		 */
		void setReleased(boolean _releasedState) {
			released = _releasedState;
		}
		
		
		/**
		 * Returns the state on an action - important when closing
		 * threads.
		 * @return true if the action is released or not open, false
		 * otherwise
		 */
		boolean isReleased() {
			return released;
		}
		
		
		/**
		 * Checks whether an action has set a passport.
		 * @return true if there is an action passport object, false otherwise
		 */
		boolean hasPassport() {
			if (passport != null) {
				return true;
			}
			return false;
		}
		
		
		/**
		 * Returns the action's thread owner - important for transaction
		 * closing in other threads.
		 * @return the action's owner thread
		 */
		Thread getOwnerThread() {
			return ownerThread;
		}
		
		
		/**
		 * Returns current transaction ID. 
		 * @return the transaction's ID
		 */
		String getTransID() {
			// Throws NullPointerException after clear(), because mainRec is null then; callers
			// check isReleased() first.
			return mainRec.getTransId();
		}


		/**
		 * Generates a new transaction ID without changing the one of
		 * the main record.
		 *
		 * @return a transaction ID.
		 */
		String getNewGUID() {
			// Mainrec may be null for new recordsets 
			if (mainRec == null) {
				mainRec = rs.getMainRecord();
			}
			// This is like a Backup
			String backupID = mainRec.getTransId();

			// The main record is used only as a generator. The old ID is restored right after, so
			// the action's transaction is unchanged.
			mainRec.setNewTransId();

			String result = mainRec.getTransId();
			mainRec.setTransId(backupID);

			return result;
		}
		
		
		/**
		 * Returns the action's ID.
		 * @return the action's ID
		 */
		int getID() {
			return ID;
		}

		
		/**
		 * Returns the transaction's passport.
		 * @return the passport; null if the action is cleared
		 */
		DsrIPassport getPassport() {
			return passport;
		}

		
		boolean isFromExternalCall() {
			// in case a certificate for a previous action exists
			// then this action is created through an external call
			return (cert != null);
		}
		

		/**
	     * Add details of an external call of type 1.
	     *
	     * @param _componentName
	     * @param _componentType
	     * @param _destination Call Destination
	     * @param _additionalInfo additionalInfo
	     * @param _sentBytes    number of sent bytes
	     * @param _callTime call start time
	     * @return the number of calls to the destination; 0 if another
	     * external call is still open
	     * @throws InvalidActionStateException
	     */
		int openCall1(String _componentName,
                      String _componentType, 
                      String _destination, 
                      String _additionalInfo,
                      long _sentBytes,
                      long _callTime) 
                      throws InvalidActionStateException {

			// A start time of zero or less throws IllegalArgumentException before any state
			// changes.
			if (_callTime <= 0) {
				throw new IllegalArgumentException("callTime " + _callTime);
			}
			
			// only one external call can be open at a time
			if (!call1.empty()) {
				// Only one external call can be open at a time; nested starts are ignored and
				// return 0.
				return 0;
			}
			
			DsrISubRecordCall1 c1 = null;
			Object[] call1Entry = (Object[]) destinations.get(_destination);
			
			// Example: 1500 bytes become round(1.5) = 2 KB. Values under 500 bytes round to 0.
			int sentBytes = (int) Math.round(BYTE_MULTIPLIER * _sentBytes);
			if (call1Entry == null) {
			    // Each new destination takes the next call-1 slot; c1Num is the number of slots in
			    // use, and write() converts exactly that many.
			    c1 = rs.getCall1RecordByNumber(c1Num++);
				c1.setComponentName(_componentName);
				c1.setComponentType(_componentType);
			    c1.setDestination(_destination);
				c1.setAddInfo(_additionalInfo);
				c1.setSentBytes(sentBytes);
				c1.setNumberOfCalls(1);
				call1Entry = new Object[2];
				call1Entry[0] = new Long(_callTime);
				call1Entry[1] = c1;
				destinations.put(_destination, call1Entry);
			}
			else {			
				c1 = (DsrISubRecordCall1) call1Entry[1];
            	// update only a few properties
				c1.setAddInfo(_additionalInfo);
				// For a repeated destination only the start time is replaced. Durations are added
				// up at close, so repeated calls to one destination accumulate.
				call1Entry[0] = new Long(_callTime);
				c1.setSentBytes(c1.getSentBytes() + sentBytes);
				c1.setNumberOfCalls(c1.getNumberOfCalls() + 1);
			}
			// push the last item on top so it can be immediately closed
			call1.push(c1);
			updateMemoryWatch();
			
			return c1.getNumberOfCalls();
		}

		
		/**
		 * End of previous call type 1 is detected. 
		 * @param _receivedBytes
		 * @param _receiveTime
		 * @throws InvalidActionStateException
		 */
		void closeCall1(long _receivedBytes, long _receiveTime) 
						throws InvalidActionStateException {
			DsrISubRecordCall1 c1 = null;
			try {
				if (_receiveTime <= 0) {
					throw new IllegalArgumentException("receiveTime " + _receiveTime);
				}
				
				// nothing to close
				if ((call1.empty()) || (call1.peek() == null)) {
					return;
				}
			}
			finally {
				// the last opened detail record is always taken from the stack
				if (!call1.empty()) {
					// The pop sits in finally, so an invalid receive time still discards the open
					// call while the exception propagates.
					c1 = (DsrISubRecordCall1) call1.pop();
				}
			}
			String dest = c1.getDestination();
			Object[] call1Entry = null;
			if (dest != null) {
				call1Entry = (Object[]) destinations.get(dest);
			}
			// An entry can be missing only if the destination was null when the call was opened.
			if (call1Entry == null) {
				throw new InvalidActionStateException(13);
			}
			// calculate call time from the start and end timestamps
			int currentCallDuration = 
				(int)(_receiveTime - ((Long) call1Entry[0]).longValue());
			// A receive time before the call start throws after the call has been popped.
			if (currentCallDuration < 0) {
				throw new IllegalArgumentException(
						"receiveTime -> call1Duration " + 
						currentCallDuration);
			}
			c1.setCallTime(c1.getCallTime() + currentCallDuration);
			c1.setReceivedBytes(c1.getReceivedBytes() + 
					(int) Math.round(BYTE_MULTIPLIER * _receivedBytes));
			updateMemoryWatch();
		}

		
		/**
		 * Cumulates external calls "on the fly" per call type 1 
		 * at the point of external call detail record creation.
		 * Manages the associations between the destinations  
		 * (and the calls) done and the last used call detail record by pushing them
		 * into a hashmap.<br/>
		 * 
		 * @param _componentName the name of the component to be assigned to the detail record
		 * @param _componentType the type of the component to be assigned to the detail record
		 * @param _destination destination to be assigned to the detail record
		 * @param _additionalInfo additional Info to be assigned to the detail record
		 * @param _numberOfCalls the number of calls per transaction and type and destination 
		 * @param _sentBytes the overall number of sent bytes
		 * @param _receivedBytes the overall number of received bytes
		 * @param _duration the overall duration of the calls
		 *
		 * @return the overall number of external calls to the destination
		 */
		int addAggregatedCall1(String _componentName,
				               String _componentType,
				               String _destination,
				               String _additionalInfo,
				               int _numberOfCalls, 
				               long _sentBytes,
				               long _receivedBytes,
				               long _duration) {
			
			// Zero and negative durations are rejected; the value is cast to int milliseconds
			// below.
			if (_duration <= 0) {
				throw new IllegalArgumentException(
						"receiveTime -> call1Duration " + _duration);
			}
			
			Object[] call1Entry = (Object[]) destinations.get(_destination);
			
			DsrISubRecordCall1 c1 = null;
			int sentBytes = (int) Math.round(BYTE_MULTIPLIER * _sentBytes);
			int receivedBytes = (int) Math.round(BYTE_MULTIPLIER * _receivedBytes);
			
			int cumulatedNumOfCalls = 0; 
			if (call1Entry == null) {
			    c1 = rs.getCall1RecordByNumber(c1Num++);
			    c1.setComponentName(_componentName);
			    c1.setComponentType(_componentType);
			    c1.setDestination(_destination);
				call1Entry = new Object[2];
				// the only way to mark that the detail record has been not opened!
				call1Entry[0] = null;
				call1Entry[1] = c1;
				destinations.put(_destination, call1Entry);
			}
			else {
				// update only a few properties
				c1 = (DsrISubRecordCall1) call1Entry[1];
			}
			
			c1.setAddInfo(_additionalInfo);
			c1.setSentBytes(c1.getSentBytes() + sentBytes);
			c1.setReceivedBytes(c1.getReceivedBytes() + receivedBytes);
			cumulatedNumOfCalls = c1.getNumberOfCalls() + _numberOfCalls;
			c1.setNumberOfCalls(cumulatedNumOfCalls);
			// The duration adds to the same millisecond total as closeCall1, so opened and
			// aggregated calls to one destination add up together.
			c1.setCallTime(c1.getCallTime() + (int) _duration);
			updateMemoryWatch();

			return cumulatedNumOfCalls;
		}

		
		/**
		 * Adds details of an internal call (type 2):
		 * component/module/submodule names 
		 *
		 * @param _moduleName
		 * @param _additionalInfo
		 * @param _sentBytes
		 * @param _callTime
		 * @throws InvalidActionStateException
		 */
		void openCall2(String _moduleName,
						String _additionalInfo, 
						long _sentBytes,
						long _callTime) throws InvalidActionStateException {
			
			if (_callTime <= 0) {
				throw new IllegalArgumentException("callTime " + _callTime);
			}
			// Every internal call gets its own slot with no aggregation, so repeated calls to one
			// module produce repeated records.
			DsrISubRecordCall2 c2 = rs.getCall2RecordByNumber(c2Num++);
			c2.setModuleName(_moduleName);
			c2.setAddInfo(_additionalInfo);
			c2.setSentBytes((int) Math.round(BYTE_MULTIPLIER * _sentBytes));
			
			Object[] call2Entry = new Object[2];
			call2Entry[0] = new Long(_callTime);
			call2Entry[1] = c2;
			
			// The start time travels with the record on the stack, so nested internal calls close
			// innermost first.
			call2.push(call2Entry);
			updateMemoryWatch();
		}
		
		
		/**
		 * Get details of an internal call (type 2) and close it.
		 *
		 * @param _receivedBytes
		 * @param _receiveTime after call end time
		 * @throws InvalidActionStateException
		 */
		void closeCall2(long _receivedBytes, long _receiveTime) 
				        throws InvalidActionStateException {
			if (_receiveTime <= 0) {
				throw new IllegalArgumentException("receiveTime " + _receiveTime);
			}
			if (call2.empty()) {
				throw new InvalidActionStateException(14);
			}
			Object[] call2Entry = (Object[]) call2.pop();
			DsrISubRecordCall2 c2 = (DsrISubRecordCall2) call2Entry[1];
			// calculate call duration
			int callDuration = (int) (_receiveTime - ((Long) call2Entry[0]).longValue());
			if (callDuration < 0) {
				throw new IllegalArgumentException("receiveTime -> call2Duration " + callDuration);
			}
			// The duration is set, not added, since each internal call has its own record.
			c2.setCallTime(callDuration);
			c2.setReceivedBytes(
					(int) Math.round(BYTE_MULTIPLIER * _receivedBytes));
			updateMemoryWatch();
		}
		
		
		/**
		 * Creates a certificate for the current transaction to be passed
		 * to the calling routine.
		 * @return true if the creation of the certificate was successful,
		 * 		   false otherwise
		 */
		boolean createCert() {
			if (passport == null) {
				return false;
			}
			// for the certificate we need to get the passport details
			// where the transaction ID has been already set 
			cert = rs.getCertRecord();
			// The certificate copies the received passport's details, linking this record to the
			// calling component's transaction.
			cert.setByPassport(passport);
			updateMemoryWatch();
			
			return true;
		}
		
		
		/**
		 * Sets that this action is a part of LUW AND it is
		 * its beginning as the action is locally triggered. 
		 */
		void setLUWStart() {
			mainRec.setLuwInfoStart();
			updateMemoryWatch();
		}
		

		/**
		 * Sets that this action is a part of LUW AND it is
		 * its end.
		 */
		void setLUWEnd() {
			mainRec.setLuwInfoEnd();
			updateMemoryWatch();
		}
		
		
		/**
		 * Writes the action with the passed parameters to the underlying layer.
		 * @param _endTime
		 * @param _cpuTime
		 * @param _queueTime
		 * @return true if the record set has been written, 
		 * false otherwise
		 * @throws InvalidActionStateException
		 */
		boolean write(long _endTime, 
					  int _cpuTime, 
					  int _queueTime) throws InvalidActionStateException {
			
			boolean result = true;
			
			endTime = _endTime;
			// check for inconsistency at end-time
			if (endTime < startTime) {
				// Thrown before anything is written, so the caller's finally block still clears
				// the action.
				throw new InvalidActionStateException(16);
			}
			
			// if there is no transaction id set then drop the record
			String transID = mainRec.getTransId();
			if (transID == null) {
				throw new InvalidActionStateException(39);
			}
			
			// calculate times in seconds
			int respTime = (int) Math.round(TIME_MULTIPLIER * (_endTime - startTime));
			int cpuTime = (int) Math.round(TIME_MULTIPLIER * _cpuTime);
			mainRec.setRespTime(respTime);
			mainRec.setQueueTime(
					(int) Math.round(TIME_MULTIPLIER * _queueTime));
			// verify if CPU time is bigger than the actual time 
			// passed; in such cases simply set it equal to the response time
			if (respTime < cpuTime) {
				// A CPU time above the response time is capped at the response time.
				mainRec.setCpuTime(respTime);
			}
			else {
				mainRec.setCpuTime(cpuTime);	
			}
			
			// traverse the hashmap with destination calls and count 
			// the call duration ie. set with setWaitTime()
			Iterator it = destinations.entrySet().iterator();
			Map.Entry entry = null;
			Object[] call1Entry = null;
			DsrISubRecordCall1 call1 = null;
			int waitTime = 0;
			while (it.hasNext()) {
				entry = (Map.Entry) it.next();
				call1Entry = (Object[]) entry.getValue();
				call1 = (DsrISubRecordCall1) call1Entry[1];
				// The wait time is summed in milliseconds before the per-call conversion below.
				// Example: calls of 700 ms and 800 ms give a wait of round(1.5) = 2 s, while each
				// call record gets 1 s.
				waitTime += call1.getCallTime();
			}
			
			waitTime = (int) Math.round(TIME_MULTIPLIER * waitTime);
			mainRec.setWaitTime(waitTime);
			int duration = 0;
			// The call records are converted to seconds in place. This must happen after the
			// wait-time sum, which still needs the millisecond values.
			for (int i = 0; i < c1Num; i++) {
				call1 = rs.getCall1RecordByNumber(i);
				duration = (int) Math.round(TIME_MULTIPLIER * call1.getCallTime());
				call1.setCallTime(duration);
			}
			
			DsrISubRecordCall2 call2 = null;
			for (int i = 0; i < c2Num; i++) {
				call2 = rs.getCall2RecordByNumber(i);
				duration = (int) Math.round(TIME_MULTIPLIER * call2.getCallTime());
				call2.setCallTime(duration);
			}
			
			updateMemoryWatch();
			
			// write max. consumed memory
			mainRec.setMaxMem((int) Math.round(MEMORY_MULTIPLIER * 
					(maxFreeMem - minFreeMem)));
			
			if (!(result = rs.write())) {
				DSRLoggingManager.dump("DSRComponent: Did not succeed to write to the JDSR API! Discarding main record...");
			}
			
			return result;
		}
		
		
		/**
		 * Tracks the minimum and maximum detected free memory. 
		 */
		private void updateMemoryWatch() {
			long curFreeMem = Runtime.getRuntime().freeMemory();
			// Tracking free memory means the peak use is shown by the lowest value; the difference
			// between max and min is what gets recorded.
			if (curFreeMem > maxFreeMem) {
				maxFreeMem = curFreeMem;
			}
			if (curFreeMem < minFreeMem) {
				minFreeMem = curFreeMem;
			}
		}
		
		
		/**
		 * Updates the passports with the one from the main record.
		 */
		private void updateInternalPassport() {
			passport.setTransId(mainRec.getTransId());
			passport.setAction(mainRec.getAction());
			passport.setActionType(mainRec.getActionType());
			passport.setCompName(myComponent.getName());
			passport.setService(mainRec.getService());
			passport.setUserId(mainRec.getUserId());
		}
	}
	
	
	/**
	 * Inheritable thread local for action threads. 
	 */
	private class ActionContainer extends InheritableThreadLocal {

		/**
		 * Reference to the associated top-level component.
		 */
		private DSRComponent dsrComponent;
		
		/**
		 * Default constructor
		 * @param _dsrComponent the associated dsr component
		 */
		ActionContainer(DSRComponent _dsrComponent) throws InvalidActionStateException {
			if (_dsrComponent == null) {
				throw new InvalidActionStateException(30);
			}
			dsrComponent = _dsrComponent;
		}
		
		/* (non-Javadoc)
		 * @see java.lang.InheritableThreadLocal#initialValue()
		 */
		protected Object initialValue() {
			try {
				Action a = new Action(dsrComponent);
				// A new action starts released; get() is what switches it to in use.
				a.setReleased(true);
				return a;
			}
			catch (InvalidActionStateException e) {
				DSRLoggingManager.log(e);
			}
			// If construction fails the thread's value is null, and get() then throws
			// NullPointerException, which startActionInternal wraps.
			return null;
		}
		

		/* (non-Javadoc)
		 * @see java.lang.InheritableThreadLocal#set(Object)
		 */
		public void set(Object value) {
			// do nothing, setting a value is not supported
		}

		/**
		 * Returns the action of the current thread and marks it
		 * as being in use.
		 * @return the current thread's value of this thread-local
		 */
		public Object get() {
			Action a = (Action)super.get();
			// guarantee it to be ready for use
			a.setReleased(false);
			return a;
		}
	}
	
	
	/**
	 * Monitors the components incoming record rate and updates 
	 * the measured rate in order to initiate or cancel skipping 
	 * of submit requests.
	 */
	private static class SubmitRateMonitor extends Thread {
		
		/**
		 * The monitored component.
		 */
		private final DSRComponentImpl0 outer;
		
		/**
		 * Running state of the monitor.
		 */
		private boolean active;
		
		/**
		 * The measured rate per min.
		 */
		private double rate;
		
		
		SubmitRateMonitor(DSRComponentImpl0 outer) {
			// The thread name includes the component name, which identifies the monitor per
			// component.
			super("DSR_Write_Rate_Monitor: " + outer.name);
			this.outer = outer;
			active = true;
			rate = 0;
		}
		
		public void run() {
			// The loop ends only through deactivate(), checked once per cycle, so it stops up to
			// MAX_RATE_COLLECTING_TIME after the call.
			while (active) {
				outer.resetCounters();
				try {
					// measure the number of records during last
					// MAX_RATE_COLLECTING_TIME and compute the rate
					Thread.sleep(MAX_RATE_COLLECTING_TIME);
				}
				catch (InterruptedException e) {
					// OK - just ignore and do the next cycle
				}
				// Example: 150 records submitted in the 15000 ms window give 60000 * 150 / 15000 =
				// 600 records per minute. An interrupt cuts the sleep short, yet the count is
				// still scaled as if the full window had passed.
				rate = (60000. * (double)(outer.submittedRecords - outer.lastSubmittedRecords))/MAX_RATE_COLLECTING_TIME; 
			}
			DSRLoggingManager.dump(
				"DSR Component " + outer.name + ": Write rate monitor terminated");
		}
		
		
		/**
		 * Returns the measured recent rate.
		 * @return the rate per min.
		 */
		double getRate() {
			return rate;
		}
		
		
		/**
		 * Stops the monitoring loop.
		 */
		void deactivate() {
			active = false;
		}
		

	}

}
