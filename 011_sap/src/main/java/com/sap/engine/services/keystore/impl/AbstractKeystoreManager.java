package com.sap.engine.services.keystore.impl;

import com.sap.engine.services.keystore.exceptions.BaseKeystoreException;
import com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.util.Properties;

/**
 *  Abstract base for the layers of the keystore persistence. An implementation that
 *  has nothing to do for a given operation throws the shared exception
 *  NOT_RELEVANT_OPERATION.
 */
public abstract class AbstractKeystoreManager {

    /**
     * Shared exception raised by operations that are not relevant for a given layer.
     * It is created once, so no new stack trace is built on each call.
     */
    public static final BaseKeystoreException NOT_RELEVANT_OPERATION = new BaseKeystoreException("Not relevant operation");
    
	/**
	 * checks if the current client has required permissions to perform method execution
	 * @param aliasFromParameters the arguments of the operation to be checked
	 * @throws KeyStoreException if an error occurs in the underlying persistence layers
	 */
    public abstract void checkPermission(String[] aliasFromParameters)
            throws KeyStoreException;

    /**
     * stops this keystore manager
     */
    public abstract void stop();

    /**
     * @param keystoreViewName
     *            name of keystore view
     * @return an instance of KeyStore with loaded keys and certs
     * @throws KeyStoreException
     *             if an error occurs on loading on creating the keystore
     * @see java.security.KeyStore
     */
    public abstract KeyStore getKeystore(String keystoreViewName)
            throws KeyStoreException;

    /**
     * @param keystoreViewName view name to be checked if it exists
     * @return true if <code>keystoreViewName</code> parameter has been valid
     *         keystore view name
     */
    public abstract boolean existKeystoreView(String keystoreViewName)
            throws KeyStoreException;

    /**
     * @param keystoreViewName
     *            operation is invoked for keystore with this name
     * @return the contents of the keystore as a pair of with 2 fields (index):
     *         <ol>
     *         <li>[0] == alias</li>
     *         <li>[1] == content</li>
     *         </ol>
     *         , where content is the real <code>KeyStoreSpiEntry</code> object
     * @throws KeyStoreException
     *             if the keystore <code>keystoreViewName</code> was not loaded
     *             successfully.
     * @see  com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry
     */
    public abstract Object[][] getContent(String keystoreViewName)
            throws KeyStoreException;

    /**
     * @param viewAlias alias (user-specified or default one)
     * @return true if the View with alias <code>viewAlias</code> is "secure"
     *  (standard JCA access is disabled) and false otherwise.
     */
    public abstract boolean isSecureView(String viewAlias)
            throws KeyStoreException;

    /**
     * @param keystoreViewName
     *            alias of the keystore
     * @param alias
     *            name of an entry
     * @return true is <code>alias</code>denotes an existing entry which belongs
     *         to the keystore view <code>keystoreViewName</code>
     * @throws KeyStoreException
     *             in case an error occurs in underlying layers
     */
    public abstract boolean exists(String keystoreViewName, String alias)
            throws KeyStoreException;

    /**
     * @param keystoreViewName
     *            operation is invoked for keystore with this name
     * @return a String array with the aliases of all entries in the keystore
     *         <code>keystoreViewName</code>
     * @throws KeyStoreException
     *             in case an error occured in underlying layers
     */
    public abstract String[] aliases(String keystoreViewName)
            throws KeyStoreException;

    /**
     * changes the <code>alias</code> of an existing entry
     *  in <code>keystoreViewName</code> from <code>oldEntryAlias</code>
     * to <code>newEntryAlias</code>.
     *
     * @param keystoreViewName
     *            operation is invoked for keystore with this name
     * @param oldEntryAlias
     *            current alias
     * @param newEntryAlias
     *            alias to be set
     * @see KeyStoreSpiEntry
     * @throws KeyStoreException
     *             when operation failed
     */
    public abstract void renameEntry(String keystoreViewName,
            String oldEntryAlias, String newEntryAlias)
                throws KeyStoreException;

    /**
     * deletes an entry from a keystore view
     *
     * @param keystoreViewAlias
     *            operation is invoked for this keystore view
     * @param entryAlias
     *            alias of the entry to be deleted
     * @throws KeyStoreException
     *             if entry <code>alias</code> cannot be deleted
     */
    public abstract void deleteEntry(final String keystoreViewAlias,
        final String entryAlias) throws KeyStoreException;

