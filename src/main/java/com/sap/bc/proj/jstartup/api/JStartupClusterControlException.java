/*
 * Abstract checked exception for the cluster control API; each subclass supplies the nested cause
 * through getNestedException.
 */
package com.sap.bc.proj.jstartup.api;

public abstract class JStartupClusterControlException extends Exception
{
	protected JStartupClusterControlException(String message)
	{
		super(message);
	}

	public abstract Exception getNestedException();
}
