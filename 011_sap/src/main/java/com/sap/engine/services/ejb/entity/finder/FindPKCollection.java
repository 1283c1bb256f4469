package com.sap.engine.services.ejb.entity.finder;

import com.sap.engine.lib.util.base.LinearItemAdapter;
import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.PersistentCache;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.entity.pm.TransactionListener;
import com.sap.engine.services.ejb.entity.pm.UpdatablePersistent;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * This class is returned by finders that return a Collection of Persistent
 * objects, it is also returned by association cmr fields, and some jdbc finders.
 * Its methods provide lazy iteration over ResultSet.
 */
public class FindPKCollection extends LinearItemAdapter implements Collection, TransactionListener {
	private final static Location LOCATION = Location.getLocation(FindPKCollection.class);
  private final static int INITIAL_CAPACITY = 32;

  private Object[] mElements;
  volatile int mCurrentSize;
  private int mCapacityIncrement;

  volatile ResultSet mRS;
  private PreparedStatement mPST;

  private Persistent mPersistent;
  private PersistentCache mPCache;
  private TransactionContext mTC;
  private boolean mToLoad;
  private boolean mToLock;
  private String[] fkColumnNames;
  
  volatile boolean mCollectionIsLoaded;

  private LazyIterator mLazyIterator;

  /**
   * Constructor where data is loaded immediately
   * @param aRS - the ResultSet returned from the query
   * @param aPersistent - the object which is responsible to extract the PrimaryKey
   */

  public FindPKCollection(ResultSet aRS, Persistent aPersistent)
      throws SQLException {
      // Only this constructor passes mToLoad false, so mPCache may be null here; all rows are read
      // and the ResultSet closed before the constructor returns.
      init(aRS, null, aPersistent, null, null, false, false, null);
      forceLoadingOfAllElementsFromRS();
  }

  /**
   * Constructor where data is loaded immediately
   * @param aRS - the ResultSet returned from the query
   * @param aPersistent - the object which is responsible to extract the PrimaryKey
   * @param aPCache - the object which is able to return loaded Persistent instances
   */
  public FindPKCollection(ResultSet aRS, Persistent aPersistent,
      PersistentCache aPCache) throws SQLException {
      init(aRS, null, aPersistent, aPCache, null, true, false, null);
      forceLoadingOfAllElementsFromRS();
  }

  public FindPKCollection(ResultSet aRS, Persistent aPersistent,
      PersistentCache aPCache, TransactionContext aTC, boolean aToLock)
      throws SQLException {
      init(aRS, null, aPersistent,aPCache, aTC, true, aToLock, null);
      forceLoadingOfAllElementsFromRS();
  }

  /**
   * Constructor used from jdbc finders, lazy loading allowed
   * @param aRS - the result set returned from the query
   * @param aPS - preparedstatement used to execute the query
   * @param aPersistent - the class of the bean type
   * @param aPCache - the caching mechanism
   * @param aTC - TransactionContext
   * @param aToLoad - if true, instances will be refreshed (used in repeatable read isolation level)
   * @param aToLock - if true, instances will be locked (when transaction is CMT)
   * @param aToLoadLazy - if true, data will be lazily loaded
   */
  public FindPKCollection(ResultSet aRS, PreparedStatement aPS, Persistent aPersistent,
    PersistentCache aPCache, TransactionContext aTC, boolean aToLoad, boolean aToLock, boolean aToLoadLazy) throws SQLException {
      init(aRS, aPS, aPersistent, aPCache, aTC, aToLoad, aToLock, null);
      // In the lazy case the collection registers as a listener so that flush and transaction end
      // close the ResultSet and statement; aTC must be non-null here.
      if(!aToLoadLazy) {
        forceLoadingOfAllElementsFromRS();
      } else {
        //set data loading on ejbEndFlushFinderMethod
        aTC.addPMListener(this, false);
      }
  }

