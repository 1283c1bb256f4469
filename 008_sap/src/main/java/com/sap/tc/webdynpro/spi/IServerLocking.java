/*
 * Declares locking by lock type, key and a one-character mode, with an optional locker id on lock;
 * unlock takes the same three values, while unlockAll takes none.
 */
package com.sap.tc.webdynpro.spi;

public interface IServerLocking {
    
    public void lock(final String lockType, final String lockKey, final char lockMode) throws WebDynproRuntimeException;
    
    public void lock(final String lockType, final String lockKey, final char lockMode, final String locker_id) throws WebDynproRuntimeException;
    
    public void unlock(final String lockType, final String lockKey, char lockMode) throws WebDynproRuntimeException;
    
    public void unlockAll() throws WebDynproRuntimeException;
  

  
}
