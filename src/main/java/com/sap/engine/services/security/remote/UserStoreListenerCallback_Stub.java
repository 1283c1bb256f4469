/*
 * Forwards the three UserStoreListenerCallback notifications, each carrying one String, either
 * straight to a local delegate or over a P4 call. When the inherited isLocal flag is set, a method
 * takes the delegate from p4remote, checks the permission named by its signature, and calls the
 * delegate directly. Otherwise it opens a call by operation index, writes the argument, invokes,
 * fetches the reply stream, and calls done in a finally block. The order of the operations array
 * and the indices passed to newCall must stay aligned, and all three methods share the lazily
 * cached runtimeExceptionClass.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.server.Operation;

public class UserStoreListenerCallback_Stub extends StubBase implements UserStoreListenerCallback
{

  /**
   * Signatures in the order of the indices passed to newCall: 0 userStoreRegistered, 1
   * userStoreUnregistered, 2 userStoreActivated. The same strings are the permission names checked
   * on the local path.
   */
  private static final Operation[] operations = 
  {
    new Operation("userStoreRegistered(java.lang.String)"),
    new Operation("userStoreUnregistered(java.lang.String)"),
    new Operation("userStoreActivated(java.lang.String)")
  };

  public Operation[] getOperations()
  {
    return operations;
  }

  /**
   * Cached Class object for java.lang.RuntimeException. It stays null until the first failed
   * remote call loads it through classForName.
   */
  static Class runtimeExceptionClass;

  public void userStoreRegistered(String p_1) throws SecurityException
  {
    P4ObjectOutput out;

    // Set to null because the finally block reads it even when newCall throws before it is
    // assigned.
    Call _call = null;
    Object state = null;

    /* START OF REMOTE OBJECT CHECK (LOCAL CALL) */
    if (isLocal) {
      try {
	// If the delegate does not implement the interface, the ClassCastException is logged below and
	// control falls through to the remote path instead of failing.
	UserStoreListenerCallback remoteInterface = (UserStoreListenerCallback) p4remote.getDelegate();

	// Check security
	try {
	  // A denied permission is logged and rethrown unchanged as java.lang.SecurityException, which
	  // matches the throws clause.
	  p4remote.checkPermission("userStoreRegistered(java.lang.String)");
	} catch(java.lang.SecurityException sex) {
	  broker.log("P4 Call exception: Exception in execute <userStoreRegistered>",P4ObjectBroker.debug);
	  broker.log(sex,P4ObjectBroker.debug);
	  // Propagate Exception to the Caller
	  throw sex;
	}

	// Call user implementation of the method
	
	remoteInterface.userStoreRegistered(p_1);
	

	// Return void
	return;

      } catch(ClassCastException crex) {
	// This case is logged without rethrowing, so the method goes on to the remote call; other
	// runtime exceptions from the delegate are rethrown as they are.
	broker.log("P4 Call exception: Exception in execute <userStoreRegistered>",P4ObjectBroker.debug);
	broker.log(crex,P4ObjectBroker.debug);
      } catch(java.lang.RuntimeException rex) {
	broker.log("P4 Call exception: Exception in execute <userStoreRegistered>",P4ObjectBroker.debug);
	broker.log(rex,P4ObjectBroker.debug);
	throw rex;
      }
    }
    /* END OF REMOTE OBJECT CHECK */

    try {
    
      // Index 0 selects userStoreRegistered in the operations array.
      _call = newCall(0);
      
      
      out = _call.getOutputStream();
      
      
      out.writeObject(p_1);
      
      
      invoke(_call);
      
      
      // Nothing is read from the reply, because the method returns void.
      _call.getResultStream();
      
      
      
    } catch(Exception _tr)
    {
      // Runtime exceptions, SecurityException among them, pass through unchanged. Any checked
      // exception is wrapped by the broker under message key p4_0011 and thrown as
      // P4RuntimeException.
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))) .isAssignableFrom(_tr.getClass()))
	    throw (RuntimeException)_tr;
      
      
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", (java.lang.Throwable)_tr);
      
      
    } finally {
      


      // Runs on every exit from the try. done receives null if newCall failed, and in that case
      // releaseInputStream is skipped.
      done(_call);
      if (_call != null) _call.releaseInputStream();
    }

    return;
  }

  /**
   * Same local and remote paths as userStoreRegistered, using operation index 1 and its own
   * permission string.
   */
  public void userStoreUnregistered(String p_1) throws SecurityException
  {
    P4ObjectOutput out;

    Call _call = null;
    Object state = null;

    /* START OF REMOTE OBJECT CHECK (LOCAL CALL) */
    if (isLocal) {
      try {
	UserStoreListenerCallback remoteInterface = (UserStoreListenerCallback) p4remote.getDelegate();

	// Check security
	try {
	  p4remote.checkPermission("userStoreUnregistered(java.lang.String)");
	} catch(java.lang.SecurityException sex) {
	  broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>",P4ObjectBroker.debug);
	  broker.log(sex,P4ObjectBroker.debug);
	  // Propagate Exception to the Caller
	  throw sex;
	}

	// Call user implementation of the method
	
	remoteInterface.userStoreUnregistered(p_1);
	

	// Return void
	return;

      } catch(ClassCastException crex) {
	broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>",P4ObjectBroker.debug);
	broker.log(crex,P4ObjectBroker.debug);
      } catch(java.lang.RuntimeException rex) {
	broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>",P4ObjectBroker.debug);
	broker.log(rex,P4ObjectBroker.debug);
	throw rex;
      }
    }
    /* END OF REMOTE OBJECT CHECK */

    try {
    
      _call = newCall(1);
      
      
      out = _call.getOutputStream();
      
      
      out.writeObject(p_1);
      
      
      invoke(_call);
      
      
      _call.getResultStream();
      
      
      
    } catch(Exception _tr)
    {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))) .isAssignableFrom(_tr.getClass()))
	    throw (RuntimeException)_tr;
      
      
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", (java.lang.Throwable)_tr);
      
      
    } finally {
      


      done(_call);
      if (_call != null) _call.releaseInputStream();
    }

    return;
  }

  /**
   * Same pattern again, using operation index 2 and the userStoreActivated permission string.
   */
  public void userStoreActivated(String p_1) throws SecurityException
  {
    P4ObjectOutput out;

    Call _call = null;
    Object state = null;

    /* START OF REMOTE OBJECT CHECK (LOCAL CALL) */
    if (isLocal) {
      try {
	UserStoreListenerCallback remoteInterface = (UserStoreListenerCallback) p4remote.getDelegate();

	// Check security
	try {
	  p4remote.checkPermission("userStoreActivated(java.lang.String)");
	} catch(java.lang.SecurityException sex) {
	  broker.log("P4 Call exception: Exception in execute <userStoreActivated>",P4ObjectBroker.debug);
	  broker.log(sex,P4ObjectBroker.debug);
	  // Propagate Exception to the Caller
	  throw sex;
	}

	// Call user implementation of the method
	
	remoteInterface.userStoreActivated(p_1);
	

	// Return void
	return;

      } catch(ClassCastException crex) {
	broker.log("P4 Call exception: Exception in execute <userStoreActivated>",P4ObjectBroker.debug);
	broker.log(crex,P4ObjectBroker.debug);
      } catch(java.lang.RuntimeException rex) {
	broker.log("P4 Call exception: Exception in execute <userStoreActivated>",P4ObjectBroker.debug);
	broker.log(rex,P4ObjectBroker.debug);
	throw rex;
      }
    }
    /* END OF REMOTE OBJECT CHECK */

    try {
    
      _call = newCall(2);
      
      
      out = _call.getOutputStream();
      
      
      out.writeObject(p_1);
      
      
      invoke(_call);
      
      
      _call.getResultStream();
      
      
      
    } catch(Exception _tr)
    {
      if ((runtimeExceptionClass != null ? runtimeExceptionClass : (runtimeExceptionClass = classForName("java.lang.RuntimeException"))) .isAssignableFrom(_tr.getClass()))
	    throw (RuntimeException)_tr;
      
      
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", (java.lang.Throwable)_tr);
      
      
    } finally {
      


      done(_call);
      if (_call != null) _call.releaseInputStream();
    }

    return;
  }

  /**
   * Resolves a class by name and turns ClassNotFoundException into NoClassDefFoundError, so
   * callers need not handle a checked exception. It is used only to fill the cached Class field.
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
