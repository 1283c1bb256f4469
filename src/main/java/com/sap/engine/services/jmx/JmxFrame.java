/*
 * Builds and runs the JMX service's two MBean servers and links them to the cluster. initFrame
 * stores the service, cluster and container contexts, parses the properties, sets up the timer
 * factory and registers this object as a cluster listener. startMbs then builds an outer server
 * with a completion, provider and cluster interceptor chain, and an inner server whose redirect
 * interceptor forwards into that outer chain. registerClientInterface publishes the outer server
 * to clients. Most getters throw JmxIllegalStateException until initFrame or startMbs has filled
 * them and again after resetFrame. A copy-on-write map of cluster nodes' debug flags blocks
 * messages to or from debugging nodes.
 */
package com.sap.engine.services.jmx;

import com.sap.bc.proj.jstartup.jmx.MBeanServerForwarder;
import com.sap.engine.boot.SystemProperties;
import com.sap.engine.frame.ServiceContext;
import com.sap.engine.frame.ServiceException;
import com.sap.engine.frame.ServiceRuntimeException;
import com.sap.engine.frame.cluster.ClusterContext;
import com.sap.engine.frame.cluster.ClusterElement;
import com.sap.engine.frame.cluster.ClusterException;
import com.sap.engine.frame.cluster.event.ClusterEventListener;
import com.sap.engine.frame.cluster.message.ListenerAlreadyRegisteredException;
import com.sap.engine.frame.cluster.message.MessageAnswer;
import com.sap.engine.frame.cluster.message.MultipleAnswer;
import com.sap.engine.frame.container.ServiceContainerContext;
import com.sap.engine.services.jmx.connector.local.ConnectorFactory;
import com.sap.engine.services.jmx.connector.notification.ListenerRegistry;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxIllegalStateException;
import com.sap.engine.services.jmx.exception.JmxServiceStartupException;
import com.sap.engine.services.jmx.server.AsynchronousProxyListenerFactory;
import com.sap.engine.services.jmx.server.NotificationQueue;
import com.sap.engine.services.jmx.timer.TimerImpl;
import com.sap.engine.services.jmx.timer.j2ee.TimerFactory;
import com.sap.engine.services.jmx_notification.JmxNotificationFrame;
import com.sap.engine.services.jmx_notification.MBeanServerClusterDelegate;
import com.sap.engine.services.timeout.TimeoutManager;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.provider.ProviderInterceptor;
import com.sap.pj.jmx.server.interceptor.InterceptorChainBuilder;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptorChainMBean;
import com.sap.pj.jmx.timer.j2ee.TimerFactoryImpl;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.management.ManagementFactory;
import java.lang.reflect.UndeclaredThrowableException;
import java.util.HashMap;
import java.util.Map;

import javax.management.JMException;
import javax.management.MBeanServer;
import javax.management.MBeanServerDelegate;
import javax.management.MBeanServerFactory;
import javax.management.MBeanServerInvocationHandler;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

/**
 * Registered as a cluster event listener in initFrame; the three callbacks below keep the elements
 * map in step with cluster membership.
 */
public abstract class JmxFrame implements ClusterEventListener {

  private static final String TIMEOUT_SERVICE_NAME = "timeout";
  private static final String JMX_NOTIFICATION_SERVICE_NAME = "jmx_notification";

