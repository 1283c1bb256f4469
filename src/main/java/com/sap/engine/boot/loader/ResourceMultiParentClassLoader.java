package com.sap.engine.boot.loader;

import com.sap.engine.frame.core.load.res.ClassInfo;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.load.res.MissingResource;
import com.sap.engine.frame.core.load.res.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.ProtectionDomain;

/**
 * The ResourceMultiParentClassLoader is created on top of a resource object.
 * 
 */
class ResourceMultiParentClassLoader extends MultiParentClassLoader {

	 static {
		useTrace = false;
		 if (ClassLoaderFactory.useTracing()) {
			 useTrace = true;
		 }
	}

	/**
	 * The following flag is used to check if tracing is enabled.
	 */
	protected static boolean useTrace;

	/** 
	 * The resource which delivers the classes and resources of this loader
	 */
	protected final Resource resource;

	/**
	 * Bytecode modifier
	 */
	protected BytecodeModifier modifier;

	/**
	 * The constructor used in static factory.
	 * 
	 * @param   name               the name of this classloader 
	 * @param   originalParents    the real n parents of the loader
	 * @param   resource           the resource engine which delivers the resources
	 * @param   parentLoaders      the n parent loaders for this MultiParentClassLoader
	 * @param   domain             the security rules for the resources from the loader 
	 * @param   modifier           the bytecode modifier
	 */
	private ResourceMultiParentClassLoader(String name,
										ClassLoader[] originalParents,
										ClassLoader[] parentLoaders,
										ProtectionDomain domain,
										Resource resource,
										BytecodeModifier modifier)
	throws IllegalArgumentException {
		super(name, originalParents, parentLoaders, domain);
		this.resource = resource;
		// An explicit modifier always wins; the trace modifier is only created when none is given
		// and tracing is on, and if it can't be created the loader runs without one.
		if (modifier != null) {
			this.modifier = modifier;
		} else if (useTrace) {
			try {
				this.modifier = (BytecodeModifier) Class.forName("com.sap.engine.boot.loader.TraceBytecodeModifier").getConstructor(ClassLoader.class).newInstance(this);
			} catch (Exception e) {
				LoggingFactory.logThrowable(getClass(), "init<>" + name, e);
			}
		}
		// Runs after the resource is set, since it reads the simple resources of this loader's
		// resource.
		readClassNames();
		generateDetailedInfo();
	}

	 static MultiParentClassLoader createMultiParentClassLoader(String name,
																ClassLoader[] originalParents,
																ClassLoader[] parentLoaders,
																ProtectionDomain domain,
																Resource resource,
																BytecodeModifier modifier) {
		if (name == null) {
			throw new IllegalArgumentException("Name cannot be null");
		}
		if (resource == null) {
			throw new IllegalArgumentException("Resource cannot be null");
		}
		// A null or empty parent list falls back to the system loader alone, so the loader always
		// has at least one parent.
		if ((parentLoaders == null) || (parentLoaders.length == 0)) {
			parentLoaders = new ClassLoader[] {ClassLoader.getSystemClassLoader()};
		} else {
			for (int i = 0; i < parentLoaders.length; i++) {
				if (parentLoaders[i] == null) {
					throw new IllegalArgumentException("Parent cannot be null");
				}
				// Only MultiParentClassLoader parents or the system loader are accepted; a system
				// loader is replaced in place in the caller's array by
				// ClassLoader.getSystemClassLoader().
				if (!(parentLoaders[i] instanceof MultiParentClassLoader)) {
					if (isSystem(parentLoaders[i])) {
						parentLoaders[i] = ClassLoader.getSystemClassLoader();
						continue;
					}
					throw new IllegalArgumentException("Parent cannot be of type " + parentLoaders[i].getClass().getName());
				}
			}
		}

		// ASSERT: up to now each parent loader is either MultiParent or System
		// We do not support other types.

		if (originalParents.length == parentLoaders.length) {
			// When the counts match, every sanitized parent replaces the given originals, so
			// system-loader substitutions also show in the original parents.
			originalParents = parentLoaders;
		}
		return new ResourceMultiParentClassLoader(name, originalParents, parentLoaders, domain, resource, modifier);
	}

	 public String[] getResourceNames() {
		if (!alive) {
			throwIllegalStateException("getResourceNames()");
		}
		return (resource.getResourceNames());
	}

	 /**
	 * @see java.net.URLClassLoader#getURLs
	 */
	 public URL[] getURLs() throws MalformedURLException {
		if (!alive) {
			throwIllegalStateException("getURLs()");
		}
		return resource.getURLs();
	}

