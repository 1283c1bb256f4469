/*
 * Declares an empty placeholder class with no fields or methods.
 */
package com.sap.engine.services.wssec.environment.j2ee;

public class J2EEKeyStoreImpl {
}
