/*
 * Wraps each call to a message-driven bean's listener method in transaction handling. The endpoint
 * factory says whether the delivery is transacted, and that picks the handler: Required if it is,
 * NotSupported if not. invoke finds the endpoint behind the invoking proxy, then runs
 * priorProceed, ctx.proceed() and afterProceed in that order, and afterProceed always runs from a
 * finally block. priorProceed enters the handler and enlists the endpoint's XA resource when no
 * earlier transaction was found; afterProceed delists it, then exits or rolls back through the
 * handler. Failures leave through throwApplicationOrEJBException as an ApplicationException,
 * EJBException or the original runtime exception.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.model.utils.ApplicationExceptionUtils;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.util.RuntimeUtils;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import javax.ejb.EJBException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

public class Interceptors_MessageListenerType extends Interceptors_AbstractInterceptor
{
    protected static Location location = Location.getLocation(Interceptors_MessageListenerType.class);
    
    @Override public Object invoke(EJBInvocationContext ctx)
        throws ApplicationException, EJBException
    {
        // The invoking interface must be a Proxy whose handler is an MDBProxyInvocationHandler;
        // any other object fails here with a ClassCastException.
        Proxy proxy = (Proxy) ctx.getInvokingInterface();
        MDBProxyInvocationHandler proxyHandler = (MDBProxyInvocationHandler) Proxy.getInvocationHandler(proxy);
        MessageEndpointImpl endpoint = proxyHandler.getMessageEndpoint();
        Method messageListenerMethod = endpoint.getCurrentMethod();

        // The method the endpoint records takes precedence, and the context's method is used only
        // when the endpoint has none.
        if (messageListenerMethod == null) {
            messageListenerMethod = ctx.getMethod();
        }

        MessageDrivenBeanContainer container = (MessageDrivenBeanContainer) ctx.getEnterpriseBeanContainer();

        // The exception string and the long message are built only when debug tracing is on, so
        // normal calls skip the cost of exc2string.
        if (location.beDebug())
        {
            String excStr =
                endpoint.getThrownException() != null ?
                    RuntimeUtils.exc2string(endpoint.getThrownException()) : null;
            
            location.debugT(
                "Interceptors_MessageListenerType.invoke()\n"
                + ", Proxy: " + proxy + "\n"
                + ", ProxyHandler: " + proxyHandler + "\n"
                + ", State: " + endpoint.getCurrentState() + "\n"
                + ", CurrentMethod: " + endpoint.getCurrentMethod() + "\n"
                + ", XAResource: " + endpoint.getXAResource() + "\n"
                + ", MessageListenerMethod: " + messageListenerMethod + "\n"
                + ", CtxFoundTransaction: " + ctx.getFoundTransaction() + "\n"
                + ", EndpointFoundTransaction: " + endpoint.getFoundTransaction() + "\n"
                + ", ContextClassLoader: " + endpoint.getContextClassLoader() + "\n"
                + ", ThrownException: " + excStr + "\n"
                + ", Endpoint: " + endpoint + "\n"
                + ", This: " + this
            );

        }

        boolean deliveryTransacted = false;

        try {
            // A NoSuchMethodException is wrapped, logged and thrown before any transaction work
            // starts, so afterProceed never runs for it.
            deliveryTransacted =
                container.getMessageEndpointFactory().isDeliveryTransacted(messageListenerMethod);
        } catch (NoSuchMethodException nsme) {
            EJBException ejbExc = new EJBException(nsme);
            location.traceThrowableT(Severity.ERROR, "Interceptors_MessageListenerType.invoke(), Error: ", ejbExc);
            throw ejbExc;
        }

        TransactionAttributeHandler txHandler = null;

        if (deliveryTransacted)
        {
            txHandler = TransactionAttributeHandler.getHandler(TransactionAttribute.Required);
        }
        else
        {
            txHandler = TransactionAttributeHandler.getHandler(TransactionAttribute.NotSupported);
        }

        TransactionManager tm = container.getTransactionManager();
        Exception exception = null;
        // Together with exception, this flag lets the finally block tell three cases apart: a
        // normal return, a caught Exception, or an uncaught Throwable such as an Error.
        boolean successfull = false;
        
        try
        {
            priorProceed(ctx, container, endpoint, txHandler, tm, deliveryTransacted);
            Object result = ctx.proceed();
            successfull = true;
            return result;
        }
        catch(Exception exc)
        {
            // The exception is kept so the finally block can pass it to afterProceed.
            // throwApplicationOrEJBException always throws, so the return below never runs.
            exception = exc;
            throwApplicationOrEJBException(exc);
            return null;
        }
        finally
        {
            try
            {
                // Neither success nor a caught exception means an uncaught Throwable is propagating
                if(exception == null && !successfull)
                {
                    // The generated exception is non-null, so afterProceed takes the rollback path
                    // instead of exit when an Error escaped the call.
                    exception = new Exception("Generated exception to show where execution is not successful since uncaught Throwable.");
                    location.traceThrowableT(Severity.ERROR, "Intereceptors_MessageListenerType.priorProceed(), Error: ", exception);
                }
                afterProceed(ctx, container, endpoint, txHandler, tm, deliveryTransacted, exception);
            }
            catch(Exception exc)
            {
                // An afterProceed failure is rethrown only after a successful call. If the call
                // already failed, its own exception is already leaving the catch block, so this
                // one is only logged and does not replace it.
                if ( exception == null && successfull)
                {
                    throwApplicationOrEJBException(exc);
                }
                
                location.traceThrowableT(Severity.ERROR, "Interceptors_MessageListenerType.invoke(), Error occurred during afterProceed()", new EJBException(exc));
            }
        }
    }

    protected void priorProceed(EJBInvocationContext ctx,
        MessageDrivenBeanContainer container,
        MessageEndpointImpl endpoint,
        TransactionAttributeHandler txHandler,
        TransactionManager tm,
        boolean deliveryTransacted)
        throws ApplicationException, EJBException
    {
        if (location.beDebug())
        {
            String excStr =
                endpoint.getThrownException() != null ?
                    RuntimeUtils.exc2string(endpoint.getThrownException()) : null;

            location.debugT(
                "Interceptors_MessageListenerType.priorProceed()\n"
                + ", State: " + endpoint.getCurrentState() + "\n"
                + ", CurrentMethod: " + endpoint.getCurrentMethod() + "\n"
                + ", XAResource: " + endpoint.getXAResource() + "\n"
                + ", CtxFoundTransaction: " + ctx.getFoundTransaction() + "\n"
                + ", EndpointFoundTransaction: " + endpoint.getFoundTransaction() + "\n"
                + ", ContextClassLoader: " + endpoint.getContextClassLoader() + "\n"
                + ", ThrownException: " + excStr + "\n"
                + ", Endpoint: " + endpoint + "\n"
                + ", This: " + this
            );
        }

        // When the endpoint's state does not allow starting, the handler is not entered and
        // nothing is enlisted.
        if (shouldStartTx(endpoint) == false)
        {
            return;
        }

        txHandler.enter(tm, ctx);

        // The transaction the handler found when entering is also stored on the endpoint, so the
        // endpoint keeps it after this call.
        endpoint.setFoundTransaction(ctx.getFoundTransaction());

        // Enlist the endpoint's XA resource only in a transaction started here
        if (deliveryTransacted && ctx.getFoundTransaction() == null && endpoint.getXAResource() != null)
        {
            try
            {
                Transaction transaction = tm.getTransaction();
                transaction.enlistResource(endpoint.getXAResource());
            }
            catch (Exception exc)
            {
                // An enlist failure leaves priorProceed as an EJBException, which invoke's catch
                // records, so afterProceed then decides on rollback.
                throw new EJBException(exc);
            }
        }
    }

    protected void afterProceed(EJBInvocationContext ctx,
        MessageDrivenBeanContainer container,
        MessageEndpointImpl endpoint,
        TransactionAttributeHandler txHandler,
        TransactionManager tm,
        boolean deliveryTransacted,
        Exception exception)
        throws ApplicationException, EJBException
    {
        if (location.beDebug())
        {
            String excStr =
                endpoint.getThrownException() != null ?
                    RuntimeUtils.exc2string(endpoint.getThrownException()) : null;
            String exceptionStr = exception != null ? RuntimeUtils.exc2string(exception) : null;

            location.debugT(
                "Interceptors_MessageListenerType.afterProceed()\n"
                + ", State: " + endpoint.getCurrentState() + "\n"
                + ", CurrentMethod: " + endpoint.getCurrentMethod() + "\n"
                + ", XAResource: " + endpoint.getXAResource() + "\n"
                + ", CtxFoundTransaction: " + ctx.getFoundTransaction() + "\n"
                + ", EndpointFoundTransaction: " + endpoint.getFoundTransaction() + "\n"
                + ", ContextClassLoader: " + endpoint.getContextClassLoader() + "\n"
                + ", ExceptionBeforeProceed: " + exceptionStr + "\n"
                + ", ThrownException: " + excStr + "\n"
                + ", Endpoint: " + endpoint + "\n"
                + ", This: " + this
            );
        }

        // An exception recorded on the endpoint wins over the one passed in, and when both exist
        // the passed one is logged first. For example, a call that returned normally while the
        // endpoint recorded X is treated as failing with X.
        if (exception == null)
        {
            exception = endpoint.getThrownException();
        }
        else if (endpoint.getThrownException() != null)
        {
            location.traceThrowableT(Severity.ERROR, "Interceptors_MessageListenerType.afterProceed(), Error: ", exception);
            exception = endpoint.getThrownException();
        }

        // Returning here calls neither exit nor error on the handler.
        if (shouldCompleteTx(endpoint) == false)
        {
            return;
        }

        boolean requireRollback = (exception != null);

        // For an ApplicationException, the module's application-exception declarations for its
        // cause decide on rollback. Any other non-null exception always requires rollback.
        if (exception != null && exception instanceof ApplicationException)
        {
            Exception targetException = (Exception) ((ApplicationException)exception).getCause();
            requireRollback = ApplicationExceptionUtils.doesRequireRollback(
                container.getBean().getModule().getApplicationExceptions(),
                container.getApplicationClassLoader(), location, targetException);
        }

        Exception delistResourceEx = null;
        Transaction tx = null;
        boolean successful = false;

        try {
            try
            {
                // A delivery that is not transacted never reads the transaction, so tx stays null
                // there.
                tx = deliveryTransacted ? tm.getTransaction() : null;
            }
            catch (Exception exc)
            {
                // Returning inside the try still runs the finally block. There, a transacted
                // delivery with a null tx returns early, so neither exit nor error is called.
                delistResourceEx = exc;
                location.traceThrowableT(Severity.ERROR, "Interceptors_MessageListenerType.afterProceed(), Error: ", exc);
                return;
            }

            // delistResourceEx is always null on this path, so a generated exception is made only
            // to log the stack trace before the early return in the finally block.
            if (deliveryTransacted && tx == null)
            {
                if (delistResourceEx == null)
                {
                    delistResourceEx = new EJBException("Generated exception to show the stack trace where we found transaction is null.");
                    location.traceThrowableT(Severity.ERROR, "Interceptors_MessageListenerType.afterProceed(), Error: ", delistResourceEx);
                }
                return;
            }
            else if (deliveryTransacted && ctx.getFoundTransaction() == null && endpoint.getXAResource() != null)
            {
                try
                {
                    // TMFAIL marks the resource's work as failed when rollback is needed;
                    // otherwise TMSUCCESS is used.
                    int status = requireRollback ? XAResource.TMFAIL : XAResource.TMSUCCESS;

                    tx.delistResource(endpoint.getXAResource(), status);
                    successful = true;
                }
                catch (Exception exc)
                {
                    // A delist failure is recorded, not thrown, and the finally block turns it
                    // into a rollback.
                    delistResourceEx = exc;
                    location.traceThrowableT(Severity.ERROR, "Interceptors_MessageListenerType.afterProceed(), Error: ", exc);
                }
            }
            else
            {
                // With no resource to delist, the step counts as successful.
                successful = true;
            }
        }
        finally
        {
            if (deliveryTransacted && tx == null)
            {
                location.traceThrowableT(Severity.DEBUG,
                    "Interceptors_MessageListenerType.afterProceed(), Method priorProceed() has failed without beeing able to start the transaction. " +
                    "So we won't call the TransactionAttributeHandler.Required since if its enter() has failed " +
                    "neither exit() nor error() is then expected.", delistResourceEx);
                return;
            }
            // A rollback is forced whenever delisting did not complete. For example,
            // requireRollback false and a throwing delistResource give successful false, so
            // error() is called and an EJBException is thrown.
            if (successful == false || delistResourceEx != null)
            {
                requireRollback = true;
            } //Condition for assuring that delist has succeded

            if (requireRollback)
            {
                // The handler is told of the failure before the exception is rethrown. An
                // ApplicationException that does not itself need rollback is still rethrown here
                // when delisting failed.
                if (exception != null)
                {
                    txHandler.error(tm, ctx, exception);
                    throwApplicationOrEJBException(exception);
                }
                else
                {
                    // With no call exception, the forced rollback came from delisting.
                    // delistResourceEx can be null only when an Error escaped delistResource; the
                    // handler still rolls back and the Error keeps propagating.
                    txHandler.error(tm, ctx, delistResourceEx);

                    if (delistResourceEx != null)
                    {
                        throw new EJBException(delistResourceEx);
                    }
                }
            }
            else
            {
                // exit is reached only when no exception was seen and delisting either succeeded
                // or was not needed.
                txHandler.exit(tm, ctx);
            }
        }
    }

    protected void throwApplicationOrEJBException(Exception exception)
        throws ApplicationException, EJBException
    {
        // An application exception that does not require rollback is logged at DEBUG instead of
        // ERROR.
        int severity = Severity.ERROR;
        ApplicationException appExc = null;

        if (exception instanceof ApplicationException)
        {
            appExc = (ApplicationException) exception;
            if (appExc.requiresRollback() == false)
            {
                severity = Severity.DEBUG;
            }
        }

        location.traceThrowableT(
            severity,
            "Interceptors_MessageListenerType.throwApplicationOrEJBException(), Exception: ",
            new EJBException(exception));

        // ApplicationException is checked first, then EJBException and other runtime exceptions
        // are rethrown unchanged, and checked exceptions are wrapped in a new EJBException. Every
        // path throws.
        if (appExc != null)
        {
            throw appExc;
        }

        if (exception instanceof EJBException)
        {
            throw (EJBException) exception;
        }
        if (exception instanceof RuntimeException)
        {
            throw (RuntimeException) exception;
        }

        throw new EJBException(exception);
    }

    protected void callTxHandlerError(TransactionAttributeHandler txHandler,
        TransactionManager tm,
        EJBInvocationContext ctx,
        Exception exception)
    {
        txHandler.error(tm, ctx, exception);
    }

    //Is the interceptor allowed to start the processEndpoint
    private boolean shouldStartTx(MessageEndpointImpl endpoint)
    {
        // In state 2 only an Interceptors_BeforeDelivery instance may start; in any other state
        // every instance starts.
        if (endpoint.getCurrentState() == 2)
        {
            if (this instanceof Interceptors_BeforeDelivery)
            {
                return true;
            }
            return false;
        }

        return true;
    }

    //Is the interceptor allowed to complete the processEndpoint
    private boolean shouldCompleteTx(MessageEndpointImpl endpoint)
    {
        // In state 2 only an Interceptors_AfterDelivery instance may complete; in any other state
        // every instance completes.
        if (endpoint.getCurrentState() == 2)
        {
            if (this instanceof Interceptors_AfterDelivery)
            {
                return true;
            }
            return false;
        }

        return true;
    }
}
