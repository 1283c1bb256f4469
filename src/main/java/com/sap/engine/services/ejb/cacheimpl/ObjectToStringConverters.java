package com.sap.engine.services.ejb.cacheimpl;

import com.sap.engine.services.ejb.cache.ObjectToStringConverter;

/**
 * This class is a factory that generates converters objects into strings for the EJBCache.
 */
public class ObjectToStringConverters {

    public ObjectToStringConverters() {
    }

    /**
     * The clazz argument is ignored; every call returns a new converter of the same kind.
     */
    public static ObjectToStringConverter getConverter(String clazz) {
        // for now there is only one type of converter.
        return new SimpleObjectToStringConverter();
    }

    public static class SimpleObjectToStringConverter implements ObjectToStringConverter {
        public String getString(Object object) {
            // Two keys with equal toString output share one cache entry; a null key throws
            // NullPointerException.
            return object.toString();
        }
    }
}
