/*
 * Routes MBeanServer calls coming through an interceptor chain either to the local MBean server or
 * to the MBean server of another cluster node, and merges cluster-wide query results. Most
 * operations have two paths. When the context is an InterceptorChainContext, the packed request is
 * dispatched by its target node through invokeMbs, and the answer is stored in the context's
 * response field. Otherwise the ObjectName decides, through getMBSC, whether the local server or a
 * per-node remote connection serves the call. Remote connectors are created on demand by
 * getConnector and cached in a copy-on-write pair of maps. Queries without a target node may also
 * be broadcast through the cluster clients, keeping only names that carry a cluster node.
 */
package com.sap.engine.services.jmx;

import com.sap.engine.services.jmx.connector.n2n.ConnectorFactory;
import com.sap.engine.services.jmx.exception.JmxConnectorException;
import com.sap.engine.services.jmx.exception.JmxIllegalArgumentException;
import com.sap.engine.services.jmx.exception.JmxIllegalStateException;
import com.sap.engine.services.jmx.exception.MBeanServerClusterException;
import com.sap.engine.services.jmx.exception.RemoteMBeanServerException;
import com.sap.jmx.ObjectNameFactory;
import com.sap.jmx.remote.JmxConnectorFactory;
import com.sap.pj.jmx.server.interceptor.InvocationContext;
import com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.management.Attribute;
import javax.management.AttributeList;
import javax.management.AttributeNotFoundException;
import javax.management.InstanceAlreadyExistsException;
import javax.management.InstanceNotFoundException;
import javax.management.IntrospectionException;
import javax.management.InvalidAttributeValueException;
import javax.management.JMRuntimeException;
import javax.management.ListenerNotFoundException;
import javax.management.MBeanException;
import javax.management.MBeanInfo;
import javax.management.MBeanRegistrationException;
import javax.management.MBeanServer;
import javax.management.MBeanServerConnection;
import javax.management.NotCompliantMBeanException;
import javax.management.NotificationFilter;
import javax.management.NotificationListener;
import javax.management.ObjectInstance;
import javax.management.ObjectName;
import javax.management.OperationsException;
import javax.management.QueryExp;
import javax.management.ReflectionException;
import javax.management.loading.ClassLoaderRepository;

/**
 * Implements both the interceptor contract and its MBean interface. The frame, the local ID and
 * the two cluster clients are fixed by the constructor. Only the lazily created local invoker and
 * the connector maps change afterwards.
 */
public final class ClusterInterceptor implements MBeanServerInterceptor, ClusterInterceptorMBean {

  /**
   * Returned by getType, and also passed as an argument of the state error raised by getMBSC.
   */
  final static String NAME = "ClusterInterceptor";

  /**
   * Neighbour interceptor, stored by setNext and handed back by getNext.
   */
  private MBeanServerInterceptor next = null;

  /**
   * Supplies the local MBean server and this node's element ID. It is never null, because the
   * constructor rejects a null frame.
   */
  private final JmxFrame frame;
  /**
   * This node's element ID as a string. It is compared with request target IDs and given to
   * ObjectNameFactory to tell local names from names of other nodes.
   */
  private final String myID;

  /**
   * Read copy of the connector cache, keyed by element ID. It is looked up without a lock and is
   * only ever replaced as a whole, never changed in place, so a reader always sees a complete map.
   */
  private Map connMap = new HashMap();
  /**
   * Authoritative connector cache. It is read and written only while its own monitor is held, and
   * it is copied into connMap after each insertion.
   */
  private final Map connShadowMap = new HashMap();

  /**
   * Cluster-wide connection used by getMBeanCount and by broadcast queries on the direct path. It
   * is a security wrapper around an implementation built on the shared cluster invoker.
   */
  private final MBeanServerClusterConnection mbscc;
  /**
   * Sends packed requests to the cluster for broadcast queries on the chain-context path. It wraps
   * the same invoker as mbscc.
   */
  private JmxServiceMessageClient clusterMsgClient;

  /**
   * Local request invoker, created lazily by getInnerMsgClient. It is volatile so that the
   * double-checked creation hands other threads a fully built object.
   */
  private volatile MBeanServerInvoker innerMsgClient = null;

  /**
   * Creates a connector for a remote element ID when getConnector misses both caches.
   */
  private final JmxConnectorFactory n2nConnFactory = new ConnectorFactory();

