/*
 * Chooses and runs the JTA transaction handling around an EJB business method, according to the
 * method's TransactionAttribute. The runtime calls enter before the method, exit after it returns
 * normally, and error when it throws. Each public handler is a TransactionAttributeErrorsHandler
 * wrapping one internal strategy, and the wrapper turns the strategy's checked JTA exceptions into
 * EJBException. Strategies keep per-call state only in the invocation context: enter records the
 * caller's transaction with setFoundTransaction, and exit or error reads it back to commit, roll
 * back or resume. Because of this, enter must run on the same context, and on the same thread's
 * transaction association, before exit or error.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.model.TransactionAttribute;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EJBRuntime;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Proxy;

import javax.ejb.EJBException;
import javax.ejb.EJBTransactionRequiredException;
import javax.ejb.EJBTransactionRolledbackException;
import javax.ejb.NoSuchEJBException;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.Status;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

/**
 * Base type handed out by getHandler; handler instances are shared by all invocations, so any
 * per-call data must live in the EJBInvocationContext rather than in fields.
 */
public abstract class TransactionAttributeHandler {

    /**
     * Lookup table indexed by TransactionAttribute ordinal, sized getMaxOrdinal() + 1; any ordinal
     * not assigned in the static block below stays null and getHandler would return null for it.
     */
    private static final TransactionAttributeHandler[] _handlers = new TransactionAttributeHandler[TransactionAttribute
                                                                         .getMaxOrdinal() + 1];
    static {
        // Each attribute gets exactly one wrapper around a fresh strategy, built once at class
        // load and then reused for every call.
        _handlers[TransactionAttribute.BeanStateful.ordinal()] = new TransactionAttributeErrorsHandler(
                new BeanStateful());
        _handlers[TransactionAttribute.BeanStateless.ordinal()] = new TransactionAttributeErrorsHandler(
                new BeanStateless());
        _handlers[TransactionAttribute.Default.ordinal()] = new TransactionAttributeErrorsHandler(
                new Default());
        _handlers[TransactionAttribute.Mandatory.ordinal()] = new TransactionAttributeErrorsHandler(
                new Mandatory());
        _handlers[TransactionAttribute.Never.ordinal()] = new TransactionAttributeErrorsHandler(
                new Never());
        _handlers[TransactionAttribute.None.ordinal()] = new TransactionAttributeErrorsHandler(
                new None());
        _handlers[TransactionAttribute.NotSupported.ordinal()] = new TransactionAttributeErrorsHandler(
                new NotSupported());
        _handlers[TransactionAttribute.Required.ordinal()] = new TransactionAttributeErrorsHandler(
                new Required());
        _handlers[TransactionAttribute.RequiresNew.ordinal()] = new TransactionAttributeErrorsHandler(
                new RequiresNew());
        _handlers[TransactionAttribute.Supports.ordinal()] = new TransactionAttributeErrorsHandler(
                new Supports());
    }

    /**
     * Constant-time lookup by ordinal; a null attribute throws NullPointerException from the
     * ordinal() call.
     */
    public static TransactionAttributeHandler getHandler(
            TransactionAttribute attrib) {
        return _handlers[attrib.ordinal()];
    }

    /**
     * Runs before the business method; may suspend, begin or resume transactions on the calling
     * thread and record what it found in ctx.
     */
    protected abstract void enter(TransactionManager tm,
            EJBInvocationContext ctx) throws EJBException;

    /**
     * Runs after the business method returns normally and must undo the thread-level changes made
     * by enter for the same ctx.
     */
    protected abstract void exit(TransactionManager tm,
            EJBInvocationContext ctx) throws EJBException;

    /**
     * Runs when the business method throws t; may mark the transaction for rollback or roll it
     * back, and may throw an EJBException describing the outcome.
     */
    protected abstract void error(TransactionManager tm,
            EJBInvocationContext ctx, Throwable t) throws EJBException;

    /**
     * Strategy contract that lets each attribute call TransactionManager directly and declare the
     * raw JTA checked exceptions, leaving conversion to the wrapper.
     */
    private static interface TransactionAttributeInternalHandler {

        void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, EJBException, NotSupportedException,
                InvalidTransactionException, IllegalStateException;

