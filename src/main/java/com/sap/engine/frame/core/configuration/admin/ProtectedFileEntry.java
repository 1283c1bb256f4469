/*
 * Serializable marker for protected file entries; it declares no methods.
 */
package com.sap.engine.frame.core.configuration.admin;

import java.io.Serializable;

public interface ProtectedFileEntry extends Serializable {

}
