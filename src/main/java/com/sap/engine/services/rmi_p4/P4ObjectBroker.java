package com.sap.engine.services.rmi_p4;

import com.sap.engine.frame.client.ClientException;
import com.sap.engine.frame.client.ClientFactory;
import com.sap.engine.frame.core.thread.ClientThreadContext;
import com.sap.engine.interfaces.cross.ObjectBrokerInterface;
import com.sap.engine.interfaces.cross.RemoteBroker;
import com.sap.engine.interfaces.security.SecurityContextObject;
import com.sap.engine.interfaces.security.SecuritySession;
import com.sap.engine.services.accounting.Accounting;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4BaseIOException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import com.sap.engine.services.rmi_p4.dsr.DSRP4Instr;
import com.sap.engine.services.rmi_p4.dsr.DSRP4RequestContextImpl;
import com.sap.engine.services.rmi_p4.dsr.DSRP4Server;
import com.sap.engine.services.rmi_p4.monitor.ConnectionObject;
import com.sap.engine.services.rmi_p4.monitor.MonitorObject;
import com.sap.engine.services.rmi_p4.monitor.P4Monitor;
import com.sap.engine.services.rmi_p4.monitor.P4MonitorInterface;
import com.sap.engine.services.rmi_p4.reflect.LocalInvocationHandler;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The P4 object broker of this VM (one instance, P4ObjectBroker.init).
 *
 * <p>Server side: loadObject exports an object. It gets a key and a skeleton (the generated
 * ...p4_Skel or ..._Skel class of its class), and the broker starts listening on its P4 port (the
 * property "port", 0 for any free port; "host" names the address written into references). Each
 * call that arrives is dispatched by the skeleton, on the connection's thread, and its result or
 * exception is sent back.
 *
 * <p>Client side: narrow turns a reference (StubBaseInfo) into a stub of the wanted interface (the
 * generated ..._Stub class). The stub sends its calls over a socket to the broker that exported
 * the object, unless that is this broker: then it calls the object directly. An initial object of
 * a dispatcher node's P4 port (or of its HTTP tunnelling port) is asked for in a message of the
 * dispatcher design, which a server node of its cluster answers with the object's reference; a
 * reference that names a dispatcher's profile and its server node (server_id) sends its calls in
 * such messages over the connection to that dispatcher, which passes them on to the node.
 *
 * <p>Wire format (all frames on a connection, which carries one call at a time): the client opens
 * with PROTOCOL_VERSION and its broker's id (its calls on all its connections run in the security
 * session of its login); a request is a type byte, then for CALL the object key, the operation name,
 * the optimized flag, the body kind and the body; for RESOLVE the name of an initial object. The
 * reply is a status byte (OK or EXCEPTION), the body kind and the body. An exception travels as a
 * serialized object.
 */
public class P4ObjectBroker implements ObjectBrokerInterface {

  /** Severity under which stubs log the exceptions of local calls. */
  public static final int debug = 100;
  /** The first bytes a client sends on a new connection. */
  public static final byte[] PROTOCOL_VERSION = {'v', '1', 'P', '4'};
  /** Transport of the references that this broker makes. */
  public static String transportType = "None";
  /** Whether this VM is a dispatcher node, which passes the P4 connections of clients on to the server nodes. */
  private static boolean dispatcher;
  /** Properties the broker was initialised with. */
  public static Properties props = new Properties();

  static final byte MSG_CALL = 1;
  static final byte MSG_RESOLVE = 2;
  static final byte REPLY_OK = 0;
  static final byte REPLY_EXCEPTION = 1;
  /** Object-stream body with nothing in it (its header alone). */
  static final byte[] EMPTY_OBJECT_BODY;

  private static final Map messages = new HashMap();

  static {
    ByteArrayOutput b = new ByteArrayOutput(8);
    try {
      new MarshalOutputStream(b).flush();
    } catch (IOException e) {
      throw new ExceptionInInitializerError(e);
    }
    EMPTY_OBJECT_BODY = b.getBuffer();
    messages.put(P4BaseIOException.Cannot_Make_Connection, "Cannot make a P4 connection");
    messages.put(P4BaseIOException.Unable_to_Open_Connection, "Unable to open a P4 connection");
    messages.put(P4BaseIOException.Not_alive_connection, "The P4 connection is not alive");
    messages.put(P4BaseIOException.Connection_lost, "The P4 connection is lost");
    messages.put(P4BaseIOException.Couldnt_send_message, "Could not send the P4 message");
    messages.put(P4BaseIOException.IO_error_occurs, "I/O error on the P4 connection");
    messages.put("p4_0011", "Unexpected exception in a P4 call");
    messages.put("p4_0020", "The remote object is not available");
    messages.put("p4_0022", "The remote method is not found");
    messages.put("p4_0024", "The remote method cannot be accessed");
    messages.put("p4_0026", "The remote method threw an exception it does not declare");
  }

  private static P4ObjectBroker broker;

  private final long brokerId = new SecureRandom().nextLong();
  private final Properties properties;
  private String host;
  private int port;
  private ServerSocket serverSocket;
  private boolean closed;
  private Object crossInterface;

  private int nextKey = 1;
  private final Map objects = new HashMap();
  private final Map exported = new IdentityHashMap();
  /** The objects published under a name (resolveInitialReference), by name. */
  public final Map initObjects = new HashMap();
  private final Map idle = new HashMap();
  /**
   * The security sessions of the clients whose calls ran here (that of a client's login), by client:
   * the client broker's id for the connections of this broker's port, "dispatcher:connection" for
   * a client connection of a dispatcher node.
   */
  private final Map sessions = new ConcurrentHashMap();
  /** The connections of the dispatcher design to dispatcher nodes, by "host:port". */
  private final Map dispatchers = new HashMap();
  /** The reference that routes the objects of a broker through a dispatcher, by the broker's id. */
  private final Map routes = new HashMap();

  /** Calls that arrived, calls answered with an exception, and both per object key (long[2]). */
  private long requestCount;
  private long errorRequestCount;
  private final Map callCounts = new HashMap();
  /** The open connections of clients, by connection id. */
  private final Map accepted = new LinkedHashMap();
  private int nextConnectionId = 1;
  private int busy;
  private P4Monitor monitor;

