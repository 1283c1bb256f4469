/*
 * Describes a remote call by application name, methods-table id and arguments. Every field is
 * transient, and writeObject writes the three values explicitly in that order; readObject always
 * throws, so instances only serialize.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

public class RemoteMethodEx implements Serializable {

	private static final long serialVersionUID = -5347864199467093541L;
	
	private transient String appName;
	private transient String methodId;
    private transient Object[] args;  

    public RemoteMethodEx(String appName, String methodId, Object[] args) {
		this.appName = appName;
    	this.methodId = methodId;
    	this.args = args;
    }

    /**
     * Without defaultWriteObject, the stream holds just these three objects.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
    	out.writeObject(appName);
    	out.writeObject(methodId);    
        out.writeObject(args);
    }
    
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
    	throw new RuntimeException("Not supported");
    }

	public Object[] getArgs() {
		return args;
	}

	protected void setArgs(Object[] args) {
		this.args = args;
	}

	public String getMethodId() {
		return methodId;
	}
}
