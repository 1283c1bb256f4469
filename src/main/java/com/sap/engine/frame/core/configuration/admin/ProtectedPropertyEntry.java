/*
 * Serializable marker for protected property entries; it declares no methods.
 */
package com.sap.engine.frame.core.configuration.admin;

import java.io.Serializable;

public interface ProtectedPropertyEntry extends Serializable {
  
}