  protected P4ObjectBroker(Properties properties) {
    this.properties = properties;
    host = properties.getProperty("host");
    if (host == null) {
      try {
        host = InetAddress.getLocalHost().getHostAddress();
      } catch (IOException e) {
        host = InetAddress.getLoopbackAddress().getHostAddress();
      }
    }
    String p = properties.getProperty("port");
    port = (p == null) ? -1 : Integer.parseInt(p.trim());
  }

  /** The broker of this VM, made with no properties when there is none yet. */
  public static synchronized P4ObjectBroker init() {
    if (broker == null) {
      broker = new P4ObjectBroker(new Properties());
    }
    return broker;
  }

  /**
   * The broker of this VM, made with the given properties when there is none yet. A broker
   * initialised with a "port" listens on it at once.
   */
  public static synchronized P4ObjectBroker init(Properties properties) {
    if (broker == null) {
      broker = new P4ObjectBroker(properties == null ? new Properties() : properties);
      if (properties != null) {
        props = properties;
      }
      if (broker.port >= 0) {
        try {
          broker.listen();
        } catch (IOException e) {
          throw (P4RuntimeException) broker.getException(1, P4BaseIOException.Cannot_Make_Connection, e);
        }
      }
    }
    return broker;
  }

  /**
   * Makes the given broker the broker of this VM when there is none yet (a server node's broker,
   * P4ObjectBrokerServerImpl); one made with a "port" listens on it at once.
   */
  protected static synchronized P4ObjectBroker init(P4ObjectBroker serverBroker) {
    if (broker == null) {
      broker = serverBroker;
      props = serverBroker.properties;
      if (broker.port >= 0) {
        try {
          broker.listen();
        } catch (IOException e) {
          broker = null;
          throw (P4RuntimeException) serverBroker.getException(1, P4BaseIOException.Cannot_Make_Connection, e);
        }
      }
    }
    return broker;
  }

  /** Set by the P4 service of a dispatcher node at its start. */
  public static void setDispatcher(boolean isDispatcher) {
    dispatcher = isDispatcher;
  }

  /** The broker of this VM, or null when none was made. */
  public static synchronized P4ObjectBroker getBroker() {
    return broker;
  }

  /** Whether this broker accepts calls (it listens on a P4 port). */
  public synchronized boolean isServerBroker() {
    return serverSocket != null;
  }

  public synchronized int getPort() {
    return port;
  }

  public String getHost() {
    return host;
  }

  /** Id of this broker in the messages of the dispatcher design (Message): its own id, cut to an int. */
  public int getId() {
    return (int) brokerId;
  }

  /** The serialized reference of the object published under the name, or null when there is none. */
  public byte[] getInitialObject(String name) {
    P4RemoteObject ro;
    synchronized (this) {
      ro = (P4RemoteObject) initObjects.get(name);
    }
    return (ro == null) ? null : objectToByteArr(StubBaseInfo.makeStubBaseInfo(ro.getInfo()));
  }

  /** The cross interface of the node (the service interface "cross"), when the P4 service got it. */
  public Object getCrossInterface() {
    return crossInterface;
  }

  public void setCrossInterface(Object crossInterface) {
    this.crossInterface = crossInterface;
  }

  /**
   * Whether clients may reach this broker through network address translation: the address a
   * client dialed need not be the one the broker names itself ("NAT" property, off by default).
   */
  public boolean NATEnabled() {
    return Boolean.valueOf(properties.getProperty("NAT", "false").trim()).booleanValue();
  }

  /**
   * Whether the context object of the name travels with the calls of this VM: those named in the
   * "allowedContextObjects" property (comma-separated), every one when it is unset.
   */
  public static boolean isAllowedCO(String name) {
    String allowed = props.getProperty("allowedContextObjects");
    if (allowed == null) {
      return true;
    }
    for (java.util.StringTokenizer t = new java.util.StringTokenizer(allowed, ", "); t.hasMoreTokens();) {
      if (t.nextToken().equals(name)) {
        return true;
      }
    }
    return false;
  }

  /** The context of the thread that makes or runs a call (its transferable context objects travel with it). */
  public ClientThreadContext getCTC() {
    try {
      return ClientFactory.getThreadContextFactory().getThreadContext();
    } catch (ClientException e) {
      throw new P4RuntimeException("No thread context", e);
    }
  }

  /** Starts the measurement of a step of P4 processing under the tag (the accounting service's). */
  public void beginMeasure(String tag, Class component) {
    Accounting.beginMeasure(tag, component);
  }

  public void endMeasure(String tag) {
    Accounting.endMeasure(tag);
  }

  /** Traces the message of the method of the class, at the severity. */
  public void trace(Class source, String message, String method, int severity) {
    if (P4Logger.getLocation().beLogged(severity)) {
      P4Logger.getLocation().logT(severity, source.getName() + "." + method + ": " + message);
    }
  }

  public void trace(Class source, Throwable t, String method, int severity) {
    trace(source, P4Logger.exceptionTrace(t), method, severity);
  }

  /** As trace(source, t, method, severity), with the id of the message. */
  public void trace(Class source, Throwable t, String id, String method, int severity) {
    trace(source, id + ": " + P4Logger.exceptionTrace(t), method, severity);
  }

  // ---------------------------------------------------------------- exceptions and logging

  /**
   * The exception for a message key: kind 0 gives a P4IOException, any other kind a
   * P4RuntimeException, with the given cause.
   */
  public Exception getException(int kind, String key, Throwable cause) {
    String text = (String) messages.get(key);
    String message = (text == null) ? key : key + ": " + text;
    if (cause != null) {
      message = message + ": " + cause;
    }
    if (kind == 0) {
      return new P4IOException(message, cause);
    }
    return new P4RuntimeException(message, cause);
  }

  public void log(String message, int severity) {
    if (P4Logger.getLocation().beLogged(severity)) {
      P4Logger.getLocation().debugT(message);
    }
  }

  public void log(Throwable t, int severity) {
    if (P4Logger.getLocation().beLogged(severity)) {
      P4Logger.getLocation().debugT(P4Logger.exceptionTrace(t));
    }
  }

  // ---------------------------------------------------------------- export

