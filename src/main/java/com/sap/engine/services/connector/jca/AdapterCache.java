/*
 * Caches up to eight connection managers for one deployed connector connection factory, one for
 * each combination of transaction support, sharing scope and resource authentication, and ties
 * their lifecycle to the managed connection factory. open() resolves the factory wrapper, starts
 * the factory, builds a fresh connection set and rebinds any managers created earlier. close()
 * closes the managers, clears the set, removes the transaction-recovery resource manager from the
 * repository and stops the factory. getConnectionManagerImpl creates managers lazily under the
 * instance lock, and getRMIDforRecovery resolves the recovery id and caches it in a volatile
 * field; the security context stored here is pushed to every manager.
 */
package com.sap.engine.services.connector.jca;

import com.sap.engine.interfaces.connector.ManagedConnectionFactoryActivation;
import com.sap.engine.interfaces.security.SecurityContext;
import com.sap.engine.interfaces.transaction.RMProps;
import com.sap.engine.interfaces.transaction.RMRepository;
import com.sap.engine.interfaces.transaction.RMUnavailableException;
import com.sap.engine.services.connector.ConnectorResourceAccessor;
import com.sap.engine.services.connector.ConnectorServiceFrame;
import com.sap.engine.services.connector.Log;
import com.sap.engine.services.connector.ResourceObjectFactory;
import com.sap.engine.services.connector.deploy.util.ConnectionFactoryInfo;
import com.sap.engine.services.connector.exceptions.BaseNamingException;
import com.sap.engine.services.connector.exceptions.BaseResourceException;
import com.sap.engine.services.connector.jca.deploy.MCFWrapper;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.resource.ResourceException;
import javax.resource.spi.ManagedConnection;
import javax.resource.spi.ManagedConnectionFactory;
import javax.transaction.SystemException;

public class AdapterCache {

  private static final Location LOC_MY_TX_RECOVERY = Location.getLocation(
      ConnectorResourceAccessor.TX_RECOVERY_ROOT_LOC + "." + AdapterCache.class.getSimpleName());

  /**
   * getIndex ORs these three bit values into a slot number from 0 to 7; CM_MAX_COUNT is 8, the
   * slot count, so each combination of the three flags has its own entry in cmArray.
   */
  private int MASK_RES_AUTH = 0x0000001;
  private int MASK_SHARING_SCOPE = 0x0000002;
  private int MASK_TX_SUPPORT = 0x0000004;
  private int CM_MAX_COUNT = 0x0000008;

  private SecurityContext securityContext = null;
  private String appName = null;
  private String adapterName = null;
  private String policyConfig = null;
  private String connFactoryInterface = null;
  private ConnectionHashSet mcSet = null;
  /**
   * Slots are filled lazily by getConnectionManagerImpl and are not cleared by close(), so a
   * manager object is closed by close() and reset by open() instead of being replaced across
   * close/open cycles.
   */
  private ConnectionManagerImpl[] cmArray = new ConnectionManagerImpl[CM_MAX_COUNT];
  private MCFWrapper wrapper = null;

  /**
   * Starts true, so the cache counts as closed until the first open() completes; managers created
   * while it is closed are closed at once.
   */
  private boolean isClosed = true;
  /**
   * Copied from the container-auth support flag; when false, getConnectionManagerImpl forces
   * res_auth to false, so container and application requests share one manager slot.
   */
  private boolean globalResAuth = true;
  private String authMechType = null;
  private boolean isStandAlone = true;

  private boolean isGlobalResource = true;
  private String raSecurityDestinationName = null;

  /**
   * When null, getRMIDforRecovery reports that recovery is not supported (0) instead of contacting
   * the repository.
   */
  private RMProps rmPropertiesForRecovery = null;

  /**
   * Sentinel values for rmIDForTxRecovery; a value above zero is an id issued by the resource
   * manager repository.
   */
  private static byte RMID_NOT_INITIALIZED_OR_ERROR = -2;
  private static byte RMID_RECOVERY_EXC_NOT_SUPPORTED = -1;
  private static byte RMID_RECOVERY_NOT_SUPPORTED = 0;
  /**
   * Volatile because getRMIDforRecovery reads it on an unlocked fast path, while close() and the
   * synchronized block in getRMIDforRecovery write it.
   */
  private volatile int rmIDForTxRecovery = RMID_NOT_INITIALIZED_OR_ERROR;

