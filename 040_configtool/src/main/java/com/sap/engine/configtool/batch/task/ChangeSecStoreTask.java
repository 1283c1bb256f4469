/*
 * Edits a secure store file by deleting named pairs and inserting or updating others. Before doing
 * so, it applies any datasource values among those edits to the JDBC connection bindings. The task
 * keeps two collections, names to delete and name/value pairs to add or edit, serialized as
 * delete.<name> and add_edit.<name>=value, next to the file, key and system name. go opens the
 * store to take a snapshot and then updates the main pool binding and the optional _REMOTE pool
 * binding. That step uses up the matching add/edit entries. go then reopens the store and applies
 * the deletes followed by the remaining adds and edits. Any failure is logged as a warning.
 */
package com.sap.engine.configtool.batch.task;

import com.sap.engine.frame.core.configuration.ConfigurationHandler;
import com.sap.security.core.server.secstorefs.NotFoundException;
import com.sap.security.core.server.secstorefs.SecStoreFS;
import com.sap.security.core.server.secstorefs.SecStoreFSException;
import com.sap.sql.connect.OpenSQLConnectInfo;

import java.sql.SQLException;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;
import java.util.Set;
import java.util.TreeSet;

/**
 * Changes the secure store file. It is used to add, edit or delete a row in the secure store
 * i.e. to change datasources.
 */
