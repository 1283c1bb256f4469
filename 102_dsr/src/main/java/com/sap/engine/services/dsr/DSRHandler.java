/*
 * Measures method calls that the bytecode Tracer reports and turns them into statistics actions
 * for one component, while subclasses supply component naming, trace plugins and the per-method
 * analysis. On plugWith the handler builds its trace module table, resets the component, starts
 * active subcomponents and registers a shutdown hook that flushes buffered data. Each
 * methodStart/methodEnd pair fetches the thread's context object, stamps entry points, and at exit
 * points opens and closes an action through a passport provider, recording external calls to
 * linked components as aggregated sub-calls. Trace modules are switched on and off through the
 * Tracer, with counters deciding when tracing counts as globally on.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.library.bytecode.tracing.Tracer;
import com.sap.engine.library.bytecode.tracing.TracingHandler;
import com.sap.engine.library.bytecode.tracing.TracingPlugin;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;
import com.sap.engine.services.dsr.trace.PerfTraceException;
import com.sap.engine.services.dsr.trace.PerfTraceHandler;
import com.sap.engine.services.dsr.trace.TraceManager;
import com.sap.engine.services.dsr.util.PerfTimer;
import com.sap.engine.services.dsr.util.TimerFactory;
import com.sap.guid.GUID;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.Properties;

public abstract class DSRHandler extends MethodEventHandler implements ContextObjectProvider, GUIDFactory
{

	/**
	 * Shutdown hook thread that flushes the owner's component when the VM exits, so buffered
	 * records are written even if unplugWith never runs.
	 */
	private static class EmergencyShutdown extends Thread
	{
		private final DSRHandler owner;

		private EmergencyShutdown(DSRHandler owner)
		{
			this.owner = owner;
		}

		public void run()
		{
			owner.dsrComponent.flush();
		}
	}

	protected static final String SID_PROPERTY = "SAPSYSTEMNAME";
	protected static final String ADD_INFO_CALLING_COMPONENT = "Calling component ";
	protected static final String ADD_INFO_DESTINATION = "; destination: ";
	protected static Category category = DSRLoggingManager.getCategory(null);
  protected static Location location = DSRLoggingManager.getLocation(null);

	protected DSRComponent dsrComponent;
	/**
	 * Maps a subcomponent key to its TracingPlugin, whose first handler is cast to
	 * DSRComponentHandler everywhere it is read; iteration is synchronized on this table.
	 */
	protected Hashtable subcomponents = new Hashtable();

	private boolean globalTraceOn = false;
	/**
	 * Set in plugWith from the size of the combined trace module table; setTraceOn(String)
	 * compares the active count against it to decide when tracing is globally on.
	 */
	private int numberOfTraceModules = 0;
	private int activeTraceModules = 0;

	private Object traceLock = new Object();
	/**
	 * Module name to TracingPlugin for this handler only; replaced once by initializePerfTrace
	 * with the subclass's table.
	 */
	private Hashtable traceModules = new Hashtable();

	private boolean isTraceInitialized = false;
	private EmergencyShutdown shutdownDaemon = new EmergencyShutdown(this);

	static
	{
		// Possible problem with the usage of #currentTimeStamp().
		// When such a problem occurs, a log message is written, with the caught exception.
		Throwable timeStampInitializationProblem = SystemTime.getInitializationFailure();
		// SystemTime reports a failure from its own setup; a warning with the resource text
		// DSR_101 and a dump line are written, and class loading continues.
		if (timeStampInitializationProblem != null)
		{
			String logMsg = ((ResourceAccessor) DSRResourceAccessor.getResourceAccessor()).getMessageText(null, "DSR_101");
			category.warningT(location, logMsg, new Object[] {timeStampInitializationProblem.toString()} );
			DSRLoggingManager.dump("Dsr Handler: SystemTime.getInitializationFailure() = " + timeStampInitializationProblem);
		}
		GUID g = new GUID();
	}

	/**
	 * Source of CPU time in microseconds, read at method start and end and accumulated in the
	 * thread's context object.
	 */
	protected PerfTimer timer = TimerFactory.createTimer();

	public DSRHandler(DSRContextProvider _service) throws DSRException
	{
		super(_service);
	}

	public abstract int getDSRContextObjectID();

