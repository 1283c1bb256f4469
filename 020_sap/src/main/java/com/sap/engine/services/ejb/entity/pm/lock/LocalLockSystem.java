/*
 * Keeps read and write locks only in the fields of each LockObject, with no external locking
 * service, so unlockAll has nothing to release.
 */
package com.sap.engine.services.ejb.entity.pm.lock;

import com.sap.engine.services.ejb.entity.pm.TransactionContext;

/**
 * Local locking
 */
public class LocalLockSystem implements LockSystem {

  /*
   * @see LockSystem#read(LockObject, TransactionContext)
   */
  public void read(LockObject object, TransactionContext transaction) {

    // readCheck is true once any read or write lock exists, so only an unlocked object gets a read
    // lock.
    if (!object.readCheck(transaction)) {
      object.setReadLock(transaction);
    }
  } // read(..)

  /*
   * @see LockSystem#write(LockObject, TransactionContext, boolean)
   */
  public void write(LockObject object, TransactionContext transaction, boolean toFlush) {

    TransactionContext locker;

    // Null means the object is already write-locked; any other result lets the requester take the
    // write lock.
    if ((locker = object.writeCheck(transaction, toFlush)) != null) {
      object.setWriteLock(transaction, toFlush);
    }
  } // write(..)

	public void unlockAll(String mainMark) {
  } // unlockAll()
} /* LocalLockSystem */
