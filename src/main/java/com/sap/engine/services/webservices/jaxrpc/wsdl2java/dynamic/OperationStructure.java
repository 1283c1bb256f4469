package com.sap.engine.services.webservices.jaxrpc.wsdl2java.dynamic;

import com.sap.engine.services.webservices.jaxrpc.wsdl2java.ServiceParam;

/**
 * The parameters of one operation of a dynamic interface: the dynamic client sets the contents of
 * the input parameters, invokes the operation with this structure, and reads the contents of the
 * output and fault parameters from it.
 */
public class OperationStructure {

  public String operationName;
  public ServiceParam[] inputParams = new ServiceParam[0];
  public ServiceParam[] outputParams = new ServiceParam[0];
  public ServiceParam[] faultParams = new ServiceParam[0];
}