  public FindPKCollection(ResultSet aRS, PreparedStatement aPS, Persistent aPersistent,
      PersistentCache aPCache, TransactionContext aTC, boolean aToLoad, boolean aToLock, boolean aToLoadLazy,String[] fkColumnNames) throws SQLException {
        init(aRS, aPS, aPersistent, aPCache, aTC, aToLoad, aToLock,fkColumnNames);
        if(!aToLoadLazy) {
          forceLoadingOfAllElementsFromRS();
        } else {
          //set data loading on ejbEndFlushFinderMethod
          aTC.addPMListener(this, false);
        }
  }  
  
  private void init(ResultSet aRS, PreparedStatement aPS, Persistent aPersistent,
      PersistentCache aPCache, TransactionContext aTC, boolean aToLoad, boolean aToLock,String[] fkColumnNames) {
    mCurrentSize = 0;
    mElements = new Object [INITIAL_CAPACITY];
    mCapacityIncrement = 0;

    mRS = aRS;
    mPST = aPS;
    mPersistent = aPersistent;
    mPCache = aPCache;
    mTC = aTC;
    mToLoad=aToLoad;
    mToLock=aToLock;

    mCollectionIsLoaded = false;

    mLazyIterator = null;
    this.fkColumnNames=fkColumnNames;
  }

  /**
   * Method which is responsible for loading iteration over ResultSet the first time
   * one method of the collection invokes a data that is directly related to ResultSet
   */
  void forceLoadingOfAllElementsFromRS() throws SQLException {
    if(!mCollectionIsLoaded) {
      if(mLazyIterator == null) {
        //no iterator is being used
        //may be we are working on first or second invoke of next()
        onlyLoadAllElementsFromRS(true);
        closeResources();
      } else {
        //used in the initialize of another iterator
        //mLazyIterator.forceLoadingAndCloseResources closes resources
        mLazyIterator.forceLoadingAndCloseResources();
        mLazyIterator = null;
      }
      mCollectionIsLoaded = true;
      mRS = null;
      mPST = null;
    }
  }

  /**
   * Method just loads the items which are returned from ResultSet in collection array list
   * @param aMustInvokeNextOnRS       If true, ResultSet cursor is at 0 position, otherwise it is at 1st row of the result set
   */
  void onlyLoadAllElementsFromRS(boolean aMustInvokeNextOnRS) throws SQLException {
    // With aMustInvokeNextOnRS false the cursor already sits on a row that has not been added yet,
    // so that row is taken before advancing; isAfterLast guards against the cursor being past the
    // end.
    if (!aMustInvokeNextOnRS && !mRS.isAfterLast()) {
      extractAndAddSinglePK();
    }

    while (mRS.next()) {
      extractAndAddSinglePK();
    }
  }

  private Object extractSinglePK() throws SQLException {
		Object pk;
		
		if(fkColumnNames!=null){
			pk = mPersistent.extractPrimaryKey(mRS,fkColumnNames);
		}else{
			pk = mPersistent.extractPrimaryKey(mRS);
		}		
		
    // When mToLoad is set the row is also handed to the cache so the instance is populated from
    // the same row, and locked if mToLock is set; mPCache must be non-null in that case.
    if (mToLoad) {
      Persistent up = mPCache.getLoadedPersistent(pk, mRS, false, mToLock);
      if (mToLock) {
          ((UpdatablePersistent) up).setWriteLock(mTC, mToLock);
      }
    }
    return pk;
  }

  /**
   * Method which loads some data responsible of a exist object into the collection array list
   * from ResultSet
   *
   * @return Object which was loaded in this method
   */
  Object extractAndAddSinglePK() throws SQLException {
    Object pk = extractSinglePK();
    addElement(pk);
    return pk;
  }

  /**
   * Method to add an object
   * */
  private synchronized void addElement(Object mObj) {
    // Grows only when full, so the array always has room for one more element after the check.
    if (mCurrentSize == mElements.length)
      resize();
    mElements [mCurrentSize++] = mObj;
  }

