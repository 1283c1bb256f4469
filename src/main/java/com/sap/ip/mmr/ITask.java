package com.sap.ip.mmr;

import java.util.Collection;
import java.util.Map;

/**
 * Any synchronization, transformation or mapping between repositories and/or
 * local java objects is implemented as so called tasks.
 * 
 */

public interface ITask {

	/**
	 * Property name for the source path.
	 */	
	public final static String PROPERTY_SRCPATH = "srcpath";

	/**
	 * Property name for the destination path.
	 */
	public final static String PROPERTY_DSTPATH = "dstpath";
	
	/**
	 * Property name for the classname which is used to identify the java
	 * implementation of a task instance.
	 */
	public final static String PROPERTY_TASKCLASSNAME = "taskClassName";	
			
	/**
	 * Property name for the task-specific classPath.
	 */	
	public final static String PROPERTY_CLASSPATH = "classpath";

	/**
	 * Property name for the collection of MOF elements from repository A 
	 * (not to be deleted). All mapping elements from repository A will be 
	 * stored here (select), therefore the user does not need to read and 
	 * upload remote repository elements.
	 */
	public final static String PROPERTY_COLLECTION_M2 = "collectionM2";

	/**
	 * Property name for the collection of MOF elements from repository A 
	 * (to be deleted). All mapping elements from repository A will be 
	 * stored here (deleted), therefore the user does not need to read and 
	 * upload remote repository elements.
	 */	
	public final static String PROPERTY_COLLECTION_M2_DELETED = "collectionM2Deleted";
	
	/**
	 * Property name for the collection of MOF elements from repository B 
	 * (not to be deleted). All mapping elements from repository B will be 
	 * stored here (select), therefore the user does not need to read and 
	 * upload remote repository elements.
	 */
	public final static String PROPERTY_COLLECTION_M1 = "collectionM1";

	/**
	 * Property name for the collection of MOF elements from repository B 
	 * (to be deleted). All mapping elements from repository B will be 
	 * stored here (deleted), therefore the user does not need to read and 
	 * upload remote repository elements.
	 */	
	public final static String PROPERTY_COLLECTION_M1_DELETED = "collectionM1Deleted";
		
	/**
	 * Returns true if all parameters are right and the task runs inside of a
	 * transaction. Otherwise false and the transaction is cancelled.
	 * 
	 * @param repositoryServer
	 * 		  Connection to the Meta Model Repository, which allows to
	 *        access other Repository instances.
	 * @param connection
	 * 		  database connection the task must use for persistence operation
	 * @param mofCollectionM2
	 * 		  java objects of some old repository M2
	 * @param mofCollectionM2Deleted
	 * 		  to be deleted java objects of some old repository M2
	 * @param mofCollectionM1
	 * 		  java objects of some old repository M1
	 * @param mofCollectionM1Deleted
	 * 		  to be deleted java objects of some old repository M1 
	 * @param properties
	 * 		  user defined property map (name-string, value-string),
	 *        should contain source, destination and other mapping information
	 */
	public boolean runTask (final IRepositoryServer repositoryServer, final IConnection connection, 			 
			Collection mofCollectionM2, final Collection mofCollectionM2Deleted,
			Collection mofCollectionM1, final Collection mofCollectionM1Deleted,
			final Map properties);

	/**
	 * @return task identifier as string 
	 */
	public String getTaskID();
	
	/**
	 * @return task-ids collection
	 */
	public Collection getTasksDependsOn();
	
	/**
	 * @param task task to be added as dependency
	 */
	public void addTaskDependend(final ITask task);
		
	/**
	 * @param task task to be removed as dependency
	 */
	public void removeTaskDependend(final ITask task);		
	
	/**
	 * @return the result objects 
	 */	
	public Collection getResults();	
}
