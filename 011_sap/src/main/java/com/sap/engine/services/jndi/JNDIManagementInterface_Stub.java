/*
 * Client-side proxy that carries the JNDIManagementInterface methods over the P4 call machinery
 * inherited from StubImpl. Each interface method first checks the inherited isLocal flag. If it is
 * set, the method takes the target from p4remote.delegate() and calls it directly, or through
 * p4_invokeReflect when the cast fails, and passes returned objects and exceptions through
 * p4_replicate. Otherwise it opens a Call by operation name, writes the arguments, runs p4_invoke,
 * reads any result, and releases the call with p4_done in a finally block. When p4_getInfo()
 * reports supportOptimization, the call uses the prefixed "_p4_" name, and String arguments go
 * onto a data stream as length-prefixed UTF-8 bytes through writeByteArray. A
 * NoSuchOperationException on that route triggers one retry under the plain name using object
 * serialization.
 */
package com.sap.engine.services.jndi;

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
 * Depends on the inherited StubImpl state isLocal and p4remote, and on the inherited p4_* helpers.
 * Every interface method reads the shared state in the same order: isLocal, then p4remote, then
 * p4_getInfo().
 */
public class JNDIManagementInterface_Stub extends StubImpl implements JNDIManagementInterface {

	/**
	 * Nine pairs, each a plain signature followed by its prefixed variant. Every string passed to
	 * p4_newCall below must equal one of these entries character for character. A signature
	 * changed here but not at the call site, or the other way round, no longer lines up with this
	 * table.
	 */
	private final static String[] operations = new String[] {
		"getPermissions()",
		"1_p4_getPermissions()",
		"getPermissions(java.lang.String)",
		"1_p4_getPermissions(java.lang.String)",
		"addPermission(java.lang.String,java.lang.String,boolean)",
		"4_p4_addPermission(java.lang.String,java.lang.String,boolean)",
		"removePermission(java.lang.String,java.lang.String,boolean)",
		"4_p4_removePermission(java.lang.String,java.lang.String,boolean)",
		"listAllBindings()",
		"1_p4_listAllBindings()",
		"getUsersTree()",
		"1_p4_getUsersTree()",
		"getByteArrayCacheSize()",
		"4_p4_getByteArrayCacheSize()",
		"getBoundObjectsCount()",
		"4_p4_getBoundObjectsCount()",
		"registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
		"2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)",
	};

