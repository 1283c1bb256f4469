/*
 * Extends ConcurrentSet with a lookup that returns the stored element equal to a given key, so
 * callers get the instance already held in the set rather than their own equal copy.
 */
package com.sap.engine.services.security.login;

import com.sap.engine.lib.util.ConcurrentSet;
import com.sap.engine.lib.util.IntHashHolder;

public class ConcurrentSetImpl extends ConcurrentSet 
{

  public ConcurrentSetImpl(int maxElementCount) 
  {
    super(maxElementCount);
  }

  public ConcurrentSetImpl(int maxElementCount, int capacity, float loadFactor, IntHashHolder hasher) 
  {
    super(maxElementCount, capacity, loadFactor, hasher);
  }

  public ConcurrentSetImpl() 
  {
    super();
  }

  public Object get(Object key) 
  {
    // The chain walk holds the set's monitor for its whole length.
    synchronized(this)
    {
      int prevPos, pos;
      // Bucket index is the hasher's value modulo capacity: hash 35 with capacity 16 gives bucket
      // 3; a null key throws NullPointerException at hashCode.
      prevPos = this.hasher.hash(key.hashCode()) % capacity;
      // nextPtr entries below capacity head the bucket chains; the positions they hold are offset
      // by capacity, so position 20 with capacity 16 reads keys[4], and -1 ends a chain.
      pos = nextPtr[prevPos];
      while (pos != -1) 
      {
        // equals is called on the stored element with the key as argument, and the first match is
        // returned.
        if (keys[pos - capacity].equals(key))
        {
          return keys[pos - capacity];
        }
        prevPos = pos;
        pos = nextPtr[pos];
      }
      return null;
    }
  }

}
