package com.sap.engine.services.dsr.trex;

import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.services.dsr.ContextObjectProvider;
import com.sap.engine.services.dsr.DSRComponent;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRException;
import com.sap.engine.services.dsr.DSRExternalCallContext;
import com.sap.engine.services.dsr.GUIDFactory;
import com.sap.engine.services.dsr.InvalidActionStateException;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;
import com.sap.engine.services.dsr.util.PerfTimer;
import com.sap.engine.services.dsr.util.TimerFactory;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;

public class TRexClientStatisticsHandler implements ClientPassportManager {

  /**
   * Both callbacks do nothing until setStarted(true) is called.
   */
  private boolean started = false;

  /**
	 * Component type used to describe TREX server as external resource
	 */
  private static final String TREX_SERVER_COMPONENT_TYPE = "TREX Server";
  private static final String DUMP_PREFIX = "DSR TREX Client: ";
  private static final String BLANK = " ";
  private static final String COLON_HLP = " : ";

  /**
   * DSRComponent for collecting DSR data
   */
  private DSRComponent myComponent;

  /**
   * DSRContextObject provider
   */
  private ContextObjectProvider myContextObjectProvider;

  private boolean dumpActive = false;

  private DSRResourceAccessor res;

  private PerfTimer timer;

  /**
   * Per-thread flag telling whether this handler itself opened the current action, so only that
   * action is closed at call end.
   */
  private ThreadLocal ownActionState = new ThreadLocal() {
		public void set() {
		}

		protected Object initialValue() {
			return new ActionState();
		}
	};

  /**
   * Constructor fields - DSRComponent and DSRContextObjectProvider
   * @param dsrComponent                    the DSR component that should be used to report TRex calls
   * @param dsrContextObjectProvider        DSR object used to retrive DSRContextOvject for current thread
   */

  public TRexClientStatisticsHandler(DSRComponent dsrComponent, ContextObjectProvider dsrContextObjectProvider, GUIDFactory guidFactory) throws DSRException {
    this.res = DSRResourceAccessor.getResourceAccessor();
    this.timer = TimerFactory.createTimer();

    if (dsrComponent == null) {
      // A missing component or context provider rejects construction, so later code can use both
      // without a null check.
      throw new DSRException(32);
    }

    if (dsrContextObjectProvider == null) {
      throw new DSRException(33);
    }

    this.myComponent = dsrComponent;
    this.myContextObjectProvider = dsrContextObjectProvider;
  }


  /**
   * This method is called whenever any TREX call is started 
   * @param destination   target of the TREX call
   * @param service       service used
   * @return DsrIPassport  the current passport, or null if the call is not processed
   */
  public DsrIPassport trexCallStarted(String destination, String service) {
    if (!started) return null;

    long startTimeStamp = SystemTime.currentTimeStamp();
    long startCPUTimeStamp = timer.cpuTimeUs();
    // Sampled once per call start and reused by both dump checks below, which avoids asking the
    // logging manager repeatedly.
    dumpActive = DSRLoggingManager.isDumpActive(); // Optimization - reduce time for isDumpActive invocation

		//get the local DSR passport provider
		DsrIPassportProvider passportProvider = DsrRegistry.getDsrPassportProvider();
		if (passportProvider == null) {
			if (dumpActive) {
				dump("No passport provider, aborting DSR processing...");
			}
			return null;
		}

		DSRContextObject threadLocal = this.getDSRContextObject();
    if (threadLocal == null) {
 		  DSRLoggingManager.log(new DSRException(35));
      return null;
    }

    // The action name is built in the context object's own buffer, e.g. "host1 : search".
    String action = threadLocal.getBuffer().append(destination).append(COLON_HLP).append(service).toString();

		if (dumpActive) {
			dump("Starting trex call " + action);
		}

		DsrIPassport currentPassport = passportProvider.getDSRPassport();
    // An action is opened only when none is open already; a TREX call inside an existing request
    // joins that request's action.
    if (!myComponent.isActionOpen()) {
      currentPassport = openAction(currentPassport, threadLocal, action, startTimeStamp);
      // If the action cannot be opened, the call goes untracked and no state flag is set.
      if (currentPassport == null) return null; //there was a problem
      ((ActionState) ownActionState.get()).setOpen(true); //trex client opened action
    }
    
    // Marks this component as the previous hop in the passport passed on with the call.
    currentPassport.setPrevCompName(myComponent.getName());

    try {
      // The CPU timestamp is recorded before the external call is registered, so the call's own
      // time is not counted as local CPU.
      threadLocal.addCPUTime(startCPUTimeStamp);
		  DSRExternalCallContext callContext = threadLocal.createNewExternalCall(destination);
      callContext.setCallTimeStamp(startTimeStamp);
      callContext.setComponentName(destination);
		  callContext.setComponentType(TREX_SERVER_COMPONENT_TYPE);	
    } catch (DSRException dsre) {
      DSRLoggingManager.log(dsre);
      ActionState state = (ActionState) ownActionState.get();
      if (state.isOpen()) {
        closeAction(SystemTime.currentTimeStamp(), threadLocal.getCPUTime());
        state.setOpen(false);
      }
    }

    return currentPassport;
  }

