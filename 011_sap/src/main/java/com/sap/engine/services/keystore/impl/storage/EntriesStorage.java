/*
 * Stores keystore entries as files of a Configuration, one file per alias, where each file's bytes
 * are the serialized data of a KeyStoreEntry. Public read methods pass an operation code and
 * arguments to execSynchronizedRead. It dispatches through callRelevantMethod to one of the
 * underscore helpers, and after each ConfigurationException it waits 100 ms and calls again.
 * Writes, deletes and renames call the configuration directly, once. Failures other than
 * KeyStoreException are wrapped in BaseKeystoreException and logged with a message id; all fields
 * are static, and the only shared object is the locker monitor used for waiting.
 */
package com.sap.engine.services.keystore.impl.storage;

import com.sap.engine.frame.core.configuration.Configuration;
import com.sap.engine.frame.core.configuration.ConfigurationException;
import com.sap.engine.frame.core.configuration.InconsistentReadException;
import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.impl.KeyStoreEntry;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;
import com.sap.engine.services.keystore.server.KeyStoreServiceFrame;
import com.sap.tc.logging.SimpleLogger;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStoreException;
import java.security.cert.Certificate;

public class EntriesStorage {

    /**
     * Checks if an entry exists.
     *
     * @param alias         The alias of the entry.
     * @param configuration The configuration.
     * @return True if it exists, false otherwise.
     * @throws java.security.KeyStoreException
     *
     */
    public static boolean exists(String alias, Configuration configuration) throws KeyStoreException, InconsistentReadException {
        boolean result = false;
        try {
            // The argument order must match _exists, which reads params[0] as the Configuration
            // and params[1] as the alias. The Boolean result is unboxed here.
            result = (Boolean) execSynchronizedRead(_EXISTS, configuration, alias);
        } catch (KeyStoreException ke) {
            Object[] params = {alias,configuration.getPath()};
            // A KeyStoreException from the read is logged and rethrown unchanged rather than
            // wrapped.
            log(ke, "ASJ.key.sv0060", "EntriesStorage - existsEntry() [{0}] in configuration [{1}] failed with unexpected exception", params);
            throw ke;
        } catch (Exception e) {
            Object[] params = {alias,configuration.getPath()};
            // Any other failure, including a ConfigurationException left after all retries,
            // becomes a BaseKeystoreException carrying the alias and configuration path as message
            // parameters.
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - existsEntry() [{0}] in configuration [{1}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0060", "EntriesStorage - existsEntry() [{0}] in configuration [{1}] failed with unexpected exception", params);
            throw bex;
        }
        return result;
    }

    /**
     * Reads all aliases from a configuration.
     *
     * @param configuration The view.
     * @return The array of aliases.
     * @throws java.security.KeyStoreException
     *
     */
    public static String[] aliases(Configuration configuration) throws KeyStoreException, InconsistentReadException {
        String[] result = null;
        try {
            // Returns the file entry names exactly as the configuration lists them; nothing is
            // filtered or sorted here.
            result = (String[]) execSynchronizedRead(_ALIASES, configuration);
        } catch (KeyStoreException ke) {
            Object[] params = {configuration.getPath()};
            log(ke, "ASJ.key.sv0061", "EntriesStorage - aliases() for configuration [{0}] failed with unexpected exception", params);
            throw ke;
        } catch (Exception e) {
            Object[] params = {configuration.getPath()};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - aliases() for configuration [{0}] failed with unexpected exception",  params, e);
            log(e, "ASJ.key.sv0061", "EntriesStorage - aliases() for configuration [{0}] failed with unexpected exception", params);
            throw bex;
        }
        return result;
    }

    /**
     * Reads ALL PROVIDER ENTRIES from a configuration. The set of the entries of the configuration is ASSUMED to be VALID! */
    public static Object[][] getContent(Configuration configuration) throws ConfigurationException, IOException, KeyStoreException {
        try {
            // Each row of the result holds the alias at index 0 and its parsed KeyStoreEntry at
            // index 1. Unlike the other readers, a ConfigurationException left after the retries
            // passes up as is, and any other exception is wrapped in a plain KeyStoreException
            // without logging.
            return (Object[][]) execSynchronizedRead(_CONTENT, configuration);
        } catch (KeyStoreException ke) {
            throw ke;
        } catch (ConfigurationException e) {
            throw e;
        } catch (Exception e) {
            throw new KeyStoreException(e);
        }
    }

    /**
     * Deletes an entry from a configuration.
     *
     * @param alias         The alias of the entry.
     * @param configuration The configuration.
     * @throws java.security.KeyStoreException
     *
     */
    public static void deleteEntry(String alias, Configuration configuration) throws KeyStoreException {
        try {
            // Deleting is not retried; a missing alias is skipped silently, so deleting the same
            // alias twice does not fail.
            if (configuration.existsFile(alias)) {
                configuration.deleteFile(alias);
            }
        } catch (Exception e) {
            Object[] params = {alias,configuration.getPath()};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - deleteEntry() for entry [{0}] in configuration [{1}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0062", "EntriesStorage - deleteEntry() for entry [{0}] in configuration [{1}] failed with unexpected exception", params);
            throw bex;
        }
    }

    /**
     * Search entry in the configuration view by value per entry.
     *
     * @param entry
     * @param configuration
     * @return
     * @throws java.security.KeyStoreException
     *
     */
    public static String findAlias(KeyStoreEntry entry, Configuration configuration) throws KeyStoreException, InconsistentReadException {
        String result = null;
        try {
            // Returns the first alias whose stored certificate matches entry.getCertificate(), or
            // null when none does; _findAlias holds the matching rules.
            result = (String) execSynchronizedRead(_FIND_ALIAS, configuration, entry);
        } catch (KeyStoreException e) {
            throw e;
        } catch (Exception e) {
            Object[] params = {entry, configuration.getPath()};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - findAlias() for entry [{0}] in configuration [{1}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0063", "EntriesStorage - findAlias() for entry [{0}] in configuration [{1}] failed with unexpected exception", params);
            throw bex;
        }
        return result;
    }

    /**
     * Read an object from a configuration by alias.
     *
     * @param alias
     * @param configuration
     * @return
     * @throws java.security.KeyStoreException
     *
     */
    public static KeyStoreSpiEntry readEntry(String alias, Configuration configuration) throws KeyStoreException, InconsistentReadException {
        try {
            // Here the alias comes first and the configuration second, the order _readEntry
            // expects. A missing alias is reported by _readEntry itself and is not retried.
            return (KeyStoreSpiEntry) execSynchronizedRead(_READ_ENTRY, alias, configuration);
        } catch (KeyStoreException ke) {
            throw ke;
        } catch (Exception e) {
            // The message names the view taken from the path, where the other methods use the full
            // path.
            Object[] params = {alias, getViewNameFromConfiguration(configuration.getPath())};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - readEntry({0}) in configuration [{1}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0064", "EntriesStorage - readEntry({0}) in configuration [{1}] failed with unexpected exception", params);
            throw bex;
        }
    }
    private  static final String getViewNameFromConfiguration(String path) {
        // Returns the text between the first and second slash: for a/b/c, start is 2, end is 3 and
        // the result is b. The path needs at least two slashes; with only one, end is -1 and
        // substring throws.
        int start = path.indexOf("/")+1;
        int end  = path.indexOf("/", start);
        return path.substring(start, end);
    }
    /**
     * Reads the size of a configuration.
     *
     * @param configuration
     * @return
     * @throws java.security.KeyStoreException
     *
     */
    public static int size(Configuration configuration) throws KeyStoreException, InconsistentReadException {
        int result = -1;
        try {
            // Only file entries are counted, so an empty configuration gives 0. The starting value
            // of -1 is never returned, because every failure ends in an exception.
            result = (Integer) execSynchronizedRead(_SIZE, configuration);
        } catch (KeyStoreException e) {

            throw e;
        } catch (Exception e) {
            Object[] params = {configuration.getPath()};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - size() in configuration [{0}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0065", "EntriesStorage - size() in configuration [{0}] failed with unexpected exception", params);
            throw bex;
        }
        return result;
    }

    /**
     * Writes an object in a configuration by alias.
     *
     * @param alias
     * @param entry
     * @param configuration
     * @throws java.security.KeyStoreException
     *
     */
    public static void writeEntry(String alias, KeyStoreSpiEntry entry, Configuration configuration) throws KeyStoreException {
        try {
            // The entry must be a KeyStoreEntry, because its raw data bytes are what gets stored
            // under the alias. Any other KeyStoreSpiEntry fails the cast and is reported as a
            // write failure. The write is not retried.
            configuration.updateFileAsStream(alias, new ByteArrayInputStream(((KeyStoreEntry) entry).data), true);
        } catch (Exception e) {
            Object[] params = {alias, entry,configuration.getPath()};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - writeEntry({0}, {1}) in configuration [{2}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0066", "EntriesStorage - writeEntry({0}, {1}) in configuration [{2}] failed with unexpected exception", params);
            throw bex;
        }
    }

    /**
     * Method that checks if an entry is a key/chain.
     *
     * @param alias
     * @param configuration
     * @return True if the entry is key and false if it is not.
     * @throws java.security.KeyStoreException
     *
     */
    public static boolean isKeyEntry(String alias, Configuration configuration) throws KeyStoreException, InconsistentReadException {
        boolean result = false;
        try {
            // Goes through the same path as readEntry, so an unknown alias throws instead of
            // returning false.
            KeyStoreEntry result1 = (KeyStoreEntry) execSynchronizedRead(_READ_ENTRY, alias, configuration);
            result = result1.isKeyEntry();
        } catch (KeyStoreException e) {
            throw e;
        } catch (Exception e) {
            Object[] params = {alias, configuration.getPath()};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - isKeyEntry({0}) in configuration [{1}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0067", "EntriesStorage - isKeyEntry({0}) in configuration [{1}] failed with unexpected exception", params);
            throw bex;
        }
        return result;
    }

    public static void renameEntry(String oldAlias, String newAlias, Configuration configuration) throws KeyStoreException {
        try {
            // The old entry is read and parsed first, so an entry that cannot be read stops the
            // rename before anything is deleted. The old file is then deleted and its bytes are
            // added under the new alias, with no retry.
            KeyStoreEntry result = readEntry(configuration.getFile(oldAlias));
            configuration.deleteFile(oldAlias);
            configuration.addFileAsStream(newAlias, new ByteArrayInputStream(result.data));
        } catch (Exception e) {
            Object[] params = {oldAlias, newAlias, configuration.getPath()};
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - renameEntry({0}, {1}) in configuration [{2}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0068", "EntriesStorage - renameEntry({0}, {1}) in configuration [{2}] failed with unexpected exception", params);
            throw bex;
        }
    }

    /*
     * Utility methods.
     */

    private static KeyStoreEntry readEntry(InputStream file) throws IOException, KeyStoreException {
        // The stream is read in full and closed before createEntry parses the bytes.
        byte[] value = readInputStream(file);
        KeyStoreEntry result = KeyStoreEntry.createEntry(value);
        return result;
    }

    /**
     * Copies the whole stream into memory in 256-byte chunks. An empty stream gives an empty
     * array. The stream is closed here.
     */
    private static byte [] readInputStream(InputStream file) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int bufferSize = 256;
        byte [] io_buffer = new byte [bufferSize];
        int readBytesCount = -1;
        try {
            while ((readBytesCount = file.read(io_buffer)) != -1) {
                out.write(io_buffer, 0, readBytesCount);
            }
        } finally {
            // Closing in finally releases the configuration's stream even when a read fails
            // partway.
            file.close();
        }
        return out.toByteArray();
    }

    /*
     * Synchronization and logging part
     */
    private static final Object locker = new Object();
    /**
     * The count is compared before it is incremented, so the read gives up on the 1002nd
     * consecutive ConfigurationException, after 1001 waits.
     */
    private static final int MAX_ATTEMPTS = 1000;
    /**
     * The pause between retries, in milliseconds. With MAX_ATTEMPTS this caps the waiting at about
     * 1001 × 100 ms, roughly 100 s, per read.
     */
    private static final int TIMEOUT = 100;

    /**
     * Operation codes for callRelevantMethod. Each code selects one underscore helper, so the
     * values must stay distinct.
     */
    private static final int _EXISTS = 0;
    private static final int _ALIASES = 1;
    private static final int _FIND_ALIAS = 2;
    private static final int _READ_ENTRY = 3;
    private static final int _SIZE = 4;
    private static final int _CONTENT = 5;

    /**
     * Waits on locker for up to the timeout. An interrupt ends the wait early and the thread's
     * interrupt status is restored, so the retry loop stops.
     */
    private synchronized static void waitFor(int timeout) {
        // Only this class can reach locker and nothing here notifies it, so each wait lasts the
        // full timeout unless the thread is interrupted. Holding the monitor is what makes the
        // wait call legal.
        synchronized (locker) {
            try {
                locker.wait(timeout);
            } catch (InterruptedException ie) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /**
     * Only ConfigurationException triggers a retry, and the counter grows only on failure. A
     * KeyStoreException or any other exception is thrown at once, as is the last failure once the
     * limit is passed or the thread has been interrupted. For example, two configuration failures
     * followed by a success return that success after about 200 ms of waiting.
     */
    private static Object execSynchronizedRead(int opCode, Object... params) throws Exception {
        int counter = 0;
        while (true) {
            try {
                return callRelevantMethod(opCode, params);
            } catch (Exception e) {
                if (counter++ > MAX_ATTEMPTS || !(e instanceof ConfigurationException) || Thread.currentThread().isInterrupted()) {
                    throw e; /* Pass exception up to the calling class and do not try again. */
                }
                /* Configuration failures are retried after a short wait. */
                waitFor(TIMEOUT);
            }
        }
    }

    private static Object callRelevantMethod(int opCode, Object... params) throws ConfigurationException, KeyStoreException {
        // An unknown code throws KeyStoreException, which execSynchronizedRead never retries.
        switch (opCode) {
            case _EXISTS: return _exists(params);
            case _ALIASES: return _aliases(params);
            case _FIND_ALIAS: return _findAlias(params);
            case _READ_ENTRY: return _readEntry(params);
            case _SIZE: return _size(params);
            case _CONTENT: return _getContent(params);
            default:
                throw new KeyStoreException("Unknown operation code: " + opCode);
        }
    }

    private static boolean _exists(Object... params) throws ConfigurationException {
        return ((Configuration) params[0]).existsFile((String) params[1]);
    }

    private static String[] _aliases(Object... params) throws ConfigurationException {
        return ((Configuration) params[0]).getAllFileEntryNames();
    }

    /**
     * Scans the files in the order getAllFileEntryNames returns and parses each one. A certificate
     * entry matches when its certificate equals the wanted one. A key entry matches when the first
     * certificate of its chain does, and a null or empty chain never matches. The first match
     * wins, so among duplicates the earlier name is returned, and no match gives null.
     */
    private static String _findAlias(Object... params) throws ConfigurationException, KeyStoreException  {
        Configuration cfg = ((Configuration) params[0]);
        KeyStoreEntry entry = (KeyStoreEntry) params[1];
        try {
            String[] fileNames = cfg.getAllFileEntryNames();
            for (String fileName : fileNames) {
                // A ConfigurationException from getFile is not caught here, so
                // execSynchronizedRead restarts the whole scan from the first file.
                InputStream fileValue = cfg.getFile(fileName);
                byte [] value = readInputStream(fileValue);
                KeyStoreEntry current_entry = KeyStoreEntry.createEntry(value);
                if (current_entry.isCertificateEntry() && current_entry.getCertificate().equals(entry.getCertificate())) {
                    return fileName;
                } else if (current_entry.isKeyEntry()) {
                    Certificate[] current_entry_chain = current_entry.getCertificateChain();
                    if (current_entry_chain != null && current_entry_chain.length > 0 && current_entry_chain[0].equals(entry.getCertificate())) {
                        return fileName;
                    }
                }
            }
        } catch (IOException e) {
            // An IOException while reading a file is wrapped here, so it is not retried.
            BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - findAlias() for entry [{0}] in configuration [{1}] failed with unexpected exception", params,e);
            log(e, "ASJ.key.sv0063", "EntriesStorage - findAlias() for entry [{0}] in configuration [{1}] failed with unexpected exception", params);
            throw bex;
        } catch (KeyStoreException ke) {
            // Parse failures are logged here and passed up unchanged; findAlias rethrows them
            // without logging again.
            log(ke, "ASJ.key.sv0063", "EntriesStorage - findAlias() for entry [{0}] in configuration [{1}] failed with unexpected exception", params);
            throw ke;
        }
        return null;
    }

    private static KeyStoreSpiEntry _readEntry(Object... params) throws KeyStoreException, ConfigurationException {
        String alias = (String) params[0];
        Configuration configuration = (Configuration) params[1];
        // The existence check comes first, so a missing alias is reported as not found, with the
        // alias and configuration filling the two placeholders.
        if (!configuration.existsFile(alias)) {
            BaseKeystoreException bex = new BaseKeystoreException("Keystore entry with alias [{0}] not found in view [{1}]", params);
            log(bex, "ASJ.key.sv0037", "Keystore view with alias [{0}] not found.", params);
            throw bex;
        }
        try {
            // getFile can still throw ConfigurationException, which is left to the retry loop;
            // only an IOException from reading is wrapped here.
            return readEntry(configuration.getFile(alias));
        } catch (IOException e) {
            BaseKeystoreException bex = new BaseKeystoreException("Keystore entry with alias [{0}] not found in view [{1}]", params,e);
            log(e, "ASJ.key.sv0064", "EntriesStorage - readEntry({0}) in configuration [{1}] failed with unexpected exception", params);
            throw bex;
        }
    }

    private static int _size(Object... params) throws ConfigurationException  {
        return ((Configuration) params[0]).getAllFileEntryNames().length;
    }

    private static Object[][] _getContent(Object... params) throws ConfigurationException, KeyStoreException {
        Configuration configuration = (Configuration) params[0];
        String [] aliases = configuration.getAllFileEntryNames();
        // One row per alias, in the order getAllFileEntryNames returns. A ConfigurationException
        // partway through discards the partial array, and the retry loop rebuilds it from the
        // start.
        Object[][] result = new Object[aliases.length][2];
        for (int i = 0; i < result.length; i++) {
            result[i][0] = aliases[i];
            try {
                result[i][1] = readEntry(configuration.getFile(aliases[i]));
            } catch (IOException e) {
                BaseKeystoreException bex = new BaseKeystoreException("EntriesStorage - readEntry({0}) in configuration [{1}] failed with unexpected exception", params,e);
                Object[] excParams = {aliases[i], configuration};
                log(e, "ASJ.key.sv0064", "EntriesStorage - readEntry({0}) in configuration [{1}] failed with unexpected exception", excParams);
                throw bex;
            }
        }
        return result;
    }

    /*
     * Logging part
     */

    private static final void log(Throwable e, String messageID, String message, Object[] params) {
        // Messages are logged at severity 100 and the throwable is traced at the same level. A
        // null params array selects the logging overload that takes no arguments.
        if (params == null) {
            SimpleLogger.log(100, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, messageID, message);
        } else {
            SimpleLogger.log(100, KeyStoreServiceFrame.CATEGORY, KeyStoreServiceFrame.LOCATION, messageID, message, params);
        }
        KeyStoreServiceFrame.LOCATION.traceThrowableT(100, message, params, e);
    }


}
