/*
 * Turns a selection path from the component tree into the location of a jar, lists the jar's class
 * entries grouped by package, and builds tree nodes from that grouping. generateComponentTreeNodes
 * drives the flow: getFullPath resolves the path through getPathToComponent, and listJar reads the
 * jar into a package-to-class-names Hashtable. Each package then becomes a ComponentTreeNode with
 * one child per class. Path resolution reads the shared static PersistentContainerOffline.fileMode
 * flag to choose between directory getters and paths under the temporary directory filled through
 * the persistence container.
 */
package com.sap.engine.tools.refsviewer.utils;

import com.sap.engine.tools.refsviewer.core.container.ComponentFactory;
import com.sap.engine.tools.refsviewer.core.container.PersistancePropertyFactory;
import com.sap.engine.tools.refsviewer.core.container.PersistenceContainerInterface;
import com.sap.engine.tools.refsviewer.core.container.offline.PersistentContainerOffline;
import com.sap.engine.tools.refsviewer.gui.ComponentTreeNode;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.jar.JarEntry;
import java.util.jar.JarInputStream;

public class JarsFactory {

	//listJar
	public static Hashtable listJar(String fullPath) throws Exception{
		FileInputStream fis = null;
		
		Hashtable result = new Hashtable();							//package name -> ArrayList of class names
		
		JarInputStream jis = null;	
		
		try{
			
			fis = new FileInputStream(fullPath);
			jis = new JarInputStream(fis);
			
			JarEntry je = null;
			String strName = null;
			String packageName = null;
			String className = null;
			int index  = -1;  
			
			// Only entries whose name ends in .class, in any letter case, are kept; for example
			// com/x/A.class gives package com.x and class name A.class.
			while((je = jis.getNextJarEntry())!=null){
				
				strName = je.getName();
				if(strName.toLowerCase().endsWith(".class")){//get only class files from the jar entries
					// Class entries with no slash, i.e. at the jar root, are skipped and never
					// appear in the result.
					if((index = strName.lastIndexOf('/'))!=-1){
						packageName = strName.substring(0,index).replace('/','.');//sort entries by package
						className = strName.substring(index+1);
						if(result.containsKey(packageName)){//if already there is any class in this package
							ArrayList al = (ArrayList)result.get(packageName);
							// Removing and re-putting the same list leaves the table as an
							// in-place add would; class names keep jar entry order within a
							// package and duplicates are not filtered.
							result.remove(packageName);
							al.add(className);
							result.put(packageName, al);
						}else{//if this is the first class in this package
							ArrayList arrListTmp = new ArrayList();							
							arrListTmp.add(className);
							result.put(packageName, arrListTmp);
						}
					}	
				}	
				jis.closeEntry();
			}
			
		}catch(IOException ioe){
			ioe.printStackTrace();
		}finally{
			// Closing the JarInputStream also closes the wrapped FileInputStream, so fis is closed
			// directly only when the jar stream was never created.
			if(jis != null){
				try {
					jis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}else if(fis != null){
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		return result;
	}

	//dumpHashTable
	public static void dumpHashTable(Hashtable hashTable){
		// Prints each package followed by its tab-indented class names in Hashtable enumeration
		// order; keys must be Strings and values ArrayLists, as listJar builds them.
		Enumeration keys = hashTable.keys();
		String currKey = null;
		while(keys.hasMoreElements()){
			currKey = (String)keys.nextElement();
			System.out.println("Package : "+currKey);
			ArrayList al = (ArrayList)hashTable.get(currKey);
			for(int i=0;i<al.size();i++){
				System.out.println("\tClass : "+al.get(i));	
			}
		}
	}

	/**
	 * Package nodes come out in Hashtable enumeration order, not sorted; elements must be a tree
	 * selection path of at least five entries, as getPathToComponent reads it.
	 */
	public static ComponentTreeNode[] generateComponentTreeNodes(Object[] elements){
		String fullPath = getFullPath(elements);
		ComponentTreeNode[] ctnArr = null;
		ArrayList alNodes = new ArrayList();
		Hashtable hashTable = null;
		try {
			hashTable = listJar(fullPath);
			Enumeration keys = hashTable.keys();
			String currKey = null;
			ComponentTreeNode ctnPackage = null;
			while(keys.hasMoreElements()){
				currKey = (String)keys.nextElement();
				ctnPackage = new ComponentTreeNode(currKey); 
				ArrayList al = (ArrayList)hashTable.get(currKey);
				for(int i=0;i<al.size();i++){
					ComponentTreeNode ctnClass = new ComponentTreeNode(al.get(i));
					ctnPackage.add(ctnClass);	
				}
				alNodes.add(ctnPackage);
			}
		} catch (Exception e) {
			// Any failure, including a null path from getPathToComponent, which makes
			// FileInputStream throw, ends the build early, and the array then holds only the
			// packages added before it.
			e.printStackTrace();
		}
		
		// With no class entries, or after an early failure, the array is empty, never null.
		ctnArr = new ComponentTreeNode[alNodes.size()];
		for(int i=0;i<ctnArr.length;i++){
			ctnArr[i] = (ComponentTreeNode)alNodes.get(i);
		}		
		return ctnArr;
	}
	
	
	/**
	 * Delegates directly to getPathToComponent, so it returns null for an unknown component
	 * category.
	 */
	public static String getFullPath(Object[] selectedPath){
		String result = "";
		result = getPathToComponent(selectedPath);
		return result;
	}	
	
	/**
	 * Index 0 of selectedPath is not read; indexes 1 to 4 hold cluster type, component category,
	 * wrapper name and jar name, so fewer than five elements throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public static String getPathToComponent(Object[] selectedPath){
		String clusterType = selectedPath[1].toString();
		String componentName = selectedPath[2].toString();
		String wrapperName = selectedPath[3].toString();
		String jarName = selectedPath[4].toString();
		
		boolean fileMode = PersistentContainerOffline.fileMode;
				
		// In file mode the cluster type Dispatcher, in any case, selects the dispatcher
		// directories and every other value the server ones; category names are matched ignoring
		// case, but the core_lib wrapper only exactly.
		if(fileMode){
			if(clusterType.equalsIgnoreCase("Dispatcher")){
				if(componentName.equalsIgnoreCase("Interfaces")){
					return PersistancePropertyFactory.getDispatcherBinDirectoryInterfaces()+"/"+jarName;	
				}else if(componentName.equalsIgnoreCase("Libraries")){
					if(wrapperName.equals("core_lib")){
						return PersistancePropertyFactory.getBinDispatcherDirectory()+"/"+wrapperName+"/"+jarName;
					}
					return PersistancePropertyFactory.getDispatcherBinDirectoryLibraries()+"/"+jarName;
				}else if(componentName.equalsIgnoreCase("Services")){
					return PersistancePropertyFactory.getDispatcherBinDirectoryServices()+"/"+jarName;
				}else if(componentName.equalsIgnoreCase("Cores")){
					return PersistancePropertyFactory.getBinDispatcherDirectory()+"/"+wrapperName+"/"+jarName;
				}
			}else{
				if(componentName.equalsIgnoreCase("Interfaces")){
					return PersistancePropertyFactory.getServerBinDirectoryInterfaces()+"/"+jarName;	
				}else if(componentName.equalsIgnoreCase("Libraries")){
					if(wrapperName.equals("core_lib")){
						return PersistancePropertyFactory.getBinServerDirectory()+"/"+wrapperName+"/"+jarName;
					}
					return PersistancePropertyFactory.getServerBinDirectoryLibraries()+"/"+jarName;
				}else if(componentName.equalsIgnoreCase("Services")){
					return PersistancePropertyFactory.getServerBinDirectoryServices()+"/"+jarName;
				}else if(componentName.equalsIgnoreCase("Cores")){
					return PersistancePropertyFactory.getBinServerDirectory()+"/"+wrapperName+"/"+jarName;
				}
			}
		}else{
			// Otherwise getFileFromDB is given a cluster_data location under the lower-cased
			// cluster type and a target directory under tempDirectory that keeps the cluster
			// type's case, and the file path in that target is returned; for example Server,
			// Services, wrapper foo, jar bar.jar uses cluster_data/server/bin/services/foo and
			// returns tempDirectory/Server/services/foo/bar.jar.
			PersistenceContainerInterface pci = null; 			
			if(clusterType.equalsIgnoreCase("Dispatcher")){
				pci = ComponentFactory.persistentContainerDispatcher;
			}else{
				pci = ComponentFactory.persistentContainerServer;
			}
			
			if(componentName.equalsIgnoreCase("Interfaces")){
				pci.getFileFromDB("cluster_data/"+clusterType.toLowerCase()+"/bin/interfaces/"+wrapperName, 
						jarName, 
						PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/interfaces"+"/"+wrapperName, jarName);
				return PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/interfaces"+"/"+wrapperName+"/"+jarName;
				
			}else if(componentName.equalsIgnoreCase("Libraries")){
				if(wrapperName.equals("core_lib")){
					pci.getFileFromDB("cluster_data/"+clusterType.toLowerCase()+"/bin/"+"core_lib",
							jarName,
							PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/"+"core_lib", jarName);
					return PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/"+"core_lib"+"/"+jarName;
				}else{
					pci.getFileFromDB("cluster_data/"+clusterType.toLowerCase()+"/bin/ext/"+wrapperName,
							jarName,
							PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/ext"+"/"+wrapperName, jarName);
					return PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/ext"+"/"+wrapperName+"/"+jarName;
				}
			}else if(componentName.equalsIgnoreCase("Services")){
				pci.getFileFromDB("cluster_data/"+clusterType.toLowerCase()+"/bin/services/"+wrapperName,
						jarName,
						PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/services"+"/"+wrapperName, jarName);
				return PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/services"+"/"+wrapperName+"/"+jarName;
						
				
			}else if(componentName.equalsIgnoreCase("Cores")){
				// For cores the wrapper name is lower-cased in both the container location and the
				// local path.
				pci.getFileFromDB("cluster_data/"+clusterType.toLowerCase()+"/bin/"+wrapperName.toLowerCase(), 
						jarName,
						PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/"+wrapperName.toLowerCase(), jarName);
				return PersistancePropertyFactory.tempDirectory+"/"+clusterType+"/"+wrapperName.toLowerCase()+"/"+jarName;
				
			}
		}
		// Reached when the category matches none of Interfaces, Libraries, Services or Cores.
		return null;
	}
	
	public static void main(String[] args) throws Exception{
		// Lists the jar named by the first argument; the result is not printed.
		listJar(args[0]);
	}
}
