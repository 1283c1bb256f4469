package com.sap.engine.frame.core.load;

import com.sap.engine.boot.ModificationFactory;
import com.sap.engine.boot.loader.ClassLoaderFactory;
import com.sap.engine.boot.loader.CompoundEnumeration;
import com.sap.engine.frame.core.load.res.ClassInfo;
import com.sap.engine.frame.core.load.res.JarResource;
import com.sap.engine.frame.core.load.res.MultipleResource;
import com.sap.engine.frame.core.load.res.Resource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.ProtectionDomain;
import java.util.Enumeration;

/**
 * This class is an implementation of ReferencedLoader and provides basic
 * functionality for getting classes and resources by different strategies:
 * <ul>
 *   <li>from the parent loader
 *   <li>from the local resources
 *   <li>from the referenced loaders
 * </ul>
 * Classes are loaded by this loader. The default parent is
 * SystemClassLoader. The default order for searching (defined by load model)
 * is looking in parent loader, searching in the referenced loaders and then
 * searching in the local resources.
 */
public class ResourceLoader extends ReferencedLoader {

	/** Used to inicate no load models. */
	public static final byte NONE = -1;

	/** Used to inicate parent load model. */
	public static final byte PARENT = 0;

	/** Used to inicate local load model. */
	public static final byte LOCAL = 1;

	/** Used to inicate referenced load model. */
	public static final byte REFERENCES = 2;

	/** Load sequence. */
	protected byte[] sequence;

	/** The resource, representing this loader load data. */
	protected Resource resource;

	/**
	 * Fixed once when the class loads. When it is true, class bytes pass through a modificator
	 * before they are defined.
	 */
	private static boolean useTrace = false;

	static {
		if (ClassLoaderFactory.useTracing()) {
			useTrace = true;
		}
	}

	/*
	 * CONSTRUCTORS
	 */

	public ResourceLoader(String name, Resource resource, ClassLoader parent,
			ProtectionDomain domain) throws IllegalArgumentException {
		// The default load order is parent, then references, then local.
		this(name, resource, parent, domain, PARENT, REFERENCES, LOCAL);
	}

	/**
	 * Creates a new ResourceLoader object and adjusts its state with
	 * the given parameters.
	 *
	 * @param name the loader name.
	 * @param resource the resource where from loader loads data.
	 * @param parent the parent loader for this class loader.
	 * Note that null should not be passed as parent loader.
	 * @param domain the protection domain  for resources and if no other
	 * domain is set for classes too.
	 * @param point1 loader search strategy - may be LOCAL, REFERENCES,
	 * PARENT or NONE. LOCAL means search in the local resources, REFERENCES -
	 * in the referenced loaders, PARENT - in the parent loader, NONE -
	 * do not search. The search is in priority - one after another.
	 * @param point2 the second loader search strategy - may be LOCAL,
	 * REFERENCES, PARENT.
	 * @param point3 the third loader search strategy - may be LOCAL,
	 * REFERENCES, PARENT.
	 */
	public ResourceLoader(String name, Resource resource, ClassLoader parent,
			ProtectionDomain domain, byte point1, byte point2, byte point3)
			throws IllegalArgumentException {
		super(name, parent, domain);
		setResource(resource);
		setLoadModel(point1, point2, point3);
	}

	/**
	 * The method adds new resource to be searched in and afterwards remmeber its
	 * state. From this moment on resources searching will included additionally
	 * the added resources. Note if the passed parameter is null nothing will
	 * hapenning.
	 */
	public final void addResource(Resource newResource) {
		// The first added resource wraps the current one in a MultipleResource, and later
		// additions append to that wrapper.
		if (newResource == null) {
			return;
		}

		MultipleResource tempResource = null;

		if (!(resource instanceof MultipleResource)) {
			tempResource = new MultipleResource();
			tempResource.addResource(resource);
		} else {
			tempResource = (MultipleResource) resource;
		}
		tempResource.addResource(newResource);

		resource = tempResource;
		// Newly added resources may now hold classes that an earlier lookup failed to find.
		super.clearNegativeCache();
		clearNegativeCacheInReferees();
	}

