package com.sap.engine.services.ejb.entity.pm.multiple;

import com.sap.engine.services.ejb.entity.pm.PersistenceManager;
import com.sap.engine.services.ejb.entity.pm.Persistent;
import com.sap.engine.services.ejb.entity.pm.TransactionContext;
import com.sap.engine.services.ejb.entity.pm.TransactionListener;
import com.sap.engine.services.ejb.entity.pm.UpdatablePersistent;
import com.sap.engine.services.ejb.exceptions.BaseEJBException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalArgumentException;
import com.sap.engine.services.ejb.exceptions.BaseIllegalStateException;
import com.sap.engine.services.ejb.exceptions.BaseNoSuchElementException;
import com.sap.engine.services.ejb.exceptions.BaseUnsupportedOperationException;
import com.sap.engine.services.ejb.util.ThrowableFilter;
import com.sap.tc.logging.Location;
import com.sap.tc.logging.SimpleLogger;

import java.lang.reflect.Array;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

import javax.ejb.EJBLocalObject;

public class ReferenceCollection extends BasicCollection implements TransactionListener {

  /**
   * Holds an instance of Location.
   */
  private static final Location LOCATION = Location.getLocation( ReferenceCollection.class);

  /**
   * Indicates the default size of the container
   */
  private static final int DEF_SIZE = 100;

  /**
   * Indicates the factor for resizing the container
   */
  private static final int INC_FACTOR = 2;

  private static Boolean trueObj=new Boolean(true);
  private static Boolean falseObj=new Boolean(false);

  //to find other side
  protected String multifield;
  //setter of the element side, invoked through reflection
  private Method ejb_set;

  //The content. Last position of Item is stored in Integer size
  private Persistent[] content;
  private HashMap hashedContent;

  int size=0;


  //for cmp(loadCollection):
  private boolean toLockOnLoad;
  private LazyReferenceIterator mLazyIterator;

  /**
   *
   *@param ref The owner Persistent
   *@param myTransaction The TransactionContext of the owner
   *@param foreignPTypeId The PTypeId of the elements
   *@param ejb_set The setter of the element side, invoked through reflection
   *@param pManager The PersistenceManager
   *@param multifield For reverse mapping.
   *@param toLockOnLoad Whether loaded elements are write-locked
   */
  public ReferenceCollection( Persistent ref, TransactionContext myTransaction, int foreignPTypeId,
  														Method ejb_set, PersistenceManager pManager, String multifield, boolean toLockOnLoad) {
    super( ref, myTransaction, foreignPTypeId, pManager);
    this.multifield = multifield;
    this.ejb_set    = ejb_set;
    this.toLockOnLoad = toLockOnLoad;

    this.content = new Persistent[DEF_SIZE];
    this.hashedContent = new HashMap(DEF_SIZE);

    mLazyIterator = null;
  }

  /**
   * Flushes the owner Persistent (if pTypeId is the foreign type id) or the contained Persistents
   * that were modified by the given transaction
   * @param conn The connection via which to write
   * @param pTypeId The PTypeId to flush
   * @param modifier The modifying TransactionContext
   */
  public void ejbFlush( Connection conn, int pTypeId, TransactionContext modifier) {
    final String m = "ejbFlush(Connection conn, int pTypeId, TransactionContext modifier)";
    if (LOCATION.bePath()) {
      LOCATION.entering(m, new Object[] {conn, new Integer(pTypeId), modifier});
    }
    try {
      // The owner side is flushed when pTypeId is the element type; otherwise only elements
      // changed by the given transaction are written.
      if( pTypeId == foreignPTypeId) {
      	if (modifier.equals(((UpdatablePersistent)ref).getModifier()))
      		((UpdatablePersistent) ref).ejbFlush( conn);
      } else {
      	for( int i = 0; i < size; i++) {
      		if (modifier.equals(((UpdatablePersistent)content[i]).getModifier()))
        	  ((UpdatablePersistent) content[i]).ejbFlush( conn);
      	}
      }
    } finally {
      LOCATION.exiting();
    }
  }

