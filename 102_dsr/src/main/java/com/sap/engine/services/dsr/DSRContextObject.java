/*
 * Keeps a reusable, per-thread statistics record for one unit of work. It holds a transaction id,
 * start stamps, accumulated CPU and queue time, service and action descriptors, the user, extra
 * info, and a map of external-call contexts drawn from a small pool and keyed by destination.
 * Callers fill fields through setters, and canOpenAction then decides whether the record is
 * complete enough, filling system-thread defaults along the way. empty() returns everything to a
 * blank state. A single shared StringBuffer backs toString and subclasses, so its content lasts
 * only until the next getBuffer call.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.lib.util.PoolInstanceCreator;
import com.sap.engine.lib.util.PoolObject;
import com.sap.engine.lib.util.PoolObjectWithCreator;
import com.sap.jdsr.writer.DsrIPassport;

import java.util.HashMap;
import java.util.Iterator;

public abstract class DSRContextObject implements ContextObject {

	public static final String ANONYMOUS_USER = "Guest";
	public static final String SYSTEM_STATISTICS_USER = "$_SYSTEM";
	public static final String ACTION_PREFIX_APPLICATION = "Appl.: ";
	public static final String UNKNOWN = "<unknown>";
	private static final String ACTION_UNKNOWN = "<not defined>";
	private static final int EXTERNAL_CALL_POOL_SIZE = 10;
	private static final int LIMIT = 40;
	private static final int MAXSIZE_ADDITIONAL_INFO = 10000;
	protected static String LINE_END = System.getProperty("line.separator");
	protected static final String COLON = ":";
	private long startTimeStampSystem;
	private long startTimeStamp;
	private long startCPUTimeStamp;
	private long lastEnqueueTimeStamp;
	private int queueTime;
	private int cpuTime;
	private boolean systemThread;
	private boolean contextComplete;
	private String transID;
	private String action;
	private String actionType;
	private String serviceType;
	private String userID;
	private String addInfo;
	private boolean use;
	/**
	 * Maps each destination to its open external-call context, so repeated calls to one
	 * destination share one context.
	 */
	private HashMap externalCalls = new HashMap(EXTERNAL_CALL_POOL_SIZE, 1);
	private DSRExternalCallContext currentExternalCall;
	/**
	 * Counts pooled call contexts currently handed out, as a negative number: taking one subtracts
	 * 1 and releasing one adds 1, so -3 means three are out.
	 */
	private int balance = 0;
	/**
	 * Shared scratch buffer; getBuffer clears it, so text built earlier is lost on the next call.
	 */
	protected StringBuffer buffer = new StringBuffer(1024);
	private PoolObjectWithCreator externalCallPool;

	public DSRContextObject() {
		// Pool of reusable call contexts; the creator supplies new DSRExternalCallContext
		// instances when the pool needs them.
		externalCallPool = new PoolObjectWithCreator(new ExternalCallCreator(), EXTERNAL_CALL_POOL_SIZE, 2, LIMIT);
		systemThread = false;
		// This runs inside the base constructor, before subclass constructor bodies and field
		// initializers, yet an overriding empty() already executes here.
		empty();
	}

	/**
	 * Resets per-unit data for reuse but keeps the system-thread flag; clearExternalCalls returns
	 * every mapped call to the pool, raising the balance by one per call.
	 */
	public void empty(){
		startTimeStampSystem =
			startTimeStamp = startCPUTimeStamp = lastEnqueueTimeStamp = 0;
		cpuTime = queueTime = 0;

		serviceType = actionType = action = addInfo = userID = transID = null;

		contextComplete = false;
		use = true;

		clearExternalCalls();
	}

	public ContextObject childValue(ContextObject parent,
			ContextObject child) {
		// Hands the child thread its own object rather than the parent's.
		return child;
	}

	/**
	 * A true result is cached in contextComplete, so later calls skip the checks until empty()
	 * resets it, while a false result is recomputed each time. canOpenActionInternal runs only
	 * when checkContext passes, because && short-circuits.
	 */
	public final boolean canOpenAction(DsrIPassport passport) {
		if (contextComplete) {
			return true;
		} else {
			contextComplete = checkContext() && canOpenActionInternal(passport);
			return contextComplete;
		}
	}

	/**
	 * Subclass hook for extra conditions; the default adds none.
	 */
	protected boolean canOpenActionInternal(DsrIPassport passport) {
		return true;
	}

	/**
	 * Needs a valid current call chosen by createNewExternalCall, plus the action check, which may
	 * fill system defaults as a side effect.
	 */
	public boolean canOpenExternalCall(DsrIPassport passport) {
		return currentExternalCall != null && currentExternalCall.isValid()
				&& canOpenAction(passport);
	}

	public String getTransID() {
		return transID;
	}

	public long getStartTimeStampSystem() {
		return startTimeStampSystem;
	}

	public long getStartTimeStamp() {
		return startTimeStamp;
	}

	public int getQueueTime() {
		return queueTime;
	}

	public int getCPUTime() {
		return cpuTime;
	}

	public String getAction() {
		return action;
	}

	public String getActionType() {
		return actionType;
	}

	public String getAddInfo() {
		return addInfo;
	}

	public String getServiceType() {
		// For system threads a missing service type is filled in on read, so this getter can
		// change state.
		if (isSystem() && serviceType == null) {
			setServiceType("System");
		}
		return serviceType;
	}

	public String getUserID() {
		if (isSystem() && userID == null) {
			setUserID(SYSTEM_STATISTICS_USER);
		}
		return userID;
	}

	public void setTransID(String transID) {
		this.transID = transID;
	}

	public void setStartTimeStampSystem(long timeStamp) {
		startTimeStampSystem = timeStamp;
	}

	public void setStartTimeStamp(long timeStamp) {
		startTimeStamp = timeStamp;
	}

	public void setAction(String action) {
		this.action = action;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public void setAddInfo(String addInfo) {
		// Longer text keeps its first 9999 characters: a 12000-character string is stored as 9999
		// characters, while exactly 10000 is stored whole.
		if (MAXSIZE_ADDITIONAL_INFO < addInfo.length()) {
			this.addInfo = addInfo.substring(0, MAXSIZE_ADDITIONAL_INFO - 1);
		} else {
			this.addInfo = addInfo;
		}
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void doNotUse() {
		use = false;
	}

	public boolean use() {
		return use;
	}

	public DSRExternalCallContext getExternalCall() {
		return currentExternalCall;
	}

	public DSRExternalCallContext createNewExternalCall(String destination)
			throws DSRException {
		// A destination seen before reuses its context without touching the pool or the balance,
		// and becomes current again.
		currentExternalCall = (DSRExternalCallContext) externalCalls
				.get(destination);
		if (currentExternalCall != null) {
			return currentExternalCall;
		}
		balance--;
		// At most 40 contexts may be out. The 41st drives balance to -41, which is undone to -40;
		// then every mapped call is released and message 102 is raised with the limit.
		if (balance < -LIMIT) {
			balance++;
			clearExternalCalls();
			throw new InvalidActionStateException(
					102,
					new Integer(LIMIT));
		}
		currentExternalCall = (DSRExternalCallContext) externalCallPool
				.getObject();
		currentExternalCall.setDestination(destination);
		externalCalls.put(destination, currentExternalCall);
		return currentExternalCall;
	}

	public int getExtCallBalance() {
		return balance;
	}

	public int getExtCallNumber() {
		return externalCalls.size();
	}

	/**
	 * Adds the CPU delta since the previous stamp. For example, a first call with 100 only sets
	 * the baseline and adds 0, and a call with 150 then adds 50 and moves the baseline to 150.
	 * Passing 0 resets the baseline without adding anything.
	 */
	public void addCPUTime(long cpuTimeStamp) {
		if ((startCPUTimeStamp == 0) || (cpuTimeStamp == 0)) {
			startCPUTimeStamp = cpuTimeStamp;
		}
		// cpuTime is an int, so this compound assignment narrows the long difference.
		cpuTime += cpuTimeStamp - startCPUTimeStamp;
		startCPUTimeStamp = cpuTimeStamp;
	}

	public void clearExternalCalls() {
		DSRExternalCallContext call;
		for (Iterator i = externalCalls.values().iterator(); i.hasNext();) {
			call = (DSRExternalCallContext) i.next();
			// Each release raises the balance and returns the object to the pool before the map is
			// emptied.
			releaseCallContext(call);
		}
		externalCalls.clear();
		currentExternalCall = null;
	}

	/**
	 * Only forgets which call is current; the context stays mapped and out of the pool.
	 */
	public void clearExternalCall() {
		currentExternalCall = null;
	}

	public void clearExternalCall(String destination) {
		DSRExternalCallContext callContext = (DSRExternalCallContext) externalCalls.remove(destination);
		releaseCallContext(callContext);
		// Clearing current only when it was the removed one keeps a different current call intact;
		// an unknown destination yields null, which releaseCallContext ignores.
		if (callContext == currentExternalCall) {
			currentExternalCall = null;
		}
	}

	public Iterator getExternalCallsIterator() {
		return externalCalls.values().iterator();
	}

	public void setSystem() {
		systemThread = true;
	}

	public boolean isSystem() {
		return systemThread;
	}

	public void enqueue(long enqueueTimeStamp) {
		lastEnqueueTimeStamp = enqueueTimeStamp;
	}

	public void dequeue(long dequeueTimeStamp) {
		// Adds the wait since the latest enqueue: enqueue at 1000 and dequeue at 1300 adds 300.
		// With no enqueue since empty(), the baseline is 0 and the whole stamp is added.
		queueTime += (dequeueTimeStamp - lastEnqueueTimeStamp);
	}

	public void releaseCallContext(DSRExternalCallContext call) {
		if (call == null){
			return;
		}
		// Reset before going back to the pool, so the next borrower starts clean.
		call.initialize();
		externalCallPool.releaseObject(call);
		balance++;
	}

	public StringBuffer getBuffer() {
		buffer.setLength(0);
		return buffer;
	}

	public String toString() {
		// Getters are used rather than fields, so subclass overrides and system defaults apply and
		// may set values while printing; the text stays in the buffer after return for subclasses
		// to extend.
		return new String(getBuffer().append(LINE_END).append("User ID           : ").append(
				getUserID()).append(LINE_END).append("Service Type      : ")
				.append(getServiceType()).append(LINE_END).append(
						"Action Name       : ").append(getAction()).append(
						LINE_END).append("Action Type       : ").append(
						getActionType()).append(LINE_END).append(
						"Additional Info   : ").append(getAddInfo()).append(
						LINE_END).append("CPU Time [us]     : ").append(
						getCPUTime()).append(LINE_END).append(
						"Queue Time [us]   : ").append(getQueueTime()).append(
						LINE_END).append("No of ext. calls  : ").append(
						getExtCallNumber()).append(LINE_END).substring(0));
	}

	/**
	 * Non-system threads must supply everything themselves. System threads get missing start
	 * stamps, service type "System", action type "others" and the not-defined action, and are then
	 * tested again.
	 */
	private boolean checkContext() {
		if (isContextSufficient()) {
			return true;
		} else if (isSystem()) {
			// Set last field values if they are null
			if (getStartTimeStamp() == 0) {
				setStartTimeStamp(SystemTime.currentTimeStamp());
			}
			if (getStartTimeStampSystem() == 0) {
				setStartTimeStampSystem(System.currentTimeMillis());
			}
			if (getServiceType() == null) {
				setServiceType("System");
			}
			if (getActionType() == null) {
				setActionType("others");
			}
			if (getAction() == null) {
				setAction(ACTION_UNKNOWN);
			}
			return isContextSufficient();
		} else {
			return false;
		}
	}

	private boolean isContextSufficient() {
		String l_action = getAction();
		String l_actionType = getActionType();
		String l_serviceType = getServiceType();
		String l_userID = getUserID();
		int l_cpuTime = getCPUTime();
		int l_queueTime = getQueueTime();
		// Both start stamps must be positive and service type, action type and action non-empty,
		// while the user id need only be non-null; the getter calls above may first fill system or
		// subclass defaults.
		if (startTimeStampSystem > 0 && startTimeStamp > 0 && l_serviceType != null && !l_serviceType.equals("")
				&& l_actionType != null && !l_actionType.equals("") && l_action != null && !l_action.equals("")
				&& l_userID != null && l_cpuTime >= 0 && l_queueTime >= 0) {
			return true;
		}
		else {
			return false;
		}
	}

	private static class ExternalCallCreator implements PoolInstanceCreator {
		public Object newInstance() {
			return new DSRExternalCallContext();
		}
	}

	public abstract ContextObject getInitialValue();

}
