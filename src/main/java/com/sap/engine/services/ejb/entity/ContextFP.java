/*
 * Entity-bean context that drives one bean instance through its container callbacks. Each callback
 * is wrapped in an enterMethod/exitMethod pair on a resource context. The constructor builds a
 * private ResourceContext from the application name and JNDI name. ejbStore and ejbLoad run inside
 * that private context, while ejbActivate, ejbPassivate and unsetEntityContext run inside the
 * container's restricted resource context. A status field gates the calls: activate runs only from
 * the value passivate0 sets and moves it to 7, store and passivate0 run only at 7, and discard
 * sets -1 so every later call returns early.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.interfaces.resourcecontext.ResourceContext;
import com.sap.engine.interfaces.resourcecontext.ResourceContextException;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.services.ejb.deploy.descriptors.DeploymentDescriptor;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchObjectException;
import com.sap.engine.services.ejb.exceptions.BaseReliableNoSuchEntityException;
import com.sap.engine.services.ejb.util.ObjectToStringHashing;
import com.sap.tc.logging.Location;

import java.sql.Connection;

import javax.ejb.EntityBean;
import javax.ejb.NoSuchEntityException;

public class ContextFP extends Context {
  
  /**
   * Resolves the class once through classForName and caches it in contextFPClass. Static fields
   * initialise in textual order, so the field is still null here and is set by this assignment.
   */
  private final static Location LOCATION = Location.getLocation(ContextFP.contextFPClass == null ? (contextFPClass = classForName("com.sap.engine.services.ejb.entity.ContextFP")) : ContextFP.contextFPClass);
  private final static String UNSET_ENTITY_CONTEXT = "unsetEntityContext()";
  private final static String EJB_ACTIVATE = "ejbActivate()";
  private final static String EJB_PASSIVATE = "ejbPassivate()";
  private final static String EJB_LOAD = "ejbLoad()";
  private ResourceContext resources = null;

  public ContextFP(ContainerFP container, EntityBean bean) {
    super(container, bean);
  
    ResourceContextFactory resourceContextFactory = container.getResourceContextFactory();
    // The component name has the form ejbContexts/<application>/<JNDI name>; for example,
    // application shop and JNDI name Order give ejbContexts/shop/Order.
    String appName = container.getApplicationName();
    // resource context creation
    String compName = "ejbContexts/" + appName + "/" + ((DeploymentDescriptor) container.getDescriptor()).getJndiName();
    int isolationLevel = ((DeploymentDescriptor) container.getDescriptor()).getIsolationLevel();
    // An isolation level of -1 from the descriptor falls back to repeatable read; any other value
    // is passed through unchanged.
    if (isolationLevel == -1) {
      resources = resourceContextFactory.createContext(appName, compName, true, Connection.TRANSACTION_REPEATABLE_READ);
    } else {
      resources = resourceContextFactory.createContext(appName, compName, true, isolationLevel);
    }
  }

  public ResourceContext getResourceContext() {
    return resources;
  }
  
  /**
   * Runs its body at most once per context: the first call sets status to -1, reports a failure to
   * the pool and destroys the private resource context, and repeat calls do nothing.
   */
  public void discard() {
    if (status != -1) {
  	  status = -1;
      container.pool.fail();
      resources.destroy();
    }
  }

  public void unsetContext() {
    // A null bean means the context was already cleared, so a second call does nothing.
    if (bean != null) {
      try {
	status = 4;
	((ContainerFP) container).getRestrictedResourceContext().enterMethod(UNSET_ENTITY_CONTEXT);
	try {
	  // call unsetEntityContext
	  bean.unsetEntityContext();
	} catch (Exception e) {
	  // exceptions are only logged
	  container.logInfo(e);
	} finally {
	  ((ContainerFP) container).getRestrictedResourceContext().exitMethod(UNSET_ENTITY_CONTEXT, true);
	  // Cleared in finally, so the bean reference is dropped even when unsetEntityContext throws.
	  bean = null;      
	}
      } catch (ResourceContextException rce) {
	// Failures from entering or leaving the restricted context are only logged, so this method
	// never throws them.
	container.logInfo(rce);
      }
    }
  }

  protected void passivateError() throws ContainerException {
   
  }

  /**
   * Delegates to store with no extra work.
   */
  protected void store0() throws ContainerException {
    store();
  }

  protected void store() throws ContainerException {
    // store the bean - call its ejbStore() method
    if (status != 7) {
      return;
    }
    try {
      resources.enterMethod("ejbStore()");
      try {
        container.getMonitoringInfo().updateStores();
        bean.ejbStore();
      } catch (Exception e) {
	// A failing ejbStore discards the context before the wrapped exception is thrown, and
	// exitMethod still runs in finally.
	discard();
	ContainerException toThrow = new ContainerException("ejb_0035", new Object[]{"ejbStore()"}, e);
	toThrow.trace(LOCATION);
        throw toThrow;
      } finally {
        resources.exitMethod("ejbStore()", true);
      }
    } catch (ResourceContextException rce) {
      discard();
      ContainerException toThrow = new ContainerException("ejb_0036", rce);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  protected void passivate0() throws ContainerException {
    // Only status 7 is passivated; status moves to 5 before ejbPassivate, which is the value
    // activate later accepts.
    if (status != 7) { 
    	return; 
    }
    status = 5;
    try {
      ((ContainerFP) container).getRestrictedResourceContext().enterMethod(EJB_PASSIVATE);
      try {
        container.getMonitoringInfo().updatePassivations();
        bean.ejbPassivate();
      } catch (Exception e) {
        discard();
        ContainerException toThrow = new ContainerException("ejb_0035", new Object[]{EJB_PASSIVATE}, e);
        toThrow.trace(LOCATION);
        throw toThrow;
      } finally {
      ((ContainerFP) container).getRestrictedResourceContext().exitMethod(EJB_PASSIVATE, true);
      }
    } catch (ResourceContextException rce) {
      discard();
      ContainerException toThrow = new ContainerException("ejb_0036", rce);
      toThrow.trace(LOCATION);
      throw toThrow;     
    }      
  }

   /**
    * Runs ejbActivate and then ejbLoad, and only when status is 5. Any failure of ejbActivate or
    * of entering its context discards the context before throwing.
    */
   public void activate() throws ContainerException {
    // activate and load this bean
    if (status != 5) {
     	return;
    }
    try {
      ((ContainerFP) container).getRestrictedResourceContext().enterMethod(EJB_ACTIVATE);
      try {
        container.getMonitoringInfo().updateActivations();
        bean.ejbActivate();
      } catch (Exception e) {
	discard();
	throw new ContainerException("ejb_0035", new Object[]{EJB_ACTIVATE}, e);
      } finally {
        ((ContainerFP) container).getRestrictedResourceContext().exitMethod(EJB_ACTIVATE, true);
      }
    } catch (ResourceContextException rce) {
      discard();
      ContainerException toThrow = new ContainerException("ejb_0036", rce);
      toThrow.trace(LOCATION);
      throw toThrow;     
    }
    // if here - ejbActivate() is executed successfully 
    status = 7;

    // Status is already 7 here, so an ejbLoad failure that does not discard leaves the context at
    // 7.
    try {
      resources.enterMethod(EJB_LOAD);
      try {
        container.getMonitoringInfo().updateLoads();
        bean.ejbLoad();
      } catch (BaseReliableNoSuchEntityException nsee) {
	throw new DoNotRollbackNoSuchEntityException("ejb_0015", nsee);
      } catch (NoSuchEntityException nsee) {
	discard();
	// The key is reported as its compound hash string inside a BaseNoSuchObjectException, after
	// the context is discarded.
	throw new ContainerException("ejb_0015", new BaseNoSuchObjectException("ejb_0016", new Object[]{ObjectToStringHashing.getCompoundHashNoError(key)}, nsee));
      } catch (Exception e) {
	discard();
	throw new ContainerException("ejb_0035", new Object[]{EJB_LOAD}, e);
      } finally {
        resources.exitMethod(EJB_LOAD, true);
      }
    } catch (ResourceContextException rce) {
      discard();
      ContainerException toThrow = new ContainerException("ejb_0036", rce);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
  }

  /**
   * Any object that is not a ContextFP, and null, gives false.
   */
  public boolean equals(Object obj) {
    if (obj == null) {
      return false;
    }
    ContextFP ctx = null;
    try {
      // Non-ContextFP objects are rejected by catching the failed cast. A match is decided by the
      // inherited two-argument equals with the other context's key and transaction.
      ctx = (ContextFP) obj;
    } catch (ClassCastException e) {
      return false;
    }
    return equals(ctx.key, ctx.transaction);
  }

  public String toString() {
    // Multi-line dump of reentrancy, entrance, status text, transaction, key and resource context.
    return "ContextFP [ reentrant = " + container.isReentrant() + 
      "\n          entrance = " + entrance +
      "\n          status = " + status2String() +
      "\n          transaction = " + transaction +
      "\n          key = " + key +
      "\n          resources = " + resources + " ]";
  }

  /**
   	Classloader helper method
  */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    } catch (ClassNotFoundException cnfe) {
      // A missing class becomes NoClassDefFoundError, an Error, so the static initialiser using
      // this helper fails class loading without declaring a checked exception.
      throw new NoClassDefFoundError(cnfe.getMessage());
    }
  }
  static Class contextFPClass;

}
