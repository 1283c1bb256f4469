/*
 * Implements DeployServiceExt on the client side of P4. Each call goes either to a local delegate
 * or across the wire as a P4 Call. When isLocal is set, the delegate from p4remote is cast to
 * DeployServiceExt; if the cast fails, the method is invoked reflectively by name, and results and
 * exceptions pass through p4_replicate and the broker's narrow. Otherwise a Call is built from the
 * operation signature, the arguments are written, p4_invoke sends it, the result is read back and
 * cast or narrowed, and p4_done runs in finally. Three of the calls can send strings as
 * length-prefixed UTF-8 through writeByteArray and retry with plain serialization on
 * NoSuchOperationException.
 */
package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.NoSuchObjectException;

// P4 stub for DeployServiceExt: remote call stubs for application information,
// migration statistics and rolling updates, plus the byte array helpers used to
// serialize their arguments.
public class DeployServiceExt_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements com.sap.engine.services.deploy.DeployServiceExt  {
/**
 * Returns the ApplicationInformation for one application name. The result comes from the local
 * delegate or from a remote P4 call. RemoteException reaches the caller. Other checked failures on
 * the remote path are wrapped in a P4RuntimeException.
 */
public ApplicationInformation getApplicationInformation(java.lang.String applicationName) throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				// The exception is NoSuchObjectException, a RemoteException, so it fits this
				// method's throws clause. The message is empty.
				throw new NoSuchObjectException("");
			}

			java.rmi.Remote delegate = p4remote.delegate();

			try {

				com.sap.engine.services.deploy.DeployServiceExt toCall = null;

				// If the delegate is not an instance of this DeployServiceExt type, the
				// ClassCastException handler below calls it reflectively instead.
				try {
					toCall = (com.sap.engine.services.deploy.DeployServiceExt)delegate;
				} catch (ClassCastException rex) {
					Object[] p4invokeparams = new Object[1];

					p4invokeparams[0] = applicationName;

					Class[] p4invokeclasses = new Class[1];

					// The parameter class array must match the target signature exactly, here one
					// String, so that the reflective lookup finds
					// getApplicationInformation(String).
					p4invokeclasses[0] = String.class;

					try {
						return (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "getApplicationInformation", p4invokeparams, p4invokeclasses)), ApplicationInformation.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						// The target's own exception is unwrapped from InvocationTargetException
						// and passed through p4_replicate. A RemoteException is rethrown as it is;
						// any other throwable is wrapped under key p4_0026.
						java.lang.Throwable nex = (java.lang.Throwable)p4_replicate(ite.getTargetException());

						if (nex instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)nex;
						}

						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", nex);
					}
				}

				// This is the direct path, taken when the cast succeeded. The returned object goes
				// through p4_replicate and then narrow before it reaches the caller.
				return (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(toCall.getApplicationInformation(applicationName)), ApplicationInformation.class);
			} catch (java.lang.RuntimeException rex) {
				// Runtime failures from the local path are logged at severity 100 with a debug
				// trace, then rethrown unchanged.
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationInformation>" +rex.getMessage());

				throw rex;
			} catch(java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationInformation>" + ex.getMessage());
				// The RemoteException is logged, then passed through p4_replicate, and the result
				// is thrown.
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			// The call is declared outside the try so that the finally block can hand it to
			// p4_done. It is still null if p4_newCall failed.
			Call _p4call = null;

			try {
						try {
							// The optimized protocol is used only when p4_getInfo returns non-null
							// info that reports supportOptimization. The same test picks the
							// stream type below, so the operation name and the argument encoding
							// always agree.
							if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
								// The 1_p4_-prefixed operation name with the true flag selects the
								// optimized form. A peer without it answers with
								// NoSuchOperationException, which is handled further down.
								_p4call = p4_newCall("1_p4_getApplicationInformation(java.lang.String)", true);
							} else {
								_p4call = p4_newCall("getApplicationInformation(java.lang.String)");
							}

							DataOptOutputStream dataOut = null;

							P4ObjectOutput _p4objout = null;

							if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
								dataOut = _p4call.getDataOutputStream();

								// A null name is written as length -1. An empty name is written as
								// length 0, so the receiver can tell null apart from "".
								if (applicationName == null) {
									writeByteArray(dataOut, null);
								} else {
									try {
										// The name goes out as UTF-8 bytes after an int length.
										// For example, "app" is written as the int 3 followed by 3
										// bytes.
										writeByteArray(dataOut, applicationName.getBytes("UTF-8"));
									} catch (java.io.UnsupportedEncodingException uee) {
										// The checked encoding error becomes
										// UnsupportedCharsetException, which is unchecked. The
										// generic handler below therefore rethrows it as it is.
										throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
									}
								}
							} else {
								_p4objout = _p4call.getOutputStream();

								// In the plain protocol the string is written by object
								// serialization, not as raw bytes.
								_p4objout.writeObject(applicationName);
							}

				p4_invoke(_p4call);

				P4ObjectInput _p4objin = null;

				_p4objin = _p4call.getResultStream();

				ApplicationInformation _p4res = null;

				// The result is first cast directly. Only if that cast fails is it converted
				// through the broker's narrow to ApplicationInformation.
				java.lang.Object _p4obj = _p4objin.readObject();

				try {

					_p4res = (ApplicationInformation)_p4obj;
				} catch (java.lang.ClassCastException cce) {

					_p4res = (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4obj, ApplicationInformation.class);
				}

				return _p4res;
			} catch (NoSuchOperationException notSupportedOptimizations) {
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						// The call is reassigned here, so the finally block's p4_done receives
						// this retry call.
						_p4call = p4_newCall("getApplicationInformation(java.lang.String)");

						P4ObjectOutput _p4objout = _p4call.getOutputStream();
						_p4objout.writeObject(applicationName);
						p4_invoke(_p4call);

						P4ObjectInput _p4objin = null;

						_p4objin = _p4call.getResultStream();

						ApplicationInformation _p4res = null;

						java.lang.Object _p4obj = _p4objin.readObject();

						try {

							_p4res = (ApplicationInformation)_p4obj;
						} catch (java.lang.ClassCastException cce) {

							_p4res = (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4obj, ApplicationInformation.class);
						}

						return _p4res;
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationInformation> " + tr.getMessage());

				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}

				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				// p4_done runs after a success, a retry or a failure alike.
				p4_done(_p4call);
			}
		}
	}

