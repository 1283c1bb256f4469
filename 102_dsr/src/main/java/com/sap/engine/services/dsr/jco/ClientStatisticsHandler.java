/*
 * Records outbound JCo RFC calls to SAP systems as external calls in DSR statistics. callStarted
 * opens an action on the DSR component when none is open, creates an external-call context on the
 * thread's context object, keeps that context in a thread-local, and returns the passport for the
 * call. callFinished must then run on the same thread: it checks that the stored context is still
 * the context object's current external call, records end time and byte counts, clears both, and
 * closes the action if this handler opened it. A per-thread ActionState records which actions this
 * handler opened, so it closes only those.
 */
package com.sap.engine.services.dsr.jco;

import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.services.dsr.ContextObjectProvider;
import com.sap.engine.services.dsr.DSRComponent;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRException;
import com.sap.engine.services.dsr.DSRExternalCallContext;
import com.sap.engine.services.dsr.GUIDFactory;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.res.DSRResourceAccessor;
import com.sap.engine.services.dsr.util.PerfTimer;
import com.sap.engine.services.dsr.util.TimerFactory;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.mw.jco.webas.ClientPassportManager;

public class ClientStatisticsHandler implements ClientPassportManager
{
    public final static String R3_COMPONENT_TYPE = "SAP-System";

    private final static String DUMP_PREFIX = "DSR JCo Client: ";
    private final static String BLANK = " ";
    private ContextObjectProvider myContextObjectProvider;

    private DSRComponent myComponent;
   
    /**
     * Holds the external-call context between callStarted and callFinished. Because it is
     * inheritable, a thread created while a call is pending starts with the parent's context.
     */
    private InheritableThreadLocal callContextContainer = new InheritableThreadLocal();
       
    /**
     * Shared by all threads; callStarted reads the setting into a local variable for each call.
     */
    private boolean dumpActive = false;

    private DSRResourceAccessor res;
    private PerfTimer timer;

    /**
     * Each thread gets its own ActionState on first access, so "opened by this handler" is tracked
     * per thread and never shared across concurrent calls.
     */
    private ThreadLocal ownActionState = new ThreadLocal() 
    {
      public void set() {}
      
      protected Object initialValue()
      {
        return new ActionState();
      }
    };

    public ClientStatisticsHandler(DSRComponent dsrComponent, ContextObjectProvider dsrContextObjectProvider, GUIDFactory guidFactory)
        throws DSRException
    {
        res = DSRResourceAccessor.getResourceAccessor();
        timer = TimerFactory.createTimer();
    
        if (dsrComponent == null)
            throw new DSRException(32);
        if (dsrContextObjectProvider == null)
            throw new DSRException(33);

        myComponent = dsrComponent;
        myContextObjectProvider = dsrContextObjectProvider;
    }

        public DsrIPassport callStarted(int clientID, String sapSystemID, String function_name)
    {
        // Both start readings are taken before any bookkeeping, so the recorded call time begins
        // at entry.
        long startTimeStamp = SystemTime.currentTimeStamp();
        long startCPUTimeStamp = timer.cpuTimeUs();
        
        // This local shadows the field and reads the logging setting once, so every dump in this
        // call follows the same decision.
        boolean dumpActive = DSRLoggingManager.isDumpActive();        
        if (dumpActive)
            dump("Starting external call to SAP System " + sapSystemID);
            
        // reset for each call
        callContextContainer.set(null);

        DsrIPassportProvider passportProvider = DsrRegistry.getDsrPassportProvider();     
        if (passportProvider == null) {
            if (dumpActive)
              dump("No passport provider, aborting DSR processing...");
            return null;
        }

        // Without a context object there is nowhere to record the call, so error 35 is logged and
        // null is returned instead of a passport.
        DSRContextObject contextObject = getDSRContextObject();
        if (contextObject == null) {
            DSRLoggingManager.log(new DSRException(35));
            return null;
        }

        DsrIPassport currentPassport = passportProvider.getDSRPassport();
        
        // If an action is already open on the component, the call is counted under that action and
        // ActionState stays closed, so callFinished will not end an action it did not start.
        if (!myComponent.isActionOpen()) 
        {
           // openAction returns null when startAction fails; the call is then not tracked at all
           // and callFinished finds no stored context.
           currentPassport = openAction(currentPassport, contextObject, function_name, startTimeStamp);
           if (currentPassport == null)
              return null;
           ((ActionState)ownActionState.get()).setOpen(true);
        }
       
        // set the last component name.
        currentPassport.setPrevCompName(myComponent.getName());

    	// A DSRException here is logged and an action opened above is closed: the passport is still
    	// returned, but no call context is stored, so callFinished returns early.
    	try
        {
           contextObject.addCPUTime(startCPUTimeStamp);       
           DSRExternalCallContext callContext = contextObject.createNewExternalCall(sapSystemID);
           callContext.setCallTimeStamp(startTimeStamp);
           callContext.setComponentName(sapSystemID);
           callContext.setComponentType(R3_COMPONENT_TYPE);
           callContext.setAdditionalInfo(function_name);
           
           // Stored last, after every setter has succeeded, so callFinished sees only a fully
           // built context.
           callContextContainer.set(callContext);
        }
        catch (DSRException e)
        {
        	DSRLoggingManager.log(e);
        	ActionState action = (ActionState)ownActionState.get();
        	if (action.isOpen())
        	{
        	  closeAction(SystemTime.currentTimeStamp(), contextObject.getCPUTime(), false);
        	  action.setOpen(false);
        	}
        }

        return currentPassport;
    }
    
