/*
 * Receives remote calls for a permission-administration object, selects the operation by its
 * position in the operations table, reads the arguments from the call, invokes the matching method
 * on the delegate and writes any result back to the call. Each of the nine methods appears twice.
 * One variant is plain and moves values through the object stream with readObject and writeObject.
 * The other variant carries a numeric "_p4_" prefix and moves strings, booleans and ints through
 * the data stream, where a string is a length-prefixed UTF-8 byte array. The opnum given to
 * dispatch is an index into operations, so the table order and the switch cases must change
 * together. The byte-array helpers frame data as an int length followed by the bytes, using -1 for
 * null and 0 for an empty array.
 */
package com.sap.engine.services.jndi;

import com.sap.engine.services.rmi_p4.P4RemoteObject;
import com.sap.engine.services.rmi_p4.SkeletonOpt;

/**
 * Server-side P4 skeleton that reads the arguments of remote calls, dispatches
 * them to the {@link PermissionAdministrator} delegate and writes the results back.
 * 
 * @see P4RemoteObject
 * @see SkeletonOpt
 */
public class PermissionAdministratorp4_Skel extends P4RemoteObject implements SkeletonOpt, java.rmi.Remote {

	java.util.logging.Logger stubLogger = java.util.logging.Logger.getLogger(this.getClass().getName());
	/**
	 * The array index is the opnum that dispatch switches on. Entries come in pairs: the even
	 * index holds the plain signature and the next odd index holds the prefixed variant of the
	 * same method. Inserting or reordering an entry shifts every later opnum out of step with the
	 * switch.
	 */
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("removePermission(java.lang.String,java.lang.String,boolean)"),
		new java.rmi.server.Operation("4_p4_removePermission(java.lang.String,java.lang.String,boolean)"),
		new java.rmi.server.Operation("getUsersTree()"),
		new java.rmi.server.Operation("1_p4_getUsersTree()"),
		new java.rmi.server.Operation("listAllBindings()"),
		new java.rmi.server.Operation("1_p4_listAllBindings()"),
		new java.rmi.server.Operation("getPermissions(java.lang.String)"),
		new java.rmi.server.Operation("1_p4_getPermissions(java.lang.String)"),
		new java.rmi.server.Operation("getBoundObjectsCount()"),
		new java.rmi.server.Operation("4_p4_getBoundObjectsCount()"),
		new java.rmi.server.Operation("addPermission(java.lang.String,java.lang.String,boolean)"),
		new java.rmi.server.Operation("4_p4_addPermission(java.lang.String,java.lang.String,boolean)"),
		new java.rmi.server.Operation("getPermissions()"),
		new java.rmi.server.Operation("1_p4_getPermissions()"),
		new java.rmi.server.Operation("getByteArrayCacheSize()"),
		new java.rmi.server.Operation("4_p4_getByteArrayCacheSize()"),
		new java.rmi.server.Operation("registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
		new java.rmi.server.Operation("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)"),
	};

	/**
	 * Return the {@link java.rmi.server.Operation} object for any of the declared
	 * remote methods.
	 */
	@Override
	public java.rmi.server.Operation[] getOperations() {
		// The same static array is returned on every call, and its order is the numbering that
		// dispatch relies on.
		return operations;
	}

	/**
	 * Holds the single remote interface name that getImplemntsObjects reports for this skeleton.
	 */
	private static final String[] interfaceNames = {
		"com.sap.engine.services.jndi.JNDIManagementInterface", 
	};

	@Override
	public String[] getImplemntsObjects() {
		return interfaceNames;
	}



