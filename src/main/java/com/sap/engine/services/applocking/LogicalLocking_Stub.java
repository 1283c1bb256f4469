/*
 * Proxies the LogicalLocking locking operations over the P4 remote-call layer. Each operation
 * either calls a local delegate directly or sends the call across the wire. StubImpl supplies the
 * shared state read here (isLocal, p4remote, broker) and the helpers p4_newCall, p4_invoke,
 * p4_done, p4_invokeReflect and p4_replicate. In the local case the delegate is cast to
 * LogicalLocking and called, falling back to reflection by method name and exact parameter types
 * when the cast fails. In the remote case a Call is opened with an operation index that must equal
 * the method's position in the operations array; arguments are written in signature order and any
 * result is read back before the call is finished and released.
 */
package com.sap.engine.services.applocking;

import com.sap.engine.frame.core.locking.LockException;
import com.sap.engine.frame.core.locking.TechnicalLockException;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;

import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

/**
 * All thirteen locking operations share one two-branch shape chosen by isLocal, so a change to the
 * error handling or logging of one method usually has to be repeated in every other one to keep
 * them consistent.
 */
public class LogicalLocking_Stub extends StubImpl implements LogicalLocking {
	/**
	 * Signatures of the remote operations. The index of each entry is the number the matching
	 * method passes to p4_newCall, e.g. lock(byte,String,String,char,int) is entry 0 and
	 * getUniqueIncreasingNumber() is entry 12. Reordering, inserting or removing an entry without
	 * renumbering those calls makes the indices and the signatures listed here disagree.
	 */
	private static final String[] operations = new String[]{
		"lock(byte,java.lang.String,java.lang.String,char,int)",
		"lock(byte,java.lang.String[],java.lang.String[],char[])",
		"lock(byte,java.lang.String[],java.lang.String[],char[],int)",
		"lock(byte,java.lang.String,java.lang.String,char)",
		"unlock(byte,java.lang.String,java.lang.String,char,boolean)",
		"unlock(byte,java.lang.String,java.lang.String,char)",
		"unlock(byte,java.lang.String[],java.lang.String[],char[])",
		"unlock(byte,java.lang.String[],java.lang.String[],char[],boolean)",
		"unlockAll(byte,boolean)",
		"unlockAll(byte)",
		"assertLifetime(byte)",
		"getCurrentOwner(byte)",
		"getUniqueIncreasingNumber()"
	};

