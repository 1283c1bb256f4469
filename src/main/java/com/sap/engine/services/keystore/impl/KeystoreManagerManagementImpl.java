/*
 * Exposes keystore management as a remote-facing API by forwarding almost every call to one
 * AbstractKeystoreManager passed in at construction, and a few calls to static helpers on
 * EntryExpirationTracker and PSEViewManager. Most delegating methods share one error policy: a
 * RemoteException from the callee is rethrown unchanged, a RuntimeException is traced at severity
 * 500 when that location is writable, and every other failure leaves as a BaseRemoteException
 * carrying the original as its cause. The WD connector and the expiration tracker are built in the
 * constructor around the same manager, so all three see the same keystore state. stop forwards
 * straight to that manager.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.BaseRemoteException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.monitor.EntryExpirationTracker;
import com.sap.engine.services.keystore.impl.pse.PSEViewManager;
import com.sap.engine.services.keystore.impl.webadmin.WDConnectorImpl;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;
import com.sap.engine.services.keystore.interfaces.WDConnector;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.engine.services.security.remote.RemoteSecurity;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.security.KeyStoreException;
import java.util.Properties;

public class KeystoreManagerManagementImpl implements KeystoreManagerManagement {

  /**
   * Target of most calls below; the constructor sets it, and it is not reassigned anywhere in this
   * class.
   */
  private AbstractKeystoreManager localImpl = null;
  private RemoteSecurity remoteSecurity = null;
  private SecurityConnector securityConnector = null;
  private WDConnector wdConnector = null;
  /**
   * Only getLowerSystemExpirationPeriod goes through this instance; the other expiration queries
   * in this class call static methods on EntryExpirationTracker.
   */
  private EntryExpirationTracker expirationTracker = null;

  /**
   * Both helper objects are created here from the same manager, so work done through
   * getWDConnector and the expiration period query reaches the keystore that the delegating
   * methods also use.
   */
  public KeystoreManagerManagementImpl(AbstractKeystoreManager impl, 
      RemoteSecurity remoteSecurity, SecurityConnector securityConnector) throws RemoteException {
    localImpl = impl;
    this.remoteSecurity = remoteSecurity;
    this.securityConnector = securityConnector;
    wdConnector = new WDConnectorImpl(impl);
    expirationTracker = new EntryExpirationTracker(localImpl);
  }
  

  /**
   * Returns whatever the manager reports for the alias inside the named view; only the exception
   * handling below is added.
   */
  public boolean exists(String keystore_view_alias, String alias) throws RemoteException {
    try {
      return localImpl.exists(keystore_view_alias, alias);
    } catch (Exception kse) {
      // The RemoteException branch comes first so a remote failure raised by the callee keeps its
      // own type instead of being wrapped a second time.
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        // Only unchecked exceptions are traced; checked keystore failures are wrapped without a
        // trace entry, so their details survive only as the wrapper's cause.
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      // Reached for every non-RemoteException, including the RuntimeException traced just above,
      // so callers see one exception type for all local failures.
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Returns the single connector created in the constructor; every call gives the same object.
   */
  public WDConnector getWDConnector() {
    return wdConnector;
  }
  

  /**
   * Calls a static method, so the answer does not depend on the expirationTracker field or on
   * localImpl.
   */
  public String getSystemViewsExpirationStatus() throws RemoteException {
    try {
      return EntryExpirationTracker.getSystemViewsExpirationStatus();
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * The one expiration query that uses the tracker instance built around localImpl.
   */
  public int getLowerSystemExpirationPeriod() throws RemoteException {
    try {
      return expirationTracker.getLowerSystemExpirationPeriod();
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }
  

  public String getUserViewsExpirationStatus() throws RemoteException {
    try {
      return EntryExpirationTracker.getUserViewsExpirationStatus();
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Answered by the static PSEViewManager; localImpl is not consulted for this check.
   */
  public boolean isUsedByICM(String pseViewName) throws RemoteException {
    try {
      return PSEViewManager.isUsedByICM(pseViewName);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Nothing is returned; success is signalled only by the absence of an exception from
   * dispatchExportRequest.
   */
  public void exportPSEViewToFile(String keystore_view_alias) throws RemoteException {
    try {
      PSEViewManager.dispatchExportRequest(keystore_view_alias);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  public RemoteSecurity getRemoteSecurity() {
    return remoteSecurity;
  }  
  

  /**
   * Unlike most methods here there is no RemoteException pass-through, so a RemoteException from
   * the manager is also wrapped in a BaseRemoteException.
   */
  public String[] aliases(String keystore_view_alias) throws RemoteException {
    try {
      return localImpl.aliases(keystore_view_alias);
    } catch (Exception kse) {
      if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Both the old and the new alias refer to entries inside the same view; the manager decides what
   * happens on a missing old alias or an existing new one, and any such failure reaches the caller
   * wrapped.
   */
  public void renameEntry(String keystore_view_alias, String old_entry_alias, String new_entry_alias) 
      throws RemoteException {
    try {
      localImpl.renameEntry(keystore_view_alias, old_entry_alias, new_entry_alias);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  public void deleteEntry(String keystore_view_alias, String alias) throws RemoteException {
    try {
      localImpl.deleteEntry(keystore_view_alias, alias);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Searches the view for an alias matching the given entry object, using the manager's own
   * comparison.
   */
  public String findAlias(String keystore_view_alias, KeyStoreSpiEntry entry) throws RemoteException {
    try {
      return localImpl.findAlias(keystore_view_alias, entry);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * In debug mode the entry's expiration status is computed before the read purely for
   * diagnostics; the result is discarded.
   */
  public KeyStoreSpiEntry readEntry(String keystore_view_alias, String alias) throws RemoteException {
    try {
      if (KeyStoreServiceFrame.inDebug()) {
        try {
          EntryExpirationTracker.getEntryExpirationStatus(keystore_view_alias, alias);
        } catch (KeyStoreException kse) {
          KeyStoreServiceFrame.dump("getEntryExpirationStatus("+keystore_view_alias + ", " + alias + "):", kse);
        }
      }
      return localImpl.readEntry(keystore_view_alias, alias);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Both catch blocks wrap in the same way and neither traces, so runtime failures from size are
   * not logged here, and a RemoteException is wrapped rather than passed through.
   */
  public int size(String keystore_view_alias) throws RemoteException {
    try {
      return localImpl.size(keystore_view_alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("Remote call failed", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  public void writeEntry(String keystore_view_alias, String alias, KeyStoreSpiEntry entry) 
      throws RemoteException {
    try {
      localImpl.writeEntry(keystore_view_alias, alias, entry);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  public boolean isKeyEntry(String keystore_view_alias, String alias) throws RemoteException {
    try {
      return localImpl.isKeyEntry(keystore_view_alias, alias);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  public boolean existKeystoreView(String keystoreViewAlias) throws RemoteException {
    try {
      return localImpl.existKeystoreView(keystoreViewAlias);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * The remote name says aliases but the manager is asked for view names; as with size, nothing is
   * traced and every failure is wrapped.
   */
  public String[] getKeystoreViewAliases() throws RemoteException {
    try {
      return localImpl.getKeystoreViewNames();
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("Remote call failed", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * The application name is used directly as the name of the new view entry, and the properties
   * object is handed to the manager as given.
   */
  public void createKeystoreView(String application_name, Properties properties) throws RemoteException {
    try {
      localImpl.createKeystoreViewEntry(application_name, properties);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Removes the view entry registered under the application name through the manager.
   */
  public void destroyKeystoreView(String application_name) throws RemoteException {
    try {
      localImpl.destroyKeystoreViewEntry(application_name);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Returns the properties object the manager produces for the view, with no defensive handling
   * here.
   */
  public Properties getKeystoreViewProperties(String keystore_view_alias) throws RemoteException {
    try {
      return localImpl.getKeystoreViewProperties(keystore_view_alias);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * A single key/value change on the named view; the manager owns validation and storage of the
   * value.
   */
  public void setProperty(String keystore_view_alias, String key, String value) throws RemoteException {
    try {
      localImpl.setProperty(keystore_view_alias, key, value);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Removes one key from the view's properties via the manager.
   */
  public void removeProperty(String keystore_view_alias, String key) throws RemoteException {
    try {
      localImpl.removeProperty(keystore_view_alias, key);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Reads one property of the view; what is returned for an absent key is up to the manager.
   */
  public String getProperty(String keystore_view_alias, String key) throws RemoteException {
    try {
      return localImpl.getProperty(keystore_view_alias, key);
    } catch (Exception kse) {
      if (kse instanceof RemoteException) {
        throw (RemoteException) kse;
      } else if (kse instanceof RuntimeException) {
        if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
          KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
        }
      }
      throw new BaseRemoteException("Remote call failed", kse);
    }
  }


  /**
   * Returns the connector passed to the constructor without any wrapping; nothing in this body
   * throws the declared RemoteException.
   */
  public SecurityConnector getSecurityConnector() throws RemoteException {
    return securityConnector;
  }


  /**
   * Forwards to the manager with no exception translation, so any failure reaches the caller
   * unwrapped.
   */
  public void stop() {
    localImpl.stop();
  }


  public void registerManagementListener(ManagementListener managementListener) {
  }


}
