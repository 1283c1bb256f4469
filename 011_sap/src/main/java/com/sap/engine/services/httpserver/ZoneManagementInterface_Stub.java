/*
 * Client-side proxy for the four ZoneManagementInterface operations, each of which runs one of two
 * paths. When isLocal is set, the proxy calls the delegate held by p4remote, either directly or by
 * reflection when the cast fails, and passes results and declared exceptions through p4_replicate.
 * Otherwise it builds a P4 call: it picks the optimized operation name and writes String arguments
 * as UTF-8 byte arrays when p4_getInfo reports supportOptimization, and falls back to the plain
 * name and object serialization on NoSuchOperationException. Checked exceptions that are not
 * declared are wrapped through P4ObjectBroker with code p4_0011, and every remote path ends in
 * p4_done. The byte-array helpers share one length-prefixed format: -1 for null, 0 for empty,
 * otherwise the length followed by the bytes.
 */
package com.sap.engine.services.httpserver;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.UnsupportedCharsetException;
import java.rmi.Remote;
import java.rmi.RemoteException;

public class ZoneManagementInterface_Stub extends com.sap.engine.services.rmi_p4.StubImpl implements ZoneManagementInterface {

  /**
   * Each operation appears twice, as its plain signature and as its optimized name with a numeric
   * "_p4_" prefix; these are the exact strings the methods below pass to p4_newCall, so renaming
   * one here without changing the call site breaks the match.
   */
  private static final String operations[] = 
  {
    "getAllZones()",
    "1_p4_getAllZones()",
    "getZone(java.lang.String)",
    "1_p4_getZone(java.lang.String)",
    "registerZone(java.lang.String)",
    "4_p4_registerZone(java.lang.String)",
    "unregisterZone(java.lang.String)",
    "4_p4_unregisterZone(java.lang.String)"
  };

  /**
   * Returns the shared static array itself, not a copy.
   */
  public String[] p4_getOperations() {
    return operations;
  }