  private String serviceName;
  private ServiceContext servCtx;
  private ClusterContext clusCtx;
  private ServiceContainerContext contCtx;
  private JmxServicePropertyManager propMgr;
  private String systemName;
  private String elementID;
  /**
   * Raw inner server; callers reach it only through innerMbs, which wraps it in
   * MBeanServerSecurityWrapper.
   */
  private MBeanServer iMbs = null;
  private MBeanServer innerMbs;
  /**
   * Either the platform server or one built directly by InterceptorChainBuilder; this is the
   * server published to clients and the one internal MBeans are registered in.
   */
  private MBeanServer outerMbs;
  private JmxServiceConnectorServer connector;
  private JmxServiceMessageClient outerChainInvoker;
  /**
   * Keyed by the target ID as a String; every ListenerRegistry created here is given the same
   * listenerIndex map.
   */
  private Map clientListenerRegistries;
  private Map listenerIndex;
  private volatile JmxServiceManagementInterfaceImpl mgmtInterface;
  private ContainerEventListenerProxy contEventListenerProxy;
  /**
   * Guards only writers of elements; readers take the current map reference without locking.
   */
  private final Object elementsLock = new Object();
  /**
   * Maps a cluster ID string to Boolean.TRUE when that node reports state 7, else FALSE; the map
   * is never changed in place, only replaced by a modified copy.
   */
  private HashMap elements = new HashMap(10, 0.75f);
  /**
   * Target of the inner chain's RedirectInterceptor; after initializeOuterChain it holds the
   * ProviderInterceptor, not the CompletionInterceptor assigned first.
   */
  private MBeanServerInterceptor outerEntryPoint;
  private Location traceLocation =  Location.getLocation(JmxFrame.class);
  /**
   * The ClusterInterceptor, last added to the outer chain; startMbs hands it to
   * MBeanServerInterceptorInvoker as the outer chain invoker's entry.
   */
  MBeanServerInterceptor headInterceptor;

  protected void initFrame(ServiceContext servCtx, ClusterContext clusCtx, ServiceContainerContext contCtx) throws JmxServiceStartupException {
    // isServerElement is abstract, so the concrete subclass decides how object streams are set up.
    ObjectStreamFactory.initialize(this.isServerElement());
    this.serviceName = servCtx.getServiceState().getServiceName();
    // The system-name property wins; the cluster name is used only when it is absent.
    this.systemName = SystemProperties.getProperty("SAPSYSTEMNAME", clusCtx.getClusterMonitor().getClusterName());
    // The current node's numeric cluster ID as text, later used in interceptor object names and by
    // the outer chain invoker.
    this.elementID = String.valueOf(clusCtx.getClusterMonitor().getCurrentParticipant().getClusterId());
    try {
      propMgr = new JmxServicePropertyManager(servCtx.getServiceState().getProperties());
    } catch (RuntimeException e) {
      // Any RuntimeException from property parsing is reported as startup error jmx_2004.
      throw new JmxServiceStartupException("jmx_2004", e);
    }
    clientListenerRegistries = new HashMap();
    listenerIndex = new HashMap();
    // The contexts must be stored before initTimerFactory, which goes through getContainerContext
    // and would throw JmxIllegalStateException while contCtx is still null.
    this.servCtx = servCtx;
    this.clusCtx = clusCtx;
    this.contCtx = contCtx;
    initTimerFactory();
    try {
      // A second registration of this listener is turned into startup error jmx_2006.
      servCtx.getServiceState().registerClusterEventListener(this);
    } catch (ListenerAlreadyRegisteredException e) {
      throw new JmxServiceStartupException("jmx_2006", e);
    }
    // Seeds the debug map with the nodes present now; later changes arrive through the
    // ClusterEventListener callbacks.
    this.setDebugState(clusCtx.getClusterMonitor().getParticipants());
    // Created last; getContainerEventListenerProxy throws until this is set.
    contEventListenerProxy = new ContainerEventListenerProxy(this);
  }

  protected void resetFrame() throws ServiceRuntimeException {
    // Listeners are unregistered first, while servCtx is still set; after the fields below are
    // nulled, the guarded getters throw JmxIllegalStateException.
    servCtx.getServiceState().unregisterContainerEventListener();
    servCtx.getServiceState().unregisterClusterEventListener();
    clientListenerRegistries = null;
    contEventListenerProxy = null;
    mgmtInterface = null;
    listenerIndex = null;
    outerChainInvoker = null;
    connector = null;
    outerMbs = null;
    innerMbs = null;
    servCtx = null;
    clusCtx = null;
    contCtx = null;
    propMgr = null;
    systemName = null;
    elementID = null;
    serviceName = null;
  }

