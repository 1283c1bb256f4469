package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb.base.ServerException;
import com.sap.engine.services.ejb3.model.BeanIdentity;
import com.sap.engine.services.ejb3.runtime.AccessType;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChains;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.Method;
import java.util.concurrent.Semaphore;

import javax.ejb.EJBException;
import javax.resource.ResourceException;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.transaction.Transaction;
import javax.transaction.xa.XAResource;

/**
 * 
 * <p>
 * Title: MessageEndpointImpl.java
 * </p>
 * 
 * Message endpoint implementation.
 * 
 * Class facade of MDB. Used from Message Inflow.
 */
public class MessageEndpointImpl implements MessageEndpoint {

	/**
	 * Denotes that MessageEndpoint has not been yet initialized via
	 * setXAResource
	 */
	protected static final int NOT_EXIST = 0;

	/**
	 * Denotes that MessageEndpoint has been initialized via setXAResource
	 */
	protected static final int READY = 1;

	/**
	 * Denotes that beforeDelivery() has been invoked on MessageEndpoint
	 */
	protected static final int BEFORE_DELIVERY_INVOKED_OK = 2;

	/**
	 * <p>
	 * Denotes that beforeDelivery() has failed, i.e. it has thrown an
	 * exception during invocation.
	 * </p>
	 * <p>
	 * {@link MessageEndpointImpl#afterDelivery()} only resets the state if the
	 * state is BEFORE_DELIVERY_INVOKED_ERR, but does not invoke MDB (because
	 * this may be already inconsistent after crash/exception).
	 * </p>
	 */
	protected static final int BEFORE_DELIVERY_INVOKED_ERR = 3;

	/**
	 * Denotes that the MessageEndpoint has been released. No methods may be
	 * invoked on it in this state.
	 */
	protected static final int RELEASED = 4;

	/**
	 * Method beforeDelivery used for internal startChain.
	 */
	protected static final Method beforeDeliveryMethod;

	/**
	 * Method afterDelivery used for internal startChain
	 */
	protected static final Method afterDeliveryMethod;

	/**
	 * Method release used for internal startChain
	 */
	protected static final Method releaseMethod;

	static {
		// Find the relevant methos which are used for internal startChain method.
		try {
			// Looked up once per class load so each delivery call can find its invocation chain by
			// the interface's own Method objects; the parameter types must match the
			// MessageEndpoint signatures exactly or getMethod fails.
			beforeDeliveryMethod = MessageEndpoint.class.getMethod("beforeDelivery", Method.class);
			afterDeliveryMethod = MessageEndpoint.class.getMethod("afterDelivery");
			releaseMethod = MessageEndpoint.class.getMethod("release");
		} catch (NoSuchMethodException nsme) {
			// A missing method leaves the static finals unset, so the class cannot be used at all;
			// the failure is traced and rethrown to abort class initialization.
			EJBException ejbExc = new EJBException("Cannot load MessageEndpoint methods.", nsme);

			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.<init>, Error: ", ejbExc);

			throw ejbExc;
		}
	}

	/**
	 * Manages access to internal structures holding ivoke chains for
	 * MessageEndpoint methods.
	 */
	private final InvocationChainsManager invocationManager;

	/**
	 * Gives access to the factory, container and proxy through which all three endpoint calls are
	 * routed into the container's invocation chains.
	 */
	protected final MDBProxyInvocationHandler handler;

	// Message-inflow related values, usually supplied by client (Inflow class)
	/**
	 * XAResource associated with current MDB.
	 */
	private XAResource xaResource = null;

	// Instance state of this MessageEndpoint.

	private int currentState = NOT_EXIST;

	/**
	 * Message listener method announced by beforeDelivery; cleared only by
	 * clearEndpointFullyWithoutState, not by afterDelivery.
	 */
	private Method currentMethod = null;

	private Transaction foundTransaction = null;

	private ClassLoader contextClassLoader = null;

	private Exception thrownException = null;

	// End of instance state

	protected final Semaphore semaphore = new Semaphore(1);

	/**
	 * The invocation chains manager is fetched once here, so the handler's factory and container
	 * must already be in place when the endpoint is built.
	 */
	MessageEndpointImpl(MDBProxyInvocationHandler handler) {
		this.handler = handler;
		this.invocationManager = this.handler.getFactory().getContainer().getInvocationChainsManager();
	}

