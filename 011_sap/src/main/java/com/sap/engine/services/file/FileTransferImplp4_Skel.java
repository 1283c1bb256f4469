/*
 * Serves remote calls to createRemoteFile on the server side: the transport passes an operation
 * number and a Dispatch holding the call's streams, and dispatch reads that operation's two
 * arguments, invokes the FileTransferImpl returned by delegate(), and writes the resulting
 * RemoteFile back as an object. Operations 0 and 1 read their arguments as serialized objects and
 * fall back to the object broker's narrow when a plain cast fails. Operation 2 reads two strings
 * as length-prefixed UTF-8 byte arrays from the data stream. The byte-array helpers share one
 * framing: an int length, where -1 means null and 0 means empty, followed by that many bytes.
 */
package com.sap.engine.services.file;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.Dispatch;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.server.Operation;
import java.util.logging.Logger;

/**
 * dispatch casts delegate() to FileTransferImpl for every operation, so with any other delegate
 * each call fails with a ClassCastException.
 */
public class FileTransferImplp4_Skel extends P4RemoteObject implements SkeletonOpt, Remote {

	Logger stubLogger = Logger.getLogger(getClass().getName());
    /**
     * The position of each signature is the operation number handed to dispatch: index 0 takes two
     * File objects, index 1 two String objects, and index 2, the prefixed name, the same String
     * call read from the data stream, so reordering entries would send calls to the wrong case.
     */
    private static final Operation[] operations = {
              new Operation("createRemoteFile(java.io.File,java.io.File)"),new Operation("createRemoteFile(java.lang.String,java.lang.String)"),
              new Operation("1_p4_createRemoteFile(java.lang.String,java.lang.String)")
    };

    public Operation[] getOperations() {
        return operations;
    }

    /**
     * Names the remote interface this skeleton serves; getImplemntsObjects hands out this same
     * array.
     */
    private static final String[] _implements = {
        "com.sap.engine.services.file.FileTransfer"
    };

    public String[] getImplemntsObjects() {
        return _implements;
    }