	/**
	 * Returns the static array itself rather than a copy, so a caller that writes into it changes
	 * the names seen by every instance of this class.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/* JNDIManagementInterface method start */
	public Object getPermissions() throws RemoteException {

		// In-process route: no Call is created, and p4_done is not reached for this branch.
		if(isLocal) {

			// A missing target is reported before anything else runs. It surfaces as a
			// RemoteException subtype because this method declares RemoteException.
			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}

			// This call sits outside the logging try below, so a NoSuchObjectException from
			// delegate() propagates without the log entries.
			Remote jNDIManagementInterface = p4remote.delegate();

			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					// If the delegate does not implement this interface type, the handler below
					// looks the method up by name and parameter types instead; no arguments here,
					// so both arrays are empty.
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					Object[] emptyObjArray = new Object[0];
					Class[] emptyClassArray = new Class[0];
					try {
						// The reflective result goes through p4_replicate and is then narrowed to
						// the declared return type, the same as the direct call further down.
						return (Object)P4ObjectBroker.init().narrow(
							p4_replicate(p4_invokeReflect(jNDIManagementInterface, "getPermissions", emptyObjArray, emptyClassArray)),
							Object.class
						);
					} catch (java.lang.NoSuchMethodException nsme) {
						// Each reflection failure becomes a P4RuntimeException with its own code:
						// p4_0022 for a missing method, p4_0024 for an access failure, and p4_0026
						// for an exception thrown by the target.
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// The target's own exception is unwrapped from InvocationTargetException
						// and replicated. A RemoteException is rethrown as itself, and anything
						// else is wrapped under p4_0026.
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						if (ex instanceof RemoteException) {
							throw (RemoteException)ex;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				// Direct path: the returned value is replicated and narrowed before the caller
				// sees it.
				return (Object)P4ObjectBroker.init().narrow(
					p4_replicate(remoteInterface.getPermissions()),
					Object.class
				);
			} catch (RuntimeException rex) {
				// Runtime failures, including the P4RuntimeExceptions built above, are logged and
				// rethrown unchanged.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
				P4Logger.getLocation().debugT(this.getClass()+" method <getPermissions>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
				P4Logger.getLocation().debugT(this.getClass()+" method<getPermissions>" + ex.getMessage());
				// This handler also catches the RemoteException rethrown from the reflective path,
				// so that exception passes through p4_replicate a second time before leaving.
				throw (RemoteException)p4_replicate(ex);
			}
		}
		// Declared outside the try so that the finally block can hand it to p4_done; it is still
		// null there if p4_newCall itself fails.
		Call _call = null;
		try {
			try {
				// A null p4_getInfo() counts as "not optimized", so the plain signature and object
				// stream are used.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_call = p4_newCall("1_p4_getPermissions()", true);
				} else {
					_call = p4_newCall("getPermissions()");
				}

				// No arguments to write; opening the matching stream is the only step between
				// creating and invoking the call.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					 DataOptOutputStream dout = _call.getDataOutputStream();
				} else {
					P4ObjectOutput out = _call.getOutputStream();
				}

				p4_invoke(_call);

				P4ObjectInput in = null;
				in = _call.getResultStream();
				Object _result = null;
				Object obj = (Object)in.readObject();
				try {
					_result = obj;
				} catch(ClassCastException ex) {
					_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
				}
				return _result;
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The retry creates a fresh Call under the plain name and writes nothing,
					// because there are no arguments.
					_call = p4_newCall("getPermissions()");
					P4ObjectOutput out = _call.getOutputStream();
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
					Object _result = null;
					Object obj = (Object)in.readObject();
					try {
						_result = obj;
					} catch(ClassCastException ex) {
						_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
					}
					return _result;
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getPermissions> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			// Runs on success and on every exception path and releases whichever Call _call last
			// referred to.
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public Object getPermissions(java.lang.String password) throws RemoteException {

		// Same local route as the no-argument overload, with the password forwarded as the single
		// argument.
		if(isLocal) {

			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}

			Remote jNDIManagementInterface = p4remote.delegate();

			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					// The class array must list the declared parameter types exactly, here a
					// single String, or reflection raises NoSuchMethodException, which is mapped
					// to p4_0022.
					Object[] objArray = new Object[1];
					objArray[0] = password;
					Class[] classArray = new Class[1];
					classArray[0] = String.class;
					try {
						return (Object)P4ObjectBroker.init().narrow(
							p4_replicate(p4_invokeReflect(jNDIManagementInterface, "getPermissions", objArray, classArray)),
							Object.class
						);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						if (ex instanceof RemoteException) {
							throw (RemoteException)ex;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				return (Object)P4ObjectBroker.init().narrow(
					p4_replicate(remoteInterface.getPermissions(password)),
					Object.class
				);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
				P4Logger.getLocation().debugT(this.getClass()+" method <getPermissions>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getPermissions>");
				P4Logger.getLocation().debugT(this.getClass()+" method<getPermissions>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The optimized signature includes the parameter type, matching the third
					// entry pair of the operations table.
					_call = p4_newCall("1_p4_getPermissions(java.lang.String)", true);
				} else {
					_call = p4_newCall("getPermissions(java.lang.String)");
				}

				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = _call.getDataOutputStream();
					// A null password is written as the length -1 with no bytes. For example "abc"
					// becomes writeInt(3) followed by three bytes, and "" becomes writeInt(0)
					// alone.
					if (password == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, password.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							// The checked encoding error is turned into an unchecked
							// UnsupportedCharsetException, which the catch-all handler below
							// rethrows unchanged because it is a RuntimeException.
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable " +
							"UTF-8 encoding and try scenario again");
						}
					}
				} else {
					P4ObjectOutput out = _call.getOutputStream();
					// Plain route: the String travels as a serialized object, so null needs no
					// special marker here.
					out.writeObject(password);
				}

				p4_invoke(_call);

				P4ObjectInput in = null;
				in = _call.getResultStream();
				Object _result = null;
				Object obj = (Object)in.readObject();
				try {
					_result = obj;
				} catch(ClassCastException ex) {
					_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
				}
				return _result;
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_call = p4_newCall("getPermissions(java.lang.String)");
					P4ObjectOutput out = _call.getOutputStream();
					// The argument must be written again because the retry uses a new Call with
					// its own empty output stream.
					out.writeObject(password);
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
					Object _result = null;
					Object obj = (Object)in.readObject();
					try {
						_result = obj;
					} catch(ClassCastException ex) {
						_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
					}
					return _result;
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getPermissions> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public void addPermission(java.lang.String bindingName, java.lang.String userName, boolean canLookup) throws RemoteException {

		// Same local route as the other methods; the call returns nothing, so nothing is
		// replicated on success.
		if(isLocal) {

			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}

			Remote jNDIManagementInterface = p4remote.delegate();

			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					Object[] objArray = new Object[3];
					objArray[0] = bindingName;
					objArray[1] = userName;
					// The boolean is boxed for the Object array, while the class array keeps the
					// primitive boolean.class so that reflection finds the (String, String,
					// boolean) signature rather than one taking Boolean.
					objArray[2] = new Boolean(canLookup);
					Class[] classArray = new Class[3];
					classArray[0] = String.class;
					classArray[1] = String.class;
					classArray[2] = boolean.class;
					try {
						p4_invokeReflect(jNDIManagementInterface, "addPermission", objArray, classArray);
						return;
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						if (ex instanceof RemoteException) {
							throw (RemoteException)ex;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				// Arguments are passed straight through on the direct path.
				remoteInterface.addPermission(
					bindingName,
					userName,
					canLookup
				);
				return;
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addPermission>");
				P4Logger.getLocation().debugT(this.getClass()+" method <addPermission>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <addPermission>");
				P4Logger.getLocation().debugT(this.getClass()+" method<addPermission>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_call = p4_newCall("4_p4_addPermission(java.lang.String,java.lang.String,boolean)", true);
				} else {
					_call = p4_newCall("addPermission(java.lang.String,java.lang.String,boolean)");
				}

				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = _call.getDataOutputStream();
					// The write order is bindingName, userName, then the flag, and the receiving
					// side must read in that order. For example ("a", null, true) writes int 1,
					// one byte, int -1, then a boolean.
					if (bindingName == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, bindingName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable " +
							"UTF-8 encoding and try scenario again");
						}
					}
					if (userName == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, userName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable " +
							"UTF-8 encoding and try scenario again");
						}
					}
					// The flag is written as a raw boolean on both routes, with no length prefix.
					dout.writeBoolean(canLookup);
				} else {
					P4ObjectOutput out = _call.getOutputStream();
					// Plain route: both names are serialized objects, followed by the primitive
					// flag in the same order as the optimized route.
					out.writeObject(bindingName);
					out.writeObject(userName);
					out.writeBoolean(canLookup);
				}

