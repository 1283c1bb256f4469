/*
 * Client-side proxy that carries each ServerContextInface naming operation either to an object in
 * the same process or over a P4 call. Each interface method first tests isLocal: the local path
 * takes the target from p4remote.delegate(), calls it directly when it implements
 * ServerContextInface and through p4_invokeReflect otherwise, and routes arguments, results and
 * exceptions through the replicate helpers inherited from StubImpl. The remote path opens a Call
 * named by a signature string from the operations table, writes the arguments in parameter order,
 * runs p4_invoke, reads the reply and releases the call with p4_done in a finally block. Several
 * operations first try a prefixed signature when p4_getInfo() reports supportOptimization, and
 * retry under the plain signature if that attempt raises NoSuchOperationException. The byte-array
 * helpers at the end supply the length-prefixed UTF-8 string encoding used by the variants that
 * write through a data output stream.
 */
package com.sap.engine.services.jndi.implserver;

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

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

import javax.naming.Name;
import javax.naming.NamingException;

// 	Stub class
public class ServerContextInface_Stub extends StubImpl implements ServerContextInface {

	/**
	 * Signature texts for every operation name this stub passes to p4_newCall, each plain form
	 * followed by its prefixed alternative where one exists. The remote paths below pass these
	 * exact strings, so renaming an entry here without changing the matching p4_newCall literal
	 * (or the reverse) leaves the two out of step.
	 */
	private static final String operations[] = {
    	"list(javax.naming.Name,short,boolean)",
    	"print(java.io.PrintStream)",
		"2_p4_print(java.io.PrintStream)",
		"close()",
		"4_p4_close()",
    	"search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)",
    	"search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)",
    	"rename(javax.naming.Name,javax.naming.Name,short)",
		"2_p4_rename(javax.naming.Name,javax.naming.Name,short)",
    	"lookup(javax.naming.Name,short)",
    	"getAttributes(javax.naming.Name,short)",
    	"getAttributes(javax.naming.Name,java.lang.String[],short)",
    	"bind(javax.naming.Name,byte[],short,boolean)",
		"2_p4_bind(javax.naming.Name,byte[],short,boolean)",
    	"rebind(javax.naming.Name,byte[],short,boolean)",
		"2_p4_rebind(javax.naming.Name,byte[],short,boolean)",
    	"createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)",
    	"destroySubcontext(javax.naming.Name,short)",
		"2_p4_destroySubcontext(javax.naming.Name,short)",
    	"unbind(javax.naming.Name,short)",
		"2_p4_unbind(javax.naming.Name,short)",
    	"listBindings(javax.naming.Name,short,boolean)",
    	"addToEnvironment(java.lang.String,java.lang.String,short)",
		"4_p4_addToEnvironment(java.lang.String,java.lang.String,short)",
    	"removeFromEnvironment(java.lang.String,short)",
		"4_p4_removeFromEnvironment(java.lang.String,short)",
    	"getEnvironment(short)",
		"1_p4_getEnvironment(short)",
    	"modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)",
		"2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)",
    	"modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)",
		"2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)",
    	"getCtxName()",
		"1_p4_getCtxName()",
    	"targetMustExist()",
		"4_p4_targetMustExist()",
    	"allowOperation(java.lang.String,java.lang.String,boolean)",
		"4_p4_allowOperation(java.lang.String,java.lang.String,boolean)",
    	"denyOperation(java.lang.String,java.lang.String,boolean)",
		"4_p4_denyOperation(java.lang.String,java.lang.String,boolean)"

	};
  
	/**
	 * Returns the shared static array itself, so a caller that writes into it changes the names
	 * every instance of this stub reports.
	 */
	public String[] p4_getOperations(){
		return operations;
	}


