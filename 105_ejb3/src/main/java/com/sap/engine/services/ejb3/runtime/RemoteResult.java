/*
 * Carries a remote call's outcome back to the caller: a result value or a RemoteException, along
 * with the application name.
 */
package com.sap.engine.services.ejb3.runtime;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.rmi.RemoteException;

/**
 * Returned internal container of remote method invocation.
 *
 */
public final class RemoteResult implements Serializable {

		private static final long serialVersionUID = -1817371850493719458L;
		
		private String appName;
		private transient RemoteException rex;
		private transient Object result;
		
		/**
		 * The adapter throws the exception, or its cause, whenever it is non-null, and returns the
		 * result otherwise.
		 */
		public RemoteResult(Object value, RemoteException t, String appName) {
			rex = t;
			result = value;
			this.appName = appName;
		}
		
		/**
		 * appName goes through default serialization; the transient exception and result follow
		 * explicitly, and readObject must read them back in the same order.
		 */
		private void writeObject(ObjectOutputStream out) throws IOException {
			out.defaultWriteObject();
			out.writeObject(rex);
			out.writeObject(result);
		}
		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
			in.defaultReadObject();
			Thread t = Thread.currentThread();
			t.getContextClassLoader();
			rex = (RemoteException) in.readObject();
			result = in.readObject();
		}

		public void setResult(Object obj) {
			result = obj;			
		}
		
		public final Object getResult() {
			return result;
		}

		public final RemoteException getRemoteException() {
			return rex;
		}
	}
