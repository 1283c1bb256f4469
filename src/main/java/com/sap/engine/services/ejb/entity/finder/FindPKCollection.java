/*
 * Holds the primary keys found by a finder query in a growable, unordered array, filled from a
 * JDBC ResultSet either at once in the constructor or lazily while a LazyIterator walks the rows.
 * Each row's key is extracted through the Persistent; when loading is on, the row also goes into
 * the PersistentCache and may be write-locked for the TransactionContext. size and toArray always
 * read the remaining rows first, while contains, add, remove and addAll do so only while a lazy
 * iterator is active; after that the ResultSet and statement are closed and dropped. In lazy mode
 * the collection listens to the transaction so that a flush or the transaction's end closes the
 * ResultSet.
 */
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

import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

public class FindPKCollection extends LinearItemAdapter implements Collection, TransactionListener {

  private static final Location LOCATION = Location.getLocation(FindPKCollection.class);
  private static final int INITIAL_CAPACITY = 32;

  /**
   * Keys occupy slots 0 to mCurrentSize - 1; later slots are null.
   */
  private Object[]               mElements;
  volatile int                   mCurrentSize;
  private int                    mCapacityIncrement;
  volatile ResultSet             mRS;
  private PreparedStatement      mPST;
  private Persistent             mPersistent;
  private PersistentCache        mPCache;
  private TransactionContext     mTC;
  /**
   * mToLoad makes each row go through the cache as well; mToLock also write-locks it.
   */
  private boolean                mToLoad;
  private boolean                mToLock;
  /**
   * Once true, no more rows are read from the ResultSet.
   */
  volatile boolean               mCollectionIsLoaded;
  /**
   * The single iterator allowed to advance the shared ResultSet, or null.
   */
  private LazyIterator           mLazyIterator;



  /**
   * Reads every row at once and collects only the keys; no cache is used.
   */
  public FindPKCollection(ResultSet aRS, Persistent aPersistent) throws SQLException {

    init(aRS, null, aPersistent, null, null, false, false);
    forceLoadingOfAllElementsFromRS();
  }



  /**
   * Reads every row at once and also loads each row's persistent into aPCache, without locking.
   */
  public FindPKCollection(ResultSet aRS, Persistent aPersistent,
                          PersistentCache aPCache) throws SQLException {

    init(aRS, null, aPersistent, aPCache, null, true, false);
    forceLoadingOfAllElementsFromRS();
  }



  /**
   * Like the cache constructor, but with aToLock each loaded persistent is cast to
   * UpdatablePersistent and write-locked for aTC.
   */
  public FindPKCollection(ResultSet aRS, Persistent aPersistent,
                          PersistentCache aPCache, TransactionContext aTC,
                          boolean aToLock) throws SQLException {

    init(aRS, null, aPersistent, aPCache, aTC, true, aToLock);
    forceLoadingOfAllElementsFromRS();
  }



  public FindPKCollection(ResultSet aRS, PreparedStatement aPS, Persistent aPersistent,
                          PersistentCache aPCache, TransactionContext aTC,
                          boolean aToLoad, boolean aToLock, boolean aToLoadLazy) throws SQLException {

    init(aRS, aPS, aPersistent, aPCache, aTC, aToLoad, aToLock);

    // In lazy mode rows stay unread and the collection registers with aTC, so aTC must then be
    // non-null.
    if (!aToLoadLazy) {
      forceLoadingOfAllElementsFromRS();
    }
    else {
      aTC.addPMListener(this, false);
    }
  }



  private void init(ResultSet aRS, PreparedStatement aPS, Persistent aPersistent,
                    PersistentCache aPCache, TransactionContext aTC,
                    boolean aToLoad, boolean aToLock) {

    mCurrentSize = 0;
    mElements = new Object[INITIAL_CAPACITY];
    mCapacityIncrement = 0;
    mRS = aRS;
    mPST = aPS;
    mPersistent = aPersistent;
    mPCache = aPCache;
    mTC = aTC;
    mToLoad = aToLoad;
    mToLock = aToLock;
    mCollectionIsLoaded = false;
    mLazyIterator = null;
  }