        void exit(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, EJBException, IllegalStateException,
                InvalidTransactionException, HeuristicMixedException,
                HeuristicRollbackException, RollbackException;

        void error(TransactionManager tm, EJBInvocationContext ctx, Throwable t)
                throws SystemException, EJBException, IllegalStateException,
                InvalidTransactionException;

    }

    /**
     * Adapter that delegates to one strategy and converts its checked JTA exceptions into
     * EJBException, so callers only see unchecked exceptions.
     */
    private static class TransactionAttributeErrorsHandler extends
            TransactionAttributeHandler {

        /**
         * Strategy chosen in the static block; it never changes after construction.
         */
        private TransactionAttributeInternalHandler target;

        private TransactionAttributeErrorsHandler(
                TransactionAttributeInternalHandler target) {

            this.target = target;

        }

        protected void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws EJBException {

            // EJBException thrown by the strategy (for example EJBTransactionRequiredException) is
            // not caught here and reaches the caller unchanged; IllegalStateException is unchecked
            // but still wrapped so enter failures are reported uniformly.
            try {

                target.enter(tm, ctx);

            } catch (NotSupportedException se) {
                throwAssignableFromEJBException(new EJBException(
                        "JTA transaction failure.", se));
            } catch (SystemException se) {
                throwAssignableFromEJBException(new EJBException(
                        "JTA transaction failure.", se));
            } catch (InvalidTransactionException e) {
                throwAssignableFromEJBException(new EJBException(
                        "JTA transaction failure.", e));
            } catch (IllegalStateException e) {
                throwAssignableFromEJBException(new EJBException(
                        "JTA transaction failure.", e));
            }

        }

        protected void exit(TransactionManager tm, EJBInvocationContext ctx)
                throws EJBException {

            // IllegalStateException is not caught in exit and propagates unwrapped, unlike in
            // enter.
            try {

                target.exit(tm, ctx);

            } catch (RollbackException ex) {
                throwAssignableFromEJBException(new EJBException(ex));
            } catch (HeuristicMixedException ex) {
                throwAssignableFromEJBException(new EJBException(ex));
            } catch (HeuristicRollbackException ex) {
                throwAssignableFromEJBException(new EJBException(ex));
            } catch (InvalidTransactionException ex) {
                throwAssignableFromEJBException(new EJBException(ex));
            } catch (SystemException ex) {
                throwAssignableFromEJBException(new EJBException(ex));
            }

        }

        protected void error(TransactionManager tm,
                EJBInvocationContext ctx, Throwable t) throws EJBException {

            // Only InvalidTransactionException and SystemException are wrapped;
            // EJBTransactionRolledbackException and NoSuchEJBException raised deliberately by the
            // strategy pass through untouched.
            try {

                target.error(tm, ctx, t);

            } catch (InvalidTransactionException ex) {
                throwAssignableFromEJBException(new EJBException(ex));
            } catch (SystemException ex) {
                throwAssignableFromEJBException(new EJBException(ex));
            }

        }

    }

    /**
     * Unspecified attribute behaves exactly as Required, since the subclass adds nothing.
     */
    private static class Default extends Required {

        private Default() {

            super();

        }

    }

    /**
     * Requires the caller to already have a transaction and joins it without ever completing it.
     */
    private static class Mandatory implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, EJBTransactionRequiredException {
            // The current thread's transaction is the caller's; no transaction means the call is
            // rejected before the bean runs.
            Transaction t = tm.getTransaction();
            if (t == null) {
                throw new EJBTransactionRequiredException();
            } else {
                ctx.setFoundTransaction(t);
            }
        }

