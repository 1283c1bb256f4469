/*
 * Forwards the three RemoteCryptography calls either straight to a local delegate or over a P4
 * call. On the local path, each method checks the permission named by its signature and wraps a
 * denial in a RemoteException. Vector arguments and results pass through replicate and
 * broker.narrow, while the String argument and result go through directly. On the remote path, a
 * method opens a call by operation index, writes its argument, invokes, reads and casts any
 * result, then calls done and releaseInputStream. All methods share Class objects for Vector,
 * String and RuntimeException, cached lazily in static fields.
 */
package com.sap.engine.services.security.remote.crypt;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.RemoteException;
import java.rmi.server.Operation;
import java.util.Vector;

public class RemoteCryptography_Stub extends StubBase implements RemoteCryptography
{

  /**
   * This order fixes the call indices: 0 setInstalledProviders, 1 getProviderInfo, 2
   * getInstalledProviders. The strings are also the permission names.
   */
  private static final Operation[] operations = 
  {
    new Operation("setInstalledProviders(java.util.Vector)"),
    new Operation("getProviderInfo(java.lang.String)"),
    new Operation("getInstalledProviders()")
  };

  public Operation[] getOperations()
  {
    return operations;
  }

  /**
   * Lazily loaded Class for java.util.Vector, used as the narrow target on both the local and
   * remote paths.
   */
  static Class vectorClass;

  static Class runtimeExceptionClass;

  public void setInstalledProviders(Vector p_1) throws RemoteException
  {
    P4ObjectOutput out;

    Call _call;

    /* START OF REMOTE OBJECT CHECK (LOCAL CALL) */
    if (isLocal) {
      try {
	// If the delegate is not a RemoteCryptography, the ClassCastException is logged below and the
	// method continues on the remote path.
	RemoteCryptography remoteInterface = (RemoteCryptography) p4remote.getDelegate();

	// Check security
	try {
	  // A denial is logged and wrapped in a RemoteException with the message Security Exception,
	  // since only RemoteException is declared.
	  p4remote.checkPermission("setInstalledProviders(java.util.Vector)");
	} catch(java.lang.SecurityException sex) {
	  broker.log("P4 Call exception: Exception in execute <setInstalledProviders>",P4ObjectBroker.debug);
	  broker.log(sex,P4ObjectBroker.debug);
	  // Propagate Exception to the Caller
	  throw new RemoteException("Security Exception", sex);
	}

	// Call user implementation of the method
	
	remoteInterface.setInstalledProviders((Vector)broker.narrow(replicate(p_1), (vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector")))));
	

	// Return void
	return;

      } catch(ClassCastException crex) {
	broker.log("P4 Call exception: Exception in execute <setInstalledProviders>",P4ObjectBroker.debug);
	broker.log(crex,P4ObjectBroker.debug);
      } catch(java.lang.RuntimeException rex) {
	broker.log("P4 Call exception: Exception in execute <setInstalledProviders>",P4ObjectBroker.debug);
	broker.log(rex,P4ObjectBroker.debug);
	throw rex;
      } catch(java.rmi.RemoteException ex) {
	broker.log("P4 Call exception: Exception in execute <setInstalledProviders>",P4ObjectBroker.debug);
	broker.log(ex,P4ObjectBroker.debug);
	// A RemoteException from the delegate is passed through replicate before it is rethrown to the
	// caller.
	throw (RemoteException)replicate(ex);
      }
    }
    /* END OF REMOTE OBJECT CHECK */

    try {
    
      // Index 0 matches setInstalledProviders in the operations array.
      _call = newCall(0);
      
      
      out = _call.getOutputStream();
      
      
      out.writeObject((java.lang.Object)p_1);
      
      
      invoke(_call);
      
      
      _call.getResultStream();
      
      
      done(_call);
      _call.releaseInputStream();
      
    } catch(Exception _tr)
    {
      // RemoteException and runtime exceptions are rethrown unchanged. Any other checked exception
      // is wrapped in a P4RuntimeException whose message is its toString.
      if (_tr instanceof RemoteException)
	    throw (RemoteException)_tr;
      
      
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))) .isAssignableFrom(_tr.getClass()))
	    throw (RuntimeException)_tr;
      
      
      throw new P4RuntimeException(_tr.toString(),_tr);
      
    }

