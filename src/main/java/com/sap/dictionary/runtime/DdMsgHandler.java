package com.sap.dictionary.runtime;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.ResourceBundle;

public class DdMsgHandler implements DdConstants {

    static String BUNDLE_NAME = "com.sap.dictionary.runtime.messages.messages";
    /**
     * Bundles per locale. This is a plain HashMap, accessed only from the synchronized methods
     * of this class.
     */
    static HashMap bundles = new HashMap();

    /**
     * Loaded for the default locale when the class initializes. A missing bundle makes the class
     * fail to load.
     */
    public static final ResourceBundle BUNDLE = java.util.ResourceBundle.getBundle(DdMsgHandler.BUNDLE_NAME);

    /**
     * Returns the string for the specified resource key, using the Locale.getDefault() locale.
     * The message does not need parameters.
     * @param  msgCode - the key for the message
     * @return the string for the specified key
     */
    public static String get(String msgCode) {
        return get(msgCode, Locale.getDefault());
    }

    /**
     * Returns the string for the specified resource key, using the specified locale.
     * The message does not need parameters.
     * @param  msgCode - the key for the message
     * @param  locale - the specified locale
     * @return the string for the specified key
     */
    public static synchronized String get(String msgCode, Locale locale) {
        // allow multi language
        ResourceBundle rBundle = (ResourceBundle) bundles.get(locale);
        if (rBundle == null) {
            rBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            bundles.put(locale, rBundle);
        } // end if
        return rBundle.getString(msgCode);
    }

    /**
     * Returns the string for the specified resource key, using the Locale.getDefault() locale.
     * The message does not need parameters.
     * @param  msgCode - the key for the message
     * @return the string for the specified key
     */
    public static String get(Object msgCode) {
        return get(msgCode, Locale.getDefault());
    }

    /**
     * Returns the string for the specified resource key, using the specified locale.
     * The message does not need parameters.
     * @param  msgCode - the key for the message
     * @param  locale - the specified locale
     * @return the string for the specified key
     */
    public static synchronized String get(Object msgCode, Locale locale) {
        ResourceBundle rBundle = (ResourceBundle) bundles.get(locale);
        if (rBundle == null) {
            rBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            bundles.put(locale, rBundle);
        }
        // A non-String code fails with ClassCastException.
        return rBundle.getString((String) msgCode);
    }

    /**
     * Returns the string for the specified key, using the Locale.getDefault() locale.
     * The message needs parameters.
     * @param  msgCode - the key for the message
     * @param  args - the array of Objects as parameters
     * @return the string for the specified key
     */
    public static String get(String msgCode, Object[] args) {
        return get(msgCode, args, Locale.getDefault());
    }

    /**
     * Returns the string for the specified resource key, using the specified locale.
     * The message requires parameters.
     * @param  msgCode - the key for the message
     * @param  args - the array of Objects as parameters
     * @param  locale - the specified locale
     * @return the string for the specified key
     */
    public static synchronized String get(String msgCode, Object[] args, Locale locale) {
        // allow multi language
        ResourceBundle rBundle = (ResourceBundle) bundles.get(locale);
        if (rBundle == null) {
            rBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            bundles.put(locale, rBundle);
        } // end if
        // The text is used as a MessageFormat pattern, so a single quote in it must be doubled to
        // appear in the output.
        MessageFormat formatter = new MessageFormat(rBundle.getString(msgCode));
        return formatter.format(args);
    }

    /**
     * Returns the string for the specified resource key, using the specified locale.
     * The message requires parameters.
     * @param  msgCode - the key for the message
     * @param  args - the array of Objects as parameters
     * @param  locale - the specified locale
     * @return the string for the specified key
     */
    public static synchronized String get(Object msgCode, Object[] args, Locale locale) {
        // allow multi language
        ResourceBundle rBundle = (ResourceBundle) bundles.get(locale);
        if (rBundle == null) {
            rBundle = ResourceBundle.getBundle(BUNDLE_NAME, locale);
            bundles.put(locale, rBundle);
        } // end if
        MessageFormat formatter = new MessageFormat(rBundle.getString((String) msgCode));
        return formatter.format(args);
    }

    /**
     * Returns the string for the specified resource key, using the Locale.getDefault() locale.
     * The message requires parameters.
     * @param  msgCode - the key for the message
     * @param  args - the array of Objects as parameters
     * @return the string for the specified key
     */
    public static String get(Object msgCode, Object[] args) {
        return get(msgCode, args, Locale.getDefault());
    }

}
