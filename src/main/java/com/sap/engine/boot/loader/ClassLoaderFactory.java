/*
 * Abstract base for the engine's class loader factory, plus a static slot that holds one shared
 * instance. init runs once; it fills the slot with a StandardClassLoaderFactory and creates the
 * TypeInfo. getClassLoaderFactory then hands the instance out and empties the slot until release
 * puts an instance back, so each holder has exclusive use. Subclasses supply loader creation and
 * the parent, child and component bookkeeping. The concrete methods give defaults for plain JDK
 * loaders and special-case MultiParentClassLoader.
 */
package com.sap.engine.boot.loader;

import com.sap.engine.system.SystemEnvironment;
import com.sap.jvm.monitor.TypeInfo;

import java.io.File;
import java.io.PrintStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.LinkedHashSet;
import java.util.Properties;

public abstract class ClassLoaderFactory {

	public static final String BOOTSTRAP_NAME = "system:Bootstrap";	
	public static final String EXTENSION_NAME = "system:Extension";	
	public static final String APPLICATION_NAME = "system:Application";	
	public static final String FRAME_LOADER = "system:Frame"; 	
	public static final String CORE_LOADER = "system:Kernel"; 
    public static final String CORE_LIBRARY_LOADER = "library:core_lib";
    public static final String CORE_LIBRARY_NAME = "core_lib";
    
    public static final String SYSTEM_LOADER_NAME = "VM system loader";
	
	private static ClassLoaderFactory factory;	
	/**
	 * Set-only flag: once setUseTracing runs, useTracing returns true, and nothing here clears it.
	 */
	private static boolean useTrace = false;	
	private static boolean initialized = false;	
	
	protected static TypeInfo typeInfo = null;
		
	/**
	 * The constructor is package-private, so only classes in this package can subclass this
	 * factory.
	 */
	ClassLoaderFactory() {		
	}
	
	
	/**
	 * A second call returns at once and keeps the factory and TypeInfo made by the first call.
	 */
	public static synchronized void init() {
		if (initialized) {
			return;
		} else {
			initialized = true;
		}
		factory = new StandardClassLoaderFactory();
		SystemEnvironment.STD_OUT.println("The active factory is : " + factory.getClass().getName());
		typeInfo = new TypeInfo();
	}	
	
	/**
	 * Takes the instance out of the slot, so a second caller gets null until release returns it.
	 */
	public static synchronized ClassLoaderFactory getClassLoaderFactory() {
		ClassLoaderFactory result = factory; 
		factory = null;
		return result;
	}
	
	
	/**
	 * Ignores null and does not overwrite an instance that is already in the slot.
	 */
	public static synchronized void release(ClassLoaderFactory impl) {
		if (impl != null && factory == null) {
			factory = impl;
		}
	}
	
	public static void setUseTracing() {
		useTrace = true;
	}
	
	public static boolean useTracing() {
		return useTrace;
	}	
	
	public abstract ClassLoader create(ClassLoader parents[], String[] paths, String name)
			throws MalformedURLException;
	
	public abstract ClassLoader create(ClassLoader parents[], File[] paths, String name) 
            throws MalformedURLException;
    
    public abstract ClassLoader createLocalInstance(ClassLoader[] parents, ClassLoader[] originalParents, File[] paths, URL[] urls, String name, BytecodeModifier modifier);
    
    public abstract void prepareForRemove(ClassLoader classLoader);
    
    /**
     * A MultiParentClassLoader supplies its own report; any other loader gets its toString plus a
     * note that details are unavailable.
     */
    public String getLoaderDetailedInfo(ClassLoader classLoader) {
    	if (classLoader instanceof MultiParentClassLoader) {
    		return ((MultiParentClassLoader) classLoader).getDetailedInfo();
    	} else {
    		return classLoader.toString()+"\nDetailed info for non-MultiparentClassLoader is not supported";
    	}
    }
					
