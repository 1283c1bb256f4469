/*
 * Client-side stub for DeployServiceExt that forwards each of its four calls either to an
 * in-process object or across P4. Every method first checks isLocal: if it is set, the method gets
 * the delegate from p4remote, calls it through the interface or, when the cast fails, by
 * reflection, and passes results and exceptions through p4_replicate. Otherwise it builds a Call.
 * When p4_getInfo() reports optimization support, it encodes String arguments as UTF-8 byte arrays
 * under a prefixed operation name; otherwise it serializes them as objects under the plain
 * signature. It then invokes the call and reads any result. A NoSuchOperationException on the
 * optimized path triggers one retry in plain form, and a finally block hands the call to p4_done.
 */
package com.sap.engine.services.deploy;

import com.sap.engine.services.rmi_p4.P4ObjectBroker;
import com.sap.engine.services.rmi_p4.P4ObjectInput;
import com.sap.engine.services.rmi_p4.P4ObjectOutput;
import com.sap.engine.services.rmi_p4.P4RuntimeException;
import com.sap.engine.services.rmi_p4.exception.NoSuchOperationException;
import com.sap.engine.services.rmi_p4.exception.P4Logger;
import java.lang.reflect.InvocationTargetException;
import java.rmi.NoSuchObjectException;
import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * The stub relies on isLocal, p4remote, writeByteArray and the p4_ helpers of its StubImpl base.
 * All four methods repeat the same local-then-remote pattern, so a change to one path usually has
 * to be mirrored in the others.
 */
