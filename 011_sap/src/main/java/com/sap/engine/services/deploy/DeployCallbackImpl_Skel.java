/*
 * Server-side skeleton that turns an incoming P4 remote call on a DeployCallback into a local
 * method call on a DeployCallbackImpl. The broker supplies an operation number, which is an index
 * into the operations table. dispatch switches on that number, reads the single argument from the
 * call's streams and invokes the matching method. Each of the nine methods appears twice. The even
 * number reads its argument as a serialized object. The odd number after it is the prefixed
 * variant, which for String arguments reads a length-prefixed UTF-8 byte array instead. The
 * readByteArray and writeByteArray helpers define that length-prefixed format.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;

public class DeployCallbackImpl_Skel implements SkeletonOpt {
	/**
	 * The position in this array is the operation number passed to dispatch, so entry i must stay
	 * aligned with case i. For example, index 8 is callbackLost with a serialized String and index
	 * 9 is its prefixed form, read from the data stream. Inserting or reordering an entry would
	 * route calls to the wrong method.
	 */
	private final static java.rmi.server.Operation[] operations = new java.rmi.server.Operation[]{
			new java.rmi.server.Operation("processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"),//0
			new java.rmi.server.Operation("2_p4_processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)"),//1
			new java.rmi.server.Operation("processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"),//2
			new java.rmi.server.Operation("2_p4_processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)"),//3
			new java.rmi.server.Operation("processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"),//4
			new java.rmi.server.Operation("2_p4_processServiceEvent(com.sap.engine.services.deploy.DeployEvent)"),//5
			new java.rmi.server.Operation("processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"),//6
			new java.rmi.server.Operation("2_p4_processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)"),//7
			new java.rmi.server.Operation("callbackLost(java.lang.String)"),//8
			new java.rmi.server.Operation("4_p4_callbackLost(java.lang.String)"),//9
			new java.rmi.server.Operation("processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"),//10
			new java.rmi.server.Operation("2_p4_processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)"),//11
			new java.rmi.server.Operation("processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"),//12
			new java.rmi.server.Operation("2_p4_processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)"),//13
			new java.rmi.server.Operation("processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"),//14
			new java.rmi.server.Operation("2_p4_processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)"),//15
			new java.rmi.server.Operation("serverAdded(java.lang.String)"),//16
			new java.rmi.server.Operation("4_p4_serverAdded(java.lang.String)"),//17
	};


	/**
	 * Returns the operations.
	 * @return Operation[]
	 */
	public java.rmi.server.Operation[] getOperations() {
		// Returns the static array itself, not a copy, so a caller that writes into it changes
		// what every later call returns.
		return operations;
	}

	/**
	 * Names of the remote interfaces this skeleton serves; only DeployCallback is listed, and
	 * getImplemntsObjects returns this array.
	 */
	private static final String[] _implements = {
			"com.sap.engine.services.deploy.DeployCallback",
	};


	public String[] getImplemntsObjects() {
		return _implements;
	}
	/**
	 * @throws Exception
	 */
	public void dispatch(java.rmi.Remote remote, Dispatch call, int opnum) throws Exception {
		// If the registered object is not a DeployCallbackImpl, this cast throws
		// ClassCastException before any argument is read.
		DeployCallbackImpl impl = (DeployCallbackImpl) remote;
		// Both input views are fetched up front for every call, but only cases 9 and 17 read from
		// the data stream; all other cases read from the object stream.
		P4ObjectInput in = call.getInputStream();

		DataOptInputStream dIn = call.getDataInputStream();



		// There is no default branch, so an operation number outside 0 to 17 matches no case and
		// dispatch returns normally without reading arguments or calling impl.
		switch (opnum) {
					case 0: {// processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						// If the plain cast throws ClassCastException, the object goes to the
						// broker's narrow to be converted to DeployEvent, and any failure there
						// propagates out of dispatch.
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processLibraryEvent($var0);
				// The output stream is requested only after processLibraryEvent returns, so an
				// exception from the impl leaves dispatch before any reply stream is touched.
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					// Prefixed variant of operation 0: the argument is still read as an object,
					// but the data output stream is requested instead of the object output stream.
					case 1: {// 2_p4_processLibraryEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processLibraryEvent($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					// Cases 2 through 7 and 10 through 15 follow the same pattern as cases 0 and
					// 1. They differ only in the impl method called and, for 6 and 7, in the
					// argument type.
					case 2: {// processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processReferenceEvent($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					case 3: {// 2_p4_processReferenceEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processReferenceEvent($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					case 4: {// processServiceEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processServiceEvent($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					case 5: {// 2_p4_processServiceEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processServiceEvent($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					// The argument here is a ProgressEvent from the container package rather than
					// a DeployEvent, so both the cast and narrow target that class.
					case 6: {// processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)
				com.sap.engine.services.deploy.container.ProgressEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.container.ProgressEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.container.ProgressEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.container.ProgressEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processContainerEvent($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					case 7: {// 2_p4_processContainerEvent(com.sap.engine.services.deploy.container.ProgressEvent)
				com.sap.engine.services.deploy.container.ProgressEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.container.ProgressEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.container.ProgressEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.container.ProgressEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processContainerEvent($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					// The String is read as an object like the events, and a null reference passes
					// the cast unchanged, so callbackLost can receive null.
					case 8: {// callbackLost(java.lang.String)
				java.lang.String $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (java.lang.String) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (java.lang.String)P4ObjectBroker.init().narrow(ref, java.lang.String.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.callbackLost($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					case 9: {// 4_p4_callbackLost(java.lang.String)
				java.lang.String $var0 = null;
				try {
					// Reads a length-prefixed byte array from the data stream. A length of -1
					// yields null, so callbackLost can get null here as in case 8, while a length
					// of 0 gives an empty array and so an empty String.
					byte[] array$var0 = readByteArray(dIn);
					if(array$var0 == null){
						$var0 = null;
					}
					else {
						try {
							// Bytes are decoded as UTF-8, and the catch falls back to the platform
							// default charset. For example, a prefix of 3 followed by the bytes
							// 0x61 0x62 0x63 decodes to "abc".
							$var0 = new String(array$var0,"UTF-8");
						} catch (java.io.UnsupportedEncodingException e) {
							$var0 = new String(array$var0);
						}
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.callbackLost($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					case 10: {// processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processApplicationEvent($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					case 11: {// 2_p4_processApplicationEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processApplicationEvent($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					case 12: {// processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processInterfaceEvent($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					case 13: {// 2_p4_processInterfaceEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processInterfaceEvent($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					case 14: {// processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processStandaloneModuleEvent($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					case 15: {// 2_p4_processStandaloneModuleEvent(com.sap.engine.services.deploy.DeployEvent)
				com.sap.engine.services.deploy.DeployEvent $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (com.sap.engine.services.deploy.DeployEvent) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (com.sap.engine.services.deploy.DeployEvent)P4ObjectBroker.init().narrow(ref, com.sap.engine.services.deploy.DeployEvent.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.processStandaloneModuleEvent($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

					case 16: {// serverAdded(java.lang.String)
				java.lang.String $var0;
				try {
					java.lang.Object ref;
					ref = in.readObject();
					try {
						$var0 = (java.lang.String) ref;
					}catch (java.lang.ClassCastException e) {
						$var0 = (java.lang.String)P4ObjectBroker.init().narrow(ref, java.lang.String.class);
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.serverAdded($var0);
				P4ObjectOutput out = call.getOutputStream();
				break;
			}

					// Mirrors case 9 for serverAdded, using the same length-prefixed UTF-8
					// decoding: -1 gives null and 0 gives the empty String.
					case 17: {// 4_p4_serverAdded(java.lang.String)
				java.lang.String $var0 = null;
				try {
					byte[] array$var0 = readByteArray(dIn);
					if(array$var0 == null){
						$var0 = null;
					}
					else {
						try {
							$var0 = new String(array$var0,"UTF-8");
						} catch (java.io.UnsupportedEncodingException e) {
							$var0 = new String(array$var0);
						}
					}
				} catch (Exception ex) {
					throw ex;
				}
				impl.serverAdded($var0);
				DataOptOutputStream dOut = call.getDataOutputStream();

				break;
			}

		}
	}

	/**
	 * Reads an int length, then that many bytes from the object stream. A length of -1 means null
	 * and 0 means an empty array, matching what writeByteArray emits, while a length below -1
	 * skips the allocation and returns null. Reads repeat until the buffer is full because one
	 * read call may return fewer bytes than requested. For a length of 5, reads of 3 and then 2
	 * move offset from 0 to 3 to 5 and end the loop.
	 */
	public byte []readByteArray(P4ObjectInput in, int length) throws java.io.IOException{
		int byteArrayLength = 0;
		int offset = 0;
		int readed = 0;
		byte[] buffer = null;
		try {
			byteArrayLength = in.readInt();
			if(byteArrayLength == -1)return null;
			else if(byteArrayLength == 0) return new byte[0];
			if(byteArrayLength >0){
				buffer = new byte[byteArrayLength];
				while(readed != -1 && offset < byteArrayLength){
					readed = in.read(buffer, offset, byteArrayLength - offset);
					offset += readed;
				}
			}
			return buffer;
		} catch (IOException ioe) {
			// Any IOException, from either the length or the body, is logged with this skeleton's
			// toString and the message, recorded as thrown, and rethrown unchanged.
			P4Logger.getLocation().debugT(this +". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Uses the same format as the P4ObjectInput overload but reads from the data stream that cases
	 * 9 and 17 use. A read returning -1 before the buffer is full raises EOFException, so a
	 * truncated body never comes back as a partly filled array. Because that exception is an
	 * IOException, the catch below logs and rethrows it.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		int byteArrayLength = 0;
		int offset = 0;
		int readed = 0;
		byte[] buffer = null;
		try {
			byteArrayLength = in.readInt();
			if (byteArrayLength == -1)
				return null;
			else if (byteArrayLength == 0)
				return new byte[0];
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];

				while (readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					if (readed == -1) {
						throw new java.io.EOFException("Unexpected end of stream while reading byte[]");
					}
					offset += readed;
				}

			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this +". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Writes the inverse of readByteArray: null becomes the single int -1, an empty array becomes
	 * the int 0, and any other array becomes its length followed by all its bytes. A round trip
	 * therefore keeps null and empty distinct; for example, a 3-byte array is written as the int 3
	 * and then the 3 bytes.
	 */
	public void writeByteArray(DataOptOutputStream out, byte []data) throws IOException{
		try {
			if(data == null){
				out.writeInt(-1);
			}
			else if(data != null && data.length == 0){
				out.writeInt(0);
			}
			else {
				out.writeInt(data.length);
				out.write(data, 0, data.length);
			}
			return;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this +". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Uses the same encoding as the DataOptOutputStream overload but writes to the object stream,
	 * where write(data) sends the whole array after its length.
	 */
	public void writeByteArray(P4ObjectOutput out, byte []data) throws IOException{
		try {
			if(data == null){
				out.writeInt(-1);
			}
			else if(data != null && data.length == 0){
				out.writeInt(0);
			}
			else {
				out.writeInt(data.length);
				out.write(data);
			}
			return;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this +". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

}
