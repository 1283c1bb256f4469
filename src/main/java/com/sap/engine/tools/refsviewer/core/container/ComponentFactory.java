/*
 * Builds, in offline mode, name-keyed tables of component wrappers for a server and a dispatcher,
 * and serves lookups, sorted listings and class-loader area queries over them. All state is held
 * in static fields shared by every caller. initInstance must run first: the tables start null, so
 * any getter returns null and any adder or lookup throws NullPointerException until an offline
 * initialisation has filled them. The server keeps five categories (including applications) and
 * the dispatcher four. Class-loader areas are not cached; each query resolves references anew.
 */
package com.sap.engine.tools.refsviewer.core.container;

import com.sap.engine.tools.refsviewer.core.container.offline.PersistentContainerOffline;
import com.sap.engine.tools.refsviewer.utils.ReferenceResolver;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * This class creates all components and holds them per cluster element type.
 */
public class ComponentFactory {

	/**
	 * Each table maps a component name to its wrapper and stays null until initInstance runs in
	 * offline mode.
	 */
	private static Hashtable hashServerInterfaces = null;
	private static Hashtable hashServerServices = null;
	private static Hashtable hashServerLibraries = null;
	private static Hashtable hashServerCores = null;
	private static Hashtable hashServerApplications = null;
	
	/**
	 * Server container whose create methods fill the five server tables; replaced on every offline
	 * initInstance call.
	 */
	public static PersistenceContainerInterface persistentContainerServer = null; 
	
	private static Hashtable hashDispatcherInterfaces = null;
	private static Hashtable hashDispatcherServices = null;
	private static Hashtable hashDispatcherLibraries = null;
	private static Hashtable hashDispatcherCores = null;
	
	public static PersistenceContainerInterface persistentContainerDispatcher= null;
	
	public static Hashtable getServerHashInterfaces() {
		return hashServerInterfaces;
	}

	public static Hashtable getServerHashServices() {
		return hashServerServices;
	}
	
	public static Hashtable getServerHashLibraries() {
		return hashServerLibraries;
	}
	
	public static Hashtable getServerHashCores() {
		return hashServerCores;
	}

	public static Hashtable getServerHashApplications() {
		return hashServerApplications;
	}
	
	/**
	 * Hashtable.put replaces any earlier wrapper with the same name, so adding a duplicate name
	 * overwrites it; a null name throws NullPointerException.
	 */
	public static void addServerHashInterfaces(ComponentWrapper cw) {
		hashServerInterfaces.put(cw.getComponentName() , cw);
	}
	
	public static void addServerHashServices(ComponentWrapper cw) {
		hashServerServices.put(cw.getComponentName() , cw);
	}
	
	public static void addServerHashLibraries(ComponentWrapper cw) {
		hashServerLibraries.put(cw.getComponentName() , cw);
	}
	
	public static void addServerHashCores(ComponentWrapper cw) {
		hashServerCores.put(cw.getComponentName() , cw);
	}
	
	public static void addServerHashApplications(ComponentWrapper cw) {
		hashServerApplications.put(cw.getComponentName() , cw);
	}
	
	public static Hashtable getDispatcherHashInterfaces() {
		return hashDispatcherInterfaces;
	}

	public static Hashtable getDispatcherHashServices() {
		return hashDispatcherServices;
	}
	
	public static Hashtable getDispatcherHashLibraries() {
		return hashDispatcherLibraries;
	}
	
	public static Hashtable getDispatcherHashCores() {
		return hashDispatcherCores;
	}
	
	public static void addDispatcherHashInterfaces(ComponentWrapper cw) {
		hashDispatcherInterfaces.put(cw.getComponentName() , cw);
	}
	
	public static void addDispatcherHashServices(ComponentWrapper cw) {
		hashDispatcherServices.put(cw.getComponentName() , cw);
	}
	
	public static void addDispatcherHashLibraries(ComponentWrapper cw) {
		hashDispatcherLibraries.put(cw.getComponentName() , cw);
	}
	
	public static void addDispatcherHashCores(ComponentWrapper cw) {
		hashDispatcherCores.put(cw.getComponentName() , cw);
	}
	
