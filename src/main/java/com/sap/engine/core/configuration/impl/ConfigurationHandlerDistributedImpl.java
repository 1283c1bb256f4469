/*
 * Lets a configuration handler take part in a distributed transaction that an outside coordinator
 * drives over a database pool connection, rather than through its own commit or rollback. The
 * coordinator calls beforeCommit, which takes the exclusive transaction semaphore, runs the
 * controller's before-completion work and records this handler's transaction id in a map shared by
 * all instances. It then calls afterCommit, which runs after-completion, moves to the next
 * transaction, frees the semaphore, drops the map entry and closes the connection. Once the
 * connection field is null the handler is disabled, and most delegating overrides check for that
 * first, either throwing or only logging a warning before delegating. Local commit, rollback and
 * the administrative entry points always fail.
 */
package com.sap.engine.core.configuration.impl;

import com.sap.engine.core.configuration.impl.cache.CachedConfiguration;
import com.sap.engine.core.configuration.impl.cache.ConfigurationController;
import com.sap.engine.core.configuration.impl.utilities.ConfigurationPath;
import com.sap.engine.core.configuration.impl.utilities.Semaphore;
import com.sap.engine.frame.core.configuration.ConfigMetaData;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.CustomParameterMappings;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.admin.ConfigurationExtension;
import com.sap.engine.frame.core.configuration.admin.ConfigurationInfo;
import com.sap.engine.frame.core.configuration.admin.KernelFriend;
import com.sap.engine.frame.core.configuration.distributed.ConfigurationHandlerDistributedExtension;
import com.sap.engine.frame.core.configuration.external.ExternalResolver;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Hashtable;
import java.util.Map;
import java.util.Properties;

/**
 * The static status map is keyed by transaction id and shared by every instance. An entry exists
 * from the end of beforeCommit until afterCommit removes it, and while it exists the
 * configurations cannot be closed.
 */
