/*
 * Builds resource-backed multi-parent class loaders from file system paths and answers queries
 * about loaders. For a MultiParentClassLoader the query methods delegate to it; for other loaders
 * they fall back to the base factory or return empty results. Creation runs from create(String[])
 * to create(File[]) to createLocalInstance. That method packs one resource per path into a
 * MultipleResource, fills a URL per path, builds the loader and registers it with typeInfo.
 */
package com.sap.engine.boot.loader;

import com.sap.engine.frame.core.load.res.DirResource;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.load.res.MissingResource;
import com.sap.engine.frame.core.load.res.MultipleResource;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Factory which creates resource based multi-parent class loaders.
 */
final class StandardClassLoaderFactory extends ClassLoaderFactory {

	/**
	 * paths must be non-null; each string becomes a File without any existence check, which
	 * happens later.
	 */
	public ClassLoader create(ClassLoader[] parents, String[] paths, String name) {
		File[] files = new File[paths.length];
		for (int i = 0; i < paths.length; i++) {
			files[i] = new File(paths[i]);
		}
		return create(parents, files, name);
	}

	/**
	 * The same parents array serves as both original and actual parents, and the URL array is
	 * sized to match paths so createLocalInstance can fill it slot by slot.
	 */
	public ClassLoader create(ClassLoader[] parents, File[] paths, String name) {
		URL[] urls = new URL[paths.length];
		return createLocalInstance(parents, parents, paths, urls, name, null);
	}

	/**
	 * urls must be at least as long as paths. If paths is null, resource stays null and
	 * createMultiParentClassLoader rejects it with IllegalArgumentException.
	 */
	public ClassLoader createLocalInstance(ClassLoader[] original, ClassLoader[] parents, File[] paths, URL[] urls, String name, BytecodeModifier modifier) {
		MultipleResource resource = null;
		if (paths != null) {
			resource = new MultipleResource();
			for (int i = 0; i < paths.length; i++) {
				File next = paths[i];
				// Cleared first so that a path whose URL cannot be built leaves null in its slot.
				urls[i] = null;
				if (next.exists()) {
					if (next.isDirectory()) {
						DirResource dirRes = new DirResource(next.getAbsolutePath());
						resource.addResource(dirRes);
						try {
							urls[i] = dirRes.getURL();
						} catch (MalformedURLException e) {
							// The URL built here is discarded, so the slot keeps the null set
							// above.
							try {
								new URL("file:MalformedURL");
							} catch (MalformedURLException e1) {}
						}

					} else {
						JarResource jarRes = new JarResource(next.getAbsolutePath());
						resource.addResource(jarRes);
						try {
							urls[i] = jarRes.getURL();
						} catch (MalformedURLException e) {
							try {
								new URL("file:MalformedURL");
							} catch (MalformedURLException e1) {}
						}
					 }
				} else {
					try {
						// An absent path still gets a URL and a MissingResource entry, so resource
						// order and URL slots stay aligned with path order.
						urls[i] = new URL("file:MissingResource");
					} catch (MalformedURLException e) {}
					resource.addResource(new MissingResource(next.getAbsolutePath()));
				}
			}
		}
		// No protection domain is passed. Non-multi-parent parents in the parents array may be
		// replaced in place by the system loader during this call.
		ClassLoader resourceLoader = ResourceMultiParentClassLoader.createMultiParentClassLoader(name, original, parents, null, resource, modifier);
		// Registration happens only after the loader is built, using the URLs collected above.
		typeInfo.setClassLoaderInfo(resourceLoader, name, urls, parents);
		return resourceLoader;
	}

	public void prepareForRemove(ClassLoader loader) {
		if (loader instanceof MultiParentClassLoader) {
			((MultiParentClassLoader) loader).prepareForRemove();
		}
		// Runs for every loader, so even a non-multi-parent loader is marked disabled in typeInfo.
		typeInfo.setClassLoaderDisabled(loader);
	}