  /**
   * Runs only once. A lazy iterator reads the rest itself because it knows whether it already
   * moved the cursor onto a row; otherwise next is called before every read. If reading fails, the
   * flags stay unchanged.
   */
  void forceLoadingOfAllElementsFromRS() throws SQLException {

    if (!mCollectionIsLoaded) {
      if (mLazyIterator == null) {

        onlyLoadAllElementsFromRS(true);
        closeResources();
      }
      else {
        mLazyIterator.forceLoadingAndCloseResources();
        mLazyIterator = null;
      }

      mCollectionIsLoaded = true;
      mRS = null;
      mPST = null;
    }
  }


  void onlyLoadAllElementsFromRS(boolean aMustInvokeNextOnRS) throws SQLException {

    // False means the cursor already sits on an unread row, so that row is taken first unless the
    // cursor is past the end.
    if (!aMustInvokeNextOnRS && !mRS.isAfterLast()) {
      extractAndAddSinglePK();
    }

    while (mRS.next()) {
      extractAndAddSinglePK();
    }
  }



  private Object extractSinglePK() throws SQLException {

    Object pk = mPersistent.extractPrimaryKey(mRS);

    // The cache gets the current row so it can build the persistent from it; the flag passed as
    // false and mToLock are handed through unchanged.
    if (mToLoad) {
      Persistent up = mPCache.getLoadedPersistent(pk, mRS, false, mToLock);

      if (mToLock) {
        ((UpdatablePersistent) up).setWriteLock(mTC, mToLock);
      }
    }

    return pk;
  }



  Object extractAndAddSinglePK() throws SQLException {

    Object pk = extractSinglePK();
    addElement(pk);

    return pk;
  }



  private synchronized void addElement(Object mObj) {

    // Grows only when every slot is in use.
    if (mCurrentSize == mElements.length) {
      resize();
    }

    mElements[mCurrentSize++] = mObj;
  }



  /**
   * mCapacityIncrement is set only to 0 in init, so the array always doubles: for example, 32 full
   * slots become 64.
   */
  private void resize() {

    int newSize =
      (mCapacityIncrement > 0) ? mCurrentSize + mCapacityIncrement : mCurrentSize * 2;

    Object[] newArr = new Object[newSize];
    System.arraycopy(mElements, 0, newArr, 0, mElements.length);
    mElements = newArr;
  }



  /**
   * Linear scan using equals, where null matches null; returns the first matching index, or -1.
   */
  private int containsElement(Object aObj) {

    int result = -1;

    for (int i = 0; i < mCurrentSize; i ++) {
      if (aObj == null && mElements[i] == null) {
        result = i;
        break;
      }

      if (aObj != null && aObj.equals(mElements[i])) {
        result = i;
        break;
      }
    }

    return result;
  }



  /**
   * Fills the gap with the last key instead of shifting, so removal is constant time but key order
   * is not kept.
   */
  private boolean removeElement(Object aObj) {
    boolean result = false;
    int elementIndex = containsElement(aObj);

    if (elementIndex != -1) {
      mElements[elementIndex] = mElements[mCurrentSize - 1];
      mElements[-- mCurrentSize] = null;
      result = true;
    }

    return result;
  }



  synchronized boolean removeElement(int aIndex) {
    boolean result = false;

    if (aIndex >= 0 && aIndex < mCurrentSize) {
      mElements[aIndex] = mElements[mCurrentSize - 1];
      mElements[-- mCurrentSize] = null;
      result = true;
    }

    return result;
  }



  synchronized Object getElement(int aIndex) {

    Object result = null;

    // A negative index is not checked here; the array access itself fails.
    if (aIndex < mCurrentSize) {
      result = mElements[aIndex];
    }
    else {
      throw new BaseNoSuchElementException("ejb_0105");
    }

    return result;
  }



  public synchronized int size() {

    // On SQLException the failure is traced and the count of keys read so far is returned.
    try {
      forceLoadingOfAllElementsFromRS();
    }
    catch(SQLException e) {
      LOCATION.traceThrowableT(500, null, e);
    }

    return mCurrentSize;
  }



  /**
   * When nothing is buffered yet and rows may remain, the remaining rows are loaded so that an
   * empty result is reported as empty.
   */
  public synchronized boolean isEmpty() {

    boolean hasElement = false;

    // A non-empty buffer answers at once; rows are read only when nothing is buffered yet.
    if (mCurrentSize == 0) {

      if (!mCollectionIsLoaded && mRS != null) {
        try {
          forceLoadingOfAllElementsFromRS();
        }
        catch(SQLException e) {
          LOCATION.traceThrowableT(500, null, e);
        }
        hasElement = (mCurrentSize != 0);
      }
    }
    else hasElement = true;

    return !hasElement;
  }



