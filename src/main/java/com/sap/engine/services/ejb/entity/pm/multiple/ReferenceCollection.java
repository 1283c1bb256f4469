/*
 * Holds the many side of an entity relationship as an in-memory collection of Persistent objects
 * bound to one transaction. Elements sit in a growable array, with a map from primary key to array
 * index, so lookup and removal by key need no scan; removal moves the last element into the gap.
 * Which collection an element belongs to is kept on the element itself: the reflective ejb_set
 * method reads or sets its owning ReferenceCollection, and add or remove change that owner before
 * touching the array. Public Collection methods first bind to the current transaction through
 * checkLocker, then load from the database through checkValidity, either eagerly with one query or
 * lazily through a LazyReferenceIterator. Transaction callbacks close lazy-query resources, and
 * ejbFinish empties the content so the next access reloads it.
 */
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
import com.sap.tc.logging.Location;
import com.sap.tc.logging.Severity;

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

/**
 * Registers itself as a TransactionListener so the bound transaction can flush it and reset it
 * when the transaction finishes.
 */
public class ReferenceCollection extends BasicCollection
	implements TransactionListener {
	private static final Location LOCATION = Location.getLocation(ReferenceCollection.class);

	/**
	 * Initial capacity of both the element array and the key map; markValid and markInvalid go
	 * back to a fresh array of this size.
	 */
	private static final int DEF_SIZE = 100;
	private static final int INC_FACTOR = 2;
	/**
	 * Boxed flags passed as the second ejb_set argument: true makes the call a read that returns
	 * the current owner, false makes it an assignment.
	 */
	private static Boolean trueObj = new Boolean(true);
	private static Boolean falseObj = new Boolean(false);
	private Method ejb_set;
	/**
	 * Elements occupy slots 0 to size-1 and every slot from size up is null, which innerAddAll
	 * relies on when it stops at the first null slot.
	 */
	private Persistent[] content;
	/**
	 * Maps each element's primary key to its Integer index in content; addItem and simpleRemove
	 * keep the two in step.
	 */
	private HashMap hashedContent;
	/**
	 * Passed to ref.createPreparedStatement to build the query that loads this collection, and
	 * compared in innerAddAll to spot the same relationship.
	 */
	protected String multifield;
	int size = 0;
	/**
	 * When true, each loaded element is read with this flag and then write-locked for lockerTX.
	 */
	private boolean toLockOnLoad;
	/**
	 * Non-null while a lazy iterator holds an open result set; checkValidity, iterator and
	 * closeLazyIterator each finish or close it and reset it to null.
	 */
	private LazyReferenceIterator mLazyIterator = null;
	
	/**
	 * Starts invalid and empty with no lockerTX; the transaction is bound on first checkLocker or
	 * load.
	 */
	public ReferenceCollection(Persistent ref, 
				TransactionContext myTransaction,
				int foreignPTypeId,
				Method ejb_set,
				PersistenceManager pManager,
				String multifield,
				boolean toLockOnLoad) {
		super(ref, myTransaction, foreignPTypeId, pManager);
		this.multifield = multifield;
		this.ejb_set = ejb_set;
		this.toLockOnLoad = toLockOnLoad;
		content = new Persistent[DEF_SIZE];
		hashedContent = new HashMap(DEF_SIZE);
		mLazyIterator = null;
	}
	
	/**
	 * Elements must be UpdatablePersistent; only the loaded slots are visited, so an invalid,
	 * empty collection flushes none of them.
	 */
	public void ejbFlush(Connection conn, int pTypeId, TransactionContext modifier) {
		String methodSign = "ejbFlush(Connection conn, int pTypeId, TransactionContext modifier)";
		if (LOCATION.bePath()) {
			LOCATION.entering(
				methodSign, 
				new Object[] {
					conn,
					new Integer(pTypeId),
					modifier
				});
		}
		try {
			// For any type but the foreign one, each loaded member changed by this transaction is
			// flushed; for the foreign type only the owning entity is.
			if(pTypeId != foreignPTypeId) {
				for(int i = 0; i < size; i++) {
					if (modifier.equals(((UpdatablePersistent)content[i]).getModifier())) {
						((UpdatablePersistent)content[i]).ejbFlush(conn);
					}
				}
			} else {
				if (modifier.equals(((UpdatablePersistent)ref).getModifier())) {
					((UpdatablePersistent)ref).ejbFlush(conn);
				}
			}
		} finally {
			LOCATION.exiting();
		}
	}
	
	/**
	 * With no lazy iterator pending, all rows are loaded by one query; otherwise the pending
	 * iterator is told to finish through forceLoadingAndCloseResources and is dropped.
	 */
	public void checkValidity() {
		if(!isValid) {
			if ( mLazyIterator == null)
				loadCollection();
			else
			{
				mLazyIterator.forceLoadingAndCloseResources();
				mLazyIterator = null;
			}
			isValid = true;
		}
	}


	/**
	 * Makes the collection valid and empty and binds it to currentTx without running any query.
	 */
	public void markValid(TransactionContext currentTx) {
		lockerTX = currentTx;
		currentTx.addPMListener(this, false);
		isValid = true;
		content = new Persistent[DEF_SIZE];
		hashedContent.clear();
		size = 0;
	}

	public void lockTX(TransactionContext lockerTX) {
	}
	
	/**
	 * The next checkValidity reloads from the database; lockerTX is left as it is.
	 */
	public void markInvalid() {
		content = new Persistent[DEF_SIZE];
		hashedContent.clear();
		size = 0;
		isValid = false;
	}


	/**
	 * Accepts only elements of the foreign persistent type and, unlike add, skips the locker and
	 * validity checks.
	 */
	public void outerAdd(Persistent persistent, int typeId) {
		if(typeId != foreignPTypeId) {
			throw new BaseIllegalArgumentException("ejb_0101", new Object[] {new Integer(typeId)});
		}
		innerAdd(persistent);
	}


	public void outerClear() {
		checkValidity();
		innerClear();
	}

	
	/**
	 * A null or self argument is ignored silently, whereas addAll throws on null.
	 */
	public void outerAddAll(Collection c) {
		if(c == null || c == this) {
			return;
		}
		checkValidity();
		innerAddAll(c);
	}

	/**
	 * Each element's local object is removed; any exception is wrapped with code ejb_0102.
	 */
	public void cascadeDelete(TransactionContext temporary) {
		checkValidity();
		for(int i=0; i < size;i++) {
			try {
				content[i].getEJBLocalObject().remove();
			} catch(Exception ex) {
				throwEJBException("ejb_0102", ex);
			}
		}
	}
	
	/**
	 * Sets each element's owner to null through ejb_set but leaves content and size unchanged.
	 */
	public void clearReference() {
		checkValidity();
		int i = 0;
		try {
			for(; i < size;i++) {
				setReferenceCollectionOfPersistent(content[i], null);
			}
		} catch (Exception e) {
			throwEJBException("ejb_0121", e);
		}
	}

	/**
	 * Doubles the capacity, e.g. 100 slots become 200, copying every slot.
	 */
	private void resize() {
		Persistent newArr[] = new Persistent[2*content.length];
		System.arraycopy(content, 0, newArr, 0, content.length);
		content = newArr;
	}


	/**
	 * Removes the item from this collection only, moving the last element
	 * into the freed slot.
	 */
	public boolean simpleRemove(Persistent item) {
		boolean result = false;
		Object pk = item.getPrimaryKey();
		Integer indexInArr = (Integer)hashedContent.get(pk);
		if(indexInArr!=null) {
			int index = indexInArr.intValue();
			content[index] = content[--size];
			content[size] = null;
			hashedContent.remove(pk);
			// Example: with A, B, C in slots 0 to 2, removing A moves C to slot 0, nulls slot 2,
			// sets size to 2 and maps C to 0; removing C instead nulls slot 2, so lastElement is
			// null and no key is remapped. The element's owner is not touched here.
			Persistent lastElement = content[index];
			if ( lastElement!=null ) {
				Object lastElementPK = lastElement.getPrimaryKey();
				hashedContent.put(lastElementPK, indexInArr);
			}
			result = true;
		}
		return( result );
	}

	/**
	 * Calls ref.checkArgument first; returns false when the element already belongs here, and
	 * takes it out of another owner's arrays before making this its owner and appending it.
	 * Reflection failures become BaseUnsupportedOperationException carrying the target exception,
	 * or the wrapper when there is none.
	 */
	private boolean innerAdd(Persistent persistent) {
		((UpdatablePersistent)ref).checkArgument( (UpdatablePersistent)persistent );
		try {
			ReferenceCollection pCollection = getReferenceCollectionOfPersistent( persistent );
			if ( pCollection == this )
				return false;
			if ( pCollection != null)
				pCollection.simpleRemove(persistent);
			setReferenceCollectionOfPersistent( persistent );
		} catch (InvocationTargetException ite) {
			Throwable toThrow = ite.getTargetException();
			if ( toThrow == null )
				toThrow = ite;
			throw new BaseUnsupportedOperationException("ejb_0103", toThrow);
		} catch (IllegalAccessException ill) {
			throw new BaseUnsupportedOperationException("ejb_0103", ill);
		}
		addItem(persistent);
		return true;
	}
	
	// ejb_set invoked in read mode returns the collection the persistent currently belongs to
	private ReferenceCollection getReferenceCollectionOfPersistent(
				Persistent persistent)
				throws IllegalAccessException, InvocationTargetException {
		// The read call passes null for the collection and transaction arguments.
		Object[] arg = new Object[3];
		arg[0] = null;
		arg[1] = trueObj;
		arg[2] = null;
		return (ReferenceCollection)ejb_set.invoke( persistent, arg );
	}

	/**
	 * Makes this collection the element's owner, recorded under lockerTX.
	 */
	private void setReferenceCollectionOfPersistent(Persistent persistent)
				throws IllegalAccessException, InvocationTargetException {
		Object[] arg = new Object[3];
		arg[0] = this;
		arg[1] = falseObj;
		arg[2] = lockerTX;
		ejb_set.invoke( persistent, arg );		
	}

	/**
	 * Same as the two-argument form, but with the given owner; innerRemove and clearReference pass
	 * null to detach the element.
	 */
	private void setReferenceCollectionOfPersistent(Persistent persistent
					, ReferenceCollection aCollection)
				throws IllegalAccessException, InvocationTargetException {
		Object[] arg = new Object[3];
		arg[0] = aCollection;
		arg[1] = falseObj;
		arg[2] = lockerTX;
		ejb_set.invoke( persistent, arg );		
	}

	/**
	 * Returns false when ejb_set reports an owner other than this; otherwise it clears the owner
	 * and then drops the element from the arrays.
	 */
	protected boolean innerRemove(Persistent persistent) {
		((UpdatablePersistent)ref).checkArgument( (UpdatablePersistent)persistent );
		try {
			ReferenceCollection pCollection = getReferenceCollectionOfPersistent( persistent );
			if ( pCollection != this )
				return false;
			setReferenceCollectionOfPersistent( persistent, null );
		} catch (InvocationTargetException ite) {
			Throwable toThrow = ite.getTargetException();
			if ( toThrow == null )
				toThrow = ite;
			throw new BaseUnsupportedOperationException("ejb_0103", toThrow);
		} catch (IllegalAccessException ill) {
			throw new BaseUnsupportedOperationException("ejb_0103", ill);
		}		
		return simpleRemove( persistent );
	}


	/**
	 * Fast paths apply only when c is a ReferenceCollection of the same foreign type; any other
	 * foreign type is rejected, and a cast failure falls back to iterating c and verifying each
	 * element.
	 */
	public boolean innerAddAll(Collection c) {
		boolean modified = false;
		try {
			ReferenceCollection rc = (ReferenceCollection)c;
			if(rc.foreignPTypeId != foreignPTypeId) {
				throw new BaseIllegalArgumentException("ejb_0101", new Object[] {new Integer(rc.foreignPTypeId)});
			}
			rc.checkValidity();
			if (ref.getPersistentTypeId() == rc.ref.getPersistentTypeId() && multifield.equals(rc.multifield)) {
				// same relationship: each added item leaves rc, so always take its first element
				for (Persistent pInColl = rc.content[0]; pInColl != null; pInColl = rc.content[0]) {
					if ( innerAdd(pInColl) ) {
						modified = true;
					}
				}
				return modified;
			}
			
			// This index walk over rc assumes innerAdd leaves rc's array unchanged, which holds
			// while ejb_set reports an owner other than rc.
			for(int i = 0; i < rc.size; i++) {
				if ( innerAdd(rc.content[i]) ) {
					modified = true;
				}
			}
		} catch(ClassCastException cce) {
			logInfo(cce);
			for(Iterator it = c.iterator(); it.hasNext();) {
				Persistent persistent = verify(it.next());
				if ( innerAdd(persistent) ) {
					modified = true;
				}
			}
		}
		return modified;
	}
	
	/**
	 * Taking the last element each round means simpleRemove has nothing to move into the freed
	 * slot.
	 */
	public void innerClear() {
		checkValidity();
		while(size > 0) {
			innerRemove(	content[size - 1]);
		}
	}

	/**
	 * Membership is decided by the element's owner as read through ejb_set, not by hashedContent;
	 * reflection errors are logged and give false.
	 */
	private boolean innerContains(Object o) {
		Persistent persistent = verify(o);
		try {
			return ( getReferenceCollectionOfPersistent(persistent) == this );
		} catch (InvocationTargetException tex) {
			Throwable toThrow = tex.getTargetException();
			if ( toThrow == null )
				toThrow = tex;
			logError( toThrow );
			return false;
		} catch ( Exception exc ) {
			logError( exc );
			return false;
		}		
	}
	
	/**
	 * The first caller's transaction becomes lockerTX and this registers as its listener; any
	 * other transaction gets BaseIllegalStateException ejb_0096 until ejbFinish resets lockerTX to
	 * null.
	 */
	protected void checkLocker() {
		TransactionContext tc = pm.getTransactionContext();
		if (lockerTX != null && !tc.equals(lockerTX)) {
			BaseIllegalStateException toThrow = new BaseIllegalStateException("ejb_0096");
			toThrow.trace(LOCATION);
			throw toThrow;
		}
		if ( lockerTX == null ) {
			lockerTX = tc;
			tc.addPMListener( this, false );
		}
	}
	

	public int size() {
		checkLocker();
		checkValidity();
		return size;
	}


	public boolean isEmpty() {
		checkLocker();
		checkValidity();
		return(size <= 0);
	}


	public boolean contains(Object o) {
		checkLocker();
		checkValidity();
		return innerContains(o);
	}


	public boolean retainAll(Collection c) {
		checkLocker();
		checkValidity();
		if(c == null) {
			BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_9996");
			toThrow.trace(LOCATION);
			throw toThrow;
		}
		if(c == this) {
			return false;
		}
		// Validates every element of c before changing anything, so a bad element leaves the
		// collection untouched; the check compares the first interface of the object's class with
		// the foreign local interface name.
		for(Iterator it = c.iterator(); it.hasNext();) {
			EJBLocalObject ejblo;
			try {
				ejblo = (EJBLocalObject)it.next();
			} catch(ClassCastException cce) {
				throw new BaseIllegalArgumentException("ejb_0097", cce);
			}
			if(!foreignCache.getLocalIntfName().equals(ejblo.getClass().getInterfaces()[0].getName())) {
				throw new BaseIllegalArgumentException("ejb_0104", new Object[] {foreignCache.getLocalIntfName(), ejblo.getClass().getInterfaces()[0].getName()});
			}
		}
		boolean modified = false;
		for(int i = 0; i < size; i++) {
      EJBLocalObject ejblo = content[i].getEJBLocalObject();
			Object pk = ejblo.getPrimaryKey();
			boolean founded = false;
			for(Iterator it = c.iterator(); it.hasNext();) {
				ejblo = (EJBLocalObject)it.next();
				Object pk1 = ejblo.getPrimaryKey();
				if(pk.equals(pk1)) {
					founded = true;
					break;
				}	   
			}
			if(!founded) {  
				innerRemove(content[i]);
				// innerRemove moved the last element into slot i, so that slot is examined again;
				// e.g. removing slot 1 of 4 brings slot 3's element to slot 1.
				i--;
				modified = true;
			}
		}
		return modified;
	}


	/**
	 * Does not call checkValidity: an invalid collection with nothing pending gets a lazy iterator
	 * that becomes mLazyIterator; if one is already pending, it is finished, the collection is
	 * marked valid and an array iterator is returned.
	 */
	public Iterator iterator() {
		checkLocker();
		Iterator resultIterator = null;
		if ( !isValid )
		{
			if (mLazyIterator == null)
			{
				mLazyIterator = getLazyIterator(this, lockerTX);
				resultIterator = mLazyIterator;
			}
			else
			{
				mLazyIterator.forceLoadingAndCloseResources();
				mLazyIterator = null;
				isValid = true;
				resultIterator = getIterator(this, lockerTX);
			}
		}
		else
			resultIterator = getIterator(this, lockerTX);
		
		return resultIterator; 
	}
	
	private Iterator getIterator(ReferenceCollection collection,
			TransactionContext locker) {
			return new ReferenceIterator(collection, locker);
	}

	private LazyReferenceIterator getLazyIterator(ReferenceCollection collection,
			TransactionContext locker) {
			return new LazyReferenceIterator(collection, locker);
	}
	
	/**
	 * The iterator takes ownership of the result set and statement; the connection is released in
	 * the finally block either way, and on SQLException the statement is closed and the error
	 * wrapped as ejb_0106.
	 */
	void initResourcesOfLazyIterator(LazyReferenceIterator aLazyIterator)
	{
		String methodSign = "initResourcesOfLazyIterator( LazyReferenceIterator aLazyIterator )";
	    if (LOCATION.bePath()) {
            LOCATION.entering(
            	methodSign, 
            	new Object[] {
            		aLazyIterator
            	});
        }

		Connection conn = null;
		PreparedStatement pst = null;
		try
		{
			if(lockerTX == null) {
				lockerTX = pm.getTransactionContext();
				lockerTX.addPMListener(this, false);
			}	    	
			// connection release status: normal / error
			int status = 67108864;
			try	{
				conn = lockerTX.getConnection();
				pst = ref.createPreparedStatement(multifield, conn);
				aLazyIterator.mResultSet = pst.executeQuery();
				aLazyIterator.mPreparedStatement = pst;
			} catch(SQLException sqle) {
				// Switches the status passed to releaseConnection from the normal value to the
				// error value.
				status = 536870912;
				close1( null, pst );
				BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
				toThrow.trace(LOCATION);
				throw toThrow;
			} finally {
				if(conn != null) {
					lockerTX.releaseConnection(status);
				}
	        }
		}
		finally
		{
			LOCATION.exiting();
		}
	}

	
	
	/**
	 * Returns each element's local object, fetched from foreignCache by primary key, not the
	 * Persistent itself.
	 */
	public Object[] toArray() {
		checkLocker();
		checkValidity();
    EJBLocalObject[] items = new EJBLocalObject[size];
		for(int i = 0;i < size; i++) {
			items[i] = foreignCache.getEJBLocalObject(content[i].getPrimaryKey());
		}
		return items;
	}


	/**
	 * A too-short array is replaced by a new one of the same component type; a longer one gets
	 * null after the last element, e.g. length 5 with size 3 sets a[3] to null.
	 */
	public Object[] toArray(Object[] a) {
		checkLocker();
		checkValidity();
		if(a.length < size) {
	  	a = (Object[])Array.newInstance(a.getClass().getComponentType(), size);
		}
    EJBLocalObject[] items = new EJBLocalObject[size];
		for(int i = 0; i < size; i++) {
			items[i] = foreignCache.getEJBLocalObject(content[i].getPrimaryKey());
		}
		System.arraycopy(items, 0, a, 0, size);
		if(a.length > size) {
			a[size] = null;
		}
		return(a);
	}


	public boolean add(Object o) {
		checkLocker();
		checkValidity();
		Persistent persistent = verify(o);
		return innerAdd(persistent);
	}


	public boolean remove(Object o) {
		checkLocker();
		checkValidity();
		Persistent persistent = verify(o);
		return innerRemove(persistent);
	}


	/**
	 * Stops at the first element of c not owned by this; an empty c gives true.
	 */
	public boolean containsAll(Collection c) {
		checkLocker();
		checkValidity();
		if(c == null) {
			BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_9996");
			toThrow.trace(LOCATION);
			throw toThrow;
		}
		if(c == this) {
			return true;
		}
		for(Iterator it = c.iterator(); it.hasNext();) {
			if(!innerContains(it.next())) {
				return false;
			}
		}
		return true;
	}


	/**
	 * Validity is checked only after the null and self checks pass.
	 */
	public boolean addAll(Collection c) {
		checkLocker();
		if(c == null) {
			BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_9996");
			toThrow.trace(LOCATION);
			throw toThrow;
		}
		if(c == this) {
			return false;
		}
		checkValidity();
		return innerAddAll(c); 
	}


	public boolean removeAll(Collection c) {
		checkLocker();
		checkValidity();
		if(c == null) {
			BaseIllegalArgumentException toThrow = new BaseIllegalArgumentException("ejb_9996");
			toThrow.trace(LOCATION);
			throw toThrow;
		}
		// Clearing itself reports whether anything was held beforehand; the local size shadows the
		// field.
		if(c == this) {
			int size = size();
			innerClear();
			return (size != 0);
		}
		boolean modified = false;
		for(Iterator it = c.iterator(); it.hasNext();) {
			EJBLocalObject ejblo;
			try {
				ejblo = (EJBLocalObject)it.next();
			} catch(ClassCastException cce) {
				throw new BaseIllegalArgumentException("ejb_0097", cce);
			}
			if(!foreignCache.getLocalIntfName().equals(ejblo.getClass().getInterfaces()[0].getName())) {
				throw new BaseIllegalArgumentException("ejb_0104", new Object[] {foreignCache.getLocalIntfName(), ejblo.getClass().getInterfaces()[0].getName()});
			}
      Object pk = ejblo.getPrimaryKey();
			// Elements whose key is not in hashedContent are skipped.
			Integer indexInArr = (Integer)hashedContent.get(pk);
			if(indexInArr!=null) {
				int index = indexInArr.intValue();
				innerRemove(content[index]);
				modified = true;
			}
		}
		return modified;
	}


	public void clear() {
		checkLocker();
		checkValidity();
		innerClear();
	}


	/**
	 * Maps a Persistent to its local object through foreignCache by primary key.
	 */
	public Object getElement(Persistent persistent) {
		Object key = persistent.getPrimaryKey();
		return foreignCache.getEJBLocalObject(key);
	}


	/**
	 * Reads the raw array without locker or validity checks; a pos at or past size throws
	 * BaseNoSuchElementException.
	 */
	public Persistent getItem(int pos) {
		if(pos >= size) {
			throw new BaseNoSuchElementException("ejb_0105");
		}
		return(content[pos]);
	}


	/**
	 * Reads every row at once; the result set and statement are closed in finally and the
	 * connection is released with the normal or error status.
	 */
	protected void loadCollection() {
		String methodSign = "loadCollection()";
    LOCATION.entering(methodSign);
		
		Connection conn = null;
		PreparedStatement pst = null;
		ResultSet rset = null;
		try {
			if(lockerTX == null) {
				// no transaction bound to this collection yet
				lockerTX = pm.getTransactionContext();
				lockerTX.addPMListener(this, false);
			}	    	
			int status = 67108864;
			try	{
				conn = lockerTX.getConnection();
				pst = ref.createPreparedStatement(multifield, conn);
				rset = pst.executeQuery();
				extractAllPersistents(rset, true);
			} catch(SQLException sqle) {
				status = 536870912;
				BaseEJBException toThrow = new BaseEJBException("ejb_0106", sqle);
				toThrow.trace(LOCATION);
				throw toThrow;
			} finally {
				close1( rset, pst );
				if(conn != null) {
					lockerTX.releaseConnection(status);
				}
			}
		} finally {
			LOCATION.exiting();
		}
	}

	/**
	 * Returns null, adding nothing, when the row's persistent is not in relationship with this
	 * collection or its key is already present, so duplicate rows are skipped.
	 */
	Persistent extractSinglePersistent( ResultSet aRS) throws SQLException
	{
		String methodSign = "extractSinglePersistent( ResultSet aRS )";
		if (LOCATION.bePath()) {
			LOCATION.entering(methodSign, new Object[] {aRS});
		}
		Persistent result = null;
		try
		{
			// The flag derived from the persistence manager's isolation level is passed on to
			// rsLoad.
			boolean isRepeatableReadTransactionIsolationLevel = pm.getIsolationLevel() == 1;
			Persistent persistent = foreignCache.supplyPersistent(aRS);
			persistent.rsLoad(aRS, isRepeatableReadTransactionIsolationLevel, toLockOnLoad);
			
			if ( persistent.isInRelationshipWith(this) && !containsItem(persistent))
			{
				addItem(persistent);
				if ( toLockOnLoad )
					((UpdatablePersistent)persistent).setWriteLock( lockerTX, false );
				result = persistent;
			}						  
		}
		finally
		{
			LOCATION.exiting(result);
		}
		return result;
	}

	/**
	 * With aMustInvokeNextOnRS false the cursor is already on a row, which is processed first
	 * unless the cursor is past the end; with true the cursor starts before the first row.
	 */
	void extractAllPersistents(ResultSet aRS, boolean aMustInvokeNextOnRS) throws SQLException
	{
		String methodSign = "extractAllPersistents( ResultSet aRS, boolean aMustInvokeNextOnRS )";
		if (LOCATION.bePath()) {
			LOCATION.entering(methodSign, new Object[] {aRS, new Boolean(aMustInvokeNextOnRS)});
		}
		try
		{
			if ( !aMustInvokeNextOnRS && (!aRS.isAfterLast()) )
				extractSinglePersistent(aRS);
			while( aRS.next() )
				extractSinglePersistent(aRS);
		}
		finally
		{
			LOCATION.exiting();
		}
	}

	/**
	 * Key-based check against the loaded content, unlike innerContains, which asks the element for
	 * its owner.
	 */
	boolean containsItem(Persistent aPersistent)
	{
		return	hashedContent.containsKey(aPersistent.getPrimaryKey());
	}

	/**
	 * Does not check for duplicates; callers do. Example: at size 100 and capacity 100 the array
	 * grows to 200, the key maps to 100, and size becomes 101.
	 */
	void addItem(Persistent p) {
		if(size == content.length) {
			resize();
		}
		hashedContent.put(p.getPrimaryKey(), new Integer(size) );
		content[size++] = p;
	}


	protected void logInfo(Throwable t) {
		LOCATION.traceThrowableT(Severity.INFO, null, t);
	}


	protected void logError(Throwable t) {
		LOCATION.traceThrowableT(Severity.ERROR, null, t);
	}
	
	private void closeLazyIterator()
	{
		if (mLazyIterator != null)
		{
			mLazyIterator.closeResources();
			mLazyIterator = null;
		}
	}
	
	/**
	 * Only closes any pending lazy iterator; the elements themselves are flushed through the
	 * three-argument ejbFlush.
	 */
	public void ejbFlush(Connection c) {
		closeLazyIterator();
	}

	/**
	 * Runs whether or not the transaction committed, dropping the content and the transaction
	 * binding so another transaction can use the collection.
	 */
	public void ejbFinish(TransactionContext locker, boolean committed) {
		closeLazyIterator();
		markInvalid();
		lockerTX = null;
	}

	public void ejbEndFlushFinderMethod()
	{
	}

	/**
	 * Cloning always fails, with a BaseEJBException wrapping CloneNotSupportedException.
	 */
	public Object clone() {
		throw new BaseEJBException("", new CloneNotSupportedException());
	}
	
}
