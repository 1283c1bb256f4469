package com.sap.engine.frame.core.load;

import com.sap.engine.boot.SystemProperties;
import com.sap.engine.boot.loader.CompoundEnumeration;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.ProtectionDomain;
import java.security.SecureClassLoader;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.Attributes;

/**
 * This class defines basic class loading and searching functionality
 * used by J2EE loaders. This class expects providing classes and
 * resources by implementations of its abstract methods.
 * It also provides protected methods which have
 * to be used for searching resources and classes by referenced
 * class loaders depending on the implementation
 * of this loader.
 */
public abstract class ReferencedLoader extends SecureClassLoader {

	/** Loader name. */
	private String name;

	/** Parent class loader. */
	protected final ClassLoader parentLoader;

	/** Monitor that resolves classes and resources through referenced loaders. */
	private ReferencedLockMonitor loaderInfo;

	/** Default protection domain for loaded classes. */
	protected ProtectionDomain domain;

	/**
	 * Boolean flag, which indicates whether the cache of non-existing
	 * classes will be used by this loader
	 */
	protected boolean useNegativeCache = false;

	/**
	 * True only while loaderInfo is non-null; every by-reference lookup checks this flag first.
	 */
	private boolean isRegistered = false;

	/** Boolean flag whether permanent class reference is needed. */
	protected boolean debugMode;

	/** Vector with permanent class references. */
	protected Vector classes;

	/**
	 * Shared instance thrown when a class cannot be found.
	 */
	public static final ClassNotFoundException CLASS_NOT_FOUND_EXCEPTION = new ClassNotFoundException();

	/**
	 * Name of the system prorepty that will control
	 * whether permanent class references will be
	 * used globally for all ReferencedLoaders.
	 */
	public static final String DEBUG_PROPERTY = "classload.info";

	/** Global value about permanent class references. */
	protected static boolean globalDebugMode;

	/*
	 * STATIC INITIALISATION
	 */

	static {
		// Any value other than "true" in any letter case, or no value at all, leaves global debug
		// mode off.
		String debug =  SystemProperties.getProperty(DEBUG_PROPERTY);
		if (debug != null) {
			globalDebugMode = debug.equalsIgnoreCase("true");
		}
	}

	/*
	 * CONSTRUCTORS
	 */

	public ReferencedLoader(ClassLoader parent) {
		this(null, parent, null);
	}

	/**
	 * Creates a new ReferencedLoader object and adjusts its state
	 * with the given parameters.
	 *
	 * @param name the loader name.
	 * @param parent the parent loader for this class loader.
	 * Note that null should not be passed as parent loader.
	 * @param domain the protection domain of this loader. This
	 * domain will be used for resources and if no other domain is set, for classes too.
	 */
	public ReferencedLoader(String name, ClassLoader parent, ProtectionDomain domain)
			throws IllegalArgumentException {
		// A null parent falls back to the system class loader, so parentLoader is never null after
		// construction.
		super(parent != null ? parent : getSystemClassLoader());
		if (name == null) {
			this.name = getClass().getName() + '@' + Integer.toHexString(hashCode());
		} else {
			this.name = name;
		}
		parentLoader = getParent();
		this.domain = domain;
		// The base implementation ignores this call, and subclasses may enable a cache of
		// unlimited size.
		setUseNegativeCache(true, -1);
		setDebugMode(globalDebugMode);
	}

	/**
	 * Returns the name of this loader.
	 */
	public final String getName() {
		return name;
	}

	/**
	 * Sets a name to this loader.
	 */
	public final void setName(String name) {
		this.name = name;
	}

	/**
	 * This method removes all references in this loader in order
	 * to be garbage collected.
	 */
	public void prepareForRemove() {
	}

