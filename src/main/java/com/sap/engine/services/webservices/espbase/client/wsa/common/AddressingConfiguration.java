package com.sap.engine.services.webservices.espbase.client.wsa.common;

import javax.xml.namespace.QName;

import com.sap.engine.services.webservices.espbase.client.bindings.ClientConfigurationContext;
import com.sap.engine.services.webservices.espbase.mappings.InterfaceMapping;
import com.sap.engine.services.webservices.espbase.mappings.OperationMapping;

/**
 * The WS-Addressing settings of a client call that follow from the port's configuration.
 */
public class AddressingConfiguration {

  /**
   * The action of the request of the operation called. When useSOAPAction is set and the
   * operation has a SOAP action, that is the action; else the WS-Addressing default: the port
   * type's namespace, the port type name and the input name, joined by '/' (the input name is the
   * operation name, with "Request" after it for a request-response operation).
   */
  public static String getDefaultRequestAction(ClientConfigurationContext ctx, boolean useSOAPAction) {
    InterfaceMapping iMapping = ctx.getStaticContext().getInterfaceData();
    OperationMapping oMapping = iMapping.getOperationByJavaName(ctx.getOperationName());
    if (useSOAPAction) {
      String soapAction = oMapping.getProperty(OperationMapping.SOAP_ACTION);
      if (soapAction != null && soapAction.length() > 0) {
        return soapAction;
      }
    }
    QName portType = iMapping.getPortType();
    String namespace = portType.getNamespaceURI();
    if (!namespace.endsWith("/")) {
      namespace = namespace + "/";
    }
    String inputName = oMapping.getWSDLOperationName();
    if (!OperationMapping.MEP_ONE_WAY.equals(oMapping.getProperty(OperationMapping.OPERATION_MEP))) {
      inputName = inputName + "Request";
    }
    return namespace + portType.getLocalPart() + "/" + inputName;
  }
}
