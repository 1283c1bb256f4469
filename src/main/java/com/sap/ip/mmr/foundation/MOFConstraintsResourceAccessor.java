package com.sap.ip.mmr.foundation;

import com.sap.ip.mmr.IConnection;
import com.sap.localization.LocalizableText;
import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;

import java.util.Locale;

/**
 * Specific ResourceAccessor to access the localized text for constraints specified in the MOF
 */
public class MOFConstraintsResourceAccessor extends MMRResourceAccessor {

    // Unique Name of properties File
    private static final String BUNDLE_NAME = "com.sap.ip.mmr.resources.MOFConstraints";

    /**
     * Hides the inherited field; the static getInstance and methods below refer to this MOF
     * constraints accessor.
     */
    protected static final MOFConstraintsResourceAccessor instance = new MOFConstraintsResourceAccessor();

    public MOFConstraintsResourceAccessor() {
        super(BUNDLE_NAME);
    }

    /**
     * Delivers the shared instance of this class.
     * 
     * @return The instance
     */
    public static MMRResourceAccessor getInstance() {
        // Static, so it hides rather than overrides MMRResourceAccessor.getInstance; the
        // overriding methods below are what route lookups to this bundle.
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
        // Lookups go to the MOF constraints bundle through the shared instance, not the MMR
        // bundle.
        return getInstance().getMessageText(Locale.getDefault(), key);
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
        // Formats with the MOF constraints instance; on failure logs and returns the
        // unparameterized text.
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
            // Connection locale when given, otherwise the default locale.
            loc = connection.getConnectionSpec().getLocale();
        } else {
            loc = Locale.getDefault();
        }
        return getInstance().getMessageText(loc, key);
    }

}