  /**
   * Primary constructor for ClusterInterceptor
   */
  public ClusterInterceptor(JmxFrame frame) {
    // The frame is checked before anything else, because myID and both cluster clients are derived
    // from it.
    if(frame == null)
      throw new JmxIllegalArgumentException("com.sap.exception.standard_0001");

    this.frame = frame;
    myID = frame.getElementIdAsString();

    // One cluster invoker is built here and shared, so mbscc and clusterMsgClient both send
    // through the same underlying client.
    JmxServiceConnectorServerClusterInvoker wrappedMessageClient =
      new JmxServiceConnectorServerClusterInvoker(-1, (byte) 3, frame);

    // Both cluster clients are wrapped in security wrappers that receive the frame. Calls made
    // through mbscc or clusterMsgClient therefore pass that wrapper rather than reaching the
    // invoker directly.
    mbscc = new MBeanServerClusterConnectionSecurityWrapper(frame, 
								new MBeanServerClusterConnectionImpl(wrappedMessageClient,
												     frame));

    clusterMsgClient = new MessageClientSecurityWrapper(frame, wrappedMessageClient);
                                                                               
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getType()
   */
  public String getType() {
    return NAME;
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getNext()
   */
  public MBeanServerInterceptor getNext() {
    return next;
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#setNext(com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor)
   */
  public void setNext(MBeanServerInterceptor next) {
    this.next = next;
  }

  /**
   * Gets the local MBeanServer
   *
   * @return local MBeanServer
   */
  private MBeanServer getInnerMBS() {
    // Direct-path calls fetch the server from the frame each time, whereas the lazy invoker
    // captures it once, when it is created.
    return this.frame.getInnerMBeanServer();
  }

  /**
   * Gets the local MessageClient connector
   *
   * @return local MessageClient connector
   */
  private MBeanServerInvoker getInnerMsgClient() {
    // Double-checked locking. The unlocked test skips synchronization once the invoker exists, and
    // the second test inside the lock stops two racing threads from both creating one.
    if(innerMsgClient == null)
      synchronized(this) {
        if(innerMsgClient == null)
          innerMsgClient = new MBeanServerInvoker(getInnerMBS(), null);
      }

    return innerMsgClient;
  }

  /**
   * Gets the MBeanServerClusterConnection connector
   */
  private MBeanServerClusterConnection getMBSCC() {
    // The field is copied to a local variable, so the null check and the returned value refer to
    // the same reference.
    MBeanServerClusterConnection connection = mbscc;
    if(connection == null)
      throw new JmxIllegalStateException("jmx_1401",
                                         new Object[] {NAME, "MBeanServerClusterConnection"});

    return connection;
  }

  /**
   * Gets the cluster message client connector
   */
  private JmxServiceMessageClient getClusterMsgClient() {
    // Same pattern as getMBSCC. If the client is absent, an illegal-state error is thrown instead
    // of a NullPointerException later at the call site.
    JmxServiceMessageClient cMsgC = clusterMsgClient;
    if(cMsgC == null)
      throw new JmxIllegalStateException("jmx_1401",
                                         new Object[] {"JmxServiceMessageClient",
                                                       "MBeanServerClusterConnection"});      

    return cMsgC;
  }

  /**
   * Gets the MBeanServerConnection connector for the specified ObjectName
   *
   * @return remote or local MBeanServerConnection
   * @throws JmxConnectorException
   */
  private MBeanServerConnection getMBSC(ObjectName name) throws JmxConnectorException {
    // A name counts as remote when ObjectNameFactory reports it as a J2EE name of a node other
    // than myID. Only then is a connector fetched for that name's node; every other name is served
    // by the local MBean server.
    if(ObjectNameFactory.isJ2eeRemoteName(name, myID)) {
      try {
        // The connector is keyed by the node ID extracted from the name. Opening its server
        // connection may throw IOException, which is handled below.
        return getConnector(getElementID(name)).getMBeanServerConnection();
      }
      catch(IOException e) {
        // Connector failures from getConnector are rethrown unchanged. Any other IOException, such
        // as one from getMBeanServerConnection, is wrapped with the node ID, so callers only ever
        // see JmxConnectorException.
        if(e instanceof JmxConnectorException)
          throw (JmxConnectorException)e;
        else
          throw new JmxConnectorException("jmx_2213",
                                          new Object[] {getElementID(name)},
                                          e);
      }
    }
    else
      return getInnerMBS();
  }
  
  /**
   * Invokes a MBeanServer operation using the local or 
   * cluster MBeanServer invokers. 
   *
   * @throws JmxConnectorException
   */
  private ResponseMessage invokeMbs(RequestMessage request) throws JmxConnectorException {
    // Here the target comes from the request itself, not from an ObjectName. A null target, or one
    // equal to myID, is served by the local invoker. Example: with myID "A", a request targeting
    // "A" or carrying no target stays local, while one targeting "B" goes to the message client of
    // B's connector.
    String elementID = request.getTargetNodeIdAsString();
    if(elementID == null || elementID.equals(myID))
      return getInnerMsgClient().invokeMbs(request);
    else {
      try {
        return getConnector(elementID).getMessageClient().invokeMbs(request);
      }
      catch(IOException e) {
        // Mirrors the handling in getMBSC. Connector errors pass through as they are, and other
        // IOExceptions from the remote message client are wrapped with the target node's ID.
        if(e instanceof JmxConnectorException)
          throw (JmxConnectorException)e;
        else
          throw new JmxConnectorException("jmx_2213",
                                          new Object[] {elementID},
                                          e);
      }
    }
  }

  /**
   * Gets the JMX connector for the specified remote cluster element.
   *
   * @return JMX connector for the specified remote cluster element
   * @throws JmxConnectorException
   */
  private JmxServiceConnectorClient getConnector(String elementID) throws JmxConnectorException {
    // Fast path: an unlocked lookup in the published copy. Because connMap is only replaced, never
    // modified, this read needs no lock and sees either the old or the new complete map.
    JmxServiceConnectorClient conn = (JmxServiceConnectorClient)connMap.get(elementID);

    if(conn == null) {
      // connMap is a read-only copy; new connectors are added to the shadow map
      // under lock and the copy is then replaced
      synchronized(connShadowMap) {
	// Repeated under the lock. Another thread may have created this node's connector between the
	// fast lookup and getting the lock, and the shadow map is the authoritative cache, so a node
	// never gets two connectors.
	conn = (JmxServiceConnectorClient)connShadowMap.get(elementID);
				
	if(conn == null) {
	  try {
	    // The connector is created while the lock is held, so lookups for any uncached node wait
	    // until creation ends. If creation fails, nothing is cached and the next call for that
	    // node tries again.
	    conn = (JmxServiceConnectorClient)
              n2nConnFactory.getJmxConnector(elementID, DefaultClassLoader.DEFAULT_STREAM_PARAMS);
	  }
	  catch(IOException e) {
	    if(e instanceof JmxConnectorException)
	      throw (JmxConnectorException)e;
	    else
	      throw new JmxConnectorException("jmx_2213",
					      new Object[] {elementID},
					      e);
	  }
	  
	  // The shadow map is updated first and a fresh copy is then published, so connMap is never
	  // written in place. Example: with A cached, adding B puts B into the shadow map, then swaps
	  // connMap for a new map holding both A and B.
	  connShadowMap.put(elementID, conn);
	  connMap = new HashMap(connShadowMap);
	}
      }
    }
       
    return conn;
  }
  
  /**
   * Gets the ID of the element identified by the specified object name,
   * or the local ID if the name carries none.
   */
  private String getElementID(ObjectName name) {
    // Falls back to myID when the name has no node part, or when the node value consists only of a
    // pair of double-quote characters. For example, a name without a node key yields this node's
    // ID, both for connector keys and in error arguments.
    String elementID = ObjectNameFactory.getClusterNode(name);
    if(elementID == null || elementID.equals("\"\""))
      elementID = myID;

    return elementID;
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#addNotificationListener(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.NotificationListener, javax.management.NotificationFilter, java.lang.Object)
   */
  public void addNotificationListener(InvocationContext context, ObjectName name,
                                      NotificationListener listener,
                                      NotificationFilter filter, Object handback)
                                      throws InstanceNotFoundException {
    // On the chain path, the packed request is dispatched rather than the listener arguments.
    // invokeMbs routes it by its target node, and the answer is written into the context's
    // response. A connector failure becomes an ExceptionMessage in the response instead of being
    // thrown.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // Direct path: the observed name chooses the local or the remote server. An IOException
        // from a remote call is wrapped in MBeanServerClusterException, carrying the node ID taken
        // from the name.
        getMBSC(name).addNotificationListener(name, listener, filter, handback);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#addNotificationListener(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.ObjectName, javax.management.NotificationFilter, java.lang.Object)
   */
  public void addNotificationListener(InvocationContext context, ObjectName name,
                                      ObjectName listener, NotificationFilter filter,
                                      Object handback) throws InstanceNotFoundException {
    // Same routing as the overload that takes a listener object. Here the listener is itself named
    // by an ObjectName, and on the direct path it is passed unchanged to the server that the
    // observed name selects.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // Only the observed name decides the server. The listener name plays no part in routing.
        getMBSC(name).addNotificationListener(name, listener, filter, handback);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#createMBean(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, javax.management.ObjectName)
   */
  public ObjectInstance createMBean(InvocationContext context, String className,
                                    ObjectName name) throws NotCompliantMBeanException,
                                    InstanceAlreadyExistsException, MBeanException,
                                    MBeanRegistrationException, ReflectionException {
    // On the chain path, the created instance reaches the caller inside the response message, not
    // as this method's return value.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      // The null returned here is only a placeholder; the real outcome, or the ExceptionMessage,
      // is already in the context's response.
      return null;
    }
    else {
      try {
        // Routing follows the new MBean's name, so a name carrying another node's ID creates the
        // MBean on that node.
        return getMBSC(name).createMBean(className, name);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#createMBean(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, javax.management.ObjectName, java.lang.Object[], java.lang.String[])
   */
  public ObjectInstance createMBean(InvocationContext context, String className,
                                    ObjectName name, Object[] params,
                                    String[] signature)
                                    throws InstanceAlreadyExistsException, MBeanException,
                                    MBeanRegistrationException, NotCompliantMBeanException, 
                                    ReflectionException {
    // Same chain-path dispatch as the other createMBean overloads; the constructor parameters
    // travel inside the packed request.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // The parameter array and signature are forwarded unchanged to whichever server the name
        // selects.
        return getMBSC(name).createMBean(className, name, params, signature);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#createMBean(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, javax.management.ObjectName, javax.management.ObjectName)
   */
  public ObjectInstance createMBean(InvocationContext context, String className,
                                    ObjectName name, ObjectName loaderName)
                                    throws ReflectionException, InstanceAlreadyExistsException, 
                                           MBeanRegistrationException, MBeanException,
                                           NotCompliantMBeanException,
                                           InstanceNotFoundException {
    // Chain path is identical to the other overloads: the request's own target node decides where
    // it runs.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // The loader name is not used for routing. Only the new MBean's name picks the node, and
        // loaderName is passed to that node's server unchanged.
        return getMBSC(name).createMBean(className, name, loaderName);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#createMBean(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, javax.management.ObjectName, javax.management.ObjectName, java.lang.Object[], java.lang.String[])
   */
  public ObjectInstance createMBean(InvocationContext context, String className,
                                    ObjectName name, ObjectName loaderName,
                                    Object[] params, String[] signature)
                                    throws ReflectionException, InstanceAlreadyExistsException,
                                           MBeanRegistrationException, MBeanException,
                                           NotCompliantMBeanException, InstanceNotFoundException {
    // Dispatch and error capture on the chain path match the simpler overloads.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // As in the loader-only overload, the name of the new MBean alone chooses the server,
        // which then receives the loader name, the parameters and the signature.
        return getMBSC(name).createMBean(className, name, loaderName, params, signature);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#deserialize(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, byte[])
   */
  public ObjectInputStream deserialize(InvocationContext context, ObjectName name, byte[] data)
                                       throws InstanceNotFoundException, OperationsException {
    // Refused on the chain path with an illegal-argument error naming the method; no request
    // dispatch exists for deserialization.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", new Object[] {"deserialize(ObjectName, byte[])"});

    // Unlike the routed methods, this one demands a local name. Any name that isJ2eeLocalName does
    // not accept ends in an MBeanServerClusterException naming the node, instead of being
    // forwarded.
    if(ObjectNameFactory.isJ2eeLocalName(name, myID))
      return getInnerMBS().deserialize(name, data);
    else
      throw new MBeanServerClusterException("jmx_1203",
                                            new Object[] {"deserialize(ObjectName, byte[])",
                                                          getElementID(name)});
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#deserialize(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, byte[])
   */
  public ObjectInputStream deserialize(InvocationContext context, String className, byte[] data)
                                       throws OperationsException, ReflectionException {
    // Refused on the chain path like the other deserialize overloads.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", new Object[] {"deserialize(String, byte[])"});

    // No ObjectName is involved, so the class is always resolved on the local server.
    return getInnerMBS().deserialize(className, data);
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#deserialize(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, javax.management.ObjectName, byte[])
   */
  public ObjectInputStream deserialize(InvocationContext context, String className,
                                       ObjectName loaderName, byte[] data) 
                                       throws OperationsException, ReflectionException, 
                                              InstanceNotFoundException {
    // Chain-path requests for this overload are rejected before any routing.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"deserialize(String, ObjectName, byte[])"});

    // The loader name decides here. Only a loader that is local to myID is accepted, and any other
    // loader is refused rather than sent remote.
    if(ObjectNameFactory.isJ2eeLocalName(loaderName, myID))
      return getInnerMBS().deserialize(className, loaderName, data);
    else
      throw new MBeanServerClusterException("jmx_1203",
                                            new Object[] {"deserialize(String, ObjectName, byte[])",
                                                          getElementID(loaderName)});
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getAttribute(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, java.lang.String)
   */
  public Object getAttribute(InvocationContext context, ObjectName name, String attribute)
                             throws AttributeNotFoundException, InstanceNotFoundException,
                                    MBeanException, ReflectionException {
    // On the chain path, the attribute value comes back inside the response; the null returned
    // below only satisfies the signature.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // Direct path: the value from the chosen server is returned as it is. MBean-level
        // exceptions are not IOExceptions, so they propagate with their declared types.
        return getMBSC(name).getAttribute(name, attribute);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getAttributes(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, java.lang.String[])
   */
  public AttributeList getAttributes(InvocationContext context, ObjectName name,
                                     String[] attributes)
                                     throws InstanceNotFoundException, ReflectionException {
    // The chain path for several attributes is the same as for one: the request is dispatched and
    // its answer, or the connector error, is stored in the response.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // The AttributeList returned by the chosen server is handed back unchanged; this layer
        // adds only routing and the wrapping of IOExceptions.
        return getMBSC(name).getAttributes(name, attributes);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getDefaultDomain(com.sap.pj.jmx.server.interceptor.InvocationContext)
   */
  public String getDefaultDomain(InvocationContext context) {
    // Always answered by the local invoker, whatever the request's target. There is no
    // JmxConnectorException handler, because no remote connector is involved.
    if(context instanceof InterceptorChainContext) {
      ((InterceptorChainContext)context).response =
      getInnerMsgClient().invokeMbs(((InterceptorChainContext)context).request);
      return null;
    }
    else
      return getInnerMBS().getDefaultDomain();
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getMBeanCount(com.sap.pj.jmx.server.interceptor.InvocationContext)
   */
  public Integer getMBeanCount(InvocationContext context) {
    // Counts cluster-wide on both paths. It queries all names through the cluster connection,
    // counts those that carry a cluster node, and adds the local server's count. Example:
    // broadcast answers holding 40 and 35 node-tagged names plus 2 untagged ones, with 50 local
    // MBeans, give 40 + 35 + 50 = 125.
    try {
      int result = 0;


      // queryNames with a null pattern and a null query matches every name. getResults yields the
      // answers one Set at a time, as the loop below consumes them.
      ClusterResultIterator iter = getMBSCC().queryNames(null, null).
        getResults(DefaultClassLoader.DEFAULT_STREAM_PARAMS);

      while(iter.hasNext()) {
        Set singleResult = (Set)iter.next();
        Iterator nameIter = singleResult.iterator();
        while(nameIter.hasNext()) {
          ObjectName name = (ObjectName)nameIter.next();
          // Only names that carry a cluster node add to the count; untagged names from the
          // broadcast are skipped.
          if(ObjectNameFactory.getClusterNode(name) != null)
            result++;
        }
      }

      // Local MBeans are counted directly from the local server, not taken from the broadcast
      // answers.
      result += getInnerMBS().getMBeanCount().intValue();

      // The count is computed before the path check, so the chain path runs the same cluster
      // query. It then wraps the Integer in a ResponseMessage addressed to the request's source
      // type.
      if(context instanceof InterceptorChainContext) {
        ((InterceptorChainContext)context).response = new ResponseMessage(new Integer(result),
                                                                          ((InterceptorChainContext)context).request.getSourceType());
        return null;
      }
      else
        return new Integer(result);
    }
    catch(JmxConnectorException e) {
      // Only connector failures are caught here. On the chain path, the wrapped error is wrapped
      // again in a RemoteMBeanServerException carrying myID and sent back as an ExceptionMessage.
      // On the direct path it is thrown.
      JMRuntimeException wrappedEx = new MBeanServerClusterException("jmx_1202", e);
      if(context instanceof InterceptorChainContext) {
        ((InterceptorChainContext)context).response =
          new ExceptionMessage(new RemoteMBeanServerException(myID, wrappedEx));
        return null;
      }
      else
        throw wrappedEx;
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getMBeanInfo(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName)
   */
  public MBeanInfo getMBeanInfo(InvocationContext context, ObjectName name)
                                throws InstanceNotFoundException, IntrospectionException,
                                       ReflectionException {

    // On the chain path the MBeanInfo travels inside the response, and null is returned as a
    // placeholder.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // The MBeanInfo of a remote MBean is fetched from the server of the node named in the
        // MBean's name.
        return getMBSC(name).getMBeanInfo(name);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getObjectInstance(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName)
   */
  public ObjectInstance getObjectInstance(InvocationContext context, ObjectName name)
                                          throws InstanceNotFoundException {
    // Dispatches the packed request by its target node and records either the answer or the
    // connector error in the response.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }

      return null;
    }
    else {
      try {
        // Direct path: the name chooses the server that looks up the instance. An
        // InstanceNotFoundException from that server passes through unwrapped.
        return getMBSC(name).getObjectInstance(name);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#instantiate(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String)
   */
  public Object instantiate(InvocationContext context, String className)
                            throws MBeanException, ReflectionException {
    // Instantiation without a loader name happens only on the local server; the chain path is
    // refused outright.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", new Object[] {"instantiate(String)"});

    return getInnerMBS().instantiate(className);
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#instantiate(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, java.lang.Object[], java.lang.String[])
   */
  public Object instantiate(InvocationContext context, String className, Object[] params,
                            String[] signature) throws MBeanException, ReflectionException {
    // Same rule as the single-argument overload: it is local only and unavailable through a chain
    // context.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"instantiate(String, Object[], String[])"});

    return getInnerMBS().instantiate(className, params, signature);
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#instantiate(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, javax.management.ObjectName)
   */
  public Object instantiate(InvocationContext context, String className, ObjectName loaderName)
                            throws InstanceNotFoundException, MBeanException, ReflectionException {
    // Refused on the chain path before the loader name is examined.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"instantiate(String, ObjectName)"});

    // A loader that belongs to another node is refused with MBeanServerClusterException rather
    // than forwarded.
    if(ObjectNameFactory.isJ2eeLocalName(loaderName, myID))
      return getInnerMBS().instantiate(className, loaderName);
    else
      throw new MBeanServerClusterException("jmx_1203",
                                            new Object[] {"instantiate(String, ObjectName)",
                                                          getElementID(loaderName)});
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#instantiate(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.String, javax.management.ObjectName, java.lang.Object[], java.lang.String[])
   */
  public Object instantiate(InvocationContext context, String className, ObjectName loaderName,
                            Object[] params, String[] signature)
                            throws InstanceNotFoundException, MBeanException, ReflectionException {
    // The loader name again decides: only a loader local to myID may build the object with these
    // parameters.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"instantiate(String, ObjectName, Object[], String[])"});

    if(ObjectNameFactory.isJ2eeLocalName(loaderName, myID))
      return getInnerMBS().instantiate(className, loaderName, params, signature);
    else
      throw new MBeanServerClusterException("jmx_1203",
                                            new Object[] {"instantiate(String, ObjectName, Object[], String[])",
                                                          getElementID(loaderName)});
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#invoke(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, java.lang.String, java.lang.Object[], java.lang.String[])
   */
  public Object invoke(InvocationContext context, ObjectName name, String operationName,
                       Object[] params, String[] signature)
                       throws InstanceNotFoundException, MBeanException, ReflectionException {
    // Operation calls follow the usual two paths. On the chain path, the operation's result or the
    // connector failure is delivered in the response.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // The chosen server's return value is passed back. Connection IOExceptions become
        // MBeanServerClusterException, while MBeanException and ReflectionException keep their
        // declared types.
        return getMBSC(name).invoke(name, operationName, params, signature);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#isInstanceOf(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, java.lang.String)
   */
  public boolean isInstanceOf(InvocationContext context, ObjectName name, String className)
                              throws InstanceNotFoundException {
    // On the chain path, false is only a placeholder; the real boolean arrives in the response.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }

      return false;
    }
    else {
      try {
        // The type check runs on the server that the name selects, so a remote MBean is tested by
        // its own node.
        return getMBSC(name).isInstanceOf(name, className);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#isRegistered(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName)
   */
  public boolean isRegistered(InvocationContext context, ObjectName name) {
    // The declared signature has no checked exceptions, so a failing remote lookup surfaces as an
    // MBeanServerClusterException, which is an unchecked JMRuntimeException.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return false;
    }
    else {
      try {
        // Answered by the node named in the name, or by the local server for any other name.
        return getMBSC(name).isRegistered(name);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#queryMBeans(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.QueryExp)
   */
  public Set queryMBeans(InvocationContext context, ObjectName pattern, QueryExp query) {
    // targetID stays null unless the request or the pattern names a node, and a null target is the
    // precondition for broadcasting.
    String targetID = null;

    if(context instanceof InterceptorChainContext) {
      // On the chain path, the target comes from the request, not from the pattern.
      targetID = ((InterceptorChainContext)context).request.getTargetNodeIdAsString();

      Set result;

      ResponseMessage localResponse = null;
      try {
        // The request is first answered locally or by its target node through invokeMbs. The
        // RuntimeException handler catches failures while extracting the Set, reporting the
        // response text when one was received, or null if invokeMbs itself failed.
        localResponse = invokeMbs(((InterceptorChainContext)context).request);
        result = (Set)localResponse.
          getResult(DefaultClassLoader.DEFAULT_STREAM_PARAMS);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
        return null;
      }
      catch(RuntimeException e) {
        ((InterceptorChainContext)context).response =
          new ExceptionMessage(new JmxConnectorException("jmx_2217",
                                                         new Object[] {localResponse == null ?
                                                                       null : localResponse.toString()},
                                                         e));
        return null;
      }

      //If a cluster query is passed to the MBeanServerInvoker
      //it is the responsibility of the cluster interceptor to
      //strip whatever is unreachable for the invoker client
      if(targetID != null && !myID.equals(targetID)) {
        // Example: with myID "A" and a request targeted at "B", every instance whose name has no
        // cluster node is removed, so the caller receives only names that identify their node.
        Iterator iter = result.iterator();
        while(iter.hasNext()) {
          if(ObjectNameFactory.getClusterNode(((ObjectInstance)iter.next()).getObjectName()) == null)
            iter.remove();
        }
      }

      // Broadcast happens only when no node was targeted and ClusterInterceptorOptimizer judges
      // that the pattern and current result need it. A targeted query never broadcasts.
      if(targetID == null &&
         ClusterInterceptorOptimizer.isBroadcastQuery(pattern, result)) {
        // The same packed request is sent again through the cluster message client to collect
        // answers from other nodes.
        ResponseMessage multiResponse = 
          getClusterMsgClient().invokeMbs(((InterceptorChainContext)context).request);

        ClusterResultIterator iter;
        try {
          // The multi-node answer is expected to be a ClusterResult. Extraction failures are
          // reported in the response just like the local ones above, here with the text of the
          // multi-node response.
          iter = ((ClusterResult)multiResponse.getResult(DefaultClassLoader.DEFAULT_STREAM_PARAMS)).
            getResults(DefaultClassLoader.DEFAULT_STREAM_PARAMS);
        }
        catch(JmxConnectorException e) {
          ((InterceptorChainContext)context).response = new ExceptionMessage(e);
          return null;
        }
        catch(RuntimeException e) {
          ((InterceptorChainContext)context).response =
	    new ExceptionMessage(new JmxConnectorException("jmx_2217",
							   new Object[] {multiResponse.toString()},
							   e));
          return null;
        }

        while(iter.hasNext()) {
          Set singleResult = (Set)iter.next();
          Iterator instanceIter = singleResult.iterator();
          while(instanceIter.hasNext()) {
            ObjectInstance instance = (ObjectInstance)instanceIter.next();
            // Only instances tagged with a cluster node are merged, and they are added to the
            // local result set in place.
            if(ObjectNameFactory.getClusterNode(instance.getObjectName()) != null)
              result.add(instance);
          }
        }
      }

      ((InterceptorChainContext)context).response =
	new ResponseMessage(result,
			    ((InterceptorChainContext)context).request.getSourceType());
      // The merged set goes back in a ResponseMessage for the request's source type; null is the
      // method's placeholder.
      return null;
    }
    else {
      // Direct path: the node comes from the pattern, and a null pattern leaves targetID null,
      // which allows a broadcast.
      if(pattern != null)
        targetID = ObjectNameFactory.getClusterNode(pattern);

      Set result;

      try {
        // getMBSC with the pattern picks the node that the pattern names, or the local server. A
        // connection failure names targetID, which may be null.
        result = getMBSC(pattern).queryMBeans(pattern, query);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {targetID},
                                              e);
      }

      // When the pattern names another node, entries from that node's answer with no cluster node
      // are dropped, the same filtering as on the chain path.
      if(ObjectNameFactory.isJ2eeRemoteName(pattern, myID)) {
	Iterator iter = result.iterator();
	while(iter.hasNext()) {
	  if(ObjectNameFactory.getClusterNode(((ObjectInstance)iter.next()).getObjectName()) == null)
	    iter.remove();
	}
      }

      // The broadcast condition matches the chain path. Here the cluster connection runs the
      // query, and a connector failure becomes MBeanServerClusterException.
      if(targetID == null &&
         ClusterInterceptorOptimizer.isBroadcastQuery(pattern, result)) {

        try {
          ClusterResultIterator iter =
            getMBSCC().queryMBeans(pattern, query).getResults(DefaultClassLoader.DEFAULT_STREAM_PARAMS);

          while(iter.hasNext()) {
            Set singleResult = (Set)iter.next();
            Iterator instanceIter = singleResult.iterator();
            while(instanceIter.hasNext()) {
              ObjectInstance instance = (ObjectInstance)instanceIter.next();
              if(ObjectNameFactory.getClusterNode(instance.getObjectName()) != null)
                result.add(instance);
            }
          }
        }
        catch(JmxConnectorException e) {
          throw new MBeanServerClusterException("jmx_1202", e);
        }
      }

      // The returned set is the one produced by the chosen server, possibly extended in place with
      // node-tagged broadcast results.
      return result;
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#queryNames(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.QueryExp)
   */
  public Set queryNames(InvocationContext context, ObjectName pattern, QueryExp query) {
    // As in queryMBeans, a null targetID is what permits the broadcast below.
    String targetID = null;

    if(context instanceof InterceptorChainContext) {
      // The chain-path target is read from the request rather than derived from the pattern.
      targetID = ((InterceptorChainContext)context).request.getTargetNodeIdAsString(); 

      Set result;

      ResponseMessage localResponse = null;
      try {
        // Local or targeted answer first. A result that cannot be extracted as a Set is reported
        // through the jmx_2217 error, with the response text when available.
        localResponse = invokeMbs(((InterceptorChainContext)context).request);
        result = (Set)localResponse.getResult(DefaultClassLoader.DEFAULT_STREAM_PARAMS);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
        return null;
      }
      catch(RuntimeException e) {
        ((InterceptorChainContext)context).response =
	  new ExceptionMessage(new JmxConnectorException("jmx_2217",
                                                         new Object[] {localResponse == null ?
							               null : localResponse.toString()},
							 e));
	return null;
      }

      //If a cluster query is passed to the MBeanServerInvoker
      //it is the responsibility of the cluster interceptor to
      //strip whatever is unreachable for the invoker client
      if(targetID != null && !myID.equals(targetID)) {
        // Names returned for another node's target are kept only if they carry a cluster node; for
        // instance, with myID "A" and target "B", an untagged name is removed.
        Iterator iter = result.iterator();
        while(iter.hasNext()) {
          if(ObjectNameFactory.getClusterNode((ObjectName)iter.next()) == null)
            iter.remove();
        }
      }

      // Untargeted queries may broadcast, depending on ClusterInterceptorOptimizer's verdict on
      // the pattern and the local result.
      if(targetID == null &&
         ClusterInterceptorOptimizer.isBroadcastQuery(pattern, result)) {
        // The packed request is resent to the cluster; its ClusterResult is unpacked with the
        // default stream parameters.
        ResponseMessage multiResponse = 
          getClusterMsgClient().invokeMbs(((InterceptorChainContext)context).request);

        ClusterResultIterator iter;
        try {
          // Failures while unpacking the cluster answer are reported in the response, and the
          // method returns without merging anything.
          iter = ((ClusterResult)multiResponse.getResult(DefaultClassLoader.DEFAULT_STREAM_PARAMS)).
            getResults(DefaultClassLoader.DEFAULT_STREAM_PARAMS);
        }
        catch(JmxConnectorException e) {
          ((InterceptorChainContext)context).response = new ExceptionMessage(e);
          return null;
        }
        catch(RuntimeException e) {
          ((InterceptorChainContext)context).response =
	    new ExceptionMessage(new JmxConnectorException("jmx_2217",
							   new Object[] {multiResponse.toString()},
							   e));
          return null;
        }

        while(iter.hasNext()) {
          Set singleResult = (Set)iter.next();
          Iterator nameIter = singleResult.iterator();
          while(nameIter.hasNext()) {
            ObjectName name = (ObjectName)nameIter.next();
            // Example: local result {a, b} and broadcast answers {x@B} and {y@C, z} add x@B and
            // y@C to the local set, while z has no cluster node and is skipped.
            if(ObjectNameFactory.getClusterNode(name) != null)
              result.add(name);
          }
        }
      }

      ((InterceptorChainContext)context).response =
	new ResponseMessage(result,
			    ((InterceptorChainContext)context).request.getSourceType());

      // The response carries the merged names for the request's source type, and the returned null
      // is a placeholder.
      return null;
    }
    else {
      // Direct path: the pattern's node becomes the target, and a null pattern leaves it null.
      if(pattern != null)
        targetID = ObjectNameFactory.getClusterNode(pattern);

      Set result;

      try {
        // The server for the query is chosen from the pattern, exactly as for single-name calls.
        result = getMBSC(pattern).queryNames(pattern, query);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {targetID},
                                              e);
      }

      //-----------------------------------------------------------------------
      //remove whatever was not a valid cluster name from a remote result.
      //-----------------------------------------------------------------------
      if(ObjectNameFactory.isJ2eeRemoteName(pattern, myID)) {
	Iterator iter = result.iterator();
	while(iter.hasNext()) {
	  if(ObjectNameFactory.getClusterNode((ObjectName)iter.next()) == null)
	    iter.remove();
	}
      }

      // A broadcast runs through the cluster connection only when the pattern names no node and
      // the optimizer asks for it. Only node-tagged names are added.
      if(targetID == null &&
         ClusterInterceptorOptimizer.isBroadcastQuery(pattern, result)) {
        try {
          ClusterResultIterator iter =
            getMBSCC().queryNames(pattern, query).getResults(DefaultClassLoader.DEFAULT_STREAM_PARAMS);
          while(iter.hasNext()) {
            Set singleResult = (Set)iter.next();
            Iterator nameIter = singleResult.iterator();
            while(nameIter.hasNext()) {
              ObjectName name = (ObjectName)nameIter.next();
              if(ObjectNameFactory.getClusterNode(name) != null)
                result.add(name);
            }
          }
        }
        catch(JmxConnectorException e) {
          throw new MBeanServerClusterException("jmx_1202", e);
        }
      }
  
      // Returns the chosen server's set, extended in place by any broadcast results.
      return result;
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#registerMBean(com.sap.pj.jmx.server.interceptor.InvocationContext, java.lang.Object, javax.management.ObjectName)
   */
  public ObjectInstance registerMBean(InvocationContext context, Object object, ObjectName name)
                                      throws InstanceAlreadyExistsException,
                                             MBeanRegistrationException,
                                             NotCompliantMBeanException {
    // Registering a live object is local only. It is refused on the chain path and for names of
    // another node, so the object is handed only to the local server.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"registerMBean(Object, ObjectName)"});

    // Only names judged remote are rejected here, whereas deserialize requires isJ2eeLocalName to
    // accept the name.
    if(ObjectNameFactory.isJ2eeRemoteName(name, myID))
      throw new MBeanServerClusterException("jmx_1203",
                                            new Object[] {"registerMBean(Object, ObjectName)",
                                                          getElementID(name)});

    return getInnerMBS().registerMBean(object, name);
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#removeNotificationListener(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.NotificationListener)
   */
  public void removeNotificationListener(InvocationContext context, ObjectName observed,
                                         NotificationListener listener)
                                         throws InstanceNotFoundException,
                                                ListenerNotFoundException {
    // Removal uses the same chain dispatch as registration. The response holds either the answer
    // or a connector failure.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // The observed name picks the server from which the listener is removed.
        getMBSC(observed).removeNotificationListener(observed, listener);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(observed)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#removeNotificationListener(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.NotificationListener, javax.management.NotificationFilter, java.lang.Object)
   */
  public void removeNotificationListener(InvocationContext context, ObjectName observed,
                                         NotificationListener listener,
                                         NotificationFilter filter, Object handback)
                                         throws InstanceNotFoundException,
                                                ListenerNotFoundException {
    // This overload differs only in carrying the filter and handback, which travel inside the
    // packed request on the chain path.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // The filter and handback are forwarded unchanged, so the chosen server must find the
        // exact registration that matches them.
        getMBSC(observed).
          removeNotificationListener(observed, listener, filter, handback);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(observed)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#removeNotificationListener(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.ObjectName)
   */
  public void removeNotificationListener(InvocationContext context, ObjectName observed,
                                         ObjectName listener)
                                         throws InstanceNotFoundException,
                                                ListenerNotFoundException {
    // Chain dispatch for a listener named by an ObjectName works exactly like the object-listener
    // variants.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // The listener's ObjectName is not used for routing; only the observed name decides the
        // node.
        getMBSC(observed).removeNotificationListener(observed, listener);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(observed)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#removeNotificationListener(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.ObjectName, javax.management.NotificationFilter, java.lang.Object)
   */
  public void removeNotificationListener(InvocationContext context, ObjectName observed,
                                         ObjectName listener, NotificationFilter filter,
                                         Object handback) throws InstanceNotFoundException,
                                                                 ListenerNotFoundException {
    // The chain path again stores either the answer or the connector failure in the response, for
    // the fully specified removal.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // Both names are passed through unchanged; routing follows the observed MBean's name
        // alone.
        getMBSC(observed).
          removeNotificationListener(observed, listener, filter, handback);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(observed)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#setAttribute(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.Attribute)
   */
  public void setAttribute(InvocationContext context, ObjectName name, Attribute attribute)
                           throws AttributeNotFoundException, InstanceNotFoundException,
                                  InvalidAttributeValueException, MBeanException,
                                  ReflectionException {
    // Nothing is returned on either path. On the chain path, both success and ExceptionMessage
    // reach the caller through the response.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // A name carrying another node's ID writes the attribute on that node.
        getMBSC(name).setAttribute(name, attribute);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#setAttributes(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName, javax.management.AttributeList)
   */
  public AttributeList setAttributes(InvocationContext context, ObjectName name,
                                     AttributeList attributes)
                                     throws InstanceNotFoundException, ReflectionException {
    // On the chain path the list of attributes actually set returns inside the response, with null
    // as the placeholder.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
      return null;
    }
    else {
      try {
        // The returned AttributeList comes unchanged from the server that the name selects.
        return getMBSC(name).setAttributes(name, attributes);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#unregisterMBean(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName)
   */
  public void unregisterMBean(InvocationContext context, ObjectName name)
                              throws InstanceNotFoundException, MBeanRegistrationException {
    // Unregistration through the chain is dispatched by the request's target node, like the other
    // name-based operations.
    if(context instanceof InterceptorChainContext) {
      try {
        ((InterceptorChainContext)context).response = invokeMbs(((InterceptorChainContext)context).request);
      }
      catch(JmxConnectorException e) {
        ((InterceptorChainContext)context).response = new ExceptionMessage(e);
      }
    }
    else {
      try {
        // A name with another node's ID unregisters the MBean on that node.
        getMBSC(name).unregisterMBean(name);
      }
      catch(IOException e) {
        throw new MBeanServerClusterException("jmx_1201", 
                                              new Object[] {getElementID(name)},
                                              e);
      }
    }
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getClassLoader(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName)
   */
  public ClassLoader getClassLoader(InvocationContext context, ObjectName loaderName)
                                    throws InstanceNotFoundException {
    // Class loader lookups are local only: refused on the chain path and for loader names of
    // another node.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"getClassLoader(ObjectName)"});

    if(ObjectNameFactory.isJ2eeRemoteName(loaderName, myID))
      throw new MBeanServerClusterException("jmx_1203",
                                            new Object[] {"getClassLoader(ObjectName)",
                                                          getElementID(loaderName)});

    // Any name not judged remote is resolved by the local server.
    return getInnerMBS().getClassLoader(loaderName);
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getClassLoaderFor(com.sap.pj.jmx.server.interceptor.InvocationContext, javax.management.ObjectName)
   */
  public ClassLoader getClassLoaderFor(InvocationContext context, ObjectName name)
                                       throws InstanceNotFoundException {
    // Same restrictions as getClassLoader, applied to the MBean's own name.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"getClassLoaderFor(ObjectName)"});

    if(ObjectNameFactory.isJ2eeRemoteName(name, myID))
      throw new MBeanServerClusterException("jmx_1203",
                                            new Object[] {"getClassLoaderFor(ObjectName)",
                                                          getElementID(name)});

    return getInnerMBS().getClassLoaderFor(name);
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getClassLoaderRepository(com.sap.pj.jmx.server.interceptor.InvocationContext)
   */
  public ClassLoaderRepository getClassLoaderRepository(InvocationContext context) {
    // Always returns the local server's repository and is refused on the chain path.
    if(context instanceof InterceptorChainContext)
      throw new JmxIllegalArgumentException("jmx_1301", 
                                            new Object[] {"getClassLoaderRepository()"});

    return getInnerMBS().getClassLoaderRepository();
  }

  /**
   * @see com.sap.pj.jmx.server.interceptor.MBeanServerInterceptor#getDomains(com.sap.pj.jmx.server.interceptor.InvocationContext)
   */
  public String[] getDomains(InvocationContext context) {
    // Like getDefaultDomain, answered by the local invoker without routing or broadcasting, so
    // only the local server's domains are reported.
    if(context instanceof InterceptorChainContext) {
      ((InterceptorChainContext)context).response = 
        getInnerMsgClient().invokeMbs(((InterceptorChainContext)context).request);

      return null;
    }
    else
      return getInnerMBS().getDomains();
  }
}
