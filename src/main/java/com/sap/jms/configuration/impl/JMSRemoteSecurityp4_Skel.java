/*
 * Receives remote calls for a JMSRemoteSecurity object and runs them on the local delegate.
 * dispatch takes an operation number and reads each argument from the call's input stream in
 * declaration order. It casts each argument, falling back to broker narrowing when a plain cast
 * fails, then invokes the matching method. Finally it opens the reply stream, with nothing written
 * because every operation returns void. Class objects used for narrowing are looked up on first
 * need and cached in static fields.
 */
package com.sap.jms.configuration.impl;

public class JMSRemoteSecurityp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject
   implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote {

  public com.sap.engine.services.rmi_p4.P4ObjectBroker broker   = com.sap.engine.services.rmi_p4.P4ObjectBroker.init();

  /**
   * The position of each signature is the opnum that dispatch switches on, so reordering this
   * array breaks the mapping: 0 is checkAuthentication, 1 registerManagementListener, 2
   * initConnectionPort.
   */
  private static final java.rmi.server.Operation[] operations = {
    new java.rmi.server.Operation("checkAuthentication(java.lang.String,char[])"),
    new java.rmi.server.Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
    new java.rmi.server.Operation("initConnectionPort(com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory)")
  };

  private static final String[] _implements = {
    "com.sap.jms.configuration.JMSRemoteSecurityInterface"
  };

  public java.rmi.server.Operation[] getOperations() {
    return operations;
  }

  public String[] getImplemntsObjects() {
    return _implements;
  }


  public void  dispatch(java.rmi.Remote         remote,
                        com.sap.engine.services.rmi_p4.Dispatch _call,
                        int                     opnum)
                        throws Exception {

    // The delegate must be a JMSRemoteSecurity, otherwise a ClassCastException is thrown before
    // any argument is read.
    JMSRemoteSecurity impl = (JMSRemoteSecurity)this.delegate();
    com.sap.engine.services.rmi_p4.P4ObjectInput in = _call.getInputStream();

      // An opnum outside 0 to 2 matches no case, so the call does nothing and no reply stream is
      // opened.
      switch(opnum) {
    case 0: {
      try {
        //reading parameters
        java.lang.String param0;
        // Arguments must be read in the order the caller wrote them: the string first, then the
        // char array.
        Object obj0 = in.readObject();
        try {
          param0 = (java.lang.String)obj0;
        } catch (ClassCastException _cce) {
          // When the received object is not directly a String, the broker narrows it; the String
          // class is looked up once and kept in stringClass.
          param0 = (java.lang.String)broker.narrow(obj0,
          stringClass == null ? stringClass = classForName("java.lang.String") : stringClass);
        }
        char[] param1;
        Object obj1 = in.readObject();
        try {
          param1 = (char[])obj1;
        } catch (ClassCastException _cce) {
          param1 = (char[])broker.narrow(obj1,
          charArrayClass == null ? charArrayClass = classForName("[C") : charArrayClass);
        }
        //invocation of local method
        impl.checkAuthentication(param0,param1);
        //create reply
        _call.getOutputStream();
      } catch (Exception _x) {
        throw _x;
      }
    } break;

    case 1: {
      try {
        //reading parameters
        com.sap.engine.frame.state.ManagementListener param0;
        Object obj0 = in.readObject();
        try {
          param0 = (com.sap.engine.frame.state.ManagementListener)obj0;
        } catch (ClassCastException _cce) {
          param0 = (com.sap.engine.frame.state.ManagementListener)broker.narrow(obj0,
          managementListenerClass == null ? managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener") : managementListenerClass);
        }
        //invocation of local method
        impl.registerManagementListener(param0);
        //create reply
        _call.getOutputStream();
      } catch (Exception _x) {
        throw _x;
      }
    } break;

    case 2: {
      try {
        //reading parameters
        com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory param0;
        Object obj0 = in.readObject();
        try {
          param0 = (com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory)obj0;
        } catch (ClassCastException _cce) {
          param0 = (com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory)broker.narrow(obj0,
          configurationHandlerFactoryClass == null ? configurationHandlerFactoryClass = classForName("com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory") : configurationHandlerFactoryClass);
        }
        //invocation of local method
        impl.initConnectionPort(param0);
        //create reply
        _call.getOutputStream();
      } catch (Exception _x) {
        throw _x;
      }
    } break;

    } //switch
  }//dispatch

  static Class stringClass;
  static Class charArrayClass;
  static Class managementListenerClass;
  static Class configurationHandlerFactoryClass;
  /**
   * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so the lookup can sit
   * inside the conditional expressions in dispatch without a checked exception.
   */
  static Class classForName(String pName) {
    try {
      return Class.forName(pName);
    } catch (ClassNotFoundException _x) {
      throw new NoClassDefFoundError(_x.getMessage());
    }
  }
}
