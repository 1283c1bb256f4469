/*
 * Caches ClassInfo objects per Java class, bounded to CACHE_SIZE entries by a StaticQueue that
 * supplies the entry to evict, and caches resolved classes by name, array names included. Both
 * methods synchronize on the cache instance.
 */
package com.sap.engine.services.webservices.jaxrpc.encoding;

import com.sap.engine.services.webservices.jaxrpc.exceptions.XmlUnmarshalException;
import com.sap.engine.services.webservices.jaxrpc.util.StaticQueue;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Hashtable;

public class ClassInfoCache {
	private static int CACHE_SIZE = 50;
    private HashMap<Class, ClassInfo> hash;
	private StaticQueue buffer;
	private Hashtable<String, Class> classHash;
	
	public ClassInfoCache() {
		hash = new HashMap<Class, ClassInfo>();
		buffer = new StaticQueue(CACHE_SIZE);
		classHash = new Hashtable<String, Class>();
	}	
	
	/**
	 * The key is the class alone, so ainfo and finfo are used only when building a missing entry;
	 * later calls get the ClassInfo first built, whatever arrays they pass.
	 */
	public final synchronized ClassInfo getClassInfo(Class javaClass, AttributeInfo[] ainfo, FieldInfo[] finfo) {
		ClassInfo result = hash.get(javaClass);
		
		if (result!=null) {			
			return result;
		}
		
        result = new ClassInfo(javaClass, ainfo, finfo);
		hash.put(javaClass, result);		
		
		// When the queue reports full, the ClassInfo it hands back loses its map entry before the
		// new one is queued.
		if (buffer.isFull()) {
		    ClassInfo perm = buffer.get();
			hash.remove(perm.getJavaClass());
			perm = null;
		}
		buffer.add(result);
		return result;
	}
	
	public final synchronized Class getJavaClass(
	        String className, ClassLoader classLoader) throws XmlUnmarshalException {
		Class result = SerializationUtil.getJavaClass(className);
		if (result != null) {
			return result;
		}
		
		result = classHash.get(className);
		if (result != null) {
			return result;
		}
				
		//check for array type
		int ind = className.indexOf("[]");
		try {
			if (ind == -1) {
				result = classLoader.loadClass(className);
				classHash.put(className, result);
			} else {	
				// Dimensions come from the trailing brackets: "java.lang.String[][]" has length 20
				// and ind 16, so (20 - 16) / 2 = 2, and a zero-length two-dimensional array of the
				// recursively resolved component gives the array class.
				int[] arrDim = new int[(className.length() - ind)/2];		
				Class compClass = getJavaClass(className.substring(0,ind), classLoader);
		        //array is not resolved as a (type)java.lang.Class
		        Object o = Array.newInstance(compClass, arrDim);
		        
		        result = o.getClass();
				classHash.put(className, result);
			}
		} catch (ClassNotFoundException e) {            
			throw new XmlUnmarshalException("webservices_3136", 
                    className, getClass().getName(), e);
		} 		
		return result;
	}
}
