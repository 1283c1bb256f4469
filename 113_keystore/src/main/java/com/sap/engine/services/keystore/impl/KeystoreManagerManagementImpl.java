/*
 * Exposes keystore management through the remote KeystoreManagerManagement interface by forwarding
 * each call to a local AbstractKeystoreManager. Every keystore operation passes its arguments on
 * unchanged and returns the local result as is. Any exception raised inside the try block is
 * rethrown as a BaseRemoteException with the message key "remote_wrapper", so callers of the
 * wrapped methods see only that type. The RemoteSecurity and SecurityConnector objects play no
 * part in the operations and are held only so their getters can hand them out.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.frame.state.ManagementListener;
import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.BaseRemoteException;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerManagement;
import com.sap.engine.services.security.remote.RemoteSecurity;

import java.rmi.RemoteException;
import java.util.Properties;

public class KeystoreManagerManagementImpl implements KeystoreManagerManagement {

  /**
   * Target of every keystore operation, set once by the constructor. If it is null, each wrapped
   * call fails with a BaseRemoteException carrying the NullPointerException, while stop throws the
   * NullPointerException directly.
   */
  private AbstractKeystoreManager localImpl = null;

  /**
   * Returned as is by getRemoteSecurity; no keystore operation consults it.
   */
  private RemoteSecurity remoteSecurity = null;

  /**
   * Returned as is by getSecurityConnector; like remoteSecurity, it takes no part in the forwarded
   * calls.
   */
  private SecurityConnector securityConnector = null;

  /**
   * Only stores the three references without checking them, so this object shares the same manager
   * and security objects as its creator.
   */
  public KeystoreManagerManagementImpl(AbstractKeystoreManager impl, RemoteSecurity remoteSecurity, SecurityConnector securityConnector) throws RemoteException {
    this.localImpl = impl;
    this.remoteSecurity = remoteSecurity;
    this.securityConnector = securityConnector;
  }

  /**
   * Both catch clauses use the same message key. A checked keystore failure and an unexpected
   * runtime failure therefore leave the method identically, as a BaseRemoteException that carries
   * the original exception.
   */
  public boolean exists(String keystore_view_alias, String alias) throws RemoteException {
    try {
      return localImpl.exists(keystore_view_alias, alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public RemoteSecurity getRemoteSecurity() {
    return remoteSecurity;
  }

  /**
   * The array comes straight from the local manager and is neither copied nor filtered here.
   */
  public String[] aliases(String keystore_view_alias) throws RemoteException {
    try {
      return localImpl.aliases(keystore_view_alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  /**
   * Any validation of the old and new aliases is up to the local manager; this layer adds only the
   * exception translation.
   */
  public void renameEntry(String keystore_view_alias, String old_entry_alias, String new_entry_alias) throws RemoteException {
    try {
      localImpl.renameEntry(keystore_view_alias, old_entry_alias, new_entry_alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public void deleteEntry(String keystore_view_alias, String alias) throws RemoteException {
    try {
      localImpl.deleteEntry(keystore_view_alias, alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public String findAlias(String keystore_view_alias, KeyStoreSpiEntry entry) throws RemoteException {
    try {
      return localImpl.findAlias(keystore_view_alias, entry);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public KeyStoreSpiEntry readEntry(String keystore_view_alias, String alias) throws RemoteException {
    try {
      return localImpl.readEntry(keystore_view_alias, alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public int size(String keystore_view_alias) throws RemoteException {
    try {
      return localImpl.size(keystore_view_alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  /**
   * The entry goes to the local manager by reference and is not checked for null at this level.
   */
  public void writeEntry(String keystore_view_alias, String alias, com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry entry) throws RemoteException {
    try {
      localImpl.writeEntry(keystore_view_alias, alias, entry);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public boolean isKeyEntry(String keystore_view_alias, String alias) throws RemoteException {
    try {
      return localImpl.isKeyEntry(keystore_view_alias, alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public boolean existKeystoreView(String keystoreViewAlias) throws RemoteException {
    try {
      return localImpl.existKeystoreView(keystoreViewAlias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  /**
   * The remote and local names differ: view aliases are obtained from the local
   * getKeystoreViewNames.
   */
  public String[] getKeystoreViewAliases() throws RemoteException {
    try {
      return localImpl.getKeystoreViewNames();
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  /**
   * The application name becomes the alias of the new view. The properties, even when null, are
   * passed to createKeystoreViewEntry unchanged.
   */
  public void createKeystoreView(String application_name, Properties properties) throws RemoteException {
    try {
      localImpl.createKeystoreViewEntry(application_name, properties);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  /**
   * Mirrors createKeystoreView: the application name selects the view that
   * destroyKeystoreViewEntry removes.
   */
  public void destroyKeystoreView(String application_name) throws RemoteException {
    try {
      localImpl.destroyKeystoreViewEntry(application_name);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public Properties getKeystoreViewProperties(String keystore_view_alias) throws RemoteException {
    try {
      return localImpl.getKeystoreViewProperties(keystore_view_alias);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  /**
   * The property methods act on the property set of one named view held by the local manager, and
   * this layer adds only exception translation.
   */
  public void setProperty(String keystore_view_alias, String key, String value) throws RemoteException {
    try {
      localImpl.setProperty(keystore_view_alias, key, value);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public void removeProperty(String keystore_view_alias, String key) throws RemoteException {
    try {
      localImpl.removeProperty(keystore_view_alias, key);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public String getProperty(String keystore_view_alias, String key) throws RemoteException {
    try {
      return localImpl.getProperty(keystore_view_alias, key);
    } catch (BaseKeystoreException bex) {
      throw new BaseRemoteException("remote_wrapper", bex);
    } catch (Exception kse) {
      throw new BaseRemoteException("remote_wrapper", kse);
    }
  }

  public SecurityConnector getSecurityConnector() throws RemoteException {
    return securityConnector;
  }

  /**
   * Unlike the keystore operations, this call has no try block, so an exception thrown by the
   * local stop propagates unwrapped.
   */
  public void stop() {
    localImpl.stop();
  }

  public void registerManagementListener(ManagementListener managementListener) {
  }

}