	/**
	 * The XAResource may be null; only the state change to READY is what enables beforeDelivery.
	 */
	protected void setXAResource(XAResource xaResource) {
		this.xaResource = xaResource;

		setCurrentState(READY); // NOT_EXIST -> READY
	}

	// MessageEndpoint interface

	public void beforeDelivery(Method method) throws NoSuchMethodException, ResourceException {
		if (Interceptors_MessageListenerType.location.beDebug()) {
			Interceptors_MessageListenerType.location.debugT("MessageEndpointImpl.beforeDelivery()\n" + ", Method: " + method + "\n" + ", State: "
					+ getCurrentState() + "\n" + ", XAResource: " + getXAResource() + "\n" + ", This: " + this);
		}

		// Check that no methods are invoked on released endpoint.
		checkReleased();

		// If not in sequence, throw exception.
		if (!(currentState == READY || currentState == BEFORE_DELIVERY_INVOKED_ERR)) {
			// Currently allowed transitions: NOT_EXIST -> READY, READY ->
			// BEFORE_DELIVERY_INVOKED_OK, BEFORE_DELIVERY_INVOKED_ERR ->
			// BEFORE_DELIVERY_INVOKED_OK.
			IllegalStateException toThrow = new IllegalStateException("Method invocation beforeDelivery() for message-driven bean is out of sequence. Current state '"
					+ currentState + "'. See JCA 1.5 Specification, Chapter 12.5.6.");

			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.beforeDelivery(), Error: ", toThrow);

			throw toThrow;
		}

		// The flag lets the finally block tell a normal return from any thrown exception,
		// including unchecked ones, without catching them.
		boolean successfull = false;

		try {
			internalBeforeDelivery(method);

			successfull = true;
		} finally {
			// The state moves on even after a failure, so a following afterDelivery is still
			// accepted and only resets the endpoint to READY.
			if (successfull) {
				setCurrentState(BEFORE_DELIVERY_INVOKED_OK); // some value ->
				// BEFORE_DELIVERY_INVOKED_OK
			} else {
				setCurrentState(BEFORE_DELIVERY_INVOKED_ERR); // some value ->
				// BEFORE_DELIVERY_INVOKED_ERR
			}
		}
	}

	/**
	 * Actual beforeDelivery implementation. Does not cooperate with internal
	 * state of this MessageEndpoint. Throws ResourceException if anything goes
	 * wrong (the only way to flow error information back to MDB container is
	 * through ResourceException).
	 * 
	 * @param method
	 * @throws ResourceException
	 */
	private void internalBeforeDelivery(Method method) throws ResourceException {
		// Recorded before the chain runs, so the method is visible in debug output even if the
		// chain fails.
		setCurrentMethod(method);

		// Chains are always looked up for LOCAL access on the old-style interface class;
		// beforeDelivery, afterDelivery and release share this lookup pattern.
		InvocationChains chains = invocationManager.getInvocationChains(handler.getFactory().getOldStyleInterfaceClass(), AccessType.LOCAL);
		InvocationChain chain = chains.getChain(beforeDeliveryMethod);

		// Container instance identity of the specific MDB.
		InstanceIdentity identity = null;
		// Kept outside the try so the trace in each catch can name the bean; it stays null if the
		// identity lookup itself fails.
		BeanIdentity beanIdentity = null;
		try {
			identity = handler.getFactory().getContainer().getContainerInstanceIdentity();
			beanIdentity = identity.getBeanIdentity();

			// The listener Method is passed as the single argument, matching the
			// beforeDelivery(Method) signature that was looked up statically.
			invocationManager.startChain(chain, (ComponentInterface) handler.myProxy, identity, beforeDeliveryMethod, new Object[] { method });
		} catch (ApplicationException appExc) {
			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.internalBeforeDelivery(), BeanIdentity: '" + beanIdentity + "', Error: ", new ResourceException(appExc));

			// Only the cause is wrapped, so the thrown ResourceException loses the wrapper itself;
			// the wrapper is kept only in the trace.
			throw new ResourceException(appExc.getCause());
		} catch (EJBException ejbExc) {
			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.internalBeforeDelivery(), BeanIdentity: '" + beanIdentity + "', Error: ", new ResourceException(ejbExc));

			throw new ResourceException(ejbExc.getCause());
		} catch (ServerException serverExc) {
			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.internalBeforeDelivery(), BeanIdentity: '" + beanIdentity + "', Error: ", new ResourceException(serverExc));

			throw new ResourceException(serverExc.getCause());
		}
	}