  public AdapterCache(ConnectionFactoryInfo connectionFactoryInfo) {
    this.appName = connectionFactoryInfo.getApplicationName();
    this.adapterName = connectionFactoryInfo.getConnectionFactoryName();
    this.policyConfig = connectionFactoryInfo.getPolicyConfig();
    this.connFactoryInterface = connectionFactoryInfo.getConnectionFactoryInterface();
    this.globalResAuth = connectionFactoryInfo.isSupportContainerAuth();
    this.authMechType = connectionFactoryInfo.getAuthenticationMechanismType();
    this.isStandAlone = connectionFactoryInfo.isStandAlone();
    this.isGlobalResource = connectionFactoryInfo.isGlobalResource();
    this.raSecurityDestinationName = connectionFactoryInfo.getRaSecurityDestinationName();
    this.rmPropertiesForRecovery = connectionFactoryInfo.getRmPropertiesForRecovery();
    this.wrapper = connectionFactoryInfo.getMCFWrapper();
  }

  public String getAdapterName() {
    return adapterName;
  }

  public String getConnectionFactoryInterface() {
    return connFactoryInterface;
  }

  public boolean isStandAlone() {
    return isStandAlone;
  }

  public String getAppName() {
    return appName;
  }
  
  public String getRaSecurityDestinationName() {
    return raSecurityDestinationName;
  }

  /**
   * Returns the connection factory of the manager that matches the three flags, creating that
   * manager on first use.
   */
  public Object getFactory(boolean tx_support, boolean sharing_scope, boolean res_auth)
      throws ResourceException {
    return getConnectionManagerImpl(tx_support,
                                    sharing_scope,
                                    res_auth).getConnectionFactory();
  }
  
  /**
   * Repeated calls only log and return. Managers are closed before the connection set is cleared,
   * and the managed connection factory is stopped last.
   */
  public synchronized void close() {
    String logPrefix = "AdapterCache.close()\n, Hash: " + this.hashCode();
    
    if (ConnectorResourceAccessor.location.beDebug() || LOC_MY_TX_RECOVERY.beDebug()) {
      ConnectorResourceAccessor.location.logT(100, logPrefix
          + "\n" + ", LastCloseStatus: " + isClosed);
    }
    if (LOC_MY_TX_RECOVERY.beDebug()) {
      dumpRMdetails(100, logPrefix);
    }
    
    if (isClosed) {
      return;
    }

    for (int i = 0; i < CM_MAX_COUNT; i++) {
      if (cmArray[i] != null) {
        cmArray[i].close();
      }
    }

    if (mcSet != null) {
      mcSet.clear();
    }

    // Remove the RM from the repository only if it was successfully registered.
    if (rmIDForTxRecovery >= 0) {
      RMRepository rmRepository = ConnectorServiceFrame.getRMRepository();
      // The id is reset before removal, so a later getRMIDforRecovery call looks the id up or
      // registers it again instead of returning the removed one, even when removal throws.
      rmIDForTxRecovery = RMID_NOT_INITIALIZED_OR_ERROR;
      if (rmRepository != null) {
        try {
          rmRepository.removeRM(rmPropertiesForRecovery.getKeyName());
        } catch (IllegalArgumentException e) {
          ConnectorResourceAccessor.location.traceThrowableT(500, 
              logPrefix + ", It is not possible to remove resource manager from transaction resource managers repository due to unexpected exception", e);
        } catch (SystemException e) {
          ConnectorResourceAccessor.location.traceThrowableT(500,          
          logPrefix + ", It is not possible to remove resource manager from transaction resource managers repository due to unexpected exception", e);
        }
      }
    }
    
    try {
      // Errors from the factory's stop() are only logged, except VirtualMachineError and
      // ThreadDeath, which propagate.
      stopMCF(wrapper.getManagedConnectionFactory());
    } catch (VirtualMachineError vme) {
      throw vme;
    } catch (ThreadDeath tde) {
      throw tde;
    } catch (Error er) {
      SimpleLogger.traceThrowable(500,
      	ConnectorResourceAccessor.location, "Failed execution of method stop() in class: "
      		+ wrapper.getManagedConnectionFactory().getClass().getName()
      		+ " from application " + appName
      		+ " during ManagedConnectionFactory stop operation for Connector: " +
          adapterName, er);
    } catch (Exception ex) {
      SimpleLogger.traceThrowable(500,
      	ConnectorResourceAccessor.location, "Failed execution of method stop() in class: "
      		+ wrapper.getManagedConnectionFactory().getClass().getName()
      		+ " from application " + appName
      		+ " during ManagedConnectionFactory stop operation for Connector: " +
          adapterName, ex);
    } finally {
    	// In finally, so the cache is marked closed even when stopping the factory fails or an
    	// error propagates.
    	isClosed = true;
    }
  }
  
