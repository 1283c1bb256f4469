package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.frame.core.locking.LockingContext;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;

/**
 * Locking through the administrative locking of the locking context
 */
public class LockSystemImpl implements LockSystem {
  /**
   * Lock context object.
   */
  private LockingContext lockCtx;
  
  /**
   * Constructor
   * @param _lockCtx Locking context
   */
  public LockSystemImpl(LockingContext _lockCtx) {
  	lockCtx = _lockCtx;
  }
  
  /*
   * @see LockSystem#read(LockObject, TransactionContext)
   */
  public void read(LockObject object, TransactionContext transaction) {
    
  	if (!object.readCheck(transaction)) {
      
      try {
        // The shared lock is requested before the local read lock is set. If it fails, the object
        // stays unlocked locally.
        lockCtx.getAdministrativeLocking().lock(transaction.getLockName(lockCtx), object.getAreaName(), 
          object.getLockID(), 'S');
      } catch (com.sap.engine.frame.core.locking.LockException le) {
        throw new LockException("ejb_0203", le);
      } catch (TechnicalLockException tle) {
        throw new BaseEJBException("ejb_0205", tle);
      }
    	object.setReadLock(transaction);
			
    }
	} // read(..)

  /*
   * @see LockSystem#write(LockObject, TransactionContext, boolean)
   */
  public void write(LockObject object, TransactionContext transaction, boolean toFlush) {

  	TransactionContext locker;

    if ((locker = object.writeCheck(transaction, toFlush)) != null) {
      try {
        // The lock is requested under the name of the context that writeCheck returns, which may
        // be the current reader rather than the caller. The exclusive lock is taken before the
        // write lock is recorded.
        lockCtx.getAdministrativeLocking().lock(locker.getLockName(lockCtx), object.getAreaName(), 
          object.getLockID(), 'E');
      } catch (com.sap.engine.frame.core.locking.LockException le) {
        throw new LockException("ejb_0204", le);
      } catch (TechnicalLockException tle) {
        throw new BaseEJBException("ejb_0206", tle);
      }
    	object.setWriteLock(transaction, toFlush);
    }
	} // write(..)

  /**
   * Unlocks all by the given main mark
   * @param mainMark The main mark by which the objects should be unlocked
   */
  public void unlockAll(String mainMark) {

  	try {
      // A null mark does nothing, so no lock was ever taken under it.
      if (mainMark != null) {
        lockCtx.getAdministrativeLocking().unlockAll(mainMark, true);
      }
	  } catch (TechnicalLockException tle) {
      throw new BaseEJBException("ejb_0207", tle);
    }
	} // unlockAll()
}