	/**
	 * Activates or not permanent references to all loaded classes.
	 * Once activated, each finded and loaded class will be
	 * stored into a vector of loaded classes. Its content is obtained
	 * by calling the getLoadedClasses() method.
	 * The mode is not globally applicable. This means setting this mode to one
	 * class loader has no effect to another.
	 *
	 * @param state <code>true</code> for activating permanent
	 * references to loaded classes and <code>false</code> - for
	 * ending permanent references.
	 */
	public void setDebugMode(boolean state) {
		if (state && classes == null) {
			classes = new Vector();
		}
		debugMode = state;
	}

	/**
	 * Returns permanently references to all loaded classes
	 * from this loader and from its parent hierarchy. Nested
	 * J2EE loaders should overwrite this method to provide
	 * functionality for real merging all loaded classes.
	 *
	 * @param prefix the name of the prefix for debug to compare
	 * the names of loaded classes.
	 */
	public Vector getLoadedClasses(String prefix) throws UnsupportedOperationException {
		return null;
	}

	/**
	 * Returns a string presentation of the parent loader name of this
	 * this class loader.
	 */
	public String getParentName() {

		ClassLoader parentLoader = getParentLoader();
		String parentLoaderName = null;

		if (parentLoader != null) {
			if (parentLoader instanceof ReferencedLoader) {
				parentLoaderName = ((ReferencedLoader) parentLoader).getName();
			} else {
				parentLoaderName = parentLoader.toString();
			}
		} else {
			// Only reached when a subclass overrides getParentLoader to return null.
			parentLoaderName = "BOOTSRAP";
		}
		return parentLoaderName;
	}

	/**
	 * Returns the parent class loader.
	 */
	public ClassLoader getParentLoader() {
		return parentLoader;
	}

	/**
	 * This method returns information and the state of this J2EE
	 * class loader.The format of the provided information includes inform. of:
	 * <ul>
	 *   <li> the name of this class loader,
	 *   <li> the parent class loader name (getParentName()),
	 *   <li> set of available resources.
	 * </ul>
	 */
	public final String getInfo() {

		StringBuffer buffer = new StringBuffer(228);
		String[] references = null;

		buffer.append("\r\n------------------------- Loader Info -------------------------\r\nClassLoader name: ["
				+ name + ']');
		buffer.append("\r\n Parent loader name: [" + getParentName() + ']');

		// An unregistered loader reports a placeholder entry instead of asking the monitor.
		if (!isRegistered) {
			references = new String[]{"not registered!"};
		} else {
			references = loaderInfo.getReferencesTo();
		}

		if ((references == null) || (references.length == 0)) {
			buffer.append("\r\n No references !");
		} else {
			buffer.append("\r\n References:");
			for (int i = 0; i < references.length; i++) {
				buffer.append("\r\n   " + references[i]);
			}
		}

		String[] resources = getResourceNames();
		if ((resources == null) || (resources.length == 0)) {
			buffer.append("\r\n No resources !");
		} else {
			buffer.append("\r\n Resources:");
			for (int i = 0; i < resources.length; i++) {
				buffer.append("\r\n   " + resources[i]);
			}
		}

		String additionalInfo = getAdditionalInfo();
		if (additionalInfo != null) {
			buffer.append("\r\n " + additionalInfo);
		}
		buffer.append("\r\n---------------------------------------------------------------");
		return buffer.toString();
	}

	/**
	 * Returns additional information about the state of this
	 * class loader, or null if there is none.
	 */
	public String getAdditionalInfo() {
		return null;
	}

	/**
	 * Returns a list of the current resources included into this loader.
	 */
	public abstract String[] getResourceNames();

	/**
	 * Activates or deactivates the use of a negative cache with not
	 * existing in this class loader classes. Note that basic
	 * implementation is to do nothing.
	 *
	 * @param use <code>true</code> if such cache have to be used and
	 * @param size the size of the cache if the cache is activated
	 * and the implementation supports this size parameter.
	 */
	public void setUseNegativeCache(boolean use, int size) {
	}

	/**
	 * Checks whether some class exists in the negative cache or not.
	 * Note that basic implementation is to return false always.
	 *
	 * @param className the name of the checked class.
	 * @return if set of classes contains this
	 * class name or not.
	 */
	public boolean negativeCacheContains(String className) {
		return false;
	}

