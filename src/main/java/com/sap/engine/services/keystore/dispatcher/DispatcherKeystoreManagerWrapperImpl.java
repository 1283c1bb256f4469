/*
 * Exposes an AbstractKeystoreManager through the KeystoreManagerWrapper interface on the
 * dispatcher. Each keystore method forwards its arguments unchanged to the manager given at
 * construction. It rethrows a KeyStoreException as a BaseRemoteException keyed "remote_wrapper"
 * with the original as cause, while other exceptions pass through as they are.
 * getSecurityConnector and checkPermission do no work and throw on every call.
 */
package com.sap.engine.services.keystore.dispatcher;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.exceptions.BaseRemoteException;
import com.sap.engine.services.keystore.impl.AbstractKeystoreManager;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;

import java.rmi.RemoteException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;

public class DispatcherKeystoreManagerWrapperImpl implements KeystoreManagerWrapper {

	/**
	 * Set once in the constructor and never replaced; in DispatcherKeyStore.start it is either the
	 * storage manager or the read cache built over it.
	 */
	private AbstractKeystoreManager keystoreManager = null;
	
	public DispatcherKeystoreManagerWrapperImpl(AbstractKeystoreManager keystoreManager) {
		this.keystoreManager = keystoreManager;
	}
	
	/**
	 * Always throws an unchecked RuntimeException, so no connector can be obtained through this
	 * wrapper.
	 */
	public SecurityConnector getSecurityConnector() {
		throw new RuntimeException("not implemented - there is no security on the dispatcher!");
	}

	/**
	 * Always throws a RemoteException and never returns normally, so a permission check made
	 * through this wrapper ends in an exception rather than passing.
	 */
	public void checkPermission(String[] data) throws RemoteException {
		throw new RemoteException("not implemented - there is no security on the dispatcher!");	
	}

	public String[] aliases(String keystore_view_alias) throws RemoteException {
		try {
			return keystoreManager.aliases(keystore_view_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public void deleteEntry(String keystore_view_alias,
			String keystore_entry_alias) throws RemoteException {
		try {
			keystoreManager.deleteEntry(keystore_view_alias, keystore_entry_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
		
	}

	public String findAlias(String keystore_view_alias, KeyStoreSpiEntry entry)
			throws RemoteException {
		try {
			return keystoreManager.findAlias(keystore_view_alias, entry);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public KeyStoreSpiEntry readEntry(String keystore_view_alias,
			String keystore_entry_alias) throws RemoteException {
		try {
			return keystoreManager.readEntry(keystore_view_alias, keystore_entry_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public int size(String keystore_view_alias) throws RemoteException {
		try {
			return keystoreManager.size(keystore_view_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public void writeEntry(String keystore_view_alias,
			String keystore_entry_alias, KeyStoreSpiEntry entry)
			throws RemoteException {
		try {
			// Whether an existing alias is overwritten is up to the manager's writeEntry; this
			// wrapper forwards the call as it is.
			keystoreManager.writeEntry(keystore_view_alias, keystore_entry_alias, entry);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
		
	}

	public boolean exists(String keystore_view_alias,
			String keystore_entry_alias) throws RemoteException {
		try {
			// exists and isKeyEntry answer from the manager directly; the EXISTS and IS_KEY shell
			// commands instead work on a KeyStore obtained from KeyStoreProvider.
			return keystoreManager.exists(keystore_view_alias, keystore_entry_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public boolean isKeyEntry(String keystore_view_alias,
			String keystore_entry_alias) throws RemoteException {
		try {
			return keystoreManager.isKeyEntry(keystore_view_alias, keystore_entry_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public void renameEntry(String keystore_view_alias,
			String keystore_entry_alias, String new_keystore_entry_alias)
			throws RemoteException {
		try {
			// No check on either alias is made here; a missing old alias or an already used new
			// alias is left to the manager's renameEntry to handle.
			keystoreManager.renameEntry(keystore_view_alias, keystore_entry_alias, new_keystore_entry_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public KeyStore getKeystore(String keystore_view_alias)
			throws RemoteException {
		try {
			return keystoreManager.getKeystore(keystore_view_alias);
		}
		catch(KeyStoreException kse) {
			throw new BaseRemoteException("remote_wrapper", kse);
		}
	}

	public boolean existKeystoreView(String keystore_view_alias)
			throws RemoteException {
		try {
			return keystoreManager.existKeystoreView(keystore_view_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public String[] getKeystoreViewAliases() throws RemoteException {
		try {
			// The interface speaks of view aliases while the manager calls them view names; the
			// array is returned as the manager gives it.
			return keystoreManager.getKeystoreViewNames();
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public void createKeystoreView(String keystore_view_alias, Properties params)
			throws RemoteException {
		try {
			// Maps to the manager's createKeystoreViewEntry, passing the given Properties object
			// itself, with no copy made here.
			keystoreManager.createKeystoreViewEntry(keystore_view_alias, params);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public void destroyKeystoreView(String keystore_view_alias)
			throws RemoteException {
		try {
			// Maps to destroyKeystoreViewEntry, the counterpart of createKeystoreView above.
			keystoreManager.destroyKeystoreViewEntry(keystore_view_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public Properties getKeystoreViewProperties(String keystore_view_alias)
			throws RemoteException {
		try {
			return keystoreManager.getKeystoreViewProperties(keystore_view_alias);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	/**
	 * setProperty, removeProperty and getProperty act on one key of a view's properties, while
	 * getKeystoreViewProperties returns the whole set; all four go to the manager unchanged.
	 */
	public void setProperty(String keystore_view_alias, String key, String value) throws RemoteException {
		try {
			keystoreManager.setProperty(keystore_view_alias, key, value);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
		
	}

	public void removeProperty(String keystore_view_alias, String key) throws RemoteException {
		try {
			keystoreManager.removeProperty(keystore_view_alias, key);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}

	public String getProperty(String keystore_view_alias, String key) throws RemoteException {
		try {
			return keystoreManager.getProperty(keystore_view_alias, key);
		} catch (KeyStoreException e) {
			throw new BaseRemoteException("remote_wrapper", e);
		}
	}
}
