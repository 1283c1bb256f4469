package com.sap.engine.services.apptracing.server;

import com.sap.engine.library.bytecode.misc.ArrayUtils;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads back the class file bytes of an already loaded class through its own loader.
 */
public final class ClassDefinitionRetriever {
	private ClassDefinitionRetriever() {
	}
	
	/**
	 * Attempts to retrieve the data of the specified class from the class loader
	 * that has been used to load it. Returns <code>null</code> on failure.
	 * 
	 * @param	c the class whose definition to retrieve
	 * 
	 * @return	the class definition of the specified class or <code>null</code> when
	 * 			the bytecode could not be found
	 */
	public static byte[] retrieve(Class c) {
		try {
	        ClassLoader loader = c.getClassLoader();
	        // A class a.b.C is looked up as the resource a/b/C.class.
	        String resourceName = c.getName().replace('.', '/') + ".class";
	        // A null loader means the bootstrap loader, so the system class loader's resources are
	        // searched instead.
	        InputStream is = (loader == null) ? ClassLoader.getSystemResourceAsStream(resourceName) : loader.getResourceAsStream(resourceName);
	        if (is == null)
	            return null;
	        byte[] b = ArrayUtils.readFully(is);
	        is.close();
	        return b;
		} catch (IOException ioe) {
		    return null;
		}
	}
}
