/*
 * Server-side dispatcher that turns incoming remote calls on the container runtime interface into
 * local calls on a Container. The caller picks a method by operation number, which matches the
 * position in the operations array. dispatch reads any int argument from the call's input stream,
 * invokes the matching Container getter on the delegate, then writes the int result to the call's
 * output stream and flushes it. getImplemntsObjects names the single interface these operations
 * belong to.
 */
package com.sap.engine.services.ejb.entity;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.server.Operation;

public class Containerp4_Skel extends P4RemoteObject implements Skeleton,java.rmi.Remote {

	/**
	 * Set once in the constructor from P4ObjectBroker.init().
	 */
	public P4ObjectBroker broker;

	public Containerp4_Skel() {
		broker = P4ObjectBroker.init();	}

	/**
	 * Array position is the operation number used by dispatch: index 0 is getRemovalsNumber and
	 * index 8 is getStoresNumber, so reordering entries or switch cases would route calls to the
	 * wrong getter.
	 */
	private static final Operation[] operations = { 
		new Operation("getRemovalsNumber()"),
		new Operation("getLoadsNumber()"),
		new Operation("getActivationsNumber()"),
		new Operation("getSessionProperty(int)"),
		new Operation("getCreationsNumber()"),
		new Operation("getType()"),
		new Operation("getPassivationsNumber()"),
		new Operation("getPoolProperty(int)"),
		new Operation("getStoresNumber()")
	};

	public Operation[] getOperations() { return operations; }

	private static final String[] implementedInterfaces = {
		"com.sap.engine.services.ejb.runtime.ContainerRuntime"
	};

	public String[] getImplemntsObjects() { return implementedInterfaces; }

	/**
	 * An opnum outside 0 to 8 matches no case, so nothing is read or written and the method
	 * returns normally.
	 */
	public void dispatch(java.rmi.Remote remote, Dispatch call , int opnum) throws java.lang.Exception {
		// The delegate must be a Container, or this cast throws ClassCastException before any
		// operation runs.
		Container impl = (Container) delegate();
		// Obtained up front but read only by the two operations that take an index argument.
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();

		switch (opnum){
		case 0 : // getRemovalsNumber()
		try {
			int result = impl.getRemovalsNumber();
			// Each reply is a single int, and flush sends it before the case breaks.
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   // Exceptions from the getter or the stream are rethrown unchanged, leaving
			   // reporting to the caller of dispatch.
			   throw ex;
		}
		break;
		case 1 : //getLoadsNumber()
		try {
			int result = impl.getLoadsNumber();
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		case 2 : // getActivationsNumber()
		try {
			int result = impl.getActivationsNumber();
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		case 3 : // getSessionProperty(int)
		try {
			// The index is read before the call, so a client sending 2 gets back
			// getSessionProperty(2) as an int.
			int index = in.readInt() ;
			int result = impl.getSessionProperty(index);
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		case 4 : // getCreationsNumber()
		try {
			int result = impl.getCreationsNumber();
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		case 5 : // getType()
		try {
			int result = impl.getType();
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		case 6 : // getPassivationsNumber()
		try {
			int result = impl.getPassivationsNumber();
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		case 7 : // getPoolProperty(int)
		try {
			// Same pattern as operation 3: one int argument in, one int result out.
			int index = in.readInt() ;
			int result = impl.getPoolProperty(index);
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		case 8 : // getStoresNumber()
		try {
			int result = impl.getStoresNumber();
			com.sap.engine.services.rmi_p4.P4ObjectOutput _output = call.getOutputStream();		_output.writeInt(result);
			_output.flush();
		} catch (java.lang.Exception ex) {
			   throw ex;
		}
		break;
		}
	}
}
