/*
 * Finds the interfaces in a JAR that directly extend java.rmi.Remote and, for each one, the
 * concrete classes in the same JAR assignable to it, collecting them as RemoteObjectMapping
 * objects. Classes are loaded from every .class entry through the DynamicClassLoader held in
 * loader, or through Class.forName when there is none. findRemoteObjects(String) opens the JAR,
 * runs the no-argument search and closes it again. Results accumulate in remoteObjects and are
 * read with getFoundedMapping.
 */
package com.sap.engine.lib.jar;

import com.sap.engine.lib.lang.DynamicClassLoader;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

public class RemoteObjectFinder {
	
	DynamicClassLoader loader = null;
	/**
	 * Only the constructors reset this; repeated searches keep appending to it.
	 */
	Vector remoteObjects = new Vector();	
	JarFile jarFile = null;
	
	public RemoteObjectFinder(){
		
	}	
	
	public RemoteObjectFinder (DynamicClassLoader _loader){
		loader = _loader;
		remoteObjects = new Vector();
	}	
	
	public RemoteObjectFinder(JarFile _file){
		if ( loader == null ){
			try{
				// If the loader cannot be built it stays null, and loadClassesFromJar then falls
				// back to Class.forName.
				loader = new DynamicClassLoader( _file.getName());
			} catch(Exception _ex){}
		}
		remoteObjects = new Vector();
		jarFile = _file;
	}

	public RemoteObjectFinder(String jarFileName){
		if ( loader == null ){
			try{
				loader = new DynamicClassLoader( jarFileName );
			} catch(Exception _ex){}
		}
		remoteObjects = new Vector();
		try{
			// If the JAR cannot be opened, jarFile stays null and a search finds nothing.
			jarFile = new JarFile(jarFileName);
		}catch(IOException e){
		}
	}
	
	public void setLoader(ClassLoader _loader){
		// A loader of any other type is ignored and the current loader is kept.
		if ( _loader instanceof DynamicClassLoader ){
			loader = (DynamicClassLoader)_loader;
		}
	}
	
	/**
	 * Represents Main Method for finding all the RemoteObject into
	 * JAR File represented by file name (with classpath and package)
	 */
	public void findRemoteObjects(String jarName){
		
		if ( loader == null ){
			loader = new DynamicClassLoader(jarName);
		}
		JarFile opened = null;
		try{
			jarFile= new JarFile(jarName);
			opened = jarFile;
		}catch(IOException e){
		}
		try{
			findRemoteObjects();
		} finally {
			if ( opened != null ){
				try{
					opened.close();
				}catch(IOException e){
				}
				// jarFile is cleared only if it still refers to the archive this call opened.
				if ( jarFile == opened ){
					jarFile = null;
				}
			}
		}
		
	
	}
	
	public void findRemoteObjects(){
		
		Vector classes = null;
		Class remote = null;
		
		classes = loadClassesFromJar();
		if ( classes == null ){
			return;
		}
		
		try{
			remote = loader.loadClass("java.rmi.Remote");
		}	catch(ClassNotFoundException exc){
		}
		
		Class cl = null;
		RemoteObjectMapping remObject = null;
		for( int i = 0; i < classes.size(); i++){
			cl = (Class)classes.elementAt(i);
			// Only interfaces that list java.rmi.Remote among their direct superinterfaces become
			// mappings; an interface that extends Remote through another interface is not matched.
			if ( cl.isInterface()){
				if ( hasImplemention(cl, remote)){
					remObject = new RemoteObjectMapping(cl.getName());
					remoteObjects.addElement(remObject);
				}	
			}
				
		}
	
		Class rem_intf = null;
		Class portable = null;
		Vector rem_intf_vec = null;
		for( int i = 0; i < remoteObjects.size(); i++ ){
			remObject = (RemoteObjectMapping)remoteObjects.elementAt(i);
			try{
				rem_intf = loader.loadClass(remObject.getInterfaceName());
			} catch(ClassNotFoundException exc){
			}		
			rem_intf_vec = remObject.getClassNames();
			for(int j=0; j < classes.size(); j++){
				cl = (Class)classes.elementAt(j);
				// Any non-interface class assignable to the interface counts, including subclasses
				// of an implementing class.
				if( !cl.isInterface() && rem_intf.isAssignableFrom(cl)){
					rem_intf_vec.addElement(cl.getName());
				}
			}
			remObject.setClassNames(rem_intf_vec);	
		}		
	}
	
	public RemoteObjectMapping[] getFoundedMapping(){
		RemoteObjectMapping[] mapping = null;
		// Returns null rather than an empty array when nothing was found.
		if ( remoteObjects.size() > 0 ){
			mapping = new RemoteObjectMapping[remoteObjects.size()];
			remoteObjects.copyInto(mapping);
		}
		return mapping;		
	}
	
	protected Vector loadClassesFromJar(){
		Vector classesVector = new Vector();
		if ( jarFile != null ){
			Enumeration jarEntries = jarFile.entries();
			Class cl = null;
			JarEntry jarEntry = null;
			String jarEntryName = null;
			String className = null;
			
			while(jarEntries.hasMoreElements()){
				
				jarEntry = (JarEntry)jarEntries.nextElement();
				jarEntryName = jarEntry.getName();
				className  = null;

				// The suffix test matches the six characters convertString strips, ".class".
				if ( jarEntryName.endsWith(".class")){
					className = convertString(jarEntryName);
					try{
						if ( loader == null ){
							cl = Class.forName(className);
						} else {
							cl = loader.loadClass(className);
						}
						classesVector.addElement(cl);
					} catch(ClassNotFoundException exc){
					} catch(OutOfMemoryError o) {
						try {
							o.printStackTrace();
							System.out.println("Out of Memory Error! Please increase the memory of VM or reconfigure the server. ");
						} finally {
							System.exit(666);
						}
					} catch(Throwable e){
						//classes that cannot be loaded are skipped
					}
				}
			}
			return classesVector;
		}
		return classesVector;
	}
	
	/**
	 * Turns an entry path into a class name by replacing either separator with '.' and cutting the
	 * six-character suffix, e.g. "a/b/C.class" becomes "a.b.C".
	 */
	protected String convertString(String str) {
		String newString = str;
		newString = str.replace('/','.');
		newString = newString.replace('\\','.');
		newString = newString.substring(0,newString.length()-6);

		return newString;
	}
	
	protected boolean hasImplemention(Class cl, Class intf){
		Class[] classIntfs = cl.getInterfaces();
		if ( classIntfs != null ){
			for( int i=0; i < classIntfs.length; i++){
				// Interfaces are compared by name, so a Remote loaded by a different class loader
				// still matches.
				if ( classIntfs[i].getName().equals(intf.getName())){
					return true;	
				}
			}
			return false;
		}
		return false;
	}
}
