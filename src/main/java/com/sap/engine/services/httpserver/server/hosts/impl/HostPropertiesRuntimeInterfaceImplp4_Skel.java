/*
 * Receives remote calls for a host-properties object and turns each one into a call on the local
 * implementation. dispatch picks a branch by operation number, decodes the arguments from the
 * call's input, invokes the matching method on the delegate, and writes any result to the call's
 * reply stream. Each interface method has two adjacent entries in the operations table. The even
 * entry exchanges values as serialized objects. For most methods the odd entry uses a compact
 * form, where strings travel as UTF-8 bytes behind an int length prefix and booleans as raw
 * values. The readByteArray and writeByteArray helpers define that length-prefixed format, and the
 * table order must match the case numbers in dispatch.
 */
package com.sap.engine.services.httpserver.server.hosts.impl;

import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;

/**
 * Supplies the operation table, the served interface name and the dispatcher; dispatch reaches the
 * target object through delegate(), inherited from P4RemoteObject.
 */
public class HostPropertiesRuntimeInterfaceImplp4_Skel extends com.sap.engine.services.rmi_p4.P4RemoteObject implements com.sap.engine.services.rmi_p4.SkeletonOpt, java.rmi.Remote {

	java.util.logging.Logger stubLogger = java.util.logging.Logger.getLogger(this.getClass().getName());
	/**
	 * The position of an entry is the operation number that dispatch switches on: index 0 is
	 * setStartPage over object streams, index 1 its compact twin, and so on in pairs up to index
	 * 43. Inserting or reordering an entry shifts every later number and would route incoming
	 * calls to the wrong case.
	 */
	private static final java.rmi.server.Operation[] operations = {
		new java.rmi.server.Operation("setStartPage(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_setStartPage(java.lang.String)"),
		new java.rmi.server.Operation("removeHttpAlias(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_removeHttpAlias(java.lang.String)"),
		new java.rmi.server.Operation("isApplicationAlias(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_isApplicationAlias(java.lang.String)"),
		new java.rmi.server.Operation("disableApplicationAlias(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_disableApplicationAlias(java.lang.String)"),
		new java.rmi.server.Operation("getHostName()"),
		new java.rmi.server.Operation("4_p4_getHostName()"),
		new java.rmi.server.Operation("isLogEnabled()"),
		new java.rmi.server.Operation("4_p4_isLogEnabled()"),
		new java.rmi.server.Operation("setKeepAliveEnabled(boolean)"),
		new java.rmi.server.Operation("4_p4_setKeepAliveEnabled(boolean)"),
		new java.rmi.server.Operation("isApplicationAliasEnabled(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_isApplicationAliasEnabled(java.lang.String)"),
		new java.rmi.server.Operation("setList(boolean)"),
		new java.rmi.server.Operation("4_p4_setList(boolean)"),
		new java.rmi.server.Operation("getAliasValue(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_getAliasValue(java.lang.String)"),
		new java.rmi.server.Operation("getRootDir()"),
		new java.rmi.server.Operation("4_p4_getRootDir()"),
		new java.rmi.server.Operation("addHttpAlias(java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("4_p4_addHttpAlias(java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("isList()"),
		new java.rmi.server.Operation("4_p4_isList()"),
		new java.rmi.server.Operation("setUseCache(boolean)"),
		new java.rmi.server.Operation("4_p4_setUseCache(boolean)"),
		new java.rmi.server.Operation("enableApplicationAlias(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_enableApplicationAlias(java.lang.String)"),
		new java.rmi.server.Operation("getStartPage()"),
		new java.rmi.server.Operation("4_p4_getStartPage()"),
		new java.rmi.server.Operation("changeHttpAlias(java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("4_p4_changeHttpAlias(java.lang.String,java.lang.String)"),
		new java.rmi.server.Operation("isUseCache()"),
		new java.rmi.server.Operation("4_p4_isUseCache()"),
		new java.rmi.server.Operation("setRootDir(java.lang.String)"),
		new java.rmi.server.Operation("4_p4_setRootDir(java.lang.String)"),
		new java.rmi.server.Operation("isKeepAliveEnabled()"),
		new java.rmi.server.Operation("4_p4_isKeepAliveEnabled()"),
		new java.rmi.server.Operation("getAliasNames()"),
		new java.rmi.server.Operation("1_p4_getAliasNames()"),
		new java.rmi.server.Operation("setLogEnabled(boolean)"),
		new java.rmi.server.Operation("4_p4_setLogEnabled(boolean)")
	};

	/**
	 * Returns the shared static array itself rather than a copy, so any change a caller makes to
	 * it affects the table for every instance.
	 */
	public java.rmi.server.Operation[] getOperations() {
		return operations;
	}

	/**
	 * Names the single remote interface whose methods the operation table and dispatch cover.
	 */
	private static final String[] _implements = {
		"com.sap.engine.services.httpserver.HostPropertiesRuntimeInterface"
	};
	/**
	 * Returns the static array as is, so callers see the same reference on each call.
	 */
	public String[] getImplemntsObjects() {
		return _implements;
	}

	/**
	 * An opnum outside 0 to 43 matches no case, so the method returns without calling the target
	 * or touching the reply stream. Inside each case, any exception from decoding, the target
	 * method or writing the reply is caught and rethrown unchanged to the caller of dispatch.
	 */
	public void dispatch(java.rmi.Remote obj, com.sap.engine.services.rmi_p4.Dispatch call, int opnum) throws java.lang.Exception {
		// The cast throws ClassCastException before any argument is read if the delegate is not a
		// HostPropertiesRuntimeInterfaceImpl.
		HostPropertiesRuntimeInterfaceImpl impl = (HostPropertiesRuntimeInterfaceImpl) this.delegate();
		// Both input views are fetched up front. Even-numbered cases read their arguments from in
		// and odd-numbered ones from din; cases without arguments read from neither.
		com.sap.engine.services.rmi_p4.P4ObjectInput in = call.getInputStream();
		DataOptInputStream din = call.getDataInputStream();

		switch (opnum) {
			// Object-stream form of setStartPage: one String argument arrives as a serialized
			// object and nothing is returned.
			case 0:
				try {
					java.lang.String arg1;
					{
						// Arguments are read strictly in declaration order, so the sender must
						// write them in that same order.
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							// If the received object is not a String, the broker is asked to
							// narrow it to String, and the result is cast again; that second cast
							// can still fail, and its exception propagates.
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					impl.setStartPage(arg1);

					// A void method still fetches the reply stream but writes nothing to it,
					// keeping the same reply step as the value-returning cases.
					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact form of setStartPage: the string arrives as a length-prefixed UTF-8 byte
			// array on the data stream.
			case 1:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					// readByteArray returns null for a -1 prefix, and that is kept as a null
					// argument instead of being decoded.
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							// Decodes with the same charset the odd cases use to encode returned
							// strings; for example, the 5 bytes of "café" decode back to 4
							// characters.
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							// Every Java platform must support UTF-8, so this branch is not
							// expected to run; if it did, the checked error would become an
							// unchecked UnsupportedCharsetException that the outer catch rethrows.
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					impl.setStartPage(arg1);

					// Only the data reply stream is fetched; nothing is written because the method
					// returns void.
					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// removeHttpAlias over object streams; decoding matches case 0, and only the target
			// method differs.
			case 2:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					impl.removeHttpAlias(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact removeHttpAlias; a null byte array passes a null alias name to the target.
			case 3:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					impl.removeHttpAlias(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// isApplicationAlias over object streams; a String argument is read and a boolean
			// result is sent back.
			case 4:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					boolean res = impl.isApplicationAlias(arg1);

					// The result goes out on the object stream and is flushed so it is sent before
					// dispatch returns.
					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact isApplicationAlias: string in as UTF-8 bytes, boolean out as a raw value.
			case 5:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					boolean res = impl.isApplicationAlias(arg1);

					// Booleans need no length prefix in the compact form; writeBoolean puts the
					// bare value on the data stream.
					DataOptOutputStream dout = call.getDataOutputStream();
					dout.writeBoolean(res);
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// disableApplicationAlias over object streams; void, so the reply stream carries no
			// data.
			case 6:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					impl.disableApplicationAlias(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact disableApplicationAlias, decoded the same way as case 1.
			case 7:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					impl.disableApplicationAlias(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// getHostName takes no arguments, so nothing is read before the call.
			case 8:
				try {
					java.lang.String res = impl.getHostName();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					// writeObject sends the string as a serialized object, so a null host name
					// goes out as a null reference rather than as a length marker.
					out.writeObject(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact getHostName: the returned string is encoded by hand rather than serialized.
			case 9:
				try {
					java.lang.String res = impl.getHostName();

					DataOptOutputStream dout = call.getDataOutputStream();
					// A null result is sent as the -1 marker, so the receiver can tell null apart
					// from an empty string, which goes out as length 0.
					if (res == null) {
						writeByteArray(dout, null);
					}
					else {
						try {
							// Encoding happens before the length is taken; "café" becomes 5 bytes,
							// so the prefix written is 5, not the character count 4.
							writeByteArray(dout, res.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					// Flushing after the prefix and bytes makes sure the whole value is sent
					// before dispatch returns.
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// isLogEnabled over object streams; no arguments, boolean result.
			case 10:
				try {
					boolean res = impl.isLogEnabled();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact isLogEnabled; the same boolean is written raw on the data stream.
			case 11:
				try {
					boolean res = impl.isLogEnabled();

					DataOptOutputStream dout = call.getDataOutputStream();
					dout.writeBoolean(res);
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// setKeepAliveEnabled over object streams.
			case 12:
				try {
					boolean arg1 = false;
					// A boolean argument cannot be null, so it is read directly with no narrowing
					// or null check.
					arg1 = in.readBoolean();

					impl.setKeepAliveEnabled(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact setKeepAliveEnabled: the boolean is read from the data stream instead of the
			// object stream.
			case 13:
				try {
					boolean arg1 = false;
					arg1 = din.readBoolean();

					impl.setKeepAliveEnabled(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// isApplicationAliasEnabled over object streams; String in, boolean out.
			case 14:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					boolean res = impl.isApplicationAliasEnabled(arg1);

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact isApplicationAliasEnabled; same decode and encode steps as case 5.
			case 15:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					boolean res = impl.isApplicationAliasEnabled(arg1);

					DataOptOutputStream dout = call.getDataOutputStream();
					dout.writeBoolean(res);
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// setList over object streams; the boolean argument is read and nothing is returned.
			case 16:
				try {
					boolean arg1 = false;
					arg1 = in.readBoolean();

					impl.setList(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact setList, reading its boolean from din.
			case 17:
				try {
					boolean arg1 = false;
					arg1 = din.readBoolean();

					impl.setList(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// getAliasValue over object streams: both the alias name and the returned value travel
			// as serialized objects.
			case 18:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					java.lang.String res = impl.getAliasValue(arg1);

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeObject(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact getAliasValue: the string is decoded from UTF-8 bytes, and the result is
			// encoded the same way.
			case 19:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					java.lang.String res = impl.getAliasValue(arg1);

					DataOptOutputStream dout = call.getDataOutputStream();
					// A missing value from getAliasValue is sent as -1, so the caller gets null
					// back rather than an empty string.
					if (res == null) {
						writeByteArray(dout, null);
					}
					else {
						try {
							writeByteArray(dout, res.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// getRootDir over object streams; the result is written as a serialized object.
			case 20:
				try {
					java.lang.String res = impl.getRootDir();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeObject(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact getRootDir; null and non-null results are encoded as in case 9.
			case 21:
				try {
					java.lang.String res = impl.getRootDir();

					DataOptOutputStream dout = call.getDataOutputStream();
					if (res == null) {
						writeByteArray(dout, null);
					}
					else {
						try {
							writeByteArray(dout, res.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// addHttpAlias over object streams takes two strings, each read and narrowed on its
			// own.
			case 22:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					// The second argument is read only after the first, from the same object
					// stream.
					java.lang.String arg2;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg2 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg2 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					impl.addHttpAlias(arg1, arg2);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact addHttpAlias: two length-prefixed strings are read back to back from din.
			case 23:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					// Each string has its own prefix; the pair "a" and null arrives as prefix 1,
					// one byte, then prefix -1.
					java.lang.String arg2 = null;
					byte[] helpArray2;
					helpArray2 = readByteArray(din);
					if (helpArray2 == null) {
						arg2 = null;
					}
					else {
						try {
							arg2 = new java.lang.String(helpArray2, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					impl.addHttpAlias(arg1, arg2);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// isList over object streams; no arguments, boolean result.
			case 24:
				try {
					boolean res = impl.isList();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact isList.
			case 25:
				try {
					boolean res = impl.isList();

					DataOptOutputStream dout = call.getDataOutputStream();
					dout.writeBoolean(res);
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// setUseCache over object streams.
			case 26:
				try {
					boolean arg1 = false;
					arg1 = in.readBoolean();

					impl.setUseCache(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact setUseCache.
			case 27:
				try {
					boolean arg1 = false;
					arg1 = din.readBoolean();

					impl.setUseCache(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// enableApplicationAlias over object streams, decoded the same way as case 6.
			case 28:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					impl.enableApplicationAlias(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact enableApplicationAlias.
			case 29:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					impl.enableApplicationAlias(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// getStartPage over object streams; it is the read side of setStartPage in cases 0 and
			// 1.
			case 30:
				try {
					java.lang.String res = impl.getStartPage();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeObject(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact getStartPage; the result is encoded the same way as the host name in case 9.
			case 31:
				try {
					java.lang.String res = impl.getStartPage();

					DataOptOutputStream dout = call.getDataOutputStream();
					if (res == null) {
						writeByteArray(dout, null);
					}
					else {
						try {
							writeByteArray(dout, res.getBytes("UTF-8"));
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// changeHttpAlias over object streams; it takes two strings in the same order as
			// addHttpAlias.
			case 32:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					java.lang.String arg2;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg2 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg2 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					impl.changeHttpAlias(arg1, arg2);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact changeHttpAlias: two length-prefixed UTF-8 strings, decoded in order.
			case 33:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					java.lang.String arg2 = null;
					byte[] helpArray2;
					helpArray2 = readByteArray(din);
					if (helpArray2 == null) {
						arg2 = null;
					}
					else {
						try {
							arg2 = new java.lang.String(helpArray2, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					impl.changeHttpAlias(arg1, arg2);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// isUseCache over object streams.
			case 34:
				try {
					boolean res = impl.isUseCache();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact isUseCache.
			case 35:
				try {
					boolean res = impl.isUseCache();

					DataOptOutputStream dout = call.getDataOutputStream();
					dout.writeBoolean(res);
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// setRootDir over object streams.
			case 36:
				try {
					java.lang.String arg1;
					{
						java.lang.Object obj1 = in.readObject();
						try {
							arg1 = (java.lang.String) obj1;
						} catch (java.lang.ClassCastException eee1) {
							arg1 = (java.lang.String) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj1, java.lang.String.class);
						}
					}
					impl.setRootDir(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact setRootDir; a -1 prefix passes null to the target.
			case 37:
				try {
					java.lang.String arg1 = null;
					byte[] helpArray1;
					helpArray1 = readByteArray(din);
					if (helpArray1 == null) {
						arg1 = null;
					}
					else {
						try {
							arg1 = new java.lang.String(helpArray1, "UTF-8");
						} catch (java.io.UnsupportedEncodingException uee) {
							throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
						}
					}

					impl.setRootDir(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// isKeepAliveEnabled over object streams.
			case 38:
				try {
					boolean res = impl.isKeepAliveEnabled();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeBoolean(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact isKeepAliveEnabled.
			case 39:
				try {
					boolean res = impl.isKeepAliveEnabled();

					DataOptOutputStream dout = call.getDataOutputStream();
					dout.writeBoolean(res);
					dout.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// getAliasNames returns a String array, which is sent whole with writeObject.
			case 40:
				try {
					java.lang.String[] res = impl.getAliasNames();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeObject(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Unlike the other odd cases, this one uses the object stream and writeObject too,
			// with no byte-array encoding, so its caller must read an object reply.
			case 41:
				try {
					java.lang.String[] res = impl.getAliasNames();

					com.sap.engine.services.rmi_p4.P4ObjectOutput out = call.getOutputStream();
					out.writeObject(res);
					out.flush();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// setLogEnabled over object streams.
			case 42:
				try {
					boolean arg1 = false;
					arg1 = in.readBoolean();

					impl.setLogEnabled(arg1);

					call.getOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

			// Compact setLogEnabled, the last entry in the operation table.
			case 43:
				try {
					boolean arg1 = false;
					arg1 = din.readBoolean();

					impl.setLogEnabled(arg1);

					call.getDataOutputStream();
				}
				catch (java.lang.Exception exc) {
					throw exc;
				}


				break;

		}
	}

	/**
	 * Reads the same length-prefixed format as the data-stream overload below, but from an object
	 * stream.
	 */
	public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int length1) throws java.io.IOException {
		byte[] arr = null;
		try {
			// The prefix selects the case: -1 means null, 0 means an empty array, and a positive n
			// is followed by exactly n bytes.
			int length = in.readInt();
			if (length == -1) {
				return null;
			}
			if (length == 0) {
				arr = new byte[0];
				return arr;
			}
			if (length > 0) {
				arr = new byte[length];
				int i = 0;
				// read may return fewer bytes than asked for, so the loop keeps filling the
				// remaining space; for length 10, a first read of 6 moves i to 6 and the next read
				// asks for 4.
				for (int readed = 0; (readed != -1) && (i < length); i += readed) {
					readed = in.read(arr, i, length - i);
					// If the stream ends before all the bytes arrive, an EOFException is thrown
					// instead of returning a partly filled array.
					if (readed == -1) {
						throw new java.io.EOFException();
					}
				}
			}
		}
		catch (java.io.IOException ioe) {
			// The failure is logged at debug level and as a throwing record, then rethrown
			// unchanged so the caller still sees the IOException.
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

		return arr;
	}

	/**
	 * Used by every odd-numbered case that takes a string argument; the result is null, an empty
	 * array or exactly length bytes.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws java.io.IOException {
		byte[] arr = null;
		try {
			int length = in.readInt();
			if (length == -1) {
				return null;
			}
			if (length == 0) {
				arr = new byte[0];
				return arr;
			}
			if (length > 0) {
				arr = new byte[length];
				int i = 0;
				// The loop tolerates short reads in the same way as the object-stream overload.
				for (int readed = 0; (readed != -1) && (i < length); i += readed) {
					readed = in.read(arr, i, length - i);
					if (readed == -1) {
						throw new java.io.EOFException();
					}
				}
			}
		}
		catch (java.io.IOException ioe) {
			// The same logging and rethrow as above, so dispatch receives the original
			// IOException.
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
		return arr;

	}

	/**
	 * The inverse of readByteArray(DataOptInputStream): null writes -1, an empty array writes 0
	 * with no bytes after it, and anything else writes its length followed by the whole array.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] arr) throws java.io.IOException {
		try {
			if (arr == null) {
				out.writeInt(-1);
			}
			else {
				if ((arr != null) && (arr.length == 0)) {
					out.writeInt(0);
				}
				else {
					// For a 5-byte array, this writes the int 5 and then the 5 bytes, which the
					// reader loop consumes exactly.
					int length = arr.length;
					out.writeInt(length);
					out.write(arr, 0, length);
				}
			}
		}
		catch (java.io.IOException ioe) {
			// Write failures are logged and rethrown, so a partial reply surfaces to the caller of
			// dispatch as an IOException.
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}

	}

	/**
	 * Produces the same layout on an object stream; dispatch does not call it, because strings on
	 * the object stream are sent with writeObject.
	 */
	public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] arr) throws java.io.IOException {
		try {
			if (arr == null) {
				out.writeInt(-1);
			}
			else {
				if ((arr != null) && (arr.length == 0)) {
					out.writeInt(0);
				}
				else {
					int length = arr.length;
					out.writeInt(length);
					// Writes the whole array in one call, equivalent to writing from offset 0 for
					// length bytes.
					out.write(arr);
				}
			}
		}
		catch (java.io.IOException ioe) {
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
			com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

}
