package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.DataOptInputStream;
import com.sap.engine.services.rmi_p4.DataOptOutputStream;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * Client stub for DeployServiceExt over P4. Each method either calls an in-process delegate
 * directly or marshals its arguments into a remote call, first trying an optimized operation name
 * and falling back to the plain signature if the peer does not know it.
 */
public class DeployServiceExt_Stub extends StubImpl implements DeployServiceExt
{
  
  /**
   * Sends the application name and a String array; with two arguments the call always uses object
   * serialization, even under the optimized name.
   */
  public void stopApplication(java.lang.String _param0,java.lang.String[] _param1) throws java.rmi.RemoteException
  {
    // In-process path: the call goes straight to the delegate object, with no marshalling of
    // arguments.
    if (isLocal) {
    // A local stub whose target is gone reports the object as missing instead of failing on a null
    // delegate.
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			// The delegate may be loaded by another class loader and so fail this cast even though
			// it has the method; reflection by name and parameter types is the fallback.
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0, _param1};
			Class[] p = {java.lang.String.class, java.lang.String[].class};
			try{
				p4_invokeReflect(remote, "stopApplication", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				// The target's exception is replicated before it is rethrown, so the caller
				// receives its own copy.
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				// Remote exceptions from the target keep their declared type; every other
				// throwable is wrapped as p4_0026.
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.stopApplication(_param0,_param1);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <stopApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method <stopApplication>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <stopApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method<stopApplication>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        // The optimized name is chosen only when connection info exists and reports optimization
        // support; both arguments are still written with object serialization, because the String
        // array is not sent as a byte array.
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("2_p4_stopApplication(java.lang.String,java.lang.String[])", false) : p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
        P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
        _out.writeObject(_param0);
		_out.writeObject(_param1);     
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        // The result stream is fetched only to finish the exchange; the method is void, so nothing
        // is read from it.
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = (P4ObjectInput)call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        call = p4_newCall("stopApplication(java.lang.String,java.lang.String[])");
		P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
		_out.writeObject(_param0);
		_out.writeObject(_param1);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = (P4ObjectInput)call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <stopApplication> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Single-String variant; when optimization is supported the argument is sent as UTF-8 bytes on
   * the data stream.
   */
  public void startApplication(java.lang.String _param0) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0};
			Class[] p = {java.lang.String.class};
			try{
				p4_invokeReflect(remote, "startApplication", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplication(_param0);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplication>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplication>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        // The "4_p4_" name with flag true selects the data-stream encoding, so the String argument
        // is written below as raw bytes rather than a serialized object; the "2_p4_" overloads
        // pass false and keep object serialization for their array argument.
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("4_p4_startApplication(java.lang.String)", true) : p4_newCall("startApplication(java.lang.String)");
        P4ObjectOutput _out = null;
        DataOptOutputStream dos = null;
        if( (p4_getInfo() != null && p4_getInfo().supportOptimization()) )
        {
          dos = call.getDataOutputStream();

          // A null String is sent as a null byte array so the receiver can tell null apart from an
          // empty string, which is sent as a zero-length array.
          if ( _param0==null ) 
				writeByteArray(dos,null);
		  else {
				try {
					// The argument is encoded as UTF-8 bytes; "ab" becomes a two-byte array and a
					// non-ASCII character such as "é" takes two bytes, so the byte length can
					// exceed the character count.
					writeByteArray(dos, _param0.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					// The checked encoding failure is rethrown as an unchecked exception, so it
					// leaves through the RuntimeException branch of the outer catch rather than
					// being wrapped as p4_0011.
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
		  }
        }
        else
        {
          _out = (P4ObjectOutput)call.getOutputStream();
		  _out.writeObject(_param0);

        }
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = (P4ObjectInput)call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        // This reassignment drops the first call object without releasing it, because the finally
        // block passes only the current value of call to p4_done.
        call = p4_newCall("startApplication(java.lang.String)");
		P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
		_out.writeObject(_param0);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = (P4ObjectInput)call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
  		// Unchecked exceptions pass through as they are; only checked, non-remote ones are wrapped
  		// into a P4RuntimeException with code p4_0011.
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Same marshalling as the single-argument startApplication, under its own operation names.
   */
  public void startApplicationAndWait(java.lang.String _param0) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0};
			Class[] p = {java.lang.String.class};
			try{
				p4_invokeReflect(remote, "startApplicationAndWait", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplicationAndWait(_param0);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        // Same as the single-argument startApplication: the flag true switches the String argument
        // to UTF-8 bytes on the data stream.
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("4_p4_startApplicationAndWait(java.lang.String)", true) : p4_newCall("startApplicationAndWait(java.lang.String)");
        P4ObjectOutput _out = null;
        DataOptOutputStream dos = null;
        if( (p4_getInfo() != null && p4_getInfo().supportOptimization()) )
        {
          dos = call.getDataOutputStream();

          if ( _param0==null ) 
				writeByteArray(dos,null);
		  else {
				try {
					writeByteArray(dos, _param0.getBytes("UTF-8"));
				} catch (UnsupportedEncodingException e) {
					throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
				}
		  }
        }
        else
        {
          _out = (P4ObjectOutput)call.getOutputStream();
		  _out.writeObject(_param0);

        }
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = (P4ObjectInput)call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        // Retry under the plain signature after the optimized name is rejected, with the argument
        // serialized as an object.
        call = p4_newCall("startApplicationAndWait(java.lang.String)");
		P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
		_out.writeObject(_param0);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = (P4ObjectInput)call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Two-argument variant; like stopApplication it serializes both arguments even when optimization
   * is supported.
   */
  public void startApplicationAndWait(java.lang.String _param0,java.lang.String[] _param1) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0, _param1};
			Class[] p = {java.lang.String.class, java.lang.String[].class};
			try{
				p4_invokeReflect(remote, "startApplicationAndWait", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplicationAndWait(_param0,_param1);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplicationAndWait>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplicationAndWait>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplicationAndWait>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("2_p4_startApplicationAndWait(java.lang.String,java.lang.String[])", false) : p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
        P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
        _out.writeObject(_param0);
		_out.writeObject(_param1);     
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = (P4ObjectInput)call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        call = p4_newCall("startApplicationAndWait(java.lang.String,java.lang.String[])");
		P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
		_out.writeObject(_param0);
		_out.writeObject(_param1);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = (P4ObjectInput)call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplicationAndWait> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
  
  /**
   * Two-argument startApplication; marshalling matches stopApplication apart from the operation
   * names.
   */
  public void startApplication(java.lang.String _param0,java.lang.String[] _param1) throws java.rmi.RemoteException
  {
    if (isLocal) {
    if (p4remote==null)
		 throw new java.rmi.NoSuchObjectException("");
    Remote remote = p4remote.delegate();
    try {
		DeployServiceExt remoteInterface = null;
		try {
			remoteInterface = (DeployServiceExt)remote;
		} catch(ClassCastException rex) {
			Object[] params = {_param0, _param1};
			Class[] p = {java.lang.String.class, java.lang.String[].class};
			try{
				p4_invokeReflect(remote, "startApplication", params, p);
				return;
			} catch (NoSuchMethodException nsme ) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme));
			} catch (IllegalAccessException iae) {
				throw ((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024", iae));
			} catch (InvocationTargetException ite) {
				Throwable target = (Throwable)p4_replicate(ite.getTargetException());
				if (target instanceof RemoteException)
					 throw ((java.rmi.RemoteException) target);
				throw((P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026", target));
			}
		}
      remoteInterface.startApplication(_param0,_param1);
      return;
    } catch (RuntimeException rex){
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method <startApplication>" +
        				rex.getMessage());
		throw rex;     
    } catch (java.rmi.RemoteException ex) {
    	P4Logger.getCategory().logT(100, P4Logger.getLocation(),
    					"P4 Call exception: Exception in execute <startApplication>");
    	P4Logger.getLocation().debugT(getClass() + " method<startApplication>" +
        				ex.getMessage());
		throw (java.rmi.RemoteException)p4_replicate(ex);
    }
  }
  Call call = null;
  try{
    try{      
        call = (p4_getInfo() != null && p4_getInfo().supportOptimization()) ? p4_newCall("2_p4_startApplication(java.lang.String,java.lang.String[])", false) : p4_newCall("startApplication(java.lang.String,java.lang.String[])");
        P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
        _out.writeObject(_param0);
		_out.writeObject(_param1);     
        p4_invoke(call);
        DataOptInputStream dis = null;
        P4ObjectInput pstream = null;
        if( p4_getInfo() != null && p4_getInfo().supportOptimization() )
        {
          dis = call.getDataResultStream();

        }
        else
          pstream = (P4ObjectInput)call.getResultStream();		
    } catch (NoSuchOperationException notSupportedOptimizations){
      if(p4_getInfo() != null && p4_getInfo().supportOptimization()) 
      {
        // Fallback for a peer without the optimized operation; the earlier call object is replaced
        // here and never released.
        call = p4_newCall("startApplication(java.lang.String,java.lang.String[])");
		P4ObjectOutput _out = (P4ObjectOutput)call.getOutputStream();
		_out.writeObject(_param0);
		_out.writeObject(_param1);		
		p4_invoke(call);
        P4ObjectInput pstream = null;
        pstream = (P4ObjectInput)call.getResultStream();
      }
      else 
        throw notSupportedOptimizations;
    }
  } catch (java.rmi.RemoteException ex){
  		throw ex;
  } catch(Exception tr){
  		P4Logger.getLocation().debugT(getClass() + "method <startApplication> " + tr.getMessage());
  		if(java.lang.RuntimeException.class.isAssignableFrom(tr.getClass())){
	    	  throw (java.lang.RuntimeException)tr;
	    }
  		throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011", tr);
  } finally {
      p4_done(call);    
  }	
}
}
