/*
 * Central switchboard for statistics and passport handling on one server node. The constructor
 * resolves the log directory, the database statistics manager and the local host name; initJDSR
 * then builds the node's component name and initialises DSRAdmin with it. dsrOn creates one
 * handler per protocol or component (HTTP, web container, P4, web services, JCo, TRex, portal, MDM
 * and others) and registers each with its framework hook; dsrOff flushes DSRAdmin and removes
 * those hooks again. The handlers receive this object and read the feature flags kept here, which
 * the setters change at run time. Live context objects are tracked in a weak map so their active
 * actions can be listed.
 */
package com.sap.engine.services.dsr;

import com.sap.bc.proj.jstartup.JStartupFramework;
import com.sap.conn.jco.ext.Environment;
import com.sap.engine.frame.core.thread.ContextObject;
import com.sap.engine.frame.core.thread.ThreadContext;
import com.sap.engine.httpdsrclient.dsr.DSRNetInstr;
import com.sap.engine.httpdsrclient.dsr.IHttpEventListener;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.services.dsr.jco.ClientStatisticsHandler;
import com.sap.engine.services.dsr.jco.ClientStatisticsHandlerNew;
import com.sap.engine.services.dsr.jco.ServerStatisticsHandler;
import com.sap.engine.services.dsr.jco.ServerStatisticsHandlerNew;
import com.sap.engine.services.dsr.logging.DSRLoggingManager;
import com.sap.engine.services.dsr.mdm.MDMClientEventListener;
import com.sap.engine.services.dsr.server.ConsumerActionImpl;
import com.sap.engine.services.dsr.server.DSRActiveActionsInternalImpl;
import com.sap.engine.services.dsr.server.DSREjbListener;
import com.sap.engine.services.dsr.server.DSRMonitors;
import com.sap.engine.services.dsr.server.DSRTransferable;
import com.sap.engine.services.dsr.server.DSRUserContext;
import com.sap.engine.services.dsr.server.HTTPServerHandler;
import com.sap.engine.services.dsr.server.JMSClientPassportManagerImpl;
import com.sap.engine.services.dsr.server.NWAStatisticsImpl;
import com.sap.engine.services.dsr.server.P4ServerHandler;
import com.sap.engine.services.dsr.server.PassportProviderImpl;
import com.sap.engine.services.dsr.server.PortalStatsHandler;
import com.sap.engine.services.dsr.server.WebContainerHandler;
import com.sap.engine.services.dsr.trex.TRexClientStatisticsHandler;
import com.sap.engine.services.dsr.web.DSRWebServiceActionImpl;
import com.sap.engine.services.dsr.web.DSRWsClientActionImpl;
import com.sap.engine.services.dsr.web.DSRWsServerActionImpl;
import com.sap.engine.services.dsr.web.HttpClientConnectionMonitor;
import com.sap.engine.services.dsr.web.HttpClientInstrumentation;
import com.sap.engine.services.dsr.web.HttpClientListener;
import com.sap.engine.services.httpserver.filters.DSRHttpFilter;
import com.sap.engine.services.rmi_p4.dsr.DSRP4Instr;
import com.sap.engine.services.servlets_jsp.filters.DSRWebContainerFilter;
import com.sap.jdsr.shared.DsrIInfoProvider;
import com.sap.jdsr.shared.DsrRegistry;
import com.sap.jdsr.shared.ExternalPassportListener;
import com.sap.jdsr.shared.httpapi.HttpHandler;
import com.sap.jdsr.shared.mdm.MDMClientHandler;
import com.sap.jdsr.shared.nwa.NWAStatistics;
import com.sap.jdsr.shared.portal.PortalStatistics;
import com.sap.jdsr.shared.ws.DSRWebServiceAction;
import com.sap.jdsr.shared.ws.DSRWebServiceHandler;
import com.sap.jdsr.shared.ws.DSRWsClientAction;
import com.sap.jdsr.shared.ws.DSRWsClientHandler;
import com.sap.jdsr.shared.ws.DSRWsServerAction;
import com.sap.jdsr.shared.ws.DSRWsServerHandler;
import com.sap.jdsr.shared.xi.ConsumerAction;
import com.sap.jdsr.shared.xi.ConsumerHandler;
import com.sap.jdsr.statistics.DSRActiveAction;
import com.sap.jdsr.statistics.DSRActiveActionsHandler;
import com.sap.jdsr.statistics.DSRActiveActionsInternal;
import com.sap.jdsr.statistics.DSRAdmin;
import com.sap.jms.interfaces.JMSProviderInterface;
import com.sap.mw.jco.webas.WebASContext;
import com.sap.sql.services.OpenSQLServices;
import com.sap.sql.statistics.request.DatabaseStatisticsRequestManager;
import com.dranero.dtr.client.lib.protocol.Connection;

