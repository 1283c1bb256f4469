/*
 * Retries a session bean business method that failed with an ApplicationException or EJBException,
 * following the retry policy RetriableUtils finds for the bean and method. invoke runs the chain
 * once; if that fails and a policy exists, retryMethodIfNeededAndOrRethrowExc checks that the
 * failure is retriable and that the transaction state allows a retry, then calls ctx.proceed()
 * again in a loop, sleeping between attempts. A RetryPolicyInUseAndStatistics built for each
 * failed call holds the resolved policy, the first exception and every later error. When retrying
 * gives up, the first exception is rethrown with a RetriableMethodException describing all
 * attempts set as its root cause.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.tx.ResourceUsageException;
import com.sap.engine.services.ejb3.model.RetriableMethod;
import com.sap.engine.services.ejb3.model.SessionBean;
import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.RetriableUtils;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContainer;
import com.sap.engine.services.ejb3.runtime.RetriableMethodException;
import com.sap.engine.services.ejb3.util.ThrowableUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRequiredException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class Interceptors_MethodRetry extends Interceptors_AbstractInterceptor {

	private static final Class<EJBTransactionRequiredException> EJB_TR_REQUIRED_EXC = EJBTransactionRequiredException.class;
	private static final Class<ResourceUsageException> RES_USAGE_EXC = ResourceUsageException.class;
	/**
	 * Must stay textually after the two class constants it reads, because static initializers run
	 * in order and moving it up would fill the list with nulls. A cause link of one of these types
	 * is never retriable, even when the policy lists a matching class such as Exception.
	 */
	private static List<Class<?>> noRetryOnContainerRelatedExceptions = initContainerRelatedExceptionClasses();
	/**
	 * Used when the policy names no exception types, so any Exception subclass in the chain counts
	 * as retriable, container-related ones aside.
	 */
	private static final Class DEFAULT_RETRY_EXCEPTION = Exception.class;
	/**
	 * Name of the private field in java.lang.Throwable that initCause writes by reflection.
	 */
	private static final String THROWABLE_CAUSE_FIELD = "cause";

	private static final Location LOCATION = Location
			.getLocation(Interceptors_MethodRetry.class);

	@Override
	public Object invoke(EJBInvocationContext ctx) throws ApplicationException,
			EJBException {
		try {
			return ctx.proceed();
		} catch (ApplicationException appExc) {
			// Without a policy the exception passes through untouched, with no retry and no
			// tracing.
			RetriableMethod retryPolicy = RetriableUtils
					.getRetryPolicy((SessionBean) ctx
							.getEnterpriseBeanContainer().getBean(), ctx
							.getMethod());

			// Business method that does not support retry
			if (retryPolicy == null) {
				// no error tracing here...
				throw appExc;
			} else {
				return retryMethodIfNeededAndOrRethrowExc(appExc, ctx, retryPolicy);
			}
		} catch (EJBException ejbExc) {
			// Handled the same way as ApplicationException. Because only these two types reach the
			// retry path as firstExc, later code can cast firstExc back to one of them.
			RetriableMethod retryPolicy = RetriableUtils
					.getRetryPolicy((SessionBean) ctx
							.getEnterpriseBeanContainer().getBean(), ctx
							.getMethod());

			// Business method that does not support retry
			if (retryPolicy == null) {
				// no error tracing here...
				throw ejbExc;
			} else {
				return retryMethodIfNeededAndOrRethrowExc(ejbExc, ctx, retryPolicy);
			}
		}
	}

	private Object retryMethodIfNeededAndOrRethrowExc(Exception firstExc,
			EJBInvocationContext ctx, RetriableMethod retryPolicy)
			throws ApplicationException, EJBException {
		// Building this loads the policy's exception class names with the class loader of the
		// method's declaring class. A name that fails to load throws an EJBException here, and
		// that exception escapes in place of firstExc.
		RetryPolicyInUseAndStatistics retryPolicyAndStatistics = new RetryPolicyInUseAndStatistics(
				retryPolicy, ctx.getMethod().getDeclaringClass()
						.getClassLoader());
		retryPolicyAndStatistics.firstExc = firstExc;
		boolean isOK = false;

		// The gate order is: first the original failure must be retriable, then the transaction
		// checks must pass. Either check can throw and end the call before any retry; no retry
		// details are attached yet, since no retry has run.
		ensureRetryPolicyExceptionOrRethrow(retryPolicyAndStatistics, null,
				false);
		ensureCorrectTxAttributesOrRethrow(firstExc, ctx, retryPolicy);

		// try business method once again
		while (retryPolicyAndStatistics.attemptsDone < retryPolicyAndStatistics.maxAttempts) {
			// sleep for initial interval, if any, before each retry
			if (retryPolicyAndStatistics.initialInterval > 0) {
				try {
					// initialInterval is passed to Thread.sleep as milliseconds and is the same
					// before every retry; it does not grow.
					Thread.sleep(retryPolicyAndStatistics.initialInterval);
				} catch (InterruptedException lastIExc) {
					// Restores the interrupt flag that catching InterruptedException cleared. The
					// interruption is recorded as a retry error, and the method gives up by
					// rethrowing the first exception with error code 0.
					Thread.currentThread().interrupt();
					retryPolicyAndStatistics.collectedRetryErrors
							.add(lastIExc);
					return rethrowFirstException(0, true, retryPolicyAndStatistics);
				}
			}

			// attemptsDone counts retries only, not the original call. With maxAttempts 3 the
			// method can run 4 times in total (1 original plus 3 retries), and the default of 1
			// gives exactly one retry. The count is taken after the sleep, so an interrupted sleep
			// leaves it unchanged.
			retryPolicyAndStatistics.attemptsDone++;

			// final result to return...
			Object result = null;

			try {
				// On success the result is returned at once, but the finally block still runs and
				// may trace the earlier failure.
				result = ctx.proceed();
				isOK = true;
				return result;
			} catch (ApplicationException lastAppExc) {
				// Each failure is recorded and its own cause chain is tested. A non-retriable
				// failure ends the loop by rethrowing the first exception with code 16; otherwise
				// the loop continues.
				ensureRetryPolicyExceptionOrRethrow(retryPolicyAndStatistics,
						lastAppExc, true);
			} catch (EJBException lastEjbExc) {
				ensureRetryPolicyExceptionOrRethrow(retryPolicyAndStatistics,
						lastEjbExc, true);
			} finally {
				// Runs only on success and only when debug tracing is on. Even then it rewrites
				// firstExc's root cause with a "succeeded" report before tracing firstExc.
				// firstExc is never null here, because invoke always passes the caught exception.
				if (isOK && firstExc != null
						&& LOCATION.beDebug()) {
					enrichFirstException(0, isOK, retryPolicyAndStatistics);
					SimpleLogger
							.traceThrowable(
									Severity.DEBUG,
									LOCATION,
									firstExc,
									"ASJ.ejb.005049",
									"Retriable method '{0}' from bean '{1}' succeeded. Error(s) reported prio successful method invocation: {2}",
									new Object[] {
											retryPolicy
													.getModelElementIdentity(),
											retryPolicy.getParentElement()
													.getModelElementIdentity(),
											firstExc });
				}
			}
		}

		// Reached when every allowed retry failed with a retriable error. The first exception is
		// rethrown, not the last, with code 1.
		return rethrowFirstException(1, true, retryPolicyAndStatistics);
	}

	private static List<Class<?>> initContainerRelatedExceptionClasses() {
		List<Class<?>> containerRelatedExceptionClasses = new ArrayList<Class<?>>();
		containerRelatedExceptionClasses.add(EJB_TR_REQUIRED_EXC);
		containerRelatedExceptionClasses.add(RES_USAGE_EXC);
		return containerRelatedExceptionClasses;
	}

	/**
	 * Takes the current transaction from the container's TransactionManager and the declared
	 * attribute from the chain. A SystemException from getTransaction becomes an EJBException that
	 * replaces firstExc.
	 */
	private void ensureCorrectTxAttributesOrRethrow(Exception firstExc,
			EJBInvocationContext ctx, RetriableMethod retryPolicy)
			throws ApplicationException, EJBException {
		EnterpriseBeanContainer container = ctx.getEnterpriseBeanContainer();
		TransactionManager tm = container.getTransactionManager();
		Transaction currentTr = null;

		try {
			currentTr = tm.getTransaction();
		} catch (SystemException se) {
			throw new EJBException("JTA transaction failure.", se);
		}

		TransactionAttribute retryMethodTrAttribute = ctx.getChain()
				.getTransactionAttribute();

		ensureTxStateOrRethrowExc(currentTr, firstExc,
				retryMethodTrAttribute, retryPolicy);
		ensureTxWontBePropagatedOrRethrowExc(currentTr,
				firstExc, retryMethodTrAttribute,
				retryPolicy);
	}

	/**
	 * Rejects combinations the attribute forbids. No transaction with Mandatory throws
	 * EJBTransactionRequiredException, and an active transaction with Never throws an
	 * EJBException; both new exceptions replace firstExc. Every other combination passes.
	 */
	private void ensureTxStateOrRethrowExc(Transaction currentTr,
			Exception firstExc, TransactionAttribute retryMethodTrAttribute,
			RetriableMethod retryPolicy) throws ApplicationException,
			EJBException {
		if (currentTr == null) {
			if (retryMethodTrAttribute == TransactionAttribute.Mandatory) {
				throw new EJBTransactionRequiredException();
			}
		} else {
			if (retryMethodTrAttribute == TransactionAttribute.Never) {
				throw new EJBException("Transaction is not supported");
			}
		}
	}

	/**
	 * An active transaction with Mandatory, Required or Supports would be reused by every retry,
	 * so the retry is refused. An INFO trace is written and firstExc is rethrown unchanged,
	 * without retry details. Any other attribute, or no transaction at all, lets the retry go
	 * ahead.
	 */
	private void ensureTxWontBePropagatedOrRethrowExc(Transaction currentTr,
			Exception firstExc, TransactionAttribute retryMethodTrAttribute,
			RetriableMethod retryPolicy) throws ApplicationException,
			EJBException {
		if (currentTr != null) {
			if (retryMethodTrAttribute == TransactionAttribute.Mandatory
					|| retryMethodTrAttribute == TransactionAttribute.Required
					|| retryMethodTrAttribute == TransactionAttribute.Supports) {
				SimpleLogger
						.trace(Severity.INFO,
								LOCATION,
								"ASJ.ejb.005048",
								"Business method '{0}' from bean '{1}' is declared to be retriable. However retry is not supported in case when a transaction is propagated from outside. Propagated transaction: {2}",
								new Object[] {
										retryPolicy.getModelElementIdentity(),
										retryPolicy.getParentElement()
												.getModelElementIdentity(),
										currentTr });

				// transaction propagated from outside would be propagated
				// to the bean as well, so no retry is done in this case
				if (ApplicationException.class.isAssignableFrom(firstExc
						.getClass())) {
					throw (ApplicationException) firstExc;
				} else {
					throw (EJBException) firstExc;
				}
			}
		}
	}

	/**
	 * Adds lastExc to the collected errors, then walks the cause chain of lastExc (or of firstExc
	 * when lastExc is null) through getCause. A link is retriable if it is an instance of some
	 * policy class and of no container-related class, and the first such link makes the method
	 * return normally. Example: with a retry-on list of [java.sql.SQLException] and an
	 * EJBException caused by an SQLException, the EJBException link fails, the SQLException link
	 * matches, and the retry proceeds. If no link qualifies, rethrowFirstException throws.
	 */
	private void ensureRetryPolicyExceptionOrRethrow(
			RetryPolicyInUseAndStatistics retryPolicyAndStatistics,
			Exception lastExc, boolean oneRetryMade)
			throws ApplicationException, EJBException {
		if (lastExc != null) {
			retryPolicyAndStatistics.collectedRetryErrors.add(lastExc);
		}

		// check the cause chain of the last exception, or of the first
		// exception if there is no last one
		for (Throwable cause = (lastExc != null) ? lastExc
				: retryPolicyAndStatistics.firstExc; cause != null; cause = getCause(cause)) {
			boolean retriable = false;

			for (Class retryOnExcClass : retryPolicyAndStatistics.retryOnExcClasses) {
				if (retryOnExcClass.isAssignableFrom(cause.getClass())) {
					retriable = true;
					break;
				}
			}

			for (Class noRetryOnContainerRelatedExc : noRetryOnContainerRelatedExceptions) {
				if (noRetryOnContainerRelatedExc.isAssignableFrom(cause
						.getClass())) {
					// avoid retry on container related exceptions
					// e.g. EJBTransactionRequiredException,
					// ResourceUsageException
					retriable = false;
					break;
				}
			}

			if (retriable) {
				return;
			}
		}

		rethrowFirstException(16, oneRetryMade, retryPolicyAndStatistics);
	}

	/**
	 * Always throws and never returns; the Object return type only lets callers write return.
	 * Retry details are attached only after a retry has been made, so failures rejected before the
	 * loop surface bare. The runtime class of firstExc decides which of the two declared types is
	 * thrown.
	 */
	private Object rethrowFirstException(int errorCode, boolean oneRetryMade,
			RetryPolicyInUseAndStatistics retryPolicyAndStatistics)
			throws ApplicationException, EJBException {
		if (oneRetryMade) {
			enrichFirstException(errorCode, false, retryPolicyAndStatistics);
		}

		if (ApplicationException.class.isAssignableFrom(retryPolicyAndStatistics.firstExc
				.getClass())) {
			throw (ApplicationException) retryPolicyAndStatistics.firstExc;
		} else {
			throw (EJBException) retryPolicyAndStatistics.firstExc;
		}
	}

	/**
	 * Walks to the deepest link of firstExc's chain, following getCausedByException where getCause
	 * is null, and attaches the retry report there. The thrown exception keeps its own type and
	 * message, and its trace ends with the report.
	 */
	private void enrichFirstException(int errorCode, boolean succeeds,
			RetryPolicyInUseAndStatistics retryPolicyAndStatistics) {
		Throwable cause = retryPolicyAndStatistics.firstExc;
		Throwable currentCause = null;

		// go to the root cause of the first exception and insert our retry
		// description there
		while ((currentCause = getCause(cause)) != null) {
			cause = currentCause;
		}

		initCause(cause, createCauseAndFillRetryErrors(errorCode, succeeds,
				retryPolicyAndStatistics));
	}

	/**
	 * Plain getCause, with a fallback to getCausedByException for an EJBException whose cause is
	 * unset. A null input gives null, which ends the chain loops.
	 */
	private Throwable getCause(Throwable cause) {
		if (cause == null) {
			return null;
		}

		Throwable result = cause.getCause();

		if (result == null
				&& EJBException.class.isAssignableFrom(cause.getClass())) {
			result = ((EJBException) cause).getCausedByException();
		}

		return result;
	}

	/**
	 * Writes Throwable's private cause field directly, because Throwable.initCause throws
	 * IllegalStateException when the cause was already initialized, for example to null by a
	 * constructor. Reflection failures are traced at ERROR and swallowed, so the exception is then
	 * thrown without the report.
	 */
	private void initCause(Throwable exc, RetriableMethodException cause) {
		try {
			Field causeField = Throwable.class
					.getDeclaredField(THROWABLE_CAUSE_FIELD);
			causeField.setAccessible(true);
			causeField.set(exc, cause);
		} catch (NoSuchFieldException nsfExc) {
			SimpleLogger
					.trace(Severity.ERROR,
							LOCATION,
							"",
							"Internal EJB Container error occurred while setting cause {0} to exception {1}. Error: {2}",
							new Object[] { cause, exc, nsfExc });
		} catch (IllegalAccessException illaExc) {
			SimpleLogger
					.trace(Severity.ERROR,
							LOCATION,
							"",
							"Internal EJB Container error occurred while setting cause {0} to exception {1}. Error: {2}",
							new Object[] { cause, exc, illaExc });
		}
	}

	/**
	 * Builds the report from the policy values, the success or failure status, the attempt count
	 * and, numbered from 1 in collection order, the messages and stack traces of every collected
	 * error. An interruption appears as an extra entry. errorCode is passed unchanged to
	 * RetriableMethodException.
	 */
	private RetriableMethodException createCauseAndFillRetryErrors(
			int errorCode, boolean succeeded,
			RetryPolicyInUseAndStatistics retryPolicyAndStatistics) {
		String status = succeeded ? "succeeded" : "failed";
		String errorMessage = "";
		errorMessage += "\r\n\nRetriable Business Method: '"
				+ retryPolicyAndStatistics.sourceRetryPolicy.getMethod()
						.getModelElementIdentity() + "'\r\n";
		errorMessage += "Retry policy:\r\n";
		errorMessage += "\tMax Attempts: '"
				+ retryPolicyAndStatistics.maxAttempts + "'\r\n";
		errorMessage += "\tInitial Interval: '"
				+ retryPolicyAndStatistics.initialInterval + "'\r\n";
		errorMessage += "\tRetry On Exceptions: '"
				+ retryPolicyAndStatistics.retryOnExcClasses + "'\r\n\n";
		errorMessage += "Business method " + status + " after '"
				+ retryPolicyAndStatistics.attemptsDone
				+ "' attempts. Sequential errors are: \r\n\n";
		errorMessage += "****************************************** START BUSINESS METHOD RETRY INFO ******************************************\r\n\n";

		for (int i = 0; i < retryPolicyAndStatistics.collectedRetryErrors.size(); i++) {
			Exception currError = retryPolicyAndStatistics.collectedRetryErrors
					.get(i);
			errorMessage += "The error of retry '" + (i + 1) + "' is: \r\n\n"
					+ ThrowableUtils.getThrowableSequenceMessagesAndStackTraces(currError)
					+ "\r\n\n";
		}

		errorMessage += "****************************************** END BUSINESS METHOD RETRY INFO ******************************************\r\n";

		return new RetriableMethodException(errorMessage, errorCode);
	}

	/**
	 * Created fresh for each failed invocation, so counters and collected errors are never shared
	 * between calls. The outer class reads and updates its fields directly.
	 */
	private class RetryPolicyInUseAndStatistics {
		private static final int DEFAULT_MAX_ATTEMPTS = 1;
		private static final int DEFAULT_INTERVAL = 0;
		RetriableMethod sourceRetryPolicy;
		ClassLoader componentClassLoader;
		int maxAttempts;
		int attemptsDone = 0;
		int initialInterval;
		List<Class> retryOnExcClasses;
		Exception firstExc;
		List<Exception> collectedRetryErrors = new ArrayList<Exception>();

		private RetryPolicyInUseAndStatistics(RetriableMethod sourceRetryPolicy,
				ClassLoader componentClassLoader) {
			this.sourceRetryPolicy = sourceRetryPolicy;
			this.componentClassLoader = componentClassLoader;
			this.retryOnExcClasses = initRetryOnExceptionClasses();
			// A policy without max attempts allows one retry; a policy without an interval means
			// no sleep.
			this.maxAttempts = (sourceRetryPolicy.getMaxAttempts() != null) ? sourceRetryPolicy
					.getMaxAttempts() : DEFAULT_MAX_ATTEMPTS;
			this.initialInterval = (sourceRetryPolicy.getInterval() != null) ? sourceRetryPolicy
					.getInterval() : DEFAULT_INTERVAL;
		}
		

		/**
		 * Called from the constructor after sourceRetryPolicy and componentClassLoader are
		 * assigned; reordering those lines would hit null. Any name that fails to load aborts with
		 * an EJBException naming the method and bean. The list keeps declared order and
		 * duplicates, and an empty declaration becomes [Exception].
		 */
		@SuppressWarnings("unchecked")
		private List<Class> initRetryOnExceptionClasses() throws EJBException {
			List<String> retryOnExceptionsTypes = sourceRetryPolicy.getRetryOnExceptions();
			List<Class> result = new ArrayList<Class>(retryOnExceptionsTypes.size());

			for (String retryOnExcType : retryOnExceptionsTypes) {
				Class retryOnExcClass = null;

				try {
					retryOnExcClass = componentClassLoader
							.loadClass(retryOnExcType);
				} catch (ClassNotFoundException cnfExc) {
					throw new EJBException(
							"Can not initialize retry policy for method '"
									+ sourceRetryPolicy
											.getModelElementIdentity()
									+ "' from bean '"
									+ sourceRetryPolicy.getParentElement()
											.getModelElementIdentity() + "'",
							cnfExc);
				}

				result.add(retryOnExcClass);
			}

			// if no exception is specified then default is all exceptions
			if (result.size() == 0) {
				result.add(DEFAULT_RETRY_EXCEPTION);
			}

			return result;
		}
	}
}
