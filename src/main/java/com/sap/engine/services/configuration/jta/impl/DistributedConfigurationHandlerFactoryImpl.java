/*
 * Hands out distributed configuration handlers bound to the calling thread's JTA transaction.
 * getConfigurationHandler only checks the transaction state and returns a lazy wrapper. On first
 * use the wrapper calls getHandler, which reuses the handler cached under the current thread ID.
 * If there is none, it looks up the datasource through JNDI, opens a connection, creates a handler
 * from the shared ConfigurationContext, stores it in the static map and registers a transaction
 * synchronization listener. The map and context are static and shared by all instances; the map is
 * guarded by locking on itself, and removeHandler, disableHandler and the listener take entries
 * out.
 */
package com.sap.engine.services.configuration.jta.impl;

import com.sap.engine.frame.core.configuration.ConfigurationContext;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.distributed.ConfigurationHandlerDistributedExtension;
import com.sap.engine.services.configuration.jta.DistributedConfigurationHandlerFactory;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;
import com.sap.transaction.TxException;
import com.sap.transaction.TxManager;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.sql.DataSource;

public class DistributedConfigurationHandlerFactoryImpl implements DistributedConfigurationHandlerFactory {

	Location LOCATION = Location.getLocation(DistributedHandlerPriorityListener.class);
	
	private static final String DATASOURCE_NAME = "jdbc/SAP/BC_CONFIGURATION_SERVICE";
	
	/**
	 * Static and overwritten by every constructor call, so the most recently built factory decides
	 * the context used by all instances; it must be set before getHandler runs.
	 */
	private static ConfigurationContext configurationContext;

	/**
	 * Distributed handlers keyed by the ID of the thread they were created for.
	 * Handlers are removed when the wrapper closes its configurations or the transaction completes.
	 */
	private static final HashMap<Long, ConfigurationHandlerDistributedExtension> handlers = new HashMap<Long, ConfigurationHandlerDistributedExtension>();
	
	public DistributedConfigurationHandlerFactoryImpl(ConfigurationContext ctx) throws ConfigurationException {
		configurationContext = ctx;
	}
	
	@Override
	public ConfigurationHandlerDistributedExtension getConfigurationHandler() throws ConfigurationException {
		checkTransactionState();		// throws ConfigurationException if tx is not started
		return new DistributedConfigurationHandlerWrapper(this);
	}

	/**
	 * The map lookup and the insert sit in two separate synchronized blocks, with the JNDI lookup
	 * and getConnection between them and outside the lock. Because entries are keyed by the
	 * calling thread's ID, no other getHandler call can insert a handler for this thread in that
	 * gap.
	 */
	ConfigurationHandlerDistributedExtension getHandler() throws ConfigurationException {

		checkTransactionState();		// throws ConfigurationException if tx is not started
		
		ConfigurationHandlerDistributedExtension distributedHandler = null;
		synchronized (handlers) {
			distributedHandler = handlers.get(Thread.currentThread().getId());
		}
		
		if (distributedHandler == null) {
			// obtain DS connection
			DataSource dataSource = null;
			try {
				dataSource = (DataSource)(new InitialContext().lookup(DATASOURCE_NAME));
			} catch (NamingException ne) {
				throw new ConfigurationException(ne, "kernel_1514");
			}
			if (dataSource == null) {
				throw new ConfigurationException("kernel_1500", new Object[] { "Datasource not found" });
			}
			
			Connection connection = null;
			try {
				connection = dataSource.getConnection();
			} catch (SQLException sqlException) {
				throw new ConfigurationException(sqlException, "kernel_1514");
			}
			
			synchronized (handlers) {
				long id = Thread.currentThread().getId();
				// If getConfigurationHandler throws, checked or unchecked, the finally block
				// closes the new connection and the exception propagates before anything is put in
				// the map.
				boolean created = false;
				try {
					distributedHandler = (ConfigurationHandlerDistributedExtension)configurationContext.getConfigurationHandler(connection);
					created = true;
				} finally {
					if (!created) {
						closeConnection(connection);
					}
				}
				handlers.put(id, distributedHandler);
			}
			
			// Registration happens after the map insert; if it fails, the handler is removed from
			// the map and its connection closed.
			boolean registered = false;
			try {
				// register for the transaction completion callbacks once the handler is obtained
				TxManager.registerSynchronization("ConfigurationHandler#" + distributedHandler.getTransactionId(), 
						new DistributedHandlerPriorityListener(this, distributedHandler));
				registered = true;
			} catch (TxException txe) {
				// The finally block runs before this exception leaves, so the map entry and
				// connection are released; an unchecked exception also triggers that cleanup,
				// because registered stays false.
				throw new ConfigurationException(txe, "kernel_1500", new Object[] { "Cannot register Transaction Manager listener" });
			} finally {
				if (!registered) {
					removeHandler(distributedHandler);
					closeConnection(connection);
				}
			}
		}
		
		return distributedHandler;
	}
	
