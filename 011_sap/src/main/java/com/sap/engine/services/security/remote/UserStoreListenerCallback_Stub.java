/*
 * Client-side proxy that forwards three user-store notifications, each carrying one String, either
 * to a delegate in the same process or over a P4 remote call. When the inherited isLocal flag is
 * set, each method takes the delegate from p4remote, checks permission for its own signature, and
 * calls the delegate. If the delegate is not a UserStoreListenerCallback, the failure is only
 * logged and the method falls through to the remote path. The remote path writes the argument to a
 * new call, invokes it, and calls done in a finally block.
 */
package com.sap.engine.services.security.remote;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubBase;

import java.rmi.server.Operation;

public class UserStoreListenerCallback_Stub extends StubBase implements UserStoreListenerCallback {
  /**
   * Entries are matched by position: the index each method passes to newCall (0, 1, 2) is the slot
   * of its entry here, and the same strings are used for the local permission checks.
   */
  private static final Operation[] operations = {
    new Operation("userStoreRegistered(java.lang.String)"),
    new Operation("userStoreUnregistered(java.lang.String)"),
    new Operation("userStoreActivated(java.lang.String)")
  };

  public Operation[] getOperations() {
    return operations;
  }

  public void userStoreRegistered(String _param0) throws SecurityException {
    Object state = null;

    if (isLocal) {
      try {
        UserStoreListenerCallback remoteInterface = (UserStoreListenerCallback) p4remote.getDelegate();
        try {
          // A denied check is logged and rethrown here. Because SecurityException is a
          // RuntimeException, the outer RuntimeException handler logs it a second time before it
          // leaves the method.
          p4remote.checkPermission("userStoreRegistered(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <userStoreRegistered>" ,  broker.debug);
          broker.log(sex,  broker.debug);
          throw sex;
        }
        remoteInterface.userStoreRegistered(_param0);

        return;
      } catch (ClassCastException rex) {
        // Only this case falls through to the remote call below: the delegate could not be cast,
        // so the local object cannot serve the call.
        broker.log("P4 Call exception: Exception in execute <userStoreRegistered>" ,  broker.debug);
        broker.log(rex,  broker.debug);
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <userStoreRegistered>" ,  broker.debug);
        broker.log(rex,  broker.debug);
        throw rex;
      }
    }

    Call call = null;

    try {
      // Reached when isLocal is false or the local cast failed; index 0 is the userStoreRegistered
      // entry of operations.
      call = this.newCall(0);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      out.writeObject(_param0);

      this.invoke(call);

      // The result stream is fetched but not read, since the method has no return value.
      call.getResultStream();

    } catch (Exception tr) {
      // Runtime exceptions pass through unchanged; any checked exception raised while writing,
      // invoking or reading is wrapped in a P4RuntimeException obtained from the broker.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      // Runs on success and failure alike, but the input stream is released only if a call object
      // exists, so a failure inside newCall skips that step.
      this.done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  public void userStoreUnregistered(String _param0) throws SecurityException {
    Object state = null;

    // Same local-then-remote steps as userStoreRegistered, with its own signature for the
    // permission check and log text.
    if (isLocal) {
      try {
        UserStoreListenerCallback remoteInterface = (UserStoreListenerCallback) p4remote.getDelegate();
        try {
          p4remote.checkPermission("userStoreUnregistered(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>" ,  broker.debug);
          broker.log(sex,  broker.debug);
          throw sex;
        }
        remoteInterface.userStoreUnregistered(_param0);

        return;
      } catch (ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>" ,  broker.debug);
        broker.log(rex,  broker.debug);
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <userStoreUnregistered>" ,  broker.debug);
        broker.log(rex,  broker.debug);
        throw rex;
      }
    }

    Call call = null;

    try {
      // Index 1 is the userStoreUnregistered entry of operations.
      call = this.newCall(1);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      out.writeObject(_param0);

      this.invoke(call);

      call.getResultStream();

    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      this.done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

  public void userStoreActivated(String _param0) throws SecurityException {
    Object state = null;

    // Same flow again, checked against the userStoreActivated signature.
    if (isLocal) {
      try {
        UserStoreListenerCallback remoteInterface = (UserStoreListenerCallback) p4remote.getDelegate();
        try {
          p4remote.checkPermission("userStoreActivated(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <userStoreActivated>" ,  broker.debug);
          broker.log(sex,  broker.debug);
          throw sex;
        }
        remoteInterface.userStoreActivated(_param0);

        return;
      } catch (ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <userStoreActivated>" ,  broker.debug);
        broker.log(rex,  broker.debug);
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <userStoreActivated>" ,  broker.debug);
        broker.log(rex,  broker.debug);
        throw rex;
      }
    }

    Call call = null;

    try {
      // Index 2 is the userStoreActivated entry of operations.
      call = this.newCall(2);
      P4ObjectOutput out = (P4ObjectOutput) call.getOutputStream();
      out.writeObject(_param0);

      this.invoke(call);

      call.getResultStream();

    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException)tr;
      }
      throw (P4RuntimeException)P4ObjectBroker.init().getException(1, "p4_0011", tr);
    } finally {
      this.done(call);
      if (call != null) {
        call.releaseInputStream();
      }
    }
  }

}
