package com.sap.engine.services.webservices.espbase.client.dynamic;

import com.sap.engine.services.webservices.espbase.client.dynamic.content.ObjectFactory;

import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

/**
 * Invokes operations of one interface at run time. The expected order is to get a
 * ParametersConfiguration for the operation, fill in its inputs, call invokeOperation, then read
 * the outputs back from the same configuration.
 */
public interface DInterfaceInvoker {
  /**
   * Creates holder for all input, output and inout parameters of the operation
   *
   * @param operationName
   * @return a parameters configuration
   */
  ParametersConfiguration getParametersConfiguration(String operationName);

  /**
   * Invokes operation
   *
   * @param operationName
   * @param parametersConfiguration - input, output and inout parameters
   * @param objectFactory           - ObjectFactory instance bound to the operation
   */
  void invokeOperation(String operationName,
                       ParametersConfiguration parametersConfiguration,
                       ObjectFactory objectFactory) throws InvocationTargetException, RemoteException;

  /**
   * gets a property (configures parameters for the invocation)
   *
   * @param name property name
   * @return property value
   */
  Object getProperty(String name);

  /**
   * sets a property (configures parameters for the invocation)
   *
   * @param name  property name
   * @param value property value
   */
  void setProperty(String name, Object value);

  /**
   * Starts logging I/O on the net level, if such is supported by the used protocol.
   *
   * @param outgoing - output stream to wich the outgoing messages will be logged or null if outgoing messages should not be logged
   * @param incoming - output stream to wich the incoming messages will be logged or null if incoming messages should not be logged
   */
  void startLogging(OutputStream outgoing, OutputStream incoming);

  /**
   * Stops logging I/O on the net level, if such is supported by the used protocol.
   */
  void stopLogging();

  /**
   * Release cashed instances of clientside provider
   */
  void release();
}
