package com.sap.engine.webadmin.handler.keystore;

/**
 * Constants shared by the keystore request and view handlers.
 */
public interface KeystoreConstants {
}
