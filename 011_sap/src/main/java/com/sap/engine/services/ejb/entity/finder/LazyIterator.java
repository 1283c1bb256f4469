package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Iterator;

/**
    Lazy iterator class and so lazy load mechanism between FindPKCollection and LazyIterator
    is quite difficult and errors are possible.

    @see FindPKCollection
**/
public class LazyIterator implements Iterator {
  FindPKCollection mCollection;

  /**
  	ResultSet over which the iteration runs
  */
  ResultSet mResultSet;

  /** Variable is set on next() algorithm **/
  private Object mCurrentObject;

  /** Variable is set when the ResultSet is fetched to the next row */
  private Object mNextObject;

	/** If this variable is true, FindPKCollection is loaded from ResultSet (loading is forced by others object) */
  private boolean mIsForced;
  
  /** If this variable is true, the object that we are looking for can be found in mCollection.mElements */
  private boolean mHasInstancesInCollectionArray;

  /** If this variable is true, means that ResultSet has more instances */
  private boolean mHasNext;

  /** If this variable is true, the ResultSet cursor must be moved before the next object is read */
  private boolean mMustFetchRS;

  /** 1 after next(), 0 after remove(), -1 before the first next() */
  private int mRemoveAllowed;

  /**
  	Serves for tracing the index in mCollection.mElements array.
  	In order to make invoking of next() consecutive and if the collection is loaded,
  	mIndex is incremented else the position of ResultSet cursor is moved forward.
  	When hasNext() is invoked, the method moves cursor if ResultSet has more rows.
  	The method can also return true or false.
  */
  private int mIndex;

  /**
   * The iterator keeps its own reference to the collection's ResultSet; closing the collection's
   * resources nulls only this reference through closeResources.
   */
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

  /**
  	@return boolean If ResultSet has more elements than it returns true
  	@exception BaseEJBException
  */
  public boolean hasNext() {
  	//check if mCollection is not loaded from ResultSet or all data is loaded into mCollection.mElements
  	//if mIsForced or mCollectionIsLoaded is true, iteration is over
  	//otherwise check if mHasInstancesInCollectionArray attribute is true
    if(mIsForced) {
      // After remove, mIndex still points past the removed slot and next re-reads mIndex - 1,
      // where the swapped-in last element now sits; hence >= rather than >.
      if(mRemoveAllowed == 0) {
        return (mCollection.size() >= mIndex);
      } else {
        return (mCollection.size() > mIndex);
      }
    } else if(mCollection.mCollectionIsLoaded) {
      // if remove is allowed then this means that we can access the last element
      if(mRemoveAllowed == 0) {
        return (mCollection.mCurrentSize >= mIndex);
      } else {
        return (mCollection.mCurrentSize > mIndex);
      }
    } else if(mHasInstancesInCollectionArray) {
      // if remove is allowed then this means that we can access the last element
      if(mRemoveAllowed == 0 && mIndex <= mCollection.mCurrentSize) {
        return true;
      } else if(mRemoveAllowed != 0 && mIndex < mCollection.mCurrentSize) {
        return true;
      } else {
          //changed value in order to disallow using collection array list to get elements
          mHasInstancesInCollectionArray = false;
      }
    }
    //code comes here if found instance is only in ResultSet, then remove is not possible
    //while iterating the code could be invoked only in first invoke of hasNext or next
    try {
      // hasNext advances the cursor at most once until next consumes the row, so repeated hasNext
      // calls do not skip rows.
      if(mMustFetchRS) {
          fetchRSToNextRow();
          mMustFetchRS = false;
      }
    } catch (SQLException sqle) {
      //if mResultSet throws SQLException, we exit execution immidiatly.
      //From accessibility point of view, this is the easiest and fastest way
      BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
      toThrow.log();
      closeResources();
      throw toThrow;
    }
    return mHasNext;
  }

