/*
 * Forwards each ParamManager call either to an in-process implementation or over a P4 remote call,
 * chosen per call by the inherited isLocal flag. On the in-process path the delegate behind
 * p4remote is cast to ParamManager and called directly, or invoked by reflection when the cast
 * fails; arguments, results and declared exceptions pass through the p4_replicate helpers on the
 * way. On the remote path a Call is opened by operation name, the arguments are written, p4_invoke
 * sends it, any result is read back, and p4_done receives the call on every exit. The names in
 * operations are the ones passed to p4_newCall, and the byte-array helpers define the
 * length-prefixed form used for the string argument of getParamByName.
 */
package com.sap.engine.services.dc.cm.params;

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

/**
 * Implements ParamManager on top of StubImpl, whose inherited isLocal, p4remote and p4_ helpers
 * drive every method. All eight interface methods share the same two-branch shape, so a change to
 * the call protocol has to be repeated in each of them.
 */
public class ParamManager_Stub extends StubImpl implements com.sap.engine.services.dc.cm.params.ParamManager {
	/**
	 * Each interface method appears twice: its plain signature, used when optimization is off and
	 * as the fallback, and a prefixed form sent when the peer info reports supportOptimization. In
	 * this array 2_p4_ appears on the six void operations and 1_p4_ on the two that return a
	 * value. Every string here also appears as a literal in a p4_newCall below, so keep both in
	 * step when a signature changes.
	 */
	private static final String[] operations
		= new String[]
			 {
					"addParam(com.sap.engine.services.dc.cm.params.Param)",
					"2_p4_addParam(com.sap.engine.services.dc.cm.params.Param)",
					"addParams(com.sap.engine.services.dc.cm.params.Param[])",
					"2_p4_addParams(com.sap.engine.services.dc.cm.params.Param[])",
					"removeParam(com.sap.engine.services.dc.cm.params.Param)",
					"2_p4_removeParam(com.sap.engine.services.dc.cm.params.Param)",
					"removeParams(com.sap.engine.services.dc.cm.params.Param[])",
					"2_p4_removeParams(com.sap.engine.services.dc.cm.params.Param[])",
					"updateParam(com.sap.engine.services.dc.cm.params.Param)",
					"2_p4_updateParam(com.sap.engine.services.dc.cm.params.Param)",
					"updateParams(com.sap.engine.services.dc.cm.params.Param[])",
					"2_p4_updateParams(com.sap.engine.services.dc.cm.params.Param[])",
					"getAllParams()",
					"1_p4_getAllParams()",
					"getParamByName(java.lang.String)",
					"1_p4_getParamByName(java.lang.String)"
				};
	
	/**
	 * Returns the static operations array itself, not a copy, with plain and prefixed names in
	 * declaration order.
	 */
	public String[] p4_getOperations()
	{
		return operations;
	}