        /**
         * Nothing to do because the caller owns the transaction and will commit or roll it back.
         */
        public void exit(TransactionManager tm, EJBInvocationContext ctx) {

        }

        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) throws SystemException,
                EJBTransactionRequiredException {

            // Logs the bean's throwable at severity 500 before the transaction is doomed.
            SimpleLogger.traceThrowable(500, EJBRuntime.location, t,
                    "ASJ.ejb.005037", "", new Object[0]);

            // Enter has already ensured a transaction was present, so this is the caller's
            // transaction.
            Transaction transaction = tm.getTransaction();

            transaction.setRollbackOnly();

            // NoSuchEJBException is rethrown as is; any other Exception becomes the cause of an
            // EJBTransactionRolledbackException, and a non-Exception Throwable such as an Error is
            // first wrapped in Exception because that constructor only accepts Exception.
            if (t instanceof NoSuchEJBException) {
                throw (NoSuchEJBException) t;
            } else if (t instanceof Exception) {
                throwAssignableFromEJBException(new EJBTransactionRolledbackException(
                        "Transaction ended with error, reason: ",
                        (Exception) t));
            } else {
                // the bean threw a Throwable that is not an Exception,
                // wrap it in an Exception
                throwAssignableFromEJBException(new EJBTransactionRolledbackException(
                        "Transaction ended with error, reason: ",
                        new Exception(t)));
            }

        }

    }

    /**
     * Refuses to run inside a transaction; since none can exist after enter succeeds, exit and
     * error have nothing to complete.
     */
    private static class Never implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException {
            Transaction transaction = tm.getTransaction();
            if (transaction != null) {
                throw new EJBException("Transaction is not supported");
            }
        }

        public void exit(TransactionManager tm, EJBInvocationContext ctx) {

        }

        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) {

        }

    }

    /**
     * No transaction handling at all: every phase is a no-op and the thread's transaction
     * association is left as is.
     */
    private static class None implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx) {

        }

        public void exit(TransactionManager tm, EJBInvocationContext ctx) {
        }

        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) {
        }

    }

    /**
     * Runs the bean outside any transaction by detaching the caller's transaction for the duration
     * of the call.
     */
    private static class NotSupported implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException {
            Transaction t = tm.getTransaction();
            if (t != null) {
                ctx.setFoundTransaction(t);
                // The transaction is recorded before suspending so exit or error can reattach it;
                // with no caller transaction nothing is recorded or suspended.
                tm.suspend();
            }
        }

        /**
         * Resumes only what enter suspended; a null found transaction means there was nothing to
         * restore.
         */
        public void exit(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, IllegalStateException,
                InvalidTransactionException {

            Transaction t = ctx.getFoundTransaction();
            if (t != null)
                tm.resume(t);

        }

        /**
         * Same restore as exit, so the caller's transaction comes back whether the bean succeeded
         * or threw; t itself is neither logged nor rethrown here.
         */
        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) throws SystemException, IllegalStateException,
                InvalidTransactionException {

            Transaction transaction = ctx.getFoundTransaction();
            if (transaction != null) {
                tm.resume(transaction);
            }

        }

    }

    /**
     * Joins the caller's transaction if there is one, otherwise starts a new one that this handler
     * also completes.
     */
    private static class Required implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, NotSupportedException {
            Transaction t = tm.getTransaction();
            // The value is stored even when null, and null is what later tells exit and error that
            // this handler began the transaction.
            ctx.setFoundTransaction(t);
            if (t == null) {
                tm.begin();
            }
        }

        /**
         * A joined caller transaction (found not null) is left for the caller to complete.
         */
        public void exit(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, HeuristicMixedException,
                HeuristicRollbackException, RollbackException {
            // only a transaction started on enter is completed here
            Transaction found = ctx.getFoundTransaction();
            if (found == null) {
                Transaction t = tm.getTransaction();
                // A bean that called setRollbackOnly leaves the status STATUS_MARKED_ROLLBACK, so
                // the transaction is rolled back rather than committed; any other status attempts
                // a commit, which may still throw RollbackException or a heuristic exception.
                if (t.getStatus() != Status.STATUS_MARKED_ROLLBACK) {
                    tm.commit();
                } else {
                    tm.rollback();
                }
            }
        }

        /**
         * Outcome depends on who owns the transaction: a joined caller transaction is doomed and
         * the caller is told via an exception, while a transaction begun here is rolled back and
         * the method returns normally.
         */
        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) throws SystemException, EJBException,
                IllegalStateException, InvalidTransactionException {

            SimpleLogger.traceThrowable(500, EJBRuntime.location, t,
                    "ASJ.ejb.005038", "", new Object[0]);

            Transaction found = ctx.getFoundTransaction();
            // Joined case: the caller's transaction is marked rollback-only, not rolled back,
            // because only the caller may end it.
            if (found != null) {
                Transaction transaction = tm.getTransaction();

                transaction.setRollbackOnly();

                if (t instanceof NoSuchEJBException) {
                    throw (NoSuchEJBException) t;
                } else if (t instanceof Exception) {
                    throwAssignableFromEJBException(new EJBTransactionRolledbackException(
                            "Transaction ended with error, reason: ",
                            (Exception) t));
                } else {
                    // the bean threw a Throwable that is not an Exception,
                    // wrap it in an Exception
                    throwAssignableFromEJBException(new EJBTransactionRolledbackException(
                            "Transaction ended with error, reason: ",
                            new Exception(t)));
                }
            } else {
                // Own transaction begun in enter: rolled back immediately, with no exception
                // thrown from here.
                tm.rollback();
            }

        }

    }

    /**
     * Always runs the bean in a brand-new transaction, setting aside any caller transaction until
     * the call ends.
     */
    private static class RequiresNew implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, NotSupportedException {
            Transaction found = tm.getTransaction();
            // The cast requires the runtime to pass a RequestInvocationContext here; any other
            // context type fails with ClassCastException.
            RequestInvocationContext rctx = (RequestInvocationContext) ctx;
            if (found != null) {
                rctx.setFoundTransaction(found);
                tm.suspend();
            }
            // Begin happens after suspend, so the new transaction is never nested inside the
            // caller's.
            tm.begin();
        }

        public void exit(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, HeuristicMixedException,
                HeuristicRollbackException, RollbackException,
                InvalidTransactionException {
            Transaction found = ctx.getFoundTransaction();
            // Completes the transaction begun in enter using the same commit-or-rollback rule as
            // Required.
            try {
                Transaction t = tm.getTransaction();
                if (t.getStatus() != Status.STATUS_MARKED_ROLLBACK) {
                    tm.commit();
                } else {
                    tm.rollback();
                }
            } finally {
                // Done in finally so the caller's transaction is reattached even when commit
                // throws RollbackException or a heuristic exception.
                if (found != null)
                    tm.resume(found);
            }
        }

        /**
         * The new transaction is always rolled back on error, then the caller's transaction is
         * reattached in finally even if rollback fails.
         */
        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) throws SystemException, InvalidTransactionException {
            Transaction found = ctx.getFoundTransaction();
            try {
                tm.rollback();
            } finally {
                if (found != null)
                    tm.resume(found);
            }
        }

    }

    /**
     * Uses the caller's transaction if present and runs without one otherwise; it never begins or
     * completes a transaction.
     */
    private static class Supports implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException {
            ctx.setFoundTransaction(tm.getTransaction());
        }

        public void exit(TransactionManager tm, EJBInvocationContext ctx) {
        }

        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) throws SystemException {

            SimpleLogger.traceThrowable(500, EJBRuntime.location, t,
                    "ASJ.ejb.005039", "", new Object[0]);

            // Reads the thread's current transaction rather than the one recorded in enter; with
            // no transaction the error is only logged and the method returns normally.
            Transaction transaction = tm.getTransaction();

            if (transaction != null) {
                transaction.setRollbackOnly();

                if (t instanceof NoSuchEJBException) {
                    throw (NoSuchEJBException) t;
                } else if (t instanceof Exception) {
                    throwAssignableFromEJBException(new EJBTransactionRolledbackException(
                            "Transaction ended with error, reason: ",
                            (Exception) t));
                } else {
                    // the bean threw a Throwable that is not an Exception,
                    // wrap it in an Exception
                    throwAssignableFromEJBException(new EJBTransactionRolledbackException(
                            "Transaction ended with error, reason: ",
                            new Exception(t)));
                }
            }

        }

    }

    /**
     * Bean-managed transactions for stateful beans: a transaction the bean leaves open is parked
     * on the bean's proxy handler and reattached on its next call.
     */
    private static class BeanStateful implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws InvalidTransactionException, IllegalStateException,
                SystemException {
            // The caller's transaction is always detached because a bean managing its own
            // transactions must not run inside the caller's.
            Transaction found = tm.suspend();
            if (found != null) {
                ctx.setFoundTransaction(found);
            }
            // The proxy handler behind the invoking interface holds the transaction this bean left
            // open at the end of an earlier call.
            StatefulBMHandler hanlder = (StatefulBMHandler) Proxy
                    .getInvocationHandler((Proxy) ctx.getInvokingInterface());
            Transaction associatedTransaction = hanlder
                    .getAssociatedTransaction();
            // The stored transaction is cleared before resuming it so it is held in only one
            // place: the thread while the method runs.
            if (associatedTransaction != null) {
                hanlder.setAssociatedTransaction(null);
                tm.resume(associatedTransaction);
            }
        }

        /**
         * An open transaction at exit is moved from the thread to the handler, and the caller's
         * transaction is then restored in finally.
         */
        public void exit(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, InvalidTransactionException {
            Transaction found = ctx.getFoundTransaction();
            try {
                Transaction transaction = tm.getTransaction();
                // Example: the bean calls begin in one method and commit in the next; after the
                // first call the transaction is suspended and stored, and the next enter resumes
                // it.
                if (transaction != null) {
                    StatefulBMHandler hanlder = (StatefulBMHandler) Proxy
                            .getInvocationHandler((Proxy) ctx
                                    .getInvokingInterface());
                    hanlder.setAssociatedTransaction(transaction);
                    tm.suspend();
                }
            } finally {
                if (found != null) {
                    tm.resume(found);
                }
            }
        }

        /**
         * On error an open transaction is doomed and detached, and unlike exit it is not stored on
         * the handler, so the next call does not resume it.
         */
        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) throws SystemException, InvalidTransactionException {
            Transaction found = ctx.getFoundTransaction();
            try {
                Transaction transaction = tm.getTransaction();
                if (transaction != null) {
                    // Marked through the manager while the transaction is still associated with
                    // this thread, i.e. before the suspend below.
                    tm.setRollbackOnly();
                    tm.suspend();
                }
            } finally {
                if (found != null) {
                    tm.resume(found);
                }
            }
        }

    }

    /**
     * Bean-managed transactions for stateless beans: every business method must finish any
     * transaction it begins before returning.
     */
    private static class BeanStateless implements TransactionAttributeInternalHandler {
        public void enter(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException {
            Transaction found = tm.suspend();
            // The cast requires a RequestInvocationContext, as in RequiresNew.
            RequestInvocationContext rctx = (RequestInvocationContext) ctx;
            if (found != null) {
                rctx.setFoundTransaction(found);
            }
        }

        public void exit(TransactionManager tm, EJBInvocationContext ctx)
                throws SystemException, InvalidTransactionException {
            Transaction found = ctx.getFoundTransaction();
            try {
                Transaction transaction = tm.getTransaction();
                // A transaction still associated with the thread after the method returns is
                // treated as an error and undone here.
                if (transaction != null) {
                    SimpleLogger.trace(
                            500,
                            EJBRuntime.location,
                            "ASJ.ejb.005040",
                            "An attempt was made to finish business method execution without completing the transaction. Such behavior is not allowed by the EJB Specification. The transaction will be rolled back and all changes made within it won't be visible to the client.");
                    AbstractEnterpriseBeanContext actx = (AbstractEnterpriseBeanContext) ctx
                            .getEnterpriseBeanContext();
                    // The bean context is marked for discard before rolling back and throwing the
                    // EJBException, so the instance is flagged even if rollback fails.
                    actx.setMarkedForDiscard(true);
                    tm.rollback();
                    throw new EJBException(
                            "An attempt was made to finish business method execution without completing the transaction. Such behavior is not allowed by the EJB Specification. The transaction will be rolled back and all changes made within it won't be visible.");
                }
            } finally {
                if (found != null) {
                    tm.resume(found);
                }
            }
        }

        /**
         * Any transaction the bean left open is rolled back silently, then the caller's
         * transaction is reattached in finally.
         */
        public void error(TransactionManager tm, EJBInvocationContext ctx,
                Throwable t) throws SystemException, InvalidTransactionException {
            Transaction found = ctx.getFoundTransaction();
            try {
                Transaction transaction = tm.getTransaction();
                if (transaction != null) {
                    tm.rollback();
                }
            } finally {
                if (found != null) {
                    tm.resume(found);
                }
            }
        }

    }

    /**
     * Always throws; callers use it as a terminal step and rely on it never returning.
     */
    private static void throwAssignableFromEJBException(EJBException ejbExc) {

        // When the constructor left getCause unset, the wrapped exception from
        // getCausedByException is installed as the cause so standard cause chains and stack traces
        // show it.
        if (ejbExc.getCause() == null) {
            ejbExc.initCause(ejbExc.getCausedByException());
        }

        // EJBException is unchecked, so this needs no throws clause and the caller's signature
        // stays unchanged.
        throw ejbExc;

    }

}