public class ConfigurationHandlerDistributedImpl extends ConfigurationHandlerImpl implements
		ConfigurationHandlerDistributedExtension {

	/**
	 * This is the map which holds the information if one or more distributed
	 * transactions are currently ongoing
	 */
	private static Hashtable<String, Integer> m_runningDistributedTransactionsMap = new Hashtable<String, Integer>();
	/**
	 * This is the only connection class for which distributed transactions are
	 * possible
	 */
	private static final String EXPECTED_CONNECTION = "com.sap.engine.services.dbpool.cci.CommonConnectionHandle";

	/**
	 * Passes straight through with no disabled check, so it can still be called after afterCommit
	 * has cleared the connection.
	 */
	public Connection getDistributedConnection() {
		return super.getDistributedConnection();
	}

	/**
	 * Selects which rule checkPreconditionsForDistributedTransaction applies: the two coordinator
	 * callbacks check the status map, and every other guarded call checks the connection.
	 */
	private static enum LIFECYCLE_STEP {
		ON_BEFORE_COMPLETION, ON_AFTER_COMPLETION, DATA_GENERATION
	};

	private static final Location LOCATION = com.sap.tc.logging.Location.getLocation(ConfigurationHandlerDistributedImpl.class);

	/**
	 * The superclass constructor runs before the connection is validated, so a rejected connection
	 * ends construction with an exception and no handler is returned.
	 */
	public ConfigurationHandlerDistributedImpl(ConfigurationController cache, Properties currentProperties, Connection conn)
			throws ConfigurationException {
		super(cache, currentProperties);
		// A null connection is rejected before its class is read, which also keeps the getClass
		// call below from failing.
		if (conn == null) {
			throw new ConfigurationException("kernel_1500", new Object[] {"To use this handler for distributed transactions you need to acquire it passing a valid connection"});
		}
		// The runtime class name must match the pool handle name exactly. A subclass, wrapper or
		// proxy of that handle has a different name and is rejected.
		String connectionClass = conn.getClass().getName();
		if (!connectionClass.equals(EXPECTED_CONNECTION)){
			throw new ConfigurationException("kernel_1500", new Object[] {"To use this handler for distributed transactions you need to acquire it passing a valid connection from DBPool" 
				+ "and not [" + connectionClass+ "]"});
		}
		// Stores the accepted connection. A non-null value here is what the DATA_GENERATION check
		// treats as "still usable", until afterCommit sets it to null.
		m_conn = conn;
	}

	/**
	 * First coordinator callback. On success the exclusive semaphore stays held and the entry is
	 * set to COMMIT_STARTED, both waiting for afterCommit.
	 */
	public void beforeCommit() throws ConfigurationException {
		// Fails when any entry exists for this id. That includes COMMIT_FINISHED left by an
		// earlier failed beforeCommit whose afterCommit has not yet run.
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.ON_BEFORE_COMPLETION);
		try {
			// every person who wants to work with run-time configuration is
			// stopped
			getTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
			// The status entry is written only after this succeeds, so a failure here never leaves
			// COMMIT_STARTED behind.
			m_controller.doBeforeCompletion(this);
			// note that distributed transactions handler is now commiting and
			// pass it WRITE lock
			m_runningDistributedTransactionsMap.put(this.getTransactionId(),
					COMMIT_STARTED);
		} catch (ConfigurationException ce) {
			// On failure the semaphore is released here, not in afterCommit, because afterCommit
			// returns early when it sees COMMIT_FINISHED. The entry is kept so that afterCommit
			// still passes its own precondition.
			cleanUpAfterFailedCommit();
			// at this point we can release the lock
			releaseTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
			// but we have to clean after ourselves
			m_runningDistributedTransactionsMap.put(this.getTransactionId(),
					COMMIT_FINISHED);
			// Rethrows the original exception after the cleanup, so the coordinator sees why
			// before-completion failed.
			throw ce;
		}
	}

	/**
	 * Second coordinator callback. The success code is passed unchanged to the controller. The
	 * connection is closed only on the normal path: if after-completion or the cleanup throws, the
	 * exception leaves after the finally block and the connection field stays set.
	 */
	public void afterCommit(int success) throws ConfigurationException {
		// Ensures an entry exists for this id, so the get and equals call on the next line cannot
		// see null.
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.ON_AFTER_COMPLETION);
		// COMMIT_FINISHED means beforeCommit already failed, cleaned up and released the
		// semaphore. Only the entry is removed here, and the connection is left open.
		if (m_runningDistributedTransactionsMap.get(this.getTransactionId())
				.equals(COMMIT_FINISHED)) {
			// if there's been an error during before completion we have done
			// everything that's necessary to clean after ourselves and we can
			// just leave
			m_runningDistributedTransactionsMap.remove(this.getTransactionId());
			// The early return skips the release in the finally block below, so the semaphore
			// freed by the failed beforeCommit is not released a second time.
			return;
		}

		// The id is read before nextTransaction runs. The finally block therefore removes the
		// entry that beforeCommit put, even if the current id changes after that call.
		String transactionID = this.getTransactionId();
		try {
			// Runs after-completion with the coordinator's outcome while the exclusive semaphore
			// from beforeCommit is still held.
			m_controller.doAfterCompletion(this, success);

			// This and the next call go through this class's overrides, which only log if the
			// handler is disabled. The connection is still set at this point, so their checks
			// pass.
			nextTransaction();

			cleanUpStructuresAfterCommit();
		} catch (ConfigurationException ce) {
			// Failures here get the same failed-commit cleanup as in beforeCommit. The finally
			// block still releases the semaphore and drops the entry before the exception
			// propagates.
			cleanUpAfterFailedCommit();
			throw ce;
		} finally {
			// whatever has happened - we have to allow the next person to
			// acquire the WRITE lock
			releaseTransactionAccessSemaphore(Semaphore.EXCLUSIVE);
			m_runningDistributedTransactionsMap.remove(transactionID);
		}


		// Calls the superclass directly, bypassing this class's override and its map check. The
		// entry is gone by this point anyway.
		super.closeAllConfigurations();

		
		// the handler is finished with the connection, so close it and disable the handler
		try {
			// Only an open connection is closed. A SQLException is wrapped in a
			// ConfigurationException.
			if (!m_conn.isClosed()) {
				m_conn.close();
			}
		} catch (SQLException e) {
			throw new ConfigurationException(e);
		} finally {
			// Runs even if close throws. The null connection permanently disables the handler,
			// because every later DATA_GENERATION check fails.
			m_conn = null;
		}
	}

	/**
	 * Throws exception if not all the pre-conditions concerning the usage of
	 * distributed transactions are met
	 * 
	 * @param step
	 *            -
	 *            <code>LIFECYCLE_STEP.ON_BEFORE_COMPLETION</code>,
	 *            <code>LIFECYCLE_STEP.ON_AFTER_COMPLETION</code> or
	 *            <code>LIFECYCLE_STEP.DATA_GENERATION</code> according to what
	 *            is called
	 * @throws ConfigurationException
	 */
	private void checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP step)
			throws ConfigurationException {
		// ON_BEFORE_COMPLETION and ON_AFTER_COMPLETION check the shared status map, while
		// DATA_GENERATION checks only whether the connection has been cleared.
		switch (step) {
			case ON_BEFORE_COMPLETION: {
				// Any existing entry, whether COMMIT_STARTED or COMMIT_FINISHED, means
				// beforeCommit was already called for this id without a matching afterCommit.
				if (m_runningDistributedTransactionsMap.get(this
						.getTransactionId()) != null) {
					throw new ConfigurationException("kernel_1500", new Object[] {"You have called the method which starts the transaction a second time in a row. "
							+ "The previous transaction should be finished before attempting to end the current one"});
				}
				break;
			}
			case ON_AFTER_COMPLETION: {
				// No entry means beforeCommit was never called, or afterCommit has already removed
				// the entry.
				if (m_runningDistributedTransactionsMap.get(this
						.getTransactionId()) == null) {
					throw new ConfigurationException("kernel_1500", new Object[] {"You have called the method which finishes the transaction " 
							+ "but the method which starts the transaction has not yet been invoked"});
				}
				break;
			}
			// Does not look at the status map, so data access stays allowed while a distributed
			// commit is between its two callbacks.
			case DATA_GENERATION:
				//we always lock the transaction access - still if the distributed handler is not committed 
				//we have to check whether it is really usable
				if (m_conn == null){
					throw new ConfigurationException("kernel_1500", new Object[] {"This distributed handler was already committed and is no longer part of the transaction. No further use is permitted."});
				}
			// DATA_GENERATION falls through into this empty default when the connection is set, so
			// the check simply returns.
			default :
				{
					break;
				}
		}
	}

	/**
	 * Always throws. Only the coordinator callbacks can finish work done through this handler.
	 */
	public void commit() throws ConfigurationException {
		throw new ConfigurationException("kernel_1500", new Object[] {"The transaction cannot be committed since you are using distributed transactions handler. "
				+ "To be able to commit, obtain a handler via ConfigurationHandlerFactory.getConfigurationHandler()"});
	}

	/**
	 * Only delegates. beforeCommit and afterCommit call this on their failure paths.
	 */
	void cleanUpAfterFailedCommit() {
		super.cleanUpAfterFailedCommit();
	}

	/**
	 * The configurations cannot be closed while a distributed transaction of
	 * this handler is in progress
	 */
	public synchronized void closeAllConfigurations()
			throws ConfigurationException {
		// Rejects closing while an entry for this id exists, which includes the COMMIT_FINISHED
		// left by a failed beforeCommit. afterCommit avoids this check by calling the superclass
		// directly.
		if (m_runningDistributedTransactionsMap.get(this.getTransactionId()) != null){
			throw new ConfigurationException("kernel_1500", new Object[] {"The configurations cannot be closed while the distributed transaction was not completed"});
		}
		super.closeAllConfigurations();
	}

	/**
	 * Uses the lenient form of the check: on a disabled handler it only logs a warning, then
	 * removes the listener anyway. The throwing form is kept for overrides whose signatures
	 * declare ConfigurationException.
	 */
	public void removeConfigurationChangedListener(
			ConfigurationChangedListener listener, String configPath) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			// The message is built only when warning-level tracing is on, so the string work is
			// skipped otherwise.
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to remove a listener for path ["
												+ configPath
												+ "] from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		// Runs whether or not the check failed.
		super.removeConfigurationChangedListener(listener, configPath);
	}

	/**
	 * Same log-and-continue pattern as the remove method. The listener is still added on a
	 * disabled handler.
	 */
	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String configFullPath) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to add a listener for path ["
												+ configFullPath
												+ "] from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.addConfigurationChangedListener(listener, configFullPath);
	}

	/**
	 * Same as the two-argument form, with the notification mode passed on unchanged.
	 */
	public void addConfigurationChangedListener(
			ConfigurationChangedListener listener, String configFullPath,
			int modelNotification) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to add a listener for path ["
												+ configFullPath
												+ "] from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.addConfigurationChangedListener(listener, configFullPath,
				modelNotification);
	}

	/**
	 * Called by afterCommit while the connection is still set, so the warning appears only when it
	 * is called from elsewhere after the handler is disabled.
	 */
	void cleanUpStructuresAfterCommit() {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call cleanUpStructuresAfterCommit() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.cleanUpStructuresAfterCommit();
	}

	/**
	 * Logs on a disabled handler but still changes the mode.
	 */
	public void setInternalMode(boolean internalMode) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call setInternalMode() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.setInternalMode(internalMode);
	}

	/**
	 * beforeCommit acquires through this override. If the handler has been disabled it logs and
	 * still blocks on the semaphore.
	 */
	void getTransactionAccessSemaphore(int accessType) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call getTransactionAccessSemaphore() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.getTransactionAccessSemaphore(accessType);
	}

	/**
	 * Mirrors the acquire override. afterCommit's finally block and beforeCommit's failure path
	 * both release through here.
	 */
	void releaseTransactionAccessSemaphore(int accessType) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call releaseTransactionAccessSemaphore() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.releaseTransactionAccessSemaphore(accessType);
	}

	/**
	 * Listener registration is only logged, not refused, once the handler is disabled.
	 */
	public void registerTransactionListener(TransactionListener callbackTrxListener) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call registerTransactionListener() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.registerTransactionListener(callbackTrxListener);
	}

	/**
	 * Same lenient check as registration.
	 */
	public void unregisterTransactionListener(TransactionListener callbackTrxListener) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call unregisterTransactionListener() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.unregisterTransactionListener(callbackTrxListener);
	}

	/**
	 * afterCommit calls this before clearing the connection, so the check passes in that normal
	 * flow.
	 */
	void nextTransaction() {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call nextTransaction() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		super.nextTransaction();
	}

	/**
	 * Declares ConfigurationException but still uses the lenient check, so a disabled handler
	 * returns its id after a warning.
	 */
	public String getId() throws ConfigurationException {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call getId() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		return super.getId();
	}

	/**
	 * No check, because the warning messages, the status map and afterCommit all read the id
	 * through here, including after the handler is disabled.
	 */
	public String getTransactionId() {
		return super.getTransactionId();
	}

	/**
	 * Logs when disabled and still returns the superclass cache.
	 */
	protected ConfigurationController getConfigurationCache() {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call getConfigurationCache() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		return super.getConfigurationCache();
	}

	/**
	 * Plain pass-through with no disabled check. The same holds for the release method below.
	 */
	public boolean getTransactionAccess() throws ConfigurationException {
		return super.getTransactionAccess();
	}

	public void releaseTransactionAccess() {
		super.releaseTransactionAccess();
	}

	/**
	 * Answers from the superclass even when disabled, after a warning.
	 */
	public boolean isOpenRoot(ConfigurationPath path, int rootAccessMode) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call isOpenRoot() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		return super.isOpenRoot(path, rootAccessMode);
	}

	/**
	 * From here on, overrides whose signatures declare ConfigurationException mostly use the
	 * strict form: on a disabled handler the check throws and the superclass is never reached.
	 */
	protected Configuration getConfigFromLocalTransaction(ConfigurationPath path, int accessMode)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getConfigFromLocalTransaction(path, accessMode);
	}

	/**
	 * Write access is refused once afterCommit has cleared the connection.
	 */
	protected ConfigurationData getDataForWrite(ConfigurationPath path, long entryID)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getDataForWrite(path, entryID);
	}

	protected CachedConfiguration getCachedConfiguration(ConfigurationPath path, long entryID)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getCachedConfiguration(path, entryID);
	}

	/**
	 * Both sub-configuration lookups and the bulk lookup below apply the same strict check before
	 * delegating.
	 */
	protected Configuration getSubConfiguration(Configuration confRoot, String nodePath,
			boolean throwExceptionIfNNF) throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getSubConfiguration(confRoot, nodePath, throwExceptionIfNNF);
	}

	protected Configuration getSubConfiguration(Configuration confRoot, ConfigMetaDataImpl metaData)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getSubConfiguration(confRoot, metaData);
	}

	protected Map getSubConfigurations(Configuration confRoot, ConfigMetaDataImpl[] subNodesmetaData)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getSubConfigurations(confRoot, subNodesmetaData);
	}

	/**
	 * Registering new or deleted sub-configurations is refused on a disabled handler. The same
	 * check applies to the bulk forms that follow.
	 */
	public Configuration registerNewSubConfiguration(Configuration confRoot, ConfigurationData subNodeData)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.registerNewSubConfiguration(confRoot, subNodeData);
	}

	public Map registerNewSubConfigurations(Configuration confRoot, ConfigurationData[] subNodesData)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.registerNewSubConfigurations(confRoot, subNodesData);
	}

	protected void registerDeleteSubConfiguration(Configuration confRoot, String subNodePath) throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		super.registerDeleteSubConfiguration(confRoot, subNodePath);
	}

	protected void registerDeleteSubConfigurations(Configuration confRoot, String[] subNodesPaths)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		super.registerDeleteSubConfigurations(confRoot, subNodesPaths);
	}

	/**
	 * Strict check, then delegation.
	 */
	protected void handleDeleteOpenRootConfiguration(Configuration rootToBeCleared)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		super.handleDeleteOpenRootConfiguration(rootToBeCleared);
	}

	/**
	 * Root listing and root metadata both need a live handler.
	 */
	public String[] getAllRootNames() throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getAllRootNames();
	}

	public ConfigMetaData[] getAllRootConfigsMetaData() throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getAllRootConfigsMetaData();
	}

	/**
	 * Creation of roots and sub-configurations is refused after the handler is disabled.
	 */
	public Configuration createRootConfiguration(String fileName) throws ConfigurationException,
			ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.createRootConfiguration(fileName);
	}

	public Configuration createSubConfiguration(String fullConfigurationPath)
			throws ConfigurationException, NameAlreadyExistsException, NameNotFoundException,
			ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.createSubConfiguration(fullConfigurationPath);
	}

	/**
	 * All four open variants apply the strict check. None of them consults the status map, so
	 * opening still works between beforeCommit and afterCommit.
	 */
	public Configuration openConfiguration(String configurationFullPath, int rootAccessMode)
			throws ConfigurationException, NameNotFoundException, ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.openConfiguration(configurationFullPath, rootAccessMode);
	}

	public Configuration openConfiguration(String configurationFullPath, int rootAccessMode, boolean createIfNNF)
			throws ConfigurationException, NameNotFoundException, ConfigurationLockedException, InconsistentReadException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.openConfiguration(configurationFullPath, rootAccessMode, createIfNNF);
	}

	public Configuration openConfiguration(ConfigurationPath decomposedconfigurationFullPath,
			int rootAccessMode, boolean createIfNNF, boolean readPersisted) throws ConfigurationException,
			ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.openConfiguration(decomposedconfigurationFullPath, rootAccessMode,createIfNNF, readPersisted);
	}

	public Configuration openPossibleDerivedConfiguration(ConfigurationPath configurationFullPath,
			int accessMode) throws ConfigurationException, ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.openPossibleDerivedConfiguration(configurationFullPath, accessMode);
	}

	public Configuration openPossibleDerivedConfiguration(String configurationFullPath, int accessMode)
			throws ConfigurationException, ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.openPossibleDerivedConfiguration(configurationFullPath, accessMode);
	}

	/**
	 * Same status-map rule as closeAllConfigurations. The configuration's path is read only to
	 * build the message, and only when the close is refused.
	 */
	public synchronized void closeConfiguration(Configuration configuration)
			throws ConfigurationException {
		if (m_runningDistributedTransactionsMap.get(this.getTransactionId()) != null){
			throw new ConfigurationException("kernel_1500", new Object[] {"The configuration  ["+ configuration.getPath()+"] cannot be closed " +
					"while the distributed transaction was not completed"});
		}
		super.closeConfiguration(configuration);
	}

	/**
	 * Always throws. A rollback can only come through the coordinator's afterCommit outcome.
	 */
	public void rollback() throws ConfigurationException {
		throw new ConfigurationException("kernel_1500", new Object[] {"Cannot call rollback since you are using distributed transactions handler. "
				+ "To be able to rollback, obtain a new handler via ConfigurationHandlerFactory.getConfigurationHandler()"});
	}

	/**
	 * Throws on a disabled handler instead of reporting false.
	 */
	public boolean areThereOpenConfigurations() throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.areThereOpenConfigurations();
	}

	/**
	 * Lenient form: returns the superclass map after a warning even when disabled.
	 */
	public Map getAllOpenForWriteRoots() {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call getAllOpenForWriteRoots() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		return super.getAllOpenForWriteRoots();
	}

	/**
	 * Strict check before collecting data for commit.
	 */
	public ConfigurationData[] getAllAccessedSubConfigDataForCommit(Configuration openRoot)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getAllAccessedSubConfigDataForCommit(openRoot);
	}

	/**
	 * Pass-through with no check.
	 */
	public Properties getCurrentProperties() {
		return super.getCurrentProperties();
	}

	/**
	 * Strict check, then delegation.
	 */
	public ConfigurationInfo[] getAllRootConfigsInfos() throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getAllRootConfigsInfos();
	}

	/**
	 * Both extension openers refuse a disabled handler.
	 */
	public ConfigurationExtension openConfigurationExtension(String fullCFGPath, int accessMode)
			throws ConfigurationException, ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.openConfigurationExtension(fullCFGPath, accessMode);
	}

	public ConfigurationExtension openPossibleDerivedConfigurationExtension(String fullCFGPath, int accessMode)
			throws ConfigurationException, ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.openPossibleDerivedConfigurationExtension(fullCFGPath, accessMode);
	}

	/**
	 * Only delegates, and does not close the connection or touch the status map.
	 */
	protected void finalize() throws Throwable {
		super.finalize();
	}

	/**
	 * Getting and releasing custom parameter mappings both require the connection to still be set.
	 */
	public CustomParameterMappings getCustomParameterMappings()
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.getCustomParameterMappings();
	}

	public void releaseCustomParameterMappings()
			throws ConfigurationException {
		 checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		 super.releaseCustomParameterMappings();
	}

	/**
	 * Same strict rule as the single-argument create, with the persist model passed on.
	 */
	public Configuration createSubConfiguration(String fullPath, int persistModel)
			throws ConfigurationException, NameAlreadyExistsException, NameNotFoundException,
			ConfigurationLockedException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		return super.createSubConfiguration(fullPath, persistModel);
	}

	/**
	 * Always throws an unchecked exception, because administrative access is not offered through
	 * this handler.
	 */
	public KernelFriend getKernelFriend() {
		throw new UnsupportedOperationException("Distributed transaction handler is not intended for administrative or offline use");
	}

	/**
	 * Strict check, so a resolver cannot be registered after the handler is disabled. The
	 * existence check below only logs.
	 */
	public void registerExternalResolver(String resolverUniqueName,
			ExternalResolver resolver) throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		super.registerExternalResolver(resolverUniqueName, resolver);
	}

	public boolean existsExternalResolver(String externalResolverName) {
		try {
			checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		} catch (ConfigurationException e) {
			if (LOCATION.beWarning()) {
				SimpleLogger
						.traceThrowable(
										Severity.WARNING,
										LOCATION,
										"Attempt to call existsExternalResolver() from thread ["
												+ Thread.currentThread()
														.getName()
												+ " / "
												+ Thread.currentThread()
														.getId()
												+ "] on disabled handler ["
												+ this.getTransactionId() + "]",
										e);
			}
		}
		return super.existsExternalResolver(externalResolverName);
	}

	/**
	 * Always throws, for the same reason as getKernelFriend, but as a checked
	 * ConfigurationException.
	 */
	public void reencryptSecureContent() throws ConfigurationException {
		throw new ConfigurationException("kernel_1500", new Object[] {"Distributed transaction handler is not intended for administrative or offline use"});
	}

	/**
	 * All arguments are passed through unchanged after the strict check.
	 */
	public void registerChangedLink(ConfigurationPath owner,
			ConfigurationPath newLink, boolean doloop,
			boolean onlyDeleteSubNodes, int ownerRootAccessMode)
			throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		super.registerChangedLink(owner, newLink, doloop, onlyDeleteSubNodes, ownerRootAccessMode);
	}

	/**
	 * Strict check, so this is also refused once afterCommit has cleared the connection.
	 */
	public void createRootConfigurationAtStartup(String fileName) throws ConfigurationException {
		checkPreconditionsForDistributedTransaction(LIFECYCLE_STEP.DATA_GENERATION);
		super.createRootConfigurationAtStartup(fileName);
	}
}