  public boolean isClosed() {
    return this.isClosed;
  }

  /**
   * Returns at once when already open; otherwise resolves the wrapper, starts the factory and
   * rebinds managers, and throws ResourceException when the JNDI lookup fails.
   */
  public synchronized void open() throws ResourceException {
    String logPrefix = "AdapterCache.open(), Hash: " + this.hashCode() + ", Connector: " + adapterName;
    
    ConnectorResourceAccessor.location.logT(100, logPrefix
      + ", LastIsClosed: " + isClosed);
    
    if (isClosed == false) {
      return;
    }

    // The wrapper is looked up only when none came with the connection factory info; the result is
    // kept in the field, so later opens reuse it.
    if (wrapper == null) {
      // The environment selects the engine's JNDI initial context factory and sets the "domain"
      // flag.
      Hashtable env = new Hashtable();
      env.put("domain", "true");
      env.put(Context.INITIAL_CONTEXT_FACTORY,
              "com.sap.engine.services.jndi.InitialContextFactoryImpl");
      try {
        InitialContext ctx = new InitialContext(env);
        
        // Global resources are bound under "mcf/<adapter>", local ones under
        // "mcf_local/<app>/<adapter>"; for example, app "shop" and adapter "db" give
        // "mcf_local/shop/db".
        Object mcfWrapperObject = ctx.lookup((isGlobalResource)?("mcf/" + adapterName)
                                                               :("mcf_local/" + appName + '/' + adapterName));
        if (mcfWrapperObject instanceof MCFWrapper) {
          wrapper = (MCFWrapper) mcfWrapperObject;         
        } else {
          throw new BaseNamingException("connector_0400",
                                        new String[] { "mcf/" + adapterName, 
                                                       "MCFWrapper",
                                                       mcfWrapperObject.toString() });
          
        }                 
      } catch(NamingException namExc) {
      	// A naming failure is logged and rethrown wrapped in BaseResourceException with the naming
      	// exception linked; isClosed stays true, so a later open() tries the lookup again.
      	BaseResourceException brExc = new BaseResourceException("connector_0504", adapterName, namExc);
      	SimpleLogger.traceThrowable(500, ConnectorResourceAccessor.location, brExc,
      			"ASJ.conn.000129", "{0}", new Object[]{logPrefix});
        throw brExc;
      }
    }
    // Tells the wrapper which connector name it serves before its factory is started.
    wrapper.setAdapterName(adapterName);

    // The connection set is rebuilt on each open, and managers created earlier are rebound to the
    // current factory and set. isClosed is set to false only when this completes, so a failed
    // open() is retried by a later call.
    startMCF(wrapper.getManagedConnectionFactory());
    try {
      mcSet = new ConnectionHashSet(wrapper, ResourceObjectFactory.getSearchName(appName,
                                                                                 adapterName,
                                                                                 isGlobalResource));
      for (int i = 0; i < CM_MAX_COUNT; i++) {
        if (cmArray[i] != null) {
          cmArray[i].resetConnectionManager(wrapper.getManagedConnectionFactory(), mcSet);
          cmArray[i].setSecurityContext(securityContext);
        }
      }
      isClosed = false;
    } finally {
      // close() skips a cache that is still closed, so a factory started here is stopped here
      if (isClosed) {
        stopMCF(wrapper.getManagedConnectionFactory());
      }
    }
  }