  protected void startMbs() throws ServiceException {
    // Runs first so NotificationQueue is initialized and the proxy listener factory property is
    // set before either server exists.
    MBeanServerClusterDelegate clusterDelegate = prepareClusterDelegate();
    // Only checks the builder property, never sets it; both server branches below follow the same
    // result.
    boolean isProperyCorrect = isBuilderSetInSystemProperty();
    MBeanServer oMbs = null;
    if (isProperyCorrect) {
      traceLocation.infoT("Using ManagementFactory to get the platform MBeanServer");
      // With the builder property naming InterceptorChainBuilder, the platform server is built by
      // that builder, so it carries the interceptor chain MBean that initializeOuterChain proxies.
      oMbs = ManagementFactory.getPlatformMBeanServer();
    }
    // check if we have to create our own mBeanServer
    else {
      traceLocation.warningT("Cannot use ManagementFactory because the SAP JMX InterceptorChainBuilder is not set in the system property javax.management.builder.initial");
      SimpleLogger.log(
          500,
          Category.SYS_SERVER,
          traceLocation, "ASJ.jmx_srv.000012",
          "Platform MBeans and MBeans registered before JMX service start will not be available in Java Engine JMX. InterceptorChainBuilder is not correctly set in the system property javax.management.builder.initial"
      );
      // Fallback builds a chain-capable server directly from InterceptorChainBuilder, so the outer
      // chain can still be set up, though without the platform MBeans.
      oMbs = createMBeanServerWithoutPropertySet();      
    }
    MBeanServerInterceptorChainMBean outerChain = initializeOuterChain(oMbs, clusterDelegate);
    traceLocation.pathT("MBeanServerInterceptorChain initialized");
    if (isProperyCorrect) {
      // MBeanServerFactory.newMBeanServer keeps no reference to the server, so the inner server is
      // not returned by MBeanServerFactory.findMBeanServer.
      iMbs = MBeanServerFactory.newMBeanServer(getPropertyManager().getDefaultDomain());          
    } else {
       iMbs = createMBeanServerWithoutPropertySet();          
    }
    traceLocation.infoT("MBeanServer for inner chain created");
    connector = new JmxServiceConnectorServer(this);
    // Must follow initializeOuterChain, because the inner chain's RedirectInterceptor is built
    // from outerEntryPoint, which that call sets.
    MBeanServerInterceptorChainMBean innerChain = initializeInnerChain(iMbs, connector);
    traceLocation.infoT("Inner MBeanServerInterceptorChain initialized");
    // The inner chain is started before the outer one; outerMbs and the invoker are only assigned
    // between the two starts.
    innerChain.start();
    innerMbs = new MBeanServerSecurityWrapper(this, iMbs);
    outerMbs = oMbs;
    // Relies on headInterceptor having been set by initializeOuterChain above.
    outerChainInvoker = new MBeanServerInterceptorInvoker(headInterceptor, this.getElementIdAsString());
    outerChain.start();
    traceLocation.infoT("MBeanServerInterceptorChain started");
    try {
      // Needs outerMbs assigned above, since registerServerMBeans goes through
      // getOuterMBeanServer.
      registerServerMBeans();
    } catch (JMException e) {
      throw new JmxServiceStartupException("jmx_2005", e);
    }
  }

  private MBeanServer createMBeanServerWithoutPropertySet() {
    InterceptorChainBuilder builder = new InterceptorChainBuilder();
    MBeanServerDelegate delegate = builder.newMBeanServerDelegate();
    // The null outer-server argument makes the built server act as its own outer server for MBean
    // registration callbacks.
    return builder.newMBeanServer(getPropertyManager().getDefaultDomain(), null, delegate);
  }
    
  private MBeanServerInterceptorChainMBean initializeOuterChain(MBeanServer oMbs, MBeanServerClusterDelegate clusterDelegate) throws JmxServiceStartupException {
    MBeanServerInterceptorChainMBean outerChain = null;
    try {
      // The chain is reached only as an MBean under this fixed name, through a proxy;
      // stopOuterChain and initializeInnerChain use the same name.
      ObjectName chainName = new ObjectName("JMImplementationHidden:type=MBeanServerInterceptorChain");
      outerChain = MBeanServerInvocationHandler.newProxyInstance(oMbs, chainName, MBeanServerInterceptorChainMBean.class, false);
      outerChain.plugMBeanServerDelegate(clusterDelegate);
      ObjectName compIName = getInterceptorName("ParameterCompletionInterceptor");
      CompletionInterceptor compI = new CompletionInterceptor(this);
      // Interceptors are added in the order completion, provider, cluster; each is registered
      // under a per-node name from getInterceptorName.
      outerChain.addInterceptor(compI, compIName);
      outerEntryPoint = compI;
      ObjectName pion = getInterceptorName("ProviderInterceptor");
      ProviderInterceptor pi = new ProviderInterceptor(getPropertyManager().getDefaultDomain());
      outerChain.addInterceptor(pi, pion);
      outerEntryPoint = pi;
      ObjectName clusIName = getInterceptorName("ClusterInterceptor");
      ClusterInterceptor clusI = new ClusterInterceptor(this);
      outerChain.addInterceptor(clusI, clusIName);
      headInterceptor = clusI;
    } catch (JMException e) {
      throw new JmxServiceStartupException("jmx_2002", e);
    } catch (UndeclaredThrowableException e) {
      throw new JmxServiceStartupException("jmx_2002", e.getUndeclaredThrowable()); 
    } catch (RuntimeException e) {
      throw new JmxServiceStartupException("jmx_2002", e);
    }
    return outerChain;
  }