public final class ChangeSecStoreTask extends Task
{
	
/**
 * Names of pairs to delete; setTaskProperties makes this a TreeSet, so deletes then run in sorted
 * name order.
 */
private Set forDelete;
/**
 * New values by pair name; go removes the datasource entries it applies to a connection, so they
 * are not also written as pairs.
 */
private Properties addEditProperties;

private String secStoreFile;
private String secStoreKey;
private String systemName;

private static final String NAME= "change.secstore";

private static final String SECSTORE_FILE = "secstore.file";
private static final String SYSTEM_NAME = "system.name";
private static final String SECSTORE_KEY = "secstore.key";
private static final String ADD_EDIT_PREFIX = "add_edit.";
private static final String DELETE_PREFIX = "delete.";


public ChangeSecStoreTask() 
{
	super(NAME);
}

public Task newInstance() 
{
	return new ChangeSecStoreTask();
}

/**
 * Gets as result the task properties as Properties.
 * @return The task properties
 */
public Properties getTaskProperties() 
{
	Properties result = new Properties();	
	for(Iterator keyIterator = addEditProperties.keySet().iterator(); keyIterator.hasNext() ; )
	{
		String key = (String)keyIterator.next();
		result.setProperty(ADD_EDIT_PREFIX+key, addEditProperties.getProperty(key));
	}
	for(Iterator deleteIterator = forDelete.iterator(); deleteIterator.hasNext(); )
	{
		String forDeleteItem = (String)deleteIterator.next();
		// A delete entry carries the name only in its key, so its value is empty.
		result.setProperty(DELETE_PREFIX+forDeleteItem, "");
	}
	result.setProperty(SECSTORE_FILE, secStoreFile);
	result.setProperty(SECSTORE_KEY, secStoreKey);
	result.setProperty(SYSTEM_NAME, systemName);
	return result;	 	
}

/**
 * Fills directly the task properties with the given values
 * @param taskProperties The task properties
 * @throws Exception
 */
public void setTaskProperties(Properties taskProperties) throws Exception
{
	setSecStoreFile(taskProperties.getProperty(SECSTORE_FILE));
	setSecStoreKey(taskProperties.getProperty(SECSTORE_KEY));
	setSystemName(taskProperties.getProperty(SYSTEM_NAME));
	// Fresh collections discard whatever earlier calls had set.
	addEditProperties = new Properties();
	forDelete = new TreeSet();
	for(Iterator keyIterator = taskProperties.keySet().iterator(); keyIterator.hasNext(); )
	{
		String key = (String)keyIterator.next();
		if (key.startsWith(ADD_EDIT_PREFIX))
			addEditProperties.setProperty(key.substring(ADD_EDIT_PREFIX.length()), taskProperties.getProperty(key));
		else if (key.startsWith(DELETE_PREFIX))
			forDelete.add(key.substring(DELETE_PREFIX.length()));
	}
}

/**
 * Adds task properties to the already set ones
 * @param newProperties The task properties to add
 * @throws Exception
 */
public void addTaskProperties(Properties newProperties) throws Exception
{
	
	// Both collections must already be set. The last operation on a name wins: an add/edit cancels
	// an earlier delete of it, and a delete cancels an earlier add/edit, e.g. add_edit.x followed
	// by delete.x leaves x only in forDelete.
	for(Iterator keyIterator = newProperties.keySet().iterator(); keyIterator.hasNext(); )
	{
		String key = (String)keyIterator.next();
		if (key.startsWith(ADD_EDIT_PREFIX))
		{
			String name = key.substring(ADD_EDIT_PREFIX.length());
			if (forDelete.contains(name))
				forDelete.remove(name);
			addEditProperties.setProperty(name, newProperties.getProperty(key));
		}
		else if (key.startsWith(DELETE_PREFIX))
		{
			String name = key.substring(DELETE_PREFIX.length());
			if(addEditProperties.containsKey(name))
				addEditProperties.remove(name);
			forDelete.add(name);
		}
	}
}

public void go(ConfigurationHandler cfgHandler) 
{
	// For system name "ABC" this gives "jdbc/pool/ABC" and "jdbc/pool/ABC_REMOTE".
	String connectionName = "jdbc/pool/"+systemName;
	String remoteConnectionName = connectionName+"_REMOTE";
	try 
	{
		SecStoreFS sf = new SecStoreFS();
		SecStoreFS.setSID(systemName);
		sf.setFilenames(secStoreFile, secStoreKey);
		sf.openExistingStore();
		Properties secStoreProps = sf.getStringPairs();
		// A failure for the main pool goes to the outer catch before any pair is deleted or
		// written.
		replaceJDBCConnectionInfo(connectionName, secStoreProps);
		try
		{
			replaceJDBCConnectionInfo(remoteConnectionName, secStoreProps);
		}
		catch(NotFoundException nfe)
		{
			// the remote connection is optional
		}
		// A new store object is opened for the writes, while secStoreProps keeps the snapshot read
		// above.
		sf = new SecStoreFS();
		SecStoreFS.setSID(systemName);
		sf.setFilenames(secStoreFile, secStoreKey);
		sf.openExistingStore();
		// Deletes run before adds and edits.
		for(Iterator deleteIterator = forDelete.iterator(); deleteIterator.hasNext(); )
		{
		  sf.deletePair((String)deleteIterator.next());	
		}
		for(Iterator addEditIterator = addEditProperties.keySet().iterator(); addEditIterator.hasNext(); )
		{
			String key = (String)addEditIterator.next();
			// Update or insert is chosen from the snapshot read at the start, after the datasource
			// keys were removed from it. A name deleted above is always inserted.
			if (secStoreProps.containsKey(key) && !forDelete.contains(key))
				sf.updatePair(key, addEditProperties.getProperty(key));
			else
				sf.insertPair(key, addEditProperties.getProperty(key));
		}
		fireInfoLog("Changes in Secure Store are performed successfully.");
	}
	catch (Exception e) 
	{
		fireWarningLog(e.getMessage(), e);	
	}
}

/**
 * Looks up the named connection and walks its datasource property names. Each <connection>/<key>
 * entry is removed from the snapshot. When an add/edit value exists for that entry, it replaces
 * Password, Url, ClassName or User and is then removed from addEditProperties. For any other key
 * the entry is removed without changing the four values. Example: add_edit value for
 * "jdbc/pool/ABC/Url" becomes the new url and is not later written as a pair.
 */
private void replaceJDBCConnectionInfo(String connectionName, Properties initSecStoreProps) throws SQLException, SecStoreFSException
{
	OpenSQLConnectInfo connInfo = new OpenSQLConnectInfo(connectionName);
    connInfo.lookup();
    Properties connectProps = connInfo.getDataSourceProperties();
    Enumeration propertyNames = connectProps.propertyNames();
    // The current datasource values are the starting point, so fields without a new value keep
    // what the binding had.
    String pass = connectProps.getProperty("Password");
    String url = connectProps.getProperty("Url");
    String user = connectProps.getProperty("User");
    String className = connectProps.getProperty("ClassName");
    while(propertyNames.hasMoreElements())
    {
    	String key = (String)propertyNames.nextElement();
    	initSecStoreProps.remove(connectionName+"/"+key);
    	String newValue = (String)addEditProperties.get(connectionName+"/"+key);
    	if (newValue!=null)
    	{
    		if (key.equals("Password"))
    			pass = newValue;
    		else if (key.equals("Url"))
    			url = newValue;
    		else if (key.equals("ClassName"))
    			className = newValue;
    		else if (key.equals("User"))
    			user = newValue;
    		addEditProperties.remove(connectionName+"/"+key);
    	}
    }
    // Driver properties are set only for a non-empty class name, but the connection is rebound in
    // both cases.
    if(!className.equals(""))
    	connInfo.setDriverProperties(className, url, user, pass);
    connInfo.rebind();
}

/**
 * This and the other setters let callers fill the task without setTaskProperties; go and
 * getTaskProperties use both collections.
 */
public void setAddEditProperties(Properties addEditProperties)
{
	this.addEditProperties = addEditProperties;
}

public void setForDelete(Set forDelete)
{
	this.forDelete = forDelete;
}

public void setSecStoreFile(String secStoreFile)
{
	this.secStoreFile = secStoreFile;
}

public void setSecStoreKey(String secStoreKey)
{
	this.secStoreKey = secStoreKey;	
}

public void setSystemName(String systemName)
{
	this.systemName = systemName;	
}

}
