/*
 * Client-side proxy for the RepositoryExplorer interface over the P4 remote-call layer inherited
 * from StubImpl. Each interface method takes one of two paths. When isLocal is set, it fetches the
 * delegate from p4remote and calls it directly, or by reflection if the delegate cannot be cast to
 * RepositoryExplorer; arguments, results and exceptions pass through p4_replicate. Otherwise it
 * opens a Call by operation signature, writes the arguments, invokes it, reads and narrows the
 * result, and passes the call to p4_done in a finally block. findAll, findSda and findSca first
 * try an optimized "1_p4_" operation when p4_getInfo reports optimization support, and retry with
 * the plain signature on NoSuchOperationException; the byte-array helpers define the
 * length-prefixed encoding that path uses.
 */
package com.sap.engine.services.dc.repo.explorer;

import com.sap.engine.services.dc.repo.Sca;
import com.sap.engine.services.dc.repo.Sda;
import com.sap.engine.services.dc.repo.Sdu;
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

public class RepositoryExplorer_Stub extends StubImpl implements com.sap.engine.services.dc.repo.explorer.RepositoryExplorer {

/**
 * Operation signatures handed to p4_newCall, so each string must match the one used in the calls
 * below character for character. Entries prefixed "1_p4_" name the optimized variants; find has no
 * such variant and always uses object serialization.
 */
private static final String[] operations = {"find(com.sap.engine.services.dc.repo.explorer.SearchCriteria)",
"findAll()",
"1_p4_findAll()",
"findSda(java.lang.String,java.lang.String)",
"1_p4_findSda(java.lang.String,java.lang.String)",
"findSca(java.lang.String,java.lang.String)",
"1_p4_findSca(java.lang.String,java.lang.String)"};

/**
 * Returns the shared static array itself, so a caller that modifies it changes the operation list
 * for every stub instance.
 */
public String[] p4_getOperations() {
	return operations;
}

/**
 * Searches with the given criteria; unlike the other lookups there is no optimized call, so the
 * criteria object is always sent with writeObject on the remote path.
 */
public Sdu[] find(SearchCriteria searchCriteria) throws RepositoryExploringException {
	if (isLocal) {
	if(p4remote == null){
		// A local stub without a p4remote reference cannot reach its delegate, so the broker
		// builds an unchecked P4RuntimeException for code p4_0020 with no cause.
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
	}
	Remote delegat;
	try {
		// If the delegate is gone, the resulting NoSuchObjectException is reported with the same
		// code, this time keeping the original exception as the cause.
		delegat = p4remote.delegate();
	} catch (NoSuchObjectException nso) {
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
	}	try {
		RepositoryExplorer remoteInterface = null;
	  	// This stream pair is used on the direct-call path to replicate the criteria before it
	  	// reaches the delegate.
	  	ReplicateOutputStream ros1 = p4_getReplicateOutput();
	  	ReplicateInputStream ris1 = p4_getReplicateInput(ros1);
	 	try {
			// A successful cast leads to the direct call after this block; a ClassCastException
			// switches to reflective invocation by method name.
			remoteInterface = (RepositoryExplorer)delegat;
	   	} catch (ClassCastException rex) {
			ReplicateOutputStream ros = p4_getReplicateOutput();
			ReplicateInputStream ris = p4_getReplicateInput(ros);
			Object params[] = new Object[1];
			// The argument and its declared parameter type are both passed through the same fresh
			// stream pair, and the replicated class becomes the signature p4_invokeReflect uses to
			// find "find" on the delegate.
			params[0] = p4_replicateWithStreams(ris, ros, searchCriteria);
			Class p[] = new Class[1];
			p[0] = (Class)p4_replicateWithStreams(ris, ros, com.sap.engine.services.dc.repo.explorer.SearchCriteria.class);
			try {
				// The reflective result is replicated and then narrowed to Sdu[] before being
				// returned.
				return (com.sap.engine.services.dc.repo.Sdu[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegat ,"find", params, p)), com.sap.engine.services.dc.repo.Sdu[].class);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				// The delegate's own exception is unwrapped from the InvocationTargetException and
				// replicated; only a RepositoryExploringException is rethrown as is, anything else
				// is wrapped under code p4_0026.
				Throwable e = (Throwable)p4_replicate(ite.getTargetException());
				if (e instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
					throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) e;
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", e);
			}
		}
		// Direct call: the criteria are replicated and narrowed to SearchCriteria on the way in,
		// and the returned array is replicated and narrowed to Sdu[] on the way out.
		return (com.sap.engine.services.dc.repo.Sdu[])P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.find((com.sap.engine.services.dc.repo.explorer.SearchCriteria)P4ObjectBroker.init().narrow(p4_replicateWithStreams(ris1, ros1, searchCriteria), com.sap.engine.services.dc.repo.explorer.SearchCriteria.class))), com.sap.engine.services.dc.repo.Sdu[].class);
	} catch (RuntimeException rex) {
		// Runtime failures on the local path are logged at severity 100 plus a debug trace and
		// rethrown unchanged.
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <find>");
		P4Logger.getLocation().debugT(this.getClass() + " method <find>" + rex.getMessage());
		throw rex;
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <find>");
		P4Logger.getLocation().debugT(this.getClass() + " method<find>" + ex.getMessage());
		// The declared exception is replicated before it is rethrown, just like results on this
		// path.
		throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(ex);
	}
	}
	// call starts as null so the finally block can hand it to p4_done even when p4_newCall itself
	// throws.
	Call call = null;
	try {
		call = p4_newCall("find(com.sap.engine.services.dc.repo.explorer.SearchCriteria)");
		P4ObjectOutput out = call.getOutputStream();
		out.writeObject(searchCriteria);
		p4_invoke(call);
		P4ObjectInput in = null;
		in = call.getResultStream();
		com.sap.engine.services.dc.repo.Sdu[] sdu = null;
		// The result is first cast directly; only when that fails is the broker asked to narrow it
		// to Sdu[].
		Object obj = in.readObject();
		try {
			sdu = (com.sap.engine.services.dc.repo.Sdu[]) obj;
		} catch (ClassCastException ex) {
			sdu = (com.sap.engine.services.dc.repo.Sdu[]) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.Sdu[].class);
		}
		return sdu;
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		throw ex;
	}	catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <find> " + tr.getMessage());
		// Unchecked exceptions propagate as they are; any checked one other than
		// RepositoryExploringException, such as an IOException from the streams, is wrapped under
		// code p4_0011.
		if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
	} finally {
		p4_done(call);
	}
}