	/**
	 * Returns the shared static array itself, not a copy, so a caller that writes into it changes
	 * the table seen by every instance of this stub.
	 */
	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Single name pair with mode char and int, operation index 0. Both LockException and
	 * TechnicalLockException are declared, and both branches let those two through while turning
	 * other checked failures into P4RuntimeException.
	 */
	public void lock(byte op1, String op2, String op3, char op4, int op5) throws LockException, TechnicalLockException {
		// isLocal, inherited from StubImpl, selects between calling the delegate in place and
		// marshalling a Call.
		if (super.isLocal) {
			// Without a p4remote there is no delegate to call, so the local branch fails at once
			// with broker exception code p4_0020 and no cause.
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				// delegate() may report that the object no longer exists; that case reuses code
				// p4_0020 but keeps the NoSuchObjectException as its cause.
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				// The cast succeeds when the delegate implements this LogicalLocking type; the
				// direct call then returns and the reflection path below is skipped.
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.lock(op1,op2,op3,op4,op5);
				return;
			} catch(ClassCastException cce) {
				// Reached when the delegate is not a LogicalLocking as seen from this class, or
				// when the direct call itself throws ClassCastException. The operation is then
				// looked up by name and exact parameter types, so primitives are boxed in params
				// while their Class slots hold the primitive TYPE constants.
				Object[] params = new Object[5];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				params[3] = new Character(op4);
				params[4] = new Integer(op5);
				Class[] p = new Class[5];
				p[0] = Byte.TYPE;
				// The String class is loaded once and cached in a static field; both name
				// arguments share the same entry.
				p[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[2] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[3] = Character.TYPE;
				p[4] = Integer.TYPE;
				try {
					// p4_invokeReflect reports lookup and access failures as checked reflection
					// exceptions, each mapped to its own code below.
					p4_invokeReflect(remote, "lock", params, p);
				} catch (NoSuchMethodException nsme) {
                    // NoSuchMethodException maps to code p4_0022 and IllegalAccessException to
                    // p4_0024, each keeping the reflection exception as cause.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					// The exception thrown inside the target is unwrapped and passed through
					// p4_replicate; if the result is one of the declared types it is rethrown as
					// that type.
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof LockException) {
						throw (LockException)t;
					}
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    // Anything else raised by the target becomes a P4RuntimeException with code
                    // p4_0026, carrying the replicated throwable as its cause.
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				// These clauses belong to the same try as the ClassCastException handler, so they
				// only see exceptions from the cast and the direct call; anything thrown while
				// handling a ClassCastException leaves the method without this debug log.
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				// Unchecked exceptions are logged at debug level and rethrown as the same object.
				throw rex;
			} catch(LockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				// Checked lock exceptions from the direct call are rethrown as the value returned
				// by p4_replicate, cast back to their declared type.
				throw (LockException)p4_replicate(ex);
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			// call stays null until p4_newCall succeeds, which lets the finally block skip cleanup
			// when no call was ever opened.
			Call call = null;
			try {
				// Index 0 selects the first entry of operations,
				// lock(byte,java.lang.String,java.lang.String,char,int).
				call = p4_newCall(0);
				P4ObjectOutput out = call.getOutputStream();
				// Arguments go out in signature order, with typed writes for primitives and
				// writeObject for the references; the receiving side must read them in the same
				// order and with the same types.
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				out.writeChar(op4);
				out.writeInt(op5);

				p4_invoke(call);

				// Nothing is read for this void operation, but the result stream is still fetched
				// after p4_invoke and before the call is finished.
				call.getResultStream();
			} catch(LockException ex) {
				// Declared exceptions reaching this try are rethrown as they are, without the
				// p4_replicate step used by the local branch.
				throw ex;
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				// The cached RuntimeException class turns this into an instanceof test: unchecked
				// exceptions pass through unchanged, while any other checked exception, such as an
				// IOException from the writes above, becomes a P4RuntimeException with code
				// p4_0011.
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// Runs on every exit, including failures, so a call that was created is always
				// completed and its input stream always released.
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Array form of lock without the int, operation index 1. The three arrays are passed on as
	 * whole objects, so their lengths and any pairing between their elements are not checked here.
	 */
	public void lock(byte op1, String[] op2, String[] op3, char[] op4) throws LockException, TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				// Same delegate lookup and p4_0020 failures as in the first lock method.
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.lock(op1,op2,op3,op4);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[4];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				params[3] = op4;
				Class[] p = new Class[4];
				p[0] = Byte.TYPE;
				// Array parameter types are resolved by their binary names, String[] as
				// "[Ljava.lang.String;" and char[] as "[C", and cached in static fields after the
				// first load.
				p[1] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[3] = charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass;
				try {
					p4_invokeReflect(remote, "lock", params, p);
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof LockException) {
						throw (LockException)t;
					}
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(LockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (LockException)p4_replicate(ex);
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 1 corresponds to lock(byte,java.lang.String[],java.lang.String[],char[])
				// in operations.
				call = p4_newCall(1);
				P4ObjectOutput out = call.getOutputStream();
				// After the byte, each array, the char array included, is sent with writeObject as
				// one object rather than element by element.
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				((ObjectOutput)out).writeObject(op4);

				p4_invoke(call);

				call.getResultStream();
			} catch(LockException ex) {
				throw ex;
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					// Same cleanup as in the first lock method: p4_done runs before
					// releaseInputStream on every exit once a call exists.
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Array form of lock with a trailing int, operation index 2; it combines the array handling of
	 * index 1 with the int of index 0.
	 */
	public void lock(byte op1, String[] op2, String[] op3, char[] op4, int op5) throws LockException, TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.lock(op1,op2,op3,op4,op5);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[5];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				params[3] = op4;
				params[4] = new Integer(op5);
				Class[] p = new Class[5];
				p[0] = Byte.TYPE;
				p[1] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[3] = charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass;
				// Integer.TYPE makes the reflective lookup find the overload taking a primitive
				// int rather than one taking Integer.
				p[4] = Integer.TYPE;
				try {
					p4_invokeReflect(remote, "lock", params, p);
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof LockException) {
						throw (LockException)t;
					}
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(LockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (LockException)p4_replicate(ex);
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 2 corresponds to
				// lock(byte,java.lang.String[],java.lang.String[],char[],int).
				call = p4_newCall(2);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				((ObjectOutput)out).writeObject(op4);
				// The int follows the three array objects, matching its position in the signature.
				out.writeInt(op5);

				p4_invoke(call);

				call.getResultStream();
			} catch(LockException ex) {
				throw ex;
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Single-pair lock without the int, operation index 3; same flow as the first lock method with
	 * one argument fewer.
	 */
	public void lock(byte op1, String op2, String op3, char op4) throws LockException, TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.lock(op1,op2,op3,op4);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[4];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				// The char is boxed as Character for params while p[3] keeps Character.TYPE, so
				// the lookup matches a char parameter.
				params[3] = new Character(op4);
				Class[] p = new Class[4];
				p[0] = Byte.TYPE;
				p[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[2] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[3] = Character.TYPE;
				try {
					p4_invokeReflect(remote, "lock", params, p);
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof LockException) {
						throw (LockException)t;
					}
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(LockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (LockException)p4_replicate(ex);
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <lock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 3 corresponds to lock(byte,java.lang.String,java.lang.String,char).
				call = p4_newCall(3);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				// The stream ends after the char; no int is written, which is what separates this
				// payload from the one sent for index 0.
				out.writeChar(op4);

				p4_invoke(call);

				call.getResultStream();
			} catch(LockException ex) {
				throw ex;
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Single-pair unlock with a boolean, operation index 4. Only TechnicalLockException is
	 * declared, so the lock-exception handling in this and the following methods covers that one
	 * type only.
	 */
	public void unlock(byte op1, String op2, String op3, char op4, boolean op5) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.unlock(op1,op2,op3,op4,op5);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[5];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				params[3] = new Character(op4);
				// The boolean is boxed for params while p[4] uses Boolean.TYPE to select the
				// primitive overload.
				params[4] = new Boolean(op5);
				Class[] p = new Class[5];
				p[0] = Byte.TYPE;
				p[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[2] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[3] = Character.TYPE;
				p[4] = Boolean.TYPE;
				try {
					p4_invokeReflect(remote, "unlock", params, p);
					return;
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					// With only TechnicalLockException declared, any exception from the target
					// that is not a TechnicalLockException is wrapped with code p4_0026.
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 4 corresponds to
				// unlock(byte,java.lang.String,java.lang.String,char,boolean).
				call = p4_newCall(4);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				out.writeChar(op4);
				// The boolean is written last with writeBoolean, after the two names and the char.
				out.writeBoolean(op5);

				p4_invoke(call);

				call.getResultStream();
			} catch(TechnicalLockException ex) {
				// Only the declared TechnicalLockException passes through untouched; other checked
				// failures take the p4_0011 path below.
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Single-pair unlock without the boolean, operation index 5.
	 */
	public void unlock(byte op1, String op2, String op3, char op4) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				// Same delegate lookup and p4_0020 failures as the other methods; a missing
				// p4remote and a vanished object both end in that code.
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.unlock(op1,op2,op3,op4);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[4];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				params[3] = new Character(op4);
				Class[] p = new Class[4];
				p[0] = Byte.TYPE;
				p[1] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[2] = stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass;
				p[3] = Character.TYPE;
				try {
					p4_invokeReflect(remote, "unlock", params, p);
					return;
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 5 corresponds to unlock(byte,java.lang.String,java.lang.String,char).
				call = p4_newCall(5);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				// The payload ends with the char, one boolean shorter than the one sent for index
				// 4.
				out.writeChar(op4);

				p4_invoke(call);

				call.getResultStream();
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Array form of unlock without the boolean, operation index 6.
	 */
	public void unlock(byte op1, String[] op2, String[] op3, char[] op4) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.unlock(op1,op2,op3,op4);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[4];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				params[3] = op4;
				Class[] p = new Class[4];
				p[0] = Byte.TYPE;
				p[1] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[3] = charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass;
				try {
					p4_invokeReflect(remote, "unlock", params, p);
					return;
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 6 corresponds to
				// unlock(byte,java.lang.String[],java.lang.String[],char[]).
				call = p4_newCall(6);
				P4ObjectOutput out = call.getOutputStream();
				// As in the array lock methods, the byte is followed by three writeObject calls,
				// one per array.
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				((ObjectOutput)out).writeObject(op4);

				p4_invoke(call);

				call.getResultStream();
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Array form of unlock with a boolean, operation index 7.
	 */
	public void unlock(byte op1, String[] op2, String[] op3, char[] op4, boolean op5) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.unlock(op1,op2,op3,op4,op5);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[5];
				params[0] = new Byte(op1);
				params[1] = op2;
				params[2] = op3;
				params[3] = op4;
				params[4] = new Boolean(op5);
				Class[] p = new Class[5];
				p[0] = Byte.TYPE;
				p[1] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[2] = stringArrayClass == null ? (stringArrayClass = classForName("[Ljava.lang.String;")) : stringArrayClass;
				p[3] = charArrayClass == null ? (charArrayClass = classForName("[C")) : charArrayClass;
				// Boolean.TYPE in the last slot separates this overload from the four-argument
				// array unlock during the reflective lookup.
				p[4] = Boolean.TYPE;
				try {
					p4_invokeReflect(remote, "unlock", params, p);
					return;
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <unlock>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 7 corresponds to
				// unlock(byte,java.lang.String[],java.lang.String[],char[],boolean).
				call = p4_newCall(7);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);
				((ObjectOutput)out).writeObject(op2);
				((ObjectOutput)out).writeObject(op3);
				((ObjectOutput)out).writeObject(op4);
				// The boolean goes after the three array objects, matching the signature order.
				out.writeBoolean(op5);

				p4_invoke(call);

				call.getResultStream();
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * unlockAll with a boolean, operation index 8; it carries only the byte and the flag, so no
	 * String or array class needs to be cached.
	 */
	public void unlockAll(byte op1, boolean op2) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.unlockAll(op1,op2);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[2];
				params[0] = new Byte(op1);
				params[1] = new Boolean(op2);
				Class[] p = new Class[2];
				p[0] = Byte.TYPE;
				p[1] = Boolean.TYPE;
				try {
					p4_invokeReflect(remote, "unlockAll", params, p);
					return;
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <unlockAll>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <unlockAll>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 8 corresponds to unlockAll(byte,boolean).
				call = p4_newCall(8);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);
				out.writeBoolean(op2);

				p4_invoke(call);

				call.getResultStream();
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * unlockAll with only the byte, operation index 9.
	 */
	public void unlockAll(byte op1) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.unlockAll(op1);
				return;
			} catch(ClassCastException cce) {
				// A one-element params array with Byte.TYPE selects the single-argument overload
				// rather than unlockAll(byte,boolean).
				Object[] params = new Object[1];
				params[0] = new Byte(op1);
				Class[] p = new Class[1];
				p[0] = Byte.TYPE;
				try {
					p4_invokeReflect(remote, "unlockAll", params, p);
					return;
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <unlockAll>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <unlockAll>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 9 corresponds to unlockAll(byte); the payload is the single byte.
				call = p4_newCall(9);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);

				p4_invoke(call);

				call.getResultStream();
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * assertLifetime, operation index 10; same shape as unlockAll(byte) but with its own operation
	 * name and index.
	 */
	public void assertLifetime(byte op1) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				remoteInterface.assertLifetime(op1);
				return;
			} catch(ClassCastException cce) {
				Object[] params = new Object[1];
				params[0] = new Byte(op1);
				Class[] p = new Class[1];
				p[0] = Byte.TYPE;
				try {
					p4_invokeReflect(remote, "assertLifetime", params, p);
					return;
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <assertLifetime>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <assertLifetime>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 10 corresponds to assertLifetime(byte).
				call = p4_newCall(10);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);

				p4_invoke(call);

				call.getResultStream();
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Operation index 11 and the only one returning a reference: the local paths return the
	 * delegate's String directly or the reflective result cast to String, and the remote path
	 * reads it back as an object.
	 */
	public String getCurrentOwner(byte op1) throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				return remoteInterface.getCurrentOwner(op1);
			} catch(ClassCastException cce) {
				Object[] params = new Object[1];
				params[0] = new Byte(op1);
				Class[] p = new Class[1];
				p[0] = Byte.TYPE;
				try {
					// The reflective result arrives as Object and is cast to String; a null result
					// passes the cast and is returned as null.
					return (String)p4_invokeReflect(remote, "getCurrentOwner", params, p);
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <getCurrentOwner>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <getCurrentOwner>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				// Index 11 corresponds to getCurrentOwner(byte).
				call = p4_newCall(11);
				P4ObjectOutput out = call.getOutputStream();
				out.writeByte(op1);

				p4_invoke(call);

				// The result stream is read only after p4_invoke, and its single object is the
				// return value.
				P4ObjectInput in = call.getResultStream();
				Object objRet = ((ObjectInput)in).readObject();
				try {
					// A plain cast is tried first; if it fails, broker.narrow is given the object
					// and the String class and its result is cast and returned instead.
					return (String)objRet;
				} catch(ClassCastException cce) {
					return (String)super.broker.narrow(objRet, stringClass == null ? (stringClass = classForName("java.lang.String")) : stringClass);
				}
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// The finally block runs after the object has been read into objRet, so releasing
				// the input stream here does not cut off the readObject above.
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Operation index 12, no arguments, returns a primitive long on both branches.
	 */
	public long getUniqueIncreasingNumber() throws TechnicalLockException {
		if (super.isLocal) {
			if (super.p4remote == null) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try {
				remote = super.p4remote.delegate();
			} catch(NoSuchObjectException nso) {
				throw (P4RuntimeException)super.broker.getException(1, "p4_0020", nso);
			}
			try {
				LogicalLocking remoteInterface = (LogicalLocking)(remote);
				return remoteInterface.getUniqueIncreasingNumber();
			} catch(ClassCastException cce) {
				// Empty params and type arrays make the reflective lookup target the no-argument
				// method.
				Object[] params = new Object[0];
				Class[] p = new Class[0];
				try {
					// The reflective result is an Object holding the long; casting it to Long lets
					// it auto-unbox to the primitive return type.
					return (Long)p4_invokeReflect(remote, "getUniqueIncreasingNumber", params, p);
				} catch (NoSuchMethodException nsme) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
				} catch (IllegalAccessException iae) {
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
				} catch( InvocationTargetException ite ) {
					Throwable t = (Throwable)p4_replicate(ite.getTargetException());
					if (t instanceof TechnicalLockException) {
						throw (TechnicalLockException)t;
					}
                    throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", t);
				}
			} catch(RuntimeException rex) {
				super.broker.log("P4 Call exception: Exception in execute <getUniqueIncreasingNumber>", P4ObjectBroker.debug);
				super.broker.log(rex, P4ObjectBroker.debug);
				throw rex;
			} catch(TechnicalLockException ex) {
				super.broker.log("P4 Call exception: Exception in execute <getUniqueIncreasingNumber>", P4ObjectBroker.debug);
				super.broker.log(ex, P4ObjectBroker.debug);
				throw (TechnicalLockException)p4_replicate(ex);
			}
		} else {
			Call call = null;
			try {
				call = p4_newCall(12);
				// With no arguments, the output stream is obtained but left empty before
				// p4_invoke.
				call.getOutputStream();

				p4_invoke(call);

				P4ObjectInput in = call.getResultStream();
				// The result is read as a raw long rather than an object, so the other side must
				// write it with a matching primitive write.
				return in.readLong();
			} catch(TechnicalLockException ex) {
				throw ex;
			} catch(Exception e) {
				if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException")) : runtimeExceptionClass).isAssignableFrom(e.getClass())) {
					throw (RuntimeException)e;
				}
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", e);
			} finally {
				// As with getCurrentOwner, cleanup runs only after readLong has produced the value
				// being returned.
				if (call != null) {
					p4_done(call);
					call.releaseInputStream();
				}
			}
		}
	}

	/**
	 * Loads a class by name for the static caches, turning the checked ClassNotFoundException into
	 * NoClassDefFoundError with the same message so the inline ternary expressions can call it
	 * without a try block.
	 */
	static Class classForName(String className) {
		try {
			return Class.forName(className);
		}	catch(ClassNotFoundException e) { throw new NoClassDefFoundError(e.getMessage()); }
	}

	/**
	 * Cached String class, used in the single-pair parameter lists and as the target type for
	 * broker.narrow; filled lazily by the null checks in the methods and shared by all instances.
	 */
	static Class stringClass;
	/**
	 * Cached RuntimeException class, used only by the remote-branch test that decides whether an
	 * exception passes through or is wrapped.
	 */
	static Class runtimeExceptionClass;
	/**
	 * Cached String[] class for the array overloads of lock and unlock.
	 */
	static Class stringArrayClass;
	/**
	 * Cached char[] class for the mode array in the array overloads of lock and unlock.
	 */
	static Class charArrayClass;
}