  /**
   * Stores the context, so managers created later by getConnectionManagerImpl and managers rebound
   * in open() also receive it, and pushes it now to every existing manager.
   */
  public synchronized void setSecurityContext(SecurityContext securityContext) {
    String logPrefix = null;
    if (ConnectorResourceAccessor.location.beDebug()) {
    	if (logPrefix == null) {
        logPrefix = "AdapterCache.setSecurityContext(), ConnectionFactory: " + adapterName;
    	}
      ConnectorResourceAccessor.location.logT(100, logPrefix
          + ", SecurityContext: " + securityContext);
    }
    this.securityContext = securityContext;
  
    for (int i = 0; i < CM_MAX_COUNT; i++) {
      if (cmArray[i] != null) {
        if (ConnectorResourceAccessor.location.beDebug()) {
        	if (logPrefix == null) {
            logPrefix = "AdapterCache.setSecurityContext(), ConnectionFactory: " + adapterName;
        	}
          ConnectorResourceAccessor.location.logT(100,
            logPrefix + ", ConnectionFactory: " + cmArray[i].mcfJNDIName
          + ", Set SecurityContext: " + securityContext);
        }
        cmArray[i].setSecurityContext(securityContext);
      }
    }
  }

  public ConnectionHashSet getConnectionSet() {
    return mcSet;
  }

	/**
	 * The unlocked checks return a cached id, or 0, without taking the lock. The other outcomes
	 * are 0 when no recovery properties exist, -1 when no repository is registered, and -2 when
	 * registration fails; none of these is stored, so each later call checks again.
	 */
	public int getRMIDforRecovery() {
    if (rmIDForTxRecovery == RMID_RECOVERY_NOT_SUPPORTED) {
      return RMID_RECOVERY_NOT_SUPPORTED;
    }

    if (rmIDForTxRecovery >= 0) {
      return rmIDForTxRecovery;
    }

    String logPrefix = "AdapterCache.getRMIDforRecovery(), Hash: " + this.hashCode();

    // No recovery properties means a non-XA connector; 0 is returned on every call and never
    // stored.
    if (rmPropertiesForRecovery == null) {
			if (ConnectorResourceAccessor.location.beDebug()) {
			  String logMessage = logPrefix + ", ResourceAdapter: " + adapterName + ", RMProps is null i.e. we are in NON_XA Transaction scenario and respectively Transaction Recovery will not be performed.";
			  ConnectorResourceAccessor.location.logT(100, logMessage);
			}
      if (LOC_MY_TX_RECOVERY.beDebug()) {
        dumpRMdetails(100, logPrefix);
      }
      
			return RMID_RECOVERY_NOT_SUPPORTED;
    }
      
    RMRepository rmRepository = ConnectorServiceFrame.getRMRepository();
    // Returns -1 without caching it, so a later call retries once the repository has been
    // registered.
    if (rmRepository == null) {
      String logMessage = logPrefix;
			logMessage += ", ResourceAdapter: " + adapterName + ", TransactionManager is started but RMRepository interface is still not registered in connection management subsystem. "
                    + "Thus no Transaction Recovery will be performed.";
			ConnectorResourceAccessor.location.logT(500, logMessage);
      dumpRMdetails(500, logPrefix);
    	return RMID_RECOVERY_EXC_NOT_SUPPORTED;
    }

		synchronized (this) {
			// Checked again under the lock because another thread may have stored an id after the
			// unlocked checks; only a positive id is returned here.
			if (rmIDForTxRecovery > 0) {
				return rmIDForTxRecovery;
			}

      try {
        // Looks up a resource manager already registered under the key name; a SystemException is
        // only traced, leaves the field unchanged and falls through to registration.
        rmIDForTxRecovery = rmRepository.getRMid(rmPropertiesForRecovery.getKeyName());
      } catch (SystemException exc) {
        if (ConnectorResourceAccessor.location.beDebug()) {
          ConnectorResourceAccessor.location.traceThrowableT(100,
            "Resource Manager " + adapterName + " is not registered. Will be registered now.", exc);
        }
      }

			if (rmIDForTxRecovery > 0) {
				return rmIDForTxRecovery; // return in this is synchronized block so is safe
			}

			try {
				// Registers the manager under its key name. For example, if getRMid throws and
				// addRM returns 7, the field becomes 7 and later calls return it from the unlocked
				// check at the top.
				rmIDForTxRecovery = rmRepository.addRM(rmPropertiesForRecovery.getKeyName(),
                                               rmPropertiesForRecovery);
        if (LOC_MY_TX_RECOVERY.beDebug()) {
          dumpRMdetails(100, logPrefix);
        }
				return rmIDForTxRecovery;
			} catch (Exception exc) {
				String logMessage = "Transaction recovery for this connector will not be supported, ResourceManager: " + adapterName;
				ConnectorResourceAccessor.location.traceThrowableT(500, logMessage, exc);
        dumpRMdetails(500, logPrefix);
				// IllegalArgumentException and SystemException give -2 so a later call tries
				// again; any other exception is rethrown by casting it to RuntimeException.
				if ((exc instanceof IllegalArgumentException) ||
            (exc instanceof SystemException)) {
 					return RMID_NOT_INITIALIZED_OR_ERROR;
				} else {
					throw (RuntimeException)exc;
				}
			}
		}
	}