  /**
   *  Loads the collection if it is not valid, either directly or by finishing
   *  the pending lazy iterator
   */
  public void checkValidity() {
    if( !this.isValid) {
      if( mLazyIterator == null) {
        loadCollection();
      } else {    // load from iterator:
        // Finishing the pending lazy iterator fills content, so no separate load is needed; it is
        // dropped because its resources are closed.
        this.mLazyIterator.forceLoadingAndCloseResources();
        this.mLazyIterator = null;
      }
      this.isValid = true;
    } // if( !isValid)
  } // checkValidity

  /**
   * Marks this collection valid and empties its content
   * @param currentTx the TransactionContext that becomes the locker
   */
  public void markValid( TransactionContext currentTx) {
    this.lockerTX = currentTx;

    // Registering makes ejbFinish run at transaction end, which invalidates the content again.
    currentTx.addPMListener(this, false);
    this.isValid = true;

    this.content = new Persistent[DEF_SIZE];
    this.hashedContent.clear();
    this.size = 0;
  } // markValid

	//just implementation - not used by ReferenceCollection.
  public void lockTX( TransactionContext lockerTX){
  }

  public void markInvalid() {
    this.content = new Persistent[DEF_SIZE];
    this.hashedContent.clear();
    this.size = 0;
    this.isValid = false;
  } // markInvalid

  /**
   * Adds an item from outside
   * @param persistent The Persistent to add
   * @param typeId The PTypeId of the element to be added
   */
  public void outerAdd( Persistent persistent, int typeId) {
    if( typeId != foreignPTypeId) {
      throw new BaseIllegalArgumentException( "ejb_0101",
        new Object[] { new Integer( typeId)});
    }
    this.innerAdd( persistent);
  } // outerAdd

  /**
   *   Clears the collection from outside the container
   *   When this method is called, the items in the collection are removed
   *  Unlike java.util.Collection.clear, an UnsupportedOperationException is NOT thrown
   */
  public void outerClear() {

    checkValidity();
    innerClear();
  } // outerClear

  /**
   * Tries to add a batch of items from outside
   * @param c The collection to take object from
   */
  public void outerAddAll( Collection c) {
    if( (c == null) || (c == this)) {
      return;
    }

    checkValidity();
    innerAddAll( c);
  }

  /**
   * Causes the cascade delete of this ReferenceCollection
   * to be performed
   */
  public void cascadeDelete( TransactionContext temporary) {
    checkValidity();
    for (int i = 0; i < size; i++) {
      try {
        content[i].getEJBLocalObject().remove();
      } catch (Exception ex) {
        throwEJBException("ejb_0102", ex);
      }
    }
  } // cascadeDelete

  /**
   * Detaches every Persistent of this ReferenceCollection from it
   */
  public void clearReference() {

    checkValidity();
    try {
      for( int i = 0; i < size; i++) {
        setReferenceCollectionOfPersistent( content[i], null);
      } // for( int i = 0; i < size; i++)
    } catch( Exception e) {
      throwEJBException( "ejb_0121", e);
    } // try - catch
  } // clearReference

  
  private void resize() {
  	Persistent[] newArr = new Persistent[content.length*INC_FACTOR];
  	System.arraycopy(content,0,newArr,0,content.length);
  	content = newArr;
  }

  /**
   * Removes the given Persistent from this Collection
   * @param item The Persistent to be removed
   * @return true if exactly the given Persistent has been removed from this Collection
   *  resp. false if not
   * Does NOT consider the database and therefore has to be used wisely
   */
  public boolean simpleRemove( Persistent item) {
    boolean result = false;
    Object pk = item.getPrimaryKey();

    Integer indexInArr = (Integer) this.hashedContent.get( pk);
    if( indexInArr != null) {
      int index = indexInArr.intValue();
      // Swap-with-last removal: the last element fills the freed slot and the vacated tail slot is
      // nulled, so content stays dense in [0, size) in O(1). Example: size 5, remove index 1,
      // content[1] = content[4], size becomes 4.
      this.content[index] = this.content[--this.size];
      this.content[this.size] = null;

      // The key is dropped before the moved element is re-put, so if both share a key the moved
      // element's mapping survives.
      this.hashedContent.remove( pk);

      // update the index value of the object that is now in the removed object's place:
      Persistent lastElement = this.content[index];
      if( lastElement != null) {  // not the last ellement was removed
        Object lastElementPK = lastElement.getPrimaryKey();
        this.hashedContent.put( lastElementPK, indexInArr);
      } // if( lastElement != null)

      result = true;      
    } // if( indexInArr != null)

    return result;
  } // simpleRemove

