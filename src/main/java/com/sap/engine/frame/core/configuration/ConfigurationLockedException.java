/*
 * A ConfigurationException subtype adding three message ids; every constructor delegates
 * unchanged, so ids resolve through the configuration resource bundle and the id-taking ones
 * record it for getResourceId.
 */
package com.sap.engine.frame.core.configuration;

public class ConfigurationLockedException extends ConfigurationException {

  private static final long serialVersionUID = 8956271766151160939L;
  
  public static final String CONFIG_ALREADY_LOCKED = "kernel_1670";
  
  public static final String CONFIG_LOCKED_FOR_UPGRADE = "kernel_1671";
  
  public static final String CONFIG_ALREADY_LOCKED_WITH_LOCK = "kernel_1672";
  
  
  public ConfigurationLockedException(String msgId) {
    super(msgId);
  }
  
  public ConfigurationLockedException(String msgId, Object[] params) {
    super(msgId, params);
  }
  
  /**
   * An Exception argument goes to the parent's Exception overload, which leaves linkedException
   * null.
   */
  public ConfigurationLockedException(Exception ex) {
    super(ex);
  }
  
  public ConfigurationLockedException(Exception ex, String msgId) {
    super(ex, msgId);
  }

  
  public ConfigurationLockedException(Exception ex, String msgId, Object[] params) {
    super(ex, msgId, params);
  }

  
}
