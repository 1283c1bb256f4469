package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.ReplicateInputStream;
import com.sap.engine.services.rmi_p4.ReplicateOutputStream;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.lang.reflect.InvocationTargetException;
import java.rmi.RemoteException;

/**
 * Client stub for DeployService. Every method has two paths: when isLocal is set, the call goes
 * straight to the object behind p4remote; otherwise it is written to a P4 Call and sent through
 * p4_invoke. Both paths must stay in step with the remote interface signatures.
 */
public class DeployService_Stub extends StubImpl implements com.sap.engine.services.deploy.DeployService {
    public void makeReferences(java.lang.String refName, java.lang.String[] refValues) throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		// The local delegate may come from a different class loader, so the cast can fail even
		// when the object implements the interface. In that case the method is looked up by name
		// and parameter types and invoked through reflection.
		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    Object[] params = new Object[] {(refName), (refValues)};
		    // The parameter types must exactly match the target's declared signature; otherwise
		    // reflection throws NoSuchMethodException, which is reported as "p4_0022".
		    java.lang.Class[] p = new java.lang.Class[]{java.lang.String.class, java.lang.String[].class};

		    try
		    {
		        p4_invokeReflect(_delegate, "makeReferences", params, p);
		        return ;
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         // The target's exception is replicated before it is rethrown so that its
                         // classes belong to this side's loader. A RemoteException keeps its type,
                         // and anything else is wrapped under "p4_0026".
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                _impl.makeReferences((refName),  (refValues));
                return ;
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <makeReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + ex.getMessage()); 
                // A RemoteException from the local call is replicated before it is rethrown, for
                // the same class loader reason. A RuntimeException is rethrown as is, without
                // replication.
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                // The optimized operation name carries a "2_p4_" prefix and is opened with false,
                // while the zero-argument methods use a "1_p4_" prefix and true. The caller checks
                // p4_getInfo() for null first, so a stub without info always takes the plain name.
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("2_p4_makeReferences(java.lang.String,java.lang.String[])", false);
                } else {
                    _call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
                }            
                P4ObjectOutput _output = _call.getOutputStream();
                _output.writeObject(refName);
                _output.writeObject(refValues);
                p4_invoke(_call);
                // The result stream is fetched even for a void method, so that an exception
                // reported by the far side surfaces during this step. The streams themselves are
                // not read.
                DataOptInputStream _oinput = null;
                P4ObjectInput _input = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _oinput = (DataOptInputStream)_call.getDataResultStream();
                } else {
                    _input = (P4ObjectInput)_call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("makeReferences(java.lang.String,java.lang.String[])");
                    P4ObjectOutput _output = _call.getOutputStream();
                    _output.writeObject(refName);
                    _output.writeObject(refValues);
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <makeReferences> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            p4_done(_call);
        }
    }

    /**
     * This overload takes Properties. Because Properties is a mutable object, it is replicated
     * before being handed to the local implementation, so the callee never shares the caller's
     * instance.
     */
    public void makeReferences(java.lang.String refName, java.util.Properties refValues) throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
                // This stream pair is used for the direct-call path. The reflective path below
                // creates its own pair.
                ReplicateOutputStream _o = p4_getReplicateOutput(); 
                ReplicateInputStream _i = p4_getReplicateInput(_o);

		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    ReplicateOutputStream _oo = p4_getReplicateOutput();
		    ReplicateInputStream _ii = p4_getReplicateInput(_oo);
		    Object[] params = new Object[] {(refName), p4_replicateWithStreams(_ii,_oo,refValues)};
		    // The Properties class object is also replicated through the same streams, so the
		    // parameter type resolves in the delegate's loader. If it did not, getMethod would
		    // fail to match.
		    java.lang.Class[] p = new java.lang.Class[]{java.lang.String.class, (java.lang.Class)p4_replicateWithStreams(_ii,_oo,java.util.Properties.class)};

		    try
		    {
		        p4_invokeReflect(_delegate, "makeReferences", params, p);
		        return ;
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                // The replicated copy is narrowed back to Properties before the interface call is
                // made.
                _impl.makeReferences((refName),  (java.util.Properties)P4ObjectBroker.init().narrow(p4_replicateWithStreams(_i,_o,refValues), java.util.Properties.class));
                return ;
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <makeReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <makeReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<makeReferences>" + ex.getMessage()); 
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("2_p4_makeReferences(java.lang.String,java.util.Properties)", false);
                } else {
                    _call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                }            
                P4ObjectOutput _output = _call.getOutputStream();
                _output.writeObject(refName);
                _output.writeObject(refValues);
                p4_invoke(_call);
                DataOptInputStream _oinput = null;
                P4ObjectInput _input = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _oinput = (DataOptInputStream)_call.getDataResultStream();
                } else {
                    _input = (P4ObjectInput)_call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("makeReferences(java.lang.String,java.util.Properties)");
                    P4ObjectOutput _output = _call.getOutputStream();
                    _output.writeObject(refName);
                    _output.writeObject(refValues);
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <makeReferences> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            p4_done(_call);
        }
    }

    /**
     * Same flow as makeReferences with a String array. The array is passed to a local
     * implementation without replication.
     */
    public void removeReferences(java.lang.String refName, java.lang.String[] refValues) throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    Object[] params = new Object[] {(refName), (refValues)};
		    java.lang.Class[] p = new java.lang.Class[]{java.lang.String.class, java.lang.String[].class};

		    try
		    {
		        p4_invokeReflect(_delegate, "removeReferences", params, p);
		        return ;
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                _impl.removeReferences((refName),  (refValues));
                return ;
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <removeReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <removeReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <removeReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<removeReferences>" + ex.getMessage()); 
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("2_p4_removeReferences(java.lang.String,java.lang.String[])", false);
                } else {
                    _call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                }            
                P4ObjectOutput _output = _call.getOutputStream();
                _output.writeObject(refName);
                _output.writeObject(refValues);
                p4_invoke(_call);
                DataOptInputStream _oinput = null;
                P4ObjectInput _input = null;
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _oinput = (DataOptInputStream)_call.getDataResultStream();
                } else {
                    _input = (P4ObjectInput)_call.getResultStream();
                }
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("removeReferences(java.lang.String,java.lang.String[])");
                    P4ObjectOutput _output = _call.getOutputStream();
                    _output.writeObject(refName);
                    _output.writeObject(refValues);
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <removeReferences> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            p4_done(_call);
        }
    }

    /**
     * The zero-argument remote path writes no arguments. It still opens an output stream, choosing
     * the data or object stream according to the optimization flag, so that the request is formed
     * before p4_invoke.
     */
    public java.util.Hashtable getServerLibraries() throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    Object[] params = new Object[] {};
		    java.lang.Class[] p = new java.lang.Class[]{};

		    try
		    {
		        // The returned Hashtable is replicated and narrowed, so the caller gets a copy
		        // that belongs to its own loader.
		        return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_delegate, "getServerLibraries", params, p)), java.util.Hashtable.class);
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                // On the direct local path the result is also replicated, so the caller never
                // holds the implementation's own table.
                return (java.util.Hashtable)P4ObjectBroker.init().narrow(p4_replicate(_impl.getServerLibraries()), java.util.Hashtable.class);
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerLibraries>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getServerLibraries>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerLibraries>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<getServerLibraries>" + ex.getMessage()); 
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("1_p4_getServerLibraries()", true);
                } else {
                    _call = p4_newCall("getServerLibraries()");
                }            
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call.getDataOutputStream();
                } else {
                    _call.getOutputStream();
                }
                p4_invoke(_call);
                P4ObjectInput _input = null;
                _input = (P4ObjectInput)_call.getResultStream();
                java.util.Hashtable _result = null;
                Object obj = _input.readObject();
                // A plain cast is tried first. Only if it fails is the object narrowed through the
                // broker, which handles a result whose class came from another loader.
                try {
                    _result = (java.util.Hashtable)obj;
                } catch (ClassCastException ex) {
                    _result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
                }
                return _result;
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("getServerLibraries()");
                    P4ObjectOutput _output = _call.getOutputStream();
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
	            java.util.Hashtable _result = null;
	            Object obj = _input.readObject();
	            try {
	                _result = (java.util.Hashtable)obj;
	            } catch (ClassCastException ex) {
	                _result = (java.util.Hashtable)P4ObjectBroker.init().narrow(obj, java.util.Hashtable.class);
	            }
	            return _result;
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <getServerLibraries> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            p4_done(_call);
        }
    }

    /**
     * Unlike getServerLibraries, the direct local path here returns the implementation's array
     * without replication. Only the reflective path replicates and narrows it.
     */
    public java.lang.String[] getServerReferences() throws java.rmi.RemoteException {
        //method is declared in the remote interface
        if (isLocal) {
            if (p4remote == null)
                throw new java.rmi.NoSuchObjectException("");
            java.rmi.Remote _delegate = p4remote.delegate();
            try {
                com.sap.engine.services.deploy.DeployService _impl = null;
		try {
		    _impl = (com.sap.engine.services.deploy.DeployService )_delegate;
		} 
		catch (ClassCastException rex)
		{
		    Object[] params = new Object[] {};
		    java.lang.Class[] p = new java.lang.Class[]{};

		    try
		    {
		        return (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(_delegate, "getServerReferences", params, p)), java.lang.String[].class);
		    }
		    catch (NoSuchMethodException nsme)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0022", nsme);
                    }
		    catch (IllegalAccessException iae)
		    {
                        throw (P4RuntimeException)P4ObjectBroker.init().getException(
                             1, "p4_0024" , iae);
                    }
		    catch (InvocationTargetException ite)
		    {
                         Throwable target = (Throwable)p4_replicate((Object)ite.getTargetException());
                         if (target instanceof RemoteException)
                             throw (RemoteException)target;
                         else
                             throw (P4RuntimeException)P4ObjectBroker.init().getException(
                                1, "p4_0026", target);
		    }
		}
                return _impl.getServerReferences();
            }
            catch (RuntimeException rex){
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerReferences>");
                P4Logger.getLocation().debugT(this.getClass() + " method <getServerReferences>" + rex.getMessage());
                throw rex; 
            }catch (java.rmi.RemoteException ex) {
                P4Logger.getCategory().logT(100, P4Logger.getLocation(),"P4 Call exception: Exception in execute <getServerReferences>");        
                P4Logger.getLocation().debugT(this.getClass() + " method<getServerReferences>" + ex.getMessage()); 
                throw (java.rmi.RemoteException)p4_replicate(ex);
            }
        }
        Call _call = null;
        try {
            try {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("1_p4_getServerReferences()", true);
                } else {
                    _call = p4_newCall("getServerReferences()");
                }            
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call.getDataOutputStream();
                } else {
                    _call.getOutputStream();
                }
                p4_invoke(_call);
                P4ObjectInput _input = null;
                _input = (P4ObjectInput)_call.getResultStream();
                java.lang.String[] _result = null;
                // The result is read from the object result stream in both the optimized and the
                // plain case.
                Object obj = _input.readObject();
                try {
                    _result = (java.lang.String[])(java.lang.String[])obj;
                } catch (ClassCastException ex) {
                    _result = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
                }
                return _result;
            } catch (NoSuchOperationException notSupportedOptimizations) {
                if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
                    _call = p4_newCall("getServerReferences()");
                    P4ObjectOutput _output = _call.getOutputStream();
                    p4_invoke(_call);
	            P4ObjectInput _input = null;
	            _input = (P4ObjectInput)_call.getResultStream();
	            java.lang.String[] _result = null;
	            Object obj = _input.readObject();
	            try {
	                _result = (java.lang.String[])(java.lang.String[])obj;
	            } catch (ClassCastException ex) {
	                _result = (java.lang.String[])(java.lang.String[])P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
	            }
	            return _result;
                } else {
	            throw notSupportedOptimizations;
                }
            }
        }catch(java.rmi.RemoteException ex) {
            throw ex;
        }
        catch(java.lang.Exception tr){
            P4Logger.getLocation().debugT(this.getClass() + "method <getServerReferences> " + tr.getMessage());
	        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))
	            throw (java.lang.RuntimeException)tr;
            else
                throw (P4RuntimeException)P4ObjectBroker.init().getException(
                    1, "p4_0011", tr);
        }
        finally {
            p4_done(_call);
        }
    }

}
