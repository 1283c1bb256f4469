/*
 * Records inbound JCo RFC requests as DSR actions. requestStarted resets the thread's context
 * object, stores start times, the start CPU reading, service type, action type and function name,
 * then binds the caller's passport under EXT_PASSPORT_RFC. requestFinished reads the passport back
 * through the registry's provider, computes the end time, and writes the whole action in one step
 * with startAction followed by endAction. The context object from the provider is the shared state
 * between the two calls, so they must run in that order on the same context. Every exit from
 * requestFinished after the context object is found unbinds the external passport.
 */
package com.sap.engine.services.dsr.jco;

import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.services.dsr.ContextObjectProvider;
import com.sap.engine.services.dsr.DSRComponent;
import com.sap.engine.services.dsr.DSRContextObject;
import com.sap.engine.services.dsr.DSRException;
import com.sap.engine.services.dsr.DSRPassportManager;
import com.sap.engine.services.dsr.GUIDFactory;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.util.PerfTimer;
import com.sap.engine.services.dsr.util.TimerFactory;
import com.sap.jdsr.shared.DsrIPassportProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.mw.jco.webas.ServerPassportManager;

public class ServerStatisticsHandler implements ServerPassportManager
{
    public final static String EXT_PASSPORT_RFC = "EXT_PASSPORT_RFC";
    public final static String ACTION_TYPE_RFC = "RFC";
    private final static String PREVIOUS_COMPONENT_UNKNOWN = "<UNKNOWN>";
        
    private DSRComponent myComponent;
    private GUIDFactory guidFactory;
    
    private ContextObjectProvider contextObjectProvider;
    private DSRPassportManager passportManager;
    private PerfTimer timer;    

    public ServerStatisticsHandler(DSRComponent dsrComponent, ContextObjectProvider contextObjectProvider, DSRPassportManager passportManager, GUIDFactory dsrGuidFactory) throws DSRException
    {
    	timer = TimerFactory.createTimer();
    	if (contextObjectProvider == null)
    		throw new DSRException(33);
    	if (dsrComponent == null)
    		throw new DSRException(32);
    	
    	myComponent = dsrComponent;
    	this.contextObjectProvider = contextObjectProvider;
    	this.passportManager = passportManager;
    	this.guidFactory = dsrGuidFactory;
    }

    public void requestStarted(int serverID, DsrIPassport passport, String function_name)
    {
        long startTimeStamp = SystemTime.currentTimeStamp();
        long startTimeStampSystem = System.currentTimeMillis();
        long startCPUTime = timer.cpuTimeUs ();
        
        if (DSRLoggingManager.isDumpActive())
            DSRLoggingManager.dump("Start processing inbound RFC Call from Component " + passport.getPrevCompName() + " to registered function " + function_name);
        
        DSRContextObject contextObject = (DSRContextObject)contextObjectProvider.getContextObject();
        
        if (contextObject == null){
            DSRLoggingManager.log(new DSRException(35));
            return;
        }
        // Clears data left from an earlier request before the new start values are written.
        contextObject.empty();
        
        contextObject.setStartTimeStamp(startTimeStamp);
        contextObject.setStartTimeStampSystem(startTimeStampSystem);
        contextObject.addCPUTime(startCPUTime);
        contextObject.setServiceType("EJB Request");
        contextObject.setActionType(ACTION_TYPE_RFC);
        contextObject.setAction(function_name);
        
        try{
            // A missing previous component name is stored as "<UNKNOWN>" so later readers of the
            // passport always get a name.
            if (passport.getPrevCompName() == null)
                passport.setPrevCompName(PREVIOUS_COMPONENT_UNKNOWN);
            
            // A failure to bind is logged only; the start data is already on the context object.
            passportManager.bindExternalPassport(EXT_PASSPORT_RFC, passport);
            passportManager.updateThreadContext(passport);
        } catch (DSRException e){
            DSRLoggingManager.log(e);
        }
    }

    public void requestFinished(int serverID, long sendBytes, long receivedBytes)
    {
        long endTimeStamp = SystemTime.currentTimeStamp();
        long endCPUTimeStamp = timer.cpuTimeUs ();

        boolean dumpActive = DSRLoggingManager.isDumpActive();
        if (dumpActive)
            DSRLoggingManager.dump("End processing inbound RFC Call");
        DSRContextObject contextObject = (DSRContextObject)contextObjectProvider.getContextObject();

        if (contextObject == null) {
            DSRLoggingManager.log(new DSRException(35));
            return;
        }

        // Without a passport provider no action can be written, so error 29 is logged and the
        // passport is unbound before returning.
        DsrIPassportProvider pp = DsrRegistry.getDsrPassportProvider();
        if (pp == null) {
            DSRLoggingManager.log(new DSRException(29));
            try{
                passportManager.unbindExternalPassport(EXT_PASSPORT_RFC);
            }catch (DSRException e) {
            }
            return;
        }


        // A null passport from the provider logs error 38 and ends the same way: unbind, then
        // return without writing.
        DsrIPassport externalPassport = pp.getDSRPassport();
        if (externalPassport == null) {
            DSRLoggingManager.log(new DSRException(38));
            try{
                passportManager.unbindExternalPassport(EXT_PASSPORT_RFC);
            }catch (DSRException e) {
            }
            return;
        }
        
        long startTimeStamp = contextObject.getStartTimeStamp();
        // The end stamp is rebuilt as the stored start stamp plus the delta from
        // calculateTimeStampDeltaInMicros, as the client handler does.
        endTimeStamp = startTimeStamp + SystemTime.calculateTimeStampDeltaInMicros(startTimeStamp, endTimeStamp);
        contextObject.addCPUTime(endCPUTimeStamp);

        if (dumpActive)
          DSRLoggingManager.dump("writing action...");
        // The context object's transaction ID is passed to startAction and reused until a
        // successful start clears it.
        String guid = contextObject.getTransID();
        if ((externalPassport == null) && (guid == null)){
            guid = guidFactory.getGUID();
        }
        try
        {
            // The action is started only now, using the start values kept since requestStarted. A
            // non-null result clears the transaction ID so the next request on this context does
            // not reuse it.
            if (myComponent.startAction(externalPassport, guid, contextObject.getAction(), contextObject.getActionType(), contextObject.getServiceType(), contextObject.getUserID(), null, startTimeStamp, contextObject.getStartTimeStampSystem()) != null)
                contextObject.setTransID(null);
            myComponent.endAction(endTimeStamp, contextObject.getCPUTime(), contextObject.getQueueTime(), externalPassport == null);
        } catch (DSRException e)
        {
            DSRLoggingManager.log(e);
        } 
        finally
        {
            // The finally block unbinds even when startAction or endAction throws; exceptions from
            // unbinding are ignored.
            try{
                passportManager.unbindExternalPassport(EXT_PASSPORT_RFC);
            }catch (DSRException e) {
            }
            if (dumpActive)
            DSRLoggingManager.dump("End processing of inbound RFC Call");
        }
    }
}