  /**
   * Will be called by outerAdd implementation.
   * @param persistent The Persistent to be added to this collection
   * @return true if the contents of the collection has been altered as a result of this operation
   *  resp. false if not
   */
  private boolean innerAdd( Persistent persistent) {
    ((UpdatablePersistent)ref).checkArgument( (UpdatablePersistent)persistent);

    try {
      //get the container that contains the persistents of the ReferenceCollection
      ReferenceCollection pCollection = getReferenceCollectionOfPersistent( persistent);

      // Already in this collection: adding again must not create a duplicate slot, so the call
      // reports no change.
      if( pCollection == this) {
        return false;
      } // nothing to be done
      // An element belongs to at most one ReferenceCollection; it is removed from its previous one
      // first, without touching the database.
      if( pCollection != null) {
        pCollection.simpleRemove( persistent);
      } // else - there was no other collection
      setReferenceCollectionOfPersistent( persistent);
    } catch ( InvocationTargetException ite) {
    	Throwable toThrow = ite.getTargetException();
    	if(toThrow == null){
    		toThrow = ite;
    	}
    	throw new BaseUnsupportedOperationException( "ejb_0103", toThrow);
    } catch ( IllegalAccessException ill) {
      throw new BaseUnsupportedOperationException( "ejb_0103", ill);
    }
    // else - the Persistent is free to be added
    addItem( persistent);
    return true;
  } // innerAdd

  private ReferenceCollection getReferenceCollectionOfPersistent( Persistent persistent)
    throws IllegalAccessException, InvocationTargetException {

    // A true second argument makes the reflective setter act as a getter and return the element's
    // current collection; the other two arguments are unused in that mode.
    Object arg[] =new Object[3];
    arg[0]=null;
    arg[1]=trueObj;
    arg[2]=null;

    //-> invoke ejb_set through reflection
    return (ReferenceCollection) ejb_set.invoke(persistent,arg);
  }

  private void setReferenceCollectionOfPersistent( Persistent persistent)
    throws IllegalAccessException, InvocationTargetException {

  	Object arg[] =new Object[3];
    arg[0]=this;
    arg[1]=falseObj;
    arg[2]=lockerTX;

    //-> invoke ejb_set through reflection
    ejb_set.invoke(persistent,arg);
  }

  private void setReferenceCollectionOfPersistent( Persistent persistent, ReferenceCollection aCollection)
    throws IllegalAccessException, InvocationTargetException {

  	Object arg[] =new Object[3];
    arg[0]=aCollection;
    arg[1]=falseObj;
    arg[2]=lockerTX;

    //-> invoke ejb_set through reflection
    ejb_set.invoke(persistent,arg);
  }

