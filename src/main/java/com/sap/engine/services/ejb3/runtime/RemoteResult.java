/*
 * Serializable reply of a remote invocation holding a result or a RemoteException, plus the
 * application name used when reading it back.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

public final class RemoteResult implements Serializable {

	private static final long serialVersionUID = -1817371850493719458L;

	private String appName;
	
	/**
	 * Remote exception raised by the invocation,
	 * or null if no exception is thrown.
	 */
    private transient RemoteException rex;
    
    /**
     * Result of the invocation; null if the return type is void.
     */
    private transient Object result;
        
    public RemoteResult(Object value, RemoteException t, String appName) {
        rex = t;
        result = value;
        this.appName = appName;
    }
    
    /**
     * appName goes out through defaultWriteObject ahead of rex and result, so readObject has it
     * before the helper reads the two values.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	out.defaultWriteObject();
    	out.writeObject(rex);
    	out.writeObject(result);
    }
    
     private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	in.defaultReadObject();
    	Object[] values = RemotingHelperFactory.getRemotingHelper().deserializeRemoteResult(appName, in);
    	// The helper returns the values in write order: index 0 is the exception and index 1 the
    	// result.
    	rex = (RemoteException) values[0];
    	result = values[1];
    }

    public void setResult(Object obj) {
        result = obj;
    }
    
    public final Object getResult() {
        return result;
    }
    
    public final RemoteException getRemoteException(){
        return rex;
    }
    
}