  /**
   * Exports the object (once): it gets a key and the skeleton of its class, and the broker starts
   * listening. Returns the exported P4RemoteObject, whose info is the object's reference.
   *
   * @throws ClassNotFoundException when the class has no generated skeleton
   */
  public synchronized P4RemoteObject loadObject(Remote obj) throws ClassNotFoundException {
    if (obj instanceof StubImpl) {
      StubImpl stub = (StubImpl) obj;
      if (stub.isLocal && stub.p4remote != null) {
        return stub.p4remote;
      }
      throw new ClassNotFoundException("A stub of a remote object cannot be exported: " + stub);
    }
    P4RemoteObject ro = (P4RemoteObject) exported.get(obj);
    if (ro != null) {
      return ro;
    }
    Skeleton skeleton = null;
    for (Class c = obj.getClass(); c != null && c != Object.class && c != P4RemoteObject.class; c = c.getSuperclass()) {
      Class skel = findClass(c.getName() + "p4_Skel", c.getClassLoader());
      if (skel != null && P4RemoteObject.class.isAssignableFrom(skel) && Skeleton.class.isAssignableFrom(skel)) {
        ro = (P4RemoteObject) newInstance(skel);
        ro.delegate = obj;
        skeleton = (Skeleton) ro;
        break;
      }
      skel = findClass(c.getName() + "_Skel", c.getClassLoader());
      if (skel != null && Skeleton.class.isAssignableFrom(skel)) {
        skeleton = (Skeleton) newInstance(skel);
        if (obj instanceof P4RemoteObject) {
          ro = (P4RemoteObject) obj;
        } else {
          ro = new P4RemoteObject();
          ro.delegate = obj;
        }
        break;
      }
    }
    if (skeleton == null) {
      ReflectSkeleton reflect = new ReflectSkeleton(obj.getClass());
      if (reflect.getImplemntsObjects().length == 0) {
        throw new ClassNotFoundException("No P4 skeleton for " + obj.getClass().getName());
      }
      skeleton = reflect;
      if (obj instanceof P4RemoteObject) {
        ro = (P4RemoteObject) obj;
      } else {
        ro = new P4RemoteObject();
        ro.delegate = obj;
      }
    }
    try {
      listen();
    } catch (IOException e) {
      throw (P4RuntimeException) getException(1, P4BaseIOException.Cannot_Make_Connection, e);
    }
    P4RemoteObjectInfo info = new P4RemoteObjectInfo();
    info.key = nextKey++;
    info.brokerId = brokerId;
    info.host = host;
    info.port = port;
    info.stubs = skeleton.getImplemntsObjects();
    info.optimization = skeleton instanceof SkeletonOpt;
    info.skeleton = skeleton;
    info.skeletonClassName = skeleton.getClass().getName();
    ro.info = info;
    objects.put(Integer.valueOf(info.key), ro);
    exported.put(obj, ro);
    if (ro != obj) {
      exported.put(ro, ro);
    }
    return ro;
  }

  /** Exports the object, as loadObject does. */
  public void connect(Remote obj) {
    try {
      loadObject(obj);
    } catch (ClassNotFoundException e) {
      throw (P4RuntimeException) getException(1, "p4_0011", e);
    }
  }

  /** Ends the export of the object: calls to it fail from now on. */
  public synchronized void disconnect(Remote obj) {
    P4RemoteObject ro = (P4RemoteObject) exported.remove(obj);
    if (ro == null) {
      return;
    }
    exported.remove(ro);
    exported.remove(ro.delegate);
    objects.remove(Integer.valueOf(ro.info.key));
    for (Iterator i = initObjects.values().iterator(); i.hasNext();) {
      if (i.next() == ro) {
        i.remove();
      }
    }
    if (ro != ro.delegate) {
      ro.delegate = null;
    }
  }

  /**
   * Gives up a stub that the caller no longer uses. The exporting side keeps no count of its
   * clients, so there is nothing to tell it; a local object stays exported until disconnect.
   */
  public void release(Remote stub) {
    if (stub instanceof StubImpl) {
      ((StubImpl) stub).p4remote = null;
      ((StubImpl) stub).isLocal = false;
    }
  }

  /** The exported object of the given key, or null. */
  public synchronized P4RemoteObject getObject(int key) {
    return (P4RemoteObject) objects.get(Integer.valueOf(key));
  }

  synchronized P4RemoteObject getExported(Remote obj) {
    return (P4RemoteObject) exported.get(obj);
  }

  /** The exported object a reference names, when this broker exported it. */
  synchronized P4RemoteObject localObject(RemoteObjectInfo info) {
    if (info.brokerId != brokerId) {
      return null;
    }
    return (P4RemoteObject) objects.get(Integer.valueOf(info.key));
  }

  /** Whether the object is exported by this broker or is a stub of such an object. */
  public boolean isLocal(Object obj) {
    if (obj != null && Proxy.isProxyClass(obj.getClass())) {
      InvocationHandler h = Proxy.getInvocationHandler(obj);
      return (h instanceof LocalInvocationHandler) || ((h instanceof StubImpl) && ((StubImpl) h).isLocal);
    }
    if (obj instanceof StubImpl) {
      return ((StubImpl) obj).isLocal;
    }
    if (obj instanceof RemoteObjectInfo) {
      return localObject((RemoteObjectInfo) obj) != null;
    }
    return (obj instanceof Remote) && getExported((Remote) obj) != null;
  }

  /** Publishes an exported object under a name that clients resolve with resolveInitialReference. */
  public synchronized void setInitialObject(String name, P4RemoteObject obj) {
    if (obj.getInfo() == null) {
      connect(obj);
    }
    initObjects.put(name, obj);
  }

  // ---------------------------------------------------------------- references and stubs