/**
 * Returns every entry; takes no arguments, so both the optimized and plain calls carry an empty
 * request body.
 */
public Sdu[] findAll() throws RepositoryExploringException {
	if (isLocal) {
	if(p4remote == null){
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
	}
	Remote delegat;
	try {
		delegat = p4remote.delegate();
	} catch (NoSuchObjectException nso) {
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
	}	try {
		RepositoryExplorer remoteInterface = null;
	 	try {
			remoteInterface = (RepositoryExplorer)delegat;
	   	} catch (ClassCastException rex) {
			// No arguments, so reflection looks up a no-argument findAll.
			Object params[] = new Object[0];
			Class p[] = new Class[0];
			try {
				return (com.sap.engine.services.dc.repo.Sdu[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegat ,"findAll", params, p)), com.sap.engine.services.dc.repo.Sdu[].class);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable e = (Throwable)p4_replicate(ite.getTargetException());
				if (e instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
					throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) e;
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", e);
			}
		}
		return (com.sap.engine.services.dc.repo.Sdu[])P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.findAll()), com.sap.engine.services.dc.repo.Sdu[].class);
	} catch (RuntimeException rex) {
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <findAll>");
		P4Logger.getLocation().debugT(this.getClass() + " method <findAll>" + rex.getMessage());
		throw rex;
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <findAll>");
		P4Logger.getLocation().debugT(this.getClass() + " method<findAll>" + ex.getMessage());
		throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(ex);
	}
	}
	Call call = null;
	try {
	// This inner try exists only to catch NoSuchOperationException from the optimized call and
	// retry; every other exception goes to the outer handlers.
	try {
		// The true flag marks the optimized operation; the same support check picks the matching
		// output stream just below, so call kind and stream kind always agree.
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
			call = p4_newCall("1_p4_findAll()",true);
		else 
			call = p4_newCall("findAll()");
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			// Nothing is written because findAll has no parameters; the stream is still requested
			// on the branch that matches the call kind.
			call.getDataOutputStream();
		} else {
			call.getOutputStream();
		}
		p4_invoke(call);
		P4ObjectInput in = null;
		in = call.getResultStream();
		com.sap.engine.services.dc.repo.Sdu[] sdu = null;
		Object obj = in.readObject();
		try {
			sdu = (com.sap.engine.services.dc.repo.Sdu[]) obj;
		} catch (ClassCastException ex) {
			sdu = (com.sap.engine.services.dc.repo.Sdu[]) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.Sdu[].class);
		}
		return sdu;
	} catch (NoSuchOperationException notSupportedOptimizations) {
		// The support check is repeated: if optimization is off, the exception came from the plain
		// call itself, so there is nothing to fall back to and it is rethrown.
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			// Fallback uses the plain signature and an object output stream, exactly as the
			// non-optimized branch does; call now refers to this new call, which the finally block
			// releases.
			call = p4_newCall("findAll()");
			call.getOutputStream();
			p4_invoke(call);
			P4ObjectInput in = null;
			in = call.getResultStream();
			com.sap.engine.services.dc.repo.Sdu[] sdu = null;
			Object obj = in.readObject();
			try {
				sdu = (com.sap.engine.services.dc.repo.Sdu[]) obj;
			} catch (ClassCastException ex) {
				sdu = (com.sap.engine.services.dc.repo.Sdu[]) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.Sdu[].class);
			}
			return sdu;
		}  else {
			throw notSupportedOptimizations;//default case
		}
	}
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		throw ex;
	}	catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <findAll> " + tr.getMessage());
		if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
	} finally {
		p4_done(call);
	}
}

