/*
 * Receives remote P4 calls for an undeploy factory, decodes each call's arguments, runs the
 * matching factory method on the delegate and writes the returned object back to the caller.
 * dispatch picks the case from the operation number, which is the position of the signature in the
 * operations array, so the array and the switch must stay in the same order. Even-numbered
 * operations read each argument as a serialized object from the object stream. Odd-numbered
 * "1_p4_" operations read each argument from the data stream as a length-prefixed UTF-8 byte
 * array, using the readByteArray helpers. Every case sends its result the same way, through
 * writeObject on the call's output stream followed by a flush.
 */
package com.sap.engine.services.dc.cm.undeploy;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.rmi.server.Operation;
import java.util.logging.Logger;

public class AbstractUndeployFactoryp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote {

   Logger stubLogger = Logger.getLogger(getClass().getName());


	/**
	 * Skeleton constructor()
	 */
	public AbstractUndeployFactoryp4_Skel() {

	}

	/**
	 * Skeleton operations
	 */
	private static final Operation[] operations = {
		new Operation("createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("1_p4_createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("1_p4_createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)"),
		new Operation("createUndeployer()"),
		new Operation("1_p4_createUndeployer()"),
		new Operation("createScaUndeployItem(java.lang.String,java.lang.String)"),
		new Operation("1_p4_createScaUndeployItem(java.lang.String,java.lang.String)"),
		new Operation("createUndeployItem(java.lang.String,java.lang.String)"),
		new Operation("1_p4_createUndeployItem(java.lang.String,java.lang.String)"),
	};
	/**
	 * Returns the shared static array itself on every call. An entry's index is the opnum that
	 * dispatch switches on, so inserting or reordering entries shifts every later case.
	 */
	public Operation[] getOperations() {
		return operations;
	}

	/**
	 * Single interface name reported through getImplemntsObjects as the remote interface this
	 * skeleton serves.
	 */
	private static final String[] interfaceNames = {
		"com.sap.engine.services.dc.cm.undeploy.UndeployFactory",
	};
	public String[] getImplemntsObjects() {
		return interfaceNames;
	}

	/**
	 * Both input streams are fetched before the switch, although each case reads from only one of
	 * them. An opnum with no case matches nothing, so no arguments are read and no reply is
	 * written. Every exception from decoding, from the delegate or from writing is rethrown
	 * unchanged to the caller of dispatch.
	 */
	public void dispatch(java.rmi.Remote object, Dispatch call, int opnum) throws Exception {

		// The delegate must be an AbstractUndeployFactory; any other type makes this cast throw
		// ClassCastException before anything is read.
		AbstractUndeployFactory impl = (AbstractUndeployFactory) delegate();
		P4ObjectInput in = call.getInputStream();
		DataOptInputStream din = call.getDataInputStream();

		switch(opnum) {
			case 0: // createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					String arg2;
					String arg3;
					 { // Deserialize parameters
						// Arguments must be read in the order the caller wrote them. If the plain
						// cast to String fails, the broker's narrow is asked to convert the raw
						// object instead.
						Object raw0 = in.readObject();
						try { arg0 = (String)raw0; } catch (java.lang.ClassCastException e) { arg0 = (String)P4ObjectBroker.init().narrow(raw0,String.class); }
						Object raw1 = in.readObject();
						try { arg1 = (String)raw1; } catch (java.lang.ClassCastException e) { arg1 = (String)P4ObjectBroker.init().narrow(raw1,String.class); }
						Object raw2 = in.readObject();
						try { arg2 = (String)raw2; } catch (java.lang.ClassCastException e) { arg2 = (String)P4ObjectBroker.init().narrow(raw2,String.class); }
						Object raw3 = in.readObject();
						try { arg3 = (String)raw3; } catch (java.lang.ClassCastException e) { arg3 = (String)P4ObjectBroker.init().narrow(raw3,String.class); }
					}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						// The delegate's result is written as a whole object, and the flush pushes
						// the reply out before the case ends.
						UndeployItem ret  = impl.createUndeployItem(arg0,arg1,arg2,arg3);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Same four-argument factory call as case 0, but each String arrives as raw bytes on
			// the data stream instead of as a serialized object.
			case 1: // 1_p4_createUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					String arg2;
					String arg3;
					{ // Deserialize parameters
						 { // parameter read one by one
							// The length prefix -1 gives a null argument. A prefix of 0 gives a
							// zero-length array, which decodes to a String of length 0. Any other
							// positive length gives that many bytes.
							byte[] bytes0 = readByteArray(din);
							if(bytes0 == null) arg0=null;
							else try {
								// A missing UTF-8 charset becomes an unchecked
								// UnsupportedCharsetException, so the call fails before the
								// delegate is invoked.
								arg0 = new String(bytes0, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes1 = readByteArray(din);
							if(bytes1 == null) arg1=null;
							else try {
								arg1 = new String(bytes1, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes2 = readByteArray(din);
							if(bytes2 == null) arg2=null;
							else try {
								arg2 = new String(bytes2, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes3 = readByteArray(din);
							if(bytes3 == null) arg3=null;
							else try {
								arg3 = new String(bytes3, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
							}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						UndeployItem ret  = impl.createUndeployItem(arg0,arg1,arg2,arg3);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Same argument handling as case 0, but it calls createScaUndeployItem and returns a
			// ScaUndeployItem.
			case 2: // createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					String arg2;
					String arg3;
					 { // Deserialize parameters
						Object raw0 = in.readObject();
						try { arg0 = (String)raw0; } catch (java.lang.ClassCastException e) { arg0 = (String)P4ObjectBroker.init().narrow(raw0,String.class); }
						Object raw1 = in.readObject();
						try { arg1 = (String)raw1; } catch (java.lang.ClassCastException e) { arg1 = (String)P4ObjectBroker.init().narrow(raw1,String.class); }
						Object raw2 = in.readObject();
						try { arg2 = (String)raw2; } catch (java.lang.ClassCastException e) { arg2 = (String)P4ObjectBroker.init().narrow(raw2,String.class); }
						Object raw3 = in.readObject();
						try { arg3 = (String)raw3; } catch (java.lang.ClassCastException e) { arg3 = (String)P4ObjectBroker.init().narrow(raw3,String.class); }
					}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						ScaUndeployItem ret  = impl.createScaUndeployItem(arg0,arg1,arg2,arg3);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Byte-array variant of case 2. The four Strings are decoded one by one in order, so
			// the caller must send exactly four length-prefixed entries.
			case 3: // 1_p4_createScaUndeployItem(java.lang.String,java.lang.String,java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					String arg2;
					String arg3;
					{ // Deserialize parameters
						 { // parameter read one by one
							byte[] bytes0 = readByteArray(din);
							if(bytes0 == null) arg0=null;
							else try {
								arg0 = new String(bytes0, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes1 = readByteArray(din);
							if(bytes1 == null) arg1=null;
							else try {
								arg1 = new String(bytes1, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes2 = readByteArray(din);
							if(bytes2 == null) arg2=null;
							else try {
								arg2 = new String(bytes2, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes3 = readByteArray(din);
							if(bytes3 == null) arg3=null;
							else try {
								arg3 = new String(bytes3, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
							}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						ScaUndeployItem ret  = impl.createScaUndeployItem(arg0,arg1,arg2,arg3);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Takes no arguments, so nothing is read from either input stream before the delegate
			// is called.
			case 4: // createUndeployer()
			{
				try {
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						Undeployer ret  = impl.createUndeployer();
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Identical to case 4. With no parameters, the optimized and plain forms differ only
			// in their operation number.
			case 5: // 1_p4_createUndeployer()
			{
				try {
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						Undeployer ret  = impl.createUndeployer();
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Two-argument overload of createScaUndeployItem, with its arguments read as
			// serialized objects.
			case 6: // createScaUndeployItem(java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					 { // Deserialize parameters
						Object raw0 = in.readObject();
						try { arg0 = (String)raw0; } catch (java.lang.ClassCastException e) { arg0 = (String)P4ObjectBroker.init().narrow(raw0,String.class); }
						Object raw1 = in.readObject();
						try { arg1 = (String)raw1; } catch (java.lang.ClassCastException e) { arg1 = (String)P4ObjectBroker.init().narrow(raw1,String.class); }
					}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						ScaUndeployItem ret  = impl.createScaUndeployItem(arg0,arg1);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Two-argument byte-array variant. Exactly two length-prefixed entries are consumed
			// from the data stream.
			case 7: // 1_p4_createScaUndeployItem(java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					{ // Deserialize parameters
						 { // parameter read one by one
							byte[] bytes0 = readByteArray(din);
							if(bytes0 == null) arg0=null;
							else try {
								arg0 = new String(bytes0, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes1 = readByteArray(din);
							if(bytes1 == null) arg1=null;
							else try {
								arg1 = new String(bytes1, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
							}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						ScaUndeployItem ret  = impl.createScaUndeployItem(arg0,arg1);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Two-argument overload of createUndeployItem, with its arguments read as serialized
			// objects.
			case 8: // createUndeployItem(java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					 { // Deserialize parameters
						Object raw0 = in.readObject();
						try { arg0 = (String)raw0; } catch (java.lang.ClassCastException e) { arg0 = (String)P4ObjectBroker.init().narrow(raw0,String.class); }
						Object raw1 = in.readObject();
						try { arg1 = (String)raw1; } catch (java.lang.ClassCastException e) { arg1 = (String)P4ObjectBroker.init().narrow(raw1,String.class); }
					}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						UndeployItem ret  = impl.createUndeployItem(arg0,arg1);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
			// Byte-array variant of case 8, decoding two UTF-8 Strings before calling the
			// delegate.
			case 9: // 1_p4_createUndeployItem(java.lang.String,java.lang.String)
			{
				try {
					String arg0;
					String arg1;
					{ // Deserialize parameters
						 { // parameter read one by one
							byte[] bytes0 = readByteArray(din);
							if(bytes0 == null) arg0=null;
							else try {
								arg0 = new String(bytes0, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
						 { // parameter read one by one
							byte[] bytes1 = readByteArray(din);
							if(bytes1 == null) arg1=null;
							else try {
								arg1 = new String(bytes1, "UTF-8");
							}
							catch(java.io.UnsupportedEncodingException e) {throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");}
							} // end parameter read one by one
							}
					{ // Dispatch call to the delegate and get the return value; marshall parameters
						UndeployItem ret  = impl.createUndeployItem(arg0,arg1);
						P4ObjectOutput out  = call.getOutputStream();
						out.writeObject(ret);
						out.flush();
					}
				} catch(Exception ex) {
					throw ex;
				}
			}
			break;
		}
	}

	/**
	 * The length that is used always comes from the stream, because the byteArrayLength argument
	 * is overwritten by readInt before its first use. Otherwise this behaves like the
	 * DataOptInputStream overload.
	 */
	public byte[] readByteArray(P4ObjectInput in, int byteArrayLength) throws java.io.IOException {
		byte[] buffer = null;

		try{
			int offset = 0;
			int readed = 0;

			byteArrayLength = in.readInt();
			if(byteArrayLength == -1) {
				return null;
			} else if(byteArrayLength == 0) {
				return new byte[0];
			} if(byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				// A single read may deliver fewer bytes than asked for, so the loop keeps reading
				// at the advancing offset. For example, with length 5, a read of 3 moves the
				// offset to 3 and the next read asks for 2, ending at 5.
				while(readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					// A stream that ends early raises EOFException naming how many bytes arrived,
					// e.g. "after 3 of 5 bytes", rather than returning a partly filled buffer.
					if(readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
					offset += readed;
				}
			}
		} catch (java.io.IOException ioe) {
			// The failure is logged at debug level and then rethrown unchanged, so the caller
			// still sees the original IOException.
			P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

		return buffer;
	}

	/**
	 * Used by the odd-numbered dispatch cases. Format: an int length, where -1 means null and 0
	 * means an empty array, followed by exactly that many bytes.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
		byte[] buffer = null;

		try{
			int byteArrayLength = 0;
			int offset = 0;
			int readed = 0;

			// The length prefix is read first, so a stream positioned anywhere else gives a wrong
			// length and misreads the bytes that follow.
			byteArrayLength = in.readInt();
			if(byteArrayLength == -1) {
				return null;
			} else if(byteArrayLength == 0) {
				return new byte[0];
			} if(byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				// Loops because read can return a partial count. The offset accumulates until it
				// reaches the declared length.
				while(readed != -1 && offset < byteArrayLength) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					// Running out of input before the declared length throws EOFException instead
					// of returning short data.
					if(readed == -1) throw new java.io.EOFException("End of stream after " + offset + " of " + byteArrayLength + " bytes");
					offset += readed;
				}
			}
		} catch (java.io.IOException ioe) {
			// Logs the problem, records it as thrown and rethrows the same exception to the
			// caller.
			P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

		return buffer;
	}

	/**
	 * Writes the counterpart of readByteArray's format. null writes only -1, an empty array writes
	 * only 0, and a 3-byte array writes the int 3 followed by those 3 bytes.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data) throws java.io.IOException {
		try{
			if(data == null) {
				out.writeInt(-1);
			} else if(data != null && data.length == 0) {
				out.writeInt(0);
			} else {
				out.writeInt(data.length);
				// The explicit offset and length write the whole array, so the count of bytes
				// matches the length prefix just written.
				out.write(data, 0, data.length);
			}
		} catch (java.io.IOException ioe) {
			P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : " + ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same format as the DataOptOutputStream overload, written to the object stream with
	 * write(data) for the byte payload.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
		try{
		// Null and empty arrays produce only the int marker and no payload, so the reader returns
		// right after the prefix.
		if(data == null) {
			out.writeInt(-1);
		} else if(data != null && data.length == 0) {
			out.writeInt(0);
		} else {
			out.writeInt(data.length);
			out.write(data);
		}
	} catch (java.io.IOException ioe) {
		// Write failures are logged and rethrown unchanged, like the other helpers, so the caller
		// sees the original IOException.
		P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
	}

}// end class
