/*
 * Carries an application name, a method id and the call arguments across serialization, for
 * invocation by id rather than by full signature.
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

	public RemoteMethodEx(String appName,String methodId, Object[] args) {
		this.appName = appName;
		this.methodId = methodId;
		this.args = args;
	}

	/**
	 * All fields are transient, so the stream holds just these three objects; readObject must read
	 * them in the same order, and the remoting helper reads the arguments once appName is known.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		out.writeObject(appName);
		out.writeObject(methodId);
		out.writeObject(args);
	}

	private void readObject(ObjectInputStream in) throws IOException,
			ClassNotFoundException {
		appName = (String)in.readObject();
		methodId = (String)in.readObject();
		Object[] result = RemotingHelperFactory.getRemotingHelper().deserializeRemoteMethodEx(appName, in);
		args = result;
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
