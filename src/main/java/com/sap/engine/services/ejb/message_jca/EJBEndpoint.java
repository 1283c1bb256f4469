package com.sap.engine.services.ejb.message_jca;

import com.sap.engine.services.connector.jca.ResourceSetContextObject;
import com.sap.engine.services.connector.resource.ResourceSet;
import com.sap.engine.services.connector.resource.impl.ResourceSetImpl;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.MessageExceptionConstants;
import com.sap.engine.services.ejb.util.pool.ContainerPool;

import java.lang.reflect.Method;

import javax.ejb.MessageDrivenBean;
import javax.resource.spi.endpoint.MessageEndpoint;
import javax.resource.spi.endpoint.MessageEndpointFactory;
import javax.transaction.HeuristicMixedException;
import javax.transaction.HeuristicRollbackException;
import javax.transaction.InvalidTransactionException;
import javax.transaction.NotSupportedException;
import javax.transaction.RollbackException;
import javax.transaction.SystemException;
import javax.transaction.Transaction;
import javax.transaction.TransactionManager;
import javax.transaction.xa.XAResource;

/**
 * One endpoint per bean instance; calls to beforeDelivery and afterDelivery are guarded by a lock
 * so that only one runs at a time, and each must be paired.
 */
public abstract class EJBEndpoint implements MessageEndpoint, MessageExceptionConstants {

	/**
	 * The container system.
	 */
	protected final MessageJCAContainer container;

	/**
	 * Message endpoint factory.
	 */
	protected final MessageEndpointFactory factory;

  /**
   * Transaction manager.
   */
  protected final TransactionManager tm;

	/**
	 * Tells if delivery to instance has failed.
	 */
	protected boolean deliveryFailed = false;

  /**
   * The delivery resources .
   */
  private final XAResource xaResource;

  /**
   * The delivery resources .
   */
  protected ResourceSet _resources;



	/**
	 * Previous context classloader
	 */
	private ClassLoader contextClassLoader;

	/**
	 * Current delivery transaction.
	 */
	private Transaction tx;

	/**
	 * Tells if current transaction has been suspended.
	 */
	private boolean transactionSuspended = false;

	/**
	 * Set once the beforeDelivery() method is called.
	 */
	protected boolean optionB = false;

  /**
   * <CODE>true</CODE> if transaction for delivery is started before beforeDelivery has been invoked. 
   */
	private boolean sourceTx = false;

	/**
	 * Tells if beforeDelivery() has been invoked.
	 */
	private boolean beforeDeliveryInvoked = false;

	/**
	 * Tells whether the instance is ready for use.
	 */
	protected boolean instance_ready = false;

	/**
	 * Instance, assigned to current endpoint.
	 */
	protected MessageDrivenBean instance;

	/**
	 * Tells if the endpoint is already used.
	 */
	private boolean locked = false;

	/**
	 * Constructor.
	 *
	 * @param new_container
	 *            The container system. Must not be null.
	 */
	public EJBEndpoint(TransactionManager newTm, MessageJCAContainer new_container, XAResource _xaResource, MessageDrivenBean _instance) {
		container = new_container;
    xaResource = _xaResource;
		factory = container.getMessageEndpointFactory();
		instance = _instance;

    // The component name has the form ejbContexts/app/jndiName; for example app "shop" with JNDI
    // name "Order" gives ejbContexts/shop/Order.
    String appName = container.getApplicationName(); //appName
    String compName = new StringBuffer()
                       .append("ejbContexts/")
                       .append(appName)
                       .append("/")
                       .append(((DeploymentDescriptor) container.getDescriptor()).getJndiName()).toString(); //comp name
    int isolationLevel = ((DeploymentDescriptor) container.getDescriptor()).getIsolationLevel();
    // An isolation level of -1 means none is set, so the resource set is built without one.
    if(isolationLevel == -1) {
      _resources = new ResourceSetImpl(appName, compName );
    } else {
      _resources = new ResourceSetImpl(appName, compName, isolationLevel );
    }

		tm = newTm;
	}

	/*
	 * @see javax.resource.spi.endpoint.MessageEndpoint#beforeDelivery(java.lang.reflect.Method)
	 */
	public void beforeDelivery(Method method) {
    // Throws if the instance is not ready or another delivery call holds the lock.
    check("beforeDelivery()");
    optionB = true;
		contextClassLoader = Thread.currentThread().getContextClassLoader();
		// The bean loader stays set until afterDelivery restores the saved loader, so the two
		// calls must run on the same thread.
		Thread.currentThread().setContextClassLoader(container.getBeanClassLoader());

    // The endpoint's resource set is made current only while the transaction is set up, and the
    // previous set is put back in finally.
    ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(_resources);

		try {
			// Exceptions are only logged, and beforeDeliveryInvoked is still set, so afterDelivery
			// proceeds even if no transaction was begun.
			beforeDeliveryInternal(method, false);
		} catch (Exception exc) {
			container.logError(exc);
		} finally {
      _resources = ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
      unlock();
		}

		beforeDeliveryInvoked = true;
	}

