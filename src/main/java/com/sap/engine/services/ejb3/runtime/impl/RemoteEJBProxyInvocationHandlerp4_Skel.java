/*
 * Server-side P4 skeleton that receives remote calls for a RemoteEJBProxyInvocationHandler and
 * forwards them to the delegate. dispatch uses the operation number as an index into the
 * operations table: 0 takes a RemoteMethod, 1 takes an application name, a method id and an
 * argument array, and 2 takes a RemoteMethodEx. Each case reads its arguments from the call's
 * input stream in declaration order, casts them or falls back to the broker's narrow, invokes the
 * handler, then writes the single result and flushes.
 */
package com.sap.engine.services.ejb3.runtime.impl;

import com.sap.engine.services.ejb3.facades.internal.FRMWFacade;
import com.sap.engine.services.ejb3.facades.internal.Facades;
import com.sap.engine.services.ejb3.runtime.RemoteMethod;
import com.sap.engine.services.ejb3.runtime.RemoteMethodEx;
import com.sap.engine.services.ejb3.runtime.RemoteResult;
import com.sap.engine.services.ejb3.svc.ServiceFrame;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.MarshalInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * This class is a skeleton for remote proxies. It only dispatch function determined by opnum.
 */
public class RemoteEJBProxyInvocationHandlerp4_Skel extends P4RemoteObject implements Skeleton, Remote {
	public P4ObjectBroker broker = P4ObjectBroker.init();

	/**
	 * The position of each entry is the opnum that dispatch switches on, so reordering this array
	 * changes which invoke a call reaches.
	 */
	private static final Operation[] operations = {
			new Operation("invoke(com.sap.engine.services.ejb3.runtime.RemoteMethod)"),
			new Operation("invoke(java.lang.String,java.lang.String,java.lang.Object[])"),
			new Operation("invoke(com.sap.engine.services.ejb3.runtime.RemoteMethodEx)")};

	public RemoteEJBProxyInvocationHandlerp4_Skel() {
		int i = 0;
	}

	public Operation[] getOperations() {
		return operations;
	}

	private static final String[] _implements = {
		"com.sap.engine.services.ejb3.runtime.RemoteInvocationHandler"};

	public String[] getImplemntsObjects() {
		return _implements;
	}

	public void dispatch(Remote remote, Dispatch call, int opnum) throws Exception {
		RemoteEJBProxyInvocationHandler impl = (RemoteEJBProxyInvocationHandler) delegate();
		P4ObjectInput in = call.getInputStream();

		try {
			// An opnum other than 0, 1 or 2 matches no case, and the method returns without
			// reading arguments or writing a reply.
			switch (opnum) {
				case 0: {
					RemoteMethod rmethod;
					// A plain cast is tried first; when it fails, the broker's narrow converts the
					// object to RemoteMethod.
					Object rmObj = in.readObject();
					try {
						rmethod = (com.sap.engine.services.ejb3.runtime.RemoteMethod) rmObj;
					} catch (ClassCastException ex) {
						rmethod = (RemoteMethod) P4ObjectBroker.init().narrow(rmObj, RemoteMethod.class);
					}

					RemoteResult result = impl.invoke(rmethod);
					// The output stream is taken only after the handler returns, so an exception
					// escaping invoke leaves no reply written here.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
					return;
				}
				case 1: {
					String appName; 
					// The application name is read before the class loader switch, because it is
					// needed to pick the loader.
					Object appObj = in.readObject();

					try {
						appName = (java.lang.String) appObj;
					} catch (ClassCastException ex) {
						appName = (String) P4ObjectBroker.init().narrow(appObj, String.class);
					}

					Object value;
					//the remaining arguments are read with the class loader of the application
					Thread currentThread = Thread.currentThread();
					// The previous context loader is saved so the finally block can restore it
					// even if reading or invoking fails.
					ClassLoader old = currentThread.getContextClassLoader();
					FRMWFacade frmw = ServiceFrame.getService().getProvidedInterface(Facades.class).getFRMWFacade();
					ClassLoader cl = frmw.getClassLoader(appName);
					// The application's loader is set on the marshal stream and as the thread
					// context loader, so the method id and arguments, which may be application
					// types, deserialize against that application.
					if (in instanceof MarshalInputStream) {
						MarshalInputStream min = (MarshalInputStream) in;
						min.setClassLoader(cl);
					}
					currentThread.setContextClassLoader(cl);
					try {
						String methodId; 
						Object methodObj = in.readObject();

						try {
							methodId = (java.lang.String) methodObj;
						} catch (ClassCastException ex) {
							methodId = (String) P4ObjectBroker.init().narrow(methodObj, String.class);
						}

						Object [] args;
						Object argsObj = in.readObject();

						try {
							args = (Object[]) argsObj;
						} catch (ClassCastException ex) {
							args = (Object[]) P4ObjectBroker.init().narrow(argsObj, Object[].class);
						}

						value = impl.invoke(appName, methodId, args);
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(value);
						out.flush();
					} finally {
						currentThread.setContextClassLoader(old);
					}
					return;
				}
				case 2: {
					RemoteMethodEx rmethod;
					Object rmExObj = in.readObject();
					try {
						rmethod = (com.sap.engine.services.ejb3.runtime.RemoteMethodEx) rmExObj;
					} catch (ClassCastException ex) {
						rmethod = (RemoteMethodEx) P4ObjectBroker.init().narrow(rmExObj, RemoteMethodEx.class);
					}
					RemoteResult result = impl.invoke(rmethod);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
					return;

				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Calls read for the remaining length until the buffer is full or read reports end of stream;
	 * for example, length 10 read as 4 and then 6 bytes stops at offset 10. On IOException the
	 * failure is logged and the buffer is returned as filled so far, with unfilled bytes zero.
	 */
	public byte[] readByteArray(P4ObjectInput in, int length) {
		byte[] buffer = new byte[length];
		int readed = 0;
		int offset = 0;

		try {
			while (readed != -1 && offset < length) {
				readed = in.read(buffer, offset, (length - offset));
				offset += readed;
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
		}

		return buffer;
	}
}
