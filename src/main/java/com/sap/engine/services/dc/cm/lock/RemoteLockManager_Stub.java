/*
 * Client stub for RemoteLockManager that carries out lock and unlock in one of two ways. When the
 * inherited isLocal flag is set, it calls the object returned by p4remote.delegate() directly. If
 * that object cannot be cast to this interface, it falls back to a reflective call. Otherwise it
 * sends the LockAction in a P4 call. That call first tries the optimized "2_p4_" operation name
 * when the peer reports support, and retries with the plain name on NoSuchOperationException. The
 * byte-array helpers share one format, an int length prefix followed by the bytes, in which -1
 * means null.
 */
package com.sap.engine.services.dc.cm.lock;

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
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;

public class RemoteLockManager_Stub extends StubImpl implements RemoteLockManager {

	/**
	 * Operation signatures returned by p4_getOperations; each is the exact text lock and unlock
	 * pass to p4_newCall, and the "2_p4_" entries are used only when
	 * p4_getInfo().supportOptimization() is true.
	 */
	private static final String[] operations = new String[]{
		"lock(com.sap.engine.services.dc.cm.lock.LockAction)",
		"2_p4_lock(com.sap.engine.services.dc.cm.lock.LockAction)",
		"unlock(com.sap.engine.services.dc.cm.lock.LockAction)",
		"2_p4_unlock(com.sap.engine.services.dc.cm.lock.LockAction)"
	};

	public String[] p4_getOperations() {
		return operations;
	}

