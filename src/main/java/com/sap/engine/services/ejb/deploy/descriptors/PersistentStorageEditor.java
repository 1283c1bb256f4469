package com.sap.engine.services.ejb.deploy.descriptors;

/**
 * The editor that the deploy tools show for the persistent storage properties of an entity bean
 * (see PersistentStorageProperties.getStorageEditor). A storage kind without its own editor
 * returns null in place of one.
 */
public interface PersistentStorageEditor {
}
