/*
 * Provides localized trace output for the appclient service. A lazily created shared accessor
 * binds the resource bundle. The static trace methods use it to format a message key with its
 * arguments, then write the text to a logging location. The three-argument form passes null
 * arguments to the four-argument one.
 */
package com.sap.engine.services.appclient;

import com.sap.localization.LocalizableTextFormatter;
import com.sap.localization.LocalizationException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class AppClientResourceAccessor extends ResourceAccessor {

    static final long serialVersionUID = 2946606037639781991L;

    public static final Category CATEGORY_SYS_SERVER = Category.SYS_SERVER;
    public static final Category DEFAULT_CATEGORY = CATEGORY_SYS_SERVER;
    private static final String LOCATION_PATH = "com.sap.engine.services.appclient";
    public static final Location DEFAULT_LOCATION = Location.getLocation(LOCATION_PATH); 

    private static final String BUNDLE_NAME = "com.sap.engine.services.appclient.AppClientResourceBundle";
    private static AppClientResourceAccessor resourceAccessor = null;

    public AppClientResourceAccessor() {
        super(BUNDLE_NAME);
    }
    
    /**
     * Synchronized so that concurrent first callers create only one shared instance; later calls
     * return that same instance.
     */
    public synchronized static AppClientResourceAccessor getResourceAccessor() {
        if (resourceAccessor == null) {
            resourceAccessor = new AppClientResourceAccessor();
        }
        return resourceAccessor;
    }

    /**
     * Traces the text of the message key with its arguments at the severity, to the location
     * (DEFAULT_LOCATION if null). If the text cannot be formatted, the raw key and arguments are
     * traced instead.
     */
    public static void trcLMsg(int severity, Location loc, String messageKey, Object[] args) {
        if (loc == null) {
            loc = DEFAULT_LOCATION;
        }
        // Skips formatting entirely when the location would not record this severity.
        if (loc.beLogged(severity)) {
            try {
                loc.logT(severity, LocalizableTextFormatter.formatString(getResourceAccessor(), messageKey, args));
            } catch (LocalizationException le) {
                // Falls back to the raw key and arguments, then records the localization failure
                // at severity 300 on the default location rather than on loc.
                loc.logT(severity, messageKey, args);
                DEFAULT_LOCATION.traceThrowableT(300, "Localization error.", le);
            }
        }
    }

    public static void trcLMsg(int severity, Location loc, String messageKey) {
        trcLMsg(severity, loc, messageKey, null);
    }

}