	/**
	 * Adds one Param through the in-process branch when isLocal is set and through a P4 call
	 * otherwise. From either branch the caller sees only ParamAlreadyExistsException,
	 * ParamsException or an unchecked exception, because every other checked failure is wrapped by
	 * the broker.
	 */
	public void addParam(Param param) throws ParamAlreadyExistsException,ParamsException
	{
		if(isLocal)
		{
			// Without p4remote there is nothing to delegate to, so the call fails at once with a
			// broker-built runtime exception under the key p4_0020.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				// delegate() declares NoSuchObjectException. It is reported under the same p4_0020
				// key as a null p4remote, with the cause attached, so both failures look alike to
				// the caller.
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
				// This stream pair is built before the cast but is used only if the cast succeeds;
				// the reflective branch replaces it with its own pair.
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try
                { // call the local implementation directly
				    // A ClassCastException here means the delegate does not implement this
				    // ParamManager type, and control switches to the reflective branch.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection with replicated arguments
                    // A fresh pair is taken so that both the argument and the Param class object
                    // below go through the same replication streams before the reflective call.
                    replicateOut =  p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);  
                    Object[] args = new Object[] {p4_replicateWithStreams(replicateIn, replicateOut, param)};
                    // The parameter type is replicated too rather than passed as Param.class
                    // directly, so the method lookup uses the Class object produced by these
                    // streams.
                    Class[] paramTypes = new Class[] {((Class) p4_replicateWithStreams(replicateIn, replicateOut, Param.class))};
                    try
                    {
                        // Looks up addParam by name with the single replicated parameter type.
                        // Each reflection failure maps to its own broker key: p4_0022 for a
                        // missing method, p4_0024 for an access failure, and p4_0026 for any other
                        // exception thrown by the target.
                        p4_invokeReflect(remote, "addParam", args, paramTypes);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // The target exception is replicated before it is tested. The declared
                        // types are checked with the more specific name first and rethrown as
                        // replicated; any other target, unchecked ones included, is wrapped under
                        // p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamAlreadyExistsException) { throw (ParamAlreadyExistsException) target; }
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                    // Returns here because remoteInterface is still null after a failed cast, and
                    // the direct call below would dereference it.
                    return;
                }
				// The argument is passed through the stream pair and narrowed to Param, so the
				// implementation receives the result of replication and narrowing, not the
				// reference the caller passed in.
				remoteInterface.addParam((Param) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, param), Param.class));
			}
			catch(RuntimeException rex)
			{
				// Unchecked exceptions from the direct call are logged at category and location
				// level and rethrown unchanged, without replication.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <addParam>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <addParam>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex)
        	{
        		// A declared exception from the direct call is logged and then rethrown after
        		// p4_replicate, as the reflective branch does for its target.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <addParam>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<addParam>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException) p4_replicate(ex);
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <addParam>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<addParam>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			// call stays null until p4_newCall succeeds; the finally block hands whatever it holds
			// to p4_done.
			Call call = null;
			try
			{ 
				try
				{
                    // When peer info is present and reports supportOptimization, the prefixed name
                    // is used with false as the second p4_newCall argument; otherwise the plain
                    // name with the one-argument overload.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("2_p4_addParam(com.sap.engine.services.dc.cm.params.Param)", false);
                    }
                    else
                    {
                        call = p4_newCall("addParam(com.sap.engine.services.dc.cm.params.Param)");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The Param is written by object serialization in both modes; only the
                    // operation name and the result stream differ between them.
                    out.writeObject(param);
                    // A NoSuchOperationException from any step in this block, including the send,
                    // goes to the fallback handler below.
                    p4_invoke(call);
                    
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    // The result stream is opened in the form that matches the mode chosen above.
                    // Nothing is read from it, since addParam returns void.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        din = call.getDataResultStream();
                    }
                    else
                    {
                        in = call.getResultStream();
                    }
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // The call is retried once with the plain signature only when optimization was
                    // on. If the plain name itself was rejected, the exception is rethrown to the
                    // generic handler below.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("addParam(com.sap.engine.services.dc.cm.params.Param)");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    // The retry repeats the plain-mode write and invoke. A second
                    // NoSuchOperationException is not caught again here and falls to the handlers
                    // below.
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(param);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex)
        	{
        		// Declared exceptions from the remote side are rethrown as received, without the
        		// logging or replication done on the in-process branch.
        		throw ex;
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		throw ex;
        	}		
			catch(Exception t)
			{
	            // Any other failure is logged. Unchecked exceptions pass through unchanged;
	            // checked ones are wrapped in a broker runtime exception under p4_0011 with the
	            // original as cause.
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <addParam> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// Runs on success and on every failure, declared exceptions included, so p4_done
				// sees the call on every exit path, even when call is still null.
				p4_done(call);
			}
		}
	}

	/**
	 * Adds a whole array through the same two branches as addParam. The array type Param[].class
	 * is replicated for the reflective lookup, and on the remote path the array is written as one
	 * object.
	 */
	public void addParams(Param[] params) throws ParamAlreadyExistsException,ParamsException
	{
		if(isLocal)
		{
			// A null p4remote fails before any argument is touched, so a null or empty params
			// array is never inspected here.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				// The delegate is fetched on every call rather than cached, so each invocation
				// reflects the current target of p4remote.
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
				// Used only on the direct path; the reflective path discards this pair and builds
				// another.
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try
                { // call the local implementation directly
				    // The cast decides between a direct typed call and a reflective one; only a
				    // ClassCastException leads to reflection.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection with replicated arguments
                    replicateOut =  p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);  
                    // The array itself is replicated as one argument; the delegate receives a
                    // single replicated Param[] and never the caller's array reference.
                    Object[] args = new Object[] {p4_replicateWithStreams(replicateIn, replicateOut, params)};
                    // The reflective lookup must find a method taking Param[], so the array class
                    // is replicated through the same streams as the argument.
                    Class[] paramTypes = new Class[] {((Class) p4_replicateWithStreams(replicateIn, replicateOut, Param[].class))};
                    try
                    {
                        // Any exception the delegate throws arrives wrapped in
                        // InvocationTargetException and is unwrapped in the handler below.
                        p4_invokeReflect(remote, "addParams", args, paramTypes);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // As in addParam, the unwrapped exception is replicated first, then
                        // rethrown if it is one of the two declared types, otherwise wrapped under
                        // p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamAlreadyExistsException) { throw (ParamAlreadyExistsException) target; }
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                    // Ends the reflective path; nothing is returned, since addParams is void.
                    return;
                }
				// Narrowing to Param[].class lets the broker turn the replicated object into the
				// array type the interface expects before the direct call.
				remoteInterface.addParams((Param[]) (Param[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, params), Param[].class));
			}
			catch(RuntimeException rex)
			{
				// Logging adds the method name so failures from the eight methods can be told
				// apart in the trace.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <addParams>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <addParams>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex)
        	{
        		// ParamAlreadyExistsException is replicated before rethrowing, so the caller does
        		// not receive the instance created by the implementation.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <addParams>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<addParams>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException) p4_replicate(ex);
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		// The same handling applies to the broader declared ParamsException.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <addParams>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<addParams>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			// Initialized to null so the finally block compiles and p4_done is reached even if
			// creating the call fails.
			Call call = null;
			try
			{ 
				try
				{
                    // The mode test is repeated at each step rather than stored once, so info
                    // returned later in the call is what decides the result stream.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("2_p4_addParams(com.sap.engine.services.dc.cm.params.Param[])", false);
                    }
                    else
                    {
                        call = p4_newCall("addParams(com.sap.engine.services.dc.cm.params.Param[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The whole array goes out as one serialized object; a null array is written
                    // as a null object.
                    out.writeObject(params);
                    // The remote call happens here; only its success or exception matters, because
                    // no value comes back.
                    p4_invoke(call);
                    
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        din = call.getDataResultStream();
                    }
                    else
                    {
                        in = call.getResultStream();
                    }
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // Retries with the plain name only if the prefixed one was tried; a rejection
                    // in plain mode is not retried.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("addParams(com.sap.engine.services.dc.cm.params.Param[])");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(params);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamAlreadyExistsException ex)
        	{
        		// Remote declared exceptions reach the caller as deserialized by the stream,
        		// unlike the replicated ones on the local path.
        		throw ex;
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		throw ex;
        	}		
			catch(Exception t)
			{
	            // Logged only at location debug level on this branch, unlike the in-process branch
	            // which also logs to the category.
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <addParams> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				// Checked exceptions that are neither declared nor unchecked, for example a stream
				// failure, are wrapped here under p4_0011.
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// Runs after both the first attempt and the fallback, passing whichever Call was
				// created last.
				p4_done(call);
			}
		}
	}

	/**
	 * Removes one Param. The flow mirrors addParam, but the declared failure is
	 * ParamNotFoundException instead of ParamAlreadyExistsException.
	 */
	public void removeParam(Param param) throws ParamNotFoundException,ParamsException
	{
		if(isLocal)
		{
			// Fails with p4_0020 when no remote reference is attached, before any argument
			// handling.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				// A delegate that is no longer available is reported under the same key, with the
				// NoSuchObjectException as cause.
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try
                { // call the local implementation directly
				    // Success here means the implementation is called with a typed reference;
				    // failure falls back to reflection with replicated arguments.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection with replicated arguments
                    replicateOut =  p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);  
                    // The single Param argument and its class are both replicated through the
                    // newly created stream pair.
                    Object[] args = new Object[] {p4_replicateWithStreams(replicateIn, replicateOut, param)};
                    Class[] paramTypes = new Class[] {((Class) p4_replicateWithStreams(replicateIn, replicateOut, Param.class))};
                    try
                    {
                        // The method is looked up by its name and the replicated Param class; a
                        // missing method maps to p4_0022.
                        p4_invokeReflect(remote, "removeParam", args, paramTypes);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // ParamNotFoundException is tested before ParamsException, so it keeps its
                        // own type if it is a subtype of ParamsException.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamNotFoundException) { throw (ParamNotFoundException) target; }
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                    return;
                }
				// The direct call receives param after replication through the pair created before
				// the cast, narrowed to Param.
				remoteInterface.removeParam((Param) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, param), Param.class));
			}
			catch(RuntimeException rex)
			{
				// Unchecked failures on the local path are logged and rethrown without
				// replication.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <removeParam>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <removeParam>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// The declared exception is logged and handed back through p4_replicate.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <removeParam>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<removeParam>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException) p4_replicate(ex);
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <removeParam>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<removeParam>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			Call call = null;
			try
			{ 
				try
				{
                    // Selects the prefixed operation with false as flag when optimization is
                    // reported, otherwise the plain signature.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("2_p4_removeParam(com.sap.engine.services.dc.cm.params.Param)", false);
                    }
                    else
                    {
                        call = p4_newCall("removeParam(com.sap.engine.services.dc.cm.params.Param)");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The argument is serialized as an object in both modes, so a null param
                    // reaches the remote side as null.
                    out.writeObject(param);
                    p4_invoke(call);
                    
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        din = call.getDataResultStream();
                    }
                    else
                    {
                        in = call.getResultStream();
                    }
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // Only a failure in optimized mode leads to one plain-name retry; in plain
                    // mode the exception goes straight to the generic handler.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("removeParam(com.sap.engine.services.dc.cm.params.Param)");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(param);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// Declared remote exceptions bypass the generic handler and so are neither logged
        		// nor wrapped.
        		throw ex;
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		throw ex;
        	}		
			catch(Exception t)
			{
	            // Unchecked failures are rethrown as they are; checked ones become a p4_0011
	            // broker runtime exception.
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <removeParam> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// Releases the call after any outcome of the remote branch.
				p4_done(call);
			}
		}
	}

	/**
	 * Removes several Params in one call, combining the array handling of addParams with the
	 * declared exceptions of removeParam.
	 */
	public void removeParams(Param[] params) throws ParamNotFoundException,ParamsException
	{
		if(isLocal)
		{
			// Checked before the array is used, so the same p4_0020 failure occurs whatever params
			// holds.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				// The NoSuchObjectException from delegate() is kept as the cause of the p4_0020
				// exception.
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try
                { // call the local implementation directly
				    // Picks the typed direct path when the delegate implements this ParamManager
				    // type.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection with replicated arguments
                    replicateOut =  p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);  
                    // The array is replicated as a single object for the reflective call.
                    Object[] args = new Object[] {p4_replicateWithStreams(replicateIn, replicateOut, params)};
                    Class[] paramTypes = new Class[] {((Class) p4_replicateWithStreams(replicateIn, replicateOut, Param[].class))};
                    try
                    {
                        // Uses the replicated Param[] class so the lookup matches the
                        // removeParams(Param[]) signature.
                        p4_invokeReflect(remote, "removeParams", args, paramTypes);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // The unwrapped target is replicated, then kept as ParamNotFoundException
                        // or ParamsException, or else wrapped under p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamNotFoundException) { throw (ParamNotFoundException) target; }
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                    return;
                }
				// The replicated array is narrowed to Param[] before the typed call.
				remoteInterface.removeParams((Param[]) (Param[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, params), Param[].class));
			}
			catch(RuntimeException rex)
			{
				// Logs and rethrows unchecked failures of the local call unchanged.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <removeParams>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <removeParams>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// Declared failures of the local call are logged, then replicated before being
        		// thrown.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <removeParams>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<removeParams>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException) p4_replicate(ex);
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <removeParams>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<removeParams>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			Call call = null;
			try
			{ 
				try
				{
                    // Optimized mode uses the prefixed removeParams name; plain mode uses the full
                    // signature string.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("2_p4_removeParams(com.sap.engine.services.dc.cm.params.Param[])", false);
                    }
                    else
                    {
                        call = p4_newCall("removeParams(com.sap.engine.services.dc.cm.params.Param[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The array is written as one object, the same form the fallback uses.
                    out.writeObject(params);
                    p4_invoke(call);
                    
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        din = call.getDataResultStream();
                    }
                    else
                    {
                        in = call.getResultStream();
                    }
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // The fallback to the plain name applies only after an attempt in optimized
                    // mode.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("removeParams(com.sap.engine.services.dc.cm.params.Param[])");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(params);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// Remote declared exceptions are passed on without logging.
        		throw ex;
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		throw ex;
        	}		
			catch(Exception t)
			{
	            // Other failures are logged, then either rethrown (unchecked) or wrapped under
	            // p4_0011 (checked).
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <removeParams> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// Passes the last created call to p4_done, also after the fallback.
				p4_done(call);
			}
		}
	}

	/**
	 * Updates one Param, with the same branches and declared exceptions as removeParam.
	 */
	public void updateParam(Param param) throws ParamNotFoundException,ParamsException
	{
		if(isLocal)
		{
			// No remote reference means an immediate p4_0020 runtime exception.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try
                { // call the local implementation directly
				    // A successful cast makes the direct typed call below reachable; a failed one
				    // leads to the reflective branch.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection with replicated arguments
                    replicateOut =  p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);  
                    // Replicates the argument through the new stream pair so the reflective target
                    // receives the replicated object.
                    Object[] args = new Object[] {p4_replicateWithStreams(replicateIn, replicateOut, param)};
                    Class[] paramTypes = new Class[] {((Class) p4_replicateWithStreams(replicateIn, replicateOut, Param.class))};
                    try
                    {
                        // Invokes updateParam on the delegate with one replicated Param argument.
                        p4_invokeReflect(remote, "updateParam", args, paramTypes);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // The exception thrown by the target is replicated, then rethrown if
                        // declared, otherwise wrapped under p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamNotFoundException) { throw (ParamNotFoundException) target; }
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                    return;
                }
				// The typed call receives param after replication and narrowing to Param.
				remoteInterface.updateParam((Param) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, param), Param.class));
			}
			catch(RuntimeException rex)
			{
				// Runtime failures are logged at category and location level before being rethrown
				// as they are.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <updateParam>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <updateParam>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// ParamNotFoundException from the implementation is logged and rethrown as its
        		// replicated form.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <updateParam>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<updateParam>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException) p4_replicate(ex);
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <updateParam>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<updateParam>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			Call call = null;
			try
			{ 
				try
				{
                    // The choice between the prefixed and plain operation depends on p4_getInfo
                    // being non-null and reporting optimization support.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("2_p4_updateParam(com.sap.engine.services.dc.cm.params.Param)", false);
                    }
                    else
                    {
                        call = p4_newCall("updateParam(com.sap.engine.services.dc.cm.params.Param)");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // Writes param as a serialized object; the remote side reads it under the
                    // chosen operation name.
                    out.writeObject(param);
                    p4_invoke(call);
                    
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        din = call.getDataResultStream();
                    }
                    else
                    {
                        in = call.getResultStream();
                    }
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // Retries with the plain signature once if the prefixed operation was
                    // rejected.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("updateParam(com.sap.engine.services.dc.cm.params.Param)");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(param);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// Declared remote exceptions are rethrown without wrapping.
        		throw ex;
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		throw ex;
        	}		
			catch(Exception t)
			{
	            // Unchecked exceptions keep their type; checked ones are wrapped under p4_0011.
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <updateParam> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// The Call is passed to p4_done whatever happened in the try block.
				p4_done(call);
			}
		}
	}

	/**
	 * Updates several Params in one call, following removeParams with the updateParams operation
	 * name.
	 */
	public void updateParams(Param[] params) throws ParamNotFoundException,ParamsException
	{
		if(isLocal)
		{
			// Stops with p4_0020 before anything is replicated when no remote reference exists.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
				ReplicateOutputStream replicateOut = p4_getReplicateOutput();
                ReplicateInputStream replicateIn = p4_getReplicateInput(replicateOut);
                try
                { // call the local implementation directly
				    // The typed cast separates the direct call from the reflective fallback.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection with replicated arguments
                    replicateOut =  p4_getReplicateOutput();
                    replicateIn = p4_getReplicateInput(replicateOut);  
                    // Replicates the whole array as the single reflective argument.
                    Object[] args = new Object[] {p4_replicateWithStreams(replicateIn, replicateOut, params)};
                    Class[] paramTypes = new Class[] {((Class) p4_replicateWithStreams(replicateIn, replicateOut, Param[].class))};
                    try
                    {
                        // The lookup uses the name updateParams and the replicated Param[] class.
                        p4_invokeReflect(remote, "updateParams", args, paramTypes);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // The target exception is replicated and then sorted into the declared
                        // types or a p4_0026 wrapper.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamNotFoundException) { throw (ParamNotFoundException) target; }
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                    return;
                }
				// The replicated array is narrowed to Param[] before the direct call.
				remoteInterface.updateParams((Param[]) (Param[]) P4ObjectBroker.init().narrow(p4_replicateWithStreams(replicateIn, replicateOut, params), Param[].class));
			}
			catch(RuntimeException rex)
			{
				// Logs and rethrows unchecked exceptions from the local path.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <updateParams>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <updateParams>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// Declared exceptions from the local path are replicated before they reach the
        		// caller.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <updateParams>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<updateParams>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException) p4_replicate(ex);
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <updateParams>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<updateParams>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			Call call = null;
			try
			{ 
				try
				{
                    // Optimized mode uses the prefixed updateParams name with false as flag.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("2_p4_updateParams(com.sap.engine.services.dc.cm.params.Param[])", false);
                    }
                    else
                    {
                        call = p4_newCall("updateParams(com.sap.engine.services.dc.cm.params.Param[])");
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The array is serialized as one object in both modes.
                    out.writeObject(params);
                    p4_invoke(call);
                    
                    DataOptInputStream din = null;
                    P4ObjectInput in = null;
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        din = call.getDataResultStream();
                    }
                    else
                    {
                        in = call.getResultStream();
                    }
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // One retry with the plain name follows a rejected prefixed operation; in
                    // plain mode there is no retry.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("updateParams(com.sap.engine.services.dc.cm.params.Param[])");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    out.writeObject(params);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// Remote declared exceptions pass through unchanged.
        		throw ex;
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		throw ex;
        	}		
			catch(Exception t)
			{
	            // Logs the failure, then rethrows unchecked exceptions or wraps checked ones under
	            // p4_0011.
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <updateParams> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// Always ends the remote branch with p4_done on the current call.
				p4_done(call);
			}
		}
	}

	/**
	 * Returns all Params. Unlike the void methods, the value travels back through replication or
	 * deserialization and is then coerced to Param[]; the only declared failure is
	 * ParamsException.
	 */
	public Param[] getAllParams() throws ParamsException
	{
		if(isLocal)
		{
			// Fails under p4_0020 when there is no remote reference, even though the call takes no
			// arguments.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				// The delegate is resolved for this call; NoSuchObjectException is reported under
				// p4_0020.
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
                try
                { // call the local implementation directly
				    // There are no arguments to replicate, so no stream pair is created for this
				    // method.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection
                    // Empty argument and type arrays select the no-argument getAllParams on the
                    // delegate.
                    Object[] args = new Object[] {};
                    Class[] paramTypes = new Class[] {};
                    try
                    {
                        // The reflective result is replicated and then narrowed to Param[], so the
                        // caller never receives the delegate's own array reference.
                        return (Param[]) (Param[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAllParams", args, paramTypes)), Param[].class);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // Only ParamsException is kept as is; any other target exception is
                        // wrapped under p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
				// The direct result goes through the same replicate-then-narrow step as the
				// reflective result.
				return (Param[]) (Param[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAllParams()), Param[].class);
			}
			catch(RuntimeException rex)
			{
				// Unchecked exceptions from the local call are logged and rethrown unchanged.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <getAllParams>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <getAllParams>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		// ParamsException from the implementation is logged and rethrown in replicated
        		// form.
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <getAllParams>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<getAllParams>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			// Held outside the try so the finally block can pass it to p4_done.
			Call call = null;
			try
			{ 
				try
				{
                    // In optimized mode the prefixed name is used with true as flag, unlike the
                    // false used by the void operations.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("1_p4_getAllParams()", true);
                    }
                    else
                    {
                        call = p4_newCall("getAllParams()");
                    }
                    // No arguments are written in either mode; the output stream is only obtained.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        DataOptOutputStream dout = call.getDataOutputStream();
                    }
                    else
                    {
                        P4ObjectOutput out = call.getOutputStream();
                    }
                    // Sends the call; a rejected prefixed operation leads to the fallback below.
                    p4_invoke(call);
                    
                    P4ObjectInput in = null;
                    in = call.getResultStream();
					Param[] result = null;
					// The result is always read from the object result stream, in both modes.
					Object obj = in.readObject();
					try
					{
					  	// A direct cast is tried first; a null result passes the cast and is
					  	// returned as null.
					  	result = (Param[]) (Param[]) obj;
					}
					catch(ClassCastException ex)
					{
					  	// If the object is not a Param[] as loaded here, the broker narrows it to
					  	// Param[] instead.
					  	result = (Param[]) (Param[]) P4ObjectBroker.init().narrow(obj, Param[].class);
					}
                    return result;
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // Retries with the plain getAllParams name only after an optimized attempt
                    // failed.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("getAllParams()");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    // Opens the output stream for the retry call even though no argument is
                    // written.
                    P4ObjectOutput out = call.getOutputStream();
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
					Param[] result = null;
					// The retry reads and coerces its result the same way: cast first, narrowing
					// on ClassCastException.
					Object obj = in.readObject();
					try
					{
					  	result = (Param[]) (Param[]) obj;
					}
					catch(ClassCastException ex)
					{
					  	result = (Param[]) (Param[]) P4ObjectBroker.init().narrow(obj, Param[].class);
					}
                    return result;
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		// ParamsException from the remote side is rethrown without logging.
        		throw ex;
        	}
			catch(Exception t)
			{
	            // Other failures are logged; unchecked ones are rethrown, checked ones wrapped
	            // under p4_0011.
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <getAllParams> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// p4_done runs after the return value has been computed or an exception thrown.
				p4_done(call);
			}
		}
	}

	/**
	 * Looks up one Param by name. The in-process branch passes the name without replication, and
	 * the optimized remote branch sends it as length-prefixed UTF-8 bytes instead of a serialized
	 * object.
	 */
	public Param getParamByName(String name) throws ParamNotFoundException,ParamsException
	{
		if(isLocal)
		{
			// A missing remote reference fails with p4_0020 before the name is used.
			if (p4remote == null)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", null);
			}
			Remote remote = null;
			try
			{
				remote = p4remote.delegate();
			}
			catch(NoSuchObjectException nso)
			{
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0020", nso);
			}
			try
			{
				ParamManager remoteInterface = null;
                try
                { // call the local implementation directly
				    // A failed cast sends the lookup through reflection, a successful one through
				    // the typed call below.
				    remoteInterface = (ParamManager) remote;
                }
                catch(ClassCastException cce)
                { // invoke through reflection
                    // name and String.class are passed as they are, not through replication
                    // streams as the Param arguments of the other methods are.
                    Object[] args = new Object[] {name};
                    Class[] paramTypes = new Class[] {String.class};
                    try
                    {
                        // The reflective result is replicated and narrowed to Param; a missing
                        // method maps to p4_0022 and an access failure to p4_0024.
                        return (Param) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getParamByName", args, paramTypes)), Param.class);
                    }
                    catch(NoSuchMethodException nsme)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
                    }
                    catch(IllegalAccessException iae)
                    {
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
                    }
                    catch(java.lang.reflect.InvocationTargetException ite)
                    {
                        // The replicated target is rethrown as ParamNotFoundException or
                        // ParamsException if it is one, otherwise wrapped under p4_0026.
                        Throwable target = (Throwable) p4_replicate(ite.getTargetException());
                        if(target instanceof ParamNotFoundException) { throw (ParamNotFoundException) target; }
                        if(target instanceof ParamsException) { throw (ParamsException) target; }
                        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
                    }
                }
				// The typed call receives name directly; only the returned Param is replicated and
				// narrowed.
				return (Param) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getParamByName(name)), Param.class);
			}
			catch(RuntimeException rex)
			{
				// Logs and rethrows unchecked failures from the local lookup.
				P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            	"P4 Call exception: Exception in execute <getParamByName>");
            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method <getParamByName>" + rex.getMessage());
				throw rex;
			}
			catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <getParamByName>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<getParamByName>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamNotFoundException) p4_replicate(ex);
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		P4Logger.getCategory()
            .logT(100, P4Logger.getLocation(),
            		"P4 Call exception: Exception in execute <getParamByName>");
            	P4Logger.getLocation().debugT((( Object) ( this)).getClass() + " method<getParamByName>" + ex.getMessage());
		        throw (com.sap.engine.services.dc.cm.params.ParamsException) p4_replicate(ex);
        	}
		}
		else
		{
			Call call = null;
			try
			{ 
				try
				{
                    // Chooses the prefixed operation with true as flag in optimized mode,
                    // otherwise the plain signature.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                       call = p4_newCall("1_p4_getParamByName(java.lang.String)", true);
                    }
                    else
                    {
                        call = p4_newCall("getParamByName(java.lang.String)");
                    }
                    // Optimized mode writes the name through the data stream as raw bytes, plain
                    // mode as a serialized String.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        DataOptOutputStream dout = call.getDataOutputStream();
                        
                        // null is written as length -1, so the reader can tell it apart from an
                        // empty name, which is written as length 0.
                        if(name == null)
                        { 
                            writeByteArray(dout, null); 
                        }
                        else
                        { 
                            try
                            { 
                                // The name is encoded as UTF-8 and length-prefixed; "abc" goes out
                                // as length 3 followed by 3 bytes, while "é" becomes 2 bytes with
                                // length 2.
                                writeByteArray(dout, name.getBytes( "UTF-8")); 
                            }
                            catch(UnsupportedEncodingException e)
                            { 
                                // Turns the checked UnsupportedEncodingException into an unchecked
                                // UnsupportedCharsetException, which the generic handler rethrows
                                // unchanged.
                                throw new UnsupportedCharsetException( "Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again"); 
                            }
                        } 
                    }
                    else
                    {
                        // Plain mode sends the name as an ordinary serialized object, null
                        // included.
                        P4ObjectOutput out = call.getOutputStream();
                        out.writeObject(name);
                    }
                    p4_invoke(call);
                    
                    P4ObjectInput in = null;
                    in = call.getResultStream();
					Param result = null;
					// In both modes the result is read from the object result stream.
					Object obj = in.readObject();
					try
					{
					  	// Tries a plain cast first; a null result is returned as null.
					  	result = (Param) obj;
					}
					catch(ClassCastException ex)
					{
					  	// Falls back to broker narrowing when the object is not a Param as loaded
					  	// here.
					  	result = (Param) P4ObjectBroker.init().narrow(obj, Param.class);
					}
                    return result;
				}
                catch(NoSuchOperationException notSupportedOptimizations)
                {
                    // After a rejected optimized attempt, retries once with the plain signature,
                    // which sends the name as an object and not as bytes.
                    if(p4_getInfo() != null && p4_getInfo().supportOptimization())
                    {
                        call = p4_newCall("getParamByName(java.lang.String)");
                    }
                    else
                    {
                        throw notSupportedOptimizations;
                    }
                    P4ObjectOutput out = call.getOutputStream();
                    // The retry always uses object serialization for the name, whatever mode was
                    // tried first.
                    out.writeObject(name);
                    p4_invoke(call);
                    P4ObjectInput in = null;
                    in = call.getResultStream();
					Param result = null;
					// Reads and coerces the retry result the same way as the first attempt.
					Object obj = in.readObject();
					try
					{
					  	result = (Param) obj;
					}
					catch(ClassCastException ex)
					{
					  	result = (Param) P4ObjectBroker.init().narrow(obj, Param.class);
					}
                    return result;
                }
			}
        	catch(com.sap.engine.services.dc.cm.params.ParamNotFoundException ex)
        	{
        		// Remote declared exceptions reach the caller without logging or wrapping.
        		throw ex;
        	}
			catch(com.sap.engine.services.dc.cm.params.ParamsException ex)
        	{
        		throw ex;
        	}		
			catch(Exception t)
			{
	            // Logs the failure, then rethrows unchecked exceptions or wraps checked ones under
	            // p4_0011.
	            P4Logger.getLocation().debugT((( Object) ( this)).getClass() + "method <getParamByName> " + t.getMessage());
	            if(RuntimeException.class.isAssignableFrom(t.getClass()))
	            {
	                throw (RuntimeException)t;
	            }
				throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", t);
			}
			finally
			{
				// Passes the last created call to p4_done on every exit, including the returns
				// inside the try.
				p4_done(call);
			}
		}
	}

    /***
     * Stream handling helper methods 
     */
    // read byte[]
    public byte[] readByteArray(P4ObjectInput in, int length) throws IOException 
    {
        // Reads a length-prefixed byte array in the form written by writeByteArray: -1 gives null,
        // 0 gives an empty array, a positive length gives that many bytes. Any other negative
        // length matches no branch, so buffer stays null and null is returned.
        byte[] buffer = null;
        
        try
        { 
            //read the data length in bytes
            int byteArrayLength = in.readInt();
            //if array is null return null
            if(byteArrayLength == -1)
            { 
                return null; 
            } 
            // if array length is zero return empty byte array 
            if(byteArrayLength == 0)
            { 
                return new byte[0]; 
            } 
            // instantiate new array 
            if(byteArrayLength > 0)
            { 
                // The buffer has exactly the announced size; for length 10, a first read of 6
                // bytes sets offset to 6, and the next read asks for the remaining 4.
                buffer = new byte[byteArrayLength]; 
                int readed = 0; 
                int offset = 0; 
                
                // read until the buffer is full or the stream ends
                while(readed != -1 && offset < byteArrayLength)
                { 
                    // A single read may return fewer bytes than requested, so the loop asks only
                    // for the part still missing, starting at offset.
                    readed = in.read( buffer, offset, byteArrayLength - offset); 
                    offset += readed; 
                } 
            } 
            // Reached for a positive length after the loop, or with null when the length was
            // negative but not -1.
            return buffer;
        }
        
        catch(IOException ioe)
        { 
            // The stream failure is logged with this instance and its message, recorded as thrown,
            // and rethrown unchanged.
            P4Logger.getLocation()
                .debugT( this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation()
                .throwing(ioe);
            throw ioe; 
        } 
    } 
    
    //read byte[]
    public byte[] readByteArray(DataOptInputStream in) throws IOException 
    {
        // Same decoding as the P4ObjectInput overload, for the data stream used in optimized mode:
        // -1 to null, 0 to an empty array, n to n bytes.
        byte[] buffer = null;
        
        try
        { 
            //read the data length in bytes
            int byteArrayLength = in.readInt();
            //if array is null return null
            if(byteArrayLength == -1)
            { 
                return null; 
            } 
            // if array length is zero return empty byte array 
            if(byteArrayLength == 0)
            { 
                return new byte[0]; 
            } 
            // instantiate new array 
            if(byteArrayLength > 0)
            { 
                // Allocates the full announced length up front and fills it by repeated partial
                // reads.
                buffer = new byte[byteArrayLength]; 
                int readed = 0; 
                int offset = 0; 
                
                // read until the buffer is full or the stream ends
                while(readed != -1 && offset < byteArrayLength)
                { 
                    // Requests only the bytes still missing; for length 5, reads of 2 and then 3
                    // fill the buffer and end the loop at offset 5.
                    readed = in.read( buffer, offset, byteArrayLength - offset); 
                    offset += readed; 
                } 
            } 
            return buffer;
        }
        
        catch(IOException ioe)
        { 
            // Logs and rethrows the IOException so the caller's handler decides how to report it.
            P4Logger.getLocation()
                .debugT( this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
            P4Logger.getLocation()
                .throwing(ioe);
            throw ioe; 
        } 
    } 
    
    //write byte[]
    public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException 
    {
        // Writes null as -1, an empty array as 0, and otherwise the length followed by the bytes.
        // getParamByName uses this form for the name in optimized mode, and readByteArray decodes
        // it.
        try 
        { 
            if (data == null ) 
            { 
                out.writeInt(-1); 
            }
            else if (data != null && data.length == 0 ) 
            {
                out.writeInt(0); 
            }
            else 
            {
                // The length goes first so the reader can allocate the buffer; a 3-byte array
                // becomes the int 3 followed by 3 bytes.
                out.writeInt(data.length); 
                out.write(data, 0, data.length); 
            } 
        }
        
        catch(IOException ioe)
        { 
            // The IOException is logged and rethrown, so it reaches the generic handler of the
            // calling method.
            P4Logger.getLocation()
                .debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation()
                .throwing(ioe);
            throw ioe; 
        } 
    } 
    
    /**
     * Writes the same -1, 0 or length-plus-bytes form to an object output stream, so data written
     * here can be read by the P4ObjectInput overload of readByteArray.
     */
    public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException 
    {
        try 
        { 
            if (data == null ) 
            { 
                out.writeInt(-1); 
            }
            else if (data != null && data.length == 0 ) 
            {
                out.writeInt(0); 
            }
            else 
            {
                out.writeInt(data.length); 
                // Writes the whole array after its length, equivalent to the offset-and-length
                // write of the other overload.
                out.write(data); 
            } 
        }
        
        catch(IOException ioe)
        { 
            // Stream failures are logged with this instance and rethrown unchanged.
            P4Logger.getLocation()
                .debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
            P4Logger.getLocation()
                .throwing(ioe);
            throw ioe; 
        } 
    } 

}
