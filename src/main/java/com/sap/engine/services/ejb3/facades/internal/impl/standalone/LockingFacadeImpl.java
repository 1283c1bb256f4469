/*
 * Locking facade that provides no locking: createLockingObject returns null, and lock and unlock
 * both throw UnsupportedOperationException.
 */
package com.sap.engine.services.ejb3.facades.internal.impl.standalone;

import com.sap.engine.services.ejb3.facades.internal.LockingFacade;

public class LockingFacadeImpl  implements LockingFacade{
    
    public LockingFacadeImpl() {
    }
    
    public Object createLockingObject(String description) {
               return null;    //unnecessary thing for standalone
    }
    
    public boolean lock(Object lock, String identifier) {
        throw new UnsupportedOperationException();
    }
    
    public boolean unlock(Object lock, String identifier) {
        throw new UnsupportedOperationException();
    }
}
