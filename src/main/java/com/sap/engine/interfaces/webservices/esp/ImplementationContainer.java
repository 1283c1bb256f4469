package com.sap.engine.interfaces.webservices.esp;

import java.lang.reflect.InvocationTargetException;

import com.sap.engine.interfaces.webservices.runtime.EventObject;
import com.sap.engine.interfaces.webservices.runtime.RuntimeProcessException;

/**
 * A container that holds web service endpoint implementations (for instance enterprise beans)
 * and invokes them for the web service runtime.
 */
public interface ImplementationContainer {

  String getImplementationID();

  ClassLoader getImplementationLoader(ConfigurationContext context) throws RuntimeProcessException;

  Object invokeMethod(String methodName, Class[] argumentsClasses, Object[] arguments, ConfigurationContext context)
      throws RuntimeProcessException, InvocationTargetException;

  void notify(EventObject event, ConfigurationContext context) throws RuntimeProcessException;
}
