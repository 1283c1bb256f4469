/*
 * Contract for a hook that returns the possibly rewritten bytes of a named class.
 */
package com.sap.engine.boot.coverage;

public interface IClassModifier {

	public byte[] modify(String name,byte[] b,int start,int end) ;
	
}
