/*
 * Receives remote calls for a subscription service over the P4 RMI transport and runs each one on
 * a local SubscriptionService object. The caller picks a method by the index op, which is that
 * method's position in operations. dispatch reads the arguments from the input stream in parameter
 * order, casting or narrowing object arguments through broker. It then invokes the method on the
 * object from delegate() and writes any result to the output stream. The static class$ fields
 * cache the Class objects that narrowing needs and are filled on first use through class$.
 */
package com.brabelia.server.subscriptions.service;

/**
 * Serves calls as a P4 remote object and Skeleton: getOperations and getImplemntsObjects describe
 * what is offered, and dispatch carries out each call.
 */
public class SubscriptionServicep4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {
  /**
   * Each instance gets its own broker from P4ObjectBroker.init() when it is constructed; in this
   * class it is used only to narrow arguments that fail a direct cast.
   */
  public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();
  /**
   * Array position is the wire contract with callers, so reordering or inserting entries shifts
   * every case in dispatch; the two getQueueStatistics overloads are told apart only by their
   * indexes, 10 and 20.
   */
  private static final java.rmi.server.Operation operations[] = {
    new java.rmi.server.Operation("cancelSubscriptions(com.brabelia.platform.security.api.SessionToken,boolean)"),
    new java.rmi.server.Operation("getStartTime()"),
    new java.rmi.server.Operation("getCurrentState()"),
    new java.rmi.server.Operation("getVMID()"),
    new java.rmi.server.Operation("getSubscriptionsByDuration(int)"),
    new java.rmi.server.Operation("getHostname()"),
    new java.rmi.server.Operation("getServiceType()"),
    new java.rmi.server.Operation("getStatus(com.brabelia.server.serverapi.RequestID)"),
    new java.rmi.server.Operation("getStateChangeTime()"),
    new java.rmi.server.Operation("getID()"),
    new java.rmi.server.Operation("getQueueStatistics(java.lang.String)"),
    new java.rmi.server.Operation("resume()"),
    new java.rmi.server.Operation("cancelSubscription(com.brabelia.server.serverapi.RequestID,boolean)"),
    new java.rmi.server.Operation("getSubscriptionsForSession(com.brabelia.platform.security.api.SessionToken)"),
    new java.rmi.server.Operation("dieNow()"),
    new java.rmi.server.Operation("getProperties()"),
    new java.rmi.server.Operation("suspend()"),
    new java.rmi.server.Operation("init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)"),
    new java.rmi.server.Operation("registerSubscription(com.brabelia.server.serverapi.Request)"),
    new java.rmi.server.Operation("isAlive()"),
    new java.rmi.server.Operation("getQueueStatistics()"),
    new java.rmi.server.Operation("die()"),
    new java.rmi.server.Operation("getAllSubscriptions()")
  };
  /**
   * Names the one remote interface this skeleton serves.
   */
  private static final java.lang.String _implements[] = {
    "com.brabelia.server.subscriptions.service.SubscriptionServiceInterface"
  };
  
  public java.rmi.server.Operation[] getOperations() {
    // Returns the shared static array itself, so a caller that changes an element changes the
    // table for every instance.
    return operations;
  }
  
  public java.lang.String[] getImplemntsObjects() {
    return _implements;
  }
  
