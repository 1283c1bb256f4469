package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockingConstants;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.frame.core.locking.TimeStatisticsEntry;
import com.sap.engine.frame.state.ManagementInterface;
import com.sap.engine.services.locking.test.TestResult;

import java.rmi.Remote;
import java.util.Properties;

/**
 * Definition of the Management Interface provided by the
 * Logical Locking Service.
 */
public interface AppLockingRuntimeInterface extends ManagementInterface, LockingConstants, Remote
{
	/**
	 * These keys name the entries in the Properties returned by
	 * getLifetimeDescriptionsAsProperties and getTimeStatisticsEntriesAsProperties.
	 */
	static final String TYPE            = "type";
	static final String OWNER           = "owner";
  static final String USER            = "user";
	static final String CREATION_TIME   = "creationtime";
	static final String CHANGE_TIME     = "changetime";
  static final String LIFETIME        = "lifetime";
	static final String TS_DESCR        = "ts_descr";
	static final String TS_MIN          = "ts_min";
	static final String TS_MAX          = "ts_max";
	static final String TS_AVG          = "ts_avg";
	static final String TS_COUNT        = "ts_count";

	/**
	 * These are short element names for lifetime descriptions and time statistics entries.
	 */
	static final String LIFETIME_ELEMENT = "LD";
  static final String TS_ELEMENT       = "T";

  /**
   * Returns the logical locking factory of the application locking service
   * @return the logical locking factory of the application locking service
   * @throws TechnicalLockException is thrown if the service is not available
   */
  LogicalLockingFactory getLogicalLockingFactory() throws TechnicalLockException;

  /**
   * Returns the table locking of the application locking service
   * @return the table locking of the application locking service
   * @throws TechnicalLockException is thrown if the service is not available
   */
  TableLocking getTableLocking() throws TechnicalLockException;

	/**
	 * Returns all time-statistic entries of the service instance. 
	 * 
	 * @return all time-statistic entries
	 */
	TimeStatisticsEntry[] getTimeStatisticsEntries();
  
  /**
   * Returns the lifetime descriptions of this service instance
   * @return LifetimeDescription[] all lifetime descriptions
   */
  LifetimeDescription[] getLifetimeDescriptions();
  
	/**
	 * runs the tests
	 */
	TestResult [] runTests(boolean lockingContextTests, boolean lockAdministrationTests) throws TechnicalLockException;
  
  /**
   * Returns the lifetime descriptions of this service instance
   * @return Properties[] all lifetime descriptions as properties
   */
  public Properties[] getLifetimeDescriptionsAsProperties();

	/**
	 * Returns all time-statistic entries of the service instance. 
	 * 
	 * @return all time-statistic entries as properties
	 */
	public Properties[] getTimeStatisticsEntriesAsProperties();

	/**
	 * sets the Time Statistics Level to full to enable the tracing of all locking api calls.
	 *
	 */
	public void enableTimeStatistics();

	/**
	 * sets the Time Statistics Level to zero to disable the tracing of all locking api calls.
	 *
	 */
	public void disableTimeStatistics();
	 
	/**
	 * deletes all collected time statistics data
	 * 
	 */
	public void resetTimeStatistics();

	
  
  
}