  /**
   * Method to resize the array as required
   * */
  private void resize(){
    int newSize;
    if (mCapacityIncrement > 0) {
      newSize = mCurrentSize + mCapacityIncrement;
    } else {
      newSize = mCurrentSize * 2;
    }
    Object[] newArr = new Object[newSize];
    System.arraycopy (mElements, 0, newArr, 0, mElements.length);
    mElements = newArr;
  }

  /**
   * Method to check the existance of an element in the array
   * @param aObj        The object to be checked for existance
   * @return            Returns index at which object is found else -1
   * */
  private int containsElement(Object aObj) {
    int result = -1;
    for (int i = 0; i < mCurrentSize; i++) {
      if ((aObj == null) && (null == mElements[i])) {
        result = i;
        break;
      }
      if ((aObj != null) && (aObj.equals(mElements[i]))) {
        result = i;
        break;
      }
    }
    return result;
  }

  /**
   * Method to remove an object
   * @param aObj        object to be removed
   * @return            Returns true if object was removed else false
   * */
  private boolean removeElement(Object aObj) {
    boolean result = false;
    int elementIndex = containsElement(aObj);
    if (elementIndex != -1) {
      // Removal swaps the last element into the hole, so element order is not kept; this is O(1)
      // but an iterator index past the hole can skip or repeat the moved element.
      mElements[elementIndex] = mElements[mCurrentSize - 1];
      // Clearing the vacated slot drops the reference so the removed key can be collected.
      mElements[-- mCurrentSize] = null;  // important
      result = true;
    }
    return result;
  }

  /**
   * Method to remove an object from specified index
   * @param aIndex       The index at which the object is to be removed from
   * @return             Returns true if object was removed else false
   * */
  synchronized boolean removeElement(int aIndex) {
    boolean result = false;
    if (aIndex >= 0 && aIndex < mCurrentSize) {
      // move the last element to the place of the deleted one
      mElements[aIndex] = mElements[mCurrentSize - 1];
      mElements[-- mCurrentSize] = null;
      result = true;
    }
    return result;
  }

  /**
   * Method to get an object from specified index
   * @param aIndex       The index at which the object is to be retrieved
   * @return             Returns the object at the index; throws if the index is beyond the size
   * */
  synchronized Object getElement(int aIndex){
    Object result = null;
    // if the index is out of boundaries - raise exception
    if (aIndex >= mCurrentSize) {
      throw new BaseNoSuchElementException("ejb_0105");
    } else {
      result = mElements[aIndex];
    }
    return result;
  }

  public synchronized int size() {
    try {
      // An SQLException here is only traced, so the returned size may cover just the rows read
      // before the failure.
      forceLoadingOfAllElementsFromRS();
    } catch (SQLException e) {
			SimpleLogger.traceThrowable(500, LOCATION,e, "ASJ.ejb.000003", null, new Object[0]);
    }
    return mCurrentSize;
  }

  public synchronized boolean isEmpty() {
    boolean hasElement = false;
    if (mCurrentSize == 0) {
      // While rows are still unread, they are loaded so that emptiness is judged from the array.
      if ((!mCollectionIsLoaded) && (null != mRS)) {
        try {
          forceLoadingOfAllElementsFromRS();
        } catch (SQLException e) {
					SimpleLogger.traceThrowable(500, LOCATION,e, "ASJ.ejb.000004", null, new Object[0]);
        }
        hasElement = mCurrentSize != 0;
      }
    } else {
      hasElement = true;
    }

    return !hasElement;
  }


  public synchronized boolean contains(Object o) {
    // An active iterator tracks the cursor itself, so everything is loaded first to keep its state
    // and this method from both moving the ResultSet.
    if (null != mLazyIterator) {
      try {
        forceLoadingOfAllElementsFromRS();
      } catch (SQLException e) {
				SimpleLogger.traceThrowable(500, LOCATION,e, "ASJ.ejb.000005", null, new Object[0]);
      }
    }
    boolean isContains = containsElement(o) != -1;
    // Only when the key is not yet in memory is the ResultSet scanned, and only as far as the
    // first match.
    if (!isContains && !mCollectionIsLoaded && null != o) {
      Object obj = containsInRS(o);
      if ((null != obj) || (null == o)) {   // will return obj only if it is found
        addElement(obj);
        isContains = true;
      }
    }
    return isContains;
  }