	/**
	 * Clears the cache with all missing classes. Note that basic
	 * implementation is to do nothing.
	 */
	public void clearNegativeCache() {
	}

	/**
	 * This method is used by notifying loaders when:
	 * <ul>
	 *   <li> new resources are added to this loader,</li>
	 *   <li> some of the classes or resource are deleted and the cache
	 *   have to be cleaned.</li>
	 * </ul>
	 */
	public final void clearNegativeCacheInReferees() {
		// The body is empty, so referees are never notified yet.
		if (isRegistered) {
		}
	}

	/**
	 * Loads a class through the referenced loaders.
	 */
	protected final Class loadClassByReference(String className, String fileName)
			throws ClassNotFoundException, NoClassDefFoundError {
		// An unregistered loader fails with the shared exception so that callers move on to the
		// next source.
		if (isRegistered) {
			return loaderInfo.loadClassByReference(className, fileName);
		} else {
			throw CLASS_NOT_FOUND_EXCEPTION;
		}
	}

	/**
	 *This method looks for referenced class loaders which may contain this
	 *resource or resource which begins with this resource name.
	 */
	protected final URL getResourceByReference(String fileName) {
		if (isRegistered) {
			return loaderInfo.getResourceByReference(fileName);
		}
		return null;
	}

	/**
	 * The method searches resource among the current loader's references.
	 */
	protected final InputStream getResourceAsStreamByReference(String fileName) {
		if (isRegistered) {
			return loaderInfo.getResourceAsStreamByReference(fileName);
		}
		return null;
	}

	/**
	 * The method searches resource in current loadrer and its references
	 * and return results in an enumb.
	 */
	protected final Enumeration findResourcesByReference(String fileName) throws IOException {
		if (isRegistered) {
			return loaderInfo.findResourcesByReference(fileName);
		}
		return null;
	}

	/**
	 * Passing null unregisters the loader.
	 */
	public final void setLockMonitor(ReferencedLockMonitor lock) {
		loaderInfo = lock;
		isRegistered = (loaderInfo !=  null);
	}

	/**
	 * Keeps the monitor reference but stops every lookup through it.
	 */
	public final void invalidate() {
		isRegistered = false;
	}

	public final String[] getReferencesTo() {
		if (isRegistered) {
			return loaderInfo.getReferencesTo();
		}
		return new String[0];
	}

	public final String[] getReferencesFrom() {
		if (isRegistered) {
			return loaderInfo.getReferencesFrom();
		}
		return new String[0];
	}

	/**
	 * This method looks for a class whose name is given and loaded
	 * it the method can not find this class an appropriate exception is thrown.
	 *
	 * @param className the name of the class to looked for in this loader.
	 */
	public final Class loadClass(String className) throws ClassNotFoundException {
		// Returns already loaded classes without adding them to the debug list again.
		Class result = findLoadedClass(className);
		if (result != null) {
			return result;
		}
		try {
			result = loadClass(className, false);
			if (debugMode) {
				classes.add(result);
			}
			return result;
		} catch (ClassNotFoundException cnfException) {
			String[] refs = null;
			if (!isRegistered) {
				refs = new String[]{"not registered!"};
			} else {
				refs = loaderInfo.getReferencesTo();
			}
			throw new SAPClassNotFoundException(className, name, getParentName(), refs, getResourceNames(), getAdditionalInfo(), false);
		} catch (NoClassDefFoundError ncdfError) {
			String[] refs = null;
			if (!isRegistered) {
				refs = new String[]{"not registered!"};
			} else {
				refs = loaderInfo.getReferencesTo();
			}
			throw new SAPNoClassDefFoundError(ncdfError, name, getParentName(), refs, getResourceNames(), getAdditionalInfo(), className);
		}
	}