  /**
   * Removes the given Persistent from this Collection
   * @param persistent The Persistent to be removed
   */
  protected boolean innerRemove( Persistent persistent) {
    ((UpdatablePersistent)ref).checkArgument( (UpdatablePersistent)persistent);

    try {
	    //get the container that contains the persistents of the ReferenceCollection
	    ReferenceCollection pCollection = getReferenceCollectionOfPersistent( persistent);

	    // Elements that belong to another collection or to none are left alone and false is
	    // returned.
	    if( pCollection != this) {
  	    return false;
  		} // nothing to be done
	    // The back-reference is cleared before the slot is removed, so a failing setter leaves
	    // content unchanged.
	    setReferenceCollectionOfPersistent( persistent, null);
	  } catch ( InvocationTargetException ite) {
	  	Throwable toThrow = ite.getTargetException();
    	if(toThrow == null){
    		toThrow = ite;
    	}
    	throw new BaseUnsupportedOperationException( "ejb_0103", toThrow);
    } catch ( IllegalAccessException ill) {
    	throw new BaseUnsupportedOperationException( "ejb_0103", ill);
    }
    boolean result = simpleRemove( persistent);
    return result;

  } // innerRemove

/**
 * Adds all Persistents to the ReferenceCollection
 * @param c the collection
 * @return If as a result of the call innerAddAll(Collection c) the ReferenceCollection
 *         is modified the method returns true.
 */
  public boolean innerAddAll( Collection c) {
    boolean modified = false;

    /* don't trust the runtime system -> check what we got */
    try {
      ReferenceCollection rc = (ReferenceCollection) c;
      if( rc.foreignPTypeId != foreignPTypeId) {
        throw new BaseIllegalArgumentException( "ejb_0101", new Object[] {new Integer( rc.foreignPTypeId)});
      }
      rc.checkValidity();
      //same owner type and field: each added element leaves rc, so always take its first one
      if(    (ref.getPersistentTypeId() == rc.ref.getPersistentTypeId()) 
          && multifield.equals(rc.multifield)) {
    		// In this branch every successful innerAdd detaches the element from rc through
    		// simpleRemove, which moves rc's last element into slot 0; reading content[0] again
    		// walks rc until it is empty. An index loop would skip elements here.
    		Persistent pInColl = rc.content[0];
				while(pInColl != null){
					if ( innerAdd( pInColl)) {
						modified = true;
					}
					pInColl = rc.content[0];
				}
      } else {    //general case
      	// Here elements are not assumed to leave rc, so a plain index walk over rc's current size
      	// is used.
      	for( int i=0; i<rc.size; i++) {
					if ( innerAdd( rc.content[i])) {
						modified = true;
					}
				}
      }
    } catch( ClassCastException cce) {
			logInfo(cce);//just to trace the exception
      for( Iterator it = c.iterator(); it.hasNext();) {
        Persistent persistent = verify(it.next());
				if ( innerAdd( persistent) ) {
					modified = true;
				}
      }
    }
    return modified;
  } // innerAddAll

	  // removes the last element until the collection is empty
	  public void innerClear() {
	  	checkValidity();
	  	// Always removing the last element avoids the swap in simpleRemove, so each call is O(1)
	  	// and no element is skipped.
	  	while (size > 0) {
	  	  innerRemove(content[size-1]);
	  	}
	  }
	
	  private boolean innerContains(Object o){
	    Persistent persistent = verify(o);
	    try {
	      return (getReferenceCollectionOfPersistent(persistent) == this);
	    } catch(InvocationTargetException tex) {
	    	Throwable toThrow = tex.getTargetException();
	    	if(toThrow == null){
	    		toThrow = tex;
	    	}
	      //any exception -> any other ReferenceCollection
	      logError(toThrow);
	      return false;
	    } catch(Exception exc) {
	      //any exception -> any other ReferenceCollection
	      logError(exc);
	      return false;
	    }
	  }

