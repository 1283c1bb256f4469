/*
 * Publishes keystore operations as a remote object by forwarding each call to a local
 * AbstractKeystoreManager and turning failures into RemoteException. Most methods share one
 * translation: a RemoteException is rethrown as is, a RuntimeException is traced at severity 500
 * when that location allows it, and then every non-remote exception is wrapped in
 * BaseRemoteException with the original as cause. getKeystore is the exception: it does not use
 * the delegate and instead builds a client-side KeyStore from KeyStoreProvider. The constructor
 * takes the delegate and the connector and stores them without null checks.
 */
package com.sap.engine.services.keystore.impl;

import com.sap.engine.interfaces.keystore.SecurityConnector;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.exceptions.BaseRemoteException;
import com.sap.engine.services.keystore.exceptions.KeystoreResourceAccessor;
import com.sap.engine.services.keystore.impl.ref.ClientSideKeyStore;
import com.sap.engine.services.keystore.impl.util.ViewUtility;
import com.sap.engine.services.keystore.interfaces.KeyStoreProvider;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.interfaces.KeystoreManagerWrapper;
import com.sap.engine.services.keystore.interfaces.RemoteSecurityConnector;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.rmi.RemoteException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Arrays;
import java.util.Properties;

import javax.rmi.PortableRemoteObject;

/**
 * Extending PortableRemoteObject makes the super() call in the constructor export this object for
 * remote calls, which is why the constructor declares RemoteException.
 */
