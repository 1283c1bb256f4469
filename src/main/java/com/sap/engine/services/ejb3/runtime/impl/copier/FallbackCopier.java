/*
 * Chains two copiers: a non-null object goes to the first, and only a null result from it sends
 * the object to the second. An exception from the first propagates without trying the second, and
 * a null input returns null untouched.
 */
package com.sap.engine.services.ejb3.runtime.impl.copier;

public class FallbackCopier implements Copier {
	private Copier first;
	private Copier second;

	public FallbackCopier( Copier primaryFirst, Copier primarySecond ){
		this.first = primaryFirst;
		this.second = primarySecond;
	}
	
	public Object copy(Object object) throws Exception {
		if( object != null ){
			Object copy = first.copy( object );
			return copy == null ? second.copy( object ) : copy;
		}
		
		return null;
	}

}
