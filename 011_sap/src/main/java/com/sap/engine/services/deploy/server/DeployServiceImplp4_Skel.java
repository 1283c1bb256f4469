/*
 * Serves remote calls on a deploy service object. dispatch receives an operation number, reads
 * that operation's arguments from the call's input, invokes the matching method on the
 * DeployServiceImpl delegate, and writes any result back. The position of each entry in the
 * operations table is the number the switch expects, so the table and the case labels must stay
 * aligned. Two wire formats are in use: object streams, where each argument is a serialized object
 * cast or narrowed to its declared type, and data-optimized streams, where each String travels as
 * an int length followed by UTF-8 bytes. The byte-array helpers at the end implement that framing,
 * with -1 for null and 0 for empty.
 */
package com.sap.engine.services.deploy.server;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

/**
 * SkeletonOpt class for the DeployService object.
 */
public class DeployServiceImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

	/**
	 * Per-instance java.util.logging logger named after the runtime class, so a subclass of this
	 * skeleton gets its own logger name; the stream helpers below log through P4Logger instead.
	 */
	Logger stubLogger = Logger.getLogger(this.getClass().getName());

	/**
	 * P4 Operation implementation for the DeployService object.
	 */
	private final static Operation[] operations = new Operation[]{
		new Operation("makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("2_p4_makeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("startApplication(java.lang.String,java.lang.String[])"),
		new Operation("2_p4_startApplication(java.lang.String,java.lang.String[])"),
		new Operation("getClientJar(java.lang.String)"),
		new Operation("1_p4_getClientJar(java.lang.String)"),
		new Operation("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])"),
		new Operation("atomicUpdate(java.lang.String,java.util.Properties,boolean)"),
		new Operation("stopApplication(java.lang.String)"),
		new Operation("4_p4_stopApplication(java.lang.String)"),
		new Operation("remove(java.lang.String)"),
		new Operation("4_p4_remove(java.lang.String)"),
		new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)"),
		new Operation("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.lang.String,java.util.Properties)"),
		new Operation("deployLibrary(java.lang.String)"),
		new Operation("4_p4_deployLibrary(java.lang.String)"),
		new Operation("registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
		new Operation("2_p4_registerDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
		new Operation("getReferencesFrom(java.lang.String,java.lang.String)"),
		new Operation("1_p4_getReferencesFrom(java.lang.String,java.lang.String)"),
		new Operation("stopApplicationAndWait(java.lang.String,java.lang.String[])"),
		new Operation("2_p4_stopApplicationAndWait(java.lang.String,java.lang.String[])"),
		new Operation("removeLibrary(java.lang.String,java.lang.String)"),
		new Operation("4_p4_removeLibrary(java.lang.String,java.lang.String)"),
		new Operation("getReferencesTo(java.lang.String)"),
		new Operation("1_p4_getReferencesTo(java.lang.String)"),
		new Operation("removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("2_p4_removeReferences(java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("getSupports()"),
		new Operation("1_p4_getSupports()"),
		new Operation("makeReferences(java.lang.String,java.lang.String[])"),
		new Operation("2_p4_makeReferences(java.lang.String,java.lang.String[])"),
		new Operation("startApplication(java.lang.String)"),
		new Operation("4_p4_startApplication(java.lang.String)"),
		new Operation("deployService(java.lang.String)"),
		new Operation("4_p4_deployService(java.lang.String)"),
		new Operation("removeLibrary(java.lang.String)"),
		new Operation("4_p4_removeLibrary(java.lang.String)"),
		new Operation("isDeployed(java.lang.String)"),
		new Operation("4_p4_isDeployed(java.lang.String)"),
		new Operation("unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
		new Operation("2_p4_unregisterDeployCallback(com.sap.engine.services.deploy.DeployCallback,java.lang.String[])"),
		new Operation("syncInstanceWithDB(java.lang.String)"),
		new Operation("1_p4_syncInstanceWithDB(java.lang.String)"),
		new Operation("startApplicationAndWait(java.lang.String,java.lang.String[])"),
		new Operation("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])"),
		new Operation("getCMigrationStatistic()"),
		new Operation("1_p4_getCMigrationStatistic()"),
		new Operation("remove(java.lang.String,java.lang.String)"),
		new Operation("4_p4_remove(java.lang.String,java.lang.String)"),
		new Operation("removeService(java.lang.String,java.lang.String)"),
		new Operation("4_p4_removeService(java.lang.String,java.lang.String)"),
		new Operation("update(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"),
		new Operation("getServerReferences()"),
		new Operation("1_p4_getServerReferences()"),
		new Operation("stopApplication(java.lang.String,java.lang.String[])"),
		new Operation("2_p4_stopApplication(java.lang.String,java.lang.String[])"),
		new Operation("removeReferences(java.lang.String,java.lang.String[])"),
		new Operation("2_p4_removeReferences(java.lang.String,java.lang.String[])"),
		new Operation("removeInterface(java.lang.String,java.lang.String)"),
		new Operation("4_p4_removeInterface(java.lang.String,java.lang.String)"),
		new Operation("getApplicationInformation(java.lang.String)"),
		new Operation("1_p4_getApplicationInformation(java.lang.String)"),
		new Operation("singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)"),
		new Operation("2_p4_singleFileUpdate(com.sap.engine.services.deploy.container.FileUpdateInfo[],java.lang.String,java.util.Properties)"),
		new Operation("listApplications(java.lang.String,java.lang.String[])"),
		new Operation("stopApplicationAndWait(java.lang.String)"),
		new Operation("4_p4_stopApplicationAndWait(java.lang.String)"),
		new Operation("listContainers(java.lang.String[])"),
		new Operation("startApplicationAndWait(java.lang.String)"),
		new Operation("4_p4_startApplicationAndWait(java.lang.String)"),
		new Operation("getContainerInfo(java.lang.String,java.lang.String)"),
		new Operation("1_p4_getContainerInfo(java.lang.String,java.lang.String)"),
		new Operation("getServerLibraries()"),
		new Operation("1_p4_getServerLibraries()"),
		new Operation("listJ2EEApplications(java.lang.String,java.lang.String[])"),
		new Operation("getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("getApplicationStatusDescription(java.lang.String)"),
		new Operation("1_p4_getApplicationStatusDescription(java.lang.String)"),
		new Operation("getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("4_p4_getApplicationStatus(java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("deployInterface(java.lang.String)"),
		new Operation("4_p4_deployInterface(java.lang.String)"),
		new Operation("update(java.lang.String,java.util.Properties)"),
		new Operation("deploy(java.lang.String,java.lang.String,java.lang.String[],java.util.Properties)"),
		new Operation("listElements(java.lang.String,java.lang.String,java.lang.String[])"),
		new Operation("updateInstanceAndDB(com.sap.engine.services.deploy.zdm.utils.ApplicationComponent)"),
		new Operation("makeReferences(java.lang.String,java.util.Properties)"),
		new Operation("2_p4_makeReferences(java.lang.String,java.util.Properties)"),
		new Operation("getApplicationStatus(java.lang.String)"),
		new Operation("4_p4_getApplicationStatus(java.lang.String)"),
		new Operation("getClientJar(java.lang.String,java.lang.String)"),
		new Operation("1_p4_getClientJar(java.lang.String,java.lang.String)"),
		new Operation("getApplicationStatus(java.lang.String,java.lang.String)"),
		new Operation("4_p4_getApplicationStatus(java.lang.String,java.lang.String)"),
		new Operation("getApplicationStatusDescription(java.lang.String,java.lang.String)"),
		new Operation("1_p4_getApplicationStatusDescription(java.lang.String,java.lang.String)"),
		new Operation("makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("2_p4_makeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("2_p4_removeReferences(java.lang.String,java.lang.String,com.sap.engine.services.deploy.ReferenceObject[])"),
		new Operation("deploy(java.lang.String,java.lang.String[],java.util.Properties)"),
	};

	/**
	 * <i>Description copied from the interface <tt>SkeletonOpt</tt></i><p>
	 */
	public Operation[] getOperations() {
		// Returns the shared static array itself, not a copy. The index of each entry is the opnum
		// that dispatch switches on, so inserting, removing or reordering entries changes which
		// case a client's call reaches; for example entry 38 is isDeployed and case 38 calls
		// isDeployed.
		return operations;
	}

	/**
	 * Interfaces, implemented by the DeployService object
	 */
	private final static String[] _implements = new String[]{"com.sap.engine.services.deploy.DeployServiceExt"};

	/**
	 * <i>Description copied from the interface <tt>SkeletonOpt</tt></i><p>
	 */
	public String[] getImplemntsObjects() {
		// Returns the shared one-element array naming the DeployServiceExt interface; callers
		// receive the same array instance on every call.
		return _implements;
	}

	/**
	 * <i>Description copied from the interface <tt>SkeletonOpt</tt></i><p>
	 * This method is a implementation of the dispatch method for p4 remote server.
	 *
	 * @param obj      remote object
	 * @param call     receive operation and contains the input and output streams
	 * @param opnum    a number which identifier the called method for this call
	 * @exception Exception if any exception occurs
	 */
	public void dispatch(Remote obj, Dispatch call, int opnum) throws Exception {
		// The delegate must be a DeployServiceImpl; any other delegate class fails this cast with
		// a ClassCastException before either input stream is touched.
		DeployServiceImpl impl = (DeployServiceImpl) delegate();
		// The object input stream carries arguments as serialized objects; the plain and 2_p4_
		// operations read only from here.
		P4ObjectInput in = call.getInputStream();
		// The data input stream carries Strings as length-prefixed UTF-8 byte arrays; the 1_p4_
		// and 4_p4_ operations read only from here.
		DataOptInputStream din = call.getDataInputStream();
		// Each case number equals an index into the operations table, so opnum 0 is the first
		// entry and opnum 102 the last.
		switch (opnum) {
			// Opnum 0, makeReferences with a String and a ReferenceObject array. Both arguments
			// come from the object stream in declared order, the delegate is called, and, since
			// the method returns nothing, this code writes nothing to the reply.
			case 0: {
				try {
					// Arguments must be read in the order the caller wrote them; swapping two
					// readObject calls would hand the first value to the second parameter and
					// normally fail its cast.
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						// A direct cast covers the common case, including null, which casts to any
						// reference type and therefore never reaches the narrow fallback.
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						// When the deserialized value is not a String instance, the broker's
						// narrow is asked for an object of the declared class; any exception from
						// narrow or from the outer cast leaves dispatch through the rethrow below.
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param1;
					try {
						// The doubled cast acts as one cast; a value that is not a ReferenceObject
						// array falls to the narrow branch in the catch.
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value1;
					} catch (ClassCastException ex) {
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value1, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					// The delegate runs only after every argument has been decoded, so a decoding
					// failure means the deploy operation is never started.
					impl.makeReferences(param0, param1);
					// The object output stream is fetched but nothing is written to it, as
					// makeReferences returns no value.
					call.getOutputStream();
				} catch (Exception ex) {
					// Any exception, whether from decoding or from the delegate, is rethrown
					// unchanged to whatever invoked dispatch.
					throw ex;
				}
				break;

			}
			// Opnum 1, the 2_p4_ variant of opnum 0. Arguments are decoded from the object stream
			// exactly as in case 0, but the reply side requests the data-optimized output stream
			// instead; every 2_p4_ case in this switch follows that pairing and none of them
			// writes a value.
			case 1: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param1;
					try {
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value1;
					} catch (ClassCastException ex) {
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value1, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					impl.makeReferences(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 2, startApplication with an application name and a String array. The array is
			// cast to String[] and narrowed on mismatch, and no result is written.
			case 2: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.startApplication(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 3, 2_p4_startApplication: decoding matches case 2, while the reply goes
			// through the data output stream.
			case 3: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.startApplication(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 4, getClientJar with one String. The SerializableFile returned by the
			// delegate, null included, is serialized with writeObject and then flushed.
			case 4: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					com.sap.engine.lib.io.SerializableFile _result = impl.getClientJar(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					// Flushing sends any buffered bytes of the result on to the caller once the
					// whole object has been written.
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 5, 1_p4_getClientJar. The name arrives on the data stream as a length-prefixed
			// UTF-8 byte array, while the result still goes out as a serialized object; every
			// 1_p4_ case in this switch reads Strings this way and writes results with
			// writeObject.
			case 5: {
				try {
					// Starts as null so that a length prefix of -1 leaves the name null.
					String param0 = null;
					// Reads an int length and then that many bytes; for example prefix 3 followed
					// by the bytes 0x61 0x70 0x70 yields a three-byte array that decodes to "app".
					byte[] bytes0 = readByteArray(din);
					// A -1 prefix gives a null array, kept as a null String rather than decoded; a
					// 0 prefix gives an empty array and therefore an empty String, so null and
					// empty stay distinct on the wire.
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							// UTF-8 decoding means a non-ASCII character such as an accented e
							// takes two bytes, so the byte count in the prefix can exceed the
							// length of the decoded String.
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							// The checked UnsupportedEncodingException is replaced by the
							// unchecked UnsupportedCharsetException carrying a message asking to
							// enable UTF-8; it still leaves dispatch through the rethrow below.
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.lib.io.SerializableFile _result = impl.getClientJar(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 6, the four-argument listElements: three Strings and then a String array are
			// read in order, and the String array returned by the delegate is serialized back.
			// This operation has no p4_ counterpart in the table.
			case 6: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String param2;
					try {
						param2 = (java.lang.String) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String) P4ObjectBroker.init().narrow(value2, java.lang.String.class);
					}
					Object value3 = in.readObject();
					java.lang.String[] param3;
					try {
						param3 = (java.lang.String[]) (java.lang.String[]) value3;
					} catch (ClassCastException ex) {
						param3 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value3, java.lang.String[].class));
					}
					java.lang.String[] _result = impl.listElements(param0, param1, param2, param3);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 7, atomicUpdate with a String, a Properties object and a boolean; the String
			// array result is serialized back.
			case 7: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.util.Properties param1;
					try {
						param1 = (java.util.Properties) value1;
					} catch (ClassCastException ex) {
						param1 = (java.util.Properties) P4ObjectBroker.init().narrow(value1, java.util.Properties.class);
					}
					// The boolean is read as a primitive with readBoolean, not readObject, so the
					// caller must have written it with the matching primitive write after the two
					// objects.
					boolean param2 = in.readBoolean();
					java.lang.String[] _result = impl.atomicUpdate(param0, param1, param2);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 8, one-argument stopApplication over the object stream; nothing is written
			// after the delegate returns.
			case 8: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.stopApplication(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 9, 4_p4_stopApplication. Both directions use the data-optimized streams: the
			// name arrives as a length-prefixed UTF-8 array and the reply uses
			// getDataOutputStream. Every 4_p4_ case in this switch uses data streams on both
			// sides.
			case 9: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.stopApplication(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 10, single-argument remove over the object stream; the name is cast or
			// narrowed to String and passed straight to the delegate.
			case 10: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.remove(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 11, 4_p4_remove: the same delegate call as opnum 10, with the name decoded
			// from bytes; a -1 prefix on the wire reaches remove as a null name.
			case 11: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.remove(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 12, the four-argument singleFileUpdate. A FileUpdateInfo array, two Strings
			// and a Properties object are decoded in that order before the delegate runs; no
			// result is written.
			case 12: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.container.FileUpdateInfo[] param0;
					try {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) (com.sap.engine.services.deploy.container.FileUpdateInfo[]) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) ((com.sap.engine.services.deploy.container.FileUpdateInfo[]) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class));
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String param2;
					try {
						param2 = (java.lang.String) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String) P4ObjectBroker.init().narrow(value2, java.lang.String.class);
					}
					Object value3 = in.readObject();
					java.util.Properties param3;
					try {
						param3 = (java.util.Properties) value3;
					} catch (ClassCastException ex) {
						param3 = (java.util.Properties) P4ObjectBroker.init().narrow(value3, java.util.Properties.class);
					}
					impl.singleFileUpdate(param0, param1, param2, param3);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 13, 2_p4_singleFileUpdate: decoding is identical to opnum 12, with the data
			// output stream requested on the reply side.
			case 13: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.container.FileUpdateInfo[] param0;
					try {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) (com.sap.engine.services.deploy.container.FileUpdateInfo[]) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) ((com.sap.engine.services.deploy.container.FileUpdateInfo[]) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class));
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String param2;
					try {
						param2 = (java.lang.String) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String) P4ObjectBroker.init().narrow(value2, java.lang.String.class);
					}
					Object value3 = in.readObject();
					java.util.Properties param3;
					try {
						param3 = (java.util.Properties) value3;
					} catch (ClassCastException ex) {
						param3 = (java.util.Properties) P4ObjectBroker.init().narrow(value3, java.util.Properties.class);
					}
					impl.singleFileUpdate(param0, param1, param2, param3);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 14, deployLibrary over the object stream with one String argument and no
			// result.
			case 14: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.deployLibrary(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 15, 4_p4_deployLibrary. The argument arrives as UTF-8 bytes; an empty array,
			// prefix 0, becomes an empty String rather than null.
			case 15: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.deployLibrary(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 16, registerDeployCallback. The first argument is cast to DeployCallback, and
			// the narrow fallback lets the broker convert a value not already of that type before
			// it is registered; the String array follows.
			case 16: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.DeployCallback param0;
					try {
						param0 = (com.sap.engine.services.deploy.DeployCallback) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.DeployCallback.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.registerDeployCallback(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 17, 2_p4_registerDeployCallback, which decodes like opnum 16 and replies
			// through the data output stream.
			case 17: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.DeployCallback param0;
					try {
						param0 = (com.sap.engine.services.deploy.DeployCallback) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.DeployCallback.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.registerDeployCallback(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 18, getReferencesFrom with two Strings; the returned Map is written as a
			// single object with writeObject and flushed.
			case 18: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					java.util.Map _result = impl.getReferencesFrom(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 19, 1_p4_getReferencesFrom. Two length-prefixed Strings are read back to back
			// from the data stream, the first prefix and its bytes before the second prefix, and
			// then the Map result goes out through the object stream.
			case 19: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					java.util.Map _result = impl.getReferencesFrom(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 20, stopApplicationAndWait with a name and a String array decoded from the
			// object stream; the delegate returns nothing to write.
			case 20: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.stopApplicationAndWait(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 21, 2_p4_stopApplicationAndWait, the data-output counterpart of opnum 20 with
			// the same argument decoding.
			case 21: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.stopApplicationAndWait(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 22, the two-String removeLibrary over the object stream; opnum 36 is the
			// one-String overload.
			case 22: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					impl.removeLibrary(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 23, 4_p4_removeLibrary. Each of the two Strings is decoded independently, so
			// either may be null from a -1 prefix while the other carries text.
			case 23: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.removeLibrary(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 24, getReferencesTo with one String, answered with a serialized Map.
			case 24: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					java.util.Map _result = impl.getReferencesTo(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 25, 1_p4_getReferencesTo: the name comes in as a byte array and the Map result
			// goes out through the object stream.
			case 25: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					java.util.Map _result = impl.getReferencesTo(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 26, removeReferences with a String and a ReferenceObject array, decoded the
			// same way as opnum 0 but routed to removeReferences.
			case 26: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param1;
					try {
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value1;
					} catch (ClassCastException ex) {
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value1, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					impl.removeReferences(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 27, 2_p4_removeReferences, decoding as in opnum 26 with the data output stream
			// requested for the empty reply.
			case 27: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param1;
					try {
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value1;
					} catch (ClassCastException ex) {
						param1 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value1, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					impl.removeReferences(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 28, getSupports. With no arguments, nothing is read from either input stream
			// before the delegate runs; the String array result is serialized and flushed.
			case 28: {
				try {
					java.lang.String[] _result = impl.getSupports();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 29, 1_p4_getSupports. With no String arguments to decode and an object result,
			// it runs exactly the same steps as opnum 28.
			case 29: {
				try {
					java.lang.String[] _result = impl.getSupports();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 30, makeReferences with a String array as the second argument. The declared
			// type of param1 makes Java pick this overload rather than the ReferenceObject array
			// one used by opnum 0.
			case 30: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.makeReferences(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 31, the 2_p4_ counterpart of opnum 30, differing only in requesting the data
			// output stream.
			case 31: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.makeReferences(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 32, single-argument startApplication; the one-String overload, distinct from
			// the name-plus-array form of opnum 2.
			case 32: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.startApplication(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 33, 4_p4_startApplication, reading the name from a length-prefixed UTF-8 array
			// and requesting the data output stream.
			case 33: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.startApplication(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 34, deployService with one String over the object stream; no result.
			case 34: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.deployService(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 35, 4_p4_deployService on the data streams, with the same null and empty
			// handling for the name as the other 4_p4_ cases.
			case 35: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.deployService(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 36, one-argument removeLibrary; its two-argument overload is opnum 22.
			case 36: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.removeLibrary(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 37, 4_p4_removeLibrary with a single byte-encoded name.
			case 37: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.removeLibrary(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 38, isDeployed, answered with a boolean.
			case 38: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					boolean _result = impl.isDeployed(param0);
					P4ObjectOutput out = call.getOutputStream();
					// The boolean is written as a primitive with writeBoolean, so the caller must
					// read it with a primitive read rather than readObject.
					out.writeBoolean(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 39, 4_p4_isDeployed: the name is decoded from bytes and the boolean is written
			// to the data output stream, then flushed; it is one of four 4_p4_ cases that write a
			// result.
			case 39: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					boolean _result = impl.isDeployed(param0);
					DataOptOutputStream dout = call.getDataOutputStream();
					// Booleans carry no length prefix; only Strings use the byte-array framing on
					// the data stream.
					dout.writeBoolean(_result);
					dout.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 40, unregisterDeployCallback, decoding the callback and String array exactly
			// as registration in opnum 16 does.
			case 40: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.DeployCallback param0;
					try {
						param0 = (com.sap.engine.services.deploy.DeployCallback) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.DeployCallback.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.unregisterDeployCallback(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 41, 2_p4_unregisterDeployCallback, the data-output variant of opnum 40.
			case 41: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.DeployCallback param0;
					try {
						param0 = (com.sap.engine.services.deploy.DeployCallback) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.DeployCallback) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.DeployCallback.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.unregisterDeployCallback(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 42, syncInstanceWithDB with one String; the DSRollingResult it returns is
			// serialized back.
			case 42: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					com.sap.engine.services.deploy.zdm.DSRollingResult _result = impl.syncInstanceWithDB(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 43, 1_p4_syncInstanceWithDB: byte-decoded name, object-stream result.
			case 43: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.services.deploy.zdm.DSRollingResult _result = impl.syncInstanceWithDB(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 44, startApplicationAndWait with a name and a String array over the object
			// stream; no result.
			case 44: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.startApplicationAndWait(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 45, 2_p4_startApplicationAndWait, the same decoding as opnum 44 with the reply
			// through the data output stream.
			case 45: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.startApplicationAndWait(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 46, getCMigrationStatistic: no arguments are read and the CMigrationStatistic
			// result is written with writeObject.
			case 46: {
				try {
					com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _result = impl.getCMigrationStatistic();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 47, the 1_p4_ entry for the same no-argument call; its steps match opnum 46
			// exactly.
			case 47: {
				try {
					com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _result = impl.getCMigrationStatistic();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 48, two-argument remove over the object stream; opnum 10 is the one-argument
			// form.
			case 48: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					impl.remove(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 49, 4_p4_remove with two Strings read as consecutive length-prefixed arrays;
			// for example prefixes 2 and -1 give a two-byte first name and a null second name.
			case 49: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.remove(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 50, removeService with two Strings over the object stream; no result.
			case 50: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					impl.removeService(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 51, 4_p4_removeService, decoding both Strings from the data stream in order.
			case 51: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.removeService(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 52, four-argument update: two Strings, a String array and a Properties object
			// in that order, answered with a serialized String array. This operation has no p4_
			// counterpart in the table.
			case 52: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String[] param2;
					try {
						param2 = (java.lang.String[]) (java.lang.String[]) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value2, java.lang.String[].class));
					}
					Object value3 = in.readObject();
					java.util.Properties param3;
					try {
						param3 = (java.util.Properties) value3;
					} catch (ClassCastException ex) {
						param3 = (java.util.Properties) P4ObjectBroker.init().narrow(value3, java.util.Properties.class);
					}
					java.lang.String[] _result = impl.update(param0, param1, param2, param3);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 53, getServerReferences with no arguments and a String array result.
			case 53: {
				try {
					java.lang.String[] _result = impl.getServerReferences();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 54, 1_p4_getServerReferences, with steps identical to opnum 53.
			case 54: {
				try {
					java.lang.String[] _result = impl.getServerReferences();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 55, the two-argument stopApplication taking a name and a String array; opnum 8
			// is the one-argument form.
			case 55: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.stopApplication(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 56, the 2_p4_ counterpart of opnum 55.
			case 56: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.stopApplication(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 57, removeReferences with a String array as second argument, the overload
			// distinct from the ReferenceObject array form of opnum 26.
			case 57: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.removeReferences(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 58, the 2_p4_ counterpart of opnum 57.
			case 58: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					impl.removeReferences(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 59, removeInterface with two Strings over the object stream; no result.
			case 59: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					impl.removeInterface(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 60, 4_p4_removeInterface with two byte-decoded Strings.
			case 60: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.removeInterface(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 61, getApplicationInformation with one String; the ApplicationInformation
			// result is serialized.
			case 61: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					com.sap.engine.services.deploy.ApplicationInformation _result = impl.getApplicationInformation(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 62, 1_p4_getApplicationInformation: byte-decoded name, object-stream result.
			case 62: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.services.deploy.ApplicationInformation _result = impl.getApplicationInformation(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 63, three-argument singleFileUpdate: a FileUpdateInfo array, one String, then
			// Properties. Compared with opnum 12 one String is absent, so the third read value is
			// the Properties.
			case 63: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.container.FileUpdateInfo[] param0;
					try {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) (com.sap.engine.services.deploy.container.FileUpdateInfo[]) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) ((com.sap.engine.services.deploy.container.FileUpdateInfo[]) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class));
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.util.Properties param2;
					try {
						param2 = (java.util.Properties) value2;
					} catch (ClassCastException ex) {
						param2 = (java.util.Properties) P4ObjectBroker.init().narrow(value2, java.util.Properties.class);
					}
					impl.singleFileUpdate(param0, param1, param2);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 64, the 2_p4_ counterpart of opnum 63.
			case 64: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.container.FileUpdateInfo[] param0;
					try {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) (com.sap.engine.services.deploy.container.FileUpdateInfo[]) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.container.FileUpdateInfo[]) ((com.sap.engine.services.deploy.container.FileUpdateInfo[]) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.container.FileUpdateInfo[].class));
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.util.Properties param2;
					try {
						param2 = (java.util.Properties) value2;
					} catch (ClassCastException ex) {
						param2 = (java.util.Properties) P4ObjectBroker.init().narrow(value2, java.util.Properties.class);
					}
					impl.singleFileUpdate(param0, param1, param2);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 65, listApplications with a String and a String array; the String array result
			// is serialized. It has no p4_ variant.
			case 65: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					java.lang.String[] _result = impl.listApplications(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 66, single-argument stopApplicationAndWait over the object stream.
			case 66: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.stopApplicationAndWait(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 67, the 4_p4_ form of opnum 66, on the data streams.
			case 67: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.stopApplicationAndWait(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 68, listContainers. Its only argument is a String array, so the first
			// readObject value is cast to String[] rather than String.
			case 68: {
				try {
					Object value0 = in.readObject();
					java.lang.String[] param0;
					try {
						param0 = (java.lang.String[]) (java.lang.String[]) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value0, java.lang.String[].class));
					}
					java.lang.String[] _result = impl.listContainers(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			case 69: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.startApplicationAndWait(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 70, the 4_p4_ form of opnum 69.
			case 70: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.startApplicationAndWait(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 71, getContainerInfo with two Strings; the ContainerInfo result is serialized.
			case 71: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					com.sap.engine.services.deploy.container.ContainerInfo _result = impl.getContainerInfo(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 72, 1_p4_getContainerInfo: two byte-decoded Strings, object-stream result.
			case 72: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.services.deploy.container.ContainerInfo _result = impl.getContainerInfo(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 73, getServerLibraries with no arguments; the Hashtable result is written with
			// writeObject.
			case 73: {
				try {
					java.util.Hashtable _result = impl.getServerLibraries();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 74, the 1_p4_ entry for opnum 73, with the same steps.
			case 74: {
				try {
					java.util.Hashtable _result = impl.getServerLibraries();
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 75, listJ2EEApplications, shaped like opnum 65 but routed to a different
			// delegate method; it has no p4_ variant.
			case 75: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					java.lang.String[] _result = impl.listJ2EEApplications(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 76, three-String getApplicationStatusDescription returning a serialized
			// StatusDescription.
			case 76: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String param2;
					try {
						param2 = (java.lang.String) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String) P4ObjectBroker.init().narrow(value2, java.lang.String.class);
					}
					com.sap.engine.services.deploy.container.op.util.StatusDescription _result = impl.getApplicationStatusDescription(param0, param1, param2);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 77, the 1_p4_ form of opnum 76: three length-prefixed Strings are read
			// consecutively, in declared order.
			case 77: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param2 = null;
					byte[] bytes2 = readByteArray(din);
					if (bytes2 == null) {
						param2 = null;
					} else {
						try {
							param2 = new String(bytes2, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.services.deploy.container.op.util.StatusDescription _result = impl.getApplicationStatusDescription(param0, param1, param2);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 78, one-String getApplicationStatusDescription.
			case 78: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					com.sap.engine.services.deploy.container.op.util.StatusDescription _result = impl.getApplicationStatusDescription(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 79, the 1_p4_ form of opnum 78.
			case 79: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.services.deploy.container.op.util.StatusDescription _result = impl.getApplicationStatusDescription(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 80, three-String getApplicationStatus. Its String result goes out through
			// writeObject, so a null result is serialized as an object null rather than framed.
			case 80: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String param2;
					try {
						param2 = (java.lang.String) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String) P4ObjectBroker.init().narrow(value2, java.lang.String.class);
					}
					java.lang.String _result = impl.getApplicationStatus(param0, param1, param2);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 81, 4_p4_getApplicationStatus: three Strings come in, and the String result
			// goes out, as length-prefixed UTF-8 on the data streams.
			case 81: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param2 = null;
					byte[] bytes2 = readByteArray(din);
					if (bytes2 == null) {
						param2 = null;
					} else {
						try {
							param2 = new String(bytes2, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					java.lang.String _result = impl.getApplicationStatus(param0, param1, param2);
					DataOptOutputStream dout = call.getDataOutputStream();
					// A null result is sent as the prefix -1, so the reader's readByteArray
					// returns null rather than an empty String.
					if (_result == null) {
						writeByteArray(dout, null);
					} else {
						try {
							// A non-null result is encoded to UTF-8 first; for example a
							// five-letter ASCII status goes out as the int 5 then five bytes,
							// while an empty String gets prefix 0 and no bytes.
							writeByteArray(dout, _result.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					// One flush after the whole framed value, so the prefix and its bytes leave
					// together.
					dout.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 82, deployInterface with one String over the object stream; no result.
			case 82: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					impl.deployInterface(param0);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 83, 4_p4_deployInterface on the data streams.
			case 83: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					impl.deployInterface(param0);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 84, two-argument update with a String and Properties, returning a serialized
			// String array; it has no p4_ variant.
			case 84: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.util.Properties param1;
					try {
						param1 = (java.util.Properties) value1;
					} catch (ClassCastException ex) {
						param1 = (java.util.Properties) P4ObjectBroker.init().narrow(value1, java.util.Properties.class);
					}
					java.lang.String[] _result = impl.update(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 85, four-argument deploy: two Strings, a String array and Properties, read in
			// order; the String array result is serialized.
			case 85: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String[] param2;
					try {
						param2 = (java.lang.String[]) (java.lang.String[]) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value2, java.lang.String[].class));
					}
					Object value3 = in.readObject();
					java.util.Properties param3;
					try {
						param3 = (java.util.Properties) value3;
					} catch (ClassCastException ex) {
						param3 = (java.util.Properties) P4ObjectBroker.init().narrow(value3, java.util.Properties.class);
					}
					java.lang.String[] _result = impl.deploy(param0, param1, param2, param3);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 86, three-argument listElements; opnum 6 takes one more String before the
			// array.
			case 86: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					java.lang.String[] param2;
					try {
						param2 = (java.lang.String[]) (java.lang.String[]) value2;
					} catch (ClassCastException ex) {
						param2 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value2, java.lang.String[].class));
					}
					java.lang.String[] _result = impl.listElements(param0, param1, param2);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 87, updateInstanceAndDB: its single ApplicationComponent argument is cast or
			// narrowed, and the DSRollingResult returned is serialized.
			case 87: {
				try {
					Object value0 = in.readObject();
					com.sap.engine.services.deploy.zdm.utils.ApplicationComponent param0;
					try {
						param0 = (com.sap.engine.services.deploy.zdm.utils.ApplicationComponent) value0;
					} catch (ClassCastException ex) {
						param0 = (com.sap.engine.services.deploy.zdm.utils.ApplicationComponent) P4ObjectBroker.init().narrow(value0, com.sap.engine.services.deploy.zdm.utils.ApplicationComponent.class);
					}
					com.sap.engine.services.deploy.zdm.DSRollingResult _result = impl.updateInstanceAndDB(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 88, makeReferences with Properties as the second argument, the third overload
			// besides those used by opnums 0 and 30.
			case 88: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.util.Properties param1;
					try {
						param1 = (java.util.Properties) value1;
					} catch (ClassCastException ex) {
						param1 = (java.util.Properties) P4ObjectBroker.init().narrow(value1, java.util.Properties.class);
					}
					impl.makeReferences(param0, param1);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 89, the 2_p4_ form of opnum 88.
			case 89: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.util.Properties param1;
					try {
						param1 = (java.util.Properties) value1;
					} catch (ClassCastException ex) {
						param1 = (java.util.Properties) P4ObjectBroker.init().narrow(value1, java.util.Properties.class);
					}
					impl.makeReferences(param0, param1);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 90, one-String getApplicationStatus, with the result serialized through the
			// object stream.
			case 90: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					java.lang.String _result = impl.getApplicationStatus(param0);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 91, the 4_p4_ form of opnum 90, framing the String result as bytes exactly as
			// opnum 81 does.
			case 91: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					java.lang.String _result = impl.getApplicationStatus(param0);
					DataOptOutputStream dout = call.getDataOutputStream();
					if (_result == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, _result.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					dout.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 92, two-String getClientJar, returning a serialized SerializableFile.
			case 92: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					com.sap.engine.lib.io.SerializableFile _result = impl.getClientJar(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 93, the 1_p4_ form of opnum 92.
			case 93: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.lib.io.SerializableFile _result = impl.getClientJar(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 94, two-String getApplicationStatus with an object-stream result.
			case 94: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					java.lang.String _result = impl.getApplicationStatus(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 95, the 4_p4_ form of opnum 94; a null result is framed as -1 and any other as
			// its UTF-8 length and bytes.
			case 95: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					java.lang.String _result = impl.getApplicationStatus(param0, param1);
					DataOptOutputStream dout = call.getDataOutputStream();
					if (_result == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, _result.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					dout.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 96, two-String getApplicationStatusDescription.
			case 96: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					com.sap.engine.services.deploy.container.op.util.StatusDescription _result = impl.getApplicationStatusDescription(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 97, the 1_p4_ form of opnum 96.
			case 97: {
				try {
					String param0 = null;
					byte[] bytes0 = readByteArray(din);
					if (bytes0 == null) {
						param0 = null;
					} else {
						try {
							param0 = new String(bytes0, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					String param1 = null;
					byte[] bytes1 = readByteArray(din);
					if (bytes1 == null) {
						param1 = null;
					} else {
						try {
							param1 = new String(bytes1, "UTF-8");
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					com.sap.engine.services.deploy.container.op.util.StatusDescription _result = impl.getApplicationStatusDescription(param0, param1);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 98, makeReferences with two Strings and a ReferenceObject array, read in that
			// order.
			case 98: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param2;
					try {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value2;
					} catch (ClassCastException ex) {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value2, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					impl.makeReferences(param0, param1, param2);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 99, the 2_p4_ form of opnum 98.
			case 99: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param2;
					try {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value2;
					} catch (ClassCastException ex) {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value2, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					impl.makeReferences(param0, param1, param2);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 100, the three-argument removeReferences with two Strings and a
			// ReferenceObject array.
			case 100: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param2;
					try {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value2;
					} catch (ClassCastException ex) {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value2, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					impl.removeReferences(param0, param1, param2);
					call.getOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 101, the 2_p4_ form of opnum 100.
			case 101: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String param1;
					try {
						param1 = (java.lang.String) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String) P4ObjectBroker.init().narrow(value1, java.lang.String.class);
					}
					Object value2 = in.readObject();
					com.sap.engine.services.deploy.ReferenceObject[] param2;
					try {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) (com.sap.engine.services.deploy.ReferenceObject[]) value2;
					} catch (ClassCastException ex) {
						param2 = (com.sap.engine.services.deploy.ReferenceObject[]) ((com.sap.engine.services.deploy.ReferenceObject[]) P4ObjectBroker.init().narrow(value2, com.sap.engine.services.deploy.ReferenceObject[].class));
					}
					impl.removeReferences(param0, param1, param2);
					call.getDataOutputStream();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
			// Opnum 102, the three-argument deploy: a String, a String array and Properties,
			// returning a serialized String array. This is the last table entry, so an opnum with
			// no case matches nothing and dispatch returns without reading or writing.
			case 102: {
				try {
					Object value0 = in.readObject();
					java.lang.String param0;
					try {
						param0 = (java.lang.String) value0;
					} catch (ClassCastException ex) {
						param0 = (java.lang.String) P4ObjectBroker.init().narrow(value0, java.lang.String.class);
					}
					Object value1 = in.readObject();
					java.lang.String[] param1;
					try {
						param1 = (java.lang.String[]) (java.lang.String[]) value1;
					} catch (ClassCastException ex) {
						param1 = (java.lang.String[]) ((java.lang.String[]) P4ObjectBroker.init().narrow(value1, java.lang.String[].class));
					}
					Object value2 = in.readObject();
					java.util.Properties param2;
					try {
						param2 = (java.util.Properties) value2;
					} catch (ClassCastException ex) {
						param2 = (java.util.Properties) P4ObjectBroker.init().narrow(value2, java.util.Properties.class);
					}
					java.lang.String[] _result = impl.deploy(param0, param1, param2);
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(_result);
					out.flush();
				} catch (Exception ex) {
					throw ex;
				}
				break;

			}
		}
	}

    /**
     * Reads one length-prefixed byte array from an object input: an int count, then that many
     * bytes gathered over as many read calls as needed, since a single read may return fewer bytes
     * than asked. A -1 count gives null, 0 gives an empty array, and any other negative count
     * leaves the buffer null, which is returned. IOExceptions are logged to P4Logger and rethrown.
     */
    public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException {
	    byte[] buffer = null;
	    try {
	        // The count is the four-byte int written by writeByteArray, so both sides must agree
	        // on this framing.
	        int byteArrayLength = in.readInt();
	        if (byteArrayLength == -1) {
	            return null;
	        } else if (byteArrayLength == 0) {
	            return new byte[0];
	        } else if (byteArrayLength > 0) {
	            buffer = new byte[byteArrayLength];
	            int offset = 0;
	            int readed = 0;
	            // The loop stops once offset reaches the count or read reports end of stream; for
	            // example a count of 8 served as reads of 5 and 3 ends with offset 8.
	            while (readed != -1 && offset < byteArrayLength) {
	                readed = in.read(buffer, offset, byteArrayLength - offset);
	                offset += readed;
	            }
	        }
	        return buffer;
	    } catch (java.io.IOException ioe) {
	        // Logged at debug level with the exception message before the throwing entry, then
	        // rethrown unchanged.
	        P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
	        P4Logger.getLocation().throwing(ioe);
	        throw ioe;
	    }
	}

    /**
     * Data-stream reader used by every 1_p4_ and 4_p4_ case in dispatch. It follows the same
     * framing: -1 gives null, 0 an empty array, a positive count that many bytes, and any other
     * negative count null; a stream that ends before the count is reached raises EOFException
     * naming the expected count.
     */
    public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
	    byte[] buffer = null;
	    try {
	        int byteArrayLength = in.readInt();
	        if (byteArrayLength == -1) {
	            return null;
	        } else if (byteArrayLength == 0) {
	            return new byte[0];
	        } else if (byteArrayLength > 0) {
	            // The buffer is sized from the count as sent, so a count of 1000 reserves 1000
	            // bytes before any are read.
	            buffer = new byte[byteArrayLength];
	            int offset = 0;
	            int readed = 0;
	            // A single read can return fewer bytes than requested; for example a count of 10
	            // read as 6 then 4 moves offset from 0 to 6 to 10 and the loop exits with a full
	            // buffer.
	            while (readed != -1 && offset < byteArrayLength) {
	                readed = in.read(buffer, offset, byteArrayLength - offset);
	                if (readed == -1) {
	                    // Turns an early end of stream into an EOFException, which the catch below
	                    // logs and rethrows like any other IOException.
	                    throw new java.io.EOFException("Stream ended before " + byteArrayLength + " bytes were read");
	                }
	                offset += readed;
	            }
	        }
	        // Reached with a full buffer for a positive count, or with null for a negative count
	        // other than -1.
	        return buffer;
	    } catch (java.io.IOException ioe) {
	        P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
	        P4Logger.getLocation().throwing(ioe);
	        throw ioe;
	    }
	}

    /**
     * Writes the framing readByteArray expects: -1 for null, 0 with no bytes for an empty array,
     * otherwise the length then the bytes. dispatch uses it to return String results on the data
     * stream in opnums 81, 91 and 95.
     */
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
	    try {
	        if (data == null) {
	            // The -1 marker is what lets the reader return null instead of an empty array.
	            out.writeInt(-1);
	        } else if (data != null && data.length == 0) {
	            out.writeInt(0);
	        } else {
	            // For a three-byte array this writes the int 3 followed by those three bytes.
	            out.writeInt(data.length);
	            out.write(data, 0, data.length);
	        }
	    } catch (java.io.IOException ioe) {
	        // IOExceptions are logged at debug level and as thrown, then rethrown to the caller.
	        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
	        P4Logger.getLocation().throwing(ioe);
	        throw ioe;
	    }
	}

    /**
     * Same framing for an object output stream: -1 for null, 0 for empty, else the length followed
     * by the whole array written with write(data).
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
	    try {
	        if (data == null) {
	            out.writeInt(-1);
	        } else if (data != null && data.length == 0) {
	            out.writeInt(0);
	        } else {
	            out.writeInt(data.length);
	            out.write(data);
	        }
	    } catch (java.io.IOException ioe) {
	        // As with the other helpers, the failure is logged and then rethrown unchanged.
	        P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
	        P4Logger.getLocation().throwing(ioe);
	        throw ioe;
	    }
	}

}