  private MBeanServerInterceptorChainMBean initializeInnerChain(MBeanServer iMbs, JmxServiceConnectorServer connector) throws JmxServiceStartupException {
    try {
      // Registered with a null name, so the connector must supply its own ObjectName during
      // registration.
      iMbs.registerMBean(connector, null);
      ObjectName chainName = new ObjectName("JMImplementationHidden:type=MBeanServerInterceptorChain");
      MBeanServerInterceptorChainMBean innerChain = MBeanServerInvocationHandler.newProxyInstance(iMbs, chainName, MBeanServerInterceptorChainMBean.class, false);
      ObjectName dummyIName = getInterceptorName("RedirectInterceptor");
      RedirectInterceptor dummyI = new RedirectInterceptor(outerEntryPoint);
      innerChain.addInterceptor(dummyI, dummyIName);
      return innerChain;
    } catch (JMException e) {
      throw new JmxServiceStartupException("jmx_2003", e);
    } catch (UndeclaredThrowableException e) {
      // Same unwrapping as in the outer chain, reported as jmx_2003.
      throw new JmxServiceStartupException("jmx_2003", e.getUndeclaredThrowable()); 
    } catch (RuntimeException e) {
      throw new JmxServiceStartupException("jmx_2003", e);
    }
  }

  private MBeanServerClusterDelegate prepareClusterDelegate() {
    // getManagementInterfaceImpl creates the management interface lazily if needed, so the queue
    // always receives a non-null instance.
    NotificationQueue.init(this.getServiceContext().getCoreContext().getThreadSystem(), this.getPropertyManager(), this.getManagementInterfaceImpl());
    SystemProperties.setProperty("com.sap.pj.jmx.ProxyListenerFactory", AsynchronousProxyListenerFactory.class.getName());
    // The jmx_notification service interface is cast without a check, so any other type fails with
    // ClassCastException.
    return ((JmxNotificationFrame) (this.getContainerContext().getObjectRegistry().getServiceInterface(JMX_NOTIFICATION_SERVICE_NAME))).getClusterDelegate();
  }

  void stopOuterChain() throws ServiceRuntimeException {
    MBeanServerInterceptorChainMBean outerChain = null;
    try {
      ObjectName chainName = new ObjectName("JMImplementationHidden:type=MBeanServerInterceptorChain");
      // Proxies the chain MBean by its fixed name on the outer server; any JMException becomes a
      // ServiceRuntimeException.
      outerChain = MBeanServerInvocationHandler.newProxyInstance(outerMbs, chainName, MBeanServerInterceptorChainMBean.class, false);
      outerChain.stop();
      traceLocation.pathT("Outer chain stopped");
    } catch (JMException e) {
      throw new ServiceRuntimeException(traceLocation, e);
    }
  }

  static final String builderSystemPropertyKey = "javax.management.builder.initial";
  /**
   * Compared by exact string equality with the property value.
   */
  static final String builderClassName = InterceptorChainBuilder.class.getCanonicalName(); 
  /**
   * Sets the property only when it does not already hold the builder name, then reads it again, so
   * the result is true only if the value actually took effect; a RuntimeException such as a
   * SecurityException becomes jmx_2004.
   */
  private boolean checkAndSetSystemProperty() throws JmxServiceStartupException {
    try {
      if (!isBuilderSetInSystemProperty()) {
          System.setProperty(builderSystemPropertyKey, builderClassName);
      }
      return isBuilderSetInSystemProperty();
    } catch (RuntimeException e) {
      throw new JmxServiceStartupException("jmx_2004", e);
    }
  }

