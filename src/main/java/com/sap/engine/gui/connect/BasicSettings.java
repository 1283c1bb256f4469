/*
 * Looks up localised UI texts in one resource bundle for the default locale, loaded once when the
 * class is initialised. When a text cannot be found, the caller's default is returned.
 */
package com.sap.engine.gui.connect;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class BasicSettings {

    private static ResourceBundle resource;

    static {
        try {
            resource = ResourceBundle.getBundle("com.sap.engine.gui.connect.Basic", Locale.getDefault());
        } catch (MissingResourceException ex) {
            ex.printStackTrace();
            System.err.println("Basic.properties not found");
        } //end try
    } //end static {}

    public static String getResourceString(String key, String defaultValue) {
        if (resource == null) {
            return defaultValue;
        } //end if
        String value;
        try {
            value = resource.getString(key);
        } catch (MissingResourceException ex) {
            System.out.println("Missing property " + key + "=" + defaultValue);
            value = defaultValue;
        } //end try
        return value;
    } //end getResourceString
} //end of BasicSettings class
