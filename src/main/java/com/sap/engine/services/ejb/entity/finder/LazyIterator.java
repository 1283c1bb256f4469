/*
 * Walks a FindPKCollection by first returning the keys already buffered in its array and then
 * reading further rows directly from the shared ResultSet, appending each key it reads to the
 * collection. mIndex tracks the position in that array in both phases. mRemoveAllowed records the
 * last call: -1 before any next, 1 after next and 0 after remove. Once the collection is fully
 * loaded, or this iterator was forced to read everything, it simply indexes the array. SQL
 * failures become BaseEJBException after the ResultSet and statement are closed.
 */
package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;
import com.sap.tc.logging.Location;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

public class LazyIterator implements Iterator {

  private static final Location LOCATION = Location.getLocation(LazyIterator.class);

  FindPKCollection       mCollection;
  ResultSet              mResultSet;
  private Object         mCurrentObject;
  private Object         mNextObject;
  private boolean        mIsForced;
  private boolean        mHasInstancesInCollectionArray;
  private boolean        mHasNext;
  private boolean        mMustFetchRS;
  private int            mRemoveAllowed;
  private int            mIndex;




  public LazyIterator(FindPKCollection aCollection) {

    mCollection = aCollection;
    mResultSet = mCollection.mRS;
    mNextObject = null;
    mCurrentObject = null;
    mIsForced = false;
    mHasInstancesInCollectionArray = true;
    mHasNext = false;
    mMustFetchRS = true;
    mRemoveAllowed = -1;
    mIndex = 0;
  }




  public boolean hasNext() {

    if (mIsForced) {
      if (mRemoveAllowed == 0) {
        // After a remove, the key swapped into slot mIndex - 1 has not been returned yet, so the
        // test is >= rather than >. For example, with 3 keys, two calls to next leave mIndex at 2;
        // a remove moves the third key to index 1, and size 2 >= 2 is true.
        return mCollection.size() >= mIndex;
      }

      return mCollection.size() > mIndex;
    }

    if (mCollection.mCollectionIsLoaded) {
      if (mRemoveAllowed == 0) {
        return mCollection.mCurrentSize >= mIndex;
      }

      return mCollection.mCurrentSize > mIndex;
    }

    if (mHasInstancesInCollectionArray) {
      if (mRemoveAllowed == 0 && mIndex <= mCollection.mCurrentSize) {
        return true;
      }

      if (mRemoveAllowed != 0 && mIndex < mCollection.mCurrentSize) {
        return true;
      }

      mHasInstancesInCollectionArray = false;
    }

    try {
      // A row is read ahead only once, so repeated hasNext calls reuse mHasNext until next
      // consumes the key and sets mMustFetchRS again.
      if (mMustFetchRS) {
        fetchRSToNextRow();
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

    if (mIsForced) {
      if (mRemoveAllowed == 0) {
        mCurrentObject = mCollection.getElement(mIndex - 1);
      }
      else {
        mCurrentObject = mCollection.getElement(mIndex ++);
      }

      mRemoveAllowed = 1;

      return mCurrentObject;
    }

    if (mCollection.mCollectionIsLoaded) {
      Object obj;

      if (mRemoveAllowed == 0) {
        obj = mCollection.getElement(mIndex - 1);
      }
      else {
        obj = mCollection.getElement(mIndex ++);
      }

      mRemoveAllowed = 1;

      return obj;
    }

    Object result = null;
    Object current = null;

    if (mHasInstancesInCollectionArray) {
      // Reads from the array while buffered keys remain; after a remove the same slot is read
      // again instead of advancing.
      if (mIndex < mCollection.mCurrentSize || (mRemoveAllowed == 0 && mIndex <= mCollection.mCurrentSize)) {
        if (mRemoveAllowed == 0) {
          current = mCollection.getElement(mIndex - 1);
        }
        else {
          current = mCollection.getElement(mIndex ++);
        }
      }
      else {
        mHasInstancesInCollectionArray = false;
      }
    }

    if (!mHasInstancesInCollectionArray) {
      try {
        if (mMustFetchRS) {
          fetchRSToNextRow();

          if (!mHasNext) {

            throw new BaseNoSuchElementException("ejb_0105");
          }
        }

        current = mNextObject;
        mMustFetchRS = true;
        mNextObject = null;

        // fetchRSToNextRow already appended this key to the array, so mIndex moves past it and
        // stays aligned with array positions.
        if (mRemoveAllowed != 0) {
          mIndex ++;
        }
      }
      catch (SQLException sqle) {
        BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
        toThrow.trace(LOCATION);
        closeResources();

        throw toThrow;
      }
    }

    result = current;
    mCurrentObject = current;
    mRemoveAllowed = 1;

    return result;
  }




  public void remove() {

    // remove is allowed only directly after next, never twice in a row.
    if (mRemoveAllowed != 1) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0123");
      toThrow.trace(LOCATION);

      throw toThrow;
    }

    // Removes by position: the last buffered key moves into the slot of the key just returned, and
    // next reads that slot again.
    mCollection.removeElement(mIndex - 1);
    mRemoveAllowed = 0;
  }




  /**
   * Called when another operation needs the whole collection. mIndex already counts the keys
   * returned from the ResultSet too, so a row read ahead but not yet returned is still returned.
   */
  void forceLoadingAndCloseResources() {

    try {

      mCollection.onlyLoadAllElementsFromRS(mMustFetchRS);
      mIsForced = true;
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




  private void fetchRSToNextRow() throws SQLException {

    mHasNext = false;

    if (mResultSet.next()) {
      Object obj = mCollection.extractAndAddSinglePK();
      mNextObject = obj;
      mHasNext = true;
    }

    // Running out of rows marks the collection loaded, so later calls take the plain array path.
    if (!mHasNext) {
      mCollection.mCollectionIsLoaded = true;
    }
  }




  /**
   * Closes the collection's ResultSet and statement, not just this iterator's reference.
   */
  private void closeResources() {

    mCollection.closeResources();

    mResultSet = null;
  }

}
