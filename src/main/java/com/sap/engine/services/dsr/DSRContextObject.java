/*
 * Collects per-thread monitoring data for one action: wall-clock, CPU and memory readings,
 * optional database statistics, passports, and the external calls made while the action runs.
 * setStartActionData opens an action (activeState true). startExternalCall or startP4ExternalCall
 * opens an outbound call, and endExternalCall or endHttpCall1/endHttpCall2 finishes it.
 * setEndActionData closes the action and fills the database figures, and clearContext resets the
 * context for reuse. As a ContextObject, getInitialValue gives each thread a fresh instance, and
 * childValue builds the child thread's instance, which may run its own async action that empty()
 * closes and passes to WriteStatistics.
 */
package com.sap.engine.services.dsr;

import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.lib.time.SystemTime;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.server.WriteStatistics;
import com.sap.engine.session.exec.SessionExecContext;
import com.sap.engine.system.ThreadWrapper;
import com.sap.guid.GUID;
import com.sap.jdsr.passport.DSRPassport;
import com.sap.jdsr.passport.DSRPassportJco;
import com.sap.jdsr.statistics.DSRActiveAction;
import com.sap.jdsr.statistics.DSRXiStatWrapper;
import com.sap.jdsr.util.ConvertHelper;
import com.sap.jdsr.writer.DsrIPassport;
import com.sap.jvm.monitor.vm.VmInfo;
import com.sap.sql.statistics.request.DatabaseStatisticsException;
import com.sap.sql.statistics.request.DatabaseStatisticsRecord;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * This is the main class for storing DSR relevant data. 
 * It is a thread object and represents a DSR context.
 */
public class DSRContextObject implements ContextObject {

  public final static String ACTION_PREFIX_APPLICATION = "Appl.: ";
  /**
   * getUserID returns and stores this value when no user was recorded for the action.
   */
  public static final String ANONYMOUS_USER      = "Guest";
  public static final String SYSTEM_STATISTICS_USER  = "$_SYSTEM";
  /**
   * setApplicationContext puts this in place of a null method name, so the action reads, for
   * example, "Appl: <unknown>".
   */
  public static final String UNKNOWN = "<unknown>";

  /////////////////////////////////////////////////////////////////////
  ///////////////////////  ServiceType Ids  ///////////////////////////
  /////////////////////////////////////////////////////////////////////
  protected static String LINE_END = System.getProperty("line.separator");

  /**
   * clearContext resets serviceType to I_WEB, so that is the value a fresh or cleared context
   * reports.
   */
  public final static int I_NONE = -1;
  public final static int I_WEB = 0;
  public final static int I_CORBA = 1;
  public final static int I_JMS = 2;
  public final static int I_EJB = 3;
  public final static int I_WEB_SERVICE = 4;

  /**
   * Shared scratch buffer handed out by getBuffer, which empties it first, so text built by one
   * caller is lost at the next getBuffer call.
   */
  protected StringBuffer buffer = new StringBuffer(1024);

  protected String   userID;
  /**
   * Wall-clock stamps come from System.currentTimeMillis, CPU stamps from
   * SystemTime.currentCPUTimeUs and memory from VmInfo thread memory consumption. Zero means no
   * reading was taken, which is the state after clearContext.
   */
  private long     startTimeStamp,
                   startCPUTimeStamp,
                   endTimeStamp,
                   endCPUTimeStamp,
                   allocatedMemoryStart,
                   allocatedMemoryEnd;

  protected long     threadID;
  /**
   * True from setStartActionData or setStartAsyncActionData until the matching end method. While
   * false, the start of external calls is refused and a second close returns false.
   */
  protected boolean  activeState;
  private boolean  systemThread;
  private String   transID;  // TX_ID
  private String   action;   // For wpDSR this is the action "URL". 
                             // For the other services this can be as follows:
                             // "URL (SERVLET_NAME)" for web action (if there is such information)
                             // The name of the called component for IIOP and JMS actions.
  private String   actionType;
  private String   addInfo;  // The information about transaction name for IIOP.
  protected int serviceType = I_WEB;
  /**
   * Finished external calls of the current action. Adding an instance that is already in the set
   * does not change its size, so getExtCallNumber counts each stored call object once.
   */
  private Set distinctExternalCalls = new HashSet(); // distinct external calls

  /**
   * The one call currently open. A new start replaces it without storing it, unless endHttpCall1
   * had marked it sent, in which case it is stored first.
   */
  private DSRExternalCallContextSingle currentExternalCallSingle; //Current external call
  /**
   * Duration of the most recently finished call (receive stamp minus call stamp). clearContext
   * does not reset it.
   */
  private long lastCallTime = 0;
  private String wsServerName;
  private String wsServerOperationName;
  