/**
 * Returns the container migration statistic. It takes no arguments and follows the same local or
 * remote flow and exception rules as getApplicationInformation.
 */
public com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic getCMigrationStatistic() throws java.rmi.RemoteException {
		if (isLocal) {
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}

			java.rmi.Remote delegate = p4remote.delegate();

			try {

				com.sap.engine.services.deploy.DeployServiceExt toCall = null;

				try {
					toCall = (com.sap.engine.services.deploy.DeployServiceExt)delegate;
				} catch (ClassCastException rex) {
					// Both arrays have length zero, so the reflective lookup looks for the
					// no-argument getCMigrationStatistic.
					Object[] p4invokeparams = new Object[0];

					Class[] p4invokeclasses = new Class[0];

					try {
						return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "getCMigrationStatistic", p4invokeparams, p4invokeclasses)), com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable nex = (java.lang.Throwable)p4_replicate(ite.getTargetException());

						if (nex instanceof java.rmi.RemoteException) {
							throw (java.rmi.RemoteException)nex;
						}

						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", nex);
					}
				}

				// On the direct path the result is replicated and narrowed to CMigrationStatistic.
				return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(toCall.getCMigrationStatistic()), com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
			} catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCMigrationStatistic>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getCMigrationStatistic>" +rex.getMessage());

				throw rex;
			} catch(java.rmi.RemoteException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCMigrationStatistic>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getCMigrationStatistic>" + ex.getMessage());
				throw (java.rmi.RemoteException)p4_replicate(ex);
			}
		} else {
			Call _p4call = null;

			try {
						try {
							// The same supportOptimization test chooses between the 1_p4_ name and
							// the plain signature.
							if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
								_p4call = p4_newCall("1_p4_getCMigrationStatistic()", true);
							} else {
								_p4call = p4_newCall("getCMigrationStatistic()");
							}

							if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
								// The output stream is fetched but nothing is written to it,
								// because the operation has no arguments.
								_p4call.getDataOutputStream();
							} else {
								_p4call.getOutputStream();
							}

				p4_invoke(_p4call);

				P4ObjectInput _p4objin = null;

				_p4objin = _p4call.getResultStream();

				com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _p4res = null;

				java.lang.Object _p4obj = _p4objin.readObject();

				try {

					_p4res = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)_p4obj;
				} catch (java.lang.ClassCastException cce) {

					_p4res = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4obj, com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
				}

				return _p4res;
			} catch (NoSuchOperationException notSupportedOptimizations) {
					// The fallback resends under the plain name with an empty object stream.
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						_p4call = p4_newCall("getCMigrationStatistic()");

						_p4call.getOutputStream();
						p4_invoke(_p4call);

						P4ObjectInput _p4objin = null;

						_p4objin = _p4call.getResultStream();

						com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _p4res = null;

						java.lang.Object _p4obj = _p4objin.readObject();

						try {

							_p4res = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)_p4obj;
						} catch (java.lang.ClassCastException cce) {

							_p4res = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4obj, com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
						}

						return _p4res;
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (java.rmi.RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <getCMigrationStatistic> " + tr.getMessage());

				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}

				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(_p4call);
			}
		}
	}