	/**
	 * Returns the first area holding a wrapper equal to cw, where equal means the same component
	 * name and type, or null if no area holds one. The areas are recomputed through
	 * getClassloadersAreas on every call, so each call runs a full reference resolution.
	 */
	public static Set getClassloaderAreaOfComponent(ComponentWrapper cw, String clusterType) {
		Set[] allAreas = getClassloadersAreas(clusterType);
		Iterator iter;
		ComponentWrapper tmp;
		for (int i = 0; i < allAreas.length; i++) {
			iter = allAreas[i].iterator();
			while (iter.hasNext()) {
				tmp = (ComponentWrapper) iter.next();
				if(tmp.equals(cw)){
					return allAreas[i];
				}
			}			
		}
		return null;
	}

	/**
	 * Resolves the references of the given cluster type and returns
	 * the common class loader areas.
	 */
	public static Set[]  getClassloadersAreas(String clusterType){
		ReferenceResolver referenceResolver = null;
		referenceResolver = new ReferenceResolver(clusterType);
		referenceResolver.resolveReferences();
		
		// A false result from the cycle check only prints a warning; the common loader areas are
		// still computed and returned.
		if(!referenceResolver.findHardReferenceCycles()){
			System.out.println("WARNING HARD REFERENCE CYCLE");
		}

		return referenceResolver.findCommonLoaderAreas();
	}	
	
	/**
	 * Creates the server and dispatcher environments from scratch
	 * depending on the working mode specified as parameter.  
	 * @param applicationMode
	 * @throws IOException
	 * @throws ContainerException
	 */
	public static void initInstance(ApplicationMode applicationMode) throws IOException, ContainerException {
			// When the mode is not offline nothing is assigned, so the tables keep their previous
			// values, which are null on a first call.
			if(applicationMode.offLine){
				if(applicationMode.fileMode){
					// Directories from PersistancePropertyFactory are passed only in file mode;
					// otherwise the container gets null for both directories. The server container
					// is built with OFFLINE_DB_MODE.
					persistentContainerServer = new PersistentContainerOffline(new File(PersistancePropertyFactory.getCfgServerDirectory()),new File(PersistancePropertyFactory.getBinServerDirectory()), ContainerConstants.OFFLINE_DB_MODE, applicationMode.fileMode);
				}else{
					persistentContainerServer 	= new PersistentContainerOffline(null,null, ContainerConstants.OFFLINE_DB_MODE, applicationMode.fileMode);
				}
				hashServerInterfaces 	= persistentContainerServer.createInterfaces();
				hashServerLibraries 	= persistentContainerServer.createLibraries();
				hashServerServices 		= persistentContainerServer.createServices();
				hashServerCores 		= persistentContainerServer.createCores();
				hashServerApplications 	= persistentContainerServer.createApplications();
				
				if(applicationMode.fileMode){
					// The dispatcher container is built with OFFLINE_FILE_MODE, unlike the server.
					persistentContainerDispatcher= new PersistentContainerOffline(new File(PersistancePropertyFactory.getCfgDispatcherDirectory()),new File(PersistancePropertyFactory.getBinDispatcherDirectory()), ContainerConstants.OFFLINE_FILE_MODE ,applicationMode.fileMode);
				}else{
					persistentContainerDispatcher = new PersistentContainerOffline(null,null, ContainerConstants.OFFLINE_FILE_MODE, applicationMode.fileMode);									
				}
				
				// The dispatcher gets no applications table, which is why the dispatcher lookup
				// has no Applications branch.
				hashDispatcherInterfaces 	= persistentContainerDispatcher.createInterfaces();				
				hashDispatcherLibraries 	= persistentContainerDispatcher.createLibraries();				
				hashDispatcherServices		= persistentContainerDispatcher.createServices();
				hashDispatcherCores			= persistentContainerDispatcher.createCores();
			}
	}

	/**
	 * Prints one line per component, tagged with the index of the area set it belongs to.
	 */
	private static void printSetArray(Set[] loaders) {
		Set tmpSet;
		Iterator iter;
		ComponentWrapper tmp;
		
		for (int i = 0; i < loaders.length; i++) {
			tmpSet = loaders[i];
			iter = tmpSet.iterator();
			while (iter.hasNext()) {
				tmp = (ComponentWrapper) iter.next();
				System.out.println("ELEMENT " + i + " " + tmp.getComponentName());
			}
		}
	}

