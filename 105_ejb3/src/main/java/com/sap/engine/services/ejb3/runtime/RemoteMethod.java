/*
 * Describes a remote call by application name, declaring interface, method name, parameter types
 * and arguments, for the handler path that needs no methods-table id. Instances can be written but
 * not read: readObject always throws.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Arrays;

public class RemoteMethod implements Serializable {

	private static final long serialVersionUID = -3501912617799449940L;
	
	private String appName;
	private transient Class intf;
	private String methodName;
	private transient Class[] argsClasses;
    private transient Object[] args;  

    public RemoteMethod(String appName, Class intf, String methodName, Class[] argsClasses, Object[] args) {
		this.appName = appName;
    	this.intf = intf;
		this.methodName = methodName;
    	this.argsClasses = argsClasses;
    	this.args = args;
    }
    
    /**
     * Resolves the public method by name and parameter types; a miss becomes an
     * IllegalArgumentException naming the method, the argument types and the interface.
     */
    public Method getReflectMethod() {
    	try {
			return intf.getMethod(methodName, argsClasses);
		} catch (NoSuchMethodException nsmex) {
			throw new IllegalArgumentException(
					new StringBuffer()
						.append("Cannot find method ")
						.append(methodName)
						.append(" with args ")
						.append(Arrays.asList(argsClasses))
						.append(" in interface ")
						.append(intf)
						.append(". ")
						.append(nsmex.getMessage())
						.toString()
			);
		}
    }
    
    private void writeObject(ObjectOutputStream out) throws IOException {
    	// Default fields carry appName and methodName; the transient interface, parameter types
    	// and arguments then follow in that order.
    	out.defaultWriteObject();
    	out.writeObject(this.intf);
    	out.writeObject(this.argsClasses);    
        out.writeObject(this.args);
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
}
