/*
 * Resource accessor bound to the serialization message bundle, handed out as one lazily created
 * shared instance.
 */
package com.sap.esi.esp.lib.mm.config.exceptions.accessors;

import com.sap.localization.ResourceAccessor;
import com.sap.tc.logging.Category;
import com.sap.tc.logging.Location;

public class XmlSerializationResourceAccessor extends ResourceAccessor {

    private static final long serialVersionUID = 2506620028812804269L;

    private static String BUNDLE_NAME = "com.sap.engine.services.webservices.jaxrpc.exceptions.accessors.SerializationBundle";

    private static ResourceAccessor resourceAccessor = null;

    public static Category category = null;

    public static Location location = null;

    public XmlSerializationResourceAccessor() {
        super(BUNDLE_NAME);
    }

    /**
     * Synchronized so concurrent first callers create only one instance; later calls return the
     * cached accessor, though the public constructor still allows separate instances.
     */
    public synchronized static ResourceAccessor getResourceAccessor() {
        if (resourceAccessor == null) {
            resourceAccessor = new XmlSerializationResourceAccessor();
        }
        return resourceAccessor;
    }
}
