/*
 * Lets code outside the service lifecycle set up the connector's shared static state. init()
 * creates the resource context and resource set factories once and installs a SimpleTimeoutManager
 * into ConnectorServiceFrame. The setters push the transaction manager, RM repository and RM
 * container registry into the same static fields the service frame fills from engine callbacks.
 * The factory getters return null until init() has completed, so init() must be called first.
 */
package com.sap.engine.services.connector;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.resourceset.ResourceSetFactory;
import com.sap.engine.interfaces.transaction.RMContainerRegistry;
import com.sap.engine.interfaces.transaction.RMRepository;
import com.sap.engine.interfaces.transaction.TransactionManagerExtension;
import com.sap.engine.services.connector.facades.timer.SimpleTimeoutManager;
import com.sap.engine.services.connector.resource.impl.ResourceContextFactoryImpl;
import com.sap.engine.services.connector.resource.impl.ResourceSetFactoryImpl;

public class ConnectorAccessFacade
{
  /**
   * Set only at the end of a successful init(); if a constructor throws, it stays false and the
   * next init() call tries again.
   */
  private static boolean initialized = false;

  private static ResourceContextFactory resourceContextFactory = null;
  private static ResourceSetFactory resourceSetFactory = null;

  /**
   * Initializes the factories and the timeout manager once.
   */
  public static synchronized void init() throws Exception
  {
    // Because init() is synchronized and checks this flag, repeated or concurrent calls create the
    // factories and timeout manager only once, and later calls do nothing.
    if (!initialized)
    {
      SystemProperties.setProperty("server", "true");

      resourceContextFactory = new ResourceContextFactoryImpl();
      resourceSetFactory = new ResourceSetFactoryImpl();
      // Replaces the frame's placeholder timeout manager; ConnectorServiceFrame.serviceStopped
      // puts the placeholder back if a timeout service later stops.
      ConnectorServiceFrame.timeoutManager = new SimpleTimeoutManager();

      initialized = true;
    }
  }

  /**
   * Set Transaction Manager
   */
  public static void setTransactionManager(TransactionManagerExtension transactionManager)
  {
    // Writes the frame's public static field directly, the same field interfaceAvailable sets when
    // the transactionext interface arrives.
    ConnectorServiceFrame.transactionManager = transactionManager;
  }

  /**
   * Set RM Repository
   */
  public static void setRMRepository(RMRepository rmRepository)
  {
    ConnectorServiceFrame.setRMRepository(rmRepository);
  }

  /**
   * Set RM Container Registry
   */
  public static void setRmContainerRegistry(RMContainerRegistry rmContainerRegistry)
  {
    ConnectorServiceFrame.setRmContainerRegistry(rmContainerRegistry);
  }

  /**
   * @return a basic resource context factory for creation of resource contexts
   */
  public static ResourceContextFactory getResourceContextFactory()
  {
    // Before init() has finished this returns null, not an unset factory.
    if (initialized)
    {
      return resourceContextFactory;
    }

    return null;
  }

  /**
   * @return basic resource set factory for creation of resource sets
   */
  public static ResourceSetFactory getResourceSetFactory()
  {
    if (initialized)
    {
      return resourceSetFactory;
    }

    return null;
  }
}
