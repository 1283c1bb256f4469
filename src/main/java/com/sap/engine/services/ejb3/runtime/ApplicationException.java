/*
 * Checked exception that carries a cause plus a flag saying whether the surrounding transaction
 * must be rolled back.
 */
package com.sap.engine.services.ejb3.runtime;

public class ApplicationException extends Exception {
	
	 static final long serialVersionUID = -1794454029544560000L;
	private boolean requiresRollback;
	
	public ApplicationException(String msg, Throwable throwable, boolean rollback){
		super(msg,throwable);
		requiresRollback = rollback;
	}
	
	public boolean requiresRollback(){
		return requiresRollback;
	}
}
