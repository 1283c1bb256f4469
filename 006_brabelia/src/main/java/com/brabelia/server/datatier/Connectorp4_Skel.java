/*
 * Receives remote calls for a Connector over the P4 RMI broker and runs them on the local object.
 * The broker calls dispatch with an operation number, which is the position of the call's
 * signature in the operations array. Each case reads the arguments from the call's input stream in
 * signature order, casts each one or narrows it through the broker, invokes the Connector returned
 * by delegate(), and then writes any result to the call's output stream. The static Class fields
 * are filled by classForName the first time a narrow needs them, and are reused after that.
 */
package com.brabelia.server.datatier;

import com.brabelia.common.queue.WorkerPoolStats;
import com.brabelia.metadata.runtime.api.VirtualDatabaseLoader;
import com.brabelia.platform.security.api.SessionToken;
import com.brabelia.platform.service.api.ServiceBusInterface;
import com.brabelia.platform.service.api.ServiceID;
import com.brabelia.platform.vm.controller.VMControllerID;
import com.brabelia.query.optimizer.capabilities.SourceCapabilities;
import com.brabelia.server.query.dx.AtomicQueryRequest;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Collection;
import java.util.Properties;

public class Connectorp4_Skel extends P4RemoteObject implements Skeleton, Remote{
  /**
   * Created in the constructor; dispatch uses it only to narrow an argument whose plain cast
   * fails.
   */
  public P4ObjectBroker broker;

  /**
   * Each array index is the opnum that dispatch switches on, so index 9 is
   * getQueueStatistics(String) and index 18 is the no-argument overload. The entries here and the
   * case labels in dispatch must be kept in the same order.
   */
  private static final Operation[] operations =
  {                                    
    new Operation("getStartTime()"),
    new Operation("getCurrentState()"),
    new Operation("getVMID()"),
    new Operation("getMetadataLoader(com.brabelia.platform.security.api.SessionToken)"),
    new Operation("getHostname()"),
    new Operation("getServiceType()"),
    new Operation("getStateChangeTime()"),
    new Operation("getID()"),
    new Operation("getCapabilities()"),
    new Operation("getQueueStatistics(java.lang.String)"),
    new Operation("resume()"),
    new Operation("registerRequest(com.brabelia.server.query.dx.AtomicQueryRequest)"),
    new Operation("dieNow()"),
    new Operation("getProperties()"),
    new Operation("suspend()"),
    new Operation("getConnectorID()"),
    new Operation("init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)"),
    new Operation("isAlive()"),
    new Operation("getQueueStatistics()"),
    new Operation("die()")
  };

  /**
   * Interface name returned by getImplemntsObjects.
   */
  private static final String[] _implements = { "com.brabelia.server.datatier.ConnectorInterface" };

  /**
   * These start as null and are set the first time the matching argument needs narrowing, so
   * classForName runs at most once per field while the field stays set.
   */
  static Class sessionTokenClass;
  static Class stringClass;
  static Class atomicQueryRequestClass;
  static Class serviceIDClass;
  static Class propertiesClass;
  static Class serviceBusInterfaceClass;
  
  public Connectorp4_Skel() {
    broker = P4ObjectBroker.init();
  }