  /**
   * Checks whether the current transaction context is the locker transaction
   * context; takes it as the locker if there is none yet
 	 */
  protected void checkLocker(){
    TransactionContext tc = pm.getTransactionContext();
    // Only one transaction may use the collection; a second one gets an IllegalStateException
    // instead of seeing another transaction's view.
    if( (lockerTX != null) && !tc.equals(lockerTX)){
      BaseIllegalStateException toThrow = new BaseIllegalStateException( "ejb_0096");
      toThrow.log();
      throw toThrow;
    }
    // The first accessing transaction becomes the locker and registers for flush and finish
    // callbacks, which reset the collection.
    if (lockerTX == null) {
      lockerTX = tc;
      tc.addPMListener( this, false);
    }
  }

/** @see java.util.Collection#size */
  public int size() {
    checkLocker();
    checkValidity();
    return size;
  }

/** @see java.util.Collection#isEmpty */
  public boolean isEmpty(){
    checkLocker();
    checkValidity();
    return size <= 0;
  }

/** @see java.util.Collection#contains */
  public boolean contains(Object o){
    checkLocker();
    checkValidity();
    return innerContains(o);
  }

/** @see java.util.Collection#retainAll */
  public boolean retainAll(Collection c){
    checkLocker();
    checkValidity();
    if(c == null){
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException( "ejb_2184");
      toThrow.log();
      throw toThrow;
    }
    if(c == this){
      return false;
    }
    // Every element of c is type-checked before anything is removed, so a bad argument leaves the
    // collection untouched.
    Iterator it = c.iterator();
    EJBLocalObject ejblo;
    while (it.hasNext()){
    	try{
    		ejblo = (EJBLocalObject)it.next();
    	}
    	catch (ClassCastException cce) {
    		throw new BaseIllegalArgumentException("ejb_0097", cce);
    	}
    	if (!foreignCache.getLocalIntfName().equals
    			(ejblo.getClass().getInterfaces()[0].getName())) {
    		throw new BaseIllegalArgumentException
    				("ejb_0104",new Object[]{foreignCache.getLocalIntfName(),
											ejblo.getClass().getInterfaces()[0].getName()});
			}
    }
    boolean modified = false;
		Object pk, pk1;
		boolean founded;
    // size is reread on every pass because removals shrink it.
    for(int i = 0; i < size; i++){
			ejblo = content[i].getEJBLocalObject();
			pk = ejblo.getPrimaryKey();
			it = c.iterator();
			founded = false;
			while(it.hasNext()){
				EJBLocalObject ejblo1 = (EJBLocalObject)it.next();
				pk1 = ejblo1.getPrimaryKey();
      	if(pk.equals(pk1)){
      		founded = true;
      		break;
    		}
    	}
    	if(!founded){
			  // innerRemove moves the last element into slot i, so i is decremented to examine
			  // that moved element on the next pass.
			  innerRemove(content[i]);
    		i--;
    		modified = true;
    	}
    }
    return modified;
  }

/** @see java.util.Collection#iterator */
  public Iterator iterator() {
		checkLocker();
		Iterator resultIterator = null;
		// An invalid collection is first handed out as a lazy iterator that loads as it goes; a
		// second request forces that load to finish, because lazy iteration is not re-entrant.
		if (!isValid) {
			if( mLazyIterator == null) {
			  //Since this method is not re-entrant!
			  mLazyIterator =getLazyIterator(this, lockerTX);
			  resultIterator = mLazyIterator;
			} else {
			  mLazyIterator.forceLoadingAndCloseResources();
			  mLazyIterator = null;   // because there is no working re-entrant lazy-get-iterator !!!
			  isValid = true;
			  resultIterator = getIterator(this, lockerTX);
			}
		} else {
	  	resultIterator = getIterator(this, lockerTX);
		}
		return resultIterator;
  }

  private Iterator getIterator( ReferenceCollection collection, TransactionContext locker) {
    return new ReferenceIterator( collection, locker);
  }

  private LazyReferenceIterator getLazyIterator( ReferenceCollection collection, TransactionContext locker) {
    return new LazyReferenceIterator( collection, locker);
  }

  // Executes the query and hands the ResultSet and PreparedStatement to the lazy iterator,
  // which is responsible for closing them
  void initResourcesOfLazyIterator( LazyReferenceIterator aLazyIterator) {
    final String m = "initResourcesOfLazyIterator( LazyReferenceIterator aLazyIterator )";
    if (LOCATION.bePath()) {
      LOCATION.entering( m, new Object[] {aLazyIterator});
    }

    Connection conn = null;
    PreparedStatement pst = null;
    try {
      if( lockerTX == null) {
        lockerTX = pm.getTransactionContext();
        lockerTX.addPMListener( this, false);
      }
      // status for releasing the connection; set to the rollback value on SQL errors
      int status = 67108864;

      try {
        conn = lockerTX.getConnection();
        pst = ref.createPreparedStatement( multifield, conn);

        // The statement and result set stay open after this method returns; the lazy iterator owns
        // and closes them.
        aLazyIterator.mResultSet = pst.executeQuery();
        aLazyIterator.mPreparedStatement = pst;
      } catch( SQLException sqle) {
        status = 536870912;
        close1( (ResultSet) null, pst);
        BaseEJBException toThrow = new BaseEJBException( "ejb_0106", sqle);
        toThrow.log();
        throw toThrow;
      } finally {
        // The connection is released whether or not the query succeeded, but only if it was
        // obtained.
        if( conn != null) {
          lockerTX.releaseConnection( status);
        }
      } // finally
    } finally {
      LOCATION.exiting();
    } // finally
  } // initResourcesOfLazyIterator

/** @see java.util.Collection#toArray */
  public Object[] toArray(){
    checkLocker();
    checkValidity();
    EJBLocalObject[] items = new EJBLocalObject[size];
    for(int i = 0; i < size; i++){
      items[i] = (EJBLocalObject)foreignCache.getEJBLocalObject(content[i].getPrimaryKey());
    }
    return items;
  }

/** @see java.util.Collection#toArray */
  public Object[] toArray(Object a[]){
    checkLocker();
    checkValidity();
    if(a.length < size){
      a = (Object[])Array.newInstance(a.getClass().getComponentType(), size);
    }
    EJBLocalObject[] items = new EJBLocalObject[size];
    for(int i = 0; i < size; i++){
      items[i] = (EJBLocalObject)foreignCache.getEJBLocalObject(content[i].getPrimaryKey());
    }
    System.arraycopy(items, 0, a, 0, size);
    if(a.length > size){
      a[size] = null;
    }
    return (a);
  }

//*************** Optional Operations. *****************

/** @see java.util.Collection#add */
  public boolean add(Object o){
    checkLocker();
    checkValidity();
    Persistent persistent = verify(o);
    return innerAdd( persistent);
  }

