package com.sap.engine.services.rmi_p4;

import java.io.IOException;
import java.io.ObjectStreamException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.rmi.Remote;

/**
 * Base of the generated client stubs (..._Stub). The broker makes a stub for a remote reference
 * (P4ObjectBroker.narrow). When the object lives in this VM's broker the stub calls it directly
 * (isLocal, p4remote), copying arguments and results; otherwise each call is sent to the broker
 * that exported the object.
 */
public abstract class StubImpl implements Remote, RemoteRef, Serializable {

  static final long serialVersionUID = 1L;

  /** The object is exported by this VM's broker and is called directly. */
  public transient boolean isLocal;
  /** The exported object, when isLocal. */
  public transient P4RemoteObject p4remote;
  public transient P4ObjectBroker broker;
  protected StubBaseInfo info;
  private transient ClassLoader loader;

  /** Operation names, in the order of the operation numbers. */
  public abstract String[] p4_getOperations();

  void p4_init(StubBaseInfo info, P4ObjectBroker broker) {
    this.info = info;
    this.broker = broker;
    P4RemoteObject local = broker.localObject(info);
    isLocal = (local != null);
    p4remote = local;
  }

  public StubBaseInfo p4_getInfo() {
    return info;
  }

  public RemoteObjectInfo getObjectInfo() {
    return info;
  }

  /** Loader for the classes of the results. */
  public void p4_setClassLoader(ClassLoader loader) {
    this.loader = loader;
  }

  ClassLoader p4_getClassLoader() {
    return (loader != null) ? loader : getClass().getClassLoader();
  }

  public String p4_getConnectionType() {
    return isLocal ? "local" : "P4";
  }

  /** The transport profile of the reference: the host and P4 port of the exporting broker. */
  public String p4_getUnderlyingProfile() {
    return (info == null) ? null : info.host + ":" + info.port;
  }

  public Call p4_newCall(int opnum) {
    return new Call(this, p4_getOperations()[opnum], false);
  }

  public Call p4_newCall(String operation) {
    return new Call(this, operation, false);
  }

  public Call p4_newCall(String operation, boolean optimized) {
    return new Call(this, operation, optimized);
  }

  /** Sends the call and waits for its reply; throws the exception that the remote method threw. */
  public void p4_invoke(Call call) throws Exception {
    broker.sendCall(info, call);
  }

  /** Ends the call. */
  public void p4_done(Call call) {
  }

  /** A copy of the object, as a remote call would give it; remote objects stay themselves. */
  public Object p4_replicate(Object obj) {
    if (obj == null) {
      return null;
    }
    ReplicateOutputStream out = p4_getReplicateOutput();
    return p4_replicateWithStreams(p4_getReplicateInput(out), out, obj);
  }

  public Object p4_replicateWithStreams(ReplicateInputStream in, ReplicateOutputStream out, Object obj) {
    if (obj == null) {
      return null;
    }
    try {
      out.writeObject(obj);
      out.flush();
      return in.readObject();
    } catch (IOException e) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    } catch (ClassNotFoundException e) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    }
  }

  public ReplicateOutputStream p4_getReplicateOutput() {
    try {
      return new ReplicateOutputStream(new ByteArrayOutput(256));
    } catch (IOException e) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    }
  }

  public ReplicateInputStream p4_getReplicateInput(ReplicateOutputStream out) {
    try {
      out.flush();
      ReplicateInputStream in = new ReplicateInputStream(new ByteArrayInput(out.getBuffer()), out);
      in.setClassLoader(p4_getClassLoader());
      return in;
    } catch (IOException e) {
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", e);
    }
  }

  /** Calls the named public method of the object with the given parameter types. */
  public Object p4_invokeReflect(Object obj, String method, Object[] params, Class[] types)
      throws NoSuchMethodException, IllegalAccessException, InvocationTargetException {
    Method m = obj.getClass().getMethod(method, types);
    if (!m.canAccess(obj)) {
      m.setAccessible(true);
    }
    return m.invoke(obj, params);
  }

  /** A stub is sent as the reference it holds. */
  protected Object writeReplace() throws ObjectStreamException {
    return info;
  }

  public String toString() {
    return getClass().getName() + "[" + info + "]";
  }

}
