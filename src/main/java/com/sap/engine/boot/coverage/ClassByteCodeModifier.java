/*
 * Routes class bytes through one global IClassModifier hook, and returns the same array untouched
 * while no hook is set.
 */
package com.sap.engine.boot.coverage;

public class ClassByteCodeModifier {

	private static IClassModifier modifier  = null;
	
	public static void setByteCodeModifier(IClassModifier m) {
		modifier = m;
	}
	
	public static byte[] modify(String name,byte[] b,int s,int e) {
		if (modifier!=null) {
			return modifier.modify(name, b, s, e);
		} else {
			return b;
		}
		
	}
	
}
