package com.sap.engine.services.wsrm.api.interfaces.common;

import com.sap.engine.interfaces.webservices.esp.ConfigurationContext;
import com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl;
import com.sap.engine.services.webservices.espbase.client.dynamic.impl.DInterfaceInvokerImpl;
import com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy;
import com.sap.engine.services.wsrm.main.RMU;

/**
 * This class allows to choose the action that TU (Transaction Unit) will perform, i.e. confirm
 * or compensate.<br>
 * The user has to mark the next method call as compensate or confirm by using the available methods
 * for that purpose. <br>
 * Repeated call of markNextCallAs(Compensate|Confirm) removes the currently set flag (compensate or
 * confirm) and only the last marked operation will be taken into account.
 */
public class TUCC {

  /**
   * Marks the next call on the specified port as compensate.<br>
   * The specified port can be one of following:
   * com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl
   * com.sap.engine.services.webservices.espbase.client.dynamic.impl.DInterfaceInvokerImpl
   * com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy
   * 
   * @param port - The port on which to call markNextCallAsCompensate.
   */
  public static void markNextCallAsCompensate(Object port) {
    // The flags are cleared again inside the ConfigurationContext overload, so this call repeats
    // that work.
    removeTUCC(port);
    markNextCallAsCompensate(getConfigurationContext(port));
  }

  /**
   * Marks the next call on the specified context as compensate.<br>
   * 
   * @param ctx - the context on which to call "markNextCallAsCompensate".
   */
  public static void markNextCallAsCompensate(ConfigurationContext ctx) {
    removeTUCC(ctx);
    // The flag is stored as the string "true" under "flag:TUCompensate". Readers of the context
    // must use the same key.
    RMU.getContext(ctx).setProperty("flag:TUCompensate", "true");
  }

  /**
   * Marks the next call on the specified port as confirm.<br>
   * The specified port can be one of following:
   * com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl
   * com.sap.engine.services.webservices.espbase.client.dynamic.impl.DInterfaceInvokerImpl
   * com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy
   * 
   * @param port - The port on which to call markNextCallAsConfirm.
   */
  public static void markNextCallAsConfirm(Object port) {
    removeTUCC(port);
    markNextCallAsConfirm(getConfigurationContext(port));
  }

  /**
   * Marks the next call on the specified context as confirm.<br>
   * 
   * @param ctx - the context on which to call "markNextCallAsConfirm".
   */
  public static void markNextCallAsConfirm(ConfigurationContext ctx) {
    removeTUCC(ctx);
    // The flag is stored as the string "true" under "flag:TUConfirm". It is the counterpart of the
    // compensate flag.
    RMU.getContext(ctx).setProperty("flag:TUConfirm", "true");
  }

  /**
   * Removes the previously set marks of the next call on the specified port.<br>
   * The specified port can be one of following:
   * com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl
   * com.sap.engine.services.webservices.espbase.client.dynamic.impl.DInterfaceInvokerImpl
   * com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy
   * 
   * @param port - The port on which to call removeTUCC.
   */
  public static void removeTUCC(Object port) {
    removeTUCC(getConfigurationContext(port));
  }

  /**
   * Remove previous set marks for "compensate" or "confirm" of the next call on the specified
   * configuration context.
   * 
   * @param ctx - the context on which to call "removeTUCC".
   */
  public static void removeTUCC(ConfigurationContext ctx) {
    // Both flags are removed together so that neither action stays pending.
    RMU.getContext(ctx).removeProperty("flag:TUCompensate");
    RMU.getContext(ctx).removeProperty("flag:TUConfirm");
  }

  /**
   * Unlike SequenceInterfaceFactory, a DInterfaceInvokerImpl is first unwrapped to its stub and
   * then handled like the other port types. An unsupported port type yields null, which the
   * callers pass on to RMU.getContext.
   */
  protected static ConfigurationContext getConfigurationContext(Object port) {
    ConfigurationContext result = null;

    if (port == null) {
      throw new IllegalArgumentException("WS logical port parameter object is null");
    }

    if (port instanceof DInterfaceInvokerImpl) {
      // dynamic call support
      port = ((DInterfaceInvokerImpl) port).getStubInstance();
    }

    // These checks are separate ifs, not else-ifs, so the unwrapped invoker stub can still match
    // DynamicStubImpl or JAXWSProxy.
    if (port instanceof DynamicStubImpl) {
      // App specific dynamic proxy (generated from WSDL and JAX-RPC spec) or JAX-WS Dispatch
      result = ((DynamicStubImpl) port)._getConfigurationContext();
    }

    if (port instanceof JAXWSProxy) {
      // app specific dynamic proxy (generated from WSDL and JAX-WS spec)
      result = ((JAXWSProxy) port)._getConfigurationContext();
    }

    return result;
  }
}
