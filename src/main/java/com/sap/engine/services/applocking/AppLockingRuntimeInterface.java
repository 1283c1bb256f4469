package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.locking.test.TestResult;

import java.rmi.Remote;
import java.util.Properties;

/**
 * Management and runtime interface of the service. It is registered with the object registry and
 * as a management interface, and is exposed as java.rmi.Remote.
 */
public interface AppLockingRuntimeInterface extends ManagementInterface, LockingConstants, Remote {

  /**
   * Keys used in the Properties returned by getLifetimeDescriptionsAsProperties and
   * getTimeStatisticsEntriesAsProperties.
   */
  public static final String TYPE="type";
  public static final String OWNER="owner";
  public static final String USER="user";
	public static final String CREATION_TIME="creationtime";
  public static final String CHANGE_TIME="changetime";
  public static final String LIFETIME="lifetime";
  public static final String TS_DESCR="ts_descr";
  public static final String TS_MIN="ts_min";
  public static final String TS_MAX="ts_max";
  public static final String TS_AVG="ts_avg";
  public static final String TS_COUNT="ts_count";
	 
  /**
   * Element names for lifetime descriptions and time-statistics entries.
   */
  public static final String LIFETIME_ELEMENT="LD";
  public static final String TS_ELEMENT="T";
  
  /**
   * Provides all defined lifetime-description-types for logical-locking in form of an Properties-Array. 
   */
  public Properties[] getLifetimeDescriptionsAsProperties();

  /**
   * Provides all defined time-statistic-entries for logical-locking in form of an Properties-Array. 
   */
  public Properties[] getTimeStatisticsEntriesAsProperties();
      
  /**
   * Enables the measurement of TimeStatistics.
   */
  public void enableTimeStatistics();

  /**
   * Disables the measurement of TimeStatistics.
   */
  public void disableTimeStatistics();

  /**
   * Resets all gathered realtime-statistics.
   */
  public void resetTimeStatistics();

  /**
   * Its result is bound in JNDI as "LogicalLockingFactory", and the test runs also use it.
   */
  public LogicalLockingFactory getLogicalLockingFactory() throws TechnicalLockException;
  
  /**
   * Its result is bound in JNDI as "TableLocking".
   */
  public com.sap.engine.services.applocking.TableLocking getTableLocking() throws TechnicalLockException;
  
  /**
   * Provides all currently gathered time statistics.
   *
   * @return all currently gathered time statistics
   */
  public TimeStatisticsEntry[] getTimeStatisticsEntries();

  /**
   * Returns all currently defined lifetime-definitions.
   *  
   * @return all currently defined lifetime-definitions
   */
  public LifetimeDescription[] getLifetimeDescriptions();
  
	/**
	 * The two flags select which test groups to run.
	 */
	public TestResult[] runTests(boolean runTableLockingTests, boolean runLogicalLockingTests) throws com.sap.engine.frame.core.locking.TechnicalLockException;
   
}