	/**
	 * A successful delivery and a failed beforeDelivery both end in READY; any other state is
	 * rejected as out of sequence.
	 */
	public void afterDelivery() throws ResourceException {
		if (Interceptors_MessageListenerType.location.beDebug()) {
			String excStr = (getThrownException() != null ? RuntimeUtils.exc2string(getThrownException()) : null);

			Interceptors_MessageListenerType.location.debugT("MessageEndpointImpl.afterDelivery()\n" + ", State: " + getCurrentState() + "\n"
					+ ", CurrentMethod: " + getCurrentMethod() + "\n" + ", XAResource: " + getXAResource() + "\n" + ", FoundTransaction: "
					+ getFoundTransaction() + "\n" + ", ContextClassLoader: " + getContextClassLoader() + "\n" + ", ThrownException: " + excStr
					+ "\n" + ", This: " + this);
		}

		checkReleased();

		if (!(currentState == BEFORE_DELIVERY_INVOKED_ERR || currentState == BEFORE_DELIVERY_INVOKED_OK)) {
			// Currently allowed transitions: BEFORE_DELIVERY_INVOKED_OK ->
			// READY, BEFORE_DELIVERY_INVOKED_ERR -> READY
			IllegalStateException toThrow = new IllegalStateException("Method invocation afterDelivery() for message-driven bean is out of sequence. See JCA 1.5 Specification, Chapter 12.5.6.");

			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.afterDelivery(), Error: ", toThrow);

			throw toThrow;
		}

		// The container is not called here because beforeDelivery did not complete and the bean
		// may be inconsistent.
		if (currentState == BEFORE_DELIVERY_INVOKED_ERR) {
			// Just reset the state - do not invoke container
			setCurrentState(READY); // BEFORE_DELIVERY_INVOKED_ERR ->
			// READY - transition
			// for exceptional situations

			return;
		}

		// Stays here if currentState == BEFORE_DELIVERY_INVOKED_OK

		try {
			internalAfterDelivery();
		} finally {
			// READY is restored even when the chain throws, so the resource adapter can reuse the
			// endpoint for the next message.
			setCurrentState(READY); // some value -> READY
			// The endpoint stays usable by the resource adapter for next messages.
		}
	}

	/**
	 * Actual afterDelivery implementation. Does not cooperate with internal
	 * state of this MessageEndpoint. Throws ResourceException if anything goes
	 * wrong (the only way to flow error information back to MDB container is
	 * through ResourceException).
	 * 
	 * @throws ResourceException
	 */
	private void internalAfterDelivery() throws ResourceException {
		InvocationChains chains = invocationManager.getInvocationChains(handler.getFactory().getOldStyleInterfaceClass(), AccessType.LOCAL);
		InvocationChain chain = chains.getChain(afterDeliveryMethod);

		// Container instance identity of the specific MDB.
		InstanceIdentity identity = null;
		BeanIdentity beanIdentity = null;
		try {
			identity = handler.getFactory().getContainer().getContainerInstanceIdentity();
			beanIdentity = identity.getBeanIdentity();

			invocationManager.startChain(chain, (ComponentInterface) handler.myProxy, identity, afterDeliveryMethod, new Object[] {});
		} catch (ApplicationException appExc) {
			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.internalAfterDelivery(), BeanIdentity: '" + beanIdentity + "', Error: ", new ResourceException(appExc));

			throw new ResourceException(appExc.getCause());
		} catch (ServerException serverExc) {
			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.internalAfterDelivery(), BeanIdentity: '" + beanIdentity + "', Error: ", new ResourceException(serverExc));

			throw new ResourceException(serverExc.getCause());
		} catch (EJBException ejbExc) {
			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.internalAfterDelivery(), BeanIdentity: '" + beanIdentity + "', Error: ", new ResourceException(ejbExc));

			throw new ResourceException(ejbExc.getCause());
		}
	}

	/**
	 * Stack trace of the caller of release(), recorded in debug mode.
	 */
	Exception releaseStackTrace;