  private boolean isBuilderSetInSystemProperty() {
    String property = System.getProperty(builderSystemPropertyKey);
    // An absent property gives null and therefore false.
    boolean isSet = builderClassName.equals(property);
    if (traceLocation.beInfo()) {
      traceLocation.infoT("System property for "+ builderSystemPropertyKey +" = "+ property);
    }
    return isSet;
  }
  
  private void registerServerMBeans() throws JMException {
    // Both internal MBeans go into the outer server, so clients can see them.
    NotificationQueue.registerMBean(this.getOuterMBeanServer());
    registerTimerFactoryMBean();
    traceLocation.infoT("Internal MBeans registered");
  }
  
  private void registerTimerFactoryMBean() throws JMException {
    Object timeout = this.getContainerContext().getObjectRegistry().getServiceInterface(TIMEOUT_SERVICE_NAME);
    // Unlike initTimerFactory, a missing or unexpected timeout service here just skips
    // registration without an error.
    if (timeout instanceof TimeoutManager) {
      TimerFactory timerFactory = new TimerFactory((TimeoutManager) timeout);
      MBeanServer mbs = this.getOuterMBeanServer();
      ObjectName name = ObjectNameFactory.getNameForServerChildPerNode("SAP_J2EETimerFactory", "TimerFactory", null, null);
      mbs.registerMBean(timerFactory, name);
    }
  }

  /**
   * Publishes the outer server to the service registry, MBeanServerForwarder and both connector
   * factories; must follow startMbs, since outerMbs is read directly.
   */
  protected void registerClientInterface() throws ServiceException {
    this.getServiceContext().getServiceState().registerManagementInterface(this.getManagementInterfaceImpl());
    this.getContainerContext().getObjectRegistry().registerInterface(outerMbs);
    MBeanServerForwarder.getInstance().setMBeanServer(outerMbs);
    ConnectorFactory.init(this);
    com.sap.engine.services.jmx.connector.n2n.ConnectorFactory.init(this);
    JmxClientFactory.setFrame(this);
    getContainerEventListenerProxy().addContainerEventListener(new ShellInterfaceEventListener(this));
  }

  protected void unregisterClientInterface() {
    // Begins the stop notice first, then clears the static holders set in registerClientInterface,
    // mostly in reverse order.
    getContainerEventListenerProxy().beginServiceStop(this.serviceName);
    JmxClientFactory.setFrame(null);
    ConnectorFactory.init(null);
    com.sap.engine.services.jmx.connector.n2n.ConnectorFactory.init(null);
    MBeanServerForwarder.getInstance().setMBeanServer(null);
    getContainerContext().getObjectRegistry().unregisterInterface();
  }

  private void initTimerFactory() throws JmxServiceStartupException {
    Object timeout = this.getContainerContext().getObjectRegistry().getServiceInterface(TIMEOUT_SERVICE_NAME);
    if (timeout instanceof TimeoutManager) {
      TimerFactoryImpl.init(new TimerImpl((TimeoutManager) timeout));
      SystemProperties.setProperty("com.sap.pj.jmx.TimerFactory", TimerFactoryImpl.class.getName());
    } else {
      // Without a TimeoutManager the service cannot start (jmx_2001); it is checked early in
      // initFrame, before any server is built.
      throw new JmxServiceStartupException("jmx_2001");
    }
  }

  private ObjectName getInterceptorName(String name) throws MalformedObjectNameException {
    // Needs elementID and systemName set, so it only works after initFrame; names differ per node
    // through the element ID and system name.
    return ObjectNameFactory.getNameForServerChildPerNode(MBeanServerInterceptor.class.getName(), name, getElementIdAsString(), getSystemName());
  }

  //shortcuts

