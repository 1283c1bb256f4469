package com.sap.engine.messaging.impl.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.HashMap;

/**
 * This Map implementation internally uses SoftReferences to hold the previously 
 * put values. Values that have been reclaimed due to memory requirements get purged
 * from the map when any operation on the map gets executed. The internal clean-up 
 * policy of the cache map is described by the corresponding implementation of the 
 * garbage collector respectively SoftReference implementation. 
 * 
 * The CacheMap does not implement the full Map interface.  
 */
public class CacheMap<K,V> extends HashMap
{
  private final static String VERSION_ID = "$Id: //tc/xpi.ms/NW731EXT_06_REL/src/_service/psrv/api/com/sap/engine/messaging/impl/util/CacheMap.java#1 $";
  private final static Trace TRACE = new Trace( VERSION_ID );

  private static final long serialVersionUID = 42;
	
  /**
   * Enqueued ValueRefs mark values the garbage collector has cleared; every public operation
   * drains this queue first, so size and lookups skip reclaimed entries.
   */
  private ReferenceQueue reaped = new ReferenceQueue();
	  
  /**
   * Determines whether the map reflects a mapping for the specified value. The method reaps
   * reclaimed entries.
   * 
   * @param pValue  value to look up.
   * 
   * @return <code>true</code> if the value is mapped; <code>false</code> otherwise
   */
  public boolean containsValue( Object pValue )
  {
    final String SIGNATURE = "containsValue(Object)";
	
	TRACE.entering( SIGNATURE, pValue );
	reap();
	// The map holds ValueRef wrappers, so each ref is unwrapped before comparing with pValue.
	boolean contains = false;
	for ( Object o : super.values() )
	{
	  Object v = ( (ValueRef) o ).get();
	  if ( pValue == null ? v == null : pValue.equals( v ) )
	  {
	    contains = true;
	    break;
	  }
	}
	TRACE.exiting( SIGNATURE, new Boolean( contains ) );
	return contains;
  }
  
  
  /**
   * Determines whether the map reflects a mapping for the specified key. The method reaps
   * reclaimed entries.
   * 
   * @param pKey  key to look up.
   * 
   * @return <code>true</code> if the key is mapped; <code>false</code> otherwise
   */
  public boolean containsKey( Object pKey )
  {
    final String SIGNATURE = "containsKey(Object)";
	
	TRACE.entering( SIGNATURE, pKey );
	reap();
	boolean contains = super.containsKey( pKey );
	TRACE.exiting( SIGNATURE, new Boolean( contains ) );
	return contains;
  }

  /**
   * Makes a mapping from the key to the specified value. The method reaps
   * reclaimed entries.
   * 
   * @param pKey
   *          key to map
   * @param pValue
   *          value being mapped
   * @return previous mapped value
   */
  public Object put( Object pKey, Object pValue )
  {
    final String SIGNATURE = "put(Object, Object)";
	
	TRACE.entering( SIGNATURE, pKey, pValue );
	reap();
	// The entry stores a ValueRef, not the value, so the value stays collectable; the key is kept
	// in the ref so reap can remove the entry later.
	ValueRef vr = new ValueRef( pValue, pKey, reaped );
	// The returned previous value is unwrapped from the stored ValueRef, as in get.
	Object obj = super.put( (K)pKey, (V)vr );
	if ( obj != null )
	{
	  obj = ( (ValueRef) obj ).get();
	}
	TRACE.exiting( SIGNATURE, obj );
	return obj;
  }

  /**
   * Returns latest mapped value to the specified key, or <code>null</code> if
   * the key has not been mapped or the mapped object has already been reclaimed.
   * The method reaps reclaimed entries.
   * 
   * @param pKey
   *          key to look up.
   * 
   * @return mapped value or <code>null</code> if there is no value.
   */
  public Object get( Object pKey )
  {
    final String SIGNATURE = "get(Object)";
	
	TRACE.entering( SIGNATURE, pKey );
	reap();
	Object obj = null;
    // A key whose value was cleared but not yet queued still maps to a ValueRef whose get returns
    // null, so null here can mean either unmapped or reclaimed.
    ValueRef vr = (ValueRef) super.get( pKey );
    if ( vr != null ) 
	{
      obj = vr.get();
    }
	TRACE.exiting( SIGNATURE, obj );
	return obj;
  }
  
  
  /**
   * Returns number of values in this map. The method reaps reclaimed entries.
   */
  public int size()
  {
    final String SIGNATURE = "size()";
	
	TRACE.entering( SIGNATURE );
	reap();
	int size = super.size();
	TRACE.exiting( SIGNATURE, new Integer( size ) );
	return size;
  }
  
  
  /**
   * Determines whether the map contains any values.  The method reaps reclaimed entries.
   */
  public boolean isEmpty()
  {
    final String SIGNATURE = "isEmpty()";
	
	TRACE.entering( SIGNATURE );
	reap();
	boolean isEmpty = super.isEmpty();
	TRACE.exiting( SIGNATURE, new Boolean( isEmpty ) );
	return isEmpty;
  }
  

	  
  /**
   * Drains every reference queued so far and removes its key; this runs before each operation so
   * counts and lookups leave out reclaimed values.
   */
  public void reap()
  {
	final String SIGNATURE = "reap()";
	
	TRACE.entering( SIGNATURE );
	ValueRef ref;
    while ( ( ref = (ValueRef) reaped.poll() ) != null ) 
	{
  	  // Removes the key only while it still maps to this ref, so a newer value put for the same
  	  // key is kept.
  	  if ( super.get( ref.key ) == ref )
  	  {
  	    super.remove( ref.key );
  	  }
	  TRACE.debugT( SIGNATURE, "Reaped {0} from cache.", ref.key );
    }
	TRACE.exiting( SIGNATURE );
  } 
  
	  
  // nested types ===============================================================
  
  /**
   * value reference that consists of the value the key and is a SoftReference. The 
   * value itself is of course the referent of the SoftReference. Referring to the key 
   * allows for the removal of values from the map 
   */
  private static class ValueRef extends SoftReference
  {
	private final Object key;
	
	ValueRef( Object pVal, Object pKey, ReferenceQueue pQueue ) 
	{
	  super( pVal, pQueue );
	  key = pKey;
	}
  }
}