  public synchronized boolean contains(Object o) {

    if (mLazyIterator != null) {
      try {
        forceLoadingOfAllElementsFromRS();
      }
      catch(SQLException e) {
        LOCATION.traceThrowableT(500, null, e);
      }
    }

    // Searches the buffered keys first. If the key is missing and rows remain, containsInRS reads
    // only as far as the match, and the match is then buffered as well.
    boolean isContains = (containsElement(o) != -1);

    if (!isContains && !mCollectionIsLoaded && o != null) {
      Object obj = containsInRS(o);

      if (obj != null) {
        addElement(obj);
        isContains = true;
      }
    }

    return isContains;
  }



  /**
   * The loaded flag is set first so that reaching the end of the rows leaves it true. A match
   * resets it, since rows may follow, and so does a failure. Every key read before the match is
   * buffered; the match itself is returned without being buffered.
   */
  private Object containsInRS(Object o) {

    Object result = null;

    try {
      mCollectionIsLoaded = true;

      while (mRS.next()) {
        Object obj = extractSinglePK();

        if (obj.equals(o)) {
          result = obj;

          if (!mRS.isAfterLast()) {
            mCollectionIsLoaded = false;
          }

          return result;
        }

        addElement(obj);
      }
    }
    catch (SQLException e) {
      mCollectionIsLoaded = false;
      LOCATION.traceThrowableT(500, null, e);
    }

    return result;
  }



  /**
   * Only the first iterator made while rows remain becomes the lazy reader. A second request makes
   * that one read all remaining rows, so both then index the full array and neither advances the
   * ResultSet.
   */
  public synchronized Iterator iterator() {

    LazyIterator resultIterator = new LazyIterator(this);

    if (!mCollectionIsLoaded) {
      if (mLazyIterator == null) {
        mLazyIterator = resultIterator;
      }
      else {
        mLazyIterator.forceLoadingAndCloseResources();
        mLazyIterator = null;
        mCollectionIsLoaded = true;
      }
    }

    return resultIterator;
  }



  /**
   * Returns a copy of the buffered keys with length mCurrentSize.
   */
  public synchronized Object[] toArray() {

    try {
      forceLoadingOfAllElementsFromRS();
    }
    catch(SQLException e) {
      LOCATION.traceThrowableT(500, null, e);
    }

    Object[] result = new Object[mCurrentSize];
    System.arraycopy(mElements, 0, result, 0, mCurrentSize);

    return result;
  }



  public synchronized Object[] toArray(Object[] a) {

    try {
      forceLoadingOfAllElementsFromRS();
    }
    catch(SQLException e) {
      LOCATION.traceThrowableT(500, null, e);
    }

    // Follows the Collection contract: a too-small array is replaced by a new one of the same
    // component type, and in a larger one the slot after the last key is set to null.
    if (a.length < mCurrentSize) {
      a = (Object[])
              Array.newInstance(a.getClass().getComponentType(), mCurrentSize);
    }

    System.arraycopy(mElements, 0, a, 0, mCurrentSize);

    if (a.length > mCurrentSize){
      a[mCurrentSize] = null;
    }

    return a;
  }



  /**
   * Appends without checking for duplicates and always returns true; without a lazy iterator,
   * unread rows are appended after this key later.
   */
  public synchronized boolean add(Object o) {

    if (mLazyIterator != null) {
      try {
        forceLoadingOfAllElementsFromRS();
      }
      catch(SQLException e) {
        LOCATION.traceThrowableT(500, null, e);
      }
    }

    addElement(o);

    return true;
  }



  public synchronized boolean remove(Object o) {

    if (mLazyIterator != null) {
      try {
        forceLoadingOfAllElementsFromRS();
      }
      catch(SQLException e) {
        LOCATION.traceThrowableT(500, null, e);
      }
    }

    // A key not yet buffered is searched in the remaining rows. containsInRS never buffers the
    // matching key, so finding it counts as removing it.
    boolean removed = removeElement(o);

    if (!removed && !mCollectionIsLoaded && o != null) {
      Object obj = containsInRS(o);

      if (obj != null) {
        removed = true;
      }
    }

    return removed;
  }



