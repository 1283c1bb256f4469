package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IConnection;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;

import java.util.Locale;

/**
 * Specific ResourceAccessor for MMR
 */
public class MMRResourceAccessor extends ResourceAccessor {

    // Unique Name of properties File
    private static final String BUNDLE_NAME = "com.sap.ip.mmr.resources.Mmr";

    /**
     * Created during class initialization; all lookups through getInstance use this bundle.
     */
    protected static final MMRResourceAccessor instance = new MMRResourceAccessor();

    public MMRResourceAccessor() {
        super(BUNDLE_NAME);
    }

    public MMRResourceAccessor(final String pResourceId) {
        super(pResourceId);
    }

    /**
     * Delivers the shared instance of this class.
     * 
     * @return The instance
     */
    public static MMRResourceAccessor getInstance() {
        return instance;
    }

    /**
     * <p>
     * Returns the String for a string key, according to the default locale, looked up through the
     * shared instance.
     * </p>
     * 
     * @param key Message id of the message to be found.
     * @return <code>String</code> message string of key's message text.
     */
    public String getMessageText(final String key) {
        // Delegates to the shared instance, not this object, so a differently named accessor still
        // reads the MMR bundle. A JmiException of another component (built with that component's
        // accessor) asks here for its id too: one the bundle does not hold gives the id itself.
        try {
            return getInstance().getMessageText(Locale.getDefault(), key);
        } catch (java.util.MissingResourceException e) {
            return key;
        }
    }

    /**
     * <p>
     * Returns the String for a string key. The message itself can contain parameters denoted as
     * {0} to {n} which will be substituted by the actual content of the Object array obj. If the
     * formatting fails, the exception is logged and the text without parameters is returned.
     * </p>
     * 
     * @param key Message id of the message to be found.
     * @param obj Message parameters to be substituted into the message.
     * @return <code>String</code> formatted message text of key, otherwise the result of
     *         getMessageText(key)
     */
    public String getMessageText(final String key, final Object[] obj) {
        // Formatted with the shared instance whatever the receiver; a formatting failure is logged
        // and the unparameterized text is returned.
        LocalizableText locMessage = new LocalizableTextFormatter(instance, key, obj);
        try {
            return locMessage.format();
        } catch (LocalizationException e) {
            e.log();
            return getMessageText(key);
        }
    }

    /**
     * <p>
     * Returns the String for a string key, according to the locale specified by the connection.
     * If there is no connection, the default locale is used.
     * </p>
     * 
     * @param connection The connection to be used for localization.
     * @param key Message id of the message to be found.
     * @return <code>String</code> message string of key's message text.
     */
    public String getMessageText(final IConnection connection, final String key) {
        Locale loc = null;
        if (connection != null) {
            // Uses the connection's locale; a null connection falls back to the default locale.
            loc = connection.getConnectionSpec().getLocale();
        } else {
            loc = Locale.getDefault();
        }
        return getInstance().getMessageText(loc, key);
    }

}
