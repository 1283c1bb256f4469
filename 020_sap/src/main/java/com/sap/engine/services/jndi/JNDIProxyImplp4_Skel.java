/*
 * Server-side dispatcher for the JNDIProxy remote interface. The P4 runtime calls dispatch with an
 * operation number. The skeleton reads that operation's arguments from the call's input stream,
 * invokes the matching getNewServerContext overload on the JNDIProxyImpl returned by delegate(),
 * and writes the resulting ServerContextInface to the call's output stream before flushing it.
 * Operation numbers are positions in the operations array. Arguments must be read in the same
 * order the caller wrote them.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

public class JNDIProxyImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

	/**
	 * The order here fixes the opnum each switch case in dispatch handles: index 0 is the
	 * no-argument overload, 1 takes one boolean, 2 takes two, and 3 is the four-argument form.
	 * Reordering entries without renumbering the cases would run the wrong overload on the wrong
	 * arguments.
	 */
	private static final Operation[] operations = {
		new Operation("getNewServerContext()"),
		new Operation("getNewServerContext(boolean)"),
		new Operation("getNewServerContext(boolean,boolean)"),
		new Operation("getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)")
	};
	
	private static final String[] interfaces = { "com.sap.engine.services.jndi.JNDIProxy" };
	
	public Operation[] getOperations() {
		return operations;
	}
	
	public String[] getImplemntsObjects() {
		return interfaces;
	}
	
	/**
	 * An opnum outside 0..3 matches no case, so the method returns without reading arguments or
	 * writing a result. Each case's catch rethrows the same exception object, so delegate failures
	 * reach the runtime unchanged.
	 */
	public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
		JNDIProxyImpl impl = (JNDIProxyImpl) delegate();
		P4ObjectInput inputStream = call.getInputStream();
		switch (opnum) {
			case 0: {
				try {
					com.sap.engine.services.jndi.implserver.ServerContextInface _return = impl.getNewServerContext();
					P4ObjectOutput outputStream = call.getOutputStream();
					outputStream.writeObject(_return);
					outputStream.flush();
					return;
				} catch (Exception _p4_e) {
					throw _p4_e;
				}
			}

			case 1: {
				try {
					boolean sys_flag = inputStream.readBoolean();
					com.sap.engine.services.jndi.implserver.ServerContextInface _return = impl.getNewServerContext(sys_flag);
					P4ObjectOutput outputStream = call.getOutputStream();
					outputStream.writeObject(_return);
					outputStream.flush();
					return;
				} catch (Exception _p4_e) {
					throw _p4_e;
				}
			}

			case 2: {
				try {
					boolean sys_flag = inputStream.readBoolean();
					boolean clone_flag = inputStream.readBoolean();
					com.sap.engine.services.jndi.implserver.ServerContextInface _return = impl.getNewServerContext(sys_flag,clone_flag);
					P4ObjectOutput outputStream = call.getOutputStream();
					outputStream.writeObject(_return);
					outputStream.flush();
					return;
				} catch (Exception _p4_e) {
					throw _p4_e;
				}
			}

			case 3: {
				try {
					boolean sys_flag = inputStream.readBoolean();
					// Strings arrive as plain objects. A direct cast is tried first, and only on
					// ClassCastException is the value narrowed through the broker to String. Reads
					// must follow the wire order boolean, String, String, boolean.
					java.lang.Object _obj1000 = inputStream.readObject();
					java.lang.String guid;
					try  {
						guid = (java.lang.String) _obj1000;
					} catch (java.lang.ClassCastException _p4cce) {
						guid = (java.lang.String) P4ObjectBroker.init().narrow(_obj1000, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
					}
					java.lang.Object _obj1100 = inputStream.readObject();
					java.lang.String targetRestoreCon;
					try  {
						targetRestoreCon = (java.lang.String) _obj1100;
					} catch (java.lang.ClassCastException _p4cce) {
						targetRestoreCon = (java.lang.String) P4ObjectBroker.init().narrow(_obj1100, (stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass));
					}
					boolean clone_flag = inputStream.readBoolean();
					com.sap.engine.services.jndi.implserver.ServerContextInface _return = impl.getNewServerContext(sys_flag,guid,targetRestoreCon,clone_flag);
					P4ObjectOutput outputStream = call.getOutputStream();
					outputStream.writeObject(_return);
					outputStream.flush();
					return;
				} catch (Exception _p4_e) {
					throw _p4_e;
				}
			}

		}
	}

	/**
	 * Converts ClassNotFoundException into NoClassDefFoundError, so the lazy class lookups in
	 * dispatch need no checked handling.
	 */
	static java.lang.Class classForName(java.lang.String className) {
		java.lang.Class foundClass;
		try {
			foundClass = java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException cnfe) {
			throw new java.lang.NoClassDefFoundError(cnfe.getMessage());
		}
		return foundClass;
	}
	/**
	 * String class used by the narrow fallback in case 3. It stays null until a cast first fails
	 * and is then reused.
	 */
	static java.lang.Class stringClass;
}
