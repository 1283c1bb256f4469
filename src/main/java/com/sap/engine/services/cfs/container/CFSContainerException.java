/*
 * A CFSException subtype with no extra state; each constructor passes its resource key, arguments
 * and cause straight to CFSException.
 */
package com.sap.engine.services.cfs.container;

public class CFSContainerException extends CFSException {

    public CFSContainerException(String key, Throwable throwable) {
        super(key, throwable);
    }
    
    public CFSContainerException(String key, Object [] arguments) {
        super(key, arguments);
    }

    public CFSContainerException(String key, Object [] arguments, Throwable throwable) {
        super(key, arguments, throwable);
    }

}