  /**
   * childValue reads isInHttp to decide whether a child thread gets an async action. isInRMI is
   * only stored and returned.
   */
  private boolean isInHttp,
                  isInRMI;

  //Action type
  private int actionTypeId;
  
  //ServiceType
  private int serviceTypeId;

  //dbTime (in milliseconds)
  private int dbTime;

  //dbcalls (in number)
  private int dbCalls;
  
  //dbIO (in bytes)
  private int dbIO;
  
  //session size (in bytes)
  private int sessionSize;

  // HttpResponseCode
  private int responseCode;
  
  //PortalCall started at the HTTP
  private boolean httpCallStarted = false;

  // PassportV3
  private DSRPassport passportV3 = null;
  
  // PassportHTTP
  private DSRPassport passportHttp = null;

  // DAL passport
  private DSRPassportJco passportJco = null;
  /**
   * clearContext does not reset this flag, so it carries over to the next action on the thread
   * until set again.
   */
  private boolean isExternalPassport = false;

  //XI instance statistics
  private DSRXiStatWrapper xiStats = null;
  
  //PORTAL instance statistics
  private String portalPcdId = null;

  // applicationName
  private String applicationName = null;
  
  /**
   * One-way flags: their setters only set them to true, and only clearContext sets them back to
   * false.
   */
  private boolean connectorCalled,
                ejbCalled;  
  
  /**
   * Marks a context created by childValue for an async action. empty() then closes that action and
   * writes its statistics.
   */
  private boolean isChildThread = false;

  //Session id
  private String sessionId = null;
  
  // dsrTraceGuid UUID
  private String dsrTraceGuid = null;
  /**
   * Like dsrTraceGuid, this survives clearContext. dsrTraceGuid, when set, becomes the root
   * context id of a lazily created passport.
   */
  private boolean isSessionTraceActive = false;
  
  // is NWA startup plugin question.
  private boolean isStartUpNWAPlugin = false;
  
  private boolean oldHttpClientIsActive = false;
    
  /**
   * Database statistics request opened by setStartActionData when database time is switched on,
   * and stopped and read in setEndActionData.
   */
  private DatabaseStatisticsRecord dbRecord = null;
    
  /**<b>isWebdynproApp</b> - set for WebDynpro applications.
   * The action name is then taken from the part of the method name after {@link #SAP_COM_IN_APP_NAME}. */
  private boolean isWebdynproApp = false;
  
  /**<b>isPortal</b> - set for portal applications.
   * The action name is then taken from the application part of the method name. */
  private boolean isPortal = false;
  
  /**Marker in WebDynpro method names after which the application name starts.
   */
  public final static String SAP_COM_IN_APP_NAME = "/sap.com/";
  /**
   * Length of the marker (9 characters), used to skip past it when cutting a WebDynpro method
   * name.
   */
  public final static int    SAP_COM_IN_APP_NAME_LENGTH = SAP_COM_IN_APP_NAME.length();
  
  /**
   * Supplies the feature switches (async actions, database time, passport statistics) and the
   * database request manager. It is passed on to every context built by getInitialValue and
   * childValue.
   */
  private DSRHandler dsrHandler = null;

  /**
   * clearContext puts the fields into their reset state. systemThread is set here only, because
   * clearContext does not touch it.
   */
  public DSRContextObject(DSRHandler dsrHandler) {
    this.dsrHandler = dsrHandler;
    this.systemThread = false;
    this.clearContext();
  }

