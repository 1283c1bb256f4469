package com.sap.engine.core.configuration.impl.admin;

import com.sap.engine.core.configuration.impl.cache.ConfigurationCache;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.admin.ConfigManagementInterface;
import com.sap.engine.frame.state.ManagementListener;

/**
 * 
 *         Management interface of the configuration manager.
 *         Only statistics data is provided by this interface.
 * 
 *         The interface receives the raw values from the configuration cache.
 * 
 */
public class ConfigManagementInterfaceImpl implements ConfigManagementInterface {

	/**
	 * The cache is the only data source; a null cache given to the constructor fails on the first
	 * getter call.
	 */
	private ConfigurationCache m_cache;
	
	public ConfigManagementInterfaceImpl(ConfigurationCache cache) {
		this.m_cache = cache;
	}

	/**
	 * Get the accumulated commit time.
	 * 
	 * @return accumulated commit time
	 */
	public long getAccCommitTime() throws ConfigurationException {
		// Each getter fetches a fresh statistics array and reads one slot, so two getters called
		// in turn may reflect different moments.
		return m_cache.getMonitoringStatistics()[0];
	}

	/**
	 * Get the total number of accumulated commits.
	 * 
	 * @return the total number of accumulated commits
	 */
	public long getAccNrOfCommits() throws ConfigurationException {
		return m_cache.getMonitoringStatistics()[1];
	}

	/**
	 * Get the accumulated number of opened write requests.
	 * 
	 * @return accumulated number of opened write requests
	 */
	public long getAccNrOpenForWrite() throws ConfigurationException {
		return m_cache.getMonitoringStatistics()[3];
	}

	/**
	 * Get the accumulated number of opened read requests.
	 * 
	 * @return the accumulated number of opened read requests
	 */
	public long getAccNrOpenForRead() throws ConfigurationException {
		return m_cache.getMonitoringStatistics()[4];
	}

	/**
	 * Get the accumulated number of opened write requests which had to lock
	 * something.
	 * 
	 * @return the accumulated number of opened write requests which had to lock something
	 */
	public long getAccNrLockedOpenForWrite() throws ConfigurationException {
		return m_cache.getMonitoringStatistics()[5];
	}

	/**
	 * Get the accumulated number of opened read AND write requests.
	 * 
	 * @return the accumulated number of opened read AND write requests
	 */
	public long getAccNrOfAllOpenConfigRequests() throws ConfigurationException {
		// Slot 2 holds all opened requests; the slots are not in the order of the getters, so keep
		// the indices matched to the cache's array layout.
		return m_cache.getMonitoringStatistics()[2];
	}
	
	/**
	 * Get the accumulated number of requests.
	 * 
	 * @return the accumulated number of requests
	 */
	public long getAccNrOfRequests() throws ConfigurationException {
		return m_cache.getMonitoringStatistics()[6];
	}
	
	/**
	 * Get the accumulated number of requests that could be retrieved from the {@link ConfigurationCache}.
	 * 
	 * @return requests retrieved by the {@link ConfigurationCache}.
	 */
	public long getAccNrOfCacheRequests() throws ConfigurationException {
		return m_cache.getMonitoringStatistics()[7];
	}

	/**
	 * The Config Manager does not deal with ManagementListeners; the listener is ignored.
	 */
	public void registerManagementListener(ManagementListener managementListener) {
	}

}