	public String[] getResourceNames() {
		return resource.getResourceNames();
	}

	public String getAdditionalInfo() {
		StringBuffer buffer = new StringBuffer("Loading model: {");
		// Every value other than PARENT or LOCAL is printed as references.
		for (int i = 0; i < sequence.length; i++) {
			if (sequence[i] == PARENT) {
				buffer.append("parent");
			} else if (sequence[i] == LOCAL) {
				buffer.append("local");
			} else {
				buffer.append("references");
			}
			if (i != (sequence.length - 1)) {
				buffer.append(',');
			}
		}
		buffer.append('}');
		return buffer.toString();
	}

	public void prepareForRemove() {
		super.prepareForRemove();

		// Jar resources are switched to immediate close so their files are released once the
		// loader is dropped.
		Resource[] allResources = resource.getSimpleResources();
		if (allResources != null){
			for(int i=0; i<allResources.length; i++){
				if (allResources[i] instanceof JarResource){
					JarResource jarResource = (JarResource) allResources[i];
					jarResource.useImmediateClose();
				}
			}
		}
	}

	/**
	 * This method looks for a class whose name is given and loaded
	 * it the method can not find this class an appropriate exception
	 * is thrown.
	 * The method has been overritten in order just to provide different search
	 * order - this should be done by using resource search strategies.
	 */
	protected final Class loadClass(String className, boolean resolve) throws ClassNotFoundException {
		Class result = null;
		String fileName = null;

		// Tries each source in sequence order, and the first success wins. A
		// ClassNotFoundException from one step falls through to the next.
		for (int i = 0; i < sequence.length; i++) {
			try {
				switch (sequence[i]) {
					case PARENT:
						result = Class.forName(className, false, parentLoader);
						break;
					case LOCAL:
						if (fileName == null) {
							fileName = className.replace('.', '/') + ".class";
						}
						result = loadLocalClass(className, fileName);
						break;
					case REFERENCES:
						if (fileName == null) {
							fileName = className.replace('.', '/') + ".class";
						}
						result = super.loadClassByReference(className, fileName);
						break;
					// Values outside the three models cannot occur, because setLoadModel filters
					// them out.
					default:
				}
				if (resolve) {
					resolveClass(result);
				}
				return result;
			} catch (ClassNotFoundException e) {
			}
		}
		throw CLASS_NOT_FOUND_EXCEPTION;
	}

	/**
	 * This method finds a file with a given name. The search is performed
	 * depending on the algorithm based on given priorities for every step.
	 * The first succesfull find is returned.
	 * The method has been overwritten to provide different search order -
	 * this is done by using resource search strategies.
	 */
	public URL getResource(String fileName) {
		URL result = null;

		for (int i = 0; i < sequence.length; i++) {
			switch (sequence[i]) {
				case PARENT:
					result = parentLoader.getResource(fileName);
					break;
				case LOCAL:
					result = getLocalResource(fileName);
					break;
				case REFERENCES:
					result = super.getResourceByReference(fileName);
					break;
				default:
			}
			if (result != null) {
				break;
			}
		}
		return result;
	}

	public InputStream getResourceAsStream(String fileName) {
		InputStream result = null;
		for (int i = 0; i < sequence.length; i++) {
			switch (sequence[i]) {
				case PARENT:
					result = parentLoader.getResourceAsStream(fileName);
					break;
				case LOCAL:
					result = getLocalResourceAsStream(fileName);
					break;
				case REFERENCES:
					result = super.getResourceAsStreamByReference(fileName);
					break;
				default:
			}
			if (result != null) {
				break;
			}
		}
		return result;
	}

