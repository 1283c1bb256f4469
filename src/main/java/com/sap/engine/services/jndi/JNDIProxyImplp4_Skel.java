/*
 * Server-side P4 skeleton that turns an incoming remote call into a call on the JNDIProxyImpl it
 * delegates to, choosing the overload by operation number. For each case, dispatch reads the
 * arguments from the call's input stream in declaration order, invokes the delegate, then writes
 * the returned server context to the call's output stream and flushes it.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;

public class JNDIProxyImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote
{
	/**
	 * The index of each entry is the opNum that dispatch expects, so the order here must match the
	 * switch cases (for example, 2 means two booleans).
	 */
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("getNewServerContext()"),
		new java.rmi.server.Operation("getNewServerContext(boolean)"),
		new java.rmi.server.Operation("getNewServerContext(boolean,boolean)"),
		new java.rmi.server.Operation("getNewServerContext(boolean,java.lang.String,java.lang.String,boolean)")
	};
	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}
	private static final String[] implementedInterfaces = {
		"com.sap.engine.services.jndi.JNDIProxy",
	};
	public String[] getImplemntsObjects() {
		return implementedInterfaces;
	}
	public void dispatch(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int opNum) throws Exception
	{
		// The delegate is cast to the concrete implementation, so a delegate of any other type
		// fails with ClassCastException before anything is read.
		JNDIProxyImpl proxyImpl = (JNDIProxyImpl)this.delegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		
		switch (opNum) {
			case 0:
			try {
				com.sap.engine.services.jndi.implserver.ServerContextInface res = proxyImpl.getNewServerContext();
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject((java.lang.Object)res);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
			case 1:
			try {
				boolean arg0 = in.readBoolean();
				com.sap.engine.services.jndi.implserver.ServerContextInface res = proxyImpl.getNewServerContext(arg0);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject((java.lang.Object)res);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
			case 2:
			try {
				// Both booleans must be read in the order the caller wrote them, because the
				// stream carries no field names.
				boolean arg0 = in.readBoolean();
				boolean arg1 = in.readBoolean();
				com.sap.engine.services.jndi.implserver.ServerContextInface res = proxyImpl.getNewServerContext(arg0, arg1);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject((java.lang.Object)res);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
			case 3:
			try {
				java.lang.String arg1,arg2;
				boolean arg0 = in.readBoolean();
				// A received object that is not already a String is narrowed to String through the
				// broker.
				Object o = in.readObject();
				try {
					arg1 = (java.lang.String)o;
				} catch (ClassCastException e) {
					// The String class is looked up once and cached in stringClass for later
					// calls.
					arg1 = (java.lang.String)P4ObjectBroker.init().narrow(o, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass);
				}
				o = in.readObject();
				try {
				arg2 = (java.lang.String)o;
				} catch (ClassCastException e) {
				arg2 = (java.lang.String)P4ObjectBroker.init().narrow(o, stringClass==null?(stringClass = classForName("java.lang.String")):stringClass);
				}
				boolean arg3 = in.readBoolean();
				com.sap.engine.services.jndi.implserver.ServerContextInface res = proxyImpl.getNewServerContext(arg0, arg1, arg2, arg3);
				com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
				out.writeObject((java.lang.Object)res);
				out.flush();
			} catch (Exception e) {
				throw e;
			}
			break;
			// An unknown opNum is ignored and nothing is written back.
			default:
			break;
		}
	};
	static Class stringClass;
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError that carries
	 * its message.
	 */
	static Class classForName(String className) {try {return Class.forName(className);} catch (ClassNotFoundException e) {throw new NoClassDefFoundError(e.getMessage());}};
}