	/**
	 * Switches the jar resources to immediate close before the loader is removed.
	 */
	protected void prepareForRemoveLocal() {
		// Only jar resources are switched; other resource kinds are left as they are.
		Resource[] allResources = resource.getSimpleResources();
		if (allResources != null) {
			for (int i = 0; i < allResources.length; i++) {
				if (allResources[i] instanceof JarResource) {
					JarResource jarResource = (JarResource) allResources[i];
					jarResource.useImmediateClose();
				}
			}
		}
	}

	 /**
	 * Returns no additional info for this loader.
	 *
	 * @return <code>null</code>.
     */
	 public String getAdditionalInfo() {
		if (!alive) {
			throwIllegalStateException("getAdditionalInfo()");
		}
		return null;
	}

	 /**
	 * Defines a class from the given resources, or from the resource of this
	 * loader if none are given.
	 *
	 * @param className the name of class to be loaded.
	 * @return the class, or <code>null</code> if it can't be found.
	 */
	protected Class loadClassLocal(String className, String fileName, Resource[] res){
		ClassInfo classInfo = null;
		// Given resources are searched in order and the first match wins; with none given, the
		// loader's own resource is used.
		if (res != null) {
			for (int i = 0; i < res.length; i++) {
				classInfo = res[i].getClassInfo(className, fileName);
				if (classInfo != null) {
					break;
				}
			}
		} else {
			classInfo = resource.getClassInfo(className, fileName);
		}
		if (classInfo == null) {
			return null;
		}
		// The lookup and the define are done under the loader lock so that two threads cannot both
		// define the same class, which defineClass would reject as a duplicate.
		synchronized (this) {
			// We need to prevent substitutions
			// Getting the allready loaded class
			Class result = findLoadedClass(className);
			if (result != null) {
				// The class is already loaded in the current classLoader.
				return result;
			}
			// Getting the package and package information
			String packageName = classInfo.getPackageName();
		    // The package is defined once, before its first class, so its attributes come from the
		    // first class info that reaches it.
		    if (getPackage(packageName) == null) {
				definePackage(packageName, classInfo.getAttributes(packageName));
		    }

			// !! TRACE !!
		 	if (modifier != null) {
				// The modified bytes are stored back into the class info, so the define below uses
				// the modified bytecode.
				classInfo.setBytes(
					modifier.modify(this, className,
							classInfo.getBytes(), 0, classInfo.getBytes().length));
			}

			// Default defining of the class
			result = defineClass(className, classInfo.getBytes(), 0, classInfo.getBytes().length, classInfo.getProtectionDomain());
			return result;
		}
	}

	/**
	 * See <b>Javadoc</b> of <code>URLClassLoader</code>.
	 */
	protected InputStream getResourceAsStreamLocal(String name, Resource[] res) {
		// A null array means the loader's own resource; an empty array always gives null.
		if (res == null) {
			return resource.getInputStream(name);
		}
		for (int i = 0; i < res.length; i++) {
			InputStream is = res[i].getInputStream(name);
			if (is != null) {
				return is;
			}
		}
		return null;
	}

	/**
	 * See <b>Javadoc</b> of <code>URLClassLoader</code>.
	 */
	protected URL getResourceLocal(String name, Resource[] res) {
		// A null array means the loader's own resource; an empty array always gives null.
		if (res == null) {
			return resource.getURL(name);
		}
		for (int i = 0; i < res.length; i++) {
			URL url = res[i].getURL(name);
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	/**
	 * See <b>Javadoc</b> of <code>URLClassLoader</code>.
	 */
	protected void findResourcesLocal(CompoundEnumeration eres, String name, Resource[] res) throws IOException {
		// Unlike the single lookups, URLs from every given resource are collected, not just the
		// first hit.
		if (res == null) {
			eres.add(resource.getURLs(name));
		} else {
			for (int i = 0; i < res.length; i++) {
				eres.add(res[i].getURLs(name));
			}
		}
	}

	/**
	 * Returns whether a bytecode modifier is set for this loader.
	 */
	protected boolean isByteCodeModified() {
		return modifier != null;
	}

	/**
	 * Reads class names from this classloader
	 */
	private void readClassNames() {
		// Only a resource made wholly of jar and missing resources is indexed; one other kind
		// stops the method before any path is added.
		Resource[] ress = resource.getSimpleResources();
		for (int i = 0; i < ress.length; i++) {
			Resource r = ress[i];
			if (!(r instanceof JarResource) && !(r instanceof MissingResource)) {
				// Not interested in these resources
				return;
			}
		}
		// This is multiresource with all JarResource resources
		jarResourceSet = true;
		for (int i = 0; i < ress.length; i++) {
			// Missing resources are skipped; only real jars get the jar filter turned off and are
			// registered by path.
			if (!(ress[i] instanceof MissingResource)) {
				JarResource jres = (JarResource) ress[i];
				jres.setUseJarFilter(false);
				addPath(jres, this, jres);
			}
		}
	}

}