    public void callFinished(int clientID, long sendBytes, long receivedBytes)
    {
    	long endTimeStamp = SystemTime.currentTimeStamp();
       	long endCPUTimeStamp = timer.cpuTimeUs ();
    	    	
        // A missing context means callStarted returned early or failed, so there is nothing to
        // finish.
        DSRExternalCallContext callContext = (DSRExternalCallContext)callContextContainer.get();
        if (callContext == null)
            return;

        DSRContextObject contextObject = getDSRContextObject();
        if (contextObject == null)
        {
            DSRLoggingManager.log(new DSRException(35));
            return;
        }
        DSRExternalCallContext currentCallContext = contextObject.getExternalCall();
        
        if (currentCallContext == null) {
        	DSRLoggingManager.dump("JCOClientSstatisticsHandler: saved JCO call context is NULL at callFinished!");
        	return;
        }
        
        if (callContext == null) {
        	DSRLoggingManager.dump("JCOClientSstatisticsHandler: current thread local call context is NULL at callFinished!");
        	return;
        }
        
        // Identity comparison: if the context object now holds a different external call than the
        // one this thread started, error 34 is logged and nothing is recorded or cleared.
        if (currentCallContext != callContext)
        {
        	DSRLoggingManager.log(new DSRException(34)); 
        	return;
        }
        
        contextObject.addCPUTime(endCPUTimeStamp);
        			
		// The receive time is rebuilt as the call's start stamp plus the delta from
		// calculateTimeStampDeltaInMicros. For example, a start stamp S and a delta of 250 give S
		// + 250.
		endTimeStamp = callContext.getCallTimeStamp () + SystemTime.calculateTimeStampDeltaInMicros(callContext.getCallTimeStamp(), endTimeStamp);
		callContext.setReceiveTimeStamp(endTimeStamp);
        callContext.setSentBytes(sendBytes);
        callContext.setReceivedBytes(receivedBytes);
        // Clearing both the context object's call and the thread-local means a second callFinished
        // without a new callStarted returns at the first check.
        contextObject.clearExternalCall();
        callContextContainer.set(null);
        
        ActionState action =  (ActionState)ownActionState.get();
        if (action.isOpen())
        {
          closeAction(endTimeStamp, contextObject.getCPUTime(), false);    	
          action.setOpen(false);
        }
    }

    /**
     * Opens an RFC action named after the function. The service type falls back to "System" when
     * the context object has none, and no transaction ID is passed. Returns the passport from
     * startAction, or null after logging a DSRException.
     */
    private DsrIPassport openAction(DsrIPassport passport, DSRContextObject contextObject, String functionName, long startTimeStamp)
    {
       String action = functionName;
       String actionType = "RFC";
       String serviceType = contextObject.getServiceType();
       if (serviceType == null)
         serviceType = "System";
       String userID = contextObject.getUserID();  
       
       long startTimeStampSystem = System.currentTimeMillis();
       String transactionID = null;
        
       try {
         passport = myComponent.startAction(passport, transactionID, action, actionType, serviceType, userID, null, startTimeStamp, startTimeStampSystem);
       }
       catch (DSRException e) {
         DSRLoggingManager.log(e);
         return null;
       }
       return passport;
    }
    
    /**
     * Ends the current action with queue time 0. Returns null if endAction throws; the exception
     * is logged and not rethrown.
     */
    private DsrIPassport closeAction(long endTimeStamp, int cpuTime, boolean closeTransaction)
    {
       DsrIPassport passport = null;
       try{
          passport = myComponent.endAction(endTimeStamp, cpuTime, 0, closeTransaction);
        } catch (DSRException e)
        {
            DSRLoggingManager.log(e);
        }
        return passport;
    }

    private DSRContextObject getDSRContextObject()
    {
	    DSRContextObject contextObject = (DSRContextObject)myContextObjectProvider.getContextObject();
	    if (contextObject == null) {
	    	return null;
	    }
	    return contextObject;

    }


    /**
     * Builds the prefix, the thread name, a space and the message. For thread "T1" and message "x"
     * this gives "DSR JCo Client: T1 x".
     */
    private void dump(String message)
    {
        StringBuffer outMessage = new StringBuffer(DUMP_PREFIX);
        outMessage.append(Thread.currentThread().getName());
        outMessage.append(BLANK);
        outMessage.append(message);
        DSRLoggingManager.dump(outMessage.toString());
    }

    /**
     * Per-thread flag set after this handler opens an action and reset once it closes it.
     */
    class ActionState
    {
      private boolean opened = false;
      private boolean lUWStart = false;
      
      public void setOpen(boolean state)
      {
        opened = state;
      }
      
      public boolean isOpen() 
      {
        return opened;
      }
    }
}
