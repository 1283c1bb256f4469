/*
 * Resolves classes and resources for a loader with several parents by searching a flattened,
 * duplicate-free list of every loader reachable through those parents, with this loader last.
 * Subclasses supply the per-loader lookups. This class decides the order in which loaders are
 * asked. For loaders flagged with jarResourceSet, it narrows each lookup to the jar resources that
 * a process-wide map from package directory to loader chain lists for that package. addPath fills
 * that map, using package sets from a hash-checked index file read at class initialization while
 * each jar's modification time is unchanged. After prepareForRemove, lookups throw
 * IllegalStateException with the unregistration stack and a state snapshot.
 */
package com.sap.engine.boot.loader;

import com.sap.engine.boot.loader.hash.HashInputStream;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.load.res.Resource;
import com.sap.engine.system.SystemEnvironment;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.ProtectionDomain;
import java.security.SecureClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

abstract class MultiParentClassLoader extends SecureClassLoader {
	private static final String LOCAL_BIN_PATH = "../bin";
	private static final String PACKAGHE_INDEX_PATH = "index.list";
	private static final String DELIMITER_STRING = "#";
	private static final String NOT_ALIVE_MESSAGE = "This loader has been unregistered and should not be used anymore. Remove all the references to classes loaded by this loader.";

	/**
	 * Jar path to the package set, modification time and extension set from the package index;
	 * filled and cleared only by readPackageIndex, which runs once from the static initializer.
	 */
	private static final HashMap<String, FileEntry> cachedFilePackages = new HashMap<String, FileEntry>();

	static {
		readPackageIndex();
	}

	/**
	 * When true, the lookups in this class ask this loader only for names whose package or path
	 * chain in sGlobalPackageMap lists it, and pass it just the registered resources; when false
	 * it is always asked with null resources.
	 */
	protected boolean jarResourceSet = false;
	protected final String loaderName;
	/**
	 * Object returned by getComponent; getCallerOfThisClassLoader uses its string form to name the
	 * caller in the exception message.
	 */
	protected Object loaderComponent;
	/**
	 * Search order built once by computeParents: each parent's own tree in parent order,
	 * duplicates dropped, the system loader left out, and this loader last.
	 */
	protected final ClassLoader[] fullLoaderTree;
	/**
	 * Position of parentLoaders[0] in fullLoaderTree, or -1 when it is not in the tree (for
	 * instance when it is the system loader); findResources starts just after it.
	 */
	protected int indexOfParent = 0;
	protected final ClassLoader[] optimizedOriginalParentLoaders;
	protected final ClassLoader[] originalParents;
	protected static final ClassLoader SYSTEM_LOADER = ClassLoader.getSystemClassLoader();
	/**
	 * Classes the system loader has supplied, shared by all instances so later requests for the
	 * same name skip the resource probe.
	 */
	protected static final ConcurrentHashMap<String, Class> systemClasses = new ConcurrentHashMap<String, Class>(16, 0.75f, 1);
	private final ProtectionDomain domain;
	/**
	 * Package directory such as "com/x" to the head of a LoaderEntry chain naming each loader
	 * whose registered jars hold that package, with those jar resources; chains are changed only
	 * while holding this map's monitor, in addPath and removeClassLoaderFromTable.
	 */
	protected static final ConcurrentHashMap<String, LoaderEntry> sGlobalPackageMap = new ConcurrentHashMap<String, LoaderEntry>(16, 0.75f, 1);
	protected String detailedInfo = null;
	/**
	 * Stack text recorded by prepareForRemove and embedded in every later IllegalStateException
	 * message.
	 */
	private String unregistrationCallStack = null;
	/**
	 * Guards the lazy generation in getDetailedInfo.
	 */
	private final Object mon = new Object();

	/**
	 * Cleared by prepareForRemove; loadClass, getResource, getResourceAsStream and getResources
	 * then throw IllegalStateException.
	 */
	protected boolean alive = true;
	/**
	 * Names registered through addChild; every access synchronizes on the set itself.
	 */
	private final HashSet<String> children = new HashSet<String>();

	/**
	 * parentLoaders[0] becomes the parent known to ClassLoader, so the array must hold at least
	 * one loader; the tree and parent index are fixed here and never recomputed.
	 */
	@SuppressWarnings("unchecked")
	MultiParentClassLoader(String name, ClassLoader[] originalParents, ClassLoader[] parentLoaders, ProtectionDomain domain) {
		super(parentLoaders[0]);

		this.loaderName = name;
		this.domain = domain;
		this.originalParents = originalParents;
		this.optimizedOriginalParentLoaders = parentLoaders;
		this.fullLoaderTree = computeParents(parentLoaders, this);

		// set the real parent index
		indexOfParent = -1;
		// Identity search; e.g. parents [B, A] where B's tree is [A, B] give the tree [A, B, this]
		// and indexOfParent 1.
		for (int i = 0; i < fullLoaderTree.length; i++) {
			if (parentLoaders[0] == fullLoaderTree[i]) {
				indexOfParent = i;
				break;
			}
		}
	}