	/**
	 * Default for JDK loaders: a one-element array holding getParent, whose element is null when
	 * the parent is the bootstrap loader. A null loader gives null.
	 */
	public ClassLoader[] getParents(ClassLoader classLoader) {
		if (classLoader == null) {
			return null;
		} else {
			return new ClassLoader[] {classLoader.getParent()};
		}
	}
	
	/**
	 * Only a URLClassLoader has a path list; any other loader yields an empty array rather than
	 * null.
	 */
	public URL[] getURLs(ClassLoader classLoader) throws MalformedURLException{
		if (classLoader instanceof URLClassLoader) {
			return ((URLClassLoader)classLoader).getURLs();
		} else {
			return new URL[0];
		}
	}
	
	public String getName(ClassLoader classLoader) {		
		if (classLoader == null) {
			return null;
		} else {
			return classLoader.toString();
		}
	}
	
	public abstract Object getComponent(ClassLoader classLoader);
	
	public abstract void setComponent(ClassLoader classLoader, Object component);	
	
	/**
	 * Maps each URL of the loader to an absolute file path after unescaping it with
	 * URLEscaper.unescapePath. A MalformedURLException is printed to STD_ERR and leaves urls null,
	 * so the method returns null. A loader with no URLs gives an empty array.
	 */
	public String[] getResourceNames(ClassLoader classLoader){
		URL[] urls = null;
			try{
				urls = getURLs(classLoader);
			}catch(MalformedURLException ex){
				ex.printStackTrace(SystemEnvironment.STD_ERR);
			}
		if(urls == null){
			return null;
		}
			
		String[] resourcesNames = new String[urls.length];
		for(int i=0; i<urls.length; i++){
			resourcesNames[i] = (new File(URLEscaper.unescapePath(urls[i].getFile()))).getAbsolutePath();
		}
		return resourcesNames;			
	}
	
	/**
	 * Only a MultiParentClassLoader can count as unregistered, and it does so once isAlive returns
	 * false.
	 */
	public boolean isUnregistered(ClassLoader classLoader) {
		if (!(classLoader instanceof MultiParentClassLoader)) {
			return false;
		}
		MultiParentClassLoader ldr = (MultiParentClassLoader)classLoader;
		return !ldr.isAlive();
	}
	
	public abstract boolean isByteCodeModified(ClassLoader classLoader);
	
	public abstract ClassLoader[] getParentLoaderTransitiveGraph(ClassLoader classLoader);	
	
	public abstract String[] getTransitiveParents(ClassLoader classLoader);
	
	public abstract void addChild(ClassLoader classLoader, String child);
		
	public abstract String[] getChildren(ClassLoader classLoader);
	
	public abstract void removeChild(ClassLoader classLoader, String child);
	
	public abstract ClassLoader[] getOriginalParents(ClassLoader classLoader);
	
	public abstract String[] getOriginalParentsString(ClassLoader classLoader);

	public abstract LinkedHashSet<String> getPossibleResourceNames(ClassLoader[] parents, String res);
	
	/* **************************************************
	 * STATIC PART
	 ***************************************************/
	
	static final String PROP_OS = "os.name";
	static final String PROP_VENDOR = "java.vm.vendor";
	static final String PROP_VERSION = "java.vm.version";
	static final String PROP_TYPE = "java.vm.name";
	
    /**
     * Writes a single line with the OS, VM vendor, VM version and VM type taken from system
     * properties; a missing property prints as null.
     */
    public static void dumpVM(PrintStream out) {
        Properties props = System.getProperties();
        
        out.println(
        		new StringBuilder()
        		.append("[OS: ").append(props.get(PROP_OS)).append("]")
        		.append(" [VM vendor: ").append(props.get(PROP_VENDOR)).append("]")
        		.append(" [VM version: ").append(props.get(PROP_VERSION)).append("]")
        		.append(" [VM type: ").append(props.get(PROP_TYPE)).append("]")
        		.toString()
        );
    }	
	
}
