/*
 * Reads an object graph written by the failover output stream and turns its placeholders back into
 * live objects. resolveObject sees each object read. ReplaceObject constants become EJB stubs,
 * JNDI contexts, a user transaction or the session context, and EntityBeanReference objects become
 * entity references through the EJB serializator. The stateful and stateless session maps start
 * empty for each stream and are filled by the serializator while references are restored; the
 * stateful map is protected so the caller can hand it on after readObject. The SC constant yields
 * null unless setSessionContext was called first.
 */
package com.sap.engine.services.failover.serialization;

import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.ejb.serialization.EJBSerializator;
import com.sap.engine.interfaces.ejb.serialization.StatefulInstanceInputStream;
import com.sap.engine.services.failover.FailoverFrame;
import com.sap.engine.services.failover.exceptions.FailoverIOException;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectStreamClass;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.util.Hashtable;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.naming.NamingException;

public class FailoverInputStream extends StatefulInstanceInputStream{
  private EJBSerializator ejbSerializator =null;

  private ClassLoader appClassLoader = null;
  private Object resSet = null;
  private ComponentExecutionContext componentContext = null;
  private Object sessionContext = null;
  private Hashtable statelessSessionsMap = null;
  protected Hashtable statefulSessionsMap = null;

  public FailoverInputStream(InputStream _inStream, EJBSerializator _ejbSerializator, ClassLoader _classLoader, ComponentExecutionContext _componentContext) throws IOException {
    super(_inStream);
    // Without this call, resolveObject is never invoked for the objects read.
    enableResolveObject(true);
    ejbSerializator = _ejbSerializator;
    appClassLoader = _classLoader;
    componentContext = _componentContext;
    statelessSessionsMap = new Hashtable();
    statefulSessionsMap = new Hashtable();
  }

  //Overriding for loading classes with application classloader
  public Class resolveClass(ObjectStreamClass objClass) throws IOException, ClassNotFoundException {
    try {
      // Tries the application loader first so application classes resolve, then falls back to
      // Class.forName, which uses this class's own loader.
      return appClassLoader.loadClass(objClass.getName());
    } catch (ClassNotFoundException ex){
      return Class.forName(objClass.getName());
    }
  }

  /**
   * Holds the java.rmi.Remote class, filled on first use inside resolveObject.
   */
  private static Class remoteInterfaceClass;