/**
 * Looks up a single Sda by its two string keys, using the optimized byte encoding when the
 * connection supports it.
 */
public Sda findSda(String vendorStr, String groupName) throws RepositoryExploringException {
	if (isLocal) {
	if(p4remote == null){
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
	}
	Remote delegat;
	try {
		delegat = p4remote.delegate();
	} catch (NoSuchObjectException nso) {
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
	}	try {
		RepositoryExplorer remoteInterface = null;
	 	try {
			remoteInterface = (RepositoryExplorer)delegat;
	   	} catch (ClassCastException rex) {
			Object params[] = new Object[2];
			params[0] = vendorStr;
			params[1] = groupName;
			Class p[] = new Class[2];
			// Parameter types are fixed to String, so reflection matches findSda(String, String)
			// whatever the runtime values are, including null.
			p[0] = String.class;
			p[1] = String.class;
			try {
				return (com.sap.engine.services.dc.repo.Sda)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegat ,"findSda", params, p)), com.sap.engine.services.dc.repo.Sda.class);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable e = (Throwable)p4_replicate(ite.getTargetException());
				if (e instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
					throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) e;
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", e);
			}
		}
		return (com.sap.engine.services.dc.repo.Sda)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.findSda(vendorStr, groupName)), com.sap.engine.services.dc.repo.Sda.class);
	} catch (RuntimeException rex) {
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <findSda>");
		P4Logger.getLocation().debugT(this.getClass() + " method <findSda>" + rex.getMessage());
		throw rex;
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <findSda>");
		P4Logger.getLocation().debugT(this.getClass() + " method<findSda>" + ex.getMessage());
		throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(ex);
	}
	}
	Call call = null;
	try {
	try {
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
			call = p4_newCall("1_p4_findSda(java.lang.String,java.lang.String)",true);
		else 
			call = p4_newCall("findSda(java.lang.String,java.lang.String)");
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			// Optimized encoding sends each string as UTF-8 bytes with an int length prefix via
			// writeByteArray; for example "abc" becomes the int 3 followed by three bytes, "é"
			// becomes 2 followed by two bytes, "" becomes just 0, and null becomes just -1.
			DataOptOutputStream dout = call.getDataOutputStream();
			if (vendorStr == null)
				writeByteArray(dout, null);
			else 
				try {
					writeByteArray(dout, vendorStr.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// The checked encoding exception is turned into the unchecked
					// UnsupportedCharsetException, which therefore passes the generic handler
					// unwrapped.
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
			// Both values are written in parameter order, vendor first and group second, matching
			// the order in the operation signature.
			if (groupName == null)
				writeByteArray(dout, null);
			else 
				try {
					writeByteArray(dout, groupName.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
		} else {
			// Plain path serializes both strings as objects, which carries null without a separate
			// marker.
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(vendorStr);
			out.writeObject(groupName);
		}
		p4_invoke(call);
		P4ObjectInput in = null;
		in = call.getResultStream();
		com.sap.engine.services.dc.repo.Sda sda = null;
		Object obj = in.readObject();
		try {
			sda = (com.sap.engine.services.dc.repo.Sda) obj;
		} catch (ClassCastException ex) {
			sda = (com.sap.engine.services.dc.repo.Sda) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.Sda.class);
		}
		return sda;
	} catch (NoSuchOperationException notSupportedOptimizations) {
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			// Retry sends the same two arguments in the same order, this time as serialized
			// objects under the plain signature.
			call = p4_newCall("findSda(java.lang.String,java.lang.String)");
			P4ObjectOutput out = call.getOutputStream();
					out.writeObject(vendorStr);
			out.writeObject(groupName);
			p4_invoke(call);
			P4ObjectInput in = null;
			in = call.getResultStream();
			com.sap.engine.services.dc.repo.Sda sda = null;
			Object obj = in.readObject();
			try {
				sda = (com.sap.engine.services.dc.repo.Sda) obj;
			} catch (ClassCastException ex) {
				sda = (com.sap.engine.services.dc.repo.Sda) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.Sda.class);
			}
			return sda;
		}  else {
			throw notSupportedOptimizations;//default case
		}
	}
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		throw ex;
	}	catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <findSda> " + tr.getMessage());
		if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
	} finally {
		p4_done(call);
	}
}