  /**
   * Method to check if a specified object exist in the ResultSet and incrementally
   * load it into collection array
   *
   * @param o         The object to be checked existance for
   * @return Returns o if found else returns null
   */
  private Object containsInRS(Object o) {
    // Rows passed over while scanning are added to the array, so nothing read is lost. The
    // matching row is returned but not added here; the caller decides whether to keep it.
    Object result = null;
    try {
      // Assumed fully loaded unless a match is found before the end or reading fails; the flag is
      // cleared again if the cursor is not after the last row or an error occurs.
      mCollectionIsLoaded = true;
      Object obj;
      while (mRS.next()) {
        obj = extractSinglePK();
        if ((null == o) && (null == obj)) {
          return null;
        }

        if (obj.equals(o)) {
          result = obj;
          if (!mRS.isAfterLast()) {       // if it is not the end of resultset
            mCollectionIsLoaded = false;  // not all of them are loaded
          }
          return result;
        } else {
          addElement(obj);
        }
      }
    } catch (SQLException e) {
      mCollectionIsLoaded = false;
			SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.ejb.000006", null, new Object[0]);
    }
    return result;
  }

  public synchronized Iterator iterator() {
    LazyIterator resultIterator = new LazyIterator(this);

    // Only the first iterator on an unloaded collection reads lazily. A second iterator forces the
    // first one to load everything, so both then walk the in-memory array.
    if(!mCollectionIsLoaded) {
      if(null == mLazyIterator) {
        //some iterator might be initialized with mLazyIterator variable
        mLazyIterator = resultIterator;
      } else {
        //mLazyIterator.forceLoadingAndCloseResources closes resources
        mLazyIterator.forceLoadingAndCloseResources();
        mLazyIterator = null;
        mCollectionIsLoaded = true;
      }
    }

    return resultIterator;
  }

  public synchronized Object[] toArray() {
    try {
      forceLoadingOfAllElementsFromRS();
    } catch (SQLException e) {
			SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.ejb.000007", null, new Object[0]);
    }

    Object[] result = new Object[mCurrentSize];
    System.arraycopy(mElements, 0, result, 0, mCurrentSize);

    return result;
  }

  public synchronized Object[] toArray(Object[] a) {
    try {
      forceLoadingOfAllElementsFromRS();
    } catch (SQLException e) {
			SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.ejb.000008", null, new Object[0]);
    }

    //we check if the array where items should be copied has proper size
    if(a.length < mCurrentSize) {
      Class arrayRuntimeClass = a.getClass();
      a = (Object[])Array.newInstance(arrayRuntimeClass.getComponentType(), mCurrentSize);
    }

    System.arraycopy(mElements, 0, a, 0, mCurrentSize);

    if(a.length > mCurrentSize) {
      a[mCurrentSize] = null;
    }

    return a;
  }


  public synchronized boolean add(Object o) {
    if(null != mLazyIterator) {
      try {
				forceLoadingOfAllElementsFromRS();
			} catch (SQLException e) {
				SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.ejb.000009", null, new Object[0]);
      }
    }

		addElement(o);
		return true;
	}

  public synchronized boolean remove(Object o) {
    if(null != mLazyIterator) {
      try {
        forceLoadingOfAllElementsFromRS();
      } catch (SQLException e) {
				SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.ejb.000010", null, new Object[0]);
      }
    }

    boolean removed = removeElement(o);

    // A key still in the ResultSet is removed by reading up to it and not adding it, which is why
    // true is returned without touching the array.
    if(!removed && !mCollectionIsLoaded && null != o) {
      Object obj = containsInRS(o);
      if ((null != obj) || (null == o)) {
        removed = true;
      }
    }

    return removed;
  }

