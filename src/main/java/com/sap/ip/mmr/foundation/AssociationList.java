package com.sap.ip.mmr.foundation;

import java.io.Serializable;
import java.util.Collection;
import java.util.LinkedList;

/**
 * 
 * This class is a part of the repository database cache.
 * It is necessary that the type of the cache structure,
 * which is used to store the associations of an object
 * is Serializable.
 *
 */
public class AssociationList extends LinkedList implements Serializable{
	
    /**
     * Changing this breaks reading association lists written by decodeAssocSer's counterpart.
     */
    static final long serialVersionUID = -4808632685391588671L;
    
	public AssociationList() {
		super();
	}

	/**
	 * Copies the collection's elements in its iteration order.
	 */
	public AssociationList(Collection c) {
		super(c);
	}

}
