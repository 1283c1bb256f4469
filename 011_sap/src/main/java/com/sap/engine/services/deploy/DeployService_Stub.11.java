package com.sap.engine.services.deploy;
import com.sap.engine.services.rmi_p4.Call;
import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.StubImpl;
import com.sap.engine.services.rmi_p4.exception.P4Logger;

import java.io.IOException;
import java.rmi.Remote;

/**
 * Client-side P4 stub for {@link DeployService}. Calls on a local object go straight to its delegate;
 * other calls go over P4, using the optimized byte-array encoding where the peer supports it.
 */
public class DeployService_Stub extends StubImpl implements DeployService {

  public ApplicationInformation getApplicationInformation(java.lang.String param0) throws java.rmi.RemoteException
  {
    // For a local stub the call skips serialization and goes straight to the delegate. The result
    // and any RemoteException are still passed through p4_replicate, so the caller sees copied
    // objects just as it would from a remote call.
    if (isLocal) {
      // A missing local delegate is reported as NoSuchObjectException, matching how RMI reports an
      // object that is no longer exported.
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = (Remote) p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService)remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {param0};
          Class[] p = new Class[] {java.lang.String.class};
          try {
            return (ApplicationInformation)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getApplicationInformation", params, p)), ApplicationInformation.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0024", iae));
          } catch (java.lang.reflect.InvocationTargetException ite) {
            // The reflective wrapper is removed here. Remote exceptions reach the caller
            // unchanged, and any other failure is wrapped as a P4RuntimeException.
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0026" ,target));
          }
        }
        return (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getApplicationInformation(param0)), ApplicationInformation.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
        P4Logger.getLocation().debugT(getClass() + " method <getApplicationInformation>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationInformation>");
          P4Logger.getLocation().debugT(getClass() + " method<getApplicationInformation>" + ex.getMessage());
          throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }

    Call call = null;
    try {
        try {
            // The optimized path sends an operation name with a "1_p4_" prefix and writes
            // arguments as length-prefixed UTF-8 bytes rather than serialized objects. The peer
            // must decode with the same scheme, so the name and the encoding have to change
            // together.
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                call = p4_newCall("1_p4_getApplicationInformation(java.lang.String)", true);
            } else {
                call = p4_newCall("getApplicationInformation(java.lang.String)");
            }
            // The support check runs again here rather than being cached. It must come out the
            // same as the check above, or a "1_p4_" call would be sent with object-stream
            // arguments.
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                // Null is sent as length -1, so the peer can tell null apart from an empty string,
                // which is sent as length 0.
                if (param0 == null) {
                    writeByteArray(dout, null);
                } else {
                    try {
                        // UTF-8 is one of the charsets every Java platform must support, so the
                        // catch below is not expected to run in practice.
                        writeByteArray(dout, param0.getBytes("UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
            }
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();
            ApplicationInformation _result = null;
            Object obj = in.readObject();
            // The result is cast directly when possible. If the deserialized object is only a
            // remote reference or some other form, the cast fails and narrow converts it to the
            // declared type instead.
            try {
                _result = (ApplicationInformation)obj;
            } catch (java.lang.ClassCastException ex) {
                _result = (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, ApplicationInformation.class);
            }
            return (ApplicationInformation) _result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                // Reassigning call means the finally block releases only this retry call. The
                // earlier call is not passed to p4_done.
                call = p4_newCall("getApplicationInformation(java.lang.String)");
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
                p4_invoke(call);
                P4ObjectInput in = null;
                in = (P4ObjectInput) call.getResultStream();
                ApplicationInformation _result = null;
                Object obj = in.readObject();
                try {
                    _result = (ApplicationInformation)obj;
                } catch (java.lang.ClassCastException ex) {
                    _result = (ApplicationInformation)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, ApplicationInformation.class);
                }
                return (ApplicationInformation) _result;
            } else {
                throw notSupportedOptimizations;
            }
        }
    } catch (java.rmi.RemoteException ex) {
        throw ex;
    } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getApplicationInformation> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))  {
            throw (java.lang.RuntimeException)tr;
        }
        throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0011", tr));
    } finally {
        p4_done(call);
    }
  }

  public com.sap.engine.services.deploy.container.ContainerInfo getContainerInfo(java.lang.String param0, java.lang.String param1) throws java.rmi.RemoteException
  {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = (Remote) p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService)remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {param0, param1};
          Class[] p = new Class[] {java.lang.String.class, java.lang.String.class};
          try {
            return (com.sap.engine.services.deploy.container.ContainerInfo)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getContainerInfo", params, p)), com.sap.engine.services.deploy.container.ContainerInfo.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0024", iae));
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0026" ,target));
          }
        }
        return (com.sap.engine.services.deploy.container.ContainerInfo)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getContainerInfo(param0, param1)), com.sap.engine.services.deploy.container.ContainerInfo.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
        P4Logger.getLocation().debugT(getClass() + " method <getContainerInfo>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
          P4Logger.getLocation().debugT(getClass() + " method<getContainerInfo>" + ex.getMessage());
          throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }

    Call call = null;
    try {
        try {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                call = p4_newCall("1_p4_getContainerInfo(java.lang.String,java.lang.String)", true);
            } else {
                call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
            }
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
                if (param0 == null) {
                    writeByteArray(dout, null);
                } else {
                    try {
                        writeByteArray(dout, param0.getBytes("UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
                // Arguments are written in declaration order, and the peer reads them in that same
                // order.
                if (param1 == null) {
                    writeByteArray(dout, null);
                } else {
                    try {
                        writeByteArray(dout, param1.getBytes("UTF-8"));
                    } catch (java.io.UnsupportedEncodingException e) {
                        throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                    }
                }
            } else {
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
                out.writeObject(param1);
            }
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();
            com.sap.engine.services.deploy.container.ContainerInfo _result = null;
            Object obj = in.readObject();
            try {
                _result = (com.sap.engine.services.deploy.container.ContainerInfo)obj;
            } catch (java.lang.ClassCastException ex) {
                _result = (com.sap.engine.services.deploy.container.ContainerInfo)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
            }
            return (com.sap.engine.services.deploy.container.ContainerInfo) _result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
                P4ObjectOutput out = call.getOutputStream();
                out.writeObject(param0);
                out.writeObject(param1);
                p4_invoke(call);
                P4ObjectInput in = null;
                in = (P4ObjectInput) call.getResultStream();
                com.sap.engine.services.deploy.container.ContainerInfo _result = null;
                Object obj = in.readObject();
                try {
                    _result = (com.sap.engine.services.deploy.container.ContainerInfo)obj;
                } catch (java.lang.ClassCastException ex) {
                    _result = (com.sap.engine.services.deploy.container.ContainerInfo)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.ContainerInfo.class);
                }
                return (com.sap.engine.services.deploy.container.ContainerInfo) _result;
            } else {
                throw notSupportedOptimizations;
            }
        }
    } catch (java.rmi.RemoteException ex) {
        throw ex;
    } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getContainerInfo> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))  {
            throw (java.lang.RuntimeException)tr;
        }
        throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0011", tr));
    } finally {
        p4_done(call);
    }
  }

  public com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic getCMigrationStatistic() throws java.rmi.RemoteException
  {
    if (isLocal) {
      if (p4remote == null)
        throw new java.rmi.NoSuchObjectException("");
      Remote remote = (Remote) p4remote.delegate();
      try {
        com.sap.engine.services.deploy.DeployService remoteInterface = null;
        try {
          remoteInterface = (com.sap.engine.services.deploy.DeployService)remote;
        } catch (ClassCastException rex) {
          Object[] params = new Object[] {};
          Class[] p = new Class[] {};
          try {
            return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getCMigrationStatistic", params, p)), com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
          } catch (java.lang.NoSuchMethodException nsme) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0022", nsme));
          } catch (java.lang.IllegalAccessException iae) {
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0024", iae));
          } catch (java.lang.reflect.InvocationTargetException ite) {
            java.lang.Throwable target = (java.lang.Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof java.rmi.RemoteException)
              throw (java.rmi.RemoteException) target;
            throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0026" ,target));
          }
        }
        return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getCMigrationStatistic()), com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCMigrationStatistic>");
        P4Logger.getLocation().debugT(getClass() + " method <getCMigrationStatistic>" + rex.getMessage());
        throw rex;
      } catch (java.rmi.RemoteException ex) {
          P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getCMigrationStatistic>");
          P4Logger.getLocation().debugT(getClass() + " method<getCMigrationStatistic>" + ex.getMessage());
          throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }

    Call call = null;
    try {
        try {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                call = p4_newCall("1_p4_getCMigrationStatistic()", true);
            } else {
                call = p4_newCall("getCMigrationStatistic()");
            }
            // This method has no arguments, but the output stream is still opened, since the call
            // may need it to exist before p4_invoke.
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                call.getDataOutputStream();
            } else {
                call.getOutputStream();
            }
            p4_invoke(call);
            P4ObjectInput in = null;
            in = (P4ObjectInput) call.getResultStream();
            com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _result = null;
            Object obj = in.readObject();
            try {
                _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)obj;
            } catch (java.lang.ClassCastException ex) {
                _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
            }
            return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic) _result;
        } catch (com.sap.engine.services.rmi_p4.exception.NoSuchOperationException notSupportedOptimizations) {
            if ((p4_getInfo() != null) && (p4_getInfo().supportOptimization())) {
                call = p4_newCall("getCMigrationStatistic()");
                call.getOutputStream();
                p4_invoke(call);
                P4ObjectInput in = null;
                in = (P4ObjectInput) call.getResultStream();
                com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic _result = null;
                Object obj = in.readObject();
                try {
                    _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)obj;
                } catch (java.lang.ClassCastException ex) {
                    _result = (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj, com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic.class);
                }
                return (com.sap.engine.services.deploy.container.migration.utils.CMigrationStatistic) _result;
            } else {
                throw notSupportedOptimizations;
            }
        }
    } catch (java.rmi.RemoteException ex) {
        throw ex;
    } catch (java.lang.Exception tr) {
        P4Logger.getLocation().debugT(getClass() + "method <getCMigrationStatistic> " + tr.getMessage());
        if (java.lang.RuntimeException.class.isAssignableFrom(tr.getClass()))  {
            throw (java.lang.RuntimeException)tr;
        }
        throw (P4RuntimeException)(P4ObjectBroker.init().getException(1, "p4_0011", tr));
    } finally {
        p4_done(call);
    }
  }

  /**
   * This reads the framing that writeByteArray writes: a 4-byte length, then that many raw bytes.
   * For example, "ab" in UTF-8 is sent as length 2 followed by two bytes, and an empty array is
   * sent as length 0 with no bytes after it. The length parameter is not used.
   */
  public byte[] readByteArray(P4ObjectInput in, int length) throws java.io.IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();

      // A length of -1 marks a null array, the same marker writeByteArray emits for null, so null
      // and empty survive the round trip as distinct values.
      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      // A negative length other than -1 skips this block and returns null, just as -1 does.
      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;

        // A single read may return fewer bytes than asked, so this loops until the declared length
        // is filled. If the stream ends early, read returns -1 and the loop stops, but offset has
        // already been lowered by one and the returned buffer keeps zeros in its unfilled tail.
        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, (byteArrayLength - offset));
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
   * This follows the same framing as the P4ObjectInput overload: -1 means null, 0 means an empty
   * array, and a positive n means n bytes follow.
   */
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in) throws java.io.IOException {
    byte[] buffer = null;
    try {
      int byteArrayLength = in.readInt();

      if (byteArrayLength == -1) {
        return null;
      }
      if (byteArrayLength == 0) {
        return new byte[0];
      }

      if (byteArrayLength > 0) {
        buffer = new byte[byteArrayLength];
        int readed = 0;
        int offset = 0;

        while (readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, (byteArrayLength - offset));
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
   * This writes the length first, then the bytes themselves. The marker -1 stands for null and 0
   * for an empty array, and no payload follows either one. The second condition in the else-if is
   * redundant after the null check above.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        out.writeInt(-1);

      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);

      } else {
        out.writeInt(data.length);
        out.write(data, 0, data.length);
      }
      return;

    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }

  /**
   * This uses the same framing as the DataOptOutputStream overload, so either readByteArray
   * overload can decode what it writes.
   */
  public void writeByteArray(P4ObjectOutput out, byte[] data) throws java.io.IOException {
    try {
      if (data == null) {
        out.writeInt(-1);

      } else if ((data != null) && (data.length == 0)) {
        out.writeInt(0);

      } else {
        out.writeInt(data.length);
        out.write(data);
      }
      return;

    } catch (IOException ioe) {
      P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }


}