  public Zone[] getAllZones() throws RemoteException {
    // Local path: the call never touches the network, and the target is whatever
    // p4remote.delegate() returns at call time.
    if( isLocal ) {
      if(p4remote == null) {
        // A null p4remote means no local target is bound, reported as NoSuchObjectException with
        // an empty message.
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote obj = p4remote.delegate();
      try {
        ZoneManagementInterface remote = null;
        try {
          remote = (ZoneManagementInterface)obj;
        } catch(java.lang.ClassCastException ccex) {
          // delegate loaded by another class loader: call it through reflection
          Object[] objp = new Object[0];
          // getAllZones takes no arguments, so both the argument array and the parameter-type
          // array handed to p4_invokeReflect are empty; their lengths must match the method's
          // signature for the lookup to succeed.
          Class[] typep = new Class[0];
          try {
            // The reflective result is passed through p4_replicate and then narrowed to Zone[],
            // the same treatment the direct call gets below, so callers see one result form
            // whichever way the delegate was reached.
            return (Zone[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(obj, "getAllZones", objp, typep)),Zone[].class);
          } catch(java.lang.NoSuchMethodException nsmex) {
            // A missing method is mapped to code p4_0022, and an inaccessible one (next handler)
            // to p4_0024; both are thrown as P4RuntimeException.
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
            throw e;
          } catch(java.lang.IllegalAccessException iae) {
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            throw e;
          } catch(java.lang.reflect.InvocationTargetException ivkex) {
            // The exception raised inside the delegate is unwrapped from InvocationTargetException
            // and replicated; a RemoteException is rethrown as the declared type, and anything
            // else is wrapped with code p4_0026.
            Throwable t = (Throwable)p4_replicate(ivkex.getTargetException());
            if ( t instanceof java.rmi.RemoteException ) {
              throw (java.rmi.RemoteException) t;
            }
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", t);
            throw e;
          }
        }
        // Direct call through the interface when the cast succeeded.
        return (Zone[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remote.getAllZones()),Zone[].class);
      } catch(java.lang.RuntimeException rex) {
        // Runtime failures from either local route, including the P4RuntimeExceptions built above,
        // are logged at severity 100 and rethrown unchanged.
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllZones>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getAllZones>" + rex.getMessage()  );
        throw rex;
      } catch(java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getAllZones>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getAllZones>" + ex.getMessage());
        // Unlike runtime exceptions, a RemoteException is replicated before it is rethrown.
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    // Declared outside the try and set to null so the finally block can hand p4_done whatever call
    // exists, even when p4_newCall itself throws.
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      try {
        // The optimization test is repeated before each step because the operation name and the
        // stream type must agree: the optimized name goes with getDataOutputStream, and the plain
        // name goes with getOutputStream.
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          _call = p4_newCall("1_p4_getAllZones()",true);
        } else {
          _call = p4_newCall("getAllZones()");
        }
        // No arguments are written for getAllZones; the output stream is only fetched in the form
        // the chosen operation expects.
        com.sap.engine.services.rmi_p4.DataOptOutputStream callDataOut = null;
        com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          callDataOut = _call.getDataOutputStream();
        } else {
          callOut = _call.getOutputStream();
        }
        // Sends the call; a server that does not know the optimized name surfaces here as
        // NoSuchOperationException, caught below.
        p4_invoke(_call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        in = _call.getResultStream();
        Zone[] _result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          _result = (Zone[])obj;
        } catch(java.lang.ClassCastException cce) {
          // When the deserialized object is not directly a Zone[], P4ObjectBroker.narrow converts
          // it instead.
          _result = (Zone[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,Zone[].class);
        }
        return _result;
      } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException _notSupportedOptimizations) {
        // server does not know the optimized operation: retry with the plain one
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The retry uses the plain signature and an object output stream even though
          // optimization is reported, and _call now refers to the retry call, which the finally
          // block completes.
          _call = p4_newCall("getAllZones()");
          com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = _call.getOutputStream();
          p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = _call.getResultStream();
          Zone[] _result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            _result = (Zone[])obj;
          } catch(java.lang.ClassCastException cce) {
            _result = (Zone[])com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,Zone[].class);
          }
          return _result;
        } 
        // Without optimization the plain name was already used, so there is nothing to retry and
        // the exception propagates.
        throw _notSupportedOptimizations;
      }
    } catch(java.rmi.RemoteException ex) {
      // Declared RemoteExceptions pass through untouched; this handler must come before the
      // general Exception handler, which would otherwise wrap them.
      throw ex;
    }
    catch(Exception _tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+"method <getAllZones> " + _tr.getMessage() );
      // Runtime exceptions are rethrown as they are; any other checked exception, such as an
      // IOException or ClassNotFoundException from the streams, is wrapped with code p4_0011.
      if(RuntimeException.class.isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      } else {
          com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _tr);
          throw e;
        }
    }
    finally {
      // Runs on every exit of the remote path: return, retry or exception.
      p4_done(_call);
    }
  }

  /**
   * Same two-path structure as getAllZones, with one String argument marshalled on the remote
   * path.
   */
  public Zone getZone(String _0_) throws RemoteException {
    if( isLocal ) {
      if(p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote obj = p4remote.delegate();
      try {
        ZoneManagementInterface remote = null;
        try {
          remote = (ZoneManagementInterface)obj;
        } catch(java.lang.ClassCastException ccex) {
          // delegate loaded by another class loader: call it through reflection
          Object[] objp = new Object[1];
          // The argument and its declared type String.class fill matching slots, so the reflective
          // lookup resolves getZone(String).
          objp[0] = _0_;
          Class[] typep = new Class[1];
          typep[0] = java.lang.String.class;
          try {
            return (Zone)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(p4_invokeReflect(obj, "getZone", objp, typep)),Zone.class);
          } catch(java.lang.NoSuchMethodException nsmex) {
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
            throw e;
          } catch(java.lang.IllegalAccessException iae) {
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            throw e;
          } catch(java.lang.reflect.InvocationTargetException ivkex) {
            Throwable t = (Throwable)p4_replicate(ivkex.getTargetException());
            if ( t instanceof java.rmi.RemoteException ) {
              throw (java.rmi.RemoteException) t;
            }
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", t);
            throw e;
          }
        }
        // The result of the direct call is replicated and narrowed to Zone.
        return (Zone)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(p4_replicate(remote.getZone(_0_)),Zone.class);
      } catch(java.lang.RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <getZone>" + rex.getMessage()  );
        throw rex;
      } catch(java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <getZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<getZone>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      try {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          _call = p4_newCall("1_p4_getZone(java.lang.String)",true);
        } else {
          _call = p4_newCall("getZone(java.lang.String)");
        }
        com.sap.engine.services.rmi_p4.DataOptOutputStream callDataOut = null;
        com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          callDataOut = _call.getDataOutputStream();
          // A null name is encoded as length -1 by writeByteArray, so the optimized format keeps
          // null distinct from the empty string, which is written as length 0.
          if(_0_ == null)
          {
            writeByteArray(callDataOut,null);
          }
          else
          {
            try {
              // Worked case: the name "ab" encodes to two UTF-8 bytes, so writeByteArray writes
              // the int 2 followed by those two bytes.
              writeByteArray(callDataOut, _0_.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              // UnsupportedCharsetException is unchecked, so it skips the NoSuchOperationException
              // handler and is rethrown unchanged by the general handler below.
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          callOut = _call.getOutputStream();
          // On the plain path the String goes through writeObject rather than as raw bytes.
          callOut.writeObject(_0_);
        }
        p4_invoke(_call);
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        in = _call.getResultStream();
        Zone _result = null;
        Object obj = null;
        obj = in.readObject();
        try {
          _result = (Zone)obj;
        } catch(java.lang.ClassCastException cce) {
          _result = (Zone)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,Zone.class);
        }
        return _result;
      } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException _notSupportedOptimizations) {
        // server does not know the optimized operation: retry with the plain one
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // The fallback re-sends the argument with writeObject, the format the plain signature
          // uses.
          _call = p4_newCall("getZone(java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = _call.getOutputStream();
          callOut.writeObject(_0_);
          p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = _call.getResultStream();
          Zone _result = null;
          Object obj = null;
          obj = in.readObject();
          try {
            _result = (Zone)obj;
          } catch(java.lang.ClassCastException cce) {
            _result = (Zone)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().narrow(obj,Zone.class);
          }
          return _result;
        } 
        // Reached only when optimization was not in use, where the plain call already failed.
        throw _notSupportedOptimizations;
      }
    } catch(java.rmi.RemoteException ex) {
      throw ex;
    }
    catch(Exception _tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+"method <getZone> " + _tr.getMessage() );
      if(RuntimeException.class.isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      } else {
          com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _tr);
          throw e;
        }
    }
    finally {
      p4_done(_call);
    }
  }

  /**
   * Same as getZone, except the result is void and ConfigurationException is a second declared
   * exception that every handler preserves.
   */
  public void registerZone(String _0_) throws com.sap.engine.frame.core.configuration.ConfigurationException, RemoteException {
    if( isLocal ) {
      if(p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote obj = p4remote.delegate();
      try {
        ZoneManagementInterface remote = null;
        try {
          remote = (ZoneManagementInterface)obj;
        } catch(java.lang.ClassCastException ccex) {
          // delegate loaded by another class loader: call it through reflection
          Object[] objp = new Object[1];
          objp[0] = _0_;
          Class[] typep = new Class[1];
          typep[0] = java.lang.String.class;
          try {
            p4_invokeReflect(obj, "registerZone", objp, typep);
            return;
          } catch(java.lang.NoSuchMethodException nsmex) {
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
            throw e;
          } catch(java.lang.IllegalAccessException iae) {
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            throw e;
          } catch(java.lang.reflect.InvocationTargetException ivkex) {
            Throwable t = (Throwable)p4_replicate(ivkex.getTargetException());
            // ConfigurationException is checked before RemoteException so both declared types keep
            // their identity; any other target exception is wrapped with code p4_0026.
            if ( t instanceof com.sap.engine.frame.core.configuration.ConfigurationException ) {
              throw ( com.sap.engine.frame.core.configuration.ConfigurationException) t;
            }
            if ( t instanceof java.rmi.RemoteException ) {
              throw (java.rmi.RemoteException) t;
            }
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", t);
            throw e;
          }
        }
        // Direct call; nothing is returned or replicated on success.
        remote.registerZone(_0_);
        return;
      } catch(java.lang.RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <registerZone>" + rex.getMessage()  );
        throw rex;
      } catch(com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<registerZone>" + ex.getMessage());
        // A ConfigurationException thrown by the delegate is logged and replicated, in the same
        // way as RemoteException.
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      } catch(java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <registerZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<registerZone>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      try {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized name for the register operation, one of the entries listed in the operations
          // array.
          _call = p4_newCall("4_p4_registerZone(java.lang.String)",true);
        } else {
          _call = p4_newCall("registerZone(java.lang.String)");
        }
        com.sap.engine.services.rmi_p4.DataOptOutputStream callDataOut = null;
        com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          callDataOut = _call.getDataOutputStream();
          if(_0_ == null)
          {
            writeByteArray(callDataOut,null);
          }
          else
          {
            try {
              // Same null and UTF-8 length-prefixed encoding as in getZone.
              writeByteArray(callDataOut, _0_.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          callOut = _call.getOutputStream();
          callOut.writeObject(_0_);
        }
        // After this returns, only the result stream matching the chosen format is fetched;
        // nothing is read from it because the operation is void.
        p4_invoke(_call);
        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = _call.getDataResultStream();
        } else {
          in = _call.getResultStream();
        }
      } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException _notSupportedOptimizations) {
        // server does not know the optimized operation: retry with the plain one
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Plain-name retry with object serialization of the argument.
          _call = p4_newCall("registerZone(java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = _call.getOutputStream();
          callOut.writeObject(_0_);
          p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = _call.getResultStream();
        } else {
          throw _notSupportedOptimizations;
        }
      }
    } catch(com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      // Both declared exception types are rethrown as they are, ahead of the general handler that
      // would wrap checked exceptions with code p4_0011.
      throw ex;
    } catch(java.rmi.RemoteException ex) {
      throw ex;
    }
    catch(Exception _tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+"method <registerZone> " + _tr.getMessage() );
      if(RuntimeException.class.isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      } else {
          com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _tr);
          throw e;
        }
    }
    finally {
      // Completes whichever call _call refers to last, including the retry call.
      p4_done(_call);
    }
  }

  /**
   * Mirrors registerZone step for step; only the operation names and the method invoked on the
   * delegate differ.
   */
  public void unregisterZone(String _0_) throws com.sap.engine.frame.core.configuration.ConfigurationException, RemoteException {
    if( isLocal ) {
      if(p4remote == null) {
        throw new java.rmi.NoSuchObjectException("");
      }
      Remote obj = p4remote.delegate();
      try {
        ZoneManagementInterface remote = null;
        try {
          remote = (ZoneManagementInterface)obj;
        } catch(java.lang.ClassCastException ccex) {
          // delegate loaded by another class loader: call it through reflection
          Object[] objp = new Object[1];
          objp[0] = _0_;
          Class[] typep = new Class[1];
          typep[0] = java.lang.String.class;
          try {
            // Reflective fallback; a normal return means success because the method is void.
            p4_invokeReflect(obj, "unregisterZone", objp, typep);
            return;
          } catch(java.lang.NoSuchMethodException nsmex) {
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0022", nsmex);
            throw e;
          } catch(java.lang.IllegalAccessException iae) {
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0024", iae);
            throw e;
          } catch(java.lang.reflect.InvocationTargetException ivkex) {
            // Unwrapped target exceptions map as in registerZone: ConfigurationException, then
            // RemoteException, otherwise code p4_0026.
            Throwable t = (Throwable)p4_replicate(ivkex.getTargetException());
            if ( t instanceof com.sap.engine.frame.core.configuration.ConfigurationException ) {
              throw ( com.sap.engine.frame.core.configuration.ConfigurationException) t;
            }
            if ( t instanceof java.rmi.RemoteException ) {
              throw (java.rmi.RemoteException) t;
            }
            com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException)com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0026", t);
            throw e;
          }
        }
        // Direct call on the delegate.
        remote.unregisterZone(_0_);
        return;
      } catch(java.lang.RuntimeException rex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method <unregisterZone>" + rex.getMessage()  );
        throw rex;
      } catch(com.sap.engine.frame.core.configuration.ConfigurationException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<unregisterZone>" + ex.getMessage());
        throw (com.sap.engine.frame.core.configuration.ConfigurationException)p4_replicate(ex);
      } catch(java.rmi.RemoteException ex) {
        com.sap.engine.services.rmi_p4.exception.P4Logger.getCategory().logT(100,com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation(), "P4 Call exception: Exception in execute <unregisterZone>");
        com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass() + " method<unregisterZone>" + ex.getMessage());
        throw (java.rmi.RemoteException)p4_replicate(ex);
      }
    }
    com.sap.engine.services.rmi_p4.Call _call = null;
    try {
      try {
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Optimized name, taken when p4_getInfo is present and reports supportOptimization.
          _call = p4_newCall("4_p4_unregisterZone(java.lang.String)",true);
        } else {
          _call = p4_newCall("unregisterZone(java.lang.String)");
        }
        com.sap.engine.services.rmi_p4.DataOptOutputStream callDataOut = null;
        com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          callDataOut = _call.getDataOutputStream();
          if(_0_ == null)
          {
            writeByteArray(callDataOut,null);
          }
          else
          {
            try {
              // Null names are written as -1, and other names as their UTF-8 length followed by
              // their bytes.
              writeByteArray(callDataOut, _0_.getBytes("UTF-8"));
            } catch (UnsupportedEncodingException e) {
              throw new UnsupportedCharsetException("Current system does not support encoding UTF-8. Enable UTF-8 encoding and try scenario again");
            }
          }
        } else {
          callOut = _call.getOutputStream();
          callOut.writeObject(_0_);
        }
        // NoSuchOperationException from this call triggers the plain-name retry below.
        p4_invoke(_call);
        com.sap.engine.services.rmi_p4.DataOptInputStream din = null;
        com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          din = _call.getDataResultStream();
        } else {
          in = _call.getResultStream();
        }
      } catch(com.sap.engine.services.rmi_p4.exception.NoSuchOperationException _notSupportedOptimizations) {
        // server does not know the optimized operation: retry with the plain one
        if(p4_getInfo() != null && p4_getInfo().supportOptimization()) {
          // Retry with the plain signature, the argument again written with writeObject.
          _call = p4_newCall("unregisterZone(java.lang.String)");
          com.sap.engine.services.rmi_p4.P4ObjectOutput callOut = _call.getOutputStream();
          callOut.writeObject(_0_);
          p4_invoke(_call);
          com.sap.engine.services.rmi_p4.P4ObjectInput in = null;
          in = _call.getResultStream();
        } else {
          // Rethrown when the plain name was already in use.
          throw _notSupportedOptimizations;
        }
      }
    } catch(com.sap.engine.frame.core.configuration.ConfigurationException ex) {
      throw ex;
    } catch(java.rmi.RemoteException ex) {
      throw ex;
    }
    catch(Exception _tr) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this.getClass()+"method <unregisterZone> " + _tr.getMessage() );
      if(RuntimeException.class.isAssignableFrom(_tr.getClass())) {
        throw (RuntimeException) _tr;
      } else {
          // Checked exceptions that are not declared, such as stream IOExceptions, are wrapped
          // with code p4_0011.
          com.sap.engine.services.rmi_p4.P4RuntimeException e = (com.sap.engine.services.rmi_p4.P4RuntimeException) com.sap.engine.services.rmi_p4.P4ObjectBroker.init().getException(1, "p4_0011", _tr);
          throw e;
        }
    }
    finally {
      // Executes for every remote outcome of unregisterZone.
      p4_done(_call);
    }
  }


  /*- utility methods used for optimized calls reading and writing used data for performing fast I/O operations ----*/

  public byte[] readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int fromVersion) throws IOException {
    // Reads the length-prefixed format produced by writeByteArray: -1 gives null, 0 gives an empty
    // array, and a positive length is followed by that many bytes. A negative length other than -1
    // leaves buffer null, so null is returned.
    int readed = 0;
    byte[] buffer = null;
    try
    {
      int byteArrayLength = in.readInt();
      if(byteArrayLength == -1) return null;//null array was passed as parameter
      if(byteArrayLength == 0) return new byte[0];//zero length of the passed array
      if(byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        // A single read may return fewer bytes than requested, so the loop asks for the remainder
        // until the buffer is full or read reports -1. Worked case: for length 5, a first read of
        // 3 moves offset to 3, and the next call asks for 2.
        while(readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
    } catch(IOException ioe) {
      // The failure is logged and traced, then the same IOException is rethrown to the caller.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }//end method readByteArray(com.sap.engine.services.rmi_p4.P4ObjectInput in, int fromVersion);


  /**
   * Same decoding as the P4ObjectInput overload, for the optimized DataOptInputStream.
   */
  public byte[] readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in) throws IOException {
    int readed = 0;
    byte[] buffer = null;
    try
    {
      // The leading int is the length written by writeByteArray, with -1 and 0 as markers for null
      // and empty.
      int byteArrayLength = in.readInt();
      if(byteArrayLength == -1) return null;//null array was passed as parameter
      if(byteArrayLength == 0) return new byte[0];//zero length of the passed array
      if(byteArrayLength > 0)
      {
        buffer = new byte[byteArrayLength];
        int offset = 0;
        // Loops for short reads; for example, a 4-byte array delivered as 1 and then 3 bytes takes
        // two iterations.
        while(readed != -1 && offset < byteArrayLength) {
          readed = in.read(buffer, offset, byteArrayLength - offset);
          offset += readed;
        }
      }
    } catch(IOException ioe) {
      // Logged with this stub's string form, then rethrown unchanged.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while read byte[] from the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
    return buffer;
  }//end method readByteArray(com.sap.engine.services.rmi_p4.DataOptInputStream in);


  /**
   * Encodes an array for the optimized stream, and is the encoder the remote paths use for String
   * arguments. Worked case: {7, 8, 9} becomes the int 3 followed by the three bytes, null becomes
   * the int -1, and an empty array becomes the int 0 with no bytes.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data) throws IOException {
    try
    {
      if(data == null) out.writeInt(-1);//null array was passed as parameter
      else if (data != null && data.length == 0) out.writeInt(0);//zero length of the passed array
      else
      {
        out.writeInt(data.length);
        // Writes the whole array after its length, so the reader can size its buffer from the
        // prefix.
        out.write(data, 0, data.length);
      }
    } catch(IOException ioe) {
      // IOExceptions from the stream are logged and rethrown as the same instance.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }//end method writeByteArray(com.sap.engine.services.rmi_p4.DataOptOutputStream out, byte[] data);


  /**
   * Same length-prefixed encoding for a P4ObjectOutput, so its output decodes with readByteArray.
   */
  public void writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] data) throws IOException {
    try
    {
      if(data == null) out.writeInt(-1);//null array was passed as parameter
      else if (data != null && data.length == 0) out.writeInt(0);//zero length of the passed array
      else
      {
        out.writeInt(data.length);
        // Writes all bytes of the array after the length prefix.
        out.write(data);
      }
    } catch(IOException ioe) {
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().debugT(this + ". Problem while write byte[] in the stream : " + ioe.getMessage());
      // Traced and rethrown; the caller's general handler wraps such IOExceptions with code
      // p4_0011.
      com.sap.engine.services.rmi_p4.exception.P4Logger.getLocation().throwing(ioe);
      throw ioe;
    }
  }//end method writeByteArray(com.sap.engine.services.rmi_p4.P4ObjectOutput out, byte[] data);

}
