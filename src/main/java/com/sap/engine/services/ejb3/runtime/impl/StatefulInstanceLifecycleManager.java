/*
 * Drives the stateful bean lifecycle and tracks which bean context is active in which JTA
 * transaction. Creation, activation, passivation, destruction and discard each fetch the callback
 * chain for the matching CallbackType from the container's InvocationChainsManager and start it,
 * passing a null identity, an InstanceIdentity or the bean context. The transaction side stores
 * and looks up a StatefulBeanContext through the shared static transaction facade, keyed by the
 * stateful identity's id, so a context put with putActiveInTransaction is what
 * getActiveInTransaction later finds for that transaction.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.facades.internal.TransactionFacade;
import com.sap.engine.services.ejb3.runtime.ApplicationException;
import com.sap.engine.services.ejb3.runtime.CallbackType;
import com.sap.engine.services.ejb3.runtime.EJBInvocationContext;
import com.sap.engine.services.ejb3.runtime.EnterpriseBeanContext;
import com.sap.engine.services.ejb3.runtime.InstanceIdentity;
import com.sap.engine.services.ejb3.runtime.InvocationChain;
import com.sap.engine.services.ejb3.runtime.InvocationChainsManager;
import com.sap.engine.services.ejb3.svc.ServiceFrame;

import javax.ejb.EJBException;
import javax.ejb.NoSuchEJBException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;

public class StatefulInstanceLifecycleManager extends AbstractInstanceLifecycleManager {

    public static final String CONTAINER_ATTRIBUTE = "container";

    public static final String SESSION_CONTEXT_NAME = "/Service/EJB";

    /**
     * Resolved once when the class initializes and shared by every manager; putActiveInTransaction
     * skips the association when it is null.
     */
    private static TransactionFacade txFacade = ServiceFrame.getService().getProvidedInterface(Facades.class)
            .getTransactionFacade();

    public StatefulInstanceLifecycleManager(DefaultEnterpriseBeanContainer container) {
      super(container);
    }

    public EnterpriseBeanContext create() throws ApplicationException, EJBException {
      InvocationChainsManager ichm = getContainer().getInvocationChainsManager();
      InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATEFUL_NEW);
      // No identity exists yet, so the chain starts with a null InstanceIdentity; the new bean
      // context is read back from the returned invocation context.
      EJBInvocationContext ctx = ichm.startCallback(chain, (InstanceIdentity)null);
      return ctx.getEnterpriseBeanContext();
    }

    public void passivate(EnterpriseBeanContext bean) throws ApplicationException, EJBException {
    	InvocationChainsManager ichm = getContainer().getInvocationChainsManager();
    	InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATEFUL_PASSIVATE);
    	// Only the chain's side effects matter here; the returned invocation context is ignored.
    	ichm.startCallback(chain, bean);
    }

    public EnterpriseBeanContext activate(InstanceIdentity id) throws ApplicationException {
    	InvocationChainsManager ichm = getContainer().getInvocationChainsManager();
    	InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATEFUL_ACTIVATE);
    	// The activate chain starts from the stored identity and yields the restored bean context.
    	EJBInvocationContext ctx = ichm.startCallback(chain, id);
    	return ctx.getEnterpriseBeanContext();
    }

    public EnterpriseBeanContext getActiveInTransaction(InstanceIdentity id, Transaction transaction)
            throws ApplicationException, EJBException {

        // Without a transaction there is nothing to look up, so null is returned.
        if (transaction != null) {
            StatefulInstanceIdentity sid = (StatefulInstanceIdentity) id;
            StatefulBeanContext context = (StatefulBeanContext) txFacade.getAssociatedObjectWithTransaction(transaction,
                    sid.getId());

            if (context != null) {
                // Discard is checked before removal, so a context flagged both ways reports
                // "marked for discard"; a context with neither flag, or no association (null), is
                // returned as is.
                if (context.isMarkedForDiscard()) {
                    throw new NoSuchEJBException("Bean instance " + id + " is marked for discard");
                } else if (context.isMarkedForRemovalAtCommit()) {
                    throw new NoSuchEJBException("Bean instance " + id + " is removed");
                }
            }
            return context;
        }

        return null;
    }

    public EnterpriseBeanContext getActiveInTransaction(InstanceIdentity id) throws ApplicationException, EJBException {
        TransactionManager tm = getContainer().getTransactionManager();
        // Uses the transaction bound to the calling thread by the container's TransactionManager;
        // a SystemException becomes an EJBException.
        Transaction t = getTransaction(tm);
        return getActiveInTransaction(id, t);
    }

    public void putActiveInTransaction(Transaction transaction, EnterpriseBeanContext context) throws ApplicationException,
            EJBException {
        if (txFacade != null) {
            StatefulBeanContext sfContext = (StatefulBeanContext) context;
            StatefulInstanceIdentity sid = (StatefulInstanceIdentity) sfContext.getInstanceIdentity();

            try {
                // The key is the identity's id, the same key getActiveInTransaction uses, so a
                // later lookup in this transaction returns this context; the casts require a
                // stateful context with a StatefulInstanceIdentity.
                txFacade.associateObjectWithTransaction(transaction, sid.getId(), sfContext);
            } catch (SystemException se) {
                throw new EJBException(se);
            }
        }
    }

    private Transaction getTransaction(TransactionManager tm) throws EJBException {
        try {
            return tm.getTransaction();
        } catch (SystemException se) {
            throw new EJBException("JTA transaction failure.", se);
        }
    }
    
    /**
     * Destroy and discard differ only in the CallbackType whose chain is started with the context.
     */
    @Override
    public void destroy(EnterpriseBeanContext context) throws ApplicationException, EJBException {
    	InvocationChainsManager ichm = getContainer().getInvocationChainsManager();
    	InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATEFUL_DESTROY);
    	ichm.startCallback(chain, context);
    }

    @Override
    public void discard(EnterpriseBeanContext context) throws ApplicationException, EJBException {
    	InvocationChainsManager ichm = getContainer().getInvocationChainsManager();
    	InvocationChain chain = ichm.getCallbackInvocationChain(CallbackType.STATEFUL_DISCARD);
    	ichm.startCallback(chain, context);
    }

}
