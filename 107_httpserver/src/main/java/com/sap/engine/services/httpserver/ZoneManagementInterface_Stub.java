/*
 * Client-side proxy for ZoneManagementInterface that sends each of its four operations either to
 * an in-process delegate or over a P4 remote call. When the inherited isLocal flag is set, the
 * call goes to p4remote.delegate(), by a direct cast where possible and by reflection otherwise,
 * and results and exceptions pass through p4_replicate before the caller sees them. Otherwise a
 * Call is made with p4_newCall, arguments are written, p4_invoke sends it, the result is read
 * back, and p4_done runs in finally. When the peer info reports optimization support, String
 * arguments go as length-prefixed UTF-8 bytes under a prefixed operation name, and a
 * NoSuchOperationException triggers one retry with the plain name and object serialization.
 */
package com.sap.engine.services.httpserver;

import com.sap.engine.frame.core.configuration.ConfigurationException;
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

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * P4 stub for interface ZoneManagementInterface
 */
public class ZoneManagementInterface_Stub extends StubImpl implements ZoneManagementInterface {

  /**
   * Every operation name this stub can send, as a pair for each method: the plain signature and a
   * prefixed variant used only when optimization is supported. Each entry must match, character
   * for character, the literal passed to p4_newCall in the method bodies.
   */
  private final static String[] operations =
  new String[] {"getZone(java.lang.String)", "1_p4_getZone(java.lang.String)", "getAllZones()", "1_p4_getAllZones()", "registerZone(java.lang.String)", "4_p4_registerZone(java.lang.String)", "unregisterZone(java.lang.String)", "4_p4_unregisterZone(java.lang.String)"};