  /**
   * In ideal - method should throw: SystemException when cannot get current transaction or suspend current transaction.
   * NotSupportedException when cannot begin new tr - use for internal purpose.
   * RollbackException- when has already begun tr marked as rollback only.
   */
  protected void beforeDeliveryInternal(Method method, boolean internal) throws SystemException, NotSupportedException, RollbackException, NoSuchMethodException {
    boolean isDeliveryTransacted;
    if (!internal) {
      isDeliveryTransacted = factory.isDeliveryTransacted(method);
    } else {
      // Internal callers always get a transacted delivery.
      isDeliveryTransacted = true;
    }

    if (isDeliveryTransacted) {
      tx = tm.getTransaction();
      // A transaction begun here is owned by the endpoint and is committed or rolled back in
      // afterDelivery; an existing one is left to its owner.
      if (tx == null) {
        tm.begin();
        tx = tm.getTransaction();
        if (xaResource != null) {
          tx.enlistResource(xaResource);
        }
      } else {
        //It is started before invocation of delivery methods
        sourceTx = true;
      }
      ((com.sap.engine.interfaces.resourceset.ResourceSet)_resources).enlistAll(tx);
    } else {
      // Non-transacted delivery suspends the caller's transaction and resumes it in afterDelivery.
      tx = tm.suspend();
      transactionSuspended = true;
    }
  }

	/*
	 * @see javax.resource.spi.endpoint.MessageEndpoint#afterDelivery()
	 */
	public void afterDelivery() {
		check("afterDelivery()");

		// Without a matching beforeDelivery there is no saved loader or transaction, so the call
		// only releases the lock.
		if (!beforeDeliveryInvoked) {
			container.log("afterDelivery() method out of sequence. It will be igonred.");
			unlock();
			return;
		}

		// Restoring the context loader comes before transaction completion, so completion runs
		// under the caller's loader.
		Thread.currentThread().setContextClassLoader(contextClassLoader);
		contextClassLoader = null;

    ResourceSet rsOut = ResourceSetContextObject.replaceCurrentResourceSet(_resources);

		try {
			afterDeliveryInternal();
		} catch (Exception exc) {
			container.logError(exc);
			return;
		} finally {
      _resources = ResourceSetContextObject.replaceCurrentResourceSet(rsOut);
			unlock();
		}
	}

  /**
   * Note that it might be necessary to release resources before commit!
   * Here the methods includes throws clauses match the methods used in.
   */
  protected void afterDeliveryInternal() throws InvalidTransactionException, SystemException, RollbackException,
      HeuristicMixedException, HeuristicRollbackException {
    if (transactionSuspended) {
      tm.resume(tx);
    } else {
      // A failed delivery delists with TMFAIL and rolls back; otherwise it delists with TMSUCCESS
      // and commits.
      int status = deliveryFailed ? XAResource.TMFAIL : XAResource.TMSUCCESS;
      // The XA resource is delisted only when this endpoint enlisted it, that is, when it began
      // the transaction.
      if (!sourceTx) {
        if (xaResource != null) {
          tx.delistResource(xaResource, status);
        }
      }
      ((com.sap.engine.interfaces.resourceset.ResourceSet)_resources).delistAll(status);
      if (!sourceTx) {
        if (deliveryFailed) {
          tx.rollback();
        } else {
          tx.commit();
        }
      }
    }
  }

	/*
	 * @see javax.resource.spi.endpoint.MessageEndpoint#release()
	 */
	public void release() {
		// Returns the instance to the factory's pool once; later calls only clear the ready flag.
		if (instance != null) {
			((ContainerPool) factory).push(instance);
			instance = null;
		}
		instance_ready = false;
	}

	/**
	 * This method will throw <code>IllegalStateException</code> if the instance pointed by current endpoint
	 * is not ready or its usage is in progress.
	 *
	 * @param methodName -
	 *            the name of the called method.
	 */
	protected void check(String methodName) throws IllegalStateException {
		container.log("Invoked method: " + methodName + ". Instance = " + instance);
		if(!instance_ready) {
			IllegalStateException toThrow = new BaseIllegalStateException("ejb_3025", new Object[] {methodName});
			((BaseIllegalStateException) toThrow).log();
			throw toThrow;
		}
		lock();
	}

	/**
	 * Not reentrant: a second caller gets an exception instead of waiting.
	 */
	private synchronized void lock() {
		if(locked) {
			BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_3029");
			toThrow.log();
			throw toThrow;
		}
		locked = true;
	}

  protected synchronized void unlock() {
    locked = false;
  }

}
