/*
 * A serializable Run type with no fields, whose instances all compare equal and share one hash
 * code.
 */
package com.sap.engine.services.wsrm.generated.ns200502.types.p2;

import java.io.Serializable;

public class Run implements Serializable {
	
	static final long serialVersionUID = -1892490817947418814L;

	/**
	 * Any non-null Run is equal to this one; null and other types are not.
	 */
	public boolean equals(Object obj){
		if ( obj == null){
			return false;
		}
		if ( !(obj instanceof Run) ){
			return false;
		}
		Run localCreateSequence = (Run) obj;
		return true;
	}
	
	
	/**
	 * Constant zero keeps the hash code consistent with equals, since all Run instances are equal.
	 */
	public int hashCode(){
		return 0;
	}
}