  /**
   * Writes the factory interface, current id, application, stand-alone and global flags and
   * recovery properties to the transaction-recovery location at the given severity.
   */
  private void dumpRMdetails(int severity, String logPrefix) {
    LOC_MY_TX_RECOVERY.logT(severity, logPrefix
      + "\n" + ", ConnFactoryInterface  : " + connFactoryInterface
      + "\n" + ", RmID             : " + rmIDForTxRecovery
      + "\n" + ", AppName          : " + appName
      + "\n" + ", IsStandAlone     : " + isStandAlone
      + "\n" + ", IsGlobalResource : " + isGlobalResource
      + "\n" + ", RMProps          : " + rmPropertiesForRecovery);
  }

  /**
   * Maps the three flags to a slot, creates the manager for that slot under the instance lock if
   * it is missing, and returns it; the same flags always return the same manager object.
   */
  public ConnectionManagerImpl getConnectionManagerImpl(boolean tx_support,
                                                        boolean sharing_scope,
                                                        boolean res_auth)
                                                        throws ResourceException {
    String logPrefix = null;
    if (ConnectorResourceAccessor.location.beDebug()) {
    	if (logPrefix == null) {
        logPrefix = "AdapterCache.getConnectionManagerImpl(), Connector: " + adapterName;
    	}
      ConnectorResourceAccessor.location.logT(100, logPrefix
        + ", Global: " + globalResAuth);
    }
    // Without container auth support every request is treated as application-authenticated, so for
    // example (true, true, true) and (true, true, false) both use slot 6.
    if (globalResAuth == false) {
      res_auth = false;
    }

    int index = getIndex(tx_support, sharing_scope, res_auth);

		synchronized (this) {
			if (cmArray[index] == null) {
				// With transaction support the manager gets the wrapper's transaction support
				// level; without it, 0 is passed.
				if (tx_support) {
					cmArray[index] = new ConnectionManagerImpl(appName,
																										 adapterName,
																										 policyConfig,
																										 isGlobalResource,
																										 sharing_scope,
																										 res_auth,
																										 authMechType,
																										 wrapper.getTransactionSupport(),
																										 mcSet,
																										 wrapper.getManagedConnectionFactory(),
                                                     raSecurityDestinationName,
                                                     this);
				} else {
					cmArray[index] = new ConnectionManagerImpl(appName,
																										 adapterName,
																										 policyConfig,
																										 isGlobalResource,
																										 sharing_scope,
																										 res_auth,
																										 authMechType,
																										 0,
																										 mcSet,
																										 wrapper.getManagedConnectionFactory(),
                                                     raSecurityDestinationName,
                                                     this);
				}
				// A new manager gets the currently stored security context, the same one
				// setSecurityContext pushes to existing managers.
				cmArray[index].setSecurityContext(securityContext);
				// A manager created while the cache is closed is closed at once to match the
				// cache's state; a later open() revives it through resetConnectionManager with the
				// current factory and connection set.
				if (isClosed == true) {
				  if (ConnectorResourceAccessor.location.beDebug()) {
				    if (logPrefix == null) {
				      logPrefix = "AdapterCache.getConnectionManagerImpl(), Connector: " + adapterName;
				  	}
				    if (ConnectorResourceAccessor.location.beDebug()) {
				      ConnectorResourceAccessor.location.logT(100, logPrefix
				        + ", Cache is closed. Possible reason: lookup is made whithin createManagedConnection(...) method, while initializing the connection pool"
				      + ", stackTrace: " + Log.getStackTrace(new Exception()));
				    }
				  }
					cmArray[index].close();
				}
			}
		}

    if (ConnectorResourceAccessor.location.beDebug()) {
    	if (logPrefix == null) {
        logPrefix = "AdapterCache.getFactory(), getConnectionManagerImpl: " + adapterName;
    	}
      ConnectorResourceAccessor.location.logT(100, logPrefix
        + ", tx_support: " + tx_support
        + ", sharing_scope: " + (sharing_scope ? "Shareable" : "Unshareable")
      + ", res_auth: " + (res_auth ? "Container" : "Application"));
    }

    return cmArray[index];
  }