	/**
	 * Returns a copy so callers cannot alter the parent array the constructor received.
	 */
	final ClassLoader[] getParents() {
		return optimizedOriginalParentLoaders.clone();
	}

	/*
	 * Returns name of this class loader
	 */
	public final String getName() {
		return loaderName;
	}

	/*
	 * Returns loader component attached to this class loader
	 */
	final Object getComponent() {
		return loaderComponent;
	}

	void setComponent(Object component) {
		loaderComponent = component;
	}

	/*
	 * Returns protection domain attached to this class loader
	 */
	final ProtectionDomain getProtectionDomain() {
		return domain;
	}

	/*
	 * Prepares this class loader to be removed
	 */
	final void prepareForRemove() {
		// Clears alive first so lookups started afterwards fail. It then lets the subclass release
		// its state and snapshots the info while already marked unregistered, so resources and
		// additional info are omitted. Finally it records the caller stack and drops this loader
		// from every chain in sGlobalPackageMap.
		alive = false;
		prepareForRemoveLocal();
		generateDetailedInfo();
		unregistrationCallStack = getCallerStack();
		removeClassLoaderFromTable(this);
	}

	/*
	 * Returns names of the parent loaders referenced by this class loader, besides the direct parent
	 */
	final String[] getReferencesTo() {
		// Names every parent after the direct one, using getName for MultiParentClassLoader
		// parents and toString for others; a single parent yields an empty array.
		String[] result = new String[optimizedOriginalParentLoaders.length - 1];
		ClassLoader cl;
		for (int i = 1; i < optimizedOriginalParentLoaders.length; i++) {
			cl = optimizedOriginalParentLoaders[i];
			if (cl instanceof MultiParentClassLoader) {
				result[i - 1] = ((MultiParentClassLoader) cl).getName();
			} else {
				result[i - 1] = cl.toString();
			}
		}
		return result;
	}

	final String getParentName() {
		// getParent is parentLoaders[0] as passed to the super constructor.
		ClassLoader parentLoader = getParent();
		if (parentLoader instanceof MultiParentClassLoader) {
			return ((MultiParentClassLoader) parentLoader).getName();
		}
		return parentLoader.toString();
	}

	boolean isAlive() {
		return alive;
	}

	/**
	 * Uses the manifest's specification and implementation values, or all nulls when attributes is
	 * null; a null packageName does nothing, and the IllegalArgumentException ClassLoader raises
	 * for an already defined package is swallowed so repeated calls are harmless.
	 */
	final void definePackage(String packageName, Attributes attributes) {
		if ((packageName != null) && (attributes != null)) {
			try {
				String specTitle = attributes.getValue(Attributes.Name.SPECIFICATION_TITLE);
				String specVersion = attributes.getValue(Attributes.Name.SPECIFICATION_VERSION);
				String specVendor = attributes.getValue(Attributes.Name.SPECIFICATION_VENDOR);
				String implTitle = attributes.getValue(Attributes.Name.IMPLEMENTATION_TITLE);
				String implVersion = attributes.getValue(Attributes.Name.IMPLEMENTATION_VERSION);
				String implVendor = attributes.getValue(Attributes.Name.IMPLEMENTATION_VENDOR);
				definePackage(packageName, specTitle, specVersion, specVendor, implTitle, implVersion, implVendor, null);
			} catch (IllegalArgumentException e) { // already defined
			}
		} else if ((packageName != null) && (attributes == null)) {
			try {
				definePackage(packageName, null, null, null, null, null, null, null);
			} catch (IllegalArgumentException e) { // already defined
			}
		}
	}

	/*
	 * Loads the class with the specified binary name.
	 */
	@Override
	public Class loadClass(String className) throws ClassNotFoundException {
		// Checks liveness and this loader's own loaded classes before the full search, and rewraps
		// a NoClassDefFoundError raised during the search with this loader and the requested name.
		if (!alive){
			throwIllegalStateException("loadClass of " + className);
		}
		Class result = findLoadedClass(className);
		if (result != null) {
			return result;
		}

		try {
			return loadClass(className, false);
		} catch (NoClassDefFoundError err) {
			throw new SAPNoClassDefFoundError(err, this, className);
		}
	}

	/*
	 * Loads the class with the specified binary name.
	 */
	@Override
	protected Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
		// Should check the parent for bootstrap class loader
		// If found should return this class