/**
 * Runs updateInstanceAndDB for one ApplicationComponent and returns a DSRollingResult. The throws
 * clause lists only DSRollingException, so local lookup failures surface as P4RuntimeException
 * under key p4_0020 rather than NoSuchObjectException.
 */
public com.sap.engine.services.deploy.zdm.DSRollingResult updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent applicationComponent) throws com.sap.engine.services.deploy.zdm.DSRollingException {
		if (isLocal) {
			if (p4remote == null) {
				// A missing p4remote is reported as a runtime exception here, since
				// RemoteException cannot be thrown from this method.
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			java.rmi.Remote delegate = null;

			try {
				// delegate() can throw NoSuchObjectException. It is wrapped under key p4_0020
				// because the signature does not allow it.
				delegate = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {

				com.sap.engine.services.deploy.DeployServiceExt toCall = null;

				// This stream pair is created before the cast. It is used only on the direct path,
				// to pass the argument through p4_replicateWithStreams.
				ReplicateOutputStream replicate_out = p4_getReplicateOutput();
				ReplicateInputStream replicate_in = p4_getReplicateInput(replicate_out);

				try {
					toCall = (com.sap.engine.services.deploy.DeployServiceExt)delegate;
				} catch (ClassCastException rex) {
					// The reflective path uses its own output/input pair. Both the argument and
					// its Class object go through that same pair.
					ReplicateOutputStream out = p4_getReplicateOutput();
					ReplicateInputStream in = p4_getReplicateInput(out);

					Object[] p4invokeparams = new Object[1];

					p4invokeparams[0] = p4_replicateWithStreams(in, out, applicationComponent);

					Class[] p4invokeclasses = new Class[1];

					// The parameter class is passed through p4_replicateWithStreams too, and the
					// returned value is cast to Class for the reflective lookup.
					p4invokeclasses[0] = (Class)p4_replicateWithStreams(in, out, com.sap.engine.services.deploy.zdm.utils.ApplicationComponent.class);

					try {
						return (com.sap.engine.services.deploy.zdm.DSRollingResult)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "updateInstanceAndDB", p4invokeparams, p4invokeclasses)), com.sap.engine.services.deploy.zdm.DSRollingResult.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable nex = (java.lang.Throwable)p4_replicate(ite.getTargetException());

						// A DSRollingException from the target is rethrown, since it is declared.
						// Any other throwable is wrapped under key p4_0026.
						if (nex instanceof com.sap.engine.services.deploy.zdm.DSRollingException) {
							throw (com.sap.engine.services.deploy.zdm.DSRollingException)nex;
						}

						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", nex);
					}
				}

				// The argument is replicated with the first stream pair and narrowed to
				// ApplicationComponent before the direct call. The result is then replicated and
				// narrowed to DSRollingResult.
				return (com.sap.engine.services.deploy.zdm.DSRollingResult)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(toCall.updateInstanceAndDB((com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicate_in, replicate_out, applicationComponent), com.sap.engine.services.deploy.zdm.utils.ApplicationComponent.class))), com.sap.engine.services.deploy.zdm.DSRollingResult.class);
			} catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateInstanceAndDB>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <updateInstanceAndDB>" +rex.getMessage());

				throw rex;
			} catch(com.sap.engine.services.deploy.zdm.DSRollingException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <updateInstanceAndDB>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<updateInstanceAndDB>" + ex.getMessage());
				// The DSRollingException is logged, then passed through p4_replicate, and the
				// result is thrown.
				throw (com.sap.engine.services.deploy.zdm.DSRollingException)p4_replicate(ex);
			}
		} else {
			Call _p4call = null;

			try {
						// This operation has no optimized form. The argument always goes by object
						// serialization, so there is no NoSuchOperationException retry.
						_p4call = p4_newCall("updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)");

						P4ObjectOutput _p4objout = null;

						_p4objout = _p4call.getOutputStream();

						_p4objout.writeObject(applicationComponent);

				p4_invoke(_p4call);

				P4ObjectInput _p4objin = null;

				_p4objin = _p4call.getResultStream();

				com.sap.engine.services.deploy.zdm.DSRollingResult _p4res = null;

				java.lang.Object _p4obj = _p4objin.readObject();

				try {

					_p4res = (com.sap.engine.services.deploy.zdm.DSRollingResult)_p4obj;
				} catch (java.lang.ClassCastException cce) {

					_p4res = (com.sap.engine.services.deploy.zdm.DSRollingResult)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4obj, com.sap.engine.services.deploy.zdm.DSRollingResult.class);
				}

				return _p4res;
			} catch (com.sap.engine.services.deploy.zdm.DSRollingException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <updateInstanceAndDB> " + tr.getMessage());

				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}

				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(_p4call);
			}
		}
	}