    return;
  }

  /**
   * Lazily loaded Class for java.lang.String, needed only when the plain cast of a remote result
   * fails.
   */
  static Class stringClass;

  public java.lang.String getProviderInfo(String p_1) throws RemoteException
  {
    P4ObjectInput in;
    P4ObjectOutput out;

    Call _call;

    /* START OF REMOTE OBJECT CHECK (LOCAL CALL) */
    if (isLocal) {
      try {
	// Unlike the Vector methods, the String argument and result here pass between caller and
	// delegate without replicate or narrow.
	RemoteCryptography remoteInterface = (RemoteCryptography) p4remote.getDelegate();

	// Check security
	try {
	  p4remote.checkPermission("getProviderInfo(java.lang.String)");
	} catch(java.lang.SecurityException sex) {
	  broker.log("P4 Call exception: Exception in execute <getProviderInfo>",P4ObjectBroker.debug);
	  broker.log(sex,P4ObjectBroker.debug);
	  // Propagate Exception to the Caller
	  throw new RemoteException("Security Exception", sex);
	}

	// Call user implementation of the method
	
	return remoteInterface.getProviderInfo(p_1);
	

      } catch(ClassCastException crex) {
	broker.log("P4 Call exception: Exception in execute <getProviderInfo>",P4ObjectBroker.debug);
	broker.log(crex,P4ObjectBroker.debug);
      } catch(java.lang.RuntimeException rex) {
	broker.log("P4 Call exception: Exception in execute <getProviderInfo>",P4ObjectBroker.debug);
	broker.log(rex,P4ObjectBroker.debug);
	throw rex;
      } catch(java.rmi.RemoteException ex) {
	broker.log("P4 Call exception: Exception in execute <getProviderInfo>",P4ObjectBroker.debug);
	broker.log(ex,P4ObjectBroker.debug);
	throw (RemoteException)replicate(ex);
      }
    }
    /* END OF REMOTE OBJECT CHECK */

    try {
    
      // Index 1 matches getProviderInfo in the operations array.
      _call = newCall(1);
      
      
      out = _call.getOutputStream();
      
      
      out.writeObject((java.lang.Object)p_1);
      
      
      invoke(_call);
      
      
      in = _call.getResultStream();
      
      
      // The reply holds one object. A direct cast is tried first, and only on ClassCastException
      // does broker.narrow convert it to String.
      Object _result = in.readObject();
      
      String _result0;
      
      try {
	_result0 = (String)_result;
	
      } catch(java.lang.ClassCastException ccex) {
	_result0 = (String)broker.narrow(_result, (stringClass != null ? stringClass : (stringClass = classForName("java.lang.String"))));
      }
      
      
      done(_call);
      _call.releaseInputStream();
      
      return _result0;
      
      
    } catch(Exception _tr)
    {
      if (_tr instanceof RemoteException)
	    throw (RemoteException)_tr;
      
      
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))) .isAssignableFrom(_tr.getClass()))
	    throw (RuntimeException)_tr;
      
      
      throw new P4RuntimeException(_tr.toString(),_tr);
      
    }

  }

  /**
   * Takes no argument, so the remote path writes nothing. The local path returns the delegate's
   * Vector after replicate and a narrow to Vector.
   */
  public Vector getInstalledProviders() throws RemoteException
  {
    P4ObjectInput in;

    Call _call;

    /* START OF REMOTE OBJECT CHECK (LOCAL CALL) */
    if (isLocal) {
      try {
	RemoteCryptography remoteInterface = (RemoteCryptography) p4remote.getDelegate();

	// Check security
	try {
	  p4remote.checkPermission("getInstalledProviders()");
	} catch(java.lang.SecurityException sex) {
	  broker.log("P4 Call exception: Exception in execute <getInstalledProviders>",P4ObjectBroker.debug);
	  broker.log(sex,P4ObjectBroker.debug);
	  // Propagate Exception to the Caller
	  throw new RemoteException("Security Exception", sex);
	}

	// Call user implementation of the method
	
	return (Vector)broker.narrow(replicate(remoteInterface.getInstalledProviders()), (vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))));
	

      } catch(ClassCastException crex) {
	broker.log("P4 Call exception: Exception in execute <getInstalledProviders>",P4ObjectBroker.debug);
	broker.log(crex,P4ObjectBroker.debug);
      } catch(java.lang.RuntimeException rex) {
	broker.log("P4 Call exception: Exception in execute <getInstalledProviders>",P4ObjectBroker.debug);
	broker.log(rex,P4ObjectBroker.debug);
	throw rex;
      } catch(java.rmi.RemoteException ex) {
	broker.log("P4 Call exception: Exception in execute <getInstalledProviders>",P4ObjectBroker.debug);
	broker.log(ex,P4ObjectBroker.debug);
	throw (RemoteException)replicate(ex);
      }
    }
    /* END OF REMOTE OBJECT CHECK */

    try {
    
      // Index 2 matches getInstalledProviders in the operations array.
      _call = newCall(2);
      
      
      // The output stream is still requested before invoke although nothing is written to it,
      // which keeps the same call sequence as the other methods.
      _call.getOutputStream();
      
      
      invoke(_call);
      
      
      in = _call.getResultStream();
      
      
      // Same cast-then-narrow fallback as getProviderInfo, with Vector as the target class.
      Object _result = in.readObject();
      
      Vector _result0;
      
      try {
	_result0 = (Vector)_result;
	
      } catch(java.lang.ClassCastException ccex) {
	_result0 = (Vector)broker.narrow(_result, (vectorClass != null ? vectorClass : (vectorClass = classForName("java.util.Vector"))));
      }
      
      
      done(_call);
      _call.releaseInputStream();
      
      return _result0;
      
      
    } catch(Exception _tr)
    {
      // The same three-way exception mapping as setInstalledProviders applies to failures while
      // reading or casting the result.
      if (_tr instanceof RemoteException)
	    throw (RemoteException)_tr;
      
      
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))) .isAssignableFrom(_tr.getClass()))
	    throw (RuntimeException)_tr;
      
      
      throw new P4RuntimeException(_tr.toString(),_tr);
      
    }

  }

  /**
   * Same lookup helper as in the listener callback class: a missing class becomes
   * NoClassDefFoundError instead of a checked exception.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    } catch(java.lang.ClassNotFoundException ex) {
      throw new java.lang.NoClassDefFoundError(ex.getMessage());
    }
  }

}
