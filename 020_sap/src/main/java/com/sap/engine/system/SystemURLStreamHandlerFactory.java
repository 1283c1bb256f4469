/*
 * Creates URL stream handlers by searching the packages listed in the java.protocol.handler.pkgs
 * property, held in SystemProperties, for a class named package.protocol.Handler. The class is
 * loaded through the registered class loaders, which are held weakly so they can be collected.
 * registerHandlerPackage appends a package to that property with a | separator, and
 * registerClassLoader adds a loader to a static list. The first package whose class loads and
 * instantiates wins; if none does, null is returned.
 */
package com.sap.engine.system;

import com.sap.engine.boot.SystemProperties;

import java.lang.ref.WeakReference;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.AccessController;
import java.security.PrivilegedAction;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Creates URL stream handlers from the registered handler packages
 * using the registered class loaders.
 */
public class SystemURLStreamHandlerFactory implements URLStreamHandlerFactory {
	/**
	 * Shared by all factory instances; loadClass walks and prunes it while synchronized on it.
	 */
	private static Vector weakReferences = new Vector(10, 10);

	class AddPackageAction implements PrivilegedAction {
		String packageName = null;

		public AddPackageAction(String packageName) {
			this.packageName = packageName;
		}

		public Object run() {
			if (packageName != null) {
				String handlerPkgs = null;

				packageName = packageName.trim();

				handlerPkgs = SystemProperties.getProperty("java.protocol.handler.pkgs");

				// For example, an existing a.b plus c.d gives a.b|c.d.
				if (handlerPkgs == null)
					handlerPkgs = packageName;
				else
					handlerPkgs += "|"+packageName;

				SystemProperties.setProperty("java.protocol.handler.pkgs", handlerPkgs);
			}

			return null;
		}
	}

	class GetPackagesAction implements PrivilegedAction {
		public Object run() {
			String handlerPkgs = SystemProperties.getProperty("java.protocol.handler.pkgs");

			if (handlerPkgs == null)
				handlerPkgs = "";

			return handlerPkgs;
		}
	}

  public void registerHandlerPackage(String packageName) {
  	AccessController.doPrivileged(new AddPackageAction(packageName));
  }

	public void registerClassLoader(ClassLoader classLoader) {
		weakReferences.add(new WeakReference(classLoader));
	}

	public URLStreamHandler createURLStreamHandler(String protocol) {
		URLStreamHandler handler = null;
		StringTokenizer tokenizer = null;
		String protocolHandlerPkgs = null;

		protocolHandlerPkgs = (String)AccessController.doPrivileged(new GetPackagesAction());

		tokenizer = new StringTokenizer(protocolHandlerPkgs, "|");

		// Stops at the first handler; an empty property gives no tokens and a null result.
		while ((handler == null) && tokenizer.hasMoreTokens()) {
			String handlerPackage = (String)tokenizer.nextToken().trim();

			try {
				Class handlerClass = loadClass(handlerPackage+"."+protocol+".Handler");

				if (handlerClass != null)
					handler = (URLStreamHandler)handlerClass.newInstance();
			} catch(Exception e) { ; }
		}

		return handler;
	}

	// loads the class with the first live class loader, dropping collected ones
	private Class loadClass(String className) throws Exception {
		Class resultClass = null;

		try {
			synchronized(weakReferences) {
				// The update i--, i++ leaves i at 0, so each pass reads the head of the list: a
				// cleared reference is removed and the next one moves up, and the first live
				// loader decides the result. If that loader cannot load the class, its exception
				// propagates and later loaders are not tried.
				for (int i = 0;i < weakReferences.size();i--, i++) {
					WeakReference wref = (WeakReference)weakReferences.elementAt(i);

					ClassLoader classLoader = (ClassLoader)wref.get();

					if (classLoader != null) {
						resultClass = classLoader.loadClass(className);

						return resultClass;
					} else
						weakReferences.removeElementAt(i);
				}
			}

			// Reached only when every reference was cleared and removed, giving null.
			return resultClass;
		} catch(Exception e) {
			throw e;
		}
	}
}
