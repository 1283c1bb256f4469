package com.sap.engine.services.log_configurator.admin;

import com.sap.engine.lib.logging.descriptors.LogConfiguration;
import com.sap.engine.lib.logging.descriptors.LogControllerDescriptor;
import com.sap.engine.lib.logging.descriptors.LogDestinationDescriptor;
import com.sap.engine.lib.logging.descriptors.LogFormatterDescriptor;

/**
 * The log configurator service as its shell commands and other services use it (bound in JNDI as
 * "log_configurator"): the log controllers, destinations and formatters in force, looked up by
 * name, and configuration changes applied on this node, with or without storing them.
 */
public interface LogConfigurator {

  public boolean existsLogController(String name);

  public boolean existsLog(String name);

  public boolean existsFormatter(String name);

  /** The log controller's descriptor as in force, null when there is none of that name. */
  public LogControllerDescriptor getLogControllerDescriptor(String name);

  /** The log destination's descriptor as in force, null when there is none of that name. */
  public LogDestinationDescriptor getLogDescriptor(String name);

  /** The formatter's descriptor as in force, null when there is none of that name. */
  public LogFormatterDescriptor getFormatterDescriptor(String name);

  /** Applies the configuration's elements (added or edited) without storing them. */
  public void applyConfiguration(LogConfiguration configuration);

  /** Applies the added or edited elements and the removed ones without storing them. */
  public void applyConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements);

  /** Applies and stores the configuration's elements (added or edited); the new version. */
  public long applyAndStoreConfiguration(LogConfiguration configuration);

  /** Applies and stores the added or edited elements and the removed ones; the new version. */
  public long applyAndStoreConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements);

  /**
   * Applies the added or edited elements and the removed ones (either may be null), storing them
   * when store is true.
   */
  public void modifyConfiguration(LogConfiguration addEditElements, LogConfiguration removedElements, boolean store);
}