				p4_invoke(_call);

				// The result stream is opened after p4_invoke but nothing is read, since the
				// method returns void; the optimized route asks for the data result stream
				// instead.
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					din = _call.getDataResultStream();
				} else {
					in = _call.getResultStream();
				}
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The fallback sends the same three values through object serialization under
					// the plain signature.
					_call = p4_newCall("addPermission(java.lang.String,java.lang.String,boolean)");
					P4ObjectOutput out = _call.getOutputStream();
					out.writeObject(bindingName);
					out.writeObject(userName);
					out.writeBoolean(canLookup);
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <addPermission> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public void removePermission(java.lang.String bindingName, java.lang.String userName, boolean canLookup) throws RemoteException {

		// Mirrors addPermission: same argument order, same boxing for reflection, and same stream
		// layout, under the removePermission names.
		if(isLocal) {

			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}

			Remote jNDIManagementInterface = p4remote.delegate();

			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					Object[] objArray = new Object[3];
					objArray[0] = bindingName;
					objArray[1] = userName;
					// Boxed for the Object array; classArray keeps boolean.class so the
					// primitive-parameter method is found.
					objArray[2] = new Boolean(canLookup);
					Class[] classArray = new Class[3];
					classArray[0] = String.class;
					classArray[1] = String.class;
					classArray[2] = boolean.class;
					try {
						p4_invokeReflect(jNDIManagementInterface, "removePermission", objArray, classArray);
						return;
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						if (ex instanceof RemoteException) {
							throw (RemoteException)ex;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				remoteInterface.removePermission(
					bindingName,
					userName,
					canLookup
				);
				return;
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removePermission>");
				P4Logger.getLocation().debugT(this.getClass()+" method <removePermission>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removePermission>");
				P4Logger.getLocation().debugT(this.getClass()+" method<removePermission>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_call = p4_newCall("4_p4_removePermission(java.lang.String,java.lang.String,boolean)", true);
				} else {
					_call = p4_newCall("removePermission(java.lang.String,java.lang.String,boolean)");
				}

				// bindingName and userName go out as length-prefixed UTF-8 (null becomes -1), then
				// canLookup as a raw boolean, in that order.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					DataOptOutputStream dout = _call.getDataOutputStream();
					if (bindingName == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, bindingName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable " +
							"UTF-8 encoding and try scenario again");
						}
					}
					if (userName == null) {
						writeByteArray(dout, null);
					} else {
						try {
							writeByteArray(dout, userName.getBytes("UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable " +
							"UTF-8 encoding and try scenario again");
						}
					}
					dout.writeBoolean(canLookup);
				} else {
					P4ObjectOutput out = _call.getOutputStream();
					out.writeObject(bindingName);
					out.writeObject(userName);
					out.writeBoolean(canLookup);
				}

				p4_invoke(_call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// Nothing is read back for this void method; opening the stream is the only result
				// handling.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					din = _call.getDataResultStream();
				} else {
					in = _call.getResultStream();
				}
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Retry under the plain signature with fresh object-serialized arguments.
					_call = p4_newCall("removePermission(java.lang.String,java.lang.String,boolean)");
					P4ObjectOutput out = _call.getOutputStream();
					out.writeObject(bindingName);
					out.writeObject(userName);
					out.writeBoolean(canLookup);
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <removePermission> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public Object listAllBindings() throws RemoteException {

		// Same flow as getPermissions() with no arguments; only the operation names and the target
		// method differ.
		if(isLocal) {

			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}

			Remote jNDIManagementInterface = p4remote.delegate();

			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					Object[] emptyObjArray = new Object[0];
					Class[] emptyClassArray = new Class[0];
					try {
						return (Object)P4ObjectBroker.init().narrow(
							p4_replicate(p4_invokeReflect(jNDIManagementInterface, "listAllBindings", emptyObjArray, emptyClassArray)),
							Object.class
						);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						if (ex instanceof RemoteException) {
							throw (RemoteException)ex;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				return (Object)P4ObjectBroker.init().narrow(
					p4_replicate(remoteInterface.listAllBindings()),
					Object.class
				);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listAllBindings>");
				P4Logger.getLocation().debugT(this.getClass()+" method <listAllBindings>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listAllBindings>");
				P4Logger.getLocation().debugT(this.getClass()+" method<listAllBindings>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Prefixed name "1_p4_listAllBindings()" must match its entry in the
					// operations table.
					_call = p4_newCall("1_p4_listAllBindings()", true);
				} else {
					_call = p4_newCall("listAllBindings()");
				}

				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					 DataOptOutputStream dout = _call.getDataOutputStream();
				} else {
					P4ObjectOutput out = _call.getOutputStream();
				}

				p4_invoke(_call);

				P4ObjectInput in = null;
				in = _call.getResultStream();
				Object _result = null;
				// Read with readObject even on the optimized route, as for every Object-returning
				// method here.
				Object obj = (Object)in.readObject();
				try {
					_result = obj;
				} catch(ClassCastException ex) {
					_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
				}
				return _result;
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The fallback sends no arguments and reads the result the same way.
					_call = p4_newCall("listAllBindings()");
					P4ObjectOutput out = _call.getOutputStream();
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
					Object _result = null;
					Object obj = (Object)in.readObject();
					try {
						_result = obj;
					} catch(ClassCastException ex) {
						_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
					}
					return _result;
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <listAllBindings> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public Object getUsersTree() throws RemoteException {

		// Same no-argument pattern as listAllBindings, under the getUsersTree names.
		if(isLocal) {

			if (p4remote == null) {
				throw new NoSuchObjectException("");
			}

			Remote jNDIManagementInterface = p4remote.delegate();

			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					Object[] emptyObjArray = new Object[0];
					Class[] emptyClassArray = new Class[0];
					try {
						return (Object)P4ObjectBroker.init().narrow(
							p4_replicate(p4_invokeReflect(jNDIManagementInterface, "getUsersTree", emptyObjArray, emptyClassArray)),
							Object.class
						);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						if (ex instanceof RemoteException) {
							throw (RemoteException)ex;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				return (Object)P4ObjectBroker.init().narrow(
					p4_replicate(remoteInterface.getUsersTree()),
					Object.class
				);
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsersTree>");
				P4Logger.getLocation().debugT(this.getClass()+" method <getUsersTree>" + rex.getMessage());
				throw rex;
			} catch (RemoteException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getUsersTree>");
				P4Logger.getLocation().debugT(this.getClass()+" method<getUsersTree>" + ex.getMessage());
				throw (RemoteException)p4_replicate(ex);
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Prefixed name "1_p4_getUsersTree()" must match its operations table entry.
					_call = p4_newCall("1_p4_getUsersTree()", true);
				} else {
					_call = p4_newCall("getUsersTree()");
				}

				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					 DataOptOutputStream dout = _call.getDataOutputStream();
				} else {
					P4ObjectOutput out = _call.getOutputStream();
				}

				p4_invoke(_call);

				P4ObjectInput in = null;
				in = _call.getResultStream();
				Object _result = null;
				Object obj = (Object)in.readObject();
				try {
					_result = obj;
				} catch(ClassCastException ex) {
					_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
				}
				return _result;
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The retry repeats the call under the plain name with an empty argument
					// stream.
					_call = p4_newCall("getUsersTree()");
					P4ObjectOutput out = _call.getOutputStream();
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
					Object _result = null;
					Object obj = (Object)in.readObject();
					try {
						_result = obj;
					} catch(ClassCastException ex) {
						_result = (Object) P4ObjectBroker.init().narrow(obj, Object.class);
					}
					return _result;
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (RemoteException ex) {
			throw ex;
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getUsersTree> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public int getByteArrayCacheSize() {

		// This method declares no RemoteException, so every failure on the local route must leave
		// as an unchecked exception.
		if(isLocal) {

			if (p4remote == null) {
				// A missing target is reported as a P4RuntimeException with code p4_0020 and no
				// cause, instead of the NoSuchObjectException used by the methods that declare
				// RemoteException.
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote jNDIManagementInterface = null;
			try {
				// delegate() is wrapped here because its NoSuchObjectException is checked and
				// cannot propagate from this method; it gets the same code p4_0020, with the
				// original as cause.
				jNDIManagementInterface = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					Object[] emptyObjArray = new Object[0];
					Class[] emptyClassArray = new Class[0];
					try {
						// The reflective result is cast to Integer and unboxed. A null result
						// would raise NullPointerException, which the RuntimeException handler
						// below logs and rethrows.
						return (int)((Integer)p4_invokeReflect(jNDIManagementInterface, "getByteArrayCacheSize", emptyObjArray, emptyClassArray)).intValue();
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						// Without a declared RemoteException there is no pass-through branch, so
						// every exception from the target is wrapped under p4_0026.
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				// A primitive int needs no replication, unlike the object results of the earlier
				// methods.
				return (int)remoteInterface.getByteArrayCacheSize();
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getByteArrayCacheSize>");
				P4Logger.getLocation().debugT(this.getClass()+" method <getByteArrayCacheSize>" + rex.getMessage());
				throw rex;
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_call = p4_newCall("4_p4_getByteArrayCacheSize()", true);
				} else {
					_call = p4_newCall("getByteArrayCacheSize()");
				}

				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					 DataOptOutputStream dout = _call.getDataOutputStream();
				} else {
					P4ObjectOutput out = _call.getOutputStream();
				}

				p4_invoke(_call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// The same supportOptimization test chooses the result stream, and it must give
				// the same answer it gave when the call name was chosen, or the int is read from
				// the wrong stream.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					din = _call.getDataResultStream();
				} else {
					in = _call.getResultStream();
				}
				int _result = 0;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Optimized route: the int comes from the data result stream. Plain route: it
					// comes from the object result stream.
					_result = din.readInt();
				} else {
					_result = in.readInt();
				}
				return _result;
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The fallback is plain only, so the int is read from the object result
					// stream.
					_call = p4_newCall("getByteArrayCacheSize()");
					P4ObjectOutput out = _call.getOutputStream();
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
					int _result = 0;
					_result = in.readInt();
					return _result;
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <getByteArrayCacheSize> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public int getBoundObjectsCount() {

		// Same structure as getByteArrayCacheSize, under the getBoundObjectsCount names, with the
		// same p4_0020 handling for a missing target.
		if(isLocal) {

			if (p4remote == null) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
			}

			Remote jNDIManagementInterface = null;
			try {
				jNDIManagementInterface = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				JNDIManagementInterface remoteInterface = null;
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					Object[] emptyObjArray = new Object[0];
					Class[] emptyClassArray = new Class[0];
					try {
						// Unboxed from Integer as in getByteArrayCacheSize.
						return (int)((Integer)p4_invokeReflect(jNDIManagementInterface, "getBoundObjectsCount", emptyObjArray, emptyClassArray)).intValue();
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				return (int)remoteInterface.getBoundObjectsCount();
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getBoundObjectsCount>");
				P4Logger.getLocation().debugT(this.getClass()+" method <getBoundObjectsCount>" + rex.getMessage());
				throw rex;
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Prefixed name "4_p4_getBoundObjectsCount()" must match the operations table.
					_call = p4_newCall("4_p4_getBoundObjectsCount()", true);
				} else {
					_call = p4_newCall("getBoundObjectsCount()");
				}

				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					 DataOptOutputStream dout = _call.getDataOutputStream();
				} else {
					P4ObjectOutput out = _call.getOutputStream();
				}

				p4_invoke(_call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					din = _call.getDataResultStream();
				} else {
					in = _call.getResultStream();
				}
				int _result = 0;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The int source follows the same optimized-or-plain choice used when the call
					// was created.
					_result = din.readInt();
				} else {
					_result = in.readInt();
				}
				return _result;
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					_call = p4_newCall("getBoundObjectsCount()");
					P4ObjectOutput out = _call.getOutputStream();
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
					int _result = 0;
					// The retry reads the count from the object result stream.
					_result = in.readInt();
					return _result;
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (Exception tr ) {
				// Checked exceptions are wrapped as p4_0011, and runtime exceptions pass through
				// unchanged.
				P4Logger.getLocation().debugT(this.getClass()+"method <getBoundObjectsCount> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	/* JNDIManagementInterface method start */
	public void registerManagementListener(com.sap.engine.frame.state.ManagementListener managementListener) {

		// The listener is the one argument here that is passed through the replicate streams
		// rather than as a plain value.
		if(isLocal) {

			if (p4remote == null) {
				// Same p4_0020 report as the int-returning methods; the explicit Throwable cast
				// only selects the cause parameter type for the null argument.
				throw ((P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", (Throwable)null));
			}

			Remote jNDIManagementInterface = null;
			try {
				jNDIManagementInterface = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				JNDIManagementInterface remoteInterface = null;
				// The stream pair is created before the cast, and the direct call further down
				// uses it to replicate the listener.
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
				ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
				try {
					remoteInterface = (JNDIManagementInterface)jNDIManagementInterface;
				} catch(ClassCastException rex) {
					// The reflective path builds a separate pair and replicates both the listener
					// and its interface class through it, so the argument and the lookup type are
					// processed together.
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);
					Object[] objArray = new Object[1];
					objArray[0] = p4_replicateWithStreams(inn, outt, managementListener);
					Class[] classArray = new Class[1];
					// The replicated class object becomes the parameter type that reflection
					// searches for on the delegate.
					classArray[0] = (Class)p4_replicateWithStreams(inn, outt, com.sap.engine.frame.state.ManagementListener.class);
					try {
						p4_invokeReflect(jNDIManagementInterface, "registerManagementListener", objArray, classArray);
						return;
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (InvocationTargetException ite) {
						Throwable ex = (Throwable)p4_replicate(ite.getTargetException());
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", ex);
					}
				}
				// The listener is replicated and then narrowed back to ManagementListener before
				// the target receives it.
				remoteInterface.registerManagementListener(
					(com.sap.engine.frame.state.ManagementListener)P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, managementListener), com.sap.engine.frame.state.ManagementListener.class)
				);
				return;
			} catch (RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerManagementListener>");
				P4Logger.getLocation().debugT(this.getClass()+" method <registerManagementListener>" + rex.getMessage());
				throw rex;
			}
		}
		Call _call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The second argument of p4_newCall is false here, while the other optimized
					// calls pass true.
					_call = p4_newCall("2_p4_registerManagementListener(com.sap.engine.frame.state.ManagementListener)", false);
				} else {
					_call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
				}

				// The listener goes out by writeObject on the object output stream on both routes;
				// no data-stream encoding is used for it.
				P4ObjectOutput out = _call.getOutputStream();
				out.writeObject(managementListener);

				p4_invoke(_call);

				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// Nothing is read back for this void method.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					din = _call.getDataResultStream();
				} else {
					in = _call.getResultStream();
				}
			} catch(NoSuchOperationException notSupportedOptimizations) {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// The fallback resends the listener under the plain signature through a new
					// Call.
					_call = p4_newCall("registerManagementListener(com.sap.engine.frame.state.ManagementListener)");
					P4ObjectOutput out = _call.getOutputStream();
					out.writeObject(managementListener);
					p4_invoke(_call);

					P4ObjectInput in = null;
					in = _call.getResultStream();
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (Exception tr ) {
				P4Logger.getLocation().debugT(this.getClass()+"method <registerManagementListener> " + tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass())) {
					throw (RuntimeException)tr;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1,"p4_0011",tr);
		}  finally {
			p4_done(_call);
		}
	}
	/* JNDIManagementInterface method end */


	public byte[] readByteArray(P4ObjectInput in, int len) throws IOException {
		// The wire format is an int count followed by that many bytes. A count of -1 gives null
		// and 0 gives an empty array. Any other negative count leaves buf null, so null is
		// returned.
		byte[] buf = null;
		try {
			int n = in.readInt();
			if (n == -1) {
				return null;
			}
			if (n == 0) {
				return new byte[0];
			}
			if (n > 0) {
				buf = new byte[n];
				int read = 0;
				int offset = 0;
				// read may return fewer bytes than asked, so the loop keeps requesting the
				// remainder. For example, with n = 5, a first read of 3 bytes is followed by a
				// request for 2 more at offset 3. If the stream ends first, the loop stops and the
				// partly filled buffer is returned.
				while (read != -1 && offset < n) {
					read = in.read(buf, offset, n - offset);
					offset += read;
				}
			}
		} catch (IOException ioe) {
			// The IOException is logged and rethrown unchanged, so callers see the original
			// exception.
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " +
			ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
		return buf;
	}

	/**
	 * Reads the same count-then-bytes format as writeByteArray(DataOptOutputStream), which the
	 * optimized calls above use for String arguments.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		byte[] buf = null;
		try {
			int n = in.readInt();
			if (n == -1) {
				return null;
			}
			if (n == 0) {
				return new byte[0];
			}
			if (n > 0) {
				buf = new byte[n];
				int read = 0;
				int offset = 0;
				// Keeps reading until n bytes are filled or the stream reports -1.
				while (read != -1 && offset < n) {
					read = in.read(buf, offset, n - offset);
					offset += read;
				}
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " +
			ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
		return buf;
	}

	/**
	 * Writes -1 for null and 0 for an empty array, both without a body. Otherwise it writes the
	 * length and then the bytes. Example: a 3-byte array becomes writeInt(3) plus 3 bytes, which
	 * readByteArray turns back into a 3-byte array.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] buf)
	throws IOException {
		try {
			if (buf == null) {
				out.writeInt(-1);
			} else if (buf != null && buf.length == 0) {
				out.writeInt(0);
			} else {
				out.writeInt(buf.length);
				out.write(buf, 0, buf.length);
			}
		} catch (IOException ioe) {
			// Logs the failure and rethrows it unchanged, matching the read helpers.
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " +
			ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same length-prefix encoding as the data-stream writer, for the object output stream; the
	 * body goes out with write(buf).
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] buf)
	throws IOException {
		try {
			if (buf == null) {
				out.writeInt(-1);
			} else if (buf != null && buf.length == 0) {
				out.writeInt(0);
			} else {
				out.writeInt(buf.length);
				out.write(buf);
			}
		} catch (IOException ioe) {
			// Logs the failure and rethrows the same IOException.
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " +
			ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

}
