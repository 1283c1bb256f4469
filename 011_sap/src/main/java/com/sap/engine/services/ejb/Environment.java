/*
 * A single process-wide object gives EJB container code access to server services. The core
 * context is captured once, when the object is built from the service frame. Thread, pool, locking
 * and configuration facilities are read from that core context. The transaction manager, resource
 * context factory and security context are looked up by interface name on first use and then
 * cached. Table locking is fetched through a fresh naming context that is closed after the lookup,
 * while the IOR generator and execution context are resolved anew on each call.
 */
package com.sap.engine.services.ejb;

import com.sap.engine.frame.core.CoreContext;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.pool.PoolContext;
import com.sap.engine.frame.core.thread.ThreadSystem;
import com.sap.engine.interfaces.connector.ComponentExecutionContext;
import com.sap.engine.interfaces.csiv2.EJBIORGeneratorInterface;
import com.sap.engine.interfaces.resourcecontext.ResourceContextFactory;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.services.applocking.TableLocking;
import com.sap.engine.services.deploy.container.DeployCommunicator;
import com.sap.engine.services.ejb.entity.pm.lock.LocalLockSystem;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystem;
import com.sap.engine.services.ejb.entity.pm.lock.LockSystemImpl;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb3.svc.ComponentReference;
import com.sap.engine.services.ejb3.svc.HardComponentReference;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.ejb3.svc.UnsatisfiedHardReferenceException;
import com.sap.engine.services.ejb3.svc.UnsatisfiedReferenceException;

import java.util.Properties;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.InitialDirContext;
import javax.transaction.TransactionManager;

public class  Environment  {

  /**
   * Created eagerly when the class loads, so the service frame must already expose its service
   * context at that moment, because the constructor reads it.
   */
  private static Environment env = new Environment();
  /**
   * Each of these three monitors guards exactly one of the lazily looked-up references below.
   */
  private Object sync1 = new Object();
  private Object sync2 = new Object();
  private Object sync3 = new Object();

  private volatile TransactionManager        tm;
  private ResourceContextFactory    rcf;
  private SecurityContext securityService;
  private TableLocking tableLocking;
  private LockSystem lockSystem;
  private LocalLockSystem localLockSystem; 
  private ConfigurationHandlerFactory configurationFactory;
  private CoreContext coreCtx;

  public static Environment getEnvironment(){
    return env;
  }

  private Environment(){
  	// Every getter that delegates to the core context uses this single captured reference.
  	coreCtx = ServiceFrame.getService().getServiceContext().getCoreContext();
  }
  
  public ThreadSystem getThreadSystem() {
  	return coreCtx.getThreadSystem();
  }
  
  /**
   * Double-checked lazy lookup guarded by its own lock, so the three service lookups never block
   * each other. The field is volatile.
   */
  public TransactionManager getTransactionManager() {
    if (tm == null) {
      synchronized (sync1) {
      	if (tm == null) {
        	try {
        	  tm = new ComponentReference<TransactionManager>("transactionext").getReference();
        	} catch (UnsatisfiedReferenceException e) {
        	  // The soft-reference failure is rethrown as the hard-reference exception, so this
        	  // getter declares no checked exception, unlike getIORGenerator.
        	  throw new UnsatisfiedHardReferenceException("Unable to obtain a reference to " +
        		  						   "interface 'transactionext'" +
        		  						   			"Possible reason is that its provider service " +
        		  						   			"'ts' is currently not started " +
        		  						   			"or the interface is not " +
        		  						   			"registered in core object registry");
        	}
      	}
      }
    }
    return tm;
  }
  
  public ResourceContextFactory getResourceContextFactory() {
    if (rcf == null) {
      synchronized (sync2) {
      	if (rcf == null) {
      	  // Resolved by interface name only on the first call; later calls return the cached
      	  // instance without touching the registry.
      	  rcf = (ResourceContextFactory) new HardComponentReference("resourcecontext_api").getReference();
      	}
      }
    }
    return rcf;
  }

  public SecurityContext getSecurityContext() {
    if ( securityService == null ) {
      synchronized ( sync3 ) {
      	if  ( securityService == null ) {
      	  securityService = (SecurityContext) new HardComponentReference("security").getReference();
      	}
      }
    }
    return securityService;
  }
  
  public TableLocking getTableLocking() {
	// No lock is taken here, so concurrent first callers may each perform the lookup, and the last
	// assignment is the one kept.
	if (tableLocking == null) {
	   Context ctx = null;
	   try {
			ctx = getNewNamingContext();
			tableLocking = (com.sap.engine.services.applocking.TableLocking) ctx.lookup("TableLocking");
	   } catch (NamingException ne) {
			// The naming failure is logged and rethrown wrapped under key ejb_9059; the field
			// stays null, so the next call tries the lookup again.
			BaseEJBException toThrow = new BaseEJBException("ejb_9059", ne);
			toThrow.log();
			throw toThrow;
	   } finally {
			// Runs on both the success and failure paths; a failure to close is swallowed so it
			// cannot replace the lookup result or the original exception.
			if (ctx != null) {
				try {
					ctx.close();
				} catch (NamingException ignore) {
				}
			}
	   }		
	}
	return tableLocking;	
  }

  public LockSystem getLockSystem() {
    if (lockSystem == null) {
    	LockingContext lockCtx = coreCtx.getLockingContext();
    	// Wraps the core locking context once and reuses the same wrapper on every later call.
    	lockSystem = new LockSystemImpl(lockCtx);
    }
    return lockSystem;
  }

  public LockSystem getLocalLockingSystem() {
    if (localLockSystem == null) {
    	localLockSystem = new LocalLockSystem();
    }
    return localLockSystem;
  }

  public ConfigurationHandlerFactory getConfigurationFactory() {
    if (configurationFactory == null) {
    	configurationFactory = coreCtx.getConfigurationHandlerFactory(); 
    }
    return configurationFactory;
  }
  
  public int getSecurityContextObjectId() {
    // Asks the thread system for the id under which the context object named security is
    // registered.
    int securityContextObjectId = getThreadSystem().getContextObjectId("security");
    return securityContextObjectId;
  }
  
  public EJBIORGeneratorInterface getIORGenerator() throws UnsatisfiedReferenceException {
	// Not cached: each call builds a new reference and resolves it, passing
	// UnsatisfiedReferenceException straight to the caller.
	ComponentReference<EJBIORGeneratorInterface> iorGenerator = new ComponentReference<EJBIORGeneratorInterface>("csiv2");
    return iorGenerator.getReference();
  }

  public DeployCommunicator getDeployCommunicator(){
	throw new UnsupportedOperationException("Environment.getDeployCommunicator() is not implemented.");
  }

  public ComponentExecutionContext getExecutionContext() {
    // Also resolved on every call, with no cached instance.
    HardComponentReference<ComponentExecutionContext> ref = new HardComponentReference<ComponentExecutionContext>("appcontext");
    return ref.getReference();
  }
  
  /**
   * Each call creates a new directory context that the caller must close.
   */
  private Context getNewNamingContext() throws NamingException {
		Properties p = new Properties();
		// Selects the server's own JNDI initial context factory; the domain flag is passed to that
		// factory unchanged.
		p.put("java.naming.factory.initial", "com.sap.engine.services.jndi.InitialContextFactoryImpl");
		p.put("domain", "true");
		return new InitialDirContext(p);
  }

  public PoolContext getPoolContext() {
    return coreCtx.getPoolContext();
  }

}