// ====================================================================
// Implementation of DSRComponent public interface

	public String getComponentName()
	{
		return dsrComponent.getName();
	}

	public void closeTransaction(DsrIPassport _passport) throws DSRException
	{
		// When the component's close returns null, the same close is forwarded to each linked
		// subcomponent handler.
		if (dsrComponent.closeTransaction(_passport) == null)
		{
			DSRComponentHandler[] linkedSubcomponents = super.linkedSubcomponents.getHandlers();
			// Foreach linkedSubcomponent call It's closeTransaction method.
			for (int i = 0; i < linkedSubcomponents.length; i++)
			{
				linkedSubcomponents[i].closeTransaction(_passport);
			}
		}
	}

	public void closeTransaction(DsrIPassport _passport, String _appl, String _actionType, String _action, String _additionalInfo) throws DSRException
	{
		if (dsrComponent.closeTransaction(_passport, _appl, _actionType, _action, _additionalInfo) == null)
		{
			DSRComponentHandler[] linkedSubcomponents = super.linkedSubcomponents.getHandlers();
			// Foreach linkedSubcomponent call It's closeTransaction method.
			for (int i = 0; i < linkedSubcomponents.length; i++)
			{
				linkedSubcomponents[i].closeTransaction(_passport, _appl, _actionType, _action, _additionalInfo);
			}
		}
	}

// ==================================================================
// Implementation of DSRhandler interface

	public final Hashtable getTraceModules()
	{
		// With no subcomponents the handler's own table is returned as is; otherwise appendTable
		// hands back fresh clones, so traceModules itself is never modified by the merge.
		Hashtable result = traceModules; // handler's own trace modules
		synchronized (subcomponents)
		{
			Iterator iter = subcomponents.values().iterator();
			while (iter.hasNext())
			{
				result = appendTable(result, ((DSRComponentHandler) ((TracingPlugin) iter.next()).getHandlers()[0]).getTraceModules());
			}
		}
		return result;
	}

	public boolean isTraceOn()
	{
		return globalTraceOn;
	}

	public final boolean isTraceOn(String _module)
	{
		TracingPlugin plugin = findTracingPlugin(_module);
		return plugin != null && plugin.isInUse();
	}

	public final void setTraceOn()
	{
		// enables tracing for all modules
		TraceManager.enableAll();
	}

	public final void setTraceOn(String _module) throws PerfTraceException
	{
		// Global tracing means every module is already active, so there is nothing to add.
		if (globalTraceOn) return;

		TracingPlugin plugin = findTracingPlugin(_module);
		if (plugin == null)
		{
			throw new PerfTraceException(22, _module);
		}

		// A module already in use is not added or counted twice, which keeps activeTraceModules
		// from passing numberOfTraceModules.
		if (plugin.isInUse()) return;

		Tracer.addPlugin(plugin);

		activeTraceModules++;
		// Example: with 3 modules counted at plug time, switching on the third one raises the
		// count to 3 and marks tracing as globally on.
		if (activeTraceModules == numberOfTraceModules)
		{
			globalTraceOn = true;
		}
	}

	public final void setTraceOff()
	{
		setTracingState(null);
		globalTraceOn = false;
	}

	public final void setTraceOff(String _module)
	{
		// if nothing is active, do nothing
		if (activeTraceModules == 0) return;

		TracingPlugin plugin = findTracingPlugin(_module);

		// if already not active or not found, do nothing
		if (plugin == null || !plugin.isInUse()) return;

		Tracer.removePlugin(plugin);

		activeTraceModules--;
		// Any module switched off means not all modules are active, so the global flag is cleared.
		globalTraceOn = false;
	}

	public final void setTraceUserId(String _userId)
	{
		Hashtable modules = getTraceModules();
		if (modules == null) return;

		// All handlers are updated under one lock, so a concurrent per-module update cannot
		// interleave; a module without a handler is logged with error 23 and skipped rather than
		// aborting the loop.
		synchronized (traceLock)
		{
			PerfTraceHandler handler = null;
			Iterator iter = modules.entrySet().iterator();
			Map.Entry current = null;
			while (iter.hasNext())
			{
				current = (Map.Entry) iter.next();
				handler = (PerfTraceHandler) ((TracingPlugin) current.getValue()).getHandlers()[0];
				if (handler == null)
				{
					DSRLoggingManager.log(new PerfTraceException(23, current.getKey().toString()));
					continue;
				}
				handler.setUserId(_userId);
			}
		}
	}

	public final void setTraceUserId(String _module, String _userId) throws PerfTraceException
	{
		TracingPlugin plugin = findTracingPlugin(_module);
		if (plugin == null) return;

		PerfTraceHandler handler = (PerfTraceHandler) plugin.getHandlers()[0];
		// Unlike the all-modules variant, a missing handler here is reported to the caller; an
		// unknown module name returns silently.
		if (handler == null)
		{
			throw new PerfTraceException(23, _module);
		}

		synchronized (traceLock)
		{
			handler.setUserId(_userId);
		}
	}

	public final String getTraceUserId(String _module)
	{
		TracingPlugin plugin = findTracingPlugin(_module);
		if (plugin == null) return null;

		PerfTraceHandler handler = (PerfTraceHandler) plugin.getHandlers()[0];
		if (handler == null)
		{
			DSRLoggingManager.log(new PerfTraceException(23, _module));
			return null;
		}

		return handler.getUserId();
	}

