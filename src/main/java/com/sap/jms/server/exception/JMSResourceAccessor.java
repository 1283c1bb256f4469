package com.sap.jms.server.exception;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

/**
 * Resource accessor of the provider's message texts, keyed by the error codes (JMSnnnn) of
 * JMSExceptionEnum. It also holds the category and location the provider's exceptions log to.
 */
public class JMSResourceAccessor extends ResourceAccessor {

    static final long serialVersionUID = 2818624390517093418L;

    private static final String BUNDLE_NAME = "com.sap.jms.server.exception.JMSResourceBundle";

    private static final JMSResourceAccessor instance = new JMSResourceAccessor();

    public static Category logger = Category.getCategory("/System/Server");
    public static Location tracer = Location.getLocation("com.sap.jms");

    private JMSResourceAccessor() {
        super(BUNDLE_NAME);
    }

    /**
     * @return the single shared accessor
     */
    public static ResourceAccessor getResourceAccessor() {
        return instance;
    }

    /**
     * Sets the category and location that exceptions created from now on log to.
     */
    public static void init(Category category, Location location) {
        logger = category;
        tracer = location;
    }
}
