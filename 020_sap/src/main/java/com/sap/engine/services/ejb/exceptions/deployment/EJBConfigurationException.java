/*
 * Subclass of EJBDeploymentException that adds its own message keys and four constructors. Each
 * constructor passes its arguments unchanged to the matching parent constructor, so the message
 * formatter, the stored info, tracing and serialization all behave as in the parent. The class
 * only gives callers a narrower type to throw and catch. The key passed in, not the class, selects
 * the message, and inherited parent keys are accepted too.
 */
package com.sap.engine.services.ejb.exceptions.deployment;

public class EJBConfigurationException extends EJBDeploymentException {
  
  // constants for messages thrown when interaction with the configuration takes place
  public static final String CANNOT_GET_SUBCONFIGURATION = "ejb_2104";
  public static final String CANNOT_GET_CREATE_DELETE_SUBCONFIGURATION = "ejb_2106";
  public static final String EXCEPTION_UPDATE_FILES = "ejb_2107";
  public static final String EXCEPTION_STORING_CRC_INDEX = "ejb_2109";
  public static final String EXCEPTION_DELETING_JARINDEX = "ejb_2110";
  public static final String EXCEPTION_STORING_JARINDEX = "ejb_2111";
  
  public static final String CANNOT_CREATE_SUBCONFIGURATION = "ejb_2128";
  public static final String EXCEPTION_ADD_FILES = "ejb_2129";
  public static final String EXCEPTION_READING_JARINDEX = "ejb_2131";
  public static final String CANNOT_UPDATE_FILE_BY_KEY = "ejb_2146";
  public static final String CANNOT_DELETE_SUBCONFIGURATION = "ejb_2167";
  public static final String CANNOT_WRITE_640_DEPLOYMENT_ENTRY = "ejb_2199";
  public static final String EXCEPTION_EXISTS_SUBCONFIGURATION = "ejb_2184";

  /**
   * ejb_9029 lies outside the ejb_21xx values of the other keys here. The code treats keys only as
   * strings, so the numeric range carries no meaning.
   */
  public static final String EXCEPTION_GET_FILES = "ejb_9029";


  public EJBConfigurationException(String errorKey) {
    super(errorKey);
  }

  public EJBConfigurationException(String errorKey, Throwable throwable) {
    super(errorKey, throwable);
  }

  public EJBConfigurationException(String errorKey, Object[] parameters) {
    super(errorKey, parameters);
  }

  public EJBConfigurationException(String errorKey, Object[] parameters, Throwable throwable) {
    super(errorKey, parameters, throwable);
  }

}
