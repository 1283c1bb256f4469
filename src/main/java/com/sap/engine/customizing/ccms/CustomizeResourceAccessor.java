/*
 * Supplies this package's resource bundle accessor together with a shared logging category and
 * location. getResourceAccessor builds the instance lazily under the class lock, so concurrent
 * first callers all get the same object. The constructor is public, however, so direct
 * construction can still create further instances.
 */
package com.sap.engine.customizing.ccms;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class CustomizeResourceAccessor extends ResourceAccessor{

    private static String BUNDLE_NAME = "com.sap.engine.customizing.ccms.CustomizationResourceBundle";
    /**
     * Static initializers run in textual order, so this must stay declared above category.
     * Reassigning it after class initialization does not change the already built category.
     */
    public static String CATEGORY = "/System/Server"; // $JL-ROOT_CATEGORY$
    public static final String LOCATION_PATH="com.sap.engine.customizing.ccms";
    //Instance of this class
    private static CustomizeResourceAccessor resourceAccessor = null;
    //Instance of logging category
    public static Category category = Category.getCategory(CATEGORY);
    //Instance of logging location
    public static Location location= Location.getLocation(LOCATION_PATH);

    public CustomizeResourceAccessor() {
        super(BUNDLE_NAME);
    }

    /**
     * Returns instance of this class.
     */
    public static synchronized CustomizeResourceAccessor getResourceAccessor() {
        // The first call creates the instance; every later call returns that same object.
        if (resourceAccessor == null) {
            resourceAccessor = new CustomizeResourceAccessor();
        }
        return resourceAccessor;
    }
}