public class DeployServiceExt_Stub extends com.sap.engine.services.rmi_p4.StubImpl
    implements DeployServiceExt
{

  /**
   * Removes an interface.
   * @param interfaceName - the interface name.
   * @param applicationName - the application name.
   * @exception RemoteException - if an error occurs during execution.
   */
  public void removeInterface(java.lang.String interfaceName, java.lang.String applicationName) throws java.rmi.RemoteException {
      // Local path: no Call is built and nothing is written to a stream. The target is the object
      // returned by p4remote.delegate(), and delegate() is reached only after the null check above
      // has passed.
      if (isLocal) {
      // -- Firstly try to get the delegate object. --
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
      // This cast throws ClassCastException when the delegate is not a DeployServiceExt as this
      // stub sees the type. The catch then calls the method by name and parameter types instead.
      remoteInterface = (DeployServiceExt)remote;
        } catch (ClassCastException rex) {
           // -- If cast to the interface fails, try to call the method reflectively --
           Object[] params = new Object[] {interfaceName, applicationName};
           // The Class array must list the exact parameter types in declaration order, because
           // reflection looks the method up by name plus these types. Any mismatch ends in
           // NoSuchMethodException.
           Class[] p = new Class[] {java.lang.String.class, java.lang.String.class};
           try {
            p4_invokeReflect(remote, "removeInterface", params, p);
            return;
           } catch (NoSuchMethodException nsme) {
             // Reflection failures are turned into P4RuntimeExceptions obtained from the broker
             // under a message key, with the reflection exception passed along.
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
           } catch (IllegalAccessException iae) {
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
           } catch (InvocationTargetException ite) {
             // The exception thrown inside the delegate is unwrapped from
             // InvocationTargetException and passed through p4_replicate. A RemoteException keeps
             // its type; anything else is wrapped by the broker.
             Throwable target = (Throwable) p4_replicate(ite.getTargetException());
             // This throw is still inside the outer try, so the RemoteException catch below logs
             // it and passes it through p4_replicate a second time.
             if (target instanceof RemoteException) throw (RemoteException) target;
             else throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
           }
        }
      // -- Call the actual method, defined in DeployServiceExt --
      remoteInterface.removeInterface(interfaceName, applicationName);
      // This return is needed because the local block does not end the method. Without it, a
      // successful local call would fall through and also be sent remotely.
      return;
      } catch (RuntimeException rex) {
         // Runtime failures from the local call are logged to the category and at debug level,
         // then rethrown as the same instance.
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInterface>");
         P4Logger.getLocation().debugT(this.getClass() + " method <removeInterface>" + rex.getMessage());
         throw rex;
      } catch (RemoteException ex) {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <removeInterface>");
         P4Logger.getLocation().debugT(this.getClass() + " method<removeInterface>" +ex.getMessage());
        // Remote failures are logged the same way, but the exception thrown is the result of
        // p4_replicate, not the caught instance.
        throw (RemoteException)p4_replicate(ex);
      }
    }
   // Remote path. call starts as null so that the finally block can pass it to p4_done even when
   // p4_newCall itself throws.
   com.sap.engine.services.rmi_p4.Call call= null;
   try {
      try {
        // When optimization is supported, p4_newCall gets the prefixed operation name and true.
        // Otherwise it gets the plain Java signature alone.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          call = p4_newCall("4_p4_removeInterface(java.lang.String,java.lang.String)",true); 
        else call = p4_newCall("removeInterface(java.lang.String,java.lang.String)");
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // In optimized mode each String goes onto the data stream as a byte array rather than as
          // a serialized object.
          com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
          // A null argument is written as a null byte array, so getBytes is never called on null.
          if ((interfaceName) == null) {
            writeByteArray(dout,null);
          } else {
            try {
              // For example, an interfaceName of "ab" is written as the two bytes 0x61 0x62.
              writeByteArray(dout, (interfaceName).getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              // The checked UnsupportedEncodingException becomes an unchecked
              // UnsupportedCharsetException. The outer catch(Exception) then rethrows it unchanged
              // as a RuntimeException.
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
          // Values are written positionally, interfaceName first and then applicationName,
          // matching the order in the signature string. Swapping these blocks would swap the
          // values.
          if ((applicationName) == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout, (applicationName).getBytes("UTF-8"));     
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          // Plain mode serializes each argument with writeObject, keeping the same order as the
          // optimized branch.
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(interfaceName);
          out.writeObject(applicationName);
        }
        p4_invoke(call);
        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The result stream fetched matches the encoding mode. removeInterface is void, so
          // nothing is read from it.
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
      } catch (NoSuchOperationException notSupportedOptimizations) {
        // The retry happens only when the failed attempt used the optimized name. If the plain
        // form already failed, nothing is left to try and the exception is rethrown.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // call is replaced with a fresh plain Call that serializes with writeObject, and the
          // finally block receives this replacement.
          call = p4_newCall("removeInterface(java.lang.String,java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(interfaceName);
          out.writeObject(applicationName);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
        } else {
          throw notSupportedOptimizations;
        }
      }
      // Reached once either the first attempt or the plain retry has completed without an
      // exception.
      return;
    } catch (java.rmi.RemoteException ex) {
      // RemoteExceptions propagate unchanged and unlogged. This catch sits before the general
      // Exception catch, which would otherwise wrap them.
      throw ex;
    } catch(Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <removeInterface> "+tr.getMessage());
      // Unchecked exceptions are rethrown as they are. Any remaining checked exception is wrapped
      // in a P4RuntimeException built by the broker.
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",tr);
    } finally {
      // Runs on success and failure alike; call may still be null here if p4_newCall threw.
      p4_done(call);
    }
  }

  /**
   * Queries the references from the given component.
   * @param interfaceName - the interface
   * @param applicationName - the application name
   * @return a result map
   * @exception RemoteException - if an error occurs during execution.
   */
  public java.util.Map getReferencesFrom(java.lang.String interfaceName, java.lang.String applicationName) throws java.rmi.RemoteException {
      if (isLocal) {
      // -- Firstly try to get the delegate object. --
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
      // Same delegation pattern as removeInterface, but here the result of the delegate call is
      // returned to the caller.
      remoteInterface = (DeployServiceExt)remote;
        } catch (ClassCastException rex) {
           // -- If cast to the interface fails, try to call the method reflectively --
           Object[] params = new Object[] {interfaceName, applicationName};
           Class[] p = new Class[] {java.lang.String.class, java.lang.String.class};
           try {
             // The reflective result goes through p4_replicate and is then narrowed to Map by the
             // broker before it is returned.
             return (java.util.Map) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getReferencesFrom", params, p)),java.util.Map.class);
           } catch (NoSuchMethodException nsme) {
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
           } catch (IllegalAccessException iae) {
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
           } catch (InvocationTargetException ite) {
             Throwable target = (Throwable) p4_replicate(ite.getTargetException());
             if (target instanceof RemoteException) throw (RemoteException) target;
             else throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
           }
        }
      // -- Call the actual method, defined in DeployServiceExt --
      return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getReferencesFrom(interfaceName, applicationName)),java.util.Map.class);
      } catch (RuntimeException rex) {
         // Logs and rethrows the same instance, as in removeInterface.
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesFrom>");
         P4Logger.getLocation().debugT(this.getClass() + " method <getReferencesFrom>" + rex.getMessage());
         throw rex;
      } catch (RemoteException ex) {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesFrom>");
         P4Logger.getLocation().debugT(this.getClass() + " method<getReferencesFrom>" +ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }
   com.sap.engine.services.rmi_p4.Call call= null;
   try {
      try {
        // The prefixed operation name differs from method to method and is passed to p4_newCall
        // exactly as written.
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          call = p4_newCall("1_p4_getReferencesFrom(java.lang.String,java.lang.String)",true); 
        else call = p4_newCall("getReferencesFrom(java.lang.String,java.lang.String)");
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
          if ((interfaceName) == null) {
            writeByteArray(dout,null);
          } else {
            try {
              // Same null handling and UTF-8 encoding as in removeInterface.
              writeByteArray(dout, (interfaceName).getBytes("UTF-8"));
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
          if ((applicationName) == null) {
            writeByteArray(dout,null);
          } else {
            try {
              // The second argument follows the first on the same data stream, in signature order.
              writeByteArray(dout, (applicationName).getBytes("UTF-8"));     
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(interfaceName);
          out.writeObject(applicationName);
        }
        p4_invoke(call);
        // The Map result is read with readObject from the object result stream in both modes; only
        // the argument encoding depends on optimization.
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.util.Map _result = null;
        Object obj = in.readObject();
        try {
          // A direct cast is tried first. The broker's narrow is consulted only when this cast
          // throws ClassCastException; a null result passes the cast and is returned as null.
          _result = (java.util.Map) obj;
        } catch (ClassCastException ex) {
          _result = (java.util.Map) P4ObjectBroker.init().narrow(obj, java.util.Map.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The plain retry mirrors the first attempt, using writeObject for arguments and
          // readObject for the result.
          call = p4_newCall("getReferencesFrom(java.lang.String,java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(interfaceName);
          out.writeObject(applicationName);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.util.Map _result = null;
          Object obj = in.readObject();
          try {
            _result = (java.util.Map) obj;
          } catch (ClassCastException ex) {
            _result = (java.util.Map) P4ObjectBroker.init().narrow(obj, java.util.Map.class);
          }
          return _result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch(Exception tr) {
      // Anything that is not a RemoteException is logged at debug level before being rethrown or
      // wrapped.
      P4Logger.getLocation().debugT(this.getClass() + "method <getReferencesFrom> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException) tr;
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",tr);
    } finally {
      // Releases whichever Call is current, including the retry call if one was made.
      p4_done(call);
    }
  }

  /**
   * Queries the references to the given application.
   * @param applicationName - the application name
   * @return a result map.
   * @exception RemoteException - if an error occurs during execution.
   */
  public java.util.Map getReferencesTo(java.lang.String applicationName) throws java.rmi.RemoteException {
      if (isLocal) {
      // -- Firstly try to get the delegate object. --
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
      // Same delegation pattern with a single String parameter, so the reflective lookup below
      // uses a one-element type array.
      remoteInterface = (DeployServiceExt)remote;
        } catch (ClassCastException rex) {
           // -- If cast to the interface fails, try to call the method reflectively --
           Object[] params = new Object[] {applicationName};
           Class[] p = new Class[] {java.lang.String.class};
           try {
             // As in getReferencesFrom, the reflective result is replicated and narrowed to Map
             // before it is returned.
             return (java.util.Map) P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(remote, "getReferencesTo", params, p)),java.util.Map.class);
           } catch (NoSuchMethodException nsme) {
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
           } catch (IllegalAccessException iae) {
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
           } catch (InvocationTargetException ite) {
             Throwable target = (Throwable) p4_replicate(ite.getTargetException());
             if (target instanceof RemoteException) throw (RemoteException) target;
             else throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
           }
        }
      // -- Call the actual method, defined in DeployServiceExt --
      return (java.util.Map)P4ObjectBroker.init().narrow(p4_replicate(remoteInterface.getReferencesTo(applicationName)),java.util.Map.class);
      } catch (RuntimeException rex) {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesTo>");
         P4Logger.getLocation().debugT(this.getClass() + " method <getReferencesTo>" + rex.getMessage());
         throw rex;
      } catch (RemoteException ex) {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <getReferencesTo>");
         P4Logger.getLocation().debugT(this.getClass() + " method<getReferencesTo>" +ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }
   com.sap.engine.services.rmi_p4.Call call= null;
   try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          call = p4_newCall("1_p4_getReferencesTo(java.lang.String)",true); 
        else call = p4_newCall("getReferencesTo(java.lang.String)");
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
          // A null applicationName is sent as a null byte array, not encoded.
          if ((applicationName) == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout, (applicationName).getBytes("UTF-8"));     
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(applicationName);
        }
        // The result is read with readObject regardless of which argument encoding was used.
        p4_invoke(call);
        P4ObjectInput in = null;
        in = call.getResultStream();
        java.util.Map _result = null;
        Object obj = in.readObject();
        try {
          // Narrowing is the fallback only when the plain cast to Map fails.
          _result = (java.util.Map) obj;
        } catch (ClassCastException ex) {
          _result = (java.util.Map) P4ObjectBroker.init().narrow(obj, java.util.Map.class);
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Plain retry with the unprefixed signature; it is reached only after an optimized
          // attempt failed.
          call = p4_newCall("getReferencesTo(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(applicationName);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          java.util.Map _result = null;
          Object obj = in.readObject();
          try {
            _result = (java.util.Map) obj;
          } catch (ClassCastException ex) {
            _result = (java.util.Map) P4ObjectBroker.init().narrow(obj, java.util.Map.class);
          }
          return _result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch(Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <getReferencesTo> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException) tr;
      // Checked exceptions end up here wrapped in a broker-built P4RuntimeException.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",tr);
    } finally {
      p4_done(call);
    }
  }

  /**
   * Checks whether an application is deployed.
   * @param applicationName - the application name
   * @return true if deployed, false otherwise
   * @exception RemoteException - if an error occurs during execution.
   */
  public boolean isDeployed(java.lang.String applicationName) throws java.rmi.RemoteException {
      if (isLocal) {
      // -- Firstly try to get the delegate object. --
      if (p4remote == null) 
        throw new NoSuchObjectException("");
      Remote remote = p4remote.delegate();
      try {
        DeployServiceExt remoteInterface = null;
        try {
      // Same local pattern, but the result is a primitive boolean and is not passed through
      // p4_replicate.
      remoteInterface = (DeployServiceExt)remote;
        } catch (ClassCastException rex) {
           // -- If cast to the interface fails, try to call the method reflectively --
           Object[] params = new Object[] {applicationName};
           Class[] p = new Class[] {java.lang.String.class};
           try {
             // The reflective call returns a boxed Boolean that is unboxed here. A null result
             // would raise NullPointerException, which the RuntimeException catch below logs and
             // rethrows.
             return ((Boolean) p4_invokeReflect(remote, "isDeployed", params, p)).booleanValue();
           } catch (NoSuchMethodException nsme) {
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0022",nsme);
           } catch (IllegalAccessException iae) {
             throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0024",iae);
           } catch (InvocationTargetException ite) {
             Throwable target = (Throwable) p4_replicate(ite.getTargetException());
             if (target instanceof RemoteException) throw (RemoteException) target;
             else throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0026",target);
           }
        }
      // -- Call the actual method, defined in DeployServiceExt --
      return remoteInterface.isDeployed(applicationName);
      } catch (RuntimeException rex) {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isDeployed>");
         P4Logger.getLocation().debugT(this.getClass() + " method <isDeployed>" + rex.getMessage());
         throw rex;
      } catch (RemoteException ex) {
         P4Logger.getCategory().logT(100, P4Logger.getLocation(), "P4 Call exception: Exception in execute <isDeployed>");
         P4Logger.getLocation().debugT(this.getClass() + " method<isDeployed>" +ex.getMessage());
        throw (RemoteException)p4_replicate(ex);
      }
    }
   com.sap.engine.services.rmi_p4.Call call= null;
   try {
      try {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization())
          call = p4_newCall("4_p4_isDeployed(java.lang.String)",true); 
        else call = p4_newCall("isDeployed(java.lang.String)");
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          com.sap.engine.services.rmi_p4.DataOptOutputStream dout = call.getDataOutputStream();
          if ((applicationName) == null) {
            writeByteArray(dout,null);
          } else {
            try {
              writeByteArray(dout, (applicationName).getBytes("UTF-8"));     
            } catch (java.io.UnsupportedEncodingException e) {
              throw new java.nio.charset.UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }          
          }
        } else {
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(applicationName);
        }
        p4_invoke(call);
        // For a boolean result the stream type must match the request encoding: the data result
        // stream after optimized arguments, the object result stream otherwise.
        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
        P4ObjectInput in = null;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          din = call.getDataResultStream();
        } else {
          in = call.getResultStream();
        }
        // false is only an initial value; each branch below assigns the value read from the stream
        // before returning.
        boolean _result = false;
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // Reads the boolean from the data stream, matching the byte-array encoding used for the
          // arguments.
          _result = din.readBoolean();
        } else {
          _result = in.readBoolean();
        }
        return _result;
      } catch (NoSuchOperationException notSupportedOptimizations) {
        if ((p4_getInfo() != null) && p4_getInfo().supportOptimization()) {
          // The plain retry always reads with readBoolean on the object result stream.
          call = p4_newCall("isDeployed(java.lang.String)");
          P4ObjectOutput out = call.getOutputStream();
          out.writeObject(applicationName);
          p4_invoke(call);
          P4ObjectInput in = null;
          in = call.getResultStream();
          boolean _result = false;
          _result = in.readBoolean();
          return _result;
        } else {
          throw notSupportedOptimizations;
        }
      }
    } catch (java.rmi.RemoteException ex) {
      throw ex;
    } catch(Exception tr) {
      P4Logger.getLocation().debugT(this.getClass() + "method <isDeployed> "+tr.getMessage());
      if (RuntimeException.class.isAssignableFrom(tr.getClass())) throw (RuntimeException) tr;
      // Wraps any checked failure; RemoteExceptions were already rethrown unchanged by the catch
      // above.
      throw (P4RuntimeException) P4ObjectBroker.init().getException(1,"p4_0011",tr);
    } finally {
      // Releases the current Call after the boolean has been read or after a failure.
      p4_done(call);
    }
  }

}
