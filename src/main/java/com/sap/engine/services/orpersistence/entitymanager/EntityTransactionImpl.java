package com.sap.engine.services.orpersistence.entitymanager;

import com.sap.engine.services.orpersistence.environment.LocalEnvironmentManager;
import com.sap.engine.services.orpersistence.log.Logger;
import com.sap.engine.services.orpersistence.provider.PersistenceProviderImpl;

import java.sql.Connection;
import java.sql.SQLException;

import javax.persistence.EntityTransaction;
import javax.persistence.OptimisticLockException;
import javax.persistence.PersistenceException;
import javax.persistence.RollbackException;

/**
 * Resource-local transaction implementation working on the connection
 * provided by the {@link LocalEnvironmentManager}.
 */
public class EntityTransactionImpl implements EntityTransaction {

	/**
	 * Logger for commit and rollback failures; everything is logged at debug level before being
	 * rethrown or swallowed.
	 */
	private static final Logger LOG = PersistenceProviderImpl.createLog(EntityTransactionImpl.class);
	
	/**
	 * Possible statuses of transaction.
	 */
	public enum Status {

		ACTIVE, COMMITTED, MARKED_ROLLBACK, ROLLED_BACK, INITIAL

	}

	/**
	 * INITIAL moves to ACTIVE via begin, ACTIVE to MARKED_ROLLBACK via setRollbackOnly, and then
	 * to COMMITTED or ROLLED_BACK. begin is allowed again from any non-active state.
	 */
	private Status status = Status.INITIAL;

	private LocalEnvironmentManager environmentManager;

	private EntityManagerImpl entityManager;
	
	/**
	 * Creates new transaction instance for the environment managed by the
	 * given environmentManager.
	 * 
	 * @param envManager
	 *            enviroment for which the transaction is created
	 */
	public EntityTransactionImpl(LocalEnvironmentManager envManager) {
		environmentManager = envManager;
	}

	/**
	 * Sets the entity manager that is notified before and after completion
	 * of the transaction.
	 * @param em The entity manager the transaction belongs to.
	 */
	public void setEntityManager(EntityManagerImpl em) {
		this.entityManager = em;
	}
	
	/**
	 * Starts new transaction. Must be called before {@link #commit()} or
	 * {@link #rollback()}.
	 */
	public void begin() {
		if (isActive()) {
			throw new IllegalStateException("Transaction is already active");
		}
		status = Status.ACTIVE;
	}

	/**
	 * Commits the transaction using {@link Connection#commit()}. If the commit
	 * fails the connection is rolled back.
	 * <p>
	 * Allowance of this operation depends on transaction state.
	 */
	public void commit() {
		switch (status) {
		case ACTIVE:
			try {
				Connection connection = environmentManager.getConnection();
				// Becomes true only after connection.commit() returns, so afterCompletion and the
				// final status report a rollback whenever beforeCompletion or commit throws.
				boolean committed = false;
				try {
					try {
						beforeCompletion();
						connection.commit();
						committed = true;
					}
					catch (SQLException e) {
						rollbackOnFailure(connection);
						throw e;
					}
					catch (RuntimeException e) {
						LOG.debug(e);
						rollbackOnFailure(connection);
						throw e;
					}
					finally {
						// Runs after either commit or rollbackOnFailure, so the entity manager is
						// always notified of the outcome.
						afterCompletion(committed);
					}

				} finally {
					if(committed) {
						status = Status.COMMITTED;
					} else {
						status = Status.ROLLED_BACK;
					}
					// The connection is released on every path, and only after the status is
					// updated.
					environmentManager.releaseConnection(connection);
				}
			} catch (SQLException e) {
				LOG.debug(e);
				throw new RollbackException(e);
			} catch (OptimisticLockException e) {
				LOG.debug(e);
				throw e;
			} catch (PersistenceException e) {
				LOG.debug(e);
				throw new RollbackException(e);
			} 
			break;
		case MARKED_ROLLBACK:
			try {
				// Errors from this rollback are only logged, so the caller always sees the
				// RollbackException below.
				rollback();
			} catch (RuntimeException e) {
				LOG.debug(e);
			}
			throw new RollbackException(
					"Transaction has been marked for rollback: commit cannot "
							+ "be executed, transaction has been rolled back instead");
		default:
			throw new IllegalStateException("Transaction is not active");
		}
	}

	/**
	 * Rolls back the transaction using {@link Connection#rollback()}.
	 * <p>
	 * If the connection cannot be rolled back then {@link PersistenceException}
	 * is thrown.
	 * <p>
	 * Allowance of this operation depends on transaction state.
	 */
	public void rollback() {
		if (!isActive()) {
			throw new IllegalStateException("Transaction is not active");
		}
		try {
			Connection connection = environmentManager.getConnection();
			try {
				connection.rollback();
			} finally {
				// The nested finally makes sure the status update and connection release happen
				// even if afterCompletion throws.
				try {
					afterCompletion(false);
				} 
				finally {
					// The status is set to ROLLED_BACK even when connection.rollback() failed, so
					// the transaction can never stay active.
					status = Status.ROLLED_BACK;
					environmentManager.releaseConnection(connection);
				}
			}
		} catch (SQLException e) {
			LOG.debug(e);
			throw new PersistenceException(e);
		}
	}

	/**
	 * Mark transactions as rollback only.
	 */
	public void setRollbackOnly() {
		switch (status) {
		case ACTIVE:
			status = Status.MARKED_ROLLBACK;
			break;
		// Repeated calls while already marked are accepted silently.
		case MARKED_ROLLBACK:
			break;
		default:
			throw new IllegalStateException("Transaction is not active");
		}
	}

	/**
	 * Returns true if the current transaction has been marked for rollback.
	 */
	public boolean getRollbackOnly() {
		if (!isActive()) {
			throw new IllegalStateException("Transaction is not active");
		}
		return status == Status.MARKED_ROLLBACK;
	}

	/**
	 * Return true if this resource transaction has begun and has not yet
	 * terminated. A transaction marked for rollback still counts as active.
	 */
	public boolean isActive() {
		return status == Status.ACTIVE || status == Status.MARKED_ROLLBACK;
	}

	/**
	 * Rolls back the connection after a failed commit; errors are only logged.
	 * 
	 * @param connection
	 *            for whom the operation was to be performed
	 */
	private void rollbackOnFailure(Connection connection) {
		// Exceptions are swallowed so the original commit failure is the one that propagates.
		try {
			connection.rollback();
		} catch (SQLException e) {
			LOG.debug(e);
		} catch (RuntimeException e) {
			LOG.debug(e);
		}
	}
	
	private void beforeCompletion() {
		// When no entity manager has been set, completion callbacks are skipped.
		if(entityManager != null) {
			entityManager.beforeCompletion();
		}
	}
	
	private void afterCompletion(boolean commited) {
		if(entityManager != null) {
			entityManager.afterCompletion(commited);
		}
	}
	
	
}