import java.io.File;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class DSRHandler {
  private static final String DSR_CONTEXT_OBJECT_J2EE = "DSRContextObjectJ2EE";

  private static final String DSR_CONTEXT_OBJECT_P4 = "P4DSRContextObject";
  
  private static final String DSR_ROOT = "dsr";
  
  private final DSRServiceFrame service;
  
  private String dsrComponentName = null;
  
  private String dsrDir;
  
  /**
   * Used as a weak set: values are always null, and an entry disappears once its context object is
   * no longer referenced elsewhere. Every access synchronizes on the map itself, because
   * WeakHashMap is not thread-safe.
   */
  private Map<DSRContextObject, Object> dsrContexts = new WeakHashMap<DSRContextObject, Object>();

  private DSRMonitors dsrMonitors = null;
  
  private DSRActiveActionsInternal activeActionsImpl = null;
  
  private P4ServerHandler p4Handler = null;
  
  private HttpClientConnectionMonitor httpClientConnectionMonitor;
  
  private TRexClientStatisticsHandler trexDSRClient = null;
  
  private DSRWebServiceAction wsAction = null;
  
  private ConsumerAction xiConsumer = null;
  
  private ClientStatisticsHandler jcoDSRClient = null;

  private ServerStatisticsHandler jcoDSRServer = null;
  
  private ClientStatisticsHandlerNew jcoDSRClientNew = null;

  private ServerStatisticsHandlerNew jcoDSRServerNew = null;
  
  private DsrIInfoProvider infoProvider = null;
  
  private PassportProviderImpl passportProvider = null;
   
  private DSRWsClientAction wsClientAction = null;

  private DSRWsServerAction wsServerAction = null;

  private MDMClientEventListener mdmClient = null;
  
  private ResourceContextFactory ejbFactory = null;
  
  private JMSProviderInterface jmsFactory = null;
  
  private IHttpEventListener httpListener = null;
  
  private DatabaseStatisticsRequestManager requestMgr;

  
  /**
   * Feature flags read by the registered handlers; statistics, memory allocation, database time
   * and passport statistics start on, the rest start off.
   */
  private boolean statisticsOn = true;
  
  private boolean allocMemoryOn = true;
  
  private boolean dbTimeOn = true;
  
  private boolean p4InstrOn = false;
  
  private boolean asyncActionsOn = false;
  
  private boolean jmsStatsOn = false;
  
  private boolean xiStatsOn = false;
  
  private boolean passportStatsOn = true;
  
  private boolean dsrTraceOn = false;
  
  private String sessionTraceGuid = null;
  
  private String tracedUserName = null;
  
  /**
   * Local host name resolved once in the constructor; it stays null if the lookup fails, and
   * initJDSR then has no fallback name.
   */
  private String HOST_NAME = null;
  
  private static int HOST_MAX_LEN = 18;
    
  /**
   * Everything here runs once at construction. The output directory is the DIR_LOGGING startup
   * parameter plus the separator and "dsr", e.g. a DIR_LOGGING of /var/log gives /var/log/dsr on
   * Unix. A failed host lookup is only logged.
   */
  public DSRHandler(DSRServiceFrame _service) {
    super();
    this.service = _service;
    dsrMonitors = new DSRMonitors();
    this.dsrDir = JStartupFramework.getParam("DIR_LOGGING") + File.separator + DSR_ROOT;
    this.requestMgr = OpenSQLServices.getDatabaseStatisticsRequestManager();
    try {
      this.HOST_NAME = InetAddress.getLocalHost().getHostName();
    } catch (UnknownHostException e) {
      DSRLoggingManager.log(e);
    }
  }
  
  public void initJDSR() {
    String host = service.getHostName();
    if (host == null) {
      host = HOST_NAME;
    } else if (host.equalsIgnoreCase("localhost") || isValidIp(host)) {
      host = HOST_NAME;
    }
    this.dsrComponentName = constructComponentName(host, service.getClusterName().replace(' ', '_'), service.getCurrentJ2EENodeId());
    DSRAdmin.init(this.dsrDir, this.dsrComponentName);
  }
  
  /**
   * True only when all five flags are on. setDsrInTraceMode does not touch passportStatsOn, so
   * switching trace mode on reports true only while passport statistics are still enabled.
   */
  public boolean getDsrInTraceMode() {
    return p4InstrOn && passportStatsOn && xiStatsOn && jmsStatsOn && asyncActionsOn;
  }  
  
  /**
   * Writes the flag fields directly, so p4InstrOn changes here without registering or removing the
   * P4 handler the way setP4InstrOn does. Any session trace GUID and traced user are reset in both
   * directions.
   */
  public void setDsrInTraceMode(boolean isTraceModeOn) {
    p4InstrOn = isTraceModeOn;
    asyncActionsOn = isTraceModeOn;
    jmsStatsOn = isTraceModeOn;
    xiStatsOn = isTraceModeOn;
    
    this.dsrTraceOn = isTraceModeOn; 
    
    this.sessionTraceGuid = null;
    this.tracedUserName = null;
  }
  
  public String getComponentName() {
    return this.dsrComponentName;
  }
  
    
  /**
   * Returns a new wrapper on every call; nothing is cached.
   */
  public DSRUserContext getDSRUserContext() {
    return new DSRUserContext(this);
  }
  
  public DSRMonitors getDsrMonitors() {
    return dsrMonitors;
  }
  
  /**
   * Context objects register themselves here so getDSRContexts can list them; the null value only
   * marks membership.
   */
  public void addContextObj(DSRContextObject dsrContext) {
    synchronized (dsrContexts) {
      dsrContexts.put(dsrContext, null);
    } 
  }

  public void removeContextObj(DSRContextObject dsrContext) {
    synchronized (dsrContexts) {
      dsrContexts.remove(dsrContext);
    } 
  }
  
  /**
   * Builds a snapshot array under the map lock. Null keys are skipped, and an exception from one
   * entry's getActiveData is logged and that entry dropped, so one broken context cannot hide the
   * others. An empty map yields an empty array.
   */
  public DSRActiveAction[] getDSRContexts() {
    List<DSRActiveAction> res = new ArrayList<DSRActiveAction>();
    synchronized (dsrContexts) {
      Iterator<DSRContextObject> values = dsrContexts.keySet().iterator();
      while (values.hasNext()) {
        try {
          DSRContextObject obj = values.next();
          if (obj != null) {
            res.add(obj.getActiveData());
          }
        } catch (Exception e) {
          DSRLoggingManager.log(e);
        }
      }
    }
    return res.toArray(new DSRActiveAction[res.size()]);
  }
  
  /**
   * passportProvider is created in dsrOn and cleared in dsrOff, so this only works while
   * statistics handling is switched on.
   */
  public ExternalPassportListener[] getExternalPassportListeners() {
    return passportProvider.getExternalPassportListeners();
  }

  
  /**
   * Returns the DSRContextObject registered on the current thread. Without a thread context, or
   * when none is registered, a fresh object is returned that is not attached to any thread.
   */
  public ContextObject getContextObject() {
    ThreadContext tc = service.getThreadSystem().getThreadContext();
    if (tc == null) {
      return new DSRContextObject(this);
    }
    ContextObject ctx = tc.getContextObject(DSR_CONTEXT_OBJECT_J2EE);
    if (ctx == null) {
      ctx = new DSRContextObject(this);
    }
    return ctx;
  }
  
  /** The user of the thread's security session (its context object "security"), or null where it has none. */
  public String getSessionUser() {
    // Each step tolerates a missing piece: no thread context, a context object that is not a
    // SecurityContextObject, no session or no principal all lead to null.
    ThreadContext tc = service.getThreadSystem().getThreadContext();
    Object security = tc == null ? null : tc.getContextObject(tc.getContextObjectId(DSRContextProvider.SECURITY_CONTEXT_OBJECT));
    SecuritySession session = security instanceof SecurityContextObject ? ((SecurityContextObject) security).getSession() : null;
    return session == null || session.getPrincipal() == null ? null : session.getPrincipal().getName();
  }

  /**
   * A thread without a thread context is counted as a system thread, the same as one whose context
   * reports isSystem.
   */
  public boolean isSystemThread() {
    ThreadContext tc = service.getThreadSystem().getThreadContext();
    if (tc == null) {
      return true;
    }
    if (tc.isSystem()) {
      return true;
    }
    return false;
  }
  
  /**
   * P4 counterpart of getContextObject: the registered P4 object, or a fresh unattached
   * DSRTransferable when there is none.
   */
  public ContextObject getP4ContextObject() {
    ThreadContext tc = service.getThreadSystem().getThreadContext();
    if (tc == null) {
      return new DSRTransferable(this, false);
    }
    ContextObject ctx = tc.getContextObject(DSR_CONTEXT_OBJECT_P4);
    if (ctx == null) {
      ctx = new DSRTransferable(this, false);
    }
    return ctx;
  }

  
  /**
   * Registers the J2EE context object type first, then publishes the passport and info providers,
   * then hooks every handler into its framework, and finally turns P4 instrumentation on. Only the
   * two Environment registrations are guarded; an exception from any other step stops the method
   * and leaves the earlier registrations in place.
   */
  public void dsrOn() {
    service.getThreadSystem().registerContextObject(DSRHandler.DSR_CONTEXT_OBJECT_J2EE, new DSRContextObject(this));
    passportProvider = new PassportProviderImpl(this);
    DsrRegistry.setDsrPassportProvider(passportProvider);
    this.infoProvider = new DSRInfoProviderImpl0(this);
    DsrRegistry.setDsrInfoProvider(this.infoProvider);
    
    HTTPServerHandler httpHandler = new HTTPServerHandler(this);
    DSRHttpFilter.registerHTTPServer(httpHandler);
    WebContainerHandler webHandler = new WebContainerHandler(this);
    DSRWebContainerFilter.registerWebContainer(webHandler);
    
    trexDSRClient = new TRexClientStatisticsHandler(this);
    activeActionsImpl = new DSRActiveActionsInternalImpl(this);
    DSRActiveActionsHandler.registerInternalHandler(activeActionsImpl);
    xiConsumer = new ConsumerActionImpl(this);
    ConsumerHandler.registerImpl(xiConsumer);
    wsAction = new DSRWebServiceActionImpl(this);
    DSRWebServiceHandler.registerImpl(wsAction);

    wsServerAction =  new DSRWsServerActionImpl(this);
    DSRWsServerHandler.registerImpl(wsServerAction);
    
    wsClientAction =  new DSRWsClientActionImpl(this);
    DSRWsClientHandler.registerImpl(wsClientAction);
    
    // These listeners are not kept in fields, since dsrOff removes them through calls that take no
    // instance.
    HttpHandler.setHttpEventListener(new HttpClientListener(this));
    DSRNetInstr.registerNetListener(new HttpClientInstrumentation(this));
    PortalStatistics.registerEventListener(new PortalStatsHandler(this));
    NWAStatistics.registerEventListener(new NWAStatisticsImpl(this));
    MDMClientHandler.registerEventListener(new MDMClientEventListener(this));
    // The monitor is kept in a field because dsrOff must pass the same instance to
    // Connection.removeMonitor.
    httpClientConnectionMonitor = new HttpClientConnectionMonitor(this);
    Connection.addMonitor(httpClientConnectionMonitor, this);
 
    jcoDSRClient = new ClientStatisticsHandler(this);
    WebASContext.registerClientPassportManager(jcoDSRClient);
    jcoDSRServer= new ServerStatisticsHandler(this);
    WebASContext.registerServerPassportManager(jcoDSRServer);
    
    // Failures of the Environment registrations are logged and skipped, so the remaining setup
    // still completes.
    jcoDSRClientNew = new ClientStatisticsHandlerNew(this);
    try {
      Environment.registerClientPassportManager(jcoDSRClientNew);
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }
    jcoDSRServerNew = new ServerStatisticsHandlerNew(this);
    try {
      Environment.registerServerPassportManager(jcoDSRServerNew);
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }
        
    setP4InstrOn(true);
  }

  /**
   * Flushes and releases DSRAdmin before removing any hook. The EJB and JMS hooks are detached
   * only if a factory was supplied through its setter. The Environment removals are guarded like
   * their registrations, and P4 instrumentation is switched off last, which removes the P4 handler
   * and context object.
   */
  public void dsrOff() {
    DSRAdmin.flush();
    DSRAdmin.release();
    service.getThreadSystem().unregisterContextObject(DSRHandler.DSR_CONTEXT_OBJECT_J2EE);
    passportProvider = null;
    DsrRegistry.setDsrPassportProvider(null);
    infoProvider = null;    
    DsrRegistry.setDsrInfoProvider(null);
    DSRHttpFilter.unregisterHTTPServer();
    DSRWebContainerFilter.unregisterWebContainer();
    if (ejbFactory != null) {
      ejbFactory.setDSRListener(null);
    }
    if (jmsFactory != null) {
      jmsFactory.registerClientPassportManager(null);
    }
    DSRActiveActionsHandler.unregisterInternalHandler();
    ConsumerHandler.unregisterImpl();
    DSRWebServiceHandler.unregisterImpl();
    DSRWsClientHandler.unregisterImpl();
    DSRWsServerHandler.unregisterImpl();
    HttpHandler.setHttpEventListener(null);
    DSRNetInstr.unregisterNetListener();
    PortalStatistics.unregisterEventListener();
    NWAStatistics.unregisterEventListener();
    MDMClientHandler.unregisterEventListener();
    Connection.removeMonitor(httpClientConnectionMonitor);
    WebASContext.removeClientPassportManager(jcoDSRClient);
    WebASContext.removeServerPassportManager(jcoDSRServer);
    try {
      Environment.unregisterClientPassportManager(jcoDSRClientNew);
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }
    try {
      Environment.unregisterServePassportManager(jcoDSRServerNew);
    } catch (Exception e) {
      DSRLoggingManager.log(e);
    }
    setP4InstrOn(false);
  }
  
  public TRexClientStatisticsHandler getTrexDSRClient() {
    return trexDSRClient;
  }
  
 
  /**
   * A non-null provider gets a new JMS passport manager on every call. Passing null only clears
   * the field, so dsrOff then has no provider to detach.
   */
  public void setJmsProviderInterface(JMSProviderInterface interfaceOne) {
    this.jmsFactory = interfaceOne;
    if (interfaceOne != null) {
      JMSClientPassportManagerImpl jmsDSRClient = new JMSClientPassportManagerImpl(this);
      interfaceOne.registerClientPassportManager(jmsDSRClient);
    }
  }
  
  /**
   * Same pattern as setJmsProviderInterface: a non-null factory gets a new EJB listener, and
   * dsrOff clears it later through the stored factory.
   */
  public void setEjbResourceContextFactory(ResourceContextFactory factory) {
    this.ejbFactory = factory;
    if (factory != null) {
      DSREjbListener ejbListener = new DSREjbListener(this);
      factory.setDSRListener(ejbListener);
    }
  }

  public boolean isAllocMemoryOn() {
    return allocMemoryOn;
  }

  
  public void setAllocMemoryOn(boolean allocMemoryOn) {
    this.allocMemoryOn = allocMemoryOn;
  }

  
  public boolean isAsyncActionsOn() {
    return asyncActionsOn;
  }

  
  public void setAsyncActionsOn(boolean asyncActionsOn) {
    this.asyncActionsOn = asyncActionsOn;
  }

  
  public boolean isDbTimeOn() {
    return dbTimeOn;
  }

  
  public void setDbTimeOn(boolean dbTimeOn) {
    this.dbTimeOn = dbTimeOn;
  }

  
  public boolean isJmsStatsOn() {
    return jmsStatsOn;
  }

  
  public void setJmsStatsOn(boolean jmsStatsOn) {
    this.jmsStatsOn = jmsStatsOn;
  }

  
  public boolean isP4InstrOn() {
    return p4InstrOn;
  }

  
  /**
   * Unlike the other flag setters, this one has side effects: true creates and registers a new
   * P4ServerHandler and the P4 context object type, false unregisters both. Calling it with true
   * twice creates a second handler.
   */
  public void setP4InstrOn(boolean instrOn) {
    this.p4InstrOn = instrOn;
    if (instrOn) {
      p4Handler = new P4ServerHandler(this);
      DSRP4Instr.registerP4Server(p4Handler);
      service.getThreadSystem().registerContextObject(DSRHandler.DSR_CONTEXT_OBJECT_P4, new DSRTransferable(this, false));
    } else {
      DSRP4Instr.unregisterP4Server();
      service.getThreadSystem().unregisterContextObject(DSRHandler.DSR_CONTEXT_OBJECT_P4);
    }
  }
          
  
  public boolean isPassportStatsOn() {
    return passportStatsOn;
  }

  
  public void setPassportStatsOn(boolean passportStatsOn) {
    this.passportStatsOn = passportStatsOn;
  }

  
  public boolean isStatisticsOn() {
    return statisticsOn;
  }

  
  public void setStatisticsOn(boolean statisticsOn) {
    this.statisticsOn = statisticsOn;
  }

  
  public boolean isXiStatsOn() {
    return xiStatsOn;
  }

  
  public void setXiStatsOn(boolean xiStatsOn) {
    this.xiStatsOn = xiStatsOn;
  }

  public boolean isDsrTraceOn() {
    return dsrTraceOn;
  }

  /**
   * Sets only this flag; setDsrInTraceMode also switches four statistics flags and clears the
   * trace GUID and user.
   */
  public void setDsrTraceOn(boolean dsrTraceOn) {
    this.dsrTraceOn = dsrTraceOn;
  }

  public String getSessionTraceGuid() {
    return sessionTraceGuid;
  }

  public void setSessionTraceGuid(String sessionTraceGuid) {
    this.sessionTraceGuid = sessionTraceGuid;
  }
  
  public String getTracedUserName() {
    return tracedUserName;
  }
  
  public void setTracedUserName(String userName) {
    this.tracedUserName = userName;
  }
  
  

  /**
   * Obtained once from OpenSQLServices in the constructor.
   */
  public DatabaseStatisticsRequestManager getDBRequestMgr() {
    return requestMgr;
  }

  /**
   * Builds the component name as host name, cluster name and node ID,
   * shortening the host name so that the whole name fits into 32 characters.
   */
  private String constructComponentName(String hostName, String clusterName, int nodeId) {
    //log input values for debugging purposes    	
    	if (DSRLoggingManager.isDumpActive()) {
    		String msg =
    			"Constructing DSR component name. " +
    			"Hostname [" + hostName + "], cluster name [" + clusterName + "], node ID [" + String.valueOf(nodeId) + "].";
    		DSRLoggingManager.dump(msg);
    	}
    //calculate ending
    	String componentNameEnd = "_" + clusterName + "_" + nodeId;
    //truncate hostname if necessary
    	if ((hostName.length() + componentNameEnd.length()) > 32) {
    		if (DSRLoggingManager.isDumpActive()) {
    			String msg =
    				"The component name's length exceeds the [" + String.valueOf(32) +
    				"] characters limit. The hostname part of the component name will be truncated.";
    			DSRLoggingManager.dump(msg);
    		}
    		// With a 38-character host and the 10-character suffix above, the host may keep 22
    		// characters.
    		int maxHostNameLength = 32 - componentNameEnd.length();
    		hostName = truncateHostName(hostName, maxHostNameLength);
    	}
    //construct component name
    	String componentName = hostName + componentNameEnd;
    //dump component name for debugging purposes
    	if (DSRLoggingManager.isDumpActive()) {
    		String msg =
    			"The constructed component name is: " + componentName;
    		DSRLoggingManager.dump(msg);
    	}
    	return componentName;
    }
    
    /**
     * Shortens the host name to at most maxHostNameLength characters, first by
     * dropping the domain part after the first '.', then by cutting off the end.
     * 
     * @param hostName
     * @param maxHostNameLength
     * @return the original hostName if it is not longer than maxHostNameLength,
     * otherwise a truncated version of the hostname with a length of at most
     * maxHostNameLength.
     */
    protected String truncateHostName(String hostName, int maxHostNameLength) {
    	// A null host, or one already short enough, comes back unchanged.
    	if ((hostName == null) || (hostName.length() <= maxHostNameLength)) {
    		return hostName;
    	}
    	String result = hostName;
    	//try out truncating the domain part
    	result = truncateDomainPart(result);
    	//if the desired size is still not achieved, just truncate the string beyond max length
    	if (result.length() > maxHostNameLength) {
    		// endIndex always equals maxHostNameLength: "verylonghostnamewithoutdots" (27) with a
    		// limit of 20 keeps its first 20 characters.
    		int truncatedPartLength = result.length() - maxHostNameLength;
    		int endIndex = result.length() - truncatedPartLength;
    		result = result.substring(0, endIndex);
    	}
    	return result;
    }
    
    /**
     * Cuts off the domain part of the hostName.
     * 
     * @param hostName
     * @return the hostName up to the first '.', or the whole hostName if it
     * contains no '.'
     */
    protected String truncateDomainPart(String hostName) {
    	if (hostName == null) {
    		return null;
    	}
    	String result = hostName;
    	//cut of the domain part
    	int index = result.indexOf('.');
    	if (index != -1) {
    		result = result.substring(0, index);
    	}
    	return result;
    }
    
    /**
     * Checks whether the given string is an IPv4 address in dotted decimal form.
     * @param ip
     * @return true if the string consists of four numbers from 0 to 255
     */
    public static boolean isValidIp(String ip) {
        // Trim all leading and trailing whitespace.
        String tmp = ip.trim();
        boolean correctFormat = tmp.matches("^[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}\\.[\\d]{1,3}$");
        if (correctFormat) {
            boolean validIp = true;
            String[] values = tmp.split("\\.");
            for (int k = 0; k < values.length; k++) {
                short v = Short.valueOf(values[k]).shortValue();
                if ((v < 0) || (v > 255)) {
                    validIp = false;
                    break;
                }
            }
            return validIp;
        }
        else return false;
    }

    
}