  ServiceContext getServiceContext() {
    // Each guarded getter reads its field once into a local, so a concurrent resetFrame cannot
    // null it between the check and the return; a null field throws jmx_1401 naming the missing
    // member.
    ServiceContext context = servCtx;
    if (context == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "ServiceContext"});
    }
    return context;
  }

  ClusterContext getClusterContext() {
    ClusterContext context = clusCtx;
    if (context == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "ClusterContext"});
    }
    return context;
  }

  ServiceContainerContext getContainerContext() {
    ServiceContainerContext context = contCtx;
    if (context == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "ContainerContext"});
    }
    return context;
  }

  JmxServicePropertyManager getPropertyManager() {
    JmxServicePropertyManager props = propMgr;
    if (props == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "PropertyManager" });
    }
    return props;
  }

  /**
   * Created lazily with double-checked locking; the field is volatile, so a thread that sees it
   * set also sees the fully constructed object.
   */
  JmxServiceManagementInterfaceImpl getManagementInterfaceImpl() {
    // Fast path reads the volatile field once without locking; after resetFrame nulls it, the next
    // call creates a fresh instance.
    JmxServiceManagementInterfaceImpl mgmtIf = mgmtInterface;
    if (mgmtIf == null) {
      synchronized (this) {
        if (mgmtInterface == null) {
          mgmtInterface = new JmxServiceManagementInterfaceImpl();
        }
        return mgmtInterface;
      }
    }
    return mgmtIf;
  }

  private ContainerEventListenerProxy getContainerEventListenerProxy() {
    ContainerEventListenerProxy cep = contEventListenerProxy;
    if (cep == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "containerEventListenerProxy" });
    }
    return cep;
  }

  MBeanServer getInnerMBeanServer() {
    MBeanServer mbs = innerMbs;
    if (mbs == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "innerMBeanServer" });
    }
    return mbs;
  }

  MBeanServer getOuterMBeanServer() {
    MBeanServer mbs = outerMbs;
    if (mbs == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "outerMBeanServer" });
    }
    return mbs;
  }

  JmxServiceConnectorServer getConnectorServer() {
    JmxServiceConnectorServer conn = connector;
    if (conn == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "JmxServiceConnectorServer" });
    }
    return conn;
  }

  JmxServiceMessageClient getOuterChainInvoker() {
    JmxServiceMessageClient invoker = outerChainInvoker;
    if (invoker == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "outerChainInvoker" });
    }
    return invoker;
  }

  String getSystemName() {
    String name = systemName;
    if (name == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "systemName" });
    }
    return name;
  }

  String getElementIdAsString() {
    String id = elementID;
    if (id == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "elementID" });
    }
    return id;
  }

  abstract boolean isServerElement();

  /**
   * Neither permission check does anything in this class, so every call passes; being
   * package-private and non-final, they can be overridden by a subclass in this package.
   */
  void checkMBeanPermission(String className, String member, ObjectName objectName, String action) { }

  void checkMBeanTrustPermission(Class clazz, String member, ObjectName objectName, String action) { }

  abstract ObjectName getApplicationClassLoaderName();

  ListenerRegistry getListenerRegistry(int targetID) {
    Map registries = clientListenerRegistries;
    // The field is read once and checked before locking, so once resetFrame has cleared it a call
    // here throws the JmxIllegalStateException below.
    if (registries == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "clientListenerRegistries" });
    }
    synchronized (registries) {
      // Example: targetID 5 maps to key "5"; the first call creates and stores a registry, and
      // later calls return that same one, all under the registries lock.
      ListenerRegistry clientRegistry = (ListenerRegistry) registries.get(String.valueOf(targetID));
      if (clientRegistry == null) {
        // Reads listenerIndex directly, so every registry shares one index map.
        clientRegistry = new ListenerRegistry(listenerIndex);
        registries.put(String.valueOf(targetID), clientRegistry);
      }
      return clientRegistry;
    }
  }

  Map getListenerIndex() {
    Map index = listenerIndex;
    if (index == null) {
      throw new JmxIllegalStateException("jmx_1401", new Object[] {"JmxFrame", "listenerIndex" });
    }
    return index;
  }

  public void elementJoin(ClusterElement element) {
    // A joining node's flag is recorded from its current state, the same as a state change.
    setDebugState(element);
  }

  public void elementLoss(ClusterElement element) {
    // A departed node's entry is dropped, so isInDebugState then reports false for it.
    removeElement(element);
  }

  public void elementStateChanged(ClusterElement element, byte oldState) {
    setDebugState(element);
  }

  private void removeElement(ClusterElement element) {
    synchronized (elementsLock) {
      // Copy, modify, then swap the reference, so a reader holding the old map never sees it
      // change.
      HashMap newEls = new HashMap(elements);
      newEls.remove(String.valueOf(element.getClusterId()));
      elements = newEls;
    }
  }

  // cluster element state 7 marks a node running in debug mode
  private void setDebugState(ClusterElement element) {
    synchronized (elementsLock) {
      HashMap newEls = new HashMap(this.elements);
      newEls.put(String.valueOf(element.getClusterId()), element.getState() == 7 ? Boolean.TRUE : Boolean.FALSE);
      this.elements = newEls;
    }
  }

  private void setDebugState(ClusterElement[] elementsToAdd) {
    // A null participant array leaves the map unchanged; otherwise all entries are added in one
    // copy and one swap.
    if (elementsToAdd == null) {
      return;
    }
    synchronized(elementsLock) {
      HashMap newEls = new HashMap(elements);
      for (int i = 0; i < elementsToAdd.length; i++) {
        newEls.put(String.valueOf(elementsToAdd[i].getClusterId()),  elementsToAdd[i].getState() == 7 ? Boolean.TRUE : Boolean.FALSE);
      }
    this.elements = newEls;
    }
  }

  private boolean isInDebugState(String element) {
    // Reads the map reference once; an ID with no entry counts as not in debug state.
    HashMap cEls = elements;
    Boolean result = (Boolean) cEls.get(element);
    return result == null ? false : result.booleanValue();
  }

  private boolean isCurrentInDebugState() {
    // Checked against the current participant's live state on every call, not against the elements
    // map.
    return this.getClusterContext().getClusterMonitor().getCurrentParticipant().getState() == 7;
  }

  MultipleAnswer sendAndWaitForAnswer(int groupID, byte nodeType, int messageType, byte[] body, int offset, int length, long timeout)
        throws ClusterException, JmxConnectorException {
    // Group sends check only the local node, because no single target ID is known; the per-node
    // overloads also check the target.
    if (this.isCurrentInDebugState()) {
      throw new JmxConnectorException("jmx_2234", new Object[] {String.valueOf(groupID)});
    }
    return getClusterContext().getMessageContext().sendAndWaitForAnswer(groupID, nodeType, messageType, body, offset, length, timeout);
  }

  MessageAnswer sendAndWaitForAnswer(int clusterID, int messageType, byte[] body, int offset, int lenght, long timeout) throws ClusterException, JmxConnectorException {
    if (isCurrentInDebugState()) {
      throw new JmxConnectorException("jmx_2234", new Object[] {String.valueOf(clusterID)});
    }
    // Example: when node 3's entry is TRUE, a call with clusterID 3 throws jmx_2233 and nothing is
    // sent; when the local node is in debug state, jmx_2234 is thrown first.
    if (isInDebugState(String.valueOf(clusterID))) {
      throw new JmxConnectorException("jmx_2233", new Object[] {String.valueOf(clusterID)});
    }
    return getClusterContext().getMessageContext().sendAndWaitForAnswer(clusterID, messageType, body, offset, lenght, timeout);
  }

  void send(int groupID, byte nodeType, int messageType, byte[] body, int offset, int lenght) throws ClusterException, JmxConnectorException {
    if (isCurrentInDebugState()) {
      throw new JmxConnectorException("jmx_2234", new Object[] {String.valueOf(groupID)});
    }
    getClusterContext().getMessageContext().send(groupID, nodeType, messageType, body, offset, lenght);
  }

  void send(int clusterID, int messageType, byte[] body, int offset, int length) throws ClusterException, JmxConnectorException {
    if (isCurrentInDebugState()) {
      throw new JmxConnectorException("jmx_2234", new Object[] {String.valueOf(clusterID)});
    }
    // Same two checks as the per-node sendAndWaitForAnswer, in the same order, before a one-way
    // send.
    if (isInDebugState(String.valueOf(clusterID))) {
      throw new JmxConnectorException("jmx_2233", new Object[] {String.valueOf(clusterID)});
    }
    getClusterContext().getMessageContext().send(clusterID, messageType, body, offset, length);
  }

}