/**
 * Runs syncInstanceWithDB for an application name and returns a DSRollingResult. The remote side
 * works as in getApplicationInformation, including the optimized UTF-8 encoding with its plain
 * retry. The exception rules are those of updateInstanceAndDB.
 */
public com.sap.engine.services.deploy.zdm.DSRollingResult syncInstanceWithDB(java.lang.String applicationName) throws com.sap.engine.services.deploy.zdm.DSRollingException {
		if (isLocal) {
			if (p4remote == null) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			java.rmi.Remote delegate = null;

			try {
				// A NoSuchObjectException from delegate() is wrapped under key p4_0020, as the
				// declared exception is DSRollingException.
				delegate = p4remote.delegate();
			} catch (java.rmi.NoSuchObjectException nso) {
				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}

			try {

				com.sap.engine.services.deploy.DeployServiceExt toCall = null;

				try {
					toCall = (com.sap.engine.services.deploy.DeployServiceExt)delegate;
				} catch (ClassCastException rex) {
					Object[] p4invokeparams = new Object[1];

					p4invokeparams[0] = applicationName;

					Class[] p4invokeclasses = new Class[1];

					// A single String parameter class matches syncInstanceWithDB(String) for the
					// reflective fallback.
					p4invokeclasses[0] = String.class;

					try {
						return (com.sap.engine.services.deploy.zdm.DSRollingResult)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegate, "syncInstanceWithDB", p4invokeparams, p4invokeclasses)), com.sap.engine.services.deploy.zdm.DSRollingResult.class);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (java.lang.reflect.InvocationTargetException ite) {
						java.lang.Throwable nex = (java.lang.Throwable)p4_replicate(ite.getTargetException());

						if (nex instanceof com.sap.engine.services.deploy.zdm.DSRollingException) {
							throw (com.sap.engine.services.deploy.zdm.DSRollingException)nex;
						}

						throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", nex);
					}
				}

				return (com.sap.engine.services.deploy.zdm.DSRollingResult)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(toCall.syncInstanceWithDB(applicationName)), com.sap.engine.services.deploy.zdm.DSRollingResult.class);
			} catch (java.lang.RuntimeException rex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <syncInstanceWithDB>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <syncInstanceWithDB>" +rex.getMessage());

				throw rex;
			} catch(com.sap.engine.services.deploy.zdm.DSRollingException ex) {
				com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100, com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <syncInstanceWithDB>");
				com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<syncInstanceWithDB>" + ex.getMessage());
				throw (com.sap.engine.services.deploy.zdm.DSRollingException)p4_replicate(ex);
			}
		} else {
			Call _p4call = null;

			try {
						try {
							if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
								_p4call = p4_newCall("1_p4_syncInstanceWithDB(java.lang.String)", true);
							} else {
								_p4call = p4_newCall("syncInstanceWithDB(java.lang.String)");
							}

							DataOptOutputStream dataOut = null;

							P4ObjectOutput _p4objout = null;

							if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
								dataOut = _p4call.getDataOutputStream();

								// As above, a null name becomes length -1, and a non-null name
								// becomes its UTF-8 byte count followed by the bytes.
								if (applicationName == null) {
									writeByteArray(dataOut, null);
								} else {
									try {
										writeByteArray(dataOut, applicationName.getBytes("UTF-8"));
									} catch (java.io.UnsupportedEncodingException uee) {
										throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
									}
								}
							} else {
								_p4objout = _p4call.getOutputStream();

								_p4objout.writeObject(applicationName);
							}

				p4_invoke(_p4call);

				P4ObjectInput _p4objin = null;

				_p4objin = _p4call.getResultStream();

				com.sap.engine.services.deploy.zdm.DSRollingResult _p4res = null;

				java.lang.Object _p4obj = _p4objin.readObject();

				try {

					_p4res = (com.sap.engine.services.deploy.zdm.DSRollingResult)_p4obj;
				} catch (java.lang.ClassCastException cce) {

					_p4res = (com.sap.engine.services.deploy.zdm.DSRollingResult)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4obj, com.sap.engine.services.deploy.zdm.DSRollingResult.class);
				}

				return _p4res;
			} catch (NoSuchOperationException notSupportedOptimizations) {
					// The fallback runs only after an optimized attempt. It resends the name by
					// object serialization under the plain signature.
					if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
						_p4call = p4_newCall("syncInstanceWithDB(java.lang.String)");

						P4ObjectOutput _p4objout = _p4call.getOutputStream();
						_p4objout.writeObject(applicationName);
						p4_invoke(_p4call);

						P4ObjectInput _p4objin = null;

						_p4objin = _p4call.getResultStream();

						com.sap.engine.services.deploy.zdm.DSRollingResult _p4res = null;

						java.lang.Object _p4obj = _p4objin.readObject();

						try {

							_p4res = (com.sap.engine.services.deploy.zdm.DSRollingResult)_p4obj;
						} catch (java.lang.ClassCastException cce) {

							_p4res = (com.sap.engine.services.deploy.zdm.DSRollingResult)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(_p4obj, com.sap.engine.services.deploy.zdm.DSRollingResult.class);
						}

						return _p4res;
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (com.sap.engine.services.deploy.zdm.DSRollingException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <syncInstanceWithDB> " + tr.getMessage());

				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}

				throw (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(_p4call);
			}
		}
	}