	public ClassLoader[] getParents(ClassLoader classLoader) {
		if (classLoader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) classLoader).getParents());
		}
		return super.getParents(classLoader);
	}

	public URL[] getURLs(ClassLoader classLoader) throws MalformedURLException {
		if (classLoader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) classLoader).getURLs());
		}
		return super.getURLs(classLoader);

	}

	public String getName(ClassLoader classLoader) {
		if (classLoader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) classLoader).getName());
		}
		if (MultiParentClassLoader.isSystem(classLoader)) {
			// The JVM system loader gets a fixed display name instead of the base factory's.
			return ("VM system loader");
		}
		return super.getName(classLoader);
	}

	public Object getComponent(ClassLoader classLoader) {
		if (classLoader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) classLoader).getComponent());
		}
		return null;
	}

	public void setComponent(ClassLoader classLoader, Object component) {
		if (classLoader instanceof MultiParentClassLoader) {
			((MultiParentClassLoader) classLoader).setComponent(component);
		}
	}

	public String[] getResourceNames(ClassLoader classLoader) {
		if (classLoader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) classLoader).getResourceNames());
		}
		return super.getResourceNames(classLoader);
	}

	public boolean isByteCodeModified(ClassLoader classLoader) {
		if (classLoader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) classLoader).isByteCodeModified());
		}
		return false;
	}

	public ClassLoader[] getParentLoaderTransitiveGraph(ClassLoader classLoader) {
		if (classLoader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) classLoader).getParentLoaderTransitiveGraph());
		}
		if (classLoader == null) {
			return new ClassLoader[0];
		}
		// Recurses up the getParent chain until null, then appends each loader after its
		// ancestors. Example: loader S whose parent P has a null parent yields [P, S].
		ClassLoader[] parentsOfParent = getParentLoaderTransitiveGraph(classLoader.getParent());
		ClassLoader[] parents = new ClassLoader[parentsOfParent.length + 1];
		System.arraycopy(parentsOfParent, 0, parents, 0, parentsOfParent.length);
		parents[parentsOfParent.length] = classLoader;
		return parents;
	}

	public String[] getTransitiveParents(ClassLoader classLoader) {
		if (classLoader instanceof MultiParentClassLoader) {
			ClassLoader[] parents = ((MultiParentClassLoader) classLoader).getParentLoaderTransitiveGraph();
			String[] result = new String[parents.length];
			// Slot 0 always names the system loader, and graph entries shift up by one. The last
			// graph entry therefore gets no slot, and the result keeps the graph's length.
			result[0] = getName(MultiParentClassLoader.SYSTEM_LOADER);
			for (int i = 0; i < parents.length - 1; i++) {
				result[i + 1] = getName(parents[i]);
			}
			return result;
		}
		return new String[] { getName(classLoader) };
	}

	public void addChild(ClassLoader loader, String name) {
		if (loader instanceof MultiParentClassLoader) {
			((MultiParentClassLoader) loader).addChild(name);
		}
	}

	public String[] getChildren(ClassLoader loader) {
		if (loader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) loader).getChildren());
		}
		return new String[0];
	}

	public void removeChild(ClassLoader loader, String name) {
		if (loader instanceof MultiParentClassLoader) {
			((MultiParentClassLoader) loader).removeChild(name);
		}
	}

	public ClassLoader[] getOriginalParents(ClassLoader loader) {
		if (loader instanceof MultiParentClassLoader) {
			return (((MultiParentClassLoader) loader).getOriginalParents());
		}
		return new ClassLoader[0];
	}

	public String[] getOriginalParentsString(ClassLoader loader) {
		if (loader instanceof MultiParentClassLoader) {
			ClassLoader[] originalParents = ((MultiParentClassLoader) loader).getOriginalParents();
			String[] result = new String[originalParents.length];
			for (int i = 0; i < originalParents.length; i++) {
				result[i] = getName(originalParents[i]);
			}
			return result;
		}
		return new String[0];
	}

	/**
	 * Returns the resource names of the given loaders which may contain
	 * entries with the given extension. The extension is compared in lower case.
	 */
	public LinkedHashSet<String> getPossibleResourceNames(ClassLoader[] classloaders, String extension) {
		// LinkedHashSet keeps names in first-seen order across loaders and drops duplicates shared
		// by several loaders.
		LinkedHashSet<String> result = new LinkedHashSet<String>();
		// ENGLISH locale keeps the lowercasing independent of the default locale.
		extension = extension.toLowerCase(Locale.ENGLISH);

		for (ClassLoader loader : classloaders) {
			// Every element must be a ResourceMultiParentClassLoader, or the cast throws
			// ClassCastException.
			String[] resources = ((ResourceMultiParentClassLoader) loader).getResourceNames();
			for (String resourceName : resources) {
				Set<String> extensions = ((MultiParentClassLoader) loader).getResourceExtensions(resourceName);
				// A resource with no recorded extension set is kept as a possible match. Example:
				// for extension ".XML", a resource whose set holds ".xml" is kept.
				if (extensions == null || extensions.contains(extension)) {
					result.add(resourceName);
				}
			}
		}

		return result;
	}

}