// ==================================================================
// Implementation of _MethodEventHandler class

	public final void plugWith(TracingPlugin _myEntry) throws Exception
	{
		// Plugging twice would add the same shutdown hook again, which Runtime rejects; the check
		// throws error 21 first.
		if (isPlugged()) // fail if this handler is already in use
		{
			throw new DSRInitializationException(21);
		}

		// Must run before the module count below, because getTraceModules reads the table that
		// initialization fills.
		initializePerfTrace(_myEntry); // initialize perftrace
    
    statisticsOn();

    numberOfTraceModules = getTraceModules().size();
    
		// registers a shutdown hook to flush data when the VM shuts down
		Runtime.getRuntime().addShutdownHook(shutdownDaemon);
    
    // plug handler
		super.plugWith(_myEntry);
	}

	/**
	 * The finally block flushes and removes the hook even when switching tracing or statistics off
	 * fails, but super.unplugWith is only reached when no exception was thrown.
	 */
	public final void unplugWith(TracingPlugin _myEntry) throws Exception
	{
		try
		{
			setTraceOff();
			statisticsOff();
		}
		catch (Exception e)
		{
			throw e;
		}
		finally
		{
			// flushing should be done in any case
			dsrComponent.flush();

			// unregisters shutdown hook
			Runtime.getRuntime().removeShutdownHook(shutdownDaemon);
		}

		super.unplugWith(_myEntry);
	}

	public void methodStart(int _classID, int _method, Object _object, Object[] _arguments) throws Exception
	{
		// Timestamps are taken before any mapping or lookup so the handler's own work is not
		// counted in the measured time.
		long startTimeStamp = SystemTime.currentTimeStamp();
		long startTimeStampSystem = System.currentTimeMillis();
		long startCPUTimeStamp = timer.cpuTimeUs();

		// Cleared on every start; methodEnd returns at once when the superclass has set it.
		super.outOfSync = false;
		DSRContextObject dsrContext = null;

		// Status -3 means the method is not registered, -2 marks a call into a linked component,
		// and other values lead to the registered class and method tables.
		int mappingStatus = mapMethod(_classID, _method);

		try
		{
			if (mappingStatus == -3) // method not registered
			{
	  			return;
			}

			dsrContext = (DSRContextObject) getContextObject(getDSRContextObjectID());
			if (dsrContext == null)
			{
				dumpSkippingThread(null);
				return; // skipping thread
			}

			if (mappingStatus == -2) // external link
			{
				startExternalCall(_classID, _method, _object, _arguments, dsrContext, startTimeStamp);
			}
			else
			{
				// An entry point begins a new record: the context is emptied and given fresh start
				// stamps and starting CPU time.
				if (super.entryPoints[_classID][_method]) // create new context for the entry point of this component
				{
					dsrContext.empty();
					dsrContext.setStartTimeStamp(startTimeStamp);
					dsrContext.setStartTimeStampSystem(startTimeStampSystem);
					dsrContext.addCPUTime(startCPUTimeStamp);
				}
				analyzeMethodStart(super.registeredClasses[_classID], super.registeredMethods[_classID][_method], _object, _arguments, dsrContext, startTimeStamp);
			}
		}
		catch (Exception _exc)
		{
			// drop the context of the failed record
			if (dsrContext != null) dsrContext.empty();
			if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump(" ======================================= " + _exc);
			throw _exc;
		}
		finally
		{
			// Runs on every path, including the early returns, so the dump shows each start with
			// its mapping status.
			dumpMethodFlow(_classID, _method, mappingStatus, "Start");
		}
	} // end methodStart

	public void methodEnd(int _classID, int _method, Object _object, Throwable _exception) throws Exception
	{
		// Stamps are read before the outOfSync check and the context lookup, for the same timing
		// reason as in methodStart.
		long endTimeStamp = SystemTime.currentTimeStamp();
		long endCPUTimeStamp = timer.cpuTimeUs();

		if (super.outOfSync) return;

		DSRContextObject dsrContext = (DSRContextObject) getContextObject(getDSRContextObjectID());
		// CPU time is added before the exception check, so the context's CPU total includes this
		// call even when the method failed.
		if (dsrContext != null) dsrContext.addCPUTime(endCPUTimeStamp);
		endTimeStamp = getEndTimeStamp(endTimeStamp, dsrContext);

		if (_exception != null)
		{
			return; // if an exception was thrown on the way no sense to try to do correct work, so just return
		}
		if (dsrContext == null)
		{
			dumpSkippingThread(null);
			return;
		}
		if (super.registeredMethods[_classID] == null)
		{
			return;
		}

		// Unlike methodStart, the status is read straight from the registered method table rather
		// than through mapMethod.
		int mappingStatus = super.registeredMethods[_classID][_method];

		try
		{
			if (mappingStatus == -3) // method not registered
			{
				return;
			}

			if (mappingStatus == -2) // external link
			{
				endExternalCall(_classID, _method, _object, dsrContext, endTimeStamp);
			}
			else
			{
				analyzeMethodEnd(super.registeredClasses[_classID], super.registeredMethods[_classID][_method], _object, dsrContext, endTimeStamp);
				if (dsrContext.use()) // checks whether this record is not closed, thus used twice
				{
					if (super.exitPoints[_classID][_method])
					{
						// A result of 0 or 1 means an action is open (new or existing); 2 means
						// the context cannot yet open one, so nothing is closed.
						if (openAction(dsrContext) < 2)
						{
							closeAction(dsrContext, endTimeStamp, false); // close the action, but not the transaction
						}
					}
				}
				else
				{ // declare this stat as invalid
					dsrComponent.dropAction();
					// Marks the flow dump for this end as a dropped, reused record.
					mappingStatus = -4;
				}
			}
		}
		catch (Exception _exc)
		{
			if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump(" ======================================= " + _exc);
			throw _exc;
		}
		finally
		{
			dumpMethodFlow(_classID, _method, mappingStatus, "End");
		}

	} // end methodEnd

	public long getReceivedBytes(int _classID, int _method, Object _object, Object[] _arguments)
	{
		// Default of zero bytes; startExternalCall stores the linked handler's value as the call's
		// sent bytes.
		return 0L;
	}

