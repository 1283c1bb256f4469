/*
 * Receives remote calls for the convenience engine administrator and runs them on the local
 * implementation object. The transport passes an operation number that indexes the operations
 * table. dispatch switches on that number and reads each argument from the call's input stream in
 * parameter order, casting or narrowing object arguments through the broker. It then invokes the
 * matching method on the delegate, writes any result to the call's output stream and flushes it.
 * The static Class fields are filled on first use by class$ and are then shared by every dispatch.
 */
package com.sap.engine.services.adminadapter.impl;

import com.sap.engine.services.adminadapter.interfaces.MBeanTreeNode;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;

import java.rmi.server.Operation;

/**
 * Serves as the server-side skeleton: getOperations and getImplemntsObjects describe what it
 * serves, and dispatch carries out each call against the object returned by delegate().
 */
public class ConvenienceEngineAdministratorImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.Skeleton, java.rmi.Remote  {
	/**
	 * Each instance gets its broker from P4ObjectBroker.init(); dispatch uses it only to narrow
	 * object arguments whose plain cast fails.
	 */
	public  P4ObjectBroker broker = P4ObjectBroker.init();
	public  ConvenienceEngineAdministratorImplp4_Skel() {
	}
	/**
	 * The position of each signature in this array is the operation number dispatch switches on,
	 * so entry 0, getClusterNodeSubTree, is handled by case 0 and entry 28,
	 * getConfigurationFilesList, by case 28. Inserting, removing or reordering an entry shifts
	 * every later number, and the case labels and the side that sends the numbers must change with
	 * it, or calls reach the wrong method.
	 */
	private static final Operation[] operations = new Operation[] {
			new Operation("getClusterNodeSubTree(java.lang.String,javax.management.ObjectName)"),
			new Operation("getClusterNodeType(int)"),
			new Operation("getManagerProperty(int,java.lang.String,java.lang.String)"),
			new Operation("getTopOfTree()"),
			new Operation("getServiceProperties(int,java.lang.String)"),
			new Operation("getSimpleRootMBeanTreeNode()"),
			new Operation("setManagerProperty(int,java.lang.String,java.lang.String,java.lang.String)"),
			new Operation("getServiceProperty(int,java.lang.String,java.lang.String)"),
			new Operation("archiveConfiguration(java.lang.String,java.lang.String[][])"),
			new Operation("getClusterNodeIds()"),
			new Operation("getClusterName()"),
			new Operation("getAdditionalMBeans()"),
			new Operation("setServiceProperties(int,java.lang.String,java.util.Properties)"),
			new Operation("rebootClusterNode(int)"),
			new Operation("deleteArchive(java.lang.String)"),
			new Operation("readFromFile(java.lang.String,long,int)"),
			new Operation("getManagerProperties(int,java.lang.String)"),
			new Operation("setManagerProperties(int,java.lang.String,java.util.Properties)"),
			new Operation("getAllServices(int)"),
			new Operation("startService(int,java.lang.String)"),
			new Operation("getClusterNodeNames()"),
			new Operation("shutdownClusterNode(int)"),
			new Operation("setServiceProperty(int,java.lang.String,java.lang.String,java.lang.String)"),
			new Operation("stopService(int,java.lang.String)"),
			new Operation("getClusterNodeName(int)"),
			new Operation("getAllManagers(int)"),
			new Operation("getProviderClusterNodeID()"),
			new Operation("getFileSize(java.lang.String)"),
			new Operation("getConfigurationFilesList()")
	};
	/**
	 * Names the one remote interface this skeleton serves.
	 */
	private static final String[] _implements = new String[]{
		"com.sap.engine.services.adminadapter.interfaces.ConvenienceEngineAdministrator"
	};
	/**
	 * Returns the same static array on every call rather than a copy.
	 */
	public  Operation[] getOperations() {
		return operations;
	}
	/**
	 * Like getOperations, hands out the shared static array itself.
	 */
	public  String[] getImplemntsObjects() {
		return _implements;
	}
	/**
	 * Handles one call: opnum selects the operation, arguments come from call's input stream and
	 * any result goes to its output stream. The remote parameter is not read here, because the
	 * target is always delegate(). An exception from reading, narrowing or the target method
	 * leaves dispatch unchanged, since every catch block rethrows what it caught.
	 */
	public  void dispatch(java.rmi.Remote remote, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws Exception {
		// The delegate must be a ConvenienceEngineAdministratorImpl; any other delegate makes
		// every call fail here with a ClassCastException before any input is read.
		ConvenienceEngineAdministratorImpl obj = (ConvenienceEngineAdministratorImpl)delegate();
		P4ObjectInput in  = call.getInputStream();
		// A number outside 0 to 28 matches no case, so nothing is read, nothing is written and
		// dispatch returns normally.
		switch (opnum) {
			case 0:
				try {
					java.lang.String a1_local;
					// Arguments must be read in exactly the order the method declares them,
					// because the stream carries no names; here the String comes first and the
					// ObjectName second.
					Object a1_1_local    = in.readObject();
					try {
						// A plain cast covers the usual case. Only when the decoded object is of
						// another class is it passed to broker.narrow with the target class, and
						// the narrowed result is cast again, so a value narrow cannot convert
						// still ends in a ClassCastException.
						a1_local  = (java.lang.String)a1_1_local;
					} catch (java.lang.ClassCastException cce) {
							// The ternary looks up the String class once, stores it in stringClass
							// and reuses it on later calls.
							a1_local = (java.lang.String)broker.narrow(a1_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					javax.management.ObjectName a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (javax.management.ObjectName)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (javax.management.ObjectName)broker.narrow(a2_1_local, objectNameClass == null ? (objectNameClass = class$("javax.management.ObjectName")) : objectNameClass);
					}
					// The result is written with writeObject and flushed, so the reply is pushed
					// out before dispatch returns.
					MBeanTreeNode return_value = obj.getClusterNodeSubTree(a1_local, a2_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				// Each case ends with break; without it control would fall into the next case,
				// read that operation's arguments from the same stream and call a second method.
				break;
			case 1:
				try {
					// Primitive parameters use the typed reads, readInt here, and skip the cast or
					// narrow step, since they cannot arrive as another class.
					int a1_local = in.readInt();
					byte return_value = obj.getClusterNodeType(a1_local);
					P4ObjectOutput out = call.getOutputStream();
					// A primitive result goes out through the matching typed write, so the reader
					// must read a single byte for this operation.
					out.writeByte(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 2:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String a3_local;
					Object a3_1_local    = in.readObject();
					try {
						a3_local  = (java.lang.String)a3_1_local;
					} catch (java.lang.ClassCastException cce) {
							a3_local = (java.lang.String)broker.narrow(a3_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String return_value = obj.getManagerProperty(a1_local, a2_local, a3_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 3:
				try {
					// Operations without parameters read nothing from the input stream before
					// calling the target.
					MBeanTreeNode return_value = obj.getTopOfTree();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 4:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.util.Properties return_value = obj.getServiceProperties(a1_local, a2_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 5:
				try {
					MBeanTreeNode return_value = obj.getSimpleRootMBeanTreeNode();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 6:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String a3_local;
					Object a3_1_local    = in.readObject();
					try {
						a3_local  = (java.lang.String)a3_1_local;
					} catch (java.lang.ClassCastException cce) {
							a3_local = (java.lang.String)broker.narrow(a3_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String a4_local;
					Object a4_1_local    = in.readObject();
					try {
						a4_local  = (java.lang.String)a4_1_local;
					} catch (java.lang.ClassCastException cce) {
							a4_local = (java.lang.String)broker.narrow(a4_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					// setManagerProperty takes an int and then three Strings, each String cast or
					// narrowed on its own; its boolean result goes back through writeBoolean.
					boolean return_value = obj.setManagerProperty(a1_local, a2_local, a3_local, a4_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 7:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String a3_local;
					Object a3_1_local    = in.readObject();
					try {
						a3_local  = (java.lang.String)a3_1_local;
					} catch (java.lang.ClassCastException cce) {
							a3_local = (java.lang.String)broker.narrow(a3_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String return_value = obj.getServiceProperty(a1_local, a2_local, a3_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 8:
				try {
					java.lang.String a1_local;
					Object a1_1_local    = in.readObject();
					try {
						a1_local  = (java.lang.String)a1_1_local;
					} catch (java.lang.ClassCastException cce) {
							a1_local = (java.lang.String)broker.narrow(a1_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String[][] a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String[][])a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							// The array class is resolved by its binary name, two brackets
							// followed by the element class, because class$ goes through
							// Class.forName, which names array types that way.
							a2_local = (java.lang.String[][])broker.narrow(a2_1_local, stringArrayArrayClass == null ? (stringArrayArrayClass = class$("[[Ljava.lang.String;")) : stringArrayArrayClass);
					}
					java.lang.String return_value = obj.archiveConfiguration(a1_local, a2_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 9:
				try {
					int[] return_value = obj.getClusterNodeIds();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 10:
				try {
					java.lang.String return_value = obj.getClusterName();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 11:
				try {
					// The Vector is written as one object; its elements travel inside it with no
					// per-element handling here.
					java.util.Vector return_value = obj.getAdditionalMBeans();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 12:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.util.Properties a3_local;
					Object a3_1_local    = in.readObject();
					try {
						a3_local  = (java.util.Properties)a3_1_local;
					} catch (java.lang.ClassCastException cce) {
							// Properties arguments take the same cast-then-narrow path, with
							// propertiesClass cached like stringClass.
							a3_local = (java.util.Properties)broker.narrow(a3_1_local, propertiesClass == null ? (propertiesClass = class$("java.util.Properties")) : propertiesClass);
					}
					boolean return_value = obj.setServiceProperties(a1_local, a2_local, a3_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 13:
				try {
					int a1_local = in.readInt();
					obj.rebootClusterNode(a1_local);
					// For operations without a result the output stream is still requested, but
					// nothing is written or flushed; only the call's effect on the target matters.
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 14:
				try {
					java.lang.String a1_local;
					Object a1_1_local    = in.readObject();
					try {
						a1_local  = (java.lang.String)a1_1_local;
					} catch (java.lang.ClassCastException cce) {
							a1_local = (java.lang.String)broker.narrow(a1_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					obj.deleteArchive(a1_local);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 15:
				try {
					java.lang.String a1_local;
					Object a1_1_local    = in.readObject();
					try {
						a1_local  = (java.lang.String)a1_1_local;
					} catch (java.lang.ClassCastException cce) {
							a1_local = (java.lang.String)broker.narrow(a1_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					// Mixed argument lists keep their declared order across both kinds of read:
					// the String object first, then the long, then the int.
					long a2_local = in.readLong();
					int a3_local = in.readInt();
					byte[] return_value = obj.readFromFile(a1_local, a2_local, a3_local);
					P4ObjectOutput out = call.getOutputStream();
					// The byte array is sent as one object through writeObject, not byte by byte.
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 16:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.util.Properties return_value = obj.getManagerProperties(a1_local, a2_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 17:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.util.Properties a3_local;
					Object a3_1_local    = in.readObject();
					try {
						a3_local  = (java.util.Properties)a3_1_local;
					} catch (java.lang.ClassCastException cce) {
							a3_local = (java.util.Properties)broker.narrow(a3_1_local, propertiesClass == null ? (propertiesClass = class$("java.util.Properties")) : propertiesClass);
					}
					boolean return_value = obj.setManagerProperties(a1_local, a2_local, a3_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 18:
				try {
					int a1_local = in.readInt();
					java.lang.String[] return_value = obj.getAllServices(a1_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 19:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					obj.startService(a1_local, a2_local);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 20:
				try {
					java.lang.String[] return_value = obj.getClusterNodeNames();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 21:
				try {
					int a1_local = in.readInt();
					obj.shutdownClusterNode(a1_local);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 22:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String a3_local;
					Object a3_1_local    = in.readObject();
					try {
						a3_local  = (java.lang.String)a3_1_local;
					} catch (java.lang.ClassCastException cce) {
							a3_local = (java.lang.String)broker.narrow(a3_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					java.lang.String a4_local;
					Object a4_1_local    = in.readObject();
					try {
						a4_local  = (java.lang.String)a4_1_local;
					} catch (java.lang.ClassCastException cce) {
							a4_local = (java.lang.String)broker.narrow(a4_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					boolean return_value = obj.setServiceProperty(a1_local, a2_local, a3_local, a4_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 23:
				try {
					int a1_local = in.readInt();
					java.lang.String a2_local;
					Object a2_1_local    = in.readObject();
					try {
						a2_local  = (java.lang.String)a2_1_local;
					} catch (java.lang.ClassCastException cce) {
							a2_local = (java.lang.String)broker.narrow(a2_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					obj.stopService(a1_local, a2_local);
					call.getOutputStream();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 24:
				try {
					int a1_local = in.readInt();
					java.lang.String return_value = obj.getClusterNodeName(a1_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 25:
				try {
					int a1_local = in.readInt();
					java.lang.String[] return_value = obj.getAllManagers(a1_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 26:
				try {
					int return_value = obj.getProviderClusterNodeID();
					P4ObjectOutput out = call.getOutputStream();
					// The int result uses writeInt, just as case 27 uses writeLong, to match the
					// declared return type.
					out.writeInt(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 27:
				try {
					java.lang.String a1_local;
					Object a1_1_local    = in.readObject();
					try {
						a1_local  = (java.lang.String)a1_1_local;
					} catch (java.lang.ClassCastException cce) {
							a1_local = (java.lang.String)broker.narrow(a1_1_local, stringClass == null ? (stringClass = class$("java.lang.String")) : stringClass);
					}
					long return_value = obj.getFileSize(a1_local);
					P4ObjectOutput out = call.getOutputStream();
					out.writeLong(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
			case 28:
				try {
					java.lang.String[] return_value = obj.getConfigurationFilesList();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(return_value);
					out.flush();
				} catch (Exception e) {
					throw e;
				}
				break;
		}
	}
	/**
	 * These cached Class objects start as null and are set the first time a narrow to that type is
	 * needed; being static, they are shared by every skeleton instance.
	 */
	static Class stringClass;
	static Class objectNameClass;
	static Class stringArrayArrayClass;
	static Class propertiesClass;
	/**
	 * Resolves a class by name for the caches above, turning a ClassNotFoundException into a
	 * NoClassDefFoundError with the same message, so the failure leaves dispatch as an Error.
	 */
	static Class class$(String name) {
		try { return Class.forName(name); }
			catch (ClassNotFoundException e) { throw new java.lang.NoClassDefFoundError(e.getMessage()); }
	}

}
