/*
 * Pluggable service that reads the trailing values of RemoteResult, RemoteMethod and
 * RemoteMethodEx from a stream for a given application and returns them as arrays; it also
 * supplies the optimized invocation handler and the remote object factory.
 */
package com.sap.engine.services.ejb3.runtime;

import com.sap.engine.services.ejb3.runtime.impl.RemoteObjectFactory;

import java.io.IOException;
import java.io.ObjectInputStream;

public interface RemotingHelper {

	public Object[] deserializeRemoteResult(String appName, ObjectInputStream in) throws IOException, ClassNotFoundException;

	public Object[] deserializeRemoteMethod(String appName, ObjectInputStream in) throws IOException, ClassNotFoundException;
	
	public Object[] deserializeRemoteMethodEx(String appName, ObjectInputStream in) throws IOException, ClassNotFoundException;
	
	public RemoteInvocationHandler getOptimizedRih(RemoteInvocationHandler rih);
	
	public RemoteObjectFactory getRemoteObjectFactory();
	
}