/**
 * Same flow as findSda, but with the Sca operation names and an Sca result narrowed from the
 * returned object.
 */
public Sca findSca(String vendorStr, String groupName) throws RepositoryExploringException {
	if (isLocal) {
	if(p4remote == null){
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", null);
	}
	Remote delegat;
	try {
		delegat = p4remote.delegate();
	} catch (NoSuchObjectException nso) {
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0020", nso);
	}	try {
		RepositoryExplorer remoteInterface = null;
	 	try {
			remoteInterface = (RepositoryExplorer)delegat;
	   	} catch (ClassCastException rex) {
			Object params[] = new Object[2];
			params[0] = vendorStr;
			params[1] = groupName;
			Class p[] = new Class[2];
			p[0] = String.class;
			// Both parameter types are String, matching the reflective lookup for findSca(String,
			// String).
			p[1] = String.class;
			try {
				return (com.sap.engine.services.dc.repo.Sca)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(delegat ,"findSca", params, p)), com.sap.engine.services.dc.repo.Sca.class);
			} catch (NoSuchMethodException nsme) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
			} catch (IllegalAccessException iae) {
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
			} catch (InvocationTargetException ite) {
				Throwable e = (Throwable)p4_replicate(ite.getTargetException());
				if (e instanceof com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)
					throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException) e;
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", e);
			}
		}
		return (com.sap.engine.services.dc.repo.Sca)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.findSca(vendorStr, groupName)), com.sap.engine.services.dc.repo.Sca.class);
	} catch (RuntimeException rex) {
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <findSca>");
		P4Logger.getLocation().debugT(this.getClass() + " method <findSca>" + rex.getMessage());
		throw rex;
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: " + "Exception in execute <findSca>");
		P4Logger.getLocation().debugT(this.getClass() + " method<findSca>" + ex.getMessage());
		throw (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException)p4_replicate(ex);
	}
	}
	Call call = null;
	try {
	try {
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization()))
			call = p4_newCall("1_p4_findSca(java.lang.String,java.lang.String)",true);
		else 
			call = p4_newCall("findSca(java.lang.String,java.lang.String)");
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			// Same length-prefixed UTF-8 encoding as in findSda; null writes -1 and an empty
			// string writes 0.
			DataOptOutputStream dout = call.getDataOutputStream();
			if (vendorStr == null)
				writeByteArray(dout, null);
			else 
				try {
					writeByteArray(dout, vendorStr.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
			// groupName follows vendorStr so the order matches the signature string.
			if (groupName == null)
				writeByteArray(dout, null);
			else 
				try {
					writeByteArray(dout, groupName.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
		} else {
			P4ObjectOutput out = call.getOutputStream();
			out.writeObject(vendorStr);
			out.writeObject(groupName);
		}
		p4_invoke(call);
		P4ObjectInput in = null;
		in = call.getResultStream();
		com.sap.engine.services.dc.repo.Sca sca = null;
		Object obj = in.readObject();
		try {
			sca = (com.sap.engine.services.dc.repo.Sca) obj;
		} catch (ClassCastException ex) {
			sca = (com.sap.engine.services.dc.repo.Sca) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.Sca.class);
		}
		return sca;
	} catch (NoSuchOperationException notSupportedOptimizations) {
		// As in findAll, a NoSuchOperationException from the plain call itself is rethrown rather
		// than retried.
		if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
			call = p4_newCall("findSca(java.lang.String,java.lang.String)");
			P4ObjectOutput out = call.getOutputStream();
					out.writeObject(vendorStr);
			out.writeObject(groupName);
			p4_invoke(call);
			P4ObjectInput in = null;
			in = call.getResultStream();
			com.sap.engine.services.dc.repo.Sca sca = null;
			Object obj = in.readObject();
			try {
				sca = (com.sap.engine.services.dc.repo.Sca) obj;
			} catch (ClassCastException ex) {
				sca = (com.sap.engine.services.dc.repo.Sca) P4ObjectBroker.init().narrow(obj, com.sap.engine.services.dc.repo.Sca.class);
			}
			return sca;
		}  else {
			throw notSupportedOptimizations;//default case
		}
	}
	} catch (com.sap.engine.services.dc.repo.explorer.RepositoryExploringException ex) {
		throw ex;
	}	catch (Exception tr) {
		P4Logger.getLocation().debugT(this.getClass() + "method <findSca> " + tr.getMessage());
		if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException)tr;
		throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
	} finally {
		p4_done(call);
	}
}


