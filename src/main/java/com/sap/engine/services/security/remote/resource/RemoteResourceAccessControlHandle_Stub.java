/*
 * Makes calls to a remote resource access-control handle look like ordinary method calls, for six
 * operations that grant, deny, clear and list security roles and check a permission. When the
 * inherited isLocal flag is set, each method first tries a local shortcut: it casts the P4
 * delegate to the interface, runs the P4 permission check named after the operation, and calls the
 * delegate directly. If the flag is clear, or the cast fails, it opens a P4 call by operation
 * index and writes its arguments in declared order. It then invokes the call and, for the two list
 * methods, reads back a String array. Every method sorts exceptions the same way.
 */
package com.sap.engine.services.security.remote.resource;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.RemoteException;
import java.rmi.server.Operation;

/**
 * Stub class. Dispatches remote method invocations to the implementation
 * of com.sap.engine.services.security.remote.resource.RemoteResourceAccessControlHandle.
 *
 */
public class RemoteResourceAccessControlHandle_Stub extends StubBase implements RemoteResourceAccessControlHandle {

  /**
   * The operations for this <code>Remote</code> object.
   */
  private final static Operation[] operations = {new Operation("clearSecurityRole(java.lang.String,java.lang.String,java.lang.String)"), new Operation("grantSecurityRole(java.lang.String,java.lang.String,java.lang.String)"), new Operation("listDeniedSecurityRoles(java.lang.String,java.lang.String)"), new Operation("listGrantedSecurityRoles(java.lang.String,java.lang.String)"), new Operation("denySecurityRole(java.lang.String,java.lang.String,java.lang.String)"), new Operation("checkPermission(java.lang.String,java.lang.String)")};

  /**
   * Returns the shared static array itself, so a caller that writes into it changes what every
   * instance reports. Each method's newCall index is its position in this array: clearSecurityRole
   * 0, grantSecurityRole 1, listDeniedSecurityRoles 2, listGrantedSecurityRoles 3,
   * denySecurityRole 4, checkPermission 5, so the order here and those indices have to be kept in
   * step.
   */
  public Operation[] getOperations() {
    return operations;
  } // end of getOperations