  /** @see java.util.Collection#remove */
  public boolean remove(Object o){
    checkLocker();
    checkValidity();
    Persistent persistent = verify(o);
    return innerRemove(persistent);
  }

  /**
   * Returns true if all elements from the collection are in
   * the ReferenceCollection otherwise false.
   */
  public boolean containsAll(Collection c){
    checkLocker();
    checkValidity();
    if(c == null){
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException( "ejb_2184");
      toThrow.log();
      throw toThrow;
    }
    if(c == this){
      return true;
    }
    Iterator it = c.iterator();
    while (it.hasNext()){
    	if (!innerContains(it.next())){
    		return false;
    	}
    }
    return true;
  }

/** @see java.util.Collection#addAll */
  public boolean addAll(Collection c){
    checkLocker();
    if(c == null){
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException( "ejb_2184");
      toThrow.log();
      throw toThrow;
    }
    if(c == this){
      return false;
    }
    checkValidity();

    return innerAddAll(c);
  }

/** @see java.util.Collection#removeAll */
  public boolean removeAll(Collection c){
    checkLocker();
    checkValidity();
    if(c == null){
      BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException( "ejb_2184");
      toThrow.log();
      throw toThrow;
    }
    if(c == this){
      // Removing everything from itself: the old size is captured first so the result reports
      // whether anything was removed.
      int size = size();
      innerClear();
      return(size != 0);
    }
    boolean modified = false;
    Iterator it = c.iterator();
    EJBLocalObject ejblo;
    while (it.hasNext()){
    	try{
    		ejblo = (EJBLocalObject)it.next();
    	}
    	catch (ClassCastException cce) {
    		throw new BaseIllegalArgumentException("ejb_0097", cce);
    	}
    	if (!foreignCache.getLocalIntfName().equals
    			(ejblo.getClass().getInterfaces()[0].getName())) {
    		throw new BaseIllegalArgumentException
    				("ejb_0104",new Object[]{foreignCache.getLocalIntfName(),
											ejblo.getClass().getInterfaces()[0].getName()});
			}
	    Object pk = ejblo.getPrimaryKey();
		  // Membership is looked up by primary key in hashedContent, which maps each key to its
		  // index in content.
		  Integer indexInArr = (Integer) hashedContent.get( pk);
			if( indexInArr != null){
	    	int index = indexInArr.intValue();
			  innerRemove(content[index]);
			  modified = true;
			}
    }
    return modified;
  }

/** @see java.util.Collection#clear */
  public void clear(){
  	checkLocker();
  	checkValidity();
  	innerClear();
  }

  public Object getElement( Persistent persistent) {
    Object key = persistent.getPrimaryKey();
    return foreignCache.getEJBLocalObject( key);
  } // getElement

  public Persistent getItem(int pos){

    // Only an upper bound is checked; a negative pos reaches the array access.
    if( pos >= size) {
      throw new BaseNoSuchElementException( "ejb_0105");
    }
    return content[pos];
  } // getItem

