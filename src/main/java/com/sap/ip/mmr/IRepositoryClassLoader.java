package com.sap.ip.mmr;

import java.util.Set;

/**
* This is the public interface for a generic class loader.
* It will not load iJava classes only. M2 classes like
* mofpackages, mofattributes ... will be loaded as well.
*
*
* A class loader has the responsibility of loading classes
* from a resource like remote directory, database, etc.
* At the moment the java class loading is done by the aspect
* XMM classes for non java classes are never loaded into JVM
*/
public interface IRepositoryClassLoader
{
	/**
	 * Returns the class bytes; this overload does not limit the search to a workspace set.
	 */
	public abstract byte[] loadJavaClass(String qualifiedIJavaName);

	/**
	 * Attempts to load the Java class with the given qualified name.
	 * Only the elements provided in the workspace set will be considered.
	 * 
	 * @param qualifiedName
	 * @param workspaces
	 * @return binary representation of the Java class
	 */
	public abstract byte[] loadJavaClass(String qualifiedName, Set workspaces);
	
	/**
	 * The workspaces this loader searches.
	 */
	public abstract Set getWorkspaces();

}
