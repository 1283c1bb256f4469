/*
 * A ConfigurationException subtype with its own message id; each constructor forwards unchanged to
 * the matching parent constructor, so ids resolve through the configuration resource bundle.
 */
package com.sap.engine.frame.core.configuration;

/**
 * indicates problems regarding the intersection of configurations
 */
public class ConfigurationIntersectionException extends ConfigurationException{

	public static final String CONFIG_INTERSECTS = "kernel_1720";  
  public ConfigurationIntersectionException(Exception sourceException) {
    super(sourceException);
  }
  
  public ConfigurationIntersectionException(Exception sourceException, String msgId, Object[] params){
	  super(sourceException,msgId,params);
  }

  /**
   * This reaches the parent's (Throwable, String) constructor, so the id is recorded but
   * linkedException stays null.
   */
  public ConfigurationIntersectionException(Exception sourceException, String msgId) {
	  super(sourceException,msgId);
  }
  
  public ConfigurationIntersectionException(String msgId, Object[] params) {
    super (msgId, params);
  }
  
  public ConfigurationIntersectionException(String msgId) {
    super (msgId);
  }
 
  

}
