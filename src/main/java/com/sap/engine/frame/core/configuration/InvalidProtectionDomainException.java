/*
 * A ConfigurationException subtype carrying four message ids; each constructor forwards unchanged
 * to its parent counterpart, which formats the id with any arguments through the configuration
 * resource bundle and records it for getResourceId.
 */
package com.sap.engine.frame.core.configuration;

/**
 * This Exception indicates an error stemming from an invalid protection domain given
 * as argument for some API call.
 */
public class InvalidProtectionDomainException extends ConfigurationException{

  /**
   * use serialVersionUID for interoperability
   */
  private static final long serialVersionUID = -1351752599624295852L;
  
  public static final String INVALID_DOMAIN = "kernel_1700"; 
  public static final String WRONG_DOMAIN_FOR_SINGLE_ENTRY = "kernel_1701";
  public static final String WRONG_DOMAIN_FOR_SINGLE_ENTRY_WITH_CFG = "kernel_1702";
  public static final String WRONG_DOMAIN_FOR_MANY_ENTRIES_WITH_CFG = "kernel_1703";
  
  
  /**
   * The parent's Exception overload is chosen, so no message id is recorded and linkedException
   * stays null.
   */
  public InvalidProtectionDomainException (Exception sourceException) {
	  super (sourceException);
  }
  
  public InvalidProtectionDomainException (Exception sourceException, String msgId) {
	  super (sourceException, msgId);
  }
  
  public InvalidProtectionDomainException (Exception sourceException, String msgId, Object[] args) {
	  super (sourceException, msgId, args);
  }
  
  public InvalidProtectionDomainException (String msgId, Object[] args) {
	  super (msgId, args);
  }
  
  public InvalidProtectionDomainException (String msgId) {
	  super (msgId);
  }
  
}
