/*
 * Client-side proxy for three cryptography-provider operations: storing a Vector of installed
 * providers, looking up information on one provider by name, and reading the installed providers
 * back. When isLocal is set, each method first tries a same-process delegate, passing Vector
 * arguments and results through replicate and narrow. Otherwise it sends a P4 call whose index
 * matches the method's slot in operations. A refused permission check surfaces as RemoteException;
 * remote RemoteExceptions are rethrown unchanged, while other checked exceptions become
 * P4RuntimeException. The call is finished with done and releaseInputStream only on the successful
 * path.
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

public class RemoteCryptography_Stub extends StubBase implements RemoteCryptography {
  /**
   * Order matters: setInstalledProviders is 0, getProviderInfo 1 and getInstalledProviders 2,
   * matching the indexes passed to newCall.
   */
  private static final Operation[] operations = {
    new Operation("setInstalledProviders(java.util.Vector)"),
    new Operation("getProviderInfo(java.lang.String)"),
    new Operation("getInstalledProviders()")
  };

  public Operation[] getOperations() {
    return operations;
  }

  public void setInstalledProviders(Vector _param0) throws RemoteException {
    if (isLocal) {
      try {
        RemoteCryptography remoteInterface = (RemoteCryptography) p4remote.getDelegate();
        try {
          // A refusal is wrapped in RemoteException. The outer RemoteException handler then
          // catches it, logs it a second time, and rethrows it after passing it through replicate.
          p4remote.checkPermission("setInstalledProviders(java.util.Vector)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <setInstalledProviders>" ,  broker.debug);
          broker.log(sex,  broker.debug);
          throw new RemoteException("Security Exception", sex);
        }
        // The argument is passed through replicate and narrowed back to Vector before it reaches
        // the delegate, just as the result is in getInstalledProviders.
        remoteInterface.setInstalledProviders((Vector) broker.narrow(this.replicate(_param0), Vector.class));

        return;
      } catch (ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <setInstalledProviders>" ,  broker.debug);
        broker.log(rex,  broker.debug);
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <setInstalledProviders>" ,  broker.debug);
        broker.log(rex,  broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <setInstalledProviders>" ,  broker.debug);
        broker.log(ex,  broker.debug);
        // A RemoteException from the delegate, or the wrapped permission refusal, leaves through
        // replicate and is cast back to RemoteException.
        throw (RemoteException) this.replicate(ex);
      }
    }

    Call call;
    P4ObjectOutput out;

    try {
    // Remote path, taken when isLocal is false or the local cast failed.
    call = this.newCall(0);

      out = (P4ObjectOutput) call.getOutputStream();

      out.writeObject(_param0);

      this.invoke(call);

      call.getResultStream();

      // Cleanup sits inside the try, so it runs only when every earlier step succeeded.
      this.done(call);
      call.releaseInputStream();

      return;
    } catch (java.rmi.RemoteException ex) {
      // RemoteException is caught before the general handler so it reaches the caller as itself
      // instead of being wrapped.
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        // Other checked exceptions become a P4RuntimeException whose message is the cause's
        // toString.
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }
  }

  public String getProviderInfo(String _param0) throws RemoteException {
    if (isLocal) {
      try {
        RemoteCryptography remoteInterface = (RemoteCryptography) p4remote.getDelegate();
        try {
          p4remote.checkPermission("getProviderInfo(java.lang.String)");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getProviderInfo>" ,  broker.debug);
          broker.log(sex,  broker.debug);
          throw new RemoteException("Security Exception", sex);
        }
        // The String result is returned straight from the delegate, without replicate.
        return remoteInterface.getProviderInfo(_param0);

      } catch (ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <getProviderInfo>" ,  broker.debug);
        broker.log(rex,  broker.debug);
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getProviderInfo>" ,  broker.debug);
        broker.log(rex,  broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getProviderInfo>" ,  broker.debug);
        broker.log(ex,  broker.debug);
        throw (RemoteException) this.replicate(ex);
      }
    }

    Call call;
    P4ObjectOutput out;
    String _result;

    try {
    call = this.newCall(1);

      out = (P4ObjectOutput) call.getOutputStream();

      out.writeObject(_param0);

      this.invoke(call);

      P4ObjectInput in = (P4ObjectInput) call.getResultStream();
      Object obj = in.readObject();

      // A direct cast is tried first. Only if the object read is not a String is the broker asked
      // to narrow it, and anything that throws leaves through the handlers below.
      try {
        _result = (String) obj;
      } catch (ClassCastException ex) {
        _result = (String) broker.narrow(obj, String.class);
      }

      this.done(call);
      call.releaseInputStream();

      return _result;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }
  }

  public Vector getInstalledProviders() throws RemoteException {
    if (isLocal) {
      try {
        RemoteCryptography remoteInterface = (RemoteCryptography) p4remote.getDelegate();
        try {
          p4remote.checkPermission("getInstalledProviders()");
        } catch (SecurityException sex) {
          broker.log("P4 Call exception: Exception in execute <getInstalledProviders>" ,  broker.debug);
          broker.log(sex,  broker.debug);
          throw new RemoteException("Security Exception", sex);
        }
        // The delegate's Vector is passed through replicate and narrowed to Vector before it is
        // returned.
        return (Vector) broker.narrow(this.replicate(remoteInterface.getInstalledProviders()), Vector.class);

      } catch (ClassCastException rex) {
        broker.log("P4 Call exception: Exception in execute <getInstalledProviders>" ,  broker.debug);
        broker.log(rex,  broker.debug);
      } catch ( RuntimeException rex) {
        broker.log("P4 Call exception: Exception in execute <getInstalledProviders>" ,  broker.debug);
        broker.log(rex,  broker.debug);
        throw rex;
      } catch (java.rmi.RemoteException ex) {
        broker.log("P4 Call exception: Exception in execute <getInstalledProviders>" ,  broker.debug);
        broker.log(ex,  broker.debug);
        throw (RemoteException) this.replicate(ex);
      }
    }

    Call call;
    Vector _result;

    try {
    call = this.newCall(2);

      // The output stream is obtained even though the method has no arguments to write.
      call.getOutputStream();

      this.invoke(call);

      P4ObjectInput in = (P4ObjectInput) call.getResultStream();
      Object obj = in.readObject();

      // Same cast-then-narrow fallback as getProviderInfo, here for a Vector result.
      try {
        _result = (Vector) obj;
      } catch (ClassCastException ex) {
        _result = (Vector) broker.narrow(obj, Vector.class);
      }

      this.done(call);
      call.releaseInputStream();

      return _result;
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch (Exception tr) {
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
        throw (RuntimeException) tr;
      } else {
        throw new P4RuntimeException(tr.toString(), tr);
      }
    }
  }

}