	/**
	 * Obtains the delegate and both input streams, then runs the case for opnum. Every case
	 * returns right after its delegate call and reply handling. An opnum with no case reaches
	 * default and returns without reading or writing anything.
	 */
	@Override
	public void dispatch( java.rmi.Remote orb, com.sap.engine.services.rmi_p4.Dispatch call, int opnum )
		throws java.lang.Exception
	{
		// The cast throws ClassCastException if the delegate is not a PermissionAdministrator, and
		// in that case no argument is read.
		com.sap.engine.services.jndi.PermissionAdministrator impl =
		(com.sap.engine.services.jndi.PermissionAdministrator) delegate();
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		com.sap.engine.services.rmi_p4.DataOptInputStream din = call.getDataInputStream();
		switch (opnum)
		{
			case 0: // removePermission(java.lang.String, java.lang.String, boolean)
			{
				try {
					java.lang.String arg0;
					java.lang.String arg1;
					boolean arg2;
					try {
						Object val = in.readObject();
						// A direct cast is tried first. If the received object is not a String,
						// P4ObjectBroker's narrow call is asked to convert it to the String type
						// instead.
						try {
							arg0 = (java.lang.String) val;
						} catch (ClassCastException ex) {
							arg0 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(val,java.lang.String.class);
						}
					} catch (java.lang.Exception __ex) {
						// The exception is rethrown unchanged, so a failed read leaves dispatch
						// with the original exception and the delegate is never called.
						throw __ex;
					}
					try {
						Object val = in.readObject();
						try {
							arg1 = (java.lang.String) val;
						} catch (ClassCastException ex) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(val,java.lang.String.class);
						}
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					try {
						arg2 = in.readBoolean();
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					// Arguments are read in declaration order, first string, second string and
					// then the boolean, because the stream is consumed sequentially and any other
					// order would misassign the values.
					impl.removePermission(arg0, arg1, arg2);
					// The method is void, so the output stream is only obtained; nothing is
					// written to it or flushed.
					call.getOutputStream();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 1: // 4_p4_removePermission(java.lang.String, java.lang.String, boolean)
			{
				try {
					java.lang.String arg0;
					java.lang.String arg1;
					boolean arg2;
					try {
						// The variable is preassigned so that it is already null when the length
						// prefix is -1.
						arg0 = null;
						// readByteArray(din) returns null for a -1 prefix, an empty array for 0,
						// and otherwise exactly that many bytes. For example, a prefix of 3
						// followed by three UTF-8 bytes of ASCII text yields a three-character
						// string.
						byte[] tmpByteA = readByteArray(din);
						if (tmpByteA == null) {
							arg0 = null;
						} else {
							try {
								// Every Java platform is required to support UTF-8, so the catch
								// below only turns the checked exception into an unchecked
								// UnsupportedCharsetException carrying a message.
								arg0 = new java.lang.String(tmpByteA, "UTF-8");
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding" +
									" and try scenario again");
							}
						}							} catch (java.lang.Exception __ex) {
								throw __ex;
							}
					try {
						arg1 = null;
						byte[] tmpByteA = readByteArray(din);
						if (tmpByteA == null) {
							arg1 = null;
						} else {
							try {
								arg1 = new java.lang.String(tmpByteA, "UTF-8");
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding" +
									" and try scenario again");
							}
						}							} catch (java.lang.Exception __ex) {
								throw __ex;
							}
					try {
						// The boolean is read from the data stream only after both length-prefixed
						// strings, because the fields sit back to back with no tags to realign
						// them.
						arg2 = din.readBoolean();
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					impl.removePermission(arg0, arg1, arg2);
					// This variant is void as well, so the data output stream is obtained but
					// nothing is written to it.
					call.getDataOutputStream();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 2: // getUsersTree()
			{
				try {
					// The result is written whole with writeObject, and the flush that follows
					// pushes any buffered bytes out before dispatch returns.
					Object retVal = impl.getUsersTree();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 3: // 1_p4_getUsersTree()
			{
				try {
					// On this side the prefixed variant behaves exactly like case 2: it uses the
					// same delegate call and the same object-stream reply.
					Object retVal2 = impl.getUsersTree();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal2);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 4: // listAllBindings()
			{
				try {
					// The binding listing is returned as an opaque object and serialized through
					// the object stream without any inspection.
					Object retVal3 = impl.listAllBindings();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal3);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 5: // 1_p4_listAllBindings()
			{
				try {
					Object retVal4 = impl.listAllBindings();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal4);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 6: // getPermissions(java.lang.String)
			{
				try {
					java.lang.String arg0;
					try {
						Object val = in.readObject();
						try {
							arg0 = (java.lang.String) val;
						} catch (ClassCastException ex) {
							arg0 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(val,java.lang.String.class);
						}
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					// The single-argument overload is called with the string read above, and a
					// null argument is passed through as is.
					Object retVal5 = impl.getPermissions(arg0);
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal5);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 7: // 1_p4_getPermissions(java.lang.String)
			{
				try {
					java.lang.String arg0;
					try {
						arg0 = null;
						byte[] tmpByteA = readByteArray(din);
						if (tmpByteA == null) {
							arg0 = null;
						} else {
							try {
								arg0 = new java.lang.String(tmpByteA, "UTF-8");
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding" +
									" and try scenario again");
							}
						}							} catch (java.lang.Exception __ex) {
								throw __ex;
							}
					// This case reads its argument from the data stream but sends its result
					// through the object stream, because the result is an Object and not a string
					// or an int.
					Object retVal6 = impl.getPermissions(arg0);
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal6);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 8: // getBoundObjectsCount()
			{
				try {
					int retVal7 = impl.getBoundObjectsCount();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						// The count is written as a primitive int rather than as an object, so the
						// reader must read it back with a matching int read.
						out.writeInt(retVal7);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 9: // 4_p4_getBoundObjectsCount()
			{
				try {
					int retVal8 = impl.getBoundObjectsCount();
					// The prefixed variant replies on the data output stream instead of the object
					// stream, and it also flushes that stream.
					com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
					try {
						dout.writeInt(retVal8);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					dout.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 10: // addPermission(java.lang.String, java.lang.String, boolean)
			{
				try {
					java.lang.String arg0;
					java.lang.String arg1;
					boolean arg2;
					try {
						Object val = in.readObject();
						try {
							arg0 = (java.lang.String) val;
						} catch (ClassCastException ex) {
							arg0 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(val,java.lang.String.class);
						}
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					try {
						Object val = in.readObject();
						try {
							arg1 = (java.lang.String) val;
						} catch (ClassCastException ex) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(val,java.lang.String.class);
						}
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					try {
						arg2 = in.readBoolean();
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					// This case mirrors case 0, taking the same three arguments in the same order
					// but calling addPermission.
					impl.addPermission(arg0, arg1, arg2);
					call.getOutputStream();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 11: // 4_p4_addPermission(java.lang.String, java.lang.String, boolean)
			{
				try {
					java.lang.String arg0;
					java.lang.String arg1;
					boolean arg2;
					try {
						arg0 = null;
						byte[] tmpByteA = readByteArray(din);
						if (tmpByteA == null) {
							arg0 = null;
						} else {
							try {
								arg0 = new java.lang.String(tmpByteA, "UTF-8");
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding" +
									" and try scenario again");
							}
						}							} catch (java.lang.Exception __ex) {
								throw __ex;
							}
					try {
						arg1 = null;
						byte[] tmpByteA = readByteArray(din);
						if (tmpByteA == null) {
							arg1 = null;
						} else {
							try {
								arg1 = new java.lang.String(tmpByteA, "UTF-8");
							} catch (java.io.UnsupportedEncodingException e) {
								throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding" +
									" and try scenario again");
							}
						}							} catch (java.lang.Exception __ex) {
								throw __ex;
							}
					try {
						arg2 = din.readBoolean();
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					// The variant mirrors case 1: it takes two length-prefixed UTF-8 strings, then
					// the boolean from the data stream, and sends no result.
					impl.addPermission(arg0, arg1, arg2);
					call.getDataOutputStream();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 12: // getPermissions()
			{
				try {
					Object retVal9 = impl.getPermissions();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal9);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 13: // 1_p4_getPermissions()
			{
				try {
					Object retVal10 = impl.getPermissions();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeObject(retVal10);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 14: // getByteArrayCacheSize()
			{
				try {
					// This case is handled the same way as getBoundObjectsCount, with a primitive
					// int written to the object stream and then flushed.
					int retVal11 = impl.getByteArrayCacheSize();
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					try {
						out.writeInt(retVal11);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					out.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 15: // 4_p4_getByteArrayCacheSize()
			{
				try {
					int retVal12 = impl.getByteArrayCacheSize();
					com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
					try {
						dout.writeInt(retVal12);
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					dout.flush();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 16: // registerManagementListener(com.sap.engine.frame.state.ManagementListener)
			{
				try {
					com.sap.engine.frame.state.ManagementListener arg0;
					try {
						Object val = in.readObject();
						try {
							// The listener arrives as an object. If the direct cast fails, narrow
							// is asked to convert it to ManagementListener.
							arg0 = (com.sap.engine.frame.state.ManagementListener) val;
						} catch (ClassCastException ex) {
							arg0 = (com.sap.engine.frame.state.ManagementListener) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(val,com.sap.engine.frame.state.ManagementListener.class);
						}
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					impl.registerManagementListener(arg0);
					call.getOutputStream();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			case 17: // 2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)
			{
				try {
					com.sap.engine.frame.state.ManagementListener arg0;
					try {
						// Even the prefixed variant reads the listener through the object stream,
						// since it is not a string, boolean or int. Only the stream used for the
						// reply differs from case 16.
						Object val = in.readObject();
						try {
							arg0 = (com.sap.engine.frame.state.ManagementListener) val;
						} catch (ClassCastException ex) {
							arg0 = (com.sap.engine.frame.state.ManagementListener) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(val,com.sap.engine.frame.state.ManagementListener.class);
						}
					} catch (java.lang.Exception __ex) {
						throw __ex;
					}
					impl.registerManagementListener(arg0);
					call.getDataOutputStream();
					return;
				}	catch( Exception ex ) {
					throw ex;
				}
			}
			// An unmatched opnum produces no read, no delegate call and no reply, and dispatch
			// completes normally.
			default:
				break;
		}
	}

  /**
   * This reader works over the object input stream. The int parameter is replaced by the length
   * read from the stream, so the value passed in is not used. A prefix of -1 gives null and 0
   * gives an empty array. Any other negative prefix leaves retVal null, so null is returned.
   */
  public byte[] readByteArray (com.sap.engine.services.rmi_p4.P4ObjectInput in, int byteArrayLength) throws java.io.IOException
  {
	byte[] retVal = null;
	try {
	  byteArrayLength = in.readInt();
	  if (byteArrayLength == -1) return null;
	  if (byteArrayLength == 0) return new byte[0];
	  if (byteArrayLength > 0) {
	    retVal = new byte[byteArrayLength];
	    int bytesRead = 0;
	    int offset = 0;
	    // A single read may return fewer bytes than requested, so the loop keeps reading from the
	    // advancing offset. For example, with a length of 10, a first read of 6 bytes is followed
	    // by a request for the remaining 4.
	    while (bytesRead != -1 && offset < byteArrayLength) {
	      bytesRead = in.read(retVal, offset, byteArrayLength-offset);
	      offset += bytesRead;
	    }
	  }
	  return retVal;
	} catch (java.io.IOException ioe) {
	  // The problem is logged at debug level and recorded as thrown, and then the same IOException
	  // is rethrown to the caller.
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
	  throw ioe;
	}
  }

  /**
   * This is the data-stream reader used by the prefixed cases, and it applies the same framing: -1
   * for null, 0 for empty, and a positive value for the byte count. A negative prefix other than
   * -1 also returns null.
   */
  public byte[] readByteArray (com.sap.engine.services.rmi_p4.DataOptInputStream in) throws java.io.IOException
  {
	byte[] retVal = null;
	try {
	  int byteArrayLength = in.readInt();
	  if (byteArrayLength == -1) return null;
	  if (byteArrayLength == 0) return new byte[0];
	  if (byteArrayLength > 0) {
	    retVal = new byte[byteArrayLength];
	    int bytesRead = 0;
	    int offset = 0;
	    while (bytesRead != -1 && offset < byteArrayLength) {
	      bytesRead = in.read(retVal, offset, byteArrayLength-offset);
	      // If the stream ends before the announced length is reached, an EOFException is thrown
	      // instead of returning a partly filled array.
	      if (bytesRead == -1) throw new java.io.EOFException("Stream ended before " + byteArrayLength + " bytes were read");
	      offset += bytesRead;
	    }
	  }
	  return retVal;
	} catch (java.io.IOException ioe) {
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
	  throw ioe;
	}
  }

  /**
   * This writer uses the framing that readByteArray expects. Null is written as -1, an empty array
   * as 0, and any other array as its length followed by its bytes. For example, a 5-byte array
   * produces the int 5 and then the 5 bytes.
   */
  public void writeByteArray (com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] arr) throws java.io.IOException
  {
	try {
	  if (arr == null) {
		out.writeInt(-1);
	  } else {
		if (arr != null && arr.length == 0) {
			out.writeInt(0);
		} else {
			out.writeInt(arr.length);
			out.write(arr, 0, arr.length);
		}
	  }
	} catch (java.io.IOException ioe) {
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
	  throw ioe;
	}
  }

  /**
   * The object-stream counterpart uses the same length framing but writes the whole array in a
   * single write(arr) call.
   */
  public void writeByteArray (com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] arr) throws java.io.IOException
  {
	try {
	  if (arr == null) {
		out.writeInt(-1);
	  } else {
		if (arr != null && arr.length == 0) {
			out.writeInt(0);
		} else {
			out.writeInt(arr.length);
			out.write(arr);
		}
	  }
	} catch (java.io.IOException ioe) {
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
	  com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
	  throw ioe;
	}
  }

}