// ==================================================================
// Implementation of methods

	public void setBufferSize(int _numberOfLines)
	{
		dsrComponent.setBufferSize(_numberOfLines);

		// Linked subcomponents exist only after initializeComponent, so before that only this
		// component is updated.
		if (super.linkedSubcomponents == null) return;

		DSRComponentHandler[] handlers = super.linkedSubcomponents.getHandlers();
		for (int i = 0; i < handlers.length; i++)
		{
			((DSRComponentHandler) handlers[i]).setBufferSize(_numberOfLines);
		}
	}

	public boolean flush()
	{
		boolean result = dsrComponent.flush();

		Iterator iter = subcomponents.values().iterator();
		while (iter.hasNext())
		{
			// Each subcomponent is flushed first, so a failed flush does not stop the remaining
			// subcomponents from being flushed.
			result = ((DSRComponentHandler) ((TracingPlugin) iter.next()).getHandlers()[0]).flush() && result;
		}

		return result;
	}

	/**
	 * @param maxFileNumber The number of the history files, allowed for this component.
	 */
	public void setMaxFileNumber(int maxFileNumber)
	{
		dsrComponent.setMaxFileNumber(maxFileNumber);

		if (super.linkedSubcomponents == null) return;

		DSRComponentHandler[] handlers = super.linkedSubcomponents.getHandlers();
		for (int i = 0; i < handlers.length; i++)
		{
			((DSRComponentHandler) handlers[i]).setMaxFileNumber(maxFileNumber);
		}
	}

	public String getGUID()
	{
		// Each call builds a new GUID, so every call yields a distinct hex string.
		return new GUID().toHexString();
	}

	public ContextObject getContextObject(int _key)
	{
		return super.service.getContextObject(_key);
	}