  public Object resolveObject(Object obj) throws IOException {
    if (obj instanceof ReplaceObject) {
      String str = ((ReplaceObject) obj).getConstant();
      // Session EJB constants are 'EJB' followed by the bean id; for example 'EJBabc' passes 'abc'
      // to restoreReference together with both session maps.
      if (str.startsWith("EJB")) {
        try {
          //TODO should be check if is correct to use java.rmi.Remote assignable classes
          Object _ejb = ejbSerializator.restoreReference(str.substring("EJB".length()), statefulSessionsMap, statelessSessionsMap);
          Class ejbClass = _ejb.getClass();
          Class[] classes = ejbClass.getInterfaces();
          Class ejbInterface= null;
          // Scans every implemented interface; when several extend Remote, the last one in
          // getInterfaces order wins.
          for (int i=0; i< classes.length; i++){
            if (((remoteInterfaceClass == null)? (remoteInterfaceClass = classForName("java.rmi.Remote")) : remoteInterfaceClass).isAssignableFrom(classes[i])) {
              ejbInterface = classes[i];
            }
          }
          //if there is no remote interface for the deserialized ejb then the implementation is returned as is
          if (ejbInterface == null) {
            FailoverFrame.traceInfo("Cannot find remote interface of {0}.", new String[]{_ejb.getClass().getName()});
            return _ejb;
          } else {
            try {
              // Round-trips the bean through the P4 broker: it exports it as a remote object,
              // turns that into bytes, reads a stub back and narrows it to the interface found
              // above, so the graph gets a stub rather than the implementation.
              P4ObjectBroker broker = P4ObjectBroker.init();
              P4RemoteObject res = broker.loadObject((Remote) _ejb);
              byte[] bytes = broker.objectToByteArr(res);
              return broker.narrow(broker.byteArrayToObject(bytes), ejbInterface);
            } catch (Exception exc) {
              // Any broker failure is wrapped in a FailoverIOException and thrown out of
              // readObject.
              throw new FailoverIOException("failover_0001", exc);
            }
          }
        } catch (RemoteException ex) {
          throw new FailoverIOException("failover_0002", ex);
        }
      } else  {
        // Constants without the EJB prefix go to replaceString, which returns unknown ones as the
        // plain string.
        return replaceString(str);
      }
    } else if (obj instanceof EntityBeanReference) {
      // Entity references are rebuilt from id and primary key, then take the same interface search
      // and broker round-trip as session EJBs.
      Object _e = ejbSerializator.restoreEntityReference(((EntityBeanReference) obj).getId(), ((EntityBeanReference) obj).getPk());
      Class ejbClass = _e.getClass();
      Class[] classes = ejbClass.getInterfaces();
      Class ejbInterface= null;
      for (int i=0; i< classes.length; i++){
        if (((remoteInterfaceClass == null)? (remoteInterfaceClass = classForName("java.rmi.Remote")) : remoteInterfaceClass).isAssignableFrom(classes[i])) {
          ejbInterface = classes[i];
        }
      }

      if (ejbInterface == null) {
        FailoverFrame.traceInfo("Cannot find remote interface of {0}.", new String[]{_e.getClass().getName()});
        return _e;
      } else {
        try {
          P4ObjectBroker broker = P4ObjectBroker.init();
          P4RemoteObject res = broker.loadObject((Remote) _e);
          byte[] bytes = broker.objectToByteArr(res);
          return broker.narrow(broker.byteArrayToObject(bytes), ejbInterface);
        } catch (Exception exc) {
          throw new FailoverIOException("failover_0001", exc);
        }
      }
    } else {
      // Objects that are neither placeholder pass through unchanged.
      return obj;
    }
  }

  public void setSessionContext(Object _sessionContext){
    sessionContext = _sessionContext;
  }

  /**
   * Stores the object that the JNDI helpers install through componentContext.setCurrentState.
   */
  public void setComponentExecutionContext(Object _resSet){
    resSet = _resSet;
  }

  private Object replaceString(String str) throws IOException {
    // Matching is by prefix, so 'JNDI_CTXjava:comp/env' takes the second branch and looks up
    // 'java:comp/env'.
    if (str.startsWith("JNDI_INT")) {
      return obtainJNDIInitialContext();
    } else if (str.startsWith("JNDI_CTX")) {
      return obtainJNDIContext(str.substring("JNDI_CTX".length()));
    } else if (str.startsWith("UT")) {
      return obtainUserTransaction();
    } else if (str.startsWith("SC")) {
      return sessionContext;
    } else {
      return str;
    }
  }


  private Object obtainJNDIInitialContext() throws IOException {
    // Switches the component context to the stored object while the InitialContext is built; the
    // finally block puts back the previous state even when creation fails.
    Object oldRes = componentContext.setCurrentState(resSet);
    try {
      return new InitialContext();
    } catch (NamingException nameEx) {
      throw new FailoverIOException("failover_0003", nameEx);
    } finally {
      componentContext.setCurrentState(oldRes);
    }
  }

  private Object obtainJNDIContext(String contextName) throws IOException {
    // Same state swap as above, so the lookup runs under the stored object and the old state
    // always returns afterwards.
    Object oldRes = componentContext.setCurrentState(resSet);
    try {
      return new InitialContext().lookup(contextName);
    } catch (NamingException nameEx) {
      throw new FailoverIOException("failover_0004", nameEx);
    } finally {
      componentContext.setCurrentState(oldRes);
    }
  }

  private Object obtainUserTransaction() throws IOException {
    // Looks up UserTransaction through an explicit context factory and the domain property, with
    // no component state swap.
    Properties p =  new Properties();
      p.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      p.put("domain", "true");
    try {
      return new InitialContext(p).lookup("UserTransaction");
    } catch (NamingException ne) {
      throw new FailoverIOException("failover_0005", ne);
    }
  }

  /**
   * Turns a missing class into an Error so callers need no checked handling; here it loads
   * java.rmi.Remote.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