  /**
   * The object as the given class: itself when it is one, else a stub of that interface for the
   * remote reference it is or holds.
   */
  public Object narrow(Object obj, Class cls) {
    if (obj == null || cls.isInstance(obj)) {
      return obj;
    }
    StubBaseInfo info;
    if (obj instanceof RemoteObjectInfo) {
      info = StubBaseInfo.makeStubBaseInfo((RemoteObjectInfo) obj);
    } else if (obj instanceof RemoteRef) {
      info = StubBaseInfo.makeStubBaseInfo(((RemoteRef) obj).getObjectInfo());
    } else if (obj instanceof P4RemoteObject && ((P4RemoteObject) obj).getInfo() != null) {
      info = StubBaseInfo.makeStubBaseInfo(((P4RemoteObject) obj).getInfo());
    } else if (obj instanceof Remote && getExported((Remote) obj) != null) {
      info = StubBaseInfo.makeStubBaseInfo(getExported((Remote) obj).getInfo());
    } else {
      throw new ClassCastException(obj.getClass().getName() + " cannot be narrowed to " + cls.getName());
    }
    info = routed(info);
    ClassLoader[] loaders = {cls.getClassLoader(), Thread.currentThread().getContextClassLoader(), P4ObjectBroker.class.getClassLoader()};
    Class stubClass = findClass(cls.getName() + "_Stub", loaders);
    if (stubClass == null && info.stubs != null) {
      for (int i = 0; i < info.stubs.length && stubClass == null; i++) {
        Class c = findClass(info.stubs[i] + "_Stub", loaders);
        if (c != null && cls.isAssignableFrom(c)) {
          stubClass = c;
        }
      }
    }
    if (stubClass == null && cls.isInterface()) {
      return newProxy(info, cls);
    }
    if (stubClass == null || !StubImpl.class.isAssignableFrom(stubClass)) {
      throw new ClassCastException("No P4 stub for " + cls.getName());
    }
    StubImpl stub = (StubImpl) newInstance(stubClass);
    stub.p4_init(info, this);
    return stub;
  }

  /**
   * The reference routed as the broker's other objects are: a reference that names a dispatcher
   * node and the server node behind it (server_id) sets the route of its broker's objects, which a
   * reference of that broker that names the node's own port (one written before, e.g. one bound in
   * the naming) takes too.
   */
  private StubBaseInfo routed(StubBaseInfo info) {
    synchronized (routes) {
      if (info.server_id != 0) {
        routes.put(Long.valueOf(info.brokerId), info);
        return info;
      }
      StubBaseInfo route = (StubBaseInfo) routes.get(Long.valueOf(info.brokerId));
      if (route == null) {
        return info;
      }
      StubBaseInfo routed = StubBaseInfo.copy(info);
      routed.host = route.host;
      routed.port = route.port;
      routed.server_id = route.server_id;
      routed.connectionType = route.connectionType;
      return routed;
    }
  }

  /**
   * A dynamic proxy of the interface for the reference (the interface has no generated stub): it
   * calls an object of this broker directly, else it sends each call to the exporting broker.
   */
  private Object newProxy(StubBaseInfo info, Class cls) {
    ClassLoader loader = cls.getClassLoader();
    if (loader == null) {
      loader = Thread.currentThread().getContextClassLoader();
    }
    InvocationHandler handler;
    P4RemoteObject local = localObject(info);
    if (local != null) {
      handler = new LocalInvocationHandler(local);
    } else {
      ProxyStub stub = new ProxyStub();
      stub.p4_init(info, this);
      stub.p4_setClassLoader(loader);
      handler = stub;
    }
    // a reference read as a Remote is a proxy of the remote interfaces it names (those this side knows)
    java.util.List types = new java.util.ArrayList(java.util.Arrays.asList(cls, RemoteRef.class));
    for (int i = 0; cls == Remote.class && info.stubs != null && i < info.stubs.length; i++) {
      Class c = findClass(info.stubs[i], new ClassLoader[] {loader});
      if (c != null && c.isInterface() && !types.contains(c)) {
        types.add(c);
      }
    }
    return Proxy.newProxyInstance(loader, (Class[]) types.toArray(new Class[types.size()]), handler);
  }

  /**
   * The handler of a P4 proxy of the reference that sends each call to the exporting broker: the
   * proxy of an object of this broker is written to a stream as one.
   */
  public InvocationHandler remoteHandler(RemoteObjectInfo info) {
    ProxyStub stub = new ProxyStub();
    stub.p4_init(reference(info), this);
    return stub;
  }

  /** As narrow(obj, cls); the transport is the one of the reference. */
  public Object narrow(Object obj, Class cls, String transport) {
    return narrow(obj, cls);
  }

  /** The serialized reference of the object (exported when it is not yet). */
  public byte[] objectToByteArr(Object obj) {
    try {
      ByteArrayOutput b = new ByteArrayOutput(256);
      MarshalOutputStream out = new MarshalOutputStream(b);
      out.writeObject(obj);
      out.flush();
      return b.getBuffer();
    } catch (IOException e) {
      throw (P4RuntimeException) getException(1, "p4_0011", e);
    }
  }

  public Object byteArrayToObject(byte[] bytes) {
    try {
      return newInput(bytes).readObject();
    } catch (IOException e) {
      throw (P4RuntimeException) getException(1, "p4_0011", e);
    } catch (ClassNotFoundException e) {
      throw (P4RuntimeException) getException(1, "p4_0011", e);
    }
  }

  public String objectToString(Object obj) {
    return Base64.getEncoder().encodeToString(objectToByteArr(obj));
  }

  public Object stringToObject(String s) {
    return byteArrayToObject(Base64.getDecoder().decode(s));
  }

  /** The reference of the object published under the name by the broker at host:port. */
  public Object resolveInitialReference(String name, String host, int port) throws P4IOException {
    return resolveInitialReference(name, host, port, "None");
  }

  /**
   * The reference of the object published under the name by the broker at host:port, reached over
   * the transport ("None": plain sockets; "httptunneling": the HTTP tunnel of a dispatcher's
   * tunnelling port).
   */
  private Object resolveInitialReference(String name, String host, int port, String transport) throws P4IOException {
    byte status;
    byte[] body;
    Message dispatched = resolveAtDispatcher(name, host, port, transport);
    if (dispatched != null) {
      status = dispatched.type == Message.REPLY ? REPLY_OK : REPLY_EXCEPTION;
      body = dispatched.body;
    } else {
      Connection c = getConnection(host, port);
      try {
        c.out.writeByte(MSG_RESOLVE);
        c.out.writeUTF(name);
        c.out.flush();
        status = c.in.readByte();
        c.in.readByte();
        body = readBody(c.in);
      } catch (IOException e) {
        c.close();
        throw (P4IOException) getException(0, P4BaseIOException.IO_error_occurs, e);
      }
      release(c);
    }
    Object result;
    try {
      result = newInput(body).readObject();
    } catch (IOException e) {
      throw (P4IOException) getException(0, P4BaseIOException.IO_error_occurs, e);
    } catch (ClassNotFoundException e) {
      throw (P4IOException) getException(0, P4BaseIOException.IO_error_occurs, e);
    }
    if (status == REPLY_EXCEPTION) {
      throw new P4IOException("Cannot resolve " + name + " at " + host + ":" + port, (Throwable) result);
    }
    return result;
  }

