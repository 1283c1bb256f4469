/*
 * Unpacks remote administrative calls about virtual databases and hands each one to a
 * RuntimeMetadataAdminAPIImpl. dispatch takes an operation number and reads that operation's
 * arguments one by one from the Dispatch input stream. It coerces each argument to its declared
 * type, with a plain cast first and broker.narrow if the cast fails. It then invokes the matching
 * method on the object from delegate() and, for non-void methods, serializes the result to the
 * Dispatch output stream. The index of each signature in operations must equal its case number,
 * and each case must read arguments in the order the caller writes them.
 */
package com.brabelia.server.admin.apiimpl;

import com.brabelia.common.tree.TreeNode;
import com.brabelia.metadata.runtime.api.VirtualDatabase;
import com.brabelia.metadata.runtime.api.VirtualDatabaseID;
import com.brabelia.metadata.server.api.dtc.DTCInfo;
import com.brabelia.platform.admin.api.EntitlementMigrationReport;
import com.brabelia.platform.admin.api.PermissionDataNode;
import com.brabelia.platform.security.api.AuthorizationPolicyID;
import com.brabelia.platform.security.api.BrabeLiaSessionID;
import com.brabelia.server.admin.vdb.VDBDefn;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.io.ObjectOutput;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

/**
 * As a Skeleton it supplies getOperations, getImplemntsObjects and dispatch. It keeps no
 * implementation field of its own: the target object is reached through delegate(), inherited from
 * P4RemoteObject, on every dispatch.
 */