	/**
	 * The default order is parent, then references, then local. For example, "a.B" is looked up as
	 * "a/B.class".
	 */
	protected Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
		Class result = null;
		try {
			result = Class.forName(className, false, parentLoader);
		} catch (ClassNotFoundException e) {
			String fileName = className.replace('.', '/') + ".class";
			try {
				result = loadClassByReference(className, fileName);
			} catch (ClassNotFoundException e1) {
				result = loadLocalClass(className, fileName);
			}
		}
		if (resolve) {
			resolveClass(result);
		}
		return result;
	}

	/**
	 * This method finds and loads a class associated with className.
	 *
	 * @param className the name of the class to looked for in this loader.
	 */
	protected Class findClass(String className) throws ClassNotFoundException {
		return loadLocalClass(className, className.replace('.', '/') + ".class");
	}

	/**
	 * This method finds a file with a given name. The search is performed
	 * depending on the algorithm based on given priorities for every step.
	 * The first succesfull find is returned.
	 *
	 * @param fileName the name of the file to be searched.
	 */
	public URL getResource(String fileName) {
		// The parent is searched first, so a local resource with the same name is hidden behind
		// the parent's copy.
		URL result = parentLoader.getResource(fileName);
		if (result != null) {
			return result;
		}
		result = getResourceByReference(fileName);
		if (result != null) {
			return result;
		}
		return getLocalResource(fileName);
	}

	public InputStream getResourceAsStream(String fileName) {
		InputStream result = parentLoader.getResourceAsStream(fileName);
		if (result != null) {
			return result;
		}
		result = getResourceAsStreamByReference(fileName);
		if (result != null) {
			return result;
		}
		return getLocalResourceAsStream(fileName);
	}

	/**
	 * Finds all resources including all resources included into the
	 * references of this class loader and returns them as an Enumeration.
	 *
	 * @param fileName the name of the file which has to be looked for.
	 */
	protected Enumeration findResources(String fileName) throws IOException {
		// The parent's resources are not included, only the references followed by the local
		// resources.
		CompoundEnumeration result = new CompoundEnumeration();
		result.add(findResourcesByReference(fileName));
		result.add(findLocalResources(fileName));
		return result;
	}

	/**
	 * Entry point used by other loaders. It reuses a class only when this loader defined it, and
	 * otherwise defines it locally without delegating.
	 */
	public final Class loadRefClass(String className, String fileName) throws ClassNotFoundException {
		Class result = findLoadedClass(className);
		if ((result != null) && (result.getClassLoader() == this)) {
			return result;
		}
		return loadLocalClass(className, fileName);
	}

	public final URL getRefResource(String fileName) {
		return getLocalResource(fileName);
	}

	public final InputStream getRefResourceAsStream(String fileName) {
		return getLocalResourceAsStream(fileName);
	}

	public final Enumeration findRefResources(String fileName) throws IOException {
		return findLocalResources(fileName);
	}

	/**
	 * The method attempts to define the specified class from the local loader.
	 */
	protected abstract Class loadLocalClass(String className, String fileName)
			throws ClassNotFoundException;

	protected abstract URL getLocalResource(String fileName);

	protected abstract InputStream getLocalResourceAsStream(String fileName);

	protected abstract Enumeration findLocalResources(String fileName) throws IOException;

	/*
	 * Defines a package using the given manifest attributes. An
	 * IllegalArgumentException for an already defined package is ignored.
	 */
	protected final void definePackage(String packageName, Attributes attributes) {
		// A package that is already defined makes definePackage throw IllegalArgumentException,
		// which is ignored here, so calling this twice is harmless.
		if (packageName != null) {
			try {
				if (attributes != null) {
					String specTitle = attributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
					String specVersion = attributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
					String specVendor = attributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
					String implTitle = attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
					String implVersion = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
					String implVendor = attributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
					definePackage(packageName, specTitle, specVersion, specVendor, implTitle, implVersion,
							implVendor, null);
				} else {
					definePackage(packageName, null, null, null, null, null, null, null);
				}
			} catch (IllegalArgumentException e) {
			}
		}
	}

	public String toString() {
		return this.getClass().getName() + "@" + Integer.toHexString(hashCode()) + "@" + getName();
	}

}
