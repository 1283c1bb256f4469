/*
 * Iterator over a reference collection that first returns the items already held in the
 * collection, then reads further rows from a result set one at a time, so the collection fills
 * only as far as the caller iterates. At construction the collection's initResourcesOfLazyIterator
 * is handed this iterator, before any row is read. When the result set runs out, the collection is
 * marked valid. forceLoadingAndCloseResources instead loads all remaining rows at once and
 * switches every later call to the superclass's behaviour over the collection.
 */
package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class LazyReferenceIterator extends ReferenceIterator {
  PreparedStatement mPreparedStatement = null;
  ResultSet mResultSet = null;
  private Persistent mNextPersistent = null;
  private boolean isForced = false;
  /**
   * True while index still walks items held in the collection; cleared once index reaches its
   * size, after which elements come from the result set.
   */
  private boolean hasNewCreatedInstancesInCollection = true;
  private boolean mHasNext = false;
  /**
   * True when no row is pending in mNextPersistent; hasNext fetches only in that case, so repeated
   * hasNext calls skip no rows, and next sets it again after taking the pending row.
   */
  private boolean mMustFetchRS = true;

  public LazyReferenceIterator(ReferenceCollection collection, TransactionContext locker) {
    super(collection, locker);
    collection.initResourcesOfLazyIterator(this);
  }

  public boolean hasNext() {

    if (isForced) return super.hasNext();

    checkIteratorLocker();

    if (hasNewCreatedInstancesInCollection)
     {
      if (this.index < this.collection.size)
        return true;
      else
       {
        this.hasNewCreatedInstancesInCollection = false;
      }
    }

    try {
      if (mMustFetchRS) {
        fetchRSToFirstNotAlreadyAddedRow();
        mMustFetchRS = false;
      }
    } catch (SQLException sqle) {
      BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
      toThrow.log();
      closeResources();
      throw toThrow;
    }
    return mHasNext;
  }

  public Object next() {
    if (isForced) return super.next();

    checkIteratorLocker();
    Object result = null;
    Persistent persistent = null;

    if (hasNewCreatedInstancesInCollection) {
      if (index < collection.size) {
        persistent = collection.getItem(index++);
      } else
        this.hasNewCreatedInstancesInCollection = false;
    }


    if (!hasNewCreatedInstancesInCollection){
      try {
        if (mMustFetchRS) {
          fetchRSToFirstNotAlreadyAddedRow();
          if(!mHasNext) {
            throw new BaseNoSuchElementException("ejb_0105");
          }
        }
        persistent = mNextPersistent;
        mMustFetchRS = true;
        mNextPersistent = null;
      }
      catch (SQLException sqle) {
        BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
        toThrow.log();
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
      if (!hasNewCreatedInstancesInCollection) {
        // If a fetched row is still pending, index steps back one so the superclass visits the
        // collection's last item again; otherwise it starts past every item in the collection.
        if (mMustFetchRS)
          this.index = this.collection.size;
        else
          this.index = this.collection.size - 1;
      }
      this.collection.extractAllPersistents(this.mResultSet, this.mMustFetchRS);
      isForced = true;
    } catch (SQLException sqle) {
      BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
      toThrow.log();
      throw toThrow;
    } finally {
      closeResources();
    }
  }

  /**
   * Rows for which extractSinglePersistent returns null are skipped; if none remain, the whole
   * result has been read and the collection is marked valid.
   */
  private void fetchRSToFirstNotAlreadyAddedRow() throws SQLException {
    mHasNext = false;
    while (this.mResultSet.next()) {
      Persistent persistent = this.collection.extractSinglePersistent(this.mResultSet);
      if (persistent != null) {
        mNextPersistent = persistent;
        mHasNext = true;
        break;
      }
    }
    if(!mHasNext) {
      this.collection.isValid = true;
    }
  }

  public void closeResources() {
    this.collection.close1(this.mResultSet, this.mPreparedStatement);
  }
}
