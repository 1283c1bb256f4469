package com.sap.engine.core.service630.context.core;

import com.sap.engine.core.service630.container.AbstractServiceContainer;
import com.sap.engine.core.service630.container.CoreMonitorImpl;
import com.sap.engine.core.thread.ThreadManager;
import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.core.database.DatabaseContextImpl;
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
 * The kernel as a service sees it: the contexts of the managers the container holds, the thread
 * system over its application thread manager, and the core monitor.
 */
public class CoreContextImpl implements CoreContext {

  private AbstractServiceContainer container;
  private ThreadSystem threadSystem;

  public CoreContextImpl(AbstractServiceContainer container) {
    this.container = container;
  }

  public LoadContext getLoadContext() {
    return container.getLoadContext();
  }

  public ThreadSystem getThreadSystem() {
    if (threadSystem == null) {
      // The application thread manager keeps the context objects and runs the services' threads
      // with them; the system thread manager keeps none (registration gives -1).
      ThreadManager threads = container.getApplicationThreadManager();
      threadSystem = new ThreadSystemImpl(threads != null ? threads : container.getThreadManager());
    }
    return threadSystem;
  }

  public ConfigurationHandlerFactory getConfigurationHandlerFactory() {
    return container.getConfigurationManager();
  }

  public LockingContext getLockingContext() {
    return container.getLockingManager();
  }

  public PoolContext getPoolContext() {
    return container.getPoolManager();
  }

  public ReflectContext getReflectContext() {
    return container;
  }

  public LicensingContext getLicensingContext() {
    return container.getLicensingManager();
  }

  public CoreMonitor getCoreMonitor() {
    return new CoreMonitorImpl(container);
  }

  public DatabaseContext getDatabaseContext() {
    return DatabaseContextImpl.getInstance();
  }

}