  /**
   * Returns the shared static array itself, so a change to an element is seen by every instance of
   * this stub.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  /**
   * Returns the Zone for a name, either from the local delegate or from the remote peer; the
   * remote result is cast to Zone, or narrowed through the broker if the cast fails.
   */
  public Zone getZone(String zoneName) throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        // With no target object behind the stub the local call cannot proceed, so it fails with a
        // NoSuchObjectException that has an empty message.
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          ZoneManagementInterface remoteInterface = null;
          try {
            // The cast fails with ClassCastException when the delegate is not an instance of this
            // interface as this class sees it; the catch block then calls the method by name and
            // parameter types through p4_invokeReflect.
            remoteInterface = (ZoneManagementInterface) remote;
          } catch (ClassCastException rex) {
            Object[] params = {zoneName};
            Class[] paramTypes = {String.class};
            try {
              // The reflective result is copied with p4_replicate and then narrowed to Zone, so
              // the caller gets an object of the type it expects.
              return (Zone) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getZone", params, paramTypes)), Zone.class);
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              // The exception thrown inside the target method is unwrapped and replicated; a
              // RemoteException is rethrown with its own type, and any other is wrapped in a
              // P4RuntimeException built by the broker.
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              if (target instanceof RemoteException) {
                throw (RemoteException) target;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
              }
            }
          }
          // Direct path: the result is replicated and narrowed exactly as in the reflective path,
          // so both give the caller the same kind of object.
          return (Zone) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getZone(zoneName)), Zone.class);
        } catch (RuntimeException rex) {
          // Unchecked exceptions are logged and rethrown unchanged, whereas RemoteExceptions below
          // are logged and then replicated before being thrown.
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZone>");
          P4Logger.getLocation().debugT(getClass() + " method <getZone>" + rex.getMessage());
          throw rex;
        } catch (RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZone>");
          P4Logger.getLocation().debugT(getClass() + " method<getZone>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      // call stays null until p4_newCall succeeds, so p4_done in finally may be handed null if the
      // call could not be created.
      Call call = null;
      P4ObjectInput in;
      try {
        try {
          // The prefixed name is always paired with the extra true argument; the plain name is
          // used whenever the peer info is missing or reports no optimization support.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("1_p4_getZone(java.lang.String)", true);
          } else {
            call = p4_newCall("getZone(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // writeByteArray encodes null as length -1 and an empty string as length 0, so the
            // receiver can tell them apart; for "ab" it writes the int 2 and then the two UTF-8
            // bytes.
            if (zoneName == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, zoneName.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                // The checked encoding exception becomes an unchecked UnsupportedCharsetException,
                // which the outer handler rethrows as it is.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // Without optimization the argument goes through ordinary object serialization.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(zoneName);
          }
          p4_invoke(call);
          in = null;
          in = call.getResultStream();
          Zone _result = null;
          // The result is read as an object in both modes; only the argument encoding differs.
          Object obj = in.readObject();
          try {
            _result = (Zone) obj;
          } catch (ClassCastException ex) {
            _result = (Zone) P4ObjectBroker.init().narrow(obj, Zone.class);
          }
          return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("getZone(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(zoneName);
            p4_invoke(call);
            in = null;
            in = call.getResultStream();
            Zone _result = null;
            Object obj = in.readObject();
            try {
              _result = (Zone) obj;
            } catch (ClassCastException ex) {
              _result = (Zone) P4ObjectBroker.init().narrow(obj, Zone.class);
            }
            return _result;
          } else {
            // Without optimization support there is nothing to fall back to, so the exception goes
            // on to the outer handlers.
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        // Remote failures reach the caller with their own type and are not logged here.
        throw ex;
      } catch (Exception failure) {
        P4Logger.getLocation().debugT(getClass() + "method <getZone> " + failure.getMessage());
        // Unchecked exceptions are rethrown as they are; checked ones, such as an IOException from
        // the streams, are wrapped in a P4RuntimeException through the broker.
        if (RuntimeException.class.isAssignableFrom(failure.getClass())) {
          throw (RuntimeException) failure;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
        }
      } finally {
        // Runs on every exit path and releases whichever Call the variable holds at that moment.
        p4_done(call);
      }
    }
  }

  /**
   * Same flow as getZone with no arguments: reflection uses empty parameter arrays, and each
   * result is narrowed to Zone[] instead of Zone.
   */
  public Zone[] getAllZones() throws java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          ZoneManagementInterface remoteInterface = null;
          try {
            remoteInterface = (ZoneManagementInterface) remote;
          } catch (ClassCastException rex) {
            Object[] params = {};
            Class[] paramTypes = {};
            try {
              return (Zone[]) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getAllZones", params, paramTypes)), Zone[].class);
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              if (target instanceof RemoteException) {
                throw (RemoteException) target;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
              }
            }
          }
          return (Zone[]) P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getAllZones()), Zone[].class);
        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllZones>");
          P4Logger.getLocation().debugT(getClass() + " method <getAllZones>" + rex.getMessage());
          throw rex;
        } catch (RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllZones>");
          P4Logger.getLocation().debugT(getClass() + " method<getAllZones>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      P4ObjectInput in;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("1_p4_getAllZones()", true);
          } else {
            call = p4_newCall("getAllZones()");
          }
          // With no arguments, both branches only fetch the output stream and write nothing to it
          // before the invoke.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
          } else {
            P4ObjectOutput out = call.getOutputStream();
          }
          p4_invoke(call);
          in = null;
          in = call.getResultStream();
          Zone[] _result = null;
          Object obj = in.readObject();
          try {
            _result = (Zone[]) obj;
          } catch (ClassCastException ex) {
            _result = (Zone[]) P4ObjectBroker.init().narrow(obj, Zone[].class);
          }
          return _result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Retry with the plain operation name when the peer rejects the prefixed one; the result
          // is read and cast or narrowed as above.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("getAllZones()");
            P4ObjectOutput out = call.getOutputStream();
            p4_invoke(call);
            in = null;
            in = call.getResultStream();
            Zone[] _result = null;
            Object obj = in.readObject();
            try {
              _result = (Zone[]) obj;
            } catch (ClassCastException ex) {
              _result = (Zone[]) P4ObjectBroker.init().narrow(obj, Zone[].class);
            }
            return _result;
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception failure) {
        P4Logger.getLocation().debugT(getClass() + "method <getAllZones> " + failure.getMessage());
        if (RuntimeException.class.isAssignableFrom(failure.getClass())) {
          throw (RuntimeException) failure;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Registers a zone by name and returns nothing; compared with the getters it also lets the
   * declared ConfigurationException reach the caller with its own type on the local, reflective
   * and remote paths.
   */
  public void registerZone(String zoneName) throws ConfigurationException, java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          ZoneManagementInterface remoteInterface = null;
          try {
            remoteInterface = (ZoneManagementInterface) remote;
          } catch (ClassCastException rex) {
            Object[] params = {zoneName};
            Class[] paramTypes = {String.class};
            try {
              // A void method gives no result to replicate, so the reflective call returns as soon
              // as it completes.
              p4_invokeReflect(remote, "registerZone", params, paramTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // ConfigurationException is tested first so it keeps its declared type; other
              // RemoteExceptions follow, and anything else becomes a P4RuntimeException.
              if (target instanceof ConfigurationException) {
                throw (ConfigurationException) target;
              } else if (target instanceof RemoteException) {
                throw (RemoteException) target;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
              }
            }
          }
          // Direct call on the delegate; on success the method returns with nothing further to
          // copy.
          remoteInterface.registerZone(zoneName);
        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerZone>");
          P4Logger.getLocation().debugT(getClass() + " method <registerZone>" + rex.getMessage());
          throw rex;
        } catch (ConfigurationException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerZone>");
          P4Logger.getLocation().debugT(getClass() + " method<registerZone>" + ex.getMessage());
          // A ConfigurationException from the delegate is logged and replicated before being
          // thrown, like a RemoteException.
          throw (ConfigurationException) p4_replicate(ex);
        } catch (RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerZone>");
          P4Logger.getLocation().debugT(getClass() + " method<registerZone>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      P4ObjectInput in;
      DataOptInputStream din;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Argument encoding matches getZone: length-prefixed UTF-8 bytes when optimized,
            // object serialization otherwise.
            call = p4_newCall("4_p4_registerZone(java.lang.String)", true);
          } else {
            call = p4_newCall("registerZone(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            if (zoneName == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, zoneName.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(zoneName);
          }
          p4_invoke(call);
          in = null;
          din = null;
          // After the invoke, the result stream matching the request mode is fetched; since the
          // method is void nothing is read from it.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // Fallback to the plain name with object serialization when the peer does not know the
          // prefixed operation.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("registerZone(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(zoneName);
            p4_invoke(call);
            in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (ConfigurationException ex) {
        // Both declared checked exceptions pass to the caller unchanged; everything else goes to
        // the generic handler below.
        throw ex;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception failure) {
        P4Logger.getLocation().debugT(getClass() + "method <registerZone> " + failure.getMessage());
        if (RuntimeException.class.isAssignableFrom(failure.getClass())) {
          throw (RuntimeException) failure;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Removes a zone by name; it follows registerZone step for step, differing only in the operation
   * names and the delegate method it calls.
   */
  public void unregisterZone(String zoneName) throws ConfigurationException, java.rmi.RemoteException {
    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      } else {
        Remote remote = p4remote.delegate();
        try {
          ZoneManagementInterface remoteInterface = null;
          try {
            remoteInterface = (ZoneManagementInterface) remote;
          } catch (ClassCastException rex) {
            Object[] params = {zoneName};
            Class[] paramTypes = {String.class};
            try {
              p4_invokeReflect(remote, "unregisterZone", params, paramTypes);
              return;
            } catch (NoSuchMethodException nsme) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
            } catch (IllegalAccessException iae) {
              throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0024", iae);
            } catch (InvocationTargetException ite) {
              Throwable target = (Throwable) p4_replicate(ite.getTargetException());
              // As in registerZone, ConfigurationException keeps its declared type ahead of
              // RemoteException and the generic wrapping.
              if (target instanceof ConfigurationException) {
                throw (ConfigurationException) target;
              } else if (target instanceof RemoteException) {
                throw (RemoteException) target;
              } else {
                throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0026", target);
              }
            }
          }
          remoteInterface.unregisterZone(zoneName);
        } catch (RuntimeException rex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterZone>");
          P4Logger.getLocation().debugT(getClass() + " method <unregisterZone>" + rex.getMessage());
          throw rex;
        } catch (ConfigurationException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterZone>");
          P4Logger.getLocation().debugT(getClass() + " method<unregisterZone>" + ex.getMessage());
          throw (ConfigurationException) p4_replicate(ex);
        } catch (RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterZone>");
          P4Logger.getLocation().debugT(getClass() + " method<unregisterZone>" + ex.getMessage());
          throw (RemoteException) p4_replicate(ex);
        }
      }
    } else {
      Call call = null;
      P4ObjectInput in;
      DataOptInputStream din;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // Prefixed name with the extra true argument only when the peer info reports
            // optimization support.
            call = p4_newCall("4_p4_unregisterZone(java.lang.String)", true);
          } else {
            call = p4_newCall("unregisterZone(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            if (zoneName == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, zoneName.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(zoneName);
          }
          p4_invoke(call);
          in = null;
          din = null;
          // The result stream is fetched in the form that matches the request mode, but nothing is
          // read from it.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // One retry with the plain operation name and object serialization, after which the
          // method returns normally.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            call = p4_newCall("unregisterZone(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(zoneName);
            p4_invoke(call);
            in = null;
            in = call.getResultStream();
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (ConfigurationException ex) {
        // Declared checked exceptions are rethrown unchanged, while other checked failures are
        // wrapped as P4RuntimeException further down.
        throw ex;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception failure) {
        P4Logger.getLocation().debugT(getClass() + "method <unregisterZone> " + failure.getMessage());
        if (RuntimeException.class.isAssignableFrom(failure.getClass())) {
          throw (RuntimeException) failure;
        } else {
          throw (P4RuntimeException) P4ObjectBroker.init().getException(1, "p4_0011", failure);
        }
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Reads a byte array in the format writeByteArray produces: an int prefix where -1 gives null, 0
   * gives an empty array, and a positive count gives an array filled by repeated reads; any other
   * negative prefix leaves buffer null, so null is returned.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        // A single read may return fewer bytes than asked for, so reading goes on until offset
        // reaches the length or read reports -1; for a prefix of 3 with reads returning 2 and then
        // 1, offset moves 0 to 2 to 3 and the loop stops.
        for (int offset = 0; readed != -1 && offset < byteArrayLength;) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (IOException ioe) {
      // The failure is logged and then rethrown as the same exception object.
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same decoding as the P4ObjectInput overload (prefix -1, 0 or a positive count), reading from
   * the optimized data stream instead.
   */
  public byte[] readByteArray(DataOptInputStream in) throws IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();
      if (byteArrayLength == -1) {
        return null;
      } else if (byteArrayLength == 0) {
        return new byte[0];
      } else if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        // Loops until the buffer is full or read returns -1, since one read may fill only part of
        // it.
        for (int offset = 0; readed != -1 && offset < byteArrayLength;) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
      return buffer;
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Writes an int length prefix and then the bytes: null gives -1, an empty array gives 0, and a
   * 3-byte array gives the int 3 followed by those 3 bytes, which readByteArray decodes back into
   * the same three cases.
   */
  public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * Same prefix scheme for the object stream; write(data) sends the whole array after its length.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException {
    try {
      if (data == null) {
        out.writeInt(-1);
      } else if (data != null && data.length == 0) {
        out.writeInt(0);
      } else {
        out.writeInt(data.length);
        out.write(data);
      }
    } catch (IOException ioe) {
      // Stream failures are logged and rethrown unchanged, so callers see the original
      // IOException.
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

}
