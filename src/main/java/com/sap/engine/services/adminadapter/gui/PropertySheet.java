/*
 * Exposes a property's default and custom values and whether it is secure.
 */
package com.sap.engine.services.adminadapter.gui;

/**
 * Simple properties holder.
 *
 */
public interface PropertySheet {
    public String getDefaultValue();
    public String getCustomValue();
    public boolean isSecure();
}