    /**
     * The target always comes from delegate(), not from the impl argument, and an opnum outside 0
     * to 2 matches no case, so nothing is read, invoked or written. Exceptions from reading
     * arguments, from createRemoteFile or from writing the reply propagate out unchanged, since
     * each catch just rethrows.
     */
    public void dispatch(Remote impl, Dispatch call, int opnum) throws Exception {
    	FileTransferImpl objImpl = (FileTransferImpl) delegate();
        P4ObjectInput objInput = call.getInputStream();
        DataOptInputStream dataInput = call.getDataInputStream();
        switch(opnum) {                     
            case 0: {
                try {
                    RemoteFile $result;
                    File objArg$offset_0;
                    File objArg$offset_1;
                    {
                        Object obj;
                        // Arguments are read strictly in declaration order because the stream is
                        // sequential; swapping these blocks would bind the second File to the
                        // first parameter.
                        obj = objInput.readObject();
                        try {
                            objArg$offset_0 = (File) (File) obj;
                        } catch (ClassCastException ex) {
                            // If the deserialized object is not itself a File, the broker's narrow
                            // is asked to convert it, and whatever it returns is cast to File once
                            // more.
                            objArg$offset_0 = (File) (File) P4ObjectBroker.init().narrow(obj, File.class);
                        }
                    }
                    {
                        Object obj;
                        obj = objInput.readObject();
                        try {
                            objArg$offset_1 = (File) (File) obj;
                        } catch (ClassCastException ex) {
                            objArg$offset_1 = (File) (File) P4ObjectBroker.init().narrow(obj, File.class);
                        }
                    }
                    // The output stream is fetched only after the implementation returns, so when
                    // createRemoteFile throws, no reply is written here and the exception goes to
                    // the caller of dispatch.
                    $result = objImpl.createRemoteFile (objArg$offset_0, objArg$offset_1);

                    P4ObjectOutput objOut = call.getOutputStream();
                    objOut.writeObject($result);
                    objOut.flush();

                } catch (Exception ex) {
                    throw ex;
                }
                
                break;
            }
            
            // Same flow as case 0, but with String arguments, each narrowed through the broker
            // when the read object is not a String.
            case 1: {
                try {
                    RemoteFile $result;
                    String objArg$offset_0;
                    String objArg$offset_1;
                    {
                        Object obj;
                        obj = objInput.readObject();
                        try {
                            objArg$offset_0 = (String) (String) obj;
                        } catch (ClassCastException ex) {
                            objArg$offset_0 = (String) (String) P4ObjectBroker.init().narrow(obj, String.class);
                        }
                    }
                    {
                        Object obj;
                        obj = objInput.readObject();
                        try {
                            objArg$offset_1 = (String) (String) obj;
                        } catch (ClassCastException ex) {
                            objArg$offset_1 = (String) (String) P4ObjectBroker.init().narrow(obj, String.class);
                        }
                    }
                    $result = objImpl.createRemoteFile (objArg$offset_0, objArg$offset_1);

                    P4ObjectOutput objOut = call.getOutputStream();
                    objOut.writeObject($result);
                    objOut.flush();

                } catch (Exception ex) {
                    throw ex;
                }
                
                break;
            }
            
            // Arguments come from the data stream as framed byte arrays rather than as serialized
            // objects, while the result still goes to the object output stream.
            case 2: {
                try {
                    RemoteFile $result;
                    String objArg$offset_0;
                    String objArg$offset_1;
                    {
                        byte[] bytes = null;
						// A -1 length prefix yields null, which is passed on as a null String, and
						// a 0 prefix gives an empty string; a prefix of 3 followed by the bytes
						// 0x61 0x62 0x63 decodes to "abc".
						bytes = readByteArray(dataInput);
						if (bytes == null) {
							objArg$offset_0 = null;
						} else {
							try {
								objArg$offset_0 = new String(bytes, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								// Turns the checked UnsupportedEncodingException into an unchecked
								// UnsupportedCharsetException; every Java platform is required to
								// support UTF-8, so this branch is not expected to run.
								throw new UnsupportedCharsetException(
										"Current system does not support encoding UTF-8. "
												+ "Enable UTF-8 encoding and try scenario again");
							}
						}
                    }
                    {
                        byte[] bytes = null;
						bytes = readByteArray(dataInput);
						if (bytes == null) {
							objArg$offset_1 = null;
						} else {
							try {
								objArg$offset_1 = new String(bytes, "UTF-8");
							} catch (UnsupportedEncodingException e) {
								throw new UnsupportedCharsetException(
										"Current system does not support encoding UTF-8. "
												+ "Enable UTF-8 encoding and try scenario again");
							}
						}
                    }
                    $result = objImpl.createRemoteFile (objArg$offset_0, objArg$offset_1);

                    P4ObjectOutput objOut = call.getOutputStream();
                    objOut.writeObject($result);
                    objOut.flush();

                } catch (Exception ex) {
                    throw ex;
                }
                
                break;
            }            
        } //switch
    } //dispatch

    /**
     * The array size comes from the int prefix on the stream, not from the length argument, and a
     * prefix below -1 matches no branch and returns null. The loop is needed because one read may
     * return fewer bytes than asked: with a prefix of 5, reads of 3 and then 2 advance offset to 3
     * and then 5.
     */
    public byte[] readByteArray(P4ObjectInput objInput, int length) throws IOException {
        byte[] buffer = null;
        try {
            int byteArrayLength = objInput.readInt();
            if (byteArrayLength == -1) {
                return null;
            }
            if (byteArrayLength == 0) {
                return new byte[0];
            }
            if (byteArrayLength > 0) {
                buffer = new byte[ byteArrayLength ];
                int readed = 0;
                int offset = 0;
                while ((readed != -1) && (offset < byteArrayLength)) {
                    readed = objInput.read(buffer, offset, byteArrayLength-offset);
                    if (readed == -1) {
                        // Running out of stream before the declared length is filled raises
                        // EOFException rather than returning a partly filled buffer.
                        throw new EOFException("Unexpected end of stream while reading byte[]");
                    }
                    offset += readed;
                }
            }
            return buffer;
        } catch (IOException ioe) {
                    P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : " + ioe.getMessage());

                    P4Logger.getLocation().throwing(ioe);
                    throw ioe;
        }
    }

    /**
     * Unlike the object-stream version, this one compares the prefix with available() before
     * allocating, so a prefix of 1000 with 10 bytes available throws EOFException without creating
     * the buffer.
     */
    public byte[] readByteArray(DataOptInputStream objInput) throws IOException {
        byte[] buffer = null;
        try {
            int byteArrayLength = objInput.readInt();
            if (byteArrayLength == -1) {
                return null;
            }
            if (byteArrayLength == 0) {
                return new byte[0];
            }
            if (byteArrayLength > objInput.available()) {
                throw new EOFException("Unexpected end of stream while reading byte[]");
            }
            if (byteArrayLength > 0) {
                buffer = new byte[ byteArrayLength ];
                int readed = 0;
                int offset = 0;
                while ((readed != -1) && (offset < byteArrayLength)) {
                    readed = objInput.read(buffer, offset, byteArrayLength-offset);
                    if (readed == -1) {
                        throw new EOFException("Unexpected end of stream while reading byte[]");
                    }
                    offset += readed;
                }
            }
            return buffer;
        } catch (IOException ioe) {
                    P4Logger.getLocation().debugT(this+". Problem while read byte[] from the stream : " + ioe.getMessage());

                    P4Logger.getLocation().throwing(ioe);
                    throw ioe;
        }
    }

    /**
     * Writes the framing the readers decode: null becomes prefix -1 with no data, an empty array
     * prefix 0 with no data, and anything else its length followed by all its bytes.
     */
    public void writeByteArray(DataOptOutputStream objOut, byte[] array) throws IOException {
        try {
            if (array == null) {
                objOut.writeInt(-1);
            } else if ((array != null) && (array.length==0)) {
            objOut.writeInt(0);
            } else {
                objOut.writeInt(array.length);
                objOut.write(array, 0, array.length);
            }
        } catch (IOException ioe) {
                    P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : " + ioe.getMessage());

                    P4Logger.getLocation().throwing(ioe);
                    throw ioe;
        }
    }

    /**
     * Same framing on the object output stream, with the bytes sent in a single write(array) call.
     */
    public void writeByteArray(P4ObjectOutput objOut, byte[] array) throws IOException {
        try {
            if (array == null) {
                objOut.writeInt(-1);
            } else if ((array != null) && (array.length==0)) {
            objOut.writeInt(0);
            } else {
                objOut.writeInt(array.length);
                objOut.write(array);
            }
        } catch (IOException ioe) {
                    P4Logger.getLocation().debugT(this+". Problem while write byte[] in the stream : " + ioe.getMessage());

                    P4Logger.getLocation().throwing(ioe);
                    throw ioe;
        }
    }
}