	/**
	 * @param name
	 * @param type
	 * @return the server component of the given type and name, or null
	 */
	public static ComponentWrapper getServerComponentWrapperByName(String name, String type) {
		ComponentWrapper cw = null;
		// The type is matched case-insensitively against the four or five category names; an
		// unknown type returns null, while a null type throws NullPointerException. The name is
		// used exactly as given.
		if(type.equalsIgnoreCase("Interfaces")){
			cw = (ComponentWrapper)hashServerInterfaces.get(name);	
		}else if(type.equalsIgnoreCase("Libraries")){
			cw = (ComponentWrapper)hashServerLibraries.get(name);	
		}else if(type.equalsIgnoreCase("Services")){
			cw = (ComponentWrapper)hashServerServices.get(name);	
		}else if(type.equalsIgnoreCase("Cores")){
			cw = (ComponentWrapper)hashServerCores.get(name);	
		}else if(type.equalsIgnoreCase("Applications")){
			cw = (ComponentWrapper)hashServerApplications.get(name);	
		}
		return cw;
	}
	/**
	 * @param name
	 * @param type
	 * @return the dispatcher component of the given type and lower-cased name, or null
	 */
	public static ComponentWrapper getDispatcherComponentWrapperByName(String name, String type) {
		ComponentWrapper cw = null;	
		// The name is lower-cased before the lookup, so only keys stored in lower case can match;
		// for example "Naming" is looked up as "naming".
		name = name.toLowerCase();
		if(type.equalsIgnoreCase("Interfaces")){
			cw = (ComponentWrapper)hashDispatcherInterfaces.get(name);
		}else if(type.equalsIgnoreCase("Libraries")){
			cw = (ComponentWrapper)hashDispatcherLibraries.get(name);	
		}else if(type.equalsIgnoreCase("Services")){
			cw = (ComponentWrapper)hashDispatcherServices.get(name);	
		}else if(type.equalsIgnoreCase("Cores")){
			cw = (ComponentWrapper)hashDispatcherCores.get(name);	
		}
		return cw;
	}	
	
	/**
	 * Gets a hashTable as an input parameter and returns its values sorted by name
	 * @param hashTable
	 * @return ComponentWrapper[]
	 */	
	public static ComponentWrapper[] getComponentWrapperArr(Hashtable hashTable){
		// The array is sized to the table, and each key is cast to String, so a non-String key
		// would throw ClassCastException.
		ComponentWrapper[] cwArray = new ComponentWrapper[hashTable.size()];
		Enumeration keys = hashTable.keys();
		int iterator =0;
		String currKey = null;
		while (keys.hasMoreElements()){
			currKey = (String) keys.nextElement();
			ComponentWrapper cw = (ComponentWrapper)hashTable.get(currKey);
			cwArray[iterator++] = cw;
		}
		
		return sortArray(cwArray);
	}

	/**
	 * Gets a ComponentWrapper array as an input array and sorts it
	 * by component name.  
	 * @param array
	 * @return ComponentWrapper[] 
	 */
	public static ComponentWrapper[] sortArray(ComponentWrapper[] array){
		ComponentWrapper cwTmp = null;
		// In-place exchange sort: after pass i, position i holds the smallest remaining name, and
		// the cost is quadratic. String.compareTo orders by character code, so upper case sorts
		// first; for example names b, A, a end up as A, a, b. The same array is returned, and a
		// null name would throw NullPointerException.
		for (int i=0; i<array.length-1; i++) {
			for (int j=i+1; j<array.length; j++) {	  
				if (array[i].getComponentName().compareTo(array[j].getComponentName()) > 0) {
					cwTmp = array[i];
					array[i] = array[j];
					array[j] = cwTmp;
				}
			}
		}
		return  array;
	}
	
	/**
	 * Only the keys are printed, in Hashtable enumeration order; the array is filled but never
	 * returned or printed.
	 */
	public static void dumpHashTable(Hashtable hashTable){
		ComponentWrapper[] cwArray = new ComponentWrapper[hashTable.size()];
		Enumeration keys = hashTable.keys();
		int iterator =0;
		Object currKey = null;
		while (keys.hasMoreElements()){
			currKey = keys.nextElement();
			ComponentWrapper cw = (ComponentWrapper)hashTable.get(currKey);
			cwArray[iterator++] = cw;
			System.out.println(currKey);
		}
	}	
}