/**
 * Reads a byte array in the format written by writeByteArray: an int length, then that many bytes.
 * A length of -1 gives null and 0 gives an empty array. The readBufferLength argument does not
 * affect the result.
 */
public byte[] readByteArray(P4ObjectInput in, int readBufferLength) throws java.io.IOException {
  byte[] buffer = null;

  try {

    // The length prefix decides the outcome. A value below -1 skips every branch and returns null,
    // because buffer stays null.
    int len = in.readInt();
    if (len == -1) {
      return null;
    }

    if (len == 0) {
      return new byte[0];
    }

    if (len > 0) {
      buffer = new byte[len];
      int readed = 0;
      int offset = 0;
      // The read is repeated because a single read may return fewer bytes than asked for. For
      // example, with len 10, a first read of 6 sets offset to 6, and the next call asks for the
      // remaining 4. The loop also stops when read returns -1.
      while(readed != -1 && offset < len) {
        readed = in.read(buffer, offset, len - offset);
        offset = offset + readed;
      }
    }

    return buffer;
  } catch(IOException ioe) {
    // The IOException is logged with its message and as a throwing trace, then rethrown unchanged.
    P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
    P4Logger.getLocation().throwing(ioe);

    throw ioe;
  }
}

/**
 * Reads the same length-prefixed format from a DataOptInputStream: -1 gives null, 0 gives an empty
 * array, and a positive length is filled by repeated reads.
 */
