/*
 * Declares the permission operations of a keystore security back end: create, remove and rename
 * methods that set up and tear down permissions for views, entries inside a view and property
 * keys, and checkPermissions_ methods named after individual keystore operations. Every method
 * returns void, so a check can only report its outcome by throwing; all checks but the
 * view-creation one declare KeyStoreException.
 */
package com.sap.engine.services.keystore.impl.security;

import java.security.KeyStoreException;

interface SecurityConnector {
    
    /**
     * These mutators identify their targets only by aliases and keys; none of them takes a user or
     * a calling component argument.
     */
    void createViewPermission(String viewAlias) throws Exception;
    
    void removeViewPermission(String viewAlias) throws Exception;
    
    void createEntryPermission(String viewAlias, String entryAlias) throws Exception;
    
    void destroyEntryPermission(String viewAlias, String entryAlias) throws Exception;
    
    void renameEntryPermission(String viewAlias, String oldEntryAlias, String newEntryAlias) throws Exception;
    
    void createPropertyPermission(String viewAlias, String key) throws Exception; 
    
    void destroyPropertyPermission(String viewAlias, String key) throws Exception;
    
    /**
     * The only check with no view alias, and the only one declared to throw plain Exception rather
     * than KeyStoreException.
     */
    void checkPermissions_createView() throws Exception;
    
    void checkPermissions_removeView(String viewAlias) throws KeyStoreException;
    
    /**
     * Entry and property creation are checked per view only, while removal, reads, lists and
     * writes also name the entry alias or key.
     */
    void checkPermissions_createEntry(String viewAlias) throws KeyStoreException;
    
    void checkPermissions_removeEntry(String viewAlias, String entryAlias) throws KeyStoreException;
    
    void checkPermissions_createProperty(String viewAlias) throws KeyStoreException;
    
    void checkPermissions_removeProperty(String viewAlias, String key) throws KeyStoreException;
    
    void checkPermissions_getProperty(String viewAlias, String key) throws KeyStoreException;
    
    void checkPermissions_listProperty(String viewAlias, String key) throws KeyStoreException;
    
    void checkPermissions_writeProperty(String viewAlias, String key) throws KeyStoreException;
    
    void checkPermissions_getViewProperties(String viewAlias) throws KeyStoreException;
    
    void checkPermissions_aliases(String viewAlias) throws KeyStoreException;

    void checkPermissions_readEntry(String viewAlias, String entryAlias) throws KeyStoreException;
    
    void checkPermissions_listEntry(String viewAlias, String entryAlias) throws KeyStoreException;
    
    void checkPermissions_writeEntry(String viewAlias, String entryAlias) throws KeyStoreException;
    
    void checkPermissions_size(String viewAlias) throws KeyStoreException;
    
    void checkPermissions_listView(String viewAlias) throws KeyStoreException;
    
    void checkPermissions_findAlias(String viewAlias) throws KeyStoreException;
    
    void checkPermissions_isViewExists(String viewAlias) throws KeyStoreException;
    
    void checkPermissions_getView(String viewAlias) throws KeyStoreException;
    
    /**
     * The IsKey and IsExistsEntry checks take the entry alias as well, unlike view-wide checks
     * such as size and aliases.
     */
    void checkPermissions_IsKey(String viewAlias, String entryAlias) throws KeyStoreException;
    
    void checkPermissions_renameEntry(String viewAlias, String entryAlias) throws KeyStoreException;
    
    void checkPermissions_IsExistsEntry(String viewAlias, String entryAlias) throws KeyStoreException;
    
}
