package com.sap.engine.services.webservices.espbase.client.bindings.impl;

import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.configuration.BindingData;
import com.sap.engine.services.webservices.espbase.configuration.OperationData;
import com.sap.engine.services.webservices.espbase.configuration.PropertyListType;
import com.sap.engine.services.webservices.espbase.configuration.marshallers.DefaultConfigurationMarshaller;

/**
 * The SOAP transport binding of the client runtime: what it shares with the components that call
 * a port's consumer protocols outside of a call (hibernation).
 */
public class SOAPTransportBinding {

  /**
   * The protocol order of the port's call: the names of its consumer protocols, in the order they
   * are called, as its runtime configuration gives them ({@code protocol-order} of the framework's
   * namespace) - the operation's own when it has one, else the port's; null when none is set.
   */
  public static String _getProtocolOrder(ClientConfigurationContext context) {
    BindingData binding = context.getStaticContext().getRTConfig();
    if (binding == null) {
      return null;
    }
    String operationName = context.getOperationName();
    if (operationName != null) {
      OperationData operation = binding.getOperationData(operationName);
      String order = operation == null ? null : protocolOrder(operation.getSinglePropertyList());
      if (order != null) {
        return order;
      }
    }
    return protocolOrder(binding.getSinglePropertyList());
  }

  private static String protocolOrder(PropertyListType properties) {
    return properties == null ? null : properties.getPropertyValue(DefaultConfigurationMarshaller.PROTOCOLORDER_NS, DefaultConfigurationMarshaller.PROTOCOLORDER_PROPERTY);
  }
}
