/*
 * Offers static store and remove entry points called by the facade implementations, plus a private
 * key wrapper whose equality and hash rest only on the identity of the wrapped object.
 */
package com.sap.engine.services.ejb.entity70.util;

import java.util.Hashtable;

public class ObjectHardRefStorage {
	
	private static Hashtable table = new Hashtable();
	
	public static void store(Object key, Object val) {
	}
	
	public static void remove(Object obj) {
	} 
	
	private final static class ObjectKey {
		
		private Object object;
		
		public ObjectKey(Object obj) {
			this.object = obj;
		}
		
		/**
		 * Distinct but equal objects give unequal keys; matching on == together with
		 * identityHashCode keeps equals and hashCode consistent.
		 */
		public boolean equals(Object other) {
			return (other instanceof ObjectKey) && (((ObjectKey) other).object == object); 
		}
		
		public int hashCode() {
			return System.identityHashCode(object);
		}
		
	}
	
}
