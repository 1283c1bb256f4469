package com.sap.engine.services.deploy;
import com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic;
import com.sap.engine.services.deploy.zdm.DSRollingException;
import com.sap.engine.services.deploy.zdm.DSRollingResult;
import com.sap.engine.services.deploy.zdm.utils.ApplicationComponent;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for DeployServiceExt. Each method has a local path that calls the delegate in the
 * same process, with results and exceptions passed through p4_replicate, and a remote path that
 * marshals a P4 call.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt {

    @Override
	public CMigrationStatistic getCMigrationStatistic() throws RemoteException {
		// Local path: no network call, but arguments, results and exceptions are replicated so the
		// caller and callee never share one object.
		if (isLocal) {
			if (p4remote == null) {
				// Unlike the two rolling methods, this one reports a missing remote object as
				// NoSuchObjectException, which is a RemoteException the method declares.
				throw new NoSuchObjectException("");
			}

			Remote remote = p4remote.delegate();
			try {
				DeployServiceExt remoteInterface = null;

				try {
					// A delegate from another class loader fails this cast even when it implements
					// the interface, so the catch falls back to calling by name through
					// reflection.
					remoteInterface = (DeployServiceExt) remote;
				} catch (java.lang.ClassCastException rex) {
					// Not the interface type: invoke the method by reflection
					Object[] params = new Object[0];
					Class<?>[] paramTypes = new Class[0];

					try {
						return (CMigrationStatistic) P4ObjectBroker.init()
								.narrow(p4_replicate(p4_invokeReflect(remote, "getCMigrationStatistic", params, paramTypes)),
										CMigrationStatistic.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// The callee's exception is replicated before it is rethrown. Only a
						// declared checked type passes through unchanged; any other type is
						// wrapped in a P4RuntimeException.
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof RemoteException) {
							throw (RemoteException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				return (CMigrationStatistic) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCMigrationStatistic()), CMigrationStatistic.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getCMigrationStatistic" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "getCMigrationStatistic" + ">" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "getCMigrationStatistic" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method<" + "getCMigrationStatistic" + ">" + ex.getMessage());
				throw (RemoteException) p4_replicate(ex);
			}
		} //end of local ----------------------------------------------------------------------------
		else { //case non local ---------------------------------------------------------------------
			Call call = null;
			try {
				try {
					// With optimization on, the "1_p4_" operation name and the data stream are
					// used; without it, the plain signature and the object stream. Both checks
					// must agree, or the name and the stream format will not match.
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						call = p4_newCall("1_p4_getCMigrationStatistic()", true);
					} else {
						call = p4_newCall("getCMigrationStatistic()");
					}

					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						// Calls with no arguments still open the output stream, so the request is
						// initialized before p4_invoke.
						call.getDataOutputStream();
					} else {
						call.getOutputStream();
					}

					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();

					CMigrationStatistic result = null;
					Object obj = in.readObject();
					try {
						// A result loaded by a different class loader fails the cast, so it is
						// narrowed to the expected type instead.
						result = (CMigrationStatistic) obj;
					} catch (java.lang.ClassCastException ex) {
						result = (CMigrationStatistic) P4ObjectBroker.init().narrow(obj, CMigrationStatistic.class);
					}

					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The remote side lacks the optimized operation: retry with the
					// plain operation name and the object stream protocol.
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						// Fallback runs only when optimization was tried. It reassigns call, so
						// the finally block releases only this new call.
						call = p4_newCall("getCMigrationStatistic()");
						call.getOutputStream();

						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();

						CMigrationStatistic result = null;
						Object obj = in.readObject();
						try {
							result = (CMigrationStatistic) obj;
						} catch (java.lang.ClassCastException ex) {
							result = (CMigrationStatistic) P4ObjectBroker.init().narrow(obj, CMigrationStatistic.class);
						}

						return result;
					} else {
						// Without optimization there is no other name to try, so the exception
						// goes on to the generic handler below.
						throw notSupportedOptimizations;
					}
				}
			} catch (RemoteException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <" + "getCMigrationStatistic" + "> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

	@Override
	public DSRollingResult updateInstanceAndDB(ApplicationComponent aComponent) throws DSRollingException {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				DeployServiceExt remoteInterface = null;
				ReplicateOutputStream __replOut;
				ReplicateInputStream __replIn;

				// This pair of streams replicates the argument for the direct call. The reflection
				// branch makes its own pair.
				__replOut = p4_getReplicateOutput();
				__replIn = p4_getReplicateInput(__replOut);
				try {
					remoteInterface = (DeployServiceExt) remote;
				} catch (java.lang.ClassCastException rex) {
					// Not the interface type: invoke the method by reflection
					__replOut = p4_getReplicateOutput();
					__replIn = p4_getReplicateInput(__replOut);
					Object[] params = new Object[]{ p4_replicateWithStreams(__replIn, __replOut, aComponent) };
					// The parameter class is replicated too, so the reflective method lookup uses
					// the type as the target loader sees it.
					Class<?>[] paramTypes = new Class[]{ (Class<?>) p4_replicateWithStreams(__replIn, __replOut, com.sap.engine.services.deploy.zdm.utils.ApplicationComponent.class) };

					try {
						return (DSRollingResult) P4ObjectBroker.init()
								.narrow(p4_replicate(p4_invokeReflect(remote, "updateInstanceAndDB", params, paramTypes)), DSRollingResult.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof DSRollingException) {
							throw (DSRollingException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				// The argument is replicated and narrowed before the call, so the delegate gets
				// its own copy of aComponent.
				return (DSRollingResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.updateInstanceAndDB(
						(ApplicationComponent) P4ObjectBroker.init().narrow(p4_replicateWithStreams(__replIn, __replOut, aComponent), ApplicationComponent.class))),
						DSRollingResult.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "updateInstanceAndDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "updateInstanceAndDB" + ">" + rex.getMessage());
				throw rex;
			} catch (DSRollingException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "updateInstanceAndDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method<" + "updateInstanceAndDB" + ">" + ex.getMessage());
				throw (DSRollingException) p4_replicate(ex);
			}
		} //end of local ------------------------------------------------------------------------------
		else { //case non local --------------------------------------------------------------------
			Call call = null;
			try {
				// This method has no optimized variant and always uses the object stream.
				call = p4_newCall("updateInstanceAndDB" + "(" + "com.sap.engine.services.deploy.zdm.utils.ApplicationComponent" + ")");

				P4ObjectOutput out = call.getOutputStream();

				out.writeObject(aComponent);

				p4_invoke(call);
				P4ObjectInput in = null;
				in = call.getResultStream();

				DSRollingResult result = null;
				Object obj = in.readObject();
				try {
					result = (DSRollingResult) obj;
				} catch (java.lang.ClassCastException ex) {
					result = (DSRollingResult) P4ObjectBroker.init().narrow(obj, DSRollingResult.class);
				}

				return result;
			} catch (DSRollingException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <" + "updateInstanceAndDB" + "> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

    @Override
	public DSRollingResult syncInstanceWithDB(String instanceSynonym) throws DSRollingException {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote remote = null;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				DeployServiceExt remoteInterface = null;

				try {
					remoteInterface = (DeployServiceExt) remote;
				} catch (java.lang.ClassCastException rex) {
					// Not the interface type: invoke the method by reflection
					Object[] params = new Object[]{ instanceSynonym };
					Class<?>[] paramTypes = new Class[]{ String.class };

					try {
						return (DSRollingResult) P4ObjectBroker.init()
								.narrow(p4_replicate(p4_invokeReflect(remote, "syncInstanceWithDB", params, paramTypes)), DSRollingResult.class);
					} catch (NoSuchMethodException nsme) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (IllegalAccessException iae) {
						throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable target = (Throwable) p4_replicate(ite.getTargetException());
						if (target instanceof DSRollingException) {
							throw (DSRollingException) target;
						} else {
							throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
						}
					}
				}
				return (DSRollingResult) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.syncInstanceWithDB(instanceSynonym)), DSRollingResult.class);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "syncInstanceWithDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method <" + "syncInstanceWithDB" + ">" + rex.getMessage());
				throw rex;
			} catch (DSRollingException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <" + "syncInstanceWithDB" + ">");
				P4Logger.getLocation().debugT(this.getClass() + " method<" + "syncInstanceWithDB" + ">" + ex.getMessage());
				throw (DSRollingException) p4_replicate(ex);
			}
		} //end of local ----------------------------------------------------------------------------
		else { //case non local ---------------------------------------------------------------------
			Call call = null;
			try {
				try {
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						call = p4_newCall("1_p4_syncInstanceWithDB(" + "java.lang.String" + ")", true);
					} else {
						call = p4_newCall("syncInstanceWithDB" + "(" + "java.lang.String" + ")");
					}

					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						DataOptOutputStream out = call.getDataOutputStream();

						// The optimized protocol sends the string as UTF-8 encoded bytes
						if (instanceSynonym == null) {
							writeByteArray(out, null);
						} else {
							try {
								byte[] bytes = instanceSynonym.getBytes("UTF-8");

								writeByteArray(out, bytes);
							} catch (UnsupportedEncodingException e) {
								// UTF-8 is required by the optimized format, so a missing charset
								// is raised as an unchecked exception and not sent in another
								// encoding.
								throw new UnsupportedCharsetException(
										"Current system does not support encoding " + "UTF-8" + ". Enable " + "UTF-8" + " encoding and try scenario again");
							}
						}
					} else {
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(instanceSynonym);
					}
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();

					DSRollingResult result = null;
					Object obj = in.readObject();
					try {
						result = (DSRollingResult) obj;
					} catch (java.lang.ClassCastException ex) {
						result = (DSRollingResult) P4ObjectBroker.init().narrow(obj, DSRollingResult.class);
					}

					return result;
				} catch (NoSuchOperationException notSupportedOptimizations) {
					// The remote side lacks the optimized operation: retry with the
					// plain operation name and the object stream protocol.
					if ((this.p4_getInfo() != null) && (this.p4_getInfo().supportOptimization())) {
						// Fallback resends the string by writeObject, since the plain operation
						// expects the object stream and not the byte framing.
						call = p4_newCall("syncInstanceWithDB" + "(" + "java.lang.String" + ")");
						P4ObjectOutput out = call.getOutputStream();
						out.writeObject(instanceSynonym);

						p4_invoke(call);
						P4ObjectInput in = null;
						in = call.getResultStream();

						DSRollingResult result = null;
						Object obj = in.readObject();
						try {
							result = (DSRollingResult) obj;
						} catch (java.lang.ClassCastException ex) {
							result = (DSRollingResult) P4ObjectBroker.init().narrow(obj, DSRollingResult.class);
						}

						return result;
					} else {
						throw notSupportedOptimizations;
					}
				}
			} catch (DSRollingException ex) {
				throw ex;
			} catch (Exception tr) {
				P4Logger.getLocation().debugT(this.getClass() + "method <" + "syncInstanceWithDB" + "> " + tr.getMessage());
				if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException) tr;
				}
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr);
			} finally {
				p4_done(call);
			}
		}
	}

    // Byte arrays are framed as a length prefix: -1 for null, 0 for empty,
    // otherwise the length followed by the bytes.
    public  byte[] readByteArray(P4ObjectInput in, int timeForLog) throws IOException {
        byte[] buffer = null;

        try {
            int byteArrayLength = in.readInt();

            // Length -1 stands for null and 0 for an empty array, matching writeByteArray; any
            // other negative length falls through and returns null as well.
            if (byteArrayLength == -1) return null;

            if (byteArrayLength == 0) return new byte[0];

            // The buffer size comes straight from the stream, so a large prefix allocates that
            // many bytes before any data arrives.
            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];

                int readed = 0;
                int offset = 0;

                // A negative return from read ends the loop, but it is first added to offset, so a
                // short stream returns a partly filled buffer rather than failing; loop only on
                // the final count of bytes, not on one read.
                while ((readed != -1) && (offset < byteArrayLength)) {
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    offset += readed;
                }
            }

            return buffer;
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    public  byte[] readByteArray(DataOptInputStream in) throws IOException {
        byte[] buffer = null;

        try {
            int byteArrayLength = in.readInt();

            // Same framing as the other overload: -1 is null, 0 is empty, and other negatives
            // return null.
            if (byteArrayLength == -1) return null;

            if (byteArrayLength == 0) return new byte[0];

            if (byteArrayLength > 0) {
                buffer = new byte[byteArrayLength];

                int readed = 0;
                int offset = 0;

                // Same loop as the P4ObjectInput overload: a -1 read is added to offset before the
                // loop stops, leaving the buffer partly filled.
                while ((readed != -1) && (offset < byteArrayLength)) {
                    readed = in.read(buffer, offset, byteArrayLength - offset);
                    offset += readed;
                }
            }

            return buffer;
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }


    public  void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
        try {
            // Writes the framing read back by readByteArray: -1 for null, 0 for empty, otherwise
            // the length then the bytes; for example a 3-byte array goes out as the int 3 followed
            // by 3 bytes.
            if (data == null) out.writeInt(-1);
            else if ((data != null) && (data.length == 0)) out.writeInt(0);
            else {
                out.writeInt(data.length);
                out.write(data, 0, data.length);
            }
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }

    public  void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
        try {
            // Same framing as the DataOptOutputStream overload, so either reader can decode it.
            if (data == null) out.writeInt(-1);
            else if ((data != null) && (data.length == 0)) out.writeInt(0);
            else {
                out.writeInt(data.length);
                out.write(data);
            }
        } catch (IOException ioe) {
            P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());

            P4Logger.getLocation().throwing(ioe);
            throw ioe;
        }
    }
}
