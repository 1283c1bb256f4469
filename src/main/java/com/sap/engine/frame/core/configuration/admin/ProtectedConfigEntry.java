/*
 * Serializable marker for protected configuration entries; it declares no methods.
 */
package com.sap.engine.frame.core.configuration.admin;

import java.io.Serializable;

public interface ProtectedConfigEntry extends Serializable {

}
