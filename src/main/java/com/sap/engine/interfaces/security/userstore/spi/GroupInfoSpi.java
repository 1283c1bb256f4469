package com.sap.engine.interfaces.security.userstore.spi;

import java.util.Iterator;

/**
 * The GroupInfoSpi interface is the Service Provider Interface of the
 * <code>GroupInfo</code> interface.
 */
public interface GroupInfoSpi {
	
	/** 
	* Get the group name. 
	*/
	public String engineGetName();
	
	/** 
	* Get an iterator over the parent groups.
	*/
	public Iterator engineGetParentGroups();
	
	/** 
	* Get an iterator over the child groups.
	*/
	public Iterator engineGetChildGroups();
	
	/** 
	* Get an iterator over the users in the group.
	*/
	public Iterator engineGetUsersInGroup();
}