public class KeystoreManagerImpl
    extends PortableRemoteObject
    implements KeystoreManagerWrapper {

    /**
     * Target of nearly every remote method here; getKeystore, updatePSEFile and
     * getSecurityConnector are the ones that do not touch it. If it is null, each forwarding call
     * raises a NullPointerException, which the shared handler traces as a RuntimeException and
     * wraps in BaseRemoteException.
     */
    private AbstractKeystoreManager localImpl = null;

    /**
     * Held only so getSecurityConnector can hand it back unchanged; no other method here reads it.
     */
    private RemoteSecurityConnector securityConnector = null;

    public KeystoreManagerImpl(AbstractKeystoreManager impl, RemoteSecurityConnector securityConnector)
        throws RemoteException {
        super();

        localImpl = impl;
        this.securityConnector = securityConnector;
    }

    /**
     * Arrays.toString joins the elements in brackets, so {"view","alias"} gives "[view, alias]",
     * and a null array gives the text "null" instead of throwing.
     */
    private static String dumpParams(String[] params) {
        return Arrays.toString(params);
    }

    /**
     * The params array goes to the delegate unchanged, and this class adds no check of its own.
     */
    public void checkPermission(String[] params) throws java.rmi.RemoteException {
        try {
            localImpl.checkPermission(params);
        } catch (Exception kse) {
            // RemoteException is tested first so that a remote failure reaches the caller as it is
            // and is not wrapped a second time.
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            // A RuntimeException is traced here but is still wrapped below, so the caller always
            // receives BaseRemoteException for it, never the raw runtime type.
            if (kse instanceof RuntimeException) {
                // The isWritable guard skips building the trace when severity 500 is not enabled
                // for the service location.
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            // Wrapping keeps the original exception as the cause, so the remote caller can still
            // inspect the underlying keystore failure.
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * The only synchronized method here, so concurrent getKeystore calls on one instance run one
     * at a time while the forwarding methods do not wait for them. The result is a fresh
     * ClientSideKeyStore for each call, loaded for the requested view.
     */
    public synchronized KeyStore getKeystore(java.lang.String keystore_view_alias) throws java.rmi.RemoteException {
        try {
            // A failure in the provider lookup or in the ClientSideKeyStore constructor skips the
            // inner catch and reaches the outer handler directly, so a RuntimeException from these
            // two steps is still traced.
            KeyStore ks = KeyStoreProvider.getKeyStore(keystore_view_alias);
            ClientSideKeyStore csks = new ClientSideKeyStore(keystore_view_alias, ks);
            try {
                // The view alias is encoded into a token, and the next line passes that token to
                // load in place of a password, with a null stream.
                String selectAliasToken = ViewUtility.encodeViewSpecification(keystore_view_alias);
                csks.load(null, selectAliasToken.toCharArray());
                return csks;
            } catch (Exception e) {
                // Every failure in the inner block, including a RuntimeException from encoding or
                // load, is turned into a KeyStoreException that names the view. Because it is then
                // no longer a RuntimeException, the outer handler wraps it without tracing it.
                throw new KeyStoreException(
                    "Cannot get new KeyStore instance for view {" + keystore_view_alias + "})",
                    e);
            }
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Returns whatever the delegate reports for this view and entry alias; a failure is never
     * mapped to false.
     */
    public boolean exists(String keystore_view_alias, String alias) throws java.rmi.RemoteException {
        try {
            return localImpl.exists(keystore_view_alias, alias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * The alias array comes straight from the delegate, without copying or filtering.
     */
    public java.lang.String[] aliases(
        java.lang.String keystore_view_alias) throws java.rmi.RemoteException {
        try {
            return localImpl.aliases(keystore_view_alias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Does nothing and returns at once. The declared KeyStoreException is never thrown, and the
     * delegate is not called.
     */
    public void updatePSEFile(String viewName) throws KeyStoreException {
        return; // no-op
    }

    /**
     * Old and new alias reach the delegate in the same order; this class makes no existence or
     * duplicate check before the rename.
     */
    public void renameEntry(
        String keystore_view_alias,
        String old_entry_alias,
        String new_entry_alias) throws java.rmi.RemoteException {
        try {
            localImpl.renameEntry(keystore_view_alias, old_entry_alias, new_entry_alias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Unlike the other forwarding methods, this one has no RemoteException pass-through and no
     * tracing. Both catch blocks wrap, so every failure, including a RemoteException or a
     * RuntimeException from the delegate, becomes a BaseRemoteException.
     */
    public void deleteEntry(
        java.lang.String keystore_view_alias,
        java.lang.String alias) throws java.rmi.RemoteException {
        try {
            localImpl.deleteEntry(keystore_view_alias, alias);
        } catch (BaseKeystoreException bex) {
            throw new BaseRemoteException("Remote call failed", bex);
        } catch (Exception kse) {
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * The entry object is passed to the delegate as it is, and the alias the delegate returns goes
     * back unchanged.
     */
    public String findAlias(
        java.lang.String keystore_view_alias,
        KeyStoreSpiEntry entry) throws java.rmi.RemoteException {
        try {
            return localImpl.findAlias(keystore_view_alias, entry);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Returns the delegate's entry object unchanged; whether a missing alias gives null or an
     * exception is decided by the delegate.
     */
    public com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry readEntry(
        java.lang.String keystore_view_alias,
        java.lang.String alias) throws java.rmi.RemoteException {
        try {
            return localImpl.readEntry(keystore_view_alias, alias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * The count comes from the delegate; a failure is not reported as zero but surfaces as an
     * exception.
     */
    public int size(
        java.lang.String keystore_view_alias) throws java.rmi.RemoteException {
        try {
            return localImpl.size(keystore_view_alias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * The entry goes to the delegate unchanged, and any overwrite rule for an existing alias is
     * the delegate's.
     */
    public void writeEntry(
        java.lang.String keystore_view_alias,
        java.lang.String alias,
        com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry entry) throws java.rmi.RemoteException {
        try {
            localImpl.writeEntry(keystore_view_alias, alias, entry);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Returns the delegate's answer for the given view and alias unchanged, with the same
     * exception mapping as the other forwarding methods.
     */
    public boolean isKeyEntry(
        String keystore_view_alias,
        String alias) throws java.rmi.RemoteException {
        try {
            return localImpl.isKeyEntry(keystore_view_alias, alias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Existence is decided entirely by the delegate; a lookup failure surfaces as an exception,
     * not as false.
     */
    public boolean existKeystoreView(String keystoreViewAlias) throws java.rmi.RemoteException {
        try {
            return localImpl.existKeystoreView(keystoreViewAlias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * The remote name getKeystoreViewAliases maps onto the delegate's getKeystoreViewNames, so the
     * returned strings are the delegate's view names.
     */
    public String[] getKeystoreViewAliases() throws java.rmi.RemoteException {
        try {
            return localImpl.getKeystoreViewNames();
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * application_name becomes the first argument of createKeystoreViewEntry, and the properties
     * object is passed through without copying.
     */
    public void createKeystoreView(
        String application_name,
        Properties properties) throws java.rmi.RemoteException {
        try {
            localImpl.createKeystoreViewEntry(application_name, properties);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Forwards to destroyKeystoreViewEntry with the application name as given.
     */
    public void destroyKeystoreView(
        String application_name) throws java.rmi.RemoteException {
        try {
            localImpl.destroyKeystoreViewEntry(application_name);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Returns the delegate's Properties object directly, so any copying depends on the delegate.
     */
    public Properties getKeystoreViewProperties(
        String keystore_view_alias) throws java.rmi.RemoteException {
        try {
            return localImpl.getKeystoreViewProperties(keystore_view_alias);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Key and value go to the delegate unchanged; null handling is left to the delegate.
     */
    public void setProperty(
        String keystore_view_alias,
        String key,
        String value) throws java.rmi.RemoteException {
        try {
            localImpl.setProperty(keystore_view_alias, key, value);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Passes the key to the delegate unchanged; what happens for a key that is not present is up
     * to the delegate.
     */
    public void removeProperty(
        String keystore_view_alias,
        String key) throws java.rmi.RemoteException {
        try {
            localImpl.removeProperty(keystore_view_alias, key);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Returns the delegate's value unchanged, and the same exception mapping applies.
     */
    public String getProperty(
        String keystore_view_alias,
        String key) throws java.rmi.RemoteException {
        try {
            return localImpl.getProperty(keystore_view_alias, key);
        } catch (Exception kse) {
            if (kse instanceof RemoteException) {
                throw (RemoteException) kse;
            }
            if (kse instanceof RuntimeException) {
                if (SimpleLogger.isWritable(500, KeyStoreServiceFrame.LOCATION)) {
                    KeystoreResourceAccessor.traceThrowable(500, "Unexpected:", kse);
                }
            }
            throw new BaseRemoteException("Remote call failed", kse);
        }
    }

    /**
     * Has no try block and declares no RemoteException, since it only returns the stored field.
     */
    public SecurityConnector getSecurityConnector() {
        return securityConnector;
    }

    /**
     * Not wrapped like the other methods: any exception from the delegate's stop reaches the
     * caller unchanged.
     */
    public void stop() {
        localImpl.stop();
    }
}
