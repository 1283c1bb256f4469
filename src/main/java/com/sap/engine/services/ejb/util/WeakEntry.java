/*
 * A bucket node for WeakHashtable that holds its value weakly, queues itself when the value is
 * cleared, and keeps the key and hash strongly so it can be unlinked.
 */
package com.sap.engine.services.ejb.util;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakEntry extends WeakReference {

	// INNER VARIABLES ///////////////////////////
	WeakEntry  next     ;
	WeakEntry  previous ;
	Object     key      ;
	int        hash     ;

	// CONSTRUCTOR //////////////////////////////
	public WeakEntry(int _hashCode, Object _key, Object _obj, WeakEntry _next, ReferenceQueue _queue) {
		super(_obj, _queue);
		hash     = _hashCode ;
		key      = _key      ;
		next     = _next     ;
		previous = null      ;
		// The old head must point back to this node so that it can later be unlinked.
		if (next != null) next.previous = this;
	}
}