// ==================================================================
// Protected methods, should be implemented in the concrete handlers

	protected abstract String constructComponentName();

	protected void initializeComponent() throws DSRException
	{
		// Component lookup by type and the subclass-built name; initializeSubcomponents then fills
		// subcomponents before they are linked below.
		this.dsrComponent = DSRComponentManager.getComponent(getComponentType(), constructComponentName());

		initializeSubcomponents();

		Map.Entry current = null;
		DSRComponentHandler handler = null;

		int cnt = 0;
		// Each subcomponent key is linked to the first handler of its plugin, which
		// closeTransaction, setBufferSize and setMaxFileNumber later iterate.
		super.linkedSubcomponents = new MethodEventHandler.LinkedSubcomponents(this);
		Iterator iter = subcomponents.entrySet().iterator();
		while (iter.hasNext())
		{
			current = (Map.Entry) iter.next();
			handler = (DSRComponentHandler) ((TracingPlugin) current.getValue()).getHandlers()[0];
			super.linkedSubcomponents.put(current.getKey(), handler);
			cnt++;
		}

		// Any property that cannot be applied aborts initialization with error 106.
		if (!setProperties())
		{
			throw new DSRException(106);
		}

		// Registration happens once; a component already registered is reused as is.
		if (!dsrComponent.isRegistered())
		{
			dsrComponent.registerToSCR();
		}

		DSRExternalCallContext ecc = null;
	}

	protected void propertyChanged(String _name, String _value, String _newValue) throws Exception
	{
		boolean result = true;

		if (dsrComponent == null) throw new DSRException("");
		// A missing value is only logged and the current setting kept; a non-numeric value marks
		// the change as failed, which throws after all branches have run.
		if (_name.equals("component.buffersize"))
		{
			if (_newValue == null)
			{
				DSRLoggingManager.log(400, 104, new Object[]{"component.buffersize"}, "Missing property {0}. Default value will be used.");
			}
			else
			{
				try
				{
					this.setBufferSize(Integer.parseInt(_newValue));
				}
				catch (NumberFormatException nfe)
				{
					result = false;
					DSRLoggingManager.log(500, 103, new Object[]{"component.buffersize", "Integer", _newValue}, "Failed to set property {0} " +
							"because of wrong input format. The type {1} was expected, but {2} was provided.");
				}
			}
		}

		if (_name.equals("component.maxfilenumber"))
		{
			if (_newValue == null)
			{
				DSRLoggingManager.log(400, 104, new Object[]{"component.maxfilenumber"}, "Missing property {0}. Default value will be used.");
			}
			else
			{
				try
				{
					this.setMaxFileNumber(Integer.parseInt(_newValue));
				}
				catch (NumberFormatException nfe)
				{
					result = false;
					DSRLoggingManager.log(500, 103, new Object[]{"component.maxfilenumber", "Integer", _newValue}, "Failed to set property {0} " +
							"because of wrong input format. The type {1} was expected, but {2} was provided.");
				}
			}
		}

    if (_name.equals("active"))
		{
			// Without a plugin of its own the change cannot be applied and counts as failed.
			if (myPlugin == null)
			{
				result = false;
			}
			else if (_newValue.equals("true"))
			{
        // if tracing is not in use, turn it on, unless there is no PassportProvider available
        if (!myPlugin.isInUse() && DsrRegistry.getDsrPassportProvider() != null)
        {
          // the passport provider is available
          Tracer.addPlugin(myPlugin);
        }        
			}
			else if (_newValue.equals("false"))
			{
				if (myPlugin.isInUse())
				{
					Tracer.removePlugin(myPlugin);
				}
			}
			else result = false;
		}

		if (!result) throw new DSRException("");
	}

	/**
	 * Called with null from setTraceOff; subclasses that track per-module state override it.
	 */
	protected void setTracingState(HashMap _diff)
	{
		// no-op by default
	}

	protected void statisticsOn() throws DSRException
	{
		// The component is reset before subcomponents start, so statistics begin from an empty
		// state each time the handler is plugged.
		reset();
		startSubcomponents();
	}

	protected void statisticsOff() throws DSRException
	{
		stopSubcomponents();
	}

	protected boolean startExternalCall(int _classID, int _method, Object _object, Object[] _arguments, DSRContextObject _dsrContext, long _startTimeStamp) throws Exception
	{
		// The linked handler registered for this method decides whether the call counts as
		// entering its component.
		DSRComponentHandler car = super.registeredLinks[_classID][_method];
		if (!car.isEntry(_classID, _method))
		{
			// skip if the called method is not registered for tracing
			return false;
		}

		DsrIPassportProvider dpp = DsrRegistry.getDsrPassportProvider();

		if (dpp == null)
		{
			if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump("Must open an external call, but there is no passport provider! Skipping...");
			return false;
		}

		// An external call needs an open action in this component; when the context is incomplete
		// the call is not recorded.
		if (openAction(_dsrContext, dpp) == 2) // statistic context incomplete
		{
			return false;
		}

		DsrIPassport pp = null;
		if ((pp = dpp.getDSRPassport()) == null)
		{
			if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump("About to start external call, but no action opened! Skipping...");
			return false;
		}

		String destination = car.getCallDestination(_object, _arguments);

		DSRExternalCallContext ecc = _dsrContext.createNewExternalCall(destination);
		ecc.setHandler(car);
		// Example: a call from component "A" to destination "B" stores "Calling component A;
		// destination: B".
		ecc.setAdditionalInfo(_dsrContext.getBuffer().append(ADD_INFO_CALLING_COMPONENT).append(car.getComponentName()).append(ADD_INFO_DESTINATION).append(destination).substring(0));
		ecc.setCallTimeStamp(_startTimeStamp);
		ecc.setSentBytes(car.getReceivedBytes(_classID, _method, _object, _arguments));

		// The passport carries this component's name as the previous component for the called
		// side.
		pp.setPrevCompName(getComponentName());
		if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump("Calling destination " + destination);

		return true;
	}

	protected boolean endExternalCall(int _classID, int _method, Object _object, DSRContextObject _dsrContext, long _endTimeStamp) throws Exception
	{
		DSRExternalCallContext ecc = _dsrContext.getExternalCall();
		if (ecc == null || ecc.getDestination() == null)
		{
			return false;
		}

		// Only the handler saved at startExternalCall decides whether this method ends the call,
		// so an end in an unrelated component is ignored.
		if (!ecc.getHandler().isExit(_classID, _method)) return false;

		ecc.setReceiveTimeStamp(_endTimeStamp);
		ecc.setReceivedBytes();
		_dsrContext.clearExternalCall();
		return true;
	}

	protected int openAction(DSRContextObject _action) throws Exception
	{
		return openAction(_action, DsrRegistry.getDsrPassportProvider());
	}

	/**
	 * @return 0 if a new action was started, 1 if an action is already open,
	 *         2 if the statistic context is incomplete
	 */
	protected int openAction(DSRContextObject _action, DsrIPassportProvider _dpp) throws Exception
	{
		if (_action == null) throw new DSRException(26);

		// An open action is reported before the provider is checked, so a missing provider only
		// fails when a new action is needed.
		if (dsrComponent.isActionOpen()) return 1;

		if (_dpp == null) throw new DSRException(29);

		DsrIPassport pp = _dpp.getDSRPassport();

		if (!_action.canOpenAction(pp))
		{
			if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump(getComponentName() + "\t:\tStatistic context is incomplete. Can not open new action.");
			return 2;
		}

		DsrIPassport newPP = null;
		String transID = _action.getTransID();

		// With neither a passport nor a stored transaction ID, a fresh GUID starts a new
		// transaction.
		if (pp == null && transID == null)
		{
			transID = getGUID();
		}

		if ((newPP = dsrComponent.startAction(pp, transID, _action.getAction(), _action.getActionType(),
				_action.getServiceType(), _action.getUserID(), _action.getAddInfo(), _action.getStartTimeStamp(), _action.getStartTimeStampSystem())) != null)
		{
			// After a successful start the transaction ID is consumed, and a passport created by
			// startAction is stored for later calls on this thread.
			_action.setTransID(null);
			if (pp == null)
			{
				_dpp.setDSRPassport(newPP);
			}
		}
		return 0;
	}

	protected DsrIPassport closeAction(DSRContextObject _action, long _endTimeStamp, boolean _isActionClosed) throws Exception
	{
		return closeAction(_action, DsrRegistry.getDsrPassportProvider(), _endTimeStamp, _isActionClosed);
	}

	protected DsrIPassport closeAction(DSRContextObject _action, DsrIPassportProvider _dpp, long _endTimeStamp, boolean _isActionClosed) throws Exception
	{
		try
		{
			if (_dpp == null)
			{
				// Pending external calls are discarded so they are not attached to a later action.
				_action.clearExternalCalls();
				throw new DSRException(29);
			}

			if (_action == null)
			{
				throw new InvalidActionStateException(26);
			}

			if (DSRLoggingManager.isDumpActive())
			{
				String tempString = _action.toString();
				DSRLoggingManager.dump(_action.getBuffer().append(getComponentName()).append("\t:\tWriting new action: ").append(tempString).substring(0));
			}

			// Sub-calls are written before endAction so they belong to the action being closed.
			writeSubCalls(_action);

			DsrIPassport pp = null;

			return dsrComponent.endAction(_endTimeStamp, _action.getCPUTime(), _action.getQueueTime(), _isActionClosed);
		}
		finally
		{
			// Clearing the passport ends the transaction for this thread; it runs even when
			// writing the action throws.
			if (_isActionClosed && _dpp != null)
			{
				_dpp.setDSRPassport(null);
			}
		}
	}

	protected void analyzeMethodStart(int _classID, int _methodID, Object _object, Object[] _arguments, DSRContextObject _dsrContext, long _startTimeStamp) throws Exception
	{

	}


	protected void analyzeMethodEnd(int _classID, int _methodID, Object _object, DSRContextObject _dsrContext, long _endTimeStamp) throws Exception
	{

	}

	protected final void writeSubCalls(DSRContextObject _action) throws InvalidActionStateException
	{
		DSRExternalCallContext ecc = null;

		// Each valid external call context is written as one aggregated call with its call count,
		// byte totals and call time.
		Iterator iter = _action.getExternalCallsIterator();

		try
		{
			// add external calls as aggregated calls to this (sub)transaction
			while (iter.hasNext())
			{
				ecc = (DSRExternalCallContext) iter.next();
				if (!ecc.isValid())
				{
					if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump("Invalid external call context, skipping record...");
					continue;
				}

				if (DSRLoggingManager.isDumpActive()) DSRLoggingManager.dump("Writing " + ecc.getNumberOfCalls() + " condensed external calls to component " + ecc.getDestination());

				dsrComponent.addAggregatedExternalCall(ecc.getComponentName(), ecc.getComponentType(), ecc.getDestination(),
						ecc.getAdditionalInfo(), ecc.getNumberOfCalls(), ecc.getSentBytes(),
						ecc.getReceivedBytes(), ecc.getCallTime());
			}
		}
		finally
		{
			// The list is cleared on every path, so a failure while writing does not leave calls
			// to be written twice.
			_action.clearExternalCalls();
		}
	}

	protected final long getEndTimeStamp(long _time, DSRContextObject _dsrContext)
	{
		// Returns -1 when the thread has no context object.
		if (_dsrContext == null) return -1L;

		long startTime = _dsrContext.getStartTimeStamp();
		// The end is rebuilt as start plus the measured delta in microseconds; e.g. start 1000 and
		// a delta of 250 give 1250.
		return startTime + SystemTime.calculateTimeStampDeltaInMicros(startTime, _time);
	}

	/**
	 * Never modifies its arguments: the result is a clone, with entries of _addition replacing
	 * equal keys, e.g. {a=1} and {a=2, b=3} give {a=2, b=3}; both null gives null.
	 */
	protected final Hashtable appendTable(Hashtable _source, Hashtable _addition)
	{
		if (_source == null)
		{
			if (_addition != null) return (Hashtable) _addition.clone();
			return null;
		}

		if (_addition == null) return (Hashtable) _source.clone();

		Hashtable result = (Hashtable) _source.clone();
		result.putAll(_addition);

		return result;
	}

	protected final void reset() throws DSRException
	{
		dsrComponent.reset();
	}

	protected void initializePerfTrace(TracingPlugin _myEntry) throws PerfTraceException
	{
		// Trace plugins are built only once per handler, even when it is plugged again after
		// unplugWith.
		if (isTraceInitialized) return;

		traceModules = initializeTracePlugins(_myEntry);
		isTraceInitialized = true;
	}