/**
 * Reads one length-prefixed array in the format writeByteArray produces: -1 gives null, 0 gives an
 * empty array, a positive count gives that many bytes; any other negative prefix also returns null
 * because data is never assigned.
 */
public byte[] readByteArray(P4ObjectInput in_, int length) throws IOException{
	byte[] data = null;
	try {
		int pos = in_.readInt();
		if (pos == -1) 
			return null;
		if (pos == 0) 
			return new byte[0];
		if (pos > 0) {
			data = new byte[pos];
			int offset = 0;
			int readed = 0;
			// read may return fewer bytes than asked, so the loop keeps filling from offset; with
			// a prefix of 10 and a first read of 4, offset becomes 4 and the next request is for
			// the remaining 6.
			while (readed != -1 && offset < pos) {
				readed = in_.read(data, offset, pos - offset);
				offset += readed;
			}
		}
		return data;
	} catch (IOException ioe) {
		// Stream failures are logged with a debug trace and recorded via throwing before the same
		// IOException is rethrown.
		P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}
	
/**
 * Same decoding as the P4ObjectInput version, for the data stream used by optimized calls.
 */
public byte[] readByteArray(DataOptInputStream in_) throws IOException {
	byte[] data = null;
	try {
		int pos = in_.readInt();
		if (pos == -1) 
			return null;
		if (pos == 0) 
			return new byte[0];
		if (pos > 0) {
			data = new byte[pos];
			int offset = 0;
			int readed = 0;
			while (readed != -1 && offset < pos) {
				readed = in_.read(data, offset, pos - offset);
				offset += readed;
			}
		}
		return data;
	} catch (IOException ioe) {
		P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}
	
/**
 * Writes -1 for null, 0 for an empty array, or the length followed by the bytes; a 3-byte array
 * becomes the int 3 plus three bytes, which readByteArray turns back into an equal array.
 */
public void writeByteArray(DataOptOutputStream out_, byte[] data) throws IOException {
	try {
		if (data == null) 
			out_.writeInt(-1);
		else 
			if ((data != null) && (data.length == 0)) 
				out_.writeInt(0);
			else {
				out_.writeInt(data.length);
				out_.write(data, 0, data.length);
			}
	} catch (IOException ioe) {
		P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}	

/**
 * Same encoding on an object output stream, writing the whole array with a single write call.
 */
public void writeByteArray(P4ObjectOutput out_, byte[] data) throws IOException {
	try {
		if (data == null) 
			out_.writeInt(-1);
		else 
			if ((data != null) && (data.length == 0)) 
				out_.writeInt(0);
			else {
				out_.writeInt(data.length);
				out_.write(data);
			}
	} catch (IOException ioe) {
		P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
		P4Logger.getLocation().throwing(ioe);
		throw ioe;
	}
}	


}
