/*
 * Configuration error built on BaseException that ties each instance to a logging Location. When a
 * message is given, it is wrapped as localizable text. Constructors without a Location use this
 * class's own location. Those taking a String wrap it with the shared resource accessor, so
 * message text goes through ESBConfigurationResourceAccessor.
 */
package com.sap.engine.interfaces.sca.config.exception;

import com.sap.exception.BaseException;
import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Location;

public class ESBConfigurationException extends BaseException {

    /**
     * Default location used by every constructor that is not given one.
     */
    private static final Location LOCATION = Location.getLocation(ESBConfigurationException.class);
    /**
     * Shared by all message constructors; it is the single instance created when the accessor
     * class loads.
     */
    private static final ResourceAccessor resourceAccessor = ESBConfigurationResourceAccessor.getInstance();

    public ESBConfigurationException() {
        super(LOCATION);
    }

    public ESBConfigurationException(Location location) {
        super(location);
    }

    public ESBConfigurationException(Throwable cause) {
        super(LOCATION, cause);
    }

    public ESBConfigurationException(Location location, Throwable cause) {
        super(location, cause);
    }

    public ESBConfigurationException(String msg) {
        super(LOCATION, new ESBConfigurationLocalizableText(resourceAccessor, msg));
    }

    public ESBConfigurationException(Location location, String msg) {
        super(location, new ESBConfigurationLocalizableText(resourceAccessor, msg));
    }

    public ESBConfigurationException(String message, Throwable cause) {
        super(LOCATION, new ESBConfigurationLocalizableText(resourceAccessor, message), cause);
    }

    public ESBConfigurationException(Location location, String message, Throwable cause) {
        super(location, new ESBConfigurationLocalizableText(resourceAccessor, message), cause);
    }
}