	/**
	 * Lists the entries of a context. list has no prefixed variant, so its remote path always uses
	 * the plain signature and reads the ServerNamingEnum from the object result stream.
	 */
	public ServerNamingEnum list(Name name,short p1, boolean p2) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				// Thrown before the logging try block starts, so a missing p4remote reaches the
				// caller with an empty message, without a log entry and without passing through
				// p4_replicate.
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			// Anything thrown from here on is logged to the category and to the location and then
			// rethrown; runtime exceptions keep their identity, while RemoteException and
			// NamingException are handed back through p4_replicate.
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				// This stream pair serves only the direct call further down; the reflective branch
				// creates a separate pair of its own.
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					// Succeeds when the delegate implements this interface; any other Remote falls
					// through to the reflective branch, which finds the method by name and
					// parameter types instead.
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// Only the Name is passed through p4_replicateWithStreams; the short and
					// boolean are boxed because reflection takes objects, e.g. p1 = 3 becomes a
					// Short holding 3, matched by Short.TYPE in the types array.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, name),
						new Short(p1),
						new Boolean(p2)
					};
					// Entries must line up one for one with args. Name.class goes through the same
					// stream pair as the Name value, while the primitive slots use Short.TYPE and
					// Boolean.TYPE so the lookup finds a method declared with primitive parameters
					// rather than wrappers.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Short.TYPE,
						Boolean.TYPE
					};
			  		
			  		try{
						// The target's return value is passed through p4_replicate and then
						// narrowed by the broker to ServerNamingEnum before it is returned.
						Object res = p4_invokeReflect(ptr, "list", args, types);  
						ServerNamingEnum ret = (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(res), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						// A missing or inaccessible list(Name,short,boolean) on the target becomes
						// a P4RuntimeException built by the broker around the reflection
						// exception; the two cases use different message keys.
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						// The target's own exception is unwrapped from the reflection wrapper and
						// replicated, then rethrown under its declared type so callers see the
						// same exception kinds as on the direct path. These rethrows still pass
						// the outer catch clauses, which log them and replicate them once more.
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Direct path: the Name is replicated through the in/out pair and narrowed back to
				// Name before the call, while the primitives are passed unchanged.
				ServerNamingEnum ret = i.list((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, name), javax.naming.Name.class),p1,p2);
				// The caller receives whatever p4_replicate yields for the target's enumeration,
				// narrowed to ServerNamingEnum, rather than the value the target handed back.
				return (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(ret), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);

			}
			catch(RuntimeException pre){
				// This clause also sees the P4RuntimeExceptions made in the reflective branch and
				// any ClassCastException from the narrow calls; each is logged and rethrown as it
				// is.
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<list>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "list"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<list>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "list"+ ">" + re.getMessage());
				// The checked exception is passed through p4_replicate and cast back to
				// RemoteException, so the caller gets the replicated instance.
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<list>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "list"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		// Declared outside the try so the finally block can hand the call to p4_done; it stays
		// null if p4_newCall itself throws.
		Call call = null;
		try{
			try{ 
				// The literal must match the list entry of the operations table; list has only
				// this plain form.
				call = p4_newCall("list(javax.naming.Name,short,boolean)");
				P4ObjectOutput stream = call.getOutputStream();
				// Arguments go out in parameter order, the Name as an object and then the short
				// and boolean as primitives; reordering these writes would break agreement with
				// the signature.
				stream.writeObject(name);
				stream.writeShort(p1);
				stream.writeBoolean(p2);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				// The result stream is taken only after p4_invoke has returned.
				downS = (P4ObjectInput)call.getResultStream();
				ServerNamingEnum i = null;
				// The reply holds a single object; it is used directly when it already is a
				// ServerNamingEnum and otherwise converted by the broker's narrow.
				Object obj = (Object)downS.readObject();
				try{
					i = (ServerNamingEnum)obj; 
				}
				catch(ClassCastException e){
					i = (ServerNamingEnum)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
				} 
				return i;
			}
			catch(RemoteException re){
				// Unlike the local path, RemoteException and NamingException reach the caller here
				// unchanged and without being logged.
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			// Any other exception is logged at location level; runtime ones are rethrown
    			// unchanged and checked ones are wrapped by the broker into a P4RuntimeException,
    			// so nothing outside the declared throws clause escapes.
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "list"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			// Runs on success and on every failure; when p4_newCall failed, call is still null at
			// this point.
			p4_done(call); 
		}}
	}

	/**
	 * Void operation that passes a PrintStream. Its remote path prefers the prefixed 2_p4_print
	 * signature when optimization is supported and falls back to the plain one if that operation
	 * is not found.
	 */
	public void print(java.io.PrintStream p1) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The PrintStream is the only argument and goes through the second replicate
					// pair before the reflective call.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1)
					};
					// PrintStream.class is replicated through the same pair so the parameter type
					// matches the replicated argument.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, java.io.PrintStream.class))
					};
			  		
			  		try{
						// The reflective result is discarded because print returns nothing.
						Object res = p4_invokeReflect(ptr, "print", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Direct call with the PrintStream replicated and narrowed back to PrintStream;
				 // there is no result to replicate.
				 i.print((java.io.PrintStream)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), java.io.PrintStream.class));
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<print>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "print"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<print>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "print"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<print>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "print"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// The prefixed signature is used only when p4_getInfo() is non-null and reports
				// supportOptimization. This variant passes false to p4_newCall, while the variants
				// in this class that send through getDataOutputStream pass true.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					call = p4_newCall("2_p4_print(java.io.PrintStream)", false);
				}
				else{
					call = p4_newCall("print(java.io.PrintStream)");
				}
				// Even under the prefixed signature the argument is written through the object
				// output stream, so both signatures send it with the same writeObject call.
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				// The result stream is chosen by the same test that chose the signature: the data
				// result stream for the prefixed call, the object result stream otherwise. Neither
				// is read, because print has no result.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// The retry replaces call, so the finally block passes this second call to
					// p4_done.
					call = p4_newCall("print(java.io.PrintStream)");
					P4ObjectOutput stream = call.getOutputStream();
					// The argument is written again because the retry uses a new Call with its own
					// output stream.
					stream.writeObject(p1);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					// Rethrown from inside the outer try, so it reaches the catch(Exception)
					// handler and leaves as a runtime exception or as a P4RuntimeException
					// wrapper.
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		// Logs, then either rethrows a runtime exception or wraps a checked one through the
    		// broker.
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "print"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			// Runs after both attempts; only the Call held in call at that moment is passed to
			// p4_done.
			p4_done(call); 
		}}
	}

	/**
	 * Void operation with no arguments. Remotely it tries the prefixed 4_p4_close signature with a
	 * data output stream when optimization is supported, otherwise the plain signature with the
	 * object stream.
	 */
	public void close() throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				// No replicate streams are made here because there is nothing to pass through
				// them.
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
					};
					// Empty argument and type arrays select the no-argument close on the target.
					Class types[] = new Class[]{ 
					};
			  		
			  		try{
						// close returns nothing, so the reflective result is ignored.
						Object res = p4_invokeReflect(ptr, "close", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Direct call with no arguments and no result to replicate.
				 i.close();
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<close>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "close"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<close>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "close"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<close>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "close"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// Passes true to p4_newCall, as every variant in this class that writes through
				// getDataOutputStream does.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					call = p4_newCall("4_p4_close()", true);
				}
				else{
					call = p4_newCall("close()");
				}
				P4ObjectOutput stream = null;
				// The stream is obtained on whichever branch applies before p4_invoke, although
				// close writes nothing to it.
				DataOptOutputStream doutS = null;
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					doutS = (DataOptOutputStream)call.getDataOutputStream();
				 
				}
				else{	 
					stream = call.getOutputStream();
				}
				// Sends the request; for close the body carries no arguments.
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				// Picks the result stream matching the signature; nothing is read since the
				// operation is void.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				// Retry under the plain signature with an object output stream and no writes,
				// mirroring the non-optimized branch.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					call = p4_newCall("close()");
					P4ObjectOutput stream = call.getOutputStream();	
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					// Without optimization the plain signature already failed, so there is nothing
					// left to retry.
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		// Logs the failure and converts checked exceptions into a P4RuntimeException via the
    		// broker.
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "close"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Search with a filter string, filter arguments and SearchControls. It has only the plain
	 * signature, so the remote path always writes through the object stream and reads a
	 * ServerNamingEnum.
	 */
	public ServerNamingEnum search(Name p1,String p2, Object[] p3,javax.naming.directory.SearchControls p4, short p5) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The filter String p2 is placed as it is; the Name, the Object[] and the
					// SearchControls go through the replicate pair, and p5 is boxed as a Short.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p2,
						p4_replicateWithStreams(in1, out1, p3),
						p4_replicateWithStreams(in1, out1, p4),
						new Short(p5)
					};
					// String.class is used directly to match the unreplicated p2, while the
					// Object[] and SearchControls classes go through the pair like their values.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						java.lang.String.class,
						(Class)(p4_replicateWithStreams(in1, out1, java.lang.Object[].class)),
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.directory.SearchControls.class)),
						Short.TYPE
					};
			  		
			  		try{
						// Both search overloads are named search; the types array is what tells
						// p4_invokeReflect which one to call.
						Object res = p4_invokeReflect(ptr, "search", args, types);  
						ServerNamingEnum ret = (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(res), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Each replicated argument is narrowed back to its declared type before the direct
				// call; p2 and p5 pass unchanged.
				ServerNamingEnum ret = i.search((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), p2, (java.lang.Object[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p3), java.lang.Object[].class), (javax.naming.directory.SearchControls)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p4), javax.naming.directory.SearchControls.class),p5);
				return (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(ret), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<search>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "search"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<search>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "search"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<search>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "search"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// The literal must equal the first search entry of the operations table; the
				// second search overload uses a different signature text.
				call = p4_newCall("search(javax.naming.Name,java.lang.String,java.lang.Object[],javax.naming.directory.SearchControls,short)");
				P4ObjectOutput stream = call.getOutputStream();
				// Five writes in signature order: four objects, then the short; p3 and p4 may be
				// null, written as objects like the rest.
				stream.writeObject(p1);
				stream.writeObject(p2);
				stream.writeObject(p3);
				stream.writeObject(p4);
				stream.writeShort(p5);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				downS = (P4ObjectInput)call.getResultStream();
				ServerNamingEnum i = null;
				// One object is read back and used directly if it already is a ServerNamingEnum.
				Object obj = (Object)downS.readObject();
				try{
					i = (ServerNamingEnum)obj; 
				}
				catch(ClassCastException e){
					// Fallback conversion by the broker when the plain cast fails.
					i = (ServerNamingEnum)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
				} 
				return i;
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			// Same conversion as the other operations: runtime exceptions rethrown, checked
    			// ones wrapped.
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "search"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Search by matching attributes, returning a ServerNamingEnum; the String[] of attribute names
	 * to return passes unreplicated on the local path.
	 */
	public ServerNamingEnum search(Name p1,javax.naming.directory.Attributes p2, String[] p3, short p4) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// Name and Attributes go through the replicate pair; the String[] p3 is placed
					// as it is and p4 is boxed as a Short.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p4_replicateWithStreams(in1, out1, p2),
						p3,
						new Short(p4)
					};
					// String[].class is used directly, matching the unreplicated p3; the Name and
					// Attributes classes are replicated like their values.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.directory.Attributes.class)),
						(Class)(String[].class),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "search", args, types);  
						ServerNamingEnum ret = (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(res), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Narrows the replicated Name and Attributes before the direct call; p3 and p4
				// pass unchanged.
				ServerNamingEnum ret = i.search((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p2), javax.naming.directory.Attributes.class), p3,p4);
				return (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(ret), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<search>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "search"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<search>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "search"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<search>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "search"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// Plain signature only; it differs from the other search overload in its parameter
				// list text, which is how the two are told apart remotely.
				call = p4_newCall("search(javax.naming.Name,javax.naming.directory.Attributes,java.lang.String[],short)");
				P4ObjectOutput stream = call.getOutputStream();
				// Three objects then a short, in parameter order.
				stream.writeObject(p1);
				stream.writeObject(p2);
				stream.writeObject(p3);
				stream.writeShort(p4);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				downS = (P4ObjectInput)call.getResultStream();
				ServerNamingEnum i = null;
				// The single reply object is cast or narrowed to ServerNamingEnum.
				Object obj = (Object)downS.readObject();
				try{
					i = (ServerNamingEnum)obj; 
				}
				catch(ClassCastException e){
					i = (ServerNamingEnum)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
				} 
				return i;
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "search"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Renames the binding p1 to p2. Remotely the prefixed signature is tried first when
	 * optimization is supported, with a retry under the plain one.
	 */
	public void rename(Name p1,Name p2, short p3) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// Each of the two Names is replicated separately through the same pair before
					// the reflective call.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p4_replicateWithStreams(in1, out1, p2),
						new Short(p3)
					};
					// Name.class is replicated once per Name parameter so the two type entries
					// correspond to the two replicated arguments.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "rename", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Both names are replicated and narrowed back to Name in argument order, old name
				 // first.
				 i.rename((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), (Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p2), javax.naming.Name.class),p3);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<rename>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "rename"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<rename>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "rename"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<rename>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "rename"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					// Prefixed signature with the false flag; the arguments still go through the
					// object output stream below.
					call = p4_newCall("2_p4_rename(javax.naming.Name,javax.naming.Name,short)", false);
				}
				else{
					call = p4_newCall("rename(javax.naming.Name,javax.naming.Name,short)");
				}
				P4ObjectOutput stream = call.getOutputStream();
				// Writes the old name, the new name and the short, in that order.
				stream.writeObject(p1);
				stream.writeObject(p2);
				stream.writeShort(p3);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				// Retries under the plain signature when the prefixed operation is unknown and
				// optimization was in use.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// The retry rewrites all three arguments into the new call's stream, matching
					// the first attempt.
					call = p4_newCall("rename(javax.naming.Name,javax.naming.Name,short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					stream.writeObject(p2);
					stream.writeShort(p3);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					// Rethrown when optimization is off, since the plain signature has already
					// been tried.
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "rename"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Resolves a name to an object. Both paths narrow the result to Object.class, so the caller
	 * gets the replicated or read value with no narrower type enforced.
	 */
	public Object lookup(Name p1,short p2) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The Name is replicated and the short boxed for the reflective lookup call.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						new Short(p2)
					};
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "lookup", args, types);  
						// The reflective result is replicated and narrowed to Object.
						Object ret = (Object)P4ObjectBroker.init().narrow(p4_replicate(res), java.lang.Object.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// The Name argument is replicated and narrowed back to Name before the direct
				// lookup.
				Object ret = i.lookup((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class),p2);
				// The target's result is passed through p4_replicate before it is returned.
				return (Object)P4ObjectBroker.init().narrow(p4_replicate(ret), java.lang.Object.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<lookup>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "lookup"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<lookup>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "lookup"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<lookup>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "lookup"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// Plain signature only; lookup has no prefixed entry in the operations table.
				call = p4_newCall("lookup(javax.naming.Name,short)");
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				stream.writeShort(p2);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				downS = (P4ObjectInput)call.getResultStream();
				Object i = null;
				// The reply object is read once and returned as an Object.
				Object obj = (Object)downS.readObject();
				try{
					i = (Object)obj; 
				}
				catch(ClassCastException e){
					i = (Object)P4ObjectBroker.init().narrow(obj, java.lang.Object.class);
				} 
				return i;
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "lookup"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Returns all attributes of a named object; plain signature only on the remote path.
	 */
	public javax.naming.directory.Attributes getAttributes(Name p1,short p2) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The Name is replicated, the short boxed.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						new Short(p2)
					};
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "getAttributes", args, types);  
						// The reflective result is replicated and narrowed to Attributes.
						javax.naming.directory.Attributes ret = (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(p4_replicate(res), javax.naming.directory.Attributes.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Direct call with the replicated Name; the returned Attributes are replicated and
				// narrowed like the reflective result.
				javax.naming.directory.Attributes ret = i.getAttributes((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class),p2);
				return (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(p4_replicate(ret), javax.naming.directory.Attributes.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "getAttributes"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getAttributes"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getAttributes"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// Plain signature for the two-argument getAttributes; the three-argument overload
				// uses a different text.
				call = p4_newCall("getAttributes(javax.naming.Name,short)");
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				stream.writeShort(p2);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				downS = (P4ObjectInput)call.getResultStream();
				javax.naming.directory.Attributes i = null;
				// The reply is cast to Attributes, or narrowed by the broker when the cast fails.
				Object obj = (Object)downS.readObject();
				try{
					i = (javax.naming.directory.Attributes)obj; 
				}
				catch(ClassCastException e){
					i = (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
				} 
				return i;
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "getAttributes"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Returns the selected attributes named in p2; the String[] passes unreplicated on the local
	 * path.
	 */
	public javax.naming.directory.Attributes getAttributes(Name p1,String[] p2, short p3) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// Only the Name is replicated; the String[] is placed as it is and the short
					// boxed.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p2,
						new Short(p3)
					};
					// String[].class matches the unreplicated array argument.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						(Class)(String[].class),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "getAttributes", args, types);  
						javax.naming.directory.Attributes ret = (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(p4_replicate(res), javax.naming.directory.Attributes.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Replicated Name, unchanged String[] and short for the direct call.
				javax.naming.directory.Attributes ret = i.getAttributes((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), p2,p3);
				return (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(p4_replicate(ret), javax.naming.directory.Attributes.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "getAttributes"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getAttributes"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getAttributes"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// The signature text must match the three-argument getAttributes entry of the
				// operations table.
				call = p4_newCall("getAttributes(javax.naming.Name,java.lang.String[],short)");
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				// The String[] is written as one object between the Name and the short.
				stream.writeObject(p2);
				stream.writeShort(p3);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				downS = (P4ObjectInput)call.getResultStream();
				javax.naming.directory.Attributes i = null;
				Object obj = (Object)downS.readObject();
				try{
					i = (javax.naming.directory.Attributes)obj; 
				}
				catch(ClassCastException e){
					i = (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(obj, javax.naming.directory.Attributes.class);
				} 
				return i;
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "getAttributes"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Binds a name to an object given as a byte[]. Remotely the prefixed signature is tried first
	 * when optimization is supported, with a retry under the plain one.
	 */
	public void bind(Name p1,byte[] p2, short p3,boolean p4) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The byte[] p2 is placed without replication, next to the replicated Name and
					// the boxed short and boolean.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p2,
						new Short(p3),
						new Boolean(p4)
					};
					// byte[].class is used directly for the unreplicated byte[] argument; the two
					// primitives use their TYPE classes.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						(Class)(byte[].class),
						Short.TYPE,
						Boolean.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "bind", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Only the Name is replicated and narrowed; the byte[], short and boolean pass
				 // unchanged.
				 i.bind((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), p2,p3,p4);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<bind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "bind"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<bind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "bind"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<bind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "bind"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					// Prefixed bind with the false flag, so the object output stream is still used
					// for the arguments.
					call = p4_newCall("2_p4_bind(javax.naming.Name,byte[],short,boolean)", false);
				}
				else{
					call = p4_newCall("bind(javax.naming.Name,byte[],short,boolean)");
				}
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				// The byte[] goes out through writeObject, not through the length-prefixed
				// writeByteArray helpers.
				stream.writeObject(p2);
				stream.writeShort(p3);
				stream.writeBoolean(p4);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				// Void operation: the matching result stream is obtained but not read.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				// Retry under the plain bind signature when the prefixed one is not found.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					call = p4_newCall("bind(javax.naming.Name,byte[],short,boolean)");
					P4ObjectOutput stream = call.getOutputStream();
					// The same four writes are repeated into the new call, in the same order as
					// the first attempt.
					stream.writeObject(p1);
					stream.writeObject(p2);
					stream.writeShort(p3);
					stream.writeBoolean(p4);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "bind"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Replaces or creates the binding of a name to a byte[] value; same argument handling and
	 * fallback as bind.
	 */
	public void rebind(Name p1,byte[] p2, short p3,boolean p4) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// As in bind, the byte[] is not replicated while the Name is.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p2,
						new Short(p3),
						new Boolean(p4)
					};
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						(Class)(byte[].class),
						Short.TYPE,
						Boolean.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "rebind", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Direct rebind with the replicated Name and the unchanged byte[], short and
				 // boolean.
				 i.rebind((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), p2,p3,p4);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<rebind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "rebind"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<rebind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "rebind"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<rebind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "rebind"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					// Prefixed rebind, chosen only when p4_getInfo() is non-null and reports
					// supportOptimization.
					call = p4_newCall("2_p4_rebind(javax.naming.Name,byte[],short,boolean)", false);
				}
				else{
					call = p4_newCall("rebind(javax.naming.Name,byte[],short,boolean)");
				}
				// Arguments are written in parameter order: Name, byte[], short, boolean.
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				stream.writeObject(p2);
				stream.writeShort(p3);
				stream.writeBoolean(p4);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// The plain-signature retry sends the arguments again in the same order.
					call = p4_newCall("rebind(javax.naming.Name,byte[],short,boolean)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					stream.writeObject(p2);
					stream.writeShort(p3);
					stream.writeBoolean(p4);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "rebind"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Creates a subcontext and returns it as a ServerContextInface; remote path uses the plain
	 * signature only.
	 */
	public ServerContextInface createSubcontext(Name p1,javax.naming.directory.Attributes p2, short p3) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// Name and Attributes are replicated, the short boxed.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p4_replicateWithStreams(in1, out1, p2),
						new Short(p3)
					};
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.directory.Attributes.class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "createSubcontext", args, types);  
						// The new context returned by reflection is replicated and narrowed to
						// ServerContextInface.
						ServerContextInface ret = (ServerContextInface)P4ObjectBroker.init().narrow(p4_replicate(res), com.sap.engine.services.jndi.implserver.ServerContextInface.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Direct call with the replicated Name and Attributes narrowed back to their
				// types.
				ServerContextInface ret = i.createSubcontext((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p2), javax.naming.directory.Attributes.class),p3);
				// The returned context passes through p4_replicate and the broker narrow before
				// reaching the caller.
				return (ServerContextInface)P4ObjectBroker.init().narrow(p4_replicate(ret), com.sap.engine.services.jndi.implserver.ServerContextInface.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<createSubcontext>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "createSubcontext"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<createSubcontext>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "createSubcontext"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<createSubcontext>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "createSubcontext"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// Plain signature only; createSubcontext has no prefixed entry.
				call = p4_newCall("createSubcontext(javax.naming.Name,javax.naming.directory.Attributes,short)");
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				stream.writeObject(p2);
				stream.writeShort(p3);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				downS = (P4ObjectInput)call.getResultStream();
				ServerContextInface i = null;
				// A single object is read back as the new context.
				Object obj = (Object)downS.readObject();
				try{
					i = (ServerContextInface)obj; 
				}
				catch(ClassCastException e){
					// Falls back to the broker's narrow when the read object is not directly a
					// ServerContextInface.
					i = (ServerContextInface)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerContextInface.class);
				} 
				return i;
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "createSubcontext"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Removes a named subcontext. Remotely the prefixed signature is tried first when optimization
	 * is supported, with a retry under the plain one.
	 */
	public void destroySubcontext(Name p1,short p2) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The Name is replicated and the short boxed for the reflective call.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						new Short(p2)
					};
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "destroySubcontext", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Direct call with the replicated Name narrowed back to Name; no result.
				 i.destroySubcontext((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class),p2);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<destroySubcontext>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "destroySubcontext"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<destroySubcontext>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "destroySubcontext"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<destroySubcontext>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "destroySubcontext"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					// Prefixed signature with the false flag; arguments still use the object
					// output stream.
					call = p4_newCall("2_p4_destroySubcontext(javax.naming.Name,short)", false);
				}
				else{
					call = p4_newCall("destroySubcontext(javax.naming.Name,short)");
				}
				P4ObjectOutput stream = call.getOutputStream();
				// Writes the Name and then the short.
				stream.writeObject(p1);
				stream.writeShort(p2);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				// Retry under the plain signature, rewriting both arguments into the new call.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					call = p4_newCall("destroySubcontext(javax.naming.Name,short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					stream.writeShort(p2);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "destroySubcontext"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Removes a binding. Remotely the prefixed signature is tried first when optimization is
	 * supported, with a retry under the plain one.
	 */
	public void unbind(Name p1,short p2) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// Same argument preparation as destroySubcontext: replicated Name, boxed
					// short.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						new Short(p2)
					};
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "unbind", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Direct unbind with the replicated Name; there is no result to replicate.
				 i.unbind((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class),p2);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<unbind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "unbind"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<unbind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "unbind"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<unbind>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "unbind"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					// Prefixed unbind, selected by the same optimization test as the other 2_p4_
					// variants.
					call = p4_newCall("2_p4_unbind(javax.naming.Name,short)", false);
				}
				else{
					call = p4_newCall("unbind(javax.naming.Name,short)");
				}
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				stream.writeShort(p2);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Plain-signature retry with the Name and short written again.
					call = p4_newCall("unbind(javax.naming.Name,short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					stream.writeShort(p2);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "unbind"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Lists the bindings of a context; same argument shape as list and likewise only a plain
	 * signature remotely.
	 */
	public ServerNamingEnum listBindings(Name p1,short p2, boolean p3) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The Name is replicated; the short and boolean are boxed for reflection.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						new Short(p2),
						new Boolean(p3)
					};
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Short.TYPE,
						Boolean.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "listBindings", args, types);  
						ServerNamingEnum ret = (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(res), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// The resulting enumeration is replicated and narrowed to ServerNamingEnum on the
				// next line.
				ServerNamingEnum ret = i.listBindings((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class),p2,p3);
				return (ServerNamingEnum)P4ObjectBroker.init().narrow(p4_replicate(ret), com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<listBindings>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "listBindings"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<listBindings>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "listBindings"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<listBindings>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "listBindings"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				// The literal must match the listBindings entry of the operations table.
				call = p4_newCall("listBindings(javax.naming.Name,short,boolean)");
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				stream.writeShort(p2);
				stream.writeBoolean(p3);		
				p4_invoke(call);
				// process result
				P4ObjectInput downS = null;
				downS = (P4ObjectInput)call.getResultStream();
				ServerNamingEnum i = null;
				// One reply object, cast or narrowed to ServerNamingEnum.
				Object obj = (Object)downS.readObject();
				try{
					i = (ServerNamingEnum)obj; 
				}
				catch(ClassCastException e){
					i = (ServerNamingEnum)P4ObjectBroker.init().narrow(obj, com.sap.engine.services.jndi.implserver.ServerNamingEnum.class);
				} 
				return i;
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "listBindings"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Sets an environment property and returns a String. Remotely the prefixed variant encodes
	 * both strings as UTF-8 byte arrays on a data stream, and the plain variant writes them as
	 * objects.
	 */
	public java.lang.String addToEnvironment(String p1,String p2, short p3) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				// Strings need no replication here, so no replicate stream pairs are created.
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
						p1,
						p2,
						new Short(p3)
					};
					// String.class appears twice to match the two String parameters; the short
					// uses Short.TYPE.
					Class types[] = new Class[]{ 
						String.class,
						String.class,
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "addToEnvironment", args, types);  
						// The reflective result is cast straight to String, without p4_replicate
						// or a broker narrow.
						java.lang.String ret = (java.lang.String)res;
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Direct call with the arguments as given; the returned String is not replicated.
				java.lang.String ret = i.addToEnvironment(p1,p2,p3);
				return ret;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<addToEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "addToEnvironment"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<addToEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "addToEnvironment"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<addToEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "addToEnvironment"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			// An extra try level lets the NoSuchOperationException handler below sit inside the
			// handlers for RemoteException, NamingException and other exceptions, so failures of
			// the retry reach them too.
			try{
			try{ 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Passes true to p4_newCall, the flag used with the data output stream in this
				// class.
				call = p4_newCall("4_p4_addToEnvironment(java.lang.String,java.lang.String,short)", true);
			}
			else{
				call = p4_newCall("addToEnvironment(java.lang.String,java.lang.String,short)");
			}
			P4ObjectOutput stream = null;
			DataOptOutputStream doutS = null;
			// The data output stream is used only under the prefixed signature; the encoding below
			// must match what readByteArray and the other side expect for this signature.
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				doutS = (DataOptOutputStream)call.getDataOutputStream();
				 
				// Null is written as length -1 so it stays distinct from the empty string, which
				// goes out as length 0; readByteArray maps -1 back to null.
				if(p1 == null){
					writeByteArray(doutS, null);
				}
				else{
					// The length sent is the UTF-8 byte count, not the character count: p1 = "é"
					// gives length 2 followed by two bytes.
					try{ 
						writeByteArray(doutS, p1.getBytes("UTF-8"));
					}catch(UnsupportedEncodingException e){
						// getBytes declares the checked UnsupportedEncodingException; it is turned
						// into the unchecked UnsupportedCharsetException, which the
						// catch(Exception) handler below rethrows unchanged as a runtime
						// exception.
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}

				// The second string uses the same null and UTF-8 handling as the first.
				if(p2 == null){
					writeByteArray(doutS, null);
				}
				else{
					try{ 
						writeByteArray(doutS, p2.getBytes("UTF-8"));
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}

				// The short follows the two strings on the data stream.
				doutS.writeShort(p3); 

			 
			}
			else{	 
				// Plain encoding: both strings as objects, then the short, on the object output
				// stream.
				stream = call.getOutputStream();
				stream.writeObject(p1);
				 
				stream.writeObject(p2);
				 
				stream.writeShort(p3);  
			}
			// Sends whichever encoding was written above.
			p4_invoke(call);
			// process result
			DataOptInputStream downScalar = null;
			P4ObjectInput downS = null;
			// The result stream type follows the signature, as on the write side.
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				downScalar  = call.getDataResultStream();	 
			}
			else{
				downS = (P4ObjectInput)call.getResultStream();	 
			}
			java.lang.String i = null;
				 
			// The result is decoded by the same test that chose the request encoding, so a
			// prefixed request is always read as a length-prefixed byte array.
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// A length of -1 yields null and 0 yields an empty array, which decodes to the
				// empty string.
				byte[] arr = readByteArray(downScalar);
				if(arr == null){
					i = null;
				}
				else{
					try{ 
						// Decodes the bytes as UTF-8, the same charset used for the arguments.
						i = new String(arr, "UTF-8");	
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}
			}
			else{
				// Plain encoding: the String comes back as one object.
				Object obj = (Object)downS.readObject();
				try{
					i = (java.lang.String)obj; 
				}
				catch(ClassCastException e){
					i = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
				} 
			}
			return i;
			}
			catch(NoSuchOperationException nopte){
				// Retry under the plain signature with object-stream encoding for both arguments
				// and the result.
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					call = p4_newCall("addToEnvironment(java.lang.String,java.lang.String,short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					 
					stream.writeObject(p2);
					 
					stream.writeShort(p3);  
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
					java.lang.String i = null;
					// The retry reads its String from the object result stream, cast or narrowed.
					Object obj = (Object)downS.readObject();
					try{
						i = (java.lang.String)obj; 
					}
					catch(ClassCastException e){
						i = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
					}
					return i;
				}
				else{
					// Without optimization the plain signature was already used, so the exception
					// goes to the outer handlers.
					throw nopte;			
				}
			}
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			// Logs, then rethrows runtime exceptions such as UnsupportedCharsetException
    			// unchanged and wraps checked ones.
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "addToEnvironment"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Removes an environment property and returns a String; same encoding scheme as
	 * addToEnvironment with one string argument.
	 */
	public java.lang.String removeFromEnvironment(String p1,short p2) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
						p1,
						new Short(p2)
					};
					// String.class and Short.TYPE select removeFromEnvironment(String,short) on
					// the target.
					Class types[] = new Class[]{ 
						String.class,
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "removeFromEnvironment", args, types);  
						// The reflective result is cast directly to String with no replication.
						java.lang.String ret = (java.lang.String)res;
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// Direct call; neither argument nor result goes through the replicate helpers.
				java.lang.String ret = i.removeFromEnvironment(p1,p2);
				return ret;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<removeFromEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "removeFromEnvironment"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<removeFromEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "removeFromEnvironment"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<removeFromEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "removeFromEnvironment"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{
			try{ 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Prefixed signature with the true flag and data-stream encoding.
				call = p4_newCall("4_p4_removeFromEnvironment(java.lang.String,short)", true);
			}
			else{
				call = p4_newCall("removeFromEnvironment(java.lang.String,short)");
			}
			P4ObjectOutput stream = null;
			DataOptOutputStream doutS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				doutS = (DataOptOutputStream)call.getDataOutputStream();
				 
				// A null property name is sent as length -1, an empty one as length 0.
				if(p1 == null){
					writeByteArray(doutS, null);
				}
				else{
					try{ 
						writeByteArray(doutS, p1.getBytes("UTF-8"));
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}

				// The short follows the encoded string.
				doutS.writeShort(p2); 

			 
			}
			else{	 
				// Plain encoding writes the String as an object and then the short.
				stream = call.getOutputStream();
				stream.writeObject(p1);
				 
				stream.writeShort(p2);  
			}
			p4_invoke(call);
			// process result
			DataOptInputStream downScalar = null;
			P4ObjectInput downS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				downScalar  = call.getDataResultStream();	 
			}
			else{
				downS = (P4ObjectInput)call.getResultStream();	 
			}
			java.lang.String i = null;
				 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Prefixed reply: a length-prefixed UTF-8 byte array, or -1 for null.
				byte[] arr = readByteArray(downScalar);
				if(arr == null){
					i = null;
				}
				else{
					try{ 
						i = new String(arr, "UTF-8");	
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}
			}
			else{
				Object obj = (Object)downS.readObject();
				try{
					i = (java.lang.String)obj; 
				}
				catch(ClassCastException e){
					i = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
				} 
			}
			return i;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Plain-signature retry with object encoding on both sides.
					call = p4_newCall("removeFromEnvironment(java.lang.String,short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					 
					stream.writeShort(p2);  
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
					java.lang.String i = null;
					Object obj = (Object)downS.readObject();
					try{
						i = (java.lang.String)obj; 
					}
					catch(ClassCastException e){
						i = (java.lang.String)P4ObjectBroker.init().narrow(obj, java.lang.String.class);
					}
					return i;
				}
				else{
					throw nopte;			
				}
			}
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "removeFromEnvironment"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Returns the environment as Properties. Remotely the prefixed variant writes its short
	 * through the data stream, but both signatures read the result from the object result stream.
	 */
	public java.util.Properties getEnvironment(short p1) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
						new Short(p1)
					};
					// Short.TYPE selects getEnvironment(short) on the target.
					Class types[] = new Class[]{ 
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "getEnvironment", args, types);  
						// The reflective Properties result is replicated and narrowed to
						// Properties.
						java.util.Properties ret = (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicate(res), java.util.Properties.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// The short passes unchanged; only the result goes through p4_replicate.
				java.util.Properties ret = i.getEnvironment(p1);
				// The caller receives the value p4_replicate yields for the target's Properties,
				// narrowed to Properties.
				return (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicate(ret), java.util.Properties.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "getEnvironment"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getEnvironment"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getEnvironment>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getEnvironment"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{
			try{ 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Prefixed signature with the true flag, as for the other data-stream variants.
				call = p4_newCall("1_p4_getEnvironment(short)", true);
			}
			else{
				call = p4_newCall("getEnvironment(short)");
			}
			P4ObjectOutput stream = null;
			DataOptOutputStream doutS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				doutS = (DataOptOutputStream)call.getDataOutputStream();
				 
				// The short is the only argument, written to the data stream under the prefixed
				// signature.
				doutS.writeShort(p1); 

			 
			}
			else{	 
				stream = call.getOutputStream();
				stream.writeShort(p1);  
			}
			p4_invoke(call);
			// process result
			P4ObjectInput downS = null;
			// Unlike the other data-stream variants, the reply is read from the object result
			// stream whichever signature was used.
			downS = (P4ObjectInput)call.getResultStream();
			java.util.Properties i = null;
			// The reply is one object, cast to Properties or narrowed by the broker.
			Object obj = (Object)downS.readObject();
			try{
				i = (java.util.Properties)obj; 
			}
			catch(ClassCastException e){
				i = (java.util.Properties)P4ObjectBroker.init().narrow(obj, java.util.Properties.class);
			} 
			return i;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Plain-signature retry writing the short to the object output stream.
					call = p4_newCall("getEnvironment(short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeShort(p1);  
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
					java.util.Properties i = null;
					Object obj = (Object)downS.readObject();
					try{
						i = (java.util.Properties)obj; 
					}
					catch(ClassCastException e){
						i = (java.util.Properties)P4ObjectBroker.init().narrow(obj, java.util.Properties.class);
					}
					return i;
				}
				else{
					throw nopte;			
				}
			}
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "getEnvironment"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Applies one modification operation, given as the int p2, to a set of attributes. Remotely
	 * the prefixed signature is tried first, and AttributeModificationException is kept apart from
	 * other NamingExceptions on both paths.
	 */
	public void modifyAttributes(Name p1,int p2, javax.naming.directory.Attributes p3, short p4) throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The int p2 is boxed as an Integer and the short as a Short; Name and
					// Attributes are replicated.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						new Integer(p2),
						p4_replicateWithStreams(in1, out1, p3),
						new Short(p4)
					};
					// Integer.TYPE and Short.TYPE ensure the lookup matches the primitive int and
					// short parameters.
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						Integer.TYPE,
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.directory.Attributes.class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "modifyAttributes", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						// The target's exception is checked against RemoteException, then
						// AttributeModificationException, then NamingException, and rethrown under
						// the first type it matches.
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof javax.naming.directory.AttributeModificationException){ 
							// Since AttributeModificationException is a NamingException, testing
							// it first keeps it under its specific type.
							throw(javax.naming.directory.AttributeModificationException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Replicated Name and Attributes are narrowed back before the direct call; the
				 // int and short pass unchanged.
				 i.modifyAttributes((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), p2, (javax.naming.directory.Attributes)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p3), javax.naming.directory.Attributes.class),p4);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "modifyAttributes"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "modifyAttributes"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(javax.naming.directory.AttributeModificationException ame){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "modifyAttributes"+ ">" + ame.getMessage());
				// This clause must precede the NamingException clause, because
				// AttributeModificationException is a NamingException and Java rejects a catch
				// made unreachable by an earlier supertype catch.
				throw(javax.naming.directory.AttributeModificationException)p4_replicate(ame);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "modifyAttributes"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					// Prefixed signature with the false flag; the object output stream still
					// carries the arguments.
					call = p4_newCall("2_p4_modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)", false);
				}
				else{
					call = p4_newCall("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)");
				}
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				// The modification code goes out as an int between the Name and the Attributes.
				stream.writeInt(p2);
				stream.writeObject(p3);
				stream.writeShort(p4);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Plain-signature retry writing the same four values in the same order.
					call = p4_newCall("modifyAttributes(javax.naming.Name,int,javax.naming.directory.Attributes,short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					stream.writeInt(p2);
					stream.writeObject(p3);
					stream.writeShort(p4);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(javax.naming.directory.AttributeModificationException ame){
			// Passes through unchanged, ahead of the general NamingException clause.
			throw ame;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "modifyAttributes"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Applies a list of modifications to a named object; same exception handling as the other
	 * modifyAttributes overload.
	 */
	public void modifyAttributes(Name p1,javax.naming.directory.ModificationItem[] p2, short p3) throws java.rmi.RemoteException, javax.naming.directory.AttributeModificationException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				// try to get the stub object replaces the stream with the fake versions 
				ReplicateOutputStream out = p4_getReplicateOutput();
				ReplicateInputStream in = p4_getReplicateInput(out);
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					
					ReplicateOutputStream out1 = p4_getReplicateOutput();
					ReplicateInputStream in1 = p4_getReplicateInput(out1);
					// The ModificationItem[] is replicated like the Name; the short is boxed.
					Object args[] = new Object[]{ 
						p4_replicateWithStreams(in1, out1, p1),
						p4_replicateWithStreams(in1, out1, p2),
						new Short(p3)
					};
					// The replicated ModificationItem[] class distinguishes this overload from
					// modifyAttributes(Name,int,Attributes,short).
					Class types[] = new Class[]{ 
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.Name.class)),
						(Class)(p4_replicateWithStreams(in1, out1, javax.naming.directory.ModificationItem[].class)),
						Short.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "modifyAttributes", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof javax.naming.directory.AttributeModificationException){ 
							throw(javax.naming.directory.AttributeModificationException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Both replicated arrays and names are narrowed back to their declared types
				 // before the direct call.
				 i.modifyAttributes((Name)P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p1), javax.naming.Name.class), (javax.naming.directory.ModificationItem[])P4ObjectBroker.init().narrow(p4_replicateWithStreams(in, out, p2), javax.naming.directory.ModificationItem[].class),p3);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "modifyAttributes"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "modifyAttributes"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(javax.naming.directory.AttributeModificationException ame){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "modifyAttributes"+ ">" + ame.getMessage());
				throw(javax.naming.directory.AttributeModificationException)p4_replicate(ame);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<modifyAttributes>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "modifyAttributes"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
					// Prefixed signature for the array overload, with the false flag.
					call = p4_newCall("2_p4_modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)", false);
				}
				else{
					call = p4_newCall("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)");
				}
				P4ObjectOutput stream = call.getOutputStream();
				stream.writeObject(p1);
				// The ModificationItem[] is written as one object between the Name and the short.
				stream.writeObject(p2);
				stream.writeShort(p3);		
				p4_invoke(call);
				// process result
				DataOptInputStream downScalar = null;
				P4ObjectInput downS = null;
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					downScalar  = call.getDataResultStream();	 
				}
				else{
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				return;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Retry under the plain signature with the three arguments written again.
					call = p4_newCall("modifyAttributes(javax.naming.Name,javax.naming.directory.ModificationItem[],short)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					stream.writeObject(p2);
					stream.writeShort(p3);		
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(javax.naming.directory.AttributeModificationException ame){
			// Rethrown unchanged before the NamingException clause can take it.
			throw ame;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "modifyAttributes"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Returns the context's name. The prefixed variant opens a data output stream but writes
	 * nothing, and the reply on both signatures is read from the object result stream.
	 */
	public Name getCtxName() throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
					};
					// Empty arrays select the no-argument getCtxName on the target.
					Class types[] = new Class[]{ 
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "getCtxName", args, types);  
						// The reflective Name result is replicated and narrowed to Name.
						Name ret = (Name)P4ObjectBroker.init().narrow(p4_replicate(res), javax.naming.Name.class);
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// The direct result is replicated and narrowed to Name on the next line.
				Name ret = i.getCtxName();
				return (Name)P4ObjectBroker.init().narrow(p4_replicate(ret), javax.naming.Name.class);

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getCtxName>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "getCtxName"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getCtxName>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getCtxName"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<getCtxName>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "getCtxName"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{
			try{ 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Prefixed signature with the true flag.
				call = p4_newCall("1_p4_getCtxName()", true);
			}
			else{
				call = p4_newCall("getCtxName()");
			}
			P4ObjectOutput stream = null;
			DataOptOutputStream doutS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				// No arguments are written; the stream is obtained on either branch before
				// p4_invoke.
				doutS = (DataOptOutputStream)call.getDataOutputStream();
			}
			else{	 
				stream = call.getOutputStream();
			}
			p4_invoke(call);
			// process result
			P4ObjectInput downS = null;
			// As in getEnvironment, the reply is read from the object result stream regardless of
			// the signature.
			downS = (P4ObjectInput)call.getResultStream();
			Name i = null;
			Object obj = (Object)downS.readObject();
			try{
				i = (Name)obj; 
			}
			catch(ClassCastException e){
				i = (Name)P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
			} 
			return i;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Plain-signature retry with no arguments, reading the Name the same way.
					call = p4_newCall("getCtxName()");
					P4ObjectOutput stream = call.getOutputStream();	
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
					Name i = null;
					Object obj = (Object)downS.readObject();
					try{
						i = (Name)obj; 
					}
					catch(ClassCastException e){
						i = (Name)P4ObjectBroker.init().narrow(obj, javax.naming.Name.class);
					}
					return i;
				}
				else{
					throw nopte;			
				}
			}
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "getCtxName"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Returns a boolean. Under the prefixed signature the reply is read from the data result
	 * stream, and from the object result stream otherwise.
	 */
	public boolean targetMustExist() throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
					};
					Class types[] = new Class[]{ 
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "targetMustExist", args, types);  
						// p4_invokeReflect returns the boolean boxed, so it is cast to Boolean and
						// unwrapped.
						boolean ret = ((Boolean)res).booleanValue();
						return ret;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				// A primitive result needs no replication and is returned as it is.
				boolean ret = i.targetMustExist();
				return ret;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<targetMustExist>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "targetMustExist"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<targetMustExist>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "targetMustExist"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<targetMustExist>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "targetMustExist"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{
			try{ 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Prefixed signature with the true flag and no arguments.
				call = p4_newCall("4_p4_targetMustExist()", true);
			}
			else{
				call = p4_newCall("targetMustExist()");
			}
			P4ObjectOutput stream = null;
			DataOptOutputStream doutS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				doutS = (DataOptOutputStream)call.getDataOutputStream();
			}
			else{	 
				stream = call.getOutputStream();
			}
			p4_invoke(call);
			// process result
			DataOptInputStream downScalar = null;
			P4ObjectInput downS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				downScalar  = call.getDataResultStream();	 
			}
			else{
				downS = (P4ObjectInput)call.getResultStream();	 
			}
			boolean i = false;
			// The boolean is read from the stream matching the signature used for the request.
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				i = downScalar.readBoolean();
			}
			else{
				i = downS.readBoolean(); 
			}
			return i;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Retry under the plain signature; the reply then comes from the object result
					// stream.
					call = p4_newCall("targetMustExist()");
					P4ObjectOutput stream = call.getOutputStream();	
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
					boolean i = false;
					// The retry reads the boolean directly from the object stream.
					i = downS.readBoolean(); 
					return i;
				}
				else{
					throw nopte;			
				}
			}
			}
			catch(RemoteException re){
				throw re;
			}
			catch(NamingException ne){
				throw ne;
			}
			catch (Exception tr){
    			P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "targetMustExist"+ "> " +  tr.getMessage());
				if(RuntimeException.class.isAssignableFrom(tr.getClass()))
					throw (RuntimeException)tr;
				else
					throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
			}
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Void operation taking two strings and a boolean. Remotely the prefixed variant encodes the
	 * strings as UTF-8 byte arrays on the data stream, with a retry under the plain signature.
	 */
	public void allowOperation(String p1, String p2, boolean p3) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
						p1,
						p2,
						new Boolean(p3)
					};
					// Two String.class entries and Boolean.TYPE select
					// allowOperation(String,String,boolean) on the target.
					Class types[] = new Class[]{ 
						java.lang.String.class,
						java.lang.String.class,
						Boolean.TYPE
					};
			  		
			  		try{
						// No result to convert, so the reflective return value is ignored.
						Object res = p4_invokeReflect(ptr, "allowOperation", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Direct call with the arguments as given; nothing is replicated.
				 i.allowOperation(p1,p2,p3);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<allowOperation>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "allowOperation"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<allowOperation>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "allowOperation"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<allowOperation>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "allowOperation"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Prefixed signature with the true flag, as in the other data-stream variants.
				call = p4_newCall("4_p4_allowOperation(java.lang.String,java.lang.String,boolean)", true);
			}
			else{
				call = p4_newCall("allowOperation(java.lang.String,java.lang.String,boolean)");
			}
			P4ObjectOutput stream = null;
			DataOptOutputStream doutS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				doutS = (DataOptOutputStream)call.getDataOutputStream();
				 
				// Null is sent as length -1 and each non-null string as its UTF-8 byte count
				// followed by the bytes.
				if(p1 == null){
					writeByteArray(doutS, null);
				}
				else{
					try{ 
						writeByteArray(doutS, p1.getBytes("UTF-8"));
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}

				if(p2 == null){
					writeByteArray(doutS, null);
				}
				else{
					try{ 
						writeByteArray(doutS, p2.getBytes("UTF-8"));
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}

				// The boolean follows both encoded strings.
				doutS.writeBoolean(p3); 

			 
			}
			else{	 
				// Plain encoding: two objects and a boolean on the object output stream.
				stream = call.getOutputStream();
				stream.writeObject(p1);
				 
				stream.writeObject(p2);
				 
				stream.writeBoolean(p3);  
			}
			p4_invoke(call);
			// process result
			DataOptInputStream downScalar = null;
			P4ObjectInput downS = null;
			// The matching result stream is obtained but not read, since the operation is void.
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				downScalar  = call.getDataResultStream();	 
			}
			else{
				downS = (P4ObjectInput)call.getResultStream();	 
			}
			return;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Plain-signature retry writing both strings as objects and the boolean again.
					call = p4_newCall("allowOperation(java.lang.String,java.lang.String,boolean)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					 
					stream.writeObject(p2);
					 
					stream.writeBoolean(p3);  
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "allowOperation"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	/**
	 * Counterpart of allowOperation with the same arguments, encoding and fallback, sent under the
	 * denyOperation signatures.
	 */
	public void denyOperation(String p1, String p2, boolean p3) throws java.rmi.RemoteException, javax.naming.NamingException{
		// Local call
		if (isLocal){
			// chesk if there is a remote object		
			if(p4remote == null){
				throw new NoSuchObjectException("");
			}
		
			// get the remote object
			Remote ptr = p4remote.delegate();
		
			try {
				ServerContextInface i = null;
				try{
					i = (ServerContextInface)ptr;   
				}
				catch(ClassCastException e){ 
					// invoke reflectively
					Object args[] = new Object[]{ 
						p1,
						p2,
						new Boolean(p3)
					};
					// Parameter types matching denyOperation(String,String,boolean).
					Class types[] = new Class[]{ 
						java.lang.String.class,
						java.lang.String.class,
						Boolean.TYPE
					};
			  		
			  		try{
						Object res = p4_invokeReflect(ptr, "denyOperation", args, types);  
						return;
					}catch(NoSuchMethodException nsme){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0022", nsme);
					}catch(IllegalAccessException iae){
						throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0024", iae);
					}catch(InvocationTargetException ite){
						Throwable remoteTarget = (Throwable)p4_replicate(ite.getTargetException());
						if ( remoteTarget instanceof RemoteException){ 
							throw(RemoteException)remoteTarget; 
						}
						else if ( remoteTarget instanceof NamingException){ 
							throw(NamingException)remoteTarget; 
						}
						else{
							throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0026", remoteTarget);
						}
					} 
				}       

				 // Direct call with unchanged arguments.
				 i.denyOperation(p1,p2,p3);
				return;

			}
			catch(RuntimeException pre){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<denyOperation>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method <" + "denyOperation"+ ">" + pre.getMessage());
				throw pre;
			}
			catch(RemoteException re){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<denyOperation>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "denyOperation"+ ">" + re.getMessage());
				throw(RemoteException)p4_replicate(re);
			}
			catch(NamingException ne){
				P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute " + "<denyOperation>");
	    		P4Logger.getLocation().debugT(this.getClass() + " method<" + "denyOperation"+ ">" + ne.getMessage());
				throw(NamingException)p4_replicate(ne);
			}

		}
		// Remote call
		else{			
		Call call = null;
		try{
			try{ 
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){ 
				// Prefixed denyOperation with the true flag.
				call = p4_newCall("4_p4_denyOperation(java.lang.String,java.lang.String,boolean)", true);
			}
			else{
				call = p4_newCall("denyOperation(java.lang.String,java.lang.String,boolean)");
			}
			P4ObjectOutput stream = null;
			DataOptOutputStream doutS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				doutS = (DataOptOutputStream)call.getDataOutputStream();
				 
				// Same null-as--1 and UTF-8 byte encoding as allowOperation.
				if(p1 == null){
					writeByteArray(doutS, null);
				}
				else{
					try{ 
						writeByteArray(doutS, p1.getBytes("UTF-8"));
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}

				if(p2 == null){
					writeByteArray(doutS, null);
				}
				else{
					try{ 
						writeByteArray(doutS, p2.getBytes("UTF-8"));
					}catch(UnsupportedEncodingException e){
						throw new UnsupportedCharsetException("Current system does not support encoding UTF-8." + " Enable UTF-8 encoding and try scenario again");
					}
				}

				// The boolean is written last on the data stream.
				doutS.writeBoolean(p3); 

			 
			}
			else{	 
				stream = call.getOutputStream();
				stream.writeObject(p1);
				 
				stream.writeObject(p2);
				 
				stream.writeBoolean(p3);  
			}
			p4_invoke(call);
			// process result
			DataOptInputStream downScalar = null;
			P4ObjectInput downS = null;
			if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
				downScalar  = call.getDataResultStream();	 
			}
			else{
				downS = (P4ObjectInput)call.getResultStream();	 
			}
			return;
			}
			catch(NoSuchOperationException nopte){
				if((p4_getInfo() != null) && (p4_getInfo().supportOptimization())){
					// Retry under the plain signature, writing the arguments as objects.
					call = p4_newCall("denyOperation(java.lang.String,java.lang.String,boolean)");
					P4ObjectOutput stream = call.getOutputStream();
					stream.writeObject(p1);
					 
					stream.writeObject(p2);
					 
					stream.writeBoolean(p3);  
					p4_invoke(call);
					// process result
					P4ObjectInput downS = null;
					downS = (P4ObjectInput)call.getResultStream();	 
				}
				else{
					throw nopte;			
				}
			}
		}
		catch(RemoteException re){
			throw re;
		}
		catch(NamingException ne){
			throw ne;
		}
		catch (Exception tr){
    		P4Logger.getLocation().debugT(this.getClass() + "method" + " <" + "denyOperation"+ "> " +  tr.getMessage());
			if(RuntimeException.class.isAssignableFrom(tr.getClass()))
				throw (RuntimeException)tr;
			else
				throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
		}
		finally{
			p4_done(call); 
		}}
	}

	// Reads a length-prefixed byte array (-1 means null); the length argument is replaced by the length read from the stream.
	public byte[] readByteArray(P4ObjectInput inputStream, int byteArrayLength) throws IOException {

		// Stays null for a length of -1 and for any other negative length, since none of the
		// branches below handles those values.
		byte[] byteArray = null;
		int offset = 0;
		int readed = 0;

		try {
		  // The length is read as an int before any data bytes; it is the byte count written by
		  // writeByteArray.
		  byteArrayLength = inputStream.readInt();

		  // -1 is the marker writeByteArray uses for a null array.
		  if( byteArrayLength == -1 ) {
			byteArray = null;
		  }
		  else {
			// Length 0 gives an empty array without reading further.
			if( byteArrayLength == 0 ) {
			  byteArray = new byte[0];
			}
			else {
			  // Positive lengths are read in a loop, because a single read may return fewer bytes
			  // than requested.
			  if( byteArrayLength > 0 ) {
				// Caps the buffer at 8192 bytes: a length of 20000 asks for 8192, 8192 and then
				// 3616 bytes, while a length of 100 uses a 100-byte buffer and one read.
				int chunkSize = Math.min(byteArrayLength, 8192);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
				byte[] chunk = new byte[chunkSize];
				// Loops until exactly byteArrayLength bytes have been collected, however many
				// bytes each read delivers.
				while( offset < byteArrayLength ) {
				  // Each request is limited to the bytes still missing, so no bytes beyond this
				  // array are consumed from the stream.
				  readed = inputStream.read(chunk, 0, Math.min(chunkSize, byteArrayLength - offset));
				  // A stream that ends early raises EOFException naming how many bytes arrived,
				  // rather than returning a short array.
				  if( readed == -1 ) {
					throw new EOFException("Unexpected end of stream after " + offset + " of " + byteArrayLength + " bytes");
				  }
				  // Only the bytes actually read are appended.
				  buffer.write(chunk, 0, readed);
				  offset += readed;
				}
				// The result has exactly byteArrayLength bytes.
				byteArray = buffer.toByteArray();
			  }
			}
		  }
	
		} catch( IOException ioe ) {
		  // IO failures are logged and rethrown unchanged.
		  P4Logger.getLocation().debugT( this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		  P4Logger.getLocation().throwing( ioe );
		  throw ioe;
		}

		return byteArray;
	}

	// Reads a length-prefixed byte array; a length of -1 means null.
	public byte[] readByteArray(DataOptInputStream inputStream) throws IOException {

		// Returns null for -1 and for any other negative length, an empty array for 0, and
		// otherwise exactly the announced number of bytes; addToEnvironment and
		// removeFromEnvironment decode its result as UTF-8.
		byte[] byteArray = null;
		int offset = 0;
		int readed = 0;
		int byteArrayLength = 0;

		try {
		  // The length comes first, as written by writeByteArray(DataOptOutputStream, byte[]).
		  byteArrayLength = inputStream.readInt();

		  if( byteArrayLength == -1 ) {
			byteArray = null;
		  }
		  else {
			if( byteArrayLength == 0 ) {
			  byteArray = new byte[0];
			}
			else {
			  // Positive lengths are read in chunks until the full count has arrived.
			  if( byteArrayLength > 0 ) {
				// Buffer size is the length capped at 8192, as in the other overload.
				int chunkSize = Math.min(byteArrayLength, 8192);
				ByteArrayOutputStream buffer = new ByteArrayOutputStream(chunkSize);
				byte[] chunk = new byte[chunkSize];
				while( offset < byteArrayLength ) {
				  // Each read asks at most for the remaining bytes, so the stream is left
				  // positioned at the next value, such as the short or boolean written after the
				  // strings.
				  readed = inputStream.read(chunk, 0, Math.min(chunkSize, byteArrayLength - offset));
				  if( readed == -1 ) {
					throw new EOFException("Unexpected end of stream after " + offset + " of " + byteArrayLength + " bytes");
				  }
				  buffer.write(chunk, 0, readed);
				  offset += readed;
				}
				// The collected bytes form the returned array.
				byteArray = buffer.toByteArray();
			  }
			}
		  }
	
		} catch( IOException ioe ) {
		  P4Logger.getLocation().debugT( this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
		  P4Logger.getLocation().throwing( ioe );
		  throw ioe;
		}

		return byteArray;
	}

	// Writes a length-prefixed byte array; null is written as length -1.
	public void writeByteArray(DataOptOutputStream p4out, byte[] byteArray) throws IOException {

		// Counterpart of readByteArray(DataOptInputStream): a length int, then the bytes; the
		// optimized calls above use it for every String argument.
		try {
		  // Null becomes length -1 with no data bytes following.
		  if( byteArray == null ) {
			p4out.writeInt( -1 );
		  }
		  else {
			// An empty array is sent as length 0 alone, which readByteArray turns back into an
			// empty array, not null.
			if( byteArray != null && byteArray.length == 0 ) {
			  p4out.writeInt( 0 );
			}
			else {
			  // The length is the array's byte count, e.g. 3 for a three-byte UTF-8 string.
			  p4out.writeInt( byteArray.length );
			  // Writes the whole array after its length.
			  p4out.write( byteArray, 0 , byteArray.length);
			}
		  }
		
		} catch( IOException ioe ) {
		  P4Logger.getLocation().debugT( this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
		  P4Logger.getLocation().throwing( ioe );
		  throw ioe;
		}
	}

	// Writes a length-prefixed byte array; null is written as length -1.
	public void writeByteArray(P4ObjectOutput p4out, byte[] byteArray) throws IOException {

		// Same layout as the DataOptOutputStream overload, written to a P4ObjectOutput.
		try {
		  if( byteArray == null ) {
			p4out.writeInt( -1 );
		  }
		  else {
			if( byteArray != null && byteArray.length == 0 ) {
			  p4out.writeInt( 0 );
			}
			else {
			  // Length first, so readByteArray can size its loop before reading the data.
			  p4out.writeInt( byteArray.length );
			  // Writes the full array in one call after the length.
			  p4out.write( byteArray );
			}
		  }
		
		} catch( IOException ioe ) {
		  P4Logger.getLocation().debugT( this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
		  P4Logger.getLocation().throwing( ioe );
		  throw ioe;
		}
	}
	
}
