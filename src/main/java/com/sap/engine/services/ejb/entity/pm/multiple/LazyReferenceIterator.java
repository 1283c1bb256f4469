/*
 * Iterates a reference collection lazily: it first returns the items the collection already holds,
 * by index, then reads further rows from a result set one at a time as they are asked for. hasNext
 * prefetches one row and caches it, and next hands that row out, so the cursor moves forward only
 * once for each element. forceLoadingAndCloseResources loads all remaining rows into the
 * collection and switches both methods to the superclass behaviour. Any SQL failure is wrapped,
 * traced and rethrown after the statement and result set are closed.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;
import com.sap.tc.logging.Location;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

/**
 * @see ReferenceCollection
 * @see ReferenceIterator
 */

public class LazyReferenceIterator extends ReferenceIterator {

  private static final Location LOCATION = Location.getLocation(LazyReferenceIterator.class);

  PreparedStatement mPreparedStatement = null;
  ResultSet mResultSet = null;

  private Persistent mNextPersistent = null;

  private boolean isForced = false;
  private boolean hasNewCreatedInstancesInCollection = true;
  private boolean mHasNext = false;
  /**
   * True when no prefetched row is cached, so the next call must move the result set forward.
   */
  private boolean mMustFetchRS = true;

  public LazyReferenceIterator(ReferenceCollection collection, TransactionContext iteratorLocker) {
    super(collection, iteratorLocker);
    collection.initResourcesOfLazyIterator(this);
  }

  public boolean hasNext() {
    if (isForced) {
      return super.hasNext();
    }
    checkIteratorLocker();
    // Items already held in the collection are served first; once index reaches size, the flag is
    // cleared and only the result set is read from then on.
    if (hasNewCreatedInstancesInCollection) {
      if (index < collection.size) {
        return true;
      }
      else {
        hasNewCreatedInstancesInCollection = false;
      }
    }
    try {
      // Keeps repeated hasNext calls from moving the cursor past a row that next has not yet
      // consumed.
      if (mMustFetchRS) {
        fetchRSToFirstNotAlreadyAddedRow();
        mMustFetchRS = false;
      }
    }
    catch (SQLException sqle) {
      BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
      toThrow.trace(LOCATION);
      closeResources();
      throw toThrow;
    }

    return mHasNext;
  }

  public Object next() {
    if (isForced) {
      return super.next();
    }
    checkIteratorLocker();
    Object result = null;
    Persistent persistent = null;
    if (hasNewCreatedInstancesInCollection) {
      if (index < collection.size) {
        persistent = collection.getItem(index++);
      }
      else {
        hasNewCreatedInstancesInCollection = false;
      }
    }
    if (!hasNewCreatedInstancesInCollection) {
      try {
        if (mMustFetchRS) {
          fetchRSToFirstNotAlreadyAddedRow();
          // A next call with no prior hasNext does its own fetch and fails if the result set is
          // exhausted.
          if (!mHasNext) {
            throw new BaseNoSuchElementException("ejb_0105");
          }
        }
        persistent = mNextPersistent;

        // Clears the cache so the following call fetches a fresh row.
        mMustFetchRS = true;
        mNextPersistent = null;
      }
      catch (SQLException sqle) {
        BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
        toThrow.trace(LOCATION);
        closeResources();
        throw toThrow;
      }
    }
    result = collection.getElement(persistent);
    mCurrentPersistent = persistent;
    removeAllowed = true;
    return result;
  }

  void forceLoadingAndCloseResources() {
    try {
      // Sets index so that superclass iteration resumes at the right position in the now fully
      // loaded collection.
      if (!hasNewCreatedInstancesInCollection) {
        if (mMustFetchRS) {
          index = collection.size;
        }
        else {
          index = collection.size - 1; //if (!mMustFetchRS) the row index in the mResultSet points to the last extracted Persistent!
        }
      }
      collection.extractAllPersistents(mResultSet, mMustFetchRS);
      isForced = true;
    }
    catch (SQLException sqle) {
      BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
      toThrow.trace(LOCATION);
      throw toThrow;
    }
    finally {
      closeResources();
    }
  }

  private void fetchRSToFirstNotAlreadyAddedRow() throws SQLException {
    mHasNext = false;
    // Rows for which extraction yields null are skipped until a usable row is found or the rows
    // run out.
    while (mResultSet.next()) {
      Persistent persistent = collection.extractSinglePersistent(mResultSet);
      if (persistent != null) {
        mNextPersistent = persistent;
        mHasNext = true;
        break;
      }
    }
    // Reaching the end of the result set marks the collection as valid.
    if (!mHasNext) {
      collection.isValid = true;
    }
  }

  public void closeResources(){
    collection.close1(this.mResultSet, this.mPreparedStatement);
  }
}
