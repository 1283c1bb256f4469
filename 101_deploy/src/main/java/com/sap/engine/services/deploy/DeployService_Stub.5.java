/*
 * Forwards deploy-service queries (application status, container lists, container info and element
 * lists) to the target object, either directly in the same process or as a P4 remote call. Each
 * method takes the local path when isLocal is set: it casts the delegate to DeployService and
 * calls it, or invokes the method by reflection if the cast fails. Otherwise it builds a Call,
 * writes the arguments, invokes it, reads one result object and always releases the call in a
 * finally block. getApplicationStatus and getContainerInfo can send their String arguments as
 * UTF-8 byte arrays when the broker info supports optimization, and fall back to the plain
 * serialized call on NoSuchOperationException.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.deploy.container.ContainerInfo;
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
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

// This file shows one section of the DeployService_Stub class. This section holds the
// remote query stubs that look up application status, containers and elements.
// Members used here and declared in other sections of the class:
//   public byte[] readByteArray(P4ObjectInput in, int length) throws IOException
//   public byte[] readByteArray(DataOptInputStream in) throws IOException
//   public void writeByteArray(DataOptOutputStream out, byte[] data) throws IOException
//   public void writeByteArray(P4ObjectOutput out, byte[] data) throws IOException
public class DeployService_Stub extends StubImpl implements DeployService {

  /**
   * Returns the status string for one application. The local path returns the callee's string
   * without p4_replicate or narrow. The remote path chooses its encoding with the same
   * supportOptimization test at each step, so the request and the reply use one format.
   */
  public String getApplicationStatus(String applicationName) throws RemoteException {
    String result = null;

    // isLocal selects in-process dispatch through p4remote instead of building a Call.
    if (isLocal) {
      // A stub marked local but without a delegate cannot dispatch, so it reports the object as
      // gone.
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = (Remote) p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          // If the delegate does not implement DeployService, the cast throws and control moves to
          // the reflective call below.
          remoteInterface = (DeployService) remote;
        } catch (ClassCastException rex) {
           // The parameter values and the types in p must match the interface signature position
           // by position, or p4_invokeReflect cannot find the method.
           Object [] params = new Object [] {
            applicationName
          };
           Class [] p = new Class [] {
            String.class
          };
          try {
            return (String) p4_invokeReflect(remote, "getApplicationStatus", params, p);
          } catch (NoSuchMethodException nsme) {
            // Reflection failures are turned into runtime exceptions by the broker, each with its
            // own message key, so no checked reflection exception escapes the method.
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            // The real exception thrown by the target is unwrapped and passed through
            // p4_replicate. A RemoteException is rethrown as it is; anything else is wrapped as a
            // P4RuntimeException.
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Normal local case: a plain interface call on the delegate.
        result = remoteInterface.getApplicationStatus(
        applicationName
      );

        return result;
      } catch (RuntimeException rex) {
        // Runtime failures are logged and rethrown unchanged.
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getApplicationStatus>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getApplicationStatus>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getApplicationStatus>" + ex.getMessage());
        // Remote failures are logged, then passed through p4_replicate before being rethrown.
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      // Starts as null so that the finally block still calls p4_done even if p4_newCall throws.
      Call call = null;
      try {
        try {
          // Optimization needs broker info to be present and to report support. A null info always
          // selects the plain serialized call.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized operation has its own name and passes true to p4_newCall. The plain
            // name below is used both here and in the fallback path.
            call = p4_newCall("4_p4_getApplicationStatus(java.lang.String)", true);
          } else {
            call = p4_newCall("getApplicationStatus(java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // A null name is written as a null byte array instead of being encoded, so a null
            // argument is kept rather than turned into an empty string.
            if (applicationName == null) {
              writeByteArray(dout, null);
            } else {
              try {
                // The string goes out as UTF-8 bytes; for example "app" becomes three bytes and
                // "é" becomes two.
                writeByteArray(dout, applicationName.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                // An unavailable UTF-8 charset becomes an unchecked UnsupportedCharsetException.
                // The generic handler below rethrows it unchanged because it is a
                // RuntimeException.
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // Without optimization the argument is written as one serialized object.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(applicationName);
          }

          // The result stream is read only after p4_invoke has run the call.
          p4_invoke(call);

          DataOptInputStream din = null;
          P4ObjectInput in  = null;
          // The reply is read from the stream that matches the request format: the data stream for
          // optimized calls, the object stream otherwise.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            din = call.getDataResultStream();
          } else {
            in = call.getResultStream();
          }
          {
            result = null;
            if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
              // A null byte array decodes to a null status; otherwise the bytes are decoded as
              // UTF-8, mirroring how the argument was written.
              byte[] bytes = readByteArray(din);
              if (bytes == null) {
                result = null;
              } else {
                try {
                  result = new String(bytes, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                  throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
                }
              }
            } else {
              // If the object read is not directly a String, the broker's narrow converts it to
              // String.
              Object obj = in.readObject();
              try {
                result = (java.lang.String) obj;
              } catch (ClassCastException ex) {
                result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
              }
            }
          }

          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The target rejected the optimized operation. When optimization had been chosen, the
          // call is rebuilt under the plain name with serialized arguments. If it had not been
          // chosen, the exception did not come from the optimized form and is rethrown.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {

            // This replaces the earlier call, and the finally block releases only the call held in
            // this variable.
            call = p4_newCall("getApplicationStatus(java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(applicationName);

            p4_invoke(call);

            P4ObjectInput in  = null;
            in = call.getResultStream();
            result = null;
            Object obj = in.readObject();
            try {
              result = (java.lang.String) obj;
            } catch (ClassCastException ex) {
              result = (java.lang.String) P4ObjectBroker.init().narrow(obj, java.lang.String.class);
            }


            return result;
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        // Remote exceptions are caught first so they pass through untouched instead of being
        // wrapped by the generic handler below.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getApplicationStatus> " + tr.getMessage());
        // Unchecked exceptions are rethrown as they are. Any other checked exception is wrapped in
        // a P4RuntimeException by the broker.
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // Runs on every exit path, including the return statements and thrown exceptions; call may
        // still be null here.
        p4_done(call);
      }
    }
  }
  /**
   * Lists container names matching the given filters. It has only the plain serialized remote
   * form, so there is no NoSuchOperationException fallback.
   */
  public java.lang.String[] listContainers(java.lang.String[] filters)  throws java.rmi.RemoteException {
    String[] result = null;

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = (Remote) p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (ClassCastException rex) {
           Object [] params = new Object [] {
            filters
          };
           Class [] p = new Class [] {
            String [].class
          };
          try {
            // A reflective result is passed through p4_replicate and then narrowed to String[]
            // before it is returned.
            return (String[])  P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listContainers", params, p)),String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // A direct interface call returns the array without replication, as in
        // getApplicationStatus.
        result = remoteInterface.listContainers(
        filters
      );

        return result;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
        P4Logger.getLocation().debugT(this.getClass() + " method <listContainers>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listContainers>");
        P4Logger.getLocation().debugT(this.getClass() + " method<listContainers>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // The operation name carries the full parameter signature, which the remote side uses to
        // select the method.
        call = p4_newCall("listContainers(java.lang.String[])");
        P4ObjectOutput out = call.getOutputStream();
        // The filter array, including a null array, is written as a single serialized object.
        out.writeObject(filters);

        p4_invoke(call);

        P4ObjectInput in  = null;
        in = call.getResultStream();
        result = null;
        Object obj = in.readObject();
        try {
          // The reply is cast to String[], and narrow is used only when the plain cast fails.
          result = (java.lang.String[]) obj;
        } catch (ClassCastException ex) {
          result = (String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }


        return result;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        // Same exception policy as getApplicationStatus: remote exceptions pass through, runtime
        // exceptions are rethrown, and checked ones are wrapped.
        P4Logger.getLocation().debugT(this.getClass() + "method <listContainers> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        p4_done(call);
      }
    }
  }

  /**
   * Returns the ContainerInfo for a container name and type. Unlike the String-returning methods,
   * the local path passes the result through p4_replicate and narrow even when the direct cast
   * succeeds.
   */
  public com.sap.engine.services.deploy.container.ContainerInfo getContainerInfo(String containerName, String containerType) throws RemoteException {
    ContainerInfo result = null;

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = (Remote) p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (ClassCastException rex) {
           Object [] params = new Object [] {
            containerName,
            containerType
          };
           Class [] p = new Class [] {
            String.class,
            String.class
          };
          try {
            return (ContainerInfo)  P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getContainerInfo", params, p)),ContainerInfo.class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // Both the direct and the reflective local paths replicate and narrow the ContainerInfo,
        // so callers receive the object in the form narrow produces for ContainerInfo.
        result = (ContainerInfo)  P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getContainerInfo(
        containerName,containerType
      )),ContainerInfo.class);

        return result;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
        P4Logger.getLocation().debugT(this.getClass() + " method <getContainerInfo>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getContainerInfo>");
        P4Logger.getLocation().debugT(this.getClass() + " method<getContainerInfo>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        try {
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            // The optimized name differs from the plain one, so the target must provide both for
            // the fallback below to be useful.
            call = p4_newCall("1_p4_getContainerInfo(java.lang.String,java.lang.String)", true);
          } else {
            call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
          }
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {
            DataOptOutputStream dout = call.getDataOutputStream();
            // Each argument is encoded on its own, and a null value is written as a null array.
            // The order, name first and then type, must match the order the receiving side reads
            // them in.
            if (containerName == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, containerName.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
            if (containerType == null) {
              writeByteArray(dout, null);
            } else {
              try {
                writeByteArray(dout, containerType.getBytes("UTF-8"));
              } catch (UnsupportedEncodingException e) {
                throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
              }
            }
          } else {
            // The plain form writes the same two arguments in the same order as separate
            // serialized objects.
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(containerName);
            out.writeObject(containerType);
          }

          p4_invoke(call);

          // In both request formats the reply is read from the object stream, because
          // ContainerInfo is not sent as a byte array.
          P4ObjectInput in  = null;
          in = call.getResultStream();
          result = null;
          Object obj = in.readObject();
          try {
            // The reply is cast directly when possible; otherwise it is narrowed to ContainerInfo.
            result = (ContainerInfo) obj;
          } catch (ClassCastException ex) {
            result = (ContainerInfo) P4ObjectBroker.init().narrow(obj, ContainerInfo.class);
          }


          return result;
        } catch (NoSuchOperationException notSupportedOptimizations) {
          // The fallback is the same as in getApplicationStatus: resend both arguments under the
          // plain name, but only if the optimized form was the one rejected.
          if (p4_getInfo() != null && p4_getInfo().supportOptimization()) {

            call = p4_newCall("getContainerInfo(java.lang.String,java.lang.String)");
            P4ObjectOutput out = call.getOutputStream();
            out.writeObject(containerName);
            out.writeObject(containerType);

            p4_invoke(call);

            P4ObjectInput in  = null;
            in = call.getResultStream();
            result = null;
            Object obj = in.readObject();
            try {
              result = (ContainerInfo) obj;
            } catch (ClassCastException ex) {
              result = (ContainerInfo) P4ObjectBroker.init().narrow(obj, ContainerInfo.class);
            }


            return result;
          } else {
            throw notSupportedOptimizations;
          }
        }
      } catch (RemoteException ex) {
        // Remote exceptions propagate unchanged before the generic wrapping below.
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <getContainerInfo> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // Releases whichever call is current, including the one built by the fallback.
        p4_done(call);
      }
    }
  }
  /**
   * Four-argument listElements: lists elements of one container that match a pattern and filters.
   * It has only the plain serialized remote form.
   */
  public String[] listElements(String containerName, String containerType, String pattern, String[] filters) throws RemoteException {
    String[] result = null;

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = (Remote) p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (ClassCastException rex) {
           Object [] params = new Object [] {
            containerName,
            containerType,
            pattern,
            filters
          };
           // The four types select this overload by reflection. Three String types plus String[]
           // do not match the three-argument listElements.
           Class [] p = new Class [] {
            String.class,
            String.class,
            String.class,
            String [].class
          };
          try {
            // The reflective result is replicated and narrowed to String[], as in listContainers.
            return (String[])  P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listElements", params, p)),String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        // The direct call returns the callee's array unchanged.
        result = remoteInterface.listElements(
        containerName,containerType,pattern,filters
      );

        return result;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(this.getClass() + " method <listElements>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(this.getClass() + " method<listElements>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // The full signature in the operation name tells this overload apart from the
        // three-argument one on the remote side.
        call = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String,java.lang.String[])");
        P4ObjectOutput out = call.getOutputStream();
        // The four arguments are written in declaration order, and any of them may be null.
        out.writeObject(containerName);
        out.writeObject(containerType);
        out.writeObject(pattern);
        out.writeObject(filters);

        p4_invoke(call);

        P4ObjectInput in  = null;
        in = call.getResultStream();
        result = null;
        Object obj = in.readObject();
        try {
          // The reply is cast to String[], or narrowed when the plain cast fails.
          result = (java.lang.String[]) obj;
        } catch (ClassCastException ex) {
          result = (String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }


        return result;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <listElements> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // The call is released on success and on failure alike.
        p4_done(call);
      }
    }
  }
  /**
   * Three-argument listElements, without a pattern. It follows the same local and remote steps as
   * the four-argument overload.
   */
  public String[] listElements(String containerName, String containerType, String[] filters) throws RemoteException {
    String[] result = null;

    if (isLocal) {
      if (p4remote == null) {
        throw new NoSuchObjectException("");
      }
      Remote remote = (Remote) p4remote.delegate();
      try {
        DeployService remoteInterface = null;
        try {
          remoteInterface = (DeployService) remote;
        } catch (ClassCastException rex) {
           Object [] params = new Object [] {
            containerName,
            containerType,
            filters
          };
           // String, String, String[] selects this overload by reflection, not the one that takes
           // a pattern.
           Class [] p = new Class [] {
            String.class,
            String.class,
            String [].class
          };
          try {
            return (String[])  P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "listElements", params, p)),String[].class);
          } catch (NoSuchMethodException nsme) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0022", nsme);
          } catch (IllegalAccessException iae) {
            throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0024", iae);
          } catch (InvocationTargetException ite) {
            Throwable target = (Throwable) p4_replicate(ite.getTargetException());
            if (target instanceof RemoteException) {
              throw (RemoteException) target;
            } else {
              throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0026", target);
            }
          }
        }
        result = remoteInterface.listElements(
        containerName,containerType,filters
      );

        return result;
      } catch (RuntimeException rex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(this.getClass() + " method <listElements>" + rex.getMessage());
        throw rex;
      } catch (RemoteException ex) {
        P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <listElements>");
        P4Logger.getLocation().debugT(this.getClass() + " method<listElements>" + ex.getMessage());
        throw (RemoteException) p4_replicate(ex);
      }
    } else {
      Call call = null;
      try {
        // This signature string lacks the third String, so it names the three-argument operation.
        call = p4_newCall("listElements(java.lang.String,java.lang.String,java.lang.String[])");
        P4ObjectOutput out = call.getOutputStream();
        out.writeObject(containerName);
        out.writeObject(containerType);
        // Only three objects are written, and the remote side must read the same three in the same
        // order.
        out.writeObject(filters);

        p4_invoke(call);

        P4ObjectInput in  = null;
        in = call.getResultStream();
        result = null;
        Object obj = in.readObject();
        try {
          result = (java.lang.String[]) obj;
        } catch (ClassCastException ex) {
          // A reply that is not directly a String[] is converted by the broker's narrow.
          result = (String[]) P4ObjectBroker.init().narrow(obj, java.lang.String[].class);
        }


        return result;
      } catch (RemoteException ex) {
        throw ex;
      } catch (Exception tr) {
        P4Logger.getLocation().debugT(this.getClass() + "method <listElements> " + tr.getMessage());
        if (RuntimeException.class.isAssignableFrom(tr.getClass())) {
          throw (RuntimeException) tr;
        }
        throw (P4RuntimeException) (Object) P4ObjectBroker.init().getException(1, "p4_0011", tr);
      } finally {
        // Releases the call on every exit path, as in the other methods.
        p4_done(call);
      }
    }
  }
}