    /**
     * @param keystoreViewName
     *            keystore view to search in
     * @param entry
     *            the entry the method is supposed to find alias of
     * @return alias of <code>entry</code>
     */
    public abstract String findAlias(String keystoreViewName, KeyStoreSpiEntry entry)
            throws KeyStoreException;

    /**
     * @param keystoreViewName
     *            - name of keystore to look up <code>alias</code> entry
     * @param alias
     *            - alias of the entry to be read
     * @return the <code>KeyStoreSpiEntry</code> at alias
     * @see  com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry
     */
    public abstract KeyStoreSpiEntry readEntry(String keystoreViewName,
            String alias) throws KeyStoreException;

    /**
     * @param keystoreViewName
     *            number of entries is counted for this keystore
     * @return the number of entries in keystore, if no errors occur
     */
    public abstract int size(String keystoreViewName)
            throws KeyStoreException;

    /**
     * writes <code>keyStoreSpiEntry</code> to persistence
     *
     * @param keystoreViewName
     *            operation is invoked for keystore with this name
     * @param alias
     *            the new alias of the entry
     * @param keyStoreSpiEntry
     *            the entry to be written
     * @throws KeyStoreException
     *             if sth goes wrong
     * @see com.sap.engine.services.keystore.interfaces.KeyStoreSpiEntry
     */
    public abstract void writeEntry(String keystoreViewName,
        String alias, KeyStoreSpiEntry keyStoreSpiEntry)
            throws KeyStoreException;


    /**
     * @param keystoreViewName
     *            operation is invoked for keystore with this name
     * @param alias
     *            of an entry that is to be checked
     * @return true if entry <code>alias</code> in keystore
     *         <code>keystoreViewName</code> is a private/public or symmetric
     *         key pair
     * @throws KeyStoreException
     *             in case an error occurs
     */
    public abstract boolean isKeyEntry(String keystoreViewName,
            String alias)throws KeyStoreException;


    /**
     * @return array with aliases of all keystores available
     * @throws KeyStoreException
     *             if an error occure on operation
     */
    public abstract String[] getKeystoreViewNames()
        throws KeyStoreException;


    /**
     * @param   id                          id of new keystore view that is to be created
     * @param   properties                  properties of the newly created keystore
     * @throws  KeyStoreException           if sth goes wrong during operation
     */
    public abstract void createKeystoreViewEntry(String id, Properties properties)
            throws KeyStoreException;

    /**
     * destroys a keystore view and all its entries
     * @param   keystoreViewAlias
     *                     the alias of the keystore view to be destroyed
     * @throws  KeyStoreException
     */
    public abstract void destroyKeystoreViewEntry(String keystoreViewAlias)
            throws KeyStoreException;

    /**
     * @param keystoreViewName
     *            name of the keystore view
     * @return the properties for keystore
     * @throws KeyStoreException
     *             if keystore view <code>keystoreViewName</code> is not found
     */
    public abstract Properties getKeystoreViewProperties(String keystoreViewName)
            throws KeyStoreException;


    /**
     * removes property with key <code>propertyKey</code> in keystore
     * <code>keystoreViewName</code>
     *
     * @param keystoreViewName
     *            operation is invoked for keystore view with this name
     * @param propertyKey must not be NULL
     * @throws KeyStoreException
     */
    public abstract void removeProperty(String keystoreViewName, String propertyKey)
            throws KeyStoreException;


    /**
     * sets property with key <code>key</code> and value <code>value</code> in
     * keystore with name <code>keystoreViewName</code>
     * 
     * @param keystoreViewName
     *            operation is invoked for keystore view with this name
     * @param key
     *            must not be NULL
     * @param value
     *            cannot be NULL
     * @throws KeyStoreException
     */
    public abstract void setProperty(String keystoreViewName, String key, String value)
            throws KeyStoreException;


    /**
     * get view-specific property of a given view
     * @param keystoreViewName
     *            operation is invoked for keystore view with this name
     * @param key the property key
     * @return the property value
     * @throws KeyStoreException
     */
    public abstract String getProperty(String keystoreViewName, String key)
            throws KeyStoreException;
}
