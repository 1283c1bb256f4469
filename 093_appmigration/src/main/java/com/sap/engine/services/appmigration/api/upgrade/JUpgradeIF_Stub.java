package com.sap.engine.services.appmigration.api.upgrade;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;

/**
 * Client-side stub for JUpgradeIF. Each method either calls a delegate in the same process
 * (isLocal) or sends a P4 call, so every public method here has the same two-branch shape.
 */
public class JUpgradeIF_Stub extends StubImpl implements
		com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF {

	/**
	 * Each plain signature is followed by its prefixed variant. The strings must match the names
	 * passed to p4_newCall character for character, so a change to a signature has to be made in
	 * both places.
	 */
	private static final String[] operations = {
			"getVersionFactory()",
			"1_p4_getVersionFactory()",
			"setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)",
			"2_p4_setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)",
			"setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)",
			"2_p4_setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)",
			"setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)",
			"2_p4_setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)",
			"readComponentVersions()",
			"4_p4_readComponentVersions()",
			"setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)",
			"2_p4_setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)",
			"setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)",
			"2_p4_setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)",
			"openCfg(java.lang.String)",
			"1_p4_openCfg(java.lang.String)",
			"deleteAMCEntries()",
			"4_p4_deleteAMCEntries()",
			"cleanUp()",
			"4_p4_cleanUp()",
			"getFailedModulesInfo()",
			"1_p4_getFailedModulesInfo()",
			"getSuccessfulModulesInfo()",
			"1_p4_getSuccessfulModulesInfo()",
			"getNotPassedModulesInfo()",
			"1_p4_getNotPassedModulesInfo()",
			"getRunningModulesInfo()",
			"1_p4_getRunningModulesInfo()",
			"getAllModulesInfo()",
			"1_p4_getAllModulesInfo()",
			"getMigrationModulesLenght()",
			"4_p4_getMigrationModulesLenght()",
			"hasMigrationModules()",
			"4_p4_hasMigrationModules()",
			"setSourceProducts(java.lang.String[])",
			"2_p4_setSourceProducts(java.lang.String[])",
			"setTargetProducts(java.lang.String[])",
			"2_p4_setTargetProducts(java.lang.String[])",
			"setSourceUsages(java.lang.String[])",
			"2_p4_setSourceUsages(java.lang.String[])",
			"setTargetUsages(java.lang.String[])",
			"2_p4_setTargetUsages(java.lang.String[])" };

	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the
	 * operation list for every instance.
	 */
	public java.lang.String[] p4_getOperations() {
		return operations;
	}

	public com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF getVersionFactory()
			throws java.rmi.RemoteException {
		// Local branch: the target lives in this process, so the method is called on the delegate
		// directly instead of sending a call.
		if (isLocal) {
			// Without a registered delegate there is nothing to call locally, so this fails with
			// NoSuchObjectException.
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					// A delegate from another class loader may carry a different JUpgradeIF type,
					// which makes this cast fail and sends the call through reflection.
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						// A reflective result is passed through p4_replicate and then narrowed to
						// the declared return type, the same as a direct result.
						return (com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF) P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"getVersionFactory", params,
												paramTypes)),
										com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// The target exception is passed through p4_replicate before it is
						// rethrown. A RemoteException keeps its type, and anything else is wrapped
						// in a P4RuntimeException.
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The direct result goes through p4_replicate and narrow before it is returned to
				// the caller.
				return (com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF) P4ObjectBroker
						.init()
						.narrow(
								p4_replicate(remoteInterface.getVersionFactory()),
								com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getVersionFactory>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <getVersionFactory>"
								+ rex.getMessage());
				// Runtime exceptions are logged and then rethrown unchanged.
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getVersionFactory>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<getVersionFactory>"
								+ ex.getMessage());
				// A RemoteException is passed through p4_replicate before it reaches the caller.
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			// Remote branch. The call starts as null so that finally can hand p4_done whatever
			// call was last created, even if creation failed.
			Call call = null;
			try {
				try {
					// The prefixed operation name and the data output stream are used only when
					// the peer info reports optimization support. Otherwise the plain name and the
					// object stream are used.
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall(
							"1_p4_getVersionFactory()",true
						);
					} else {
						call = p4_newCall(
							"getVersionFactory()"
						);
					}
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					}
					else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF _result = null;
					// The result comes back as an object. A plain cast is tried first, and narrow
					// is used only when the cast fails.
					java.lang.Object obj = in.readObject();
					try {
						_result = (com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF) obj;
					} catch (ClassCastException ex) {
						_result = (com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF) P4ObjectBroker
								.init()
								.narrow(
										obj,
										com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						// The call variable is reassigned here, so the finally block completes
						// this retry call, not the first one.
						call = p4_newCall(
							"getVersionFactory()"
						);
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF) obj;
							return _result;
						} catch (ClassCastException ex) {
							_result = (com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF) P4ObjectBroker
									.init()
									.narrow(
											obj,
											com.sap.engine.services.appmigration.api.upgrade.RemoteVersionFactoryIF.class);
						    return _result;
						}
					}
					else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass() + "method <getVersionFactory> "
								+ tr.getMessage());

				// Unchecked exceptions keep their type. Only checked exceptions, such as
				// IOException from the streams, are wrapped with code p4_0011.
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				// Runs on every exit path, including a return from inside the try.
				p4_done(call);
			}
		}
	}

	public void setSourceComponentVersions(
			java.lang.String componentName,
			java.lang.String vendorName,
			com.sap.engine.services.appmigration.api.util.VersionIF versions)
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				// These replicate streams serve the direct call. The reflective path below creates
				// its own pair.
				com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
					// Only the VersionIF argument goes through p4_replicateWithStreams. The two
					// Strings are passed as they are.
					java.lang.Object[] params = {
							componentName,
							vendorName,
							p4_replicateWithStreams(_replicateIn,
									_replicateOut, versions) };
					// The parameter type passes through the same streams as the argument, so that
					// both resolve through one stream pair when the method is looked up
					// reflectively.
					java.lang.Class[] paramTypes = {
							java.lang.String.class,
							java.lang.String.class,
							(java.lang.Class) p4_replicateWithStreams(
									_replicateIn,
									_replicateOut,
									com.sap.engine.services.appmigration.api.util.VersionIF.class) };
					try {
						p4_invokeReflect(remote, "setSourceComponentVersions",
								params, paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// Direct call: the versions argument goes through replicate and narrow before the
				// delegate sees it.
				remoteInterface
						.setSourceComponentVersions(
								componentName,
								vendorName,
								(com.sap.engine.services.appmigration.api.util.VersionIF) P4ObjectBroker
										.init()
										.narrow(
												p4_replicateWithStreams(
														replicateIn,
														replicateOut, versions),
												com.sap.engine.services.appmigration.api.util.VersionIF.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceComponentVersions>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <setSourceComponentVersions>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceComponentVersions>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setSourceComponentVersions>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// Operations that take arguments create the optimized call with false and
						// still write their arguments with the object stream.
						call = p4_newCall(
								"2_p4_setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)",
								false);
					} else {
						call = p4_newCall(
								"setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					// Arguments are written in declaration order, matching the signature string.
					// Reordering these writes would shift the values the receiver reads.
					out.writeObject(componentName);
					out.writeObject(vendorName);
					out.writeObject(versions);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					// Void method: the result stream is fetched so the reply is taken from the
					// call, but no value is read from it.
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The fallback repeats the same writes under the plain operation name.
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"setSourceComponentVersions(java.lang.String,java.lang.String,com.sap.engine.services.appmigration.api.util.VersionIF)");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(componentName);
						out.writeObject(vendorName);
						out.writeObject(versions);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass()
								+ "method <setSourceComponentVersions> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setSourceProductVersion(
			com.sap.engine.services.appmigration.api.util.VersionIF version)
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
					java.lang.Object[] params = {
							(java.lang.Object) p4_replicateWithStreams(
									_replicateIn, _replicateOut, version) };
					java.lang.Class[] paramTypes = {
							(java.lang.Class) p4_replicateWithStreams(
									_replicateIn,
									_replicateOut,
									com.sap.engine.services.appmigration.api.util.VersionIF.class) };
					try {
						p4_invokeReflect(remote, "setSourceProductVersion",
								params, paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The single VersionIF argument is replicated and narrowed, as in
				// setSourceComponentVersions.
				remoteInterface
						.setSourceProductVersion((com.sap.engine.services.appmigration.api.util.VersionIF) P4ObjectBroker
								.init()
								.narrow(
										p4_replicateWithStreams(replicateIn,
												replicateOut, version),
										com.sap.engine.services.appmigration.api.util.VersionIF.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceProductVersion>");
				P4Logger.getLocation().debugT(
						this.getClass()
								+ " method <setSourceProductVersion>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceProductVersion>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setSourceProductVersion>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)",
								false);
					} else {
						call = p4_newCall(
								"setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					// The version is written as an object on both the optimized and the plain
					// path.
					out.writeObject(version);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"setSourceProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(version);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <setSourceProductVersion> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setTargetProductVersion(
			com.sap.engine.services.appmigration.api.util.VersionIF version)
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
					java.lang.Object[] params = {
							(java.lang.Object) p4_replicateWithStreams(
									_replicateIn, _replicateOut, version) };
					java.lang.Class[] paramTypes = {
							(java.lang.Class) p4_replicateWithStreams(
									_replicateIn,
									_replicateOut,
									com.sap.engine.services.appmigration.api.util.VersionIF.class) };
					try {
						p4_invokeReflect(remote, "setTargetProductVersion",
								params, paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// Same argument handling as setSourceProductVersion.
				remoteInterface
						.setTargetProductVersion((com.sap.engine.services.appmigration.api.util.VersionIF) P4ObjectBroker
								.init()
								.narrow(
										p4_replicateWithStreams(replicateIn,
												replicateOut, version),
										com.sap.engine.services.appmigration.api.util.VersionIF.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setTargetProductVersion>");
				P4Logger.getLocation().debugT(
						this.getClass()
								+ " method <setTargetProductVersion>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setTargetProductVersion>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setTargetProductVersion>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)",
								false);
					} else {
						call = p4_newCall(
								"setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					// The version is written as an object on both paths.
					out.writeObject(version);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"setTargetProductVersion(com.sap.engine.services.appmigration.api.util.VersionIF)");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(version);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <setTargetProductVersion> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void readComponentVersions() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						p4_invokeReflect(remote, "readComponentVersions",
								params, paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				remoteInterface.readComponentVersions();
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <readComponentVersions>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <readComponentVersions>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <readComponentVersions>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<readComponentVersions>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// No-argument void operation: the optimized call is created with true and
						// sends only an empty data output stream.
						call = p4_newCall("4_p4_readComponentVersions()", true);
					} else {
						call = p4_newCall("readComponentVersions()");
					}
					// The output stream is requested even though nothing is written to it.
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// The fallback uses the plain name and the object stream.
						call = p4_newCall("readComponentVersions()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <readComponentVersions> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setApplicationParam(java.lang.String applicationName,
			java.lang.String group, java.lang.String key,
			java.lang.Object value) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
					// Only the Object value goes through replicate. The three String keys are
					// passed directly.
					java.lang.Object[] params = {
							applicationName,
							group,
							key,
							(java.lang.Object) p4_replicateWithStreams(
									_replicateIn, _replicateOut, value) };
					// The last parameter type is Object, so the delegate method is looked up by
					// the declared type, not by the runtime class of the value.
					java.lang.Class[] paramTypes = {
							java.lang.String.class,
							java.lang.String.class,
							java.lang.String.class,
							(java.lang.Class) p4_replicateWithStreams(
									_replicateIn, _replicateOut,
									java.lang.Object.class) };
					try {
						p4_invokeReflect(remote, "setApplicationParam",
								params, paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The value is narrowed to Object, so the delegate receives whatever type
				// replication produces.
				remoteInterface.setApplicationParam(
						applicationName,
						group,
						key,
						(java.lang.Object) P4ObjectBroker.init().narrow(
								p4_replicateWithStreams(replicateIn,
										replicateOut, value),
								java.lang.Object.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setApplicationParam>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <setApplicationParam>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setApplicationParam>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setApplicationParam>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)",
								false);
					} else {
						call = p4_newCall(
								"setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					// Write order: applicationName, group, key, value. The receiver reads them in
					// this order.
					out.writeObject(applicationName);
					out.writeObject(group);
					out.writeObject(key);
					out.writeObject(value);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"setApplicationParam(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(applicationName);
						out.writeObject(group);
						out.writeObject(key);
						out.writeObject(value);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <setApplicationParam> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setApplicationParamEntry(java.lang.String applicationName,
			java.lang.String group, java.lang.String key,
			java.lang.Object value) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				com.sap.engine.services.rmi_p4.ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				com.sap.engine.services.rmi_p4.ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					com.sap.engine.services.rmi_p4.ReplicateOutputStream _replicateOut = p4_getReplicateOutput();
					com.sap.engine.services.rmi_p4.ReplicateInputStream _replicateIn = p4_getReplicateInput(_replicateOut);
					// Same argument layout as setApplicationParam.
					java.lang.Object[] params = {
							applicationName,
							group,
							key,
							(java.lang.Object) p4_replicateWithStreams(
									_replicateIn, _replicateOut, value) };
					java.lang.Class[] paramTypes = {
							java.lang.String.class,
							java.lang.String.class,
							java.lang.String.class,
							(java.lang.Class) p4_replicateWithStreams(
									_replicateIn, _replicateOut,
									java.lang.Object.class) };
					try {
						p4_invokeReflect(remote, "setApplicationParamEntry",
								params, paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				remoteInterface.setApplicationParamEntry(
						applicationName,
						group,
						key,
						(java.lang.Object) P4ObjectBroker.init().narrow(
								p4_replicateWithStreams(replicateIn,
										replicateOut, value),
								java.lang.Object.class));
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setApplicationParamEntry>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <setApplicationParamEntry>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setApplicationParamEntry>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setApplicationParamEntry>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)",
								false);
					} else {
						call = p4_newCall(
								"setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					// Write order is the same as setApplicationParam.
					out.writeObject(applicationName);
					out.writeObject(group);
					out.writeObject(key);
					out.writeObject(value);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"setApplicationParamEntry(java.lang.String,java.lang.String,java.lang.String,java.lang.Object)");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(applicationName);
						out.writeObject(group);
						out.writeObject(key);
						out.writeObject(value);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <setApplicationParamEntry> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public com.sap.engine.frame.core.configuration.Configuration openCfg(
			java.lang.String cfgName) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = { (java.lang.Object) cfgName };
					java.lang.Class[] paramTypes = { java.lang.String.class };
					try {
						return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"openCfg", params, paramTypes)),
										com.sap.engine.frame.core.configuration.Configuration.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The Configuration result goes through replicate and narrow.
				return (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker
						.init().narrow(p4_replicate(remoteInterface.openCfg(cfgName)),
								com.sap.engine.frame.core.configuration.Configuration.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <openCfg>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <openCfg>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <openCfg>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<openCfg>" + ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"1_p4_openCfg(java.lang.String)", true);
					} else {
						call = p4_newCall(
								"openCfg(java.lang.String)");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// The optimized path sends cfgName as a length-prefixed UTF-8 byte array
						// instead of an object.
						DataOptOutputStream dout = call.getDataOutputStream();
						// A null name is sent as length -1, so the receiver can tell it apart from
						// an empty name, which is sent as length 0.
						if(cfgName == null){
							writeByteArray(dout, null);
						}
						else
						{
						    try {
							    // Example: "ab" is written as the int 2 followed by two bytes.
							    writeByteArray(dout, cfgName.getBytes("UTF-8"));
						        } catch (UnsupportedEncodingException e) {
						        // UTF-8 is checked on this path only. The object-stream path needs
						        // no encoding step.
						        throw new  java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
							}
						}
					}
					else {
						// The plain path writes the name as a single object.
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(cfgName);
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					com.sap.engine.frame.core.configuration.Configuration _result = null;
					java.lang.Object obj = in.readObject();
					try {
						_result = (com.sap.engine.frame.core.configuration.Configuration) obj;
					} catch (ClassCastException ex) {
						_result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker
								.init()
								.narrow(
										obj,
										com.sap.engine.frame.core.configuration.Configuration.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall(
							"openCfg(java.lang.String)"
						);
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						// The fallback re-sends cfgName as an object, not as bytes.
						out.writeObject(cfgName);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						com.sap.engine.frame.core.configuration.Configuration _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (com.sap.engine.frame.core.configuration.Configuration) obj;
							return _result;
						} catch (ClassCastException ex) {
							_result = (com.sap.engine.frame.core.configuration.Configuration) P4ObjectBroker
									.init()
									.narrow(
											obj,
											com.sap.engine.frame.core.configuration.Configuration.class);
						    return _result;
						}
					}
					else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <openCfg> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void deleteAMCEntries() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						p4_invokeReflect(remote, "deleteAMCEntries", params,
								paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				remoteInterface.deleteAMCEntries();
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <deleteAMCEntries>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <deleteAMCEntries>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <deleteAMCEntries>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<deleteAMCEntries>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// No-argument void operation; same flow as readComponentVersions.
						call = p4_newCall("4_p4_deleteAMCEntries()", true);
					} else {
						call = p4_newCall("deleteAMCEntries()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("deleteAMCEntries()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <deleteAMCEntries> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void cleanUp() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						p4_invokeReflect(remote, "cleanUp", params, paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				remoteInterface.cleanUp();
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <cleanUp>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <cleanUp>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <cleanUp>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<cleanUp>" + ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// Same flow as readComponentVersions.
						call = p4_newCall("4_p4_cleanUp()", true);
					} else {
						call = p4_newCall("cleanUp()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("cleanUp()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <cleanUp> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public java.util.List getFailedModulesInfo() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						// The List result is replicated and narrowed like any other object return.
						return (java.util.List) P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"getFailedModulesInfo", params,
												paramTypes)),
										java.util.List.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The direct result is replicated before narrow.
				return (java.util.List) P4ObjectBroker.init().narrow(
						p4_replicate(remoteInterface.getFailedModulesInfo()),
						java.util.List.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getFailedModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <getFailedModulesInfo>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getFailedModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<getFailedModulesInfo>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// List-returning no-argument call: the optimized call is created with true
						// and the result is read as an object.
						call = p4_newCall("1_p4_getFailedModulesInfo()", true);
					} else {
						call = p4_newCall("getFailedModulesInfo()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					}
					else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.List _result = null;
					java.lang.Object obj = in.readObject();
					try {
						_result = (java.util.List) obj;
					} catch (ClassCastException ex) {
						_result = (java.util.List) P4ObjectBroker.init()
								.narrow(obj, java.util.List.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall(
							"getFailedModulesInfo()"
						);
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.List _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (java.util.List) obj;
							return _result;
						} catch (ClassCastException ex) {
							_result = (java.util.List) P4ObjectBroker
									.init()
									.narrow(
											obj,
											java.util.List.class);
						    return _result;
						}
					}
					else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <getFailedModulesInfo> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public java.util.List getSuccessfulModulesInfo()
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						return (java.util.List) P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"getSuccessfulModulesInfo",
												params, paramTypes)),
										java.util.List.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				return (java.util.List) P4ObjectBroker.init().narrow(
						p4_replicate(remoteInterface.getSuccessfulModulesInfo()),
						java.util.List.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getSuccessfulModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <getSuccessfulModulesInfo>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getSuccessfulModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<getSuccessfulModulesInfo>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// Same flow as getFailedModulesInfo.
						call = p4_newCall("1_p4_getSuccessfulModulesInfo()", true);
					} else {
						call = p4_newCall("getSuccessfulModulesInfo()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					}
					else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.List _result = null;
					java.lang.Object obj = in.readObject();
					try {
						_result = (java.util.List) obj;
					} catch (ClassCastException ex) {
						_result = (java.util.List) P4ObjectBroker.init()
								.narrow(obj, java.util.List.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall(
							"getSuccessfulModulesInfo()"
						);
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.List _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (java.util.List) obj;
							return _result;
						} catch (ClassCastException ex) {
							_result = (java.util.List) P4ObjectBroker
									.init()
									.narrow(
											obj,
											java.util.List.class);
						    return _result;
						}
					}
					else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <getSuccessfulModulesInfo> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public java.util.List getNotPassedModulesInfo()
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						return (java.util.List) P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"getNotPassedModulesInfo",
												params, paramTypes)),
										java.util.List.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				return (java.util.List) P4ObjectBroker.init().narrow(
						p4_replicate(remoteInterface.getNotPassedModulesInfo()),
						java.util.List.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getNotPassedModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <getNotPassedModulesInfo>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getNotPassedModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<getNotPassedModulesInfo>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// Same flow as getFailedModulesInfo.
						call = p4_newCall("1_p4_getNotPassedModulesInfo()", true);
					} else {
						call = p4_newCall("getNotPassedModulesInfo()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					}
					else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.List _result = null;
					java.lang.Object obj = in.readObject();
					try {
						_result = (java.util.List) obj;
					} catch (ClassCastException ex) {
						_result = (java.util.List) P4ObjectBroker.init()
								.narrow(obj, java.util.List.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall(
							"getNotPassedModulesInfo()"
						);
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.List _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (java.util.List) obj;
							return _result;
						} catch (ClassCastException ex) {
							_result = (java.util.List) P4ObjectBroker
									.init()
									.narrow(
											obj,
											java.util.List.class);
						    return _result;
						}
					}
					else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <getNotPassedModulesInfo> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public java.util.List getRunningModulesInfo() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						return (java.util.List) P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"getRunningModulesInfo",
												params, paramTypes)),
										java.util.List.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				return (java.util.List) P4ObjectBroker.init().narrow(
						p4_replicate(remoteInterface.getRunningModulesInfo()),
						java.util.List.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getRunningModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <getRunningModulesInfo>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getRunningModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<getRunningModulesInfo>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// Same flow as getFailedModulesInfo.
						call = p4_newCall("1_p4_getRunningModulesInfo()", true);
					} else {
						call = p4_newCall("getRunningModulesInfo()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					}
					else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.List _result = null;
					java.lang.Object obj = in.readObject();
					try {
						_result = (java.util.List) obj;
					} catch (ClassCastException ex) {
						_result = (java.util.List) P4ObjectBroker.init()
								.narrow(obj, java.util.List.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall(
							"getRunningModulesInfo()"
						);
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.List _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (java.util.List) obj;
							return _result;
						} catch (ClassCastException ex) {
							_result = (java.util.List) P4ObjectBroker
									.init()
									.narrow(
											obj,
											java.util.List.class);
						    return _result;
						}
					}
					else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <getRunningModulesInfo> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public java.util.List getAllModulesInfo() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						return (java.util.List) P4ObjectBroker
								.init()
								.narrow(
										p4_replicate(p4_invokeReflect(remote,
												"getAllModulesInfo", params,
												paramTypes)),
										java.util.List.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				return (java.util.List) P4ObjectBroker.init().narrow(
						p4_replicate(remoteInterface.getAllModulesInfo()),
						java.util.List.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getAllModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <getAllModulesInfo>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getAllModulesInfo>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<getAllModulesInfo>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						// Same flow as getFailedModulesInfo.
						call = p4_newCall("1_p4_getAllModulesInfo()", true);
					} else {
						call = p4_newCall("getAllModulesInfo()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					}
					else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
					java.util.List _result = null;
					java.lang.Object obj = in.readObject();
					try {
						_result = (java.util.List) obj;
					} catch (ClassCastException ex) {
						_result = (java.util.List) P4ObjectBroker.init()
								.narrow(obj, java.util.List.class);
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
						call = p4_newCall(
							"getAllModulesInfo()"
						);
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						java.util.List _result = null;
						java.lang.Object obj = in.readObject();
						try {
							_result = (java.util.List) obj;
							return _result;
						} catch (ClassCastException ex) {
							_result = (java.util.List) P4ObjectBroker
									.init()
									.narrow(
											obj,
											java.util.List.class);
						    return _result;
						}
					}
					else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT( this.getClass()
								+ "method <getAllModulesInfo> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public int getMigrationModulesLenght() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						// The reflective result arrives boxed. It is cast to Integer and unboxed
						// without a replicate step.
						return ((java.lang.Integer) p4_invokeReflect(remote,
								"getMigrationModulesLenght", params, paramTypes))
								.intValue();
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				return (int) remoteInterface.getMigrationModulesLenght();
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getMigrationModulesLenght>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <getMigrationModulesLenght>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <getMigrationModulesLenght>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<getMigrationModulesLenght>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("4_p4_getMigrationModulesLenght()", true);
					} else {
						call = p4_newCall("getMigrationModulesLenght()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
					// The int is read from whichever stream was fetched above: the data stream
					// when optimized, otherwise the object stream. Reading from the other one
					// would find it null.
					int _result = (int) 0;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						_result = din.readInt();
					} else {
						_result = in.readInt();
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("getMigrationModulesLenght()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						int _result = (int) 0;
						// The fallback always uses the object stream.
						_result = in.readInt();
						return _result;
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <getMigrationModulesLenght> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public boolean hasMigrationModules() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = new java.lang.Object[0];
					java.lang.Class[] paramTypes = new java.lang.Class[0];
					try {
						// The boxed Boolean is unboxed without a replicate step.
						return ((java.lang.Boolean) p4_invokeReflect(remote,
								"hasMigrationModules", params, paramTypes))
								.booleanValue();
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				return (boolean) remoteInterface.hasMigrationModules();
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <hasMigrationModules>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <hasMigrationModules>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <hasMigrationModules>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<hasMigrationModules>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("4_p4_hasMigrationModules()", true);
					} else {
						call = p4_newCall("hasMigrationModules()");
					}
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
					// As with the int return, the read must come from the same stream that was
					// fetched.
					boolean _result = false;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						_result = din.readBoolean();
					} else {
						_result = in.readBoolean();
					}
					return _result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("hasMigrationModules()");
						call.getOutputStream();
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
						boolean _result = false;
						_result = in.readBoolean();
						return _result;
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <hasMigrationModules> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setSourceProducts(java.lang.String[] products)
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = { (java.lang.Object) products };
					java.lang.Class[] paramTypes = { (java.lang.Class) java.lang.String[].class };
					try {
						p4_invokeReflect(remote, "setSourceProducts", params,
								paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The array goes to the delegate directly without replication, so the delegate and
				// the caller hold the same array.
				remoteInterface.setSourceProducts(products);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceProducts>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <setSourceProducts>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceProducts>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setSourceProducts>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setSourceProducts(java.lang.String[])",
								false);
					} else {
						call = p4_newCall("setSourceProducts(java.lang.String[])");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					// The array is written as one object.
					out.writeObject(products);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("setSourceProducts(java.lang.String[])");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(products);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <setSourceProducts> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setTargetProducts(java.lang.String[] products)
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = { (java.lang.Object) products };
					java.lang.Class[] paramTypes = { (java.lang.Class) java.lang.String[].class };
					try {
						p4_invokeReflect(remote, "setTargetProducts", params,
								paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The array is passed directly without replication.
				remoteInterface.setTargetProducts(products);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setTargetProducts>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <setTargetProducts>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setTargetProducts>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setTargetProducts>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setTargetProducts(java.lang.String[])",
								false);
					} else {
						call = p4_newCall("setTargetProducts(java.lang.String[])");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					out.writeObject(products);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("setTargetProducts(java.lang.String[])");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(products);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <setTargetProducts> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setSourceUsages(java.lang.String[] usages)
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = { (java.lang.Object) usages };
					java.lang.Class[] paramTypes = { (java.lang.Class) java.lang.String[].class };
					try {
						p4_invokeReflect(remote, "setSourceUsages", params,
								paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The array is passed directly without replication.
				remoteInterface.setSourceUsages(usages);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceUsages>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <setSourceUsages>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setSourceUsages>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setSourceUsages>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setSourceUsages(java.lang.String[])", false);
					} else {
						call = p4_newCall("setSourceUsages(java.lang.String[])");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					out.writeObject(usages);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("setSourceUsages(java.lang.String[])");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(usages);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <setSourceUsages> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	public void setTargetUsages(java.lang.String[] usages)
			throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}
			java.rmi.Remote remote = p4remote.delegate();
			try {
				com.sap.engine.services.appmigration.api.upgrade.JUpgradeIF remoteInterface = null;
				try {
					remoteInterface = (JUpgradeIF) remote;
				} catch (ClassCastException cce) {
					// The delegate does not implement JUpgradeIF, so the
					// method is invoked by reflection
					java.lang.Object[] params = { (java.lang.Object) usages };
					java.lang.Class[] paramTypes = { (java.lang.Class) java.lang.String[].class };
					try {
						p4_invokeReflect(remote, "setTargetUsages", params,
								paramTypes);
						return;
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init()
								.getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite
								.getTargetException());
						if (target instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init()
									.getException(1, "p4_0026", target);
						}
					}
				}
				// The array is passed directly without replication.
				remoteInterface.setTargetUsages(usages);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setTargetUsages>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method <setTargetUsages>"
								+ rex.getMessage());
				throw rex;
			} catch (java.rmi.RemoteException ex) {
				P4Logger.getCategory().logT(
						100,
						P4Logger.getLocation(),
						"P4 Call exception: Exception in execute <setTargetUsages>");
				P4Logger.getLocation().debugT(
						this.getClass() + " method<setTargetUsages>"
								+ ex.getMessage());
				throw (java.rmi.RemoteException) p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				try {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall(
								"2_p4_setTargetUsages(java.lang.String[])", false);
					} else {
						call = p4_newCall("setTargetUsages(java.lang.String[])");
					}
					P4ObjectOutput out = null;
					out = call.getOutputStream();
					out.writeObject(usages);
					p4_invoke(call);
					P4ObjectInput in = null;
					DataOptInputStream din = null;
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						din = call.getDataResultStream();
					} else {
						in = call.getResultStream();
					}
				} catch (NoSuchOperationException notSupportedOptimizations) {
					if (p4_getInfo() != null
							&& p4_getInfo().supportOptimization()) {
						call = p4_newCall("setTargetUsages(java.lang.String[])");
						P4ObjectOutput out = null;
						out = call.getOutputStream();
						out.writeObject(usages);
						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();
					} else {
						throw notSupportedOptimizations;
					}
				} 
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (java.lang.Exception tr) {
				P4Logger.getLocation().debugT(
						this.getClass() + "method <setTargetUsages> "
								+ tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(
						1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	/**
	 * Reads the length-prefixed form produced by writeByteArray: -1 gives null, 0 gives an empty
	 * array, and n reads n bytes. The length parameter is not used; the length comes from the
	 * stream.
	 */
	public byte[] readByteArray(P4ObjectInput in, int length)
			throws java.io.IOException {	
		byte[] buffer = null;

		try {

			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) {
				return null;
			}
			if (byteArrayLength == 0) {
				return new byte[0];
			}

			// A negative length other than -1 skips this block and returns null.
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				int offset = 0;
				//read all array (in case when input stream is not full at the moment)
				for (int readed = 0; (readed != -1) && (offset < byteArrayLength); offset += readed) {				
					readed = in.read(buffer, offset, byteArrayLength - offset);
				}

			}

			return buffer;

		} catch (java.io.IOException ioe) {
			P4Logger.getLocation().debugT(
					this + ". Problem while read byte[] from the stream : "
							+ ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
	
	/**
	 * Same framing as the P4ObjectInput overload, read from the data stream.
	 */
	public byte[] readByteArray(DataOptInputStream in)
		throws java.io.IOException {	
	byte[] buffer = null;

	try {

		int byteArrayLength = in.readInt();
		if (byteArrayLength == -1) {
			return null;
		}
		if (byteArrayLength == 0) {
			return new byte[0];
		}

		if (byteArrayLength > 0) {
			buffer = new byte[byteArrayLength];
			int offset = 0;
			//read all array (in case when input stream is not full at the moment)
			for (int readed = 0; (readed != -1) && (offset < byteArrayLength); offset += readed) {				
				readed = in.read(buffer, offset, byteArrayLength - offset);
			}

		}

		return buffer;

	} catch (java.io.IOException ioe) {
		P4Logger.getLocation().debugT(
				this + ". Problem while read byte[] from the stream : "
						+ ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}

	
	/**
	 * Writes an int length and then the bytes: -1 for null, 0 for empty. Example: three bytes are
	 * written as the int 3 followed by the three bytes.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data)
			throws java.io.IOException {

		try {
			if (data == null) {
				out.writeInt(-1);
			} else if ((data != null) && (data.length == 0)) {
				out.writeInt(0);
			} else {

				out.writeInt(data.length);
				out.write(data, 0, data.length);
			}

		} catch (java.io.IOException ioe) {
			P4Logger.getLocation().debugT(
					this + ". Problem while write byte[] in the stream : "
							+ ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}
	/**
	 * Same framing for the object stream, so either overload of readByteArray can read it back.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data)
	throws java.io.IOException {

	try {
		if (data == null) {
			out.writeInt(-1);
		} else if ((data != null) && (data.length == 0)) {
			out.writeInt(0);
		} else {

			out.writeInt(data.length);
			out.write(data);
		}

	} catch (java.io.IOException ioe) {
		P4Logger.getLocation().debugT(
				this + ". Problem while write byte[] in the stream : "
						+ ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}	
}