  /**
   * For a child thread running an async action, closes that action and writes it before reset. Any
   * other context is only cleared.
   */
  public void empty() {
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("Inside ContextObject.empty() method");
    }
    // The return value of setEndAsyncActionData is ignored, so proccessAction runs even if the
    // action was already closed.
    if (isChildThread && dsrHandler.isAsyncActionsOn()) {
      //as for now we are here only if the async actions are active.
      setEndAsyncActionData();
      WriteStatistics.proccessAction(this, dsrHandler.isPassportStatsOn());
    }
    this.clearContext();
  } 

  /**
   * Resets the action data for reuse. Left untouched: systemThread, isInRMI, httpCallStarted,
   * lastCallTime, dbCalls, dbIO, sessionSize, responseCode, portalPcdId, dsrTraceGuid,
   * isSessionTraceActive, isStartUpNWAPlugin, isExternalPassport and the web-service names. These
   * values carry over to the next action unless set again.
   */
  public void clearContext() {
    startCPUTimeStamp     = 0;
    startTimeStamp        = 0;
    endCPUTimeStamp       = 0;
    endTimeStamp          = 0;
    allocatedMemoryEnd    = 0;
    allocatedMemoryStart  = 0;
    this.transID          = null;
    this.addInfo          = null;
    this.userID           = null;
    this.actionType       = null;
    this.action           = null;
    this.serviceType      = I_WEB;
    this.activeState      = false;
    this.oldHttpClientIsActive = false;
    // Drops both the stored calls and the open one.
    clearExternalCalls();

    this.actionTypeId     = 0;
    this.serviceTypeId    = 0;
    this.dbTime           = 0;

    this.passportV3 = null;
    this.passportJco = null;
    this.passportHttp = null;
    this.xiStats = null;
    this.ejbCalled = false;
    this.connectorCalled = false;
    this.applicationName = null;
    this.isWebdynproApp = false;
    this.isPortal = false;
    isChildThread = false;
    this.sessionId = null;
    this.isInHttp = false;
    dbRecord = null;
  }
  
  public boolean isOldHttpClientIsActive() {
    return oldHttpClientIsActive;
  }

  public void setOldHttpClientIsActive(boolean oldHttpClientIsActive) {
    this.oldHttpClientIsActive = oldHttpClientIsActive;
  }

  public DSRPassport getPassportHttp() {
    return this.passportHttp;
  }
  
  public void setPassportHttp(DSRPassport passportHttp) {
    this.passportHttp = passportHttp;
  }

  /**
   * Fresh, cleared context that shares this context's handler.
   */
  public ContextObject getInitialValue() {
    return new DSRContextObject(dsrHandler);
  }

  /**
   * Builds the child thread's context. The parent's passport is copied into a new DSRPassport, and
   * parent.getPassportV3 creates one for the parent first if it had none. isInHttp and portalPcdId
   * are read from this object, while the action name is read from parent.
   */
  public ContextObject childValue(ContextObject parent, ContextObject child) {
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("Inside ContextObject.childValue() method");
    }
    try {
      DSRContextObject newValue = new DSRContextObject(dsrHandler);
      if (parent != null && parent instanceof DSRContextObject) {
        DSRPassport pas = new DSRPassport();
        pas.setPassport(((DSRContextObject)parent).getPassportV3());
        newValue.setPassportV3(pas);
      }

      // With async actions on, the child starts its own timed action, tagged with fixed ids
      // 105/120, under the parent's action name.
      if (isInHttp && dsrHandler.isAsyncActionsOn()) {
        newValue.setStartAsyncActionData();
        newValue.setChildThread(true);
        newValue.setActionTypeId(105);
        newValue.setServiceTypeId(120);
        newValue.setAction(((DSRContextObject)parent).getAction());
        if (portalPcdId != null) {
          newValue.setPortalPcdId(portalPcdId);
        }
      }
      return newValue;
    } 
    catch (Exception exc) {
      DSRLoggingManager.log(exc);
    }
    // A null or non-DSRContextObject parent makes the action-name lookup throw inside the try
    // block. The exception is logged and null is returned.
    return null; 
  } 

  public DsrIPassport getDSRPassport() {
    return this.getPassportV3();
  }
  
  /**
   * Starts a child-thread action with the CPU and memory start values set to 0 rather than read.
   * Because setEndAsyncActionData stores real readings, getCPUTime then reports the whole end
   * reading, for example start 0 and end 5000 gives 5000.
   */
  public void setStartAsyncActionData() {
    activeState = true;
    this.startTimeStamp       = System.currentTimeMillis();
    this.startCPUTimeStamp    = 0;

    this.allocatedMemoryStart = 0;
    
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("CPU at start up: " + SystemTime.currentCPUTimeUs());
      DSRLoggingManager.dump("Memory at start up: " + VmInfo.getThreadMemoryInfo(Thread.currentThread()).getMemoryConsumption());
    }
    DSRLoggingManager.dump("CPU at startup: " + SystemTime.currentCPUTimeUs());
    DSRLoggingManager.dump("Memory at startup: " + VmInfo.getThreadMemoryInfo(Thread.currentThread()).getMemoryConsumption());
  }

  /**
   * Same closing rules as setEndActionData, but without database statistics.
   */
  public boolean setEndAsyncActionData() {
    if (!activeState) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("Try to close already closed action");
      }
      return false;
    }

    activeState      = false;
    this.endTimeStamp       = System.currentTimeMillis();

    this.endCPUTimeStamp    =  SystemTime.currentCPUTimeUs();
    this.allocatedMemoryEnd = VmInfo.getThreadMemoryInfo(Thread.currentThread()).getMemoryConsumption();

    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("CPU at the end: " + this.endCPUTimeStamp);
      DSRLoggingManager.dump("Memory at the end: " + this.allocatedMemoryEnd);
    }
    SessionExecContext sec = SessionExecContext.getExecutionContext();
    
    // The user id is only overwritten when a client context is applied. Otherwise it stays as it
    // was, and getUserID may later fall back to the guest user.
    if (sec.isClientContextApplied()) {
      this.userID = sec.currentClientContext().getUser();
    }
    return true; //'true' means - close this action
  }
  
  /**
   * Starts a new action without clearing the context first.
   */
  public void setStartActionData() throws DatabaseStatisticsException {
	  setStartActionData(false);
  }
  
  /**
   * Optionally clears first. Without clearing, fields such as the action name and stored external
   * calls from an earlier action remain.
   */
  public void setStartActionData(boolean clearContext) throws DatabaseStatisticsException {
    if (clearContext) {
      clearContext();
    }
    activeState = true;
    //Log system states
    this.startTimeStamp       = System.currentTimeMillis();

    this.startCPUTimeStamp    =  SystemTime.currentCPUTimeUs();
    this.allocatedMemoryStart = VmInfo.getThreadMemoryInfo(Thread.currentThread()).getMemoryConsumption();

    // Without the database switch or a request manager, dbRecord keeps its old value, which is
    // null after clearContext.
    if (dsrHandler.isDbTimeOn() && dsrHandler.getDBRequestMgr() != null) {
    	dbRecord = dsrHandler.getDBRequestMgr().start("DSR_STATS");
    }
  }

  /**
   * Returns false and changes nothing when no action is open, so a second close after a successful
   * one returns false.
   */
  public boolean setEndActionData() {
    if (!activeState) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("Try to close already closed action");
      }
      return false;
    }

    activeState      = false;
    this.endTimeStamp       = System.currentTimeMillis();

    this.endCPUTimeStamp    =  SystemTime.currentCPUTimeUs();
    this.allocatedMemoryEnd = VmInfo.getThreadMemoryInfo(Thread.currentThread()).getMemoryConsumption();

    // The database figures are recomputed only with the switch on. They end up zero when the
    // manager or dbRecord is missing, or when stop throws.
    if (dsrHandler.isDbTimeOn()) {
      long dbTime = 0, dbCalls = 0, dbIO = 0;

      if (dsrHandler.getDBRequestMgr() != null) {
    	  if (dbRecord != null){
  		    try {
  		    	dsrHandler.getDBRequestMgr().stop(dbRecord);
  		    	if (dbRecord != null) {
  		    		dbTime = dbRecord.getDatabaseTime();
  		    		dbIO = dbRecord.getBytesReceived() + dbRecord.getBytesSent();
  		    		// The call count is the sum of twelve counters, and IO is bytes received plus
  		    		// bytes sent.
  		    		dbCalls = dbRecord.getCommitCount() + dbRecord.getDMLCount() + dbRecord.getExecuteBatchCount() + dbRecord.getExecuteQueryCount() +
  		    		           dbRecord.getExecuteUpdateCount() + dbRecord.getNextCount() + dbRecord.getPrepareCount() + dbRecord.getQueryCount() + 
  		    		           dbRecord.getRollbackCount() + dbRecord.getRowsBatchedCount() + dbRecord.getRowsModifiedCount() + dbRecord.getRowsRetrievedCount();
  		    	}
  		    } catch(Exception e) {
  		    	DSRLoggingManager.log(e);
  		    }
    	  } else {
    		  DSRLoggingManager.dump("dbRecord is null!");
    	  }
      }


      // Integer division truncates, for example a database time of 1999 gives 1. Each (int) cast
      // keeps only the low 32 bits, so totals above Integer.MAX_VALUE wrap.
      this.dbTime = (int)(dbTime/1000);
      this.dbCalls = (int)dbCalls;
      this.dbIO = (int)dbIO;
    }

    SessionExecContext sec = SessionExecContext.getExecutionContext();
    
    if (sec.isClientContextApplied()) {
      this.userID = sec.currentClientContext().getUser();
    }
    return true; //'true' means - close this action
  }

  public void setPortalPcdId(String portalPcdId) {
    this.portalPcdId = portalPcdId;
  }

  public String getPortalPcdId() {
    return portalPcdId;
  }

  public void setXIData(DSRXiStatWrapper xiStats) {
    this.xiStats = xiStats;
  }

  public DSRXiStatWrapper getXIData() {
    return xiStats;
  }

  /**
   * Returns the passport without creating one, so it may be null, unlike getPassportV3.
   */
  public DSRPassport getPassportV3_Fast() {
    return this.passportV3;
  }
  
  /**
   * Creates the passport on first use and caches it until clearContext or setPassportV3. The
   * transaction id comes from the thread, or from a new GUID when the thread has none or its id is
   * not valid hex. The root context id is dsrTraceGuid if set, otherwise the transaction id bytes.
   */
  public DSRPassport getPassportV3() {
    if (passportV3 == null) {
      passportV3 = new DSRPassport();
      
      String sTx = ThreadWrapper.getTransactionId();
      if (sTx == null) {
        sTx = new GUID().toHexString();
      }
      byte[] temp = null;
      if (sTx != null) {
        temp = ConvertHelper.hexToByteArray(sTx);
        if (temp == null) {
          sTx = new GUID().toHexString();
          temp = ConvertHelper.hexToByteArray(sTx);
        }
      }
      // If even the GUID fails hex conversion, the passport is returned without a transaction id.
      if (temp != null) {
        passportV3.setTransIdInternal(sTx);
        if (dsrTraceGuid != null) {
          passportV3.setRootContextIdBytesInternal(ConvertHelper.hexToByteArray(this.dsrTraceGuid));  
        }
        else {
          passportV3.setRootContextIdBytesInternal(temp); //TODO: Use the same ID of the context?
        }
      }
    }
    return passportV3;
  }
  
  public void setPassportV3(DSRPassport passport) {
    this.passportV3 = passport;
  }

  public DSRPassportJco getPassportJco() {
    return passportJco;
  }

  public void setPassportJco(DSRPassportJco passportJco) {
    this.passportJco = passportJco;
  }

  public boolean isExternalPassport() {
    return isExternalPassport;
  }

  public void setExternalPassport(boolean isExternalPassport) {
    this.isExternalPassport = isExternalPassport;
  }

  public int getActionTypeId() {
    return actionTypeId;
  }
  
  public void setActionTypeId(int actionTypeId) {
    this.actionTypeId = actionTypeId;
  }

  public int getServiceTypeId() {
    return serviceTypeId;
  }
    
  public void setServiceTypeId(int serviceTypeId) {
    this.serviceTypeId = serviceTypeId;
  }
  
  public int getDbTime() {
    return dbTime;
  }

  public String getTransID() {
    return transID;
  }

  public long getStartTimeStamp() {
    return startTimeStamp;
  }

  /**
   * The difference is cast to int, and a negative result is clamped to 0. For example, start 1200
   * with no end reading (0) gives -1200, which becomes 0.
   */
  public int getCPUTime() {
    int cpuTime = (int)(endCPUTimeStamp - startCPUTimeStamp);
    if (cpuTime < 0) {
      cpuTime = 0;
    }
    return cpuTime;
  }

  /**
   * Milliseconds between start and end: start 1000 and end 1350 gives 350. An unclosed action
   * gives a negative difference and so 0.
   */
  public int getResponseTime() { 
    int respTime = (int)(endTimeStamp - startTimeStamp);
    if (respTime < 0) {
      respTime = 0;
    }
    return respTime;
  }

  /**
   * Not clamped, so this can be negative if the end reading is lower than the start.
   */
  public long getAllocatedMemory() {
    return (allocatedMemoryEnd - allocatedMemoryStart);
  }

  public String getAction() {
    return action;
  }

  public String getAddInfo() {
    return this.addInfo;
  }

  public void setAddInfo(String addInfo) {
    this.addInfo = addInfo;
  }

  public String getUserID() {
    // Stores the fallback, so later calls and other readers of userID see "Guest" too.
    if (userID == null) {
      setUserID(ANONYMOUS_USER);
    }
    return userID;
  }

  public void setAction(String action) {
    this.action = action;
  }

  public void setActionType(String actionType) {
    this.actionType = actionType;
  }

  public void setUserID(String userID) {
    this.userID = userID;
  }

  public int getResponseCode() {
    return responseCode;
  }

  public void setResponseCode(int responseCode) {
    this.responseCode = responseCode;
  }

  /**
   * Starts the new external call. No active client is supported!
   */
  public DSRExternalCallContextSingle startExternalCall(String componentName, String componentType, String destination, String additionalInfo) {
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("startExternalCall; componentName: " + componentName + ", externalType: " + componentType + ", destination: " + destination + ", additionalInfo: " + additionalInfo);
    }
    
    // Outside an open action nothing is recorded and null is returned.
    if (!activeState) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("Trying to start external call for a non active acrion!");
      }
      return null;
    }

    // A call whose request endHttpCall1 marked as sent counts as finished and is stored before the
    // new one starts.
    if (httpCallStarted) {
      httpCallStarted = false;
      if (currentExternalCallSingle != null) {
        distinctExternalCalls.add(currentExternalCallSingle);
        currentExternalCallSingle = null;
      }      
    }
    
    // Any other open call is only dumped, then replaced below without being stored.
    if (currentExternalCallSingle != null && DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("startExternalCall! - There is active ext. call: " + this.currentExternalCallSingle.getDestination() + ", " + this.currentExternalCallSingle.getComponentName());
    }

    //Do not start external calls with empty names
    if (componentName == null && destination == null) {
      // Happens after the flush above, so a rejected start still stores a pending HTTP call.
      return null;
    }

    // A missing name is taken from the other argument: destination "D" with a null component name
    // gives both "D".
    if (componentName == null) {
      componentName = destination;
    }
    else {
      if (destination == null) {
        destination = componentName;
      }
    }

    currentExternalCallSingle = new DSRExternalCallContextSingle(componentName, componentType, destination, additionalInfo);
    return currentExternalCallSingle;
  }
  
  /**
   * Starts the new external call. No active client is supported!
   */
  public DSRExternalCallContextSingle startExternalCall(String componentName, 
                                                        String componentType, 
                                                        String destination, 
                                                        String additionalInfo,
                                                        String wsName, String wsOperaionName) 
  {
    // Same checks and order as the four-argument form. The web-service name and operation are also
    // passed to the call object.
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("startExternalCall; componentName: " + componentName + ", externalType: " + componentType + ", destination: " + destination + ", additionalInfo: " + additionalInfo + ", wsName: " + wsName + ", operationName: " + wsOperaionName);
    }
    
    if (!activeState) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("Trying to start external call for a non active acrion!");
      }
      return null;
    }

    if (httpCallStarted) {
      httpCallStarted = false;
      if (currentExternalCallSingle != null) {
        distinctExternalCalls.add(currentExternalCallSingle);
        currentExternalCallSingle = null;
      }      
    }

    
    if (currentExternalCallSingle != null && DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("startExternalCall! - There is active ext. call: " + this.currentExternalCallSingle.getDestination() + ", " + this.currentExternalCallSingle.getComponentName());
    }

    //Do not start external calls with empty names
    if (componentName == null && destination == null) {
      return null;
    }

    if (componentName == null) {
      componentName = destination;
    }
    else {
      if (destination == null) {
        destination = componentName;
      }
    }

    currentExternalCallSingle = new DSRExternalCallContextSingle(componentName, componentType, destination, additionalInfo, wsName, wsOperaionName);
    return currentExternalCallSingle;
  }

  
  /**
   * Starts the new external call. For P4. Active client is supported.
   */
  public void startP4ExternalCall(String componentName, String componentType, String destination, String additionalInfo) {
    // No null-name check here, and no return value. Refuses to start outside an open action.
    if (!activeState) {
      if (DSRLoggingManager.isDumpActive()) {
        DSRLoggingManager.dump("Trying to start external call for a non active acrion!");
      }
      return;
    }

    if (httpCallStarted) {
      httpCallStarted = false;
      if (currentExternalCallSingle != null) {
        distinctExternalCalls.add(currentExternalCallSingle);
        currentExternalCallSingle = null;
      }      
    }
    
    // Reuses the open call object, overwriting its fields and restarting its call time, instead of
    // replacing it.
    if (currentExternalCallSingle != null) {

      this.currentExternalCallSingle.setComponentName(componentName);
      this.currentExternalCallSingle.setComponentType(componentType);
      this.currentExternalCallSingle.setDestination(destination);
      this.currentExternalCallSingle.setAdditionalInfo(additionalInfo);
      this.currentExternalCallSingle.setCallTimeStamp(System.currentTimeMillis());
    }
    else {
      currentExternalCallSingle = new DSRExternalCallContextSingle(componentName, componentType, destination, additionalInfo);
    }
  }

  /**
   * Sets connection data of the current call unit.
   * 
   */
  public void setConnectionData(byte[] connID, int connCounter) {
    // Has no effect when no call is open.
    if (this.currentExternalCallSingle != null) {
      this.currentExternalCallSingle.setConnectionCounter(connCounter);
      this.currentExternalCallSingle.setConnectionId(connID);
    }
  }

  /**
   * Ends the current external call, if there is one, and stores its data.
   */
  public void endExternalCall(long sentBytes, long receivedBytes) {
    // Stores the call and records its duration: call at 10000 and receive at 10250 gives
    // lastCallTime 250. Without an open call nothing changes, lastCallTime included.
    if (this.currentExternalCallSingle != null) {
      this.currentExternalCallSingle.setReceiveTimeStamp(System.currentTimeMillis());
      this.currentExternalCallSingle.setSentBytes(sentBytes);
      this.currentExternalCallSingle.setReceivedBytes(receivedBytes);
      distinctExternalCalls.add(currentExternalCallSingle);
      this.lastCallTime = currentExternalCallSingle.getReceiveTimeStamp() - currentExternalCallSingle.getCallTimeStamp();
      currentExternalCallSingle = null;
    }
  }

  /**
   * Same as endExternalCall, and also records the response code.
   */
  public void endExternalCall(long sentBytes, long receivedBytes, int responseCode) {
    if (this.currentExternalCallSingle != null) {
      this.currentExternalCallSingle.setReceiveTimeStamp(System.currentTimeMillis());
      this.currentExternalCallSingle.setSentBytes(sentBytes);
      this.currentExternalCallSingle.setReceivedBytes(receivedBytes);
      this.currentExternalCallSingle.setResponseCode(responseCode);
      distinctExternalCalls.add(currentExternalCallSingle);
      this.lastCallTime = currentExternalCallSingle.getReceiveTimeStamp() - currentExternalCallSingle.getCallTimeStamp();
      currentExternalCallSingle = null;
    }
  }

  /**
   * First half of an HTTP call: records sent bytes and a provisional receive time, but keeps the
   * call open. Either endHttpCall2 finishes it, or the next start stores it as it is.
   */
  public void endHttpCall1(long sentBytes) {
    if (this.currentExternalCallSingle != null) {
      httpCallStarted = true;      
      this.currentExternalCallSingle.setSentBytes(sentBytes);
      this.currentExternalCallSingle.setReceiveTimeStamp(System.currentTimeMillis());
    }
  }

  /**
   * Second half: overwrites the receive time, stores the call and clears the sent flag. With no
   * open call the flag stays as it was.
   */
  public void endHttpCall2(long receivedBytes) {
    if (this.currentExternalCallSingle != null) {
      this.currentExternalCallSingle.setReceiveTimeStamp(System.currentTimeMillis());
      this.currentExternalCallSingle.setReceivedBytes(receivedBytes);
      distinctExternalCalls.add(currentExternalCallSingle);
      this.lastCallTime = currentExternalCallSingle.getReceiveTimeStamp() - currentExternalCallSingle.getCallTimeStamp();
      currentExternalCallSingle = null;
      httpCallStarted = false;
    }
  }

  public long getCurrentCallTime() {
    return lastCallTime;
  }

  /**
   * Counts stored calls only, not the one still open.
   */
  public int getExtCallNumber() {
    return this.distinctExternalCalls.size();
  }

  public void clearExternalCalls() {
    this.distinctExternalCalls.clear();
    currentExternalCallSingle = null;
  }

  public Iterator getExternalCallsIterator() {
    return this.distinctExternalCalls.iterator();
  }

  public void setSystem() {
    this.systemThread = true;
  }

  public boolean isSystem() {
    return this.systemThread;
  }

  public StringBuffer getBuffer() {
    this.buffer.setLength(0);
    return this.buffer;
  }

  public void setInHttp(boolean value) {
    isInHttp = value;
  }
  
  public boolean isInRMI() {
    return isInRMI;
  }

  public void setInRMI(boolean value) {
    isInRMI = value;
  }

  /**
   * Returnes <code>true</code> if there is ongoing action.
   */
  public boolean getActiveState() {
    return activeState;
  }
  
  public void setApplicationName(String applicationName) {
    this.applicationName = applicationName;
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("Calling application " + getApplicationName());
    }
  }

  public String getApplicationName() {
    return applicationName;
  }
  
  public void setConnectorCalled() {
    connectorCalled = true;
  }
  
  public boolean isConnectorCalled() {
    return connectorCalled;
  }

  public void setEJBCalled() {
    ejbCalled = true;
  }
  
  public boolean isEJBCalled() {
    return ejbCalled;
  }
  
  public void setWebdynproApp() {
    isWebdynproApp = true;
  }

  /**
   * Sets the application name and builds the current action from the service type and the method name.
   * @param applicationName - name of the application
   * @param methodNameIn - method of the application
   * 
   */
  public void setApplicationContext(int servicePriority, String componentName, String applicationName, String methodNameIn) {
    // Builds the action name with a prefix chosen in this order: service type 116, service type 4,
    // portal, WebDynpro, otherwise "Appl: ". servicePriority and componentName are not read.
    setApplicationName(applicationName);
    StringBuffer actionBuffer = getBuffer();
    String methodName = null;
    if (methodNameIn != null) {
      methodName = methodNameIn;
    } else {
      methodName = UNKNOWN;
    }

    if (this.getServiceTypeId() == 116) {
      actionBuffer.append("NWA: ").append(methodName);
    } else if (this.getServiceTypeId() == 4) {
      actionBuffer.append("Web service: ").append(methodName);
    } else if (isPortal) {
      // Portal names keep the text after the last "!2f" (the uppercase "!2F" is tried only when
      // the lowercase form is absent), up to a later '/'. Without either marker, the text after
      // the last '/' is kept. For example "a/b!2fmyApp/run" gives "myApp" and "x/y/z" gives "z".
      String temp = methodName;
      int slashIndex = methodName.lastIndexOf('/');
      int sign = temp.lastIndexOf("!2f");
      if (sign == -1) {
        sign = temp.lastIndexOf("!2F");
        if (sign != -1) {
          if (slashIndex != -1 && slashIndex > (sign + 3)) {
            methodName = temp.substring(sign + 3, slashIndex);
          }
          else {
            methodName = temp.substring(sign + 3);
          }
        }
        else {
          sign = temp.lastIndexOf('/');
          if (sign != -1) {
            methodName = temp.substring(sign + 1);
          }
        }
      }
      else {
        if (slashIndex != -1 && slashIndex > (sign + 3)) {
          methodName = temp.substring(sign + 3, slashIndex);
        }
        else {
          methodName = temp.substring(sign + 3);
        }
      }
      actionBuffer.append("Portal: ").append(methodName);
    } else if (this.isWebdynproApp) {
      // "x/sap.com/app" becomes "app". Without the marker the full name is kept.
      int index = methodName.indexOf(SAP_COM_IN_APP_NAME);
      if (index != -1) {
        methodName = methodName.substring(index + SAP_COM_IN_APP_NAME_LENGTH);
      }
      actionBuffer.append("Webdynpro: ").append(methodName);
    } else {
      actionBuffer.append("Appl: ").append(methodName);
    }
    if (DSRLoggingManager.isDumpActive()) {
      DSRLoggingManager.dump("Calling application method " + methodNameIn);
    }
    // Copies the text out because the shared buffer is reused by the next getBuffer call.
    setAction(actionBuffer.substring(0));
  }

  public void setChildThread(boolean isChildThread) {
    this.isChildThread = isChildThread;
  }

  public String getSessionId() {
    return sessionId;
  }

  public void setSessionId(String sessionId) {
    this.sessionId = sessionId;
  }
  
  /**
   * Snapshot of the running action, including the open external call if there is one. Any
   * exception yields null instead of being thrown.
   */
  public DSRActiveAction getActiveData() {
    try {
      boolean isExternal = false;
      long extTime = 0;
      String extType = null;
      String extDest = null;
      String extFunc = null;
      if (currentExternalCallSingle != null) {
        isExternal = true;
        extTime = currentExternalCallSingle.getCallTimeStamp();
        extType = currentExternalCallSingle.getComponentType();
        extDest = currentExternalCallSingle.getDestination();
        extFunc = currentExternalCallSingle.getAdditionalInfo();
      }
      
      return new DSRActiveAction(sessionId, 
                                                action,
                                                serviceTypeId,
                                                actionTypeId,
                                                applicationName,
                                                startTimeStamp, 
                                                isExternal,
                                                extTime,
                                                extType,
                                                extDest,
                                                extFunc
                                                );
    }
    catch (Exception exc) {
      return null;
    }
  }

  public String getDsrTraceGuid() {
    return dsrTraceGuid;
  }

  public void setDsrTraceGuid(String dsrTraceGuid) {
    this.dsrTraceGuid = dsrTraceGuid;
  }
  
  public boolean isSessionTraceActive() {
    return isSessionTraceActive;
  }
  
  public void setSessionTraceActive(boolean isSessionTraceActive) {
    this.isSessionTraceActive = isSessionTraceActive;
  }

  public boolean isStartUpNWAPlugin() {
    return isStartUpNWAPlugin;
  }

  public void setStartUpNWAPlugin() {
    isStartUpNWAPlugin = true;
  }

  public int getDbCalls() {
    return dbCalls;
  }

  public void setDbCalls(int dbCalls) {
    this.dbCalls = dbCalls;
  }

  public int getDbIO() {
    return dbIO;
  }

  public void setDbIO(int dbIO) {
    this.dbIO = dbIO;
  }

  public int getSessionSize() {
    return sessionSize;
  }

  public void setSessionSize(int sessionSize) {
    this.sessionSize = sessionSize;
  }

  public String getWsServerName() {
    return wsServerName;
  }

  public void setWsServerName(String wsServerName) {
    this.wsServerName = wsServerName;
  }

  public String getWsServerOperationName() {
    return wsServerOperationName;
  }

  public void setWsServerOperationName(String wsServerOperationName) {
    this.wsServerOperationName = wsServerOperationName;
  }
}
