/*
 * Holds message-ID strings ejb_6001 to ejb_6009 for failures when a web-service call reaches a
 * bean: link properties, access, parameters, class loading, method lookup and stateful-bean
 * concurrency.
 */
package com.sap.engine.services.ejb.exceptions;

public interface WebServiceExceptionConstants {
  public static final String MISSING_PROPERTY_IN_IMPL_LINK = "ejb_6001";
  public static final String ACCESS_TO_METHOD_DENIED = "ejb_6002";
  public static final String WRONG_METHOD_PARAMETERS = "ejb_6003";
  public static final String NO_CLASSLOADER_FOR_APPLICATION = "ejb_6004";
  public static final String METHOD_NOT_FOUND = "ejb_6005";
  public static final String CANNOT_OBTAIN_COMPONENT_INTERFACE = "ejb_6006";
  public static final String CONCURENT_STATEFULBEAN_USE = "ejb_6007";
  public static final String HTTP_SESSION_IS_NULL = "ejb_6008";
  /**
   * This CLASS_NOT_FOUND is ejb_6009, not the ejb_2240 used by the deployment constants of the
   * same name.
   */
  public static final String CLASS_NOT_FOUND = "ejb_6009";
}
