package com.sap.engine.services.rmi_p4.server;

import com.sap.engine.interfaces.cross.MessageProcessor;
import com.sap.engine.interfaces.cross.ObjectReference;
import com.sap.engine.interfaces.cross.ProtocolProvider;
import com.sap.engine.interfaces.cross.ProviderContainer;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.P4StubSkeletonGenerator;
import com.sap.engine.services.rmi_p4.RemoteObjectInfo;
import com.sap.engine.services.rmi_p4.RemoteRef;
import com.sap.engine.services.rmi_p4.StubBaseInfo;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The P4 protocol of the cross service, registered by the P4 service at its start: the objects
 * that PortableRemoteObject exports, publishes and narrows go to the node's P4 broker, and the
 * cross references of exported objects hold their P4 references, from which a stub (a P4 proxy)
 * is made, which calls the object over P4 once it reaches another VM.
 */
public class P4ProtocolProvider implements ProtocolProvider {

  public static final String NAME = "p4";

  public String getName() {
    return NAME;
  }

  /** P4 stubs and proxies are the references of their objects. */
  public Class getProviderClass() {
    return RemoteRef.class;
  }

  public void setInitialObject(String name, Remote object) {
    P4ObjectBroker broker = P4ObjectBroker.init();
    try {
      broker.setInitialObject(name, broker.loadObject(object));
    } catch (ClassNotFoundException e) {
      throw (P4RuntimeException) broker.getException(1, "p4_0011", e);
    }
  }

  public void removeInitialObject(String name) {
    P4ObjectBroker broker = P4ObjectBroker.init();
    synchronized (broker) {
      broker.initObjects.remove(name);
    }
  }

  /**
   * Exports the object over P4. An object with neither a P4 skeleton nor a remote interface has
   * nothing to call over P4 and stays unexported (as it is when no protocol runs).
   */
  public void exportObject(Remote object, ClassLoader loader) throws RemoteException {
    try {
      P4ObjectBroker.init().loadObject(object);
    } catch (ClassNotFoundException e) {
      P4Logger.getLocation().debugT("not exported over P4: " + e.getMessage());
    }
  }

  public void unexportObject(Remote object) throws NoSuchObjectException {
    P4ObjectBroker.init().disconnect(object);
  }

  public Object narrow(Object object, Class classDefinition) {
    return P4ObjectBroker.init().narrow(object, classDefinition);
  }

  /** The P4 reference of the object (exported when it is not yet), or null when P4 cannot export it. */
  public ObjectReference getObjectReference(Remote object) {
    try {
      return new P4ObjectReference(StubBaseInfo.makeStubBaseInfo(P4ObjectBroker.init().loadObject(object).getObjectInfo()));
    } catch (ClassNotFoundException e) {
      return null;
    }
  }

  /** The sources of the P4 stubs (client support) and skeletons (server support) of the classes, written in the directory. */
  public ProviderContainer generateSupport(Class[] objects, Class[] interfaces, Hashtable properties, String workingDirectory) {
    final Vector client = new Vector();
    final Vector server = new Vector();
    Vector classes = new Vector();
    for (int i = 0; objects != null && i < objects.length; i++) {
      classes.add(objects[i]);
    }
    for (int i = 0; interfaces != null && i < interfaces.length; i++) {
      classes.add(interfaces[i]);
    }
    try {
      for (int i = 0; i < classes.size(); i++) {
        Vector names = new P4StubSkeletonGenerator((Class) classes.get(i), workingDirectory, properties).generate();
        for (int j = 0; j < names.size(); j++) {
          String name = (String) names.get(j);
          (name.endsWith("_Stub") ? client : server).add(name);
        }
      }
    } catch (IOException e) {
      throw new P4RuntimeException("p4_0011: cannot write the P4 support in " + workingDirectory, e);
    }
    return new ProviderContainer() {
      public String[] getClientSupport() {
        return (String[]) client.toArray(new String[client.size()]);
      }

      public String[] getServerSupport() {
        return (String[]) server.toArray(new String[server.size()]);
      }
    };
  }

  /**
   * None: P4 reads its messages on the broker's own port and from the dispatcher (P4SessionProcessor),
   * not through the cross service's connector.
   */
  public MessageProcessor getMessageProcessor() {
    return null;
  }

  /** The cross reference of an object exported over P4: its P4 reference, made into a P4 proxy. */
  static class P4ObjectReference implements ObjectReference {

    private static final long serialVersionUID = 1L;

    private final RemoteObjectInfo info;

    P4ObjectReference(RemoteObjectInfo info) {
      this.info = info;
    }

    /** A P4 proxy of the object's remote interfaces that the loader knows. */
    public Object toObject(ClassLoader loader) {
      Thread thread = Thread.currentThread();
      ClassLoader old = thread.getContextClassLoader();
      if (loader != null) {
        thread.setContextClassLoader(loader);
      }
      try {
        return P4ObjectBroker.init().narrow(info, Remote.class);
      } finally {
        thread.setContextClassLoader(old);
      }
    }
  }

}
