package com.sap.engine.frame.core;

import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.database.DatabaseContext;
import com.sap.engine.frame.core.licensing.LicensingContext;
import com.sap.engine.frame.core.load.LoadContext;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.monitor.CoreMonitor;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.core.reflect.ReflectContext;
import com.sap.engine.frame.core.thread.ThreadSystem;

/**
 * Gives a service the kernel's managers: class loading, threads, configuration, locking, pools
 * and the monitor of the kernel.
 */
public interface CoreContext {

  public LoadContext getLoadContext();

  public ThreadSystem getThreadSystem();

  public ConfigurationHandlerFactory getConfigurationHandlerFactory();

  public LockingContext getLockingContext();

  public PoolContext getPoolContext();

  public ReflectContext getReflectContext();

  public LicensingContext getLicensingContext();

  public CoreMonitor getCoreMonitor();

  /**
   * @return the data sources of the node
   */
  public DatabaseContext getDatabaseContext();
}
