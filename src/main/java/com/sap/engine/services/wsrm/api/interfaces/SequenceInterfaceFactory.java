package com.sap.engine.services.wsrm.api.interfaces;

import com.sap.engine.services.webservices.espbase.client.bindings.DynamicStubImpl;
import com.sap.engine.services.webservices.espbase.client.dynamic.impl.DInterfaceInvokerImpl;
import com.sap.engine.services.webservices.espbase.client.jaxws.core.JAXWSProxy;
import com.sap.engine.services.wsrm.api.impl.SequenceInterfaceImpl;
import com.sap.engine.services.wsrm.api.interfaces.handlers.SequenceInterface;
import com.sap.engine.services.wsrm.common.Trace;

/**
 * Entry point that turns a logical port object into a SequenceInterface. Every supported port type
 * is unwrapped to its own configuration context, so sequence operations act on that port's
 * settings.
 */
public final class SequenceInterfaceFactory {
  public static final String VERSION_ID = "$Id: //tc/ESPExtensions/NW731EXT_08_REL/src/tc~esi~esp~wsrm~srv/_tc~esi~esp~wsrm~srv/java/com/sap/engine/services/wsrm/api/interfaces/SequenceInterfaceFactory.java#1 $";

  private static final Trace TRACE = new Trace(VERSION_ID);

  /**
   * This method creates and returns proper instance of {@link SequenceInterface} based
   * on provided parameter object. Applications can use that instances when it is necessary to: create/terminate
   * sequence or to get technical ID of used to send/receive message sequence etc.
   * 
   * @param port - It is a logical port instance (either {@link DInterfaceInvokerImpl}, {@link DynamicStubImpl}
   * or {@link JAXWSProxy} instance). (Required)
   * @return the proper implementation of {@link SequenceInterface}, or <code>null</code> if the port type is not supported
   */
  public static SequenceInterface getInterface(Object port) {
    // A null port is rejected with an exception, unlike an unsupported type, which yields null.
    if (port == null)
      throw new IllegalArgumentException("WS logical port parameter object is null");

    // The port types are tested in this order and the first match wins. Any other type falls
    // through to a null return rather than an exception, so callers must check the result.
    if (port instanceof DInterfaceInvokerImpl) {
      // dynamic call support
      return new SequenceInterfaceImpl(((DInterfaceInvokerImpl) port)._getConfigurationContext());
    }

    if (port instanceof DynamicStubImpl) {
      // App specific dynamic proxy (generated from WSDL and JAX-RPC spec) or JAX-WS Dispatch
      return new SequenceInterfaceImpl(((DynamicStubImpl) port)._getConfigurationContext());
    }

    if (port instanceof JAXWSProxy) {
      // app specific dynamic proxy (generated from WSDL and JAX-WS spec)
      return new SequenceInterfaceImpl(((JAXWSProxy) port)._getConfigurationContext());
    }
    return null;
  }

}
