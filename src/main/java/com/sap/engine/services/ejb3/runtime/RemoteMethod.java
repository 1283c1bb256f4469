package com.sap.engine.services.ejb3.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;

/**
 * A class that holds information for a remote method invocation. Instances of this
 * class are transferred from the remote client to the bean container.
 * Its purpose is to transport all information that is needed for the identification of 
 * a remote method, together with the arguments of the call.
 * 
 */
public class RemoteMethod implements Serializable {

	private static final long serialVersionUID = -3501912617799449940L;
	
	/**
	 * Name of the application the method belongs to.
	 */
	private String appName;
	
	/**
	 * Transient because writeObject writes it by hand after the default fields.
	 */
	private transient Class intf;
	
	/**
	 * Name of the method.
	 */
	private String methodName;
	
	/**
	 * Classes with the arguments of the method.
	 */
	private transient Class[] argsClasses;
	
	/**
	 * Arguments of the method.
	 */
	private transient Object[] args;
	
	public RemoteMethod(String appName, Class intf, String methodName, Class[] argsClasses, Object[] args) {
		this.appName = appName;
		this.intf = intf;
		this.methodName = methodName;
		this.argsClasses = argsClasses;
		this.args = args;
	}
	
	/**
	 * Resolves only public methods of intf; a missing match becomes IllegalArgumentException
	 * naming the argument types.
	 */
	public Method getReflectMethod() {
		try {
			return intf.getMethod(methodName, argsClasses);
		} catch (NoSuchMethodException nsmex) {
			ArrayList list = new ArrayList();
			Collections.addAll(list, argsClasses);
			throw new IllegalArgumentException("Cannot find method " + methodName + " with args " + list + " in interface " + intf + ".", nsmex);
		}
	}
	
	/**
	 * The order here must match readObject: default fields, then interface, argument classes and
	 * arguments.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.defaultWriteObject();
		out.writeObject(intf);
		out.writeObject(argsClasses);
		out.writeObject(args);
	}
	
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		in.defaultReadObject();
		// appName is read first by defaultReadObject so the helper can resolve the classes in that
		// application's context; the returned array holds interface, argument classes and
		// arguments in that order.
		Object[] result = RemotingHelperFactory.getRemotingHelper().deserializeRemoteMethod(appName, in);
		intf = (Class)result[0];
		argsClasses = (Class[])result[1];
		args = (Object[])result[2];
	}
	
	public Object[] getArgs() {
		return args;
	}
	
	protected void setArgs(Object[] args) {
		this.args = args;
	}
	
}