// ====================================================================
// Abstract methods that should be implemented by subclasses

	protected abstract Hashtable initializeTracePlugins(TracingPlugin _myEntry) throws PerfTraceException;

	protected void initializeSubcomponents() throws DSRException
	{
		// this implementation is empty to prevent undesired throws out of subclasses,
		// which do not need subcomponents
	}

	public abstract ContextObject getContextObject();

// ==================================================================
// Private methods

	private boolean setProperties()
	{
		if (dsrComponent == null) return false;

		// When the system ID property is set, the component records it as a linked system.
		String sid = (String) System.getProperty(SID_PROPERTY);
		if (sid != null)
		{
			dsrComponent.addLinkedSystem(sid);
		}

		Properties prop = super.service.getServiceProperties();
		if (prop == null) return false;
    
    // set all properties according to the information from the service
		Iterator i = prop.entrySet().iterator();
		while (i.hasNext())
		{
			Map.Entry entry = (Map.Entry) i.next();
			try
			{
				// The first property that throws stops the loop, leaving later properties
				// unapplied and failing initialization.
				setProperty((String) entry.getKey(), (String) entry.getValue());
			}
			catch (Exception e)
			{
				return false;
			}
		}

		return true;
	}

	private TracingPlugin findTracingPlugin(String _module)
	{
		Hashtable modules = getTraceModules();
		return (TracingPlugin) modules.get(_module);
	}

	protected void startSubcomponents()
	{
		TracingPlugin subComp = null;
		TracingHandler subCompHandler = null;
		synchronized (subcomponents)
		{
			Iterator iter = subcomponents.values().iterator();
			while (iter.hasNext())
			{
				subComp = (TracingPlugin) iter.next();
				subCompHandler = (TracingHandler) subComp.getHandlers()[0];
				// Only subcomponents whose handler has "active" set to "true" are started, and a
				// plugin already in use is not added again.
				if (subCompHandler.getProperty("active").equals("true") && !subComp.isInUse())
				{
					Tracer.addPlugin(subComp);
				}
			}
		}
	}

	protected void stopSubcomponents()
	{
		TracingPlugin subComp = null;
    synchronized (subcomponents)
		{
			Iterator iter = subcomponents.values().iterator();
			while (iter.hasNext())
			{
				subComp = (TracingPlugin) iter.next();
				// Every subcomponent plugin in use is removed, whatever its "active" property
				// says.
				if (subComp.isInUse())
				{
					Tracer.removePlugin(subComp);
				}
			}      
		}
	}

	private void dumpSkippingThread(String _threadName)
	{
		// Nothing is built unless dumping is active, since this runs on every unmeasurable method
		// call.
		if (!DSRLoggingManager.isDumpActive()) return;

		String threadName = _threadName;
		if (threadName == null)
		{
			threadName = Thread.currentThread().getName();
		}

		DSRLoggingManager.dump(getComponentName() + "\t" + "Thread is not measureable, no statistics!");
	}


}