		Object obj = systemClasses.get(className);
		// Order is cached system classes, then any class the system loader can see as a .class
		// resource, then the flattened tree; e.g. "java.lang.String" probes
		// "java/lang/String.class", is answered by the system loader and cached.
		if (obj != null)
			return (Class) obj;

		// test bootstrap classes
		String prefixFileName = className.replace('.', '/');
		String fileName = prefixFileName.concat(".class");
		if (SYSTEM_LOADER.getResource(fileName) != null) {
			Class result = SYSTEM_LOADER.loadClass(className);
			systemClasses.put(className, result);
			return result;
		}

		Class result = findClassInLoaderGraph(className, fileName);
		if (result == null) {
			throw new SAPClassNotFoundException(className, this);
		}

		if (resolve) {
			resolveClass(result);
		}

		return result;
	}

	/**
	 * Walks fullLoaderTree in order and returns the first hit. Loaders of other types are asked
	 * through Class.forName without initialization. A MultiParentClassLoader is asked first for
	 * its already loaded classes, then through loadClassLocal. A jarResourceSet loader is asked
	 * only when the chain for the class's package lists it, e.g. "com/x/Foo.class" looks up
	 * "com/x", and then gets only its resources for that package. Returns null when no loader
	 * supplies the class.
	 */
	private Class findClassInLoaderGraph(String className, String fileName) {
		Object globalCacheEntries = getPackageEntry(fileName);
		for (int i = 0; i < fullLoaderTree.length; i++) {
			if (!(fullLoaderTree[i] instanceof MultiParentClassLoader)) {
				try {
					return Class.forName(className, false, fullLoaderTree[i]);
				} catch (ClassNotFoundException e) {
					continue;
				}
			}
			MultiParentClassLoader mpcl = (MultiParentClassLoader) fullLoaderTree[i];

			Class result;
			result = mpcl.findLoadedClass(className);
			if (result != null) {
				return result;
			}

			if (!mpcl.jarResourceSet) {
				result = mpcl.loadClassLocal(className, fileName, null);
			} else {
				// A null chain means no registered jar holds the package, so every jarResourceSet
				// loader is skipped for this class.
				if (globalCacheEntries != null) {
					Resource[] res = getResources(globalCacheEntries, mpcl);
					if (res != null) {
						result = mpcl.loadClassLocal(className, fileName, res);
					}
				}
			}
			if (result != null) {
				return result;
			}
		}

		return null;
	}

	/**
	 * System loader first, then fullLoaderTree. For a jarResourceSet loader two chains are
	 * checked: the name's package directory and the whole name, which matches when the name is
	 * itself a registered package such as "com/x". If both list the loader, the local search is
	 * unrestricted. If only one lists it, the search gets that chain's resources. If neither lists
	 * it, the loader is skipped.
	 */
	@Override
	public final InputStream getResourceAsStream(String fileName) {
		if (!alive)
			throwIllegalStateException("getResourceAsStream for name " + fileName);
		// Must be handled really special case
		InputStream result = SYSTEM_LOADER.getResourceAsStream(fileName);
		if (result != null) {
			return result;
		}

		MultiParentClassLoader mpcl;
		Object globalPackageEntries = getPackageEntry(fileName);
		Object globalPathEntries = getPathEntry(fileName);

		for (int i = 0; i < fullLoaderTree.length; i++) {
			if (fullLoaderTree[i] instanceof MultiParentClassLoader) {
				mpcl = (MultiParentClassLoader) fullLoaderTree[i];
				if (!mpcl.jarResourceSet) {
					result = mpcl.getResourceAsStreamLocal(fileName, null);
					if (result != null) {
						return result;
					}
				} else {
					Resource[] globalPackageRes = getResources(globalPackageEntries, mpcl);
					Resource[] globalPathRes = getResources(globalPathEntries, mpcl);
					if (globalPackageRes != null) {
						if (globalPathRes != null) {
							result = mpcl.getResourceAsStreamLocal(fileName, null);
							if (result != null) {
								return result;
							}
						} else {
							result = mpcl.getResourceAsStreamLocal(fileName, globalPackageRes);
							if (result != null) {
								return result;
							}
						}
					} else if (globalPathRes != null) {
						result = mpcl.getResourceAsStreamLocal(fileName, globalPathRes);
						if (result != null) {
							return result;
						}
					}
				}
			} else {
				result = fullLoaderTree[i].getResourceAsStream(fileName);
				if (result != null) {
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Follows getResourceAsStream step for step, returning the first URL found instead of a
	 * stream.
	 */
	@Override
	public URL getResource(String fileName) {
		if (!alive) {
			throwIllegalStateException("getResource with name " + fileName);
		}
		// Must be handled really special case
		URL result = SYSTEM_LOADER.getResource(fileName);
		if (result != null) {
			return result;
		}

		MultiParentClassLoader mpcl;
		Object globalPackageEntries = getPackageEntry(fileName);
		Object globalPathEntries = getPathEntry(fileName);

		for (int i = 0; i < fullLoaderTree.length; i++) {
			if (fullLoaderTree[i] instanceof MultiParentClassLoader) {
				mpcl = (MultiParentClassLoader) fullLoaderTree[i];
				if (!mpcl.jarResourceSet) {
					result = mpcl.getResourceLocal(fileName, null);
					if (result != null) {
						return result;
					}
				} else {
					Resource[] globalPackageRes = getResources(globalPackageEntries, mpcl);
					Resource[] globalPathRes = getResources(globalPathEntries, mpcl);
					if (globalPackageRes != null) {
						if (globalPathRes != null) {
							result = mpcl.getResourceLocal(fileName, null);
							if (result != null) {
								return result;
							}
						} else {
							result = mpcl.getResourceLocal(fileName, globalPackageRes);
							if (result != null) {
								return result;
							}
						}
					} else if (globalPathRes != null) {
						result = mpcl.getResourceLocal(fileName, globalPathRes);
						if (result != null) {
							return result;
						}
					}
				}
			} else {
				result = fullLoaderTree[i].getResource(fileName);
				if (result != null) {
					return result;
				}
			}
		}

		return null;
	}

	/**
	 * Logs the exception before throwing so it is recorded even if the caller swallows it.
	 */
	protected void throwIllegalStateException(String operationInfo) {
		IllegalStateException e = new IllegalStateException(constructIllegalStateExceptionMessage(operationInfo));
		LoggingFactory.logThrowable(this.getClass(), "", e);
		throw e;
	}

	/**
	 * After the liveness check, ClassLoader.getResources asks the parent chain and then
	 * findResources below.
	 */
	@Override
	public Enumeration<URL> getResources(String name) throws IOException {
		if (!alive){
			throwIllegalStateException("getResources for name " + name);
		}
		return super.getResources(name);
	}

	/**
	 * Extensions the index recorded for the jar path, or null if the path was not indexed; unlike
	 * getPackagesFromIndex, the jar's modification time is not compared here.
	 */
	public java.util.Set<String> getResourceExtensions(String resourceName) {
		FileEntry fe = cachedFilePackages.get(resourceName);
		return fe == null ? null : fe.extensions;
	}

	@Override
	protected final Enumeration<URL> findResources(String fileName) throws IOException {
		// ClassLoader.getResources has already enumerated the direct parent, whose own tree fills
		// fullLoaderTree up to indexOfParent, so the walk starts after it; with indexOfParent -1
		// it covers the whole tree. Unlike getResource, every loader contributes matches into one
		// CompoundEnumeration, with the same package and path narrowing.
		int pos = indexOfParent + 1;
		CompoundEnumeration enmr = new CompoundEnumeration();
		Object globalPackageEntries = getPackageEntry(fileName);
		Object globalPathEntries = getPathEntry(fileName);

		for (int i = pos; i < fullLoaderTree.length; i++) {
			if (fullLoaderTree[i] instanceof MultiParentClassLoader) {
				MultiParentClassLoader mpcl = (MultiParentClassLoader) fullLoaderTree[i];
				if (!mpcl.jarResourceSet) {
					mpcl.findResourcesLocal(enmr, fileName, null);
				} else {
					Resource[] globalPackageRes = getResources(globalPackageEntries, mpcl);
					Resource[] globalPathRes = getResources(globalPathEntries, mpcl);
					if (globalPackageRes != null) {
						if (globalPathRes != null) {
							mpcl.findResourcesLocal(enmr, fileName, null);
						} else {
							mpcl.findResourcesLocal(enmr, fileName, globalPackageRes);
						}
					} else if (globalPathRes != null) {
						mpcl.findResourcesLocal(enmr, fileName, globalPathRes);
					}
				}
			} else {
				enmr.add(fullLoaderTree[i].getResources(fileName));
			}
		} // end of for

		return enmr;
	}

	/**
	 * Frames from index 5 on are written one per line between a header and a closing rule; a stack
	 * of five or fewer frames yields only the header and the rule.
	 */
	private String getCallerStack() {
		StackTraceElement[] trace = Thread.currentThread().getStackTrace();

		StringBuilder b = new StringBuilder();
		b.append("[This loader has been unregistered as part of the following operation:\n");
		if (trace.length >= 5) {
			for (int i = 5; i < trace.length; i++) { // The first 5 rows are the calls in loader itself
				b.append("    |").append(trace[i]).append("\n");
			}
		}
		b.append("    --------------------------------------------------------------------------]");

		return b.toString();
	}

	/*
	 * Generates detailed info about status of this class loader.
	 */
	protected void generateDetailedInfo() {
		// Resource names and getAdditionalInfo are added only while alive, so the snapshot taken
		// in prepareForRemove holds just name, hash, status and parents. Each call replaces
		// detailedInfo.
		StringBuilder localizedMessageBuffer = new StringBuilder(228);
		localizedMessageBuffer.append("ClassLoader name: [").append(loaderName).append("]");
		localizedMessageBuffer.append("\r\nLoader hash code: ").append(Integer.toHexString(hashCode()));
		localizedMessageBuffer.append("\r\n Living status: ").append(alive ? "alive" : "unregistered");
		String parentName = getParentName();
		localizedMessageBuffer.append("\r\n Direct parent loaders:\r\n   [").append(parentName).append("]");
		String[] references = getReferencesTo();
		if ((references != null) && (references.length != 0)) {
			for (int i = 0; i < references.length; i++) {
				localizedMessageBuffer.append("\r\n   [").append(references[i]).append("]");
			}
		}
		if (alive) {
			String[] resources = getResourceNames();
			if ((resources != null) && (resources.length != 0)) {
				localizedMessageBuffer.append("\r\n Resources:");
				for (int i = 0; i < resources.length; i++) {
					localizedMessageBuffer.append("\r\n   ").append(resources[i]);
				}
			} else {
				localizedMessageBuffer.append("\r\n No resources !");
			}
		}
		// Add additional detailed info
		String additionalInfo = null;
		if (alive) {
			additionalInfo = getAdditionalInfo();
		}
		if (additionalInfo != null) {
			localizedMessageBuffer.append("\r\n ").append(additionalInfo);
		}
		detailedInfo = localizedMessageBuffer.toString();
	}

	/*
	 * Returns detailed information about the state of the loader.
	 */
	public String getDetailedInfo() {
		// Generates the text on the first call only; afterwards the cached text is returned until
		// prepareForRemove or an exception message regenerates it.
		synchronized (mon) {
			if (detailedInfo == null) {
				generateDetailedInfo();
			}
			return detailedInfo;
		}
	}

	@Override
	public String toString() {
		// Joins name, class name, hex hash code and alive or unregistered status with '@'.
		return getName() + '@' + getClass().getName() + '@' + Integer.toHexString(hashCode()) + '@' + (alive ? "alive" : "unregistered");
	}

	/**
	 * Callers pass null resources when jarResourceSet is false (and, for resources, when both the
	 * package and path chains list the loader); otherwise they pass only the registered resources.
	 * A null result sends the search on to the next loader.
	 */
	protected abstract Class loadClassLocal(String className, String fileName, Resource[] resources);

	protected abstract URL getResourceLocal(String fileName, Resource[] resources);

	protected abstract InputStream getResourceAsStreamLocal(String fileName, Resource[] resources);

	/**
	 * Adds matches to enmr instead of returning them, so findResources can gather every loader
	 * into one enumeration.
	 */
	protected abstract void findResourcesLocal(CompoundEnumeration enmr, String fileName, Resource[] resources) throws IOException;

	protected abstract void prepareForRemoveLocal();

	protected abstract String[] getResourceNames();

	protected abstract URL[] getURLs() throws MalformedURLException;

	protected abstract String getAdditionalInfo();

	protected abstract boolean isByteCodeModified();

	/**
	 * Returns the internal array itself; computeParents in child loaders reads it to build their
	 * trees.
	 */
	protected ClassLoader[] getParentLoaderTransitiveGraph() {
		return fullLoaderTree;
	}

	/**
	 * "com/x/Foo.class" gives the key "com/x"; a name without '/', such as "Foo.class", gives "",
	 * the default package.
	 */
	static Object getPackageEntry(String pathName) {
		String packageName;
		int index = pathName.lastIndexOf('/');
		if (index == -1) {
			packageName = "";
		} else {
			packageName = pathName.substring(0, index);
		}

		return sGlobalPackageMap.get(packageName);
	}

	/**
	 * Uses the whole name as a package key, so it matches only names that are themselves
	 * registered package directories.
	 */
	static Object getPathEntry(String pathName) {
		return sGlobalPackageMap.get(pathName);
	}

	/**
	 * Reads index.list from ../bin, resolved against the working directory. The file holds a
	 * serialized HashMap followed by 16 bytes that must equal inHash.hash() taken right after the
	 * map is read. A mismatch, short read or read error clears cachedFilePackages and returns
	 * false. For each jar path key K, the map also holds "#"+K with the modification time as a
	 * decimal string and "##"+K with the extension set, so keys starting with "#" are skipped as
	 * jar paths. A jar with a wrong value type or timestamp is reported and left out without
	 * affecting the others.
	 */
	private static boolean readPackageIndex() {
		File indexFile = new File(LOCAL_BIN_PATH, PACKAGHE_INDEX_PATH);
		if (indexFile.exists() && indexFile.isFile()) {
			ObjectInputStream in = null;
			HashMap<String, Object> packageIndex = null;
			String fullPath = indexFile.getAbsolutePath();
			try {
				fullPath = indexFile.getCanonicalPath();
			} catch (IOException e) {
				// Do nothing
			}
			try {
				FileInputStream inFile = new FileInputStream(indexFile);
				HashInputStream inHash = new HashInputStream(inFile);
				in = new ObjectInputStream(inHash);
				packageIndex = (HashMap<String, Object>) in.readObject();
				byte[] streamHash = inHash.hash();
				byte[] storedHash = new byte[16]; // expected length of the stored hash
				int k = in.read(storedHash, 0, storedHash.length);
				if (k != 16) {
					SystemEnvironment.STD_ERR.println("WARNING: The hash of package index [" + fullPath + "] has illegal length");
					cachedFilePackages.clear();
					return false;
				}
				if (!Arrays.equals(storedHash, streamHash)) {
					SystemEnvironment.STD_ERR.println("WARNING: The hash of package index [" + fullPath + "] is corrupted");
					cachedFilePackages.clear();
					return false;
				}
			} catch (ClassCastException cce) {
				SystemEnvironment.STD_ERR.println("WARNING: Different information structure version in the package index [" + fullPath + "]");
				cce.printStackTrace(SystemEnvironment.STD_ERR);
				cachedFilePackages.clear();
				return false;
			} catch (ClassNotFoundException cnfe) {
				SystemEnvironment.STD_ERR.println("WARNING: Incorrect information structure in package index [" + fullPath + "]");
				cnfe.printStackTrace(SystemEnvironment.STD_ERR);
				cachedFilePackages.clear();
				return false;
			} catch (IOException ioe) {
				SystemEnvironment.STD_ERR.println("WARNING: Cannot read the package index [" + fullPath + "]. The information in the package index may be corrupted");
				ioe.printStackTrace(SystemEnvironment.STD_ERR);
				cachedFilePackages.clear();
				return false;
			} finally {
				if (in != null) {
					try {
						in.close();
					} catch (IOException e) {
						SystemEnvironment.STD_ERR.println("WARNING: The package index [" + fullPath + "] cannot be closed.");
						e.printStackTrace(SystemEnvironment.STD_ERR);
						cachedFilePackages.clear();
					}
				}
			}

			if ((packageIndex != null) && (packageIndex.size() != 0)) {
				String[] jarFiles = new String[packageIndex.size()];
				jarFiles = packageIndex.keySet().toArray(jarFiles);
				for (String jarPath : jarFiles) {
					if (!jarPath.startsWith(DELIMITER_STRING)) {
						try {
							HashSet<String> packages = (HashSet<String>) packageIndex.get(jarPath);
							long timestamp = Long.parseLong((String) packageIndex.get(DELIMITER_STRING + jarPath));
							HashSet<String> extensions = (HashSet<String>) packageIndex.get(DELIMITER_STRING + DELIMITER_STRING + jarPath);
							cachedFilePackages.put(jarPath, new FileEntry(timestamp, packages, extensions));
						} catch (ClassCastException cce) {
							SystemEnvironment.STD_ERR.println("WARNING: Incorrect JAR information in the package index [" + fullPath + "] for [" + jarPath + "]");
							cce.printStackTrace(SystemEnvironment.STD_ERR);
						} catch (NumberFormatException nfe) {
							SystemEnvironment.STD_ERR.println("WARNING: Incorrect timestamp information in the package index [" + fullPath + "] for [" + jarPath + "]");
							nfe.printStackTrace(SystemEnvironment.STD_ERR);
						}
					}
				}
			}
			SystemEnvironment.STD_OUT.println("Class loading cache information loaded from package index [" + fullPath + "]");
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Reuses the indexed package set only while the jar file still exists and its lastModified
	 * equals the indexed timestamp; otherwise returns null so addPath scans the jar itself.
	 */
	private static Set<String> getPackagesFromIndex(String jarPath) {
		FileEntry result = cachedFilePackages.get(jarPath);
		if (result != null) {
			File f = new File(jarPath);
			if (f.exists() && f.isFile() && (f.lastModified() == result.timestamp)) {
				return result.packages;
			}
		}

		return null;
	}

	/**
	 * Records the directory of each file entry, e.g. "com/x/Foo.class" adds "com/x" and a
	 * top-level "a.txt" adds "", then calls releaseJar on the resource.
	 */
	private static void getJarPackages(JarResource jres, JarFile jar, Set<String> packages) {
		Enumeration entries = jar.entries();
		while (entries.hasMoreElements()) {
			JarEntry entry = (JarEntry) entries.nextElement();
			if (entry.isDirectory()) {
				continue;
			}

			String fileName = entry.getName();
			String packageName;
			int index = fileName.lastIndexOf('/');
			if (index != -1) {
				packageName = fileName.substring(0, index);
			} else {
				packageName = "";
			}
			packages.add(packageName);
		}

		jres.releaseJar();
	}

	/**
	 * Registers res as a source for every package in jres under loader, taking the package set
	 * from the index when it is current and otherwise scanning the jar; if the jar cannot be
	 * opened, nothing is registered. Each loader appears once per chain: an existing entry gains
	 * res unless that same object is already listed. A new loader is linked right after the head,
	 * so chain A, then adding B and C, gives A, C, B.
	 */
	static void addPath(JarResource jres, MultiParentClassLoader loader, Resource res) {
		String jarName = jres.getName();
		Set<String> packages = getPackagesFromIndex(jarName);
		if (packages == null) {
			JarFile jar = jres.getJar();
			if (jar == null) {
				return;
			}
			packages = new HashSet<String>();

			getJarPackages(jres, jar, packages);
		}

		synchronized (sGlobalPackageMap) {
			String packageName;
			for (Iterator iter = packages.iterator(); iter.hasNext();) {
				packageName = (String) iter.next();
				Object objEntry = sGlobalPackageMap.get(packageName);
				if (objEntry == null) {
					LoaderEntry le = new LoaderEntry();
					le.loader = loader;
					le.resources = new Resource[] { res };
					sGlobalPackageMap.put(packageName, le);
				} else {
					LoaderEntry le = (LoaderEntry) objEntry;
					while (true) {
						if (le.loader == loader) {
							boolean found = false;
							for (int k = 0; k < le.resources.length; k++) {
								if (le.resources[k] == res) {
									found = true;
									break;
								}
							}
							if (!found) {
								Resource[] tempRes = new Resource[le.resources.length + 1];
								tempRes[le.resources.length] = res;
								System.arraycopy(le.resources, 0, tempRes, 0, le.resources.length);
								le.resources = tempRes;
							}
							break;
						}
						le = le.next;
						if (le == null) {
							le = (LoaderEntry) objEntry; // insert the new entry right after the head
							LoaderEntry newEntry = new LoaderEntry();
							newEntry.loader = loader;
							newEntry.resources = new Resource[] { res };
							newEntry.next = le.next;
							le.next = newEntry;
							break;
						}
					}
				}
			}
		} // end of synchronized section
	}

	/**
	 * Returns the resources of the entry whose loader is this one by identity, or null for a null
	 * chain or no match.
	 */
	private static Resource[] getResources(Object loaders, ClassLoader loader) {
		if (loaders == null) {
			return null;
		}

		LoaderEntry le = (LoaderEntry) loaders;
		do {
			if (loader == le.loader) {
				return le.resources;
			}
			le = le.next;
		} while (le != null);

		return null;
	}

	/**
	 * addPath keeps each loader at most once per chain, so one removal per chain suffices. A
	 * matching head is overwritten with its successor's fields because the map holds the head
	 * object; with no successor it is removed from the map. A later match is unlinked from its
	 * predecessor.
	 */
	private static void removeClassLoaderFromTable(ClassLoader cl) {
		LoaderEntry entry;
		synchronized (sGlobalPackageMap) {
			for (Iterator mapValuesIterator = sGlobalPackageMap.values().iterator(); mapValuesIterator.hasNext();) {
				entry = (LoaderEntry) mapValuesIterator.next();
				if (entry.loader == cl) {
					if (entry.next == null) {
						mapValuesIterator.remove();
					} else {
						entry.loader = entry.next.loader;
						entry.resources = entry.next.resources;
						entry.next = entry.next.next;
					}
				} else {
					if (entry.next != null) {
						LoaderEntry previous = entry;
						entry = entry.next;
						do {
							if (entry.loader == cl) {
								previous.next = entry.next;
								break;
							}
							previous = entry;
							entry = entry.next;
						} while (entry != null);
					}
				}
			}
		}
	}

	/**
	 * The system loader is seeded at index 0 only so addParentIfMissing treats it as present, and
	 * it is removed before returning because the lookups ask it first anyway.
	 * MultiParentClassLoader parents contribute their whole tree, other parents only themselves;
	 * e.g. parents [B, plainLoader] with B's tree [A, B] give [A, B, plainLoader, this].
	 */
	private static ClassLoader[] computeParents(ClassLoader[] parentLoaders, ClassLoader thisEntry) { // computes union of all parents
		ArrayList<ClassLoader> parents = new ArrayList<ClassLoader>();

		parents.add(ClassLoader.getSystemClassLoader());
		ClassLoader[] parentsOfParent;
		ClassLoader parent;
		MultiParentClassLoader mcParent;
		for (int i = 0; i < parentLoaders.length; i++) {
			parent = parentLoaders[i];
			if (parent instanceof MultiParentClassLoader) {
				mcParent = (MultiParentClassLoader) parent;
				parentsOfParent = mcParent.getParentLoaderTransitiveGraph();

				for (int k = 0; k < parentsOfParent.length; k++) {
					addParentIfMissing(parents, parentsOfParent[k]);
				}
			} else {
				addParentIfMissing(parents, parent);
			}
		} // end of for

		parents.add(thisEntry);
		parents.remove(0);
		return parents.toArray(new ClassLoader[parents.size()]);
	}

	/**
	 * Compares by identity, so equal but distinct loader objects are kept separately.
	 */
	private static void addParentIfMissing(ArrayList<ClassLoader> parents, ClassLoader candidate) {
		for (int j = 0; j < parents.size(); j++) {
			if (parents.get(j) == candidate) {
				return;
			}
		}

		// add it
		parents.add(candidate);
	}

	/**
	 * Walks the class array from PrivateSecurityManager's getClassContext and returns the
	 * component's string form for the first class defined by a MultiParentClassLoader, or null if
	 * there is none; the stack and the outcome are also printed to standard output.
	 */
	static String getCallerOfThisClassLoader() {
		int count = 0;
		Class[] classContext = PrivateSecurityManager.getInternalSecurityManager().getClassContext();
		System.out.println("[getCallerOfThisClassLoader] Class stack is: " + Arrays.toString(classContext));
		ClassLoader loader = null, previousLoader = null;
		String currentName = null;

		for (int i = 0; i < classContext.length; i++) {
			previousLoader = loader;
			if (classContext[i] != null) {
				loader = classContext[i].getClassLoader();
				if ((loader != null) && !(loader.equals(previousLoader))) {
					if (loader instanceof MultiParentClassLoader) {
						currentName = ((MultiParentClassLoader) loader).loaderComponent.toString();
						System.out.println("[getCallerOfThisClassLoader] Add name [" + currentName + "] in the caller stack");
						return currentName;
					}
				}
			}
		}

		System.out.println("[getCallerOfThisClassLoader] Will return as result null");
		return null;
	}

	protected String constructIllegalStateExceptionMessage(String operationInfo) {
		// Regenerates detailedInfo first so the message shows current state, then joins the caller
		// line, the stack recorded by prepareForRemove, that info and NOT_ALIVE_MESSAGE.
		generateDetailedInfo();
		String callerMessage = "";
		String caller = getCallerOfThisClassLoader();
		if (caller != null) {
			callerMessage = caller.toString() + " should not use an unregistered loader for operation [" + operationInfo + "].\r\n";
		} else {
			callerMessage = "Incorrect usage of unregistered loader for operation [" + operationInfo + "].\r\n";
		}
		return callerMessage + unregistrationCallStack + "\r\n" + detailedInfo + "\r\n" + NOT_ALIVE_MESSAGE;
	}

	public void addChild(String name) {
		synchronized (children) {
			children.add(name);
		}
	}

	/**
	 * Returns a snapshot taken under the set's lock, so later addChild or removeChild calls do not
	 * change it.
	 */
	public String[] getChildren() {
		synchronized (children) {
			return children.toArray(new String[children.size()]);
		}
	}

	public void removeChild(String name) {
		synchronized (children) {
			children.remove(name);
		}
	}

	/**
	 * Index data for one jar; timestamp is compared with File.lastModified, so it uses that
	 * method's milliseconds.
	 */
	private static class FileEntry {
		public long timestamp;
		public Set<String> packages;
		public Set<String> extensions;

		public FileEntry(long timestamp, Set<String> packages, Set<String> extensions) {
			this.timestamp = timestamp;
			this.packages = packages;
			this.extensions = extensions;
		}

		@Override
		public String toString() {
			StringBuilder result = new StringBuilder();

			result.append("\r\n");
			result.append("      timestamp: ").append(new Date(timestamp));
			result.append("\r\n");
			result.append("      packages: ").append(packages);
			result.append("\r\n");
			result.append("      extensions: ").append(extensions);
			result.append("\r\n");

			return result.toString();
		}
	}

	/**
	 * Returns the constructor's originalParents array itself, whereas getParents returns a copy of
	 * the other parent array.
	 */
	public ClassLoader[] getOriginalParents() {
		return originalParents;
	}

	/**
	 * True when loader is the system loader or one of its ancestors; the walk stops at a null
	 * parent, so a null argument yields false.
	 */
	public static boolean isSystem(ClassLoader loader) {
		for (ClassLoader p = SYSTEM_LOADER; p != null; p = p.getParent()) {
			if (p == loader) {
				return true;
			}
		}
		return false;
	}
}
