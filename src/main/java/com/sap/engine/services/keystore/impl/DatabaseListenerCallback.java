package com.sap.engine.services.keystore.impl;

/**
 * Listener notified by <code>EntriesReadCache</code> when keystore views
 * are added or removed.
 */
public interface DatabaseListenerCallback {

    /**
     * This method listens for creation of new keystore view.
     * Important note: this code is used in ConfigurationChangedListener
     * so it should never be left to throw RuntimeExceptions.
     * @param viewAlias actual view alias of the newly created view.
     */
    public void keystoreViewAdded(String viewAlias);


    /**
     * This method listens for removal of existing keystore view.
     * Important note: this code is used in ConfigurationChangedListener
     * so it should never be left to throw RuntimeExceptions.
     * @param viewAlias actual view alias of the (soon-to-be-removed) view.
     */
    public void keystoreViewRemoved(String viewAlias);
}
