package com.sap.engine.services.webservices.jaxrpc.wsdl2java.dynamic;

import com.sap.engine.services.webservices.espbase.client.dynamic.content.ObjectFactory;

import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

/**
 * The port of a generic (dynamic) client: the stub generated for the dynamic client implements
 * it, so its operations are listed, described and invoked by name instead of through a service
 * endpoint interface.
 */
public interface DynamicInterface {

  /**
   * The names of the operations of the port.
   */
  String[] _getOpNames();

  /**
   * The parameters of the operation with this name, or null when the port has no such operation.
   */
  OperationStructure _getOpMetadata(String operationName);

  /**
   * Invokes the operation described by the structure: the input parameters come from the factory,
   * which receives the output parameters and the return value.
   */
  void _invoke(OperationStructure operation, ObjectFactory factory) throws InvocationTargetException, RemoteException;
}
