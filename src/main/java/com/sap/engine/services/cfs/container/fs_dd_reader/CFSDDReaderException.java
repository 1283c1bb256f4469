/*
 * Exception for failures while reading a deployment descriptor; each constructor passes its key,
 * arguments and cause unchanged to CFSException.
 */
package com.sap.engine.services.cfs.container.fs_dd_reader;

import com.sap.engine.services.cfs.container.CFSException;

public class CFSDDReaderException extends CFSException {
    
    public CFSDDReaderException(String key, Throwable throwable) {
        super(key, throwable);
    }

    public CFSDDReaderException(String key, Object[] arguments) {
        super(key, arguments);
    }

    public CFSDDReaderException(String key, Object[] arguments, Throwable throwable) {
        super(key, arguments, throwable);
    }
    

}
