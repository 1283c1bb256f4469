package com.sap.engine.services.deploy.gui.common.additional;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class contains static methods and variables that have to be accesed
 * globaly during the whole session.
 */
public class GuiSettings {

    /**
     * Stays null when the bundle is missing; every lookup then falls back to its default text.
     */
    private static ResourceBundle resources;

    static {
        try {
            // Loaded once per class load, using the JVM default locale at that moment.
            resources = ResourceBundle.getBundle("descriptors", Locale.getDefault());
        } catch (MissingResourceException ex) {
            boolean fails_T = true;
        }
    }

    public static String getResourceString(String value, String value1) {
        // The second argument is the default text, returned when the bundle is absent or lacks the
        // key.
        if (resources == null) return value1;
        String value2;
        try {
            value2 = resources.getString(value);
        } catch (MissingResourceException ex) {
            value2 = value1;
        }
        return value2;
    }
}
