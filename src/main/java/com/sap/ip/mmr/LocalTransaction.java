package com.sap.ip.mmr;

import java.util.Collection;

/**
 * Maps begin, commit and rollback onto the repository's transaction calls, so a global transaction
 * can drive this through IRepository alone.
 */
public class LocalTransaction implements ILocalTransaction {
	
	/**
	 * Local transaction is almost just a wrapper for repository object.
	 * Nevertheless, allows global transactions to call and use
	 * <code>IRepository</code> interface exclusively.
	 */
	private IRepository repository;	

	public LocalTransaction(IRepository repository) {
		this.repository = repository;		
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.ILocalTransaction#begin()
	 */
	public void begin() throws javax.resource.ResourceException {
		// The flag passed here is true; its meaning is defined by IRepository, not by this class.
		repository.beginTransaction(true);
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.ILocalTransaction#commit()
	 */
	public void commit() throws javax.resource.ResourceException {
		// Commit is endTransaction with rollback false; rollback below passes true, so the boolean
		// is the only difference between them.
		repository.endTransaction(false);		
		
	}

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.ILocalTransaction#commit(java.util.Collection)
	 */	
	public void commit(Collection objects) throws javax.resource.ResourceException {
		// Same commit, limited to the given objects.
		repository.endTransaction(objects, false);		
		
	}
	
	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.ILocalTransaction#rollback()
	 */
	public void rollback() throws javax.resource.ResourceException {
		repository.endTransaction(true);		
		
	}	

	/* (non-Javadoc)
	 * @see com.sap.ip.mmr.ILocalTransaction#rollback(java.util.Collection)
	 */	
	public void rollback(Collection objects) throws javax.resource.ResourceException {
		// Rolls back only the given objects, with the flag set to true as in rollback().
		repository.endTransaction(objects, true);		
		
	}
	
}