  /**
   * The reply to a request for the initial object, asked of a dispatcher node at host:port in a
   * message of the dispatcher design over its connection (rmi_p4.Connection), which the dispatcher
   * passes on to a server node of its cluster; null when host:port takes no such connection (the
   * port of a server node's broker refuses its handshake).
   */
  private Message resolveAtDispatcher(String name, String host, int port, String transport) throws P4IOException {
    com.sap.engine.services.rmi_p4.Connection c;
    try {
      c = dispatcher(host, port, transport);
    } catch (IOException notADispatcher) {
      if (!transport.equals("None")) {
        throw (P4IOException) getException(0, P4BaseIOException.Cannot_Make_Connection, notADispatcher);
      }
      return null;
    }
    try {
      return atDispatcher(c, -1, Message.resolveBody(0, name), com.sap.engine.services.rmi_p4.Connection.INITIALIZE_CONNECTION_TIMEOUT);
    } catch (P4IOException e) {
      throw e;
    } catch (Exception e) {
      throw (P4IOException) getException(0, P4BaseIOException.IO_error_occurs, e);
    }
  }

  /**
   * The connection of the dispatcher design to the dispatcher node at host:port over the transport,
   * kept open for the messages that follow; an IOException when host:port takes no such connection.
   */
  private com.sap.engine.services.rmi_p4.Connection dispatcher(String host, int port, String transport) throws IOException {
    synchronized (dispatchers) {
      com.sap.engine.services.rmi_p4.Connection c = (com.sap.engine.services.rmi_p4.Connection) dispatchers.get(host + ":" + port);
      if (c == null || c.isClosed()) {
        Socket socket = transport.equalsIgnoreCase("httptunneling") ? new com.sap.engine.services.httptunneling.HttpTunnelingTransportFactory().getSocket(host, port) : new Socket(host, port);
        c = new com.sap.engine.services.rmi_p4.Connection(new ConnectionManager(), socket, (transport + ":" + host + ":" + port).getBytes(), transport, false);
        Thread reader = new Thread(c, "P4 connection to " + host + ":" + port);
        reader.setDaemon(true);
        reader.start();
        dispatchers.put(host + ":" + port, c);
      }
      return c;
    }
  }

  /**
   * Sends the message body (its call id is set here) over the connection to a dispatcher node, for
   * its server node server (-1: any), and waits up to timeout ms for the reply.
   */
  private static Message atDispatcher(com.sap.engine.services.rmi_p4.Connection c, int server, byte[] body, long timeout) throws Exception {
    P4Call call = new P4Call(server, c.hashCode());
    com.sap.engine.lib.lang.Convert.writeLongToByteArr(body, 0, call.getCallId());
    c.reply(server, -1, body);
    Message reply = call.waitForReply(timeout);
    reply.parse();
    return reply;
  }

  /**
   * As resolveInitialReference(name, host, port); the URL scheme P4HTTP (or the transport
   * httptunneling) takes the HTTP tunnel, any other plain sockets.
   */
  public Object resolveInitialReference(String scheme, String name, String host, int port) throws P4IOException {
    boolean tunnel = "P4HTTP".equalsIgnoreCase(scheme) || "httptunneling".equalsIgnoreCase(scheme);
    return resolveInitialReference(name, host, port, tunnel ? "httptunneling" : "None");
  }

  /** As resolveInitialReference(name, host, port); the server process is the one at host:port. */
  public Object resolveInitialReference(String scheme, String name, String host, int port, int serverId) throws P4IOException {
    return resolveInitialReference(name, host, port);
  }

  /**
   * Connects to the broker at host:port; the connection is kept for the calls that follow. The
   * properties of the destination are not read: this broker's transport is plain sockets.
   */
  public RemoteBroker getRemoteBroker(String host, int port, Properties properties) throws IOException {
    release(getConnection(host, port));
    return new RemoteP4Broker(host, port);
  }

  /** As resolveInitialReference(name, host, port), at the broker that getRemoteBroker gave. */
  public Object resolveInitialReference(String name, RemoteBroker broker) throws P4IOException {
    return resolveInitialReference(name, ((RemoteP4Broker) broker).host, ((RemoteP4Broker) broker).port);
  }

  /** The broker at host:port that getRemoteBroker connected to. */
  private static final class RemoteP4Broker implements RemoteBroker {

    private final String host;
    private final int port;

    RemoteP4Broker(String host, int port) {
      this.host = host;
      this.port = port;
    }

    public String toString() {
      return "P4 broker at " + host + ":" + port;
    }
  }

  // ---------------------------------------------------------------- client transport

  /** Sends a stub's call to the broker that exported the object and reads the reply. */
  void sendCall(StubBaseInfo info, Call call) throws Exception {
    byte[] body = call.requestBody();
    DSRP4Server dsr = DSRP4Instr.getP4Server();
    DSRP4RequestContextImpl dsrContext = null;
    if (dsr != null) {
      dsrContext = new DSRP4RequestContextImpl(DSRP4RequestContextImpl.CLIENT, info.host, info.port, names(info.stubs), call.operation);
      dsr.requestStart(dsrContext);
    }
    byte[] reply = null;
    try {
      reply = exchange(info, call, body);
    } finally {
      if (dsr != null) {
        dsrContext.setBytes(body.length + (reply == null ? 0 : reply.length));
        dsr.requestEnd(dsrContext.reply());
      }
    }
  }

