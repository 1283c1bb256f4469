package com.sap.ip.mmr.persistence;

import com.sap.ip.mmr.IConnection;
import com.sap.ip.mmr.foundation.AssociationsOfObject;

import javax.jmi.reflect.RefObject;

/**
 * Reads, writes and deletes M1 objects and M1 associations in a persistence store. Writes and
 * deletes report success as a boolean. Reads return the object, and the default converter returns
 * null for them.
 */
public interface IBapiConverter {

	/**
	 * read an m1-object from the persistence store.
	 * 
	 * @param connection the connection
	 * @param primaryKeyValue the key of the object
	 */
	public RefObject read(IConnection connection, String primaryKeyValue);

	/**
	 * write an m1-object into the persistence store.
	 * 
	 * @param connection the connection
	 * @param ro the object
	 * @return true if the object could be written. Otherwise false.
	 */
	public boolean write(IConnection connection, RefObject ro);

	/**
	 * delete an m1-object from the persistence store.
	 * 
	 * @param connection the connection
	 * @param ro the object
	 * @return true if the object could be deleted. Otherwise false.
	 */
	public boolean delete(IConnection connection, RefObject ro);

	/**
	 * read an m1-association from the persistence store.
	 * 
	 * @param connection the connection
	 * @param primaryKeyValue the key of the object
	 */
	public AssociationsOfObject readAssoc(IConnection connection, String primaryKeyValue);
    
    /**
     * write an m1-association to the persistence store.
     * 
     * @return true if the object could be written. Otherwise false.
     */
    public boolean writeAssoc(IConnection connection, AssociationsOfObject aoos);

    /**
     * delete an m1-assocciation from the persistence store.
     * 
     * @param connection the connection
     * @param primaryKeyValue the key of the object
     * @return true if the object could be deleted. Otherwise false.
     */
    public boolean deleteAssoc(IConnection connection, String primaryKeyValue);
}