  /**
   * Method void clearSecurityRole(java.lang.String, java.lang.String, java.lang.String)
   *
   * @param _param0 java.lang.String
   * @param _param1 java.lang.String
   * @param _param2 java.lang.String
   */
  public void clearSecurityRole(java.lang.String _param0, java.lang.String _param1, java.lang.String _param2) throws java.rmi.RemoteException, java.lang.SecurityException {

    // When isLocal is false the whole block is skipped and the call goes straight to the
    // serialized P4 path below.
    if (isLocal) {

      try {

        // The cast sits inside the try so that a delegate of another type raises
        // ClassCastException, which the first catch handles by logging and leaving this block, so
        // execution falls into the remote call instead of failing.
        RemoteResourceAccessControlHandle remoteInterface = (RemoteResourceAccessControlHandle)p4remote.getDelegate();

        try {
          // The permission name is the exact signature string of the matching entry in the
          // operations array; a denial is logged and rethrown as a RemoteException carrying the
          // SecurityException as its cause.
          p4remote.checkPermission("clearSecurityRole(java.lang.String,java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          // This RemoteException is thrown inside the outer try, so the RemoteException handler
          // below catches it again: the denial is logged a second time and the caller receives
          // what replicate returns for it, not this object.
          throw new RemoteException("Security Exception", sex);
        }

        // Arguments are handed over as given; neither path checks for null or empty strings in
        // this class.
        remoteInterface.clearSecurityRole(_param0, _param1, _param2);

        return;

      } catch (ClassCastException rex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        // The ClassCastException handler must stay above this one, since ClassCastException is
        // itself a RuntimeException; other runtime failures from the delegate lookup or call are
        // logged and rethrown unchanged, with no remote attempt.
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <clearSecurityRole>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        // Remote exceptions from the local delegate are logged and passed through replicate before
        // being rethrown, and the cast relies on replicate handing back a RemoteException.
        throw (RemoteException)replicate(ex);
      }

    }

    try {

      // Opens call number 0, the clearSecurityRole entry of the operations array.
      Call call = newCall(0);

    	P4ObjectOutput out = call.getOutputStream();

  	  // The three strings are written one writeObject each, in the same order as the parameters in
  	  // the operation's signature string.
  	  out.writeObject(_param0);
  	  out.writeObject(_param1);
  	  out.writeObject(_param2);

      invoke(call);

      // Nothing is returned, yet the result stream is still fetched after invoke and before done
      // and releaseInputStream, the same sequence the list methods use when they do read a value.
      call.getResultStream();

      done(call);

      call.releaseInputStream();

      return;

    } catch (RemoteException ex) {
      // A RemoteException from newCall, the writes, invoke or the result stream reaches the caller
      // unchanged, without the replicate step used on the local path.
      throw ex;
    } catch (Exception tr) {
      // The isAssignableFrom test is equivalent to instanceof: unchecked exceptions are rethrown
      // as they are, and any other checked exception is wrapped in a P4RuntimeException whose
      // message is that exception's toString.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }

  } // end clearSecurityRole

  /**
   * Method void grantSecurityRole(java.lang.String, java.lang.String, java.lang.String)
   *
   * @param _param0 java.lang.String
   * @param _param1 java.lang.String
   * @param _param2 java.lang.String
   */
  public void grantSecurityRole(java.lang.String _param0, java.lang.String _param1, java.lang.String _param2) throws java.rmi.RemoteException, java.lang.SecurityException {

    if (isLocal) {

      try {

        RemoteResourceAccessControlHandle remoteInterface = (RemoteResourceAccessControlHandle)p4remote.getDelegate();

        try {
          p4remote.checkPermission("grantSecurityRole(java.lang.String,java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }

        remoteInterface.grantSecurityRole(_param0, _param1, _param2);

        return;

      } catch (ClassCastException rex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <grantSecurityRole>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }

    }

    try {

      // Call number 1 is grantSecurityRole; apart from this index and the permission name, this
      // method follows clearSecurityRole step for step.
      Call call = newCall(1);

    	P4ObjectOutput out = call.getOutputStream();

  	  out.writeObject(_param0);
  	  out.writeObject(_param1);
  	  out.writeObject(_param2);

      invoke(call);

      call.getResultStream();

      done(call);

      call.releaseInputStream();

      return;

    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }

  } // end grantSecurityRole

  /**
   * Method java.lang.String[] listDeniedSecurityRoles(java.lang.String, java.lang.String)
   *
   * @param _param0 java.lang.String
   * @param _param1 java.lang.String
   *
   * @return java.lang.String[]
   */
  public java.lang.String[] listDeniedSecurityRoles(java.lang.String _param0, java.lang.String _param1) throws java.rmi.RemoteException, java.lang.SecurityException {

    if (isLocal) {

      try {

        RemoteResourceAccessControlHandle remoteInterface = (RemoteResourceAccessControlHandle)p4remote.getDelegate();

        try {
          p4remote.checkPermission("listDeniedSecurityRoles(java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }

        // On the local path the delegate's array is returned directly, with no cast or narrowing
        // as on the remote path below.
        return remoteInterface.listDeniedSecurityRoles(_param0, _param1);

      } catch (ClassCastException rex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listDeniedSecurityRoles>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }

    }

    try {

      // Operation 2 is listDeniedSecurityRoles, which sends two strings and, unlike the void
      // operations, reads one object back from the result stream.
      Call call = newCall(2);

    	P4ObjectOutput out = call.getOutputStream();

  	  out.writeObject(_param0);
  	  out.writeObject(_param1);

      invoke(call);

      java.lang.String[] result;
     
      P4ObjectInput in = call.getResultStream();
      // Exactly one object is read; a null value passes the cast below and is returned as null.
      java.lang.Object obj = in.readObject();
      try {
        result = (java.lang.String[])obj;
      } catch (java.lang.ClassCastException ex) {
        // When the object is not a String[], broker.narrow is asked for a String[] view of it and
        // the result is cast again; if that second cast fails, its ClassCastException leaves
        // through the catch-all handler below as a RuntimeException.
        result = (java.lang.String[])broker.narrow(obj, java.lang.String[].class);
      }
      // The call is closed only after the result has been read and converted, in the same
      // done-then-release order as the void methods.
      done(call);
      call.releaseInputStream();

      return result;

    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }

  } // end listDeniedSecurityRoles

  /**
   * Method java.lang.String[] listGrantedSecurityRoles(java.lang.String, java.lang.String)
   *
   * @param _param0 java.lang.String
   * @param _param1 java.lang.String
   *
   * @return java.lang.String[]
   */
  public java.lang.String[] listGrantedSecurityRoles(java.lang.String _param0, java.lang.String _param1) throws java.rmi.RemoteException, java.lang.SecurityException {

    if (isLocal) {

      try {

        RemoteResourceAccessControlHandle remoteInterface = (RemoteResourceAccessControlHandle)p4remote.getDelegate();

        try {
          p4remote.checkPermission("listGrantedSecurityRoles(java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }

        return remoteInterface.listGrantedSecurityRoles(_param0, _param1);

      } catch (ClassCastException rex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <listGrantedSecurityRoles>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }

    }

    try {

      // Operation 3 is listGrantedSecurityRoles; reading, narrowing and closing match
      // listDeniedSecurityRoles exactly.
      Call call = newCall(3);

    	P4ObjectOutput out = call.getOutputStream();

  	  out.writeObject(_param0);
  	  out.writeObject(_param1);

      invoke(call);

      java.lang.String[] result;
     
      P4ObjectInput in = call.getResultStream();
      java.lang.Object obj = in.readObject();
      try {
        result = (java.lang.String[])obj;
      } catch (java.lang.ClassCastException ex) {
        result = (java.lang.String[])broker.narrow(obj, java.lang.String[].class);
      }
      done(call);
      call.releaseInputStream();

      return result;

    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }

  } // end listGrantedSecurityRoles

  /**
   * Method void denySecurityRole(java.lang.String, java.lang.String, java.lang.String)
   *
   * @param _param0 java.lang.String
   * @param _param1 java.lang.String
   * @param _param2 java.lang.String
   */
  public void denySecurityRole(java.lang.String _param0, java.lang.String _param1, java.lang.String _param2) throws java.rmi.RemoteException, java.lang.SecurityException {

    if (isLocal) {

      try {

        RemoteResourceAccessControlHandle remoteInterface = (RemoteResourceAccessControlHandle)p4remote.getDelegate();

        try {
          p4remote.checkPermission("denySecurityRole(java.lang.String,java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }

        remoteInterface.denySecurityRole(_param0, _param1, _param2);

        return;

      } catch (ClassCastException rex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <denySecurityRole>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }

    }

    try {

      // Operation 4 is denySecurityRole, sending the same three strings in the same order as clear
      // and grant.
      Call call = newCall(4);

    	P4ObjectOutput out = call.getOutputStream();

  	  out.writeObject(_param0);
  	  out.writeObject(_param1);
  	  out.writeObject(_param2);

      invoke(call);

      call.getResultStream();

      done(call);

      call.releaseInputStream();

      return;

    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }

  } // end denySecurityRole

  /**
   * Method void checkPermission(java.lang.String, java.lang.String)
   *
   * @param _param0 java.lang.String
   * @param _param1 java.lang.String
   */
  public void checkPermission(java.lang.String _param0, java.lang.String _param1) throws java.rmi.RemoteException, java.lang.SecurityException {

    if (isLocal) {

      try {

        RemoteResourceAccessControlHandle remoteInterface = (RemoteResourceAccessControlHandle)p4remote.getDelegate();

        try {
          p4remote.checkPermission("checkPermission(java.lang.String,java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
          broker.log(sex, P4ObjectBroker.debug);
          throw new RemoteException("Security Exception", sex);
        }

        // This calls the delegate's own checkPermission with the caller's two arguments; it is
        // separate from p4remote.checkPermission just above, which guards the invocation itself by
        // operation name.
        remoteInterface.checkPermission(_param0, _param1);

        return;

      } catch (ClassCastException rex) {
        // fall through to the remote call
        broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
      } catch (java.lang.RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
        broker.log(rex, P4ObjectBroker.debug);
        throw rex;
      } catch (RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <checkPermission>", P4ObjectBroker.debug);
        broker.log(ex, P4ObjectBroker.debug);
        throw (RemoteException)replicate(ex);
      }

    }

    try {

      // Operation 5, the last entry in the operations array, is checkPermission; two strings go
      // out and nothing is read back.
      Call call = newCall(5);

    	P4ObjectOutput out = call.getOutputStream();

  	  out.writeObject(_param0);
  	  out.writeObject(_param1);

      invoke(call);

      call.getResultStream();

      done(call);

      call.releaseInputStream();

      return;

    } catch (RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }

  } // end checkPermission

}
