/*
 * Read-only view of a property's default, custom and secure settings.
 */
package com.sap.engine.services.adminadapter.descriptor;

public interface PropertySheet {
 public abstract String getDefaultValue();
 public abstract String getCustomValue();
 public abstract boolean isSecure();
}