public class RuntimeMetadataAdminAPIImplp4_Skel extends P4RemoteObject implements
		Skeleton, Remote {

	/**
	 * Each instance takes its own reference from P4ObjectBroker.init(). It is used only in the
	 * fallback branches of dispatch, to narrow arguments that fail a direct cast.
	 */
	public P4ObjectBroker broker = P4ObjectBroker.init();

	/**
	 * Signatures listed by operation number: the entry at index n describes what case n of
	 * dispatch reads and calls. For example, index 3 is setVDBState, whose case reads a session
	 * ID, a VirtualDatabaseID and a raw short. Inserting, removing or reordering an entry without
	 * renumbering the cases would send calls to the wrong method.
	 */
	private static final Operation[] operations = {
			new Operation(
					"getDataNodes(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String)"),
			new Operation(
					"setConnectorBindingNames(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID,java.util.Map)"),
			new Operation(
					"updateVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase)"),
			new Operation(
					"setVDBState(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID,short)"),
			new Operation(
					"migrateEntitlements(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase,com.brabelia.metadata.runtime.api.VirtualDatabase)"),
			new Operation(
					"getAllDataNodeNames(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String)"),
			new Operation(
					"importVDB(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.server.admin.vdb.VDBDefn)"),
			new Operation(
					"getConnectorBindingNames(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)"),
			new Operation(
					"migrateConnectorBindingNames(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase,com.brabelia.metadata.server.api.dtc.DTCInfo)"),
			new Operation(
					"getEntitlementTree(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,java.lang.String,com.brabelia.platform.security.api.AuthorizationPolicyID)"),
			new Operation(
					"getVDBDefn(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)"),
			new Operation(
					"markVDBForDelete(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)"),
			new Operation(
					"getModelVisibilityLevels(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)"),
			new Operation(
					"createVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String,com.brabelia.metadata.server.api.dtc.DTCInfo,java.lang.String)"),
			new Operation(
					"getDTCs(com.brabelia.platform.security.api.BrabeLiaSessionID)"),
			new Operation(
					"getVirtualDatabases(com.brabelia.platform.security.api.BrabeLiaSessionID)"),
			new Operation(
					"getVDBModels(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)"),
			new Operation(
					"getVDBsForConnectorBinding(com.brabelia.platform.security.api.BrabeLiaSessionID,java.lang.String)"),
			new Operation(
					"setModelVisibilityLevels(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID,java.util.Map)"),
			new Operation(
					"getVirtualDatabase(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabaseID)"),
			new Operation(
					"createVirtualDatabaseVersion(com.brabelia.platform.security.api.BrabeLiaSessionID,com.brabelia.metadata.runtime.api.VirtualDatabase,com.brabelia.metadata.server.api.dtc.DTCInfo,java.lang.String)") };
	/**
	 * Single fully qualified interface name, returned as-is by getImplemntsObjects.
	 */
	private static final String[] _implements = { "com.brabelia.server.admin.apiimpl.RuntimeMetadataAdminAPIInterface" };

	/**
	 * Lazily cached Class used to narrow the session ID, which is the first argument of every
	 * operation. Like the other cache fields below, it starts null and is set on the first narrow
	 * that needs it. The assignments are unsynchronized, so concurrent first uses may each call
	 * classForName and store what it returns.
	 */
	static Class sessionIdClass;

	/**
	 * Shared by every String argument, which appears in operations 0, 5, 9, 13, 17 and 20.
	 */
	static Class stringClass;

	/**
	 * Narrow target for the VirtualDatabaseID arguments of operations 1, 3, 7, 10, 11, 12, 16, 18
	 * and 19.
	 */
	static Class vdbIdClass;

	/**
	 * Narrow target for the Map arguments of operations 1 and 18.
	 */
	static Class mapClass;

	/**
	 * Narrow target for VirtualDatabase arguments in operations 2, 4, 8 and 20.
	 */
	static Class vdbClass;

	/**
	 * Used only by operation 6.
	 */
	static Class vdbDefnClass;

	/**
	 * Narrow target for the DTCInfo arguments of operations 8, 13 and 20.
	 */
	static Class dtcInfoClass;

	/**
	 * Used only by operation 9, the one call that carries an AuthorizationPolicyID.
	 */
	static Class authPolicyIdClass;

	/**
	 * Returns the static array itself, not a copy, so writing into the returned array changes the
	 * table for every instance.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Returns the shared static array directly, like getOperations.
	 */
	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * opNum selects the entry of operations with the same index. A value outside 0 to 20 matches
	 * no case, so the method returns without reading arguments or writing a reply. Exceptions from
	 * reading, narrowing or the implementation propagate out of this method.
	 */
	public void dispatch(Remote anObject, Dispatch d, int opNum)
			throws Exception {
		// The cast happens before opNum is examined, so a delegate of any other type fails with
		// ClassCastException even for an unknown operation number.
		RuntimeMetadataAdminAPIImpl obj = (RuntimeMetadataAdminAPIImpl) delegate();
		// All arguments of one call come from this single stream and are consumed strictly in the
		// order each case reads them. A read that is skipped or out of order shifts every later
		// argument.
		P4ObjectInput in = d.getInputStream();

		switch (opNum) {
		// Operation 0, getDataNodes: reads a session ID and two strings, then sends back a
		// PermissionDataNode.
		case 0:

			try {
				BrabeLiaSessionID tvalue1;
				// A null argument survives the cast below, because casting null to any reference
				// type succeeds. It reaches the implementation as null without touching the
				// broker.
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					// Reached only when the received object is not an instance of the expected
					// type. narrow is asked to convert it, and if narrow's result is still the
					// wrong type, this outer cast throws ClassCastException out of dispatch.
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				String tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (String) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (String) broker.narrow(gvalue2,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				String tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (String) gvalue3;
				} catch (ClassCastException e) {
					tvalue3 = (String) broker.narrow(gvalue3,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				// The two strings are passed in the order they were read, so a caller that swaps
				// them on the wire swaps them here too.
				PermissionDataNode result = obj.getDataNodes(tvalue1, tvalue2,
						tvalue3);

				ObjectOutput out = d.getOutputStream();

				// The result goes back as one serialized object. The flush that follows pushes the
				// reply's bytes out instead of leaving them buffered.
				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				// Rethrows the same exception object, so its type and stack trace reach the caller
				// of dispatch unchanged.
				throw e;
			}
			break;
		// Operation 1, setConnectorBindingNames: reads a session ID, a VirtualDatabaseID and a
		// Map, and returns nothing.
		case 1:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				Map tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (Map) gvalue3;
				} catch (ClassCastException e) {
					// Narrowing targets the raw Map interface, so the types of its keys and values
					// are not checked here. The implementation receives whatever the map holds.
					tvalue3 = (Map) broker.narrow(gvalue3, mapClass != null ? mapClass
							: (mapClass = classForName("java.util.Map")));
				}

				obj.setConnectorBindingNames(tvalue1, tvalue2, tvalue3);

				// The output stream is fetched but nothing is written to it, so no return value is
				// serialized. Cases 2, 3, 11 and 18 end the same way.
				d.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 2, updateVirtualDatabase: reads a session ID and a whole VirtualDatabase
		// object, and returns nothing.
		case 2:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabase tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabase) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabase) broker.narrow(gvalue2,
							vdbClass != null ? vdbClass
									: (vdbClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabase")));
				}

				obj.updateVirtualDatabase(tvalue1, tvalue2);

				d.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 3, setVDBState: the only operation with a primitive argument.
		case 3:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				// The state comes straight off the stream as a short, so it needs no cast or
				// narrowing. The caller must write it as a short right after the VirtualDatabaseID
				// object.
				short tvalue3 = in.readShort();

				obj.setVDBState(tvalue1, tvalue2, tvalue3);

				d.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 4, migrateEntitlements: reads two VirtualDatabase objects, both narrowed
		// through vdbClass. The first one read becomes the second argument of the call and the
		// second one read becomes the third.
		case 4:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabase tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabase) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabase) broker.narrow(gvalue2,
							vdbClass != null ? vdbClass
									: (vdbClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabase")));
				}

				VirtualDatabase tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (VirtualDatabase) gvalue3;
				} catch (ClassCastException e) {
					tvalue3 = (VirtualDatabase) broker.narrow(gvalue3,
							vdbClass != null ? vdbClass
									: (vdbClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabase")));
				}

				// The EntitlementMigrationReport produced by the implementation is the reply
				// written below.
				EntitlementMigrationReport result = obj.migrateEntitlements(
						tvalue1, tvalue2, tvalue3);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 5, getAllDataNodeNames: reads the same argument shape as operation 0, a
		// session ID and two strings, but returns a raw Set.
		case 5:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				String tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (String) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (String) broker.narrow(gvalue2,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				String tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (String) gvalue3;
				} catch (ClassCastException e) {
					tvalue3 = (String) broker.narrow(gvalue3,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				Set result = obj.getAllDataNodeNames(tvalue1, tvalue2, tvalue3);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 6, importVDB: reads a session ID and a VDBDefn, and returns the resulting
		// VirtualDatabase.
		case 6:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VDBDefn tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VDBDefn) gvalue2;
				} catch (ClassCastException e) {
					// vdbDefnClass is filled only here, the sole place a VDBDefn arrives as an
					// argument.
					tvalue2 = (VDBDefn) broker.narrow(gvalue2,
							vdbDefnClass != null ? vdbDefnClass
									: (vdbDefnClass = classForName("com.brabelia.server.admin.vdb.VDBDefn")));
				}

				VirtualDatabase result = obj.importVDB(tvalue1, tvalue2);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 7, getConnectorBindingNames: reads a session ID and a VirtualDatabaseID, and
		// returns a raw Map.
		case 7:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				Map result = obj.getConnectorBindingNames(tvalue1, tvalue2);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 8, migrateConnectorBindingNames: reads a session ID, a VirtualDatabase and a
		// DTCInfo, and returns a raw Map.
		case 8:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabase tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabase) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabase) broker.narrow(gvalue2,
							vdbClass != null ? vdbClass
									: (vdbClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabase")));
				}

				DTCInfo tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (DTCInfo) gvalue3;
				} catch (ClassCastException e) {
					tvalue3 = (DTCInfo) broker.narrow(gvalue3,
							dtcInfoClass != null ? dtcInfoClass
									: (dtcInfoClass = classForName("com.brabelia.metadata.server.api.dtc.DTCInfo")));
				}

				Map result = obj.migrateConnectorBindingNames(tvalue1, tvalue2,
						tvalue3);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 9, getEntitlementTree: reads four arguments, a session ID, two strings and an
		// AuthorizationPolicyID, and returns a PermissionDataNode like operation 0.
		case 9:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				String tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (String) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (String) broker.narrow(gvalue2,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				String tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (String) gvalue3;
				} catch (ClassCastException e) {
					tvalue3 = (String) broker.narrow(gvalue3,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				AuthorizationPolicyID tvalue4;
				Object gvalue4 = in.readObject();

				try {
					tvalue4 = (AuthorizationPolicyID) gvalue4;
				} catch (ClassCastException e) {
					// A cast failure here is the only path that fills authPolicyIdClass.
					tvalue4 = (AuthorizationPolicyID) broker
							.narrow(
									gvalue4,
									authPolicyIdClass != null ? authPolicyIdClass
											: (authPolicyIdClass = classForName("com.brabelia.platform.security.api.AuthorizationPolicyID")));
				}

				PermissionDataNode result = obj.getEntitlementTree(tvalue1,
						tvalue2, tvalue3, tvalue4);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 10, getVDBDefn: the reverse of operation 6. It reads a session ID and a
		// VirtualDatabaseID and sends back a VDBDefn.
		case 10:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				VDBDefn result = obj.getVDBDefn(tvalue1, tvalue2);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 11, markVDBForDelete: reads a session ID and a VirtualDatabaseID, and returns
		// nothing.
		case 11:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				obj.markVDBForDelete(tvalue1, tvalue2);

				d.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 12, getModelVisibilityLevels: reads a session ID and a VirtualDatabaseID, and
		// returns a raw Map.
		case 12:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				Map result = obj.getModelVisibilityLevels(tvalue1, tvalue2);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 13, createVirtualDatabase: reads a session ID, a String, a DTCInfo and another
		// String, in that order. If the caller writes them in a different order, a DTCInfo lands
		// where a String is expected: the cast fails and the broker is asked to narrow it.
		case 13:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				String tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (String) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (String) broker.narrow(gvalue2,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				DTCInfo tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (DTCInfo) gvalue3;
				} catch (ClassCastException e) {
					tvalue3 = (DTCInfo) broker.narrow(gvalue3,
							dtcInfoClass != null ? dtcInfoClass
									: (dtcInfoClass = classForName("com.brabelia.metadata.server.api.dtc.DTCInfo")));
				}

				String tvalue4;
				Object gvalue4 = in.readObject();

				try {
					tvalue4 = (String) gvalue4;
				} catch (ClassCastException e) {
					tvalue4 = (String) broker.narrow(gvalue4,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				// The four values are passed in read order, and the new VirtualDatabase is the
				// reply.
				VirtualDatabase result = obj.createVirtualDatabase(tvalue1,
						tvalue2, tvalue3, tvalue4);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 14, getDTCs: takes only the session ID and returns a TreeNode.
		case 14:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				TreeNode result = obj.getDTCs(tvalue1);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 15, getVirtualDatabases: takes only the session ID and returns a raw
		// Collection.
		case 15:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				Collection result = obj.getVirtualDatabases(tvalue1);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 16, getVDBModels: reads a session ID and a VirtualDatabaseID, and returns a
		// raw Collection.
		case 16:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				Collection result = obj.getVDBModels(tvalue1, tvalue2);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 17, getVDBsForConnectorBinding: reads a session ID and one String, and returns
		// a raw Collection.
		case 17:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				String tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (String) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (String) broker.narrow(gvalue2,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				Collection result = obj.getVDBsForConnectorBinding(tvalue1,
						tvalue2);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 18, setModelVisibilityLevels: the write counterpart of operation 12. It has
		// the same argument shape as operation 1 and returns nothing.
		case 18:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				Map tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (Map) gvalue3;
				} catch (ClassCastException e) {
					// As in operation 1, only the Map interface is checked and the entries pass
					// through unchecked.
					tvalue3 = (Map) broker.narrow(gvalue3, mapClass != null ? mapClass
							: (mapClass = classForName("java.util.Map")));
				}

				obj.setModelVisibilityLevels(tvalue1, tvalue2, tvalue3);

				d.getOutputStream();
			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 19, getVirtualDatabase: reads a session ID and a VirtualDatabaseID, and
		// returns one VirtualDatabase.
		case 19:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabaseID tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabaseID) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabaseID) broker.narrow(gvalue2,
							vdbIdClass != null ? vdbIdClass
									: (vdbIdClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabaseID")));
				}

				VirtualDatabase result = obj.getVirtualDatabase(tvalue1,
						tvalue2);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;
		// Operation 20, createVirtualDatabaseVersion: reads the same shape as operation 13, except
		// the second argument is an existing VirtualDatabase instead of a String. It returns the
		// new VirtualDatabase.
		case 20:

			try {
				BrabeLiaSessionID tvalue1;
				Object gvalue1 = in.readObject();

				try {
					tvalue1 = (BrabeLiaSessionID) gvalue1;
				} catch (ClassCastException e) {
					tvalue1 = (BrabeLiaSessionID) broker.narrow(gvalue1,
							sessionIdClass != null ? sessionIdClass
									: (sessionIdClass = classForName("com.brabelia.platform.security.api.BrabeLiaSessionID")));
				}

				VirtualDatabase tvalue2;
				Object gvalue2 = in.readObject();

				try {
					tvalue2 = (VirtualDatabase) gvalue2;
				} catch (ClassCastException e) {
					tvalue2 = (VirtualDatabase) broker.narrow(gvalue2,
							vdbClass != null ? vdbClass
									: (vdbClass = classForName("com.brabelia.metadata.runtime.api.VirtualDatabase")));
				}

				DTCInfo tvalue3;
				Object gvalue3 = in.readObject();

				try {
					tvalue3 = (DTCInfo) gvalue3;
				} catch (ClassCastException e) {
					tvalue3 = (DTCInfo) broker.narrow(gvalue3,
							dtcInfoClass != null ? dtcInfoClass
									: (dtcInfoClass = classForName("com.brabelia.metadata.server.api.dtc.DTCInfo")));
				}

				String tvalue4;
				Object gvalue4 = in.readObject();

				try {
					tvalue4 = (String) gvalue4;
				} catch (ClassCastException e) {
					tvalue4 = (String) broker.narrow(gvalue4,
							stringClass != null ? stringClass : (stringClass = classForName("java.lang.String")));
				}

				VirtualDatabase result = obj.createVirtualDatabaseVersion(
						tvalue1, tvalue2, tvalue3, tvalue4);

				ObjectOutput out = d.getOutputStream();

				out.writeObject(result);
				out.flush();

			} catch (Exception e) {
				throw e;
			}
			break;

		}
	}

	/**
	 * Resolves a type name for the lazy Class caches used in dispatch.
	 */
	static Class classForName(String className) {
		try {
			// Class.forName(String) resolves the name with the class loader that defined this
			// class, so every narrowed type must be visible to that loader.
			return Class.forName(className);
		} catch (ClassNotFoundException cnfe) {
			// NoClassDefFoundError is an Error, not an Exception, so it passes straight through
			// the catch (Exception) clauses in dispatch. Only the original exception's message is
			// carried over, not the exception itself as a cause.
			throw new NoClassDefFoundError(cnfe.getMessage());
		}
	}
}
