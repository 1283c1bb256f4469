package com.sap.engine.services.webservices.espbase.client.dynamic;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

/**
 * Dynamic view of one service interface, holding its ports and operations and producing invokers
 * bound to a port.
 */
public interface DInterface {
  /**
   * Gets all port names in the interface
   *
   * @return array with port names
   */
  QName[] getPortNames();

  /**
   * Gets the interface name
   *
   * @return the interface name
   */
  QName getInterfaceName();

  /**
   * Gets all operation names in the interface
   *
   * @return array with operation names
   */
  String[] getOperationNames();

  /**
   * Gets all operations in the interface
   *
   * @return array with operations
   */
  DOperation[] getOperations();

  /**
   * Gets operation metadata for a specified operation name
   *
   * @param operationName
   * @return operation metadata
   */
  DOperation getOperation(String operationName);

  /**
   * creates an interface invoker for the default port of the interface (the one its service is
   * configured with)
   *
   * @return an interface invoker
   */
  DInterfaceInvoker getInterfaceInvoker() throws ServiceException;

  /**
   * creates an interface invoker for calling of operations in the interface
   *
   * @return an interface invoker
   */
  DInterfaceInvoker getInterfaceInvoker(QName portName) throws ServiceException;

  /**
   * In case of undeterministic lookup (strings) the latest added port will be used!
   *
   * @param portName requested port name as string
   * @return an interface invoker
   * @throws ServiceException
   */
  DInterfaceInvoker getInterfaceInvoker(String portName) throws ServiceException;

}
