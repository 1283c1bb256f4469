/*
 * Stand-in for the extension API of the vendor JVM that the server was built for (VM monitoring,
 * VM option and class loader information). On a standard JVM these extensions are not there; the
 * stand-in says so through Capabilities and does the plain part of the work with the standard
 * management API.
 */
package com.sap.jvm.monitor;

import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * What the VM monitor knows of the class loaders: name, class path and parents of each loader,
 * and whether it has been disabled (taken out of use). Loaders are held weakly.
 */
public class TypeInfo {

	private final Map<ClassLoader, LoaderInfo> loaders = new WeakHashMap<ClassLoader, LoaderInfo>();

	public synchronized void setClassLoaderInfo(ClassLoader loader, String name, URL[] urls, ClassLoader[] parents) {
		loaders.put(loader, new LoaderInfo(name, urls, parents));
	}

	public synchronized void setClassLoaderDisabled(ClassLoader loader) {
		LoaderInfo info = loaders.get(loader);
		if (info != null) {
			info.disabled = true;
		}
	}

	private static final class LoaderInfo {
		final String name;
		final URL[] urls;
		final ClassLoader[] parents;
		boolean disabled;

		LoaderInfo(String name, URL[] urls, ClassLoader[] parents) {
			this.name = name;
			this.urls = urls;
			this.parents = parents;
		}
	}
}
