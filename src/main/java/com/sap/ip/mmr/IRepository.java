package com.sap.ip.mmr;

import com.sap.ip.mmr.foundation.AssociationsContainer;
import com.sap.ip.mmr.foundation.AssociationsOfObject;
import com.sap.ip.mmr.foundation.Hierarchy;
import com.sap.ip.mmr.m1layer.IRepositoryM1;
import com.sap.ip.mmr.m2layer.IRepositoryM2;
import com.sap.ip.mmr.m3layer.IRepositoryM3;
import com.sap.ip.mmr.persistence.Workspace;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.jmi.reflect.RefBaseObject;
import javax.jmi.xmi.XmiReader;
import javax.jmi.xmi.XmiWriter;

/**
 * Single entry point for all repository layers, XMI exchange and class loading.
 */
public interface IRepository 
	extends 
		IRepositoryM3,
		IRepositoryM2,
		IRepositoryM1,
		XmiReader,
		XmiWriter,
		IRepositoryClassLoader
{

	public List getWorkspacesAvailableM1();
	public List getWorkspacesAvailableM2();
	public IConnection getConnection();

	/**
	 * Ends the current transaction and starts a new one
	 * @return boolean True if the commit and the start were successful
	 */	
	public boolean beginTransaction(boolean committing);
	
	/**
	 * Ends the current transaction
	 * @return boolean True if the commit was successful
	 */
	public boolean endTransaction(boolean committing);
	
	/**
	 * Ends the current transaction
	 * @return boolean True if the commit was successful
	 */
	public boolean endTransaction(Collection insertedRefBaseObjects, boolean committing);
	
	public void finalizer();
	
	public boolean runTask(String qualifiedClassName, Map parameters);
	
	public long getTimeLastDeployment();
	
	/**
	 * layer takes one of the IRepositoryConst.LAYER_* values, 0 to 3.
	 */
	public RefBaseObject select(int layer, String mofId, boolean queryMemberElements);
	public RefBaseObject selectByName(int layer, String qualifiedName, boolean queryGreatGrandChildren);
	public AssociationsOfObject selectAssoc(int layer, String mofId, String associationName);
		
	/**
	 * True when the object with this mofId was created within this transaction and is not yet
	 * stored.
	 */
	public boolean isNewInstance(int layer, String mofId);

	/**
	 * Create a new hierarchy at the specified repository layer
	 * 
	 * @param layer The repository layer
	 * @param qualifiedName The qualified name of the hierarchy
	 * @return the new hierarchy
	 */
	public Hierarchy createHierarchy(int layer, String qualifiedName);
	
	/**
	 * Get a hierachy from the specified repository layer
	 * 
	 * @param layer The repository layer
	 * @param mofId The mofId of the hierarchy to get
	 * @return the hierarchy
	 */
	public Hierarchy getHierarchy(int layer, String mofId);
	
	/**
	 * Get a hierarchy from the specified layer
	 * 
	 * @param layer The repository layer
	 * @param qualifiedName The qualified name of the hierarchy to get
	 * @return the hierarchy
	 */
	public Hierarchy getHierarchyByName(int layer, String qualifiedName);
		
	/**
	 * Synchronize the workspace overwriting all elements of the target with the source
	 * 
	 * @param connection
	 * @param synchronizationMode
	 */
	public Collection synchronizeWorkspaces(IConnection connection, IRepositoryConst.SynchronizationMode synchronizationMode);
		
	/**
	 * Returns the container for the associations of the given layer
	 */
	public AssociationsContainer getAssociationsContainer(int layer);
	
	public void workspaceContentHasChanged(Workspace workspace);

}