	/**
	 * A failure to close is swallowed and only traced when debug tracing is on, so cleanup paths
	 * never throw from here.
	 */
	private void closeConnection(Connection connection) {
		try {
			connection.close();
		} catch (SQLException sqle) {
			if (LOCATION.beDebug()) {
				SimpleLogger.trace(100, LOCATION, "Cannot close datasource connection: " + sqle.getMessage());
			}
		}
	}
	
	/**
	 * Passes when the transaction is active or marked for rollback. For example, active=false with
	 * rollback=true passes, and only both false throws.
	 */
	private void checkTransactionState() throws ConfigurationException {
		try {
			if ((TxManager.isTxActive() == false) && (TxManager.isTxMarkedRollback() == false)) {
				throw new ConfigurationException("kernel_1500", new Object[] { "No active transaction found" });
			}
		} catch (TxException txE) {
			throw new ConfigurationException(txE, "kernel_1500", new Object[] { "Cannot obtain the transaction state" });
		}
	}
	
	/**
	 * Matches by identity (==) with a linear scan and removes the first matching entry. An unknown
	 * handler is only traced, so repeated calls are harmless; the wrapper and the listener can
	 * both call this for the same handler.
	 */
	void removeHandler(ConfigurationHandlerDistributedExtension handler) {
		synchronized (handlers) {
			Long key = null;
			for (Iterator<Entry<Long, ConfigurationHandlerDistributedExtension>> hdls = handlers.entrySet().iterator(); hdls.hasNext();) {
				Entry<Long, ConfigurationHandlerDistributedExtension> hdl = hdls.next();
				if (hdl.getValue() == handler) {
					key = hdl.getKey();
					break;
				}
			}
			
			if (key != null) {
				if (LOCATION.beDebug()) {
					SimpleLogger.trace(100, LOCATION, "Removing distributed handler associated with thread ID [" + key + "]; "
							+"requested from thread with ID [" + Thread.currentThread().getId() + "]");
				}
				handlers.remove(key);
			} else {
				if (LOCATION.beDebug()) {
					SimpleLogger.trace(100, LOCATION, "Attempt to remove unregistered distributed handler from thread with ID [" 
							+ Thread.currentThread().getId() + "]");
				}
			}
		}
	}

	/**
	 * Removes the handler registered for the given thread and closes all its configurations.
	 */
	public void disableHandler(Long threadId) throws ConfigurationException {
		// A null or unknown thread ID makes remove return null and leads to the exception.
		// closeAllConfigurations runs while the map lock is held.
		synchronized (handlers) {
			ConfigurationHandlerDistributedExtension distributedHandler = handlers.remove(threadId);
			if (distributedHandler == null) {
				throw new ConfigurationException("kernel_1500", new Object[] { "Cannot find distributed handler assosiated with thread ID [" + threadId + "]..." });
			} else {
				distributedHandler.closeAllConfigurations();
			}
		}
	}

	/**
	 * Maps each thread ID to a two-element list of [handler ID, transaction ID]. The result is
	 * built under the map lock into a new HashMap, so later changes to the handlers map do not
	 * show in it.
	 */
	public Map<Long, ArrayList<String>> getStatisticsInformation() throws ConfigurationException {
		Map<Long, ArrayList<String>> result = null;
		synchronized (handlers) {
			result = new HashMap<Long, ArrayList<String>>(handlers.size());
			for (Iterator<Long> keys = handlers.keySet().iterator(); keys.hasNext();) {
				Long key = keys.next();
				ArrayList<String> workList = new ArrayList<String>(2);
				
				ConfigurationHandlerDistributedExtension handler = handlers.get(key);
				workList.add(handler.getId());
				workList.add(handler.getTransactionId());
				
				result.put(key, workList);
			}
		}
		
		return result;
	}
}