	/**
	 * Finds all resources including all resources included into the
	 * references of this class loader and returns them as an Enumeration.
	 */
	protected Enumeration findResources(String fileName) throws IOException {
		CompoundEnumeration enumeration = new CompoundEnumeration();

		for (int i = 0; i < sequence.length; i++) {
			switch (sequence[i]) {
				// The parent is skipped, so findResources covers only local and referenced
				// resources, in sequence order.
				case PARENT: {
					break;
				}
				case LOCAL: {
					enumeration.add(findLocalResources(fileName));
					break;
				}
				case REFERENCES: {
					enumeration.add(super.findResourcesByReference(fileName));
					break;
				}
			}
		}
		return enumeration;
	}

	protected Class findClass(String className) throws ClassNotFoundException {
		return loadLocalClass(className, className.replace('.', '/') + ".class");
	}

	protected Class loadLocalClass(String className, String fileName) throws ClassNotFoundException {
		// The resource is read before the lock is taken, and a missing class fails fast.
		ClassInfo classInfo = resource.getClassInfo(className, fileName);
		Class result = null;
		if (classInfo == null) {
			throw CLASS_NOT_FOUND_EXCEPTION;
		}
		// Synchronized so that two threads cannot define the same class, which would make
		// defineClass throw a LinkageError.
		synchronized (this) {
			result = findLoadedClass(className);
			if (result != null) {
				return result;
			}
			String pkgName = classInfo.getPackageName();
			if (pkgName != null) {
				if (getPackage(pkgName) == null) {
					definePackage(pkgName, classInfo.getAttributes());
				}
			}
			if (useTrace) {
				try {
					// If modification fails, the stack trace is printed and the unmodified bytes
					// are used.
					classInfo.setBytes(ModificationFactory.getModificator(this).modify(classInfo.getBytes(), className));
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A per-class protection domain overrides the loader's default domain.
			result = defineClass(className, classInfo.getBytes(), 0, classInfo.getBytes().length,
					(classInfo.getProtectionDomain() == null) ? domain : classInfo.getProtectionDomain());
			return result;
		}
	}

	protected InputStream getLocalResourceAsStream(String fileName) {
		return resource.getInputStream(fileName);
	}

	protected URL getLocalResource(String fileName) {
		return resource.getURL(fileName);
	}

	protected Enumeration findLocalResources(String fileName) throws IOException {
		CompoundEnumeration enumeration = new CompoundEnumeration();
		enumeration.add(resource.getURLs(fileName));
		return enumeration;
	}

	/**
	 * Keeps only valid, non-repeated points in their given order. For example, (PARENT, PARENT,
	 * LOCAL) becomes {PARENT, LOCAL}, and NONE entries are dropped.
	 */
	private final void setLoadModel(byte point1, byte point2, byte point3)
			throws IllegalArgumentException {
		int index = 0;
		byte[] temp = new byte[3];

		if ((point1 == PARENT) || (point1 == LOCAL) || (point1 == REFERENCES)) {
			temp[index++] = point1;
		}

		if (((point2 == PARENT) || (point2 == LOCAL) || (point2 == REFERENCES))
				&& (point2 != point1)) {
			temp[index++] = point2;
		}

		if (((point3 == PARENT) || (point3 == LOCAL) || (point3 == REFERENCES))
				&& (point3 != point1) && (point3 != point2)) {
			temp[index++] = point3;
		}
		// At least one valid model is required.
		if (index == 0) {
			throw new IllegalArgumentException("wrong load model");
		}
		sequence = new byte[index];
		for (int i = 0; i < index; i++) {
			sequence[i] = temp[i];
		}
	}

	private final void setResource(Resource newResource)
			throws IllegalArgumentException {
		// A null resource is rejected with a NullPointerException even though the method declares
		// IllegalArgumentException.
		if (newResource == null) {
			throw new NullPointerException();
		}
		resource = newResource;
		super.clearNegativeCache();
		clearNegativeCacheInReferees();
	}

}
