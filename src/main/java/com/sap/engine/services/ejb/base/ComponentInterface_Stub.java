/*
 * Client stub of the P4 RMI protocol for ComponentInterface. Each operation takes one of two
 * paths. On the local path it calls the target's delegate directly, or by reflection when the
 * delegate does not implement this interface type, and passes results and exceptions through
 * p4_replicate. On the remote path it opens a call for the operation's index, invokes it and reads
 * the result from the stream. RemoteException is rethrown; any other checked exception is wrapped
 * in P4RuntimeException through a message key.
 */
package com.sap.engine.services.ejb.base;

import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class ComponentInterface_Stub extends StubImpl implements ComponentInterface {

  /**
   * The indices given to p4_newCall below, 0 for ejb_getBeanIdentity and 1 for ejb_destroy, match
   * the positions in this array, so the order must not change.
   */
  static final private String[] operations = { "ejb_getBeanIdentity()", "ejb_destroy()", };

  public String[] p4_getOperations() {
    return operations;
  }

  public BeanIdentity ejb_getBeanIdentity() throws RemoteException {

    if (isLocal) {

      Remote remote;

      // A local stub without a p4remote has no target to call, which is reported as
      // NoSuchObjectException.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      remote = p4remote.delegate();

      try {
        // If the delegate is not a ComponentInterface as seen by this class, the cast throws
        // ClassCastException and the catch below calls the method by name through reflection.
        ComponentInterface remoteInterface = (ComponentInterface) remote;

        // The result goes through p4_replicate and then broker.narrow before it is returned as a
        // BeanIdentity.
        return (BeanIdentity) broker.narrow(p4_replicate(remoteInterface.ejb_getBeanIdentity()), com.sap.engine.services.ejb.base.BeanIdentity.class);

      } catch (ClassCastException rex) {

        Object params[] = new Object[] {
        };

        Class paramTypes[] = new Class[] {
        };

        try {
          return (BeanIdentity) broker.narrow(p4_replicate(p4_invokeReflect(remote, "ejb_getBeanIdentity", params, paramTypes)), com.sap.engine.services.ejb.base.BeanIdentity.class);
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme); //$JL-EXC$
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae); //$JL-EXC$
        } catch (InvocationTargetException ite) {
          // The exception thrown by the target method is replicated first. A RemoteException is
          // rethrown as it is; anything else is wrapped under key p4_0026.
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());

          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target); //$JL-EXC$ 
          }
        }
      } catch (RuntimeException rex) {

        // Other runtime exceptions from the direct call are logged at debug level and rethrown
        // unchanged.
        P4Logger.logDebug("P4 Call exception: Exception in execute <ejb_getBeanIdentity>");

        P4Logger.traceDebug(this.getClass(), "ejb_getBeanIdentity", rex);

        throw rex;
      } catch (RemoteException ex) {

        P4Logger.logDebug("P4 Call exception: Exception in execute <ejb_getBeanIdentity>");

        P4Logger.traceDebug(this.getClass(), "ejb_getBeanIdentity", ex);

        // A RemoteException from the direct call is passed through p4_replicate before it is
        // rethrown.
        throw (RemoteException) p4_replicate(ex);
      }

    } else {

      Call call = null;

      BeanIdentity _result;

      try {

        // Remote path: operation 0 takes no arguments, so the output stream is opened but nothing
        // is written to it before invoking.
        call = p4_newCall(0);

        call.getOutputStream();

        p4_invoke(call);

        P4ObjectInput in = call.getResultStream();

        Object obj = in.readObject();

        try {
          // A plain cast is tried first; if the object read is not a BeanIdentity, the broker
          // narrows it instead.
          _result = (BeanIdentity) obj;
        } catch (ClassCastException ex) {
          _result = (BeanIdentity) broker.narrow(obj, com.sap.engine.services.ejb.base.BeanIdentity.class);
        }

      } catch (RemoteException ex) {
        // RemoteException passes through unchanged. Other exceptions are traced; runtime ones are
        // rethrown as they are, and checked ones are wrapped under key p4_0011.
        throw ex;
      } catch (Exception tr) {

        P4Logger.traceDebug(this.getClass(), "ejb_getBeanIdentity", tr);

        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr); //$JL-EXC$ 

      } finally {

        // The call is released in every case, including when an exception was thrown.
        p4_done(call);

        call.releaseInputStream();
      }
      return _result;
    }
  }

  public void ejb_destroy() throws RemoteException {

    if (isLocal) {

      Remote remote;

      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }

      remote = p4remote.delegate();

      try {
        ComponentInterface remoteInterface = (ComponentInterface) remote;

        // Local path: the delegate's ejb_destroy is called directly and its result needs no
        // replication, since the method returns void.
        remoteInterface.ejb_destroy();

        return;

      } catch (ClassCastException rex) {

        Object params[] = new Object[] {
        };

        Class paramTypes[] = new Class[] {
        };

        try {
          // Reflection fallback matching the one in ejb_getBeanIdentity, except that there is no
          // return value to replicate.
          p4_invokeReflect(remote, "ejb_destroy", params, paramTypes);

          return;
        } catch (NoSuchMethodException nsme) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme); //$JL-EXC$
        } catch (IllegalAccessException iae) {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae); //$JL-EXC$
        } catch (InvocationTargetException ite) {
          Throwable target = (Throwable) p4_replicate(ite.getTargetException());

          if (target instanceof RemoteException) {
            throw (RemoteException) target;
          } else {
            throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target); //$JL-EXC$ 
          }
        }
      } catch (RuntimeException rex) {

        P4Logger.logDebug("P4 Call exception: Exception in execute <ejb_destroy>");

        P4Logger.traceDebug(this.getClass(), "ejb_destroy", rex);

        throw rex;
      } catch (RemoteException ex) {

        P4Logger.logDebug("P4 Call exception: Exception in execute <ejb_destroy>");

        P4Logger.traceDebug(this.getClass(), "ejb_destroy", ex);

        throw (RemoteException) p4_replicate(ex);
      }

    } else {

      Call call = null;

      try {

        // Remote path for operation 1. The result stream is obtained but nothing is read from it,
        // because the method returns void.
        call = p4_newCall(1);

        call.getOutputStream();

        p4_invoke(call);

        call.getResultStream();

      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {

        P4Logger.traceDebug(this.getClass(), "ejb_destroy", tr);

        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }

        throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", tr); //$JL-EXC$ 

      } finally {

        p4_done(call);

        call.releaseInputStream();
      }
    }
  }

  /**
   * Fills a buffer of the requested length by looping, since one read may return fewer bytes than
   * asked. For length 10, a first read of 6 bytes is followed by a read of up to 4 bytes at offset
   * 6, and the loop ends once the offset reaches 10. An IOException is logged and not rethrown,
   * and the buffer is still returned with any unread bytes left as zero.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) {
    byte[] buffer = new byte[length];
    int readed = 0;
    int offset = 0;
    try {
      while (readed != -1 && offset < length) {
        readed = in.read(buffer, offset, length - offset);
        offset += readed;
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
    }
    return buffer;
  }

}