  public synchronized boolean containsAll(Collection c) {
    boolean isContains = true;

    Iterator e = c.iterator();
    while (e.hasNext()) {
      if(!contains(e.next())) {
        isContains = false;
        break;
      }
    }

    return isContains;
  }

  public synchronized boolean addAll(Collection c) {
    if(null != mLazyIterator) {
      try {
        forceLoadingOfAllElementsFromRS();
      } catch (SQLException e) {
					SimpleLogger.traceThrowable(500, LOCATION, e, "ASJ.ejb.000011", null, new Object[0]);
      }
    }

    Object[] a = c.toArray();

    int numNew = a.length;
    // The new elements are appended at mCurrentSize; unread ResultSet rows, if any, are added
    // after them later, so order is not preserved.
    ensureCapacity(mCurrentSize + numNew);

    System.arraycopy(a, 0, mElements, mCurrentSize, numNew);
    mCurrentSize += numNew;

    return numNew != 0;
  }

  /**
   * Method to ensure the capacity of the array
   * @param   minCapacity       minimum capacity required
   * */
  private void ensureCapacity(int minCapacity) {
    int oldCapacity = mElements.length;
    if (minCapacity > oldCapacity) {
      Object[] oldData = mElements;
      // Example: 32 slots holding 30 elements plus 10 new gives doubling to 64; with 100 new the
      // doubled value is too small and 130 is used.
      int newCapacity = (mCapacityIncrement > 0) ? oldCapacity + mCapacityIncrement
                                             : oldCapacity * 2;
      if (newCapacity < minCapacity) {
        newCapacity = minCapacity;
      }
      mElements = new Object[newCapacity];
      System.arraycopy(oldData, 0, mElements, 0, mCurrentSize);
    }
  }

  public synchronized boolean removeAll(Collection c) {
    boolean removed = false;
    Iterator e = c.iterator();
    while (e.hasNext()) {
      // remove is called for every element of c, so all matches are removed.
      removed = remove(e.next()) || removed;
    }
    return removed;
  }

  public synchronized boolean retainAll(Collection c) {
    boolean removed = false;
    Iterator e = iterator();
    while (e.hasNext()) {
      if(!c.contains(e.next())) {
        e.remove();
        removed = true;
      }
    }
    return removed;
  }

  public synchronized void clear() {
    // Clears references and releases the ResultSet and statement; the collection cannot read
    // further rows afterwards.
    for (int i = 0; i < mCurrentSize; i++) {
      mElements[i] = null;
    }
    mCurrentSize = 0;

    closeResources();
    mRS = null;
    mPST = null;
    mCollectionIsLoaded = true;

    mPersistent = null;
    mPCache = null;
    mTC = null;
  }

  /**
   * Returns an enumeration over the primary keys of the collection.
   * @return Enumeration of primary keys
   */
  public Enumeration elements() {
    return new Enumeration() {
      Iterator itrator = FindPKCollection.this.iterator();
      public boolean hasMoreElements() {
        return itrator.hasNext();
      }
      public Object nextElement() {
        // next may load from the ResultSet and change the array, so it runs under the collection
        // lock; hasNext is not locked.
        synchronized(FindPKCollection.this) {
          return itrator.next();
        }
      }
    };
  }

  void closeResources() {
		String method = "closeResources()";

    try {
      if (mRS != null) {
        mRS.close();
      }
    } catch (SQLException sqle) {
			LOCATION.traceThrowableT(100, method, (String)null, sqle);
    }

    try {
      if (mPST != null) {
        mPST.close();
      }
    } catch (SQLException sqle) {
			LOCATION.traceThrowableT(100, method, (String)null, sqle);
    }
  }

  public void ejbFlush(Connection c) {
    closeResources();
  }

  public void ejbFinish(TransactionContext locker, boolean commit) {
    closeResources();
  }

  public void ejbEndFlushFinderMethod(){}

  /**
   * Cloning is refused because copies would share one ResultSet cursor.
   */
  public Object clone() {
    //we can not clone instances of this class
    throw new BaseEJBException("", new CloneNotSupportedException());
  }
}