	/**
	 * Release never throws: all failures from the chain are traced and swallowed. The state is not
	 * set to RELEASED here.
	 */
	public void release() {
		// Just some debug information if needed - nothing else
		if (Interceptors_MessageListenerType.location.beDebug()) {
			String excStr = (getThrownException() != null ? RuntimeUtils.exc2string(getThrownException()) : null);

			Interceptors_MessageListenerType.location.debugT("MessageEndpointImpl.release()\n" + ", State: " + getCurrentState() + "\n"
					+ ", CurrentMethod: " + getCurrentMethod() + "\n" + ", XAResource: " + getXAResource() + "\n" + ", FoundTransaction: "
					+ getFoundTransaction() + "\n" + ", ContextClassLoader: " + getContextClassLoader() + "\n" + ", ThrownException: " + excStr
					+ "\n" + ", This: " + this);
		}

		try {
			InstanceIdentity identity = handler.getFactory().getContainer().getContainerInstanceIdentity();
			BeanIdentity beanIdentity = identity.getBeanIdentity();

			if (Interceptors_MessageListenerType.location.beDebug()) {
				// The stack trace is only captured in debug mode; checkReleased includes it so a
				// later misuse shows where release happened.
				releaseStackTrace = new Exception("This is the stack trace of the caller that invoked release. BeanIdentity: " + beanIdentity);
			}

			InvocationChains chains = invocationManager.getInvocationChains(handler.getFactory().getOldStyleInterfaceClass(), AccessType.LOCAL);
			InvocationChain chain = chains.getChain(releaseMethod);

			invocationManager.startChain(chain, (ComponentInterface) handler.myProxy, identity, releaseMethod, new Object[] {});
		} catch (Exception exc) {
			Interceptors_MessageListenerType.location.traceThrowableT(500, "MessageEndpointImpl.release(), Exception occurred when releasing the MessageEndpoint: ", exc);
		}
	}

	// Internal Method Endpoint Impl access methods. Those methods may be called
	// from both Inflow and Dispatcher (i.e. previous two interfaces).

	/**
	 * Sets the current state of this MessageEndpoint.
	 * 
	 * @param state
	 */
	protected synchronized void setCurrentState(int state) {
		// Only the setter is synchronized; reads of currentState in the delivery methods are not,
		// so the semaphore or callers must order concurrent use.
		this.currentState = state;
	}

	protected int getCurrentState() {
		return currentState;
	}

	protected Method getCurrentMethod() {
		return currentMethod;
	}

	protected void setCurrentMethod(Method currentMethod) {
		this.currentMethod = currentMethod;
	}

	protected XAResource getXAResource() {
		return xaResource;
	}

	protected void setFoundTransaction(Transaction foundTransaction) {
		this.foundTransaction = foundTransaction;
	}

	protected Transaction getFoundTransaction() {
		return foundTransaction;
	}

	protected void setContextClassLoader(ClassLoader contextClassLoader) {
		this.contextClassLoader = contextClassLoader;
	}

	protected ClassLoader getContextClassLoader() {
		return contextClassLoader;
	}

	public Exception getThrownException() {
		return this.thrownException;
	}

	public void setThrownException(Exception thrownException) {
		this.thrownException = thrownException;
	}

	/**
	 * The purpose of this method is to cleanup all instance state related to
	 * current instance of this object. With other words, this method prepares
	 * the state of this object to be reused next time an incoming message
	 * arrives through this endpoint.
	 * 
	 * This object is not released with this method and the current state is
	 * left unchanged.
	 */
	protected void clearEndpointFullyWithoutState() {
		if (Interceptors_MessageListenerType.location.beDebug()) {
			String excStr = (getThrownException() != null ? RuntimeUtils.exc2string(getThrownException()) : null);

			Interceptors_MessageListenerType.location.debugT("MessageEndpointImpl.clearEndpointFullyWithoutState()\n" + ", State: "
					+ getCurrentState() + "\n" + ", CurrentMethod: " + getCurrentMethod() + "\n" + ", XAResource: " + getXAResource() + "\n"
					+ ", FoundTransaction: " + getFoundTransaction() + "\n" + ", ContextClassLoader: " + getContextClassLoader() + "\n"
					+ ", ThrownException: " + excStr + "\n" + ", This: " + this);
		}

		// Clear all instance state.
		setCurrentMethod(null);
		// Clears per-message data but keeps currentState and the XAResource, so the endpoint can
		// take the next message without a new setXAResource.
		setFoundTransaction(null);
		setContextClassLoader(null);
		setThrownException(null);
	}

	/**
	 * A RELEASED endpoint rejects every delivery call; the message carries the release caller's
	 * stack when one was recorded.
	 */
	private void checkReleased() {
		if (currentState == RELEASED) {
			if (releaseStackTrace != null) {
				throw new IllegalStateException("MessageEndpoint is released, no methods can be invoked on it. Release was called at: ", releaseStackTrace);
			}

			throw new IllegalStateException("MessageEndpoint is released, no methods can be invoked on it.");
		}
	}
}
