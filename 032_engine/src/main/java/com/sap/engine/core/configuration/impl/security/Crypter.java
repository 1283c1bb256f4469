/*
 * Encrypts and decrypts strings with a secret key kept as a file in the root configuration
 * "configmanager_internal", creating that configuration with a freshly generated key when it is
 * absent. getSecretKey loads the key once, caches it under m_initializeMonitor and registers this
 * object as a change listener on that configuration. configurationChanged then clears the cache,
 * so the next encrypt or decrypt reloads the key. reencryptSecureContent generates a new key,
 * rewrites the secure property entries of every configuration tree with it, replaces the stored
 * key file and commits all of it through one handler.
 */
package com.sap.engine.core.configuration.impl.security;

import com.sap.engine.core.configuration.impl.Environment;
import com.sap.engine.core.configuration.impl.addons.PropertyEntryImpl;
import com.sap.engine.frame.core.configuration.ChangeEvent;
import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationChangedListener;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.engine.frame.core.configuration.ConfigurationHandlerFactory;
import com.sap.engine.frame.core.configuration.ConfigurationLockedException;
import com.sap.engine.frame.core.configuration.NameAlreadyExistsException;
import com.sap.engine.frame.core.configuration.NameNotFoundException;
import com.sap.engine.frame.core.configuration.addons.PropertyEntry;
import com.sap.engine.frame.core.configuration.addons.PropertySheet;
import com.sap.exception.BaseException;
import com.sap.security.core.server.secstorefs.SecStoreFS;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class Crypter implements ConfigurationChangedListener {

    /**
     * Name of the file inside the internal configuration that holds the raw key bytes; the create,
     * read and re-encryption paths all use it.
     */
    private static String SEC_KEY_FILE_NAME = "secretkey";
    /**
     * Generates keys and performs the string encryption; this class only decides which key bytes
     * it passes in.
     */
    private SecStoreFS m_secStore;
    /**
     * Cached key, meaningful only while m_initialized is true; read and written only inside
     * m_initializeMonitor.
     */
    private byte[] m_secretKey;
    private ConfigurationHandlerFactory m_configManager;
    private boolean m_initialized = false;
    /**
     * Stays true once the listener is registered, even after configurationChanged resets
     * m_initialized, so reloading the key never adds a second listener.
     */
    private boolean m_ListenerInitialized = false;
    /**
     * Guards the cached key and both flags, which getSecretKey and configurationChanged share.
     */
    private Object m_initializeMonitor = new Object();

    public Crypter(ConfigurationHandlerFactory configManager) {
        m_secStore = new SecStoreFS();
        m_configManager = configManager;
    }

    private void provideInternalConfig(ConfigurationHandler handler) throws Exception {
        boolean exit = false;

        // Retries until the configuration and key file are committed, or until another creator
        // turns out to have made the configuration first.
        while (!exit) {
            try {

                Configuration internalCfg = handler.createRootConfiguration("configmanager_internal");
                // A new key is generated on every attempt, so a retry after a lock does not reuse
                // bytes from the failed attempt.
                byte[] secKey = m_secStore.generateKey();
                internalCfg.addFileAsStream(SEC_KEY_FILE_NAME, new ByteArrayInputStream(secKey));
                handler.commit();
                exit = true;

            } catch (ConfigurationLockedException locked) {

                // A locked configuration is only traced, then the loop waits 100 ms and tries
                // again; any other exception leaves the method after the finally block runs.
                Environment.getInstance().getLogging().traceThrowable(3, ((BaseException) locked).getMessage(), locked);
                Thread.sleep(100);

            } catch (NameAlreadyExistsException exists) {
                // The configuration already exists, so its stored key is kept and no new key is
                // written.
                exit = true;

            } finally {
                // Runs on every iteration, so each retry starts with no configurations open on
                // this handler.
                handler.closeAllConfigurations();
            }
        }
    }

    private Configuration getInternalConfig(ConfigurationHandler handler, int accessType) throws Exception {
        // Loops until the open succeeds: a lock waits 100 ms and retries, and a missing
        // configuration is created first and then opened on the next pass.
        while (true) {
            try {
                return handler.openConfiguration("configmanager_internal", accessType);
            } catch (ConfigurationLockedException locked) {
                Environment.getInstance().getLogging().traceThrowable(3, ((BaseException) locked).getMessage(), locked);
                Thread.sleep(100);

            } catch (NameNotFoundException e) {
                //if this configs don't exist, there is no chance of decrypting sth
                provideInternalConfig(handler);
            }
        }
    }

    private byte[] getSecretKeyFromConfig(Configuration internalCfg) throws ConfigurationException {
        try {

            // The stream is drained in 2000-byte chunks because its length is not known up front;
            // an empty file yields an empty array.
            InputStream in = internalCfg.getFile(SEC_KEY_FILE_NAME);
            ByteArrayOutputStream byteOut = new ByteArrayOutputStream();

            byte[] buf = new byte[2000];
            int read = 0;
            while ((read = in.read(buf)) != -1)
                byteOut.write(buf, 0, read);

            byteOut.flush();
            in.close();
            return byteOut.toByteArray();

        } catch (Exception e) {
            // A ConfigurationException passes through unchanged; anything else, such as an
            // IOException from the stream, is wrapped in one.
            if (e instanceof ConfigurationException)
                throw (ConfigurationException) e;
            else throw new ConfigurationException(e);
        }
    }

    private byte[] getSecretKeyFromCM() throws ConfigurationException {
        // Each load takes its own handler from the factory and closes all its configurations in
        // the finally block; by then the key bytes are already copied into a byte array.
        ConfigurationHandler cmConnection = m_configManager.getConfigurationHandler();

        try {

            Configuration internalCfg = getInternalConfig(cmConnection, 0);

            return getSecretKeyFromConfig(internalCfg);

        } catch (Exception e) {
            if (e instanceof ConfigurationException)
                throw (ConfigurationException) e;
            else throw new ConfigurationException(e);
        } finally {
            cmConnection.closeAllConfigurations();
        }
    }

    private byte[] getSecretKey() throws ConfigurationException {
        synchronized (m_initializeMonitor) {
            // Once loaded, the cached key is returned without touching the configuration manager.
            if (m_initialized)
                return m_secretKey;

            // If this throws, m_initialized stays false and the next call tries the load again.
            m_secretKey = getSecretKeyFromCM();

            // Registration happens only on the first successful load; a reload after a change
            // event skips it.
            if (!m_ListenerInitialized)
                m_configManager.getConfigurationHandler().addConfigurationChangedListener(this,
                        "configmanager_internal", 1);
            m_initialized = true;
            m_ListenerInitialized = true;
            return m_secretKey;
        }
    }

    public String encrypt(String text) throws ConfigurationException {
        try {
            // Every failure, including a ConfigurationException from loading the key, comes back
            // wrapped in a new ConfigurationException.
            return m_secStore.encryptString(text, getSecretKey());
        } catch (Exception e) {
            throw new ConfigurationException(e);
        }
    }

    public String decrypt(String text) throws ConfigurationException {
        try {
            return m_secStore.decryptString(text, getSecretKey());
        } catch (Exception e) {
            throw new ConfigurationException(e);
        }
    }

    public void reencryptSecureContent() throws ConfigurationException {
        ConfigurationHandler cmConnection = m_configManager.getConfigurationHandler();

        try {

            // All roots are opened with access type 1 before the key is checked, so
            // processReencryption walks configurations held by this same handler.
            String[] allRootNames = cmConnection.getAllRootNames();
            Configuration[] allRoots = new Configuration[allRootNames.length];

            for (int i = 0; i < allRoots.length; i++)
                allRoots[i] = cmConnection.openConfiguration(allRootNames[i], 1);

            Configuration internalCfg = null;
            byte[] currentKey = null;

            // A missing internal configuration or key file means nothing was ever encrypted, so
            // the method only logs and returns, and the finally block still closes what was
            // opened.
            try {
                internalCfg = cmConnection.openConfiguration("configmanager_internal", 1);
            } catch (NameNotFoundException e) {
                Environment.getInstance().getLogging().log((byte) 2,
                        "Internal Configuration does not exist." +
                                " This means there can not be any encrypted content for reencryption.");
                return;
            }

            if (internalCfg.existsFile(SEC_KEY_FILE_NAME)) {
                currentKey = getSecretKeyFromConfig(internalCfg);

            } else {

                //no encryption is yet performed
                Environment.getInstance().getLogging().log((byte) 2,
                        "SecretKey not found in internal configuration."
                                + " This means there can not be any encrypted content for reencryption.");
                return;
            }
            // The new key is written only after every secure entry has been processed, and one
            // commit covers both the entries and the key file; an exception thrown earlier skips
            // that commit.
            byte[] newKey = m_secStore.generateKey();

            processReencryption(currentKey, newKey, allRoots);

            internalCfg.updateFileAsStream(SEC_KEY_FILE_NAME, new ByteArrayInputStream(newKey));
            cmConnection.commit();

        } catch (Exception e) {
            if (e instanceof ConfigurationException)
                throw (ConfigurationException) e;
            else throw new ConfigurationException(e);
        } finally {
            cmConnection.closeAllConfigurations();
        }
    }

    private void processReencryption(byte[] currentKey, byte[] newKey, Configuration[] configs) throws Exception {
        // Walks the configuration trees depth first. Each configuration whose metadata type is 1
        // has its secure entries rewritten, and every configuration, of either type, recurses into
        // its sub-configurations.
        for (int i = 0; i < configs.length; i++) {

            if (configs[i].getMetaData().getConfigurationType() == 1) {

                PropertySheet sheet = configs[i].getPropertySheetInterface();
                PropertyEntry[] allEntries = sheet.getAllPropertyEntries();
                PropertyEntryImpl entry = null;

                for (int j = 0; j < allEntries.length; j++) {

                    // The cast relies on the sheet returning PropertyEntryImpl objects, which
                    // provide the setReencrypted methods.
                    entry = (PropertyEntryImpl) allEntries[j];

                    if (entry.isSecure()) {
                        String def = (String) entry.getDefault();
                        String cust = (String) entry.getCustom();

                        // The default and custom values, as the entry returns them, are encrypted
                        // with newKey; the custom value is skipped when it is null.
                        entry.setReencryptedDefault(m_secStore.encryptString(def, newKey));
                        if (cust != null)
                            entry.setReencryptedCustom(m_secStore.encryptString(cust, newKey));
                    }
                }
                processReencryption(currentKey, newKey,
                        (Configuration[]) configs[i].getAllSubConfigurations().values()
                                .toArray(new Configuration[0]));

            } else
                processReencryption(currentKey, newKey,
                        (Configuration[]) configs[i].getAllSubConfigurations().values()
                                .toArray(new Configuration[0]));
        }
    }

    public void configurationChanged(ChangeEvent e) {
        // Clears the cache under the same monitor that getSecretKey uses, so the next key request
        // reloads from the configuration; m_ListenerInitialized is left true.
        synchronized (m_initializeMonitor) {
            m_initialized = false;
            m_secretKey = null;

        }
    }

}