  public Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }

  /**
   * An opnum with no matching case leaves the switch without reading or writing anything. Every
   * catch rethrows the exception unchanged, so a failure in the Connector reaches the caller of
   * dispatch as it was thrown.
   */
  public void dispatch(java.rmi.Remote obj, Dispatch call, int opnum)
    throws java.lang.Exception
  {
    // All twenty cases call their method on this delegate, never on obj.
    Connector _this = (Connector)delegate();

    // The input stream is fetched once before the switch, but only cases 3, 9, 11 and 16 read
    // arguments from it.
    java.io.ObjectInput in = call.getInputStream();

    switch (opnum) {
    case 0: // getStartTime()
      try {
        java.util.Date start = _this.getStartTime();
        java.io.ObjectOutput $p4 = call.getOutputStream();
        $p4.writeObject(start);
        $p4.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 1: // getCurrentState()
      try {
        int result = _this.getCurrentState();
        // Primitive results are written with writeInt here and with writeBoolean in isAlive. Every
        // other result is written with writeObject.
        P4ObjectOutput $p3 = call.getOutputStream();
        $p3.writeInt(result);
        $p3.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 2: // getVMID()
      try {
        VMControllerID result = _this.getVMID();
        java.io.ObjectOutput $p6 = call.getOutputStream();
        $p6.writeObject(result);
        $p6.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 3: // getMetadataLoader(com.brabelia.platform.security.api.SessionToken)
      try {
        SessionToken arg0 = null;
        // The argument is read as a plain Object before the typed cast below is tried.
        java.lang.Object param0 = in.readObject();
        try {
          arg0 = (SessionToken)param0;
        }
        catch (ClassCastException cce) {
          // A failed direct cast falls back to broker.narrow with the target Class. The
          // conditional expression returns the cached Class when it is set, or else looks the
          // class up and stores it.
          arg0 = (SessionToken)broker.narrow(param0, (sessionTokenClass != null ? sessionTokenClass : (sessionTokenClass = classForName("com.brabelia.platform.security.api.SessionToken"))));
        }
        VirtualDatabaseLoader result = _this.getMetadataLoader(arg0);
        java.io.ObjectOutput $p9 = call.getOutputStream();
        $p9.writeObject(result);
        $p9.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 4: // getHostname()
      try {
        String result = _this.getHostname();
        java.io.ObjectOutput $p11 = call.getOutputStream();
        $p11.writeObject(result);
        $p11.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 5: // getServiceType()
      try {
        String result = _this.getServiceType();
        java.io.ObjectOutput $p14 = call.getOutputStream();
        $p14.writeObject(result);
        $p14.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 6: // getStateChangeTime()
      try {
        java.util.Date result = _this.getStateChangeTime();
        java.io.ObjectOutput $p17 = call.getOutputStream();
        $p17.writeObject(result);
        $p17.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 7: // getID()
      try {
        ServiceID result = _this.getID();
        java.io.ObjectOutput $p20 = call.getOutputStream();
        $p20.writeObject(result);
        $p20.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 8: // getCapabilities()
      try {
        SourceCapabilities result = _this.getCapabilities();
        java.io.ObjectOutput $p23 = call.getOutputStream();
        $p23.writeObject(result);
        $p23.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 9: // getQueueStatistics(java.lang.String)
      try {
        String arg0 = null;
        java.lang.Object param0 = in.readObject();
        try {
          arg0 = (String)param0;
        }
        catch (ClassCastException cce) {
          // If the narrowed value is not a String, the outer cast still throws ClassCastException,
          // and the catch below rethrows it.
          arg0 = (String)broker.narrow(param0, (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
        }
        WorkerPoolStats result = _this.getQueueStatistics(arg0);
        java.io.ObjectOutput $p26 = call.getOutputStream();
        $p26.writeObject(result);
        $p26.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 10: // resume()
      try {
        _this.resume();
        // For void methods the output stream is fetched but nothing is written or flushed.
        call.getOutputStream();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 11: // registerRequest(com.brabelia.server.query.dx.AtomicQueryRequest)
      try {
        AtomicQueryRequest arg0 = null;
        java.lang.Object param0 = in.readObject();
        try {
          arg0 = (AtomicQueryRequest)param0;
        }
        catch (ClassCastException cce) {
          // The same cast-then-narrow pattern as getMetadataLoader, here cached in
          // atomicQueryRequestClass.
          arg0 = (AtomicQueryRequest)broker.narrow(param0, (atomicQueryRequestClass != null ? atomicQueryRequestClass : (atomicQueryRequestClass = classForName("com.brabelia.server.query.dx.AtomicQueryRequest"))));
        }
        // registerRequest runs only after its single argument has been read and converted.
        _this.registerRequest(arg0);
        call.getOutputStream();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 12: // dieNow()
      try {
        _this.dieNow();
        call.getOutputStream();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 13: // getProperties()
      try {
        java.util.Properties result = _this.getProperties();
        java.io.ObjectOutput $p35 = call.getOutputStream();
        $p35.writeObject(result);
        $p35.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 14: // suspend()
      try {
        _this.suspend();
        call.getOutputStream();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 15: // getConnectorID()
      try {
        ConnectorID result = _this.getConnectorID();
        java.io.ObjectOutput $p41 = call.getOutputStream();
        $p41.writeObject(result);
        $p41.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 16: // init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)
      try {
        ServiceID arg0 = null;
        // Three objects are read in signature order: ServiceID, then Properties, then
        // ServiceBusInterface. Reading them in a different order would hand the wrong object to
        // each cast.
        java.lang.Object param0 = in.readObject();
        try {
          arg0 = (ServiceID)param0;
        }
        catch (ClassCastException cce) {
          arg0 = (ServiceID)broker.narrow(param0, (serviceIDClass != null ? serviceIDClass : (serviceIDClass = classForName("com.brabelia.platform.service.api.ServiceID"))));
        }
        Properties arg1 = null;
        java.lang.Object param1 = in.readObject();
        try {
          arg1 = (Properties)param1;
        }
        catch (ClassCastException cce) {
          arg1 = (Properties)broker.narrow(param1, (propertiesClass != null ? propertiesClass : (propertiesClass = classForName("java.util.Properties"))));
        }
        ServiceBusInterface arg2 = null;
        java.lang.Object param2 = in.readObject();
        try {
          arg2 = (ServiceBusInterface)param2;
        }
        catch (ClassCastException cce) {
          arg2 = (ServiceBusInterface)broker.narrow(param2, (serviceBusInterfaceClass != null ? serviceBusInterfaceClass : (serviceBusInterfaceClass = classForName("com.brabelia.platform.service.api.ServiceBusInterface"))));
        }
        // init is called only after all three arguments have been read and converted. A failure on
        // any one of them throws before init runs.
        _this.init(arg0,arg1,arg2);
        call.getOutputStream();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 17: // isAlive()
      try {
        // The boolean result goes out through P4ObjectOutput.writeBoolean instead of being boxed
        // into an object.
        boolean result = _this.isAlive();
        P4ObjectOutput $p47 = call.getOutputStream();
        $p47.writeBoolean(result);
        $p47.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 18: // getQueueStatistics()
      try {
        // The result is an untyped Collection and is written whole with writeObject.
        Collection result = _this.getQueueStatistics();
        java.io.ObjectOutput $p50 = call.getOutputStream();
        $p50.writeObject(result);
        $p50.flush();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    case 19: // die()
      try {
        _this.die();
        call.getOutputStream();
      }
      catch (java.lang.Exception e) {
        throw e;
      }
      break;
    }
  }

  /**
   * Converts the checked ClassNotFoundException into a NoClassDefFoundError that keeps the
   * original message. This lets the narrowing expressions in dispatch call it without a try block;
   * the error is not an Exception, so the catch blocks in dispatch do not intercept it.
   */
  static Class classForName(String name) {
    try {
      return Class.forName(name);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
