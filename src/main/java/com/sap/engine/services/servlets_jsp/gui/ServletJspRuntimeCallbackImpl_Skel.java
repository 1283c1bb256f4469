/*
 * Receives incoming remote calls for ServletJspRuntimeCallbackImpl and turns each into a direct
 * method call. The remote layer asks for the operation list and the implemented interface names,
 * then calls dispatch with the target object, the call and an operation number that indexes the
 * operations array. dispatch reads the two arguments from the call's input stream in declaration
 * order and converts them to the declared types. It then invokes the matching method and fetches
 * the call's output stream, writing nothing to it, as every method returns void.
 */
package com.sap.engine.services.servlets_jsp.gui;

import java.rmi.Remote;

/*

  Skeleton class for com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallbackImpl
 */
public class ServletJspRuntimeCallbackImpl_Skel implements com.sap.engine.services.rmi_p4.Skeleton {

  /**
   * Each skeleton instance takes its broker from P4ObjectBroker.init(). The broker is used only to
   * narrow arguments that do not cast directly.
   */
  public com.sap.engine.services.rmi_p4.P4ObjectBroker broker = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();
 
   
  /**
   * The position of each entry fixes its operation number in dispatch: 0 is appStopped, 1
   * removeApp, 2 update and 3 appStarted. Reordering this array without changing the switch cases
   * would call the wrong method.
   */
  private static final java.rmi.server.Operation operations[] = { 
new java.rmi.server.Operation("appStopped(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"), new java.rmi.server.Operation("removeApp(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"), new java.rmi.server.Operation("update(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)"), new java.rmi.server.Operation("appStarted(java.lang.String,com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface)")};

  private static final java.lang.String interfaces[] = { "com.sap.engine.services.servlets_jsp.gui.ServletJspRuntimeCallback" };

  /**
   * Class objects filled in by classForName the first time a narrow needs them. The
   * check-then-assign is not synchronized, so two threads may each look up the class before one
   * assignment remains.
   */
  static Class stringClass;
  static Class servletAndJspRuntimeInterfaceClass;

  /* (non-Javadoc)
 * @see com.sap.engine.services.rmi_p4.Skeleton#getOperations()
 */
public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  /* (non-Javadoc)
 * @see com.sap.engine.services.rmi_p4.Skeleton#getImplemntsObjects()
 */
public java.lang.String[] getImplemntsObjects() {
    return interfaces;
  }

  /* (non-Javadoc)
 * @see com.sap.engine.services.rmi_p4.Skeleton#dispatch(java.rmi.Remote, com.sap.engine.services.rmi_p4.Dispatch, int)
 */
public void dispatch(Remote __p__, com.sap.engine.services.rmi_p4.Dispatch call, int __opnum__) throws Exception {
    // The target must be a ServletJspRuntimeCallbackImpl; any other Remote makes this cast throw
    // ClassCastException before any argument is read.
    ServletJspRuntimeCallbackImpl impl = (ServletJspRuntimeCallbackImpl) __p__;
    com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
    // An operation number outside 0 to 3 matches no case, so the method returns without reading
    // arguments or invoking anything.
    switch (__opnum__) {
    case 0:
      try {
        java.lang.String param0;
        // The reads must follow the declared parameter order, name first and runtime interface
        // second, because the arguments are taken from the stream one after another.
        Object __a0__ = in.readObject();
        // If the object read is not directly a String, the broker is asked to narrow it to the
        // String class. A null read passes the cast unchanged and reaches the method as null.
        try { param0 = (java.lang.String) __a0__;}
        catch (ClassCastException __e__) { param0 = (java.lang.String) broker.narrow(__a0__, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);}
        com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface param1;
        Object __a1__ = in.readObject();
        try { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) __a1__;}
        catch (ClassCastException __e__) { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(__a1__, servletAndJspRuntimeInterfaceClass==null?(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface")):servletAndJspRuntimeInterfaceClass);}
        impl.appStopped(param0,param1);
        // The output stream is fetched but not written to, since appStopped returns void. The
        // surrounding catch rethrows any exception unchanged to the caller of dispatch.
        call.getOutputStream();
      } catch (Exception e) {throw e;}
      break;
    // Cases 1 to 3 repeat the same read, narrow and invoke sequence for removeApp, update and
    // appStarted.
    case 1:
      try {
        java.lang.String param0;
        Object __a0__ = in.readObject();
        try { param0 = (java.lang.String) __a0__;}
        catch (ClassCastException __e__) { param0 = (java.lang.String) broker.narrow(__a0__, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);}
        com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface param1;
        Object __a1__ = in.readObject();
        try { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) __a1__;}
        catch (ClassCastException __e__) { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(__a1__, servletAndJspRuntimeInterfaceClass==null?(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface")):servletAndJspRuntimeInterfaceClass);}
        impl.removeApp(param0,param1);
        call.getOutputStream();
      } catch (Exception e) {throw e;}
      break;
    case 2:
      try {
        java.lang.String param0;
        Object __a0__ = in.readObject();
        try { param0 = (java.lang.String) __a0__;}
        catch (ClassCastException __e__) { param0 = (java.lang.String) broker.narrow(__a0__, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);}
        com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface param1;
        Object __a1__ = in.readObject();
        try { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) __a1__;}
        catch (ClassCastException __e__) { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(__a1__, servletAndJspRuntimeInterfaceClass==null?(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface")):servletAndJspRuntimeInterfaceClass);}
        impl.update(param0,param1);
        call.getOutputStream();
      } catch (Exception e) {throw e;}
      break;
    case 3:
      try {
        java.lang.String param0;
        Object __a0__ = in.readObject();
        try { param0 = (java.lang.String) __a0__;}
        catch (ClassCastException __e__) { param0 = (java.lang.String) broker.narrow(__a0__, stringClass==null?(stringClass=classForName("java.lang.String")):stringClass);}
        com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface param1;
        Object __a1__ = in.readObject();
        try { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) __a1__;}
        catch (ClassCastException __e__) { param1 = (com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface) broker.narrow(__a1__, servletAndJspRuntimeInterfaceClass==null?(servletAndJspRuntimeInterfaceClass=classForName("com.sap.engine.services.servlets_jsp.ServletAndJspRuntimeInterface")):servletAndJspRuntimeInterfaceClass);}
        impl.appStarted(param0,param1);
        call.getOutputStream();
      } catch (Exception e) {throw e;}
      break;
    }
  }

  static Class classForName(String cname) {
    try {
    // A missing class is reported as a NoClassDefFoundError carrying the original message. Because
    // it is an Error, the catch of Exception in dispatch does not intercept it.
    return Class.forName(cname);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