	/**
	 * Creates a managed connection with a null subject and null request info, for obtaining an
	 * XAResource during transaction recovery. A missing wrapper or a ResourceException from the
	 * factory is reported as RMUnavailableException with code 2, linking the cause when there is
	 * one.
	 */
	public ManagedConnection getManagedConnectionForRecovery() throws RMUnavailableException {
    if (wrapper == null) {
      throw new RMUnavailableException("It is not possible to create XAResource for transaction recovery "
                                       + "because ResourceManager " + adapterName + " is not started",
                                       null,
                                       2);
    }
	  	try {
			return wrapper.getManagedConnectionFactory().createManagedConnection(null, null);
		} catch (ResourceException e) {
			throw new RMUnavailableException("It is not possible to create XAResource for transaction recovery "
                                       + "because ResourceManager " + adapterName
                                       + "throws unexpected exception.",
                                       e,
                                       2);
		}
	}

  /**
   * Combines the flags into a slot number; for example, tx_support true, sharing_scope false and
   * res_auth true give 4 | 1 = 5, and all three true give 7.
   */
  private int getIndex(boolean tx_support, boolean sharing_scope, boolean res_auth) {
    int index = 0;

    if (tx_support) {
      index = index | MASK_TX_SUPPORT;
    }

    if (sharing_scope) {
      index = index | MASK_SHARING_SCOPE;
    }

    if (res_auth) {
      index = index | MASK_RES_AUTH;
    }

    return index;
  }

  /**
   * Only factories that implement ManagedConnectionFactoryActivation are started; any other
   * factory is left as it is. An exception from start() propagates to open() before the connection
   * set is built.
   */
  private void startMCF(ManagedConnectionFactory mcf) {
    String logPrefix = "AdapterCache.startMCF(), Connector: " + adapterName;
    if (mcf instanceof ManagedConnectionFactoryActivation) {
      if (ConnectorResourceAccessor.location.beDebug()) {
        ConnectorResourceAccessor.location.logT(100, logPrefix
          + ", Connector: " + adapterName
          + ", Starting MCF...");
      }
      ((ManagedConnectionFactoryActivation) mcf).start();
      if (ConnectorResourceAccessor.location.beDebug()) {
        ConnectorResourceAccessor.location.logT(100, logPrefix
          + ", Connector: " + adapterName
          + ", MCF was started successfully.");
      }
    }
  }

  /**
   * Only factories that implement ManagedConnectionFactoryActivation are stopped. Exceptions from
   * stop() reach the caller: close() logs them, while in open() they propagate from its finally
   * block.
   */
  private void stopMCF(ManagedConnectionFactory mcf) {
    String logPrefix = "AdapterCache.stopMCF(), Connector: " + adapterName;

    if (mcf instanceof ManagedConnectionFactoryActivation) {
      if (ConnectorResourceAccessor.location.beDebug()) {
        ConnectorResourceAccessor.location.logT(100, logPrefix
          + ", Connector: " + adapterName
          + ", Stopping MCF...");
      }
      ((ManagedConnectionFactoryActivation) mcf).stop();
      if (ConnectorResourceAccessor.location.beDebug()) {
        ConnectorResourceAccessor.location.logT(100,
        logPrefix + ", Connector: " + adapterName + ", MCF was stopped successfully.");
      }
    }
  }
}
