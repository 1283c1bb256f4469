/*
 * Holds only public static final String constants, each naming a manager; the class has no methods
 * or state. Being compile-time constants, the values are inlined by Java into any code that reads
 * them, so such code must be recompiled if a value here changes.
 */
package com.sap.engine.core;

/**
 * This class is a container for constants that used as managers names.
 */
public class Names {

  public static final String LOG_MANAGER = "LogManager";
  
  public static final String THREAD_MANAGER = "ThreadManager";
  
  public static final String TIMEOUT_MANAGER = "TimeoutManager";

  public static final String MEMORY_MANAGER = "MemoryManager";

  public static final String CLUSTER_MANAGER = "ClusterManager";

  public static final String SHELL_MANAGER = "ShellManager";

  public static final String CLASSLOADER_MANAGER = "ClassLoaderManager";

  public static final String IPVERIFICATION_MANAGER = "IpVerificationManager";

  /**
   * This and LOCKING_MANAGER below are distinct constants with different values, so using one in
   * place of the other names a different manager.
   */
  public static final String LOCK_MANAGER = "LockManager";

  public static final String LOCKING_MANAGER = "LockingManager";

  public static final String CONFIGURATION_MANAGER = "ConfigurationManager";

  public static final String DISPATCHER_THREAD_MANAGER = "DispatcherThreadManager";

  public static final String LICENSING_MANAGER = "LicensingManager";

  public static final String SWAP_MANAGER = "SwapManager";

  public static final String SERVICE_MANAGER = "ServiceManager";

  public static final String APPLICATION_THREAD_MANAGER = "ApplicationThreadManager";

  public static final String SERVICE_DISP_MANAGER = "ServiceDispManager";
  
  public static final String PORTS_MANAGER = "PortsManager";
  
  public static final String POOL_MANAGER = "PoolManager";

  public static final String POLICY_MANAGER = "PolicyManager";
  
}