  /**
  	@return Object which has been returned by ResultSet
  	@exception BaseNoSuchElementException if ResultSet is the last row of the result
  	@exception BaseEJBException if ResultSet throws SQLExceptoin
  */
  public Object next() {
    /** IMPORTANT: first step is next() method to go through collection.mElements, then mResultSet*/

  	//check if mCollection is not loaded from ResultSet or all data is loaded into mCollection.mElements
  	if(mIsForced) {
      if(mRemoveAllowed == 0) {
        // After remove, the last element was moved into index mIndex - 1, so it is returned
        // without advancing mIndex.
        mCurrentObject = mCollection.getElement(mIndex - 1);
      } else {
        mCurrentObject = mCollection.getElement(mIndex++);
      }
      mRemoveAllowed = 1;
      return mCurrentObject;
		}

  	//check if all data is loaded in mCollection.mElements
    if(mCollection.mCollectionIsLoaded) {
      Object obj;
      if(mRemoveAllowed == 0) {
        obj = mCollection.getElement(mIndex - 1);
      } else {
        obj = mCollection.getElement(mIndex++);
      }
      mRemoveAllowed = 1;
      return obj;
    }

    //search in mCollection.mElements
    Object result = null;
    Object current = null;
    if(mHasInstancesInCollectionArray) {
      if(mIndex < mCollection.mCurrentSize || (mRemoveAllowed == 0 && mIndex == mCollection.mCurrentSize)) {
        if(mRemoveAllowed == 0) {
          current = mCollection.getElement(mIndex - 1);
        } else {
          current = mCollection.getElement(mIndex++);
        }
      } else {
        //set mHasInstancesInCollectionArray on false
        //if index is out of the array size
        mHasInstancesInCollectionArray = false;
      }
    }

    //if current is not found in mCollection array then we should fetch the ResultSet
    if(!mHasInstancesInCollectionArray) {
      try {
        if(mMustFetchRS) {
          fetchRSToNextRow();
          //if fetch returns null we do not move the pointer
          if(mHasNext == false) {
            throw new BaseNoSuchElementException("ejb_0105");
          }
        }
        current = mNextObject;
        mIndex = mCollection.mCurrentSize;

        // The row has been consumed, so the next call must move the cursor again.
        mMustFetchRS = true;
        mNextObject = null;
      } catch (SQLException sqle) {
        //if mResultSet throws SQLException, we exit execution immidiatly.
        //From accessibility point of view, this is the easiest and fastest way
        BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
        toThrow.log();
        closeResources();
        throw toThrow;
      }
    }
    result = current;
    mCurrentObject = current;
    mRemoveAllowed = 1;

    return result;
  }

  /**
  	Removes the "current" object
  	@exception BaseIllegalStateException if remove is not allowed, to allow it next must be invoked
  **/
  public void remove() {
    //delete is performed only over the collection array, not over the ResultSet
    if(mRemoveAllowed != 1) {
      BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0123");
      toThrow.log();
      throw toThrow;
    }

    // The fetched row was already added to the array by extractAndAddSinglePK, so mIndex - 1
    // refers to it only while the iteration has stayed in step with the array.
    mCollection.removeElement(mIndex - 1);
    mRemoveAllowed = 0;
  }


  /** Forces ResultSet traversing and iteration over its rows and closes ResultSet and preparestatement **/
  void forceLoadingAndCloseResources() {
    try {
      //in this method we will use only load method of mCollection
      //we will not not use some method of the iterator (if not in finally block)
			//the method does not call mCollection.forceLoadingOfAllElementsFromRS
      //because we need to go through the whole result set and due to algorithm of
      //mCollection.onlyLoadAllElementsFromRS, mCollection is set closed and all operations do not work on ResultSet

      //onlyLoadAllElementsFromRS loads properties from the current position, hence set index from where to start iteration
      if(!mHasInstancesInCollectionArray) {
        if(mMustFetchRS) {
          //if the collection array list object is updated, then start loading from its size position
          mIndex = mCollection.mCurrentSize;
        } else {
          //start loading from where next left
          mIndex = mCollection.mCurrentSize - 1;
        }
      }
      //load the rest of the rows from the collection
      mCollection.onlyLoadAllElementsFromRS(mMustFetchRS);
      mIsForced = true;
    } catch (SQLException sqle) {
			//if mResultSet throws SQLException, we exit execution immidiatly.
			//From accessibility point of view, this is the easiest and fastest way
			BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
			toThrow.log();
			throw toThrow;
    } finally {
      closeResources();
    }
  }

  private void fetchRSToNextRow() throws SQLException{
    mHasNext = false;

    // Every fetched row is also appended to the collection array, keeping the array a prefix of
    // the ResultSet.
    if(mResultSet.next()) {
      Object obj = mCollection.extractAndAddSinglePK();
      mNextObject = obj;
      mHasNext = true;
    }
    //set mCollectionIsLoaded on true if it is end of mResultSet
    if(!mHasNext)
      mCollection.mCollectionIsLoaded = true;
  }

  //resources are closed through the mCollection instance
  private void closeResources() {
    mCollection.closeResources();
    mResultSet = null;
  }
}
