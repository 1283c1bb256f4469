package com.sap.engine.services.ejb.message_jca;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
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
 * Same delivery protocol as EJBEndpoint, but tracks resources through a resource context entered
 * and exited per delivery method.
 */
public abstract class EJBEndpointFP implements MessageEndpoint, MessageExceptionConstants {

	/**
	 * The container system.
	 */
	protected final MessageJCAContainerFP container;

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
  protected ResourceContext resources;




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
	 * The method name currently invoked.
	 */
	private String methodName;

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
	public EJBEndpointFP(TransactionManager newTm, MessageJCAContainerFP new_container, XAResource _xaResource, MessageDrivenBean _instance) {
		container = new_container;
    xaResource = _xaResource;
		factory = container.getMessageEndpointFactory();
		instance = _instance;

    String appName = container.getApplicationName();
    String compName = new StringBuffer()
                       .append("ejbContexts/")
                       .append(appName)
                       .append("/")
                       .append(((DeploymentDescriptor) container.getDescriptor()).getJndiName()).toString();
    // The component name has the form ejbContexts/app/jndiName, the same as in EJBEndpoint.
    resources = container.getEnvironment().getResourceContextFactory().createContext(appName, compName, true); 

		tm = newTm;
	}

	/*
	 * @see javax.resource.spi.endpoint.MessageEndpoint#beforeDelivery(java.lang.reflect.Method)
	 */
	public void beforeDelivery(Method method) {
    check("beforeDelivery()");
    optionB = true;
		contextClassLoader = Thread.currentThread().getContextClassLoader();
		Thread.currentThread().setContextClassLoader(container.getBeanClassLoader());
		try {
			// Exceptions are only logged, and beforeDeliveryInvoked is still set afterwards.
			beforeDeliveryInternal(method, false, method.getName());
		} catch (Exception exc) {
			container.logError(exc);
		} finally {
      unlock();
		}

		beforeDeliveryInvoked = true;
	}

  /**
   * In ideal - method should throw: SystemException when cannot get current transaction or suspend current transaction.
   * NotSupportedException when cannot begin new tr - use for internal purpose.
   * RollbackException- when has already begun tr marked as rollback only.
   */
  protected void beforeDeliveryInternal(Method method, boolean internal, String _methodName) throws SystemException, NotSupportedException,
      RollbackException, ResourceContextException, NoSuchMethodException {
    boolean isDeliveryTransacted;
    if (!internal) {
      isDeliveryTransacted = factory.isDeliveryTransacted(method);
    } else {
      isDeliveryTransacted = true;
    }

    if (isDeliveryTransacted) {
      tx = tm.getTransaction();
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
      // The method name is stored so that afterDelivery exits the same method that was entered; a
      // null method uses a fixed name.
      if (method != null) {
        resources.enterMethod(method.getName());
        methodName = _methodName;
      } else {
        resources.enterMethod("beforeDeliveryInternal");
        methodName = "beforeDeliveryInternal";
      }
    } else {
      // Non-transacted delivery suspends the caller's transaction and does not enter the resource
      // context.
      tx = tm.suspend();
      transactionSuspended = true;
    }
  }

	/*
	 * @see javax.resource.spi.endpoint.MessageEndpoint#afterDelivery()
	 */
	public void afterDelivery() {
		check("afterDelivery()");

		// Without a matching beforeDelivery nothing was entered, so the call only releases the
		// lock.
		if (!beforeDeliveryInvoked) {
			container.log("afterDelivery() method out of sequence. It will be ignored.");
			unlock();
			return;
		}

		Thread.currentThread().setContextClassLoader(contextClassLoader);
		contextClassLoader = null;

		try {
			afterDeliveryInternal();
		} catch (Exception exc) {
			container.logError(exc);
			return;
		} finally {
			unlock();
		}
	}

  /**
   * Note that it might be necessary to release resources before commit!
   * Here the methods includes throws clauses match the methods used in.
   */
  protected void afterDeliveryInternal() throws InvalidTransactionException, SystemException, RollbackException,
      HeuristicMixedException, HeuristicRollbackException, ResourceContextException {
    if (transactionSuspended) {
      tm.resume(tx);
    } else {
      // TMFAIL on failed delivery; this also reports the method as failed when the resource
      // context exits it.
      int status = deliveryFailed ? XAResource.TMFAIL : XAResource.TMSUCCESS;
      if (!sourceTx) {
        if (xaResource != null) {
          tx.delistResource(xaResource, status);
        }
      }
      // Exits the resource context before commit or rollback, and for inherited transactions as
      // well.
      resources.exitMethod(methodName, status == XAResource.TMSUCCESS);
      methodName = null;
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
	 * Not reentrant: a second concurrent call throws instead of blocking.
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