  private static String names(String[] names) {
    if (names == null) {
      return null;
    }
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < names.length; i++) {
      if (i > 0) {
        b.append(',');
      }
      b.append(names[i]);
    }
    return b.toString();
  }

  private byte[] exchange(StubBaseInfo info, Call call, byte[] body) throws Exception {
    byte status;
    byte kind;
    byte[] reply;
    if (info.server_id != 0) {
      Message m = atDispatcher(dispatcher(info.host, info.port, info.connectionType == null ? "None" : info.connectionType), info.server_id, Message.callBody(0, info.key, call.operation, call.optimized, call.requestKind(), body), com.sap.engine.services.rmi_p4.Connection.RUNTIME_CONNECTION_TIMEOUT);
      status = m.type == Message.REPLY ? REPLY_OK : REPLY_EXCEPTION;
      kind = m.kind;
      reply = m.body;
    } else {
    Connection c = getConnection(info.host, info.port);
    try {
      c.out.writeByte(MSG_CALL);
      c.out.writeInt(info.key);
      c.out.writeUTF(call.operation);
      c.out.writeBoolean(call.optimized);
      c.out.writeByte(call.requestKind());
      c.out.writeInt(body.length);
      c.out.write(body);
      c.out.flush();
      status = c.in.readByte();
      kind = c.in.readByte();
      reply = readBody(c.in);
    } catch (IOException e) {
      c.close();
      throw getException(0, P4BaseIOException.Connection_lost, e);
    }
    release(c);
    }
    if (status == REPLY_EXCEPTION) {
      MarshalInputStream in = newInput(reply);
      in.setClassLoader(call.stub.p4_getClassLoader());
      Throwable t = (Throwable) in.readObject();
      if (t instanceof Error) {
        throw (Error) t;
      }
      throw (Exception) t;
    }
    call.setReply(kind, reply);
    return reply;
  }

  private static byte[] readBody(DataInputStream in) throws IOException {
    int len = in.readInt();
    byte[] body = new byte[len];
    in.readFully(body);
    return body;
  }

  /**
   * Gives the current thread the security session that the client's earlier calls left (none
   * before its login); returns the thread's security context object (null on a thread without it).
   */
  public SecurityContextObject enterClient(Object client) {
    Object object = getCTC().getContextObject("security");
    SecurityContextObject security = object instanceof SecurityContextObject ? (SecurityContextObject) object : null;
    if (security != null) {
      security.setSession((SecuritySession) sessions.get(client));
    }
    return security;
  }

  /** Keeps the session that the client's call left on the thread for its next calls, and takes it from the thread. */
  public void leaveClient(Object client, SecurityContextObject security) {
    if (security != null) {
      if (security.getSession() != null) {
        sessions.put(client, security.getSession());
      } else {
        sessions.remove(client);
      }
      security.setSession(null);
    }
  }

  /** Forgets the session of a client whose connection closed. */
  public void clientEnded(Object client) {
    sessions.remove(client);
  }

  private Connection getConnection(String host, int port) throws P4IOException {
    String address = host + ":" + port;
    synchronized (idle) {
      if (closed) {
        throw new P4IOException("P4 Broker is closed");
      }
      List list = (List) idle.get(address);
      if (list != null && !list.isEmpty()) {
        return (Connection) list.remove(list.size() - 1);
      }
    }
    try {
      Socket s = new Socket();
      s.connect(new InetSocketAddress(host, port));
      s.setTcpNoDelay(true);
      Connection c = new Connection(address, s);
      c.out.write(PROTOCOL_VERSION);
      c.out.writeLong(brokerId);
      c.out.flush();
      return c;
    } catch (IOException e) {
      throw (P4IOException) getException(0, P4BaseIOException.Cannot_Make_Connection, e);
    }
  }

  private void release(Connection c) {
    synchronized (idle) {
      if (closed) {
        c.close();
        return;
      }
      List list = (List) idle.get(c.address);
      if (list == null) {
        list = new LinkedList();
        idle.put(c.address, list);
      }
      list.add(c);
    }
  }

  /** Closes the idle connections to the given address ("host:port"). */
  public void disposeConnection(String address) {
    List list;
    synchronized (idle) {
      list = (List) idle.remove(address);
    }
    if (list != null) {
      for (Iterator i = list.iterator(); i.hasNext();) {
        ((Connection) i.next()).close();
      }
    }
  }

  /** Closes the idle connections of the given id (the bytes of "host:port"). */
  public void disposeConnection(byte[] id) {
    disposeConnection(new String(id));
  }

  /** Stops listening, closes the connections and forgets the exported objects. */
  public void close() {
    List all = new ArrayList();
    synchronized (idle) {
      closed = true;
      for (Iterator i = idle.values().iterator(); i.hasNext();) {
        all.addAll((List) i.next());
      }
      idle.clear();
    }
    for (Iterator i = all.iterator(); i.hasNext();) {
      ((Connection) i.next()).close();
    }
    synchronized (dispatchers) {
      for (Iterator i = dispatchers.values().iterator(); i.hasNext();) {
        ((com.sap.engine.services.rmi_p4.Connection) i.next()).close();
      }
      dispatchers.clear();
    }
    synchronized (this) {
      if (serverSocket != null) {
        try {
          serverSocket.close();
        } catch (IOException e) {
          log(e, debug);
        }
        serverSocket = null;
      }
      objects.clear();
      exported.clear();
      initObjects.clear();
      for (Iterator i = accepted.values().iterator(); i.hasNext();) {
        ((Connection) i.next()).close();
      }
      accepted.clear();
    }
    synchronized (P4ObjectBroker.class) {
      if (broker == this) {
        broker = null;
      }
    }
  }

  /** A socket with its streams. */
  static final class Connection {
    final String address;
    final Socket socket;
    /** Id of a connection of a client (0 for the connections this broker opens). */
    int id;
    final DataInputStream in;
    final DataOutputStream out;

    Connection(String address, Socket socket) throws IOException {
      this.address = address;
      this.socket = socket;
      in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
      out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
    }

    void close() {
      try {
        socket.close();
      } catch (IOException e) {
        // already closed
      }
    }
  }

  // ---------------------------------------------------------------- server transport

  private synchronized void listen() throws IOException {
    if (serverSocket != null) {
      return;
    }
    ServerSocket ss = new ServerSocket();
    ss.bind(new InetSocketAddress(port < 0 ? 0 : port));
    serverSocket = ss;
    port = ss.getLocalPort();
    Thread t = new Thread(new Runnable() {
      public void run() {
        accept(ss);
      }
    }, "P4 listener " + port);
    t.setDaemon(true);
    t.start();
  }

  private void accept(ServerSocket ss) {
    while (!ss.isClosed()) {
      final Socket s;
      try {
        s = ss.accept();
      } catch (IOException e) {
        if (!ss.isClosed()) {
          log(e, debug);
        }
        return;
      }
      serveIn(new Runnable() {
        public void run() {
          serve(s);
        }
      }, "P4 connection " + s.getRemoteSocketAddress());
    }
  }

  /** Runs the task that answers a client's connection in a thread of its own. */
  protected void serveIn(Runnable task, String name) {
    // no thread-locals of the listener (the system thread context of the service's start): a
    // client's calls run in the security session of its login
    Thread t = new Thread(null, task, name, 0, false);
    t.setDaemon(true);
    t.start();
  }

  /** Answers the requests of one client connection until it closes. */
  private void serve(Socket s) {
    try {
      s.setTcpNoDelay(true);
      Connection c = new Connection(null, s);
      open(c);
      byte[] version = new byte[PROTOCOL_VERSION.length];
      c.in.readFully(version);
      if (!java.util.Arrays.equals(version, PROTOCOL_VERSION)) {
        log("P4: a connection with an unknown protocol version is closed", debug);
        c.close();
        return;
      }
      Long client = Long.valueOf(c.in.readLong());
      while (true) {
        byte type;
        try {
          type = c.in.readByte();
        } catch (java.io.EOFException eof) {
          break;
        }
        if (type == MSG_CALL) {
          int key = c.in.readInt();
          String operation = c.in.readUTF();
          c.in.readBoolean();
          byte kind = c.in.readByte();
          byte[] body = readBody(c.in);
          execute(c, client, key, operation, kind, body);
        } else if (type == MSG_RESOLVE) {
          byte[][] reply = resolve(c.in.readUTF());
          writeReply(c, reply[0][0], reply[1][0], reply[2]);
        } else {
          log("P4: unknown message type " + type + ", connection closed", debug);
          break;
        }
      }
      c.close();
    } catch (IOException e) {
      log(e, debug);
      try {
        s.close();
      } catch (IOException ex) {
        // already closed
      }
    } finally {
      closed(s);
    }
  }

  /** Dispatches one call to the skeleton of the object and sends its result or exception. */
  private void execute(Connection c, Object client, int key, String operation, byte kind, byte[] body) throws IOException {
    // the session the call leaves is the client's before the reply lets its next call start
    byte[][] reply;
    SecurityContextObject security = enterClient(client);
    try {
      reply = invoke(c.socket.getInetAddress().getHostAddress(), key, operation, kind, body);
    } finally {
      leaveClient(client, security);
    }
    writeReply(c, reply[0][0], reply[1][0], reply[2]);
  }

  /**
   * Runs one call on the exported object of the key, with the arguments written as the body of the
   * given kind, for a client at clientHost. Returns {status}, {body kind} and the body of the reply
   * (the result, or the exception thrown).
   */
  byte[][] invoke(String clientHost, int key, String operation, byte kind, byte[] body) {
    byte status = REPLY_OK;
    byte replyKind;
    byte[] reply;
    Thread thread = Thread.currentThread();
    ClassLoader previous = thread.getContextClassLoader();
    DSRP4Server dsr = DSRP4Instr.getP4Server();
    DSRP4RequestContextImpl dsrContext = null;
    synchronized (this) {
      busy++;
    }
    try {
      P4RemoteObject ro = getObject(key);
      if (dsr != null) {
        dsrContext = new DSRP4RequestContextImpl(DSRP4RequestContextImpl.SERVER, clientHost, port,
            (ro == null) ? null : names(ro.getInfo().stubs), operation);
        dsr.requestStart(dsrContext);
      }
      if (ro == null) {
        throw new NoSuchObjectException("No P4 object with key " + key);
      }
      Remote target = ro.delegate();
      Skeleton skeleton = ro.getInfo().skeleton;
      Operation[] operations = skeleton.getOperations();
      int opnum = -1;
      for (int i = 0; i < operations.length; i++) {
        if (operations[i].getOperation().equals(operation)) {
          opnum = i;
          break;
        }
      }
      if (opnum < 0) {
        throw new NoSuchOperationException("No operation " + operation + " in " + skeleton.getClass().getName());
      }
      ClassLoader loader = target.getClass().getClassLoader();
      thread.setContextClassLoader(loader);
      DispatchImpl dispatch = new DispatchImpl(kind, body, loader);
      skeleton.dispatch(target, dispatch, opnum);
      replyKind = dispatch.replyKind();
      reply = dispatch.replyBody();
    } catch (Throwable t) {
      status = REPLY_EXCEPTION;
      replyKind = Call.BODY_OBJECT;
      reply = exceptionBody(t);
    } finally {
      thread.setContextClassLoader(previous);
    }
    if (dsr != null) {
      dsrContext.setBytes(body.length + reply.length);
      dsr.requestEnd(dsrContext.reply());
    }
    synchronized (this) {
      busy--;
    }
    count(key, status == REPLY_EXCEPTION);
    return new byte[][] {{status}, {replyKind}, reply};
  }

  /**
   * The reply to a request for the initial object of the name: {status}, {body kind} and its
   * reference (or the exception).
   */
  byte[][] resolve(String name) {
    P4RemoteObject ro;
    synchronized (this) {
      ro = (P4RemoteObject) initObjects.get(name);
    }
    if (ro == null) {
      return new byte[][] {{REPLY_EXCEPTION}, {Call.BODY_OBJECT}, exceptionBody(new NoSuchObjectException("No initial object " + name))};
    }
    return new byte[][] {{REPLY_OK}, {Call.BODY_OBJECT}, objectToByteArr(reference(ro.getInfo()))};
  }

  /** The reference that a client of this broker gets of an object it exported. */
  protected StubBaseInfo reference(RemoteObjectInfo info) {
    return StubBaseInfo.makeStubBaseInfo(info);
  }

  private byte[] exceptionBody(Throwable t) {
    try {
      ByteArrayOutput b = new ByteArrayOutput(512);
      MarshalOutputStream out = new MarshalOutputStream(b);
      out.writeObject(t);
      out.flush();
      return b.getBuffer();
    } catch (IOException e) {
      // the exception (or something it holds) cannot be serialized: its text goes instead
      return objectToByteArr(new P4RuntimeException(t.toString()));
    }
  }

  private static void writeReply(Connection c, byte status, byte kind, byte[] body) throws IOException {
    c.out.writeByte(status);
    c.out.writeByte(kind);
    c.out.writeInt(body.length);
    c.out.write(body);
    c.out.flush();
  }

  // ---------------------------------------------------------------- monitoring

  private synchronized void open(Connection c) {
    c.id = nextConnectionId++;
    accepted.put(Integer.valueOf(c.id), c);
  }

  private synchronized void closed(Socket s) {
    for (Iterator i = accepted.values().iterator(); i.hasNext();) {
      if (((Connection) i.next()).socket == s) {
        i.remove();
      }
    }
  }

  private synchronized void count(int key, boolean error) {
    Integer k = Integer.valueOf(key);
    long[] counts = (long[]) callCounts.get(k);
    if (counts == null) {
      counts = new long[2];
      callCounts.put(k, counts);
    }
    requestCount++;
    counts[0]++;
    if (error) {
      errorRequestCount++;
      counts[1]++;
    }
  }

  /** Calls that arrived at this broker's port since it was made. */
  public synchronized long getRequestCount() {
    return requestCount;
  }

  /** Calls of clients that this broker answered with an exception. */
  public synchronized long getErrorRequestCount() {
    return errorRequestCount;
  }

  public synchronized int getExportedObjectsCount() {
    return objects.size();
  }

  /** Connections of clients open at this broker's port. */
  public synchronized int getEstablishedConnectionsCount() {
    return accepted.size();
  }

  /** Percentage of the connection threads that run a call now (0 with no connection). */
  public synchronized int getThreadUsageRate() {
    return accepted.isEmpty() ? 0 : busy * 100 / accepted.size();
  }

  /** Whether this broker keeps connections it opened to other brokers. */
  public boolean hasClientConnections() {
    synchronized (idle) {
      for (Iterator i = idle.values().iterator(); i.hasNext();) {
        if (!((List) i.next()).isEmpty()) {
          return true;
        }
      }
      return false;
    }
  }

  /** The monitor of this broker (exported as a P4Monitor when it is handed to a client). */
  public synchronized P4MonitorInterface getMonitor() {
    if (monitor == null) {
      monitor = new P4Monitor(this);
    }
    return monitor;
  }

  /**
   * The exported objects: key, class, the number of names that publish it, its remote interfaces,
   * and its calls and failed calls.
   */
  public synchronized MonitorObject[] listRemoteObjects() {
    List list = new ArrayList();
    for (Iterator i = objects.values().iterator(); i.hasNext();) {
      P4RemoteObject ro = (P4RemoteObject) i.next();
      int links = 0;
      for (Iterator n = initObjects.values().iterator(); n.hasNext();) {
        if (n.next() == ro) {
          links++;
        }
      }
      long[] counts = (long[]) callCounts.get(Integer.valueOf(ro.info.key));
      Object[] stats = {"calls: " + (counts == null ? 0 : counts[0]), "errors: " + (counts == null ? 0 : counts[1])};
      Object target = (ro.delegate == null) ? ro : ro.delegate;
      list.add(new MonitorObject(ro.info.key, target.getClass().getName(), links, ro.info.stubs, stats));
    }
    return (MonitorObject[]) list.toArray(new MonitorObject[list.size()]);
  }

  /** The connections of clients open at this broker's port. */
  public synchronized ConnectionObject[] listConnections() {
    ConnectionObject[] list = new ConnectionObject[accepted.size()];
    int n = 0;
    for (Iterator i = accepted.values().iterator(); i.hasNext();) {
      Connection c = (Connection) i.next();
      list[n++] = new ConnectionObject(!c.socket.isClosed(), transportType, c.socket.getInetAddress().getHostAddress(), c.socket.getPort(), c.id, 0);
    }
    return list;
  }

  /** Whether the connection of a client with the given id is open. */
  public synchronized boolean isConnectionOpen(int id) {
    Connection c = (Connection) accepted.get(Integer.valueOf(id));
    return c != null && !c.socket.isClosed() && c.socket.isConnected();
  }

  /**
   * Whether the object can be called: exported here when it is this broker's, else its broker
   * takes a connection.
   */
  public boolean ping(Object obj) {
    RemoteObjectInfo info = null;
    if (obj != null && Proxy.isProxyClass(obj.getClass()) && Proxy.getInvocationHandler(obj) instanceof StubImpl) {
      obj = Proxy.getInvocationHandler(obj);
    }
    if (obj instanceof RemoteObjectInfo) {
      info = (RemoteObjectInfo) obj;
    } else if (obj instanceof RemoteRef) {
      info = ((RemoteRef) obj).getObjectInfo();
    } else if (obj instanceof P4RemoteObject) {
      info = ((P4RemoteObject) obj).getInfo();
    } else if (obj instanceof Remote) {
      return getExported((Remote) obj) != null;
    }
    if (info == null) {
      return false;
    }
    if (info.brokerId == brokerId) {
      return localObject(info) != null;
    }
    try {
      release(getConnection(info.host, info.port));
      return true;
    } catch (P4IOException e) {
      log(e, debug);
      return false;
    }
  }

  // ---------------------------------------------------------------- helpers

  static MarshalOutputStream newOutput(ByteArrayOutput b) {
    try {
      return new MarshalOutputStream(b);
    } catch (IOException e) {
      throw new P4RuntimeException("Cannot open a P4 object stream", e);
    }
  }

  static MarshalInputStream newInput(byte[] body) {
    try {
      return new MarshalInputStream(new ByteArrayInputStream(body));
    } catch (IOException e) {
      throw new P4RuntimeException("Cannot read a P4 object stream", e);
    }
  }

  private static Class findClass(String name, ClassLoader loader) {
    try {
      return Class.forName(name, false, loader);
    } catch (ClassNotFoundException e) {
      return null;
    } catch (LinkageError e) {
      return null;
    }
  }

  private static Class findClass(String name, ClassLoader[] loaders) {
    for (int i = 0; i < loaders.length; i++) {
      if (loaders[i] != null) {
        Class c = findClass(name, loaders[i]);
        if (c != null) {
          return c;
        }
      }
    }
    return null;
  }

  private static Object newInstance(Class c) {
    try {
      return c.getDeclaredConstructor().newInstance();
    } catch (Exception e) {
      throw new P4RuntimeException("Cannot make an instance of " + c.getName(), e);
    }
  }

}
