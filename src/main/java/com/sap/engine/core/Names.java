/*
 * Holds string constants: the name that identifies each core manager, the kernel component name,
 * and a support component for each manager plus one for the kernel as a whole.
 */
package com.sap.engine.core;

public class Names {
  
  public static final String LOG_MANAGER = "LogManager";
  public static final String POOL_MANAGER = "PoolManager";
  public static final String APPLICATION_THREAD_MANAGER = "ApplicationThreadManager";
  public static final String THREAD_MANAGER = "ThreadManager";
  public static final String CLUSTER_MANAGER = "ClusterManager";
  public static final String CACHE_MANAGER = "CacheManager";
  public static final String CLASSLOADER_MANAGER = "ClassLoaderManager";
  public static final String LOCKING_MANAGER = "LockingManager";
  public static final String DATABASE_MANAGER = "DatabaseManager";
  public static final String CONFIGURATION_MANAGER = "ConfigurationManager";
  public static final String LICENSING_MANAGER = "LicensingManager";
  public static final String SESSION_MANAGER = "SessionManager";
  public static final String SERVICE_MANAGER = "ServiceManager";
    
  /**
   * Passed with KERNEL_CSN_COMPONENT when creating a logging Location, as
   * ManagerShellCommandsRepositoryImpl does.
   */
  public static final String KERNEL_DC_NAME = "kernel.sda";
  
  /**
   * Several managers share the same component value, for example the pool, thread and locking
   * managers, so these values are not unique keys. A component cannot be mapped back to a single
   * manager.
   */
  public static final String LOG_MANAGER_CSN_COMPONENT = "BC-JAS-ADM-LOG";
  public static final String POOL_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  public static final String APPLICATION_THREAD_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  public static final String THREAD_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  public static final String CLUSTER_MANAGER_CSN_COMPONENT = "BC-JAS-COR-CLS";
  public static final String CACHE_MANAGER_CSN_COMPONENT = "BC-JAS-COR-CSH";
  public static final String CLASSLOADER_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  public static final String LOCKING_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  public static final String DATABASE_MANAGER_CSN_COMPONENT = "BC-JAS-PER";
  public static final String CONFIGURATION_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  public static final String LICENSING_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  public static final String SESSION_MANAGER_CSN_COMPONENT = "BC-JAS-COR-SES";
  public static final String SERVICE_MANAGER_CSN_COMPONENT = "BC-JAS-COR";
  
  public static final String KERNEL_CSN_COMPONENT = "BC-JAS-COR";

}
