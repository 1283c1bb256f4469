/*
 * Receives remote calls for a data-source manager and turns each one into a direct call on a local
 * implementation object. A numeric operation index picks the method. The method's arguments are
 * read from the call's input stream in declared order, and each object argument is cast, or
 * narrowed through the broker when a plain cast fails. The return value, if any, is written back
 * to the call's output stream and flushed. The `operations` table and the `dispatch` switch share
 * one index space, so the two must stay aligned entry for entry.
 */
package com.sap.engine.services.dbpool.deploy;

import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.Skeleton;

import java.rmi.Remote;
import java.rmi.server.Operation;

/**
 * Serves as the server-side dispatcher. It answers the operation list and implemented-interface
 * queries through the `Skeleton` methods, and it forwards each numbered call to the object
 * returned by `delegate()`.
 */
public class DataSourceManagerImplp4_Skel extends P4RemoteObject implements Skeleton, Remote {

	/**
	 * A broker is obtained once for each skeleton instance. It is used only in the fallback path
	 * of argument unmarshalling, where a value read from the stream is not directly an instance of
	 * the expected parameter type.
	 */
	public P4ObjectBroker broker = P4ObjectBroker.init();

	/**
	 * Each entry's position is the opnum that `dispatch` switches on. For example, index 0 is
	 * `getDataSources()` and is handled by case 0, and index 33 is
	 * `getSystemDataSourceDescriptor()` and is handled by case 33. Inserting, removing or
	 * reordering entries without renumbering the switch cases would send calls to the wrong
	 * method, and would read their arguments with the wrong types.
	 */
	private static final Operation[] operations = { new Operation("getDataSources()"), new Operation("listFreeConnections(java.lang.String)"), new Operation("createDataSource(java.lang.String,com.sap.engine.services.dbpool.deploy.JDBCDescriptor)"), new Operation("updateDataSourceApplication(java.lang.String,java.util.Vector,boolean)"), new Operation("getCurrentSize(java.lang.String)"), new Operation("getServerLibraries()"), new Operation("defineJdbcDriver(java.lang.String)"), new Operation("getAliases()"), new Operation("undefineJdbcDriver(java.lang.String)"), new Operation("getUsedConnectionsCount(java.lang.String)"), new Operation("removeApplication(java.lang.String)"), new Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"), new Operation("isApplicationStarted(java.lang.String)"), new Operation("getMaxSize(java.lang.String)"), new Operation("undeployJdbcDriver(java.lang.String)"), new Operation("removeInitStatements(java.lang.String)"), new Operation("dbInit(com.sap.engine.lib.io.SerializableFile)"), new Operation("getIncrementStep(java.lang.String)"), new Operation("isStandAloneApplication(java.lang.String)"), new Operation("getMyApplications()"), new Operation("executeInitStatements(java.lang.String)"), new Operation("getMinSize(java.lang.String)"), new Operation("addInitStatements(java.lang.String,com.sap.engine.services.dbpool.deploy.StatementEntry[])"), new Operation("getDrivers()"), new Operation("listUsedConnections(java.lang.String)"), new Operation("startApplication(java.lang.String)"), new Operation("updateAliasesApplication(java.lang.String,java.util.Hashtable)"), new Operation("getInitStatements()"), new Operation("deploy(com.sap.engine.lib.io.SerializableFile)"), new Operation("testDS(java.lang.String,java.lang.String)"), new Operation("getInitSize(java.lang.String)"), new Operation("stopApplication(java.lang.String)"), new Operation("deployJdbcDriver(java.lang.String,com.sap.engine.lib.io.SerializableFile[])"), new Operation("getSystemDataSourceDescriptor()") };

	/**
	 * Lists the single remote interface name this skeleton reports through `getImplemntsObjects`.
	 */
	private static final String[] _implements = { "com.sap.engine.services.dbpool.deploy.DataSourceManager" };

	/**
	 * Returns the shared static array itself rather than a copy. Anything that modifies the
	 * returned array therefore changes the table for every skeleton instance.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * The method name is spelled as it is because it must match the `Skeleton` contract it
	 * implements.
	 */
	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * Reads arguments, invokes the implementation, and writes the result for operation `opnum`.
	 * The `obj` parameter is not consulted; the target always comes from `delegate()`. An opnum
	 * outside 0 to 33 matches no case, so the method returns without reading input or writing
	 * output. Each case wraps its work in a catch that rethrows the same exception, so failures
	 * from reading, narrowing, the implementation call or writing reach the caller of `dispatch`
	 * unchanged.
	 */
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
		// The delegate must be a `DataSourceManagerImpl`. Otherwise a `ClassCastException` is
		// thrown before any argument is read.
		DataSourceManagerImpl impl = (DataSourceManagerImpl) delegate();
		// The input stream is fetched once and shared by every case. Arguments must be consumed in
		// exactly the order the client wrote them.
		P4ObjectInput in = call.getInputStream();
		// These two holders are reused by every case for the raw first and second objects read. No
		// operation takes more than two object arguments.
		Object value0 = null;
		Object value1 = null;
		switch (opnum) {
			case 0:
				try {
					// No-argument operations read nothing from the input stream and go straight to
					// the implementation call.
					java.util.Hashtable result = impl.getDataSources();
					// The output stream is requested only after the implementation returns
					// normally. If the implementation throws, nothing is written.
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 1:
				try {
					// A null read from the stream survives the cast below, since casting null
					// always succeeds. The implementation therefore receives null unchanged.
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						// The fallback runs only when the direct cast fails. It resolves the
						// target class once and caches it in a static field, then asks the broker
						// to convert the value. The broker's result is cast again, so if it is
						// still not a `String`, a `ClassCastException` escapes.
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					com.sap.engine.lib.util.ArrayLong result = impl.listFreeConnections(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 2:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					// The second argument is read only after the first has been fully
					// unmarshalled. This mirrors the parameter order of `createDataSource(String,
					// JDBCDescriptor)`.
					value1 = in.readObject();
					com.sap.engine.services.dbpool.deploy.JDBCDescriptor param1 = null;
					try {
						param1 = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor) value1;
					} catch (ClassCastException ex) {
						param1 = (com.sap.engine.services.dbpool.deploy.JDBCDescriptor) broker.narrow(value1, jdbcDescriptorClass == null ? (jdbcDescriptorClass = classForName("com.sap.engine.services.dbpool.deploy.JDBCDescriptor")) : jdbcDescriptorClass);
					}
					java.lang.String result = impl.createDataSource(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 3:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					value1 = in.readObject();
					java.util.Vector param1 = null;
					try {
						param1 = (java.util.Vector) value1;
					} catch (ClassCastException ex) {
						param1 = (java.util.Vector) broker.narrow(value1, vectorClass == null ? (vectorClass = classForName("java.util.Vector")) : vectorClass);
					}
					// The third argument arrives as a primitive boolean, not as an object. The
					// client must therefore write two objects followed by a raw boolean in that
					// order, or the stream falls out of step.
					boolean param2 = in.readBoolean();
					impl.updateDataSourceApplication(param0, param1, param2);
					// A void operation writes no result. The output stream is still requested
					// after the implementation call returns, as in the value-returning cases, but
					// nothing is written or flushed here.
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 4:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					int result = impl.getCurrentSize(param0);
					P4ObjectOutput out = call.getOutputStream();
					// Int results are written as raw primitives with `writeInt`, not as boxed
					// objects. The caller must read them back with the matching primitive read.
					out.writeInt(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 5:
				try {
					// Same shape as case 0: no arguments are read, and the returned `Hashtable` is
					// written as one object.
					java.util.Hashtable result = impl.getServerLibraries();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 6:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					java.lang.String result = impl.defineJdbcDriver(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 7:
				try {
					java.util.Hashtable result = impl.getAliases();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 8:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					java.lang.String result = impl.undefineJdbcDriver(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 9:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					int result = impl.getUsedConnectionsCount(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeInt(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 10:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					impl.removeApplication(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 11:
				try {
					value0 = in.readObject();
					// The listener argument is typed to an interface. A remote listener that is
					// not directly castable relies on the broker's narrowing, using the class
					// resolved into `managementListenerClass`.
					com.sap.engine.frame.state.ManagementListener param0 = null;
					try {
						param0 = (com.sap.engine.frame.state.ManagementListener) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.frame.state.ManagementListener) broker.narrow(value0, managementListenerClass == null ? (managementListenerClass = classForName("com.sap.engine.frame.state.ManagementListener")) : managementListenerClass);
					}
					impl.registerManagementListener(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 12:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					// Boolean results use `writeBoolean`. Like the int cases, this keeps the reply
					// as a primitive value rather than a serialized object.
					boolean result = impl.isApplicationStarted(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 13:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					int result = impl.getMaxSize(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeInt(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 14:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					impl.undeployJdbcDriver(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 15:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					java.lang.String result = impl.removeInitStatements(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 16:
				try {
					value0 = in.readObject();
					com.sap.engine.lib.io.SerializableFile param0 = null;
					try {
						param0 = (com.sap.engine.lib.io.SerializableFile) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.lib.io.SerializableFile) broker.narrow(value0, serializableFileClass == null ? (serializableFileClass = classForName("com.sap.engine.lib.io.SerializableFile")) : serializableFileClass);
					}
					// `dbInit` and `deploy` (case 28) both take a single `SerializableFile`. They
					// share the cached `serializableFileClass` for narrowing.
					java.lang.String result = impl.dbInit(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 17:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					int result = impl.getIncrementStep(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeInt(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 18:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					boolean result = impl.isStandAloneApplication(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 19:
				try {
					// An array result is written whole with `writeObject`, so a null array or an
					// empty array is transmitted as it is.
					java.lang.String[] result = impl.getMyApplications();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 20:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					java.lang.String result = impl.executeInitStatements(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 21:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					int result = impl.getMinSize(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeInt(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 22:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					value1 = in.readObject();
					com.sap.engine.services.dbpool.deploy.StatementEntry[] param1 = null;
					try {
						param1 = (com.sap.engine.services.dbpool.deploy.StatementEntry[]) value1;
					} catch (ClassCastException ex) {
						// `Class.forName` needs the binary array name `[L...;` to load an array
						// class. A plain element class name would load `StatementEntry` itself,
						// and narrowing would then target the wrong type.
						param1 = (com.sap.engine.services.dbpool.deploy.StatementEntry[]) broker.narrow(value1, statementEntryArrayClass == null ? (statementEntryArrayClass = classForName("[Lcom.sap.engine.services.dbpool.deploy.StatementEntry;")) : statementEntryArrayClass);
					}
					impl.addInitStatements(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 23:
				try {
					java.util.Hashtable result = impl.getDrivers();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 24:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					// The used-connections map is returned as an object. This differs from
					// `getUsedConnectionsCount` in case 9, which sends only an int.
					com.sap.engine.lib.util.HashMapLongObject result = impl.listUsedConnections(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 25:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					impl.startApplication(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 26:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					value1 = in.readObject();
					java.util.Hashtable param1 = null;
					try {
						param1 = (java.util.Hashtable) value1;
					} catch (ClassCastException ex) {
						// The alias table reuses the same lazy-resolution pattern with its own
						// cache, `hashtableClass`. It is separate from the `Vector` cache used by
						// case 3.
						param1 = (java.util.Hashtable) broker.narrow(value1, hashtableClass == null ? (hashtableClass = classForName("java.util.Hashtable")) : hashtableClass);
					}
					impl.updateAliasesApplication(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 27:
				try {
					java.util.Hashtable result = impl.getInitStatements();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 28:
				try {
					value0 = in.readObject();
					com.sap.engine.lib.io.SerializableFile param0 = null;
					try {
						param0 = (com.sap.engine.lib.io.SerializableFile) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.lib.io.SerializableFile) broker.narrow(value0, serializableFileClass == null ? (serializableFileClass = classForName("com.sap.engine.lib.io.SerializableFile")) : serializableFileClass);
					}
					java.lang.String result = impl.deploy(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 29:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					value1 = in.readObject();
					java.lang.String param1 = null;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						// Both arguments of `testDS` are strings, so both narrowing fallbacks
						// share the single `stringClass` cache. Whichever fallback fires first
						// fills it.
						param1 = (java.lang.String) broker.narrow(value1, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					java.lang.String result = impl.testDS(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 30:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					int result = impl.getInitSize(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeInt(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 31:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					impl.stopApplication(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 32:
				try {
					value0 = in.readObject();
					java.lang.String param0 = null;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) broker.narrow(value0, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
					}
					value1 = in.readObject();
					com.sap.engine.lib.io.SerializableFile[] param1 = null;
					try {
						param1 = (com.sap.engine.lib.io.SerializableFile[]) value1;
					} catch (ClassCastException ex) {
						// Also uses the binary array form, here for `SerializableFile[]`. It is
						// cached separately from the element class used by cases 16 and 28.
						param1 = (com.sap.engine.lib.io.SerializableFile[]) broker.narrow(value1, serializableFileArrayClass == null ? (serializableFileArrayClass = classForName("[Lcom.sap.engine.lib.io.SerializableFile;")) : serializableFileArrayClass);
					}
					impl.deployJdbcDriver(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				return;
			case 33:
				try {
					// The last operation in the table. Adding an operation means appending it to
					// `operations` at index 34 and adding a matching case 34 here.
					com.sap.engine.services.dbpool.deploy.JDBCDescriptor result = impl.getSystemDataSourceDescriptor();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				return;
		}
	}

	/**
	 * Resolves a class by name for the narrowing fallbacks. A `ClassNotFoundException` is turned
	 * into `NoClassDefFoundError`. Because that is an `Error` and not an `Exception`, it passes
	 * through every `catch (Exception)` block in `dispatch` and is not wrapped on the way out.
	 */
	static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}

	// Lazily resolved class literals used when narrowing remote arguments
	static Class stringClass = null;
	/**
	 * Each cache starts null and is filled on the first narrowing that needs it. After that the
	 * stored class is reused by every later call and every skeleton instance, since the fields are
	 * static.
	 */
	static Class jdbcDescriptorClass = null;
	static Class vectorClass = null;
	static Class managementListenerClass = null;
	static Class serializableFileClass = null;
	/**
	 * Holds the array class for `StatementEntry[]`, not the element class. It is used only by case
	 * 22.
	 */
	static Class statementEntryArrayClass = null;
	static Class hashtableClass = null;
	/**
	 * Holds the array class for `SerializableFile[]`. It is used only by case 32 when deploying a
	 * driver with its files.
	 */
	static Class serializableFileArrayClass = null;
}