  /**
   * Reads op's arguments, calls the implementation and writes the reply; an op outside 0 to 22
   * returns normally without reading or writing anything.
   */
  public void dispatch(java.rmi.Remote implementObject, com.sap.engine.services.rmi_p4.Dispatch disp, int op) throws Exception {
    // The implementation comes from delegate() on every call; if it is not a SubscriptionService,
    // the cast fails before any argument is read.
    com.brabelia.server.subscriptions.service.SubscriptionService implObj = (com.brabelia.server.subscriptions.service.SubscriptionService) delegate();
    // All argument reads below come from this one stream, so each case must consume exactly the
    // values the caller wrote, in the same order.
    com.sap.engine.services.rmi_p4.P4ObjectInput in = (com.sap.engine.services.rmi_p4.P4ObjectInput) disp.getInputStream();
    // Each case number equals the operation's index in operations, e.g. op 7 reads a RequestID and
    // calls getStatus.
    switch(op) {
    case 0: { // cancelSubscriptions(com.brabelia.platform.security.api.SessionToken,boolean)
      try {
        // Object arguments arrive through readObject and are converted to the parameter type
        // afterwards.
        Object obj = in.readObject();
        com.brabelia.platform.security.api.SessionToken token;
        try {
          // A plain cast covers the usual case; a null read from the stream passes the cast and
          // reaches the implementation as null, without narrowing.
          token = (com.brabelia.platform.security.api.SessionToken) obj;
        } catch(java.lang.ClassCastException cce) {
            // When the object is not directly a SessionToken, broker.narrow gets it with the
            // SessionToken class, loaded on first need and then cached; if the narrowed result
            // still is not a SessionToken, the outer cast throws.
            token = (com.brabelia.platform.security.api.SessionToken) broker.narrow(obj, (class$Lcom$brabelia$platform$security$api$SessionToken == null ? (class$Lcom$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$Lcom$brabelia$platform$security$api$SessionToken));
        }
        boolean flag;
        // The boolean is read as a primitive after the token, matching the parameter order of
        // cancelSubscriptions.
        flag = ((java.io.DataInput) in).readBoolean();
        implObj.cancelSubscriptions(token, flag);
        // For a void method the output stream is requested, but nothing is written or flushed.
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        // Any failure in reading, converting or the call itself leaves dispatch unchanged, with
        // nothing written.
        throw e;
      }
    }
    case 1: { // getStartTime()
      try {
        // Object results go through writeObject, so a null Date is written as null rather than
        // failing here.
        java.util.Date result = implObj.getStartTime();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 2: { // getCurrentState()
      try {
        int result = implObj.getCurrentState();
        // An int result is written as a raw four-byte int through DataOutput, not as an object, so
        // the caller must read it the same way.
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        ((java.io.DataOutput) out).writeInt(result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 3: { // getVMID()
      try {
        com.brabelia.platform.vm.controller.VMControllerID result = implObj.getVMID();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 4: { // getSubscriptionsByDuration(int)
      try {
        // The duration is read as a raw int from the stream before the call starts, with no object
        // conversion.
        java.util.List result = implObj.getSubscriptionsByDuration(((java.io.DataInput) in).readInt());
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 5: { // getHostname()
      try {
        java.lang.String result = implObj.getHostname();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 6: { // getServiceType()
      try {
        java.lang.String result = implObj.getServiceType();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 7: { // getStatus(com.brabelia.server.serverapi.RequestID)
      try {
        Object obj = in.readObject();
        com.brabelia.server.serverapi.RequestID requestId;
        try {
          // Same cast-then-narrow conversion as the token in case 0, here for the RequestID.
          requestId = (com.brabelia.server.serverapi.RequestID) obj;
        } catch(java.lang.ClassCastException cce) {
            requestId = (com.brabelia.server.serverapi.RequestID) broker.narrow(obj, (class$Lcom$brabelia$server$serverapi$RequestID == null ? (class$Lcom$brabelia$server$serverapi$RequestID = class$("com.brabelia.server.serverapi.RequestID")) : class$Lcom$brabelia$server$serverapi$RequestID));
        }
        // The returned Request is written as an object, so its class must be serializable over P4
        // for the reply to succeed.
        com.brabelia.server.serverapi.Request result = implObj.getStatus(requestId);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 8: { // getStateChangeTime()
      try {
        java.util.Date result = implObj.getStateChangeTime();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 9: { // getID()
      try {
        com.brabelia.platform.service.api.ServiceID result = implObj.getID();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 10: { // getQueueStatistics(java.lang.String)
      try {
        Object obj = in.readObject();
        java.lang.String name;
        try {
          // Even a String argument goes through the cast-then-narrow path, using its own cached
          // Class.
          name = (java.lang.String) obj;
        } catch(java.lang.ClassCastException cce) {
            name = (java.lang.String) broker.narrow(obj, (class$Ljava$lang$String == null ? (class$Ljava$lang$String = class$("java.lang.String")) : class$Ljava$lang$String));
        }
        // This is the overload that takes a name; the no-argument overload is case 20.
        com.brabelia.common.queue.WorkerPoolStats result = implObj.getQueueStatistics(name);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 11: { // resume()
      try {
        // No arguments are read, so the input stream is left untouched.
        implObj.resume();
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 12: { // cancelSubscription(com.brabelia.server.serverapi.RequestID,boolean)
      try {
        Object obj = in.readObject();
        com.brabelia.server.serverapi.RequestID requestId;
        try {
          requestId = (com.brabelia.server.serverapi.RequestID) obj;
        } catch(java.lang.ClassCastException cce) {
            requestId = (com.brabelia.server.serverapi.RequestID) broker.narrow(obj, (class$Lcom$brabelia$server$serverapi$RequestID == null ? (class$Lcom$brabelia$server$serverapi$RequestID = class$("com.brabelia.server.serverapi.RequestID")) : class$Lcom$brabelia$server$serverapi$RequestID));
        }
        boolean flag;
        // The flag follows the RequestID on the stream, the same layout as case 0 but with a
        // RequestID in front.
        flag = ((java.io.DataInput) in).readBoolean();
        implObj.cancelSubscription(requestId, flag);
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 13: { // getSubscriptionsForSession(com.brabelia.platform.security.api.SessionToken)
      try {
        Object obj = in.readObject();
        com.brabelia.platform.security.api.SessionToken token;
        try {
          token = (com.brabelia.platform.security.api.SessionToken) obj;
        } catch(java.lang.ClassCastException cce) {
            token = (com.brabelia.platform.security.api.SessionToken) broker.narrow(obj, (class$Lcom$brabelia$platform$security$api$SessionToken == null ? (class$Lcom$brabelia$platform$security$api$SessionToken = class$("com.brabelia.platform.security.api.SessionToken")) : class$Lcom$brabelia$platform$security$api$SessionToken));
        }
        java.util.List result = implObj.getSubscriptionsForSession(token);
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 14: { // dieNow()
      try {
        // The output stream is requested only after dieNow returns; if dieNow throws, the
        // exception leaves dispatch instead.
        implObj.dieNow();
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 15: { // getProperties()
      try {
        java.util.Properties result = implObj.getProperties();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 16: { // suspend()
      try {
        implObj.suspend();
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 17: { // init(com.brabelia.platform.service.api.ServiceID,java.util.Properties,com.brabelia.platform.service.api.ServiceBusInterface)
      try {
        // init takes three object arguments read in order serviceId, properties, serviceBus,
        // reusing obj for each read.
        Object obj = in.readObject();
        com.brabelia.platform.service.api.ServiceID serviceId;
        try {
          serviceId = (com.brabelia.platform.service.api.ServiceID) obj;
        } catch(java.lang.ClassCastException cce) {
            serviceId = (com.brabelia.platform.service.api.ServiceID) broker.narrow(obj, (class$Lcom$brabelia$platform$service$api$ServiceID == null ? (class$Lcom$brabelia$platform$service$api$ServiceID = class$("com.brabelia.platform.service.api.ServiceID")) : class$Lcom$brabelia$platform$service$api$ServiceID));
        }
        obj = in.readObject();
        java.util.Properties properties;
        try {
          properties = (java.util.Properties) obj;
        } catch(java.lang.ClassCastException cce) {
            // Properties arguments that are not a Properties object go to broker.narrow with the
            // cached Properties class.
            properties = (java.util.Properties) broker.narrow(obj, (class$Ljava$util$Properties == null ? (class$Ljava$util$Properties = class$("java.util.Properties")) : class$Ljava$util$Properties));
        }
        obj = in.readObject();
        com.brabelia.platform.service.api.ServiceBusInterface serviceBus;
        try {
          serviceBus = (com.brabelia.platform.service.api.ServiceBusInterface) obj;
        } catch(java.lang.ClassCastException cce) {
            serviceBus = (com.brabelia.platform.service.api.ServiceBusInterface) broker.narrow(obj, (class$Lcom$brabelia$platform$service$api$ServiceBusInterface == null ? (class$Lcom$brabelia$platform$service$api$ServiceBusInterface = class$("com.brabelia.platform.service.api.ServiceBusInterface")) : class$Lcom$brabelia$platform$service$api$ServiceBusInterface));
        }
        // init runs only after all three arguments have been read and converted; a failure on any
        // of them means it is not called.
        implObj.init(serviceId, properties, serviceBus);
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 18: { // registerSubscription(com.brabelia.server.serverapi.Request)
      try {
        Object obj = in.readObject();
        com.brabelia.server.serverapi.Request request;
        try {
          // The Request is converted like the other object arguments before registerSubscription
          // receives it.
          request = (com.brabelia.server.serverapi.Request) obj;
        } catch(java.lang.ClassCastException cce) {
            request = (com.brabelia.server.serverapi.Request) broker.narrow(obj, (class$Lcom$brabelia$server$serverapi$Request == null ? (class$Lcom$brabelia$server$serverapi$Request = class$("com.brabelia.server.serverapi.Request")) : class$Lcom$brabelia$server$serverapi$Request));
        }
        implObj.registerSubscription(request);
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 19: { // isAlive()
      try {
        boolean result = implObj.isAlive();
        // The boolean result is written as a raw primitive through DataOutput and then flushed.
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        ((java.io.DataOutput) out).writeBoolean(result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 20: { // getQueueStatistics()
      try {
        // The no-argument overload returns a Collection, written as a single object.
        java.util.Collection result = implObj.getQueueStatistics();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 21: { // die()
      try {
        // Like dieNow, the output stream is requested only when die returns normally.
        implObj.die();
        disp.getOutputStream();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    case 22: { // getAllSubscriptions()
      try {
        // The whole list is written as one object, so its elements go out in the same reply.
        java.util.List result = implObj.getAllSubscriptions();
        com.sap.engine.services.rmi_p4.P4ObjectOutput out = (com.sap.engine.services.rmi_p4.P4ObjectOutput) disp.getOutputStream();
        out.writeObject((java.lang.Object) result);
        out.flush();
        break;
      }
      catch (Exception e) {
        throw e;
      }
    }
    // Unknown op values fall here, and dispatch returns without touching either stream.
    default:
      break;
    }
  }
  // Loads a class by name for the lazily cached class references used when narrowing
  static java.lang.Class class$(java.lang.String className) {
    try {
      return java.lang.Class.forName(className);
    } catch(java.lang.ClassNotFoundException cnfe) {
      // NoClassDefFoundError is an Error, not an Exception, so the catch blocks in dispatch do not
      // catch it, and it leaves dispatch as is.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  
  /**
   * Each cached Class stays null until the first narrowing that needs it, which then stores the
   * result of class$; after that the field is read directly.
   */
  static java.lang.Class class$Lcom$brabelia$platform$security$api$SessionToken;
  /**
   * Shared by cases 7 and 12, so whichever of them narrows first loads the class for both.
   */
  static java.lang.Class class$Lcom$brabelia$server$serverapi$RequestID;
  /**
   * Used only by case 10.
   */
  static java.lang.Class class$Ljava$lang$String;
  /**
   * Used only by case 17, for the serviceId argument.
   */
  static java.lang.Class class$Lcom$brabelia$platform$service$api$ServiceID;
  /**
   * Used only by case 17, for the properties argument.
   */
  static java.lang.Class class$Ljava$util$Properties;
  /**
   * Used only by case 17, for the serviceBus argument.
   */
  static java.lang.Class class$Lcom$brabelia$platform$service$api$ServiceBusInterface;
  /**
   * Used only by case 18.
   */
  static java.lang.Class class$Lcom$brabelia$server$serverapi$Request;
}