  /**
   * Loads the Collection from the database
   */
  protected void loadCollection() {
    final String m = "loadCollection()";
    LOCATION.entering( m);

    Connection conn = null;
    PreparedStatement pst = null;
    ResultSet rset = null;
    try {
      if (lockerTX == null) {
        lockerTX = pm.getTransactionContext();
        lockerTX.addPMListener( this, false);
      }
      //After exception the transaction should be set to rollback_only.
      //Otherwise the transaction could commit although an exception has been detected.
      int status = 67108864;

      try {
        conn = lockerTX.getConnection();
        pst = ref.createPreparedStatement( multifield, conn);
        rset = pst.executeQuery();
        extractAllPersistents( rset, true);
      } catch (SQLException sqle) {
        status = 536870912;
        BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
        toThrow.log();
        throw toThrow;
      } finally {
        // Result set and statement are closed before the connection is released.
        close1(rset, pst);
        if (conn != null) {
          lockerTX.releaseConnection(status);
        }
      }
    } finally {
      LOCATION.exiting();
    }
  } // loadCollection

  Persistent extractSinglePersistent( ResultSet aRS) throws SQLException {
    final String m = "extractSinglePersistent( ResultSet aRS )";
    if( LOCATION.bePath()) {
    	LOCATION.entering( m, new Object[] {aRS});
    }
    Persistent result = null;   // to check whether this reference could be added correctly
    try {
	    // Isolation level 1 is treated as repeatable read when loading rows.
	    boolean repRead = (pm.getIsolationLevel() == 1);

			Persistent persistent = foreignCache.supplyPersistent(aRS);
			persistent.rsLoad(aRS, repRead, toLockOnLoad);

	    // Rows not related to this collection, or already present by primary key, are skipped; the
	    // result is null for them.
	    if( persistent.isInRelationshipWith(this) && !containsItem( persistent)) {
        addItem( persistent);

        if( toLockOnLoad) {
          // the Persistent now has one more lock than the TX lock
          ((UpdatablePersistent)persistent).setWriteLock( lockerTX, false);
        }

        result = persistent;
      }
    } finally {
      LOCATION.exiting( result);
    } // finally

    return result;
  } // extractSinglePersistent

  void extractAllPersistents( ResultSet aRS, boolean aMustInvokeNextOnRS) throws SQLException {
    final String m = "extractAllPersistents( ResultSet aRS, boolean aMustInvokeNextOnRS )";
    if( LOCATION.bePath()) {
    	LOCATION.entering( m, new Object[] {aRS, new Boolean( aMustInvokeNextOnRS)});
    }
    try {
      // When the caller already positioned the cursor, the current row is processed before
      // advancing.
      if( !aMustInvokeNextOnRS && !aRS.isAfterLast()) {   // current record first:
		    extractSinglePersistent( aRS);
      }
      while( aRS.next()) {
        extractSinglePersistent( aRS);
      } // while
    } finally {
      LOCATION.exiting();
    } // finally
  } // extractAllPersistents

  boolean containsItem( Persistent aPersistent) {
    return hashedContent.containsKey(aPersistent.getPrimaryKey());
  } // containsItem

  void addItem( Persistent p) {

    // Capacity doubles when full, for example 100 to 200, so appends are amortized O(1).
    if( size == content.length) {
      resize();
    }
    // The hash index must be set before size is incremented, since it records the slot being
    // filled.
    hashedContent.put( p.getPrimaryKey(), new Integer( size));
    content[size++] = p;
  } // addItem


  protected void logInfo(Throwable t){
  	ThrowableFilter.throwUnstoppableThrowable(t);
  	LOCATION.traceThrowableT(300, null, t);
  }

  protected void logError(Throwable t){
  	ThrowableFilter.throwUnstoppableThrowable(t);
  	SimpleLogger.traceThrowable(500, LOCATION, t, "ASJ.ejb.000016", null, new Object[0]);
  }

  private void closeLazyIterator() {
    if (mLazyIterator != null) {
      mLazyIterator.closeResources();
      mLazyIterator = null;
    }
  }

  public void ejbFlush(Connection c) {
    // do not write anything
    closeLazyIterator();
  }

  public void ejbFinish( TransactionContext locker, boolean committed) {
    // At transaction end, open lazy resources are closed and the content is discarded, so the next
    // transaction reloads it.
    closeLazyIterator();
    markInvalid();
    lockerTX = null;
  }

  public void ejbEndFlushFinderMethod() {
  }

  public Object clone() {
    throw new BaseEJBException( "", new CloneNotSupportedException());
  }
}
