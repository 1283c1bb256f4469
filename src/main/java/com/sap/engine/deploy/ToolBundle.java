package com.sap.engine.deploy;

import java.text.MessageFormat;
import java.util.Date;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This is a utility class for retrieving the locale specific strings from
 * the Deploy Tool resource bundle.
 */
public class ToolBundle {
    private static ResourceBundle resources;

    static {
        try {
            // If the bundle is missing the error is printed and every lookup falls back to
            // returning the key.
            resources = ResourceBundle.getBundle("com.sap.engine.deploy.ToolBundle", Locale.getDefault());
        } catch(MissingResourceException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Returns a resource string taken from the localized resource bundle
     * @param key - the called key
     * @return the value of the called key for the specified locale
     */
    public static String getResourceString(String key) {
        String result;

        // Returns the key itself for a missing bundle or key, so callers always get a non-null
        // text.
        if (resources == null)
            return key;
        try {
            result = resources.getString(key);
        } catch (MissingResourceException ex) {
            result = key;
        }
        return result;
    }

    /**
     * Returns a resource string taken from the localized resource bundle with masked
     * texts and dynamically substituted parameters
     * @param key - the called key for which the texts are gotten
     * @param arguments - the arguments to be substituted instead of masks
     * @return the additionally formatted text, ready to be printed or used
     */
    public static String getResourceString(String key, Object[] arguments) {
        // The template is a MessageFormat pattern, so a single quote in the text must be doubled
        // to show.
        MessageFormat f = new MessageFormat(getResourceString(key));

        if (arguments != null) {
            // Replaces entries in the caller's array: nulls become "null" and types MessageFormat
            // would format specially, other than String, Number and Date, become their toString.
            for (int i=0; i < arguments.length; i++)
                if (arguments[i] == null)
                    arguments[i] = "null";
                else if (!(arguments[i] instanceof String)
                        && !(arguments[i] instanceof Number)
                        && !(arguments[i] instanceof Date))
                    arguments[i] = arguments[i].toString();
        }
        return f.format(arguments);
    }

    /**
     * Returns a resource string taken from the localized resource bundle with masked
     * texts and dynamically substituted parameter
     * @param key - the called key for which this text is gotten
     * @param argument - argument to be substituted instead of the mask
     * @return the additionally formatted text, ready to be printed or used
     */
    public static String getResourceString(String key, Object argument) {
        return getResourceString(key, new Object[] {argument});
    }
}
