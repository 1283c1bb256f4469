/*
 * Contract for checking access to an MBean member by class, object name and method, configured
 * through a context map.
 */
package com.sap.engine.services.jmx;

import java.util.Map;

import javax.management.ObjectName;

public interface JmxAuthorization {

  static final String CONTEXT_ELEMENT_FALLBACK_AUTHORIZATION = "engine_authorization";

  void checkMBeanPermission(Class clazz, String className, String member, ObjectName objectName, String method);

  void setContext(Map context);
}