  /**
   * This method is called whenever the TREX call ends
   * @param sentBytes    the number of the sent bytes from the current node
   * @param receivedBytes   the number of the received bytes from the next node
   */
	public void trexCallFinished(int sentBytes, int receivedBytes) {
    if (!started) return;

    long endTimeStamp1 = SystemTime.currentTimeStamp();
    long endCPUTimeStamp1 = timer.cpuTimeUs();
  	DSRContextObject threadLocal = this.getDSRContextObject();
       
		if (threadLocal == null) {
			DSRLoggingManager.log(new DSRException(35));
			return;
		}
		
		DSRExternalCallContext currentCallContext = threadLocal.getExternalCall();
		// Without a saved context from trexCallStarted, nothing is measured or closed, and the
		// open-action flag stays unchanged.
		if (currentCallContext == null) {
			DSRLoggingManager.dump("TRexClientStatisticsHandler: saved TREX call context is NULL at callFinished!");
			return;
		}
		threadLocal.addCPUTime(endCPUTimeStamp1);
		 
		// The end time is rebuilt from the start time plus the elapsed micros so both ends share
		// one time base.
		endTimeStamp1 = currentCallContext.getCallTimeStamp() + SystemTime.calculateTimeStampDeltaInMicros(currentCallContext.getCallTimeStamp(), endTimeStamp1);
		
		currentCallContext.setReceiveTimeStamp(endTimeStamp1);
		currentCallContext.setSentBytes(sentBytes);
		currentCallContext.setReceivedBytes(receivedBytes);
		// The call context is cleared here, yet it is still read below when reporting the external
		// call.
		threadLocal.clearExternalCall();
    
    ActionState action = ((ActionState) ownActionState.get());

    // Only an action opened by this handler on this thread is closed; otherwise closing is left to
    // whoever opened it.
    if (action.isOpen()) { //if trex client opened action - close the external and action

      // Close action
      try {
        myComponent.startExternalCall(
            currentCallContext.getComponentName(),
            currentCallContext.getComponentType(),
            currentCallContext.getDestination(),
            null,
            currentCallContext.getSentBytes(),
            currentCallContext.getCallTimeStamp());

        myComponent.endExternalCall(receivedBytes, currentCallContext.getReceiveTimeStamp());

      } catch (InvalidActionStateException dsre) {
      	DSRLoggingManager.log(dsre);
      } finally {
        // Runs even when reporting the call fails, so the destination entry does not stay in the
        // context.
        threadLocal.clearExternalCall(currentCallContext.getDestination());
      }

      // The action is closed even after a reporting failure, and the flag is reset so the thread's
      // next call starts a new action.
      closeAction(endTimeStamp1, threadLocal.getCPUTime());
      action.setOpen(false);
    }
	}

  /*
   * Start action for this trex call
   */
  private DsrIPassport openAction(DsrIPassport passport, DSRContextObject threadLocal, String action, long startTimeStamp) {
    long startTimeStampSystem = System.currentTimeMillis();
    String requestType = "http"; // default request type
    // With no service type in the context, "TREX" is used as the service name.
    String service = threadLocal.getServiceType();

    if (service == null) {
      service = "TREX";
    }

    threadLocal.getUserID();
    try {
      passport = myComponent.startAction(
          passport,
          null,
          action,
          requestType,
          service,
          threadLocal.getUserID(),
          null,
          startTimeStamp,
          startTimeStampSystem);
    } catch (DSRException dsre) {
      DSRLoggingManager.log(dsre);
      // Null tells the caller to skip this call.
      return null;
    }
    return passport;
  }

  /*
   * Closes the action opened for this trex call
   */
  private DsrIPassport closeAction(long endTimeStamp, int cpuTime) {

    DsrIPassport passport = null;

    // Close action
    try {
      // Closes with the given end time and CPU time; the zero and false arguments are fixed here.
      // A failure is only logged, and null is then returned.
      passport = myComponent.endAction(endTimeStamp, cpuTime, 0, false);
    } catch (DSRException dsre) {
      DSRLoggingManager.log(dsre);
    }

    return passport;
  }

  private DSRContextObject getDSRContextObject() {  
		DSRContextObject threadLocal = (DSRContextObject) myContextObjectProvider.getContextObject();
		if (threadLocal == null) return null;
		
    return threadLocal;
  }

	private void dump(String message) {
		String outMessage = DUMP_PREFIX + Thread.currentThread().getName() + BLANK + message;
    DSRLoggingManager.dump(outMessage);
	}

  class ActionState {
    private boolean opened = false;

    public void setOpen(boolean state) {
      opened = state;
    }

    public boolean isOpen() {
      return opened;
    }
  }

  public void setStarted(boolean started) {
    this.started = started;
  }
}
