/*
 * Server-side skeleton that receives remote calls for ClusterAdministratorImpl and routes them by
 * method number to the implementation object. dispatch reads any argument from the call's input
 * stream and invokes the matching method. For methods that return a value, it then writes the
 * result to the output stream and flushes it. The position of each entry in the operations array
 * matches the case number in dispatch, so the two must change together.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Properties;

public class ClusterAdministratorImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

	public P4ObjectBroker broker = P4ObjectBroker.init();

	/**
	 * Array order is the dispatch numbering: 0 is shutdownNode(int), 3 is getNodeInfo(int), 6 is
	 * getClusterInfo().
	 */
	private static final Operation[] operations = { new Operation("shutdownNode(int)"), new Operation("shutdownCluster()"), new Operation("rebootNode(int)"), new Operation("getNodeInfo(int)"), new Operation("getType(int)"), new Operation("rebootCluster()"), new Operation("getClusterInfo()") };

	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Interface name this skeleton reports through getImplemntsObjects.
	 */
	private static final String[] _implements = { "com.sap.engine.services.adminadapter.interfaces.ClusterAdministrator" };

	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * A method number outside 0 to 6 matches no case, so nothing is read, invoked or written;
	 * exceptions from the implementation are rethrown unchanged to the caller of dispatch.
	 */
	public void dispatch(Remote remote, Dispatch distpatchInfo, int method) throws Exception {
		ClusterAdministratorImpl ClusterAdministratorImplInst = (ClusterAdministratorImpl) getDelegate();
		P4ObjectInput p4in = distpatchInfo.getInputStream();
		switch ( method ) {
			case 0 : 
				
					try {
						
						java.lang.Object o0;
						// The int from readInt is boxed into an Integer held in o0, and the next
						// call unboxes it to pass as the node id.
						o0 = p4in.readInt();
						
						ClusterAdministratorImplInst.shutdownNode(((Integer) o0).intValue()); 
						// Void operations obtain the output stream but write nothing to it.
						P4ObjectOutput p4out = distpatchInfo.getOutputStream();
						
								
					} catch (Exception ex) {
						throw ex;
					} 
					break;
				
			case 1 : 
				
					try {
						
						ClusterAdministratorImplInst.shutdownCluster(); 
						P4ObjectOutput p4out = distpatchInfo.getOutputStream();
						
								
					} catch (Exception ex) {
						throw ex;
					} 
					break;
				
			case 2 : 
				
					try {
						
						java.lang.Object o0;
						o0 = p4in.readInt();
						
						ClusterAdministratorImplInst.rebootNode(((Integer) o0).intValue()); 
						P4ObjectOutput p4out = distpatchInfo.getOutputStream();
						
								
					} catch (Exception ex) {
						throw ex;
					} 
					break;
				
			case 3 : 
				
					try {java.util.Properties _result;
						
						java.lang.Object o0;
						o0 = p4in.readInt();
						
						_result = ClusterAdministratorImplInst.getNodeInfo(((Integer) o0).intValue()); 
						P4ObjectOutput p4out = distpatchInfo.getOutputStream();
						// The Properties result, null when the lookup failed, is written as an
						// object and flushed so it reaches the caller.
						p4out.writeObject(_result);
					p4out.flush();		
					} catch (Exception ex) {
						throw ex;
					} 
					break;
				
			case 4 : 
				
					try {java.lang.String _result;
						
						java.lang.Object o0;
						o0 = p4in.readInt();
						
						_result = ClusterAdministratorImplInst.getType(((Integer) o0).intValue()); 
						P4ObjectOutput p4out = distpatchInfo.getOutputStream();
						p4out.writeObject(_result);
					p4out.flush();		
					} catch (Exception ex) {
						throw ex;
					} 
					break;
				
			case 5 : 
				
					try {
						
						ClusterAdministratorImplInst.rebootCluster(); 
						P4ObjectOutput p4out = distpatchInfo.getOutputStream();
						
								
					} catch (Exception ex) {
						throw ex;
					} 
					break;
				
			case 6 : 
				
					try {java.util.Properties _result;
						
						_result = ClusterAdministratorImplInst.getClusterInfo(); 
						P4ObjectOutput p4out = distpatchInfo.getOutputStream();
						p4out.writeObject(_result);
					p4out.flush();		
					} catch (Exception ex) {
						throw ex;
					} 
					break;
				
		}
	}
}