public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
  byte[] buffer = null;

  try {

    int len = in.readInt();
    if (len == -1) {
      return null;
    }

    if (len == 0) {
      return new byte[0];
    }

    if (len > 0) {
      buffer = new byte[len];
      int readed = 0;
      int offset = 0;
      // Reads continue until offset reaches len or read returns -1. For example, len 4 read as 3
      // and then 1 ends with offset 4.
      while(readed != -1 && offset < len) {
        readed = in.read(buffer, offset, len - offset);
        offset = offset + readed;
      }
    }

    return buffer;
  } catch(IOException ioe) {
    P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
    P4Logger.getLocation().throwing(ioe);

    throw ioe;
  }
}

/**
 * Writes the length-prefixed format that the readByteArray methods parse. Null is written as -1,
 * an empty array as 0, and otherwise the length is followed by every byte. The UTF-8 string
 * arguments of the optimized calls go through here.
 */
public void writeByteArray(DataOptOutputStream out, byte[] buffer) throws java.io.IOException {
  try {
    if (buffer == null) {
      // The -1 marker lets the reader return null instead of an empty array.
      out.writeInt(-1);
    } else if ((buffer != null) && (buffer.length == 0)) {
      out.writeInt(0);
    } else {
      // The length goes first so that the reader can size its buffer. For example, a 5-byte array
      // is written as the int 5 followed by bytes 0 through 4.
      out.writeInt(buffer.length);
      out.write(buffer, 0, buffer.length);
    }
  } catch (IOException ioe) {
    // Write failures are logged and rethrown, so the calling stub's generic handler wraps them
    // under key p4_0011.
    P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
    P4Logger.getLocation().throwing(ioe);

    throw ioe;
  }
}

/**
 * The same -1, 0 or length-plus-bytes format, written to a P4ObjectOutput. Here the whole array is
 * passed to a single write call.
 */
public void writeByteArray(P4ObjectOutput out, byte[] buffer) throws java.io.IOException {
  try {
    if (buffer == null) {
      out.writeInt(-1);
    } else if ((buffer != null) && (buffer.length == 0)) {
      out.writeInt(0);
    } else {
      // The length prefix comes before the bytes, matching what readByteArray expects to read
      // first.
      out.writeInt(buffer.length);
      out.write(buffer);
    }
  } catch (IOException ioe) {
    P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
    P4Logger.getLocation().throwing(ioe);

    throw ioe;
  }
}
}