  public synchronized boolean containsAll(Collection c) {

    boolean isContains = true;
    Iterator e = c.iterator();

    while (e.hasNext()) {
      if (!contains(e.next())) {
        isContains = false;
        break;
      }
    }

    return isContains;
  }



  public synchronized boolean addAll(Collection c) {

    if (mLazyIterator != null) {
      try {
        forceLoadingOfAllElementsFromRS();
      }
      catch(SQLException e) {
        LOCATION.traceThrowableT(500, null, e);
      }
    }

    // Copies c's keys in one block. For example, 30 keys in 32 slots plus 10 new keys need at
    // least 40 slots, so the array grows to 64.
    Object[] a = c.toArray();
    int numNew = a.length;
    ensureCapacity(mCurrentSize + numNew);
    System.arraycopy(a, 0, mElements, mCurrentSize, numNew);
    mCurrentSize += numNew;

    return numNew != 0;
  }



  private void ensureCapacity(int minCapacity) {

    int oldCapacity = mElements.length;

    if (minCapacity > oldCapacity) {
      Object oldData[] = mElements;

      // Takes the larger of the doubled size and minCapacity, so one step always fits the whole
      // block.
      int newCapacity =
          (mCapacityIncrement > 0) ? oldCapacity + mCapacityIncrement : oldCapacity * 2;

      if (newCapacity < minCapacity)
        newCapacity = minCapacity;

      mElements = new Object[newCapacity];
      System.arraycopy(oldData, 0, mElements, 0, mCurrentSize);
    }
  }



  public synchronized boolean removeAll(Collection c) {

    boolean removed = false;
    Iterator e = c.iterator();

    while (e.hasNext()) {
      // remove is evaluated first, so it still runs for each element after removed becomes true.
      removed = remove(e.next()) || removed;
    }

    return removed;
  }



  public synchronized boolean retainAll(Collection c) {

    boolean removed = false;
    // Walks with this collection's own iterator, so rows read during the walk are tested as well,
    // and e.remove swaps the last key into the freed slot.
    Iterator e = iterator();

    while (e.hasNext()) {
      if (!c.contains(e.next())) {
        e.remove();
        removed = true;
      }
    }

    return removed;
  }



  public synchronized void clear() {

    for (int i = 0; i < mCurrentSize; ++i) {
      mElements[i] = null;
    }

    mCurrentSize = 0;

    // Closing the resources and marking the collection loaded keeps unread rows from coming back
    // later; the references are dropped afterwards.
    closeResources();
    mCollectionIsLoaded = true;
    mRS = null;
    mPST = null;
    mPersistent = null;
    mPCache = null;
    mTC = null;
  }



  /**
   * Each enumeration wraps a fresh iterator; nextElement holds the collection lock while it
   * advances.
   */
  public Enumeration elements() {

    return new Enumeration() {
      Iterator itrator = iterator();

      public boolean hasMoreElements() {
        return itrator.hasNext();
      }

      public Object nextElement() {
        synchronized (FindPKCollection.this) {
          return itrator.next();
        }
      }
    };
  }



  /**
   * Each close has its own try, so a failing ResultSet close still closes the statement; failures
   * are only traced.
   */
  void closeResources() {

    final String method = "closeResources()";

    try {
      if (mRS != null) {
        mRS.close();
      }
    }
    catch (SQLException sqle) {
      LOCATION.traceThrowableT(100, method, (String) null, sqle);
    }

    try {
      if (mPST != null) {
        mPST.close();
      }
    }
    catch (SQLException sqle) {
      LOCATION.traceThrowableT(100, method, (String) null, sqle);
    }
  }



  /**
   * Flush and the end of the transaction both close the ResultSet and statement; keys already
   * buffered stay available.
   */
  public void ejbFlush(Connection c) {
    closeResources();
  }

  public void ejbFinish(TransactionContext locker, boolean committed) {
    closeResources();
  }

  public void ejbEndFlushFinderMethod() {
  }



  /**
   * Object clone
   * @return Object
   */
  public Object clone() {
    // Cloning always fails with a BaseEJBException that wraps CloneNotSupportedException.
    throw new BaseEJBException("", new CloneNotSupportedException());
  }


}
