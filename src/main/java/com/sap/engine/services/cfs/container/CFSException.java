/*
 * Base exception for the CFS container. Every constructor funnels into the four-argument one,
 * which fills missing arguments or cause with null and attaches the CFS trace location and the CFS
 * resource accessor that resolves the key.
 */
package com.sap.engine.services.cfs.container;

import com.sap.engine.services.cfs.container.util.CFSContainerResourceAccessor;
import com.sap.engine.services.cfs.container.util.CFSLog;
import com.sap.exception.BaseException;

public class CFSException extends BaseException {

    public CFSException(String key) {
        this(key, null, null);
    }
        
    public CFSException(String key, Throwable cause) {
        this(key, null, cause);
    }

    public CFSException(String key, Object [] arguments) {
        this(key, arguments, null);
    }

    public CFSException(String key, Object [] arguments, Throwable cause) {
        // The key is resolved through CFSContainerResourceAccessor, so it must exist in that
        // accessor's resource bundle for a readable message.
        super(CFSLog.getLocation(), CFSContainerResourceAccessor.getInstance(), key, arguments, cause);
    }


}
