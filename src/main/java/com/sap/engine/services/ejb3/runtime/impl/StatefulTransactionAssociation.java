package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.runtime.ComponentInterface;
import com.sap.tc.logging.Location;

import java.io.Serializable;
import java.rmi.RemoteException;

import javax.ejb.EJBException;
import javax.ejb.NoSuchEJBException;
import javax.ejb.NoSuchObjectLocalException;
import javax.transaction.Synchronization;
import javax.transaction.Transaction;

/**
 * Transaction synchronization for a stateful bean instance. During
 * <code>afterCompletion</code> the instance is passivated, discarded or
 * destroyed according to its flags, and its transaction association is released.
 */
public class StatefulTransactionAssociation implements Synchronization, Serializable {

	/**
	 * The transaction association to which this instance was created.
	 */
	private Transaction associatedTransaction;

	/**
	 * Reference to the bean instance.
	 */
	private StatefulBeanContext bean;

    private static final Location LOCATION = Location.getLocation(StatefulTransactionAssociation.class);

	/**
	 * Hidden constructor for usage inside the microcontainer.
	 *
	 * @param statefulBean the stateful bean this object should provide
	 * transaction affinity for.
	 */
	protected StatefulTransactionAssociation(StatefulBeanContext statefulBean) {
		this.bean = statefulBean ;
	}

	/**
	 * Implementation of the method in order to do nothing.
	 *
	 * @see javax.transaction.Synchronization#beforeCompletion()
	 */
	public void beforeCompletion() { }

	/**
	 * Performs the lifecycle handling of the stateful instance after the
	 * transaction completes.
	 * <br><br>
	 * <ol>
	 * <li><code>markedForPassivationAtCommit = true</code> - the instance is discarded
	 * if it is marked for discard, otherwise it is passivated.</li>
	 * <li><code>markedForRemovalAtCommit = true</code> - the instance is destroyed.</li>
	 * </ol>
	 * In both cases the invoking interface, if available, is destroyed afterwards.
	 * The transaction association of the bean is always released.
	 *
	 * @see javax.transaction.Synchronization#afterCompletion(int)
	 */
	public void afterCompletion(int status) {
		try {
			// Passivation takes precedence: when both flags are set, only the passivate or discard
			// branch runs and the removal flag stays set.
			if (getBean().isMarkedForPassivationAtCommit()) {
				StatefulInstanceLifecycleManager silm =
					(StatefulInstanceLifecycleManager)bean.getContainer().getInstanceLifecycleManager();
				try {
	              	if (bean.isMarkedForDiscard()) {
						/**
						 * The reference to the invoked by the client
						 * EJBObject/EJBLocalObject. Kept in order to invoke ejbDestroy
						 * on it after instance discard.
						 */
						ComponentInterface ci = null;
						try{
							// The invoking interface is captured before discard, because the
							// discard callback may clear or invalidate the current invocation
							// context.
							ci = getBean().getCurrentInvocationContext().getInvokingInterface();
						}
						catch(NoSuchEJBException rex)
						{ /* ignored */ }
	                    catch(NoSuchObjectLocalException exc) { /* ignored */ }

						// Discard runs before ci.ejb_destroy so the instance is gone before its
						// client-facing interface is torn down.
						silm.discard(getBean());
						try {
							if( null != ci)
                                ci.ejb_destroy();
						}
						catch(RemoteException rex) { /* NOOP */ }
	              	}
					else {
						silm.passivate(getBean());
					}
				}
                catch (Throwable t) {
                  // handleThrowable always rethrows, but the finally block still clears the flag
                  // and the invocation context first.
                  handleThrowable(t);
                }
                finally {
                 // Clearing the flag keeps a later transaction completion from passivating the
                 // same instance again.
                 getBean().setMarkedForPassivationAtCommit(false);
                	getBean().setCurrentInvocationContext(null);
                }
			}
			else if (getBean().isMarkedForRemovalAtCommit()) {
				StatefulInstanceLifecycleManager silm =
					(StatefulInstanceLifecycleManager)bean.getContainer().getInstanceLifecycleManager();
				try {
					/**
					 * The reference to the invoked by the client
					 * EJBObject/EJBLocalObject. Kept in order to invoke ejbDestroy
					 * on it after instance destruction.
					 */
					ComponentInterface ci = null;
					try {
						// As in the passivation branch, the interface is read before destroy runs.
						ci = getBean().getCurrentInvocationContext().getInvokingInterface();
					}
					catch(NoSuchEJBException rex)
					{ /* ignored */ }
                    catch(NoSuchObjectLocalException exc) { /* ignored */ }
					// After destroy, ci.ejb_destroy also releases the client interface.
					// RemoteException from that call is ignored because the instance is already
					// gone.
					silm.destroy(getBean());
					try {
						if( null != ci )
                            ci.ejb_destroy();
					}
					catch(RemoteException rex) { /* NOOP */ }
				}
				catch(Throwable t) {
                    handleThrowable(t);
				}
                finally {
                    getBean().setMarkedForRemovalAtCommit(false);
                    getBean().setCurrentInvocationContext(null);
                }
			}
		} finally {
            // release the bean's association with the transaction
			getBean().setAssociatedTransaction(null) ;
		}
	}

    /**
     * Marks the bean instance for discard and rethrows the failure. <code>OutOfMemoryError</code>
     * and <code>ThreadDeath</code> are rethrown unchanged, everything else is wrapped in an
     * <code>EJBException</code>.
     * @param e - error thrown during processing of the synchronization.
     */
    protected void handleThrowable(Throwable e) throws RuntimeException {
        // The message is built before the discard flag is set. It reports the association still
        // held, because the outer finally clears it only afterwards.
        final String errorMsg = "Stateful instance synchronization method failure." +
                "The stateful instance with id " +  getBean().getInstanceIdentity() + " is currentlly associated " +
                "with transaction " + getBean().getAssociatedTransaction() + ".";

        // Marking for discard keeps a failed instance from being used again, for example through
        // getActiveInTransaction.
        getBean().setMarkedForDiscard(true);
        if( LOCATION.beDebug() )
            LOCATION.traceThrowableT(500, errorMsg, e);

        // These two errors are rethrown as they are, because wrapping them would hide a VM-level
        // condition. Other Errors are wrapped like any non-Exception throwable.
        if( e instanceof java.lang.OutOfMemoryError || e instanceof java.lang.ThreadDeath ) {
            throw (Error) e;
        }
        else if( e instanceof Exception ){
            throw new EJBException(errorMsg, (Exception) e);
        }
        else {
            throw new EJBException(errorMsg, new RuntimeException(e));
        }
    }

	/**
	 * Returns the transaction to which this sycnhronization is associated.
	 *
	 * @return the associatedTransaction member contains the transaction
	 * with which this <code>StatefulTransactionAssociation</code> instance is
	 * associated and the bean instance it controls.
	 */
	protected Transaction getAssociatedTransaction() {
		return associatedTransaction ;
	}

	/**
	 * Returned the bean controled by this instance of <code>StatefulTransactionAssociation</code>.
	 *
	 * @return the bean member contains reference to the bean controled
	 * by this instance.
	 */
	protected StatefulBeanContext getBean() {
		return bean ;
	}

	/**
	 * Sets the transaction to be marked associated here.
	 *
	 * @param associatedTransaction <code>null</code> or the synchronized
	 * transaction.
	 */
	protected void setAssociatedTransaction(Transaction associatedTransaction) {
		this.associatedTransaction = associatedTransaction;
	}

}
