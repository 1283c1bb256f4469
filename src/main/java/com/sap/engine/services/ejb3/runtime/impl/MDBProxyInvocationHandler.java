/*
 * Acts as the invocation handler behind a message-driven bean's endpoint proxy and sorts each call
 * onto one of three paths. MessageEndpoint lifecycle calls (beforeDelivery, afterDelivery,
 * release) go straight to the handler's MessageEndpointImpl. Message listener calls are first
 * checked against the endpoint's current state. Every other call, and each listener call that
 * passes the check, goes to the default EJB handler. Any call is refused with UnavailableException
 * while the container is inactive. The first failure is stored on the endpoint, and hashCode and
 * equals come from the endpoint, so the endpoint is state shared by all calls through one proxy.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.util.RuntimeUtils;

import java.lang.reflect.Method;
import java.util.Arrays;

import javax.resource.spi.UnavailableException;
import javax.resource.spi.endpoint.MessageEndpoint;

public class MDBProxyInvocationHandler extends DefaultEJBProxyInvocationHandler {

    /**
     * Endpoint whose delivery state this handler drives; a subclass may assign a different
     * implementation, as the stateful handler does.
     */
    protected MessageEndpointImpl endpoint;
    
    protected MDBProxyInvocationHandler(AbstractComponentInterfaceFactory factory, InstanceIdentity id) {
        super(factory, id);
        endpoint = new MessageEndpointImpl(this);
    }

    /**
     * Leaves endpoint unset so that a subclass can assign its own implementation right after
     * calling this constructor.
     */
    protected MDBProxyInvocationHandler(AbstractComponentInterfaceFactory factory, InstanceIdentity id, boolean doNotCreateEndpoint) {
        super(factory, id);
    }

    protected MessageEndpointImpl getMessageEndpoint() {
        return endpoint;
    }

    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {

        if (Interceptors_MessageListenerType.location.beDebug()) {
            if (method.getDeclaringClass() == Object.class) {
                String methodName = method.getName();
                // Answering toString from the handler itself means the proxy.toString() in the log
                // line below does not re-enter invoke and recurse.
                if (methodName.equals("toString")) {
                    return method.invoke(this, args);
                }
            }

            Interceptors_MessageListenerType.location.logT(100, "MDBProxyInvocationHandler.invoke(), Proxy: " + proxy.toString()
                    + ", BeanIdentity: " + getId().getBeanIdentity() + ", Method: "
                    + method + ", Declaring Class: " + method.getDeclaringClass() + ", Args: ", Arrays.toString(args));
        }

        if (!getFactory().getContainer().isActive()) {
            throw new UnavailableException("Message-driven bean container is still not active and therefore cannot process messages.");
        }

        // These flags and the caught exception live outside the try so that the catch log and the
        // finally block can tell which path the call took and whether it finished.
        boolean messageEndPointMethod = false;
        boolean messageListenerMethod = false;
        Exception exception = null;
        boolean successful = false;
        try {
            //trapping MessageEndPoint Methods (beforeDelivery, afterDelivery and release)
            if (method.getDeclaringClass() == MessageEndpoint.class) {
                messageEndPointMethod = true;
                String name = method.getName();
                if (name.equals("beforeDelivery")) {
                    endpoint.clearEndpointFullyWithoutState();
                    // For beforeDelivery the endpoint is cleared except for its state, then given
                    // the listener method passed as the first argument.
                    endpoint.beforeDelivery((Method) args[0]);
                } else if (name.equals("afterDelivery")) {
                    endpoint.afterDelivery();
                } else if (name.equals("release")) {
                    endpoint.release();
                }
                // Endpoint methods never reach the bean instance, so they return null here.
                successful = true;
                return null;
            }

            messageListenerMethod = isMessageListenerMethod(method);
            if (messageListenerMethod) {
                int state = endpoint.getCurrentState();
                // listener methods are only allowed in endpoint states 1 and 2
                if (state != 1 && state != 2) {
                    IllegalStateException toThrow = new IllegalStateException("Method invocation of message listener method for message-driven bean is out of sequence. Current state is ' "
                            + state + "'. See JCA 1.5 Specification, Chapter 12.5.6.");
                    Interceptors_MessageListenerType.location.traceThrowableT(500, "MDBProxyInvocationHandler.invoke(), Error: ", toThrow);
                    throw toThrow;
                } else {
                    // In state 1 the endpoint is cleared except for its state before the listener
                    // call runs; in state 2 it keeps what it holds.
                    if (state == 1) {
                        endpoint.clearEndpointFullyWithoutState();
                    }
                }
            }

            boolean throwCausedByExcOfAppExc = false;
            // The default handler is told, through this flag, not to throw the cause of an
            // application exception.
            Object result = super.invoke(proxy, method, args, throwCausedByExcOfAppExc);
            successful = true;
            return result;

        } catch (Exception exc) {
            exception = exc;
            String exceptionStr = null;
            // Only the first exception seen by the endpoint is kept; later failures are logged
            // beside it but do not replace it.
            if (endpoint.getThrownException() != null) {
                exceptionStr = RuntimeUtils.exc2string(endpoint.getThrownException());
            }
            Interceptors_MessageListenerType.location.traceThrowableT(500, "MDBProxyInvocationHandler.invoke(), MessageListenerMethod: " + messageListenerMethod
                    + ", MessageEndPointMethod: " + messageEndPointMethod
                    + ", Old exception(if any): " + exceptionStr
                    + ", Error occurred during invocation: ", exc);
            if (endpoint.getThrownException() == null) {
                endpoint.setThrownException(exception);
            }
            // An ApplicationException is unwrapped, so the caller receives its cause rather than
            // the wrapper.
            if (exc instanceof ApplicationException) {
                throw ((ApplicationException) exc).getCause();
            } else {
                throw exc;
            }
        } finally {
            // Getting here with no caught Exception and no success means an Error or other
            // Throwable escaped. A generated Exception marks that case and is stored on the
            // endpoint if nothing was stored before. After a normal return only null is passed, so
            // no exception is recorded.
            if (exception == null && successful != true) {
                exception = new Exception("Generated exception to show where execution is not successful since uncaught Throwable.");
                Interceptors_MessageListenerType.location.traceThrowableT(500, "MDBProxyInvocationHandler.invoke(), Error: ", exception);
            }
            if (endpoint.getThrownException() == null) {
                endpoint.setThrownException(exception);
            }
        }
    }

    /**
     * Hash and equality follow the endpoint, so two handlers match only when their endpoints are
     * equal.
     */
    public int hashCode() {
        return endpoint.hashCode();
    }

    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof MDBProxyInvocationHandler) {
        	// While the container is inactive, distinct handlers never compare equal, even when
        	// their endpoints would.
        	if(!getFactory().getContainer().isActive()){
        		return false;
        	}
            return ((MDBProxyInvocationHandler) obj).endpoint.equals(endpoint);
        }
        return false;
    }
}