	/**
	 * Declared lock exceptions reach the caller on both paths; unchecked ones pass through, and
	 * other failures are turned into P4RuntimeException with a code that tells which step failed.
	 */
	public void lock(LockAction lockAction) throws DCAlreadyLockedException, DCLockException {
		if (isLocal) {
			// A local stub without p4remote has no target to call, so it fails at once with code
			// p4_0020.
			if (p4remote == null) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote;
			try {
				// delegate() yields the target; a NoSuchObjectException is reported with the same
				// p4_0020 code as a missing p4remote.
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				RemoteLockManager remoteInterface = null;
				// This stream pair serves only the direct typed call below; the reflective branch
				// builds its own pair.
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					remoteInterface = (RemoteLockManager)remote;
				} catch (ClassCastException rex) {
					// the local object is loaded by another class loader, so call it reflectively
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);
					// The argument and the LockAction Class object both pass through
					// p4_replicateWithStreams on the same fresh stream pair before the reflective
					// call.
					Object[] params = new Object[]{
						p4_replicateWithStreams(inn, outt, lockAction)
					};
					// classForName runs only while the static cache is still null; later calls
					// reuse the cached Class.
					Class[] p = new Class[]{
						(Class)p4_replicateWithStreams(inn, outt,
								(lockActionClass == null ? (lockActionClass = classForName("com.sap.engine.services.dc.cm.lock.LockAction")) : lockActionClass))
					};
					try {
						// A successful reflective call returns here; failures to find or access
						// the method are mapped below to codes p4_0022 and p4_0024.
						p4_invokeReflect(remote, "lock", params, p);
						return;
					} catch (InvocationTargetException ite) {
						// The exception thrown by the delegate is replicated before its type is
						// tested; declared lock exceptions are rethrown as their own types, and
						// anything else, including a RuntimeException, is wrapped with code
						// p4_0026.
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof DCAlreadyLockedException) {
							throw (DCAlreadyLockedException)target;
						}
						if (target instanceof DCLockException) {
							throw (DCLockException)target;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}

				}
				// Direct path: the argument is replicated through out1 and inn1, then narrowed to
				// LockAction before the typed call.
				remoteInterface.lock((com.sap.engine.services.dc.cm.lock.LockAction)P4ObjectBroker.init().narrow(
						p4_replicateWithStreams(inn1, out1, lockAction),
						(lockActionClass == null ? (lockActionClass = classForName("com.sap.engine.services.dc.cm.lock.LockAction")) : lockActionClass)));
				return;
			} catch (java.lang.RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(),
					"P4 Call exception: Exception in execute <lock>");
				P4Logger.getLocation().debugT(this.getClass() + " method <lock>" + rex.getMessage());
				throw rex;
			} catch (DCAlreadyLockedException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(),
					"P4 Call exception: Exception in execute <lock>");
				P4Logger.getLocation().debugT(this.getClass() + " method<lock>" + ex.getMessage());
				throw (DCAlreadyLockedException)p4_replicate(ex);
			} catch (DCLockException ex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(),
					"P4 Call exception: Exception in execute <lock>");
				P4Logger.getLocation().debugT(this.getClass() + " method<lock>" + ex.getMessage());
				throw (DCLockException)p4_replicate(ex);
			}

		}
		// call is declared outside both try blocks so the finally can hand it to p4_done on every
		// outcome; it is still null if p4_newCall throws.
		Call call = null;
		try {
			try {
				// The optimized name and the extra false argument are used only when p4_getInfo()
				// is non-null and reports supportOptimization().
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("2_p4_lock(com.sap.engine.services.dc.cm.lock.LockAction)", false);
				} else {
					call = p4_newCall("lock(com.sap.engine.services.dc.cm.lock.LockAction)");
				}
				P4ObjectOutput out = call.getOutputStream();
				// The LockAction is the only value written before the call is sent.
				out.writeObject(lockAction);
				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				// The result stream is taken in the same mode, optimized or plain, that the call
				// was made in.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					din = call.getDataResultStream();

				} else {
					in = call.getResultStream();

				}
			} catch (NoSuchOperationException notSupportedOptimizations) {
				// The peer rejected the optimized name, so the call is rebuilt with the plain
				// name; if optimization was not in use, the plain call itself failed and the
				// exception propagates.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("lock(com.sap.engine.services.dc.cm.lock.LockAction)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(lockAction);
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (DCAlreadyLockedException ex) {
			// Declared lock exceptions from the remote side pass through untouched.
			throw ex;
		} catch (DCLockException ex) {
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <lock> " + tr.getMessage());
			// This test is the same as tr instanceof RuntimeException: unchecked exceptions are
			// rethrown, and any other checked exception is wrapped with code p4_0011.
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException"))
					: runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException)tr;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			// Runs on every exit, including the rethrows above, so p4_done always sees the call.
			p4_done(call);
		}

	}

	/**
	 * Follows the same steps as lock, using the unlock operation names and DCLockNotFoundException
	 * in place of DCAlreadyLockedException.
	 */
	public void unlock(LockAction lockAction) throws DCLockNotFoundException, DCLockException {
		if (isLocal) {
			if (p4remote == null) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote;
			try {
				remote = p4remote.delegate();
			} catch (NoSuchObjectException nso) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try {
				RemoteLockManager remoteInterface = null;
				ReplicateOutputStream out1 = p4_getReplicateOutput();
				ReplicateInputStream inn1 = p4_getReplicateInput(out1);
				try {
					remoteInterface = (RemoteLockManager)remote;
				} catch (ClassCastException rex) {
					// the local object is loaded by another class loader, so call it reflectively
					ReplicateOutputStream outt = p4_getReplicateOutput();
					ReplicateInputStream inn = p4_getReplicateInput(outt);
					Object[] params = new Object[]{
						p4_replicateWithStreams(inn, outt, lockAction)
					};
					Class[] p = new Class[]{
						(Class)p4_replicateWithStreams(inn, outt,
								(lockActionClass == null ? (lockActionClass = classForName("com.sap.engine.services.dc.cm.lock.LockAction")) : lockActionClass))
					};
					try {
						// Returns on success; lookup and access failures are mapped to p4_0022 and
						// p4_0024, as in lock.
						p4_invokeReflect(remote, "unlock", params, p);
						return;
					} catch (InvocationTargetException ite) {
						// The replicated target is rethrown as DCLockNotFoundException or
						// DCLockException when it is one; anything else is wrapped with p4_0026.
						Throwable target = (Throwable)p4_replicate(ite.getTargetException());
						if (target instanceof DCLockNotFoundException) {
							throw (DCLockNotFoundException)target;
						}
						if (target instanceof DCLockException) {
							throw (DCLockException)target;
						}
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", target);
					} catch (java.lang.IllegalAccessException iae) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					} catch (java.lang.NoSuchMethodException nsme) {
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}

				}
				// The argument is replicated and narrowed to LockAction, as in lock, before the
				// typed unlock call.
				remoteInterface.unlock((com.sap.engine.services.dc.cm.lock.LockAction)P4ObjectBroker.init().narrow(
						p4_replicateWithStreams(inn1, out1, lockAction),
						(lockActionClass == null ? (lockActionClass = classForName("com.sap.engine.services.dc.cm.lock.LockAction")) : lockActionClass)));
				return;
			} catch (java.lang.RuntimeException rex) {
				P4Logger.getCategory().logT(100, P4Logger.getLocation(),
					"P4 Call exception: Exception in execute <unlock>");
				P4Logger.getLocation().debugT(this.getClass() +
					" method <unlock>" + rex.getMessage());
				throw rex;
			} catch (DCLockNotFoundException ex) {
				P4Logger.getCategory().logT(100,
					P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlock>");
				P4Logger.getLocation().debugT(this.getClass() +
					" method<unlock>" + ex.getMessage());
				// Also reached by the lock exceptions from the reflective branch, so those pass
				// through p4_replicate a second time.
				throw (DCLockNotFoundException)p4_replicate(ex);
			} catch (DCLockException ex) {
				P4Logger.getCategory().logT(100,
					P4Logger.getLocation(), "P4 Call exception: Exception in execute <unlock>");
				P4Logger.getLocation().debugT(this.getClass() +
					" method<unlock>" + ex.getMessage());
				throw (DCLockException)p4_replicate(ex);
			}

		}
		Call call = null;
		try {
			try {
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					// Same choice as in lock: the "2_p4_unlock" name only when the peer reports
					// optimization support.
					call = p4_newCall("2_p4_unlock(com.sap.engine.services.dc.cm.lock.LockAction)", false);
				} else {
					call = p4_newCall("unlock(com.sap.engine.services.dc.cm.lock.LockAction)");
				}
				P4ObjectOutput out = call.getOutputStream();
				out.writeObject(lockAction);
				p4_invoke(call);
				DataOptInputStream din = null;
				P4ObjectInput in = null;
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					din = call.getDataResultStream();
				} else {
					in = call.getResultStream();
				}
			} catch (NoSuchOperationException notSupportedOptimizations) {
				// The fallback to the plain unlock name applies only when the optimized name was
				// the one rejected.
				if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
					call = p4_newCall("unlock(com.sap.engine.services.dc.cm.lock.LockAction)");
					P4ObjectOutput out = call.getOutputStream();
					out.writeObject(lockAction);
					p4_invoke(call);
					P4ObjectInput in = null;
					in = call.getResultStream();
				} else {
					throw notSupportedOptimizations;
				}
			}
		} catch (DCLockNotFoundException ex) {
			throw ex;
		} catch (DCLockException ex) {
			throw ex;
		} catch (Exception tr) {
			P4Logger.getLocation().debugT(this.getClass() + "method <unlock> " + tr.getMessage());
			if ((runtimeExceptionClass == null ? (runtimeExceptionClass = classForName("java.lang.RuntimeException"))
					: runtimeExceptionClass).isAssignableFrom(tr.getClass())) {
				throw (RuntimeException)tr;
			} else {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		} finally {
			p4_done(call);
		}

	}

	/**
	 * Reads the format that writeByteArray produces: a prefix of -1 gives null, 0 gives a new
	 * empty array, and a positive value gives exactly that many bytes. Any other negative prefix,
	 * such as -5, also returns null, because buffer is never allocated.
	 */
	public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
		byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) {
				return null;
			}
			if (byteArrayLength == 0) {
				return new byte[0];
			}
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				int offset = 0;
				// Reads in a loop because read may return fewer bytes than asked; EOF (-1) before the
				// end fails with EOFException. For example, with a length of 10 and
				// reads of 6 and then 4, the loop ends at offset 10.
				for (int readed = 0; readed != -1 && offset < byteArrayLength; offset = offset + readed) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					if (readed == -1) {
						throw new java.io.EOFException();
					}
				}
			}
			return buffer;
		} catch (IOException ioe) {
			// Any IOException, including the EOFException from a stream that ends early, is logged
			// and then rethrown unchanged.
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " +
				ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same format and edge cases as the P4ObjectInput overload, read from a DataOptInputStream
	 * with the same retry loop.
	 */
	public byte[] readByteArray(DataOptInputStream in) throws IOException {
		byte[] buffer = null;
		try {
			int byteArrayLength = in.readInt();
			if (byteArrayLength == -1) {
				return null;
			}
			if (byteArrayLength == 0) {
				return new byte[0];
			}
			if (byteArrayLength > 0) {
				buffer = new byte[byteArrayLength];
				int offset = 0;
				for (int readed = 0; readed != -1 && offset < byteArrayLength; offset = offset + readed) {
					readed = in.read(buffer, offset, byteArrayLength - offset);
					if (readed == -1) {
						throw new java.io.EOFException();
					}
				}
			}
			return buffer;
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " +
				ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Writes the format that readByteArray reads back; for example, a 3-byte array becomes the int
	 * 3 followed by those 3 bytes, and null becomes the single int -1 with no bytes after it.
	 */
	public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
		try {
			if (data == null) {
				out.writeInt(-1);
			} else if (data != null && data.length == 0) {
				out.writeInt(0);
			} else {
				out.writeInt(data.length);
				out.write(data, 0, data.length);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " +
				ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Same encoding for a P4ObjectOutput, sending the whole array in one write(data) call.
	 */
	public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
		try {
			if (data == null) {
				out.writeInt(-1);
			} else if (data != null && data.length == 0) {
				out.writeInt(0);
			} else {
				out.writeInt(data.length);
				out.write(data);
			}
		} catch (IOException ioe) {
			P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " +
				ioe.getMessage());
			P4Logger.getLocation().throwing(ioe);
			throw ioe;
		}
	}

	/**
	 * Loads the class through the loader of this stub class; a ClassNotFoundException becomes a
	 * NoClassDefFoundError with that exception as its cause, so callers handle no checked
	 * exception.
	 */
	static java.lang.Class classForName(String className) {
		try {
			return java.lang.Class.forName(className);
		} catch (java.lang.ClassNotFoundException e) {
			throw (java.lang.NoClassDefFoundError)new java.lang.NoClassDefFoundError().initCause(e);
		}
	}

	/**
	 * Static caches shared by every stub instance and filled on first use; lockActionClass serves
	 * both lock and unlock, and runtimeExceptionClass serves the remote-path exception checks.
	 */
	static java.lang.Class lockActionClass;
	static java.lang.Class runtimeExceptionClass;

}
